/*
 * Reads the cached response for a request as an Observable that emits at most one HttpResult. The
 * request key looks up CacheData, and the inner converter rebuilds it through the request's
 * pretreatment and reports it to the subscriber. The final filter drops a null, so a missing or
 * stale entry lets the stream complete with nothing.
 */
package com.brivezo.rxnet.request;

import android.text.TextUtils;

import com.brivezo.log.Log;
import com.brivezo.net.cache.CacheData;
import com.brivezo.net.cache.RequestCacheManager;
import com.brivezo.rxnet.entity.HttpResult;
import com.brivezo.rxnet.subscriber.AbsHttpResultSubscriber;

import rx.Observable;
import rx.functions.Func1;

public class CacheRequest extends AbsRequest {

    HttpRequest httpRequest;
    AbsHttpResultSubscriber resultSubscriber;

    public CacheRequest(HttpRequest httpRequest,AbsHttpResultSubscriber resultSubscriber){
        this.httpRequest = httpRequest;
        this.resultSubscriber = resultSubscriber;
    }

    public Observable<HttpResult> getHttpResult() {
        return Observable.just(httpRequest).map(new Func1<HttpRequest, CacheData>() {
            @Override
            public CacheData call(HttpRequest httpRequest) {
                Log.d("CacheRequest","---Start Cache Request--- ");
                CacheData data = RequestCacheManager.getCacheData(httpRequest.getRequestKey());
                return data;
            }
        }).map(new CacheDataToHttpResultFunc1()).filter(new Func1<HttpResult, Boolean>() {
            @Override
            public Boolean call(HttpResult result) {
                return result!=null;
            }
        });
    }

    /**
     * 把缓存数据转换为请求结果，缓存不存在或已过期时返回 null
     */
    class CacheDataToHttpResultFunc1 implements Func1<CacheData, HttpResult> {
        @Override
        public HttpResult call(CacheData cacheData) {
            HttpResult rst = null;
            if(cacheData!=null&&!TextUtils.isEmpty(cacheData.getData())){
                rst = httpRequest.pretreatment(HttpResult.HttpResultType.CACHE_RESULT,cacheData.getData());
                rst.setHttpResultType(HttpResult.HttpResultType.CACHE_RESULT);
            }
            // fetchCache runs before the age check and even with null, so the subscriber still
            // sees stale data that the stream itself then withholds.
            resultSubscriber.fetchCache(rst);
            if(cacheData==null){
                rst = null;
            }else{
                // Age matters only when caching is enabled, and an entry counts as stale only ten
                // minutes (600000 ms) past its expiry time; e.g. an entry expiring at T is still
                // emitted at T plus nine minutes.
                if(httpRequest.cacheEnable()&&System.currentTimeMillis()>(cacheData.getExpiredTime()+10*60*1000)){
                    rst = null;
                }
            }
            return rst;
        }
    }
}
