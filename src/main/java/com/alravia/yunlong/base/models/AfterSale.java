/*
 * Plain data holder for one after-sale request, linking an order line, product, SKU, user and
 * merchant with an amount and a status. Status is a nullable Integer meant to carry one of the
 * STATUS_ constants from -1 to 5, but setStatus accepts any value. Six string setters trim their
 * input and keep null as null; merchantName, the dates and the list setters store their values
 * unchanged.
 */
package com.alravia.yunlong.base.models;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 售后信息
 * 
 */

public class AfterSale extends BaseModel {

	/**
	 * 序列化id
	 */
	private static final long serialVersionUID = 4244565543513457921L;
	private String   code;  
    private Long id;    
    private Long orderDetailId;     
    private Long productId;     
    private String productInfo;
    private Long skuId; 
    /**
     * A single photo string kept apart from photoList; nothing here keeps the two in step.
     */
    private String  photo ;        
    private String question;  
    private Long userId;  
    private String afterSaleMsg;
    private Long merchantId;      
    private BigDecimal totalAmount;      
    private Integer status;  

   // 0未审核，1审核通过，2审核不通过 -1客户取消申请，3商家发货完成，4用户确认收货，5用户原路退款完成
    private Date createStartTime;
    private Date createEndTime;
    
    /**
     * The codes run from -1 to 5 with no gaps, so any code outside that range matches none of
     * these constants.
     */
    public static final int STATUS_CANCEL = -1;	//客户取消申请  状态
    public static final int STATUS_APPLY = 0;	//未审核  状态
    public static final int STATUS_AUDIT_PASS = 1;//审核通过  状态
    public static final int STATUS_AUDIT_NO = 2;//审核不通过  状态
    public static final int STATUS_DELIVERY = 3;	//发货完成  状态
    public static final int STATUS_RECEIPT = 4;	//确认收货 完成  状态
    public static final int STATUS_PAY_RETURN = 5;	//原路退款 完成  状态
    
    /**
     * A list of status codes held independently of status; the setter stores the given list
     * reference and nothing keeps it consistent with status.
     */
    private List<Integer> statusList;
    
    private Integer num;
    
    private List<String> photoList;
    
    
    private String orderCode; 
    private String merchantName;
    public String getAfterSaleMsg() {
		return afterSaleMsg;
	}
	public String getCode() {
		return code;
	}
	public Date getCreateEndTime() {
		return createEndTime;
	}
	public Date getCreateStartTime() {
		return createStartTime;
	}
	public Long getId() {
		return id;
	}
	public Long getMerchantId() {
		return merchantId;
	}
	public String getMerchantName() {
		return merchantName;
	}
	public Integer getNum() {
		return num;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public Long getOrderDetailId() {
		return orderDetailId;
	}
	public String getPhoto() {
		return photo;
	}
	public List<String> getPhotoList() {
		return photoList;
	}
	public Long getProductId() {
		return productId;
	}
	public String getProductInfo() {
		return productInfo;
	}
	public String getQuestion() {
		return question;
	}
	public Long getSkuId() {
		return skuId;
	}
	public Integer getStatus() {
		return status;
	}
	public List<Integer> getStatusList() {
		return statusList;
	}
	public BigDecimal getTotalAmount() {
		return totalAmount;
	}
	public Long getUserId() {
		return userId;
	}
	public void setAfterSaleMsg(String afterSaleMsg) {
		// Trims before storing, so " broken screen " becomes "broken screen"; null stays null
		// rather than throwing.
		this.afterSaleMsg = afterSaleMsg == null ? null : afterSaleMsg.trim();
	}
	public void setCode(String code) {
		this.code = code == null ? null : code.trim();
	}
	public void setCreateEndTime(Date createEndTime) {
		this.createEndTime = createEndTime;
	}
	public void setCreateStartTime(Date createStartTime) {
		this.createStartTime = createStartTime;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setMerchantId(Long merchantId) {
		this.merchantId = merchantId;
	}
	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}
	public void setNum(Integer num) {
		this.num = num;
	}
	public void setOrderCode(String orderCode) {
		// Trimmed like the other text setters, unlike setMerchantName below, which stores its
		// argument untouched.
		this.orderCode = orderCode == null ? null : orderCode.trim();
	}
	public void setOrderDetailId(Long orderDetailId) {
		this.orderDetailId = orderDetailId;
	}
	public void setPhoto(String photo) {
		this.photo = photo == null ? null : photo.trim();
	}
	public void setPhotoList(List<String> photoList) {
		this.photoList = photoList;
	}
	public void setProductId(Long productId) {
		this.productId = productId;
	}
	public void setProductInfo(String productInfo) {
		this.productInfo = productInfo == null ? null : productInfo.trim();
	}
	public void setQuestion(String question) {
		this.question = question == null ? null : question.trim();
	}
	public void setSkuId(Long skuId) {
		this.skuId = skuId;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public void setStatusList(List<Integer> statusList) {
		this.statusList = statusList;
	}
	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}

}
