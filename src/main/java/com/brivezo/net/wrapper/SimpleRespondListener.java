package com.brivezo.net.wrapper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivezo.net.AsyncHttpResponseHandler;
import com.brivezo.net.result.HttpResult;
import com.brivezo.net.result.HttpResultFactory;
import com.brivezo.util.ParseUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Turns a finished reply {"status", "message", "data"} into onSuccess with data parsed to the
 * subclass's type argument, or onFailure with the status (or transport error code) and message.
 * On a failed business check result.getData() is the raw reply.
 */
public abstract class SimpleRespondListener<T> extends AsyncHttpResponseHandler {

	public abstract void onSuccess(T data);

	public void onFailure(int errorCode, String errorMessage, HttpResult result) {
	}

	@Override
	public void onFinish(HttpResult result) {
		if (!result.isSuccess()) {
			onFailure(result.getCode(), result.getMessage(), result);
			return;
		}
		JSONObject reply = ParseUtil.parseJSONObject(result.getData());
		if (reply == null) {
			onFailure(HttpResultFactory.CODE_EXCEPTION, "数据解析失败", result);
			return;
		}
		int status = reply.getIntValue("status");
		if (status != 0) {
			onFailure(status, reply.getString("message"), result);
			return;
		}
		T data;
		try {
			data = parseData(reply.getString("data"));
		} catch (RuntimeException e) {
			onFailure(HttpResultFactory.CODE_EXCEPTION, "数据解析失败", result);
			return;
		}
		onSuccess(data);
	}

	private T parseData(String text) {
		Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		if (text == null || type == Void.class) {
			return null;
		}
		return JSON.parseObject(text, type);
	}
}
