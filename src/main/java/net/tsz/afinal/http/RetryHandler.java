package net.tsz.afinal.http;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashSet;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

public class RetryHandler implements org.apache.http.client.HttpRequestRetryHandler{
	
	
	/**
	 * Highest executionCount that may still retry; with 3, attempts 1–3 may retry and the 4th
	 * fails, so at most four tries.
	 */
	private final int maxRetries;

	private static HashSet<Class<?>> exceptionWhitelist;
	/**
	 * Matched by exact class, so a subclass of a listed exception is not matched.
	 */
	private static HashSet<Class<?>> exceptionBlacklist;

	static {
		exceptionWhitelist = new HashSet<Class<?>>();
		exceptionWhitelist.add(NoHttpResponseException.class);
		exceptionWhitelist.add(UnknownHostException.class);
		exceptionWhitelist.add(SocketException.class);
		
		exceptionBlacklist = new HashSet<Class<?>>();		
		exceptionBlacklist.add(InterruptedIOException.class);
		exceptionBlacklist.add(SSLHandshakeException.class);
	}

	public RetryHandler(int maxRetries) {
		this.maxRetries = maxRetries;
	}

	@Override
	public boolean retryRequest(IOException e, int executionCount,
    		HttpContext context) {
    	Boolean sentAttribute = (Boolean) context.getAttribute(ExecutionContext.HTTP_REQ_SENT);
		boolean sent = (sentAttribute != null && sentAttribute.booleanValue());
		// Starts true, so any exception not in the cancel set is retried, even after the request
		// was sent.
		boolean retry = true;
    	if (executionCount > this.maxRetries) {
    	    // Do not retry if over max retry count
    		retry = false;
    	} else if (exceptionBlacklist.contains(e.getClass())) {
    	    // immediate cancellation exception
    		retry = false;
    	} else if (exceptionWhitelist.contains(e.getClass())) {
    	    // immediate retry exception
    		retry = true;
    	} else if (!sent) {
    	    // request not sent yet, retry it
    		retry = true;
    	}
    	if (retry) {
    	    // never retry POST requests or unknown requests
    	    HttpUriRequest currentReq = (HttpUriRequest) context.getAttribute(
                    ExecutionContext.HTTP_REQUEST);
            // POST is never resent, and neither is exceptionWhitelist request the context does not hold.
            if (currentReq == null || "POST".equals(currentReq.getMethod())) {
                retry = false;
            }
    	}
    	// sleep for retry interval
		if (retry) {
			// Blocks the calling thread for one second before the next attempt.
			SystemClock.sleep(1000);
		} else{
			e.printStackTrace();
		}
		return retry;
    }
}
