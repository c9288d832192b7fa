package com.alravia.yunlong.support;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付结果，原文形如 resultStatus={9000};memo={..};result={..}。
 * resultStatus 9000 = 成功，8000 = 处理中，其他 = 失败。The text is parsed in the constructor;
 * a missing field reads as null.
 */
public class PayResult {

	/** key={value}, where value runs to the "}" that ends the text or precedes the next ";key={" */
	private static final Pattern FIELD = Pattern.compile(
			"(resultStatus|result|memo)=\\{(.*?)\\}(?=;(?:resultStatus|result|memo)=\\{|\\s*$)",
			Pattern.DOTALL);

	private final String rawResult;
	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(String rawResult) {
		this.rawResult = rawResult;
		parse();
	}

	/** 解析原文（构造时已解析，再次调用结果相同） */
	public void parse() {
		resultStatus = null;
		result = null;
		memo = null;
		if (rawResult == null) {
			return;
		}
		Matcher m = FIELD.matcher(rawResult.trim());
		while (m.find()) {
			String key = m.group(1);
			String value = m.group(2);
			if ("resultStatus".equals(key)) {
				resultStatus = value;
			} else if ("result".equals(key)) {
				result = value;
			} else {
				memo = value;
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
