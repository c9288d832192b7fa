/*
 * Drives the shop's buyer flows under Robolectric: adding to the cart, checkout and buy now,
 * addresses, the order list and its actions, reviews, refunds and returns. Tests open screens
 * through base-class helpers, press controls with click or performClick, and wait with idleUntil
 * for results that appear later. They then check the toast shown, the next activity started, or
 * the records in backend.store and ShoppingCartDao. Private helpers (addToCart, popupStockAfter,
 * buyNow, returnsScreen) chain these steps so several tests share one path into a screen.
 */
package com.alravia.yunlong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alravia.yunlong.activitys.AddAddressActivity;
import com.alravia.yunlong.activitys.AddressCitySelectActivity;
import com.alravia.yunlong.activitys.AddressMangerActivity;
import com.alravia.yunlong.activitys.BuyNowConfirmOrderActivity;
import com.alravia.yunlong.activitys.ConfirmOrderActivity;
import com.alravia.yunlong.activitys.MyOrderActivity;
import com.alravia.yunlong.activitys.OrderEvaluationActivity;
import com.alravia.yunlong.activitys.ProductDetailsActivity;
import com.alravia.yunlong.activitys.MyReturnDetailActivity;
import com.alravia.yunlong.activitys.MyReturnOrderActivity;
import com.alravia.yunlong.activitys.ReturnProductApplicationActivity;
import com.alravia.yunlong.activitys.ShopCartActivity;
import com.alravia.yunlong.base.models.Order;
import com.alravia.yunlong.base.models.Product;
import com.alravia.yunlong.base.models.ReceiverAddress;
import com.alravia.yunlong.base.models.ShoppingCartBean;
import com.alravia.yunlong.cart.AppInitializer;
import com.alravia.yunlong.cart.ShoppingCartDao;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Cart, checkout, addresses, my orders, reviews, refunds and returns. */
public class OrderTest extends OrderTestBase {

    /** Adds product/first SKU to the cart through the product page and SKU popup. */
    private Activity addToCart(long productId, int taps) {
        // The SKU popup belongs to the product page, so the page is opened first. popupStockAfter
        // returns only once the popup's stock line has text, so the plus and confirm presses act
        // on a filled popup.
        Activity a = productPage(productId);
        popupStockAfter(a);
        View pop = popup(a);
        // The loop starts at 1, so taps counts the starting quantity. With taps 1 plus is never
        // pressed; with taps 2 it is pressed once, leaving quantity 2, as addProductSkuToCart
        // asserts.
        for (int i = 1; i < taps; i++) pop.findViewById(R.id.shopping_attribute_plus_button_id).performClick();
        pop.findViewById(R.id.shopping_attribute_button_id).performClick();
        // Returns the product page rather than the popup, so callers can go on from the page.
        return a;
    }

    /**
     * Opens the SKU popup through the add-to-cart button and hands back its stock field once
     * filled.
     */
    private TextView popupStockAfter(Activity a) {
        click(a, R.id.add_to_cart_button);
        TextView stock = popup(a).findViewById(R.id.product_detail_act_stock);
        // The wait ends as soon as the stock field has any text; its value is not checked here.
        idleUntil(() -> stock.getText().length() > 0);
        return stock;
    }

    @Test
    public void addProductSkuToCart() {
        // Two taps mean one plus press, so the single cart row must carry SKU 1001 with number
        // "2".
        addToCart(101, 2);
        expectToast("添加到购物车成功");
        // The cart is read straight from ShoppingCartDao under key "1", not from the cart screen,
        // so the test checks what was stored.
        ArrayList<ShoppingCartBean> cart = ShoppingCartDao.getInstance().queryCartItems("1");
        assertEquals(1, cart.size());
        Product p = cart.get(0).getProduct().get(0);
        assertEquals(Long.valueOf(1001), p.getProductSkuList().get(0).getSkuId());
        assertEquals("2", p.getNumber());
    }

    @Test
    public void productsThatCannotGoToCart() {
        // Product 102 is refused at the add-to-cart button itself, before any SKU popup is used.
        // Product 101 opened through the two-argument productPage is then refused with the no-spec
        // toast.
        Activity a = productPage(102);
        click(a, R.id.add_to_cart_button);
        expectToast("到店安装商品请选择立即购买");
        click(productPage(101, true), R.id.add_to_cart_button);
        expectToast("暂无产品规格,不能加入购物车");
        // Neither refusal may leave a row under key "1".
        assertTrue(ShoppingCartDao.getInstance().queryCartItems("1").isEmpty());
    }

    @Test
    public void manageCartQuantitySelectAndDelete() {
        // Two products, one tap each. The asserts expect one group holding two child rows, so both
        // land in the same group.
        addToCart(101, 1);
        addToCart(103, 1);
        ShopCartActivity cart = start(ShopCartActivity.class);
        ExpandableListView list = cart.findViewById(R.id.order_confirm_shoplist);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        // nothing selected -> checkout refused
        cart.findViewById(R.id.shopcart_checkout_button).performClick();
        // This toast is checked before any row is ticked; ticking comes later.
        expectToast("你还未选择商品哦");
        View row = child(list, 0, 0);
        // Minus on quantity 1 leaves "1", so 1 is the floor. Add then raises it to "2".
        row.findViewById(R.id.choose_goods_minus).performClick();
        assertEquals("1", ((TextView) row.findViewById(R.id.choose_goods_number)).getText().toString());
        row.findViewById(R.id.choose_goods_add).performClick();
        assertEquals("2", ((TextView) row.findViewById(R.id.choose_goods_number)).getText().toString());
        // Ticking the row's box is what brings it into the total. The assertion only needs the
        // total text to contain 538.00, so other text around the number does not matter.
        row.findViewById(R.id.choose_goods_box).performClick();
        TextView total = cart.findViewById(R.id.shopcart_total);
        assertTrue(total.getText().toString(), total.getText().toString().contains("538.00"));
        // delete the second row with the confirm dialog
        child(list, 0, 1).findViewById(R.id.goods_amount_txt).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("确认删除该商品吗?", ((TextView) d.findViewById(R.id.confirm_dialog_message)).getText().toString());
        d.findViewById(R.id.confirm_dialog_confirm).performClick();
        // Idling lets the removal finish before the DAO is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ArrayList<ShoppingCartBean> left = ShoppingCartDao.getInstance().queryCartItems("1");
        // One product remains, keeping the quantity "2" set on the first row.
        assertEquals(1, left.get(0).getProduct().size());
        assertEquals("2", left.get(0).getProduct().get(0).getNumber());
    }

    @Test
    public void checkoutCartCreatesUnpaidOrder() {
        addToCart(101, 1);
        // Orders are counted before checkout, so the later +1 check does not depend on the seeded
        // orders.
        int before = myOrders().size();
        ShopCartActivity cart = start(ShopCartActivity.class);
        ExpandableListView list = cart.findViewById(R.id.order_confirm_shoplist);
        // Ticking the store header of group 0 is the selection here. Without any selection
        // checkout is refused, as manageCartQuantitySelectAndDelete shows.
        group(list, 0).findViewById(R.id.item_store_sel).performClick();
        cart.findViewById(R.id.shopcart_checkout_button).performClick();
        Activity confirm = next(cart);
        assertEquals(ConfirmOrderActivity.class, confirm.getClass());
        TextView name = confirm.findViewById(R.id.receiver_view);
        // Submit is pressed only after both the receiver name and the total have appeared on the
        // confirm screen.
        idleUntil(() -> name.getText().toString().contains("张三"));
        TextView total = confirm.findViewById(R.id.total_price);
        idleUntil(() -> total.getText().length() > 0);
        click(confirm, R.id.submit_order);
        // Payment fails, yet the test requires a new order with status 1, an empty cart and
        // MyOrderActivity started next.
        expectToast("支付失败");
        assertEquals(before + 1, myOrders().size());
        // The newest order is taken as the last entry of myOrders.
        JsonObject o = myOrders().get(myOrders().size() - 1);
        assertEquals(1, o.get("status").getAsInt());
        assertTrue(ShoppingCartDao.getInstance().queryCartItems("1").isEmpty());
        assertEquals(MyOrderActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addressManagerShowsFirstAddressAndReturnsIt() {
        Activity a = start(AddressMangerActivity.class);
        TextView name = a.findViewById(R.dimen.address_receiver_name);
        // The wait ends when the first address's receiver name shows, proving the list has loaded
        // before its address line is read.
        idleUntil(() -> "张三".equals(name.getText().toString()));
        assertEquals("广东省深圳市福田区福华路100号", ((TextView) a.findViewById(R.dimen.address_receiver_address)).getText().toString());
        // Leaving through main_left_tv must set RESULT_OK and return the first address, as a
        // Serializable under "receiverAddress", in the bundle extra "address".
        click(a, R.id.main_left_tv);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        ReceiverAddress back = (ReceiverAddress) shadowOf(a).getResultIntent().getBundleExtra("address").getSerializable("receiverAddress");
        assertEquals("13800000001", back.getPhoneNumber());
        // The bottom button must start AddAddressActivity.
        click(a, R.id.bottom_btn);
        assertEquals(AddAddressActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addAddressWithRegionPicker() {
        // The address count is taken first, so the new record is looked up at index before.
        int before = all(backend.store.addresses).size();
        AddAddressActivity a = start(AddAddressActivity.class);
        type(a, R.id.nick_name, "李四");
        type(a, R.id.phone, "13900000002");
        type(a, R.id.ext_address, "科技路1号");
        click(a, R.id.select_area);
        // The region picker is started for result. The test builds AddressCitySelectActivity
        // itself from that same intent, so its result can be passed back later.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(AddressCitySelectActivity.class, pick).setup().get();
        ListView list = picker.findViewById(R.id.address_city_select_list);
        for (int level = 0; level < 3; level++) { // first province, its first city, its first district
            // At each level the test waits for a non-empty list and taps item 0. For the first two
            // levels it then waits until item 0 is a different object, showing the next level has
            // replaced the list. After the third tap the picker must be finishing with result code
            // 8.
            idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
            Object first = list.getAdapter().getItem(0);
            list.getOnItemClickListener().onItemClick(list, null, 0, 0);
            if (level < 2) idleUntil(() -> list.getAdapter().getCount() > 0 && list.getAdapter().getItem(0) != first);
        }
        assertTrue(picker.isFinishing());
        assertEquals(8, shadowOf(picker).getResultCode());
        // The picker's result is handed to the add-address screen by hand, with the same intent
        // and code 8.
        shadowOf(a).receiveResult(pick, 8, shadowOf(picker).getResultIntent());
        String area = ((TextView) a.findViewById(R.id.select_area)).getText().toString();
        assertFalse(area.isEmpty());
        // lay_select_area is the control pressed to save. The saved province, city and county,
        // joined together, must equal the text shown in select_area.
        click(a, R.id.lay_select_area);
        idleUntil(() -> all(backend.store.addresses).size() == before + 1);
        JsonObject saved = all(backend.store.addresses).get(before);
        assertEquals("李四", saved.get("receiverName").getAsString());
        JsonObject addr = saved.getAsJsonObject("address");
        assertEquals(area, addr.get("province").getAsString() + addr.get("city").getAsString() + addr.get("county").getAsString());
        assertEquals("科技路1号", addr.get("detail").getAsString());
    }

    @Test
    public void addAddressInputChecks() {
        AddAddressActivity a = start(AddAddressActivity.class);
        // Each save is pressed before the next field is filled, so the messages must come in this
        // order: name empty, phone empty, phone invalid (for "12345"), area empty.
        click(a, R.id.lay_select_area);
        expectToast(a.getString(R.string.addaddress_name_empty));
        type(a, R.id.nick_name, "李四");
        click(a, R.id.lay_select_area);
        expectToast(a.getString(R.string.addaddress_phone_empty));
        type(a, R.id.phone, "12345");
        click(a, R.id.lay_select_area);
        expectToast(a.getString(R.string.addaddress_phone_invalid));
        type(a, R.id.phone, "13900000002");
        type(a, R.id.ext_address, "科技路1号");
        click(a, R.id.lay_select_area);
        expectToast(a.getString(R.string.addaddress_area_empty));
        // After four refused saves the store must still hold a single address.
        assertEquals(1, all(backend.store.addresses).size());
    }

    @Test
    public void myOrdersListsAllStatuses() {
        // groupWithStatus picks a group by order status, so these checks do not rely on where each
        // order sits in the list.
        MyOrderActivity a = orderScreen();
        assertEquals("待付款", ((TextView) a.findViewById(R.id.order_tab_title1)).getText().toString());
        ExpandableListView list = a.findViewById(R.id.orderlist);
        assertEquals("等待买家付款", ((TextView) group(list, groupWithStatus(list, 1)).findViewById(R.id.subtitle_view)).getText().toString());
        assertEquals("配送中", ((TextView) group(list, groupWithStatus(list, 4)).findViewById(R.id.subtitle_view)).getText().toString());
        // A group's last child carries the action button. Status 4 must offer confirm-receipt and
        // status 2 refund.
        assertEquals("确认收货", ((TextView) lastChild(list, groupWithStatus(list, 4)).findViewById(R.id.merchant_view)).getText().toString());
        assertEquals("退款", ((TextView) lastChild(list, groupWithStatus(list, 2)).findViewById(R.id.merchant_view)).getText().toString());
    }

    // A second tab tapped at once shows only its own orders
    @Test
    public void quickTabSwitchShowsOnlyLastTab() {
        MyOrderActivity a = orderScreen();
        // Two tabs are clicked back to back, and the list is read from the pager's child at index
        // 2.
        click(a, R.id.order_tab_title1);
        click(a, R.id.order_tab_title2);
        ExpandableListView list = ((ViewPager) a.findViewById(R.id.orderpager)).getChildAt(2).findViewById(R.id.orderlist);
        ExpandableListAdapter ad = list.getExpandableListAdapter();
        // The wait ends when the last group has status 2. Exactly one group may then be listed, so
        // orders from the first tab must not be mixed in.
        idleUntil(() -> ad.getGroupCount() > 0 && ((Order) ad.getGroup(ad.getGroupCount() - 1)).getStatus() == 2);
        assertEquals(1, ad.getGroupCount());
    }

    @Test
    public void cancelUnpaidOrder() {
        MyOrderActivity a = orderScreen();
        ExpandableListView list = a.findViewById(R.id.orderlist);
        int g = groupWithStatus(list, 1);
        long id = ((Order) list.getExpandableListAdapter().getGroup(g)).getOrderId();
        // Cancelling needs the confirm dialog. After the success toast, the stored order's status
        // must read 0.
        lastChild(list, g).findViewById(R.id.cancel_view).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("确认取消该订单吗?", ((TextView) d.findViewById(R.id.confirm_dialog_message)).getText().toString());
        d.findViewById(R.id.confirm_dialog_confirm).performClick();
        expectToast("取消订单成功");
        assertEquals(0, storeStatus(id));
    }

    @Test
    public void confirmReceiptOfShippedOrder() {
        MyOrderActivity a = orderScreen();
        ExpandableListView list = a.findViewById(R.id.orderlist);
        int g = groupWithStatus(list, 4);
        long id = ((Order) list.getExpandableListAdapter().getGroup(g)).getOrderId();
        // The status-4 order's merchant_view must confirm receipt and move the stored status to 5.
        lastChild(list, g).findViewById(R.id.merchant_view).performClick();
        expectToast("确认收货成功");
        assertEquals(5, storeStatus(id));
    }

    @Test
    public void orderLineDetailShowsLineAndButtons() {
        Activity d = orderDetail(5);
        assertEquals("X 2", ((TextView) d.findViewById(R.id.product_quantity)).getText().toString());
        assertEquals("收货人:张三", ((TextView) d.findViewById(R.id.receiver_name)).getText().toString());
        TextView ret = d.findViewById(R.id.order_return);
        // The return button's label is filled later than the other fields, so the test waits for
        // it before checking the review button.
        idleUntil(() -> "退货".equals(ret.getText().toString()));
        assertEquals("评价", ((TextView) d.findViewById(R.id.action_confirm)).getText().toString());
    }

    // Also checked: empty text, zero stars
    @Test
    public void reviewBoughtProductNeedsTextAndStars() {
        Activity d = orderDetail(5);
        TextView action = d.findViewById(R.id.action_confirm);
        idleUntil(() -> "评价".equals(action.getText().toString()));
        action.performClick();
        Activity e = next(d);
        assertEquals(OrderEvaluationActivity.class, e.getClass());
        int before = all(backend.store.comments).size();
        // Submitting with no text must be refused first. With text but zero stars it must be
        // refused again, and the comment count must stay unchanged.
        click(e, R.id.right_text);
        expectToast(e.getString(R.string.txt_hint_comment_error));
        type(e, R.id.et_content, "好用");
        ((RatingBar) e.findViewById(R.id.ratingbar_evalution)).setRating(0);
        click(e, R.id.right_text);
        expectToast(e.getString(R.string.toat_no_rating_score));
        assertEquals(before, all(backend.store.comments).size());
        ((RatingBar) e.findViewById(R.id.ratingbar_evalution)).setRating(4);
        click(e, R.id.right_text);
        expectToast("评论提交成功");
        JsonObject c = all(backend.store.comments).get(before);
        assertEquals("好用", c.get("content").getAsString());
        assertEquals(4, c.get("score").getAsInt());
    }

    // Also checked: empty reason
    @Test
    public void refundPaidOrder() {
        MyOrderActivity a = orderScreen();
        ExpandableListView list = a.findViewById(R.id.orderlist);
        int g = groupWithStatus(list, 2);
        long id = ((Order) list.getExpandableListAdapter().getGroup(g)).getOrderId();
        TextView refund = lastChild(list, g).findViewById(R.id.merchant_view);
        assertEquals("退款", refund.getText().toString());
        // The refund screen refuses an empty reason. After a reason is given, the stored order
        // status must read 21.
        refund.performClick();
        Activity r = next(a);
        click(r, R.id.submit_layout);
        expectToast("请填写退款原因");
        type(r, R.id.review_text, "不想要了");
        click(r, R.id.submit_layout);
        expectToast("申请退款提交成功");
        assertEquals(21, storeStatus(id));
    }

    @Test
    public void buyNowCreatesUnpaidOrder() {
        int before = myOrders().size();
        Activity confirm = buyNow();
        assertEquals(BuyNowConfirmOrderActivity.class, confirm.getClass());
        TextView name = confirm.findViewById(R.id.receiver_view);
        idleUntil(() -> name.getText().toString().contains("张三"));
        click(confirm, R.id.submit_order);
        expectToast("支付失败");
        assertEquals(before + 1, myOrders().size());
        // The new order sits at index before and must hold status 1 and SKU 1001 on its first
        // detail line.
        JsonObject o = myOrders().get(before);
        assertEquals(1, o.get("status").getAsInt());
        assertEquals(1001, o.getAsJsonArray("orderDetails").get(0).getAsJsonObject().get("skuId").getAsLong());
    }

    // Also checked: quantity bounds, empty reason, a photo deleted after a failed upload
    @Test
    public void returnReceivedGoods() throws Exception {
        Activity d = orderDetail(5);
        TextView ret = d.findViewById(R.id.order_return);
        idleUntil(() -> "退货".equals(ret.getText().toString()));
        ret.performClick();
        Activity r = next(d);
        assertEquals(ReturnProductApplicationActivity.class, r.getClass());
        // Plus on an empty quantity field gives "1". Minus from 1 is then refused.
        type(r, R.id.bar_center_text, "");
        click(r, R.id.bar_right_icon);
        assertEquals("1", ((TextView) r.findViewById(R.id.bar_center_text)).getText().toString());
        click(r, R.id.bar_left_icon);
        expectToast("退货数量不能低于1件");
        // From 1, one plus gives 2 and the next is refused as over the maximum, matching the "X 2"
        // order line.
        click(r, R.id.bar_right_icon);
        click(r, R.id.bar_right_icon);
        expectToast("不能超过最大退货数量");
        // An empty reason is refused first. Then, with a reason but the quantity cleared, the
        // missing-quantity toast must appear, and no after-sale record may be added.
        click(r, R.id.options_bar);
        expectToast("请填写退货原因");
        int before = all(backend.store.afterSales).size();
        type(r, R.id.content, "有质量问题");
        type(r, R.id.bar_center_text, "");
        click(r, R.id.options_bar);
        expectToast("请填写退货数量");
        assertEquals(before, all(backend.store.afterSales).size());
        // From the empty field, two plus presses give 2, the num the saved record must carry.
        click(r, R.id.bar_right_icon);
        click(r, R.id.bar_right_icon);
        failedThenUploadedPhotoDeletingTheFirst(r, R.id.image_grid); // the second's address must still be sent
        click(r, R.id.options_bar);
        expectToast("申请退货提交成功");
        JsonObject a = all(backend.store.afterSales).get(before);
        assertEquals(2, a.get("num").getAsInt());
        assertEquals("有质量问题", a.get("question").getAsString());
        // Of the two photos, only one may be sent in photoList.
        assertEquals(1, a.getAsJsonArray("photoList").size());
    }

    /** Files a return for the received order through the app, then opens my returns. */
    private MyReturnOrderActivity returnsScreen() {
        Activity d = orderDetail(5);
        TextView ret = d.findViewById(R.id.order_return);
        idleUntil(() -> "退货".equals(ret.getText().toString()));
        // The return is filed without touching the quantity, so its starting value is used.
        ret.performClick();
        Activity r = next(d);
        type(r, R.id.content, "有质量问题");
        click(r, R.id.options_bar);
        expectToast("申请退货提交成功");
        MyReturnOrderActivity m = start(MyReturnOrderActivity.class);
        ListView list = m.findViewById(R.id.lv_my_return_order);
        // The returns list is ready once it shows exactly the one filed return.
        idleUntil(() -> list.getAdapter().getCount() == 1);
        return m;
    }

    @Test
    public void myReturnsListsFiledReturn() {
        MyReturnOrderActivity m = returnsScreen();
        ListView list = m.findViewById(R.id.lv_my_return_order);
        // The row is built directly from the adapter with getView. "X 1" follows from
        // returnsScreen leaving the quantity unchanged.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("退货申请中", ((TextView) row.findViewById(R.id.orderlist_tv_item_status)).getText().toString());
        assertEquals("X 1", ((TextView) row.findViewById(R.id.orderlist_tv_item_count)).getText().toString());
    }

    @Test
    public void cancelReturnFromDetail() {
        MyReturnOrderActivity m = returnsScreen();
        ListView list = m.findViewById(R.id.lv_my_return_order);
        // The row's action control opens MyReturnDetailActivity. For a newly filed return it must
        // show only the cancel button.
        list.getAdapter().getView(0, null, list).findViewById(R.id.orderlist_tv_item_action).performClick();
        Activity d = next(m);
        assertEquals(MyReturnDetailActivity.class, d.getClass());
        View cancel = d.findViewById(R.id.cancelReturnOrder);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.confirmDelivery).getVisibility());
        assertEquals("取消退货", ((TextView) cancel).getText().toString());
        cancel.performClick();
        // After the detail screen finishes, the first after-sale record's status must no longer be
        // 0.
        idleUntil(d::isFinishing);
        assertTrue(all(backend.store.afterSales).get(0).get("status").getAsInt() != 0);
    }

    // An accepted return (status 1) offers only the shipment confirmation
    @Test
    public void acceptedReturnShowsOnlyConfirmDelivery() {
        returnsScreen();
        // The status is changed inside the store's monitor, the same object the test locks before
        // clearing addresses.
        synchronized (backend.store) {
            backend.store.afterSales.get(0).addProperty("status", 1);
        }
        // A new returns screen is started so its list reads the changed record.
        MyReturnOrderActivity m = start(MyReturnOrderActivity.class);
        ListView list = m.findViewById(R.id.lv_my_return_order);
        idleUntil(() -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.orderlist_tv_item_action).performClick();
        Activity d = next(m);
        assertEquals(View.GONE, d.findViewById(R.id.cancelReturnOrder).getVisibility());
        TextView deliver = d.findViewById(R.id.confirmDelivery);
        assertEquals(View.VISIBLE, deliver.getVisibility());
        assertEquals("确认发货", deliver.getText().toString());
    }

    /** Buy now for product 101's first SKU: the confirm-order screen it opens. */
    private Activity buyNow() {
        // Buy now goes through the same stock wait as popupStockAfter but with no plus presses,
        // then returns whatever activity the page starts.
        Activity page = productPage(101);
        click(page, R.id.buy_now_button);
        TextView stock = popup(page).findViewById(R.id.product_detail_act_stock);
        idleUntil(() -> stock.getText().length() > 0);
        popup(page).findViewById(R.id.shopping_attribute_button_id).performClick();
        return next(page);
    }

    // No saved address sends the user to the address screen; backing out of it closes checkout
    @Test
    public void buyNowWithoutAddressGoesToAddressScreen() {
        synchronized (backend.store) {
            // With no addresses left, the confirm screen must start AddressMangerActivity, found
            // through waitForStarted.
            backend.store.addresses.clear();
        }
        Activity confirm = buyNow();
        Intent toManager = waitForStarted(confirm);
        assertEquals(AddressMangerActivity.class.getName(), toManager.getComponent().getClassName());
        // The address screen is built from that intent. The test waits until its bottom_button
        // shows, then backs out; back must give result code 2.
        Activity manager = Robolectric.buildActivity(AddressMangerActivity.class, toManager).setup().get();
        idleUntil(() -> manager.findViewById(R.id.bottom_button).getVisibility() == View.VISIBLE);
        click(manager, R.id.main_left_tv);
        assertEquals(2, shadowOf(manager).getResultCode());
        // Passing code 2 back to the confirm screen must make it finish.
        shadowOf(confirm).receiveResult(toManager, 2, shadowOf(manager).getResultIntent());
        assertTrue(confirm.isFinishing());
    }

    // A second tap on submit right after the first is refused
    @Test
    public void buyNowDoubleTapRefused() {
        Activity confirm = buyNow();
        TextView name = confirm.findViewById(R.id.receiver_view);
        idleUntil(() -> name.getText().toString().contains("张三"));
        // Two submit clicks with nothing in between must bring the double-tap toast.
        click(confirm, R.id.submit_order);
        click(confirm, R.id.submit_order);
        expectToast("请勿连续点击");
    }
}
