/*
 * Lets the user add a new receiver address or edit one passed in by the caller. onCreate switches
 * to edit mode when the intent carries a "city" bundle, fills the inputs from its ReceiverAddress
 * and rebuilds selectedCity from the stored address JSON. Tapping the area text opens
 * AddressCitySelectActivity, whose result replaces selectedCity. The save area then validates
 * name, phone and area in that order and sends the form as JSON: by PUT with the id when editing,
 * by POST otherwise. Responses go to UpdateAddressCallback or CreateAddressCallback.
 */
package com.alravia.yunlong.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.AddressInfo;
import com.alravia.yunlong.base.models.City;
import com.alravia.yunlong.base.models.ReceiverAddress;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.view.ClearEditText;
import com.alravia.yunlong.view.HandyTextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AddAddressActivity extends BaseActivity implements OnClickListener{

	/** 新增/编辑地址，true--编辑， false--新增 */
	private boolean isEditMode;
	
	/** 输入框 - 收件人 */
	private ClearEditText nameInput;
	
	/** 输入框 - 手机号码 */
	private ClearEditText phoneInput;
	
	/** 保存按钮区域 */
	private LinearLayout areaLayout;
	
	/** 地区选择文本 */
	private HandyTextView areaText;
	
	/** 输入框 - 地址 */
	private ClearEditText addressInput;
	
	/** 输入框 - 详细地址 */
	private ClearEditText detailInput;
	
	/** 保存选择的地址信息 */
    private City selectedCity;
	
	/** 要编辑的地址 */
    private ReceiverAddress editingAddress;
    
    /** 地址信息 */
    private ArrayList<City> toCities;
    
	/**
	 * 验证手机号
	 */
	private boolean isPhoneNumber(String number) {
		// Accepts exactly eleven digits, or a plus followed by at least three digits. matches()
		// requires the whole string to fit, so "+861" passes and a ten-digit number fails.
		Pattern pattern = Pattern.compile("(\\d{11})|(\\+\\d{3,})");
		Matcher matcher = pattern.matcher(number);
		return matcher.matches();
	}
	
	/**
	 * 初始化title bar
	 */
	private void initTitleBar() {
		titleView = (HandyTextView) findViewById(R.id.head_title);
		contentView = (HandyTextView) findViewById(R.id.head_content);
		titleView.setOnClickListener(this);
		contentView.setText(R.string.addaddress_title);
	}
	
	/**
	 * 修改地址信息
	 */
	private void updateAddress() {
		// The three checks short-circuit, so only the first failing field gets a toast and focus.
		if (!validateName() || !validatePhone() || !validateDetail())
			return;
		// 显示加载等待UI
        createProgressDialog(null);
        // 请求地址和参数
        String url = RemoteServiceClient.SERVICE_IP_ECOMMERCE
                + "/receiver-address?userId="
                + app.customer.userId + "&token="
                + app.customer.token;
        RequestParams params = new RequestParams(url);
        params.addHeader("Content-Type", "application/json");
        params.addHeader("ACCEPT", "application/json");
        params.setAsJsonContent(true);
        // 创建参数
        ReceiverAddress address = new ReceiverAddress();
        // 收件人和电话
        address.setReceiverName(nameInput.getText().toString());
        // The phone number is trimmed, matching the value validatePhone checked; the name is sent
        // as typed.
        address.setPhoneNumber(phoneInput.getText().toString().trim());
        // 城市编码和省份编码
        address.setCityCode(selectedCity.getCityCode());
        address.setProvinceCode(selectedCity.getProvinceCode());
        // 地址
        AddressInfo addressInfo = new AddressInfo();
        addressInfo.setProvince(selectedCity.getProvince());
        addressInfo.setCity(selectedCity.getCity());
        addressInfo.setCounty(selectedCity.getDistrict());
        addressInfo.setDetail(detailInput.getText().toString());
        address.setAddress(addressInfo);
        // id
        address.setId(editingAddress.getId());
        params.setBodyContent(gson.toJson(address));
        // 发送请求
        x.http().request(
                HttpMethod.PUT,
                params,
                new UpdateAddressCallback(this));
	}
	
	/**
	 * 创建地址信息
	 */
	private void createAddress() {
		// Uses the same validation and body as updateAddress, but without an id, and sends it by
		// POST.
		if (!validateName() || !validatePhone() || !validateDetail())
			return;
		// 显示加载等待UI
		createProgressDialog(null);
		// 请求地址和参数
		String url = RemoteServiceClient.SERVICE_IP_ECOMMERCE
				+ "/receiver-address?userId="
				+ app.customer.userId + "&token="
				+ app.customer.token;
		RequestParams params = new RequestParams(url);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);
		// 创建参数
		ReceiverAddress address = new ReceiverAddress();
		// 收件人和电话
		address.setReceiverName(nameInput.getText().toString());
		address.setPhoneNumber(phoneInput.getText().toString().trim());
		// 城市编码和省份编码
		address.setCityCode(selectedCity.getCityCode());
		address.setProvinceCode(selectedCity.getProvinceCode());
		// 地址
		AddressInfo addressInfo = new AddressInfo();
		addressInfo.setProvince(selectedCity.getProvince());
		addressInfo.setCity(selectedCity.getCity());
		addressInfo.setCounty(selectedCity.getDistrict());
		addressInfo.setDetail(detailInput.getText().toString());
		address.setAddress(addressInfo);
		params.setBodyContent(gson.toJson(address));
		// 发送请求
		x.http().post(params, new CreateAddressCallback(this));
	}
	
	/**
	 * 验证收件人
	 */
	private boolean validateName() {
		// 收件人
		if (isEmptyInput(nameInput)) {
			// A toast reports the failure and focus moves to the empty field.
			showSessionAwareToast(getString(R.string.addaddress_name_empty));
			nameInput.requestFocus();
			return false;
		}
		return true;
	}
	
	/**
	 * 验证收件人电话
	 */
	private boolean validatePhone() {
		// An empty phone shows the toast and then falls through to the final return false.
		if (isEmptyInput(phoneInput)){
			showSessionAwareToast(getString(R.string.addaddress_phone_empty));
			phoneInput.requestFocus();
		}
		else {
			// The trimmed text is checked, so surrounding spaces do not make the pattern fail.
			String phoneNumber = phoneInput.getText().toString().trim();
			// 首先用正则表达式验证手机号
			if (isPhoneNumber(phoneNumber)) {
				// 手机号部分验证完成
				if (phoneNumber.length() < 3) {
					showSessionAwareToast(getString(R.string.addaddress_phone_invalid));
					phoneInput.requestFocus();
					return false;
				} else {
					// 匹配号码和验证区号
					Pattern pattern = Pattern.compile("(\\d{3,})|(\\+\\d{3,})");
					Matcher matcher = pattern.matcher(phoneNumber);
					if (matcher.matches()) {
						return true;
					} else {
						showSessionAwareToast(getString(R.string.addaddress_phone_invalid));
						phoneInput.requestFocus();
						return false;
					}
				}
			} else {
				// A value failing isPhoneNumber, such as ten digits, gets the invalid toast and
				// ends at return false.
				showSessionAwareToast(getString(R.string.addaddress_phone_invalid));
				phoneInput.requestFocus();
			}
		}
		return false;
	}
	
	/**
	 * 验证所在地区
	 */
	private boolean validateDetail() {
		// The area is checked through the text shown in areaText, which is set by a city pick or
		// in edit mode; focus goes to the detail input.
		if (isEmptyInput(areaText)) {
			showSessionAwareToast(getString(R.string.addaddress_area_empty));
			detailInput.requestFocus();
			return false;
		}
		return true;
	}
	
	protected void setupViews() {
		// 获取控件
		nameInput = (ClearEditText) findViewById(R.id.nick_name);
		phoneInput = (ClearEditText) findViewById(R.id.phone);
		addressInput = (ClearEditText) findViewById(R.id.address);
		detailInput = (ClearEditText) findViewById(R.id.ext_address);
		areaLayout = (LinearLayout) findViewById(R.id.lay_select_area);
		areaText = (HandyTextView) findViewById(R.id.select_area);
		// Both the area text and its layout listen for clicks, and onClick tells them apart by id.
		areaText.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 8 is handled; any other result, such as a cancelled pick, leaves
		// selectedCity unchanged.
		if (resultCode == 8) {
			if (requestCode == 1) {
				// The picked City replaces selectedCity, and its province, city and district are
				// joined without separators for display.
				selectedCity = data.getParcelableExtra("city");
				String prefix = selectedCity.getProvince()
						+ selectedCity.getCity()
						+ selectedCity.getDistrict();
				areaText.setText(prefix);
			} else if (requestCode == 2) {
				// Request code 2 returns a list under "toCitys"; the loop joins the city names
				// with "， " and adds no separator after the last one.
				toCities = data.getParcelableArrayListExtra("toCitys");
				StringBuffer businessCodesDisplay = new StringBuffer();
				for (int i = 0; i < toCities.size(); i++) {
					if (i == toCities.size() - 1)
						businessCodesDisplay.append(toCities.get(i).getCity());
					else
						businessCodesDisplay.append(toCities.get(i).getCity()
								+ "， ");
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_area:
			// 选择所在地区
			Intent selectCityIntent = new Intent(this, AddressCitySelectActivity.class);
			// Request code 1 marks the result as a single city pick for onActivityResult.
			startActivityForResult(selectCityIntent, 1);
			break;
		case R.id.head_title:
			// 返回
			finish();
			break;
		// lay_select_area serves as the save control, and isEditMode chooses between PUT and POST.
		case R.id.lay_select_area:
			// 保存地址
			if (isEditMode)
				updateAddress();
			else
				createAddress();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_addressadd_layout);
		
		// 创建对象
		selectedCity = new City();
		// selectedCity was just set to an empty City, so it is non-null before any pick; edit mode
		// fills it below.
		toCities = new ArrayList<City>();
		// 页面初始化
		initTitleBar();
		setupViews();
		// 从编辑进入
		if (getIntent() != null && getIntent().getBundleExtra("city") != null) {
			editingAddress = (ReceiverAddress)getIntent().getBundleExtra("city").getSerializable("address");
			isEditMode = true;
			// 填写数据
			nameInput.setText(editingAddress.getReceiverName());
			phoneInput.setText(editingAddress.getPhoneNumber());
			try {
                // 解析地址
                JSONObject o = new JSONObject(
                		editingAddress.getAddressInfo());
                // The stored address is a JSON string with detail, province, city and county keys.
                // A missing key throws JSONException, and the fields after it stay unset.
                detailInput.setText(o.get("detail").toString());
                areaText.setText(o.get("province").toString()
                		+ o.get("city").toString()
                		+ o.get("county").toString());
                // 保存城市信息
                selectedCity.setCityCode(editingAddress.getCityCode());
                selectedCity.setProvinceCode(editingAddress.getProvinceCode());
                selectedCity.setCity(o.get("city").toString());
                selectedCity.setProvince(o.get("province").toString());
                selectedCity.setDistrict(o.get("county").toString());
			} catch (JSONException e) {
				// On a parse error only the stack trace is printed; name and phone stay filled and
				// edit mode stays on.
				e.printStackTrace();
			}
		}
	}

}
