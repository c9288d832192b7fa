package com.alravia.yunlong.base.models;

/**
 * 地区（省、市或区县），由 RegionLoader 从 res/raw/city 读出。
 */
public class MyRegion {

	private String id;// 地区编码
	private String name;// 地区名称

	public MyRegion(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
