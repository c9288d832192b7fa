/*
 * Holds one SKU of a product: its prices, status, name and photo, plus id lists used when several
 * SKUs or products are selected at once. equals and hashCode rest on six fields: originalPrice,
 * productId, salePrice, skuId, skuName and status. description, photo, marketPrice, beforeQty, the
 * linked product and both id lists play no part.
 */
package com.alravia.yunlong.base.models;

import java.math.BigDecimal;
import java.util.List;

/**
 *
 * 商品sku
 */
public class ProductSku extends BaseModel {

	/**
	 * Values for the Integer status field: 1 means shown, 0 means not shown. The field itself may
	 * also be null.
	 */
	public final static int STATUS_DISPLAY = 1;// 已展示

	public final static int STATUS_NOT_DISPLAY = 0;// 不展示

	private static final long serialVersionUID = 5885934634081153652L;

	private String description;
	
	private Product product;

	/**
	 * This list and skuIds are plain holders and are left out of equals and hashCode.
	 */
	private List<Long> productIdList;

	private Long productId;

	private String photo;

	private BigDecimal originalPrice;

	private Integer status;// 状态 启用1、禁用0

	private BigDecimal salePrice;

	private Long skuId;
	
	private String skuName;
	
	private List<Long> skuIds;

	private BigDecimal marketPrice;

	private Integer beforeQty;


	/**
	 * Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
	 * ProductSku, unlike Product's check.
	 */
	@Override
	public boolean equals(Object obj) {
		if( this== obj)
			return true;
		if( obj== null)
			return false;
		if( getClass()!= obj.getClass())
			return false;
		
		ProductSku temp = (ProductSku)obj;
		// BigDecimal.equals also compares scale, so an originalPrice of 10.0 and one of 10.00 make
		// two SKUs unequal. The same holds for salePrice.
		if( this.originalPrice== null){
			if( temp.originalPrice != null)
				return false;
		}else if( !this.originalPrice.equals(temp.originalPrice))
			return false;
		if( this.productId== null){
			if( temp.productId != null)
				return false;
		}else if( !this.productId.equals(temp.productId))
			return false;
		if( this.salePrice== null){
			if( temp.salePrice != null)
				return false;
		}else if( !this.salePrice.equals(temp.salePrice))
			return false;
		if( this.skuId== null){
			if( temp.skuId != null)
				return false;
		}else if( !this.skuId.equals(temp.skuId))
			return false;
		if( this.skuName== null){
			if( temp.skuName != null)
				return false;
		}else if( !this.skuName.equals(temp.skuName))
			return false;
		if( this.status== null){
			if( temp.status != null)
				return false;
		}else if( !this.status.equals(temp.status))
			return false;
		return true;
	}

	public Integer getBeforeQty(){

		return beforeQty;
	}


	public String getDescription(){

		return description;
	}

	public BigDecimal getMarketPrice() {
		return marketPrice;
	}

	public BigDecimal getOriginalPrice(){

		return originalPrice;
	}

	public String getPhoto() {
		return photo;
	}

	public Product getProduct(){

		return product;
	}

	public Long getProductId(){

		return productId;
	}

	/** 商品ID列表*/
	public List<Long> getProductIdList() {
		return productIdList;
	}

	public BigDecimal getSalePrice(){

		return salePrice;
	}

	public Long getSkuId(){

		return skuId;
	}

	/** Sku ID列表*/
	public List<Long> getSkuIds() {
		return skuIds;
	}

	public String getSkuName() {
		return skuName;
	}

	public Integer getStatus() {
		return status;
	}

	/**
	 * Combines the same six fields, in the same order, as equals. With all six null the result is
	 * 31 to the sixth power, 887503681.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.originalPrice== null) ? 0 : this.originalPrice.hashCode());
		result = prime * result + ((this.productId== null) ? 0 : this.productId.hashCode());
		result = prime * result + ((this.salePrice== null) ? 0 : this.salePrice.hashCode());
		result = prime * result + ((this.skuId== null) ? 0 : this.skuId.hashCode());
		result = prime * result + ((this.skuName== null) ? 0 : this.skuName.hashCode());
		result = prime * result + ((this.status == null) ? 0 : this.status.hashCode());

		return result;
	}

	public void setBeforeQty(Integer beforeQty){

		this.beforeQty = beforeQty;
	}

	public void setDescription(String description){

		this.description = description ==null ? null : description.trim();
	}

	public void setMarketPrice(BigDecimal marketPrice) {
		this.marketPrice = marketPrice;
	}

	public void setOriginalPrice(BigDecimal originalPrice){

		this.originalPrice = originalPrice;
	}

	public void setPhoto(String photo) {
		// A null photo stays null, and any other value loses its outer blanks.
		this.photo = photo == null ? null : photo.trim();
	}

	public void setProduct(Product product){

		this.product = product;
	}

	public void setProductId(Long productId){

		this.productId = productId;
	}

	/** 商品ID列表*/
	public void setProductIdList(List<Long> productIdList) {
		this.productIdList = productIdList;
	}

	public void setSalePrice(BigDecimal salePrice){

		this.salePrice = salePrice;
	}

	public void setSkuId(Long skuId){

		this.skuId = skuId;
	}

	/** Sku ID列表*/
	public void setSkuIds(List<Long> skuIds) {
		this.skuIds = skuIds;
	}

	public void setSkuName(String skuName) {
		this.skuName = skuName ==null ? null : skuName.trim();
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
