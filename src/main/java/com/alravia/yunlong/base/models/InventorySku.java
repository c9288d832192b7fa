/*
 * Holds one stock entry of a merchant for a product SKU: the qty, qualQty and occQty counts, an
 * alarmValue threshold and a price, with the ProductSku details optionally attached.
 * createStartTime, createEndTime, queryAlarm and skuIdlist carry filter values beside the record
 * fields. Only setMerchantName changes its input, by trimming surrounding whitespace; every other
 * setter stores the value as given.
 */
package com.alravia.yunlong.base.models;

import java.math.BigDecimal;
import java.util.List;

public class InventorySku extends BaseModel {

	private static final long serialVersionUID = 6802304659977244901L;
	
	private Long id;
	private Long merchantId;
	private String merchantName;
	private Long proId;
	private Long proSkuId;
	private String proCode;
	private Integer qty;
	/**
	 * Stock threshold kept as a nullable Integer. No comparison with qty happens in this class.
	 */
	private Integer alarmValue;
	private Integer qualQty;
	private Integer occQty;
	private BigDecimal price;
	private ProductSku productSku;
	/**
	 * Time bounds kept as plain strings, so their format is whatever the caller supplies; nothing
	 * here parses or orders them.
	 */
	private String createStartTime;
	private String createEndTime;
	//是否查询库存告警
	private Boolean queryAlarm;
	/**
	 * List of SKU ids stored by reference, so getSkuIdlist returns the same list that was set.
	 */
	private List<Long> skuIdlist;
	
	public Integer getAlarmValue() {
		return alarmValue;
	}
	public String getCreateEndTime() {
		return createEndTime;
	}
	public String getCreateStartTime() {
		return createStartTime;
	}
	public Long getId() {
		return id;
	}
	public Long getMerchantId() {
		return merchantId;
	}
	public String getMerchantName() {
		return merchantName;
	}
	public Integer getOccQty() {
		return occQty;
	}
	public BigDecimal getPrice() {
		return price;
	}
	public String getProCode() {
		return proCode;
	}
	public Long getProId() {
		return proId;
	}
	public Long getProSkuId() {
		return proSkuId;
	}
	public ProductSku getProductSku() {
		return productSku;
	}
	public Integer getQty() {
		return qty;
	}
	public Integer getQualQty() {
		return qualQty;
	}
	public Boolean getQueryAlarm() {
		return queryAlarm;
	}
	public List<Long> getSkuIdlist() {
		return skuIdlist;
	}
	public void setAlarmValue(Integer alarmValue) {
		this.alarmValue = alarmValue;
	}
	public void setCreateEndTime(String createEndTime) {
		this.createEndTime = createEndTime;
	}
	public void setCreateStartTime(String createStartTime) {
		this.createStartTime = createStartTime;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setMerchantId(Long merchantId) {
		this.merchantId = merchantId;
	}
	public void setMerchantName(String merchantName) {
		// Trims leading and trailing whitespace, so " Store A " becomes "Store A". A null argument
		// stays null instead of throwing.
		this.merchantName = merchantName == null ? null : merchantName.trim();
	}
	public void setOccQty(Integer occQty) {
		this.occQty = occQty;
	}
	public void setPrice(BigDecimal price) {
		this.price = price;
	}
	public void setProCode(String proCode) {
		this.proCode = proCode;
	}
	public void setProId(Long proId) {
		this.proId = proId;
	}
	public void setProSkuId(Long proSkuId) {
		this.proSkuId = proSkuId;
	}
	public void setProductSku(ProductSku productSku) {
		this.productSku = productSku;
	}
	public void setQty(Integer qty) {
		this.qty = qty;
	}
	public void setQualQty(Integer qualQty) {
		this.qualQty = qualQty;
	}
	public void setQueryAlarm(Boolean queryAlarm) {
		this.queryAlarm = queryAlarm;
	}
	public void setSkuIdlist(List<Long> skuIdlist) {
		this.skuIdlist = skuIdlist;
	}
}
