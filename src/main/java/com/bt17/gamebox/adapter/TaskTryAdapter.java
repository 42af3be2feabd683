/*
 * Binds trial-task rows: a button label chosen from the finished code, a game icon, the title, a
 * time string and the coin reward.
 */
package com.bt17.gamebox.adapter;

import android.widget.ImageView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.TaskTryResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TaskTryAdapter extends BaseQuickAdapter<TaskTryResult.CBean.AaBean, BaseViewHolder> {

    public TaskTryAdapter(List<TaskTryResult.CBean.AaBean> data) {
        super(R.layout.item_task_try, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskTryResult.CBean.AaBean item) {
        String btnText = "";
        // The codes and labels are the same as in TaskRecordAdapter, and an unknown code gives an
        // empty label.
        switch (item.getFinished()){
            case "-2":
                btnText = "已结束";
                break;
            case "-1":
                btnText = "领取任务";
                break;
            case "0":
                btnText = "去完成";
                break;
            case "1":
                btnText = "领取奖励";
                break;
            case "2":
                btnText = "已完成";
                break;
            case "-9":
                btnText = "人数已满";
                break;
        }
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.no_png) //加载成功之前占位图
                .error(R.drawable.no_png); //加载错误之后的错误图;
        Glide.with(mContext).load(item.getPic())
                .apply(requestOptions)
                .into((ImageView)helper.getView(R.id.game_icon));
        // The reward reads "+", then the score, then "金币". Example: score 50 shows as "+50金币".
        helper.setText(R.id.task_name, item.getTitle())
                .setText(R.id.task_describe, item.getTimeString())
                .setText(R.id.task_reward, "+" + item.getScore()+"金币")
                .setText(R.id.task_btn, btnText);
    }

}
