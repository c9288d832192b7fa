/*
 * Carries an order placed by a user with a merchant: its code, status and amounts, receiver and
 * delivery data, payment references and refund reason, plus a list of OrderDetail lines and a
 * ReceiverAddress. orderType separates parts orders, which can name an install merchant, from
 * normal orders. totalAmount and freight are stored as set; nothing here sums them from
 * orderDetails. Most text setters trim their input, while paymentCode and refundReason are stored
 * unchanged.
 */
package com.alravia.yunlong.base.models;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class Order extends BaseModel {

	/**
	 * Lifecycle status values 0 to 7, from cancelled through commented. status is a nullable
	 * Integer, so an unset order matches none of them.
	 */
	public static final int STATUS_CANCEL = 0;// 订单取消
	public static final int STATUS_CREATE = 1;// 订单提交
	public static final int STATUS_PAY = 2;// 已支付
	public static final int STATUS_PAY_FAIL = 3;// 未支付
	public static final int STATUS_DELIVERY = 4;// 已发货
	public static final int STATUS_RECEIPT = 5;// 确认收货
	public static final int STATUS_INSTALL = 6;// 已安装
	public static final int STATUS_ALREADY_COMMENT = 7;// 已评论

	/**
	 * Refund states start at 21, leaving a gap after 7. A single comparison, status >=
	 * STATUS_REFUND_APPLY, tells them apart from values 0 to 7.
	 */
	public static final int STATUS_REFUND_APPLY = 21;// 退款申请
	public static final int STATUS_REFUND_AGREE = 22;// 同意退款
	public static final int STATUS_REFUND_ISAGREE = 23;// 拒绝退款

	/**
	 * Values for orderType: 0 for parts orders and 1 for normal ones.
	 */
	public static final int ORDER_TYPE_INSTALL = 0;// 配件（配送）订单
	public static final int ORDER_TYPE_NORMAL = 1;// 一般订单

	private static final long serialVersionUID = 5566987978225733716L;
	
	private Long orderId;
  	private String orderCode;
 	private Long merchantId;
 	private Long userId;// 下单ID
 	private String merchantName;
 	/**
 	 * BigDecimal keeps exact decimal amounts, so 0.1 plus 0.2 gives 0.3, unlike double.
 	 */
 	private BigDecimal totalAmount;
 	private Integer status;
 	/**
 	 * Text form of the receiver, separate from the structured reAddress. Nothing here keeps the
 	 * two in step.
 	 */
 	private String receiverInfo;// 门店名 联系人 电话 地址
 	private String expressCode;// 快递单号
 	private String expressInfo;
 	private String description;
 	private Date distTime;
	/**
	 * Payment reference held as an id here and as a code in paymentCode.
	 */
	private Long paymentId;
 	private String paymentCode;
 	private String refundReason;
 	private BigDecimal freight; // 运费
 	private Integer orderType; // 订单类型 0 安装
 	
 	/**
 	 * Install merchant given as an id and a name. This class does not tie either one to orderType.
 	 */
 	private Long installMerchantId;// 配件安装商家
 	private String installMerchant;

    private ReceiverAddress reAddress;
    /**
     * Line items stored by reference, so getOrderDetails returns the same list that was set.
     */
    private List<OrderDetail> orderDetails;
	
	public String getDescription() {
		return description;
	}
	public Date getDistTime() {
		return distTime;
	}
	public String getExpressCode() {
		return expressCode;
	}
	public String getExpressInfo() {
		return expressInfo;
	}
	public BigDecimal getFreight() {
		return freight;
	}
	public String getInstallMerchant() {
		return installMerchant;
	}
	public Long getInstallMerchantId() {
		return installMerchantId;
	}
	public Long getMerchantId() {
		return merchantId;
	}
	public String getMerchantName() {
		return merchantName;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public List<OrderDetail> getOrderDetails() {
		return orderDetails;
	}
	public Long getOrderId() {
		return orderId;
	}
	public Integer getOrderType() {
		return orderType;
	}
	public String getPaymentCode() {
		return paymentCode;
	}
	public Long getPaymentId() {
		return paymentId;
	}
	public  ReceiverAddress getReAddress() {
		return reAddress;
	}
	public String getReceiverInfo() {
		return receiverInfo;
	}
	public String getRefundReason() {
		return refundReason;
	}
	public Integer getStatus() {
		return status;
	}
	public BigDecimal getTotalAmount() {
		return totalAmount;
	}
	public Long getUserId() {
		return userId;
	}
	public void setDescription(String description) {
		// Trims the text, and null stays null. The setters for orderCode, the express fields,
		// installMerchant, merchantName and receiverInfo trim in the same way.
		this.description = description == null ? null : description.trim();
	}
	public void setDistTime(Date distTime) {
		this.distTime = distTime;
	}
	public void setExpressCode(String expressCode) {
		this.expressCode = expressCode == null ? null : expressCode.trim();
	}
	public void setExpressInfo(String expressInfo) {
		this.expressInfo = expressInfo == null ? null : expressInfo.trim();
	}
	public void setFreight(BigDecimal freight) {
		this.freight = freight;
	}
	public void setInstallMerchant(String installMerchant) {
		this.installMerchant = installMerchant == null ? null : installMerchant.trim();
	}
	public void setInstallMerchantId(Long installMerchantId) {
		this.installMerchantId = installMerchantId;
	}
	public void setMerchantId(Long merchantId) {
		this.merchantId = merchantId;
	}
	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName == null ? null : merchantName.trim();
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode == null ? null : orderCode.trim();
	}
	public void setOrderDetails(List<OrderDetail> orderDetails) {
		this.orderDetails = orderDetails;
	}
	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}
	public void setOrderType(Integer orderType) {
		this.orderType = orderType;
	}
	public void setPaymentCode(String paymentCode) {
		// Stored without trimming, unlike most text setters in this class.
		this.paymentCode = paymentCode;
	}
	public void setPaymentId(Long paymentId) {
		this.paymentId = paymentId;
	}
	public void setReAddress(ReceiverAddress reAddress) {
		this.reAddress = reAddress;
	}
	public void setReceiverInfo(String receiverInfo) {
		this.receiverInfo = receiverInfo == null ? null : receiverInfo.trim();
	}
	public void setRefundReason(String refundReason) {
		this.refundReason = refundReason;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
