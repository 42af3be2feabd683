/*
 * Downloads an APK from a started service without resuming: each run rewrites the file from
 * scratch, then starts installation and informs listeners. onStartCommand stores the URL and
 * version code, then calls downloadFile on a new thread, which builds a client and enqueues an
 * OkHttp call. Its listener list and DownListener interface are separate from those in
 * AppUpLoadService, so a listener added to one never hears the other.
 */
package com.bt17.gamebox.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bt17.gamebox.service.ex.ProgressResponseBody;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.FileUtil;
import com.bt17.gamebox.util.Lake;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DAppUpLoadService extends Service {
    private static final String TAG = "AppUpLoadService";
    private String durl;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Forms the file name apk<code>.apk, so the same code always maps to the same file, which is
     * then overwritten.
     */
    private String downLoadVersionCode;

    public static void startSelf(Context ctx, String AppUpLvLoadUrl, String code) {
        Lake.e("AppUpLoadService下载服务 startSelf");
        Log.e("laekFs", "AppUpLvLoadUrl：" + AppUpLvLoadUrl);
        Intent intent = new Intent(ctx, DAppUpLoadService.class);
        intent.putExtra("durl", AppUpLvLoadUrl);
        intent.putExtra("downLoadVersionCode", code);
        ctx.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Lake.e("初始化AppUpLoadService下载服务");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        durl = intent.getStringExtra("durl");
        downLoadVersionCode = intent.getStringExtra("downLoadVersionCode");
        Lake.e("AppUpLoadService下载服务 onStartCommand");
        Lake.e("onStartCommand：" + durl);
        // downloadFile only builds and enqueues the request; the transfer itself runs on OkHttp's
        // callback thread, not on this one.
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadFile();
            }
        }).start();

        return super.onStartCommand(intent, flags, startId);
    }

    public void downloadFile() {
        Lake.e("downloadFile url:" + durl);
        if (TextUtils.isEmpty(durl)) {
            return;
        }
        final String url = durl;
        final long startTime = System.currentTimeMillis();
        Lake.i("startTime=" + startTime);
        Lake.e("load +=url:" + url);
        ProgressResponseBody.ProgressListener progressListener = new ProgressResponseBody.ProgressListener() {
            @Override
            public void update(long bytesRead, long contentLength, boolean done) {
                Log.d("cylog", "下载进度：" + (bytesRead * 100 / contentLength) + "%");
            }
        };
        // A new client is built on each call, derived from the shared one, with a 5 s connect and
        // a 15 s read timeout.
        OkHttpClient client = com.bt17.gamebox.network.OkHttpClientManager.getClient().newBuilder()
                .connectTimeout(5000, TimeUnit.MILLISECONDS)
                .readTimeout(15000, TimeUnit.MILLISECONDS)
                .build();
        // There is no range header, so the server sends the whole file each time.
        Request request = new Request.Builder()
                .url(url)
                .build();//创建Request 对象
        Call call = client.newCall(request);//得到Call 对象
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Lake.e("download failed1");
                Lake.e(e.getMessage());
                callLisFail(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Replies outside 2xx are closed and reported as failures without touching the
                // file.
                if (!response.isSuccessful()) {
                    response.close();
                    callLisFail(new IOException("download failed, http " + response.code()));
                    return;
                }
                InputStream is = null;
                byte[] buf = new byte[1024];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mapdata/download";
                // Directory creation is keyed on a marker file named d.log in the target
                // directory, not on the APK; createDirDirectory is called whenever that marker is
                // absent.
                if (!FileUtil.fileExists(root, "d.log")) {
                    FileUtil.createDirDirectory(root);
                }
                try {
                    is = response.body().byteStream();
                    // The declared length of this reply becomes the denominator for every progress
                    // value below.
                    long total = response.body().contentLength();
                    File file = new File(root, "/apk" + downLoadVersionCode + ".apk");
                    Lake.e("download " + file.getAbsolutePath());
                    // FileOutputStream truncates any earlier file of the same name, so an
                    // interrupted download restarts at byte 0.
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Progress is the bytes received over the declared length; for example,
                        // 500000 of 2000000 bytes gives 25.
                        float progress = sum * 1.0f / total * 100.0f;
                        Lake.e(TAG, "download progress : " + progress);
                        callLisPos((int) progress);
                    }
                    fos.flush();
                    Lake.e(TAG, "download success");
                    Lake.e(TAG, "totalTime=" + (System.currentTimeMillis() - startTime));
                    Lake.e(TAG, "download :" + file.getAbsolutePath());
                    callLisOver(file.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();

                    Lake.e(TAG, "download failed2 : " + e.getMessage());
                    // On failure, listeners first get progress 1 directly on this thread, and only
                    // then is fail posted to the main thread.
                    callLisPos(1);
                    callLisFail(e);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {

                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });
    }

    /**
     * Static list of weak references, as in AppUpLoadService: callers keep their listeners alive
     * themselves, and collected entries are skipped.
     */
    private static CopyOnWriteArrayList<WeakReference<DownListener>> lisArr = new CopyOnWriteArrayList<>();

    public static void addListener(DownListener lis) {
        lisArr.add(new WeakReference<DownListener>(lis));
    }

    private void callLisPos(int pos) {
        for (WeakReference<DownListener> l : lisArr) {
            DownListener listener = l.get();
            if (listener != null)
                listener.progress(pos);
        }
    }

    /**
     * Starts installation of the finished file, then notifies listeners on the calling OkHttp
     * thread.
     */
    private void callLisOver(String absolutePath) {
        APPUtil.installApk(this, new File(absolutePath));
        for (WeakReference<DownListener> l : lisArr) {
            DownListener listener = l.get();
            if (listener != null)
                listener.complete(absolutePath);
        }
    }

    // 失败时在主线程通知，监听者据此恢复界面
    private void callLisFail(final Exception ex) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (WeakReference<DownListener> l : lisArr) {
                    DownListener listener = l.get();
                    if (listener != null)
                        listener.fail(ex);
                }
            }
        });
    }

    public interface DownListener {
        void progress(int pos);

        void complete(String path);

        void fail(Exception ex);
    }

}
