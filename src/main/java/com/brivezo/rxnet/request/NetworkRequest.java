/*
 * Runs the request's HTTP call on the shared OkHttp client and emits the parsed result. The call
 * executes synchronously inside map, so it runs on whatever thread the subscriber schedules. The
 * body text goes through the request's pretreatment. When caching is enabled, a successful result
 * is then written to the request cache under the request key.
 */
package com.brivezo.rxnet.request;

import com.brivezo.log.Log;
import com.brivezo.net.cache.RequestCacheManager;
import com.brivezo.rxnet.entity.HttpResult;
import com.brivezo.rxnet.httpclient.OkHttpClientManager;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.HttpMethod;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class NetworkRequest extends AbsRequest {

    private OkHttpClient okHttpClient;
    HttpRequest httpRequest;

    public NetworkRequest(HttpRequest httpRequest){
        super();
        okHttpClient = OkHttpClientManager.getOkHttpClient();
        this.httpRequest = httpRequest;
    }

    public Observable<HttpResult> getHttpResult() {
        return Observable.just(httpRequest).map(new Func1<HttpRequest, HttpResult>() {
            @Override
            public HttpResult call(HttpRequest httpRequest) {
                return executeRequest(httpRequest);
            }
        }).doOnNext(new Action1<HttpResult>() {
            @Override
            public void call(HttpResult httpResult) {
                if(httpRequest.cacheEnable() && httpResult.isSuccess()){
                    long currentTime = System.currentTimeMillis();
                    String loginName = "";
                    // The cache entry is stored with an empty login name, the result's data and
                    // the current time.
                    RequestCacheManager.saveCacheData(loginName,httpRequest.getRequestKey(),httpResult.getData(),currentTime);
                }
            }
        });
    }

    final HttpResult executeRequest(HttpRequest httpRequest) {
        HttpResult httpResult = null;
        try {
            Log.d("NetworkRequest","---Start Network Request---");
            Request.Builder builder = new Request.Builder();
            // Headers are set only when the request has at least one; otherwise the builder keeps
            // its defaults.
            if (httpRequest.headers != null && !httpRequest.headers.isEmpty()) {
                builder.headers(Headers.of(httpRequest.headers));
            }
            // A body is attached only for methods OkHttp says require one, such as POST; other
            // methods like GET get null, which OkHttp expects for them.
            Response response = okHttpClient.newCall(builder
                    .method(
                            httpRequest.getHttpMethod(),
                            HttpMethod.requiresRequestBody(httpRequest.getHttpMethod()) ? httpRequest.getRequestBody() : null)
                    .url(httpRequest.getFullyUrl())
                    .build()).execute();
            // The body text goes to pretreatment whatever the HTTP status, so success is judged
            // from the parsed JSON.
            httpResult = httpRequest.pretreatment(HttpResult.HttpResultType.NETWORK_RESULT,response.body().string());
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            // SocketTimeoutException is a subclass of IOException, so it has to be caught first to
            // get the timeout result instead of the generic one.
            httpResult = HttpResultFactory.makeTimeoutResult();
        } catch (IOException e) {
            e.printStackTrace();
            httpResult = HttpResultFactory.makeDefaultExceptionResult();
        }
        return httpResult;
    }

}
