/*
 * Describes one SKU line of an order: the line, SKU and product ids, a JSON snapshot of the
 * product, the quantity, the unit price and the amount.
 */
package com.alravia.yunlong.base.models;

import java.math.BigDecimal;

/**
 * 订单明细：一个订单中的一个商品规格。
 * productInfo is a JSON string ({"product":{name,code,photo},"skuName":..,"salePrice":..}).
 */
public class OrderDetail extends BaseModel {

	private static final long serialVersionUID = 8263451193006527814L;

	private Long id;
	private Long skuId;// 规格id
	private Long productId;// 商品id
	private String productInfo;// 商品信息（JSON字符串）
	private Integer productNum;// 数量
	/**
	 * BigDecimal keeps prices as exact decimals, so sums do not pick up binary rounding errors.
	 */
	private BigDecimal unitPrice;// 单价
	/**
	 * Stored as received and never computed here; two units at 15.00 carry an amount of 30.00.
	 */
	private BigDecimal amount;// 金额 = 单价 × 数量

	public Long getId() {
		return id;
	}

	public Long getSkuId() {
		return skuId;
	}

	public void setSkuId(Long skuId) {
		this.skuId = skuId;
	}

	public Long getProductId() {
		return productId;
	}

	public String getProductInfo() {
		return productInfo;
	}

	public Integer getProductNum() {
		return productNum;
	}

	public void setProductNum(Integer productNum) {
		this.productNum = productNum;
	}

	public BigDecimal getUnitPrice() {
		return unitPrice;
	}

	public BigDecimal getAmount() {
		return amount;
	}
}
