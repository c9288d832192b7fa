/*
 * Holds one track reply: a date, a tid, an online flag and an array of Points, parsed through
 * JsonResponseParser as the @HttpResponse annotation directs.
 */
package com.alravia.yunlong.base.models.dc;

import com.alravia.yunlong.base.models.BaseModel;
import com.alravia.yunlong.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class GpsModel extends BaseModel {

    private static final long serialVersionUID = -4257434244835038766L;

    /**
     * These repeat the field names date, tid and gpsDatas so code that looks fields up by name can
     * use them; isOnLine has no such constant.
     */
    public static final String FIELD_DATE = "date";
    public static final String FIELD_TID = "tid";
    public static final String FIELD_GPSDATAS = "gpsDatas";

    private String date;
    /**
     * Stored and returned as is, so callers share the array; it is null until set.
     */
    private Points[] gpsDatas;
    private String isOnLine;
    private String tid;

    /**
     * 获得：<b>date</b>
     *
     * @return date
     */
    public String getDate() {
        return date;
    }

    /**
     * 获得：<b>gpsDatas</b>
     *
     * @return gpsDatas
     */
    public Points[] getGpsDatas() {
        return gpsDatas;
    }

    public String getIsOnLine() {
        return isOnLine;
    }

    public String getTid() {
        return tid;
    }

    /**
     * 设置：<b>date</b>
     *
     * @param date
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * 设置：<b>gpsDatas</b>
     *
     * @param gpsDatas
     */
    public void setGpsDatas(Points[] gpsDatas) {
        this.gpsDatas = gpsDatas;
    }

    public void setIsOnLine(String isOnLine) {
        this.isOnLine = isOnLine;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

}
