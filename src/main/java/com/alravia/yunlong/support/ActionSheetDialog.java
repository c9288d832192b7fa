/*
 * Builds a menu anchored to the bottom of the screen, entirely in code. The constructor lays out a
 * white vertical LinearLayout with a title TextView over a ListView and pins the window to the
 * bottom at full width. The title stays hidden until a non-empty title is set. Callers supply rows
 * through setAdapter and a ShareCallback through setShareCallback. onItemClick hands the tapped
 * position to the callback, if one is set, and then dismisses the dialog.
 */
package com.alravia.yunlong.support;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 从屏幕底部弹出的选择菜单：标题加一列选项。点一项时把位置交给 ShareCallback，然后关闭。
 * The views are built in code, so no layout resource is needed.
 */
public class ActionSheetDialog extends Dialog implements AdapterView.OnItemClickListener {

	private final TextView titleView;
	private final ListView listView;
	private ShareCallback shareCallback;

	public ActionSheetDialog(Context context) {
		super(context);
		// This has to run before setContentView, as the framework requires. The title is shown by
		// titleView instead, through the overridden setTitle.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Converts 12dp to pixels for the current screen density: at density 2.0 this gives 24,
		// which is used as padding on all four sides of the title.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
				context.getResources().getDisplayMetrics());
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		titleView.setPadding(padding, padding, padding, padding);
		titleView.setVisibility(View.GONE);
		root.addView(titleView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		listView = new ListView(context);
		listView.setOnItemClickListener(this);
		root.addView(listView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(root);
		setCanceledOnTouchOutside(true);

		// A transparent window background plus a MATCH_PARENT width lets the white root span the
		// bottom edge of the screen with no frame around it.
		Window window = getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
		}
	}

	/** 标题显示在选项上方 */
	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
		// A null or empty title hides the view again, so the list sits at the very top of the
		// sheet.
		titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
	}

	/** 选项列表 */
	public void setAdapter(BaseAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public void setShareCallback(ShareCallback shareCallback) {
		this.shareCallback = shareCallback;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (shareCallback != null) {
			shareCallback.onShare(position);
		}
		// The dialog is dismissed even when no callback is set, so any tap on a row closes the
		// sheet.
		dismiss();
	}
}
