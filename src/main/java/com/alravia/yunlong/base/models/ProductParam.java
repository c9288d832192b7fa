/*
 * Holds the price, the H5 detail text and the shopInstall flag for one product; Product keeps one
 * of these in its param field for detail display.
 */
package com.alravia.yunlong.base.models;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 商品参数
 *
 */
public class ProductParam implements Serializable{

	private static final long serialVersionUID = 6442185629902411019L;

	private BigDecimal price;
	
	// 商品H5详情
	private String h5;
	
	// 是否安装收银端
	private Integer shopInstall;

	public String getH5() {
		return h5;
	}
	public BigDecimal getPrice() {
		return price;
	}
	public Integer getShopInstall() {
		return shopInstall;
	}
	public void setH5(String h5) {
		this.h5 = h5;
	}
	public void setPrice(BigDecimal price) {
		this.price = price;
	}
	public void setShopInstall(Integer shopInstall) {
		this.shopInstall = shopInstall;
	}
}
