// Stands in for JShare (cn.jiguang.share.android.api.Platform): the platform a share went to.
package cn.jiguang.share.android.api;

public class Platform {
    public static final int ACTION_SHARE = 9;
}
