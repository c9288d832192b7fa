package com.alravia.yunlong.base.models;

import java.io.Serializable;

/**
 * 页面Top部分信息
 */
public class StoreHomeTop implements Serializable {

    /**
     * 该类型表示点击后页面跳转到产品、行业、企业、资讯详情页面
     */
    public static final int TYPE_PRODUCT = 0;
    /**
     * 该类型表示点击后页面跳转到app界面
     */
    public static final int TYPE_INTRO = 1;
    /**
     * Keep this value fixed so serialized instances stay readable.
     */
    private static final long serialVersionUID = 1091072602764934358L;
    /**
     * 图片链接
     *
     * @uml.property name="url"
     */
    private String url;

    /**
     * 链接类型：
     * <ul>
     * <li>0:表示该链接指向产品、行业、企业、资讯详情页面</li>
     * <li>1:表示该链接指向某个界面</li>
     * </ul>
     *
     * @uml.property name="type"
     */
    private Integer type;

    /**
     * @uml.property name="click"
     */
    private String click;

    /**
     * @return property value of click
     * @uml.property name="click"
     */
    public String getClick() {
        return click;
    }

    /**
     * @return property value of type
     * @uml.property name="type"
     */
    public Integer getType() {
        // Boxed Integer that can be null. Compare it with TYPE_PRODUCT or TYPE_INTRO only after a
        // null check, because unboxing null throws NullPointerException.
        return type;
    }

    /**
     * @return property value of url
     * @uml.property name="url"
     */
    public String getUrl() {
        return url;
    }

    /**
     * Setter method for property click.
     *
     * @param click value to be assigned to property click
     * @uml.property name="click"
     */
    public void setClick(String click) {
        this.click = click;
    }

    /**
     * Setter method for property type.
     *
     * @param type value to be assigned to property type
     * @uml.property name="type"
     */
    public void setType(Integer type) {
        // No range check is made. Any Integer, including null or values other than 0 and 1, is
        // stored.
        this.type = type;
    }

    /**
     * Setter method for property url.
     *
     * @param url value to be assigned to property url
     * @uml.property name="url"
     */
    public void setUrl(String url) {
        this.url = url;
    }

}
