package com.alravia.yunlong.base.models;

import java.io.Serializable;

/**
 * Selectable label with an id, a title, a checked state and optional Android drawable resource
 * ids.
 */
public class Tag implements Serializable {

    /**
     * Keep this value fixed so serialized tags remain readable.
     */
    private static final long serialVersionUID = 2684657309332033242L;

    /**
     * @uml.property name="leftDrawableResId"
     */
    private int leftDrawableResId;
    /**
     * @uml.property name="rightDrawableResId"
     */
    private int rightDrawableResId;
    /**
     * @uml.property name="backgroundResId"
     */
    private int backgroundResId;
    /**
     * @uml.property name="isChecked"
     */
    private boolean isChecked;
    /**
     * @uml.property name="title"
     */
    private String title;
    /**
     * @uml.property name="id"
     */
    private int id;

    /**
     * Leaves id at 0, title null, isChecked false and every resource id at 0.
     */
    public Tag() {
    }

    /**
     * Sets only id and title. Resource ids stay 0 and isChecked stays false. Ids are not checked
     * for uniqueness.
     */
    public Tag(int id, String title) {
        this.id = id;
        this.title = title;
    }

    /**
     * Getter method for property backgroundResId.
     *
     * @return property value of backgroundResId
     * @uml.property name="backgroundResId"
     */
    public int getBackgroundResId() {
        // Resource ids are 0 when unset, and Android treats 0 as no resource. Generated resource
        // ids can differ between builds, so a Tag serialized by one build may point at other
        // drawables in another.
        return backgroundResId;
    }

    /**
     * Getter method for property id.
     *
     * @return property value of id
     * @uml.property name="id"
     */
    public int getId() {
        return id;
    }

    /**
     * Getter method for property leftDrawableResId.
     *
     * @return property value of leftDrawableResId
     * @uml.property name="leftDrawableResId"
     */
    public int getLeftDrawableResId() {
        return leftDrawableResId;
    }

    /**
     * Getter method for property rightDrawableResId.
     *
     * @return property value of rightDrawableResId
     * @uml.property name="rightDrawableResId"
     */
    public int getRightDrawableResId() {
        return rightDrawableResId;
    }

    /**
     * Getter method for property title.
     *
     * @return property value of title
     * @uml.property name="title"
     */
    public String getTitle() {
        return title;
    }

    /**
     * Getter method for property isChecked.
     *
     * @return property value of isChecked
     * @uml.property name="isChecked"
     */
    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Setter method for property backgroundResId.
     *
     * @param backgroundResId
     *            value to be assigned to property backgroundResId
     * @uml.property name="backgroundResId"
     */
    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    /**
     * Setter method for property isChecked.
     *
     * @param isChecked
     *            value to be assigned to property isChecked
     * @uml.property name="isChecked"
     */
    public void setChecked(boolean isChecked) {
        // Named setChecked to pair with isChecked as a boolean bean property.
        this.isChecked = isChecked;
    }

    /**
     * Setter method for property id.
     *
     * @param id
     *            value to be assigned to property id
     * @uml.property name="id"
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Setter method for property leftDrawableResId.
     *
     * @param leftDrawableResId
     *            value to be assigned to property leftDrawableResId
     * @uml.property name="leftDrawableResId"
     */
    public void setLeftDrawableResId(int leftDrawableResId) {
        this.leftDrawableResId = leftDrawableResId;
    }

    /**
     * Setter method for property rightDrawableResId.
     *
     * @param rightDrawableResId
     *            value to be assigned to property rightDrawableResId
     * @uml.property name="rightDrawableResId"
     */
    public void setRightDrawableResId(int rightDrawableResId) {
        this.rightDrawableResId = rightDrawableResId;
    }

    /**
     * Setter method for property title.
     *
     * @param title
     *            value to be assigned to property title
     * @uml.property name="title"
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
