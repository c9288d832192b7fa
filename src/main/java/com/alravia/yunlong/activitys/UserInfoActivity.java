/*
 * Edits up to three emergency contacts of the logged-in customer and saves them to the server. The
 * contacts are kept as one string of name,phone pairs separated by semicolons. setupViews splits
 * the stored string into the six fields. saveInfo validates the fields, joins the filled pairs
 * back into that form and posts them with the customer's id, token and mobile, handing the reply
 * to SaveContactsCallback. Saving starts from the right-hand title text, either by click or
 * through onTouch on release.
 */
package com.alravia.yunlong.activitys;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Customer;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.support.StringUtils;
import com.alravia.yunlong.view.ClearEditText;
import com.alravia.yunlong.view.HandyTextView;

import org.xutils.x;
import org.xutils.http.RequestParams;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener{
	private static final String TAG = UserInfoActivity.class.getName();
	String emergencyContactsText;
	private ClearEditText contactName1, contactName2, contactName3;
	private ClearEditText contactPhone1, contactPhone2, contactPhone3;
    private Customer customer;
    /**
     * Returns an empty string when either part is empty, otherwise name,phone followed by a
     * semicolon; for example (a, 1) gives a,1; so joined pairs can be concatenated directly.
     */
    private String joinContactPair(String name, String phone) {
    	if (name.equals("")||phone.equals("")) {
    		
    		return "";
    	} else {
    		return name + "," + phone + ";";
    	}
    }
    private void fillContactFields (String text) {
    	String separator = ";";
    	// Appending a semicolon before splitting gives the same entries whether or not the text
    	// already ends with one, because split drops trailing empty strings: a,1;b,2 and a,1;b,2;
    	// both yield two entries.
    	String tmp = text + separator;
    	String[] lines = tmp.split(separator);
    	// The entry count picks how many rows are filled. More than three entries match no case
    	// and fill nothing, and an entry without a comma and phone makes the [1] index throw.
    	switch (lines.length) {
    	case 1:
    		this.contactName1.setText(lines[0].split(",")[0]);
    		this.contactPhone1.setText(lines[0].split(",")[1]);
    		break;
    	case 2:
    		this.contactName1.setText(lines[0].split(",")[0]);
    		this.contactPhone1.setText(lines[0].split(",")[1]);
    		this.contactName2.setText(lines[1].split(",")[0]);
    		this.contactPhone2.setText(lines[1].split(",")[1]);
    		
    		break;
    	case 3:
    		this.contactName1.setText(lines[0].split(",")[0]);
    		this.contactPhone1.setText(lines[0].split(",")[1]);
    		this.contactName2.setText(lines[1].split(",")[0]);
    		this.contactPhone2.setText(lines[1].split(",")[1]);
    		this.contactName3.setText(lines[2].split(",")[0]);
    		this.contactPhone3.setText(lines[2].split(",")[1]);
    		break;
    	}
    }
	private void initTitleBar () {
		this.titleView = (HandyTextView) this.findViewById(R.id.title_view);
		this.contentView = (HandyTextView) this.findViewById(R.id.content_view);
		this.rightTextView =  (HandyTextView) this.findViewById(R.id.right_text);
		this.contentView.setText(R.string.userinfo_title);
		this.rightTextView.setText(R.string.info_save);
		this.rightTextView.setVisibility(View.VISIBLE);
		this.rightTextView.setOnClickListener(this);
		
		this.titleView.setOnClickListener(this);
	}
	private void saveInfo () {
		
				String url = RemoteServiceClient.SERVICE_IP_PORT + "/customer/update/info";
				RequestParams params = new RequestParams(url);
				params.addHeader("Content-Type", "application/json");
				params.addHeader("ACCEPT", "application/json");
				params.setAsJsonContent(true);
				Customer body = new Customer();
						
			    // Identity fields come from app.customer, so a logged-in customer must be present;
			    // only the contacts come from the screen.
			    body.setUserId(this.app.customer.userId);
			    body.setToken(this.app.customer.getToken());
			    body.setMobile(this.app.customer.mobile);				
				body.setLastUpdBy(this.app.customer.userId);		
				String c_nm1 = this.contactName1.getText().toString();
				String c_ph1 = this.contactPhone1.getText().toString();
				String c_nm2 = this.contactName2.getText().toString();
				String c_ph2 = this.contactPhone2.getText().toString();
				String c_nm3 = this.contactName3.getText().toString();
				String c_ph3 = this.contactPhone3.getText().toString();
				// Each row must be all or nothing: a name without a phone, or the reverse, stops
				// the save with a toast, and only the first failing check, in row order, is
				// reported.
				if (((c_nm1.equals("")&&!c_ph1.equals("")))||((!c_nm1.equals("")&&c_ph1.equals("")))) {
					showSessionAwareToast("信息填写不完整");
				} else if (((c_nm2.equals("")&&!c_ph2.equals("")))||((!c_nm2.equals("")&&c_ph2.equals("")))) {
					showSessionAwareToast("信息填写不完整");
				}
				else if (((c_nm3.equals("")&&!c_ph3.equals("")))||((!c_nm3.equals("")&&c_ph3.equals("")))) {
					showSessionAwareToast("信息填写不完整");
				} else if (c_ph1.equals(this.app.customer.mobile) || c_ph2.equals(this.app.customer.mobile) || c_ph3.equals(this.app.customer.mobile)) {
					// Reached when a contact phone equals the customer's own mobile; an empty row
					// only trips this if the stored mobile is empty too.
					showSessionAwareToast("紧急联系号码不能与自己的重复");
				} else if (c_nm1.contains(";") || c_nm1.contains(",") || c_ph1.contains(";") || c_ph1.contains(",")) {
					showSessionAwareToast("不能包含特殊字符");
				} else if (c_nm2.contains(";") || c_nm2.contains(",") || c_ph2.contains(";") || c_ph2.contains(",")) {
					showSessionAwareToast("不能包含特殊字符");
				} else if (c_nm3.contains(";") || c_nm3.contains(",") || c_ph3.contains(";") || c_ph3.contains(",")) {
					showSessionAwareToast("不能包含特殊字符");
				} else {
					// Empty rows add nothing, so filled rows pack together: with rows 1 and 3
					// filled the result is a,1;c,3;.
					this.emergencyContactsText = this.joinContactPair(c_nm1, c_ph1)+
							this.joinContactPair(c_nm2, c_ph2)+
							this.joinContactPair(c_nm3, c_ph3);
					// An empty join is sent unchanged; otherwise the final semicolon is cut,
					// turning a,1;c,3; into a,1;c,3, the form fillContactFields reads back.
					if (StringUtils.isEmpty(this.emergencyContactsText)) {
						body.setEmergencyContacts(this.emergencyContactsText);
					} else {
						body.setEmergencyContacts(this.emergencyContactsText.substring(0, this.emergencyContactsText.length()-1));
					}
					params.setBodyContent(gson.toJson(body));
					// The post happens only after every check above passes; SaveContactsCallback
					// receives the reply with this activity.
					x.http().post(params, new SaveContactsCallback(this));
				}
	}
    protected boolean isEmptyString(String str) {
		return str == null || str.length() <= 0;
	}
    
	@Override
	protected void setupViews() {
		
		this.contactName1 = (ClearEditText) findViewById(R.id.c_name1);
		this.contactName2 = (ClearEditText) findViewById(R.id.c_name2);
		this.contactName3 = (ClearEditText) findViewById(R.id.c_name3);
		this.contactPhone1 = (ClearEditText) this.findViewById(R.id.c_phone_num1);
		this.contactPhone2 = (ClearEditText) this.findViewById(R.id.c_phone_num2);
		this.contactPhone3 = (ClearEditText) this.findViewById(R.id.c_phone_num3);
		this.customer = this.app.customer;
		// Fields are prefilled only when stored contacts are non-empty.
		if (this.isEmptyString(customer.getEmergencyContacts())==false) {
			fillContactFields(customer.getEmergencyContacts());
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_view:
			this.finishActivity();
			break;
		case R.id.right_text:
			this.saveInfo ();
			break;
		
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_userinfo);
		this.initTitleBar();
		this.setupViews();
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.right_text:
			// Press and drag tint the save text; release restores its colour and saves. Returning
			// true consumes the whole gesture, so while this listener is attached to the view, its
			// click listener never fires and saving happens once.
			if (event.getAction() == MotionEvent.ACTION_DOWN||event.getAction() == MotionEvent.ACTION_MOVE) {
				this.rightTextView.setTextColor(getResources().getColor(R.color.main_color));
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				this.rightTextView.setTextColor(getResources().getColor(R.color.text_color));
				this.saveInfo();
			}
			break;
		
		}
		return true;
	}
	
}
