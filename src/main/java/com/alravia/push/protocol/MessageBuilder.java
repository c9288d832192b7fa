/*
 * Builds the JSON text lines the push client sends to log in and out. Both methods wrap the same
 * three fields under a PushCommand code, for example {"<login
 * code>":{"userId":"u1","appId":"a1","appSecret":"s1"}}; only that outer key differs. getInstance
 * hands out one shared builder.
 */
package com.alravia.push.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageBuilder {
	private static MessageBuilder instance;

	private MessageBuilder() {
	}

	public static synchronized MessageBuilder getInstance() {
		if (instance == null) {
			instance = new MessageBuilder();
		}
		return instance;
	}

	public String buildLoginRequest(String userId, String appId,
			String appSecret) throws JSONException {
		JSONObject loginObject = new JSONObject();
		JSONObject messageObject = new JSONObject();
		// org.json drops a key whose value is null, so a null userId yields an inner object
		// without that field.
		loginObject.put("userId", userId);
		loginObject.put("appId", appId);
		loginObject.put("appSecret", appSecret);
		messageObject.put(PushCommand.LI_REQ.getCode(), loginObject);
		return messageObject.toString();
	}

	public String buildLogoutRequest(String userId, String appId,
			String appSecret) throws JSONException {
		JSONObject loginObject = new JSONObject();
		JSONObject messageObject = new JSONObject();
		loginObject.put("userId", userId);
		loginObject.put("appId", appId);
		loginObject.put("appSecret", appSecret);
		messageObject.put(PushCommand.LO_REQ.getCode(), loginObject);
		return messageObject.toString();
	}

}
