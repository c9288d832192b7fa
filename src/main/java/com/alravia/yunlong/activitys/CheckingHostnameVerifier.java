package com.alravia.yunlong.activitys;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Passes every check to the default verifier that was installed when this object was created.
 */
class CheckingHostnameVerifier implements HostnameVerifier {
	// captured on creation so that installing this verifier as the default does not make it call itself
	private final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

	@Override
	public boolean verify(String host, SSLSession session) {
		return defaultVerifier.verify(host, session);
	}

}
