/*
 * Robolectric tests for the shop screens, run against the shared backend data that each test
 * resets first and may edit (adding product or comment copies, or removing a merchant) before a
 * screen opens. Each test logs in or starts a screen, waits on the main looper until lists or
 * toasts appear, then checks row text, popups and the intents that were started. Row text is read
 * by asking the list adapter to render a row. Pull gestures call the layout's listener directly.
 * Backend records are edited through reflective `call` helpers.
 */
package com.alravia.yunlong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alravia.yunlong.activitys.MerchantDetailActivity;
import com.alravia.yunlong.activitys.ProductCommentListActivity;
import com.alravia.yunlong.activitys.ProductDetailsActivity;
import com.alravia.yunlong.activitys.ProductPriceSortActivity;
import com.alravia.yunlong.activitys.ProductSearcherActivity;
import com.alravia.yunlong.activitys.SearchActivity;
import com.alravia.yunlong.activitys.ShopCartActivity;
import com.alravia.yunlong.base.models.Merchant;
import com.alravia.yunlong.base.models.Product;
import com.alravia.yunlong.view.PullToRefreshLayout;
import com.alravia.yunlong.view.PullToRefreshListener;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Shop catalogue, nearby products, search, product details, comments, SKU popup, store page. */
public class ShopTest extends AppTestBase {

    @Before
    public void seeded() {
        // Runs before every test, so products, comments or merchants added or removed by one test
        // never reach the next.
        backend.reset();
    }

    private static ListView list(Activity a, int id) {
        ListView l = a.findViewById(id);
        // Returns only once the list has at least one row, so it must be called while the list is
        // expected to be non-empty. The nearby and search tests call it before triggering actions
        // that may empty the list.
        idleUntil(() -> l.getAdapter().getCount() > 0);
        return l;
    }

    private static String cell(ListView l, int pos, int id) {
        // Passing null as convertView makes the adapter inflate a fresh row, so the text shown
        // depends only on that position's data and not on a recycled view.
        return ((TextView) l.getAdapter().getView(pos, null, l).findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast, also of the app's own-layout toasts. */
    private static String msg() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        // Toasts built on the app's own layout keep their text in `toastMessage`. Plain toasts
        // fall back to the shadow's recorded text. With no toast shown, the result is null.
        View v = t.getView() == null ? null : t.getView().findViewById(R.id.toastMessage);
        return v != null ? ((TextView) v).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Pull down (refresh) or up (more) on a pull-to-refresh layout: its listener gets the gesture's call. */
    private static void pull(Activity a, int id, boolean more) throws Exception {
        PullToRefreshLayout layout = a.findViewById(id);
        // The listener is a private field, so reflection reads it and the test invokes the
        // callback without simulating a touch drag. Renaming the field breaks every pull-based
        // test.
        Field f = PullToRefreshLayout.class.getDeclaredField("listener");
        f.setAccessible(true);
        PullToRefreshListener l = (PullToRefreshListener) f.get(layout);
        if (more) l.onLoadMore(layout); else l.onRefresh(layout);
    }

    private static void search(TextView box, String text) {
        box.setText(text);
        // Fires the same editor action the keyboard's search key sends, so whatever listener the
        // screen set on the box runs the search.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Main looper of the test thread. `shadowOf(...).idle()` on it runs tasks already posted to
     * the main thread.
     */
    private static android.os.Looper Looper() {
        return android.os.Looper.getMainLooper();
    }

    /** Calls a method of a stand-in object by name (the stand-in's Gson lives in another class loader). */
    private static Object call(Object o, String name, Object... args) {
        // Takes the first public method with a matching name and argument count whose parameter
        // types accept each argument via `isInstance`. A primitive parameter such as `long` never
        // matches, and neither does a null argument.
        for (Method m : o.getClass().getMethods()) {
            if (!m.getName().equals(name) || m.getParameterCount() != args.length) continue;
            boolean fits = true;
            // For example, `addProperty("id", Long)` skips the `(String, String)` overload,
            // because `String.isInstance(Long)` is false, and lands on `(String, Number)`.
            for (int i = 0; i < args.length; i++) fits &= m.getParameterTypes()[i].isInstance(args[i]);
            if (fits) {
                try {
                    return m.invoke(o, args);
                } catch (ReflectiveOperationException e) {
                    // `InvocationTargetException` is a `ReflectiveOperationException`, so an
                    // exception thrown inside the invoked method also ends the test as an
                    // assertion failure.
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("no method " + name);
    }

    /** Copies stored item 'of' into 'list' n times, with new ids and the given text field numbered. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void copies(List list, Object of, int n, String field, String prefix) {
        for (int i = 0; i < n; i++) {
            // The deep copy keeps the stored original unchanged. With n = 8 the copies get ids 900
            // to 907 and texts prefix0 to prefix7.
            Object x = call(of, "deepCopy");
            // The cast boxes to `Long` with static type `Number`, so the `Number` overload of
            // `addProperty` is the one that fits.
            call(x, "addProperty", "id", (Number) (long) (900 + i));
            call(x, "addProperty", field, prefix + i);
            list.add(x);
        }
    }

    private void addProducts(int n) {
        // Copies product 101 n times into the stored product list under the names P0, P1 and so
        // on.
        copies(backend.store.products, call(backend.store, "product", 101L), n, "name", "P");
        // `get` returns a Gson element whose `toString` is JSON, so string names carry their
        // quotes. Hence the test for `"P` rather than `P`. Every copy is then given the price
        // "1000".
        for (Object p : (List<?>) backend.store.products)
            if (call(p, "get", "name").toString().startsWith("\"P")) call(p, "addProperty", "price", "1000");
    }

    @Test
    public void catalogueSortsPagesAndRefreshes() throws Exception {
        addProducts(8); // 12 in the mall, pages of 10
        Activity main = login(CUSTOMER, PASSWORD);
        ListView l = list(main, R.id.list_pulltorefresh_scrollview);
        // The first page holds 10 of the 12 products.
        assertEquals(10, l.getAdapter().getCount());
        assertEquals("车载充电器", cell(l, 0, R.id.name)); // cheapest first
        assertEquals("¥59.00", cell(l, 0, R.id.price));
        // Loading more appends the second page, which holds the remaining 2.
        pull(main, R.id.scroll_goods, true);
        idleUntil(() -> l.getAdapter().getCount() == 12);
        pull(main, R.id.scroll_goods, true); // all loaded: no further page
        // Idling, sleeping and idling again lets any delayed work post back. The count staying at
        // 12 shows that no page was appended twice.
        shadowOf(Looper()).idle();
        Thread.sleep(300);
        shadowOf(Looper()).idle();
        assertEquals(12, l.getAdapter().getCount());

        // Switching to the sales order reloads from the first page, so the count drops back to 10.
        click(main, R.id.sales);
        idleUntil(() -> l.getAdapter().getCount() == 10);
        assertEquals("车载充电器", cell(l, 0, R.id.name));
        assertTrue(cell(l, 0, R.id.extra).startsWith("销量 "));
        assertEquals("云龙GPS定位器", cell(l, 1, R.id.name));

        // A pull-down refresh reloads the first page and keeps the sales order, which the sales
        // label in `extra` confirms.
        pull(main, R.id.scroll_goods, false);
        idleUntil(() -> l.getAdapter().getCount() == 10);
        assertTrue(cell(l, 0, R.id.extra).startsWith("销量 "));
    }

    @Test
    public void nearbyProductsByDeviceLocation() {
        Application app = RuntimeEnvironment.getApplication();
        // With the permission granted and a last-known GPS fix set, the app's location lookup gets
        // this point.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.5333);
        here.setLongitude(114.055);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Activity main = login(CUSTOMER, PASSWORD);
        ListView l = list(main, R.id.list_pulltorefresh_scrollview);
        click(main, R.id.nearby);
        // Waits for the distance label, because the list already holds rows from the default view
        // before the nearby query returns.
        idleUntil(() -> l.getAdapter().getCount() > 0 && cell(l, 0, R.id.extra).startsWith("距离"));
        assertEquals("云龙行车记录仪", cell(l, 0, R.id.name)); // sold by the store at this spot
        assertEquals("距离0.0米", cell(l, 0, R.id.extra));
    }

    @Test
    public void nearbyWithoutLocationShowsEmptyMessage() {
        // Permission is granted but no last-known location is set, so the nearby query has no
        // position to use.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity main = login(CUSTOMER, PASSWORD);
        ListView l = list(main, R.id.list_pulltorefresh_scrollview);
        ShadowToast.reset();
        click(main, R.id.nearby);
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("", msg());
        // The nearby attempt leaves the list empty.
        assertEquals(0, l.getAdapter().getCount());
    }

    @Test
    public void searchByKeywordListsHits() {
        Activity main = login(CUSTOMER, PASSWORD);
        ListView l = list(main, R.id.list_pulltorefresh_scrollview);
        // The main screen's keyword box filters its own list in place. Only one product matches
        // here.
        search(main.findViewById(R.id.searchKeyword), "充电");
        idleUntil(() -> l.getAdapter().getCount() == 1);
        assertEquals("车载充电器", cell(l, 0, R.id.name));

        SearchActivity s = start(SearchActivity.class);
        // The search screen does not filter in place. It opens a results screen that carries the
        // keyword.
        search(s.findViewById(R.id.sercher_sercher_box), "行车");
        Activity found = next(s);
        assertEquals(ProductSearcherActivity.class, found.getClass());
        assertEquals("行车", text(found.getWindow().getDecorView(), R.id.searcherText));
        ListView hits = list(found, R.id.listProducts);
        assertEquals(1, hits.getAdapter().getCount());
        click(found, R.id.searcherText); // tapping the keyword goes back to the search screen
        assertEquals(SearchActivity.class.getName(), shadowOf(found).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchChecksEmptyTextAndNoHits() {
        SearchActivity s = start(SearchActivity.class);
        // Asserted without waiting, so the empty-text toast must be shown synchronously from the
        // editor action, and no screen is started.
        search(s.findViewById(R.id.sercher_sercher_box), "");
        assertEquals("您还未填写搜索内容", msg());
        assertNull(shadowOf(s).getNextStartedActivity());

        Activity main = login(CUSTOMER, PASSWORD);
        ListView l = list(main, R.id.list_pulltorefresh_scrollview);
        ShadowToast.reset();
        // A keyword matching nothing empties the list and shows the no-results toast.
        search(main.findViewById(R.id.searchKeyword), "不存在的商品");
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("暂无搜索结果", msg());
        assertEquals(0, l.getAdapter().getCount());
    }

    @Test
    public void priceSortRowKeepsNoOtherPriceAndTheScreenLetsItsReceiverGo() {
        // Product 102 gets a `parameter` value that cannot be parsed as JSON.
        call(call(backend.store, "product", 102L), "addProperty", "parameter", "x"); // not JSON
        org.robolectric.android.controller.ActivityController<ProductPriceSortActivity> screen =
                org.robolectric.Robolectric.buildActivity(ProductPriceSortActivity.class, new Intent().putExtra("priceSort", 0)).setup();
        ListView l = list(screen.get(), R.id.listProducts);
        int bad = 0;
        while (!"云龙行车记录仪".equals(((Product) l.getAdapter().getItem(bad)).getName())) bad++;
        // Renders a different row first and reuses that view for the bad row. The placeholder must
        // replace the price already shown, not leave the other product's price behind.
        View reused = l.getAdapter().getView(bad == 0 ? 1 : 0, null, l);
        assertEquals("¥-/--", text(l.getAdapter().getView(bad, reused, l), R.id.prod_search_price_text)); // as the mall shows it
        // One receiver with this action name is registered while the screen lives. None remain
        // after the full pause, stop and destroy sequence.
        assertEquals(1, receivers("ProuctClickReceiver"));
        screen.pause().stop().destroy();
        assertEquals(0, receivers("ProuctClickReceiver"));
    }

    // ---- product details, comments, SKU popup, store page ----

    /** Logs in and opens the product of that name from the mall list. */
    private Activity details(String name) {
        Activity main = login(CUSTOMER, PASSWORD);
        ListView l = list(main, R.id.list_pulltorefresh_scrollview);
        for (int i = 0; i < l.getAdapter().getCount(); i++)
            if (cell(l, i, R.id.name).equals(name)) {
                // The click listener lives on `pricecontent` in the rendered row. `next(main)`
                // returns the details screen that the click starts.
                l.getAdapter().getView(i, null, l).findViewById(R.id.pricecontent).performClick();
                return next(main);
            }
        throw new AssertionError("not listed: " + name);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String row(ListView l, int pos, int id) {
        return text(l.getAdapter().getView(pos, null, l), id);
    }

    private static ViewPager pager(Activity a, int id) {
        // The banner container's first child is taken to be its `ViewPager`.
        return (ViewPager) ((ViewGroup) a.findViewById(id)).getChildAt(0);
    }

    private void moreComments(int n) {
        JsonObject first = null;
        // Keeps the last stored comment on product 101 as the template. If product 101 had no
        // comment, `first` would stay null and the copy would throw.
        for (JsonObject c : backend.store.comments) if (c.get("productId").getAsLong() == 101) first = c;
        for (int i = 0; i < n; i++) {
            JsonObject c = first.deepCopy();
            // Copies get ids 800 and up with numbered contents, so a count of n gives n extra
            // comments for product 101.
            c.addProperty("id", 800 + i);
            c.addProperty("content", "评论" + i);
            backend.store.comments.add(c);
        }
    }

    @Test
    public void productDetailsShowPricesBannerAndComments() {
        Activity d = details("云龙GPS定位器");
        assertEquals(ProductDetailsActivity.class, d.getClass());
        assertEquals("云龙GPS定位器", text(d, R.id.product_title));
        assertEquals("¥269.00", text(d, R.id.product_price)); // lowest SKU market price
        assertEquals("¥299.00", text(d, R.id.product_origin_price));
        assertEquals(View.GONE, d.findViewById(R.id.product_shop_indicator).getVisibility());
        assertTrue(shadowOf((WebView) d.findViewById(R.id.product_detail_web)).getLastLoadedUrl().endsWith("/h5/p101.html"));
        // The product has one banner image.
        assertEquals(1, pager(d, R.id.banner_view).getAdapter().getCount());
        ListView comments = list(d, R.id.comment_list);
        assertEquals("商品评价(2)", text(d, R.id.comment_header));
        assertEquals(2, comments.getAdapter().getCount());
        assertEquals("还不错", row(comments, 0, R.id.comment_content)); // newest first
        assertEquals("匿名用户", row(comments, 0, R.id.comment_user_name));
        assertEquals("定位很准,安装方便", row(comments, 1, R.id.comment_content));
        assertTrue(row(comments, 1, R.id.comment_info).endsWith("规格:标准版"));
        View last = comments.getAdapter().getView(1, null, comments); // with a photo and the 'more' link
        assertEquals(View.VISIBLE, last.findViewById(R.id.comment_img_grid).getVisibility());
        View reused = comments.getAdapter().getView(0, last, comments); // scrolled: the same view shows the comment without photos
        assertEquals(View.GONE, reused.findViewById(R.id.comment_img_grid).getVisibility());
        assertEquals(View.GONE, reused.findViewById(R.id.comment_more_layout).getVisibility());
        // The right-hand panel opens the shopping cart.
        click(d, R.id.right_button_panel);
        assertEquals(ShopCartActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void allCommentsPageByTen() throws Exception {
        moreComments(12); // 14 comments on the product
        Activity d = details("云龙GPS定位器");
        ListView first = list(d, R.id.comment_list);
        // The details page shows at most the first 10 of the 14 comments.
        idleUntil(() -> first.getAdapter().getCount() == 10);
        // The 'more' link sits on the tenth row and opens the full comment list.
        first.getAdapter().getView(9, null, first).findViewById(R.id.comment_more_layout).performClick();
        Activity all = next(d);
        assertEquals(ProductCommentListActivity.class, all.getClass());
        ListView l = list(all, R.id.comment_list);
        assertEquals(10, l.getAdapter().getCount());
        pull(all, R.id.comment_refresh_view, true);
        // Loading more adds the last 4 comments.
        idleUntil(() -> l.getAdapter().getCount() == 14);
        // In newest-first order, the oldest seeded comment ends up at the last position, 13.
        assertEquals("定位很准,安装方便", row(l, 13, R.id.comment_content));
        pull(all, R.id.comment_refresh_view, true); // all loaded: no further page
        Thread.sleep(300);
        shadowOf(Looper()).idle();
        assertEquals(14, l.getAdapter().getCount());
        pull(all, R.id.comment_refresh_view, false);
        // Refresh resets the list to the first page of 10.
        idleUntil(() -> l.getAdapter().getCount() == 10);
    }

    /** Opens the SKU popup of the product through "add to cart"; returns its content view. */
    private View skuPopup(Activity d) {
        click(d, R.id.add_to_cart_button);
        // The popup is found through the application shadow as the most recently shown
        // `PopupWindow`.
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(w.isShowing());
        return w.getContentView();
    }

    private static String stockAfter(View p) {
        // The stock text stays empty until the SKU data arrives, so an empty text means still
        // loading.
        idleUntil(() -> text(p, R.id.product_detail_act_stock).length() > 0);
        return text(p, R.id.product_detail_act_stock);
    }

    @Test
    public void skuPopupLimitsQuantityToStock() {
        Activity d = details("云龙GPS定位器");
        View p = skuPopup(d);
        assertEquals("库存50件", stockAfter(p));
        assertEquals("¥269.00", text(p, R.id.shopping_attribute_price_text_id));
        ViewGroup tags = p.findViewById(R.id.shopping_attribute_type_tags_id);
        assertEquals(2, tags.getChildCount());
        tags.getChildAt(1).performClick(); // 高配版, 3 in stock
        idleUntil(() -> text(p, R.id.product_detail_act_stock).equals("库存3件"));
        assertEquals("¥399.00", text(p, R.id.shopping_attribute_price_text_id));
        // The quantity starts at 1, so minus is refused with a toast.
        p.findViewById(R.id.shopping_attribute_minus_button_id).performClick();
        assertEquals("购买数量不能低于1件", toast());
        // Two presses take the quantity from 1 to 3, which equals this SKU's stock.
        p.findViewById(R.id.shopping_attribute_plus_button_id).performClick();
        p.findViewById(R.id.shopping_attribute_plus_button_id).performClick();
        assertEquals("3", text(p, R.id.shopping_attribute_quantity_text_id));
        ShadowToast.reset();
        // A third press would exceed the stock of 3, so it is refused and the quantity stays at 3.
        p.findViewById(R.id.shopping_attribute_plus_button_id).performClick();
        assertEquals("不能超过最大产品库存数量", toast());
        assertEquals("3", text(p, R.id.shopping_attribute_quantity_text_id));
    }

    @Test
    public void skuWithoutStockCannotBeOrdered() {
        Activity d = details("车载充电器");
        View p = skuPopup(d);
        assertEquals("库存100件", stockAfter(p));
        ((ViewGroup) p.findViewById(R.id.shopping_attribute_type_tags_id)).getChildAt(1).performClick(); // 白色, none left
        idleUntil(() -> text(p, R.id.product_detail_act_stock).equals("库存0件"));
        // Ordering a SKU with zero stock shows a toast and starts no screen.
        p.findViewById(R.id.shopping_attribute_button_id).performClick();
        assertEquals("库存不足无法下单", toast());
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void storePageShowsProductsAndBanner() {
        Activity d = details("云龙GPS定位器");
        click(d, R.id.to_store_button);
        // Waits for the intent the store button starts, then builds the store screen from it so
        // its extras are used.
        Intent i = waitForStarted(d);
        Activity store = start(MerchantDetailActivity.class, i);
        // The merchant is nested as a `Serializable` inside a bundle extra, both under the key
        // "merchant".
        assertEquals(1L, (long) ((Merchant) i.getBundleExtra("merchant").getSerializable("merchant")).getId());
        assertTrue(shadowOf((WebView) store.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/h5/store1.html"));
        ListView l = list(store, R.id.scrollViewNestedListView);
        // The store lists the two seeded products in this order.
        assertEquals(2, l.getAdapter().getCount());
        assertEquals("云龙GPS定位器", row(l, 0, R.id.title_container));
        assertEquals("车载充电器", row(l, 1, R.id.title_container));
        assertEquals("¥59.00", row(l, 1, R.id.price_container));
        ViewPager banner = pager(store, R.id.slidingPlayView);
        assertEquals(2, banner.getAdapter().getCount());
        ((View) store.findViewById(R.id.carousel_image).getParent()).performClick(); // first banner: product 101
        Intent product = waitForStarted(store);
        Activity shown = start(ProductDetailsActivity.class, product);
        assertEquals("云龙GPS定位器", text(shown, R.id.product_title));
    }

    @Test
    public void storeMissingShowsHint() {
        Activity d = details("云龙GPS定位器");
        // Merchant 1 is removed after the details screen has loaded, so only the store lookup made
        // by the button finds it missing.
        backend.store.merchants.removeIf(m -> m.get("id").getAsLong() == 1);
        ShadowToast.reset();
        click(d, R.id.to_store_button);
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("暂无该所属门店", msg());
        assertNull(shadowOf(d).getNextStartedActivity());
    }
}
