/*
 * Starts a WeChat payment for a PayResult whose payUrl carries the order fields. The constructor
 * reads the wxpayAppId meta-data; when it is present, it creates the SDK API and registers
 * MovieApp.sWXPayAppId, and otherwise it shows a toast and reports failure. pay sets the paying
 * flag, checks that the client is installed and supports the API, parses the order into a
 * WXPayInfo and sends a PayReq. Each failure goes through handlePayFinishedResult, which notifies
 * the listener and clears the flag.
 */
package com.brivezo.cias.pay.wxpayer;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.brivezo.app.MovieApp;
import com.brivezo.payer.AbsBasicPayer;
import com.brivezo.payer.PayResult;
import com.brivezo.payer.PayState;
import com.brivezo.util.ParseUtil;
import com.brivezo.util.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayer extends AbsBasicPayer {

    public static final String PAYMENT_NAME	= "WXPay";
    public static final int PAYMENT_CODE	= 17;

    private IWXAPI wxApi;

    public WXPayer(Activity activity) {
        super(activity);
        String appId = null;
        try {
            appId = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("wxpayAppId");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(appId)) {
            // The API is created without an app id; the registration on the next line supplies
            // MovieApp.sWXPayAppId, not the meta-data value read above.
            wxApi = WXAPIFactory.createWXAPI(activity, null);
            wxApi.registerApp(MovieApp.sWXPayAppId);
        } else {
            ToastUtil.showShort(activity,"微信支付注册失败，缺少APPID");
            handlePayFinishedResult(PayState.Failure, "微信支付注册失败，缺少APPID");
        }
    }

    @Override
    public void pay(PayResult payResult) {
        // Set before the checks so that isPaying is true for the whole attempt; after sendReq it
        // stays true, since nothing in this class clears it on that path.
        mPaying	= true;
        super.pay(payResult);

        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.showShort(mActivity, "使用微信支付，请先安装微信客户端");
            handlePayFinishedResult(PayState.Failure, "使用微信支付，请先安装微信客户端");
            return;
        }
        if (!wxApi.isWXAppSupportAPI()) {
            ToastUtil.showShort(mActivity, "当前微信版本过低，请先升级微信客户端");
            handlePayFinishedResult(PayState.Failure, "当前微信版本过低，请先升级微信客户端");
            return;
        }
        // A null WXPayInfo from ParseUtil is reported as a failure, and no request is sent.
        WXPayInfo payInfo = ParseUtil.parseObject(payResult.payUrl, WXPayInfo.class);
        if (payInfo != null) {
            PayReq request = new PayReq();
            request.appId = MovieApp.sWXPayAppId;
            request.partnerId = payInfo.getPartnerid();
            request.prepayId = payInfo.getPrepayid();
            request.packageValue = payInfo.getPackageValue();
            request.nonceStr = payInfo.getNoncestr();
            request.timeStamp = payInfo.getTimestamp();
            request.sign = payInfo.getSign();
            wxApi.sendReq(request);
        } else {
            handlePayFinishedResult(PayState.Failure, "支付异常（微信）");
        }
    }
    @Override
    protected void handlePayFinishedResult(PayState state, String stateMsg) {
        if(mOnPayListener != null){
            mOnPayListener.onPayFinished(WXPayer.this, state, stateMsg);
        }
        mPaying		= false;
    }

    /**
     * 是否正在支付
     */
    @Override
    public boolean isPaying(){
        return mPaying;
    }

    @Override
    public String getPaymentName() {
        return PAYMENT_NAME;
    }

    @Override
    public int getPaymentCode() {
        return PAYMENT_CODE;
    }
}
