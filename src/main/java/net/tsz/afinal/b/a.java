package net.tsz.afinal.b;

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

public class a implements org.apache.http.client.HttpRequestRetryHandler{
	
	
	/**
	 * Highest executionCount that may still retry; with 3, attempts 1–3 may retry and the 4th
	 * fails, so at most four tries.
	 */
	private final int c;

	private static HashSet<Class<?>> a;
	/**
	 * Matched by exact class, so a subclass of a listed exception is not matched.
	 */
	private static HashSet<Class<?>> b;

	static {
		a = new HashSet<Class<?>>();
		a.add(NoHttpResponseException.class);
		a.add(UnknownHostException.class);
		a.add(SocketException.class);
		
		b = new HashSet<Class<?>>();		
		b.add(InterruptedIOException.class);
		b.add(SSLHandshakeException.class);
	}

	public a(int maxRetries) {
		this.c = maxRetries;
	}

	@Override
	public boolean retryRequest(IOException e, int executionCount,
    		HttpContext context) {
    	Boolean sentAttribute = (Boolean) context.getAttribute(ExecutionContext.HTTP_REQ_SENT);
		boolean sent = (sentAttribute != null && sentAttribute.booleanValue());
		// Starts true, so any exception not in the cancel set is retried, even after the request
		// was sent.
		boolean retry = true;
    	if (executionCount > this.c) {
    	    // Do not retry if over max retry count
    		retry = false;
    	} else if (b.contains(e.getClass())) {
    	    // immediate cancellation exception
    		retry = false;
    	} else if (a.contains(e.getClass())) {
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
            // POST is never resent, and neither is a request the context does not hold.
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
