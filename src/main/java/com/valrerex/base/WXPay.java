/*
 * Copies the payment parameters from PaySo unchanged into a PayReq, creates the WeChat API with
 * the PaySo's app id, and sends the request; nothing here signs or checks the values.
 */
package com.valrerex.base;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valrerex.model.PaySo;

/**
 * 微信支付
 */
public class WXPay {

    /**
     * 由网页给出的支付参数生成支付请求, 交给微信
     */
    public static void genPayReq(Context context, PaySo paySo) {
        PayReq req = new PayReq();
        req.appId = paySo.getAppId();
        req.partnerId = paySo.getPartnerId();
        req.prepayId = paySo.getPrepayId();
        req.nonceStr = paySo.getNonceStr();
        req.timeStamp = paySo.getTimeStamp();
        req.packageValue = paySo.getPackageValue();
        req.sign = paySo.getSign();
        IWXAPI api = WXAPIFactory.createWXAPI(context, paySo.getAppId());
        api.sendReq(req);
    }
}
