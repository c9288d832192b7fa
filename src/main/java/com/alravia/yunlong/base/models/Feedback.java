/*
 * Plain data holder for one feedback entry: the merchant, the person handling it, a type, the
 * isLeapfrog flag, the content, a reply, a star rating and an optional linked FeedbackInfo. Five
 * string setters trim their input and keep null as null, while beginTime, endTime and the
 * non-string fields are stored as given.
 */
package com.alravia.yunlong.base.models;

/**
 * 反馈表
 * 
 */

public class Feedback extends BaseModel {
	
	/**
	 * 序列化Id
	 */
	private static final long serialVersionUID = 6760743998680717028L;
	private Long id;
	private Long merchantId;
	private String merchantName;
	private Long handleId; // 处理人Id
	private String handleName; // 处理人
	/**
	 * handleBy and handleName are separate strings; neither setter derives one from the other or
	 * from handleId.
	 */
	private String handleBy; // 处理人
	private Integer type; // 类型
	private Boolean isLeapfrog; // 是否跳件
	private String content;
	private String reply;
	/**
	 * Nullable; setStar enforces no range.
	 */
	private Integer star;
	private String beginTime;
	private String endTime;
	/**
	 * Held by reference; setFeedbackInfo stores the given object as is.
	 */
	private FeedbackInfo feedbackInfo;
	
	/**
	 * The only type code declared here; setType accepts any Integer.
	 */
	public static final int TYPE_ACTIVATE_SERVER = 0;//开卡售后服务
	
	
	public String getBeginTime() {
		return beginTime;
	}

	public String getContent() {
		return content;
	}

	public String getEndTime() {
		return endTime;
	}

	public FeedbackInfo getFeedbackInfo() {
		return feedbackInfo;
	}

	public String getHandleBy() {
		return handleBy;
	}

	public Long getHandleId() {
		return handleId;
	}

	public String getHandleName() {
		return handleName;
	}

	public Long getId() {
		return id;
	}

	public Boolean getIsLeapfrog() {
		return isLeapfrog;
	}

	public Long getMerchantId() {
		return merchantId;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public String getReply() {
		return reply;
	}

	public Integer getStar() {
		return star;
	}

	public Integer getType() {
		return type;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setContent(String content) {
		this.content = content == null ? null : content.trim();
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setFeedbackInfo(FeedbackInfo feedbackInfo) {
		this.feedbackInfo = feedbackInfo;
	}

	public void setHandleBy(String handleBy) {
		this.handleBy = handleBy == null ? null : handleBy.trim();
	}

	public void setHandleId(Long handleId) {
		this.handleId = handleId;
	}

	public void setHandleName(String handleName) {
		this.handleName = handleName == null ? null : handleName.trim();
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIsLeapfrog(Boolean isLeapfrog) {
		this.isLeapfrog = isLeapfrog;
	}

	public void setMerchantId(Long merchantId) {
		this.merchantId = merchantId;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName == null ? null : merchantName.trim();
	}

	public void setReply(String reply) {
		this.reply = reply == null ? null : reply.trim();
	}

	public void setStar(Integer star) {
		this.star = star;
	}

	public void setType(Integer type) {
		this.type = type;
	}
}
