/*
 * Backs an expandable list of shopping cart merchants (groups) and their products (children),
 * binding each row from the shared groups list. Every clickable view gets the single
 * CartClickListener and a tag that tells it which group, product or position was hit. The listener
 * and DeleteConfirmListener change the selection, editing, quantity and membership state through
 * CartHelper and this adapter's package-private helpers. The registered CartCallback is told about
 * select-all and total changes. Product detail loading goes through an HTTP post whose response is
 * handled by ProductDetailCallback.
 */
package com.alravia.yunlong.adapter;

import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alravia.yunlong.support.AppConstants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alravia.yunlong.BaseApplication;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Product;
import com.alravia.yunlong.base.models.ShoppingCartBean;
import com.alravia.yunlong.cart.CartCallback;
import com.alravia.yunlong.cart.CartHelper;
import com.alravia.yunlong.config.ImageLoader;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.view.ConfirmDialog;
import com.alravia.yunlong.view.HandyTextView;

import java.io.IOException;
import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class ShoppingCartAdapter extends BaseExpandableListAdapter {

	Context context;
	ProgressDialog progressDialog;
	/**
	 * This is the one source for every group and child index used by the list and the listeners.
	 * setGroups swaps it for a whole new list.
	 */
	ArrayList<ShoppingCartBean> groups = new ArrayList<ShoppingCartBean>();
	/**
	 * Filled only at checkout and sent to the order confirmation screen.
	 */
	ArrayList<ShoppingCartBean> selectedGroups = new ArrayList<ShoppingCartBean>();
	/**
	 * Tracks whether every product is selected. It is updated from CartHelper's return values and
	 * reset when new groups are set.
	 */
	boolean allSelected = false;
	/**
	 * Read once, when the adapter is created, from the current customer, and sent with every
	 * quantity and delete call.
	 */
	String userId = String.valueOf(BaseApplication.getInstance().customer.userId);
	View.OnClickListener clickListener = new CartClickListener(this);
	protected RemoteServiceClient serviceClient = RemoteServiceClient.getInstance();
	protected Gson gson = new GsonBuilder().create();
	private CartCallback cartListener;

	public ShoppingCartAdapter(Context context) {
		this.context = context;
	}

	final void notifySelectionChanged() {
		if (cartListener != null) {
			cartListener.onCheckedChanged(allSelected);
		}
	}

	final void updateTotals() {
		// calculateTotals may return null. In that case the callback is skipped. Otherwise both
		// strings are passed on in order.
		String[] totals = CartHelper.calculateTotals(groups);
		if (cartListener != null && totals != null) {
			cartListener.onProductNumberChanged(totals[0], totals[1]);
		}
	}

	final void removeProduct(int groupIndex, int childIndex) {
		// The child is removed first, and then the group is dropped if it is now empty. For
		// example, deleting the only product of group 1 removes group 1, and the old group 2
		// becomes group 1.
		groups.get(groupIndex).getProduct().remove(childIndex);
		if (groups.get(groupIndex).getProduct().size() == 0) {
			groups.remove(groupIndex);
		}
		notifyDataSetChanged();
	}

	final void showDeleteConfirm(int groupIndex, int childIndex) {
		ConfirmDialog dialog = new ConfirmDialog(context, "温馨提示", "确认删除该商品吗?", "取消", "确定");
		dialog.show();
		// The listener is attached after show(), so it must be set before the user can press a
		// button.
		dialog.setListener(new DeleteConfirmListener(this, dialog, groupIndex, childIndex));
	}

	void loadProduct(Long productId) {

		// Posts a JSON Product used as a query, with offset 0, PAGE_SIZE rows and the product id.
		// The Content-Type header and setAsJsonContent keep the body sent as JSON.
		String url = RemoteServiceClient.SERVICE_IP_DEALER + "/product/list/app?returnPage=0";
		RequestParams params = new RequestParams(url);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);
		Product product = new Product();
		product.setOffset(0);
		product.setRows(AppConstants.PAGE_SIZE);
		product.setId(productId);
		params.setBodyContent(gson.toJson(product));
		x.http().post(params, new ProductDetailCallback(this));

	}

	public View.OnClickListener getClickListener() {
		return clickListener;
	}

	public void setCartListener(CartCallback cartListener) {
		this.cartListener = cartListener;
	}

	protected void showToast(String sb) {
		// Messages containing the fixed phrase checked here are not shown. A null message still
		// gets a toast.
		if (sb == null || !sb.contains("会话过期")) {
			@SuppressLint("InflateParams") View navbar = LayoutInflater.from(context).inflate(R.layout.simple_toast_text, null);
			((HandyTextView) navbar.findViewById(R.id.toast_textview)).setText(sb);
			Toast toast = new Toast(context);
			// The toast uses a custom inflated view and is centred on screen.
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(navbar);
			toast.show();
		}
	}

	public void setGroups(ArrayList<ShoppingCartBean> groups) {
		// The select-all state is cleared and the totals are recalculated for the new list, so the
		// callback matches the new data.
		this.allSelected = false;
		this.groups = groups;
		updateTotals();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getProduct().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Positions serve as ids, which is consistent with hasStableIds returning false.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// A recycled row keeps the last row's text, tags and visibility, so everything below is
		// rebound on every call.
		ChildViewHolder holder = null;
		if (convertView == null) {
			holder = new ChildViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.shopping_cart_child_item, parent, false);
			holder.productName = (TextView) convertView.findViewById(R.id.choose_goods_name);
			holder.skuCode = (TextView) convertView.findViewById(R.id.choose_goods_sku);
			holder.selectBox = (ImageView) convertView.findViewById(R.id.choose_goods_box);
			holder.editLayout = (RelativeLayout) convertView.findViewById(R.id.choose_goods_layout2);
			holder.normalLayout = (LinearLayout) convertView.findViewById(R.id.choose_goods_layout);
			holder.plusButton = (HandyTextView) convertView.findViewById(R.id.choose_goods_add);
			holder.photo = (ImageView) convertView.findViewById(R.id.choose_goods_photo);
			holder.minusButton = (HandyTextView) convertView.findViewById(R.id.choose_goods_minus);
			holder.quantityLabel = (TextView) convertView.findViewById(R.id.goods_num_txt);
			holder.salePrice = (TextView) convertView.findViewById(R.id.choose_goods_price);
			holder.originalPrice = (TextView) convertView.findViewById(R.id.goods_price);
			// The strike-through is set once at inflation, because the paint flag stays with the
			// reused TextView.
			holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			holder.deleteText = (TextView) convertView.findViewById(R.id.goods_amount_txt);
			holder.quantity = (TextView) convertView.findViewById(R.id.choose_goods_number);

			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		Product child = (Product) this.groups.get(groupPosition).getProduct().get(Integer.valueOf(childPosition));
		boolean isProductSelected = this.groups.get(groupPosition).getProduct().get(Integer.valueOf(childPosition)).isChildSelected();
		boolean isProductEditing = child.isEditing();
		String quantity = child.getNumber();

		try {
			// An image load failure only prints the stack trace, so the row is still bound.
			ImageLoader.displayImage(this.groups.get(groupPosition).getProduct().get(Integer.valueOf(childPosition)).getPhoto(), holder.photo);
		} catch (IOException e) {
			e.printStackTrace();
		}

		String productName = this.groups.get(groupPosition).getProduct().get(Integer.valueOf(childPosition)).getName();
		// Prices and the SKU name come from the first SKU only, which assumes each product has at
		// least one SKU with non-null prices.
		String originalPrice = this.groups.get(groupPosition).getProduct().get(Integer.valueOf(childPosition)).getProductSkuList().get(0).getOriginalPrice().toString();
		String salePrice = this.groups.get(groupPosition).getProduct().get(Integer.valueOf(childPosition)).getProductSkuList().get(0).getSalePrice().toString();
		String productCode = this.groups.get(groupPosition).getProduct().get(Integer.valueOf(childPosition)).getCode();
		String skuValue = this.groups.get(groupPosition).getProduct().get(Integer.valueOf(childPosition)).getProductSkuList().get(0).getSkuName();

		// Tags hold "group,child" positions for the click listener
		StringBuilder builder = new StringBuilder().append(groupPosition).append(",").append(childPosition);
		holder.selectBox.setTag(builder.toString());
		holder.productName.setText(productName);
		holder.salePrice.setText("¥" + salePrice);
		holder.originalPrice.setText("¥" + originalPrice);
		holder.quantityLabel.setText("X " + quantity);
		holder.quantity.setText(quantity);
		holder.skuCode.setText(productCode + " " + skuValue);
		// The row layout and the plus and minus buttons carry the Product itself. The select box
		// and the delete text carry "group,child" strings.
		holder.normalLayout.setTag(child);
		holder.plusButton.setTag(child);
		holder.minusButton.setTag(child);
		builder = new StringBuilder().append(groupPosition).append(",").append(childPosition);
		holder.deleteText.setTag(builder.toString());
		builder = new StringBuilder().append(groupPosition).append(",").append(childPosition);
		holder.deleteText.setTag(builder.toString());
		CartHelper.setSelectIcon(isProductSelected, holder.selectBox);
		// Editing mode hides the normal layout and shows the edit layout, which holds the quantity
		// buttons.
		if (isProductEditing) {
			holder.normalLayout.setVisibility(View.GONE);
			holder.editLayout.setVisibility(View.VISIBLE);
		} else {
			holder.normalLayout.setVisibility(View.VISIBLE);
			holder.editLayout.setVisibility(View.GONE);
		}

		holder.selectBox.setOnClickListener(clickListener);
		holder.deleteText.setOnClickListener(clickListener);
		holder.plusButton.setOnClickListener(clickListener);
		holder.minusButton.setOnClickListener(clickListener);
		holder.normalLayout.setOnClickListener(clickListener);

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getProduct().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@SuppressLint({ "InflateParams", "ResourceAsColor" })
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		if (convertView == null) {
			holder = new GroupViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.shopping_cart_group_item, parent, false);
			holder.merchantName = (TextView) convertView.findViewById(R.id.choose_goods_store_name);
			holder.editButton = (TextView) convertView.findViewById(R.id.choose_goods_edit);
			holder.selectBox = (ImageView) convertView.findViewById(R.id.item_store_sel);
			holder.arrowIcon = (ImageView) convertView.findViewById(R.id.item_order_arrow);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		// The arrow is always hidden in this list.
		holder.arrowIcon.setVisibility(View.GONE);
		holder.merchantName.setText(this.groups.get(groupPosition).getMerchantName());

		boolean isGroupSelected = this.groups.get(groupPosition).isGroupSelected();
		CartHelper.setSelectIcon(isGroupSelected, holder.selectBox);

		boolean isGroupEditing = this.groups.get(groupPosition).isEditing();
		// The button text shows the action the next tap will take, which CartClickListener toggles
		// per group.
		if (isGroupEditing) {
			holder.editButton.setText("完成");
		} else {
			holder.editButton.setText("编辑");
		}

		// The Integer tag is parsed back into a group position by CartClickListener.
		holder.selectBox.setTag(Integer.valueOf(groupPosition));
		holder.selectBox.setOnClickListener(clickListener);
		holder.editButton.setTag(Integer.valueOf(groupPosition));
		holder.editButton.setOnClickListener(clickListener);

		holder.merchantName.setOnClickListener(clickListener);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not selectable list items. Their clicks reach the adapter only through the
		// per-view listeners set in getChildView.
		return false;
	}

}
