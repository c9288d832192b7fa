/*
 * Holds one feedback message with its text, image addresses, time and sender type. Time and type
 * have no setters, so they are filled only from outside, as Gson does for these models.
 */
package com.alravia.yunlong.base.models;

import java.util.Date;
import java.util.List;

/**
 * 反馈中的一条记录：内容、图片与时间。type 0 是用户的留言，其他值是商家的回复。
 */
public class FeedbackInfo extends BaseModel {

	private static final long serialVersionUID = -1528734460941807395L;

	private String content;// 内容
	private List<String> imgs;// 图片地址
	private Date time;// 时间
	/**
	 * Boxed Integer, so it can be null; unboxing a null throws.
	 */
	private Integer type;// 0 用户，其他 商家回复

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<String> getImgs() {
		return imgs;
	}

	public void setImgs(List<String> imgs) {
		this.imgs = imgs;
	}

	public Date getTime() {
		return time;
	}

	public Integer getType() {
		return type;
	}
}
