/*
 * Dialog with an optional title, message and up to three buttons, built from the widget_dialog
 * layout. The constructor looks up every view and routes all three button clicks to onClick, which
 * forwards each click to the stored listener for that button. createDialog builds a new instance,
 * keeps it in a static field, and fills in the title block only when a title or message is given.
 * It sets the buttons only when at least one text and listener pair is complete. Each button shows
 * only when both its text and its listener are non-null.
 */
package com.alravia.yunlong;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alravia.yunlong.view.HandyTextView;

/**
 * This alert dialog is customized for apply the ui design of the application.
 */
public class CustomAlertDialog extends Dialog implements
		View.OnClickListener {
	protected BaseApplication app = BaseApplication.getInstance();

	private LinearLayout dialogLayout;
	private LinearLayout titleContainer;
	private LinearLayout titleBar;
	private HandyTextView titleText;
	private LinearLayout messageContainer;
	private HandyTextView messageText;
	private View divider;
	private EditText messageEdit;
	private LinearLayout buttonContainer;
	private Button positiveButton;
	private Button neutralButton;
	private Button negativeButton;
	/**
	 * Listeners are set only by the matching setter when it gets both text and listener; a later
	 * call with a null text or listener hides the button but keeps the old listener.
	 */
	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener neutralListener;
	private DialogInterface.OnClickListener negativeListener;
	private Context context;
	/**
	 * Holds the dialog from the most recent createDialog call; each call replaces it.
	 */
	private static CustomAlertDialog instance;
	
	public CustomAlertDialog(Context context) {
		super(context, R.style.Theme_AppBaseTheme);
		this.context = context;
		setContentView(R.layout.widget_dialog);
		initViews();
		bindListeners();
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}
	
	public static CustomAlertDialog createSimpleDialog(Context context, CharSequence title,
			CharSequence message, CharSequence positiveButtonText,
			OnClickListener positiveButtonClick,				
			CharSequence neutralButtonText,
			OnClickListener neutralButtonClick){
		return CustomAlertDialog.createDialog(context, title, 
				message, 
				positiveButtonText,positiveButtonClick,
				neutralButtonText,neutralButtonClick,
				null,null);
	}

	public static CustomAlertDialog createDialog(Context context, CharSequence title,
			CharSequence message, 
			CharSequence positiveButtonText,
			OnClickListener positiveButtonClick,				
			CharSequence neutralButtonText,
			OnClickListener neutralButtonClick,				
			CharSequence negativeButtonText,
			OnClickListener negativeButtonClick) {
		
		// A fresh dialog is built on every call, so earlier dialogs keep their own state.
		instance = new CustomAlertDialog(context);
		// When both title and message are null, the title container is hidden and neither setter
		// runs.
		if (instance.updateTitleVisibility(title, message)) {
			instance.setTitle(title);
			instance.setMessage(message);
		}
		
		// If no button has both text and listener, the button container is hidden and no setter
		// runs. Otherwise each setter hides its own button when its pair is incomplete. Example:
		// createSimpleDialog passes null for the negative pair, so only the positive and neutral
		// buttons can show.
		if(instance.updateButtonVisibility(positiveButtonText, positiveButtonClick, neutralButtonText, neutralButtonClick, negativeButtonText, negativeButtonClick)){
			instance.setPositiveButton(positiveButtonText, positiveButtonClick);
			instance.setNeutralButton(neutralButtonText, neutralButtonClick);
			instance.setNegativeButton(negativeButtonText, negativeButtonClick);
		}
		instance.setCancelable(true);
		instance.setCanceledOnTouchOutside(true);
		return instance;
	}

	private void initViews(){
		dialogLayout = (LinearLayout) findViewById(R.id.d_dialog_view);
		titleContainer = (LinearLayout) findViewById(R.id.d_title_container);
		titleBar = (LinearLayout) findViewById(R.id.d_title_bar);
		titleText = (HandyTextView) findViewById(R.id.d_dialog_title);
		messageEdit = (EditText) findViewById(R.id.d_dialog_message_edit);
		
		divider = (View) findViewById(R.id.d_dialog_divider);
		messageContainer = (LinearLayout) findViewById(R.id.d_message_container);
		messageText = (HandyTextView) findViewById(R.id.d_dialog_message_text);
		buttonContainer = (LinearLayout) findViewById(R.id.d_button_container);
		positiveButton = (Button) findViewById(R.id.d_dialog_pos_btn);
		neutralButton = (Button) findViewById(R.id.d_dialog_ntr_btn);
		negativeButton = (Button) findViewById(R.id.d_dialog_neg_btn);
		
		dialogLayout.setVisibility(View.VISIBLE);
		// The divider starts visible; callers can hide it through setDividerVisibility.
		setDividerVisibility(View.VISIBLE);
	}

	private void bindListeners(){
		positiveButton.setOnClickListener(this);
		neutralButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
	}

	public void setCustomView(int layoutId){
		// Inflated without a parent, then put in place of whatever the message container held
		// before.
		View view = LayoutInflater.from(this.context).inflate(layoutId, null);
		if(this.messageContainer.getChildCount() > 0){
			this.messageContainer.removeAllViews();
		}
		this.messageContainer.addView(view);
	}

	public void setMessage(CharSequence text){
		// Null hides the message container but leaves the previous text in the view.
		if(text != null){
			this.messageContainer.setVisibility(View.VISIBLE);
			messageText.setText(text);
		} else {
			this.messageContainer.setVisibility(View.GONE);
		}
	}
	
	public void setPositiveButton(CharSequence text,
			OnClickListener listener) {
		if (text != null && listener != null) {
			this.buttonContainer.setVisibility(View.VISIBLE);
			this.positiveButton.setVisibility(View.VISIBLE);
			this.positiveButton.setText(text);
			this.positiveListener = listener;
		} else {
			this.positiveButton.setVisibility(View.GONE);
		}
	}

	public boolean updateButtonVisibility(CharSequence positiveText,OnClickListener positiveClick, CharSequence neutralText,OnClickListener neutralClick, CharSequence negativeText,OnClickListener negativeClick){
		boolean hasButton = false;
		// True when at least one button has both a text and a listener; the button container's
		// visibility is set to match.
		if ((positiveText != null && (positiveClick != null))|| (neutralText != null && (neutralClick != null)) || (negativeText != null && (negativeClick != null))) {
			this.buttonContainer.setVisibility(View.VISIBLE);
			hasButton = true;
		} else {
			this.buttonContainer.setVisibility(View.GONE);
		}
		return hasButton;
	}
	
	public boolean updateTitleVisibility(CharSequence title, CharSequence message){
		boolean hasDialog = false;
		// The container stays visible if either title or message is given, even with a null title;
		// setTitle then hides only the title bar.
		if (title == null && message == null) {
			this.titleContainer.setVisibility(View.GONE);
		} else {
			this.titleContainer.setVisibility(View.VISIBLE);
			hasDialog = true;
		}
		return hasDialog;
	}
	
	public void setDividerVisibility(int visible){
		this.divider.setVisibility(visible);
	}
	
	public void setNeutralButton(CharSequence text,
			OnClickListener listener) {
		if (text != null && listener != null) {
			this.buttonContainer.setVisibility(View.VISIBLE);
			this.neutralButton.setVisibility(View.VISIBLE);
			this.neutralButton.setText(text);
			this.neutralListener = listener;
		} else {
			this.neutralButton.setVisibility(View.GONE);
		}
	}

	public void setNegativeButton(CharSequence text,
			OnClickListener listener) {
		if (text != null && listener != null) {
			this.buttonContainer.setVisibility(View.VISIBLE);
			this.negativeButton.setVisibility(View.VISIBLE);
			this.negativeButton.setText(text);
			this.negativeListener = listener;
		} else {
			this.negativeButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.d_dialog_pos_btn:
			if(this.positiveListener != null){
				// The which argument is 0, 1 or 2 for positive, neutral and negative, not the
				// DialogInterface BUTTON constants. Clicking never dismisses the dialog by itself;
				// the listener must do it.
				this.positiveListener.onClick(this, 0);
			}
			break;
		case R.id.d_dialog_ntr_btn:
			if(this.neutralListener != null){
				this.neutralListener.onClick(this, 1);
			}
			break;
		case R.id.d_dialog_neg_btn:
			if(this.negativeListener != null){
				this.negativeListener.onClick(this, 2);
			}
			break;
		}
	}

	@Override
	public void setTitle(CharSequence text){
		// Null hides only the title bar and keeps the old text.
		if(text != null){
			this.titleBar.setVisibility(View.VISIBLE);
			this.titleText.setText(text);
		} else {
			this.titleBar.setVisibility(View.GONE);
		}
	}
}
