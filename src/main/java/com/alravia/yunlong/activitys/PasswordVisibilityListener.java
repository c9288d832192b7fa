/*
 * Toggles plain-text display of both password fields in ForgetPassword3Activity from one checkbox.
 * Checked shows the text and unchecked masks it, and the two fields always change together.
 */
package com.alravia.yunlong.activitys;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener{
	
	ForgetPassword3Activity activity;
	
	PasswordVisibilityListener(ForgetPassword3Activity activity){
		this.activity=activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Swapping the transformation method only changes how the text is drawn; the entered text
		// itself is unchanged.
		if (isChecked) {
			activity.passwordInput
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
			activity.confirmInput
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
		} else {
			activity.passwordInput
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
			activity.confirmInput
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
		}
	}
}
