/*
 * Records an after-market registration: the owner's user id, login id and mobile, plus the product
 * name, model and installing company. Only the three product fields can be read back here; the
 * rest have setters alone.
 */
package com.alravia.yunlong.base.models;

/**
 * 后装市场登记：车主装的产品、型号与安装公司。
 */
public class AfterMarket extends BaseModel {

	private static final long serialVersionUID = 5194330725968121043L;

	private Long userId;
	private String loginId;
	private String mobile;
	private String productName;// 产品名称
	private String productPattern;// 产品型号
	private String companyName;// 公司名称
	/**
	 * Display names of the creator and last updater, kept beside the numeric creator and updater
	 * ids that BaseModel holds.
	 */
	private String createByName;
	private String lastUpdByName;

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductPattern() {
		return productPattern;
	}

	public void setProductPattern(String productPattern) {
		this.productPattern = productPattern;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCreateByName(String createByName) {
		this.createByName = createByName;
	}

	public void setLastUpdByName(String lastUpdByName) {
		this.lastUpdByName = lastUpdByName;
	}
}
