/*
 * Confirms a buy-now order. It takes the carts passed in the intent, lets the user choose a
 * receiver address, asks the server for a pre-order, and then submits the order. onCreate reads an
 * optional install merchant and builds the views and the merchant-grouped adapter, and initData
 * loads the user's addresses through ReceiverAddressCallback. An address chosen in
 * AddressMangerActivity comes back through onActivityResult, which shows it, clears orderDetails
 * and orders, and calls requestPreOrder. requestPreOrder fills orderDetails from the carts, and
 * submitOrder later posts those same details.
 */
package com.alravia.yunlong.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.adapter.MerchantOrderAdapter;
import com.alravia.yunlong.base.models.Merchant;
import com.alravia.yunlong.base.models.Order;
import com.alravia.yunlong.base.models.OrderDetail;
import com.alravia.yunlong.base.models.Product;
import com.alravia.yunlong.base.models.ReceiverAddress;
import com.alravia.yunlong.base.models.ShoppingCartBean;
import com.alravia.yunlong.cart.AppInitializer;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.support.AppConstants;
import com.alravia.yunlong.support.DateUtils;
import com.alravia.yunlong.view.HandyTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BuyNowConfirmOrderActivity extends BaseActivity implements
		View.OnClickListener {

	HandyTextView receiverNameView;
	HandyTextView receiverPhoneView;
	HandyTextView receiverAddressView;

	private LinearLayout addressLayout;
	ExpandableListView productListView;

	ImageView merchantLogoView;
	TextView submitButton;
	TextView totalPriceView;
	TextView discountView;
	RelativeLayout bottomBarLayout;
	RelativeLayout couponLayout;

	private List<Merchant> merchants = new ArrayList<Merchant>();
	private MerchantOrderAdapter adapter;
	private ShoppingCartBean selectedCart = new ShoppingCartBean();
	private ArrayList<ShoppingCartBean> checkedCarts = new ArrayList<ShoppingCartBean>();
	private ArrayList<ShoppingCartBean> shoppingCarts = new ArrayList<ShoppingCartBean>();
	String remark;
	private Merchant selectedMerchant = new Merchant();
	ReceiverAddress selectedAddress;
	/**
	 * Set true in onCreate when the intent carries a merchantSelect; submitOrder then sends type 0
	 * with that merchant instead of type 1.
	 */
	boolean isInstallOrder = false;
	private ArrayList<Long> selectedIds = new ArrayList<Long>();
	/**
	 * Only requestPreOrder fills this list, and it appends rather than replaces. submitOrder sends
	 * whatever the list holds, so it must be cleared before each new pre-order.
	 */
	private ArrayList<OrderDetail> orderDetails = new ArrayList<OrderDetail>();
	ArrayList<Order> orders = new ArrayList<Order>();

	@SuppressLint("HandlerLeak")
	Handler handler = new PaymentResultHandler2(this);

	/**
	 * Hands the orders and the selected merchant to the adapter, refreshes the list and expands
	 * its groups again.
	 */
	void refreshOrders(ArrayList<Order> orders) {
		adapter.setData(orders, selectedMerchant);
		adapter.notifyDataSetChanged();
		expandAllGroups();
	}

	private void initTitleBar() {
		titleView = (HandyTextView) findViewById(R.id.main_left_tv);
		contentView = (HandyTextView) findViewById(R.id.main_content_tv);
		subtitleView = (HandyTextView) findViewById(R.id.main_right_tv);
		titleView.setText("确认订单");
		contentView.setText("");
		titleView.setOnClickListener(this);
	}

	/**
	 * Expands one group per shopping cart, at indices 0 to size-1; with two carts, groups 0 and 1
	 * open.
	 */
	private void expandAllGroups() {
		for (int i = 0; i < shoppingCarts.size(); i++) {
			productListView.expandGroup(i);
		}
	}

	/**
	 * Same first-page address query that AddressMangerActivity uses (offset 0, PAGE_SIZE rows,
	 * userId and token in the URL), with the reply going to ReceiverAddressCallback.
	 */
	private void loadReceiverAddress() {
		createProgressDialog(null);
		String url = new StringBuilder(RemoteServiceClient.SERVICE_IP_ECOMMERCE)
				.append("/receiver-address/list/?returnPager=0&userId=")
				.append(app.customer.userId).append("&token=").append(app.customer.token).toString();
		RequestParams params = new RequestParams(url);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);
		ReceiverAddress addressQuery = new ReceiverAddress();
		addressQuery.setRows(AppConstants.PAGE_SIZE);
		addressQuery.setOffset(0);
		addressQuery.setUserId(app.customer.userId);
		params.setBodyContent(gson.toJson(addressQuery));

		x.http().post(params, new ReceiverAddressCallback(this));
	}

	/**
	 * Requires selectedAddress to be set and orderDetails to be filled by requestPreOrder, since
	 * both are read directly. The address is copied field by field into a fresh ReceiverAddress.
	 * The order type is 1, or 0 with the install merchant's id and name when isInstallOrder is
	 * set, and OrderIdCallback receives the reply.
	 */
	private void submitOrder() {
		createProgressDialog(null);
		String url = new StringBuilder(RemoteServiceClient.SERVICE_IP_ECOMMERCE)
				.append("/order?userId=").append(app.customer.userId).append("&token=")
				.append(app.customer.token).toString();
		RequestParams params = new RequestParams(url);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);
		Order order = new Order();
		order.setOrderDetails(orderDetails);
		ReceiverAddress reAddress = new ReceiverAddress();
		reAddress.setAddressInfo(selectedAddress.getAddressInfo());
		reAddress.setCityCode(selectedAddress.getCityCode());
		reAddress.setProvinceCode(selectedAddress.getProvinceCode());
		reAddress.setUserId(selectedAddress.getUserId());
		reAddress.setReceiverName(selectedAddress.getReceiverName());
		reAddress.setPhoneNumber(selectedAddress.getPhoneNumber());
		order.setOrderType(1);
		if (isInstallOrder) {
			order.setInstallMerchantId(selectedMerchant.getId());
			order.setInstallMerchant(selectedMerchant.getName());
			order.setOrderType(0);
		}
		order.setReAddress(reAddress);
		params.setBodyContent(gson.toJson(order));

		x.http().post(params, new OrderIdCallback(this));
	}

	/**
	 * Turns each product of each cart into one OrderDetail, using the SKU id of the product's
	 * first SKU and its number parsed as an integer. A product with no SKU or a non-numeric number
	 * therefore throws. For two carts holding 2 and 1 products, three details are appended. Unlike
	 * submitOrder, it always sends type 1 with no install merchant, and it opens no progress
	 * dialog.
	 */
	final void requestPreOrder() {
		String url = new StringBuilder(RemoteServiceClient.SERVICE_IP_ECOMMERCE)
				.append("/order/pre").append("?userId=").append(app.customer.userId)
				.append("&token=").append(app.customer.token).toString();
		RequestParams params = new RequestParams(url);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);
		Order order = new Order();
		for (int i = 0; i < shoppingCarts.size(); i++) {
			ArrayList<Product> products = (ArrayList<Product>) shoppingCarts
					.get(i).getProduct();
			for (int j = 0; j < products.size(); j++) {
				OrderDetail orderDetail = new OrderDetail();
				orderDetail.setSkuId(products.get(j).getProductSkuList().get(0)
						.getSkuId());
				orderDetail.setProductNum(Integer.valueOf(products.get(j).getNumber()));
				orderDetails.add(orderDetail);
			}
		}
		order.setOrderDetails(orderDetails);
		ReceiverAddress reAddress = new ReceiverAddress();
		reAddress.setAddressInfo(selectedAddress.getAddressInfo());
		reAddress.setCityCode(selectedAddress.getCityCode());
		reAddress.setProvinceCode(selectedAddress.getProvinceCode());
		reAddress.setUserId(selectedAddress.getUserId());
		reAddress.setReceiverName(selectedAddress.getReceiverName());
		reAddress.setPhoneNumber(selectedAddress.getPhoneNumber());
		order.setReAddress(reAddress);
		order.setOrderType(1);
		params.setBodyContent(gson.toJson(order));

		x.http().post(params, new BuyNowOrderListCallback(this));
	}

	/**
	 * Passing null to setGroupIndicator hides the default expand arrow, and group clicks go to
	 * IgnoreGroupClickListener. The adapter's listener is an EmptySelectionListener bound to this
	 * activity.
	 */
	private void setupAdapter() {
		adapter = new MerchantOrderAdapter(this);
		productListView.setAdapter(adapter);
		adapter.setListener(new EmptySelectionListener(this));
		adapter.getClickListener();
		productListView.setGroupIndicator(null);
		productListView.setOnGroupClickListener(new IgnoreGroupClickListener(
				this));
	}

	protected void setupViews() {
		addressLayout = (LinearLayout) findViewById(R.id.address_container);

		receiverNameView = (HandyTextView) findViewById(R.id.receiver_view);
		receiverPhoneView = (HandyTextView) findViewById(R.id.receiver_phone);
		receiverAddressView = (HandyTextView) findViewById(R.id.receiver_address);

		productListView = (ExpandableListView) findViewById(R.id.products_container);
		merchantLogoView = (ImageView) findViewById(R.id.mercahnt_logo_image);
		submitButton = (TextView) findViewById(R.id.submit_order);
		totalPriceView = (TextView) findViewById(R.id.total_price);
		discountView = (TextView) findViewById(R.id.discount_price);
		bottomBarLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		couponLayout = (RelativeLayout) findViewById(R.id.present_container);
		addressLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	protected void initData() {

		// The intent must carry a bundle "shoppingCartBeans" holding the carts under the same key,
		// and a missing bundle throws here. Address loading starts only after the carts are
		// stored.
		Intent intent2 = getIntent();
		Bundle bundle = intent2.getBundleExtra("shoppingCartBeans");
		shoppingCarts = (ArrayList<ShoppingCartBean>) bundle
				.getSerializable("shoppingCartBeans");
		loadReceiverAddress();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on the result code alone. Any child returning RESULT_OK must therefore send an
		// "address" bundle with a "receiverAddress" entry, and code 2 from any child closes this
		// screen too.
		switch (resultCode) {
		case RESULT_OK:
			Bundle bundle = data.getBundleExtra("address");
			selectedAddress = (ReceiverAddress) bundle
					.getSerializable("receiverAddress");
			receiverNameView.setText("收货人:" + selectedAddress.getReceiverName());
			receiverPhoneView.setText(selectedAddress.getPhoneNumber());
			try {
				// addressInfo is a JSON string whose province, city, county and detail are joined
				// with no separator. A missing key or bad JSON throws JSONException, which is
				// printed; name and phone stay shown, but no pre-order is requested.
				JSONObject jsonObject = new JSONObject(
						selectedAddress.getAddressInfo());
				receiverAddressView.setText("收货地址:"
						+ jsonObject.get("province").toString()
						+ jsonObject.get("city").toString()
						+ jsonObject.get("county").toString()
						+ jsonObject.get("detail").toString());
				// Clearing first stops requestPreOrder from appending a second copy of the details
				// when the user picks another address.
				orderDetails.clear();
				orders.clear();
				requestPreOrder();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		case 2:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_left_tv:
			finishActivity();
			break;
		case R.id.address_container:
			// Opens the address picker with request code 1; its answer arrives in
			// onActivityResult.
			Intent intent2 = new Intent();
			intent2.setClass(BuyNowConfirmOrderActivity.this,
					AddressMangerActivity.class);
			startActivityForResult(intent2, 1);
			break;
		case R.id.submit_order:
			// A rapid second tap shows a toast and returns before submitOrder, so the same order
			// is not posted twice.
			if (DateUtils.isFastDoubleClick()) {
				showSessionAwareToast("请勿连续点击");
				return;
			}
			submitOrder();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_buy_now_confirm_order);
		AppInitializer.init(getApplicationContext());
		initTitleBar();
		// A merchant stored under "merchantSelect" in the carts bundle makes this an install
		// order. It is read before initData starts any request, so the later submit sees
		// isInstallOrder and selectedMerchant.
		if (getIntent().getBundleExtra("shoppingCartBeans").getSerializable(
				"merchantSelect") != null) {
			selectedMerchant = (Merchant) getIntent().getBundleExtra(
					"shoppingCartBeans").getSerializable("merchantSelect");
			isInstallOrder = true;
		}
		setupViews();
		setupAdapter();
		initData();
	}

}
