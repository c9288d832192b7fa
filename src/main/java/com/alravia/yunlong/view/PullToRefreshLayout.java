package com.alravia.yunlong.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alravia.yunlong.R;

/**
 * 下拉刷新、上拉加载更多布局。Holds one content view (a list or a scroll view) from the layout and
 * adds a head (refresh_head) above it and a foot (load_more) below it, unless the layout already
 * has the three in that order. Dragging down while the content is at its top pulls the head in;
 * released past the head's height it calls onRefresh. Dragging up at the content's end does the
 * same with the foot and onLoadMore. The listener answers with finishRefresh / finishLoadMore;
 * the result shows for a second, then the head or foot slides away.
 */
public class PullToRefreshLayout extends RelativeLayout {

	/** 结果：成功 */
	public static final int SUCCEED = 0;
	/** 结果：失败 */
	public static final int FAIL = 1;

	// 状态
	private static final int INIT = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int RELEASE_TO_LOAD = 3;
	private static final int LOADING = 4;
	private static final int DONE = 5;

	/** The finger moves this many pixels for each pixel the content moves. */
	private static final float DRAG_RATIO = 2f;
	/** How long the result shows before the head or foot slides away. */
	private static final long RESULT_SHOW_TIME = 1000;
	private static final long FRAME_TIME = 10;

	private int state = INIT;
	private PullToRefreshListener listener;

	private View headView;
	private View contentView;
	private View footView;

	private ImageView pullArrow;
	private ImageView refreshingIcon;
	private ImageView refreshStateIcon;
	private TextView refreshStateText;
	private ImageView pullUpArrow;
	private ImageView loadingIcon;
	private ImageView loadStateIcon;
	private TextView loadStateText;

	private Animation reverseAnimation;
	private Animation rotateAnimation;

	/** Distance the content is pulled down (>= 0) or up (<= 0). */
	private float pullDownY;
	private float pullUpY;

	private float downY;
	private float lastY;
	private boolean dragging;
	private boolean skipNextMove;
	private final int touchSlop;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable hideTask = new Runnable() {
		@Override
		public void run() {
			slideBack();
		}
	};
	private final Runnable slideTask = new Runnable() {
		@Override
		public void run() {
			slideStep();
		}
	};

	public PullToRefreshLayout(Context context) {
		this(context, null);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		reverseAnimation = AnimationUtils.loadAnimation(context, R.anim.reverse_anim);
		rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotating);
		rotateAnimation.setInterpolator(new LinearInterpolator());
	}

	public void setOnRefreshListener(PullToRefreshListener listener) {
		this.listener = listener;
	}

	/**
	 * 刷新完成。refreshResult: SUCCEED (0) or FAIL.
	 */
	public void finishRefresh(int refreshResult) {
		refreshingIcon.clearAnimation();
		refreshingIcon.setVisibility(View.GONE);
		refreshStateIcon.setVisibility(View.VISIBLE);
		if (refreshResult == SUCCEED) {
			refreshStateText.setText(R.string.refresh_succeed);
			refreshStateIcon.setImageResource(R.drawable.refresh_succeed);
		} else {
			refreshStateText.setText(R.string.refresh_fail);
			refreshStateIcon.setImageResource(R.drawable.refresh_failed);
		}
		finishAndHide();
	}

	/**
	 * 加载完成。refreshResult: SUCCEED (0) or FAIL.
	 */
	public void finishLoadMore(int refreshResult) {
		loadingIcon.clearAnimation();
		loadingIcon.setVisibility(View.GONE);
		loadStateIcon.setVisibility(View.VISIBLE);
		if (refreshResult == SUCCEED) {
			loadStateText.setText(R.string.load_succeed);
			loadStateIcon.setImageResource(R.drawable.load_succeed);
		} else {
			loadStateText.setText(R.string.load_fail);
			loadStateIcon.setImageResource(R.drawable.load_failed);
		}
		finishAndHide();
	}

	private void finishAndHide() {
		changeState(DONE);
		handler.removeCallbacks(hideTask);
		handler.postDelayed(hideTask, RESULT_SHOW_TIME);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() >= 3) {
			// The layout already includes refresh_head, the content and load_more, in that order.
			headView = getChildAt(0);
			contentView = getChildAt(1);
			footView = getChildAt(2);
		} else {
			contentView = getChildAt(0);
			LayoutInflater inflater = LayoutInflater.from(getContext());
			headView = inflater.inflate(R.layout.refresh_head, this, false);
			footView = inflater.inflate(R.layout.load_more, this, false);
			addView(headView, 0);
			addView(footView);
		}

		pullArrow = (ImageView) headView.findViewById(R.id.refresh_arrow);
		refreshingIcon = (ImageView) headView.findViewById(R.id.refresh_progress);
		refreshStateIcon = (ImageView) headView.findViewById(R.id.refresh_state_icon);
		refreshStateText = (TextView) headView.findViewById(R.id.refresh_state_text);
		pullUpArrow = (ImageView) footView.findViewById(R.id.load_arrow);
		loadingIcon = (ImageView) footView.findViewById(R.id.load_progress);
		loadStateIcon = (ImageView) footView.findViewById(R.id.load_state_icon);
		loadStateText = (TextView) footView.findViewById(R.id.load_state_text);
		changeState(INIT);
	}

	private int refreshDist() {
		return headView.getMeasuredHeight();
	}

	private int loadDist() {
		return footView.getMeasuredHeight();
	}

	private void changeState(int to) {
		state = to;
		switch (state) {
		case INIT:
			refreshStateIcon.setVisibility(View.GONE);
			refreshingIcon.clearAnimation();
			refreshingIcon.setVisibility(View.GONE);
			pullArrow.clearAnimation();
			pullArrow.setVisibility(View.VISIBLE);
			refreshStateText.setText(R.string.pull_to_refresh);

			loadStateIcon.setVisibility(View.GONE);
			loadingIcon.clearAnimation();
			loadingIcon.setVisibility(View.GONE);
			pullUpArrow.clearAnimation();
			pullUpArrow.setVisibility(View.VISIBLE);
			loadStateText.setText(R.string.pullup_to_load);
			break;
		case RELEASE_TO_REFRESH:
			refreshStateText.setText(R.string.release_to_refresh);
			pullArrow.startAnimation(reverseAnimation);
			break;
		case REFRESHING:
			pullArrow.clearAnimation();
			pullArrow.setVisibility(View.GONE);
			refreshingIcon.setVisibility(View.VISIBLE);
			refreshingIcon.startAnimation(rotateAnimation);
			refreshStateText.setText(R.string.refreshing);
			break;
		case RELEASE_TO_LOAD:
			loadStateText.setText(R.string.release_to_load);
			pullUpArrow.startAnimation(reverseAnimation);
			break;
		case LOADING:
			pullUpArrow.clearAnimation();
			pullUpArrow.setVisibility(View.GONE);
			loadingIcon.setVisibility(View.VISIBLE);
			loadingIcon.startAnimation(rotateAnimation);
			loadStateText.setText(R.string.refresh_loading);
			break;
		case DONE:
			pullArrow.clearAnimation();
			pullArrow.setVisibility(View.GONE);
			pullUpArrow.clearAnimation();
			pullUpArrow.setVisibility(View.GONE);
			break;
		}
	}

	private boolean canPull() {
		return state == INIT || state == RELEASE_TO_REFRESH || state == RELEASE_TO_LOAD;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (contentView == null) {
			return super.dispatchTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			lastY = downY;
			dragging = false;
			skipNextMove = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			// Another finger changes which pointer getY() follows; the next move would jump.
			skipNextMove = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (skipNextMove) {
				skipNextMove = false;
				lastY = ev.getY();
				break;
			}
			if (!dragging) {
				if (Math.abs(ev.getY() - downY) <= touchSlop) {
					break;
				}
				dragging = true;
				lastY = ev.getY();
				break;
			}
			float dy = ev.getY() - lastY;
			lastY = ev.getY();
			if (!canPull()) {
				break;
			}
			if (pullDownY > 0 || (dy > 0 && pullUpY == 0 && !contentView.canScrollVertically(-1))) {
				pullDownY = Math.max(0, Math.min(pullDownY + dy / DRAG_RATIO, getMeasuredHeight()));
				if (state == INIT && pullDownY >= refreshDist()) {
					changeState(RELEASE_TO_REFRESH);
				} else if (state == RELEASE_TO_REFRESH && pullDownY < refreshDist()) {
					changeState(INIT);
				}
			} else if (pullUpY < 0 || (dy < 0 && pullDownY == 0 && !contentView.canScrollVertically(1))) {
				pullUpY = Math.min(0, Math.max(pullUpY + dy / DRAG_RATIO, -getMeasuredHeight()));
				if (state == INIT && -pullUpY >= loadDist()) {
					changeState(RELEASE_TO_LOAD);
				} else if (state == RELEASE_TO_LOAD && -pullUpY < loadDist()) {
					changeState(INIT);
				}
			}
			if (pullDownY > 0 || pullUpY < 0) {
				// The finger holds the head or foot where it is; release slides it again.
				handler.removeCallbacks(slideTask);
				requestLayout();
				// While the head or foot is being pulled, the content must not scroll or click.
				ev.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(ev);
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// The gesture was taken away (by a parent), so a pull past the line does not count.
			dragging = false;
			if (state == RELEASE_TO_REFRESH || state == RELEASE_TO_LOAD) {
				changeState(INIT);
			}
			if (state != DONE && (pullDownY > 0 || pullUpY < 0)) {
				slideBack();
			}
			break;
		case MotionEvent.ACTION_UP:
			dragging = false;
			if (state == RELEASE_TO_REFRESH) {
				changeState(REFRESHING);
				slideBack();
				if (listener != null) {
					listener.onRefresh(this);
				}
			} else if (state == RELEASE_TO_LOAD) {
				changeState(LOADING);
				slideBack();
				if (listener != null) {
					listener.onLoadMore(this);
				}
			} else if (state != DONE && (pullDownY > 0 || pullUpY < 0)) {
				slideBack();
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Slides toward where the current state holds the content: the head or foot fully shown while
	 * working, nothing shown otherwise.
	 */
	private void slideBack() {
		handler.removeCallbacks(slideTask);
		slideStep();
	}

	private void slideStep() {
		float downTarget = state == REFRESHING ? Math.min(pullDownY, refreshDist()) : 0;
		float upTarget = state == LOADING ? Math.max(pullUpY, -loadDist()) : 0;
		pullDownY = stepToward(pullDownY, downTarget);
		pullUpY = stepToward(pullUpY, upTarget);
		requestLayout();
		if (pullDownY != downTarget || pullUpY != upTarget) {
			handler.postDelayed(slideTask, FRAME_TIME);
		} else if (state == DONE && pullDownY == 0 && pullUpY == 0) {
			changeState(INIT);
		}
	}

	private float stepToward(float from, float to) {
		float distance = to - from;
		float step = Math.max(8f, Math.abs(distance) / 5f);
		if (Math.abs(distance) <= step) {
			return to;
		}
		return from + Math.signum(distance) * step;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft();
		int offset = getPaddingTop() + (int) (pullDownY + pullUpY);
		headView.layout(left, offset - headView.getMeasuredHeight(), left + headView.getMeasuredWidth(), offset);
		// Any other child of the layout moves with the content, over it.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != headView && child != footView) {
				child.layout(left, offset, left + child.getMeasuredWidth(), offset + child.getMeasuredHeight());
			}
		}
		// Without content the foot waits below the layout's own bottom.
		int contentBottom = offset + (contentView != null ? contentView.getMeasuredHeight()
				: getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
		footView.layout(left, contentBottom, left + footView.getMeasuredWidth(), contentBottom + footView.getMeasuredHeight());
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(hideTask);
		handler.removeCallbacks(slideTask);
		// Unless work is running, the head and foot are put away at once, so the view can be
		// pulled when it returns.
		if (state != REFRESHING && state != LOADING) {
			pullDownY = 0;
			pullUpY = 0;
			changeState(INIT);
		}
		super.onDetachedFromWindow();
	}
}
