package com.alravia.yunlong.fragment;

import android.content.DialogInterface;

/**
 * Confirm button of the activation dialog.
 */
class ConfirmDialogListener2 implements DialogInterface.OnClickListener {

    final ServiceManagementFragment$SerProductIdReceiver receiver;

    ConfirmDialogListener2(ServiceManagementFragment$SerProductIdReceiver receiver){
        this.receiver = receiver;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog is closed first, and then the activation request is sent through the
        // receiver's owner.
        dialogInterface.dismiss();
        receiver.owner.submitActivation();
    }
}
