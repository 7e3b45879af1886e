/*
 * Runs the two WeChat sign-in requests in the order they are used: getResult trades an
 * authorization code for an access token and openid, then getUID uses those two values to fetch
 * the unionid. Both requests share Listener, which parses the JSON reply and posts a Message to
 * the caller's Handler, so results arrive on that Handler's thread. The code passed to Listener
 * picks which success message is sent, while any error reply or parse failure becomes the failure
 * message.
 */
package com.valrerex.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.valrerex.model.WeiXinOauth2;
import com.valrerex.model.WeiXinUserInfo;
import com.yc.ycnetwork.library.YCHTTP;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信登录的网络请求: 结果以 what=1(授权), what=2(用户信息), what=3(失败, obj 为提示) 交给 handler
 */
public class GetRequestData {
    /**
     * 微信接口地址; 测试与本机运行时指向 127.0.0.1 上的替身
     */
    public static String apiUrl = "https://api.weixin.qq.com";
    private static final String APP_ID = "WX_APP_ID_PLACEHOLDER";
    private static final String APP_SECRET = "WX_APP_SECRET_PLACEHOLDER";
    private Context context;

    public GetRequestData(Context context) {
        this.context = context;
    }

    /**
     * 用授权码换取 access_token 与 openid
     */
    public void getResult(String code, Handler handler) {
        new YCHTTP(context, apiUrl + "/sns/oauth2/access_token", "access_token")
                .addParams("appid", APP_ID).addParams("secret", APP_SECRET)
                .addParams("code", code).addParams("grant_type", "authorization_code")
                .setOnYCHTTPListener(new Listener(handler, 1)).executeGet();
    }

    /**
     * 获取用户信息(unionid)
     */
    public void getUID(String openid, String accessToken, Handler handler) {
        new YCHTTP(context, apiUrl + "/sns/userinfo", "userinfo")
                .addParams("access_token", accessToken).addParams("openid", openid)
                .setOnYCHTTPListener(new Listener(handler, 2)).executeGet();
    }

    private static class Listener implements YCHTTP.YCHTTPListener {
        private Handler handler;
        private int what;

        Listener(Handler handler, int what) {
            this.handler = handler;
            this.what = what;
        }

        @Override
        public void onSuccess(int requestCode, String result) {
            try {
                JSONObject json = new JSONObject(result);
                // errcode is checked before what, so an error reply from either request becomes
                // message 3 with errmsg, which is empty if the reply has no errmsg.
                if (json.has("errcode")) {
                    send(3, json.optString("errmsg"));
                } else if (what == 1) {
                    send(1, new WeiXinOauth2(json.getString("access_token"), json.getString("openid")));
                } else {
                    send(2, new WeiXinUserInfo(json.getString("unionid")));
                }
            } catch (JSONException e) {
                // Also reached when a successful reply lacks access_token, openid or unionid,
                // since getString throws for a missing key.
                send(3, "数据解析异常");
            }
        }

        @Override
        public void onFail(int requestCode, String msg) {
            send(3, msg);
        }

        /**
         * The parameter what shadows the field, so the message code is the one passed in, not the
         * listener's.
         */
        private void send(int what, Object obj) {
            handler.sendMessage(handler.obtainMessage(what, obj));
        }
    }
}
