/*
 * Shows a purchase statistics report for a period picked on a swipeable six-column grid built by
 * DayPickerAdapter, and pages the report in from the dealer service. The constructor fixes today's
 * year and month; onCreate builds the first grid, derives startDate and endDate, wires the views
 * and sends the first request. A horizontal fling on the grid is forwarded to the GestureDetector
 * and reaches onFling, which moves displayYear and displayMonth by six months through shiftMonth,
 * rebuilds the grid, recomputes the date range from the first cell label and reloads from offset
 * zero. Pull to refresh and load more also go through loadReports, whose offset is the current
 * size of reportList.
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.adapter.DayPickerAdapter;
import com.alravia.yunlong.base.models.ReportPur;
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

import org.xutils.x;
import org.xutils.http.RequestParams;

public class ProcurementStatisticsActivity extends BaseActivity implements
		OnGestureListener, OnClickListener, PullToRefreshListener {
	// manage flip between months
	private ViewFlipper viewFlipper = null;
	// current displayed year
	private int currentYear = 0;
	// current displayed month
	private int currentMonth = 0;
	// today
	private String today = "";

	private GridView calendarGrid = null;
	// grid adapter
	DayPickerAdapter calendarAdapter;

	// gesture detector
	GestureDetector gestureDetector = null;

	/**
	 * Index of the highlighted grid cell; 0 goes to the first adapter and is then replaced by
	 * computeSelectedIndex in onCreate.
	 */
	int selectedPosition = 0;
	// store date value of each cell
	String[] cellLabels = new String[12];

	/**
	 * Bounds of the report period, formatted with DateUtils.DATE_FORMAT and sent as
	 * createStartTime and createEndTime.
	 */
	String startDate;
	String endDate;

	PullToRefreshLayout refreshLayout;
	private ListView listView;
	PurchaseReportAdapter purchaseAdapter;
	LinearLayout statusLayout;
	ArrayList<ReportPur> reportList = new ArrayList<ReportPur>();

	TextView dateTitleText;

	private boolean loading = false;
	/**
	 * When true, onLoadMore sends no request.
	 */
	boolean noMoreData = false;

	public ProcurementStatisticsActivity() {
		// get today's date
		Date date = new Date();
		// The pattern has no zero padding, so splitting on '-' yields plain numbers such as month
		// 3 rather than 03.
		SimpleDateFormat sm = new SimpleDateFormat("yyyy-M-d");
		today = sm.format(date);
		// initialize current year and month
		currentYear = Integer.parseInt(today.split("-")[0]);
		currentMonth = Integer.parseInt(today.split("-")[1]);

		// The displayed period starts at the current month; shiftMonth changes only displayYear
		// and displayMonth, never currentYear or currentMonth.
		displayYear = currentYear;
		displayMonth = currentMonth;
	}

	/**
	 * Load grids
	 * 
	 */
	private void setupGridView() {
		// new calendar grid view
		LayoutParams calenderParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// A fresh GridView is built per flip, so the ViewFlipper can briefly hold the old and the
		// new grid as two children to animate between.
		calendarGrid = new GridView(this);
		calendarGrid.setNumColumns(6);
		calendarGrid.setGravity(Gravity.CENTER_VERTICAL);
		calendarGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		calendarGrid.setVerticalSpacing(1);
		calendarGrid.setHorizontalSpacing(1);

		calendarGrid.setOnTouchListener(new View.OnTouchListener() {
			// pass touches on the grid to the gesture detector
			public boolean onTouch(View v, MotionEvent event) {
				// If the detector does not consume the event, returning false lets the grid still
				// handle the touch, so item clicks keep working.
				return gestureDetector.onTouchEvent(event);
			}
		});

		calendarGrid.setOnItemClickListener(new MonthItemClickListener(this));

		calendarGrid.setLayoutParams(calenderParams);
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		titleView = (HandyTextView) findViewById(R.id.backButton);
		contentView = (HandyTextView) findViewById(R.id.titleBar);
		subtitleView = (HandyTextView) findViewById(R.id.right_button_panel);
		contentView.setText(R.string.order_item_title);

		titleView.setOnClickListener(this);
	}

	/**
	 * 加载采购统计
	 */
	final void loadReports() {
		// Shows a progress dialog, then posts asynchronously through xUtils;
		// ProcurementReportCallback handles the reply.
		createProgressDialog(null);
		// User id and token travel in the query string, while paging and the date range travel in
		// the JSON body.
		String url = RemoteServiceClient.SERVICE_IP_DEALER
				+ "/report/pur?returnPager=1" + "&userId=" + app.customer.userId
				+ "&token=" + app.customer.token;
		RequestParams params = new RequestParams(url);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);
		ReportPur pur = new ReportPur();
		// Offset is the number of reports already held, so callers clear reportList first to
		// restart at the first page.
		pur.setOffset(reportList.size());
		pur.setRows(AppConstants.PAGE_SIZE);
		pur.setCreateStartTime(startDate);
		pur.setCreateEndTime(endDate);
		params.setBodyContent(gson.toJson(pur));
		x.http().post(params, new ProcurementReportCallback(this));
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// 下拉刷新操作
		reportList.clear();
		// Notifying right after the clear empties the list view before the new request returns.
		purchaseAdapter.notifyDataSetChanged();
		loadReports();
		// finishRefresh runs as soon as the request is queued, not when its reply arrives.
		pullToRefreshLayout.finishRefresh(0);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// 加载操作
		if (!noMoreData) {
			loadReports();
		}
		// finishLoadMore is called even when no request was sent, so the footer is always closed.
		pullToRefreshLayout.finishLoadMore(0);
	}

	/**
	 * Shift the displayed period by six months
	 * 
	 * @param backward
	 *            true to move to the previous period
	 */
	public void shiftMonth(Boolean backward) {

		// Months stay in 1..12 by wrapping with a year change: backward from 3 gives 9 of the
		// previous year, backward from 8 gives 2 of the same year, backward from 6 gives 12 of the
		// previous year.
		if (backward) {
			if (displayMonth > 6) {

				displayMonth -= 6;
			} else {

				displayMonth += 6;
				displayYear--;
			}
		} else {
			// Forward from 8 gives 2 of the next year, forward from 4 gives 10 of the same year,
			// forward from 6 gives 12 of the same year.
			if (displayMonth > 6) {

				displayMonth -= 6;
				displayYear++;
			} else

				displayMonth += 6;
		}
	}

	/**
	 * Year and month passed to each new DayPickerAdapter; set in the constructor and moved only by
	 * shiftMonth.
	 */
	int displayYear;
	private int displayMonth;

	/**
	 * purchaseAdapter has to exist before onRefresh or onFling call notifyDataSetChanged on it.
	 */
	protected void setupViews() {
		statusLayout = (LinearLayout) findViewById(R.id.status_panel);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		// This activity is the refresh listener, so pulls reach onRefresh and onLoadMore above.
		refreshLayout.setOnRefreshListener(this);
		listView = (ListView) findViewById(R.id.report_pur_list);
		// load view adapter
		purchaseAdapter = new PurchaseReportAdapter(this);
		listView.setAdapter(purchaseAdapter);
	}

	protected void loadData() {
		loadReports();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			this.finishActivity();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_procurement_statistics);
		dateTitleText = ((TextView) findViewById(R.id.com_title));
		dateTitleText.setText(currentYear + "年" + currentMonth + "月");
		// load parameter date information
		Calendar c = Calendar.getInstance();
		// Day 0 is overwritten by DAY_OF_MONTH 1 before any field is recomputed, so the result is
		// the first day of the current month; e.g. currentMonth 3 gives month index 2, the first
		// of March.
		c.set(currentYear, currentMonth - 1, 0, 0, 0, 0);
		c.set(Calendar.DAY_OF_MONTH, 1);
		startDate = DateUtils.DATE_FORMAT.format(c.getTime());

		c = Calendar.getInstance();
		// getMonthEnd receives the 1-based month and the year.
		endDate = DateUtils.DATE_FORMAT.format(DateUtils.getMonthEnd(
				currentMonth, currentYear));
		// initiate gesture detector
		gestureDetector = new GestureDetector(this);
		// get view flip
		viewFlipper = (ViewFlipper) this.findViewById(R.id.com_vf);

		// adapter for calendar grids
		calendarAdapter = new DayPickerAdapter(this, this.getResources(),
				displayYear, displayMonth, selectedPosition);

		setupGridView();
		cellLabels = calendarAdapter.getDayLabels();

		calendarGrid.setAdapter(calendarAdapter);

		selectedPosition = calendarAdapter.computeSelectedIndex();
		calendarGrid.setSelection(selectedPosition);

		// Index 0 makes this the flipper's only child; onFling later adds at 1 and removes at 0 to
		// keep a single grid.
		viewFlipper.addView(calendarGrid, 0);

		initTitleBar();

		setupViews();

		loadData();

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean handleFlip = false;

		// let user flips to next month
		if (e1.getX() - e2.getX() > 80) {
			setupGridView();
			// move to the next period
			shiftMonth(false);

			// month to be displayed
			calendarAdapter = new DayPickerAdapter(this, this.getResources(),
					displayYear, displayMonth, 0);
			// get date information for new month
			cellLabels = calendarAdapter.getDayLabels();

			this.calendarGrid.setAdapter(calendarAdapter);

			// The title month is cellLabels[0], the first cell of the new grid, not displayMonth;
			// the dates below use the same label.
			dateTitleText.setText(displayYear + "年" + cellLabels[0] + "月");

			// Integer.valueOf throws NumberFormatException if the first label is not a number.
			Integer startMonth = Integer.valueOf(cellLabels[0]);
			// load parameter date information
			Calendar c = Calendar.getInstance();
			// As in onCreate, day 0 is replaced by 1 before recomputation, giving the first day of
			// startMonth in displayYear.
			c.set(displayYear, startMonth - 1, 0, 0, 0, 0);
			c.set(Calendar.DAY_OF_MONTH, 1);
			startDate = DateUtils.DATE_FORMAT.format(c.getTime());

			endDate = DateUtils.DATE_FORMAT.format(DateUtils
					.getMonthEnd(startMonth, displayYear));

			// The new grid goes in at index 1 beside the old one so showNext can animate;
			// removeViewAt(0) then drops the old grid, leaving one child again.
			viewFlipper.addView(calendarGrid, 1);
			calendarAdapter.setSelectedIndex(0);
			// set flip animation
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_left_in));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_left_out));
			viewFlipper.showNext();
			viewFlipper.removeViewAt(0);
			handleFlip = true;
			// Clearing first makes loadReports start at offset 0 for the new range.
			reportList.clear();
			purchaseAdapter.notifyDataSetChanged();
			loadReports();
		} else if (e1.getX() - e2.getX() < -80) {
			// Mirrors the branch above with shiftMonth(true), the push_right animations and
			// showPrevious.
			setupGridView();

			// move to the previous period
			shiftMonth(true);

			calendarAdapter = new DayPickerAdapter(this, this.getResources(),
					displayYear, displayMonth, 0);

			cellLabels = calendarAdapter.getDayLabels();
			this.calendarGrid.setAdapter(calendarAdapter);

			dateTitleText.setText(displayYear + "年" + cellLabels[0] + "月");

			Integer startMonth = Integer.valueOf(cellLabels[0]);
			// load parameter date information
			Calendar c = Calendar.getInstance();
			c.set(displayYear, startMonth - 1, 0, 0, 0, 0);
			c.set(Calendar.DAY_OF_MONTH, 1);
			startDate = DateUtils.DATE_FORMAT.format(c.getTime());

			endDate = DateUtils.DATE_FORMAT.format(DateUtils
					.getMonthEnd(startMonth, displayYear));

			viewFlipper.addView(calendarGrid, 1);
			calendarAdapter.setSelectedIndex(0);
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_right_in));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_right_out));

			// Showing the previous child from index 0 wraps to the last child, the new grid, which
			// becomes child 0 once the old one is removed.
			viewFlipper.showPrevious();
			viewFlipper.removeViewAt(0);
			handleFlip = true;
			reportList.clear();
			purchaseAdapter.notifyDataSetChanged();
			loadReports();
		}
		return handleFlip;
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

}
