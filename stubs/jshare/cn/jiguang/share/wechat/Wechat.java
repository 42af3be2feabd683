// Stands in for JShare (cn.jiguang.share.wechat.Wechat): the platform name a share goes to.
package cn.jiguang.share.wechat;

public class Wechat {
    public static final String Name = "Wechat";
}
