package com.alravia.yunlong.base.models;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alravia.yunlong.support.DateGsonFallbackAdapter;
import com.alravia.yunlong.support.DateGsonAdapter;
import com.alravia.yunlong.http.JsonResponseParser;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * Envelope for list responses: a status flag, a message code and text, one page of results and
 * paging totals. The annotation has xUtils use JsonResponseParser to build this type from a
 * response body.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class RestResponse<T> implements Serializable {
    /**
     * Keep this value fixed. Changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 4171845178091240326L;

    /**
     * Parses json as RestResponse<clazz>, so each element of results is built as clazz instead of
     * a generic map. A new Gson is built on every call, so the Date settings below affect only
     * this parse.
     */
    public static RestResponse fromJson(String json, Class clazz) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Date.class, new DateGsonAdapter()).setDateFormat(
                DateFormat.LONG);
        builder.registerTypeAdapter(Date.class, new DateGsonFallbackAdapter()).setDateFormat(
                DateFormat.LONG);
        Gson gson = builder.create();
        return gson.fromJson(json, type(RestResponse.class, clazz));
    }

    /**
     * Builds the generic type at runtime, because the element type of results is erased from
     * RestResponse.class itself.
     */
    public static ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedTypeImpl(raw, args);
    }

    private String msgCode;
    private String msgDescript;
    private List<T> results;
    /**
     * These are boxed, so they stay null when the JSON omits them. Unboxing them without a null
     * check throws NullPointerException.
     */
    private Long totalPage;
    private Long totalRecord;

    /**
     * @uml.property name="isSuccess"
     */
    private Boolean isSuccess;

    /**
     * Getter method for property isSuccess.
     *
     * @return property value of isSuccess
     * @uml.property name="isSuccess"
     */
    public Boolean getIsSuccess() {
        return isSuccess;
    }

    /**
     * Getter method for property msgCode.
     *
     * @return property value of msgCode
     */
    public String getMsgCode() {
        return msgCode;
    }

    /**
     * Getter method for property msgDescript.
     *
     * @return property value of msgDescript
     */
    public String getMsgDescript() {
        return msgDescript;
    }

    /**
     * Getter method for property results.
     *
     * @return property value of results
     */
    public List<T> getResults() {
        return results;
    }

    /**
     * Getter method for property totalPage.
     *
     * @return property value of totalPage
     */
    public Long getTotalPage() {
        return totalPage;
    }

    /**
     * Getter method for property totalRecord.
     *
     * @return property value of totalRecord
     */
    public Long getTotalRecord() {
        return totalRecord;
    }

    /**
     * Setter method for property isSuccess.
     *
     * @param isSuccess value to be assigned to property isSuccess
     * @uml.property name="isSuccess"
     */
    public void setIsSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    /**
     * Setter method for property msgCode.
     *
     * @param msgCode value to be assigned to property msgCode
     */
    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    /**
     * Setter method for property msgDescript.
     *
     * @param msgDescript value to be assigned to property msgDescript
     */
    public void setMsgDescript(String msgDescript) {
        this.msgDescript = msgDescript;
    }

    /**
     * Setter method for property results.
     *
     * @param results value to be assigned to property results
     */
    public void setResults(List<T> results) {
        this.results = results;
    }

    /**
     * Setter method for property totalPage.
     *
     * @param totalPage value to be assigned to property totalPage
     */
    public void setTotalPage(Long totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Setter method for property totalRecord.
     *
     * @param totalRecord value to be assigned to property totalRecord
     */
    public void setTotalRecord(Long totalRecord) {
        this.totalRecord = totalRecord;
    }

    /**
     * Serializes with a plain Gson, so the Date adapters registered in fromJson do not apply here.
     * clazz again fixes the element type of results.
     */
    public String toJson(Class<T> clazz) {
        return new Gson().toJson(this, type(RestResponse.class, clazz));
    }
}
