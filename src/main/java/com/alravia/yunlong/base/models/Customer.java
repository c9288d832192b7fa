/*
 * Extends User with a customer's card, terminal and vehicle details, plus lists of merchant ids
 * and terminal numbers. All fields are nullable, and every setter stores its argument as given,
 * with no trimming or range check. Status and card type codes are int constants while the matching
 * fields are Integer, so comparing a field with == to a constant unboxes it and throws
 * NullPointerException when the field is null.
 */
package com.alravia.yunlong.base.models;

import com.alravia.yunlong.base.models.acl.User;

import java.util.List;

/**
 * 客户
 * 
 */

public class Customer extends User {

	/**
	 * 序列化id
	 */
	private static final long serialVersionUID = 497314006225395269L;
	private String iccId; // 物联卡号
	private String origin;// 来源
	/**
	 * Expected to hold one of the STATUS_ codes from -2 to 4; setStatus does not check this.
	 */
	private Integer status;// 状态
	private String terminalImei;// 终端唯一标识码
	/**
	 * Stored by reference exactly as passed; the setter neither copies nor filters it.
	 */
	private List<Long> merchantIdList; // 商家id列表
	private List<String> terminalNoList;// 终端号列表
	private String simNo;// 开卡号码
	private Long merchantId;// 商家id
	/**
	 * beginTime and endTime are plain strings; nothing here parses them or checks their order.
	 */
	private String beginTime; // 开始时间
	private String endTime; // 截止时间
	private String imeiCode;// imei码
	private String wechatId;// 微信id
	private String emergencyContacts;// 紧急联系人
	private String carQueryId;// 违章查询
	private String carNo;// 车牌号
	/**
	 * Expected to hold one of the CARD_TYPE_ codes from 0 to 3; setCardType accepts any Integer,
	 * including null.
	 */
	private Integer cardType;	//终端类型
	
	/**
	 * Nullable Boolean, so it has three states: true, false and unset.
	 */
	private Boolean tIdIsNotNull; //tId 是否不为空
	
	public static final int STATUS_SYNCHRONIZED = -1;
	public static final int STATUS_NOT_SYNCHRONIZED = -2;
	public static final int STATUS_ALREADY_CERTIFIED = 0;
	public static final int STATUS_UNKNOWN = 1;
	public static final int STATUS_AUDIT_FAILURE = 2;
	public static final int STATUS_BOOT_FAILURE = 3;
	public static final int STATUS_BOOT_SUCCESS = 4;
	
	public static final int TYPE_NOT_MERCHANTUSER = 0;//未分配商家的信息员
	public static final int TYPE_MERCHANTUSER = 1;//已分配商家的信息员
	
	public static final int CARD_TYPE_CHINA_MOBILE = 0;//中国移动终端
	public static final int CARD_TYPE_MAPGOO = 1;//美行终端
	public static final int CARD_TYPE_OTHER = 2;//其他厂商终端
	public static final int CARD_TYPE_MAPGOO_THIRTEEN = 3;//美行终端   （13位）
	

	public String getBeginTime() {
		return beginTime;
	}

	public String getCarNo() {
		return carNo;
	}

	public String getCarQueryId() {
		return carQueryId;
	}

	public Integer getCardType() {
		return cardType;
	}

	public String getEmergencyContacts() {
		return emergencyContacts;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getIccId() {
		return iccId;
	}

	public String getImeiCode() {
		return imeiCode;
	}

	public Long getMerchantId() {
		return merchantId;
	}

	public List<Long> getMerchantIdList() {
		return merchantIdList;
	}

	public String getOrigin() {
		return origin;
	}

	public String getSimNo() {
		return simNo;
	}

	public Integer getStatus() {
		return status;
	}

	public String getTerminalImei() {
		return terminalImei;
	}

	public List<String> getTerminalNoList() {
		return terminalNoList;
	}

	public String getWechatId() {
		return wechatId;
	}

	public Boolean gettIdIsNotNull() {
		return tIdIsNotNull;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public void setCarQueryId(String carQueryId) {
		this.carQueryId = carQueryId;
	}

	public void setCardType(Integer cardType) {
		this.cardType = cardType;
	}

	public void setEmergencyContacts(String emergencyContacts) {
		this.emergencyContacts = emergencyContacts;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setIccId(String iccId) {
		this.iccId = iccId;
	}

	public void setImeiCode(String imeiCode) {
		this.imeiCode = imeiCode;
	}

	public void setMerchantId(Long merchantId) {
		this.merchantId = merchantId;
	}

	public void setMerchantIdList(List<Long> merchantIdList) {
		this.merchantIdList = merchantIdList;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public void setSimNo(String simNo) {
		this.simNo = simNo;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setTerminalImei(String terminalImei) {
		this.terminalImei = terminalImei;
	}

	public void setTerminalNoList(List<String> terminalNoList) {
		this.terminalNoList = terminalNoList;
	}

	public void setWechatId(String wechatId) {
		this.wechatId = wechatId;
	}

	public void settIdIsNotNull(Boolean tIdIsNotNull) {
		this.tIdIsNotNull = tIdIsNotNull;
	}
	
	/**
	 * Leaves every field declared here null; callers fill them through the setters.
	 */
	public Customer() {
	}

}
