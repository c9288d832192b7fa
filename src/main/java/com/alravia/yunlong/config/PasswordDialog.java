/*
 * Dialog with three password fields that validates a password change. initViews returns the first
 * error message or an empty string, and bindListeners then supplies the new password text.
 * setButtons puts the negative action on the neutral button.
 */
package com.alravia.yunlong.config;

import android.content.Context;
import android.content.DialogInterface;

import com.alravia.yunlong.CustomAlertDialog;
import com.alravia.yunlong.R;
import com.alravia.yunlong.view.ClearEditText;

public class PasswordDialog extends CustomAlertDialog {
    private ClearEditText oldPassword;
    private ClearEditText newPassword;
    private ClearEditText confirmPassword;

    /**
     * The fields are looked up only after the custom layout holding their ids has been set.
     */
    public PasswordDialog(Context context) {
        super(context);
        super.setCustomView(R.layout.dialog_change_password);
        this.oldPassword = (ClearEditText) findViewById(R.id.oldPassword);
        this.newPassword = (ClearEditText) findViewById(R.id.newPassword);
        this.confirmPassword = (ClearEditText) findViewById(R.id.confirmPassword);

    }

    /**
     * The text is trimmed first, so a field holding only spaces counts as blank.
     */
    private boolean isBlank(ClearEditText editText) {
        String text = editText.getText().toString().trim();
        boolean isBlank = true;
        if (text == null || text.length() <= 0) {
            isBlank = true;
        } else {
            isBlank = false;
        }
        return isBlank;
    }

    /**
     * Returns the message of the first failed check, or "" when all pass. Checks run in this
     * order: blank fields, old password against app.customer.password, new length 6 to
     * 16, confirmation match, new differing from old. Length checks count raw, untrimmed text.
     */
    public String initViews() {
        // Equality checks also use these raw values, so " abc" and "abc" differ.
        String old = oldPassword.getText().toString();
        String news = newPassword.getText().toString();
        String confirm = confirmPassword.getText().toString();
        String error = "";
        if (isBlank(oldPassword)) {
            error = "请输入旧密码";
            // Each failing branch calls setFocusable(true) on the field it blames; when all checks
            // pass, no field is changed.
            oldPassword.setFocusable(true);
        } else if (isBlank(newPassword)) {
            error = "请输入新密码";
            newPassword.setFocusable(true);
        } else if (isBlank(confirmPassword)) {
            error = "请再次输入密码";
            confirmPassword.setFocusable(true);
        } else if (!old.equals(app.customer.password)) {
            error = "旧密码错误";
            oldPassword.setFocusable(true);
        } else if (news.length() < 6) {
            error = "新密码不能小于6位";
            newPassword.setFocusable(true);
        } else if (news.length() > 16) {
            error = "新密码不能大于16位";
            newPassword.setFocusable(true);
        } else if (!news.equals(confirm)) {
            error = "两次密码不相同";
            newPassword.setFocusable(true);
        } else if (old.equals(news)) {
            error = "旧密码和新密码相同";
            newPassword.setFocusable(true);
        }
        return error;

    }

    public void setButtons(CharSequence positiveText, DialogInterface.OnClickListener positiveOnClickListener, CharSequence negativeText, DialogInterface.OnClickListener negativeOnClickListener) {
        super.setPositiveButton(positiveText, positiveOnClickListener);
        super.setNeutralButton(negativeText, negativeOnClickListener);
    }

    public String bindListeners() {

        // Returns the raw, untrimmed new-password text, which has been validated only when
        // initViews has returned an empty string.
        return newPassword.getText().toString();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }
}
