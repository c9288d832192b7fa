/*
 * Click handler for the activation confirm button: it closes the dialog first, then asks the
 * receiver's owner to submit the activation.
 */
package com.alravia.yunlong.fragment;

import android.content.DialogInterface;

class ActivationConfirmListener implements DialogInterface.OnClickListener {

    final SerProductIdReceiver receiver;

    ActivationConfirmListener(SerProductIdReceiver receiver){
        this.receiver = receiver;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        receiver.owner.submitActivation();
    }
}
