/*
 * Bottom popup where a shopper picks a product SKU, a quantity and, in install-order mode, a
 * store, then either adds the item to the cart or goes straight to order confirmation. The
 * constructor inflates the layout, builds one single-select tag per SKU with the first
 * preselected, and starts a stock query for that SKU. SkuTagSelectListener repeats the price
 * update and stock query whenever another tag is picked. Stock replies arrive in
 * InventoryQueryCallback, which writes stockQty and the stock text that the plus and add buttons
 * then check. Helper classes in this package read and write package-private fields such as
 * selectedSku, selectedMerchant and merchantAdapter directly. Callers must set both listeners
 * before the popup closes or an item is added.
 */
package com.alravia.yunlong.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alravia.yunlong.BaseApplication;
import com.alravia.yunlong.R;
import com.alravia.yunlong.activitys.BuyNowConfirmOrderActivity;
import com.alravia.yunlong.base.models.InventorySku;
import com.alravia.yunlong.base.models.Merchant;
import com.alravia.yunlong.base.models.Product;
import com.alravia.yunlong.base.models.ProductSku;
import com.alravia.yunlong.base.models.ShoppingCartBean;
import com.alravia.yunlong.base.models.Tag;
import com.alravia.yunlong.cart.CartHelper;
import com.alravia.yunlong.config.ImageLoader;
import com.alravia.yunlong.http.RemoteServiceClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.x;
import org.xutils.http.RequestParams;

@SuppressLint("CommitPrefEdits")
public class SkuSelectPopup implements View.OnClickListener, PopupWindow.OnDismissListener, OnSkuIndexListener, OnTagSelectListener {

	private final int				minQuantity		= 1;
	/**
	 * Index of the tag last picked through SkuTagSelectListener; it stays -1 until a tag is
	 * clicked, even though the first SKU starts out selected.
	 */
	int								selectedIndex	= -1;
	private int						previousIndex	= -1;

	private String					selectedCode	= "";
	private String					selectedDesc	= "";
	private boolean					buyNowMode;
	private boolean					installOrderMode;
	private ArrayList<String>		skuNames		= new ArrayList<String>();
	private ArrayList<String>		skuLabels		= new ArrayList<String>();

	private final List<Tag>			tags			= new ArrayList<Tag>();
	private final List<Tag>			unusedTags		= new ArrayList<Tag>();

	private OnCartAddListener		cartListener;

	private OnPopupActionListener	actionListener;

	private TextView				plusButton;
	private TextView				minusButton;
	private TextView				quantityText;
	private TextView				addToCartButton;
	private ImageView				closeButton;
	private ImageView				productImage;
	HandyTextView					priceText;
	HandyTextView					marketPriceText;
	HandyTextView					stockText;
	private SingleTagView			skuTagView;
	private TextView				merchantHint;
	private ScrollView				scrollView;
	private PopupWindow				popupWindow;
	/**
	 * The same list object as product.getProductSkuList(); tag ids index into it.
	 */
	ArrayList<ProductSku>			skus;
	// 选中的商品类型名称
	String							selectedTitle;
	/**
	 * SKU placed in the order: set to the first SKU by setupTags and replaced on each tag click.
	 */
	ProductSku						selectedSku;
	Product							product;
	Context							context;
	private ListViewForScrollViewTwo	merchantList;

	ArrayList<Merchant>				merchants;

	private RemoteServiceClient		remoteClient	= RemoteServiceClient.getInstance();

	private BaseApplication			application		= BaseApplication.getInstance();

	private Gson					gson			= new GsonBuilder().create();

	/**
	 * Available quantity from the latest stock reply; it is 0 until a reply arrives, which blocks
	 * both increasing the quantity and ordering.
	 */
	Integer							stockQty		= 0;
	Merchant						selectedMerchant;
	/**
	 * Starts at 0 to match selectedMerchant being merchants.get(0) in the constructor.
	 */
	Integer							selectedMerchantIndex	= 0;
	MerchantListAdapter				merchantAdapter;

	HashMap<String, Boolean> stockCache = new HashMap<String, Boolean>();

	/**
	 * Requires a product with at least one SKU, because skus.get(0) is read unconditionally. A
	 * non-null merchants list switches on install-order mode and must hold at least one merchant.
	 */
	public SkuSelectPopup(final Context context, Product product,ArrayList<Merchant> merchants) {

		this.context = context;

		List<ProductSku> productSkuList = product.getProductSkuList();
		// The cast requires getProductSkuList to return an ArrayList.
		skus = (ArrayList<ProductSku>) productSkuList;
		this.product = product;
		this.merchants = merchants;

		final View layout = LayoutInflater.from(context).inflate(R.layout.shopping_goods_attribute_popout, null);

		plusButton = (TextView) layout.findViewById(R.id.shopping_attribute_plus_button_id);
		minusButton = (TextView) layout.findViewById(R.id.shopping_attribute_minus_button_id);
		quantityText = (TextView) layout.findViewById(R.id.shopping_attribute_quantity_text_id);
		addToCartButton = (TextView) layout.findViewById(R.id.shopping_attribute_button_id);
		closeButton = (ImageView) layout.findViewById(R.id.shopping_attribute_close_img_id);
		productImage = (ImageView) layout.findViewById(R.id.shopping_attribute_product_img_id);
		priceText = (HandyTextView) layout.findViewById(R.id.shopping_attribute_price_text_id);
		marketPriceText = (HandyTextView) layout.findViewById(R.id.product_detail_act_market_price);
		stockText = (HandyTextView) layout.findViewById(R.id.product_detail_act_stock);
		skuTagView = (SingleTagView) layout.findViewById(R.id.shopping_attribute_type_tags_id);
		merchantHint = (TextView) layout.findViewById(R.id.merchant_select_hint);
		merchantList = (ListViewForScrollViewTwo) layout.findViewById(R.id.merchant_select_list);
		scrollView = (ScrollView) layout.findViewById(R.id.shopping_attribute_scrollview);
		plusButton.setOnClickListener(this);
		minusButton.setOnClickListener(this);
		addToCartButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);

		// Full width and content height; the window is only shown later, by showPopup.
		popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		popupWindow.setAnimationStyle(R.style.AnimBottom);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
		popupWindow.setOnDismissListener(this);
		scrollView.smoothScrollTo(0, 0);
		try {
			// Image load failures are only printed, and the popup is still built.
			ImageLoader.displayImage(product.getPhoto(), productImage);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// 添加取名商品类型名称集合
		for (int i = 0; i < skus.size(); i++) {
			// Tag titles come from SKU names in list order, so tag id i always refers to
			// skus.get(i).
			skuNames.add(skus.get(i).getSkuName());
		}

		// 设定标签为单选
		skuTagView.setIsSingle(true);

		setupTags();

		// Install-order mode shows the store hint and list and defaults to the first merchant.
		if (merchants != null) {
			installOrderMode = true;
			this.merchantHint.setVisibility(View.VISIBLE);
			merchantAdapter = new MerchantListAdapter(this);
			this.merchantList.setAdapter(merchantAdapter);
			selectedMerchant = merchants.get(0);
		}
		// Initial stock check for the preselected first SKU at the product's merchant.
		queryStock(product.getMerchantId(), skus.get(0).getSkuId());
	}

	/**
	 * Posts a JSON stock query for one SKU at one merchant. The reply is handled asynchronously by
	 * InventoryQueryCallback, so stockQty is stale until it returns, and when calls overlap the
	 * last reply to finish wins.
	 */
	void queryStock(Long merchantId, Long skuId) {
		String queryStockUrl = RemoteServiceClient.SERVICE_IP_DEALER + "/stock/list?returnPager=1";
		StringBuilder sb = new StringBuilder(queryStockUrl);
		// The user id and token of the logged-in customer travel as query parameters, so
		// application.customer must already be set.
		sb.append("&userId=").append(this.application.customer.userId);
		sb.append("&token=").append(this.application.customer.token);
		RequestParams params = new RequestParams(sb.toString());
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);
		InventorySku queryBody = new InventorySku();
		queryBody.setOffset(0);
		queryBody.setMerchantId(merchantId);
		queryBody.setProSkuId(skuId);
		// The body is the InventorySku serialized by Gson, with offset 0, the merchant id and the
		// SKU id.
		params.setBodyContent(this.gson.toJson(queryBody));
		x.http().post(params, new InventoryQueryCallback(this));
	}

	// 创建商品类型
	private void setupTags() {
		for (int i = 0; i < skuNames.size(); i++) {
			Tag skuTag = new Tag();
			// The id is the SKU's list index, which SkuTagSelectListener uses to look up the
			// chosen SKU.
			skuTag.setId(i);
			skuTag.setTitle(skuNames.get(i));
			if (i == 0) {// 默认选中第一种商品类型
				skuTag.setBackgroundResId(R.drawable.tag_bg_selected);
				skuTag.setChecked(true);
				// 当商品无售价时不显示售价
				if(skus.get(0).getSalePrice() != null){
					// With only a sale price, priceText shows it. If a market price also exists,
					// priceText switches to the market price and marketPriceText shows the sale
					// price struck through.
					priceText.setText("¥" + skus.get(0).getSalePrice());//商品售价
					if(product.getProductSkuList().get(0).getMarketPrice() != null){
						priceText.setText("¥" + product.getProductSkuList().get(0).getMarketPrice());//商品市场价
						marketPriceText.setVisibility(View.VISIBLE);
						marketPriceText.setText("¥" + skus.get(0).getSalePrice());//商品售价
						marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
					}
				}
				// Preselects the first SKU so the add button works without any tag click.
				selectedSku = skus.get(0);

			} else {
				skuTag.setBackgroundResId(R.drawable.tag_bg_unselected);
				skuTag.setChecked(false);
			}

			tags.add(skuTag);
		}
		skuTagView.setTags(tags);
		// Tag clicks go to SkuTagSelectListener, not to this class's own onTagClick.
		skuTagView.setOnTagClickListener(new SkuTagSelectListener(this));
	}

	public void dismissPopup() {
		// 退出商品选择属性弹框
		popupWindow.dismiss();
	}

	public void showPopup(View parent, Boolean buyNowMode) {
		// On API level 24 exactly, the popup is placed by screen coordinates just below the
		// parent; for example, a parent at y 100 with height 50 puts it at y 150. Other levels use
		// bottom gravity.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
			int[] location = new int[2];
			parent.getLocationOnScreen(location);
			popupWindow.showAtLocation(parent, 0, 0, location[1] + parent.getHeight());
		} else {
			popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		}

		scrollView.smoothScrollTo(0, 0);

		// Stored for the add button: true goes to order confirmation, false adds to the cart.
		this.buyNowMode = buyNowMode;

		// Focus and outside touch are set after showing, and update() applies them to the visible
		// window.
		popupWindow.setFocusable(true);

		popupWindow.setOutsideTouchable(true);

		popupWindow.update();
	}

	public void setActionListener(OnPopupActionListener listener) {
		this.actionListener = listener;
	}

	public void setCartListener(OnCartAddListener listener) {
		this.cartListener = listener;
	}

	@Override
	public void onTagClick(TagView tagView, Tag tag, boolean isChecked) {

	}

	@Override
	public void onSkuIndexChanged(int index) {

	}

	/**
	 * Hands the product to CartHelper with the user id converted to a string.
	 */
	public void addToCart(Long usrId, final Product product) {

		CartHelper.addToCart(String.valueOf(usrId), product);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.shopping_attribute_plus_button_id: // 点击➕按钮则商品数量加1
			{
				// Install orders are fixed at quantity 1, so plus is refused.
				if (installOrderMode) {
					// 安装订单只能下一个
					Toast.makeText(context, "安装订单只能购买一个", Toast.LENGTH_SHORT).show();
				}
				else {
					// The quantity is parsed from the text each time and can only grow while below
					// stockQty. For example, with stock 3, a quantity of 2 becomes 3, and the next
					// tap shows the limit toast.
					if (Integer.valueOf(quantityText.getText().toString()) < this.stockQty) {
						quantityText.setText(String.valueOf(Integer.valueOf(quantityText.getText().toString()) + 1));
					}
					else {
						Toast.makeText(context, "不能超过最大产品库存数量", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			case R.id.shopping_attribute_minus_button_id: {
				// 点击➖按钮则商品数量减1,直到数量等于1,提示商品数量不能低于1
				if (!quantityText.getText().toString().equals("1")) {
					// Decrements only when the text is not exactly 1, which keeps the quantity at
					// 1 or more.
					quantityText.setText(String.valueOf(Integer.valueOf(quantityText.getText().toString()) - 1));
				}
				else {
					Toast.makeText(context, "购买数量不能低于1件", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			case R.id.shopping_attribute_close_img_id: {
				// 点击关闭按钮，关闭弹框
				actionListener.onPopupClosed();
				// onPopupClosed was already called above, so the dismiss listener is detached
				// during dismissal to stop onDismiss calling it again, then restored for later
				// dismissals.
				popupWindow.setOnDismissListener(null);
				this.dismissPopup();
				popupWindow.setOnDismissListener(this);
				break;
			}
			case R.id.shopping_attribute_button_id: {
				
				// Install orders need a store; break leaves the switch without adding anything.
				if (this.installOrderMode && this.selectedMerchant == null) {
					Toast.makeText(context, "亲，你还没有选择门店哟~", Toast.LENGTH_SHORT).show();
					break;
				}
				
				// 点击加入购物车按钮，封装信息添加到购物车
				if (selectedSku != null) {
					// 购买商品集合
					ArrayList<ShoppingCartBean> shoppingCartBeans = new ArrayList<ShoppingCartBean>();
					// 商户购物车信息
					ShoppingCartBean shoppingCart = new ShoppingCartBean();
					// 商品集合
					ArrayList<Product> products = new ArrayList<Product>();
					// 选中的商品Sku集合
					ArrayList<ProductSku> productSkus = new ArrayList<ProductSku>();
					// A new Product carries only the basic fields, the one selected SKU and the
					// typed quantity as a string, wrapped in a single-merchant ShoppingCartBean.
					Product productSelect = new Product();
					productSelect.setId(product.getId());
					productSelect.setCode(product.getCode());
					productSelect.setName(product.getName());
					productSelect.setPhoto(product.getPhoto());
					productSelect.setMerchantName(product.getMerchantName());
					productSelect.setMerchantId(product.getMerchantId());
					productSkus.add(selectedSku);
					productSelect.setProductSkuList(productSkus);
					productSelect.setNumber(quantityText.getText().toString());
					// 购买商品集合
					products.add(productSelect);

					// 对商户购物车信息进行赋值
					shoppingCart.setProduct(products);
					shoppingCart.setMerchantName(productSelect.getMerchantName());
					shoppingCart.setMerID(productSelect.getMerchantId());
					// 获取购物车商品集合
					shoppingCartBeans.add(shoppingCart);

					long userId = BaseApplication.getInstance().customer.userId;
					// Stock is checked only after the order objects are built; zero stock stops
					// both buy-now and add-to-cart.
					if (this.stockQty == 0) {
						Toast.makeText(this.context, "库存不足无法下单", Toast.LENGTH_SHORT).show();
						break;
					}
					if (buyNowMode) {
						this.dismissPopup();
						Intent i = new Intent();
						Bundle bundle = new Bundle();
						// BuyNowConfirmOrderActivity receives the list inside a Bundle stored
						// under the extra key shoppingCartBeans, with merchantSelect added only in
						// install-order mode.
						bundle.putSerializable("shoppingCartBeans", shoppingCartBeans);
						if (this.installOrderMode) {
							bundle.putSerializable("merchantSelect", this.selectedMerchant);
						}
						i.putExtra("shoppingCartBeans", bundle);
						i.setClass(context, BuyNowConfirmOrderActivity.class);
						context.startActivity(i);
					}
					else {
						// Only productSelect goes to the cart. Dismissing afterwards also fires
						// onDismiss, which calls onPopupClosed, before cartListener is notified.
						addToCart(userId, productSelect);
						this.dismissPopup();
						this.cartListener.onCartItemAdded();
					}
				}
				else {
					Toast.makeText(context, "亲，你还没有选择类型哟~", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void onDismiss() {
		// Reports closure for any dismissal other than the close button, such as an outside touch
		// or a completed add.
		actionListener.onPopupClosed();
	}

}
