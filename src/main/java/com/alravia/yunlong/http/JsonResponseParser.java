/*
 * Turns a reply body into the object xUtils hands to the callback, choosing the parser by the
 * requested class. RestResponse goes through its own fromJson with the element class,
 * DispatchCenterResponse goes through Gson, and any other class gives null.
 */
package com.alravia.yunlong.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.base.models.dc.DispatchCenterResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

public class JsonResponseParser implements ResponseParser {
    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        Object oReturn = null;

        // Class names are compared as strings. resultType must then be a ParameterizedType whose
        // argument is a plain Class, so RestResponse<GpsModel> yields GpsModel. A raw RestResponse
        // or a nested generic argument makes the cast throw.
        if (RestResponse.class.getName().equals(resultClass.getName())){
            Type[] types=((ParameterizedType)resultType).getActualTypeArguments();
            oReturn = RestResponse.fromJson(result, (Class<?>)types[0]);
        } else if (DispatchCenterResponse.class.getName().equals(resultClass.getName())) {
            Gson gson = new GsonBuilder().create();
            oReturn = gson.fromJson(result, DispatchCenterResponse.class);
        }

        return oReturn;
    }

    @Override
    public void checkResponse(UriRequest request) throws Throwable {
    }

}
