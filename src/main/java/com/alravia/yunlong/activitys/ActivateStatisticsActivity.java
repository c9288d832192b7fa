/*
 * Lists activation statistics one month at a time, with a six-column month picker above a
 * pull-to-refresh list. The constructor fixes the current year and month. onCreate builds the
 * first grid inside a ViewFlipper, sets startDate and endDate to that month's first and last day,
 * and loads the first page. Horizontal flings shift the picker by six months, rebuild the grid and
 * the date range, clear the records and reload. Each request posts the record count as its offset,
 * so records, startDate and endDate together decide which page of which month the server returns.
 */
package com.alravia.yunlong.activitys;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.adapter.DayPickerAdapter;
import com.alravia.yunlong.base.models.ReportActivate;
import com.alravia.yunlong.base.models.ReportComplaint;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.support.AppConstants;
import com.alravia.yunlong.support.DateUtils;
import com.alravia.yunlong.view.HandyTextView;
import com.alravia.yunlong.view.PullToRefreshLayout;
import com.alravia.yunlong.view.PullToRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class ActivateStatisticsActivity extends BaseActivity implements
		OnGestureListener, OnClickListener,  PullToRefreshListener {

	/** 包含listview的布局 */
	LinearLayout contentLayout;

	/** 下拉刷新控件 */
	PullToRefreshLayout refreshLayout;

	/** 年月 */
	TextView monthTitle;

	/** 月份选择 */
	private ViewFlipper viewFlipper = null;

	/** 年 */
	private int year = 0;

	/** 月 */
	private int month = 0;

	/** 当前日期 */
	private String today = "";

	/** 日期选择GridView */
	private GridView gridView = null;

	/** 日期滑动事件 */
	GestureDetector gestureDetector = null;

	/** 被选中项的下标 */
	int selectedIndex = 0;

	/** 日期标签 */
	String[] dayLabels = new String[12];

	/** 激活统计记录 */
	ArrayList<ReportActivate> records = new ArrayList<ReportActivate>();

	/** 日期选择适配器 */
	DayPickerAdapter adapter;

	/** 列表 */
	private ListView listView;

	/** 页面数据加载标志 */
	private boolean loading = false;

	/**
	 * Read by onLoadMore; only while it is false does pulling up request another page.
	 */
	boolean noMoreData = false;

	/** 当前显示的年份 */
	int displayYear;

	/** 表示当前显示的月份 */
	private int displayMonth;

	/** 列表适配器 */
	ActivateStatisticsAdapter recordAdapter;

	/**
	 * First day of the chosen month, formatted with DateUtils.DATE_FORMAT and sent as the create
	 * start time filter.
	 */
	String startDate;

	/**
	 * End of the chosen month from DateUtils.getMonthEnd, sent as the create end time filter.
	 */
	String endDate;

	public ActivateStatisticsActivity() {
		// 获取当前日期
		Date now = new Date();
		// The unpadded "yyyy-M-d" pattern makes each split part a plain integer, so March comes
		// out as "3" and month parses to 3.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-d");
		today = formatter.format(now);
		// 读取当前年月
		year = Integer.parseInt(today.split("-")[0]);
		month = Integer.parseInt(today.split("-")[1]);

		// The displayed year and month start at today's values and afterwards change only through
		// shiftMonth.
		displayYear = year;
		displayMonth = month;
	}

	/**
	 * 设置日期适配器
	 */
	private void setupGrid() {
		LinearLayout.LayoutParams gridLayoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// A fresh GridView is built on every call, so each fling has a new grid to animate in
		// while the old one is removed from the flipper.
		gridView = new GridView(this);
		gridView.setNumColumns(6);
		gridView.setGravity(Gravity.CENTER_VERTICAL);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setVerticalSpacing(1);
		gridView.setHorizontalSpacing(1);
		// Touches on the grid go to ActivateStatisticsTouchListener and item taps go to
		// MonthClickListener, and both receive this activity.
		gridView.setOnTouchListener(new ActivateStatisticsTouchListener(this));
		gridView.setOnItemClickListener(new MonthClickListener(this));
		gridView.setLayoutParams(gridLayoutParam);
	}

	/** 初始化title bar */
	private void initTitleBar() {
		titleView = (HandyTextView) findViewById(R.id.head_title);
		contentView = (HandyTextView) findViewById(R.id.head_content);
		subtitleView = (HandyTextView) findViewById(R.id.head_sub_title);
		contentView.setText(R.string.activate_statistics_title);
		titleView.setOnClickListener(this);
	}

	final void loadActivateStatistics() {
		// 显示加载等待UI
		createProgressDialog(null);
		// 请求地址和参数
		String url = RemoteServiceClient.SERVICE_IP_DEALER
				+ "/report/activate?app=1&returnPager=1&userId="
				+ app.customer.userId + "&token="
				+ app.customer.token;
		RequestParams params = new RequestParams(url);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);
		// 发送参数
		ReportComplaint param = new ReportComplaint();
		// The offset is the number of records already held. After a clear it is 0, which gives the
		// first page; with 40 records held, rows from 40 onward are requested.
		param.setOffset(records.size());
		param.setRows(AppConstants.PAGE_SIZE);
		param.setCreateStartTime(startDate);
		param.setCreateEndTime(endDate);
		// A ReportComplaint carries the offset, page size and date range, and Gson turns it into
		// the JSON body.
		params.setBodyContent(gson.toJson(param));
		// 发送请求
		x.http().post(params,
				new ActivateStatisticsCallback(this));
	}

	/**
	 * The refresh indicator is ended at once with finishRefresh(0) while the request is still
	 * running; the progress dialog covers the wait.
	 */
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// 重新获取数据
		records.clear();
		// Clearing first resets the offset to 0, and the notify empties the visible list before
		// the new page arrives.
		recordAdapter.notifyDataSetChanged();
		loadActivateStatistics();
		// 设置刷新操作结束
		pullToRefreshLayout.finishRefresh(0);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// 如果还有更多数据，加载更多
		if (!noMoreData)
			loadActivateStatistics();
		// The load-more indicator is ended whether or not a page was requested.
		pullToRefreshLayout.finishLoadMore(0);
	}

	/**
	 * 计算日历显示范围
	 * 
	 * @param forward
	 *            true--向前移6个月，false--向后移6个月
	 */
	public void shiftMonth(Boolean forward) {
		// 将月份设置为较早月份
		if (forward) {
			// 当前月份已经超过6月份，减6月
			if (displayMonth > 6) {
				// Passing true moves six months earlier, so month 8 becomes 2 in the same year.
				displayMonth = displayMonth - 6;
			}
			// 当前月份<=6月份，加6月份，年份减1
			else {
				// Month 3 becomes 9 of the previous year; for inputs 1 to 12, both branches keep
				// the month within 1 to 12.
				displayMonth = displayMonth + 6;
				displayYear = displayYear - 1;
			}
		}
		// 将月份设置为较晚月份
		else {
			// 当前月份已经超过6月份，减6月，年份加1
			if (displayMonth > 6) {
				// Moving six months later, month 8 becomes 2 of the next year.
				displayMonth = displayMonth - 6;
				displayYear = displayYear + 1;
			}
			// 当前月份<=6月份，加6月份
			else {
				// Month 3 becomes 9 in the same year.
				displayMonth = displayMonth + 6;
			}
		}
	}

	/**
	 * 滑动手势
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// The fling is consumed only when the horizontal travel exceeds 80 pixels in either
		// direction; otherwise returning false leaves it to other handlers.
		boolean result = true;

		// 日历向左滑动
		if (e1.getX() - e2.getX() > 80) {
			// 改变年月
			setupGrid();
			// A leftward fling, with the finger travelling left by more than 80, moves the picker
			// six months later.
			shiftMonth(false);
			adapter = new DayPickerAdapter(this, this.getResources(),
					displayYear, displayMonth, 0);
			// The first day label is parsed as the month number, so it must be a numeric string,
			// and it also feeds the title.
			dayLabels = adapter.getDayLabels();
			gridView.setAdapter(adapter);
			monthTitle.setText(displayYear + "年" + dayLabels[0] + "月");
			// 获取开始日期和结束日期
			Integer selectedMonth = Integer.valueOf(dayLabels[0]);
			Calendar cal = Calendar.getInstance();
			// Setting day 0 and then day 1 leaves the first of the selected month, because the
			// later set of the same field wins; hours, minutes and seconds are zeroed. For
			// selectedMonth 3 this is calendar month index 2, day 1.
			cal.set(displayYear, selectedMonth - 1, 0, 0, 0, 0);
			cal.set(Calendar.DAY_OF_MONTH, 1);
			startDate = DateUtils.DATE_FORMAT.format(cal.getTime());
			endDate = DateUtils.DATE_FORMAT.format(DateUtils.getMonthEnd(selectedMonth, (int)displayYear));

			// 动画
			viewFlipper.addView(gridView, 1);
			adapter.setSelectedIndex(0);
			// 退出页面效果，左滑
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.left_in));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.left_out));
			// The new grid was added at index 1 and is now shown; removing index 0 drops the old
			// grid, so the flipper again holds one child.
			viewFlipper.showNext();
			viewFlipper.removeViewAt(0);
			// 加载数据
			records.clear();
			// Clearing before loading restarts paging at offset 0 for the new date range.
			recordAdapter.notifyDataSetChanged();
			loadActivateStatistics();
		}
		// 日历向右滑动
		else if (e1.getX() - e2.getX() < -80) {
			// 改变年月
			setupGrid();
			// A rightward fling moves the picker six months earlier.
			shiftMonth(true);
			adapter = new DayPickerAdapter(this, this.getResources(),
					displayYear, displayMonth, 0);
			dayLabels = adapter.getDayLabels();
			gridView.setAdapter(adapter);
			monthTitle.setText(displayYear + "年" + dayLabels[0] + "月");
			// 获取开始日期和结束日期
			Integer selectedMonth = Integer.valueOf(dayLabels[0]);
			Calendar cal = Calendar.getInstance();
			cal.set(displayYear, selectedMonth - 1, 0, 0, 0, 0);
			cal.set(Calendar.DAY_OF_MONTH, 1);
			startDate = DateUtils.DATE_FORMAT.format(cal.getTime());
			endDate = DateUtils.DATE_FORMAT.format(DateUtils.getMonthEnd(selectedMonth, (int)displayYear));

			// 动画
			viewFlipper.addView(gridView, 1);
			adapter.setSelectedIndex(0);
			// 退出页面效果，右滑
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.right_in));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.right_out));
			// With two children and index 0 showing, showPrevious wraps round to the new grid at
			// index 1, and the old grid is then removed.
			viewFlipper.showPrevious();
			viewFlipper.removeViewAt(0);
			// 加载数据
			records.clear();
			recordAdapter.notifyDataSetChanged();
			loadActivateStatistics();
		} else {
			result = false;
		}

		return result;
	}

	// 其余手势不需要实现任何效果

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.head_title:
			// 返回
			finishActivity();
			break;
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_activatestatistics_layout);

		// 初始化月份选择器
		monthTitle = (TextView) findViewById(R.id.monthTitle);
		monthTitle.setText(year + "年" + month + "月");
		// 获取开始日期和结束日期
		Calendar cal = Calendar.getInstance();
		// The same first-of-month computation as in onFling, here for the current month.
		cal.set(year, month - 1, 0, 0, 0, 0);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		startDate = DateUtils.DATE_FORMAT.format(cal.getTime());
		cal = Calendar.getInstance();
		// getMonthEnd takes the month first and the year second.
		endDate = DateUtils.DATE_FORMAT.format(DateUtils.getMonthEnd(month, year));
		// 动画设置
		gestureDetector = new GestureDetector(this);
		viewFlipper = (ViewFlipper) findViewById(R.id.mainViewFlipper);
		// The adapter is built while selectedIndex is still 0. Its computeSelectedIndex result is
		// stored once the grid holds the adapter and is then used to select that cell.
		adapter = new DayPickerAdapter(this, getResources(), displayYear,
				displayMonth, selectedIndex);
		setupGrid();
		dayLabels = adapter.getDayLabels();
		gridView.setAdapter(adapter);
		selectedIndex = adapter.computeSelectedIndex();
		gridView.setSelection(selectedIndex);
		// The first grid goes in at index 0; each later fling adds at index 1 and removes index 0.
		viewFlipper.addView(gridView, 0);

		// 页面初始化
		initTitleBar();
		setupViews();
		initData();
		// super.onCreate is called last, after initData has already used app, gson and
		// createProgressDialog from BaseActivity.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	protected void setupViews() {
		// 获取相关控件
		contentLayout = (LinearLayout) findViewById(R.id.listLayout);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(this);
		listView = (ListView) findViewById(R.id.content_view);

		// recordAdapter is notified whenever records is cleared in onRefresh or onFling.
		recordAdapter = new ActivateStatisticsAdapter(this);
		listView.setAdapter(recordAdapter);
	}

	protected void initData() {
		// Loads the first page for the current month, since records starts out empty.
		loadActivateStatistics();
	}

}
