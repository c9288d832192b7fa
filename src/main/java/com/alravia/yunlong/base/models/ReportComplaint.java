/*
 * Holds complaint counts for a merchant, together with the creation time range and merchant id
 * list that filter them. Every setter stores its argument unchanged, with no trimming, parsing or
 * range checks.
 */
package com.alravia.yunlong.base.models;

import java.util.List;

/**
 * 投诉量统计
 */
public class ReportComplaint extends BaseModel {
    private static final long serialVersionUID = -6987916210806241413L;
    /**
     * complaintQty, complaintQtyN and complaintQtyY are independent Integers. Nothing here keeps
     * complaintQtyN plus complaintQtyY equal to complaintQty, and each may be null.
     */
    private Integer complaintQty;

    private Integer complaintQtyN;

    private Integer complaintQtyY;

    /**
     * Time bounds are kept as strings, exactly as set, with no format check.
     */
    private String createEndTime;

    private String createStartTime;

    private Long merchantId;

    // 有操作读取权限的商家变量
    private List<Long> merchantIdList;

    private String merchantName;

    public Integer getComplaintQty() {
        return complaintQty;
    }

    public Integer getComplaintQtyN() {
        return complaintQtyN;
    }

    public Integer getComplaintQtyY() {
        return complaintQtyY;
    }

    public String getCreateEndTime() {
        return createEndTime;
    }

    public String getCreateStartTime() {
        return createStartTime;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public List<Long> getMerchantIdList() {
        return merchantIdList;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setComplaintQty(Integer complaintQty) {
        this.complaintQty = complaintQty;
    }

    public void setComplaintQtyN(Integer complaintQtyN) {
        this.complaintQtyN = complaintQtyN;
    }

    public void setComplaintQtyY(Integer complaintQtyY) {
        this.complaintQtyY = complaintQtyY;
    }

    public void setCreateEndTime(String createEndTime) {
        this.createEndTime = createEndTime;
    }

    public void setCreateStartTime(String createStartTime) {
        this.createStartTime = createStartTime;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantIdList(List<Long> merchantIdList) {
        this.merchantIdList = merchantIdList;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

}
