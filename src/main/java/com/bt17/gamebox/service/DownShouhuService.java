/*
 * Runs the check described in the class comment on a java.util.Timer thread that lives as long as
 * the service. The first start schedules it, later starts only log, and onDestroy cancels it. Each
 * tick reloads every stored download record and rebuilds the task list before restarting those in
 * error.
 */
package com.bt17.gamebox.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bt17.gamebox.receiver.ShouhuReceiver;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.UtilOkgo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Watchdog service: every 10 seconds restarts failed download tasks and notifies ShouhuReceiver.
 */
public class DownShouhuService extends Service {
    private List<DownloadTask> mListTask;
    /**
     * Null until the first onStartCommand; the null check there stops repeated starts from
     * scheduling extra timers.
     */
    private Timer timer = null;

    public DownShouhuService() {
        Lake.e("--------1023-10923-01923-0192-309---DownShouhuService --  alloc");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Lake.e("--------1023-10923-01923-0192-309---DownShouhuService --  onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (timer == null) {
            startTimer();
        }
        Lake.e("--------1023-10923-01923-0192-309---DownShouhuService --  onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    private void startTimer() {
        timer = new Timer();
        TimerTask checkTask = new TimerTask() {
            @Override
            public void run() {
                checkDownLoadList();
            }
        };
        // The first check runs 10 s after the start, and later checks follow 10 s apart.
        timer.schedule(checkTask, 10000, 10000);
    }

    private void checkDownLoadList() {
        // Catching everything keeps the Timer alive, since an exception escaping a TimerTask ends
        // the Timer's thread and all later checks.
        try {
            UtilOkgo.init();
            mListTask = OkDownload.restore(DownloadManager.getInstance().getAll());
            restartFailedTasks();
        } catch (Exception e) {
            Lake.e(e);
        }
    }

    /**
     * Needs mListTask already filled by checkDownLoadList. The receiver is notified after every
     * pass, even when no task was restarted.
     */
    public void restartFailedTasks() {
        for (DownloadTask task : mListTask) {
            if (task.progress.status == Progress.ERROR) {
                task.start();
            }
        }
        ShouhuReceiver.send(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Lake.e("--------1023-10923-01923-0192-309---DownShouhuService --  onBind");
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        Lake.e("--------1023-10923-01923-0192-309---DownShouhuService --  onDestroy");
    }
}
