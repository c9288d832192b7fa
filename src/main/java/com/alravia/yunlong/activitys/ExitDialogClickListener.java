/*
 * Dialog button listener that closes MySimDepositActivity; the which argument is ignored, so every
 * button it is attached to finishes the screen.
 */
package com.alravia.yunlong.activitys;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {

    final MySimDepositActivity activity;

    ExitDialogClickListener(MySimDepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
