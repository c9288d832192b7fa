/*
 * Holds an activation count per merchant, with a creation time range and a merchant id list as
 * filters. All setters store their arguments as given, with no trimming or checks.
 */
package com.alravia.yunlong.base.models;

import java.util.List;

/**
 * 激活开通量统计
 */
public class ReportActivate extends BaseModel {

	private static final long serialVersionUID = 5016215124503721730L;

	private Integer activationQty;

	/**
	 * Both time bounds are plain strings. Nothing here parses them or checks that the start comes
	 * before the end.
	 */
	private String createEndTime;

	private String createStartTime;

	private Long merchantId;

	private List<Long> merchantIdList;

	private String merchantName;
	
	public Integer getActivationQty() {
		return activationQty;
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

	public void setActivationQty(Integer activationQty) {
		this.activationQty = activationQty;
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
}
