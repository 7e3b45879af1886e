// Stand-in for the WeChat SDK's payment request: the signed order the app hands to WeChat to pay.
package com.tencent.mm.sdk.modelpay;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;

    @Override
    public int getType() {
        return PayResp.TYPE;
    }

    @Override
    public void toBundle(Bundle b) {
        // There is no fromBundle here, unlike the WeChat SDK's PayReq, which reads these fields
        // back.
        super.toBundle(b);
        b.putString("_wx_pay_appid", appId);
        b.putString("_wx_pay_partnerid", partnerId);
        b.putString("_wx_pay_prepayid", prepayId);
        b.putString("_wx_pay_noncestr", nonceStr);
        b.putString("_wx_pay_timestamp", timeStamp);
        b.putString("_wx_pay_packagevalue", packageValue);
        b.putString("_wx_pay_sign", sign);
    }
}
