/*
 * Base xUtils callback that logs each lifecycle event by class name and, on success, sends the
 * user to the login screen when a RestResponse carries either of two message codes. getLoadType
 * tells xUtils which type to parse the body into, and JsonResponseParser receives that type as
 * resultType. Subclasses override onSuccess and call super so that the session check still runs
 * before their own handling.
 */
package com.alravia.yunlong.http;

import android.util.Log;

import com.alravia.yunlong.BaseApplication;
import com.alravia.yunlong.base.models.RestResponse;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.ProgressCallback;
import org.xutils.common.Callback.TypedCallback;

/**
 * Http请求回调
 */
public abstract class HttpCallback<ResultType> implements ProgressCallback<ResultType>, TypedCallback<ResultType> {
    /**
     * The type xUtils parses the reply into: the subclass's type argument, or, for a raw subclass, the
     * RestResponse<T> that its handler method takes.
     */
    @Override
    public Type getLoadType() {
        // getGenericSuperclass is parameterized only when the concrete class names the type
        // argument directly. For example, GpsQueryCallback extends
        // HttpCallback<RestResponse<GpsModel>>, so this returns RestResponse<GpsModel>.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        // Fallback for a raw subclass: the first declared one-argument method whose parameter is a
        // parameterized RestResponse supplies the type. Reflection fixes no order for declared
        // methods, so with several such methods the pick is unspecified.
        for (Method method : getClass().getDeclaredMethods()) {
            Type[] params = method.getGenericParameterTypes();
            if (params.length == 1 && params[0] instanceof ParameterizedType
                    && ((ParameterizedType) params[0]).getRawType() == RestResponse.class) {
                return params[0];
            }
        }
        // If this reaches JsonResponseParser, neither of its branches matches Object, so the
        // parsed result is null.
        return Object.class;
    }

    /* (non-Javadoc)
     * @see org.xutils.common.Callback.CommonCallback#onCancelled(org.xutils.common.Callback.CancelledException)
     */
    @Override
    public void onCancelled(CancelledException ex) {
        Log.i(this.getClass().getName(), "onCancelled");
    }

    /* (non-Javadoc)
     * @see org.xutils.common.Callback.CommonCallback#onError(java.lang.Throwable, boolean)
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Only logs; passing the throwable keeps the stack trace in the log. Subclasses that must
        // react to failures have to override this.
        Log.e(this.getClass().getName(), ex.getMessage(), ex);
    }

    @Override
    public void onSuccess(ResultType result) {
        Log.i(this.getClass().getName(), "onSuccess");
        //使用统一的异常处理来处理session过期问题
        if (result instanceof RestResponse<?>) {
            RestResponse<?> restResponse = (RestResponse<?>)result;
            // Either code counts as an expired session. A null getMsgCode simply fails both
            // checks, because the literal is the receiver of equals.
            if ("ERR_02000".equals(restResponse.getMsgCode()) ||
                    "ERR_02002".equals(restResponse.getMsgCode())) {
                //用户session过期, 重新登录
                BaseApplication application = BaseApplication.getInstance();
                // The result is not consumed here: a subclass that called super keeps handling it
                // after this returns, even when login navigation was started.
                application.navigateToLogin();
            }
        }
    }

    /* (non-Javadoc)
     * @see org.xutils.common.Callback.CommonCallback#onFinished()
     */
    @Override
    public void onFinished() {
        Log.i(this.getClass().getName(), "onFinished");
    }

    /*
     * (non-Javadoc)
     * @see org.xutils.common.Callback.ProgressCallback#onLoading(long, long, boolean)
     */
    @Override
    public void onLoading(long total, long current, boolean end) {
        // May be called many times during a transfer; only the event name is logged, not total or
        // current.
        Log.i(this.getClass().getName(), "onLoading");
    }
    /*
     * (non-Javadoc)
     * @see org.xutils.common.Callback.ProgressCallback#onStarted()
     */
    @Override
    public void onStarted() {
        Log.i(this.getClass().getName(), "onStarted");
    }

    /*
     * (non-Javadoc)
     * @see org.xutils.common.Callback.ProgressCallback#onWaiting()
     */
    @Override
    public void onWaiting() {
        Log.i(this.getClass().getName(), "onWaiting");
    }
}
