package com.bt17.gamebox.domain;

/**
 * WeChat user info, parsed with Gson: {nickname, headimgurl}.
 */
public class WeChatUserInfo {
    public String nickname;
    public String headimgurl;
}
