/*
 * Lists package products that can be bought and prepares payment order strings. loadData
 * initialises xUtils and then fetches the product list asynchronously through
 * PackageProductListCallback into an adapter. The right title button opens MySimPackageActivity
 * only when the customer has a SIM number. pay checks the merchant constants and then runs
 * PayInfoGenerateTask on a new thread.
 */
package com.alravia.yunlong.activitys;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.PackageProduct;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.support.StringUtils;
import com.alravia.yunlong.view.HandyTextView;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class MySimDepositActivity extends BaseActivity implements OnClickListener {
	/**
	 * loadPackageProducts returns this list before its request finishes, so the caller may get it
	 * still empty.
	 */
	ArrayList<PackageProduct> packageProducts = new ArrayList<PackageProduct>();

	PackageProductAdapter adapter;

	private ListView listView;

	// 商户PID
	private static final String PARTNER = "YOUR_PARTNER_ID";
	// 商户收款账号
	private static final String SELLER = "seller@merchant.example";

	/**
	 * Static, so it outlives any single activity instance. As a ConcurrentHashMap it rejects null
	 * keys and values.
	 */
	public static Map pendingOrders = new ConcurrentHashMap();

	@SuppressLint("HandlerLeak")
	Handler handler = new PaymentResultHandler(this);

	String orderNo;

	private void initButtons() {
		titleView = (HandyTextView) findViewById(R.id.txt_left);
		contentView = (HandyTextView) findViewById(R.id.txt_title);
		contentView.setText(R.string.mine_my_balance);
		subtitleView = (HandyTextView) findViewById(R.id.txt_right);
		subtitleView.setText(R.string.flow_recharge);
		subtitleView.setVisibility(View.VISIBLE);

		titleView.setOnClickListener(this);
		subtitleView.setOnClickListener(this);
	}

	/**
	 * 拼装支付宝订单信息
	 */
	String buildOrderInfo(String changePackage, String mobile, String orderOnly) {
		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + PARTNER + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + SELLER + "\"";

		// 商品名称
		String subject = changePackage;
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		String body = mobile;
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + orderOnly + "\"";

		// 服务器异步通知页面路径
		String notify_url = RemoteServiceClient.SERVICE_IP_PORT+"/payment/notify/info";
		orderInfo += "&notify_url=" + "\"" + notify_url + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 未付款交易的超时时间：30分钟
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付完成后跳转的页面路径
		orderInfo += "&return_url=\"m.alipay.com\"";

		return orderInfo;
	}

	private ArrayList<PackageProduct> loadPackageProducts() {
		// The dialog is created here but not shown.
		createProgressDialog(null);

		String pathUrl = RemoteServiceClient.SERVICE_IP_PORT+"/package-product/info/"+app.customer.userId+"/"+app.customer.token;
		RequestParams params = new RequestParams(pathUrl);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);

		// Returns at once. The callback fills packageProducts when the response arrives.
		x.http().get(params, new PackageProductListCallback(this));

		return packageProducts;
	}

	public void pay(String name, String mobile, String changeFlow, String orderNo, String price) {
		// If either merchant constant is null or empty, an alert is shown and no thread is
		// started.
		if (TextUtils.isEmpty(PARTNER) || TextUtils.isEmpty(SELLER)) {
			new AlertDialog.Builder(this).setTitle("警告").setMessage("需要配置PARTNER | RSA_PRIVATE| SELLER")
					.setPositiveButton("确定", new ExitDialogClickListener(this)).show();
			return;
		}

		// The arguments go to the task in the order changeFlow, mobile, name, orderNo.
		PayInfoGenerateTask infoGenerateTask = new PayInfoGenerateTask(this, changeFlow, mobile, name, orderNo);
		Thread gennerateThread = new Thread(infoGenerateTask);
		gennerateThread.start();
	}

	protected void setupViews() {
		listView = (ListView) findViewById(R.id.lv_mine_my_flow_charge);
		adapter = new PackageProductAdapter(this);
		listView.setAdapter(adapter);
	}

	protected void loadData() {
		// xUtils is initialised with the application context and debug mode before the first
		// request is made.
		x.Ext.init(getApplication());
		x.Ext.setDebug(true);

		loadPackageProducts();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_right:
			// Navigation needs a non-empty SIM number on the customer; otherwise a short toast
			// explains.
			if (StringUtils.isNotEmpty(app.customer.getSimNo())) {
				navigateTo(MySimPackageActivity.class);
			} else {
				showToast(getString(R.string.i_have_one_card), Toast.LENGTH_SHORT);
			}
			break;
		case R.id.txt_left:
			finishActivity();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_sim_deposit);

		initButtons();
		setupViews();
		loadData();
	}
}
