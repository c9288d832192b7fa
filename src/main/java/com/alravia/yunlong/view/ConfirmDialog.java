/*
 * Inflates a dialog layout, fills its texts and sends both button clicks to one onClick. onClick
 * tells them apart by comparing the clicked view with the stored button references.
 */
package com.alravia.yunlong.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alravia.yunlong.R;

/**
 * 确认对话框。A title, a message and two buttons: cancel on the left, confirm on the right. Each
 * button tells the listener, which dismisses the dialog; without a listener a button just closes
 * it.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

	private ConfirmDialogListener listener;

	private TextView titleText;
	private TextView messageText;
	private TextView cancelButton;
	private TextView confirmButton;

	public ConfirmDialog(Context context, String title, String message, String cancelText, String confirmText) {
		// The custom style and the missing title bar leave the inflated layout as the only
		// content.
		super(context, R.style.UIAlertViewStyle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ui_alert_view);

		titleText = (TextView) findViewById(R.id.confirm_dialog_title);
		messageText = (TextView) findViewById(R.id.confirm_dialog_message);
		cancelButton = (TextView) findViewById(R.id.confirm_dialog_cancel);
		confirmButton = (TextView) findViewById(R.id.confirm_dialog_confirm);

		// 标题为空时不显示
		if (TextUtils.isEmpty(title)) {
			titleText.setVisibility(View.GONE);
		} else {
			titleText.setText(title);
		}
		messageText.setText(message);
		cancelButton.setText(cancelText);
		confirmButton.setText(confirmText);

		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	public void setListener(ConfirmDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// The listener is read at click time, so it may be set at any point before a button is
		// pressed.
		if (listener == null) {
			dismiss();
			return;
		}
		// The check uses object identity, so a click from any other view does nothing.
		if (v == confirmButton) {
			listener.onConfirm();
		} else if (v == cancelButton) {
			listener.onCancel();
		}
	}
}
