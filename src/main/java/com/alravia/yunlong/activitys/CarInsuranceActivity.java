/*
 * Form for creating or editing a car insurance policy. If the launching intent has extras,
 * setupViews fills the form from the serialized insurancePolicy, and submitPolicy posts to the
 * update endpoint with that policy's id. Otherwise defaults are set and the create endpoint is
 * used. The company field is a drop-down fed by a paged POST started in onCreate. Saving needs a
 * policy number, company and expiry date, collects the checked coverage codes, and sends the
 * policy as JSON with dates as yyyy-MM-dd.
 */
package com.alravia.yunlong.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;

import com.alravia.yunlong.support.AppConstants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.InsuranceCompany;
import com.alravia.yunlong.base.models.InsurancePolicy;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.support.StringUtils;
import com.alravia.yunlong.view.ClearEditText;
import com.alravia.yunlong.view.DropEditText;
import com.alravia.yunlong.view.HandyTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class CarInsuranceActivity extends BaseActivity implements OnClickListener {

	ClearEditText remarksEdit;
	String companyNameInput;
	/**
	 * Coverage codes for the next save, rebuilt from the check boxes on every submit.
	 */
	private List<String> types = new ArrayList<String>();
	private DropEditText companySearchEdit;
	
	private CheckBox coverageBox0;
	
	private CheckBox coverageBox1;

	private CheckBox coverageBox2;

	private CheckBox coverageBox3;

	private CheckBox coverageBox4;

	private CheckBox coverageBox5;

	private ClearEditText policyNoEdit;

	private ClearEditText holderNameEdit;

	private HandyTextView plateText;

	HandyTextView expiryDateText;

	/**
	 * Id of the edited policy; stays null when creating.
	 */
	private Long policyId = null;
	
	/**
	 * Shows the edited policy's expiry date in the same yyyy-MM-dd form that submitPolicy parses
	 * back.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * 保险公司选择列表适配器
	 */
	InsuranceListAdapter companyAdapter;
	List<InsuranceCompany> companies;
	Integer companyId;
	String companyKeyword;
	/**
	 * 当前选择的保险公司
	 */
	String selectedCompany;

	private void initTitleBar() {
		titleView = (HandyTextView) findViewById(R.id.nav_title);
		contentView = (HandyTextView) findViewById(R.id.nav_content);
		subtitleView = (HandyTextView) findViewById(R.id.nav_plate);
		contentView.setText(R.string.title_car_insurance_activity);
		subtitleView.setVisibility(View.VISIBLE);
		subtitleView.setText(R.string.set_save);		
		titleView.setOnClickListener(this);
		subtitleView.setOnClickListener(this);
	}
	
	/**
	 * 查询汽车保险公司
	 */
	private void loadCompanies() {
		createProgressDialog(null);
		StringBuilder builder = new StringBuilder();
		builder.append(RemoteServiceClient.SERVICE_IP_PORT);
		// The company query goes to a path ending in the user id and token; the body asks for the
		// first page, offset 0 and PAGE_SIZE rows.
		builder.append("/insurance-company/query/1/").append(app.customer.userId).append("/").append(app.customer.token);
		RequestParams params = new RequestParams(builder.toString());
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);
		InsuranceCompany searchCompany = new InsuranceCompany();
		// 偏移位置
		searchCompany.setOffset(0);
		// 一次查询行数
		searchCompany.setRows(AppConstants.PAGE_SIZE);
		params.setBodyContent(gson.toJson(searchCompany));
		x.http().post(params, new InsuranceListCallback(this));
	}
	
	/**
	 * 保存汽车保险
	 */
	private void submitPolicy(){
		// The company name is taken from the typed text, so any non-empty text passes the check
		// below.
		companyNameInput = companySearchEdit.getText();

		// 检查保单号、保险公司和到期日期
		if (StringUtils.isNotEmpty(policyNoEdit.getText().toString()) && StringUtils.isNotEmpty(companyNameInput) && StringUtils.isNotEmpty(expiryDateText.getText().toString())) {
			createProgressDialog(null);

			InsurancePolicy policy = new InsurancePolicy();
			RequestParams params;
			// This uses the same extras test as setupViews, which is the only place policyId is
			// set.
			if (getIntent() != null && getIntent().getExtras() != null) {
				// 编辑
				StringBuilder builder = new StringBuilder();
				builder.append(RemoteServiceClient.SERVICE_IP_PORT);
				builder.append("/insurance-policy/update/").append(app.customer.userId).append("/").append(app.customer.token);
				params = new RequestParams(builder.toString());
				policy.setInsurancePolicyId(policyId);
			} else {
				// 新增
				StringBuilder builder = new StringBuilder();
				builder.append(RemoteServiceClient.SERVICE_IP_PORT);
				builder.append("/insurance-policy/create/").append(app.customer.userId).append("/").append(app.customer.token);
				params = new RequestParams(builder.toString());
			}
			params.addHeader("Content-Type", "application/json");
			params.addHeader("ACCEPT", "application/json");
			params.setAsJsonContent(true);

			//类型
			types.clear();
			// Each checked box adds its code in box order: boxes 0 and 3 checked give ["0", "3"].
			// Clearing first keeps repeated saves from piling up duplicate codes.
			if (coverageBox0.isChecked()) {
				types.add("0");
			}
			if (coverageBox1.isChecked()) {
				types.add("1");
			}
			if (coverageBox2.isChecked()) {
				types.add("2");
			}
			if (coverageBox3.isChecked()) {
				types.add("3");
			}
			if (coverageBox4.isChecked()) {
				types.add("4");
			}
			if (coverageBox5.isChecked()) {
				types.add("5");
			}

			try {
				// 信息
				policy.setPolicyHolderId(app.customer.userId);
				policy.setPolicyHolderName(holderNameEdit.getText().toString());
				policy.setCompanyId(companyId);
				policy.setCompanyName(companyNameInput);
				policy.setRemarks(remarksEdit.getText().toString());
				policy.setLicensePlate(app.customer.getCarNo());
				// Text that does not parse as yyyy-MM-dd throws ParseException; then no request is
				// sent and only the stack trace is printed.
				policy.setExpiredTime(new SimpleDateFormat("yyyy-MM-dd").parse(expiryDateText.getText().toString()));
				policy.setInsurancePolicyNo(policyNoEdit.getText().toString());
				policy.setTypes(types);
				
				GsonBuilder gsonBuilder = new GsonBuilder();
				// This Gson writes the expiry date as yyyy-MM-dd, the same format the text was
				// parsed with.
				gsonBuilder.setDateFormat("yyyy-MM-dd");
				Gson gson = gsonBuilder.create();
				
				params.setBodyContent(gson.toJson(policy));
				x.http().post(params, new SaveInsuranceCallback(this));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			showSessionAwareToast("信息填写不完整");
		}
	}
	
	@Override
	protected void setupViews() {
		coverageBox0 = (CheckBox)findViewById(R.id.insurance_type_sc);
		coverageBox1 = (CheckBox)findViewById(R.id.insurance_type_zrbj);
		coverageBox2 = (CheckBox)findViewById(R.id.insurance_type_bjcj);
		coverageBox3 = (CheckBox)findViewById(R.id.insurance_type_ssdblx);
		coverageBox4 = (CheckBox)findViewById(R.id.insurance_type_dklx);
		coverageBox5 = (CheckBox)findViewById(R.id.insurance_type_bcff);
		policyNoEdit = (ClearEditText)findViewById(R.id.policy_no);
		holderNameEdit = (ClearEditText)findViewById(R.id.policy_holder);
		plateText = (HandyTextView)findViewById(R.id.license_plate);
		expiryDateText = (HandyTextView)findViewById(R.id.expiry_date);
		remarksEdit = (ClearEditText)findViewById(R.id.policy_remarks);
		expiryDateText.setOnClickListener(new ComplaintsDateHolder(this));
		
		// 提示用保险公司Adapter
		companyAdapter = new InsuranceListAdapter(this);
		companySearchEdit.setAdapter(companyAdapter);
		companySearchEdit.setOnDownActionListener(new InsuranceSelectionHandler(this));
		
		// Edit mode expects a policy under the key insurancePolicy whenever the intent has any
		// extras.
		if (getIntent() != null && getIntent().getExtras() != null) {
			InsurancePolicy insurancePolicy = (InsurancePolicy) getIntent().getExtras().getSerializable(
					"insurancePolicy");
			//编辑初始化
			policyId = insurancePolicy.getInsurancePolicyId();
			holderNameEdit.setText(insurancePolicy.getPolicyHolderName());
			plateText.setText(insurancePolicy.getLicensePlate());
			expiryDateText.setText(dateFormat.format(insurancePolicy.getExpiredTime()));
			if(insurancePolicy.getInsurancePolicyNo() != null){
				policyNoEdit.setText(insurancePolicy.getInsurancePolicyNo().toString());
			}
			List<String> typeStrings = insurancePolicy.getTypes();
			// Each stored code checks its matching box; codes outside 0 to 5 check nothing.
			for (int i = 0; i < typeStrings.size(); i++) {
				if (typeStrings.get(i).toString().equals("0")) {
					coverageBox0.setChecked(true);
				}
				if (typeStrings.get(i).toString().equals("1")) {
					coverageBox1.setChecked(true);
				}
				if (typeStrings.get(i).toString().equals("2")) {
					coverageBox2.setChecked(true);
				}
				if (typeStrings.get(i).toString().equals("3")) {
					coverageBox3.setChecked(true);
				}
				if (typeStrings.get(i).toString().equals("4")) {
					coverageBox4.setChecked(true);
				}
				if (typeStrings.get(i).toString().equals("5")) {
					coverageBox5.setChecked(true);
				}
			}
			selectedCompany = insurancePolicy.getCompanyName();
			companySearchEdit.setText(selectedCompany);
			remarksEdit.setText(insurancePolicy.getRemarks());
		} else{
			//新增初始化
			coverageBox0.setChecked(true);
			plateText.setText(app.customer.getCarNo());
			if(app.customer.userName != null){
				holderNameEdit.setText(app.customer.userName);
			}
			selectedCompany = "";
		};
	}

	/**
	 * 加载保险公司列表
	 */
	protected void reloadCompanies() {
		// Reloading repeats the first-page query, with a progress dialog each time.
		loadCompanies();

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.nav_title:
			finishActivity();
			break;
		// The right title button is labelled save here and submits the form.
		case R.id.nav_plate:
			submitPolicy();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_car_insurance);
		// This must be assigned before setupViews, which attaches the adapter to it.
		companySearchEdit = (DropEditText) findViewById(R.id.policy_company);
		companies = new ArrayList<InsuranceCompany>();
		
		initTitleBar();
		setupViews();
		// Runs after setupViews so the company adapter already exists when results arrive.
		reloadCompanies();
	}

	
}
