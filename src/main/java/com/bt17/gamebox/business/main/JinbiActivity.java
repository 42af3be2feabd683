/*
 * Shows the user's gold and a row of tabbed task lists, and refetches both the balance and the
 * current tab's list whenever the screen resumes or a tab is tapped. onClick is the single entry
 * point: it records the tab index, recolours the labels, calls loadGold, and picks an adapter and
 * a request by index. Claiming a task goes through reward. A "-110" reply detours through
 * geetwork, whose unlock calls reward again with the same id.
 */
package com.bt17.gamebox.business.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.Task2Adapter;
import com.bt17.gamebox.adapter.TaskRecordAdapter;
import com.bt17.gamebox.adapter.TaskTryAdapter;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.business.geetest.GeeHolder;
import com.bt17.gamebox.domain.ABBaseResult;
import com.bt17.gamebox.domain.ABCBaseResult;
import com.bt17.gamebox.domain.AwaBean;
import com.bt17.gamebox.domain.CheckPtbResult;
import com.bt17.gamebox.domain.TaskRecordResult;
import com.bt17.gamebox.domain.TaskResult;
import com.bt17.gamebox.domain.TaskTryResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.BaseActivity;
import com.bt17.gamebox.ui.TaskDetailActivity;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 我的金币: the gold balance and the tasks that earn it: daily, novice and medal tasks (reward
 * claimed here), trial tasks (opening their detail) and the trial-task record.
 */
public class JinbiActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvGold;
    private ViewGroup tabs;
    private RecyclerView recyclerView;
    /**
     * The adapters are built over these exact list instances, so every response clears and refills
     * them in place; assigning new lists would leave the adapters showing stale data.
     */
    private List<TaskResult.TaskInfoBean> tasks = new ArrayList<>();
    private List<TaskTryResult.CBean.AaBean> tryTasks = new ArrayList<>();
    private List<TaskRecordResult.CBean.LogInfoBean> records = new ArrayList<>();
    private Task2Adapter taskAdapter = new Task2Adapter(tasks);
    private TaskTryAdapter tryAdapter = new TaskTryAdapter(tryTasks);
    private TaskRecordAdapter recordAdapter = new TaskRecordAdapter(R.layout.item_task_try, records);
    /**
     * Index of the selected child of tabs; it starts at 0 and persists across onResume, which
     * replays a click on that child.
     */
    private int tab;

    public static void startSelf(Context context) {
        context.startActivity(new Intent(context, JinbiActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jinbi);
        ((TextView) findViewById(R.id.toolbar_title)).setText("我的金币");
        findViewById(R.id.toolbar_image_left).setOnClickListener(this);
        tvGold = findViewById(R.id.tv_gold);
        tabs = findViewById(R.id.tabs);
        // Every tab shares the activity's onClick, and the tab's position within tabs, not its id,
        // decides which list loads.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setOnClickListener(this);
        }
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Only a child click on a task row acts. Finished "0" claims the reward. "-1" shows the
        // task's content as a toast, or its title when the content is empty. Any other value does
        // nothing.
        taskAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TaskResult.TaskInfoBean item = tasks.get(position);
                if ("0".equals(item.getFinished())) {
                    reward(item.getId());
                } else if ("-1".equals(item.getFinished())) {
                    Util.toast(context, TextUtils.isEmpty(item.getContent()) ? item.getTitle() : item.getContent());
                }
            }
        });
        // A trial task opens its detail screen, passing the task id as the "tid" extra.
        tryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(context, TaskDetailActivity.class).putExtra("tid", tryTasks.get(position).getId()));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replaying a click on the selected tab refetches the gold and the list each time the
        // screen returns, including right after onCreate, when tab is 0.
        onClick(tabs.getChildAt(tab));
    }

    @Override
    public void onClick(View v) {
        // The back arrow must return here. Otherwise indexOfChild would give -1, no tab would be
        // coloured, and the -1 would fall into the record branch below.
        if (v.getId() == R.id.toolbar_image_left) {
            finish();
            return;
        }
        tab = tabs.indexOfChild(v);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(getResources().getColor(i == tab ? R.color.colorPrimary : R.color.common_gray_1));
        }
        loadGold();
        // Tabs 0, 1 and 2 share one adapter and one request and differ only in the number passed,
        // tab + 1. Tab 2 therefore sends 3.
        if (tab < 3) {
            recyclerView.setAdapter(taskAdapter);
            NetWork.getInstance().requestNoviceTaskList(tab + 1, new OkHttpClientManager.ResultCallback<TaskResult>() {
                @Override
                public void onError(Request request, Exception e) {
                    LakeFin.e(e);
                }

                @Override
                public void onResponse(TaskResult response) {
                    tasks.clear();
                    tasks.addAll(response.getTaskInfo());
                    taskAdapter.notifyDataSetChanged();
                }
            });
        } else if (tab == 3) {
            recyclerView.setAdapter(tryAdapter);
            // Only the first page of trial tasks is requested.
            NetWork.getInstance().getTryTasks("1", new OkHttpClientManager.ResultCallback<TaskTryResult>() {
                @Override
                public void onError(Request request, Exception e) {
                    LakeFin.e(e);
                }

                @Override
                public void onResponse(TaskTryResult response) {
                    tryTasks.clear();
                    tryTasks.addAll(response.getC().getAa());
                    tryAdapter.notifyDataSetChanged();
                }
            });
        } else {
            recyclerView.setAdapter(recordAdapter);
            NetWork.getInstance().getTryTaskRecord("1", new OkHttpClientManager.ResultCallback<TaskRecordResult>() {
                @Override
                public void onError(Request request, Exception e) {
                    LakeFin.e(e);
                }

                @Override
                public void onResponse(TaskRecordResult response) {
                    // Unlike the other two branches, this one checks the status. An error shows
                    // the server's message and leaves the previous records on screen.
                    if (response.isError()) {
                        Util.toast(context, response.getB());
                        return;
                    }
                    records.clear();
                    records.addAll(response.getC().getLogInfo());
                    recordAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Called on every tab change. A reply without c leaves the shown balance untouched.
     */
    private void loadGold() {
        NetWork.getInstance().getptbGold(new LTResultCallback<CheckPtbResult>() {
            @Override
            public void onError(Request request, Exception e) {
                LakeFin.e(e);
            }

            @Override
            public void onResponse(CheckPtbResult response) {
                if (response.getC() != null) {
                    tvGold.setText(response.getC().getGold());
                }
            }
        });
    }

    /**
     * The task id is sent as both arguments. A "-110" status returns early into the captcha flow
     * with no toast or reload. Any other status toasts and then reloads the current tab, so the
     * row's finished state updates.
     */
    private void reward(final String id) {
        NetWork.getInstance().getNewPlayerTask(id, id, new LTResultCallback<ABCBaseResult<AwaBean>>() {
            @Override
            public void onError(Request request, Exception e) {
                LakeFin.e(e);
            }

            @Override
            public void onResponse(ABCBaseResult<AwaBean> response) {
                // "-110", as on the Mine tab and the game detail: the captcha unlocks the claim, then it is retried.
                if ("-110".equals(response.getA())) {
                    geetwork(id);
                    return;
                }
                // For example, a success with awardNum 5 shows "领取成功，获得5金币"; a failure shows the
                // server's b message instead.
                Util.toast(context, response.isSuccess() ? "领取成功，获得" + response.getC().getAwardNum() + "金币" : response.getB());
                onClick(tabs.getChildAt(tab));
            }
        });
    }

    /**
     * Only the result delegate is set, so a captcha or network failure here ends with GeeHolder's
     * log line. On a result, the captcha is closed, the result goes to unLockLingqu, and reward is
     * retried only when the unlock reply is not an error.
     */
    private void geetwork(final String id) {
        GeeHolder.startAGeet(context).setResdelegate(new GeeHolder.GeeResultDelegate() {
            @Override
            public void onGeeRes(GeeHolder gholder, String res) {
                gholder.close();
                NetWork.getInstance().unLockLingqu(res, new LTResultCallback<ABBaseResult>() {
                    @Override
                    public void onResponse(ABBaseResult mdata) {
                        if (!mdata.isError()) {
                            reward(id);
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        LakeFin.e(e);
                    }
                });
            }
        }).start();
    }
}
