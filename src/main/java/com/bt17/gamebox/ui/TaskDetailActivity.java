/*
 * Shows one trial task, identified by the "tid" launch extra, and drives a single action button
 * whose effect depends on the task's status code. Each onResume reloads the task from the server,
 * fills the views, and stores gid and flag. Clicks read these fields to accept the task, open the
 * game, or claim the reward. Accepting and claiming run on an AsyncTask and reload the details on
 * success. Until the first response arrives, gid and flag are empty, so download and action-button
 * clicks do nothing.
 */
package com.bt17.gamebox.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.ABCResult;
import com.bt17.gamebox.domain.TaskDetailResult;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.zero.bius.GameZDFactroy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;

import okhttp3.Request;

/**
 * 任务详情
 */
public class TaskDetailActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Empty until the first response; while empty, the game detail page cannot be opened.
     */
    private String gid = "";
    private String tid = "";
    private ImageView gameIcon,taskPic,ivBack;
    private TextView gameName,finishNum,taskTime,benefit1,benefit2,benefit3,taskContent,taskReward,taskRule,tvDownload,tvGet;
    /**
     * Server status code: "-2" ended, "-1" not accepted, "0" in progress, "1" reward ready, "2"
     * done, "-9" full.
     */
    private String flag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        context = this;
        InitView();
        ImmersionBar.with(this).statusBarColor(R.color.colorPrimary).statusBarDarkFont(false)
                .init();
    }

    /**
     * Only binds views and click listeners; the content arrives later through getData in onResume.
     */
    private void InitView() {
        ivBack=(ImageView)findViewById(R.id.iv_back);
        tvDownload=(TextView)findViewById(R.id.tv_download);
        tvGet=(TextView)findViewById(R.id.tv_get);
        ivBack.setOnClickListener(this);
        tvDownload.setOnClickListener(this);
        tvGet.setOnClickListener(this);

        gameIcon=(ImageView)findViewById(R.id.game_icon);
        gameName=(TextView)findViewById(R.id.game_name);
        finishNum=(TextView)findViewById(R.id.finish_num);
        taskTime=(TextView)findViewById(R.id.task_time);
        benefit1=(TextView)findViewById(R.id.benefit_1);
        benefit2=(TextView)findViewById(R.id.benefit_2);
        benefit3=(TextView)findViewById(R.id.benefit_3);
        taskContent=(TextView)findViewById(R.id.task_content);
        taskReward=(TextView)findViewById(R.id.task_reward);
        taskPic=(ImageView)findViewById(R.id.task_pic);
        taskRule=(TextView) findViewById(R.id.task_rule);

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
          if (i == R.id.iv_back) {
             finish();

        } else if (i == R.id.tv_download) {
              if(gid.equals("")){
                  return;
              }
            GameZDFactroy.openGameDetail(context, gid);

        } else if (i == R.id.tv_get) {
              tid=getIntent().getStringExtra("tid");
              if(tid.equals("")){
                  return;
              }
            switch (flag){
                case "-1"://领取任务
                    acceptTask();
                    break;
                case "0"://去完成
                    if(gid.equals("")){
                        return;
                    }
                    GameZDFactroy.openGameDetail(context,gid);
                    break;
                case "1"://领取奖励
                    getReward();
                    break;
                case "2"://已完成
                    break;
            }
        }
    }

    /**
     * The same picture URL is loaded twice: into the icon with the no_png placeholder and error
     * image, and into the task picture center-cropped.
     */
    private void getData() {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.no_png)
                .error(R.drawable.no_png);
         NetWork.getInstance().getTryTaskDetail(getIntent().getStringExtra("tid"), new OkHttpClientManager.ResultCallback<TaskDetailResult>() {
             @Override
             public void onError(Request request, Exception e) {
                 Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
             }

             @Override
             public void onResponse(TaskDetailResult response) {
               if(response!=null&&response.getC()!=null){
                  Glide.with(context).load(response.getC().getPic()).apply(options).into(gameIcon);
                   Glide.with(context).load(response.getC().getPic()).centerCrop().into(taskPic);
                   gameName.setText(response.getC().getGamename());
                   // 按福利条数依次显示，故意不加 break
                   switch (response.getC().getFuli().size()){
                       // Example: with two benefit items, benefit2 and then benefit1 are shown.
                       // With zero items or more than three, no case matches and none are shown.
                       case 3:
                           benefit3.setVisibility(View.VISIBLE);
                           benefit3.setText(response.getC().getFuli().get(2));
                       case 2:
                           benefit2.setVisibility(View.VISIBLE);
                           benefit2.setText(response.getC().getFuli().get(1));
                       case 1:
                           benefit1.setVisibility(View.VISIBLE);
                           benefit1.setText(response.getC().getFuli().get(0));
                   }
                   finishNum.setText(response.getC().getPeople()+"人完成");
                   taskTime.setText(response.getC().getTimeString());
                   taskContent.setText("任务要求：" + response.getC().getTaskString());
                   taskReward.setText( "任务奖励：" + response.getC().getScore() + "金币");
                   taskRule.setText(response.getC().getRule());
                   // These two values are what onClick uses on the next tap.
                   gid = response.getC().getGameid();
                   flag=response.getC().getFinished();
                   String btnString = "";
                   // A flag outside this table leaves the button label empty.
                   switch (flag){
                       case "-2":
                           btnString = "已结束";
                           break;
                       case "-1":
                           btnString = "领取任务";
                           break;
                       case "0":
                           btnString = "去完成";
                           break;
                       case "1":
                           btnString = "领取奖励";
                           break;
                       case "2":
                           btnString = "已完成";
                           break;
                       case "-9":
                           btnString = "人数已满";
                           break;
                   }
                   tvGet.setText(btnString);
               }

             }
         });
    }

    /**
     * Sends the accept request on a background thread. A null result is ignored without a message.
     * On success, the label and flag switch to "0" at once, and getData then reloads the server
     * state. The server message b is toasted whether the request succeeded or not.
     */
    private void acceptTask() {
        new AsyncTask<Void, Void, ABCResult>() {
            @Override
            protected ABCResult doInBackground(Void... params) {
                return GetDataImpl.getInstance(context).AcceptTask(tid);
            }

            @Override
            protected void onPostExecute(ABCResult result) {
                super.onPostExecute(result);
                if (result == null) {
                    return;
                }
                if (result.isSuccess()) {
                    tvGet.setText("去完成");
                    flag="0";
                    getData();
                }
                Toast.makeText(context, result.getB(), Toast.LENGTH_SHORT).show();
            }
        }.execute();
    }

    /**
     * Same flow as acceptTask for claiming the reward, switching to "2" on success.
     */
    private void getReward() {
        new AsyncTask<Void, Void, ABCResult>() {
            @Override
            protected ABCResult doInBackground(Void... params) {
                return GetDataImpl.getInstance(context).getReward(tid);
            }

            @Override
            protected void onPostExecute(ABCResult result) {
                super.onPostExecute(result);
                if (result == null) {
                    return;
                }
                if (result.isSuccess()) {
                    tvGet.setText("已完成");
                    flag="2";
                    getData();
                }
                Toast.makeText(context, result.getB(), Toast.LENGTH_SHORT).show();
            }
        }.execute();
    }

    @Override
    protected void onResume() {
        // Reloading on every resume lets the status refresh after the user returns, for example
        // from the game page.
        super.onResume();
        getData();
    }
}
