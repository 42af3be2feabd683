/*
 * Shows the app-update dialog and follows the download that AppUpLoadService performs for it.
 * downNewApk builds the dialog from an UpdateResult.CBean, decides whether the update is forced
 * and registers the shared instance as the service's listener. progress, complete and fail then
 * switch the dialog between its button bar, progress box and install bar. The view fields belong
 * to the most recently built dialog, so the callbacks need downNewApk to have run first.
 */
package com.bt17.gamebox.zero;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.UpdateResult;
import com.bt17.gamebox.service.AppUpLoadService;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.Lake;

import java.io.File;

public class AppUpLvUtil implements AppUpLoadService.DownListener {
    /**
     * Created lazily by fx(); one instance serves every caller and every service callback.
     */
    private static AppUpLvUtil self;
    AlertDialog dialog;
    View btnBar;
    ViewGroup btnInstallBar;
    String insApkPath;
    ProgressBar pb_jindu;
    View proBox;
    ViewGroup dialogView;

    public static AppUpLvUtil fx() {
        if (self == null) {
            self = new AppUpLvUtil();
        }
        return self;
    }

    public void downNewApk(Context context, UpdateResult.CBean cBean) {
        Lake.e("downNewApk call");
        // A call while the dialog is on screen does nothing, so the visible dialog keeps its views
        // and download.
        if (this.dialog != null && this.dialog.isShowing()) {
            return;
        }
        Lake.e("downNewApk init");
        final String download_url = cBean.getDownload_url();
        // E.g. version "2.1" and versioncode "5" give "2.1.5", shown as "V 2.1.5".
        final String versionName = cBean.getVersion() + "." + cBean.getVersioncode();
        String text = cBean.getText();
        String gamesize = cBean.getGamesize();
        int versionCode = APPUtil.getVersionCode(context);
        String minversioncode = cBean.getMinversioncode();
        //       强制更新   低文件id  >  当前客户端文件Id
        int vcminInt = Integer.parseInt(minversioncode != null ? minversioncode : "0");
        // Forced when the installed code is below the minimum: installed 30 with minimum "32" is
        // forced, with "30" it is not.
        boolean isForce = versionCode  < vcminInt;
        dialogView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_download, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(AppUpLvUtil.this.dialogView);
        if (isForce) {
            builder.setCancelable(false);
        } else {
            builder.setCancelable(true);
        }
        this.dialog = builder.create();
        ((TextView) this.dialogView.findViewById(R.id.tv_shuoming)).setText("" + text);
        ((TextView) this.dialogView.findViewById(R.id.tv_banben)).setText("V " + versionName);
        ((TextView) this.dialogView.findViewById(R.id.tv_apksize)).setText("" + gamesize);
        TextView textView = (TextView) this.dialogView.findViewById(R.id.tv_isWifi);
        if (APPUtil.checkWifiIsEnable(context)) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
        pb_jindu =  (ProgressBar) AppUpLvUtil.this.dialogView.findViewById(R.id.pb_jindu);
        btnInstallBar = (ViewGroup) AppUpLvUtil.this.dialogView.findViewById(R.id.btnInstallBar);
        btnInstallBar.setVisibility(View.GONE);
        btnInstallBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a finished download path the bar falls back to the download buttons
                // instead of installing.
                if (insApkPath == null) {
                    btnInstallBar.setVisibility(View.GONE);
                    btnBar.setVisibility(View.VISIBLE);
                    return;
                }
                File apkFile = new File(insApkPath);
                APPUtil.installApk(view.getContext(), apkFile);
            }
        });
        btnBar = AppUpLvUtil.this.dialogView.findViewById(R.id.btnBar);
        proBox = AppUpLvUtil.this.dialogView.findViewById(R.id.proBox);
        // Together with setCancelable(false), a forced update cannot be closed by back or by this
        // button.
        if (isForce) {//强制更新，忽略,下载继续
            AppUpLvUtil.this.dialogView.findViewById(R.id.btnFxDismiss).setVisibility(View.GONE);
        }
        AppUpLvUtil.this.dialogView.findViewById(R.id.btnFxDismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUpLvUtil.this.dialog.dismiss();
            }
        });
        AppUpLvUtil.this.dialogView.findViewById(R.id.btnFxLoad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnBar.setVisibility(View.GONE);
                proBox.setVisibility(View.VISIBLE);
                pb_jindu.setProgress(0);
                Lake.e("start Dlonload");
                // Starts the service download; its progress and result come back through the
                // listener registered below.
                AppUpLoadService.startSelf(view.getContext(), download_url, "" + versionName);
            }
        });
        AppUpLvUtil.this.dialogView.findViewById(R.id.tv_webDownLoad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("outDown", "start Dlonload");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // Opens the same URL in whatever app handles ACTION_VIEW for it, outside the
                // in-app download.
                intent.setData(Uri.parse(download_url));
                view.getContext().startActivity(intent);
            }
        });
        // Registered on each call that builds a dialog, so service reports go to this singleton
        // and thus to the newest views.
        AppUpLoadService.addListener(this);
        AppUpLvUtil.this.dialog.show();
    }

    public void complete(String apkPath) {
        this.insApkPath = apkPath;
        Lake.e("complete:" + apkPath);
        // Posting to the view's queue moves the visibility change onto the UI thread.
        this.btnInstallBar.post(new Runnable() {
            public void run() {
                btnInstallBar.setVisibility(View.VISIBLE);
                proBox.setVisibility(View.GONE);
            }
        });
    }

    public void fail(Exception exc) {
        Lake.e("fail:" + exc.getMessage());
        // Restores the download buttons so the user can try again.
        this.btnBar.setVisibility(View.VISIBLE);
        this.proBox.setVisibility(View.GONE);
    }

    public void progress(int i) {
        Lake.e("progress:" + i);
        // The value goes straight to the bar, on the bar's own scale.
        pb_jindu.setProgress(i);
    }
}
