/*
 * Binds task-record rows: a game icon, title, coin reward, completion time and a button label
 * chosen from the record's finished code.
 */
package com.bt17.gamebox.adapter;

import android.widget.ImageView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.TaskRecordResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TaskRecordAdapter extends BaseQuickAdapter<TaskRecordResult.CBean.LogInfoBean, BaseViewHolder> {
    public TaskRecordAdapter(int layoutResId, List<TaskRecordResult.CBean.LogInfoBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskRecordResult.CBean.LogInfoBean item) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.no_png) //加载成功之前占位图
                .error(R.drawable.no_png); //加载错误之后的错误图;
        Glide.with(mContext).load(item.getPic())
                .apply(requestOptions)
                .into((ImageView)helper.getView(R.id.game_icon));
        // "-2" gives "已结束", "-1" "领取任务", "0" "去完成", "1" "领取奖励", "2" "已完成" and "-9" "人数已满". Any
        // other code leaves the label empty.
        String btnText = "";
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
        // The description is the finish time followed by "完成". Example: a getFinish_time of "2
        // days ago" shows as "2 days ago完成".
        helper.setText(R.id.task_name, item.getTitle())
                .setText(R.id.task_reward, "+" + item.getScore()+"金币")
                .setText(R.id.task_describe, item.getFinish_time()+"完成")
                .setText(R.id.task_btn, btnText);
    }
}
