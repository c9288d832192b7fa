package com.alravia.yunlong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ListView;

/**
 * 可放在ScrollView中的ListView。Unless the layout or code gives it a fixed height, it measures tall
 * enough to show every row. Once the outer scroll view reports its bottom (setBottomFlag(true)),
 * drags the list can follow go to the list instead of the outer view.
 */
public class ListViewForScrollView extends ListView {

	private boolean bottomFlag;
	private float lastY;

	public ListViewForScrollView(Context context) {
		super(context);
	}

	public ListViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * true once the outer scroll view has reached its bottom.
	 */
	public void setBottomFlag(boolean bottomFlag) {
		this.bottomFlag = bottomFlag;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A fixed height (EXACTLY) is kept; otherwise all rows are measured.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		ViewParent parent = getParent();
		if (bottomFlag && parent != null) {
			switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getY();
				parent.requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				// Finger moving up scrolls the list down (direction 1), and the other way round.
				int direction = ev.getY() < lastY ? 1 : -1;
				lastY = ev.getY();
				// When the list cannot move that way, the outer view takes the drag back.
				parent.requestDisallowInterceptTouchEvent(canScrollVertically(direction));
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				parent.requestDisallowInterceptTouchEvent(false);
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
