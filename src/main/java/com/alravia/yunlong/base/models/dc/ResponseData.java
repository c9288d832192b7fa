/*
 * Serves as the DATA payload of a DispatchCenterResponse. It extends Points, so besides the fields
 * of a single fix it can carry an address, an online flag, a vehicle id, a total and a DATAS list
 * of further Points.
 */
package com.alravia.yunlong.base.models.dc;

import java.util.List;

public class ResponseData extends Points {
    private static final long serialVersionUID = 6536881674897583954L;

    private String ADDRESS;

    /**
     * Null when unset; the getter returns the stored list itself rather than a copy.
     */
    private List<Points> DATAS;

    private String ISONLINE;

    /**
     * Kept as text, so a count such as 25 arrives as "25" and must be parsed before use.
     */
    private String TOTAL;

    private String VEHICLEID;

    public String getADDRESS() {
        return ADDRESS;
    }

    /**
     * 获得：<b>DATAS</b>
     *
     * @return DATAS
     */
    public List<Points> getDATAS() {
        return DATAS;
    }

    /**
     * 获得：<b>ISONLINE</b>
     *
     * @return ISONLINE
     */
    public String getISONLINE() {
        return ISONLINE;
    }

    /**
     * 获得：<b>TOTAL</b>
     *
     * @return TOTAL
     */
    public String getTOTAL() {
        return TOTAL;
    }

    /**
     * 获得：<b>VEHICLEID</b>
     *
     * @return VEHICLEID
     */
    public String getVEHICLEID() {
        return VEHICLEID;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    public void setDATAS(List<Points> datas) {
        DATAS = datas;
    }

    public void setISONLINE(String Isonline) {
        ISONLINE = Isonline;
    }

    /**
     * 设置：<b>TOTAL</b>
     *
     * @param TOTAL
     */
    public void setTOTAL(String TOTAL) {
        this.TOTAL = TOTAL;
    }

    public void setVEHICLEID(String VEHICLEID) {
        this.VEHICLEID = VEHICLEID;
    }

}
