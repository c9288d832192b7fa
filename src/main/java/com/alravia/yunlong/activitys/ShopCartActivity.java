/*
 * Shopping cart screen for the logged-in user. Items come from ShoppingCartDao by user id and show
 * in an ExpandableListView where each returned item is a group and every group is expanded.
 * onCreate sets up cart storage through AppInitializer before anything queries it, then binds
 * views, builds the adapter and loads. onResume resets the select-all icon and loads again, so the
 * list reflects changes made elsewhere, and the first display queries twice. The select-all and
 * checkout buttons share the adapter's click listener.
 */
package com.alravia.yunlong.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.adapter.ShoppingCartAdapter;
import com.alravia.yunlong.base.models.Merchant;
import com.alravia.yunlong.base.models.ShoppingCartBean;
import com.alravia.yunlong.cart.AppInitializer;
import com.alravia.yunlong.cart.CartHelper;
import com.alravia.yunlong.cart.ShoppingCartDao;
import com.alravia.yunlong.view.HandyTextView;

import java.util.ArrayList;

/**
 * 购物车
 */
public class ShopCartActivity extends BaseActivity implements View.OnClickListener {

	ExpandableListView cartList;
	ImageView selectAllButton;
	TextView checkoutButton;
	TextView totalText;
	RelativeLayout emptyLayout;
	RelativeLayout contentLayout;

	private ShoppingCartAdapter cartAdapter;
	
	private ArrayList<Merchant> merchants = new ArrayList<Merchant>();
	private ArrayList<ShoppingCartBean> cartItems = new ArrayList<ShoppingCartBean>();
	private ArrayList<ShoppingCartBean> selectedItems = new ArrayList<ShoppingCartBean>();

	private void initTitleBar() {
		titleView = (HandyTextView) findViewById(R.id.title);
		contentView = (HandyTextView) findViewById(R.id.shop_title);
		subtitleView = (HandyTextView) findViewById(R.id.submit_button);
		contentView.setText("购物车");
		titleView.setOnClickListener(this);
	}
	
	/**
	 * Expansion is redone after each reload because a new group list has just been handed to the
	 * adapter.
	 */
	private void refreshAdapter() {
		cartAdapter.setGroups(selectedItems);
		cartAdapter.notifyDataSetChanged();
		expandAll();
	}
	
	/**
	 * Expands groups 0 through size-1; with three items, groups 0, 1 and 2 open.
	 */
	private void expandAll() {
		for (int i = 0; i < selectedItems.size(); i++) {
			cartList.expandGroup(i);
		}
	}

	/**
	 * Needs setupViews first, because cartList, selectAllButton and checkoutButton are used here.
	 */
	private void initAdapter() {
		cartAdapter = new ShoppingCartAdapter(this);
		cartList.setAdapter(cartAdapter);
		cartAdapter.setCartListener(new ShopCartListener(this));
		// When the adapter offers no listener, both buttons are left without click handling.
		if (cartAdapter.getClickListener() != null) {
			selectAllButton.setOnClickListener(cartAdapter.getClickListener());
			checkoutButton.setOnClickListener(cartAdapter.getClickListener());
		}

		// 取消ExpandView前面的图标
		cartList.setGroupIndicator(null);
		cartList.setOnGroupClickListener(new ShopCartGroupClickListener(this));

	}

	public void showEmptyState(boolean isEmpty) {
		if (isEmpty) {
			cartList.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
		} else {
			cartList.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
		}
	}

	protected void setupViews() {
		cartList = (ExpandableListView) findViewById(R.id.order_confirm_shoplist);
		selectAllButton = (ImageView) findViewById(R.id.shopcart_select_layout);
		checkoutButton = (TextView) findViewById(R.id.shopcart_checkout_button);
		totalText = (TextView) findViewById(R.id.shopcart_total);
		emptyLayout = (RelativeLayout)findViewById(R.id.shopcart_empty_layout);
		contentLayout = (RelativeLayout)findViewById(R.id.content_layout);	
	}

	protected void loadCart() {
		// The DAO is keyed by the user id as a string, and the result replaces selectedItems
		// rather than merging into it.
		selectedItems = ShoppingCartDao.getInstance().queryCartItems(String.valueOf(app.customer.userId));
		refreshAdapter();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title:
			this.finishActivity();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.shop_cart_layout);

		AppInitializer.init(getApplicationContext());

		initTitleBar();
		setupViews();
		initAdapter();
		loadCart();

	}

	@Override
	protected void onResume() {
		// The select-all icon is shown unselected before the reload, so each return starts from
		// that state.
		CartHelper.setSelectIcon(false, selectAllButton);
		loadCart();
		super.onResume();
	}

}
