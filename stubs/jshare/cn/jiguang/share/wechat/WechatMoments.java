// Stands in for JShare (cn.jiguang.share.wechat.WechatMoments): the platform name a share goes to.
package cn.jiguang.share.wechat;

public class WechatMoments {
    public static final String Name = "WechatMoments";
}
