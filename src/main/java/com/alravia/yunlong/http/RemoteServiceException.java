/*
 * Checked exception for remote-service failures that carries an optional error code. As a side
 * effect of construction, it sends the user to login when its message reports an expired session.
 */
package com.alravia.yunlong.http;

import com.alravia.yunlong.BaseApplication;

public class RemoteServiceException extends Exception {

    private static final long serialVersionUID = 4506994504137588273L;

    private String errorCode;

    /**
     * Field initializers run before the constructor bodies, so this is already set when
     * processNoSessionError is called.
     */
    protected BaseApplication baseApplication = BaseApplication.getInstance();

    public RemoteServiceException(String detailMessage) {
        super(detailMessage);
        processNoSessionError(detailMessage);
    }

    public RemoteServiceException(String detailMessage, String errCode) {
        super(detailMessage);
        this.errorCode = errCode;
        processNoSessionError(detailMessage);
    }

    public RemoteServiceException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        processNoSessionError(detailMessage);
    }

    /**
     * A null message is skipped. The match is a substring search, so any message that contains the
     * phrase triggers navigation.
     */
    private void processNoSessionError(String detailMessage) {
        // Only an expired session sends the user back to the login screen.
        if (detailMessage != null && detailMessage.contains("会话过期")) {
            baseApplication.navigateToLogin();
        }
    }

    /**
     * @return the errorCode
     */
    public String getErrorCode() {
        // Null unless the constructor that takes an error code was used.
        return errorCode;
    }

}
