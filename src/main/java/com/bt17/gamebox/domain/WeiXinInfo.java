/*
 * Holds the fields of a WeChat access-token answer in public fields. toString prints every field
 * in declaration order.
 */
package com.bt17.gamebox.domain;

/**
 * WeChat access-token answer: access_token, openid, expires_in, refresh_token, scope, unionid.
 */
public class WeiXinInfo {
    public String access_token;
    public String openid;
    /**
     * An int, so it reads 0 when never filled.
     */
    public int expires_in;
    public String refresh_token;
    public String scope;
    public String unionid;

    @Override
    public String toString() {
        return "WeiXinInfo{access_token=" + access_token + ", openid=" + openid + ", expires_in=" + expires_in
                + ", refresh_token=" + refresh_token + ", scope=" + scope + ", unionid=" + unionid + "}";
    }
}
