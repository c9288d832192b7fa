/*
 * Holds extra details of a merchant as strings: code, parent name, legal person, area, coordinates
 * and addresses. It implements Serializable directly rather than extending BaseModel, and its
 * accessors store and return values unchanged.
 */
package com.alravia.yunlong.base.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MerchantInfo implements Serializable {
	private static final long serialVersionUID = -1900314759514228959L;
	private String boss;
	/**
	 * Gson reads and writes this field under the short key in the annotation instead of the field
	 * name. The same applies to parentName, legalPerson, addressDetail and receiverAddress; the
	 * other fields use their own names as keys.
	 */
	@SerializedName("meC")
	private String merchantCode;
	@SerializedName("paN")
	private String parentName;
	private String linkman;
	private String range;
	@SerializedName("leP")
	private String legalPerson;
	private String area;
	/**
	 * Coordinates held as strings, unlike the Double lng and lat of Merchant, so any numeric use
	 * needs parsing first.
	 */
	private String lng;
	private String lat;
	@SerializedName("adD")
	private String addressDetail;
	@SerializedName("reA")
	private String receiverAddress;
	
	public String getAddressDetail() {
		return addressDetail;
	}
	public String getArea() {
		return area;
	}
	public String getBoss() {
		return boss;
	}
	public String getLat() {
		return lat;
	}
	public String getLegalPerson() {
		return legalPerson;
	}
	public String getLinkman() {
		return linkman;
	}
	public String getLng() {
		return lng;
	}
	public String getMerchantCode() {
		return merchantCode;
	}
	public String getParentName() {
		return parentName;
	}
	public String getRange() {
		return range;
	}
	public String getReceiverAddress() {
		return receiverAddress;
	}
	public void setAddressDetail(String addressDetail) {
		this.addressDetail = addressDetail;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public void setBoss(String boss) {
		this.boss = boss;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public void setLegalPerson(String legalPerson) {
		this.legalPerson = legalPerson;
	}
	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public void setMerchantCode(String merchantCode) {
		this.merchantCode = merchantCode;
	}
	public void setParentName(String parentName) {
		this.parentName = parentName;
	}
	public void setRange(String range) {
		this.range = range;
	}
	public void setReceiverAddress(String receiverAddress) {
		this.receiverAddress = receiverAddress;
	}
}
