/*
 * Binds a list of orders to an expandable list, with each order as a group headed by its merchant
 * name. Each order detail becomes a child row with price, quantity and product text parsed from
 * JSON, and the last child of a group also shows an item count and a total. Tapping a group's
 * merchant name posts a merchant lookup, and MerchantOrderMerchantCallback shows and dismisses the
 * progress dialog this adapter builds; ProductCallback handles product lookups the same way.
 * setData replaces the orders and reports their total to the CartCallback listener.
 */
package com.alravia.yunlong.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alravia.yunlong.support.AppConstants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alravia.yunlong.BaseApplication;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Merchant;
import com.alravia.yunlong.base.models.Order;
import com.alravia.yunlong.base.models.OrderDetail;
import com.alravia.yunlong.base.models.Product;
import com.alravia.yunlong.cart.CartCallback;
import com.alravia.yunlong.config.ImageLoader;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.support.DecimalUtils;
import com.alravia.yunlong.view.HandyTextView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MerchantOrderAdapter extends BaseExpandableListAdapter {
  /**
   * Used to inflate rows, build toasts and dialogs, and start activities from the callbacks and
   * click listeners.
   */
  Context context;
  /**
   * Set by createProgressDialog. The HTTP callbacks show it on waiting and dismiss it on finish,
   * checking for null first.
   */
  ProgressDialog progressDialog;
  /**
   * getGroupCount and getChildrenCount read this list directly, so it must be non-null while the
   * list view asks for groups.
   */
  ArrayList<Order> orders = new ArrayList<Order>();
  /**
   * When it has a name, the last child row shows the merchant footer instead of the freight line,
   * and setData skips summing totals.
   */
  private Merchant merchant;
  private boolean loading = false;
  /**
   * Sum of product quantities in the group being bound. It is recomputed from every child of the
   * group when the last child binds, and reset afterwards.
   */
  private int totalCount = 0; // 总数
  private String shippingFee = "0"; // 运费
  /**
   * Decimal text, summed by setData over the orders when no merchant is named, and reported to the
   * listener by notifyListener.
   */
  private String totalAmount = "0"; // 订单总额
  private CartCallback listener;
  protected BaseApplication app = BaseApplication.getInstance();
  /**
   * Read once, when the adapter is constructed, from the application's current customer.
   */
  private String userId = String.valueOf(BaseApplication.getInstance().customer.userId);
  /**
   * One shared instance, handed out by getClickListener. It reads the tapped view's tag to pick
   * the product.
   */
  View.OnClickListener clickListener = new ProductClickListener(this);

  protected RemoteServiceClient client = RemoteServiceClient.getInstance();
  /**
   * Serializes the query bodies posted by loadMerchant and loadProducts.
   */
  protected Gson gson = new GsonBuilder().create();

  public MerchantOrderAdapter(Context context) {
    this.context = context;
  }

  /**
   * Posts a query for the single merchant with this id. MerchantOrderMerchantCallback opens the detail screen
   * or shows a toast.
   */
  void loadMerchant(long mid) {
    // The dialog is only built here, not shown. MerchantOrderMerchantCallback.onWaiting shows it,
    // so it must exist before the post is made.
    createProgressDialog(null);

    // The user id and token travel in the query string, while the JSON body carries the filter.
    String url =
        "" + RemoteServiceClient.SERVICE_IP_DEALER + "/merchant/list?returnPager=1&userId=" +
            app.customer.userId + "&token=" + app.customer.token;
    RequestParams params = new RequestParams(url);
    params.addHeader("Content-Type", "application/json");
    params.addHeader("ACCEPT", "application/json");
    params.setAsJsonContent(true);

    // The body is a Merchant with offset 0 and only the id set; the callback treats the first
    // result as the match.
    Merchant query = new Merchant();
    query.setOffset(0);
    query.setId(mid);
    params.setBodyContent(gson.toJson(query));

    x.http().post(params, new MerchantOrderMerchantCallback(this));
  }

  /**
   * Posts a product query by id, limited to AppConstants.PAGE_SIZE rows, and ProductCallback opens
   * the product screen. No dialog is built here, so the callback shows or dismisses whichever
   * dialog was last created, if any.
   */
  void loadProducts(Long pId) {
    String url = "" + RemoteServiceClient.SERVICE_IP_DEALER + "/product/list/app?returnPage=" + "0";
    RequestParams params = new RequestParams(url);
    params.addHeader("Content-Type", "application/json");
    params.addHeader("ACCEPT", "application/json");
    params.setAsJsonContent(true);

    Product query = new Product();
    query.setOffset(0);
    query.setRows(AppConstants.PAGE_SIZE);
    query.setId(pId);
    params.setBodyContent(gson.toJson(query));
    x.http().post(params, new ProductCallback(this));
  }

  /**
   * Sends an empty first argument along with the current totalAmount text.
   */
  private void notifyListener() {
    if (listener != null) {
      listener.onProductNumberChanged("", totalAmount);
    }
  }

  public View.OnClickListener getClickListener() {
    return clickListener;
  }

  public void setListener(CartCallback listener) {
    this.listener = listener;
  }

  /**
   * Messages containing the session-expiry text are dropped without a toast. A null message still
   * shows a toast, with empty text.
   */
  protected void showToast(String alert) {
    if (alert == null || !alert.contains("会话过期")) {
      View toastRoot = LayoutInflater.from(context).inflate(R.layout.layout_common_toast, null);
      HandyTextView title = (HandyTextView) toastRoot.findViewById(R.id.toast_msg_tv);
      title.setText(alert);
      Toast toast = new Toast(context);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.setDuration(Toast.LENGTH_SHORT);
      toast.setView(toastRoot);
      toast.show();
    }
  }

  /**
   * Keeps the caller's list itself rather than a copy, and does not refresh the list view. The
   * listener receives the total of the given orders.
   */
  public void setData(ArrayList<Order> data, Merchant merchant) {
    this.orders = data;
    this.merchant = merchant;
    // Reset first, so that a call with a named merchant or with null data reports "0" rather than
    // the previous total.
    totalAmount = "0";
    if (data != null && (merchant == null || merchant.getName() == null)) {
      for (Order order : data) {
        // Each order's amount is turned into text and added by DecimalUtils. For two orders the
        // result is add(second, add(first, "0")).
        totalAmount = DecimalUtils.add(order.getTotalAmount().toString(), totalAmount);
      }
    }
    notifyListener();
  }

  /**
   * Builds a dialog that neither outside touches nor the back key can dismiss. A null or blank
   * message, such as " ", falls back to R.string.init_progress_msg.
   */
  protected void createProgressDialog(String msg) {
    progressDialog = new ProgressDialog(context);
    progressDialog.setCanceledOnTouchOutside(false);
    progressDialog.setCancelable(false);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    if (msg == null || msg.trim().length() <= 0) {
      msg = context.getString(R.string.init_progress_msg);
    }
    progressDialog.setMessage(msg);
    progressDialog.setOnCancelListener(new MerchantOrderProgressCancelListener(this));
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    // Children come straight from each order's detail list, and getChildrenCount uses the size of
    // the same list, so positions line up.
    return orders.get(groupPosition).getOrderDetails().get(childPosition);
  }

  @Override
  public long getChildId(int arg0, int arg1) {
    // Ids are only child positions, which matches hasStableIds returning false.
    return arg1;
  }

  @Override
  public View getChildView(
      int groupPosition, int childPosition, boolean isLastChild, View convertView,
      ViewGroup parent) {

    OrderDetailViewHolder holder;
    // A fresh row inflates item_merchant_order and stores its views in an OrderDetailViewHolder
    // tag; a recycled row reuses that tag.
    if (convertView == null) {
      holder = new OrderDetailViewHolder(this);
      convertView = LayoutInflater.from(context).inflate(R.layout.item_merchant_order, parent, false);
      holder.title = (TextView) convertView.findViewById(R.id.tv_title);
      holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
      holder.code = (TextView) convertView.findViewById(R.id.tv_code);
      holder.price = (TextView) convertView.findViewById(R.id.tv_price);
      holder.originalPrice = (TextView) convertView.findViewById(R.id.tv_original_price);
      // The strike-through flag is set once per inflated row, and the original price view is then
      // hidden on every bind below.
      holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
      holder.freight = (TextView) convertView.findViewById(R.id.tv_freight);
      holder.quantity = (TextView) convertView.findViewById(R.id.tv_quantity);
      holder.productRow = (LinearLayout) convertView.findViewById(R.id.item_row);
      holder.merchantRow = (LinearLayout) convertView.findViewById(R.id.merchant_row);
      holder.summary = (TextView) convertView.findViewById(R.id.summary);
      holder.totalPrice = (TextView) convertView.findViewById(R.id.total_price);
      holder.detailRow = (LinearLayout) convertView.findViewById(R.id.detail_row);
      holder.merchantName = (TextView) convertView.findViewById(R.id.tv_merchant_name);
      holder.merchantFooter = (LinearLayout) convertView.findViewById(R.id.summary_info);
      convertView.setTag(holder);
    } else {
      holder = (OrderDetailViewHolder) convertView.getTag();
    }

    // Product info
    OrderDetail info = (OrderDetail) orders.get(groupPosition).getOrderDetails().get(childPosition);
    String productNum = info.getProductNum().toString();
    // This running sum is thrown away on the last child, which recounts the group from scratch.
    totalCount += Integer.valueOf(productNum);
    String freight = orders.get(groupPosition).getFreight().toString();
    String orderAmount = orders.get(groupPosition).getTotalAmount().toString();

    // Visibility is reset on every bind because a recycled row may carry the state it had at
    // another position.
    holder.productRow.setVisibility(View.VISIBLE);
    if (isLastChild) {
      holder.merchantRow.setVisibility(View.VISIBLE);
      totalCount = 0;
      // Recounting over all children keeps the summary right no matter which rows were bound
      // earlier. For example, details with 2 and 3 items show "共5件商品".
      for (int i = 0; i < getChildrenCount(groupPosition); i++) {
        totalCount += Integer.valueOf(((OrderDetail) getChild(groupPosition, i)).getProductNum().toString());
      }
      holder.summary.setText("共" + totalCount + "件商品");
      // With a named merchant, the last row becomes a footer only: the product row is hidden, and
      // the total comes from DecimalUtils.calculateTotal on the order amount and the freight.
      if (merchant != null && merchant.getName() != null) {
        holder.merchantFooter.setVisibility(View.VISIBLE);
        holder.productRow.setVisibility(View.GONE);
        holder.merchantName.setText(merchant.getName());
        String total = DecimalUtils.calculateTotal(orderAmount, freight);
        holder.totalPrice.setText("¥" + total);
      } else {
        holder.totalPrice.setText("¥" + orderAmount);
        // Only the exact text "0" is widened to "0.00"; any other freight text is shown as it is.
        freight = freight.equals("0") ? "0.00" : freight;
        holder.freight.setText("运费:¥ " + freight);
      }
      // Reset again so the field starts at zero for the next group.
      totalCount = 0;
    } else {
      holder.merchantRow.setVisibility(View.GONE);
    }

    try {
      holder.originalPrice.setVisibility(View.GONE);
      holder.price.setText(
          "¥" + ((OrderDetail) orders.get(groupPosition).getOrderDetails().get(childPosition)).getUnitPrice());
      holder.quantity.setText("X " + productNum);
      // productInfo is a JSON string whose "product" field is itself a JSON string, so the data is
      // parsed twice. Name, code and photo come from the inner object, and skuName comes from the
      // outer one.
      JSONObject item = new JSONObject(info.getProductInfo());
      JSONObject product = new JSONObject(item.getString("product"));

      holder.title.setText(product.getString("name"));
      holder.code.setText(product.getString("code") + " " + item.getString("skuName"));
      // ImageLoader.displayImage is the call that can raise the IOException caught below; by then
      // the title and code are already set.
      ImageLoader.displayImage(product.getString("photo"), holder.image);

      // The tag carries the OrderDetail, for click handling on the detail row.
      holder.detailRow.setTag(info);
    } catch (IOException e) {
      e.printStackTrace();
    } catch (JSONException e) {
      e.printStackTrace();
      holder.title.setText("");
      holder.code.setText("");
      holder.image.setImageDrawable(null);
      holder.detailRow.setTag(info);
    }

    return convertView;
  }

  @Override
  public int getChildrenCount(int arg0) {
    return orders.get(arg0).getOrderDetails().size();
  }

  @Override
  public Object getGroup(int arg0) {
    return orders.get(arg0);
  }

  @Override
  public int getGroupCount() {
    return orders.size();
  }

  @Override
  public long getGroupId(int arg0) {
    return arg0;
  }

  @Override
  public View getGroupView(
      int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    OrderGroupViewHolder holder;
    if (convertView == null) {
      holder = new OrderGroupViewHolder(this);
      convertView = LayoutInflater.from(context).inflate(R.layout.item_exlv_header, parent, false);
      holder.merchantName = (TextView) convertView.findViewById(R.id.merchant_name);
      holder.badge = (TextView) convertView.findViewById(R.id.coupon_badge);
      holder.divider = convertView.findViewById(R.id.head_divider);
      holder.arrow = (ImageView) convertView.findViewById(R.id.account_arrow);
      holder.checkIcon = (ImageView) convertView.findViewById(R.id.check_icon);
      convertView.setTag(holder);
    } else {
      holder = (OrderGroupViewHolder) convertView.getTag();
    }

    holder.checkIcon.setVisibility(View.GONE);
    // The merchant name comes from the order itself, not from the merchant field.
    if (orders != null && orders.size() > 0) {
      holder.merchantName.setText(orders.get(groupPosition).getMerchantName());
    }

    // Badge, arrow and divider are hidden on every bind, as is the check icon above, so only the
    // merchant name shows.
    holder.badge.setVisibility(View.GONE);
    holder.arrow.setVisibility(View.GONE);
    holder.divider.setVisibility(View.GONE);
    // A new listener is attached on each bind because a recycled header may now stand for a
    // different group position.
    holder.merchantName.setOnClickListener(new MerchantOrderMerchantClickListener(this, groupPosition));

    return convertView;
  }

  @Override
  public boolean hasStableIds() {
    return false;
  }

  @Override
  public boolean isChildSelectable(int arg0, int arg1) {
    // Rows take no selection; taps are handled by listeners on views inside the rows.
    return false;
  }
}
