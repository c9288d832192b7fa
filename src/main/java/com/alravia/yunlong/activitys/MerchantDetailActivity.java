/*
 * Shows one merchant's store page: an H5 page in a WebView, an auto-playing image banner and a
 * paged product list inside a scroll view. onCreate reads the Merchant from the intent and binds
 * the views. loadData then parses the merchant's storeHome JSON to decide what to show and always
 * requests the first product page. Product requests are JSON POSTs sent through xUtils, and their
 * responses go to callback classes that are given this activity. Pulling up at the bottom asks for
 * the next page, using the size of the products list as the offset.
 */
package com.alravia.yunlong.activitys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Merchant;
import com.alravia.yunlong.base.models.Product;
import com.alravia.yunlong.base.models.StoreHome;
import com.alravia.yunlong.base.models.StoreHomeTop;
import com.alravia.yunlong.config.ImageLoader;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.support.AppConstants;
import com.alravia.yunlong.support.DataConverter;
import com.alravia.yunlong.view.AbSlidingPlayView;
import com.alravia.yunlong.view.HandyTextView;
import com.alravia.yunlong.view.MyScrollView;
import com.alravia.yunlong.view.PullToRefreshLayout;
import com.alravia.yunlong.view.PullToRefreshListener;
import com.alravia.yunlong.view.ScrollViewNestedListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class MerchantDetailActivity extends BaseActivity implements android.view.View.OnClickListener,
        com.alravia.yunlong.view.PullRefreshListener, PullToRefreshListener {
    private Merchant merchant;
    private StoreHome storeHome;
    ProductListAdapter productAdapter;

    ScrollViewNestedListView productListView;
    private PullToRefreshLayout refreshLayout;

    private ArrayList<View> bannerViews;
    private AbSlidingPlayView slidingPlayView;

    private MyScrollView scrollView;
    private WebView webView;

    private HandyTextView emptyHintView;

    /**
     * Guards onLoadMore: while this is true, pulling up sends no further product request.
     */
    boolean allProductsLoaded = false;

    /**
     * Products loaded so far; its size is the offset of the next page request.
     */
    ArrayList<Product> products = new ArrayList<Product>();


    /**
     * Queries one product by id with offset 0 and no rows value, using the product-list endpoint;
     * the response goes to ProductDetailCallback instead of the list callback.
     */
    final void loadProductsById(String productId) {
        createProgressDialog(null);
        final String url = RemoteServiceClient.SERVICE_IP_DEALER + "/product/list/app?returnPage=1";
        RequestParams params = new RequestParams(url);
        params.addHeader("Content-Type", "application/json");
        params.addHeader("ACCEPT", "application/json");
        params.setAsJsonContent(true);
        Product searchProduct = new Product();
        searchProduct.setOffset(0);
        // Long.valueOf throws NumberFormatException for a non-numeric id, after the progress
        // dialog above has already been opened.
        searchProduct.setId(Long.valueOf(productId));
        String jsonContext = gson.toJson(searchProduct);
        params.setBodyContent(jsonContext);

        x.http().post(params, new ProductDetailCallback(this));
    }

    private void initTitleBar() {
        titleView = (HandyTextView) findViewById(R.id.back_button);
        contentView = (HandyTextView) findViewById(R.id.content_text);
        contentView.setText(R.string.merchant_detail_title);
        titleView.setOnClickListener(this);
    }

    private void initBanner() {
        // Dropping the old list lets a repeated call rebuild the banner from scratch.
        if (bannerViews != null) {
            bannerViews.clear();
            bannerViews = null;
        }

        bannerViews = new ArrayList<View>();

        // The raw list from StoreHome is serialized to JSON and parsed back, so each entry becomes
        // a typed StoreHomeTop.
        List<StoreHomeTop> storeHomeTopList = DataConverter.toStoreHomeTopList(DataConverter.toJson(storeHome.getList()));

        for (int i = 0; i < storeHomeTopList.size(); i++) {
            View view = LayoutInflater.from(MerchantDetailActivity.this).inflate(R.layout.carousel_item_layout, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.carousel_image);
            try {
                ImageLoader.displayImage(storeHomeTopList.get(i).getUrl(), imageView);
            } catch (IOException e) {
                e.printStackTrace();
            }

            bannerViews.add(view);
        }
        slidingPlayView.addViews(bannerViews);
        slidingPlayView.startPlay();
        // The listener gets the same list, so a clicked slide index maps back to the entry it was
        // built from.
        slidingPlayView.setOnItemClickListener(new MerchantHomeItemClickListener(this, storeHomeTopList));
    }

    private void loadProducts() {
        createProgressDialog(null);
        String url = RemoteServiceClient.SERVICE_IP_DEALER + "/product/list/app?returnPage=1";
        RequestParams params = new RequestParams(url);
        params.addHeader("Content-Type", "application/json");
        params.addHeader("ACCEPT", "application/json");
        params.setAsJsonContent(true);
        Product searchProduct = new Product();
        // Paging example: with 20 products held, the request starts at offset 20 and asks for
        // PAGE_SIZE rows.
        searchProduct.setOffset(products.size());
        searchProduct.setRows(AppConstants.PAGE_SIZE);
        // merchant must already be set, as onCreate does, or this line throws
        // NullPointerException.
        searchProduct.setMerchantId(merchant.getId());

        String jsonContext = gson.toJson(searchProduct);
        params.setBodyContent(jsonContext);

        x.http().post(params, new MerchantProductCallback(this));
    }

    /**
     * Adds up each row's measured height so the list can be sized to its full content inside a
     * scroll view. Example: three rows of 100 px with a 2 px divider give 300 + 2*2 + 50 = 354 px,
     * because the extra 50 is added on every call.
     */
    public void adjustListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int count = listAdapter.getCount();
            int height = 0;
            for (int i = 0; i < count; i++) {
                View itemView = listAdapter.getView(i, null, listView);
                // measure(0, 0) passes unspecified measure specs, so each row reports its natural
                // height.
                itemView.measure(0, 0);
                height += itemView.getMeasuredHeight();
            }

            ViewGroup.LayoutParams layout = listView.getLayoutParams();
            layout.height = height + (listView.getDividerHeight() * (listAdapter.getCount() - 1)) + 50;
            listView.setLayoutParams(layout);
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout child) {
        // Pull-down refresh reloads nothing and just closes the header.
        child.finishRefresh(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout child) {
        if (!allProductsLoaded) {
            // The request is asynchronous, so the footer below is closed at once rather than when
            // the page arrives.
            loadProducts();
        }
        child.finishLoadMore(0);
    }

    @Override
    protected void setupViews() {
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);

        scrollView = (MyScrollView) findViewById(R.id.scroll_view);
        emptyHintView = (HandyTextView) findViewById(R.id.empty_hint);

        productListView = (ScrollViewNestedListView) findViewById(R.id.scrollViewNestedListView);

        webView = (WebView) findViewById(R.id.webView);

        slidingPlayView = (AbSlidingPlayView) findViewById(R.id.slidingPlayView);
        slidingPlayView.setPlayType(1);
        slidingPlayView.setSleepTime(5000);

        productAdapter = new ProductListAdapter(this);
        productListView.setAdapter(productAdapter);

        scrollView.setBottomListener(this);
        // Keeps the outer view at the top after the nested list is attached.
        scrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void onScrollBottom() {
        // Passes the outer scroll view's bottom event on to the nested list.
        productListView.setBottomFlag(true);
    }

    protected void loadData() {
        // When parsing gives no object, neither the WebView nor the banner is touched, but
        // products are still loaded below.
        storeHome = (StoreHome) DataConverter.fromJson(merchant.getStoreHome(), StoreHome.class);

        if (storeHome != null) {
            String storeHome5 = storeHome.getH5();
            // A null H5 URL hides the WebView and shows the empty hint instead.
            if (storeHome5 != null) {
                webView.getSettings().setDefaultTextEncodingName("utf-8");
                webView.loadUrl(storeHome5);
            } else {
                webView.setVisibility(View.GONE);
                emptyHintView.setVisibility(View.VISIBLE);
            }


            // The banner appears only when the list has entries; otherwise it is hidden.
            if (storeHome.getList() != null && storeHome.getList().size() > 0) {
                slidingPlayView.setVisibility(View.VISIBLE);
                initBanner();
            } else {
                slidingPlayView.setVisibility(View.GONE);
            }
        }

        loadProducts();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finishActivity();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_merchant_detail);

        // The intent must carry a bundle extra named merchant that holds a serializable Merchant;
        // a missing bundle throws NullPointerException on the next line.
        Bundle merchantBundle = this.getIntent().getBundleExtra("merchant");
        merchant = (Merchant) merchantBundle.getSerializable("merchant");

        initTitleBar();
        setupViews();
        // loadData runs last because it uses the views bound in setupViews.
        loadData();
    }

}
