/*
 * Describes a package offering with a name, description, price and flow limit, identified by both
 * a numeric id and a string packageId. Setters store values unchanged, without trimming.
 */
package com.alravia.yunlong.base.models;

import java.math.BigDecimal;

public class PackageProduct extends BaseModel {
    private static final long serialVersionUID = 4071919601162773422L;
    private Long id;
    /**
     * Text identifier kept apart from the Long id; nothing here relates the two.
     */
    private String packageId;
    private String name;
    private String description;
    /**
     * Exact decimal price; null when unset.
     */
    private BigDecimal price;
    /**
     * Limit held as text, so any numeric comparison needs parsing first.
     */
    private String flowLimit;

    public String getDescription() {
        return description;
    }

    public String getFlowLimit() {
        return flowLimit;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPackageId() {
        return packageId;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFlowLimit(String flowLimit) {
        this.flowLimit = flowLimit;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }
}
