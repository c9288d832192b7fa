/*
 * Shows complaint counts per merchant for one month, which is picked from a six-column month grid
 * inside a ViewFlipper. A date range is derived from viewYear and the chosen month, and
 * loadComplaints posts it with an offset equal to the rows already held, so each reply adds a page
 * to complaints. Swiping shifts the shown half year, rebuilds the grid, selects its first month
 * and restarts paging from an empty list. Pull to refresh also restarts, while load more fetches
 * the next page unless isLastPage is set.
 */
package com.alravia.yunlong.activitys;

import android.annotation.SuppressLint;
import android.graphics.Color;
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
import android.widget.ViewFlipper;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.adapter.DayPickerAdapter;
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

/**
 * 投诉统计：按月份查看各商家的投诉数量。月份在六格的网格里选，左右滑动切换半年。
 */
@SuppressLint("SimpleDateFormat")
public class ComplaintsStatisticsActivity extends BaseActivity implements
		GestureDetector.OnGestureListener, View.OnClickListener, PullToRefreshListener {

	private ViewFlipper flipper = null;
	private GridView monthGrid = null;
	private ListView listView;

	// today's year and month (month 1..12)
	private int year = 0;
	private int month = 0;

	/**
	 * The half year shown; viewYear is the year of the labels in monthLabels.
	 */
	int viewYear;
	/**
	 * Month 1..12 that the month adapter is built around; shiftMonth moves it by six at a time.
	 */
	private int viewMonth;

	DayPickerAdapter monthAdapter;
	GestureDetector gestureDetector = null;
	int selectedPosition = 0;
	/**
	 * Labels of the current grid's cells, read from the adapter; onFling parses the first one as a
	 * month number.
	 */
	String[] monthLabels = new String[12];

	HandyTextView titleText;// 年月
	String startDate;
	String endDate;

	/**
	 * Shown when a query returns no rows.
	 */
	LinearLayout listContainer;
	PullToRefreshLayout refreshLayout;
	ArrayList<ReportComplaint> complaints = new ArrayList<ReportComplaint>();
	ComplaintsAdapter complaintAdapter;
	/**
	 * Set by ComplaintsCallback once every row of the period is loaded.
	 */
	boolean isLastPage = false;

	public ComplaintsStatisticsActivity() {
		// The date is formatted as yyyy-M-d and split on '-', so index 0 is the year and index 1
		// the month as 1..12 with no leading zero.
		String today = new SimpleDateFormat("yyyy-M-d").format(new Date());
		year = Integer.parseInt(today.split("-")[0]);
		month = Integer.parseInt(today.split("-")[1]);
		viewYear = year;
		viewMonth = month;
	}

	private void createGrid() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		monthGrid = new GridView(this);
		monthGrid.setNumColumns(6);
		monthGrid.setGravity(Gravity.CENTER_VERTICAL);
		monthGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		monthGrid.setVerticalSpacing(1);
		monthGrid.setHorizontalSpacing(1);

		monthGrid.setOnTouchListener(new ComplaintsTouchListener(this));
		monthGrid.setOnItemClickListener(new ComplaintsItemClickListener(this));

		monthGrid.setLayoutParams(params);
	}

	private void initTitleBar() {
		titleView = (HandyTextView) findViewById(R.id.header_back);
		contentView = (HandyTextView) findViewById(R.id.header_content);
		contentView.setText(R.string.complaints_statistics);
		titleView.setOnClickListener(this);
	}

	/**
	 * 加载投诉统计. The offset is the number of rows held, so clearing complaints restarts at the
	 * first page.
	 */
	final void loadComplaints() {
		createProgressDialog(null);
		String url = RemoteServiceClient.SERVICE_IP_DEALER
				+ "/report/complaint?app=1&returnPager=1" + "&userId=" + app.customer.userId
				+ "&token=" + app.customer.token;
		RequestParams params = new RequestParams(url);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);
		ReportComplaint report = new ReportComplaint();
		// The offset is the count of rows already held: with 20 rows loaded, the next request
		// skips those 20. Clearing complaints first makes it start again at 0.
		report.setOffset(complaints.size());
		report.setRows(AppConstants.PAGE_SIZE);
		report.setCreateStartTime(startDate);
		report.setCreateEndTime(endDate);
		params.setBodyContent(gson.toJson(report));
		x.http().post(params, new ComplaintsCallback(this));
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Cleared before the request so the offset drops to 0 and the reply replaces the rows
		// rather than extending them.
		complaints.clear();
		complaintAdapter.notifyDataSetChanged();
		loadComplaints();
		// The pull indicator is closed at once, without waiting for the reply.
		pullToRefreshLayout.finishRefresh(0);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		if (!isLastPage) {
			loadComplaints();
		}
		// Runs on both paths, so the indicator also closes when no pages are left.
		pullToRefreshLayout.finishLoadMore(0);
	}

	/**
	 * Moves the shown half year back (true) or forward, keeping viewMonth within 1..12.
	 */
	public void shiftMonth(Boolean backward) {
		// Stepping back from month 8 gives 2 in the same year, and from month 3 gives 9 of the
		// previous year. Stepping forward from 8 gives 2 of the next year, and from 3 gives 9.
		if (backward) {
			if (viewMonth > 6) {
				viewMonth -= 6;
			} else {
				viewMonth += 6;
				viewYear--;
			}
		} else {
			if (viewMonth > 6) {
				viewMonth -= 6;
				viewYear++;
			} else {
				viewMonth += 6;
			}
		}
	}

	/**
	 * Sets the query range to the first to last day of the given month of viewYear.
	 */
	private void setMonthRange(int queryMonth) {
		Calendar c = Calendar.getInstance();
		// Calendar.set only stores fields, so the day of 0 is replaced by the next line before
		// anything is computed. For example, month 3 gives the 1st of March as startDate.
		c.set(viewYear, queryMonth - 1, 0, 0, 0, 0);
		c.set(Calendar.DAY_OF_MONTH, 1);
		startDate = DateUtils.DATE_FORMAT.format(c.getTime());
		endDate = DateUtils.DATE_FORMAT.format(DateUtils.getMonthEnd(queryMonth, viewYear));
	}

	@Override
	protected void setupViews() {
		titleText = (HandyTextView) findViewById(R.id.complaints_month_title);
		flipper = (ViewFlipper) findViewById(R.id.complaints_month_flipper);
		listContainer = (LinearLayout) findViewById(R.id.complaints_empty_panel);
		// ComplaintsCallback shows it when a query returns no rows.
		listContainer.setVisibility(View.GONE);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.complaints_refresh_view);
		refreshLayout.setOnRefreshListener(this);
		listView = (ListView) findViewById(R.id.complaints_list);
		complaintAdapter = new ComplaintsAdapter(this);
		listView.setAdapter(complaintAdapter);
	}

	@Override
	protected void initData() {
		titleText.setText(year + "年" + month + "月");
		setMonthRange(month);

		gestureDetector = new GestureDetector(this);
		monthAdapter = new DayPickerAdapter(this, getResources(), viewYear, viewMonth, selectedPosition);
		createGrid();
		monthLabels = monthAdapter.getDayLabels();
		monthGrid.setAdapter(monthAdapter);
		// Once the adapter is attached, the selection index comes from the adapter, replacing the
		// 0 passed to its constructor.
		selectedPosition = monthAdapter.computeSelectedIndex();
		monthGrid.setSelection(selectedPosition);
		// The first grid goes in at index 0. onFling later adds each new grid at index 1 and
		// removes index 0, so the flipper keeps one grid.
		flipper.addView(monthGrid, 0);

		loadComplaints();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			finishActivity();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_complaints_statistics);
		initTitleBar();
		setupViews();
		initData();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * A swipe of more than 80 px shows the next (right to left) or previous half year, selects
	 * its first month and reloads from the first page.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A positive difference means the finger moved right to left. Swipes of 80 px or less
		// either way leave the view unchanged and return false.
		boolean forward = e1.getX() - e2.getX() > 80;
		boolean backward = e1.getX() - e2.getX() < -80;
		if (!forward && !backward) {
			return false;
		}
		createGrid();
		shiftMonth(backward);
		monthAdapter = new DayPickerAdapter(this, getResources(), viewYear, viewMonth, 0);
		monthLabels = monthAdapter.getDayLabels();
		monthGrid.setAdapter(monthAdapter);

		titleText.setText(viewYear + "年" + monthLabels[0] + "月");
		// The first label is parsed as the month to query, so labels must be plain numbers or
		// valueOf throws NumberFormatException.
		setMonthRange(Integer.valueOf(monthLabels[0]));

		selectedPosition = 0;
		flipper.addView(monthGrid, 1);
		monthAdapter.setSelectedIndex(0);
		if (forward) {
			flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
			flipper.showNext();
		} else {
			flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
			flipper.showPrevious();
		}
		// After showNext or showPrevious, the new grid at index 1 is displayed, because
		// ViewFlipper wraps around with two children. Removing index 0 therefore drops the old
		// grid.
		flipper.removeViewAt(0);

		complaints.clear();
		complaintAdapter.notifyDataSetChanged();
		loadComplaints();
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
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
