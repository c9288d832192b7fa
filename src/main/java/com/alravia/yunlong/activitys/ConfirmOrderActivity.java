/*
 * Runs checkout for the carts handed over in the intent. initData turns each cart product into an
 * order line and collects its sku id, then loadReceiverAddress asks for the user's addresses. The
 * pre-order reply is appended to orders and totalled by ConfirmOrderListCallback. Picking another
 * address in AddressMangerActivity clears orders and repeats the pre-order, and the submit button
 * posts the same body as a real order to OrderSubmitCallback. receiverAddress must be set before
 * either order request, since both copy fields from it.
 */
package com.alravia.yunlong.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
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

/**
 * 购物车结算：确认收货地址和订单，提交后支付。
 */
public class ConfirmOrderActivity extends BaseActivity implements
		View.OnClickListener {

	HandyTextView receiverNameText;
	HandyTextView receiverPhoneText;
	HandyTextView receiverAddressText;
	HandyTextView totalText;

	private LinearLayout addressLayout;
	private ExpandableListView orderListView;
	private TextView submitButton;

	private MerchantOrderAdapter adapter;
	private ArrayList<ShoppingCartBean> shoppingCarts = new ArrayList<ShoppingCartBean>();
	/**
	 * Holds one line per cart product, sent unchanged to both the pre-order request and the submit
	 * request.
	 */
	private ArrayList<OrderDetail> orderDetails = new ArrayList<OrderDetail>();
	/**
	 * The skus ordered; OrderSubmitCallback removes them from the cart.
	 */
	List<Long> skuIds = new ArrayList<Long>();
	/**
	 * Filled only by ConfirmOrderListCallback, which appends, so it is cleared before each new
	 * pre-order.
	 */
	ArrayList<Order> orders = new ArrayList<Order>();
	ReceiverAddress receiverAddress;
	/**
	 * The pay-order string returned by the order submit, handed to the pay call.
	 */
	String remark;

	@SuppressLint("HandlerLeak")
	Handler handler = new PayHandler(this);

	private void initTitleBar() {
		titleView = (HandyTextView) findViewById(R.id.main_left_tv);
		contentView = (HandyTextView) findViewById(R.id.main_content_tv);
		subtitleView = (HandyTextView) findViewById(R.id.main_right_tv);
		titleView.setText("确认订单");
		contentView.setText("");
		titleView.setOnClickListener(this);
	}

	/**
	 * Every merchant group is expanded so its products show without a tap.
	 */
	void showOrders(ArrayList<Order> orders) {
		adapter.setData(orders, new Merchant());
		adapter.notifyDataSetChanged();
		for (int i = 0; i < orders.size(); i++) {
			orderListView.expandGroup(i);
		}
	}

	/**
	 * Only six fields are copied into a fresh ReceiverAddress, so other fields of the chosen
	 * address are not sent. A null receiverAddress makes this throw NullPointerException.
	 */
	private ReceiverAddress buildReAddress() {
		ReceiverAddress reAddress = new ReceiverAddress();
		reAddress.setAddressInfo(receiverAddress.getAddressInfo());
		reAddress.setCityCode(receiverAddress.getCityCode());
		reAddress.setProvinceCode(receiverAddress.getProvinceCode());
		reAddress.setUserId(receiverAddress.getUserId());
		reAddress.setReceiverName(receiverAddress.getReceiverName());
		reAddress.setPhoneNumber(receiverAddress.getPhoneNumber());
		return reAddress;
	}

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

		x.http().post(params, new AddressCallback(this));
	}

	/**
	 * Asks the server to split the cart into one order per merchant, with freight and totals.
	 */
	void loadPreOrder() {
		String url = new StringBuilder(RemoteServiceClient.SERVICE_IP_ECOMMERCE)
				.append("/order/pre").append("?userId=").append(app.customer.userId)
				.append("&token=").append(app.customer.token).toString();
		RequestParams params = new RequestParams(url);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);
		// Uses order type 1 and the same details and address as submitOrder; only the URL and the
		// callback differ, and no progress dialog is opened here.
		Order order = new Order();
		order.setOrderDetails(orderDetails);
		order.setReAddress(buildReAddress());
		order.setOrderType(1);
		params.setBodyContent(gson.toJson(order));

		x.http().post(params, new ConfirmOrderListCallback(this));
	}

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
		order.setReAddress(buildReAddress());
		order.setOrderType(1);
		params.setBodyContent(gson.toJson(order));

		x.http().post(params, new OrderSubmitCallback(this));
	}

	@Override
	protected void setupViews() {
		addressLayout = (LinearLayout) findViewById(R.id.address_container);
		receiverNameText = (HandyTextView) findViewById(R.id.receiver_view);
		receiverPhoneText = (HandyTextView) findViewById(R.id.receiver_phone);
		receiverAddressText = (HandyTextView) findViewById(R.id.receiver_address);
		orderListView = (ExpandableListView) findViewById(R.id.products_container);
		submitButton = (TextView) findViewById(R.id.submit_order);
		totalText = (HandyTextView) findViewById(R.id.total_price);

		adapter = new MerchantOrderAdapter(this);
		orderListView.setAdapter(adapter);
		adapter.setListener(new NoOpListener(this));
		orderListView.setGroupIndicator(null);
		orderListView.setOnGroupClickListener(new GroupClickBlocker(this));

		addressLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	/**
	 * Reads the carts CartClickListener sends, turns every product into an order line, then
	 * loads the receiver address (AddressCallback goes on to loadPreOrder).
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void initData() {
		// The bundle extra and the list inside it share the key shoppingCartBeans. A missing
		// bundle makes the next line throw.
		Bundle bundle = getIntent().getBundleExtra("shoppingCartBeans");
		shoppingCarts = (ArrayList<ShoppingCartBean>) bundle.getSerializable("shoppingCartBeans");
		for (int i = 0; i < shoppingCarts.size(); i++) {
			ArrayList<Product> products = shoppingCarts.get(i).getProduct();
			for (int j = 0; j < products.size(); j++) {
				// Each product is ordered by the first sku in its list. For example, two carts
				// holding 2 and 1 products give three order lines and three sku ids, in the same
				// order.
				Long skuId = products.get(j).getProductSkuList().get(0).getSkuId();
				OrderDetail orderDetail = new OrderDetail();
				orderDetail.setSkuId(skuId);
				// The count is stored as a string; Integer.valueOf throws NumberFormatException if
				// it is not a whole number.
				orderDetail.setProductNum(Integer.valueOf(products.get(j).getNumber()));
				orderDetails.add(orderDetail);
				skuIds.add(skuId);
			}
		}
		loadReceiverAddress();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode, not requestCode, so any child started for a result is
		// handled the same way.
		switch (resultCode) {
		case RESULT_OK:
			Bundle bundle = data.getBundleExtra("address");
			receiverAddress = (ReceiverAddress) bundle.getSerializable("receiverAddress");
			receiverNameText.setText("收货人:" + receiverAddress.getReceiverName());
			receiverPhoneText.setText(receiverAddress.getPhoneNumber());
			try {
				// addressInfo is a JSON string whose province, city, county and detail values are
				// joined without separators for display.
				JSONObject jsonObject = new JSONObject(receiverAddress.getAddressInfo());
				receiverAddressText.setText("收货地址:"
						+ jsonObject.get("province").toString()
						+ jsonObject.get("city").toString()
						+ jsonObject.get("county").toString()
						+ jsonObject.get("detail").toString());
				// orders is emptied first because the pre-order reply is appended to it. Without
				// this, the previous address's orders and total would stay.
				orders.clear();
				loadPreOrder();
			} catch (JSONException e) {
				// On a parse error the new receiverAddress is already stored, but orders keeps its
				// old contents and no pre-order is requested.
				e.printStackTrace();
			}
			break;
		case 2:
			// The address manager was left without an address.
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
			Intent intent = new Intent();
			intent.setClass(ConfirmOrderActivity.this, AddressMangerActivity.class);
			// Request code 1; onActivityResult handles the result by resultCode alone.
			startActivityForResult(intent, 1);
			break;
		case R.id.submit_order:
			// The double-click check comes first, so a quick second tap is refused even before the
			// address is checked.
			if (DateUtils.isFastDoubleClick()) {
				showSessionAwareToast("请勿连续点击");
				return;
			}
			if (receiverAddress == null) {
				showSessionAwareToast("请选择收货地址");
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
		// requestWindowFeature must come before setContentView. initData runs last since it starts
		// requests whose callbacks use the adapter and views bound in setupViews.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_confirm_order);
		initTitleBar();
		setupViews();
		initData();
	}

}
