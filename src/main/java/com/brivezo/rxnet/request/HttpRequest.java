package com.brivezo.rxnet.request;

import com.brivezo.app.MovieApp;
import com.brivezo.rxnet.entity.HttpResult;
import com.brivezo.rxnet.interception.HttpRequestInterception;
import com.brivezo.util.TextUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * A request to closure (and action) under the app's base URL. Subclasses add params, choose the
 * method and turn the reply text into an HttpResult. Default params are added once, when the
 * request is sent.
 */
public abstract class HttpRequest {

	private final String closure;
	private final String action;
	private String httpMethod = "GET";
	private boolean cacheEnable;
	protected List<RequestParam> params = new ArrayList<>();
	Map<String, String> headers;
	private List<RequestParam> sentParams;
	private List<RequestParam> ownParams;

	public HttpRequest(String closure) {
		this(closure, null);
	}

	public HttpRequest(String closure, String action) {
		this.closure = closure;
		this.action = action;
		this.headers = getDefaultHeader();
	}

	public HttpRequest addParam(String key, String value) {
		params.add(new RequestParam(key, value));
		return this;
	}

	public String getHttpMethod() {
		return httpMethod;
	}

	public void setHttpMethod(String httpMethod) {
		this.httpMethod = httpMethod;
	}

	public boolean cacheEnable() {
		return cacheEnable;
	}

	public void setCacheEnable(boolean cacheEnable) {
		this.cacheEnable = cacheEnable;
	}

	protected List<RequestParam> getDefaultParams() {
		return Collections.emptyList();
	}

	protected Map<String, String> getDefaultHeader() {
		return null;
	}

	public abstract HttpRequestInterception getRequestInterception();

	protected abstract HttpResult pretreatment(HttpResult.HttpResultType type, String src);

	private String getBaseUrl() {
		return MovieApp.sBaseUrl + closure + (TextUtil.isEmpty(action) ? "" : "/" + action);
	}

	/**
	 * The cache key: the URL with the request's own params, without the default ones or those its
	 * interception adds, so it is the same before and after sending.
	 */
	public String getRequestKey() {
		List<RequestParam> own = new ArrayList<>(ownParams != null ? ownParams : params);
		Collections.sort(own);
		return join(getBaseUrl() + "?", own);
	}

	@SuppressWarnings("unchecked")
	private List<RequestParam> getSentParams() {
		if (sentParams == null) {
			ownParams = new ArrayList<>(params);
			HttpRequestInterception interception = getRequestInterception();
			if (interception != null) {
				interception.intercept(this);
			}
			List<RequestParam> all = new ArrayList<>(params);
			all.addAll(getDefaultParams());
			sentParams = all;
		}
		return sentParams;
	}

	/** For GET the URL carries every param; other methods send them in the body. */
	public String getFullyUrl() {
		return "GET".equals(httpMethod) ? join(getBaseUrl() + "?", getSentParams()) : getBaseUrl();
	}

	public RequestBody getRequestBody() {
		FormBody.Builder builder = new FormBody.Builder();
		for (RequestParam param : getSentParams()) {
			builder.add(param.getKey(), param.getValue());
		}
		return builder.build();
	}

	private static String join(String prefix, List<RequestParam> list) {
		StringBuilder sb = new StringBuilder(prefix);
		for (int i = 0; i < list.size(); i++) {
			if (i > 0) {
				sb.append('&');
			}
			sb.append(TextUtil.encodeUTF8(list.get(i).getKey())).append('=').append(TextUtil.encodeUTF8(list.get(i).getValue()));
		}
		return sb.toString();
	}
}
