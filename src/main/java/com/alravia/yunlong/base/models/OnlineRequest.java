/*
 * Holds one online consultation: the asking merchant, its content and type, the reply and who
 * handled it, a star rating, and begin and end times kept as strings. An OnlineRequestInfo can be
 * attached as further detail. Setters for free-text fields trim input, while times, ids, star and
 * type are stored as given.
 */
package com.alravia.yunlong.base.models;

public class OnlineRequest extends BaseModel {

	/**
	 * The only type value defined here. type itself is a nullable Integer.
	 */
	public static final int TYPE_CONSULT = 0;// 在线咨询
	private static final long serialVersionUID = -672724167989603065L;

	private Long id;
	private Long merchantId;
	private String merchantName;
	private String content;
	private Integer type;
	private String reply;
	/**
	 * Kept as strings, so the two times are neither parsed nor compared here.
	 */
	private String beginTime;
	private String endTime;
	/**
	 * Rating held as a nullable Integer; no bound on its range is checked.
	 */
	private Integer star;
	private Long handleId;
	private String handleName;

	/**
	 * Text kept beside handleId and handleName; its setter also trims.
	 */
	private String handleBy;
	private OnlineRequestInfo onlineRequestInfo;

	public String getBeginTime() {
		return beginTime;
	}

	public String getContent() {
		return content;
	}

	public String getEndTime() {
		return endTime;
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

	public Long getMerchantId() {
		return merchantId;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public OnlineRequestInfo getOnlineRequestInfo() {
		return onlineRequestInfo;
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

	public void setMerchantId(Long merchantId) {
		this.merchantId = merchantId;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName == null ? null : merchantName.trim();
	}

	public void setOnlineRequestInfo(OnlineRequestInfo onlineRequestInfo) {
		this.onlineRequestInfo = onlineRequestInfo;
	}

	public void setReply(String reply) {
		// Trims the reply. null stays null, and whitespace-only input becomes an empty string.
		this.reply = reply == null ? null : reply.trim();
	}

	public void setStar(Integer star) {
		this.star = star;
	}

	public void setType(Integer type) {
		this.type = type;
	}

}
