/*
 * Lists every stored game download task and acts on each one through its row buttons. onCreate
 * initialises OkGo through UtilOkgo, restores the saved tasks from OkGo's DownloadManager into
 * tasks, and passes that same list to GameDownloadAdapter. The text of a tapped row button selects
 * the action in onTaskButton. The title bar's right button toggles an edit mode, which the adapter
 * uses to show delete buttons.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.GameDownloadAdapter;
import com.bt17.gamebox.domain.ApkModel;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.UtilOkgo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理：所有游戏下载任务，可暂停、继续、安装、打开；编辑模式下删除任务和安装包。
 */
public class GameDownloadActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shared with the adapter, so removing a task here and then notifying the adapter removes its
     * row.
     */
    private final List<DownloadTask> tasks = new ArrayList<>();
    private GameDownloadAdapter adapter;
    private TextView tvEdit;
    private boolean showDelete;

    public static void startself(Context context) {
        context.startActivity(new Intent(context, GameDownloadActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_download);
        ((TextView) findViewById(R.id.title_text)).setText("下载管理");
        findViewById(R.id.title_back).setOnClickListener(this);
        tvEdit = findViewById(R.id.title_right);
        tvEdit.setText("编辑");
        tvEdit.setOnClickListener(this);
        ((TextView) findViewById(R.id.game_list_empty)).setText("暂无下载任务");

        // Runs before OkDownload.restore and DownloadManager are used in this screen.
        UtilOkgo.init();
        tasks.addAll(OkDownload.restore(DownloadManager.getInstance().getAll()));
        // The empty hint shows only when no task was restored; onTaskButton updates it again after
        // a delete.
        findViewById(R.id.game_list_empty).setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);
        adapter = new GameDownloadAdapter(R.layout.item_game_download, tasks);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                // The tapped child view's label is the action, so the labels the adapter shows
                // must match the case strings in onTaskButton.
                onTaskButton(tasks.get(position), ((TextView) view).getText().toString());
            }
        });
        RecyclerView recyclerView = findViewById(R.id.game_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void onTaskButton(DownloadTask task, String action) {
        // A label that matches no case does nothing.
        switch (action) {
            case "删除":
                // true asks OkDownload to delete the downloaded file along with the task.
                task.remove(true);
                tasks.remove(task);
                adapter.notifyDataSetChanged();
                findViewById(R.id.game_list_empty).setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case "暂停":
                task.pause();
                break;
            case "继续":
            case "下载":
                task.start();
                break;
            case "安装":
                APPUtil.installApk(this, new File(task.progress.filePath));
                break;
            case "打开":
                // Expects extra1 of the task's progress to hold an ApkModel; its packagename names
                // the app to launch.
                APPUtil.openOtherApp(this, ((ApkModel) task.progress.extra1).packagename);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back) {
            finish();
            return;
        }
        // Only title_back and title_right use this listener, so any other click is the edit
        // button; each click flips the label between 编辑 and 完成.
        showDelete = !showDelete;
        tvEdit.setText(showDelete ? "完成" : "编辑");
        adapter.setShowDelete(showDelete);
        adapter.notifyDataSetChanged();
    }
}
