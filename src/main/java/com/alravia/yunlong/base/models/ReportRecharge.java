/*
 * Holds a recharge count and amount per merchant over a creation time range, filtered by a
 * merchant id list. It extends PackageProduct and also holds a separate PackageProduct in
 * packageProduct. Fields inherited from the parent and those of the held object are therefore two
 * independent sets. Every setter stores its argument unchanged.
 */
package com.alravia.yunlong.base.models;

import java.math.BigDecimal;
import java.util.List;

/**
 * 充值数量统计
 */
public class ReportRecharge extends PackageProduct {

	/**
	 * money is a BigDecimal and qty an Integer. Neither is derived from the other here, so both
	 * must be set.
	 */
	private static final long serialVersionUID = 8736471026844183696L;

	/**
	 * 充值话费
	 */
	private BigDecimal money;

	/**
	 * 商家主键ID
	 */
	private Long merchantId;

	/**
	 * 商家名称
	 */
	private String merchantName;

	/**
	 * 商家所属关系社主键集合
	 */
	private List<Long> merchantIdList;

	/**
	 * 充值数量
	 */
	private Integer qty;

	/**
	 * 创建时间（起）
	 */
	private String createStartTime;

	/**
	 * 创建时间（止）
	 */
	private String createEndTime;

	/**
	 * 商家备数据
	 */
	private Merchant merchant;

	/**
	 * 话费套餐
	 */
	private PackageProduct packageProduct;

	public String getCreateEndTime() {
		return createEndTime;
	}

	public String getCreateStartTime() {
		return createStartTime;
	}

	public Merchant getMerchant() {
		return merchant;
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

	public BigDecimal getMoney() {
		return money;
	}

	public PackageProduct getPackageProduct() {
		return packageProduct;
	}

	public Integer getQty() {
		return qty;
	}

	public void setCreateEndTime(String createEndTime) {
		this.createEndTime = createEndTime;
	}

	public void setCreateStartTime(String createStartTime) {
		this.createStartTime = createStartTime;
	}

	public void setMerchant(Merchant merchant) {
		this.merchant = merchant;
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

	public void setMoney(BigDecimal money) {
		this.money = money;
	}

	public void setPackageProduct(PackageProduct packageProduct) {
		this.packageProduct = packageProduct;
	}

	public void setQty(Integer qty) {
		this.qty = qty;
	}
}
