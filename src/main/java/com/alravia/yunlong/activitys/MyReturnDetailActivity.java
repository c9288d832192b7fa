/*
 * Shows one after-sale return record handed over by the launching intent and lets the user cancel
 * it or confirm its delivery. onCreate reads the AfterSale, then runs initTitleBar, setupViews and
 * loadData in that order, because loadData writes into the views that setupViews looks up.
 * loadData fills the product and order fields and shows the cancel button for status 0 or the
 * delivery button for status 1. Each button sends a PUT request carrying the user id and token in
 * the query string. When the reply's "success" flag is true the activity finishes; otherwise the
 * server's "errors" text is shown as a toast.
 */
package com.alravia.yunlong.activitys;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.AfterSale;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.config.ImageLoader;
import com.alravia.yunlong.support.DateUtils;
import com.alravia.yunlong.view.HandyTextView;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyReturnDetailActivity extends BaseActivity implements OnClickListener {
	private final static String TAG = MyReturnDetailActivity.class.getName();

	/**
	 * Set once in onCreate from the intent extras. loadData and both button listeners read it
	 * afterwards.
	 */
	AfterSale afterSale;

	private ImageView productImage;

	private TextView productNameView;
	private TextView questionView;
	private TextView amountView;
	private TextView createTimeView;
	private TextView codeView;

	private TextView cancelButton;
	private TextView deliveryButton;

	/**
	 * Sends a PUT to /afterSale/{id}/cancel with no body content set. The progress dialog opened
	 * here is hidden in onSuccess or onError and again in onFinished. A cancelled request, whose
	 * onCancelled is empty, still has its dialog closed.
	 */
	void cancelAfterSale(long id) {
		createProgressDialog(null);
		progressDialog.show();

		String pathUrl = RemoteServiceClient.SERVICE_IP_ECOMMERCE+"/afterSale/"
                +id+"/cancel?userId="+app.customer.userId+"&token="+app.customer.token;
		RequestParams params = new RequestParams(pathUrl);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);

		x.http().request(HttpMethod.PUT, params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String data) {
				hideProgressDialog();
				Log.d(TAG,"data:"+data);
				try {
					JSONObject completeResult = new JSONObject(data);
					boolean isSuccess = completeResult.getBoolean("success");

					if (isSuccess) {
						finishActivity();
					} else {
						String errors = completeResult.getString("errors");
						showToast(errors, 0);
					}
				} catch (Exception e) {
					showToast(getString(R.string.cancel_return_failed), 0);
				}
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				hideProgressDialog();
				showToast(getString(R.string.cancel_return_failed), 0);
			}

			@Override
			public void onCancelled(CancelledException arg0) {
			}

			@Override
			public void onFinished() {
				hideProgressDialog();
			}
		});
	}

	/**
	 * Same flow as cancelAfterSale, but the path ends in /delivery and failures show
	 * confirm_delivery_failed. The boxed id is concatenated into the URL, so a null id would
	 * appear there as the text "null".
	 */
	void confirmDelivery(Long id) {
		createProgressDialog(null);
		progressDialog.show();

		String pathUrl = RemoteServiceClient.SERVICE_IP_ECOMMERCE+"/afterSale/"
                +id+"/delivery?userId="+app.customer.userId+"&token="+app.customer.token;
		RequestParams params = new RequestParams(pathUrl);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);

		x.http().request(HttpMethod.PUT, params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String data) {
				hideProgressDialog();
				Log.d(TAG,"data:"+data);
				try {
					JSONObject completeResult = new JSONObject(data);
					boolean isSuccess = completeResult.getBoolean("success");

					if (isSuccess) {
						finishActivity();
					} else {
						String errors = completeResult.getString("errors");
						showToast(errors, 0);
					}

				} catch (Exception e) {
					showToast(getString(R.string.confirm_delivery_failed), 0);
				}
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				hideProgressDialog();
				showToast(getString(R.string.confirm_delivery_failed), 0);
			}

			@Override
			public void onCancelled(CancelledException arg0) {
			}

			@Override
			public void onFinished() {
				hideProgressDialog();
			}
		});
	}

	private void initTitleBar() {
		titleView = (HandyTextView) findViewById(R.id.txt_left);
		contentView = (HandyTextView) findViewById(R.id.txt_title);
		subtitleView = (HandyTextView) findViewById(R.id.txt_right);

		// The left text doubles as the page title and as the back control, through onClick.
		contentView.setText("");
		titleView.setOnClickListener(this);
		titleView.setText("退货详情");
	}

	protected void setupViews() {
		productImage = (ImageView) findViewById(R.id.img_product);
		productNameView = (TextView) findViewById(R.id.txt_productname);
		questionView = (TextView) findViewById(R.id.txt_question);
		amountView = (TextView) findViewById(R.id.txt_amount);
		createTimeView = (TextView) findViewById(R.id.txt_time);
		codeView = (TextView) findViewById(R.id.txt_returncode);
		cancelButton = (TextView) findViewById(R.id.cancelReturnOrder);
		deliveryButton = (TextView) findViewById(R.id.confirmDelivery);
	}

	/**
	 * productInfo is JSON text whose "product" member is read back as text and parsed again,
	 * twice, once for "photo" and once for "name".
	 */
	protected void loadData() {
		String productInfo = afterSale.getProductInfo();

		try {
			JSONObject productObject = new JSONObject(productInfo);
			String productJson = productObject.getString("product");
			String photo = new JSONObject(productJson).getString("photo");
			String productName = new JSONObject(productJson).getString("name");

			ImageLoader.displayImage(photo, productImage);
			productNameView.setText(productName);
			createTimeView.setText(DateUtils.DATE_FORMAT.format(afterSale.getCreateTime()));
			amountView.setText("￥"+afterSale.getTotalAmount().toString());
			questionView.setText(afterSale.getQuestion());
			codeView.setText(afterSale.getCode());
		} catch (JSONException | IOException e) {
			e.printStackTrace();
		}

		// Only status 0 reveals the cancel button and only status 1 the delivery button. Any other
		// status leaves both as the layout defines them. The listeners are attached in every case.
		if (afterSale.getStatus() == 0) {
			cancelButton.setVisibility(View.VISIBLE);
		}

		if (afterSale.getStatus() == 1) {
			deliveryButton.setVisibility(View.VISIBLE);
		}

		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				cancelAfterSale(afterSale.getId());
			}

		});

		deliveryButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				confirmDelivery(afterSale.getId());
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_left:
			finishActivity();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_return_detail);
		
		// Precondition: the intent must carry a Bundle extra named "afterSale" that holds the
		// AfterSale under the same key. Without it, extras is null and this line throws.
		Bundle extras = getIntent().getBundleExtra("afterSale");
		afterSale = (AfterSale) extras.getSerializable("afterSale");

		initTitleBar();
		setupViews();
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
