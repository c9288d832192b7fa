/*
 * Shows an order passed in the launching intent and lets the user request a refund with a written
 * reason. onCreate unpacks the Order, then builds the title bar, the list adapter and the amount
 * and reason views. That order matters, because initViews reads the order's total. Tapping the
 * submit area checks the reason's length and sends a PUT to the order's apply-refund endpoint,
 * with the reason as JSON.
 */
package com.alravia.yunlong.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Order;
import com.alravia.yunlong.base.models.OrderDetail;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.view.HandyTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.x;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

/**
 * 
 *
 * 标题: ReturnApplicationActivity
 * 描述: 退款申请界面
 *
 */
public class ReturnApplicationActivity extends BaseActivity implements OnClickListener {
	
	private static final String className = ReturnApplicationActivity.class.getName();
	private ListView itemList;
	private EditText reasonInput;
	private TextView totalAmountText;
	ImageView  imageView;
	TextView  titleText;
	
	private LinearLayout submitLayout;
	private ReturnApplicationAdapter adapter;
	
	/**
	 * Replaced in onCreate with the order's details; the cast requires getOrderDetails to return
	 * an ArrayList.
	 */
	ArrayList<OrderDetail> orderDetails = new ArrayList<OrderDetail>();
	private Order order;
	

	private void applyRefund(Long orderId) 
	{
		createProgressDialog(null);	
		String bussinessUrl;
		
		// The order id sits in the path, and the credentials go in the query string.
		bussinessUrl = RemoteServiceClient.SERVICE_IP_ECOMMERCE+"/order/"+orderId+"/apply-refund"+"?userId="+app.customer.userId+"&token="+app.customer.token;
		RequestParams params = new RequestParams(bussinessUrl);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		
	
		// The body serializes to {"refund_reason": text}; the same reason is also added as a
		// parameter next to orderId.
		Map<Object,Object> map = new HashMap<>();
		map.put("refund_reason",reasonInput.getText().toString());
		String bodyContent = gson.toJson(map);

		params.addParameter("orderId",orderId);
		params.addParameter("refund_reason",reasonInput.getText().toString());
		params.setBodyContent(bodyContent);

		// Sent with HTTP PUT; ReturnApplicationCallback receives this activity and handles the
		// reply.
		x.http().request(HttpMethod.PUT, params, new ReturnApplicationCallback(ReturnApplicationActivity.this));
	}
	
	//初始化标题栏
	private void initTitleBar()
    {
		titleView = (HandyTextView)this.findViewById(R.id.title_back);
		contentView = (HandyTextView)this.findViewById(R.id.title_content);
		subtitleView = (HandyTextView)this.findViewById(R.id.title_subtitle);
		// The centre title is cleared, and the screen name is shown on the back view itself.
		contentView.setText("");
		titleView.setOnClickListener(this);
		titleView.setText("退款申请");
    }
    
	protected void setupViews()
	{
		itemList = (ListView)this.findViewById(R.id.favorite_list);
		adapter = new ReturnApplicationAdapter(ReturnApplicationActivity.this);
		itemList.setAdapter(adapter);
	}
	
	protected void initViews()
	{
		reasonInput = (EditText)this.findViewById(R.id.review_text);
		totalAmountText = (TextView)this.findViewById(R.id.total_amount);
		submitLayout = (LinearLayout)this.findViewById(R.id.submit_layout);
		
		// Requires order to be set already, so this runs only after onCreate has read the intent.
		totalAmountText.setText(order.getTotalAmount().toString());
		
		submitLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.title_back:
			finishActivity();
			break;
		case R.id.submit_layout:
			String text = reasonInput.getText().toString();
			
			// Reasons of 1 to 255 characters are sent; an empty one shows a prompt asking for a
			// reason, and nothing is sent.
			if(text.length()<1 || text.length()>255)
			{
				this.showSessionAwareToast("请填写退款原因");
			}
			else
			{
				applyRefund(order.getOrderId());
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);   
		this.setContentView(R.layout.layout_apply_returns);
		
		Intent intent = getIntent();
		// 获取该Intent所携带的数据
		Bundle bundle = intent.getBundleExtra("orders");
		order=(Order)bundle.getSerializable("orders");
		orderDetails=(ArrayList<OrderDetail>) order.getOrderDetails();
		initTitleBar();
		this.setupViews();
		initViews();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
}
