/*
 * Drives payment and checkout through the app screens. The areas covered are install products
 * bought with a store chosen from the device location, paying and re-paying from the order list
 * and the detail screen, the WeChat-pay QR and its share menu, checkout with no address, and cart
 * select-all. PayTask is scripted per test: no result makes the payment fail, PAID makes it
 * succeed. setStoredStatus edits stored order rows in place to give an order a status before or
 * after the app loads it, and storeStatus and myOrders read the result back. clearWeChat empties
 * the recorded WeChat requests so each test counts only its own.
 */
package com.alravia.yunlong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.alravia.yunlong.activitys.AddressMangerActivity;
import com.alravia.yunlong.activitys.BuyNowConfirmOrderActivity;
import com.alravia.yunlong.activitys.ConfirmOrderActivity;
import com.alravia.yunlong.activitys.MyOrderActivity;
import com.alravia.yunlong.activitys.MyOrderDetailActivity;
import com.alravia.yunlong.activitys.PayTwoDimensionalCodeActivity;
import com.alravia.yunlong.activitys.ProductDetailsActivity;
import com.alravia.yunlong.activitys.ShopCartActivity;
import com.alravia.yunlong.base.models.Order;
import com.alravia.yunlong.base.models.Product;
import com.alravia.yunlong.base.models.ShoppingCartBean;
import com.alravia.yunlong.cart.AppInitializer;
import com.alravia.yunlong.cart.ShoppingCartDao;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Install orders, paying orders, the WeChat-pay QR, checkout without address, cart select-all. */
public class PaymentTest extends OrderTestBase {
    /**
     * The scripted PayTask result that the app reports as "支付成功"; setting null instead gives
     * "支付失败".
     */
    private static final String PAID = "resultStatus={9000};memo={};result={}";

    @Before
    public void clearWeChat() {
        WXAPIFactory.clearSentRequestsForTest();
    }

    /** Sets the stand-in's stored status of the user's first order that has status from (back-office change). */
    private long setStoredStatus(int from, int to) {
        // Edits the stored rows themselves under the store's lock, not the re-parsed copies from
        // all, so the app sees the change on its next fetch.
        synchronized (backend.store) {
            for (JsonObject o : backend.store.orders)
                if (o.get("userId").getAsLong() == 1 && o.get("status").getAsInt() == from) {
                    o.addProperty("status", to);
                    return o.get("orderId").getAsLong();
                }
        }
        throw new AssertionError("no order with status " + from);
    }

    private static void setLocation(double lat, double lng) {
        // Both location permissions are granted before the GPS last-known fix is set, timestamped
        // now.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    private void addToCart(long productId) {
        Activity a = productPage(productId);
        click(a, R.id.add_to_cart_button);
        TextView stock = popup(a).findViewById(R.id.product_detail_act_stock);
        // The confirm button is pressed only once the stock text is filled, that is, after the SKU
        // popup has loaded its data.
        idleUntil(() -> stock.getText().length() > 0);
        popup(a).findViewById(R.id.shopping_attribute_button_id).performClick();
    }


    @Test
    public void installProductBoughtWithNearbyStore() {
        setLocation(22.5340, 114.0552); // next to 福田安装店 (merchant 3)
        // The count before buying marks where the new order will sit in myOrders, which keeps
        // store order.
        int before = myOrders().size();
        Activity page = productPage(102);
        // Waits for the product page to create its SKU dialog before pressing buy now.
        idleUntil(() -> field(page, "skuDialog") != null);
        click(page, R.id.buy_now_button);
        View pop = popup(page);
        TextView stock = pop.findViewById(R.id.product_detail_act_stock);
        idleUntil(() -> stock.getText().length() > 0);
        assertEquals(View.VISIBLE, pop.findViewById(R.id.merchant_select_hint).getVisibility());
        // Two stores appear for this location.
        assertEquals(2, ((ListView) pop.findViewById(R.id.merchant_select_list)).getAdapter().getCount());
        // Pressing plus on an install product is refused with a toast and the quantity stays at 1.
        pop.findViewById(R.id.shopping_attribute_plus_button_id).performClick();
        expectToast("安装订单只能购买一个");
        assertEquals("1", ((TextView) pop.findViewById(R.id.shopping_attribute_quantity_text_id)).getText().toString());
        pop.findViewById(R.id.shopping_attribute_button_id).performClick();
        Activity confirm = next(page);
        assertEquals(BuyNowConfirmOrderActivity.class, confirm.getClass());
        TextView name = confirm.findViewById(R.id.receiver_view);
        idleUntil(() -> name.getText().toString().contains("张三"));
        // With no scripted result the payment fails, yet the order has already been stored with
        // status 1 and the chosen store 3.
        click(confirm, R.id.submit_order);
        expectToast("支付失败");
        assertEquals(before + 1, myOrders().size());
        JsonObject o = myOrders().get(before);
        assertEquals(0, o.get("orderType").getAsInt());
        assertEquals(3, o.get("installMerchantId").getAsLong());
        assertEquals("福田安装店", o.get("installMerchant").getAsString());
        assertEquals(1, o.get("status").getAsInt());
    }

    // Location failure, then buy now refused without stores
    @Test
    public void installProductWithoutLocationCannotBeBought() {
        int before = myOrders().size();
        // No location was set, so the page reports the location failure, buy now is refused for
        // lack of stores, and add to cart is refused for install products; no order is created.
        Activity page = productPage(102);
        expectToast("定位失败，无法查询附近门店");
        click(page, R.id.buy_now_button);
        expectToast("暂无对应门店,不能购买");
        click(page, R.id.add_to_cart_button);
        expectToast("到店安装商品请选择立即购买");
        assertEquals(before, myOrders().size());
    }

    // A location but no open store nearby
    @Test
    public void installProductWithoutStoresCannotBeBought() {
        synchronized (backend.store) {
            // Status 0 on every merchant leaves no open store even with a location.
            for (JsonObject m : backend.store.merchants) m.addProperty("status", 0);
        }
        setLocation(22.5340, 114.0552);
        Activity page = productPage(102);
        expectToast("暂无门店");
        click(page, R.id.buy_now_button);
        expectToast("暂无对应门店,不能购买");
    }


    @Test
    public void payFromOrderListFailsThenSucceeds() {
        MyOrderActivity a = orderScreen();
        ExpandableListView list = a.findViewById(R.id.orderlist);
        int g = groupWithStatus(list, 1);
        // The order id is read before paying so the stored status can be checked afterwards.
        long id = ((Order) list.getExpandableListAdapter().getGroup(g)).getOrderId();
        TextView pay = lastChild(list, g).findViewById(R.id.merchant_view);
        assertEquals("付款", pay.getText().toString());
        pay.performClick();
        expectToast("支付失败");
        // PayTask was called with order info even though it failed, and the stored order stays
        // unpaid (1).
        assertNotNull(PayTask.getLastOrderInfoForTest());
        assertEquals(1, storeStatus(id));
        PayTask.setResultForTest(PAID);
        // A fresh row view is built for the second press, which now succeeds with PAID scripted.
        lastChild(list, g).findViewById(R.id.merchant_view).performClick();
        expectToast("支付成功");
    }

    @Test
    public void repayFromOrderList() {
        // The status is changed before the list opens, so the list shows it with the re-pay label;
        // a failed re-pay leaves status 3.
        long id = setStoredStatus(1, 3);
        MyOrderActivity a = orderScreen();
        ExpandableListView list = a.findViewById(R.id.orderlist);
        TextView repay = lastChild(list, groupWithStatus(list, 3)).findViewById(R.id.merchant_view);
        assertEquals("重新付款", repay.getText().toString());
        repay.performClick();
        expectToast("支付失败");
        assertEquals(3, storeStatus(id));
    }

    // Paying from the order line's detail screen, unpaid and re-pay
    @Test
    public void payAndRepayFromOrderDetail() {
        // PAID is scripted before opening the detail, so the pay press succeeds and the detail
        // starts MyOrderActivity.
        PayTask.setResultForTest(PAID);
        Activity d = orderDetail(1);
        assertEquals(View.VISIBLE, d.findViewById(R.id.action_cancel).getVisibility());
        TextView pay = d.findViewById(R.id.action_confirm);
        assertEquals(View.VISIBLE, pay.getVisibility());
        assertEquals("付款", pay.getText().toString());
        pay.performClick();
        assertEquals(MyOrderActivity.class.getName(), waitForStarted(d).getComponent().getClassName());
        expectToast("支付成功");
        // Turns the first order still stored as unpaid into status 3, then reopens the list to
        // reach it through its detail screen.
        setStoredStatus(1, 3);
        Activity r = orderDetail(3);
        TextView repay = r.findViewById(R.id.action_confirm);
        assertEquals("重新付款", repay.getText().toString());
        repay.performClick();
        assertEquals(MyOrderActivity.class.getName(), waitForStarted(r).getComponent().getClassName());
    }

    // An order no longer payable on the server shows the server's refusal
    @Test
    public void payRefusedForOrderNoLongerUnpaid() {
        MyOrderActivity a = orderScreen();
        ExpandableListView list = a.findViewById(R.id.orderlist);
        int g = groupWithStatus(list, 1);
        // Changed after the list has loaded, so the row still offers payment while the server
        // refuses it; even with PAID scripted no success toast appears.
        setStoredStatus(1, 0);
        PayTask.setResultForTest(PAID);
        lastChild(list, g).findViewById(R.id.merchant_view).performClick();
        expectToast("当前订单状态不能付款");
        assertFalse(toasted("支付成功"));
    }


    @Test
    public void wechatPayQrShownAndShared() {
        String path = backend.baseUrl() + "/img/wxpay-qr.png";
        PayTwoDimensionalCodeActivity a = start(PayTwoDimensionalCodeActivity.class, new Intent().putExtra("path", path));
        ImageView qr = a.findViewById(R.id.iv_qr);
        // The QR bitmap is fetched from the backend's /img/wxpay-qr.png and is expected to be 120
        // pixels wide.
        idleUntil(() -> qr.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) qr.getDrawable()).getBitmap() != null);
        assertEquals(120, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
        click(a, R.id.right_text);
        Dialog d = ShadowDialog.getLatestDialog();
        ListView items = findList(d.getWindow().getDecorView());
        assertEquals(3, items.getAdapter().getCount());
        // The first two of the three menu items send requests, in order, to a chat session and to
        // the timeline; both carry a page whose URL ends with the URI-encoded QR path as payurl.
        items.performItemClick(null, 0, 0);
        items.performItemClick(null, 1, 1);
        List<BaseReq> sent = WXAPIFactory.getSentRequestsForTest();
        assertEquals(2, sent.size());
        SendMessageToWX.Req r = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, r.scene);
        assertTrue(((WXWebpageObject) r.message.mediaObject).webpageUrl.endsWith("/mobile/wechat-pay?payurl=" + android.net.Uri.encode(path)));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) sent.get(1)).scene);
    }

    /**
     * Depth-first search in child order; returns the first ListView found, or null when there is
     * none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        return null;
    }


    @Test
    public void checkoutWithoutAddressAsksForOne() {
        synchronized (backend.store) {
            // With no stored address the confirm screen opens the address manager by itself, and
            // submitting is refused without creating an order.
            backend.store.addresses.clear();
        }
        addToCart(101);
        int before = myOrders().size();
        ShopCartActivity cart = start(ShopCartActivity.class);
        ExpandableListView list = cart.findViewById(R.id.order_confirm_shoplist);
        // The store group's checkbox selects its items so checkout has something to confirm.
        group(list, 0).findViewById(R.id.item_store_sel).performClick();
        cart.findViewById(R.id.shopcart_checkout_button).performClick();
        Activity confirm = next(cart);
        assertEquals(ConfirmOrderActivity.class, confirm.getClass());
        Intent toManager = waitForStarted(confirm);
        assertEquals(AddressMangerActivity.class.getName(), toManager.getComponent().getClassName());
        click(confirm, R.id.submit_order);
        expectToast("请选择收货地址");
        assertEquals(before, myOrders().size());
    }


    @Test
    public void cartSelectAllSelectsEveryItem() {
        addToCart(101);
        addToCart(103);
        ShopCartActivity cart = start(ShopCartActivity.class);
        ExpandableListView list = cart.findViewById(R.id.order_confirm_shoplist);
        // Both products land in the same store group, so group 0 has two children.
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        TextView total = cart.findViewById(R.id.shopcart_total);
        // Select-all gives a total of 328.00 for the two items; pressing it again clears the
        // selection, the total changes and checkout is refused.
        click(cart, R.id.shopcart_select_layout);
        assertTrue(total.getText().toString(), total.getText().toString().contains("328.00"));
        cart.findViewById(R.id.shopcart_checkout_button).performClick();
        Intent toConfirm = shadowOf(cart).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), toConfirm.getComponent().getClassName());
        click(cart, R.id.shopcart_select_layout);
        assertFalse(total.getText().toString().contains("328.00"));
        cart.findViewById(R.id.shopcart_checkout_button).performClick();
        expectToast("你还未选择商品哦");
    }
}
