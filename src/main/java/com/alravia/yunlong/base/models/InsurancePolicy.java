/*
 * Carries one insurance policy record: the holder, the policy number, the insured plate and the
 * issuing company, with a type, an expiry and remarks. Beside the single expiredTime and type, it
 * holds expiredTimeMin and expiredTimeMax as a pair of bounds and a types list for several codes
 * at once. Every accessor reads or writes its field directly, with no trimming, checks or copying.
 */
package com.alravia.yunlong.base.models;

import java.util.Date;
import java.util.List;

public class InsurancePolicy extends BaseModel {
	/**
	 * Policy kinds numbered 0 to 5. These are int while type and types hold strings, so a
	 * comparison must convert first: String.valueOf(TYPE_OTHER) gives "5".
	 */
	public static final int TYPE_COMPULSORY = 0;//交强险
	public static final int TYPE_COMMERCIAL_LIABILITY_INSURANCE = 1;//商业险
	public static final int TYPE_VEHICLE_DAMAGE_INSURANCE = 2;//车辆损失险
	public static final int TYPE_CAR_PERSONNEL_LIABILITY_INSURANCE = 3;//车上人员险
	public static final int TYPE_PIRATES_RESCUE = 4;//海盗救助
	public static final int TYPE_OTHER = 5;//其他

	private static final long serialVersionUID = -7363589350331166219L;
	private Long insurancePolicyId;
	private Long policyHolderId;
	private String policyHolderName;
	private String insurancePolicyNo;
	private String licensePlate;
	private Integer companyId;
	private String companyName;
	/**
	 * A single type code as text. It is null when unset, since nothing here gives it a default.
	 */
	private String type;
	private Date expiredTime;
	private Date expiredTimeMin;
	private Date expiredTimeMax;
	/**
	 * Several type codes at once, stored by reference like the other list fields of these models.
	 */
	private List<String> types;
	private String remarks;
	
	public Integer getCompanyId() {
		return companyId;
	}
	public String getCompanyName() {
		return companyName;
	}
	public Date getExpiredTime() {
		return expiredTime;
	}
	public Date getExpiredTimeMax() {
		return expiredTimeMax;
	}
	public Date getExpiredTimeMin() {
		return expiredTimeMin;
	}
	public Long getInsurancePolicyId() {
		return insurancePolicyId;
	}
	public String getInsurancePolicyNo() {
		return insurancePolicyNo;
	}
	public String getLicensePlate() {
		return licensePlate;
	}
	public Long getPolicyHolderId() {
		return policyHolderId;
	}
	public String getPolicyHolderName() {
		return policyHolderName;
	}
	public String getRemarks() {
		return remarks;
	}
	public String getType() {
		return type;
	}
	/**
	 * Returns the stored list itself, so changes made by the caller reach this object.
	 */
	public List<String> getTypes() {
		return types;
	}
	public void setCompanyId(Integer companyId) {
		this.companyId = companyId;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public void setExpiredTime(Date expiredTime) {
		this.expiredTime = expiredTime;
	}
	public void setExpiredTimeMax(Date expiredTimeMax) {
		this.expiredTimeMax = expiredTimeMax;
	}
	public void setExpiredTimeMin(Date expiredTimeMin) {
		this.expiredTimeMin = expiredTimeMin;
	}
	public void setInsurancePolicyId(Long insurancePolicyId) {
		this.insurancePolicyId = insurancePolicyId;
	}
	public void setInsurancePolicyNo(String insurancePolicyNo) {
		this.insurancePolicyNo = insurancePolicyNo;
	}
	public void setLicensePlate(String licensePlate) {
		this.licensePlate = licensePlate;
	}
	public void setPolicyHolderId(Long policyHolderId) {
		this.policyHolderId = policyHolderId;
	}
	public void setPolicyHolderName(String policyHolderName) {
		this.policyHolderName = policyHolderName;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * Keeps the caller's list reference rather than a copy; a null argument is stored as null.
	 */
	public void setTypes(List<String> types) {
		this.types = types;
	}
}
