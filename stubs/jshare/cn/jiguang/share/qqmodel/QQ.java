// Stands in for JShare (cn.jiguang.share.qqmodel.QQ): the platform name a share goes to.
package cn.jiguang.share.qqmodel;

public class QQ {
    public static final String Name = "QQ";
}
