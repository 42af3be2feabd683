// Stands in for OkServer 3 (com.lzy.okserver.OkDownload): the download tasks by tag, the folder
// files go to, and restore() that turns saved Progress records back into tasks.
package com.lzy.okserver;

import android.os.Environment;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OkDownload {
    private static final OkDownload INSTANCE = new OkDownload();
    private final Map<String, DownloadTask> taskMap = new LinkedHashMap<>();

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    /** The task for this tag, made (not yet started) if there is none. */
    public static DownloadTask request(String tag, GetRequest<File> request) {
        synchronized (INSTANCE.taskMap) {
            DownloadTask task = INSTANCE.taskMap.get(tag);
            if (task == null) {
                task = new DownloadTask(tag, request);
                INSTANCE.taskMap.put(tag, task);
            }
            return task;
        }
    }

    /** Tasks for saved records; a tag that already has a task keeps it. Nothing is started. */
    public static List<DownloadTask> restore(List<Progress> progressList) {
        List<DownloadTask> tasks = new ArrayList<>();
        synchronized (INSTANCE.taskMap) {
            for (Progress progress : progressList) {
                DownloadTask task = INSTANCE.taskMap.get(progress.tag);
                if (task == null) {
                    task = new DownloadTask(progress);
                    INSTANCE.taskMap.put(progress.tag, task);
                }
                tasks.add(task);
            }
        }
        return tasks;
    }

    public DownloadTask getTask(String tag) {
        synchronized (taskMap) {
            return taskMap.get(tag);
        }
    }

    /** Drops the task from the map; its saved record and file stay. */
    public DownloadTask removeTask(String tag) {
        synchronized (taskMap) {
            return taskMap.remove(tag);
        }
    }

    public String getFolder() {
        return new File(Environment.getExternalStorageDirectory(), "download").getAbsolutePath();
    }
}
