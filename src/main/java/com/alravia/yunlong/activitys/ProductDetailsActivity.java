/*
 * Shows one product passed in the intent bundle productDetail under key product: a banner image,
 * its price set against the lowest SKU market price, an H5 detail page and a comment list, with
 * store lookup, add-to-cart and buy-now actions. onCreate runs initTitleBar, setupViews and
 * initLocation in that order, because setupViews sets shopInstall from the product's JSON
 * parameter and initLocation branches on it. Ordinary products with SKUs get a SkuSelectPopup,
 * whose cart and close callbacks hide the bottom bar; install products instead get a one-shot AMap
 * location, and a successful fix queries nearby stores. Requests go out asynchronously through
 * xUtils to the dealer and e-commerce services.
 */
package com.alravia.yunlong.activitys;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.alravia.yunlong.support.AppConstants;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Comment;
import com.alravia.yunlong.base.models.Merchant;
import com.alravia.yunlong.base.models.Product;
import com.alravia.yunlong.base.models.ProductSku;
import com.alravia.yunlong.config.ImageLoader;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.view.AbSlidingPlayView;
import com.alravia.yunlong.view.CircleImageView;
import com.alravia.yunlong.view.HandyTextView;
import com.alravia.yunlong.view.ListViewForScrollView;
import com.alravia.yunlong.view.MyScrollView;
import com.alravia.yunlong.view.OnCartAddListener;
import com.alravia.yunlong.view.OnPopupActionListener;
import com.alravia.yunlong.view.PullRefreshListener;
import com.alravia.yunlong.view.SkuSelectPopup;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;
import org.xutils.http.RequestParams;

public class ProductDetailsActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener, AMapLocationListener,
		PullRefreshListener, OnPopupActionListener, OnCartAddListener {
	// 底部购物面板
	private LinearLayout bottomBar = null;

	// 产品价格及名称
	private HandyTextView priceText, originalPriceText, installTag, nameText;
	// 商品详情web
	private WebView detailWebView;

	// 产品商户
	private HandyTextView salesCountText, commentCountText;
	private HandyTextView merchantNameText, addToCartButton, buyNowButton,
			storeButton;
	private ImageView cartIcon;
	private LinearLayout merchantContainer;
	HandyTextView commentHeaderText;
	private CircleImageView merchantAvatar;
	Product product;
	/**
	 * Checked by buy-now for install products; the purchase is refused while this list is null or
	 * empty.
	 */
	ArrayList<Merchant> merchantList = new ArrayList<Merchant>();
	// 评论列表
	ListViewForScrollView commentListView;
	ArrayList<Comment> comments = new ArrayList<Comment>();
	CommentAdapter commentAdapter;

	// 带滑动效果的滚动视图
	private MyScrollView scrollView;
	// 轮播图片
	private AbSlidingPlayView bannerView;
	private ArrayList<View> bannerViews;
	SkuSelectPopup skuDialog;
	/**
	 * Set before each popup opens; onCartItemAdded reads it to skip the cart toast on a direct
	 * purchase.
	 */
	boolean isBuyNow = false;
	/**
	 * True only when the product's parameter JSON has shopInstall equal to "1"; decided in
	 * setupViews.
	 */
	private boolean shopInstall = false;
	private ArrayList<ProductSku> skuList = new ArrayList<ProductSku>();
	// 当前所在城市定位信息
	private AMapLocationClient locationClient;
	private AMapLocationClientOption locationOption = null;
	private Boolean locationDone = false;
	/**
	 * Coordinates of the last successful fix, stored in onLocationChanged.
	 */
	private Double latitude;
	private Double longitude;
	/**
	 * Lowest non-null SKU market price found in setupViews; stays null when no SKU has one.
	 */
	private BigDecimal minMarketPrice = null;

	/**
	 * Asks the dealer service for the first five stores near the given coordinates, with no user
	 * token; MerchantListCallback handles the reply.
	 */
	private void loadNearbyStores(double latitude, double longitude) {
		createProgressDialog(null);
		String url = RemoteServiceClient.SERVICE_IP_DEALER
				+ "/merchant/store/list?returnPager=1";
		RequestParams params = new RequestParams(url);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);
		Merchant merchant = new Merchant();
		merchant.setOffset(0);
		merchant.setRows(5);
		merchant.setLat(latitude);
		merchant.setLng(longitude);
		params.setBodyContent(gson.toJson(merchant));
		x.http().post(params, new MerchantListCallback(this));
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		titleView = (HandyTextView) findViewById(R.id.backButton);
		contentView = (HandyTextView) findViewById(R.id.titleBar);
		// The right-hand panel is used as a cart icon here, and onClick opens the cart from it.
		cartIcon = (ImageView) findViewById(R.id.right_button_panel);
		contentView.setText(R.string.detail_title);

		titleView.setOnClickListener(this);
		cartIcon.setVisibility(View.VISIBLE);
		cartIcon.setOnClickListener(this);
		cartIcon.setBackground(this.getResources().getDrawable(
				R.drawable.cart_icon));
	}

	private void loadBanner() {
		// Any earlier banner list is dropped, so repeated calls start from a new list.
		if (bannerViews != null) { // 如果有数据，清除原有数据
			bannerViews.clear();
			bannerViews = null;
		}
		bannerViews = new ArrayList<View>();
		// The banner holds a single page showing product.getPhoto().
		View view = LayoutInflater.from(this).inflate(R.layout.main_banner_item,
				null);
		ImageView div = (ImageView) view.findViewById(R.id.banner_img);

		try {
			if (false) {
				throw (IOException) null;
			}
			ImageLoader.displayImage(product.getPhoto(), div);
		} catch (IOException e) {
			e.printStackTrace();
		}

		bannerViews.add(view);
		// bannerView, its play type and its 3000 ms interval are all set in setupViews, so that
		// has to run before this method.
		bannerView.addViews(bannerViews);

		// 开始轮播
		bannerView.startPlay();
	}

	/**
	 * 加载商户详情
	 */
	private void loadMerchant() {
		// Fetches the product's own merchant by merchantId, with the user id and token in the
		// query string; reached from the store button.
		createProgressDialog(null);
		String url = RemoteServiceClient.SERVICE_IP_DEALER
				+ "/merchant/list?returnPager=1" + "&userId=" + app.customer.userId
				+ "&token=" + app.customer.token;
		RequestParams params = new RequestParams(url);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);
		Merchant merchant = new Merchant();
		merchant.setOffset(0);
		merchant.setId(product.getMerchantId());
		params.setBodyContent(gson.toJson(merchant));
		x.http().post(params, new MerchantDetailCallback(this));
	}

	/**
	 * 加载评论列表
	 */
	private void loadComments() {
		// Unlike the other loaders, no progress dialog is shown; offset is the number of comments
		// already held and rows is PAGE_SIZE.
		String url = RemoteServiceClient.SERVICE_IP_ECOMMERCE
				+ "/comment/list?returnPager=1";
		RequestParams params = new RequestParams(url);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);
		Comment c = new Comment();
		c.setOffset(comments.size());
		c.setRows(AppConstants.PAGE_SIZE);
		c.setProductId(product.getId());
		params.setBodyContent(gson.toJson(c));
		x.http().post(params, new CommentListCallback(this));
	}

	// 视图可见性控制方法：0 显示，1 隐藏
	public void setViewVisibility(View v, int d) {
		// Code 0 shows the view and 1 removes it from layout; any other value leaves v unchanged.
		// Callers passing View.VISIBLE hit case 0, since that constant is 0.
		switch (d) {
		case 0:
			v.setVisibility(View.VISIBLE);
			break;
		case 1:
			v.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Sets the list's height to the sum of all item heights plus the dividers between them, so
	 * every row shows at once; e.g. three 100 px items with a 2 px divider give 300 + 2 × 2 = 304
	 * px.
	 */
	public void fixListViewHeight(ListView listView) {
		// 如果没有设置数据适配器，则ListView没有子项，返回。
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int index = 0, len = listAdapter.getCount(); index < len; index++) {
			// Each item view is built fresh from the adapter and measured with an unspecified
			// size, so its natural height is what gets summed.
			View listViewItem = listAdapter.getView(index, null, listView);
			// 计算子项View 的宽高
			listViewItem.measure(0, 0);
			// 计算所有子项的高度和
			totalHeight += listViewItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// listView.getDividerHeight()获取子项间分隔符的高度
		// params.height设置ListView完全显示需要的高度
		params.height = totalHeight + listView.getDividerHeight()
				* (listAdapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	protected void setupViews() {
		scrollView = (MyScrollView) findViewById(R.id.myScrollView);
		bottomBar = (LinearLayout) findViewById(R.id.product_add_buy_panel);
		detailWebView = (WebView) findViewById(R.id.product_detail_web);
		// 轮播图片视图
		bannerView = (AbSlidingPlayView) findViewById(R.id.banner_view);
		addToCartButton = (HandyTextView) findViewById(R.id.add_to_cart_button);
		buyNowButton = (HandyTextView) findViewById(R.id.buy_now_button);
		storeButton = (HandyTextView) findViewById(R.id.to_store_button);
		priceText = (HandyTextView) findViewById(R.id.product_price);
		originalPriceText = (HandyTextView) findViewById(R.id.product_origin_price);
		installTag = (HandyTextView) findViewById(R.id.product_shop_indicator);
		nameText = (HandyTextView) findViewById(R.id.product_title);
		salesCountText = (HandyTextView) findViewById(R.id.sale_count);
		commentCountText = (HandyTextView) findViewById(R.id.comment_count);
		merchantNameText = (HandyTextView) findViewById(R.id.merchant_name);
		merchantContainer = (LinearLayout) findViewById(R.id.merchant_container);
		commentHeaderText = (HandyTextView) findViewById(R.id.comment_header);
		// 商家头像
		merchantAvatar = (CircleImageView) findViewById(R.id.merchant_avatar);
		// 评论列表视图
		commentListView = (ListViewForScrollView) findViewById(R.id.comment_list);
		merchantAvatar
				.setImageDrawable(getResources().getDrawable(R.drawable.icon));
		merchantAvatar.setBorderColor(getResources().getColor(R.color.white));
		merchantAvatar.setBorderWidth(1);
		bannerView.setPlayType(1);
		bannerView.setSleepTime(3000);

		try {
			// A parse failure or a missing h5 key throws JSONException and skips every step down
			// to the catch, leaving price and name as laid out and shopInstall false.
			JSONObject parameter = new JSONObject(product.getParameter());
			detailWebView.getSettings().setDefaultTextEncodingName("utf-8");
			detailWebView.loadUrl(parameter.get("h5").toString());

			// Base price, or a dash placeholder when the product has none.
			if (product.getPrice() != null) {
				priceText.setText("¥" + product.getPrice());
			} else {
				priceText.setText("¥" + "-" + "/" + "--");
			}
			// Each SKU with a market price lowers minMarketPrice when cheaper, since compareTo
			// returns 1 when the current minimum is larger; e.g. market prices 120 then 99 leave
			// 99 as the main price, with the product price struck through beside it.
			for (int i = 0; product.getProductSkuList() != null
					&& i < product.getProductSkuList().size(); i++) {
				if (product.getProductSkuList().get(i).getMarketPrice() != null) {
					BigDecimal value = product.getProductSkuList().get(i)
							.getMarketPrice();
					if (minMarketPrice == null) {
						minMarketPrice = value;
					} else {
						if (minMarketPrice.compareTo(value) == 1) {
							minMarketPrice = value;
						}
					}

					priceText.setText("¥" + minMarketPrice);
					originalPriceText.setVisibility(View.VISIBLE);
					originalPriceText.setText("¥" + product.getPrice());
					originalPriceText.getPaint().setFlags(
							Paint.STRIKE_THRU_TEXT_FLAG);
				} else {
					// A SKU without a market price hides the original price only while no minimum
					// has been found; a later priced SKU shows it again.
					if (minMarketPrice == null) {
						originalPriceText.setVisibility(View.GONE);
					}
				}
			}

			nameText.setText(product.getName());
			// has is checked first because getString throws on a missing key; any other value
			// hides the install tag.
			if (parameter.has("shopInstall")
					&& parameter.getString("shopInstall").equals("1")) {
				shopInstall = true;
			} else {
				installTag.setVisibility(View.GONE);
				shopInstall = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Install products get the sanguine background on add-to-cart, whose click only shows a
		// toast for them.
		if (shopInstall) {
			addToCartButton.setBackgroundColor(getResources().getColor(
					R.color.sanguine));
		}

		addToCartButton.setOnClickListener(this);
		buyNowButton.setOnClickListener(this);
		storeButton.setOnClickListener(this);

		commentAdapter = new CommentAdapter(this);
		commentListView.setAdapter(commentAdapter);

		// 滚动视图定位在顶部
		scrollView.setBottomListener(this);
		scrollView.smoothScrollTo(0, 0);
	}

	@Override
	public void onScrollBottom() {
		commentListView.setBottomFlag(true);
	}

	/**
	 * setupViews must run first, because shopInstall is set there. A non-install product with
	 * SKUs gets the popup now. An install product instead starts a one-shot location, whose result
	 * triggers the nearby store query.
	 */
	protected void initLocation() {
		locationClient = new AMapLocationClient(getApplicationContext());
		locationOption = new AMapLocationClientOption();
		// 设置定位监听
		locationClient.setLocationListener(this);
		// 设置定位模式为高精度模式
		locationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
		// 只定位一次
		locationOption.setOnceLocation(true);
		// 给定位客户端对象设置定位参数
		locationClient.setLocationOption(locationOption);

		// The banner and the first comment page load for every product, before the SKU branch.
		loadBanner();
		loadComments();

		// Products without SKUs get neither a popup nor a location request.
		if (product.getProductSkuList() != null
				&& product.getProductSkuList().size() > 0) {
			if (!shopInstall) {
				skuDialog = new SkuSelectPopup(this, product, null);
				skuDialog.setCartListener(this);
				skuDialog.setActionListener(this);
			} else {
				locationClient.startLocation();
			}
		}
	}

	@Override
	public void onCartItemAdded() {
		// 隐藏底部面板
		this.setViewVisibility(bottomBar, 1);
		// The toast appears only after add to cart; a buy-now confirmation hides the bar silently.
		if (!this.isBuyNow) {
			Toast.makeText(this, "添加到购物车成功", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPopupClosed() {
		this.setViewVisibility(bottomBar, 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.to_store_button:
			loadMerchant();
			break;
		case R.id.add_to_cart_button:
			// Install products are pointed to buy-now, so the cart path stops here before the SKU
			// check.
			if (shopInstall) {
				this.showSessionAwareToast("到店安装商品请选择立即购买");
				break;
			}
			if (product.getProductSkuList() == null
					|| product.getProductSkuList().size() <= 0) {
				this.showSessionAwareToast("暂无产品规格,不能加入购物车");
				break;
			}

			this.isBuyNow = false;
			// View.VISIBLE is 0, which setViewVisibility maps to showing the bar.
			this.setViewVisibility(bottomBar, View.VISIBLE);
			skuDialog.showPopup(v, this.isBuyNow);
			break;
		case R.id.buy_now_button:
			if (product.getProductSkuList() == null
					|| product.getProductSkuList().size() <= 0) {
				this.showSessionAwareToast("暂无产品规格,不能购买");
				break;
			}

			// Install products also need at least one store in merchantList before the popup
			// opens.
			if (shopInstall) {
				if (merchantList == null || merchantList.size() <= 0) {
					this.showSessionAwareToast("暂无对应门店,不能购买");
					break;
				}
			}
			this.isBuyNow = true;
			this.setViewVisibility(bottomBar, View.VISIBLE);
			skuDialog.showPopup(v, this.isBuyNow);
			break;
		// 返回上级目录
		case R.id.backButton:
			this.finishActivity();
			break;
		case R.id.right_button_panel:
			// 进入购物车
			this.navigateTo(ShopCartActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature is requested before setContentView, and product has to be read before
		// setupViews, which reads its fields.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_product_detail);
		// 获取传递过来的参数集合类
		product = (Product) this.getIntent().getBundleExtra("productDetail")
				.getSerializable("product");
		initTitleBar();
		setupViews();
		initLocation();
	}

	@Override
	protected void onDestroy() {
		// Stops any pending fix and releases the AMap client before the base class tears down.
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
			locationClient = null;
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location != null) {
			if (location == null) {
				return;
			}
			// Error code 0 is a successful fix: the coordinates are kept and the nearby store
			// query runs, once per start since the client locates only once; any other code shows
			// a toast that stores cannot be queried.
			if (location.getErrorCode() == 0) {
				location.getLocationType();// 获取当前定位结果来源
				location.getLatitude();// 获取纬度
				location.getLongitude();// 获取经度
				location.getAccuracy();// 获取精度信息

				SimpleDateFormat df = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");// 定位时间
				df.format(new Date(location.getTime()));

				latitude = location.getLatitude();
				longitude = location.getLongitude();

				// 查询附近门店
				loadNearbyStores(location.getLatitude(), location.getLongitude());
			} else {
				showSessionAwareToast("定位失败，无法查询附近门店");
			}
		}
	}
}
