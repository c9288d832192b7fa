/*
 * Lists after-sale records as rows showing merchant, amount, quantity, a status label, and a
 * product name and photo read from each record's JSON product info. Tapping the merchant name
 * calls loadMerchant, which posts a merchant query. MerchantCallback then shows and later
 * dismisses the progressDialog built here, and either opens the merchant page or shows a toast.
 * Tapping the action text opens the return detail screen. The click listeners read the same
 * afterSales list by position, so the list must only change together with a notifyDataSetChanged
 * call.
 */
package com.alravia.yunlong.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alravia.yunlong.BaseApplication;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.AfterSale;
import com.alravia.yunlong.base.models.Merchant;
import com.alravia.yunlong.config.ImageLoader;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.view.HandyTextView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AfterSaleAdapter extends BaseAdapter {
	/**
	 * Built by showProgress but not shown there. MerchantCallback.onWaiting shows it and
	 * onFinished dismisses it, and each loadMerchant call replaces it with a new dialog.
	 */
	ProgressDialog progressDialog;

	ArrayList<AfterSale> afterSales = new ArrayList<AfterSale>();

	private boolean loading = false;
	private int pageIndex = 0;
	private int pageSize = 0;

	private String statusFilter = "0";
	private String userIdText = String.valueOf(BaseApplication.getInstance().customer.userId);

	protected BaseApplication app = BaseApplication.getInstance();
	protected RemoteServiceClient client = RemoteServiceClient.getInstance();
	protected Gson gson = new GsonBuilder().create();

	Context context;

	/**
	 * The given list is kept by reference, not copied, so later edits to it appear after
	 * notifyDataSetChanged.
	 */
	public AfterSaleAdapter(Context context, ArrayList<AfterSale> dealerProducts) {
		this.context = context;
		this.afterSales = dealerProducts;
	}

	/**
	 * Queries one merchant by id. The query string carries the paging flag plus the customer's
	 * user id and token, and the JSON body is a Merchant with only offset 0 and the id set.
	 */
	void loadMerchant(long id) {
		// The dialog is created before the request starts so the callback's onWaiting has a dialog
		// to show.
		showProgress(null);

		String servicePath = "/merchant/list?returnPager=1";
		servicePath += "&userId=" + app.customer.userId;
		servicePath += "&token=" + app.customer.token;

		String servicePoint = RemoteServiceClient.SERVICE_IP_DEALER + servicePath;

		RequestParams params = new RequestParams(servicePoint);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);

		Merchant merchant = new Merchant();
		merchant.setOffset(0);
		merchant.setId(id);
		params.setBodyContent(gson.toJson(merchant)); // message
														// body

		x.http().post(params, new MerchantCallback(this));
	}

	/**
	 * 闪动提示框
	 * 
	 * @param text
	 *            提示内容
	 */
	protected void showToast(String text) {
		// session过期不提示
		if (text != null && text.contains("会话过期")) {
			return;
		}

		// Inflates a custom layout so the text appears centred in a HandyTextView rather than in
		// the default toast view.
		View view = LayoutInflater.from(context).inflate(R.layout.handy_toast, null);
		HandyTextView contentView = (HandyTextView) view.findViewById(R.id.handy_toast_content);
		contentView.setText(text);

		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}

	/**
	 * Builds a non-cancellable spinner dialog without showing it. A null or blank text, such as "
	 * ", falls back to the progress_loading string.
	 */
	protected void showProgress(String text) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		if (text == null || text.trim().length() <= 0) {
			text = context.getString(R.string.progress_loading);
		}

		progressDialog.setMessage(text);

		progressDialog.setOnCancelListener(new ProgressCancelListener(this));
	}

	@Override
	public int getCount() {
		return afterSales.size();
	}

	@Override
	public Object getItem(int position) {
		return afterSales.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AfterSaleViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.after_product_list_view_item_layout, null);

			holder = new AfterSaleViewHolder(this);

			holder.merchantNameView = (TextView) convertView.findViewById(R.id.orderlist_tv_item_merchantname);
			holder.amountView = (TextView) convertView.findViewById(R.id.orderlist_tv_item_total);
			holder.statusView = (TextView) convertView.findViewById(R.id.orderlist_tv_item_status);
			holder.actionView = (TextView) convertView.findViewById(R.id.orderlist_tv_item_action);
			holder.quantityView = (TextView) convertView.findViewById(R.id.orderlist_tv_item_count);
			holder.photoView = (ImageView) convertView.findViewById(R.id.iv_photo_productitem);
			holder.productNameView = (TextView) convertView.findViewById(R.id.tv_name_productitem);

			// Storing the holder as the row's tag lets a recycled row skip the findViewById
			// lookups.
			convertView.setTag(holder);
			Log.v("lr", "null getView " + position + " " + convertView);

		} else {
			holder = (AfterSaleViewHolder) convertView.getTag();
			Log.v("lr", "getView " + position + " " + convertView);
		}
		// productInfo is JSON whose "product" field holds an object with "name" and "photo". For
		// example, {"product":{"name":"A","photo":"u"}} shows A and loads the image at u.
		String productInfo = afterSales.get(position).getProductInfo();
		// A JSON failure skips only the product name and photo updates, which are cleared instead.
		try {
			holder.merchantNameView.setText(afterSales.get(position).getMerchantName());
			holder.amountView.setText("￥" + afterSales.get(position).getTotalAmount().toString());
			holder.quantityView.setText("X " + afterSales.get(position).getNum());
			// A null status or a code other than 0 to 5 and -1 clears the status text.
			Integer status = afterSales.get(position).getStatus();
			if (status == null) {
				holder.statusView.setText("");
			} else if (status == 0) {
				holder.statusView.setText("退货申请中");
			} else if (status == 1) {
				holder.statusView.setText("退货审核通过");
			} else if (status == 2) {
				holder.statusView.setText("退货审核未通过");
			} else if (status == 3) {
				holder.statusView.setText("退货处理中");
			} else if (status == 4) {
				holder.statusView.setText("退货已完成");
			} else if (status == 5) {
				holder.statusView.setText("已退款");
			} else if (status == -1) {
				holder.statusView.setText("已取消");
			} else {
				holder.statusView.setText("");
			}

			JSONObject jsonObject;
			jsonObject = new JSONObject(productInfo);
			// getString returns the nested product object as text, which is then parsed again to
			// read its photo and name.
			String productInfodetail = jsonObject.getString("product");
			JSONObject jsonObjectPhoto = new JSONObject(productInfodetail);
			String photoUrl = jsonObjectPhoto.getString("photo");
			JSONObject jsonObjectName = new JSONObject(productInfodetail);
			String productName = jsonObjectName.getString("name");
			holder.productNameView.setText(productName);
			ImageLoader.displayImage(photoUrl, holder.photoView);
		} catch (JSONException e) {
			e.printStackTrace();
			holder.productNameView.setText("");
			holder.photoView.setImageDrawable(null);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Listeners are rebuilt on every bind so a recycled row points at its current position,
		// not the one it was first inflated for.
		holder.merchantNameView.setOnClickListener(new MerchantDetailClickListener(this, position));
		holder.actionView.setOnClickListener(new AfterSaleDetailClickListener(this, position));

		return convertView;
	}

}
