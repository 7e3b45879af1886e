// Stand-in for the WeChat SDK's API implementation: talks to the WeChat app (package com.tencent.mm) through Intents.
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayResp;

class WXApiImpl implements IWXAPI {
    static final String WX_PACKAGE = "com.tencent.mm";
    static final String ACTION_SEND_REQ = "com.tencent.mm.sdk.stub.ACTION_SEND_REQ";
    static final String KEY_APP_ID = "_wx_app_id";
    static final String KEY_CALLER_PACKAGE = "_wx_caller_package";

    private final Context context;
    private final String appId;

    WXApiImpl(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || !extras.containsKey(BaseResp.KEY_TYPE)) {
            return false;
        }
        BaseResp resp;
        // Only responses are dispatched, so onReq is never called, whereas the WeChat SDK also
        // passes requests from WeChat to onReq.
        switch (extras.getInt(BaseResp.KEY_TYPE)) {
            case SendAuth.TYPE:
                resp = new SendAuth.Resp();
                break;
            case SendMessageToWX.TYPE:
                resp = new SendMessageToWX.Resp();
                break;
            case PayResp.TYPE:
                resp = new PayResp();
                break;
            default:
                return false;
        }
        resp.fromBundle(extras);
        handler.onResp(resp);
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        // Unlike the WeChat SDK, which calls checkArgs on the request and returns false when it
        // fails, this stub sends any request unchecked.
        if (!isWXAppInstalled()) {
            return false;
        }
        Bundle b = new Bundle();
        req.toBundle(b);
        b.putString(KEY_APP_ID, appId);
        b.putString(KEY_CALLER_PACKAGE, context.getPackageName());
        Intent intent = new Intent(ACTION_SEND_REQ);
        intent.setPackage(WX_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(b);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean isWXAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 替身不知道微信的版本规则：装了微信即视为支持 */
    @Override
    public boolean isWXAppSupportAPI() {
        return isWXAppInstalled();
    }
}
