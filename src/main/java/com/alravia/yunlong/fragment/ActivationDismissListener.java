/*
 * Click handler for the dialog's other button. It only closes the dialog and starts no request,
 * although it keeps the receiver it was given.
 */
package com.alravia.yunlong.fragment;

import android.content.DialogInterface;

class ActivationDismissListener implements DialogInterface.OnClickListener {

    final SerProductIdReceiver receiver;
    ActivationDismissListener(SerProductIdReceiver receiver){
        this.receiver = receiver;

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
