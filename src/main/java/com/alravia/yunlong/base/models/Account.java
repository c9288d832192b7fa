/*
 * Plain data holder for a merchant's balance figures, built empty or with just a merchant id and
 * then filled through setters. Amounts are BigDecimal and may be null; no setter checks sign or
 * scale, and only the description setter changes its input.
 */
package com.alravia.yunlong.base.models;

import java.math.BigDecimal;
import java.util.List;

/**
 * 余额信息
 * 
 */

public class Account extends BaseModel {

	/**
	 * 序列化id
	 */
	private static final long serialVersionUID = -4517266938040597990L;
	private Long id;
	private Long merchantId;
	private BigDecimal occupyAmount;// 占用金额
	private BigDecimal dealerAccount;// 代理商余额
	private BigDecimal ecshopAccount;// 分销余额
	private String descript;// 描述
	/**
	 * Kept alongside the single merchantId and not derived from it; the setter stores the given
	 * list reference as is.
	 */
	private List<Long> merchantIds;

	public BigDecimal getDealerAccount() {
		return dealerAccount;
	}

	public String getDescript() {
		return descript;
	}

	public BigDecimal getEcshopAccount() {
		return ecshopAccount;
	}

	public Long getId() {
		return id;
	}

	public Long getMerchantId() {
		return merchantId;
	}

	public List<Long> getMerchantIds() {
		return merchantIds;
	}

	public BigDecimal getOccupyAmount() {
		return occupyAmount;
	}

	public void setDealerAccount(BigDecimal dealerAccount) {
		this.dealerAccount = dealerAccount;
	}

	public void setDescript(String descript) {
		// Trims surrounding whitespace, so "  note " is stored as "note"; null stays null instead
		// of throwing.
		this.descript = descript == null ? null : descript.trim();
	}

	public void setEcshopAccount(BigDecimal ecshopAccount) {
		this.ecshopAccount = ecshopAccount;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setMerchantId(Long merchantId) {
		this.merchantId = merchantId;
	}

	public void setMerchantIds(List<Long> merchantIds) {
		this.merchantIds = merchantIds;
	}

	public void setOccupyAmount(BigDecimal occupyAmount) {
		this.occupyAmount = occupyAmount;
	}

	public Account() {
	}

	/**
	 * Sets only merchantId and leaves every amount, the description and the id list null.
	 */
	public Account(Long merchantId) {
		this.merchantId = merchantId;
	}

}
