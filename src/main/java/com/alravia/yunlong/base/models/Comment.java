/*
 * Plain data holder for one review: the reviewer, the order, SKU and product reviewed, the text, a
 * score, photos and a display status. Four string setters (content, photo, skuInfo, userInfo) trim
 * their input and keep null as null; every other setter stores its value unchanged. beginTime and
 * endTime are plain strings with no parsing or ordering check.
 */
package com.alravia.yunlong.base.models;

import java.util.List;

/**
 * 评论
 * <p>
 */

public class Comment extends BaseModel {

	/**
	 * 序列化id
	 */
	private static final long serialVersionUID = -1552837275321999084L;
	private String   userInfo;    
    private Long id;   
    private Long orderId;     
    private Long skuId;   
    private String skuInfo;       
    private Long productId;
    private String content;      
    /**
     * Nullable Integer; setScore enforces no range.
     */
    private Integer score;  
    private Long merchantId;  
    private Integer flag;   //是否已追评           
    /**
     * A single photo string kept apart from the photos list; nothing here keeps them in step.
     */
    private String photo;       
    private Long userId; 
    private List<String> photos;
    /**
     * Meant to hold STATUS_DISPLAY or STATUS_NOT_DISPLAY, though setStatus accepts any Integer,
     * including null.
     */
    private Integer status; //评论状态  1显示  0不显示
    public static final int STATUS_DISPLAY = 1;
    public static final int STATUS_NOT_DISPLAY = 0;
    
    private String beginTime;
    private String endTime;
	public String getBeginTime() {
		return beginTime;
	}
	public String getContent() {
		return content;
	}
	public String getEndTime() {
		return endTime;
	}
	public Integer getFlag() {
		return flag;
	}
	public Long getId() {
		return id;
	}
	public Long getMerchantId() {
		return merchantId;
	}
	public Long getOrderId() {
		return orderId;
	}
	public String getPhoto() {
		return photo;
	}
	public List<String> getPhotos() {
		return photos;
	}
	public Long getProductId() {
		return productId;
	}
	public Integer getScore() {
		return score;
	}
	public Long getSkuId() {
		return skuId;
	}
	public String getSkuInfo() {
		return skuInfo;
	}
	public Integer getStatus() {
		return status;
	}
	public Long getUserId() {
		return userId;
	}
	public String getUserInfo() {
		return userInfo;
	}
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public void setContent(String content) {
		// Trims, so "  good  " is stored as "good"; null is kept as null instead of throwing.
		this.content = content == null ? null : content.trim();
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setFlag(Integer flag) {
		this.flag = flag;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setMerchantId(Long merchantId) {
		this.merchantId = merchantId;
	}
	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}
	public void setPhoto(String photo) {
		this.photo = photo == null ? null : photo.trim();
	}
	public void setPhotos(List<String> photos) {
		this.photos = photos;
	}
	public void setProductId(Long productId) {
		this.productId = productId;
	}
	public void setScore(Integer score) {
		this.score = score;
	}
	public void setSkuId(Long skuId) {
		this.skuId = skuId;
	}
	public void setSkuInfo(String skuInfo) {
		this.skuInfo = skuInfo == null ? null : skuInfo.trim();
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public void setUserInfo(String userInfo) {
		this.userInfo = userInfo == null ? null : userInfo.trim();
	}
    
}
