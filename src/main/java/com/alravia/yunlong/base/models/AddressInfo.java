/*
 * Holds a receiver address split into province, city, county and detail; it exposes only setters
 * and takes paging, creator fields and Serializable support from BaseModel.
 */
package com.alravia.yunlong.base.models;

/**
 * 收货地址的省、市、区县与详细地址。
 */
public class AddressInfo extends BaseModel {

	private static final long serialVersionUID = 3370548021796218873L;

	private String province;// 省
	private String city;// 市
	private String county;// 区县
	private String detail;// 详细地址

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
}
