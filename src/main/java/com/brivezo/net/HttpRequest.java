/*
 * Runs one HTTP request through OkHttp with a cache-first flow and reports each stage to an
 * AsyncHttpResponseHandler. run sends a start message, then looks up cached data under
 * urlRequestKey and always delivers a CACHE-tagged result, which is empty when nothing is cached.
 * Next it finishes with a network-disabled result, finishes with the cached result if that is
 * still fresh, or builds and executes the request, turns the response into an HttpResult, saves it
 * to the cache and finishes. Every finish also removes the request from HttpRequestClient under
 * the same key. setOkHttpClient must be called before run, and subclasses change behaviour through
 * getHeaders, onCreateRequest, makeHttpResult and the response methods.
 */
package com.brivezo.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brivezo.core.Configurators;
import com.brivezo.net.cache.CacheData;
import com.brivezo.net.cache.RequestCacheManager;
import com.brivezo.net.core.HttpMethod;
import com.brivezo.net.core.NetworkManager;
import com.brivezo.net.result.HttpResult;
import com.brivezo.net.result.HttpResultFactory;
import com.brivezo.util.TextUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Base Http Request class.
 */
public class HttpRequest implements Runnable {

	private static final HttpMethod defaultMethod = HttpMethod.GET;

	protected Context mContext;
	protected String mUrl;
	protected RequestParams mParams;

	/**
	 * Built once from the URL and params; it serves as both the cache key and the key under which
	 * HttpRequestClient tracks this request.
	 */
	private final String urlRequestKey;
	private AsyncHttpResponseHandler responseHandler;
    private OkHttpClient okHttpClient;
	private boolean autoCacheAble;

	public String getUrlRequestKey() {
		return urlRequestKey;
	}

	public HttpRequest(Context context, String url, RequestParams params) {
		mContext = context;
		mUrl = url;
		mParams = params;

		// params must be non-null. The key is built the same way whatever the method, so POST and
		// PUT requests are still keyed by URL plus params as createUrlParams renders them.
		urlRequestKey = mParams.createUrlParams(mUrl);

		//默认启用
        autoCacheAble = true;
	}

	/**
	 * is auto Cacheable
	 *
	 * @param b
	 */
	public void setAutoCacheAble(boolean b) {
		this.autoCacheAble = b;
	}

    public boolean isAutoCacheAble() {
        return autoCacheAble;
    }

    /**
	 * Set this request's {@link AsyncHttpResponseHandler}
	 *
	 * @param responseHandler
	 *            the response handler
	 * @return the object this request belongs to.
	 */
	final HttpRequest setResponseHandler(AsyncHttpResponseHandler responseHandler) {
		this.responseHandler = responseHandler;
		return this;
	}

	/**
	 * 从缓存中获取信息
	 *
	 * @param key cache key of this request
	 */
	protected CacheData tryFetchFromCache(String key) {
		log(Log.DEBUG, "Try fetch from JSON cache");

		CacheData cacheData = null;
		
		// Cached data is looked up only when RequestCacheManager allows caching for this request's
		// cache action; otherwise null comes back.
		if (RequestCacheManager.isRespondCacheable(mParams.getCacheAction())) {
			cacheData = RequestCacheManager.getCacheData(key);
		}

		log(Log.DEBUG, "Cache Data:", (cacheData != null) ? cacheData.getData() : null);
		
		return cacheData;
	}

	/**
	 * 保存到缓存
	 * @param key
	 * @param result
     */
	protected void saveCache(String key, HttpResult result) {
		// Saving needs both the global switch in Configurators and a result that
		// RequestCacheManager accepts as successful for this cache action. The expiry time also
		// comes from the cache action.
		if (Configurators.isCacheable() && result != null) {
			String cacheAction = mParams.getCacheAction();
			if (RequestCacheManager.isResultSuccess(mParams.getCacheAction(), result)) {
				//数据合法才能保存
				long expTime = RequestCacheManager.getExpireTime(cacheAction);
				log(Log.DEBUG, String.format("save cache: key%s,data:%s,expireTime%d", key, result.getData(), expTime));
				RequestCacheManager.saveCacheData(cacheAction, key, result.getData(), expTime);
			}
		}
	}

	protected void notifyStartMessage() {
		// An interrupted thread gets no callbacks, so a cancelled request stays silent.
		if (responseHandler != null && !Thread.currentThread().isInterrupted()) {
			responseHandler.sendStartMessage();
		}
	}

	protected void notifyFetchCacheMessage(HttpResult result) {
		if (responseHandler != null && !Thread.currentThread().isInterrupted()) {
			responseHandler.sendCacheMessage(result);
		}
	}

	protected void notifyFinishMessage(HttpResult result, String urlRequestKey) {
		log(Log.DEBUG, "Request finished. ", "Url: " + urlRequestKey, "Result: " + ((result != null) ? result : "NULL"));

		if (responseHandler != null && !Thread.currentThread().isInterrupted()) {
			responseHandler.sendFinishMessage(result);
		}

		// Complete this request
		HttpRequestClient.getInstance().remove(mContext, urlRequestKey);
	}

	/**
	 * Get header
	 * @return obj hashmap
     */
	protected HashMap<String, String> getHeaders() {
		// Returning null means no extra headers; subclasses override this to supply them.
		return null;
	}

	/*
	 * Start - Steps for http request
	 */
	@Override
	public void run() {
		// 通知开始执行
		notifyStartMessage();

		// When interrupted here, run returns with no cache or finish callback and without removing
		// the request from HttpRequestClient.
		if (!Thread.currentThread().isInterrupted()) {

			CacheData cacheData = tryFetchFromCache(urlRequestKey);

			HttpResult cacheResult;
            
			// Cached data that is empty is treated as missing.
			if (cacheData != null && !TextUtils.isEmpty(cacheData.getData())) {
				cacheResult = makeHttpResult(cacheData.getData());
			} else {
				// makeEmpty result.
				cacheResult = HttpResultFactory.makeEmptyResult();
			}

			// The CACHE tag lets the handler tell this delivery apart from the later network
			// result.
			cacheResult.setResultType(HttpResult.ResultType.CACHE);
			// Fetch from cache.
			notifyFetchCacheMessage(cacheResult);

			// The network check comes after the cache message, so offline callers still receive
			// cached data before the network-disabled finish.
			if (!NetworkManager.isNetworkAvailable(mContext)) {
				log(Log.WARN, "------ NETWORK IS DISABLED");
				notifyFinishMessage(HttpResultFactory.makeNetworkDisabledResult(mContext), urlRequestKey);
			} else {
				// 如果cache命中则直接回调，不发出具体的请求
				if (this.autoCacheAble && cacheResult.isSuccess()) {
					long currentTime = System.currentTimeMillis();
					if (cacheData != null && cacheData.getExpiredTime() > currentTime) {
						// 说明cache命中，直接通知回调
						notifyFinishMessage(cacheResult, urlRequestKey);
						return;
					}
				}

				if (!Thread.currentThread().isInterrupted()) {
					Request httpRequest;
					try {
						// The UnknownHostException comes from the URL format check in
						// buildRequest, not from a DNS lookup.
						httpRequest = buildRequest();
					} catch (UnknownHostException uhe) {
                        uhe.printStackTrace();
                        notifyFinishMessage(HttpResultFactory.makeUnknownHostResult(), urlRequestKey);
                        return;
					}
					if (!Thread.currentThread().isInterrupted()) {
						try {
							// execute blocks until the response arrives, so run belongs on a
							// background thread, and okHttpClient must already be set.
							Call okCall = okHttpClient.newCall(httpRequest);

							Response response = okCall.execute();

							HttpResult result = processHttpResponse(response);

							// The cache is written before the finish callback, so it already holds
							// the data when handlers run.
							if (this.autoCacheAble) {
								// save cache if it's can be saved.
								saveCache(urlRequestKey, result);
							}

							// Finish callback.
							notifyFinishMessage(result, urlRequestKey);
						} catch (SocketTimeoutException ste) {
						    // SocketTimeoutException is a subclass of InterruptedIOException, so
						    // it must be caught first to be reported as a timeout.
						    ste.printStackTrace();
							notifyFinishMessage(HttpResultFactory.makeTimeoutResult(), urlRequestKey);
						} catch(InterruptedIOException iioe) {
							// interrupted: no finish callback; a call that timed out on its own
							// finishes as a timeout
							if (!Thread.currentThread().isInterrupted()) {
								notifyFinishMessage(HttpResultFactory.makeTimeoutResult(), urlRequestKey);
							}
						} catch (IOException ioe) {
						    // Any other I/O failure ends with the generic exception result.
						    ioe.printStackTrace();
	                        notifyFinishMessage(HttpResultFactory.makeDefaultExceptionResult(), urlRequestKey);
						}
					}
				}
			}
		}
	}
    /*
	 * End - Steps for http request
	 */

	/**
	 * Build the OkHttp request from url, headers and params.
	 */
	private Request buildRequest() throws UnknownHostException {
		/** Extends: hook for subclasses before the request is built */
		onCreateRequest();
        /** validate url**/

        if(!TextUtil.isEmpty(mUrl) && mUrl.matches("^https?://\\S+")){

        }else{
            throw new UnknownHostException("UnknownHost: host->"+mUrl);
        }

        //the request builder for ok client;
        Request.Builder requestBuilder = new Request.Builder();

        //add global headers
        HashMap<String, String> headers = getHeaders();

        // Headers are added in HashMap iteration order. An entry that OkHttp rejects with
        // IllegalArgumentException is skipped, and the remaining headers are still sent.
        if(headers!=null && !headers.isEmpty()){

            for(String key:headers.keySet()){

                Log.i("net.HttpRequest", key+"\n");

                try{
                    requestBuilder.addHeader(key, headers.get(key));
                }catch (IllegalArgumentException e){
                    e.printStackTrace();
                }

            }
        }

		// GET and DELETE put the params into the URL query. POST and PUT send the bare URL with
		// getRequestBody as the body. Any other method throws.
		if (mParams.method == defaultMethod) {
			requestBuilder.get();
            requestBuilder.url(mParams.createUrlParams(mUrl));
		} else if(mParams.method == HttpMethod.POST){
            requestBuilder.url(mUrl);
            requestBuilder.post(mParams.getRequestBody());
        }else if(mParams.method == HttpMethod.PUT) {
            requestBuilder.url(mUrl);
            requestBuilder.put(mParams.getRequestBody());
        }else if (mParams.method == HttpMethod.DELETE){
            requestBuilder.url(mParams.createUrlParams(mUrl));
            requestBuilder.delete();
        }
        else {
            throw new IllegalArgumentException("Not support this method: " + mParams.method);
        }

        return requestBuilder.build();
	}

    /**
     * make an OK result holding the given content
     *
     * @return httpResult
     */
	protected HttpResult makeHttpResult(String cacheString) {
		// Cached strings and network bodies both pass through here with code 0 and "OK", so a
		// subclass that overrides this parses both the same way.
		return HttpResultFactory.makeResult(0, "OK", cacheString);
	}

	/**
	 * For extending. Invoke before execute and after init.
	 */
	protected void onCreateRequest() {
	}

	/**
	 * For Extending to do something. Called with the response of the executed call.
	 * 
	 */
	protected HttpResult processHttpResponse(Response response) throws IOException {
        com.brivezo.log.Log.i("net.HttpRequest", "Network Response: " + response);
		// OkHttp counts codes 200 to 299 as successful.
		if (response.isSuccessful()) {
			return processResponseSuccess(response);

		} else {
			return processResponseFailure(response);
		}

	}

	protected HttpResult processResponseSuccess(Response response) throws IOException {
        //now extract response content
        String responseContent = response.body().string();
        response.body().close();

        log(Log.DEBUG, "Response success. ", "Origin Response Content:", responseContent);

		// create result
		return makeHttpResult(responseContent);
	}

	protected HttpResult processResponseFailure(Response response) {
		// The status code is only logged; a 404 and a 500 both yield the same generic exception
		// result.
		response.body().close();

		log(Log.DEBUG, "Response Failure. " + "Response Code:" + response.code());

		return HttpResultFactory.makeDefaultExceptionResult();
	}

	/**
	 * The message is built only when logging is enabled. Null extra arguments are dropped and each
	 * other one goes on its own line, so log(DEBUG, "A", null, "B") logs "A\nB".
	 */
	private static void log(int level, String mainMsg, Object... msgs) {
		if (com.brivezo.log.Log.isEnabled()) {
			StringBuilder sb = new StringBuilder();
			sb.append(mainMsg);
			for (Object msg : msgs) {
				if (msg != null) {
					sb.append("\n").append(msg.toString());
				}
			}
			com.brivezo.log.Log.log(level, "net.HttpRequest", sb);
		}
	}

	/**
	 * read inputStream from a stream
	 */
	public static byte[] readStream(final InputStream inputStream) throws IOException {
        // Copies in 1024-byte chunks until read returns -1, so 2500 bytes are read as 1024, 1024
        // and 452. The input stream is closed even if a read fails.
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte[] buff =new byte[1024];
        int len = 0;
        try {
            while((len = inputStream.read(buff)) != -1){
                bout.write(buff, 0, len);
            }
        } finally {
            inputStream.close();
        }
        bout.close();
        return bout.toByteArray();
	}

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Returns this so the call can be chained while setting up the request.
     */
    public HttpRequest setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    @Override
    public String toString() {
        return "HttpRequest{" +
                "mUrl='" + mUrl + '\'' +
                ", mParams=" + mParams +
                '}';
    }
}
