package com.alravia.yunlong.base.models.acl;

import com.alravia.yunlong.base.models.BaseModel;

/**
 * 用户：登录账号、令牌与验证码。
 * The fields are public because callers read customer.userId and customer.token directly.
 */
public class User extends BaseModel {

	private static final long serialVersionUID = 2716935190870041736L;

	public Long userId;// 用户id
	public String token;// 会话令牌
	public String loginId;// 登录名
	public String mobile;// 手机号
	public String password;// 密码
	public String userName;// 用户名
	private String yzm;// 短信验证码
	/** 描述。transient: not part of the user's JSON (SimCard keeps its own). */
	private transient String description;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setYzm(String yzm) {
		this.yzm = yzm;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
