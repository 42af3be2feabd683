// Stands in for OkServer 3 (com.lzy.okserver.download.DownloadTask): downloads one url with okhttp
// into folder/fileName on a pool thread, with progress, pause, and resume through a Range header
// from the bytes already on disk. Every status change is saved (DownloadManager) and reported to
// the listeners on the main thread.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Progress progress;
    private final GetRequest<File> request;
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private volatile boolean pauseAsked;
    private volatile boolean queued;
    private boolean restartAsked;

    public DownloadTask(String tag, GetRequest<File> request) {
        this.request = request;
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.folder = OkDownload.getInstance().getFolder();
        HttpUrl url = HttpUrl.parse(request.getUrl());
        String name = url == null ? "" : url.pathSegments().get(url.pathSize() - 1);
        progress.fileName = name.isEmpty() ? tag + ".apk" : name;
        progress.filePath = new File(progress.folder, progress.fileName).getAbsolutePath();
    }

    /** A task for a saved record; one that was running when the process ended comes back paused. */
    public DownloadTask(Progress saved) {
        progress = saved;
        request = new GetRequest<>(saved.url);
        if (saved.status == Progress.WAITING || saved.status == Progress.LOADING) {
            saved.status = Progress.PAUSE;
        }
    }

    /**
     * Priority is only stored in this stub: the fixed pool of three threads runs tasks in the
     * order start() hands them over, unlike OkServer, whose executor takes waiting tasks by
     * priority.
     */
    public DownloadTask priority(int priority) {
        progress.priority = priority;
        return this;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    /** A listener with the same tag as an earlier one takes its place. */
    public DownloadTask register(DownloadListener listener) {
        synchronized (listeners) {
            listeners.put(listener.tag, listener);
        }
        return this;
    }

    /** Starts or resumes; a task already waiting or loading is left alone. */
    public synchronized void start() {
        // Unlike OkServer, which throws IllegalStateException when start() comes before save() has
        // stored the task and its record, this stub also starts a task that was never saved.
        if (queued) {
            return;
        }
        // In this stub a finished task counts as done whenever its file exists, and a missing file
        // makes it download again. OkServer also requires the file length to equal totalSize, and
        // otherwise reports an error through onError instead of downloading again.
        if (progress.status == Progress.FINISH && new File(progress.filePath).exists()) {
            post(l -> l.onFinish(new File(progress.filePath), progress));
            return;
        }
        queued = true;
        pauseAsked = false;
        progress.exception = null;
        progress.status = Progress.WAITING;
        DownloadManager.getInstance().replace(progress);
        post(l -> {
            l.onStart(progress);
            l.onProgress(progress);
        });
        EXECUTOR.execute(this::download);
    }

    public synchronized void pause() {
        pauseAsked = true;
    }

    /** Deletes the file and loads the whole file again (a running load stops first). */
    public synchronized void restart() {
        if (queued) {
            restartAsked = true;
            pauseAsked = true;
            return;
        }
        new File(progress.filePath).delete();
        progress.currentSize = 0;
        progress.fraction = 0;
        progress.status = Progress.NONE;
        start();
    }

    /** Stops the task, forgets it and its saved record, and deletes its file when asked. */
    public void remove(boolean isDeleteFile) {
        pause();
        OkDownload.getInstance().removeTask(progress.tag);
        DownloadManager.getInstance().delete(progress.tag);
        if (isDeleteFile) {
            new File(progress.filePath).delete();
        }
        post(l -> l.onRemove(progress));
    }

    private void download() {
        File file = new File(progress.filePath);
        if (stopIfPaused()) {
            return;
        }
        if (progress.currentSize > 0 && !file.exists()) {
            progress.currentSize = 0;
            progress.fraction = 0;
            fail(new IOException("breakpoint file does not exist!"));
            return;
        }
        long from = progress.currentSize > 0 ? file.length() : 0;
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(request.generateRequest(from)).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                fail(new IOException("network error! http response code is " + response.code()));
                return;
            }
            boolean append = from > 0 && response.code() == 206;
            if (!append) {
                from = 0;
                progress.fraction = 0;
            }
            file.getParentFile().mkdirs();
            long length = body.contentLength();
            progress.totalSize = length < 0 ? -1 : from + length;
            progress.currentSize = from;
            progress.status = Progress.LOADING;
            post(l -> l.onProgress(progress));
            byte[] buffer = new byte[8192];
            long tickTime = System.currentTimeMillis();
            long tickSize = from;
            try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file, append)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    progress.currentSize += n;
                    if (progress.totalSize > 0) {
                        progress.fraction = progress.currentSize * 1f / progress.totalSize;
                    }
                    long now = System.currentTimeMillis();
                    if (now - tickTime >= 300) {
                        progress.speed = (progress.currentSize - tickSize) * 1000 / (now - tickTime);
                        tickTime = now;
                        tickSize = progress.currentSize;
                        post(l -> l.onProgress(progress));
                    }
                    if (stopIfPaused()) {
                        return;
                    }
                }
            }
        } catch (IOException e) {
            fail(e);
            return;
        }
        synchronized (this) {
            queued = false;
            progress.fraction = 1;
            progress.totalSize = progress.currentSize;
            progress.status = Progress.FINISH;
        }
        DownloadManager.getInstance().replace(progress);
        post(l -> {
            l.onProgress(progress);
            l.onFinish(file, progress);
        });
    }

    private synchronized boolean stopIfPaused() {
        if (!pauseAsked) {
            return false;
        }
        queued = false;
        progress.status = Progress.PAUSE;
        progress.speed = 0;
        DownloadManager.getInstance().replace(progress);
        post(l -> l.onProgress(progress));
        if (restartAsked) {
            restartAsked = false;
            restart();
        }
        return true;
    }

    private void fail(Throwable e) {
        synchronized (this) {
            queued = false;
            progress.status = Progress.ERROR;
            progress.speed = 0;
            progress.exception = e;
        }
        DownloadManager.getInstance().replace(progress);
        post(l -> {
            l.onProgress(progress);
            l.onError(progress);
        });
    }

    private interface Call {
        void on(DownloadListener listener);
    }

    private void post(Call call) {
        MAIN.post(() -> {
            List<DownloadListener> now;
            synchronized (listeners) {
                now = new ArrayList<>(listeners.values());
            }
            for (DownloadListener listener : now) {
                call.on(listener);
            }
        });
    }
}
