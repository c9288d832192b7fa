/*
 * Expandable-list adapter that shows one group per Order (merchant name and status label) and one
 * child per OrderDetail (product name, code, SKU, photo, unit price and quantity). The last child
 * of a group also shows a footer with item count, total and freight. It adds action buttons chosen
 * by order status, each bound to a click listener that receives this adapter. The request methods,
 * such as payOrder called from RepayClickListener, first create a fresh progressDialog through
 * showProgress and then send an xUtils HTTP request. Their callbacks, such as
 * ConfirmReceiptCallback, reach back through the adapter for progressDialog, showToast and
 * context.
 */
package com.alravia.yunlong.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alravia.yunlong.BaseApplication;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Merchant;
import com.alravia.yunlong.base.models.Order;
import com.alravia.yunlong.base.models.OrderDetail;
import com.alravia.yunlong.config.ImageLoader;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.view.HandyTextView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

/**
 * 订单列表适配器
 */
public class OrderListAdapter extends BaseExpandableListAdapter {

    String orderInfo;

    Context context;
    /**
     * Backing list: group positions index into it, and child positions index into each order's
     * getOrderDetails(). setOrders swaps this reference rather than copying.
     */
    ArrayList<Order> orders = new ArrayList<Order>();
    private boolean loading = false;
    /**
     * Running total of product units. It is reset at group 0 child 0, then rebuilt from scratch
     * and cleared whenever a group's last child is bound.
     */
    private int goodsCount = 0;
    //当前选择项
    int selectedIndex = 0;

    private String statusFilter = "0";
    int selectedGroup = -1;

    private String userId = String.valueOf(BaseApplication.getInstance().customer.userId);
    protected BaseApplication application = BaseApplication.getInstance();

    Refreshable listener;  //回调函数

    public OrderListAdapter(Context context) {
        this.context = context;
    }

    public int getOrderCount() {
        return orders.size();
    }

    public void setListener(Refreshable listener) {
        this.listener = listener;
    }

    View.OnClickListener emptyClickListener = new DefaultClickListener(this);

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.orders.get(groupPosition).getOrderDetails().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain child positions and hasStableIds returns false, so the list view cannot
        // track a row's identity across data changes.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        // Rows are recycled: a new row inflates order_item and caches its subviews in an
        // OrderViewHolder stored as the view tag, while a recycled row reuses that holder.
        if (convertView == null) {
            holder = new OrderViewHolder(this);

            convertView = LayoutInflater.from(this.context).inflate(R.layout.order_item, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.orderNo_view);
            holder.photoView = (ImageView) convertView.findViewById(R.id.photo_view);
            holder.statusView = (TextView) convertView.findViewById(R.id.status_view);
            holder.priceView = (TextView) convertView.findViewById(R.id.amount_view);
            holder.propView = (TextView) convertView.findViewById(R.id.time_view);
            //添加中划线
            holder.propView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.quantityView = (TextView) convertView.findViewById(R.id.count_view);
            holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.detail_layout);
            holder.totalView = (TextView) convertView.findViewById(R.id.total_view);
            holder.freightView = (TextView) convertView.findViewById(R.id.freight_view);
            holder.actionLayout = (LinearLayout) convertView.findViewById(R.id.action_layout);
            holder.footerLayout = (LinearLayout) convertView.findViewById(R.id.footer_layout);
            holder.payView = (TextView) convertView.findViewById(R.id.pay_view);
            holder.cancelView = (TextView) convertView.findViewById(R.id.cancel_view);
            holder.merchantView = (TextView) convertView.findViewById(R.id.merchant_view);

            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        //第一组第一项时重新开始统计商品数量
        if (groupPosition == 0 && childPosition == 0) {
            goodsCount = 0;
        }

        //获取订单中商品详细数据
        OrderDetail orderDetail = this.orders.get(groupPosition).getOrderDetails().get(childPosition);
        //获取商品购买数量
        String productNum = orderDetail.getProductNum().toString();
        // Throws NumberFormatException if productNum is not an integer string. The footer total is
        // summed again over the whole group when its last child is bound.
        goodsCount = Integer.valueOf(productNum) + goodsCount;
        //获取订单运费
        String freight = orders.get(groupPosition).getFreight().toString();
        //获取订单中总金额
        String totalAmount = orders.get(groupPosition).getTotalAmount().toString();
        //获取订单id
        final long orderId = orders.get(groupPosition).getOrderId();

        // Rebound on every call because a recycled view may now show a different group and child
        // position.
        holder.actionLayout.setOnClickListener(new OrderDetailClickListener(this, groupPosition, childPosition));
        // Only a group's last child shows the detail and footer sections. The count is summed
        // again over the whole group, so product numbers 2 and 3 give 共5件商品 regardless of the
        // running total above.
        if (isLastChild == true) {
            holder.detailLayout.setVisibility(View.VISIBLE);
            holder.footerLayout.setVisibility(View.VISIBLE);
            goodsCount = 0;
            for (OrderDetail detail : this.orders.get(groupPosition).getOrderDetails()) {
                goodsCount = Integer.valueOf(detail.getProductNum().toString()) + goodsCount;
            }
            holder.totalView.setText("共" + goodsCount + "件商品");
            // Total and freight are inserted using their toString() form with no further
            // formatting.
            holder.freightView.setText("合计:¥" + totalAmount + "(含运费 ¥" + freight + ")");

            // Cleared so the count built for this footer does not carry into the next group.
            goodsCount = 0;
            Order order = this.orders.get(groupPosition);
            //获取订单状态
            Integer status = order.getStatus();
            // The status is unboxed, so a null status throws NullPointerException. Status 1 offers
            // cancel and pay, 3 offers cancel and re-pay, 2 offers refund and 4 offers confirm
            // receipt. Each other code listed here hides both buttons.
            if (status.intValue() == 1) {
                holder.cancelView.setVisibility(View.VISIBLE);//取消按钮
                holder.merchantView.setVisibility(View.VISIBLE);//付款按钮
                holder.cancelView.setText("取消订单");
                holder.merchantView.setText("付款");
                holder.merchantView.setTextColor(this.context.getResources().getColor(R.color.green));
                holder.cancelView.setOnClickListener(new CancelOrderClickListener(this, orderId, groupPosition));
                holder.merchantView.setOnClickListener(new ProductActionClickListener(this, orderId, groupPosition));
            } else if (status.intValue() == 0) {
                holder.cancelView.setVisibility(View.GONE);
                holder.merchantView.setVisibility(View.GONE);
            } else if (status.intValue() == 2) {
                holder.cancelView.setVisibility(View.GONE);
                holder.merchantView.setVisibility(View.VISIBLE);
                holder.merchantView.setText("退款");
                holder.merchantView.setOnClickListener(new ReturnOrderClickListener(this, order));
            } else if (status.intValue() == 4) {
                holder.cancelView.setVisibility(View.GONE);
                holder.merchantView.setVisibility(View.VISIBLE);
                holder.merchantView.setText("确认收货");
                holder.merchantView.setOnClickListener(new OrderIdClickListener(this, orderId));
            } else if (status.intValue() == 5) {
                holder.cancelView.setVisibility(View.GONE);
                holder.merchantView.setVisibility(View.GONE);
                // The 评价 text is set, but the button stays hidden for this status.
                holder.merchantView.setText("评价");
            } else if (status.intValue() == 3) {
                holder.cancelView.setVisibility(View.VISIBLE);
                holder.merchantView.setVisibility(View.VISIBLE);
                holder.cancelView.setText("取消订单");
                holder.merchantView.setText("重新付款");
                holder.merchantView.setTextColor(this.context.getResources().getColor(R.color.green));
                // For status 3 the cancel button uses ItemActionClickListener, whereas status 1
                // uses CancelOrderClickListener.
                holder.cancelView.setOnClickListener(new ItemActionClickListener(this, orderId, groupPosition));
                holder.merchantView.setOnClickListener(new RepayClickListener(this, orderId, groupPosition));
            } else if (status.intValue() == 22) {
                holder.cancelView.setVisibility(View.GONE);
                holder.merchantView.setVisibility(View.GONE);
            } else if (status.intValue() == 21) {
                holder.cancelView.setVisibility(View.GONE);
                holder.merchantView.setVisibility(View.GONE);
            } else if (status.intValue() == 23) {
                holder.cancelView.setVisibility(View.GONE);
                holder.merchantView.setVisibility(View.GONE);
            } else if (status.intValue() == 6) {
                holder.cancelView.setVisibility(View.GONE);
                holder.merchantView.setVisibility(View.GONE);
            } else if (status.intValue() == 7) {
                holder.cancelView.setVisibility(View.GONE);
                holder.merchantView.setVisibility(View.GONE);
            }
        } else {
            holder.detailLayout.setVisibility(View.GONE);
            holder.footerLayout.setVisibility(View.GONE);
        }
        // productInfo is a JSON string whose product field is itself a JSON string holding name,
        // code and photo, next to a top-level skuName.
        try {
            String prodInfo = orderDetail.getProductInfo();
            JSONObject prodinfoJson = new JSONObject(prodInfo);

            JSONObject productJson = new JSONObject(prodinfoJson.getString("product"));
            holder.nameView.setText(productJson.getString("name"));
            holder.propView.setVisibility(View.GONE);
            holder.priceView.setText("¥" + this.orders.get(groupPosition).getOrderDetails().get(childPosition).getUnitPrice());
            holder.quantityView.setText("X " + productNum);
            holder.statusView.setText(productJson.getString("code") + " " + prodinfoJson.getString("skuName"));
            ImageLoader.displayImage(productJson.getString("photo"), holder.photoView);
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.orders.get(groupPosition).getOrderDetails().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.orders.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.orders.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            holder = new ItemViewHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.order_parent_item, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_view);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.subtitle_view);
            holder.rowView = convertView.findViewById(R.id.row_view);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon_view);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        //显示订单商家名称
        holder.titleView.setText(this.orders.get(groupPosition).getMerchantName());
        holder.iconView.setVisibility(View.GONE);
        //获取订单状态
        Integer status = orders.get(groupPosition).getStatus();
        // Uses the same status codes as the child footer buttons; for example, 1 shows 等待买家付款 and
        // 21 shows 申请退款.
        if (status.intValue() == 2) {
            holder.subtitleView.setText("已支付");
        } else if (status.intValue() == 3) {
            holder.subtitleView.setText("支付失败");
        } else if (status.intValue() == 0) {
            holder.subtitleView.setText("已取消");
        } else if (status.intValue() == 1) {
            holder.subtitleView.setText("等待买家付款");
        } else if (status.intValue() == 4) {
            holder.subtitleView.setText("配送中");
        } else if (status.intValue() == 5) {
            holder.subtitleView.setText("已收货");
        } else if (status.intValue() == 22) {
            holder.subtitleView.setText("同意退款");
        } else if (status.intValue() == 21) {
            holder.subtitleView.setText("申请退款");
        } else if (status.intValue() == 23) {
            holder.subtitleView.setText("拒绝退款");
        } else if (status.intValue() == 7) {
            holder.subtitleView.setText("已评价");
        } else if (status.intValue() == 6) {
            holder.subtitleView.setText("已安装");
        }
        // Every status label is drawn in green.
        holder.subtitleView.setTextColor(context.getResources().getColor(R.color.green));
        holder.rowView.setVisibility(View.GONE);
        // Tapping the merchant name is handled by MerchantClickListener with this group position.
        holder.titleView.setOnClickListener(new MerchantClickListener(this, groupPosition));

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so row actions come only from the click listeners set in
        // getChildView.
        return false;
    }

    /**
     * Replaces the list and selection index without calling notifyDataSetChanged, so the list view
     * shows the new orders only after that is called.
     */
    public void setOrders(ArrayList<Order> orders, int selectedIndex) {
        this.orders = orders;
        this.selectedIndex = selectedIndex;
    }

    /**
     * Created anew by each showProgress call but not shown there. Request callbacks show it in
     * onWaiting and dismiss it in onFinished, and it stays null until the first request.
     */
    ProgressDialog progressDialog;

    protected RemoteServiceClient serviceClient = RemoteServiceClient.getInstance();
    protected Gson gson = (new GsonBuilder()).create();

    /**
     * Builds a spinner dialog that neither back nor an outside touch can cancel; a null or blank
     * message falls back to R.string.msg_loading.
     */
    protected void showProgress(String message) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        if (message == null || message.trim().length() <= 0)
            message = context.getString(R.string.msg_loading);
        progressDialog.setMessage(message);
        progressDialog.setOnCancelListener(new Dialog.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });
    }

    /**
     * Shows a short, centered custom toast built from toast_content, but drops any message
     * containing 会话过期. A null message is still shown, with empty text.
     */
    protected void showToast(String msg) {
        if (msg == null || !msg.contains("会话过期")) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.toast_content, null);
            HandyTextView text = (HandyTextView) layout.findViewById(R.id.msg_view);
            text.setText(msg);
            Toast toast = new Toast(context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new OrderPaymentHandler(this);

    /**
     * Sends PUT /order/{orderId}/pay on the e-commerce service with userId and token in the query
     * string and no body. For orderId 42 the path is /order/42/pay, and OrderInfoCallback receives
     * the group position.
     */
    void payOrder(long orderId, final int position) {
        showProgress(null);
        String urlString = RemoteServiceClient.SERVICE_IP_ECOMMERCE + "/order/" + orderId + "/pay?userId=" +
                application.customer.userId + "&token=" + application.customer.token;
        RequestParams params = new RequestParams(urlString);
        params.addHeader("Content-Type", "application/json");
        params.addHeader("ACCEPT", "application/json");
        params.setAsJsonContent(true);
        Order order = new Order();
        order.setOrderId(orderId);
        org.xutils.x.http().request(HttpMethod.PUT, params, new OrderInfoCallback(this, position));
    }

    /**
     * Sends PUT /order/{orderId}/receipt with orderId also added as a request parameter, and
     * ConfirmReceiptCallback handles the result.
     */
    void confirmReceipt(long orderId) {
        showProgress(null);
        String urlString = RemoteServiceClient.SERVICE_IP_ECOMMERCE + "/order/" + orderId + "/receipt?userId=" +
                application.customer.userId + "&token=" + application.customer.token;
        RequestParams params = new RequestParams(urlString);
        params.addHeader("Content-Type", "application/json");
        params.addHeader("ACCEPT", "application/json");
        params.addParameter("orderId", orderId);
        org.xutils.x.http().request(HttpMethod.PUT, params, new ConfirmReceiptCallback(this));
    }

    /**
     * POSTs to the dealer service's /merchant/list with returnPager=1 in the query. The body is a
     * Gson-serialized Merchant with offset 0 and its id set to the value passed in as orderId.
     */
    void loadMerchantList(long orderId) {
        showProgress(null);
        String urlString = RemoteServiceClient.SERVICE_IP_DEALER + "/merchant/list?" + "returnPager" + "=" + 1 +
                "&userId=" + application.customer.userId + "&token=" + application.customer.token;
        RequestParams params = new RequestParams(urlString);
        params.addHeader("Content-Type", "application/json");
        params.addHeader("ACCEPT", "application/json");
        params.setAsJsonContent(true);
        com.alravia.yunlong.base.models.Merchant merchant = new Merchant();
        merchant.setOffset(0);
        merchant.setId(orderId);

        String json = gson.toJson(merchant);
        params.setBodyContent(json);
        org.xutils.x.http().post(params, new MerchantLookupCallback(this));
    }

    /**
     * 取消订单
     */
    final void cancelOrder(final long orderId, final int position) {
        // Same request shape as confirmReceipt but sent to /order/{orderId}/cancel, and
        // CancelOrderCallback receives the group position.
        showProgress(null);
        String urlString = RemoteServiceClient.SERVICE_IP_ECOMMERCE + "/order/" + orderId + "/cancel?userId=" +
                application.customer.userId + "&token=" + application.customer.token;
        RequestParams params = new RequestParams(urlString);
        params.addHeader("Content-Type", "application/json");
        params.addHeader("ACCEPT", "application/json");
        params.addParameter("orderId", orderId);
        org.xutils.x.http().request(HttpMethod.PUT, params, new CancelOrderCallback(this, position));
    }

}
