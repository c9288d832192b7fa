package com.alravia.yunlong.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.InsuranceCompany;

/**
 * 带下拉列表的输入框。An input field with a drop button at its right end. The button opens a list
 * of insurance companies below the field; picking one puts its name in the field and tells the
 * listener. Text may also be typed freely.
 */
public class DropEditText extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

	/** dropMode: the list is as wide as this view. */
	public static final int DROP_MODE_MATCH_PARENT = 0;
	/** dropMode: the list is as wide as its rows. */
	public static final int DROP_MODE_WRAP_CONTENT = 1;

	private EditText editText;
	private ImageView dropButton;
	private ListView dropList;
	private PopupWindow popupWindow;
	private BaseAdapter adapter;
	private InsuranceCompanySelectListener downActionListener;
	private int dropMode = DROP_MODE_MATCH_PARENT;

	public DropEditText(Context context) {
		this(context, null);
	}

	public DropEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		editText = new EditText(context);
		editText.setSingleLine(true);
		editText.setBackgroundDrawable(null);
		addView(editText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		dropButton = new ImageView(context);
		dropButton.setOnClickListener(this);
		addView(dropButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		Drawable dropIcon = null;
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DropEditText);
			dropIcon = a.getDrawable(R.styleable.DropEditText_drawableRight);
			dropMode = a.getInt(R.styleable.DropEditText_dropMode, DROP_MODE_MATCH_PARENT);
			editText.setHint(a.getString(R.styleable.DropEditText_hint));
			a.recycle();
		}
		if (dropIcon == null) {
			dropIcon = getResources().getDrawable(R.drawable.drop);
		}
		dropButton.setImageDrawable(dropIcon);

		dropList = new ListView(context);
		dropList.setOnItemClickListener(this);
		popupWindow = new PopupWindow(dropList, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
		popupWindow.setOutsideTouchable(true);
	}

	/**
	 * The text in the field, typed or picked.
	 */
	public String getText() {
		return editText.getText().toString();
	}

	public void setText(String text) {
		editText.setText(text);
		if (text != null) {
			editText.setSelection(editText.length());
		}
	}

	/**
	 * Rows of the drop list. Items must be InsuranceCompany.
	 */
	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		dropList.setAdapter(adapter);
	}

	public void setOnDownActionListener(InsuranceCompanySelectListener listener) {
		this.downActionListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v == dropButton) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else if (adapter != null && adapter.getCount() > 0) {
				// Before the first layout the width is 0, so the list wraps its rows then.
				boolean wrap = dropMode == DROP_MODE_WRAP_CONTENT || getWidth() == 0;
				popupWindow.setWidth(wrap ? ViewGroup.LayoutParams.WRAP_CONTENT : getWidth());
				popupWindow.showAsDropDown(this);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		InsuranceCompany company = (InsuranceCompany) adapter.getItem(position);
		setText(company.getName());
		popupWindow.dismiss();
		if (downActionListener != null) {
			downActionListener.onCompanySelected(company);
		}
	}
}
