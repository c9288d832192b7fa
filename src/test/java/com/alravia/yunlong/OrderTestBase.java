/*
 * Gives the cart, order and payment tests a common starting state and the helpers they share.
 * Before each test it resets the backend, clears any scripted pay result, logs the customer in and
 * empties user "1"'s cart. The helpers open a product page built from a stored product row, read
 * private fields and freshly built adapter views, and read the backend's stored orders as
 * JsonObjects through all. orderDetail chains orderScreen, groupWithStatus and lastChild to get
 * from the order list to one order's detail screen.
 */
package com.alravia.yunlong;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.alravia.yunlong.activitys.MyOrderActivity;
import com.alravia.yunlong.activitys.MyOrderDetailActivity;
import com.alravia.yunlong.activitys.ProductDetailsActivity;
import com.alravia.yunlong.base.models.Order;
import com.alravia.yunlong.base.models.Product;
import com.alravia.yunlong.base.models.ShoppingCartBean;
import com.alravia.yunlong.cart.AppInitializer;
import com.alravia.yunlong.cart.ShoppingCartDao;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the cart, order and payment tests: the customer logged in with an empty cart, and the order screens. */
public abstract class OrderTestBase extends AppTestBase {

    @Before
    public void loggedInWithEmptyCart() {
        // Reset runs first, so the login and the cart query below see the backend's initial data.
        backend.reset();
        // Null clears a result scripted by an earlier test, so a test that scripts nothing sees
        // the pay step fail ("支付失败").
        com.alipay.sdk.app.PayTask.setResultForTest(null);
        login(CUSTOMER, PASSWORD);
        AppInitializer.init(RuntimeEnvironment.getApplication());
        // Empties the cart of user "1" by removing each product under its first SKU id; a cart
        // product with an empty SKU list would make get(0) throw.
        for (ShoppingCartBean g : ShoppingCartDao.getInstance().queryCartItems("1"))
            for (Product p : g.getProduct())
                ShoppingCartDao.getInstance().removeProduct("1", String.valueOf(p.getProductSkuList().get(0).getSkuId()));
    }

    protected Activity productPage(long id) {
        return productPage(id, false);
    }

    protected Activity productPage(long id, boolean withoutSkus) {
        JsonObject j = null;
        // The loop does not break, so the last row with this id wins; an unknown id leaves j null
        // and the next line throws.
        for (JsonObject x : all(backend.store.products)) if (x.get("id").getAsLong() == id) j = x;
        // A "parameter" object is replaced by its JSON text, so Gson receives a string for that
        // property.
        if (j.get("parameter").isJsonObject()) j.addProperty("parameter", j.get("parameter").toString());
        j.remove("createTime");
        j.remove("updateTime");
        // The variant without SKUs overwrites the stored list with an empty JSON array.
        if (withoutSkus) j.add("productSkuList", new com.google.gson.JsonArray());
        Product p = new Gson().fromJson(j, Product.class);
        Bundle b = new Bundle();
        b.putSerializable("product", p);
        // The product travels nested: serialized under "product" in a Bundle, which is itself the
        // "productDetail" extra.
        return start(ProductDetailsActivity.class, new Intent().putExtra("productDetail", b));
    }

    /**
     * Looks only at fields declared by the runtime class itself, not inherited ones; reflection
     * errors become an AssertionError so callers need no throws clause.
     */
    protected static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The SKU popup's view (the product page's skuDialog.popupWindow). */
    protected static View popup(Activity page) {
        return ((PopupWindow) field(field(page, "skuDialog"), "popupWindow")).getContentView();
    }

    protected static View child(ExpandableListView list, int g, int c) {
        ExpandableListAdapter ad = list.getExpandableListAdapter();
        // No convertView and a fresh FrameLayout parent, so each call inflates a new row rather
        // than returning the one on screen; clicks on it still go through the adapter's listeners.
        return ad.getChildView(g, c, false, null, new FrameLayout(list.getContext()));
    }

    protected static View group(ExpandableListView list, int g) {
        return list.getExpandableListAdapter().getGroupView(g, true, null, new FrameLayout(list.getContext()));
    }

    /** The stand-in's stored rows, re-read with this sandbox's Gson. */
    protected static List<JsonObject> all(List<?> rows) {
        List<JsonObject> out = new ArrayList<>();
        // Copies under the list's own lock, then re-parses each row's toString, so edits to the
        // returned objects never reach the store.
        synchronized (rows) {
            for (Object o : new ArrayList<>(rows)) out.add(JsonParser.parseString(o.toString()).getAsJsonObject());
        }
        return out;
    }

    protected List<JsonObject> myOrders() {
        List<JsonObject> out = new ArrayList<>();
        // Keeps the store's order, so a newly placed order is found at the index equal to the
        // earlier count.
        for (JsonObject o : all(backend.store.orders)) if (o.get("userId").getAsLong() == 1) out.add(o);
        return out;
    }

    protected MyOrderActivity orderScreen() {
        MyOrderActivity a = start(MyOrderActivity.class);
        ExpandableListView list = a.findViewById(R.id.orderlist);
        // The wait ends only at exactly four groups, so a test that changes this user's order
        // count first cannot use this screen helper.
        idleUntil(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 4);
        return a;
    }

    protected static int groupWithStatus(ExpandableListView list, int status) {
        ExpandableListAdapter ad = list.getExpandableListAdapter();
        for (int g = 0; g < ad.getGroupCount(); g++)
            if (((Order) ad.getGroup(g)).getStatus() == status) return g;
        throw new AssertionError("no order with status " + status);
    }

    protected static View lastChild(ExpandableListView list, int g) {
        ExpandableListAdapter ad = list.getExpandableListAdapter();
        // Built with isLastChild true; this last row carries the action controls (action_layout,
        // merchant_view) the tests press.
        return ad.getChildView(g, ad.getChildrenCount(g) - 1, true, null, new FrameLayout(list.getContext()));
    }

    /** Opens the order line of the first order with this status, from the order list. */
    protected Activity orderDetail(int status) {
        MyOrderActivity a = orderScreen();
        ExpandableListView list = a.findViewById(R.id.orderlist);
        lastChild(list, groupWithStatus(list, status)).findViewById(R.id.action_layout).performClick();
        Activity d = next(a);
        assertEquals(MyOrderDetailActivity.class, d.getClass());
        return d;
    }

    protected int storeStatus(long orderId) {
        // -99 when no stored order has the id, so an assertEquals against a real status fails
        // instead of throwing.
        for (JsonObject o : all(backend.store.orders)) if (o.get("orderId").getAsLong() == orderId) return o.get("status").getAsInt();
        return -99;
    }
}
