/*
 * Carries a request's fields: the credentials given to the constructor plus optional filters for a
 * SIM number, a plate number, a time range, a minimum speed, a row range and owner contacts. Every
 * value is a String, so numbers and times must be formatted by the caller, and any field left
 * unset stays null. Field names are upper case; a serializer that maps by field name, as Gson does
 * by default, would write them exactly as spelled here.
 */
package com.alravia.yunlong.base.models.dc;

import com.alravia.yunlong.base.models.BaseModel;

public class DispatchCenterRequest extends BaseModel {

    private static final long serialVersionUID = 8600356413340649621L;

    /**
     * Held as plain text and returned as is by getPASSWORD.
     */
    private String PASSWORD;
    private String USERID;
    private String SIMNUM;
    private String PLATENUM;
    /**
     * The times are kept as text with no format checked here, so their format is set entirely by
     * whoever fills them.
     */
    private String ENDTIME;
    private String BEGINTIME;
    private String MINSPEED;
    /**
     * The row range is text too, so rows 1 to 20 would be set as "1" for STARTROW and "20" for
     * ENDROW.
     */
    private String ENDROW;
    private String STARTROW;
    private String OWNER;
    private String OWNERTEL;
    private String CONTACTS;

    /**
     * With no no-argument constructor, every request starts from a user id and password; the other
     * fields begin null.
     */
    public DispatchCenterRequest(String userId, String password) {
        USERID = userId;
        PASSWORD = password;
    }

    public String getBEGINTIME() {
        return BEGINTIME;
    }

    public String getCONTACTS() {
        return CONTACTS;
    }

    public String getENDROW() {
        return ENDROW;
    }

    public String getENDTIME() {
        return ENDTIME;
    }

    public String getMINSPEED() {
        return MINSPEED;
    }

    /**
     * 获得：<b>OWNER</b>
     *
     * @return OWNER
     */
    public String getOWNER() {
        return OWNER;
    }

    /**
     * 获得：<b>OWNERTEL</b>
     *
     * @return OWNERTEL
     */
    public String getOWNERTEL() {
        return OWNERTEL;
    }

    public String getPASSWORD() {
        return PASSWORD;
    }

    public String getPLATENUM() {
        return PLATENUM;
    }

    public String getSIMNUM() {
        return SIMNUM;
    }

    public String getSTARTROW() {
        return STARTROW;
    }

    public String getUSERID() {
        return USERID;
    }

    public void setBEGINTIME(String BEGINTIME) {
        this.BEGINTIME = BEGINTIME;
    }

    public void setCONTACTS(String CONTACTS) {
        this.CONTACTS = CONTACTS;
    }

    public void setENDROW(String ENDROW) {
        this.ENDROW = ENDROW;
    }

    public void setENDTIME(String ENDTIME) {
        this.ENDTIME = ENDTIME;
    }

    public void setMINSPEED(String MINSPEED) {
        this.MINSPEED = MINSPEED;
    }

    /**
     * 设置：<b>OWNER</b>
     *
     * @param OWNER
     */
    public void setOWNER(String OWNER) {
        this.OWNER = OWNER;
    }

    /**
     * 设置：<b>OWNERTEL</b>
     *
     * @param OWNERTEL
     */
    public void setOWNERTEL(String OWNERTEL) {
        this.OWNERTEL = OWNERTEL;
    }

    public void setPASSWORD(String PASSWORD) {
        this.PASSWORD = PASSWORD;
    }

    public void setPLATENUM(String PLATENUM) {
        this.PLATENUM = PLATENUM;
    }

    public void setSIMNUM(String SIMNUM) {
        this.SIMNUM = SIMNUM;
    }

    public void setSTARTROW(String STARTROW) {
        this.STARTROW = STARTROW;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

}
