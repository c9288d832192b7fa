package com.alravia.yunlong.view;

/**
 * Buttons of a ConfirmDialog. The dialog stays open; the listener dismisses it.
 */
public interface ConfirmDialogListener {

	public void onConfirm();

	public void onCancel();
}
