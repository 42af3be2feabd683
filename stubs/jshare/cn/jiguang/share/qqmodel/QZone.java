// Stands in for JShare (cn.jiguang.share.qqmodel.QZone): the platform name a share goes to.
package cn.jiguang.share.qqmodel;

public class QZone {
    public static final String Name = "QZone";
}
