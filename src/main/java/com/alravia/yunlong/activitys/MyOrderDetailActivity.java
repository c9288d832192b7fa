/*
 * Presents one order line and the actions its status allows: paying, cancelling, evaluating or
 * applying for a return. onCreate reads order and orderDetail from the intent, setupViews fills
 * the screen from them, and updateButtons then sets button visibility and attaches the click
 * listeners. The return, cancel and action handlers each check the status again before acting.
 * Cancel, pay, after-sale and comment requests go out through xUtils with JSON headers, and each
 * reply goes to its own callback built with this activity. Evaluation and return application are
 * separate screens that receive order data in a Bundle.
 */
package com.alravia.yunlong.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.AfterSale;
import com.alravia.yunlong.base.models.Comment;
import com.alravia.yunlong.base.models.Order;
import com.alravia.yunlong.base.models.OrderDetail;
import com.alravia.yunlong.config.ImageLoader;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.support.DateUtils;
import com.alravia.yunlong.view.HandyTextView;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

/**
 * Detail screen for one order line. The order and its detail arrive in the launching intent,
 * product and receiver data are JSON strings parsed in setupViews, and the buttons depend on
 * order.getStatus().
 */
public class MyOrderDetailActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = MyOrderDetailActivity.class.getName();
	private TextView merchantName;
	private ImageView productImage;
	private TextView productName;
	private TextView skuInfo;
	private TextView unitPrice;
	private TextView quantity;
	private TextView discountView;
	TextView returnButton;
	private TextView extraLabel;
    private TextView totalAmount;
	private TextView orderCode;
    private TextView createTime;
    private TextView installMerchant;
	TextView cancelButton;
	TextView actionButton;
    private LinearLayout buttonLayout1;
    private LinearLayout footerLayout;
    private LinearLayout installMerchantLayout;
    
    private HandyTextView receiverName;
    private HandyTextView receiverPhone;
    private HandyTextView receiverAddress;
    
	private int mode = 0;
	String paymentInfo;
	/**
	 * Both come from the launching intent in onCreate and must be set before the other methods
	 * run, since setupViews, updateButtons and the click handlers read them.
	 */
	OrderDetail orderDetail;
	Order order;
	
    @SuppressLint("HandlerLeak") Handler handler = new PayHandler2(this);
	
	/**
	 * PUT to the order's cancel endpoint with the id in both the path and a parameter; reached
	 * only from onCancelClick for status 1, and CancelOrderCallback handles the reply.
	 */
	private void cancelOrder(long orderId) {
		createProgressDialog(null);
		String url = RemoteServiceClient.SERVICE_IP_ECOMMERCE + "/order/" + orderId + "/cancel?userId=" + app.customer.userId + "&token=" + app.customer.token;
		RequestParams param = new RequestParams(url);
	    param.addHeader("Content-Type", "application/json");
	    param.addHeader("ACCEPT", "application/json");
	    param.addParameter("orderId", orderId);

		
		org.xutils.x.http().request(HttpMethod.PUT, param, new CancelOrderCallback(this));
	}

	/**
	 * POSTs an AfterSale filter naming this detail line and its order code; called only by
	 * updateButtons for statuses 5, 6 and 7, and AfterSaleCallback handles the reply.
	 */
	private void queryAfterSale( Long orderDetailId) {
		createProgressDialog(null);
		// Besides the fixed flags, the query string carries the customer's user id and token.
		String url = RemoteServiceClient.SERVICE_IP_ECOMMERCE + "/afterSale/list?app=1&returnPager=1&userId=" + app.customer.userId + "&token=" + app.customer.token;
		RequestParams param = new RequestParams(url);
	    param.addHeader("Content-Type", "application/json");
	    param.addHeader("ACCEPT", "application/json");
	    param.setAsJsonContent(true);
	    AfterSale sale = new AfterSale();
	    sale.setOrderDetailId(orderDetailId);
	    sale.setOrderCode(order.getOrderCode());
	    param.setBodyContent(gson.toJson(sale));
		
  		org.xutils.x.http().post(param, new AfterSaleCallback(this));    

	}
	
	/**
	 * Sends a PUT to the order's pay endpoint, and PayInfoCallback handles the reply. Reached only
	 * for statuses 1 and 3.
	 */
	private void payOrder(long orderId) {
		createProgressDialog(null);
		String url = RemoteServiceClient.SERVICE_IP_ECOMMERCE + "/order/" + orderId + "/pay?userId=" + app.customer.userId + "&token=" + app.customer.token;
		RequestParams param = new RequestParams(url);
	    param.addHeader("Content-Type", "application/json");
	    param.addHeader("ACCEPT", "application/json");
	    param.setAsJsonContent(true);
	    Order order = new Order();
	    order.setOrderId(orderId);
	    
		
		org.xutils.x.http().request(HttpMethod.PUT, param, new PayInfoCallback(this));
	}

	/**
	 * Reached for statuses 5, 6 and 7; OrderEvaluationActivity receives order and orderDetail
	 * under those keys inside a bundle stored as the extra "order", the same shape onCreate here
	 * reads.
	 */
	private void openEvaluation( Long orderId) {
        Intent intent = new Intent();
        Bundle bundle =   new Bundle();
        bundle.putSerializable("order", order);
        bundle.putSerializable("orderDetail", orderDetail);
        intent.putExtra("order", bundle);
        intent.setClass(MyOrderDetailActivity.this, OrderEvaluationActivity.class);
        startActivity(intent);
	}
	/**
	 * Clicks on the title reach onClick's R.id.title case, which finishes the screen.
	 */
	private void initTitleBar() {
        titleView = (HandyTextView) findViewById(R.id.title);
        contentView = (HandyTextView) findViewById(R.id.content);
        subtitleView = (HandyTextView) findViewById(R.id.subtitle);
        
		contentView.setText("");
        titleView.setOnClickListener(this);
        titleView.setText("订单详情");		
	}
    
    /**
     * POSTs a comment query for this order and SKU starting at offset 0, without user id or token
     * in the URL; CommentCallback handles the reply. Needs order and orderDetail already set.
     */
    final void loadComments() {
       	String url = RemoteServiceClient.SERVICE_IP_ECOMMERCE + "/comment/list?returnPager=1" ;
       	RequestParams param = new RequestParams(url);
       	param.addHeader("Content-Type", "application/json");
    	param.addHeader("ACCEPT", "application/json");
        param.setAsJsonContent(true);
        Comment c = new Comment();
        c.setOffset(0);
        c.setOrderId(order.getOrderId());
        c.setSkuId(orderDetail.getSkuId());
        param.setBodyContent(gson.toJson(c));
        org.xutils.x.http().post(param, new CommentCallback(this));    
    }

	/**
	 * Only statuses 5, 6 and 7 open the return application; a tap in any other status does
	 * nothing.
	 */
	private void openReturnApplication() {
        if (order.getStatus() == 5 || order.getStatus() == 7||order.getStatus() == 6) {
        	Intent intent = new Intent();
        	Bundle bundle =   new Bundle();
        	bundle.putSerializable("orderDetail", orderDetail);
        	// The receiving screen has to read the bundle under the key "ordertetail" exactly as
        	// written here.
        	intent.putExtra("ordertetail", bundle);
        	intent.setClass(MyOrderDetailActivity.this, ReturnProductApplicationActivity.class);
        	startActivity(intent);
        }
	}

	/**
	 * Statuses 1 and 3 pay, and 5, 6 and 7 open the evaluation screen. Every other status, including 2
	 * and 4, does nothing.
	 */
	private void onPrimaryAction() {
        if (order.getStatus() == 1 || order.getStatus() == 3) {
            payOrder(order.getOrderId());
        } else if (order.getStatus() == 2 || order.getStatus() == 4) {
        	// no action for these statuses
        } else if  (order.getStatus() ==5 || order.getStatus() == 7) {
        	openEvaluation(order.getOrderId());
        } else if  (order.getStatus() == 6) {
        	openEvaluation(order.getOrderId());
        }
	}

	/**
	 * Only status 1 sends the cancel request; taps in any other status are ignored.
	 */
	private void onCancelClick() {
        if (order.getStatus() == 1) {
            cancelOrder(order.getOrderId());
        }		
	}

	/**
	 * Finds every view, then fills them; all parsing sits inside one try, so the first missing key
	 * or malformed string stops filling there and later views keep their layout defaults.
	 */
	protected void setupViews() {
		
		receiverName = (HandyTextView) findViewById(R.id.receiver_name);
		receiverPhone = (HandyTextView) findViewById(R.id.receiver_phone);
		receiverAddress = (HandyTextView) findViewById(R.id.receiver_address);
		
		merchantName = (TextView) findViewById(R.id.product_merchant);
		productImage =  (ImageView) findViewById(R.id.product_image);
		productName = (TextView) findViewById(R.id.product_name);
		skuInfo = (TextView) findViewById(R.id.product_params);
		unitPrice = (TextView) findViewById(R.id.product_price);
		quantity = (TextView) findViewById(R.id.product_quantity);
		discountView = (TextView) findViewById(R.id.product_discount);
		
		returnButton = (TextView) findViewById(R.id.order_return);
		extraLabel = (TextView) findViewById(R.id.order_extra_description);
        totalAmount = (TextView) findViewById(R.id.order_totalAmount);
		orderCode = (TextView) findViewById(R.id.order_code);
        createTime = (TextView) findViewById(R.id.order_create_time);

   		installMerchant = (TextView) findViewById(R.id.order_install_merchant);
   		
   		
		cancelButton = (TextView) findViewById(R.id.action_cancel);
		actionButton =  (TextView) findViewById(R.id.action_confirm);
		buttonLayout1 = (LinearLayout) findViewById(R.id.action_layout2);
		footerLayout = (LinearLayout) findViewById(R.id.order_layout0);
        installMerchantLayout = (LinearLayout) findViewById(R.id.order_layout01);
		
		// Set before the try block, so the merchant name shows even when the JSON below fails to
		// parse.
		merchantName.setText(order.getMerchantName());
		try {
			
			String receiver = order.getReceiverInfo();
			String product = orderDetail.getProductInfo();
			// productInfo nests JSON: the top level holds salePrice, skuName and a product value
			// that is parsed again for photo, name and code.
			String productDetail = new JSONObject(product).getString("product");
			String skuPhoto =  new JSONObject(productDetail).getString("photo");
			String skupName =  new JSONObject(productDetail).getString("name");
			String skuPrice =  new JSONObject(product).getString("salePrice");
			String skuName =  new JSONObject(product).getString("skuName");
			String skuCode = new JSONObject(productDetail).getString("code");
			// receiverInfo holds addr, rName and phone, and addr is itself parsed again for
			// province, city, county and detail.
			String addr = new JSONObject(receiver).getString("addr");
			String name = new JSONObject(receiver).getString("rName");
			String phone = new JSONObject(receiver).getString("phone");
            receiverName.setText("收货人:"+name);
            receiverPhone.setText(phone);
            // The four address parts are joined with no separator between them.
            receiverAddress.setText("收货地址:"+ new JSONObject(addr).get("province").toString() + new JSONObject(addr).get("city").toString()+
            		new JSONObject(addr).get("county").toString() +new JSONObject(addr).get("detail").toString());
    		skuInfo.setText(skuName +" " +skuCode);
    		productName.setText(skupName);
    		unitPrice.setText("¥" + orderDetail.getUnitPrice());
    		// The discount row is hidden for every order.
    		discountView.setVisibility(View.GONE);
    		quantity.setText("X " +orderDetail.getProductNum().toString());
    		totalAmount.setText("￥" +orderDetail.getAmount().toString());
    		ImageLoader.displayImage(skuPhoto,productImage);
    		orderCode.setText(order.getOrderCode());
    		// Formatted with the shared DateUtils.DATE_FORMAT pattern.
    		createTime.setText(DateUtils.DATE_FORMAT.format(order.getCreateTime()));
    		
            // Only order type 0 shows the install-merchant row; other types leave it as the layout
            // defines it.
            if (order.getOrderType() ==  0) {
                installMerchantLayout.setVisibility(View.VISIBLE);
                installMerchant.setText(order.getInstallMerchant());
            }
		} catch (JSONException | IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Statuses 4, 21, 22 and 23 hide the return, cancel and action buttons, and status 1 hides
	 * return and shows cancel and action. Statuses 0 and 2
	 * hide return and the whole action layout, and 3 hides cancel and relabels the action button.
	 * Statuses 5, 6 and 7 leave visibility to the after-sale query. Listeners are attached for
	 * every status, whether the buttons are hidden or not.
	 */
	protected void updateButtons() {
        if (order.getStatus() == 1) {
            returnButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);
        } else if (order.getStatus() ==  0) {
            returnButton.setVisibility(View.GONE);
            buttonLayout1.setVisibility(View.GONE);
        } else if (order.getStatus() ==  2) {
            returnButton.setVisibility(View.GONE);
            buttonLayout1.setVisibility(View.GONE);
        } else if (order.getStatus() ==  3) {
            cancelButton.setVisibility(View.GONE);
            actionButton.setText("重新付款");
        } else if (order.getStatus() == 22) {
            returnButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
        } else if (order.getStatus() ==  21){ 
            returnButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
        } else if (order.getStatus() ==  23) {
            returnButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
        } else if (order.getStatus() ==  4) {
            returnButton.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        } else if (order.getStatus() ==   5) {
        	// The after-sale request is asynchronous, so the buttons keep their layout visibility
        	// until AfterSaleCallback runs.
        	queryAfterSale(orderDetail.getId());      	      	
        } else if (order.getStatus() ==  6) {
        	queryAfterSale(orderDetail.getId());      	
            
        }  else if (order.getStatus() ==  7) {
        		queryAfterSale(orderDetail.getId());
        }
        returnButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
	}

	/**
	 * Routes by view id; each order handler checks the status again, so a visible button whose
	 * status its handler does not cover does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.order_return:
			openReturnApplication();
		    break;
		case R.id.action_cancel:
			onCancelClick();
			break;
		case R.id.action_confirm:
			onPrimaryAction();
			break;
		case R.id.title:
			finishActivity();
			break;

		}			
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView installs the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order_detail);
		
		// The title bar needs no order data, so it is set up before the extras are read.
		initTitleBar();
		// getBundleExtra returns null when the "order" extra is absent, and the chained call then
		// throws. Both reads must precede setupViews and updateButtons, which dereference order
		// and orderDetail.
		order = (Order)getIntent().getBundleExtra("order").getSerializable("order");
		orderDetail = (OrderDetail)getIntent().getBundleExtra("order").getSerializable("orderDetail");
		
        setupViews();
        // Runs after setupViews because it uses the button and layout fields found there.
        updateButtons();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
