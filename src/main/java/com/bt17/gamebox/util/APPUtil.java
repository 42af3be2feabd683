/*
 * Static helpers about this app and the device. They cover package and version info, channel and
 * install ids, a device id, Wi-Fi state, other installed apps, apk installation and the status bar
 * look. The version lookups share packageInfo, which reads this app's own PackageInfo. The channel
 * and install ids come from MyApplication, and those methods ignore their Context argument.
 */
package com.bt17.gamebox.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;

public class APPUtil {
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The checked exception is rethrown as an IllegalStateException, so callers need no try block.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    /** Version name and code, e.g. "1.0.1". */
    public static String getVersionLangname(Context context) {
        PackageInfo info = packageInfo(context);
        // Joins name and code with a dot: name "1.0" and code 1 give "1.0.1".
        return info.versionName + "." + info.versionCode;
    }

    /** The channel that downloads and shares are counted for. */
    public static String getAgentId(Context context) {
        // The context is unused; the value is the fixed channel id held in MyApplication.
        return MyApplication.getCpsid();
    }

    public static String getInstallId(Context context) {
        // This is the UUID that MyApplication creates on first start and keeps in preferences.
        return MyApplication.getBt17uuid();
    }

    /** The IMEI where the phone grants it, else the ANDROID_ID, else "". */
    public static String getIMEI(Context context) {
        String id = null;
        try {
            // getDeviceId needs the phone-state permission. Without it a SecurityException is
            // thrown and logged, and the ANDROID_ID fallback below is used.
            id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            Lake.e(e);
        }
        // A null or empty IMEI falls back to ANDROID_ID.
        if (id == null || id.isEmpty()) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? "" : id;
    }

    public static boolean checkWifiIsEnable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // False when no network is active, when it is not connected, or when it is not Wi-Fi.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isAPPInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isApkFileExit(String path) {
        // Only a regular file counts: a null path, a missing path or a directory gives false.
        return path != null && new File(path).isFile();
    }

    public static void openOtherApp(Context context, String packageName) {
        // Null when the package is missing or has no launcher activity; both cases show the same
        // toast.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            Util.toast(context, "没有安装该游戏");
            return;
        }
        // NEW_TASK lets the launch work from a non-activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens the installer for the apk; from API 24 through the app's FileProvider. */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, getPackageName(context) + ".fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /** White status bar with dark icons. */
    public static void settoolbar(Window window, Activity activity) {
        // Dark status-bar icons exist only from API 23; below that the window is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The status bar colour takes effect only while the window draws the system bar
            // background.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
