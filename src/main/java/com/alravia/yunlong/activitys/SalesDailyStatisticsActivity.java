/*
 * Shows one week of a calendar as a seven-column grid and, below it, a paged list of sales reports
 * created between 00:00:00 and 23:59:59 of the selected day. The constructor works out today's
 * week row in the current month before any view exists, and onCreate builds the first grid and
 * requests page one. A horizontal fling of more than 80 pixels moves currentWeek by one and lets
 * shiftWeek roll month and year. A fresh grid then replaces the old one in the ViewFlipper, and
 * the list is cleared and reloaded for the same weekday column. Pull-to-refresh restarts from
 * offset 0, and load-more fetches the next page.
 */
package com.alravia.yunlong.activitys;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.adapter.CalendarGridAdapter;
import com.alravia.yunlong.base.models.ReportSale;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.support.AppConstants;
import com.alravia.yunlong.support.CalendarHelper;
import com.alravia.yunlong.support.DateUtils;
import com.alravia.yunlong.view.HandyTextView;
import com.alravia.yunlong.view.PullToRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 每日销售统计
 */
public class SalesDailyStatisticsActivity extends BaseActivity implements
		GestureDetector.OnGestureListener, View.OnClickListener,
		com.alravia.yunlong.view.PullToRefreshListener {
	final static String TAG = SalesDailyStatisticsActivity.class.getName();
	/**
	 * Reset to 0 whenever the activity pauses.
	 */
	private static int sFlipState = 0;
	private static int sLastYear = 0;
	private static int sLastMonth = 0;
	private ViewFlipper viewFlipper = null;
	private GridView dayGrid = null;
	private ListView reportList;
	TextView dateText;
	GestureDetector gestureDetector = null;
	private int todayYear = 0;
	private int todayMonth = 0;
	private int todayDay = 0;
	/**
	 * Year and month currently shown in the grid; they start at today and move with shiftWeek.
	 * currentWeek is the 1-based row within this month, and maxWeek is its row count.
	 */
	private int displayYear;
	private int displayMonth;
	private int initialDay;
	private int initialWeek = 0;
	private int currentWeek;
	private int maxWeek;
	private int currentMonthWeeks = 0;
	/**
	 * Today's date formatted as year-month-day without zero padding, then split into todayYear,
	 * todayMonth and todayDay.
	 */
	private String todayText = "";
	private int daysInMonth = 0;
	/**
	 * Weekday value of the first of the month, from CalendarHelper; 7 is counted as no leading
	 * cells in row 1.
	 */
	private int leadingDays = 0;
	private int weekCount = 0;
	private CalendarHelper calendarHelper = null;
	private boolean leapYear = false;
	/**
	 * Column 0–6 of the selected day in the week row; it is kept across flings so the same weekday
	 * stays selected.
	 */
	int selectedIndex = 0;
	/**
	 * Day-of-month text for the seven cells of the shown row, taken from the adapter.
	 */
	String[] weekDates = new String[7];
	CalendarGridAdapter dayAdapter;
	String startTime;
	String endTime;
	SalesDailyStatisticsAdapter reportAdapter;
	LinearLayout contentLayout;
	PullToRefreshLayout refreshLayout;
	/**
	 * Rows loaded so far; its size is the offset of the next page request.
	 */
	ArrayList<ReportSale> reportSales = new ArrayList<ReportSale>();
	private boolean isLoading = false;
	boolean loadFinished = false;

	/**
	 * Binds the shared title views; a tap on the title goes to SalesDailyStatisticsClickListener.
	 */
	private void initTitleBar() {
		this.titleView = ((HandyTextView) findViewById(R.id.title));
		this.contentView = ((HandyTextView) findViewById(R.id.nav_right));
		this.subtitleView = ((HandyTextView) findViewById(R.id.subtitle));
		this.contentView.setText(R.string.pledged_order);
		this.titleView.setOnClickListener(new SalesDailyStatisticsClickListener(
				SalesDailyStatisticsActivity.this));
	}

	/**
	 * Creates a new GridView for every week shown, because the ViewFlipper swaps whole grids. The
	 * grid is full width, wrap height, with 7 columns and a transparent selector. Touches go to
	 * SalesDailyStatisticsTouchListener and day taps to SalesDailyStatisticsDayClickListener.
	 */
	private void initDayGrid() {
		LinearLayout.LayoutParams _MLayoutParams = new LinearLayout.LayoutParams(
				-1, -2);
		dayGrid = new GridView(this);
		dayGrid.setNumColumns(7);
		dayGrid.setPadding(0, 15, 0, 15);
		dayGrid.setGravity(Gravity.CENTER_VERTICAL);
		dayGrid.setSelector(new ColorDrawable(0));

		dayGrid.setVerticalSpacing(1);
		dayGrid.setHorizontalSpacing(1);
		dayGrid.setOnTouchListener(new SalesDailyStatisticsTouchListener(
				SalesDailyStatisticsActivity.this));
		dayGrid.setOnItemClickListener(new SalesDailyStatisticsDayClickListener(
				this));
		dayGrid.setLayoutParams(_MLayoutParams);
	}

	/**
	 * Posts the filter as JSON. The offset is the number of rows already held, rows is the page
	 * size, and the window runs from startTime to endTime. Example: with 20 rows loaded, the next
	 * call asks from offset 20; after a clear it asks from 0. The reply goes to
	 * SalesDailyStatisticsCallback.
	 */
	final void requestSalesReport() {

		createProgressDialog(null);
		String url = RemoteServiceClient.SERVICE_IP_DEALER
				+ "/report/sale?app=1&returnPager=1&userId=" + this.app.customer.userId
				+ "&token=" + this.app.customer.token;
		RequestParams params = new RequestParams(url);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);
		ReportSale sale = new ReportSale();
		sale.setOffset(reportSales.size());
		sale.setRows(AppConstants.PAGE_SIZE);
		sale.setCreateStartTime(startTime);
		sale.setCreateEndTime(endTime);
		params.setBodyContent(gson.toJson(sale));
		x.http().post(params, new SalesDailyStatisticsCallback(
				SalesDailyStatisticsActivity.this));

	}

	/**
	 * Rows needed for a month, ceil((days + leading cells) / 7); the result is also stored in
	 * weekCount. Example: 31 days with 3 leading cells gives 34, and 34 / 7 is 4 remainder 6, so 5
	 * rows. 28 days with 0 leading cells gives exactly 4.
	 */
	public int getWeekCount(int year, int month) {
		int firstWeekday = getFirstWeekday(year, month);
		int _MonthDays = this.calendarHelper.getDaysInMonth(calendarHelper
				.isLeapYear(year), month);
		if (firstWeekday == 7)
			firstWeekday = 0;
		if ((_MonthDays + firstWeekday) % 7 == 0)
			this.weekCount = ((_MonthDays + firstWeekday) / 7);
		else
			this.weekCount = ((_MonthDays + firstWeekday) / 7 + 1);
		return this.weekCount;
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Clearing first makes requestSalesReport ask from offset 0; the refresh indicator is
		// closed at once, without waiting for the reply.
		reportSales.clear();
		reportAdapter.notifyDataSetChanged();
		requestSalesReport();
		pullToRefreshLayout.finishRefresh(0);
	}

	public int getFirstWeekday(int year, int month) {
		return this.calendarHelper.getFirstWeekday(year, month);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// Once loadFinished is true no request is sent, but the footer is still closed.
		if (!loadFinished) {
			requestSalesReport();
		}
		pullToRefreshLayout.finishLoadMore(0);
	}

	/**
	 * Derives leap status from year, not from leapYear as last set by loadMonthInfo.
	 */
	public int getLastWeekday(int year, int month) {
		return this.calendarHelper.getLastWeekday(year, month, this.calendarHelper
				.getDaysInMonth(this.calendarHelper.isLeapYear(year), month));
	}

	/**
	 * Must run before calcCurrentMonthWeeks, which reads the three fields set here instead of
	 * taking arguments.
	 */
	public void loadMonthInfo(int year, int month) {
		this.leapYear = this.calendarHelper.isLeapYear(year);
		this.daysInMonth = this.calendarHelper.getDaysInMonth(this.leapYear,
				month);
		this.leadingDays = this.calendarHelper.getFirstWeekday(year, month);
	}

	/**
	 * Same row count as getWeekCount, but computed from the cached daysInMonth and leadingDays.
	 */
	public int calcCurrentMonthWeeks() {
		int offset = 0;
		if (this.leadingDays != 7)
			offset = this.leadingDays;
		if ((this.daysInMonth + offset) % 7 == 0)
			this.weekCount = ((this.daysInMonth + offset) / 7);
		else
			this.weekCount = ((this.daysInMonth + offset) / 7 + 1);
		return this.weekCount;
	}

	/**
	 * Brings currentWeek back into the displayed month after a ±1 step, rolling month and year
	 * over. A last row that does not end on weekday 6 is shown as week 1 of the next month.
	 * Stepping below week 1 lands on the previous month's last row if it ends on weekday 6, else
	 * on the row before it.
	 */
	public void shiftWeek() {
		if (this.currentWeek > this.maxWeek) {
			// 到了最后一周 切换到下个月
			if (this.displayMonth + 1 <= 12) {
				this.displayMonth = (1 + this.displayMonth);
			} else {
				this.displayMonth = 1;
				this.displayYear = (1 + this.displayYear);
			}
			this.currentWeek = 1;
			this.maxWeek = getWeekCount(this.displayYear, this.displayMonth);
		} else if (this.currentWeek == this.maxWeek) {
			// 本月最后一周
			if (getLastWeekday(this.displayYear, this.displayMonth) == 6) {
				// A last row that ends on weekday 6 is full, so it stays as the current week of
				// this month.
				return;
			} else {
				// 跳到下月
				if (this.displayMonth + 1 <= 12) {
					this.displayMonth = (1 + this.displayMonth);
				} else {
					this.displayMonth = 1;
					this.displayYear = (1 + this.displayYear);
				}
				this.currentWeek = 1;
				this.maxWeek = getWeekCount(this.displayYear, this.displayMonth);
			}
		} else if (this.currentWeek < 1) {
			// 本月第一周 退到前一月
			if (this.displayMonth - 1 >= 1) {
				this.displayMonth = (-1 + this.displayMonth);
			} else {
				this.displayMonth = 12;
				this.displayYear = (-1 + this.displayYear);
			}
			// Example: stepping back from week 1 into a month of 5 rows whose last row is partial
			// lands on row 4. That partial row is the one already shown as week 1 of the month
			// just left.
			this.maxWeek = getWeekCount(this.displayYear, this.displayMonth);
			if (getLastWeekday(this.displayYear, this.displayMonth) == 6)
				this.currentWeek = this.maxWeek;
			else
				this.currentWeek = (-1 + this.maxWeek);
		}
	}

	/**
	 * Runs at instantiation, before onCreate, so the first grid can be built from displayYear,
	 * displayMonth, currentWeek and maxWeek.
	 */
	public SalesDailyStatisticsActivity() {
		Date date = new Date();
		this.todayText = new SimpleDateFormat("yyyy-M-d").format(date);
		this.todayYear = Integer.parseInt(this.todayText.split("-")[0]);
		this.todayMonth = Integer.parseInt(this.todayText.split("-")[1]);
		this.todayDay = Integer.parseInt(this.todayText.split("-")[2]);
		this.displayYear = todayYear;
		this.displayMonth = todayMonth;
		this.initialDay = todayDay;

		this.calendarHelper = new CalendarHelper();
		loadMonthInfo(todayYear, todayMonth);
		this.currentMonthWeeks = calcCurrentMonthWeeks();
		this.maxWeek = currentMonthWeeks;
		// Finds today's row: the first row holds 7 - leadingDays days and later rows hold 7 each.
		// Example: with 3 leading cells, row 1 holds days 1–4. Day 11 gives 11 - 4 = 7, which
		// divides evenly, so row 7 / 7 + 1 = 2. Day 12 gives 8, so row 8 / 7 + 2 = 3.
		if (this.leadingDays == 7)
			this.initialWeek = (this.todayDay / 7 + 1);
		else if (this.todayDay <= 7 - this.leadingDays)
			this.initialWeek = 1;
		else if ((this.todayDay - (7 - this.leadingDays)) % 7 == 0)
			this.initialWeek = ((this.todayDay - (7 - this.leadingDays)) / 7 + 1);
		else
			this.initialWeek = ((this.todayDay - (7 - this.leadingDays)) / 7 + 2);
		this.currentWeek = this.initialWeek;
		// If today falls in a partial last row, this moves the display to week 1 of the next
		// month.
		shiftWeek();
	}

	protected void initListViews() {
		contentLayout = (LinearLayout) findViewById(R.id.listview_layout);
		refreshLayout = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
		// Pull-to-refresh and load-more both call back into this activity's onRefresh and
		// onLoadMore.
		refreshLayout.setOnRefreshListener(this);

		reportList = (ListView) findViewById(R.id.content_view);
		reportAdapter = new SalesDailyStatisticsAdapter(
				SalesDailyStatisticsActivity.this);

		reportList.setAdapter(reportAdapter);
	}

	protected void loadData() {
		requestSalesReport();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sales_statistics);
		// The header and the first report window use today's date, independent of which cell the
		// adapter marks as selected.
		dateText = (TextView) findViewById(R.id.date_txt);
		dateText.setText(todayYear + "年" + todayMonth + "月" + todayDay + "日");

		Calendar calendar = Calendar.getInstance();
		// Calendar months are zero-based, hence todayMonth - 1; the window spans 00:00:00 to
		// 23:59:59 of the day, formatted with DateUtils.DATE_FORMAT.
		calendar.set(todayYear, todayMonth - 1, todayDay, 0, 0, 0);
		calendar.set(Calendar.DAY_OF_MONTH, todayDay);
		String beginStr = DateUtils.DATE_FORMAT.format(calendar.getTime());
		startTime = beginStr;
		Calendar calendar1 = Calendar.getInstance();
		calendar1.set(todayYear, todayMonth - 1, todayDay, 23, 59, 59);
		calendar1.set(Calendar.DAY_OF_MONTH, todayDay);
		String endStr = DateUtils.DATE_FORMAT.format(calendar1.getTime());
		endTime = endStr;
		gestureDetector = new GestureDetector(this);
		viewFlipper = (ViewFlipper) findViewById(R.id.viewflipper_day);
		dayAdapter = new CalendarGridAdapter(SalesDailyStatisticsActivity.this, this
				.getResources(), displayYear, displayMonth, currentWeek,
				maxWeek, selectedIndex, currentWeek == 1);
		initDayGrid();
		weekDates = dayAdapter.getDates();
		dayGrid.setAdapter(dayAdapter);
		// The adapter's selected column replaces the initial 0 and is reused on every fling.
		selectedIndex = dayAdapter.getSelectedIndex();
		dayGrid.setSelection(selectedIndex);
		// The flipper holds a single grid; each fling adds the next grid and removes this one.
		viewFlipper.addView(dayGrid, 0);
		initTitleBar();
		initListViews();
		// Page one is requested only after the title bar and the list are set up.
		loadData();
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A swipe to the left of more than 80 pixels shows the next week; fling velocity is not
		// used.
		if (e1.getX() - e2.getX() > 80) {
			initDayGrid();
			this.currentWeek = (1 + this.currentWeek);
			shiftWeek();
			dayAdapter = new CalendarGridAdapter(
					SalesDailyStatisticsActivity.this, getResources(), displayYear,
					displayMonth, currentWeek, maxWeek, selectedIndex,
					currentWeek == 1);
			// The new row's cell texts give the day for the kept selectedIndex. The adapter
			// supplies that cell's year and month, which are used for the header and the query
			// window.
			weekDates = dayAdapter.getDates();
			dayGrid.setAdapter(dayAdapter);
			dateText.setText(dayAdapter.getYear(selectedIndex) + "年"
					+ dayAdapter.getMonth(selectedIndex) + "月"
					+ weekDates[selectedIndex] + "日");

			int selectedDay = Integer.valueOf(weekDates[selectedIndex])
					.intValue();
			Calendar calendar = Calendar.getInstance();

			calendar.set(dayAdapter.getYear(selectedIndex), dayAdapter
					.getMonth(selectedIndex) - 1, selectedDay, 0, 0, 0);
			calendar.set(Calendar.DAY_OF_MONTH, selectedDay);
			String beginStr = DateUtils.DATE_FORMAT.format(calendar.getTime());
			startTime = beginStr;

			Calendar calendar1 = Calendar.getInstance();

			calendar1.set(dayAdapter.getYear(selectedIndex), dayAdapter
					.getMonth(selectedIndex) - 1, selectedDay, 23, 59, 59);
			calendar1.set(Calendar.DAY_OF_MONTH, selectedDay);
			String endStr = DateUtils.DATE_FORMAT.format(calendar1.getTime());
			endTime = endStr;

			// The new grid is added behind the current one and shown with the left slide. The old
			// grid at index 0 is then removed, leaving one child.
			viewFlipper.addView(dayGrid, 1);
			dayAdapter.setSelectedIndex(selectedIndex);
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.slide_left_in));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.slide_left_out));
			viewFlipper.showNext();

			viewFlipper.removeViewAt(0);
			// The report list restarts at offset 0 for the newly selected day.
			reportSales.clear();
			reportAdapter.notifyDataSetChanged();
			requestSalesReport();
			return true;
		}

		// A swipe to the right of more than 80 pixels shows the previous week, following the same
		// steps.
		if (e1.getX() - e2.getX() < -80) {

			initDayGrid();
			this.currentWeek = (-1 + this.currentWeek);
			shiftWeek();
			dayAdapter = new CalendarGridAdapter(
					SalesDailyStatisticsActivity.this, getResources(), displayYear,
					displayMonth, currentWeek, maxWeek, selectedIndex,
					currentWeek == 1);
			weekDates = dayAdapter.getDates();
			dayGrid.setAdapter(dayAdapter);
			dateText.setText(dayAdapter.getYear(selectedIndex) + "年"
					+ dayAdapter.getMonth(selectedIndex) + "月"
					+ weekDates[selectedIndex] + "日");
			int selectedDay = Integer.valueOf(weekDates[selectedIndex])
					.intValue();
			Calendar calendar = Calendar.getInstance();

			calendar.set(dayAdapter.getYear(selectedIndex), dayAdapter
					.getMonth(selectedIndex) - 1, selectedDay, 0, 0, 0);
			calendar.set(Calendar.DAY_OF_MONTH, selectedDay);
			String beginStr = DateUtils.DATE_FORMAT.format(calendar.getTime());
			startTime = beginStr;
			Calendar calendar1 = Calendar.getInstance();

			calendar1.set(dayAdapter.getYear(selectedIndex), dayAdapter
					.getMonth(selectedIndex) - 1, selectedDay, 23, 59, 59);
			calendar1.set(Calendar.DAY_OF_MONTH, selectedDay);
			String endStr = DateUtils.DATE_FORMAT.format(calendar1.getTime());
			endTime = endStr;
			viewFlipper.addView(dayGrid, 1);
			dayAdapter.setSelectedIndex(selectedIndex);
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.slide_right_in));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.slide_right_out));
			// With two children and index 0 shown, showPrevious wraps around to index 1, which is
			// the new grid.
			viewFlipper.showPrevious();
			viewFlipper.removeViewAt(0);
			reportSales.clear();
			reportAdapter.notifyDataSetChanged();
			requestSalesReport();
			return true;
		} else {
			// Shorter swipes are left unhandled.
			return false;
		}
	}

	@Override
	public void onLongPress(MotionEvent arg0) {

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clears the shared static flag on every pause.
		sFlipState = 0;
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches on the activity are fed to the GestureDetector built with this activity as
		// listener, which calls onFling above.
		return this.gestureDetector.onTouchEvent(event);
	}
}
