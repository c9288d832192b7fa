/*
 * Holds a reply as three fields, MSG, RET and DATA, the last a ResponseData; the @HttpResponse
 * annotation tells the xUtils HTTP layer to parse replies of this type with JsonResponseParser.
 */
package com.alravia.yunlong.base.models.dc;

import com.alravia.yunlong.base.models.BaseModel;
import com.alravia.yunlong.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class DispatchCenterResponse extends BaseModel {
    private static final long serialVersionUID = 8929251538365102761L;

    private String MSG;
    private String RET;
    private ResponseData DATA;

    /**
     * 获得：<b>DATA</b>
     *
     * @return DATA
     */
    public ResponseData getDATA() {
        return DATA;
    }

    public String getMSG() {
        return MSG;
    }

    public String getRET() {
        return RET;
    }

    public void setDATA(ResponseData data) {
        DATA = data;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }

    public void setRET(String RET) {
        this.RET = RET;
    }

}
