package com.alravia.push.exception;

/**
 * Failure to reach or talk to the push server.
 */
public class PushException extends Exception {

    private static final long serialVersionUID = 1L;

    public PushException(String message) {
        super(message);
    }

    public PushException(String message, Throwable cause) {
        super(message, cause);
    }
}
