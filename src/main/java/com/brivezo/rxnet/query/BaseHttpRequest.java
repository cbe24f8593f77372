/*
 * Supplies the common request parts and response normalisation for typed requests.
 * getDefaultParams adds platform, session, channel and timestamp fields plus an enc signature that
 * signParams makes over the request's own params, and getDefaultHeader builds the matching header
 * map. pretreatment turns raw text into an HttpResult. Cached text goes straight to
 * HttpResultFactory, while network JSON first has its status and message keys copied into errCode
 * and errMsg. Subclasses name their own type as T and supply the interception for it.
 */
package com.brivezo.rxnet.query;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivezo.app.MovieApp;
import com.brivezo.core.UserManager;
import com.brivezo.log.Log;
import com.brivezo.rxnet.entity.HttpResult;
import com.brivezo.rxnet.interception.HttpRequestInterception;
import com.brivezo.rxnet.request.HttpRequest;
import com.brivezo.rxnet.request.HttpResultFactory;
import com.brivezo.rxnet.request.RequestParam;
import com.brivezo.util.MD5;
import com.brivezo.util.TextUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseHttpRequest<T extends BaseHttpRequest> extends HttpRequest {

    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private String cacheAction;

    public BaseHttpRequest(String closure) {
        super(closure);
    }

    public BaseHttpRequest(String closure, String action) {
        super(closure, action);
    }

    private String signParams() {
        // With no params the signature is null, and getDefaultParams then adds enc with a null
        // value.
        if (params == null)
            return null;

        // 1. 对参数进行排序
        Collections.sort(params);

        // 2. 把参数进行拼串
        StringBuilder sb = new StringBuilder();
        for (RequestParam param : params) {
            // Only values are joined, with no keys or separators; e.g. values "a" and "b" with key
            // K give the MD5 of "abK".
            sb.append(param.getValue());
        }
        Log.d("ContentValues", "enc MD5 before: " + sb.toString());
        // 3. 拼接md5key
        sb.append(MovieApp.sMD5Key);

        String encMd5 = MD5.makeMd5(TextUtil.encodeUTF8(sb.toString()));
        Log.d("ContentValues", "enc MD5 after: " + encMd5);
        return encMd5;
    }

    protected List<RequestParam> getDefaultParams() {
        List<RequestParam> defaultParams = new ArrayList<>();
        if(!TextUtil.isEmpty(MovieApp.sPlatID)) {
            defaultParams.add(new RequestParam("plat_id", MovieApp.sPlatID));
        }
        defaultParams.add(new RequestParam("session_id", UserManager.getSessionId()));
        defaultParams.add(new RequestParam("channel_id", String.valueOf(MovieApp.sChannelId)));
        defaultParams.add(new RequestParam("time_stamp", String.valueOf(System.currentTimeMillis())));
        // enc is computed from the inherited params only; none of the defaults built above,
        // time_stamp included, go into it.
        defaultParams.add(new RequestParam("enc", signParams()));
        return defaultParams;
    }

    protected Map<String, String> getDefaultHeader() {
        HashMap<String,String> headers = new HashMap<>();
        headers.put("session_id", UserManager.getSessionId());
        // memberId is filled with the session id too, so both headers carry the same value.
        headers.put("memberId", UserManager.getSessionId());
        headers.put("channel_id", String.valueOf(MovieApp.sChannelId));
        headers.put("channel_name", MovieApp.sChannelName);
        return headers;
    }


    public abstract HttpRequestInterception<T> getRequestInterception();

    public String getCacheAction() {
        return cacheAction;
    }

    public void setCacheAction(String cacheAction) {
        this.cacheAction = cacheAction;
    }

    @Override
    protected HttpResult pretreatment(HttpResult.HttpResultType type, @NonNull String src) {
        HttpResult httpResult = null;
        // Cached text skips the key remapping below and is rebuilt directly by the factory.
        if(type == HttpResult.HttpResultType.CACHE_RESULT){
            httpResult = HttpResultFactory.makeHttpResult(src);
        }else{
            JSONObject jsonObject = JSON.parseObject(src);
            // A null parse result falls back to the factory's default exception result.
            if(jsonObject==null){
                httpResult = HttpResultFactory.makeDefaultExceptionResult();
            }else{
                if(jsonObject.containsKey("status")){
                    jsonObject.put("errCode",jsonObject.getInteger("status").intValue());
                }
                if(jsonObject.containsKey("message")){
                    jsonObject.put("errMsg",jsonObject.getString("message"));
                }
                // When the body has no data key, the whole original text becomes data; e.g.
                // {"status":0,"message":"ok"} becomes errCode 0, errMsg "ok", and data holding
                // that same string.
                if(!jsonObject.containsKey("data")){
                    jsonObject.put("data",src);
                }
                Log.d("ContentValues","pretreatment:"+jsonObject.toString());
                httpResult = JSON.parseObject(jsonObject.toString(),HttpResult.class);
            }
        }
        return httpResult;
    }

}
