/*
 * Shows a user's recharge records for one month beneath a swipeable month grid. The constructor
 * fixes today's year and month, onCreate builds the first grid inside a ViewFlipper and loads page
 * one, and each horizontal fling moves the grid half a year, rebuilds it, recomputes startTime and
 * endTime from the grid's first label, and reloads. Pull to refresh, load more and flings all go
 * through loadRecharge, whose offset is the number of records already held, so records must be
 * cleared before any reload that should start over.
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
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.adapter.DayPickerAdapter;
import com.alravia.yunlong.base.models.ReportRecharge;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.support.AppConstants;
import com.alravia.yunlong.support.DateUtils;
import com.alravia.yunlong.view.HandyTextView;
import com.alravia.yunlong.view.PullToRefreshLayout;
import com.alravia.yunlong.view.PullToRefreshListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.xutils.http.RequestParams;

/**
 * 充值查询类，在此处需要实现滑动控件，ViewFlipper
 * 
 */
@SuppressLint("SimpleDateFormat")
public class RechargeStatisticsActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnClickListener, PullToRefreshListener {

  DayPickerAdapter          calendarAdapter;
  private ListView          listView;
  RechargeStatisticsAdapter listAdapter;

  /**
   * Bounds of the month being queried, formatted with DateUtils.DATE_FORMAT and sent with every
   * loadRecharge call.
   */
  String startTime;
  String endTime;

  LinearLayout              container;
  PullToRefreshLayout       refreshLayout;
  TextView                  monthTitle;

  // 以下 关于ViewFlipper的控件
  private ViewFlipper flipper        = null;
  /**
   * Today's year and month (month counted from 1), set once in the constructor; flings change
   * displayYear and displayMonth instead.
   */
  private int         year           = 0;
  private int         month          = 0;
  private String      today          = "";
  private GridView    grid           = null;

  // 手势监听类
  GestureDetector     gestureDetector    = null;
  /**
   * Grid index highlighted at start-up, computed by the adapter in onCreate.
   */
  int                 selectedPosition = 0;
  String[]  monthLabels = new String [12];

  // Recharge records
  ArrayList<ReportRecharge>           records   = new ArrayList<ReportRecharge>();

  // Paging parameters
  private boolean           reserved = false;
  /**
   * Checked by onLoadMore, which sends no request while it is true.
   */
  boolean                   noMoreData = false;

  /**
   * Builds a fresh six-column GridView and stores it in grid; each fling calls this first because
   * the previous grid is removed from the flipper after the swap. The transparent selector hides
   * the default press highlight, and both listeners receive this activity.
   */
  private void createGrid() {// 利用GridView显示日期
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    grid = new GridView(this);
    grid.setNumColumns(6);
    grid.setGravity(Gravity.CENTER_VERTICAL);
    grid.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 去除GridView边框
    grid.setVerticalSpacing(1);
    grid.setHorizontalSpacing(1);

    grid.setOnTouchListener(new RechargeStatisticsTouchListener(this));
    grid.setOnItemClickListener(new RechargeMonthClickListener(this));

    grid.setLayoutParams(params);
  }

  /**
   * Only the left title view gets a click listener, which closes the screen through onClick;
   * subtitleView is looked up but given no text or listener here.
   */
  private void initTitleBar() {
    // init buttons for title
    titleView = (HandyTextView) findViewById(R.id.handyTextView1);// 返回
    contentView = (HandyTextView) findViewById(R.id.handyTextViewContent);// 标题
    subtitleView = (HandyTextView) findViewById(R.id.handyTextViewSubTitle);// 右侧按钮
    contentView.setText(R.string.title_rechage_statistics);
    titleView.setOnClickListener(this);
  }

  // /////////////////////////////////////////////////////////
  // DATA LOADING METHODS
  // /////////////////////////////////////////////////////////
  /**
   * 充值查询
   */
  final void loadRecharge() {
    // Display progress bar while loading a new page
    createProgressDialog(null);

    // Start a new asynchronous HTTP request
    StringBuilder requestUrl = new StringBuilder(RemoteServiceClient.SERVICE_IP_DEALER);
    // The user id and token travel in the query string, while paging and the date range go in the
    // JSON body.
    requestUrl.append("/report/recharge?app=1&returnPager=1");// 用户充值查询
    requestUrl.append("&userId=").append(app.customer.userId);
    requestUrl.append("&token=").append(app.customer.token);
    // 请求充值记录
    RequestParams params = new RequestParams(requestUrl.toString());
    params.addHeader("Content-Type", "application/json");
    params.addHeader("ACCEPT", "application/json");
    params.setAsJsonContent(true);
    ReportRecharge report = new ReportRecharge();
    // Offset is the number of records already loaded, so after clear() this asks for the first
    // page and otherwise for the next one; e.g. with 20 records held the request starts at row 20.
    report.setOffset(records.size());
    report.setRows(AppConstants.PAGE_SIZE);
    report.setCreateStartTime(startTime);
    report.setCreateEndTime(endTime);
    params.setBodyContent(gson.toJson(report));
    org.xutils.x.http().post(params, new RechargeStatisticsCallback(this));
  }

  // /////////////////////////////////////////////////////////
  // UI METHODS
  // /////////////////////////////////////////////////////////

  /**
   * Receive onRefresh event from PullToRefreshLayout and reload recharge records from the first page
   */
  @Override
  public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
    // refreshing
    records.clear();
    // Clearing first makes loadRecharge send offset 0; the refresh indicator is closed right away
    // rather than when the response arrives.
    listAdapter.notifyDataSetChanged();
    loadRecharge();
    pullToRefreshLayout.finishRefresh(0);
  }

  /**
   * Receive onLoadMore event from PullToRefreshLayout and load recharge records with next page number
   */
  @Override
  public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    // Once noMoreData is set, a pull only closes the load-more indicator without a request.
    if (!noMoreData) {
      loadRecharge();
    }
    pullToRefreshLayout.finishLoadMore(0);
  }

  /**
   * Year and month the grid currently shows; they start at today's values and change by six months
   * per fling through shiftMonth.
   */
  int displayYear;
  private int displayMonth;

  /**
   * The "M" pattern prints the month without padding, so for the third month split("-")[1] is "3"
   * and month becomes the 1-based value 3.
   */
  public RechargeStatisticsActivity() {
    Date date = new Date();
    DateFormat format = new SimpleDateFormat("yyyy-M-d");
    today = format.format(date);
    year = Integer.parseInt(today.split("-")[0]);
    month = Integer.parseInt(today.split("-")[1]);
    displayYear = year;
    displayMonth = month;
  }

  /**
   * Moves displayMonth by six months, keeping it within 1..12 and carrying into displayYear: left
   * goes back, so month 3 becomes 9 of the previous year and month 9 becomes 3; right goes
   * forward, so month 9 becomes 3 of the next year and month 4 becomes 10.
   */
  public void shiftMonth(Boolean left) {
    if (left) {
      if (displayMonth > 6) {
        displayMonth -= 6;
      } else {
        displayMonth += 6;
        displayYear -= 1;
      }
    } else {
      if (displayMonth > 6) {
        displayMonth -= 6;
        displayYear += 1;
      } else {
        displayMonth += 6;
      }
    }

  }

  /**
   * Reset UI at app restart
   */
  protected void setupViews() {
    // UI references
    container = (LinearLayout) findViewById(R.id.linearLayout1);// top Bar
    refreshLayout = (PullToRefreshLayout) findViewById(R.id.recharge_refresh_view);
    // Additional listeners
    refreshLayout.setOnRefreshListener(this);

    listView = (ListView) findViewById(R.id.listRecharges);
    listAdapter = new RechargeStatisticsAdapter(this);
    listView.setAdapter(listAdapter);
  }

  /**
   * Load first page of recharge records
   */
  protected void loadFirstPage() {
    loadRecharge();
  }

  // /////////////////////////////////////////////////////////
  // NAVIGATION METHODS
  // /////////////////////////////////////////////////////////

  @Override
  public void onClick(View paramView) {
    switch (paramView.getId()) {
      case R.id.handyTextView1:// 返回首页
        finishActivity();
        break;
    }
  }

  // /////////////////////////////////////////////////////////
  // APP EVENT CALLBACK METHODS
  // /////////////////////////////////////////////////////////
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Remove title bar
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Load UI
    setContentView(R.layout.recharge_statistics_layout);

    // Get top bar UI reference and set listeners
    monthTitle = (TextView) findViewById(R.id.monthDate);// 月
    // Uses today's year and month, not the display fields; the fling handlers later write this
    // title from displayYear and the grid's first label.
    monthTitle.setText("" + year + "年" + month + "月");
    // Initialize date
    Calendar calendar = Calendar.getInstance();
    // Day 0 is never applied: Calendar only stores fields until getTime, and the next set replaces
    // DATE with 1, so startTime is the first day of the month at 00:00:00.
    calendar.set(year, month - 1, 0, 0, 0, 0);
    calendar.set(Calendar.DATE, 1); // set start day of the month
    startTime = DateUtils.DATE_FORMAT.format(calendar.getTime());
    endTime = DateUtils.DATE_FORMAT.format(DateUtils.getMonthEnd(month, year));
    gestureDetector = new GestureDetector(this);
    // Get reference to the ViewFlipper
    flipper = (ViewFlipper) findViewById(R.id.flipper);
    // Built with selectedPosition still 0; the real index is read back from computeSelectedIndex
    // below and applied with setSelection.
    calendarAdapter = new DayPickerAdapter(this, getResources(), displayYear, displayMonth, selectedPosition);
    createGrid();
    // The adapter's labels replace the 12-slot array; the fling handlers read monthLabels[0] as a
    // month number.
    monthLabels = calendarAdapter.getDayLabels();
    grid.setAdapter(calendarAdapter);
    selectedPosition = calendarAdapter.computeSelectedIndex();
    grid.setSelection(selectedPosition);
    // Add grid to view flipper
    flipper.addView(grid, 0);

    // Init title
    initTitleBar();

    // Set UI
    setupViews();

    // Start loading the first page
    loadFirstPage();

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
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    // A left swipe of more than 80 pixels (start x minus end x above 80) moves forward six months,
    // a right swipe beyond 80 moves back, and anything shorter returns false.
    if ((e1.getX() - e2.getX()) > 80) {
      createGrid();
      shiftMonth(false);
      calendarAdapter = new DayPickerAdapter(this, getResources(), displayYear, displayMonth, 0);
      monthLabels = calendarAdapter.getDayLabels();
      grid.setAdapter(calendarAdapter);
      // 切换到下一月
      monthTitle.setText(displayYear +"年"+ monthLabels[0] + "月");
      // The query month comes from the grid's first label, not from displayMonth, so the loaded
      // records cover only that one month.
      Integer showMonth = Integer.valueOf(monthLabels[0]);
      Calendar month = Calendar.getInstance();
      month.set(displayYear, showMonth - 1, 0, 0, 0, 0);
      month.set(Calendar.DATE, 1); // set start day of the month
      startTime = DateUtils.DATE_FORMAT.format(month.getTime());
      endTime = DateUtils.DATE_FORMAT.format(DateUtils.getMonthEnd(showMonth, displayYear));

      // Add grid to view flipper
      flipper.addView(grid, 1);
      calendarAdapter.setSelectedIndex(0);
      flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
      flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
      // The new grid was added at index 1; after showing it the old grid at index 0 is removed, so
      // the flipper holds one grid after each swipe.
      flipper.showNext();
      flipper.removeViewAt(0);
      records.clear();
      listAdapter.notifyDataSetChanged();
      loadRecharge();
      return true;
    } else if ((e1.getX() - e2.getX()) < -80) {
      createGrid();
      shiftMonth(true);
      calendarAdapter = new DayPickerAdapter(this, getResources(), displayYear, displayMonth, 0);
      monthLabels = calendarAdapter.getDayLabels();
      grid.setAdapter(calendarAdapter);
      // 切换到上月
      monthTitle.setText(displayYear +"年"+ monthLabels[0] + "月");
      
      Integer showMonth = Integer.valueOf(monthLabels[0]);
      Calendar month = Calendar.getInstance();
      month.set(displayYear, showMonth - 1, 0, 0, 0, 0);
      month.set(Calendar.DATE, 1); // set start day of the month
      startTime = DateUtils.DATE_FORMAT.format(month.getTime());
      endTime = DateUtils.DATE_FORMAT.format(DateUtils.getMonthEnd(showMonth, displayYear));

      flipper.addView(grid, 1);
      calendarAdapter.setSelectedIndex(0);
      flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
      flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
      // Same swap as the forward case, using showPrevious and the right-side animations.
      flipper.showPrevious();
      flipper.removeViewAt(0);
      records.clear();
      listAdapter.notifyDataSetChanged();
      loadRecharge();
      return true;
    }
    return false;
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
