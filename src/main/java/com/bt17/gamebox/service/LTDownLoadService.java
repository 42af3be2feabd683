/*
 * Service shell that can download one fixed APK into external storage and only logs the outcome.
 * startSelf starts it with no extras and onStartCommand only logs, so a transfer happens only when
 * downloadFile is invoked on an instance. downloadFile builds its own client and enqueues the
 * request, and the body is copied to disk on OkHttp's callback thread.
 */
package com.bt17.gamebox.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.bt17.gamebox.util.FileUtil;
import com.bt17.gamebox.util.Lake;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LTDownLoadService extends Service {
    private static String TAG = "LTDownLoadService";

    public static void startSelf(Context ctx) {
        Intent intent = new Intent(ctx, LTDownLoadService.class);
        ctx.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Lake.e("LTDownLoadService onCreate=" + this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Lake.e("LTDownLoadService onStartCommand=" + this);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * There are no listeners, notification or install step; success and failure are only written
     * to the log.
     */
    public void downloadFile() {
        final long startTime = System.currentTimeMillis();
        Lake.i("startTime=" + startTime);
        // Derived from the shared client with 5 s connect and read timeouts; the request header
        // asks the server to close the connection afterwards.
        OkHttpClient client = com.bt17.gamebox.network.OkHttpClientManager.getClient().newBuilder()
                .connectTimeout(5000, TimeUnit.MILLISECONDS)
                .readTimeout(5000, TimeUnit.MILLISECONDS)
                .build();
        Request request = new Request.Builder()
                .url("http://dl.x.example/games/android/cps001/jfmvs328czhi_cps001_2705.apk")
                .addHeader("Connection", "close")
                .build();//创建Request 对象
        Call call = client.newCall(request);//得到Call 对象
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // Network failures are only logged, and nothing here retries or reports them.
                Lake.i("download failed3");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mapdata/download";
                // The directory is created whenever the marker d.log is absent from it, regardless
                // of the APK.
                if (!FileUtil.fileExists(root, "d.log")) {
                    FileUtil.createDirDirectory(root);
                }
                try {
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    // substring(41) drops the scheme, host and directories, leaving only the last
                    // path segment as the file name inside root.
                    File file = new File(root, "http://dl.x.example/games/android/cps001/jfmvs328czhi_cps001_2705.apk".substring(41));
                    // FileOutputStream truncates an existing file, so each call starts the
                    // download over.
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Progress is only logged; for example, 1024 of 4096 bytes logs 25.0.
                        float progress = sum * 1.0f / total * 100.0f;
                        Lake.e(LTDownLoadService.TAG, "download progress : " + progress);
                    }
                    fos.flush();
                    Lake.e(LTDownLoadService.TAG, "download success");
                    Lake.e(LTDownLoadService.TAG, "totalTime=" + (System.currentTimeMillis() - startTime));
                } catch (Exception e) {
                    e.printStackTrace();

                    Lake.e(LTDownLoadService.TAG, "download failed4 : " + e.getMessage());
                } finally {
                    // Close errors are ignored so cleanup cannot mask the outcome already logged.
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

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
