/*
 * Downloads an APK into external storage from a started service, resumes from any partial file,
 * then starts installation and reports to registered listeners. startSelf packs the URL and
 * version code into the Intent, and onStartCommand copies them into fields. downloadFile then
 * enqueues an OkHttp call whose callback does the transfer off the main thread. Progress and
 * completion callbacks fire on that OkHttp thread, while failures are posted to the main looper.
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

import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.FileUtil;
import com.bt17.gamebox.util.Lake;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AppUpLoadService extends Service {
    private static final String TAG = "AppUpLoadService";
    /**
     * URL of the current download; each onStartCommand overwrites it, and downloadFile reads it
     * once when building the request.
     */
    private String durl;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Version code embedded in the file name apk<code>.apk, so each code gets its own file and its
     * own resume point.
     */
    private String downLoadVersionCode;

    /**
     * Derived from the shared manager's client with a 5 s connect and an 8 s read timeout. It is
     * built once in onCreate and reused for every download this instance starts.
     */
    OkHttpClient okHttpClient;

    public static void startSelf(Context ctx, String AppUpLvLoadUrl, String code) {
        Lake.e("AppUpLoadService下载服务 startSelf");
        Log.e("laekFs", "AppUpLvLoadUrl：" + AppUpLvLoadUrl);
        Intent intent = new Intent(ctx, AppUpLoadService.class);
        intent.putExtra("durl", AppUpLvLoadUrl);
        intent.putExtra("downLoadVersionCode", code);
        ctx.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        okHttpClient = com.bt17.gamebox.network.OkHttpClientManager.getClient().newBuilder()
                .connectTimeout(5000, TimeUnit.MILLISECONDS)
                .readTimeout(8000, TimeUnit.MILLISECONDS)
                .build();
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
        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
        downloadFile();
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
        // The target is the external storage root plus /gamecenter/download/apk<code>.apk; the
        // directory is created only when that file does not already exist.
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/gamecenter/download";
        String FileName = "/apk" + downLoadVersionCode + ".apk";
        if (!FileUtil.fileExists(root, "apk" + downLoadVersionCode + ".apk")) {
            FileUtil.createDirDirectory(root);
        }
        File file = new File(root, FileName);
        Lake.e("download " + file.getAbsolutePath());
        // resume from the bytes already on disk
        String range = String.format(Locale.CHINESE, "bytes=%d-", file.length());
        // For a file that is absent the length is 0, giving "bytes=0-", which asks for the whole
        // file.
        Request request = new Request.Builder()
                .url(url)
                .header("range", range)
                .build();//创建Request 对象
        Call call = okHttpClient.newCall(request);//得到Call 对象
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Lake.e("download failed1=================");
                Lake.e(e.getMessage());
                callLisFail(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 416 is not a 2xx code, so it must be tested before isSuccessful. Here it means
                // the offset already covers the whole file, so the existing file goes straight to
                // install.
                if (response.code() == 416) { // 已下载完整，没有剩余的字节
                    response.close();
                    callLisOver(file.getAbsolutePath());
                    return;
                }
                if (!response.isSuccessful()) {
                    response.close();
                    callLisFail(new IOException("download failed, http " + response.code()));
                    return;
                }
                RandomAccessFile output = new RandomAccessFile(file, "rw");
                ResponseBody body = response.body();
                System.out.println("文件大小：" + body.contentLength());

                if (response.code() != 206) { // 服务器没有按 range 续传，从头写入
                    output.setLength(0);
                }
                // Seeking to the current length appends after the bytes already present, or writes
                // from 0 after the truncation above.
                output.seek(file.length());
                InputStream inputStream = body.byteStream();//得到流
                int len = 0;
                byte[] buffer = new byte[4 * 1024];
                len = inputStream.read(buffer);
                // Total is the bytes on disk plus the bytes still to come. Example: 400 bytes on
                // disk and a 206 reply of 600 bytes give 1000; after 100 more bytes are written
                // the file length is 500 and progress is 50.
                long total = file.length() + response.body().contentLength();
                try {
                    while (len != -1) {
                        output.write(buffer, 0, len);
                        System.out.println("已下载字节：" + file.length());
                        len = inputStream.read(buffer);
                        // Progress uses the live file length, which includes every chunk
                        // RandomAccessFile has written so far.
                        float progress = file.length() * 1.0f / total * 100.0f;
                        Lake.e(AppUpLoadService.TAG, "download progress : " + progress);
                        callLisPos((int) progress);
                        // The 5 ms pause per 4 KB chunk adds time in proportion to the file size.
                        // An interrupt during it lands in the catch below and is reported as a
                        // failure.
                        Thread.sleep(5);
                    }
                    Lake.e(AppUpLoadService.TAG, "download success");
                    Lake.e(AppUpLoadService.TAG, "totalTime=" + (System.currentTimeMillis() - startTime));
                    Lake.e(TAG, "download :" + file.getAbsolutePath());
                    callLisOver(file.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();

                    Lake.e(AppUpLoadService.TAG, "download failed2 ================= : " + e.getMessage());
                    callLisFail(e);
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            Lake.e(e);
                        }
                    }
                    try {
                        output.close();
                    } catch (IOException e) {
                        Lake.e(e);
                    }
                }
            }
        });
    }

    /**
     * Static, so listeners outlive any one service instance. Because the references are weak, the
     * caller must hold its listener strongly or it may vanish. Cleared entries are skipped but not
     * removed, and the copy-on-write list lets addListener run while a callback iterates.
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
     * Installation is launched before listeners hear of completion. This method and callLisPos run
     * on the OkHttp callback thread, so listeners that touch views must switch threads themselves.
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
