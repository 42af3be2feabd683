/*
 * Drives the download button on a game detail screen by binding its views from the hosting
 * Activity, showing either subscription labels or download and install state, and reacting to
 * taps. The button's visible text doubles as its state: onClickDownload reads the label back and
 * normalises it, and doNeedPermissionAction branches on it to start, resume or install.
 * startDownload asks the server for a download URL and hands it to OkDownload under the game id as
 * tag. It registers GameDownloadListener, whose callbacks funnel into updateProgress to rewrite
 * the label and toggle the sliding animation. Clicks and updateUIDownload do nothing useful until
 * setmGameDetail has supplied the game data.
 */
package com.bt17.gamebox.business.gamedetails.viewmodel;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.adapter2.evf.EvenHolder;
import com.bt17.gamebox.domain.ApkModel;
import com.bt17.gamebox.domain.GameDetail;
import com.bt17.gamebox.domain.NewDownloadBean;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.service.LTDownLoadService;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.ui.PlayGameActivity;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.AppOUtil;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.LTDataTrackZ1;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.util.LogUtils;
import com.bt17.gamebox.util.MessageWrap;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.NetWorkUtils2;
import com.bt17.gamebox.util.TouTiaoApiUtil;
import com.bt17.gamebox.util.Util;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class GDDownloadBtn2Model implements View.OnClickListener {
    private View animDown;
    private RelativeLayout mLayoutDownload;
    private TextView mTextViewDownload;

    private GameDetail mGameDetail;
    private Context context;
    /**
     * Normalised label captured on click; it is read later by doNeedPermissionAction, which may
     * run only after the asynchronous permission dialog finishes.
     */
    private String buttonStatus = "";
    private Activity holder;
    /**
     * Counts consecutive "请稍后重试" replies from the server; retries stop when it reaches 5, and it
     * is then reset to 0.
     */
    private int downLoadNum = 0;
    /**
     * Set whenever a task is fetched or started for gid; GameDownloadListener.onError skips its
     * label update while this is still null.
     */
    private DownloadTask currentTask;

    /**
     * The visibility check keeps repeated progress callbacks from restarting the animation on
     * every tick.
     */
    private void startDownAnim() {
        if (animDown.getVisibility() == View.VISIBLE) {
            return;
        }
        animDown.setVisibility(View.VISIBLE);

        animDown.clearAnimation();
        // Slides the view right by 5.5% of its own width over 1200 ms, then jumps back and repeats
        // indefinitely, with no vertical movement.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
            0.0f, Animation.RELATIVE_TO_SELF,
            0.055f, Animation.RELATIVE_TO_SELF,
            0.0f, Animation.RELATIVE_TO_SELF,
            0.0f);
        translateAnimation.setDuration(1200);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setRepeatCount(Animation.INFINITE);

        animDown.startAnimation(translateAnimation);
    }

    /**
     * Called from most status branches and listener callbacks, so hiding an already hidden view
     * must be harmless.
     */
    private void stopDownAnim() {
        animDown.clearAnimation();
        animDown.setVisibility(View.GONE);
    }

    private String gid;
    private String ise_getGameType;
    private int ise_hasSubscribe;
    private int ise_position;
    /**
     * Non-null only after setmGameDetail found the game's package installed; updateUIDownload then
     * uses it in preference to any download task.
     */
    private GameLocalInfo localInfo;
    private String gamesize;

    /**
     * @param ise_getGameType 是不是预约游戏页
     * @param ise_position    预约页位置
     */
    public GDDownloadBtn2Model(Activity holder, String gid, int ise_hasSubscribe, String ise_getGameType, int ise_position) {
        this.holder = holder;
        this.context = holder;
        this.gid = gid;
        this.ise_hasSubscribe = ise_hasSubscribe;
        this.ise_getGameType = ise_getGameType;
        this.ise_position = ise_position;
        this.mLayoutDownload = holder.findViewById(R.id.layout_download);
        this.mTextViewDownload = holder.findViewById(R.id.text_download);
        this.mTextViewDownload.setOnClickListener(this);
        this.animDown = holder.findViewById(R.id.animDown);
        this.animDown.setVisibility(View.GONE);
        Lake.e("ise_getGameType ise_getGameType ise_getGameType:" + ise_getGameType);
        if ("appointGame".equals(ise_getGameType)) {
            if (ise_hasSubscribe == 0) {
                mTextViewDownload.setText("预约");
            } else if (ise_hasSubscribe == 1) {
                mTextViewDownload.setText("已预约");
            }
            mLayoutDownload.setOnClickListener(yuyueOnClick());
            mTextViewDownload.setOnClickListener(yuyueOnClick());
        } else {
            mLayoutDownload.setOnClickListener(this);
        }
    }

    /**
     * getC() must be non-null here, since gamesize and the package name are read from it
     * immediately.
     */
    public void setmGameDetail(GameDetail mGameDetail) {
        this.mGameDetail = mGameDetail;
        gamesize = mGameDetail.getC().getGamesize();

        HashMap<String, Object> installedApp = null;
        // With a null package name, or none found, localInfo keeps whatever value it already had.
        if (mGameDetail.getC().getApkname() != null) {
            installedApp = AppOUtil.find(context, mGameDetail.getC().getApkname());
        }
        if (installedApp != null) {
            // Round-trips the untyped map through a fastjson string so its keys are bound onto the
            // typed GameLocalInfo fields.
            String json = JSON.toJSONString(installedApp);
            localInfo = JSON.parseObject(json, GameLocalInfo.class);
            Lake.po(localInfo);
        }
        updateTextViewDownload();
    }

    public void updateTextViewDownload() {

    }

    /**
     * 更新进度
     */
    private void updateProgress(Progress progress) {
        // extra1 holds the ApkModel attached in startDownload; the FINISH branch dereferences it,
        // so a task without it would fail there.
        ApkModel apk = (ApkModel) progress.extra1;

        // Each label written here is exactly one that onClickDownload and doNeedPermissionAction
        // compare against, so changing wording here must be mirrored there.
        switch (progress.status) {
            case Progress.NONE:
            case Progress.PAUSE:
                mTextViewDownload.setText("继续下载");
                stopDownAnim();
                break;
            case Progress.ERROR:
                mTextViewDownload.setText("继续下载");
                stopDownAnim();
                break;
            case Progress.LOADING:
                // fraction runs from 0 to 1; for example 0.4237 becomes "已下载42.37%".
                mTextViewDownload.setText(String.format("已下载%.2f%%", progress.fraction * 100));
                startDownAnim();
                break;
            case Progress.WAITING:
                mTextViewDownload.setText("等待");
                stopDownAnim();
                break;
            case Progress.FINISH:
                Lake.e("apk.packagename" + apk.packagename);
                Lake.e("");
                stopDownAnim();
                // Chooses, in order: open if the package is installed, install if the APK file
                // still exists, otherwise drop the task and fall back to a fresh download label.
                if (APPUtil.isAPPInstalled(context, apk.packagename)) {
                    mTextViewDownload.setText("打开");
                }
                else if (APPUtil.isApkFileExit(progress.filePath)) {
                    mTextViewDownload.setText("安装");
                } else {
                    // Removing the task by gid makes the next "下载" click create a new request
                    // instead of reusing a finished one whose file is gone.
                    OkDownload.getInstance().removeTask(gid);
                    if (TextUtils.isEmpty(gamesize)) {
                        mTextViewDownload.setText("下载");
                    } else {
                        mTextViewDownload.setText("下载(" + gamesize + ")");
                    }
                }
                break;
        }
    }

    /**
     * Created with gid as its tag, so it can be registered on the OkDownload task that has the
     * same tag.
     */
    private class GameDownloadListener extends DownloadListener {
        public GameDownloadListener(Object tag) {
            super(tag);
        }

        @Override
        public void onStart(Progress progress) {
            startDownAnim();
        }

        @Override
        public void onProgress(Progress progress) {
            updateProgress(progress);
        }

        @Override
        public void onError(Progress progress) {
            stopDownAnim();
            // Errors are not shown on the label while no task has been recorded for this screen.
            if (currentTask == null) {
                return;
            }
            updateProgress(progress);
            Throwable throwable = progress.exception;
            if (throwable != null) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onFinish(File file, Progress progress) {
            stopDownAnim();
            updateProgress(progress);
            LTDataTrack.P25Z2("游戏下载完成完成", progress.tag);
            APPUtil.installApk(context, new File(progress.filePath));
        }

        @Override
        public void onRemove(Progress progress) {
            stopDownAnim();
        }
    }

    /**
     * Chooses the label by priority: subscription mode, then an installed package, then an
     * existing OkDownload task, then a plain download label.
     */
    public void updateUIDownload() {
        if (mGameDetail == null) {
            return;
        }
        if ("appointGame".equals(ise_getGameType)) {
            if (ise_hasSubscribe == 0) {
                mTextViewDownload.setText("预约");
            } else if (ise_hasSubscribe == 1) {
                mTextViewDownload.setText("已预约");
            }
        } else {
            if (localInfo != null) {
                Lake.e("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~对比本地信息");
                Lake.po(mGameDetail);
                Lake.po(localInfo);

                // A remote version code of 0 is treated as nothing to compare, so the game just
                // launches; otherwise, for example, remote 12 against local 10 gives "更新(size)".
                if (mGameDetail.getC().getVersion_code_a() == 0) {
                    mTextViewDownload.setText("启动");
                } else if (mGameDetail.getC().getVersion_code_a() > localInfo.getVersionCode()) {
                    mTextViewDownload.setText("更新(" + mGameDetail.getC().getGamesize() + ")");
                } else {
                    mTextViewDownload.setText("启动");
                }
                return;
            }

            DownloadTask task;
            try {
                // If the lookup throws, the error is logged and the label is left unchanged.
                task = OkDownload.getInstance().getTask(gid);
            } catch (Exception e) {
                LakeFin.e(e);
                return;
            }
            if (task != null) {
                updateProgress(task.progress);
                // Only a running download gets a new listener, so its percentage keeps updating
                // after the screen is reopened; paused or finished tasks just show a static label.
                if (task.progress.status == Progress.LOADING) {
                    task.register(new GameDownloadListener(gid));
                }
            } else {
                //没有下载任务时显示下载
                if (TextUtils.isEmpty(mGameDetail.getC().getGamesize())) {
                    mTextViewDownload.setText("下载");
                } else {
                    mTextViewDownload.setText("下载(" + mGameDetail.getC().getGamesize() + ")");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_download:
            case R.id.progress_download:
            case R.id.text_download:
                int gidI = 0;
                try {
                    // A non-numeric gid is logged and tracked as 0.
                    gidI = Integer.parseInt(gid);
                } catch (NumberFormatException e) {
                    LakeFin.e(e);
                }
                LTDataTrack.P10Z8("下载", gidI);
                if (mGameDetail == null) {
                    Toast.makeText(holder, "E2：信息丢失，重进页面操作，谢谢", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Edition 2 is handled as a web game opened in PlayGameActivity; every other
                // edition goes through the APK download flow.
                if (mGameDetail.getC().getEdition() != 2) {
                    onClickDownload();
                } else {
                    // 启动网页游戏
                    Intent intent = new Intent(holder, PlayGameActivity.class);
                    // The token is appended with '&', as an extra parameter after whatever query
                    // the web URL already carries.
                    String url = mGameDetail.getC().getWeburl() + "&token=" + MyApplication.bt17Token;
                    intent.putExtra("webUrl", url);
                    intent.putExtra("gameTitle", mGameDetail.getC().getGamename());
                    holder.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    private void onClickDownload() {
        if (mGameDetail == null) {
            return;
        }
        // Labels containing "更新" or "(" collapse to "下载", so both "更新(1.2G)" and "下载(1.2G)" start
        // a download.
        buttonStatus = mTextViewDownload.getText().toString();
        if (buttonStatus.indexOf("更新") != -1) {
            buttonStatus = "下载";
        }
        if (buttonStatus.indexOf("(") != -1) {
            buttonStatus = "下载";
        }
        if (buttonStatus.contains("已下载") || buttonStatus.equals("等待")) {
            // 暂停下载
            currentTask = OkDownload.getInstance().getTask(gid);
            currentTask.pause();
        }
        if (buttonStatus.equals("打开") || buttonStatus.equals("启动")) {
            try {
                // 调用方法打开其他应用
                APPUtil.openOtherApp(context, mGameDetail.getC().getApkname());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // The storage check runs whatever the label is; for pause or open labels,
        // doNeedPermissionAction matches none of its branches and does nothing more.
        if (!HiPermission.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            List<PermissionItem> permissions = new ArrayList<>();
            permissions.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取存储卡", R.drawable.permission_ic_storage));
            permissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "写存储卡", R.drawable.permission_ic_storage));
            // Requests both read and write storage; only onFinish continues the flow, and closing
            // the dialog just shows a toast.
            HiPermission.create(context.getApplicationContext()).permissions(permissions).checkMutiPermission(new PermissionCallback() {
                @Override
                public void onClose() {
                    Util.toast(context, "用户关闭权限申请");
                }

                @Override
                public void onFinish() {
                    doNeedPermissionAction();
                }

                @Override
                public void onDeny(String permission, int position) {
                }

                @Override
                public void onGuarantee(String permission, int position) {
                }
            });
        } else {
            doNeedPermissionAction();
        }
    }


    private void doNeedPermissionAction() {
        // "下载" starts the server round trip and also reports the download through a separate
        // network call.
        if (buttonStatus.equals("下载")) {
            // 启动下载
            startDownload();
            NetWork.getInstance().getExtApiDownGame(gid);
        } else if (buttonStatus.equals("继续下载")) {
            currentTask = OkDownload.getInstance().getTask(gid);
            // A fresh listener is registered before start() so the label and animation follow the
            // resumed task through its onStart and onProgress callbacks.
            currentTask.register(new GameDownloadListener(gid)).start();
            stopDownAnim();
        } else if (buttonStatus.equals("安装")) {
            stopDownAnim();
            // From Android 8.0 installing an APK needs the per-app unknown-sources grant; without
            // it the user is sent to settings and has to tap again after granting.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {//Android 8.0
                boolean haveInstallPermission;
                //先获取是否有安装未知来源应用的权限
                haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
                if (!haveInstallPermission) {
                    //提示，并去设置页面授权
                    Toast.makeText(context, "请授予盒子安装未知来源应用的权限", Toast.LENGTH_SHORT).show();
                    // The settings screen opened is the unknown-sources page for the package named
                    // in this URI.
                    Uri packageUri = Uri.parse("package:com.bt17.gamebox");
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                    holder.startActivityForResult(intent, 10086);
                } else {//有权限执行
                    currentTask = OkDownload.getInstance().getTask(gid);
                    APPUtil.installApk(context, new File(currentTask.progress.filePath));
                }
            } else {
                // The task for gid must exist, since its saved file path is what gets installed.
                currentTask = OkDownload.getInstance().getTask(gid);
                APPUtil.installApk(context, new File(currentTask.progress.filePath));
            }

        }
    }

    public void startDownload() {
        Lake.e("startDownload startDownload startDownload mGameDetail:" + mGameDetail);
        if (mGameDetail == null) {
            return;
        }
        Lake.e("startDownload startDownload startDownload downLoadNum:" + downLoadNum);
        // A counter already at 5 resets and aborts, ending a retry sequence even if one arrives
        // here.
        if (downLoadNum == 5) {
            downLoadNum = 0;
            return;
        }
        Lake.e("startDownload startDownload startDownload2:" + NetWorkUtils2.isWifi(context));
        TouTiaoApiUtil.onEventRegister("bt17id", true);
        Toast toast = Toast.makeText(context, null, Toast.LENGTH_SHORT);
        toast.setText("正为主人准备专属安装包哦~稍后将自动下载~");
        toast.show();
        startDownAnim();

        // Both click targets stay disabled until the server answers, so repeated taps cannot fire
        // parallel URL requests.
        mTextViewDownload.setClickable(false);
        mLayoutDownload.setClickable(false);

        //请求接口
        NetWork.getInstance().requestDownLoadUriNew(gid, MyApplication.getCpsid(),new OkHttpClientManager.ResultCallback<NewDownloadBean>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                LogUtils.e("---------------DownLoadError-----------------");
                Lake.e("startDownload DownLoadError startDownload:" + NetWorkUtils2.isWifi(context));
                mTextViewDownload.setClickable(true);
                mLayoutDownload.setClickable(true);
                stopDownAnim();

            }

            @Override
            public void onResponse(NewDownloadBean response) {
                LakeFin.e("requestDownLoadUriNew requestDownLoadUriNew requestDownLoadUriNew requestDownLoadUriNew");
                LakeFin.po(response);
                // The download service is started on every response, including a null one, before
                // the null check.
                LTDownLoadService.startSelf(context);
                mTextViewDownload.setClickable(true);
                mLayoutDownload.setClickable(true);
                if (response == null) {
                    return;
                }
                // A negative code means failure; the field must hold an integer string, since it
                // is parsed without a guard.
                int code = Integer.parseInt(response.getA());
                if (code < 0) {
                    // Only this exact message triggers an automatic retry: four such replies retry
                    // with the counter at 1 to 4, and the fifth sets 5, resets to 0 and shows the
                    // support toast.
                    if ("请稍后重试".equals(response.getB())) {
                        downLoadNum++;
                        if (downLoadNum == 5) {
                            downLoadNum = 0;
                            Toast.makeText(context, "下载包异常，请联系客服。", Toast.LENGTH_LONG).show();
                            return;
                        }
                        startDownload();
                    } else {
                        Toast.makeText(context, response.getB(), Toast.LENGTH_LONG).show();
                    }
                } else { //返回正常
                    try {
                        String url = response.getC();
                        // A URL that is null or not http(s) is treated as a network error and no
                        // task is created.
                        if (response.getC() == null || !url.startsWith("http")) {
                            Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        } else {
                            if (url != null) {
                                ApkModel apk = new ApkModel();
                                apk.id = mGameDetail.getC().getId();
                                apk.name = mGameDetail.getC().getGamename();
                                apk.packagename = mGameDetail.getC().getApkname();
                                apk.iconUrl = mGameDetail.getC().getPic1();
                                apk.url = url;
                                GetRequest<File> request = OkGo.get(apk.url);
                                LTDataTrack.P25Z1("下载游戏", gid);
                                // The request is saved under gid as its tag, which is how
                                // updateUIDownload and doNeedPermissionAction later find it with
                                // getTask(gid).
                                OkDownload.request(gid, request).priority(apk.priority).extra1(apk)
                                        .save().register(new GameDownloadListener(gid)).start();

                                currentTask = OkDownload.getInstance().getTask(gid);
                            }
                        }
                    } catch (Exception ex) {
                        LakeFin.e(ex);
                    }
                }
            }
        });
    }

    //更新预约信息
    public void updateSubscribe() {
        // Guests are sent to login, and no state changes.
        if (!MyApplication.isLogined) {
            LoginActivity.startself(holder);
            return;
        }
        // The local state and label flip immediately, before the server confirms; a failed request
        // is only logged.
        if (ise_hasSubscribe == 1) {
            Toast.makeText(context, "取消预约", Toast.LENGTH_SHORT).show();
            ise_hasSubscribe = 0;
            mTextViewDownload.setText("预约");
            LTDataTrack.P5Z3("预约", 0);
            EvenHolder.evenDo(EvenHolder.Keys.yuyue + gid, "0");
            LTDataTrackZ1.PZ2("yy2", "取消预约", 2, gid, "");
        } else if (ise_hasSubscribe == 0) {
            ise_hasSubscribe = 1;
            mTextViewDownload.setText("已预约");
            Toast.makeText(context, "成功预约", Toast.LENGTH_SHORT).show();
            LTDataTrack.P5Z3("预约", 1);
            EvenHolder.evenDo(EvenHolder.Keys.yuyue + gid, "1");
            LTDataTrackZ1.PZ2("yy2", "添加预约", 1, gid, "");
        }
        // The message carries the new state and list position so that the subscription list page
        // can update the matching row.
        MessageWrap messageWrap = new MessageWrap("updateSubscribeGameSuccess:" + ise_hasSubscribe, ise_position);
        messageWrap.arg0 = ise_hasSubscribe;
        EventBus.getDefault().post(messageWrap);

        // The server flag is the inverse of the new state: 0 is sent after subscribing and 1 after
        // cancelling.
        int flag = ise_hasSubscribe == 1 ? 0 : 1;
        String sessionId = MyApplication.getSessionid();
        NetWork.getInstance().requestSyUpdateSubscribeGame(sessionId, gid, flag, new LTResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                LakeFin.e(e);
            }

            @Override
            public void onResponse(String response) throws ParseException {
                Lake.e("requestSyUpdateSubscribeGame requestSyUpdateSubscribeGame requestSyUpdateSubscribeGame requestSyUpdateSubscribeGame requestSyUpdateSubscribeGame");
                Lake.e(response);
            }
        });
    }

    //WiFi下自动开始下载
    public void startAutoDownload() {
        Lake.e("NetWorkUtils2.isWifi(context):" + NetWorkUtils2.isWifi(context));
        if (!NetWorkUtils2.isWifi(context)) {
            return;
        }
        onClickDownload();
    }

    //设置预约按钮点击
    private View.OnClickListener yuyueOnClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSubscribe();
            }
        };
    }

    private View.OnClickListener xiazaiOnClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
    }
}
