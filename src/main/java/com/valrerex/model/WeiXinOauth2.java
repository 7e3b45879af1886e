/*
 * Immutable result of the code exchange: the access token and openid that getUID needs next.
 */
package com.valrerex.model;

/**
 * 微信授权结果
 */
public class WeiXinOauth2 {
    private String access_token;
    private String openid;

    public WeiXinOauth2(String access_token, String openid) {
        this.access_token = access_token;
        this.openid = openid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
