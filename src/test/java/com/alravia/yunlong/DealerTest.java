/*
 * Robolectric tests that drive the dealer report screens, complaint screens, image viewers,
 * notification paging, the test screen and the car-query buttons against an in-memory backend.
 * Each test logs in through the base class, seeds or edits `backend.store`, starts a screen and
 * then waits with `idleUntil` for the adapter counts, visibility flags or toasts that the
 * background loads settle into. Month and day pickers are driven by clicking cells of the grid
 * that sits inside each flipper. Report rows are dated at the current instant, so only the current
 * month's cell has data and every other cell shows the empty state.
 */
package com.alravia.yunlong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alravia.yunlong.activitys.*;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Dealer reports, dealer complaint screens, full-screen image, notification paging, test screen, gated rows. */
public class DealerTest extends AppTestBase {
    private static final String SHOP = "福田安装店";

    /**
     * Runs before every test so that backend rows and toasts left by an earlier test cannot
     * satisfy a later wait or assertion.
     */
    @Before
    public void fresh() {
        backend.reset();
        ShadowToast.reset();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Builds a fresh row view by passing a null convertView, then reads one TextView from it, so
     * the text comes straight from the adapter's data and not from any row already on screen.
     */
    private static String row(ListView lv, int pos, int id) {
        return ((TextView) lv.getAdapter().getView(pos, null, lv).findViewById(id)).getText().toString();
    }

    /**
     * The pickable grid is the flipper's first child; a cast error here means the layout put
     * something other than an AdapterView in that slot.
     */
    private static AdapterView<?> grid(Activity a, int flipper) {
        return (AdapterView<?>) ((ViewGroup) a.findViewById(flipper)).getChildAt(0);
    }

    private static boolean visible(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Report rows of this month only, dated now, so the figures do not hang on today's date. */
    private void reportRow(String kind, String... kv) {
        // Removes every seeded row of this kind first, so the screen's totals come only from the
        // single row added here.
        backend.store.reportRows.removeIf(r -> kind.equals(r.get("kind").getAsString()));
        JsonObject r = new JsonObject();
        r.addProperty("kind", kind);
        r.addProperty("merchantId", 3L);
        r.addProperty("date", System.currentTimeMillis());
        // Reads the arguments as key/value pairs and stores each value as a long; an odd count
        // throws an index error and a non-number throws NumberFormatException.
        for (int k = 0; k < kv.length; k += 2) r.addProperty(kv[k], Long.parseLong(kv[k + 1]));
        backend.store.reportRows.add(r);
    }

    /**
     * Position of the current month in a six-cell half-year grid: March gives (3-1)%6 = 2 and
     * August gives 7%6 = 1. Callers use (cell+3)%6 for a different month of the same half-year,
     * which can never match and so never has seeded rows.
     */
    private static int thisMonthCell() {
        return (java.time.LocalDate.now().getMonthValue() - 1) % 6;
    }

    @Test
    public void activationReportShowsMonthAndReloadsOnPick() {
        login(DEALER, PASSWORD);
        reportRow("activate", "activationQty", "7");
        Activity a = start(ActivateStatisticsActivity.class);
        ListView lv = a.findViewById(R.id.content_view);
        // The seeded row is dated now, so it shows under the month selected on start.
        idleUntil(() -> lv.getAdapter().getCount() == 1);
        assertEquals(SHOP, row(lv, 0, R.id.channel_record));
        assertEquals("7", row(lv, 0, R.id.merchantName_statistics_record));
        grid(a, R.id.mainViewFlipper).performItemClick(null, (thisMonthCell() + 3) % 6, 0);
        // Picking a month with no rows keeps the list layout visible but hides the refresh view.
        idleUntil(() -> visible(a, R.id.listLayout) && !visible(a, R.id.refresh_view)); // empty month: the empty panel
        assertEquals(0, lv.getAdapter().getCount());
        grid(a, R.id.mainViewFlipper).performItemClick(null, thisMonthCell(), 0);
        // Picking the current month again has to reload the row and bring the refresh view back.
        idleUntil(() -> lv.getAdapter().getCount() == 1 && visible(a, R.id.refresh_view));
    }

    @Test
    public void activationListStaysWhenALaterPageComesBackEmpty() {
        login(DEALER, PASSWORD);
        backend.store.reportRows.removeIf(r -> "activate".equals(r.get("kind").getAsString()));
        // Ids 200 to 210 inclusive give eleven child stores, one more than the ten rows the first
        // page is expected to hold.
        for (long id = 200; id <= 210; id++) { // eleven stores under the dealer's, each with activations this month
            JsonObject m = backend.store.merchant(3L).deepCopy();
            m.addProperty("id", id);
            m.addProperty("parentId", 3);
            backend.store.merchants.add(m);
            JsonObject r = new JsonObject();
            r.addProperty("kind", "activate");
            r.addProperty("merchantId", id);
            r.addProperty("date", System.currentTimeMillis());
            r.addProperty("activationQty", 1);
            backend.store.reportRows.add(r);
        }
        ActivateStatisticsActivity a = start(ActivateStatisticsActivity.class);
        ListView lv = a.findViewById(R.id.content_view);
        idleUntil(() -> lv.getAdapter().getCount() == 10);
        // Dropping store 210's row leaves exactly ten rows, so the request for the second page
        // comes back empty.
        backend.store.reportRows.removeIf(r -> r.get("merchantId").getAsLong() == 210); // one fewer before the next page
        lv.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog reference is kept so that a new dialog instance after the pull proves a
        // second request was sent.
        android.app.ProgressDialog firstPage = a.progressDialog;
        pullUp(a.findViewById(R.id.refresh_view));
        assertTrue(a.progressDialog != firstPage); // the next page was asked for
        idleUntil(() -> shadowOf(a.progressDialog).hasBeenDismissed());
        assertTrue(visible(a, R.id.refresh_view));
        // An empty later page must not clear the rows already shown or hide the refresh view.
        assertEquals(10, lv.getAdapter().getCount());
    }

    @Test
    public void complaintsReportCountsOpenComplaintsAndReloadsOnPick() {
        login(CUSTOMER, PASSWORD);
        // A customer files one complaint against merchant 3, giving the dealer's report one open
        // complaint to count.
        Activity add = start(AddFeedbackActivity.class, new Intent().putExtra("merchantId", 3L));
        type(add, R.id.add_feedback_content, "定位不准");
        click(add, R.id.add_feedback_btn);
        idleUntil(() -> backend.store.feedbacks.size() == 1);
        login(DEALER, PASSWORD);
        Activity a = start(ComplaintsStatisticsActivity.class);
        ListView lv = a.findViewById(R.id.complaints_list);
        idleUntil(() -> lv.getAdapter().getCount() == 1);
        assertEquals(SHOP, row(lv, 0, R.id.merchant));
        // With one complaint that has not been handled, the row shows a total of 1, a handled
        // count of 0 and an open count of 1.
        assertEquals("1", row(lv, 0, R.id.complaints_qty));
        assertEquals("0", row(lv, 0, R.id.complaint_yes));
        assertEquals("1", row(lv, 0, R.id.complaint_no));
        grid(a, R.id.complaints_month_flipper).performItemClick(null, (thisMonthCell() + 3) % 6, 0);
        idleUntil(() -> visible(a, R.id.complaints_empty_panel) && !visible(a, R.id.complaints_refresh_view));
        grid(a, R.id.complaints_month_flipper).performItemClick(null, thisMonthCell(), 0);
        idleUntil(() -> lv.getAdapter().getCount() == 1 && visible(a, R.id.complaints_refresh_view));
    }

    private void onlySale() {
        backend.store.orders.clear();
        backend.store.afterSales.clear();
        // One sale row for SKU 1021 with 4 sold and 1 returned; orders and after-sales are cleared
        // so these are the only figures the report can use.
        reportRow("sale", "skuId", "1021", "saleQty", "4", "returnQty", "1");
    }

    @Test
    public void salesRankingShowsMonthAndReloadsOnPick() {
        login(DEALER, PASSWORD);
        onlySale();
        Activity a = start(SalesRankingActivity.class);
        ListView lv = a.findViewById(R.id.sales_list);
        idleUntil(() -> lv.getAdapter().getCount() == 1);
        assertEquals("云龙行车记录仪 前后双录", row(lv, 0, R.id.collect_name_text));
        // The sold quantity of 4 is read from the field with id money_text, and the returned
        // quantity of 1 from the field with id collect_status_text.
        assertEquals("4", row(lv, 0, R.id.money_text));
        assertEquals("1", row(lv, 0, R.id.collect_status_text));
        grid(a, R.id.selectmonth_ViewFlipper).performItemClick(null, (thisMonthCell() + 3) % 6, 0);
        idleUntil(() -> visible(a, R.id.empty_layout) && !visible(a, R.id.refresh_view));
        grid(a, R.id.selectmonth_ViewFlipper).performItemClick(null, thisMonthCell(), 0);
        idleUntil(() -> lv.getAdapter().getCount() == 1 && visible(a, R.id.refresh_view));
    }

    @Test
    public void rechargeListFollowsFlingToAnotherHalfYear() {
        login(DEALER, PASSWORD);
        // Re-dates every seeded recharge row to now, so both rows fall in the current month.
        for (JsonObject r : backend.store.reportRows)
            if ("recharge".equals(r.get("kind").getAsString())) r.addProperty("date", System.currentTimeMillis());
        Activity a = start(RechargeStatisticsActivity.class);
        ListView lv = a.findViewById(R.id.listRecharges);
        idleUntil(() -> lv.getAdapter().getCount() == 2);
        // The swipe goes to the grid inside the flipper, and its 200-pixel leftward drag is taken
        // as a fling to the next half-year.
        View months = grid(a, R.id.flipper);
        long t = SystemClock.uptimeMillis();
        months.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 10, 0));
        months.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 10, 0));
        months.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 10, 0)); // to the next half year
        // The list must be emptied at once when the swipe is handled, before any reload finishes,
        // as the check runs with no idling first.
        assertEquals(0, lv.getAdapter().getCount());
        assertEquals(0, lv.getCount());
        idleUntil(() -> !visible(a, R.id.recharge_refresh_view)); // nothing recharged in that month
    }

    @Test
    public void dailySalesShowsTodayAndReloadsOnDayPick() {
        login(DEALER, PASSWORD);
        onlySale();
        Activity a = start(SalesDailyStatisticsActivity.class);
        ListView lv = a.findViewById(R.id.content_view);
        idleUntil(() -> lv.getAdapter().getCount() == 1);
        assertEquals("云龙行车记录仪 前后双录", row(lv, 0, R.id.collect_name_text));
        assertEquals("4", row(lv, 0, R.id.money_text));
        AdapterView<?> days = grid(a, R.id.viewflipper_day);
        // The adapter's selected index marks today's cell; (today+1)%7 picks another day in the
        // seven-cell week and wraps from cell 6 to cell 0.
        int today = ((com.alravia.yunlong.adapter.CalendarGridAdapter) days.getAdapter()).getSelectedIndex();
        String todayText = text(a, R.id.date_txt);
        days.performItemClick(null, (today + 1) % 7, 0);
        idleUntil(() -> visible(a, R.id.listview_layout) && !visible(a, R.id.refresh_view));
        // The date label has to change with the picked day and then return to today's text.
        assertTrue(!todayText.equals(text(a, R.id.date_txt)));
        days.performItemClick(null, today, 0);
        idleUntil(() -> lv.getAdapter().getCount() == 1 && visible(a, R.id.refresh_view));
        assertEquals(todayText, text(a, R.id.date_txt));
    }

    @Test
    public void reportsRefusedWithoutShopShowServerMessage() { // a user with no shop gets the server's refusal
        login(CUSTOMER, PASSWORD);
        Class<?>[] screens = {ActivateStatisticsActivity.class, ComplaintsStatisticsActivity.class,
                SalesRankingActivity.class, SalesDailyStatisticsActivity.class};
        for (Class<?> c : screens) {
            // Resetting before each start means the wait below can only be met by the toast from
            // the screen just opened.
            ShadowToast.reset();
            start(c.asSubclass(Activity.class));
            idleUntil(() -> "无权查看报表".equals(toast()));
        }
    }

    @Test
    public void dealerComplaintScreensOpenFromServiceTabAndGoBack() {
        Activity main = login(DEALER, PASSWORD);
        ((android.widget.RadioButton) main.findViewById(R.id.main_tab_service_management)).setChecked(true);
        // Idling lets the service tab's fragment attach before its rows are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        int[] rows = {R.id.complaint_layout, R.id.leapfrog_complaint_layout, R.id.complaint_feedback};
        Class<?>[] screens = {UserComplaintsActivity.class, LeapfrogComplaintsActivity.class, ComplaintFeedbackActivity.class};
        int[] titles = {R.string.complaints_title, R.string.leapfrog_complaints, R.string.complaint_feedback};
        // The three arrays are read by the same index: the k-th row opens the k-th screen, whose
        // title view shows the k-th string.
        for (int k = 0; k < rows.length; k++) {
            click(main, rows[k]);
            Activity s = next(main);
            assertEquals(screens[k], s.getClass());
            assertEquals(s.getString(titles[k]), text(s, R.id.content_view));
            // Tapping the title view is the back action and must finish the screen.
            click(s, R.id.title_view);
            assertTrue(s.isFinishing());
        }
    }

    @Test
    public void mainScreenMadeAgainHoldsEachTabOnceWithOneScanReceiver() {
        login(DEALER, PASSWORD);
        org.robolectric.android.controller.ActivityController<MainBusinessUsersActivity> screen =
                org.robolectric.Robolectric.buildActivity(MainBusinessUsersActivity.class).setup();
        ((android.widget.RadioButton) screen.get().findViewById(R.id.main_tab_service_management)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, receivers("SerProductIdReceiver"));
        // Recreating the controller destroys the activity and builds it again, the same cycle a
        // rotation runs.
        screen.recreate(); // as after a rotation: the service tab shows again, with one receiver, the old one gone
        shadowOf(Looper.getMainLooper()).idle();
        // Two fragments means the service tab was not added a second time when the activity was
        // rebuilt.
        assertEquals(2, screen.get().getSupportFragmentManager().getFragments().size()); // the shop tab and the service tab
        assertEquals(1, receivers("SerProductIdReceiver"));
    }

    private static java.io.File picture() throws Exception {
        // Width and height differ, so a swapped or rescaled decode fails the size checks below.
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(37, 21, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.io.File f = java.io.File.createTempFile("feedback", ".png");
        javax.imageio.ImageIO.write(img, "png", f);
        return f;
    }

    @Test
    public void attachedImageShownFullScreen() throws Exception {
        login(CUSTOMER, PASSWORD);
        String path = picture().getAbsolutePath();
        Activity f = start(ShowFeedbackImageActivity.class, new Intent().putExtra("urls", path));
        // Both viewers are handed a local file path as "urls" and must show the bitmap at its
        // stored size.
        android.graphics.Bitmap b = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) f.findViewById(R.id.merstr_image)).getDrawable()).getBitmap();
        assertEquals(37, b.getWidth());
        assertEquals(21, b.getHeight());
        click(f, R.id.title_dealer_menu);
        assertTrue(f.isFinishing());
        Activity c = start(ShowConsultingImageActivity.class, new Intent().putExtra("urls", path));
        b = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) c.findViewById(R.id.photo_view)).getDrawable()).getBitmap();
        assertEquals(37, b.getWidth());
        click(c, R.id.back_icon);
        assertTrue(c.isFinishing());
    }

    /** Drags the pull-to-refresh layout upwards far enough to release into load-more. */
    private static void pullUp(View layout) {
        // Forty moves of 30 pixels each take the pointer from y=400 to y=-800, and the release at
        // 400-1200 also lands at -800, far enough past any load-more threshold.
        long t = SystemClock.uptimeMillis();
        float x = 10, y = 400;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int k = 1; k <= 40; k++)
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, x, y - k * 30, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, y - 1200, 0));
    }

    @Test
    public void notificationsPullUpLoadsNextPage() {
        login(CUSTOMER, PASSWORD);
        java.util.Calendar at = java.util.Calendar.getInstance();
        // Every message is stamped 15:40, so the time text shows whether the list uses a 24-hour
        // clock; a 12-hour format would give 03:40.
        at.set(java.util.Calendar.HOUR_OF_DAY, 15);
        at.set(java.util.Calendar.MINUTE, 40);
        for (int k = 0; k < 12; k++) {
            JsonObject m = new JsonObject();
            m.addProperty("id", 100 + k);
            m.addProperty("content", "通知" + k);
            m.addProperty("importantLevel", 0);
            m.addProperty("recLevel", 0);
            m.addProperty("sendMerchantId", 1);
            // The first message is 20 days back and each later one is a further day back, so k=11
            // sits 31 days back and the twelve are in strictly falling order.
            at.add(java.util.Calendar.DATE, k == 0 ? -20 : -1);
            m.addProperty("createTime", at.getTimeInMillis());
            backend.store.notifyMessages.add(m);
        }
        Activity a = start(NotificationActivity.class);
        ListView lv = a.findViewById(R.id.lv_notification);
        // The first page stops at ten entries, so at least two seeded messages are left for the
        // next page.
        idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 10);
        java.util.List<String> times = new java.util.ArrayList<>();
        for (int k = 0; k < 3; k++) times.add(((TextView) lv.getAdapter().getView(k, null, lv).findViewById(R.id.notification_time)).getText().toString());
        // The check covers the first three rows and passes if any of them ends with " 15:40", so
        // it holds whichever messages the sorting puts first.
        assertTrue(times.toString(), times.stream().anyMatch(t -> t.endsWith(" 15:40"))); // a 24-hour clock
        // The last row of the first page is selected so that the upward pull counts as reaching
        // the end of the list.
        lv.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        pullUp(a.findViewById(R.id.refresh_view));
        idleUntil(() -> lv.getAdapter().getCount() == 14);
    }

    @Test
    public void testScreenRequestsShowReplyOrError() {
        // The test screen needs no login; this customer record gives the second button a user
        // whose mobile number is expected back in a toast.
        JsonObject c = new JsonObject();
        c.addProperty("userId", 99L);
        c.addProperty("loginId", "13800000000");
        c.addProperty("mobile", "13800000000");
        c.addProperty("password", "PASSWORD_PLACEHOLDER");
        backend.store.customers.add(c);
        Activity a = start(TestActivity.class);
        click(a, R.id.test_btn2);
        idleUntil(() -> "13800000000".equals(toast()));
        ShadowToast.reset();
        click(a, R.id.test_btn1); // files.example can't be reached: the error's message is shown
        // These progress toasts come before the result, so the wait skips them and stops at the
        // first toast that is none of them.
        java.util.Set<String> stages = java.util.Set.of("onWaiting", "onStarted", "onLoading");
        idleUntil(() -> toast() != null && !stages.contains(toast()));
        assertTrue(toast(), toast().contains("files.example"));
    }

    @Test
    public void carQueryRowsWithoutCarGiveMessage() {
        Activity main = carScreens(R.id.query_car_button);
        click(main, R.id.btn_fence);
        // With a car query id still set, the fence button opens the fence screen; reading the
        // started intent here also clears it, so the null checks below see only later starts.
        assertEquals(CarElectronicFenceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        BaseApplication.getInstance().customer.setCarQueryId(null);
        for (int id : new int[]{R.id.btn_fence, R.id.btn_position, R.id.btn_track}) {
            ShadowToast.reset();
            click(main, id);
            // Once the query id is removed, each of the three buttons must refuse with the SIM
            // activation message and start nothing.
            assertEquals(main.getString(R.string.toast_activate_your_sim), toast());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        BaseApplication.getInstance().customer.setCarNo(null);
        // With the car number removed as well, the position button still starts nothing and still
        // shows some message.
        click(main, R.id.btn_position);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNotNull(toast());
    }
}
