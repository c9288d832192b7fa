/*
 * Holds sale and return quantities for one product or SKU of a merchant, with a creation time
 * range and a merchant id list as filters. It carries both the ids and the full Product and
 * ProductSku objects. The setters store each value as given and never fill one from another.
 */
package com.alravia.yunlong.base.models;

import java.util.List;

/**
 * 进销存统计
 */
public class ReportPur extends BaseModel {
	
 
	private static final long serialVersionUID = 2359217874221486593L;
	
	private String createEndTime;
	
	private String createStartTime;
	
	private Long merchantId;

	private List<Long> merchantIdList;

	private String merchantName;
	
	/**
	 * proCode, product, productId, productSku and skuId are separate fields. Setting product, for
	 * example, leaves productId unchanged, so callers must keep them consistent.
	 */
	private String proCode;
	
	private Product product;
	
	private Long productId;
	
	private ProductSku productSku;
	
	/**
	 * Both quantities are Integer and may be null, so unboxing them into int arithmetic throws if
	 * they were never set.
	 */
	private Integer returnQty;
	
	private Integer saleQty;
	
	private Long skuId;
	
	/**
	 * Only the no-argument constructor exists, so every field starts null and is filled through
	 * setters.
	 */
	public ReportPur() {
		super();
	}

	public String getCreateEndTime() {
		return createEndTime;
	}

	public String getCreateStartTime() {
		return createStartTime;
	}

	public Long getMerchantId() {
		return merchantId;
	}

	public List<Long> getMerchantIdList() {
		return merchantIdList;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public String getProCode() {
		return proCode;
	}

	public Product getProduct() {
		return product;
	}

	public Long getProductId() {
		return productId;
	}

	public ProductSku getProductSku() {
		return productSku;
	}

	public Integer getReturnQty() {
		return returnQty;
	}

	public Integer getSaleQty() {
		return saleQty;
	}

	public Long getSkuId() {
		return skuId;
	}

	public void setCreateEndTime(String createEndTime) {
		this.createEndTime = createEndTime;
	}

	public void setCreateStartTime(String createStartTime) {
		this.createStartTime = createStartTime;
	}

	public void setMerchantId(Long merchantId) {
		this.merchantId = merchantId;
	}

	public void setMerchantIdList(List<Long> merchantIdList) {
		this.merchantIdList = merchantIdList;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public void setProCode(String proCode) {
		this.proCode = proCode;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public void setProductSku(ProductSku productSku) {
		this.productSku = productSku;
	}

	public void setReturnQty(Integer returnQty) {
		this.returnQty = returnQty;
	}

	public void setSaleQty(Integer saleQty) {
		this.saleQty = saleQty;
	}

	public void setSkuId(Long skuId) {
		this.skuId = skuId;
	}
}
