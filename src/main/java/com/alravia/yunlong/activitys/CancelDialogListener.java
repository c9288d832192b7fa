/*
 * Cancel option of ImageActivity's picker dialog: it only cancels activity.pickerDialog, whichever
 * button was pressed.
 */
package com.alravia.yunlong.activitys;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final ImageActivity activity;

    CancelDialogListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.pickerDialog.cancel();
    }
}
