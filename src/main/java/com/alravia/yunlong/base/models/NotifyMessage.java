/*
 * Describes a notice sent by a merchant: its content, an importance level, and a recLevel that
 * selects the receiving group. Content and the sender's name are trimmed when set; the ids and
 * levels are stored as given.
 */
package com.alravia.yunlong.base.models;

public class NotifyMessage extends BaseModel {
	/**
	 * Values for recLevel, from 0 for all users up to 4 for all car owners. An unset, null
	 * recLevel matches none of them.
	 */
	public static final int REC_LEVEL_ALL = 0;// 所有用户
	public static final int REC_LEVEL_PROVINCE = 1;// 全国省公司
	public static final int REC_LEVEL_BIG_CUSTOMER = 2;// 全国大客户
	public static final int REC_LEVEL_STORE = 3;// 所有门店
	public static final int REC_LEVEL_CAR_OWNER = 4;// 所有车主

	private static final long serialVersionUID = -6786643764380146506L;

	private Long id;
	private String content;
	/**
	 * Nullable Integer; no range of values is enforced here.
	 */
	private Integer importantLevel;
	private Integer recLevel;
	private Long sendMerchantId;
	private String sendMerchantName;
	
	public String getContent() {
		return content;
	}

	public Long getId() {
		return id;
	}

	public Integer getImportantLevel() {
		return importantLevel;
	}

	public Integer getRecLevel() {
		return recLevel;
	}

	public Long getSendMerchantId() {
		return sendMerchantId;
	}

	public String getSendMerchantName() {
		return sendMerchantName;
	}

	public void setContent(String content) {
		// Trims whitespace, so input made only of spaces becomes an empty string rather than null.
		this.content = content == null ? null : content.trim();
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setImportantLevel(Integer importantLevel) {
		this.importantLevel = importantLevel;
	}

	public void setRecLevel(Integer recLevel) {
		this.recLevel = recLevel;
	}

	public void setSendMerchantId(Long sendMerchantId) {
		this.sendMerchantId = sendMerchantId;
	}

	public void setSendMerchantName(String sendMerchantName) {
		this.sendMerchantName = sendMerchantName == null ? null : sendMerchantName.trim();
	}
	
}
