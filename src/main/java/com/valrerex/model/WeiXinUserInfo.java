/*
 * Immutable holder for the unionid returned by the user-info request.
 */
package com.valrerex.model;

/**
 * 微信用户信息
 */
public class WeiXinUserInfo {
    private String unionid;

    public WeiXinUserInfo(String unionid) {
        this.unionid = unionid;
    }

    public String getUnionid() {
        return unionid;
    }
}
