/*
 * Looks up another package through PackageManager and puts its versionCode, boxed as an Integer,
 * in a new map under "versionCode". Callers must check for null before reading it.
 */
package com.bt17.gamebox.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;

public class AppOUtil {
    /** 手机上已安装的这个包的信息（versionCode），没装时为 null */
    public static HashMap<String, Object> find(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            HashMap<String, Object> map = new HashMap<>();
            map.put("versionCode", info.versionCode);
            return map;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
