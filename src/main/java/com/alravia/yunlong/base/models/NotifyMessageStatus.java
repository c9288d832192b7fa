/*
 * Records the text and read state of a notice for one user, identified by id and userId.
 */
package com.alravia.yunlong.base.models;

public class NotifyMessageStatus extends BaseModel {
	/**
	 * STATUS_READ is 0 and STATUS_UNREAD is 1, so an unset (null) Status is neither.
	 */
	public static final int STATUS_READ = 0;// 已读
	public static final int STATUS_UNREAD = 1;// 未读
	
	public static final int TYPE_ACTIVATE_SERVER = 0;// 激活完成

	private static final long serialVersionUID = 6760743998680717028L;
	
	private Long id;
	private Long userId;
	private String content;
	/**
	 * The field name starts with an upper-case letter, but the accessors still expose it as
	 * getStatus and setStatus.
	 */
	private Integer Status;
	
	public String getContent() {
		return content;
	}
	public Long getId() {
		return id;
	}
	public Integer getStatus() {
		return Status;
	}
	public Long getUserId() {
		return userId;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setStatus(Integer status) {
		// No this prefix is needed because the parameter status differs in case from the field
		// Status.
		Status = status;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
