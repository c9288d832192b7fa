/*
 * Dialog button listener that closes the dialog reporting the click, whatever button index was
 * passed.
 */
package com.alravia.yunlong.fragment;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
		final PersonalCenterFragment fragment;

		DismissDialogListener(PersonalCenterFragment argFragment) {
			fragment = argFragment;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}

	}
