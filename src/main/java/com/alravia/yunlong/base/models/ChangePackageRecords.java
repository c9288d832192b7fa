/*
 * Plain data holder for one package-change record: payment and order ids, SIM and card
 * identifiers, the package chosen, an amount, a failure reason and a status code. Status codes 0
 * to 7 are named by the STATUS_ constants, and getStatusString turns the current status into
 * Chinese display text. None of the setters trim or validate, so every value is stored exactly as
 * given.
 */
package com.alravia.yunlong.base.models;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 
 * 改套餐记录实体
 *
 */
public class ChangePackageRecords extends BaseModel{

	private static final long serialVersionUID = 1097863419831391923L;
	
	private Long id;
	
	private String paymentTransactionId;

	private String simNo;
	
	private String loginId;
	
	private String userName;
	
	private String orderNo;
	
	private String iccId;
	
	private String packageId;
	
	private Date activateTime;
	
	private Integer validity;
	
	private String packageName;
	
	//交易流程号
	private String changeFlow;
	
	/**
	 * Nullable; getStatusString unboxes it for the switch, and setStatus accepts values outside 0
	 * to 7.
	 */
	private Integer status;
	
	private BigDecimal amount;
	
	private String causesOfFailure;
	
	//0：未付款  1：已付款  2：请求失败  3：请求成功  4：交易成功  5：交易失败  6：退款申请  7：已退款
	public static final int STATUS_NO_PAYMENT = 0;
	public static final int STATUS_PAID = 1;
	/**
	 * Declared out of numeric order, with 3 before 2; the switch below matches by value, so the
	 * order of these lines has no effect.
	 */
	public static final int STATUS_T_REQUEST_SUCCESS = 3;
	public static final int STATUS_T_REQUEST_FAIL = 2;
	public static final int STATUS_SUCCESS= 4;
	public static final int STATUS_FAIL = 5;
	public static final int STATUS_REFUND_APPLY = 6;
	public static final int STATUS_REFUNDED = 7;
	
	private String statusString;
	
	public Date getActivateTime() {
		return activateTime;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public String getCausesOfFailure() {
		return causesOfFailure;
	}

	public String getChangeFlow() {
		return changeFlow;
	}

	public String getIccId() {
		return iccId;
	}

	public Long getId() {
		return id;
	}

	public String getLoginId() {
		return loginId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getPackageId() {
		return packageId;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getPaymentTransactionId() {
		return paymentTransactionId;
	}

	public String getSimNo() {
		return simNo;
	}

	public Integer getStatus() {
		return status;
	}

	/**
	 * status must be set first, because switching on a null Integer throws NullPointerException.
	 * Codes 0 to 6 get their own text; any other code takes the default text.
	 */
	public String getStatusString() {
		String text;
		// For example, status 4 gives 套餐订购成功 and 6 gives 退款申请, while 7 and an unlisted code such
		// as 9 both reach the default branch and give 已退款.
		switch (status) {
		case STATUS_NO_PAYMENT:
			text = "未付款";
			break;
		case STATUS_PAID:
			text = "已付款";
			break;
		case STATUS_T_REQUEST_FAIL:
			text = "请求失败";
			break;
		case STATUS_T_REQUEST_SUCCESS:
			text = "请求成功";
			break;
	
		case STATUS_SUCCESS:
			text = "套餐订购成功";
			break;
		case STATUS_FAIL:
			text = "套餐订购失败";
			break;
		case STATUS_REFUND_APPLY:
			text = "退款申请";
			break;
		default:
			text = "已退款";
			break;
		}
		
		
		return text;
	}

	public String getUserName() {
		return userName;
	}

	public Integer getValidity() {
		return validity;
	}

	public void setActivateTime(Date activateTime) {
		this.activateTime = activateTime;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public void setCausesOfFailure(String causesOfFailure) {
		this.causesOfFailure = causesOfFailure;
	}

	public void setChangeFlow(String changeFlow) {
		this.changeFlow = changeFlow;
	}

	public void setIccId(String iccId) {
		this.iccId = iccId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setPaymentTransactionId(String paymentTransactionId) {
		this.paymentTransactionId = paymentTransactionId;
	}

	public void setSimNo(String simNo) {
		this.simNo = simNo;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setValidity(Integer validity) {
		this.validity = validity;
	}

	
}
