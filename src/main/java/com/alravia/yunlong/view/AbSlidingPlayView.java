package com.alravia.yunlong.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * 描述：可自动轮播的视图。A banner of pages that turns by itself every sleepTime milliseconds once
 * started, pauses while a finger is on it, and reports taps with the index of the page shown.
 */
public class AbSlidingPlayView extends LinearLayout {

	/** 播放方式：到末页后倒序播放 */
	public static final int PLAY_TYPE_BACK_AND_FORTH = 0;
	/** 播放方式：到末页后回到第一页 */
	public static final int PLAY_TYPE_LOOP = 1;

	/**
	 * Touch events on the banner, as the touch helpers forward them.
	 */
	interface AbOnTouchListener {
		void onTouch(MotionEvent event);
	}

	ViewPager viewPager;
	int currentItem;
	ItemClickListener itemClickListener;
	AbOnTouchListener touchListener;
	Handler handler;

	private final ArrayList<View> pageViews = new ArrayList<View>();
	private PagerAdapter pagerAdapter;
	private final Runnable playTick = new PlayTickRunnable(this);
	private int playType = PLAY_TYPE_BACK_AND_FORTH;
	private int sleepTime = 3000;
	private boolean playing;
	/** 倒序播放时为false */
	private boolean forward = true;

	public AbSlidingPlayView(Context context) {
		this(context, null);
	}

	public AbSlidingPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);

		viewPager = new ViewPager(context);
		pagerAdapter = new PageAdapter();
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentItem = position;
			}
		});
		viewPager.setOnTouchListener(new SlidingPlayTouchListener(this));
		addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// 翻页消息：PlayTickRunnable sends 0 when a turn is due.
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					showNextPage();
				}
			}
		};

		// A finger on the banner holds the play; lifting it starts the wait again.
		touchListener = new AbOnTouchListener() {
			@Override
			public void onTouch(MotionEvent event) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					handler.removeCallbacks(playTick);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					scheduleNext();
					break;
				}
			}
		};
	}

	/**
	 * Appends pages after those already shown.
	 */
	public void addViews(ArrayList<View> views) {
		for (View view : views) {
			view.setOnClickListener(new SlidingPlayClickListener(this));
			view.setOnTouchListener(new SlidingPlayTouchListener(this));
			pageViews.add(view);
		}
		pagerAdapter.notifyDataSetChanged();
	}

	/**
	 * Starts turning pages, the first turn sleepTime after this call.
	 */
	public void startPlay() {
		playing = true;
		scheduleNext();
	}

	/**
	 * PLAY_TYPE_BACK_AND_FORTH (0) or PLAY_TYPE_LOOP (1).
	 */
	public void setPlayType(int playType) {
		this.playType = playType;
	}

	/**
	 * Milliseconds each page is shown.
	 */
	public void setSleepTime(int sleepTime) {
		this.sleepTime = sleepTime;
	}

	public void setOnItemClickListener(ItemClickListener listener) {
		this.itemClickListener = listener;
	}

	private void scheduleNext() {
		handler.removeCallbacks(playTick);
		if (playing) {
			handler.postDelayed(playTick, sleepTime);
		}
	}

	private void showNextPage() {
		int count = pageViews.size();
		if (count > 1) {
			int current = viewPager.getCurrentItem();
			int next;
			if (playType == PLAY_TYPE_LOOP) {
				next = (current + 1) % count;
			} else {
				if (current >= count - 1) {
					forward = false;
				} else if (current <= 0) {
					forward = true;
				}
				next = forward ? current + 1 : current - 1;
			}
			viewPager.setCurrentItem(next, true);
		}
		scheduleNext();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		scheduleNext();
	}

	@Override
	protected void onDetachedFromWindow() {
		// No turns while off screen; they start again when attached.
		handler.removeCallbacks(playTick);
		super.onDetachedFromWindow();
	}

	private class PageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = pageViews.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			int index = pageViews.indexOf(object);
			return index >= 0 ? index : POSITION_NONE;
		}
	}
}
