/*
 * Shows the car insurance detail screen. onCreate wires a title bar with back and edit buttons,
 * binds six text views, then posts a policy query that carries only the customer's licence plate.
 * InsuranceDetailCallback fills those views and the policy field from the reply. The edit button
 * passes that policy on to CarInsuranceActivity, so editing works only after the query has
 * answered.
 */
package com.alravia.yunlong.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.InsurancePolicy;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.view.HandyTextView;

import java.text.SimpleDateFormat;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 车险详情。InsuranceDetailCallback fills the views and policy from the car's first policy;
 * the edit button opens CarInsuranceActivity with that policy.
 */
public class CarInsuranceDetailActivity extends BaseActivity implements View.OnClickListener {

	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	// Named as InsuranceDetailCallback writes them; the comment says what each shows.
	HandyTextView insurerText;// 到期日期
	HandyTextView policyNoText;// 车牌号
	HandyTextView startDateText;// 投保人
	HandyTextView endDateText;// 保险公司
	HandyTextView phoneText;// 备注（保险公司电话）
	HandyTextView premiumText;// 险种

	/**
	 * Starts empty, so its insurance policy id is null. The edit button checks that id, so it does
	 * nothing until the reply has filled this object.
	 */
	InsurancePolicy policy = new InsurancePolicy();

	private void initTitleBar() {
		titleView = (HandyTextView) findViewById(R.id.header_back);
		contentView = (HandyTextView) findViewById(R.id.header_content);
		subtitleView = (HandyTextView) findViewById(R.id.header_save);
		contentView.setText(R.string.user_car_insurance_detail);
		subtitleView.setText(R.string.user_edit);
		titleView.setOnClickListener(this);
		subtitleView.setOnClickListener(this);
	}

	@Override
	protected void setupViews() {
		insurerText = (HandyTextView) findViewById(R.id.insurance_expiry_text);
		policyNoText = (HandyTextView) findViewById(R.id.insurance_plate_text);
		startDateText = (HandyTextView) findViewById(R.id.insurance_holder_text);
		endDateText = (HandyTextView) findViewById(R.id.insurance_company_text);
		phoneText = (HandyTextView) findViewById(R.id.insurance_remarks_text);
		premiumText = (HandyTextView) findViewById(R.id.insurance_types_text);
	}

	/**
	 * 查询车险
	 */
	@Override
	protected void initData() {
		createProgressDialog(null);
		// The user id and token go in the URL path, while the JSON body is an InsurancePolicy with
		// only the licence plate set.
		String url = RemoteServiceClient.SERVICE_IP_PORT + "/insurance-policy/query/1/"
				+ app.customer.userId + "/" + app.customer.token;
		RequestParams params = new RequestParams(url);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);
		InsurancePolicy insuranceQuery = new InsurancePolicy();
		insuranceQuery.setLicensePlate(app.customer.getCarNo());
		params.setBodyContent(gson.toJson(insuranceQuery));

		x.http().post(params, new InsuranceDetailCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			finishActivity();
			break;
		case R.id.header_save:
			// Nothing to edit until the policy has loaded.
			if (policy.getInsurancePolicyId() != null) {
				Bundle bundle = new Bundle();
				// The policy is passed whole as a Serializable under the key insurancePolicy.
				bundle.putSerializable("insurancePolicy", policy);
				navigateTo(CarInsuranceActivity.class, bundle);
			}
			break;
		case R.id.insurance_remarks_text:
			// The remarks hold the insurer's telephone.
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + phoneText.getText().toString().trim()));
			// ACTION_DIAL only opens the dialer with the number filled in and places no call, so
			// no call permission is needed.
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws. initData comes
		// last because its callback writes into the views that setupViews binds.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_car_insurance_detail);
		initTitleBar();
		setupViews();
		initData();
	}

}
