/*
 * Covers the screens outside ordering: car insurance entry and detail, registering scanned
 * products, complaints and consulting threads with replies and ratings, dealer statistics reports,
 * SIM package purchase and usage, notifications, the update dialog, terminal activation by
 * broadcast, and the main tabs that open them. Each test begins with a reset backend and toast
 * record; most then log in as CUSTOMER or DEALER or open the car screens. Screens are opened
 * directly with start or reached through the Intent a click fires. Assertions check both the views
 * and the backend's stored lists (policies, afterMarkets, feedbacks, onlineRequests, activations)
 * to confirm what the app sent.
 */
package com.alravia.yunlong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alravia.yunlong.activitys.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Insurance, products, SIM packages, dealer service, complaints, consulting, notices, tab hubs. */
public class ServiceTest extends AppTestBase {

    @org.junit.Before
    public void fresh() {
        backend.reset();
        // Toasts are cleared too, so toast() reports only this test's messages.
        org.robolectric.shadows.ShadowToast.reset();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent started(Activity a) {
        // Takes the next recorded start off the shadow's queue, so each call returns the following
        // one and null once none is left.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void aboutUsShowsTitle() {
        Activity a = openFrom(tab(login(CUSTOMER, PASSWORD), R.id.main_tab_personal_center), R.id.layout_personal_center_about_us);
        assertEquals(AboutUsActivity.class, a.getClass());
        assertEquals(a.getString(R.string.about_us), text(a, R.id.head_content));
        // The header title acts as back and finishes the screen.
        click(a, R.id.head_title);
        assertTrue(a.isFinishing());
    }

    @Test
    public void insuranceFormSavesPolicyAndRefusesIncomplete() {
        backend.store.policies.clear();
        Activity cars = carScreens(R.id.query_car_button);
        // Without a policy on file the car tab opens the entry form
        click(cars, R.id.btn_query_insurance);
        Intent form = waitForStarted(cars);
        assertEquals(CarInsuranceActivity.class.getName(), form.getComponent().getClassName());
        Activity a = start(CarInsuranceActivity.class, form);
        // The empty form is refused before anything is stored.
        click(a, R.id.nav_plate);
        assertEquals("信息填写不完整", toast());
        type(a, R.id.policy_no, "PN-001");
        ((com.alravia.yunlong.view.DropEditText) a.findViewById(R.id.policy_company)).setText("平安保险");
        type(a, R.id.expiry_date, "2027/05/01"); // not a date the form reads: nothing is saved
        click(a, R.id.nav_plate);
        // With the dashed date the form saves, opens the detail screen and toasts success.
        type(a, R.id.expiry_date, "2027-05-01");
        click(a, R.id.nav_plate);
        Intent i = waitForStarted(a);
        assertEquals(CarInsuranceDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("保存车险成功", toast());
        // The last stored policy holds the entered number and company; its "type" is a string
        // holding the array text ["0"].
        String p = String.valueOf((Object) backend.store.policies.get(backend.store.policies.size() - 1));
        assertTrue(p, p.contains("PN-001") && p.contains("平安保险"));
        assertEquals("[\"0\"]", backend.store.policies.get(backend.store.policies.size() - 1).get("type").getAsString());
        // The detail shows the stored policy; with a policy on file the car tab opens the detail
        Activity detail = start(CarInsuranceDetailActivity.class, i);
        idleUntil(() -> screenText(detail).contains("2027-05-01"));
        assertTrue(screenText(detail), screenText(detail).contains("平安保险"));
        // Now that a policy is on file, the same car-tab button opens the detail instead of the
        // form.
        click(cars, R.id.btn_query_insurance);
        assertEquals(CarInsuranceDetailActivity.class.getName(), waitForStarted(cars).getComponent().getClassName());
    }

    @Test
    public void scannedProductIsRegisteredOnceAndRepeatCountsAsDone() throws Exception {
        Activity cars = carScreens(R.id.production_button);
        click(cars, R.id.btn_scan);
        int before = backend.store.afterMarkets.size();
        // The scanned text has one "key:value" line each for name, model and maker; the screen
        // shows the part after the colon, so "Name:Tracker" gives "Tracker".
        Activity a = next(scan(started(cars), "Name:Tracker\nModel:X1\nMaker:Alravia"));
        assertEquals(ProductInfoActivity.class, a.getClass());
        idleUntil(() -> "Tracker".equals(text(a, R.id.productName)));
        assertEquals("X1", text(a, R.id.productPatternName));
        assertEquals(before + 1, backend.store.afterMarkets.size());
        // With the "created_am" cache entry removed, reopening with the same intent still leaves
        // the count at before + 1, so a repeat is not stored twice.
        BaseApplication.getInstance().cache.remove("created_am");
        ProductInfoActivity again = start(ProductInfoActivity.class, a.getIntent());
        idleUntil(() -> "Tracker".equals(text(again, R.id.productName)));
        assertEquals(before + 1, backend.store.afterMarkets.size());
    }

    @Test
    public void productValueWithoutColonSendsNothing() {
        login(CUSTOMER, PASSWORD);
        int before = backend.store.afterMarkets.size();
        // productName has no colon while the other two do; the screen then shows an empty name and
        // stores nothing.
        ProductInfoActivity a = start(ProductInfoActivity.class, new Intent().putExtra("productName", "Tracker")
                .putExtra("productPattern", "型号:X1").putExtra("companyName", "公司:A"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("", text(a, R.id.productName));
        assertEquals(before, backend.store.afterMarkets.size());
    }

    @Test
    public void complaintSubmitRefusesEmptyAndTooLongThenSaves() {
        login(CUSTOMER, PASSWORD);
        AddFeedbackActivity a = start(AddFeedbackActivity.class, new Intent().putExtra("merchantId", 3L));
        click(a, R.id.add_feedback_btn);
        assertEquals(a.getString(R.string.invalid_feedback_content), toast());
        // new char[256] is 256 NUL characters, each replaced by 'x', giving text the form refuses
        // as too long; the toasts are reset so the second refusal is not the first one reread.
        type(a, R.id.add_feedback_content, new String(new char[256]).replace('\0', 'x'));
        org.robolectric.shadows.ShadowToast.reset();
        click(a, R.id.add_feedback_btn);
        assertEquals(a.getString(R.string.invalid_feedback_content), toast());
        int before = backend.store.feedbacks.size();
        type(a, R.id.add_feedback_content, "定位不准");
        click(a, R.id.add_feedback_btn);
        idleUntil(() -> backend.store.feedbacks.size() == before + 1);
    }

    @Test
    public void dealerStatisticsMenuOpensReports() {
        login(DEALER, PASSWORD);
        DataStatisticsActivity a = start(DataStatisticsActivity.class);
        // Buttons and screens are paired by index: the k-th button must open the k-th class.
        int[] buttons = {R.id.btn_procurement_statistics, R.id.btn_actually_statistics, R.id.btn_complaints_statistics,
                R.id.btn_sales_ranking, R.id.btn_recharge_statistics, R.id.ll_sales_daily};
        Class<?>[] screens = {ProcurementStatisticsActivity.class, ActivateStatisticsActivity.class,
                ComplaintsStatisticsActivity.class, SalesRankingActivity.class, RechargeStatisticsActivity.class,
                SalesDailyStatisticsActivity.class};
        for (int k = 0; k < buttons.length; k++) {
            click(a, buttons[k]);
            Activity r = next(a);
            assertEquals(screens[k], r.getClass());
            // Idling after each report lets its pending work settle before the next click.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    private Activity tab(Activity main, int radio) {
        ((android.widget.RadioButton) main.findViewById(radio)).setChecked(true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void personalCentreOpensNoticesAndConsulting() {
        Activity main = tab(login(CUSTOMER, PASSWORD), R.id.main_tab_personal_center);
        click(main, R.id.layout_personal_center_publish_consulting);
        assertEquals(ShowConsultingActivity.class.getName(), started(main).getComponent().getClassName());
        click(main, R.id.layout_personal_center_annoucements);
        Intent n = started(main);
        assertEquals(NotificationActivity.class.getName(), n.getComponent().getClassName());
        // The recorded Intent is only inspected; the notice screen is started separately to check
        // that its list loads.
        Activity notices = start(NotificationActivity.class);
        assertEquals(NotificationActivity.class, notices.getClass());
        android.widget.ListView lv = notices.findViewById(R.id.lv_notification);
        idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
    }

    @Test
    public void serviceTabOpensStatistics() {
        Activity main = tab(login(DEALER, PASSWORD), R.id.main_tab_service_management);
        click(main, R.id.help_feedback_layout);
        assertEquals(DataStatisticsActivity.class.getName(), started(main).getComponent().getClassName());
    }

    private static String row(android.widget.ListView lv, int pos, int id) {
        // Builds a new row view from the adapter with no convertView and reads one TextView of it.
        return ((TextView) lv.getAdapter().getView(pos, null, lv).findViewById(id)).getText().toString();
    }

    @Test
    public void myProductsListShowsRegisteredProducts() {
        Activity cars = carScreens(R.id.production_button);
        Activity none = openFrom(cars, R.id.btn_product_info);
        assertEquals(MyProductInfoActivity.class, none.getClass());
        // Before any product is registered the empty view shows.
        idleUntil(() -> none.findViewById(R.id.product_empty_view).getVisibility() == android.view.View.VISIBLE);
        assertEquals(none.getString(R.string.no_registered_product), text(none, R.id.product_empty_view));
        // All three values carry a colon, so this registration is stored and the pager later shows
        // "Tracker" and "X1".
        start(ProductInfoActivity.class, new Intent().putExtra("productName", "名称:Tracker")
                .putExtra("productPattern", "型号:X1").putExtra("companyName", "公司:Alravia"));
        idleUntil(() -> !backend.store.afterMarkets.isEmpty());
        Activity a = openFrom(cars, R.id.btn_product_info);
        android.support.v4.view.ViewPager vp = a.findViewById(R.id.product_view_pager);
        // The pager's page count must match the stored registrations before its first page is
        // read.
        idleUntil(() -> vp.getAdapter() != null && vp.getAdapter().getCount() == backend.store.afterMarkets.size());
        android.view.View page = vp.getChildAt(0);
        assertEquals("Tracker", ((TextView) page.findViewById(R.id.text_product_name)).getText().toString());
        assertEquals("X1", ((TextView) page.findViewById(R.id.product_specification_edit)).getText().toString());
    }

    @Test
    public void buyingPackageCreatesOrderAndUnpaidShowsFailure() {
        login(CUSTOMER, PASSWORD);
        // The static pending order map and the scripted pay result are cleared, so this purchase
        // fails at payment after its order is recorded.
        MySimDepositActivity.pendingOrders.clear();
        com.alipay.sdk.app.PayTask.setResultForTest(null);
        MySimDepositActivity a = start(MySimDepositActivity.class);
        android.widget.ListView lv = a.findViewById(R.id.lv_mine_my_flow_charge);
        idleUntil(() -> lv.getAdapter().getCount() == 3);
        android.view.View cell = lv.getAdapter().getView(0, null, lv);
        assertEquals("30.00元", ((TextView) cell.findViewById(R.id.packageProduct_price)).getText().toString());
        cell.findViewById(R.id.button_buy_packageProduct).performClick();
        idleUntil(() -> "支付失败".equals(toast()));
        // The first of three packages is PK030 at 30.00, and that amount reaches PayTask's order
        // info.
        assertEquals("PK030", MySimDepositActivity.pendingOrders.get("packageId"));
        assertTrue(com.alipay.sdk.app.PayTask.getLastOrderInfoForTest().contains("30.00"));
    }

    @Test
    public void packageUsageShowsFlowAndHistory() {
        login(CUSTOMER, PASSWORD);
        MySimDepositActivity d = start(MySimDepositActivity.class);
        click(d, R.id.txt_right);
        Activity a = next(d);
        assertEquals(MySimPackageActivity.class, a.getClass());
        android.widget.ListView lv = a.findViewById(R.id.lv_mine_mine_flows);
        idleUntil(() -> lv.getAdapter().getCount() == 2);
        assertEquals("1.0GB", text(a, R.id.textGprs));
        assertEquals("200.0MB", text(a, R.id.textGprs46));
        assertEquals("张三", text(a, R.id.textSurplusstream2));
        // The two history rows may come in either order, so the first may be either package.
        assertTrue(row(lv, 0, R.id.record_package_name).startsWith("月包500M") || row(lv, 0, R.id.record_package_name).startsWith("季包2G"));
    }

    @Test
    public void activatedRecordShowsMerchantAndDate() {
        Activity a = openFrom(tab(login(CUSTOMER, PASSWORD), R.id.main_tab_personal_center), R.id.layout_personal_center_activated_record);
        assertEquals(ActivatedRecordActivity.class, a.getClass());
        idleUntil(() -> "福田安装店".equals(text(a, R.id.activate_first_text)));
        // The second text starts with four digits, a year-first date; the question link opens a
        // complaint for merchant 3.
        assertTrue(text(a, R.id.activate_second_text).matches("\\d{4}.*"));
        click(a, R.id.hiddenQuestion);
        Intent i = started(a);
        assertEquals(AddFeedbackActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(3L, i.getLongExtra("merchantId", 0));
    }

    @Test
    public void complaintsListShowsMine() {
        login(CUSTOMER, PASSWORD);
        Activity add = start(AddFeedbackActivity.class, new Intent().putExtra("merchantId", 3L));
        type(add, R.id.add_feedback_content, "定位不准");
        click(add, R.id.add_feedback_btn);
        // The reset left no feedback, so exactly one stored row means this submission.
        idleUntil(() -> backend.store.feedbacks.size() == 1);
        Activity a = start(ShowFeedbackActivity.class, new Intent().putExtra("merchantId", 3L));
        android.widget.ListView lv = a.findViewById(R.id.feedbacklist);
        idleUntil(() -> lv.getAdapter().getCount() == 1);
        assertEquals(android.view.View.GONE, a.findViewById(R.id.feedback_empty_info).getVisibility()); // the list shows, not the empty notice
        assertEquals("福田安装店", row(lv, 0, R.id.info_category));
        assertEquals("处理中", row(lv, 0, R.id.feedbackstatus));
        // The row's container takes the tap and opens the detail screen.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.container).performClick();
        Intent i = started(a);
        assertEquals(ShowFeedbackDetailActivity.class.getName(), i.getComponent().getClassName());
    }

    @Test
    public void updateDialogStillClosesAfterAScannedTerminalDialog() {
        Activity main = tab(login(DEALER, PASSWORD), R.id.main_tab_service_management);
        // With verCode set to "2" the update check is expected to open a CustomAlertDialog.
        backend.store.appVersion.addProperty("verCode", "2");
        click(tab(main, R.id.main_tab_personal_center), R.id.layout_personal_center_check_for_update);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog update = ShadowDialog.getLatestDialog();
        // The terminal-ID broadcast opens a second dialog over the update dialog; each dialog's
        // positive button must close its own dialog.
        main.sendBroadcast(new Intent("com.alravia.yunlong.receiver.MIRROR_SER_UNIQUE_ID").putExtra("ID", "T000000002"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog scanned = ShadowDialog.getLatestDialog();
        assertTrue(scanned != update && scanned.isShowing());
        scanned.findViewById(R.id.d_dialog_pos_btn).performClick();
        assertFalse(scanned.isShowing());
        update.findViewById(R.id.d_dialog_pos_btn).performClick(); // 不更新
        assertFalse(update.isShowing());
    }

    @Test
    public void scannedTerminalIsActivatedAfterConfirm() {
        Activity main = tab(login(DEALER, PASSWORD), R.id.main_tab_service_management);
        int before = backend.store.activations.size();
        main.sendBroadcast(new Intent("com.alravia.yunlong.receiver.MIRROR_SER_UNIQUE_ID").putExtra("ID", "T000000002"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The neutral button confirms activation: a stored activation holds the terminal ID and a
        // success toast follows.
        d.findViewById(R.id.d_dialog_ntr_btn).performClick();
        idleUntil(() -> backend.store.activations.size() == before + 1);
        assertTrue(backend.store.activations.get(before).toString().contains("T000000002"));
        idleUntil(() -> "激活成功".equals(toast()));
    }

    @Test
    public void procurementAndRechargeReportsShowMonthFigures() {
        login(DEALER, PASSWORD);
        Activity p = start(ProcurementStatisticsActivity.class);
        android.widget.ListView pl = p.findViewById(R.id.report_pur_list);
        java.time.LocalDate today = java.time.LocalDate.now();
        // Two rows only when the day 25 days back is still in this month: on the 28th, 25 days
        // back is the 3rd, giving 2; on the 10th it falls in the previous month, giving 1.
        int rows = today.minusDays(25).getMonth() == today.getMonth() ? 2 : 1;
        idleUntil(() -> pl.getAdapter().getCount() == rows);
        // Row order is not fixed, so k finds the row of the named product.
        int k = row(pl, 0, R.id.purchase_product_name).contains("前后双录") ? 0 : 1;
        assertEquals("云龙行车记录仪 前后双录", row(pl, k, R.id.purchase_product_name));
        assertEquals("20", row(pl, k, R.id.purchase_sale_qty));
        assertEquals("2", row(pl, k, R.id.purchase_return_qty));
        // picking another month in the grid reloads that month's rows
        android.widget.GridView months = (android.widget.GridView) ((android.view.ViewGroup) p.findViewById(R.id.com_vf)).getChildAt(0);
        // Position of the current month in a six-cell grid: May gives (5 - 1) % 6 = 4, and (4 + 3)
        // % 6 = 1 picks another month, which has no rows.
        int here = (today.getMonthValue() - 1) % 6;
        months.performItemClick(null, (here + 3) % 6, 0);
        idleUntil(() -> pl.getAdapter().getCount() == 0);
        months.performItemClick(null, here, 0);
        idleUntil(() -> pl.getAdapter().getCount() == rows);
        Activity r = start(RechargeStatisticsActivity.class);
        android.widget.ListView rl = r.findViewById(R.id.listRecharges);
        // Counts the recharge days 4 and 8 days back that fall in this month; on the 9th both do
        // (5th and 1st), on the 8th only one, and rows are checked only when both do.
        int recharges = (today.minusDays(4).getMonth() == today.getMonth() ? 1 : 0) + (today.minusDays(8).getMonth() == today.getMonth() ? 1 : 0);
        if (recharges == 2) {
            idleUntil(() -> rl.getAdapter().getCount() == 2);
            assertEquals("月包500M", row(rl, 0, R.id.tv_detail));
            assertEquals("3", row(rl, 0, R.id.tv_qty));
            assertEquals("90.00", row(rl, 0, R.id.tv_money));
            assertEquals("福田安装店", row(rl, 0, R.id.tv_merchant_name));
            assertEquals("80.00", row(rl, 1, R.id.tv_money));
        }
    }

    /**
     * Assumes no earlier feedback in this test, since it waits for exactly one row and returns the
     * id of the first.
     */
    private long complaint() {
        Activity add = start(AddFeedbackActivity.class, new Intent().putExtra("merchantId", 3L));
        type(add, R.id.add_feedback_content, "定位不准");
        click(add, R.id.add_feedback_btn);
        idleUntil(() -> backend.store.feedbacks.size() == 1);
        return backend.store.feedbacks.get(0).get("id").getAsLong();
    }

    @Test
    public void complaintDetailShowsThreadAndOpensReply() {
        login(CUSTOMER, PASSWORD);
        long id = complaint();
        Activity a = start(ShowFeedbackDetailActivity.class, new Intent().putExtra("feedbackId", id).putExtra("star", 0));
        // The title's "回复" opens the reply screen carrying the same feedbackId.
        assertEquals("回复", text(a, R.id.title_second_textView));
        android.widget.ListView lv = a.findViewById(R.id.feedbackdetail);
        idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() >= 1);
        assertEquals("定位不准", row(lv, 0, R.id.info_content));
        click(a, R.id.title_second_textView);
        Intent reply = started(a);
        assertEquals(ReplyFeedbackActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals(id, reply.getLongExtra("feedbackId", 0));
    }

    @Test
    public void complaintReplyRefusesEmptyAndSavesText() throws Exception {
        login(CUSTOMER, PASSWORD);
        long id = complaint();
        Activity a = start(ReplyFeedbackActivity.class, new Intent().putExtra("feedbackId", id));
        click(a, R.id.submit_btn);
        assertEquals(a.getString(R.string.validate_feedback_content), toast());
        failedThenUploadedPhotoDeletingTheFirst(a, R.id.gridView1); // the second's address must still be sent
        type(a, R.id.input_content, "还是不准");
        click(a, R.id.submit_btn);
        idleUntil(() -> String.valueOf(backend.store.feedbackInfos.get(id)).contains("还是不准"));
        // The stored reply also carries an upload address from the photo helper.
        assertTrue(String.valueOf(backend.store.feedbackInfos.get(id)).contains("/upload/"));
    }

    @Test
    public void consultingAskListDetailRateAndReply() {
        login(CUSTOMER, PASSWORD);
        Activity none = start(ShowConsultingActivity.class, new Intent().putExtra("merchantId", 3L));
        // The empty layout shows before anything is asked, and hides once one request exists.
        idleUntil(() -> none.findViewById(R.id.consulting_empty_layout).getVisibility() == android.view.View.VISIBLE); // nothing asked yet
        Activity add = start(AddConsultingActivity.class, new Intent().putExtra("merchantId", 3L));
        click(add, R.id.add_feedback_btn);
        assertEquals(add.getString(R.string.invalid_content), toast());
        type(add, R.id.add_feedback_content, "怎么续费");
        click(add, R.id.add_feedback_btn);
        idleUntil(() -> backend.store.onlineRequests.size() == 1);
        long id = backend.store.onlineRequests.get(0).get("id").getAsLong();
        Activity list = start(ShowConsultingActivity.class, new Intent().putExtra("merchantId", 3L));
        android.widget.ListView lv = list.findViewById(R.id.consulting_list);
        idleUntil(() -> lv.getAdapter().getCount() == 1);
        assertEquals(android.view.View.GONE, list.findViewById(R.id.consulting_empty_layout).getVisibility());
        Activity reply = start(ReplyConsultingActivity.class, new Intent().putExtra("consultingId", id));
        click(reply, R.id.submit_btn);
        assertEquals(reply.getString(R.string.validate_consult_content), toast());
        type(reply, R.id.input_content, "还有问题");
        click(reply, R.id.submit_btn);
        idleUntil(() -> String.valueOf(backend.store.onlineRequestInfos.get(id)).contains("还有问题"));
        Activity d = start(ShowConsultingDetailActivity.class, new Intent().putExtra("consultingId", id).putExtra("star", 0));
        android.widget.ListView dl = d.findViewById(R.id.consulting_detail_list);
        // The detail lists two entries, the question and the reply just sent.
        idleUntil(() -> dl.getAdapter() != null && dl.getAdapter().getCount() == 2);
        click(d, R.id.rateing_submit_layout);
        // Submitting a zero rating is refused; after setting 5 the stored request gains "star" 5.
        assertEquals(d.getString(R.string.tip_info_rating_null), toast());
        ((android.widget.RatingBar) d.findViewById(R.id.consulting_detail_ratebar)).setRating(5);
        click(d, R.id.rateing_submit_layout);
        idleUntil(() -> backend.store.onlineRequests.get(0).has("star") && backend.store.onlineRequests.get(0).get("star").getAsInt() == 5);
    }

    @Test
    public void openingNotificationShowsDetailAndMarksRead() {
        login(CUSTOMER, PASSWORD);
        Activity a = start(NotificationActivity.class);
        android.widget.ListView lv = a.findViewById(R.id.lv_notification);
        idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        android.view.View item = lv.getAdapter().getView(0, null, lv);
        // The unread mark shows before opening; a row rebuilt after the detail opens shows it
        // INVISIBLE.
        assertEquals(android.view.View.VISIBLE, item.findViewById(R.id.notification_mark).getVisibility());
        item.findViewById(R.id.notification_item_container).performClick(); // the row's container takes the tap
        Activity detail = next(a);
        assertEquals(NotifyMessageDetailActivity.class, detail.getClass());
        assertEquals(android.view.View.INVISIBLE, lv.getAdapter().getView(0, null, lv).findViewById(R.id.notification_mark).getVisibility());
    }

    @Test
    public void personalAndProductionTabsOpenTheirScreens() {
        Activity main = carScreens(R.id.personal_button);
        click(main, R.id.btn_my_info);
        assertEquals(UserInfoActivity.class.getName(), started(main).getComponent().getClassName());
        click(main, R.id.btn_bound_car);
        assertEquals(UserBoundActivity.class.getName(), started(main).getComponent().getClassName());
        // The tab helper also switches this screen's tabs, here to production.
        tab(main, R.id.production_button);
        click(main, R.id.btn_product_info);
        assertEquals(MyProductInfoActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void simTabGatesRealNameAndDeposit() {
        Activity main = carScreens(R.id.sim_button);
        com.alravia.yunlong.base.models.Customer c = BaseApplication.getInstance().customer;
        // Changes the in-memory customer between clicks: card type 1 refuses real-name contact,
        // card type 2 refuses deposit, and a null ICCID refuses contact; none of the clicks starts
        // a screen.
        c.setCardType(1);
        click(main, R.id.btn_contact);
        assertEquals(main.getString(R.string.toast_free_money_sim_card_has_no_contact), toast());
        c.setCardType(2);
        click(main, R.id.btn_deposit);
        assertEquals(main.getString(R.string.toast_free_flow_sim_card), toast());
        c.setIccId(null);
        click(main, R.id.btn_contact);
        assertEquals(main.getString(R.string.toast_activate_your_sim), toast());
        assertEquals(null, started(main));
    }

    @Test
    public void realNamePageLoadsUrlFromServer() {
        Activity main = carScreens(R.id.sim_button);
        // With the unchanged customer the contact button opens the HTML5 screen, whose WebView
        // loads a URL containing /h5/realname.
        click(main, R.id.btn_contact);
        Activity a = next(main);
        assertEquals(HTML5ContactActivity.class, a.getClass());
        android.webkit.WebView w = webView(a.getWindow().getDecorView());
        idleUntil(() -> String.valueOf(shadowOf(w).getLastLoadedUrl()).contains("/h5/realname"));
    }

    /**
     * Depth-first search in child order; returns the first WebView found, or null when there is
     * none.
     */
    private static android.webkit.WebView webView(android.view.View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        if (v instanceof android.view.ViewGroup)
            for (int k = 0; k < ((android.view.ViewGroup) v).getChildCount(); k++) {
                android.webkit.WebView w = webView(((android.view.ViewGroup) v).getChildAt(k));
                if (w != null) return w;
            }
        return null;
    }

    @Test
    public void packagePurchaseRefusesBadSimAndUncertifiedCard() {
        login(CUSTOMER, PASSWORD);
        MySimDepositActivity.pendingOrders.clear();
        MySimDepositActivity a = start(MySimDepositActivity.class);
        android.widget.ListView lv = a.findViewById(R.id.lv_mine_my_flow_charge);
        idleUntil(() -> lv.getAdapter().getCount() == 3);
        com.alravia.yunlong.base.models.Customer c = BaseApplication.getInstance().customer;
        // A null status refuses the purchase as uncertified; an immediate second press is refused
        // as a repeated tap instead.
        c.setStatus(null);
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.button_buy_packageProduct).performClick();
        assertEquals("SIM 卡未通过认证,不能在线购买套餐", toast());
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.button_buy_packageProduct).performClick();
        assertEquals("请勿连续点击", toast());
        // A two-digit SIM number is refused once the tap guard has passed.
        c.setSimNo("12");
        try { Thread.sleep(1100); } catch (InterruptedException e) { throw new AssertionError(e); } // past the 1 s double-tap guard
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.button_buy_packageProduct).performClick();
        assertEquals(a.getString(R.string.invalid_sim_no), toast());
        c.setSimNo(null);
        // Without a SIM number the right-hand button toasts and starts nothing, and no pending
        // order was recorded.
        click(a, R.id.txt_right);
        assertEquals(a.getString(R.string.i_have_one_card), toast());
        assertEquals(null, started(a));
        assertTrue(MySimDepositActivity.pendingOrders.isEmpty());
    }
}
