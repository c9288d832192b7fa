/*
 * Shows the car bound to the customer held in app.customer and lets the user bind, rebind or
 * unbind it. setupViews fills the fields, and it reveals and wires the unbind button only when
 * both car query id and car number are non-empty; the bind button is always wired. All clicks go
 * through one onClick, where unbind opens a confirmation dialog whose positive button runs
 * UnbindCarClickListener.
 */
package com.alravia.yunlong.activitys;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Customer;
import com.alravia.yunlong.view.HandyTextView;

public class UserBoundActivity extends BaseActivity implements View.OnClickListener{
    private HandyTextView carQueryIdView, mobileView, carNoView;
    private Customer customer;
    private Button boundCarButton, unbindButton;
    private void initTitleBar () {
		this.titleView = (HandyTextView) this.findViewById(R.id.title_view);
		this.contentView = (HandyTextView) this.findViewById(R.id.content_view);
		this.contentView.setText(R.string.caruserinfo_title);
		this.titleView.setOnClickListener(this);
	}
    
    private void showUnbindDialog () {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("解除绑定");
		builder.setMessage("确认解除绑定么?");
		builder.setNegativeButton("取消", null);
		builder.setPositiveButton("确定", new UnbindCarClickListener(this));
		builder.show();
	}
    
    protected boolean isEmptyString(String str) {
		// Null and zero-length count as empty; a string of spaces does not.
		return str == null || str.length() <= 0;
	}
    
	@Override
	protected void setupViews() {
		this.carQueryIdView = (HandyTextView) this.findViewById(R.id.caruserinfo_querycode);
		this.mobileView = (HandyTextView) this.findViewById(R.id.caruserinfo_mobile);
		this.carNoView = (HandyTextView) this.findViewById(R.id.caruserinfo_carno);
		
		this.boundCarButton =(Button) this.findViewById(R.id.boundcar_button);
		this.unbindButton = (Button) this.findViewById(R.id.unbind_button);
		
		// app.customer must be set before this screen opens, since its getters are called right
		// below.
		this.customer = this.app.customer;
		
		if (isEmptyString(this.customer.getCarQueryId()) == false 
				&& isEmptyString(this.customer.getCarNo()) == false) {
			
			this.carNoView.setText(this.customer.getCarNo());
			String queryId = this.customer.getCarQueryId();
			// The query id is masked. For ABC1234XYZW the first 3 characters stay, four asterisks
			// follow and the text resumes at index 7, giving ABC****XYZW. An id shorter than 7
			// shows at most its first 3 characters plus asterisks, so AB12 becomes AB1****.
			this.carQueryIdView.setText(queryId.length() >= 7 ? queryId.substring(0, 3)+"****"+queryId.substring(7, queryId.length()) : queryId.substring(0, Math.min(3, queryId.length()))+"****");
			mobileView.setText(this.customer.mobile);
			this.unbindButton .setVisibility(View.VISIBLE);
			// With a car bound, the bind button is relabelled as rebind.
			this.boundCarButton.setText(R.string.caruserinfo_rebound);
			this.unbindButton.setOnClickListener(this);
			
		}
		this.boundCarButton.setOnClickListener(this);
		
	}
	
	 @Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			case R.id.title_view:
				this.finishActivity();
				break;
			case R.id.unbind_button:
				this.showUnbindDialog();
				break;
			case R.id.boundcar_button:
				this.navigateTo(BoundCarActivity.class);
				break;
			
			}
		}
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which Android requires for window features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_caruserinfo);
		this.initTitleBar();
		this.setupViews();
	}

	

}
