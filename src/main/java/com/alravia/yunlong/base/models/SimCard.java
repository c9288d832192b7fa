package com.alravia.yunlong.base.models;

import com.alravia.yunlong.base.models.acl.User;

import java.util.Date;

/**
 * Extends User with SIM card data. Name, price and description are kept in this class's own
 * fields.
 */
public class SimCard extends User {
    private String name;
    /**
     * Price is kept as text, so callers must parse it before doing arithmetic.
     */
    private String price;
    private String description;
    /**
     * Primitive int, so an unset id reads as 0 and cannot be told apart from a real 0.
     */
    private int id;
    private String flowLimit;// 流量限值
    private String packageId;
    private Long lastUpdBy;
    private String lastUpdByName;
    private Date lastUpdTime;


    /**
     * Getter method for property name.
     *
     * @return property value of name
     */
    public String getName() {
        return name;
    }

    /**
     * Getter method for property price.
     *
     * @return property value of price
     */
    public String getPrice() {
        return price;
    }

    /**
     * Getter method for property description.
     *
     * @return property value of description
     */
    @Override
    public String getDescription() {
        // Overrides User's accessor, so a SimCard handled as a User reads this class's own
        // description field.
        return description;
    }

    /**
     * Setter method for property name.
     *
     * @param name value to be assigned to property name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Setter method for property price.
     *
     * @param price value to be assigned to property price
     */
    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Setter method for property description.
     *
     * @param description value to be assigned to property description
     */
    @Override
    public void setDescription(String description) {
        // Writes only this class's field. Any description state kept by User is left unchanged.
        this.description = description;
    }

    /**
     * Getter method for property flowLimit.
     *
     * @return property value of flowLimit
     * @uml.property name="flowLimit"
     */
    public String getFlowLimit() {
        // Kept as text. No unit or numeric format is enforced here.
        return flowLimit;
    }

    /**
     * Setter method for property flowLimit.
     *
     * @param flowLimit value to be assigned to property flowLimit
     * @uml.property name="flowLimit"
     */
    public void setFlowLimit(String flowLimit) {
        this.flowLimit = flowLimit;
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
     * Setter method for property id.
     *
     * @param id value to be assigned to property id
     * @uml.property name="id"
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Getter method for property packageId.
     *
     * @return property value of packageId
     * @uml.property name="packageId"
     */
    public String getPackageId() {
        return packageId;
    }

    /**
     * Setter method for property packageId.
     *
     * @param packageId value to be assigned to property packageId
     * @uml.property name="packageId"
     */
    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }
}
