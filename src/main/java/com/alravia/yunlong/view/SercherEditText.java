/*
 * An EditText used as a one-line search box. The constructor puts a default search icon in the
 * right compound-drawable slot when the layout gave none, makes the field single-line, asks the
 * keyboard for a search action and registers itself as its own editor-action listener. A touch
 * released over the right icon, the keyboard's search action, or an Enter key press all go through
 * performSearch to the listener given to setOnSearchClickListener; with no listener set they do
 * nothing.
 */
package com.alravia.yunlong.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alravia.yunlong.R;

/**
 * 搜索输入框。A search icon sits at the right end; tapping it, or the keyboard's search key,
 * reports a search click to the listener.
 */
public class SercherEditText extends EditText implements TextView.OnEditorActionListener {

	private ViewClickListener searchListener;

	public SercherEditText(Context context) {
		this(context, null);
	}

	public SercherEditText(Context context, AttributeSet attrs) {
		// Chaining with android.R.attr.editTextStyle keeps the platform EditText look when built
		// from code or from a layout without a style.
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public SercherEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Drawable[] drawables = getCompoundDrawables();
		// A drawableRight from the layout wins over the default icon.
		if (drawables[2] == null) {
			Drawable searchIcon = getResources().getDrawable(R.drawable.search_icon);
			searchIcon.setBounds(0, 0, searchIcon.getIntrinsicWidth(), searchIcon.getIntrinsicHeight());
			setCompoundDrawables(drawables[0], drawables[1], searchIcon, drawables[3]);
		}
		setSingleLine(true);
		setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		setOnEditorActionListener(this);
	}

	public void setOnSearchClickListener(ViewClickListener listener) {
		this.searchListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			// The icon's band runs from the total right padding, which includes the drawable and
			// its padding, to the plain right padding. For example, with width 300, total right
			// padding 60 and right padding 10, x must fall between 240 and 290.
			boolean onIcon = event.getX() > (getWidth() - getTotalPaddingRight())
					&& event.getX() < (getWidth() - getPaddingRight());
			if (onIcon) {
				performSearch();
				// super.onTouchEvent is skipped for this release, so the text field does not also
				// handle it.
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// For Enter, only the key-down counts, so one press reports one search.
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN)) {
			performSearch();
			return true;
		}
		return false;
	}

	private void performSearch() {
		if (searchListener != null) {
			searchListener.onSearchClick(this);
		}
	}
}
