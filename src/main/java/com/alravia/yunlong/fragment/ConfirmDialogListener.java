/*
 * Dialog button listener that logs out through the PersonalCenterFragment it was given, whatever
 * button index is reported.
 */
package com.alravia.yunlong.fragment;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
		final PersonalCenterFragment fragment;

		ConfirmDialogListener(PersonalCenterFragment argFragment) {
			fragment = argFragment;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			fragment.logout();
		}

	}
