/*
 * Shows one month's sales ranking under a swipeable month grid, loading the rows page by page from
 * the dealer service. The constructor takes today's year and month. onCreate turns them into
 * startDate and endDate, puts the grid in the ViewFlipper and sends the first request. A
 * horizontal fling moves the grid six months, recomputes the range from the grid's first label,
 * clears reports and requests again. loadSales uses reports.size() as its offset, so every path
 * that wants a fresh first page clears the list first, while pull-up and end-of-list scrolling ask
 * for the next page unless noMoreData is true.
 */
package com.alravia.yunlong.activitys;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.adapter.DayPickerAdapter;
import com.alravia.yunlong.base.models.ReportSale;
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

/**
 * 销售排行榜
 *
 */
public class SalesRankingActivity extends BaseActivity implements
		GestureDetector.OnGestureListener, View.OnClickListener, AbsListView.OnScrollListener,
		PullToRefreshListener {

	private ViewFlipper viewFlipper = null;
	/**
	 * Today's year and 1-based month, fixed at construction; onCreate's label and first date range
	 * use them, while swipes change only shownYear and shownMonth.
	 */
	int displayYear = 0;
	private int displayMonth = 0;
	int shownYear;
	private int shownMonth;
	private String todayText = "";
	private GridView gridView = null;
	GestureDetector gestureDetector = null;
	int selectedPosition = 0;
	/**
	 * Labels from the current DayPickerAdapter; entry 0 is parsed as the month number whenever a
	 * swipe recomputes the label and date range.
	 */
	String[] monthValues = new String[12];
	DayPickerAdapter monthAdapter;
	SalesRankingAdapter rankingAdapter;
	
	TextView monthLabel;
	LinearLayout emptyLayout;
	private ListView salesList;
	ArrayList<ReportSale> reports = new ArrayList<ReportSale>();
	/**
	 * Set by the list's onScroll when the last row is visible and consumed by
	 * onScrollStateChanged, so one request follows each stop at the end.
	 */
	private boolean scrolledToEnd = false;
	boolean noMoreData = false;
	PullToRefreshLayout refreshLayout;
	String startDate,endDate;
	
	public SalesRankingActivity() {
		Date dateTime = new Date();
		// The pattern has no zero padding, so splitting on "-" yields year, 1-based month and day
		// as plain digits that parseInt accepts.
		SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-M-d");
		todayText = dateTimeFormat.format(dateTime);
		displayYear = Integer.parseInt(todayText.split("-")[0]);
		displayMonth = Integer.parseInt(todayText.split("-")[1]);
		shownYear = displayYear;
		shownMonth = displayMonth;
	}

	/**
	 * A fresh GridView is built on each call because onFling needs a second view to add to the
	 * flipper beside the one still shown; its touch and item-click listeners are rebuilt with it.
	 */
	private void initGrid() {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		gridView = new GridView(this);
		gridView.setNumColumns(6);
		gridView.setGravity(Gravity.CENTER_VERTICAL);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setVerticalSpacing(1);
		gridView.setHorizontalSpacing(1);
		gridView.setOnTouchListener(new SalesRankingTouchListener(this));
		gridView.setOnItemClickListener(new SalesRankingMonthClickListener(this));
		gridView.setLayoutParams(layoutParams);
	}

	private void initTitleBar() {
		titleView = (HandyTextView) findViewById(R.id.title);
		contentView = (HandyTextView) findViewById(R.id.shop_title);
		subtitleView = (HandyTextView) findViewById(R.id.submit_button);
		contentView.setText(R.string.title_activity_sales_ranking);
		titleView.setOnClickListener(this);
	}
	
	/**
	 * Requests one page: the offset is reports.size(), so with 20 rows held the next call starts
	 * at offset 20 and asks for PAGE_SIZE rows, and an empty list asks for the first page. The
	 * user id and token go in the query string, the filter and paging fields in a JSON ReportSale
	 * body, and SalesRankingCallback receives the response.
	 */
	final void loadSales() {
		createProgressDialog(null);
		String url = RemoteServiceClient.SERVICE_IP_DEALER
				+ "/report/sale?app=1&returnPager=1&userId=" + app.customer.userId
				+ "&token=" + app.customer.token;
		RequestParams params = new RequestParams(url);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);
		ReportSale search = new ReportSale();
		search.setOffset(reports.size());
		search.setRows(AppConstants.PAGE_SIZE);
		search.setCreateStartTime(startDate);
		search.setCreateEndTime(endDate);
		params.setBodyContent(gson.toJson(search));

		org.xutils.x.http().post(params, new SalesRankingCallback(this));
	}
	
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Clearing first makes the offset in loadSales 0. finishRefresh is called right away, not
		// when the response arrives.
		reports.clear();
		rankingAdapter.notifyDataSetChanged();
		loadSales();
		pullToRefreshLayout.finishRefresh(0);

	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		if (!noMoreData) {
			loadSales();
		}
		// finishLoadMore runs at once whether or not a request was sent, so the indicator never
		// waits for the response.
		pullToRefreshLayout.finishLoadMore(0);
	}

	/**
	 * Moves the grid six months. With isNext true it goes back: month 3 becomes 9 of the previous
	 * year, month 9 becomes 3 of the same year. With isNext false it goes forward: 9 becomes 3 of
	 * the next year, 3 becomes 9 of the same year.
	 */
	public void shiftMonth(Boolean isNext) {
		if (isNext) {
			if (shownMonth > 6) {
				shownMonth = shownMonth - 6;
			} else {
				shownMonth = shownMonth + 6;
				shownYear = shownYear - 1;
			}
		} else {
			if (shownMonth > 6) {
				shownMonth = shownMonth - 6;
				shownYear = shownYear + 1;
			} else {
				shownMonth = shownMonth + 6;
			}
		}
	}

	protected void setupViews() {
		salesList = (ListView) findViewById(R.id.sales_list);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(this);
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		rankingAdapter = new SalesRankingAdapter(this);
		salesList.setAdapter(rankingAdapter);
		salesList.setOnScrollListener(this);
	}

	protected void loadData() {
		loadSales();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title:
			this.finishActivity();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.save_sales_layout);
		monthLabel = (TextView) findViewById(R.id.select_month_label);
		monthLabel.setText(new StringBuilder().append(displayYear).append("年")
				.append(displayMonth).append("月").toString());
		// find first and last day in month
		Calendar cStartDate = Calendar.getInstance();
		cStartDate.clear();
		// The day value 0 is overwritten by the next set call before the calendar recomputes, so
		// the start is day 1, 00:00:00, of displayMonth.
		cStartDate.set(displayYear, displayMonth - 1, 0, 0, 0, 0);
		cStartDate.set(Calendar.DATE, 1);
		startDate = DateUtils.DATE_TIME_FORMAT.format(cStartDate.getTime());
		Calendar cEndDate = Calendar.getInstance();
		cEndDate.clear();
		// Starting at day 1 23:59:59 lets getActualMaximum read this month's length; for February
		// in a non-leap year it returns 28, giving day 28 at 23:59:59.
		cEndDate.set(displayYear, displayMonth - 1, 1, 23, 59, 59);
		cEndDate.set(Calendar.DATE, cEndDate.getActualMaximum(Calendar.DATE));
		endDate = DateUtils.DATE_TIME_FORMAT.format(cEndDate.getTime());

		gestureDetector = new GestureDetector(this);
		viewFlipper = (ViewFlipper) findViewById(R.id.selectmonth_ViewFlipper);
		monthAdapter = new DayPickerAdapter(this, this.getResources(), shownYear,
				shownMonth, selectedPosition);
		initGrid();
		monthValues = monthAdapter.getDayLabels();
		gridView.setAdapter(monthAdapter);
		selectedPosition = monthAdapter.computeSelectedIndex();
		gridView.setSelection(selectedPosition);
		viewFlipper.addView(gridView, 0);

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

	/**
	 * The horizontal distance picks the direction: start x minus end x above 80 is a leftward
	 * fling, below -80 a rightward one, and anything between returns false with no change. A fling
	 * from x=300 to x=150 gives 150, so the grid moves forward six months.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean result = false;
		if ((e1.getX() - e2.getX()) > 80) {
			// 左飘
			result = true;
			initGrid();
			this.shiftMonth(false);
			monthAdapter = new DayPickerAdapter(this, this.getResources(),
					shownYear, shownMonth, 0);
			monthValues = monthAdapter.getDayLabels();
			gridView.setAdapter(monthAdapter);
			monthLabel.setText(new StringBuilder().append(shownYear).append("年")
					.append(monthValues[0]).append("月").toString());
			
			// monthValues[0] must be a numeric label or this throws NumberFormatException; the
			// label and range take their month from it, not from shownMonth.
			Integer startMonth = Integer.valueOf(monthValues[0]);
			Calendar cStartDate = Calendar.getInstance();
			cStartDate.set(shownYear, startMonth - 1, 0, 0, 0, 0);
			cStartDate.set(Calendar.DATE, 1);
			startDate = DateUtils.DATE_TIME_FORMAT.format(cStartDate.getTime());
			endDate = DateUtils.DATE_TIME_FORMAT.format(DateUtils.getMonthEnd(startMonth, shownYear));
			
			// The new grid goes to index 1 beside the old one at index 0; showNext animates to it
			// and removeViewAt(0) drops the old one, leaving one child.
			viewFlipper.addView(gridView, 1);
			monthAdapter.setSelectedIndex(0);
			viewFlipper.setInAnimation(AnimationUtils
					.loadAnimation(this, R.anim.push_left_in));
			viewFlipper.setOutAnimation(AnimationUtils
					.loadAnimation(this, R.anim.push_left_out));
			viewFlipper.showNext();
			viewFlipper.removeViewAt(0);
			
			// Clearing makes the next loadSales start at offset 0 for the new range instead of
			// appending to the old month's rows.
			reports.clear();
			rankingAdapter.notifyDataSetChanged();
			loadSales();
		} else if ((e1.getX() - e2.getX()) < -80) {
			// 右飘
			result = true;
			initGrid();
			this.shiftMonth(true);
			monthAdapter = new DayPickerAdapter(this, this.getResources(),
					shownYear, shownMonth, 0);
			monthValues = monthAdapter.getDayLabels();
			gridView.setAdapter(monthAdapter);
			monthLabel.setText(new StringBuilder().append(shownYear).append("年")
					.append(monthValues[0]).append("月").toString());

			Integer startMonth = Integer.valueOf(monthValues[0]);
			Calendar cStartDate = Calendar.getInstance();
			cStartDate.set(shownYear, startMonth - 1, 0, 0, 0, 0);
			cStartDate.set(Calendar.DATE, 1);
			startDate = DateUtils.DATE_TIME_FORMAT.format(cStartDate.getTime());
			endDate = DateUtils.DATE_TIME_FORMAT.format(DateUtils.getMonthEnd(startMonth, shownYear));

			// With two children and index 0 showing, showPrevious wraps to index 1, the new grid,
			// so the same add-then-remove sequence works for this direction.
			viewFlipper.addView(gridView, 1);
			monthAdapter.setSelectedIndex(0);
			viewFlipper.setInAnimation(AnimationUtils
					.loadAnimation(this, R.anim.push_right_in));
			viewFlipper.setOutAnimation(AnimationUtils
					.loadAnimation(this, R.anim.push_right_out));
			viewFlipper.showPrevious();
			viewFlipper.removeViewAt(0);
			
			reports.clear();
			rankingAdapter.notifyDataSetChanged();
			loadSales();
		}
		return result;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The totalItemCount check keeps an empty list, where 0 + 0 equals 0, from counting as
		// scrolled to the end.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > 0) {
			scrolledToEnd = true;
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The flag is reset in both branches, so each stop at the end yields one request or one
		// toast.
		if (scrolledToEnd && scrollState == SCROLL_STATE_IDLE) {
			if (!noMoreData) {
				loadSales();
				scrolledToEnd = false;
			} else {
				showSessionAwareToast("数据加载完毕");
				scrolledToEnd = false;
			}
		}
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
