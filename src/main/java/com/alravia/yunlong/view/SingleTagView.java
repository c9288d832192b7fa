/*
 * A ViewGroup that shows a list of Tag objects as clickable TagView children and lays them out in
 * wrapping lines. setTags builds one child per Tag and keeps the tags list parallel to the
 * children, so a tapped child's index finds its Tag. onClick updates checked state and background,
 * honouring single mode, then tells the OnTagSelectListener. onMeasure does all placement, storing
 * each child's offset in its LayoutParams; onLayout only adds padding. In horizontal orientation
 * lines are rows that wrap on width; in vertical they are columns that wrap on height.
 */
package com.alravia.yunlong.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签流式布局。Lays its tags out in rows that wrap when full (or in columns when orientation is
 * vertical), using the FlowLayout attributes. Tapping a tag checks it; in single mode the other
 * tags are unchecked first.
 */
public class SingleTagView extends ViewGroup implements View.OnClickListener {

	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	/**
	 * Both spacings default to 8dp and are replaced by the FlowLayout attributes when given.
	 */
	private int horizontalSpacing;
	private int verticalSpacing;
	private int orientation = HORIZONTAL;
	private boolean debugDraw;
	private Paint debugPaint;

	private boolean isSingle;
	/**
	 * Entry i belongs to child i; setTags is the only place that keeps the two in step.
	 */
	private final List<Tag> tags = new ArrayList<Tag>();
	private OnTagSelectListener tagClickListener;

	public SingleTagView(Context context) {
		this(context, null);
	}

	public SingleTagView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SingleTagView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		int defaultSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
				getResources().getDisplayMetrics());
		horizontalSpacing = defaultSpacing;
		verticalSpacing = defaultSpacing;
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
			horizontalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_horizontalSpacing, horizontalSpacing);
			verticalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_verticalSpacing, verticalSpacing);
			orientation = a.getInt(R.styleable.FlowLayout_orientation, HORIZONTAL);
			debugDraw = a.getBoolean(R.styleable.FlowLayout_debugDraw, false);
			a.recycle();
		}
		if (debugDraw) {
			debugPaint = new Paint();
			debugPaint.setStyle(Paint.Style.STROKE);
			debugPaint.setColor(Color.RED);
		}
	}

	/**
	 * true: at most one tag is checked at a time.
	 */
	public void setIsSingle(boolean isSingle) {
		this.isSingle = isSingle;
	}

	public void setOnTagClickListener(OnTagSelectListener listener) {
		this.tagClickListener = listener;
	}

	/**
	 * Replaces the shown tags, one TagView each, in list order. Each tag's title, background and
	 * side drawables are used as given.
	 */
	public void setTags(List<Tag> tagList) {
		removeAllViews();
		tags.clear();
		// A null list leaves the view empty.
		if (tagList == null) {
			return;
		}
		for (Tag tag : tagList) {
			tags.add(tag);
			TagView tagView = new TagView(getContext());
			tagView.setText(tag.getTitle());
			// A resource id of 0 keeps the TagView's own background.
			if (tag.getBackgroundResId() != 0) {
				tagView.setBackgroundResource(tag.getBackgroundResId());
			}
			tagView.setCompoundDrawablesWithIntrinsicBounds(tag.getLeftDrawableResId(), 0,
					tag.getRightDrawableResId(), 0);
			tagView.setOnClickListener(this);
			addView(tagView);
		}
	}

	@Override
	public void onClick(View v) {
		int index = indexOfChild(v);
		// Children that are not backed by an entry in tags are ignored.
		if (index < 0 || index >= tags.size()) {
			return;
		}
		Tag tag = tags.get(index);
		boolean checked;
		// In single mode a tap always leaves the tapped tag checked, so tapping it again does not
		// uncheck it.
		if (isSingle) {
			for (int i = 0; i < tags.size(); i++) {
				if (i != index) {
					setChecked(i, false);
				}
			}
			checked = true;
		} else {
			checked = !tag.isChecked();
		}
		setChecked(index, checked);
		if (tagClickListener != null) {
			tagClickListener.onTagClick((TagView) v, tag, checked);
		}
	}

	private void setChecked(int index, boolean checked) {
		Tag tag = tags.get(index);
		tag.setChecked(checked);
		// The chosen background is written back to the Tag, so a later setTags with the same
		// objects shows the same state.
		tag.setBackgroundResId(checked ? R.drawable.tag_bg_selected : R.drawable.tag_bg_unselected);
		getChildAt(index).setBackgroundResource(tag.getBackgroundResId());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		boolean horizontal = orientation == HORIZONTAL;
		int paddingH = getPaddingLeft() + getPaddingRight();
		int paddingV = getPaddingTop() + getPaddingBottom();
		int specMain = horizontal ? widthMeasureSpec : heightMeasureSpec;
		// An UNSPECIFIED main axis never wraps; otherwise the limit is the given size minus
		// padding along that axis.
		int mainLimit = MeasureSpec.getMode(specMain) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(specMain) - (horizontal ? paddingH : paddingV);
		int mainSpacing = horizontal ? horizontalSpacing : verticalSpacing;
		int crossSpacing = horizontal ? verticalSpacing : horizontalSpacing;

		int lineMain = 0;
		int lineCross = 0;
		int crossPos = 0;
		int maxMain = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int childMain = horizontal ? child.getMeasuredWidth() : child.getMeasuredHeight();
			int childCross = horizontal ? child.getMeasuredHeight() : child.getMeasuredWidth();
			// 当前行放不下时换行
			if (lineMain > 0 && lineMain + childMain > mainLimit) {
				crossPos += lineCross + crossSpacing;
				lineMain = 0;
				lineCross = 0;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			lp.x = horizontal ? lineMain : crossPos;
			lp.y = horizontal ? crossPos : lineMain;
			// Taken before spacing is added, so trailing spacing never widens the view; in the
			// example maxMain is 170 and the total cross size is 40 + 30 = 70.
			maxMain = Math.max(maxMain, lineMain + childMain);
			lineMain += childMain + mainSpacing;
			lineCross = Math.max(lineCross, childCross);
		}
		int totalCross = crossPos + lineCross;
		int width = (horizontal ? maxMain : totalCross) + paddingH;
		int height = (horizontal ? totalCross : maxMain) + paddingV;
		// resolveSize uses the exact size when one is given and caps the content size at an
		// AT_MOST limit.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int left = getPaddingLeft() + lp.x;
			int top = getPaddingTop() + lp.y;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (debugDraw) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), debugPaint);
			}
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Only this class's LayoutParams are accepted, so the casts in onMeasure and onLayout
		// hold.
		return p instanceof LayoutParams;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		// Only width and height are carried over from foreign params.
		return new LayoutParams(p.width, p.height);
	}

	/**
	 * Holds the position worked out for the child in onMeasure.
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		/**
		 * Offsets inside the padded area, written in onMeasure and read in onLayout.
		 */
		int x;
		int y;

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}
}
