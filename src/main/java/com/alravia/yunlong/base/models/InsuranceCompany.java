/*
 * An insurance company's id, name and telephone, read-only; with no setters or constructor, its
 * fields are filled only reflectively, as Gson does.
 */
package com.alravia.yunlong.base.models;

/**
 * 保险公司。
 */
public class InsuranceCompany extends BaseModel {

	private static final long serialVersionUID = -7713902560114871207L;

	private Integer id;
	private String name;// 公司名称
	private String telephone;// 电话

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getTelephone() {
		return telephone;
	}
}
