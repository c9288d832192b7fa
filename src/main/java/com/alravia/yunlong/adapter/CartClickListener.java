/*
 * Routes every click inside the shopping cart list to the adapter, choosing the action by the
 * clicked view's id. Each clickable view carries a tag set by the adapter when it binds the row:
 * an Integer group position, a "group,child" string, or the Product itself. Select toggles change
 * the shared groups list through CartHelper, then call notifySelectionChanged, updateTotals and
 * notifyDataSetChanged in that order, so the listener, the totals and the rows all agree. Checkout
 * gathers the chosen products and opens the order confirmation screen.
 */
package com.alravia.yunlong.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alravia.yunlong.R;
import com.alravia.yunlong.activitys.ConfirmOrderActivity;
import com.alravia.yunlong.base.models.Product;
import com.alravia.yunlong.base.models.ShoppingCartBean;
import com.alravia.yunlong.cart.CartHelper;

import java.util.ArrayList;

/**
 * One instance is shared by every group and child row. It holds no state of its own and reads and
 * writes the adapter's fields.
 */
class CartClickListener implements View.OnClickListener {

	final ShoppingCartAdapter adapter;

	CartClickListener(ShoppingCartAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View view) {
		
		switch(view.getId()) {
		case R.id.item_store_sel:
			// Group views are tagged with an Integer position, which goes through String.valueOf
			// and back: tag 2 becomes "2" and then 2.
			int groupPosition = Integer.parseInt(String.valueOf(view.getTag()));
			// The helper returns the new select-all state. It is stored so the select-all icon and
			// notifySelectionChanged report the right value.
			adapter.allSelected = CartHelper.toggleGroupSelected(adapter.groups, groupPosition);
			adapter.notifySelectionChanged();
			adapter.updateTotals();
			adapter.notifyDataSetChanged();
			break;
		case R.id.choose_goods_edit:
			groupPosition = Integer.parseInt(String.valueOf(view.getTag()));
			boolean isEditing = this.adapter.groups.get(groupPosition).isEditing();
			// This flips the flag: true becomes false, and false becomes true.
			if (isEditing) {
				isEditing = !isEditing;
			} else {
				isEditing = true;
			}
			this.adapter.groups.get(groupPosition).setIsEditing(Boolean.valueOf(isEditing));
			// The flag is copied to every product in the group, because getChildView reads each
			// product's own flag to swap the normal and edit layouts.
			for (int i = 0; i < this.adapter.groups.get(groupPosition).getProduct().size(); i++) {
				this.adapter.groups.get(groupPosition).getProduct().get(i).setEditing(isEditing);
			}
			this.adapter.notifyDataSetChanged();
			break;
		case R.id.choose_goods_add:
			// The quantity TextView is a sibling of the plus button inside the same parent, so it
			// is found through the parent and not through the list.
			TextView tv = (TextView) ((View) view.getParent()).findViewById(R.id.choose_goods_number);
			// true asks for an increase. The Product comes from the tag set in getChildView, and
			// CartHelper updates both it and the shown number.
			CartHelper.changeProductNumber(this.adapter.userId, true, (Product) view.getTag(), tv);
			this.adapter.updateTotals();
			break;
		case R.id.choose_goods_minus:
			TextView tv1 = (TextView) ((View) view.getParent()).findViewById(R.id.choose_goods_number);
			CartHelper.changeProductNumber(this.adapter.userId, false, (Product) view.getTag(), tv1);
			this.adapter.updateTotals();
			break;
		case R.id.shopcart_checkout_button:
			// With nothing selected, a toast is shown and no screen opens.
			if (CartHelper.hasSelectedProducts(this.adapter.groups)) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The list is rebuilt on each checkout so earlier selections don't pile up.
				this.adapter.selectedGroups = new ArrayList<ShoppingCartBean>();
				for (int i = 0; i < this.adapter.groups.size(); i++) {
					// A fully selected merchant is passed whole. Otherwise each selected product
					// gets its own one-product bean with that merchant's id and name. For example,
					// if only p2 of [p1, p2] is selected, one bean holding [p2] is added. If both
					// are selected but the group flag is false, two beans are added.
					if (this.adapter.groups.get(i).isGroupSelected()) {
						this.adapter.selectedGroups.add(this.adapter.groups.get(i));
					} else {
						for (int j = 0; j < this.adapter.groups.get(i).getProduct().size(); j++) {
							if (this.adapter.groups.get(i).getProduct().get(j).isChildSelected()) {
								ShoppingCartBean cart = new ShoppingCartBean();
								ArrayList<Product> products = new ArrayList<Product>();
								products.add(this.adapter.groups.get(i).getProduct().get(j));
								cart.setProduct(products);
								cart.setMerID(this.adapter.groups.get(i).getMerID());
								cart.setMerchantName(this.adapter.groups.get(i).getMerchantName());
								this.adapter.selectedGroups.add(cart);
							}
						}
					}
				}
				// The list is nested in a Bundle under the extra "shoppingCartBeans", so the
				// receiving screen must read the Bundle first and then the serializable inside it.
				bundle.putSerializable("shoppingCartBeans", this.adapter.selectedGroups);
				intent.putExtra("shoppingCartBeans", bundle);
				intent.setClass(this.adapter.context, ConfirmOrderActivity.class);
				this.adapter.context.startActivity(intent);
			} else {
				this.adapter.showToast("你还未选择商品哦");
			}
			break;
		case R.id.shopcart_select_layout:
			// The ImageView is passed so the helper can redraw the select-all icon itself.
			this.adapter.allSelected = CartHelper.toggleAllSelected(this.adapter.groups, this.adapter.allSelected, (ImageView) view);
			this.adapter.updateTotals();
			this.adapter.notifyDataSetChanged();
			break;
		case R.id.choose_goods_box:
			String tag = String.valueOf(view.getTag());
			// Child tags look like "1,3", meaning group 1 and child 3. A tag without a comma is
			// ignored.
			if (tag.contains(",")) {
				String[] position = tag.split(",");
				int groups = Integer.parseInt(position[0]);
				int children = Integer.parseInt(position[1]);
				this.adapter.allSelected = CartHelper.toggleChildSelected(this.adapter.groups, groups, children);
				this.adapter.notifySelectionChanged();
				this.adapter.updateTotals();
				this.adapter.notifyDataSetChanged();
			}
			break;
		case R.id.choose_goods_layout:
			// The tag is the Product. The adapter fetches its details and then opens the detail
			// screen from the callback.
			this.adapter.loadProduct(((Product) view.getTag()).getId());
			break;
		case R.id.goods_amount_txt:
			tag = String.valueOf(view.getTag());
			if (tag.contains(",")) {
				String[] position = tag.split(",");
				int groups = Integer.parseInt(position[0]);
				int children = Integer.parseInt(position[1]);
				// This only asks for confirmation. The actual deletion runs in
				// DeleteConfirmListener.
				this.adapter.showDeleteConfirm(groups, children);
			}
			break;
		}
	}

}
