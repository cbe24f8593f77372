package com.brivezo.net;

import com.brivezo.net.core.HttpMethod;
import com.brivezo.util.TextUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Method, params, files and cache action of one request. Params keep the order they were put in,
 * so the same params always give the same URL and cache key.
 */
public class RequestParams {

	public HttpMethod method;
	private final Map<String, String> urlParams = new LinkedHashMap<>();
	private final Map<String, FileParams> fileParams = new LinkedHashMap<>();
	private String cacheAction;

	public RequestParams(HttpMethod method) {
		this.method = method;
	}

	/** A null value is sent as "". */
	public RequestParams put(String key, String value) {
		urlParams.put(key, value == null ? "" : value);
		return this;
	}

	public RequestParams put(String key, File file) {
		fileParams.put(key, new FileParams(file));
		return this;
	}

	public String getCacheAction() {
		return cacheAction;
	}

	public RequestParams setCacheAction(String cacheAction) {
		this.cacheAction = cacheAction;
		return this;
	}

	public List<String> getKeyList() {
		return new ArrayList<>(urlParams.keySet());
	}

	public String getUrlParam(String key) {
		return urlParams.get(key);
	}

	public List<String> getFileKeyList() {
		return new ArrayList<>(fileParams.keySet());
	}

	public FileParams getFileParams(String key) {
		return fileParams.get(key);
	}

	/** The url with the params as its query string, e.g. "http://h/a?x=1&y=2". */
	public String createUrlParams(String url) {
		if (urlParams.isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		sb.append(url.contains("?") ? '&' : '?');
		boolean first = true;
		for (Map.Entry<String, String> entry : urlParams.entrySet()) {
			if (!first) {
				sb.append('&');
			}
			first = false;
			sb.append(TextUtil.encodeUTF8(entry.getKey())).append('=').append(TextUtil.encodeUTF8(entry.getValue()));
		}
		return sb.toString();
	}

	/** A form body, or a multipart body when files are attached. */
	public RequestBody getRequestBody() {
		if (fileParams.isEmpty()) {
			FormBody.Builder builder = new FormBody.Builder();
			for (Map.Entry<String, String> entry : urlParams.entrySet()) {
				builder.add(entry.getKey(), entry.getValue());
			}
			return builder.build();
		}
		MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
		for (Map.Entry<String, String> entry : urlParams.entrySet()) {
			builder.addFormDataPart(entry.getKey(), entry.getValue());
		}
		for (Map.Entry<String, FileParams> entry : fileParams.entrySet()) {
			File file = entry.getValue().file;
			builder.addFormDataPart(entry.getKey(), file.getName(),
					RequestBody.create(MediaType.parse("application/octet-stream"), file));
		}
		return builder.build();
	}

	@Override
	public String toString() {
		return "RequestParams{method=" + method + ", params=" + urlParams + ", files=" + fileParams.keySet()
				+ ", cacheAction=" + cacheAction + "}";
	}

	/** A file sent in a multipart body. */
	public static class FileParams {
		final File file;

		FileParams(File file) {
			this.file = file;
		}

		public String getFileName() {
			return file.getName();
		}
	}
}
