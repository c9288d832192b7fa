/*
 * Reacts to a SKU tag click in SkuSelectPopup: it marks the tag selected, updates the price labels
 * for that SKU and starts a new stock query for it.
 */
package com.alravia.yunlong.view;

import android.graphics.Paint;
import android.view.View;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.ProductSku;
import com.alravia.yunlong.base.models.Tag;

class SkuTagSelectListener implements OnTagSelectListener {
	
	final SkuSelectPopup owner;
	
	SkuTagSelectListener(SkuSelectPopup popup) {
		owner = popup;
	}

	@Override
	public void onTagClick(TagView tagView, Tag tag, boolean isChecked) {
		tagView.setBackgroundResource(R.drawable.tag_bg_selected);
		owner.selectedSku = new ProductSku();
		// Tag ids equal SKU list indexes, as assigned in setupTags, so the id indexes skus
		// directly.
		owner.selectedIndex = tag.getId();
		owner.selectedTitle = tag.getTitle();
		
		// 当商品无售价时不显示售价
		// selectedIndex指示哪种商品类型被选定
		if(owner.skus.get(owner.selectedIndex).getSalePrice() != null){
			
			// Uses the same price rules as setupTags, but here marketPriceText is hidden when
			// there is no market price, and priceText is cleared when there is no sale price.
			owner.priceText.setText("¥" + owner.skus.get(owner.selectedIndex).getSalePrice());//商品售价
			if(owner.product.getProductSkuList().get(owner.selectedIndex).getMarketPrice() != null){
				owner.priceText.setText("¥" + owner.product.getProductSkuList().get(owner.selectedIndex).getMarketPrice());//商品市场价
				owner.marketPriceText.setVisibility(View.VISIBLE);
				owner.marketPriceText.setText("¥" +owner.skus.get(owner.selectedIndex).getSalePrice());//商品售价
				owner.marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
			}else{
				owner.marketPriceText.setVisibility(View.GONE);
			}
		}else{
			owner.priceText.setText("");
			owner.marketPriceText.setVisibility(View.GONE);
		}
		// 查询当前选中Sku的库存
		owner.selectedSku = owner.skus.get(owner.selectedIndex);
		// The placeholder SKU set above is replaced by the real one. The stock query uses the
		// product's merchant id, not the selected store.
		owner.queryStock(owner.product.getMerchantId(), owner.selectedSku.getSkuId());
	}

}
