/*
 * Binds task rows with title, description, coin reward and an action button whose label and style
 * come from the task's finished code. For some task ids the row icon is set to del_png. Button
 * clicks go to the adapter's child-click listener.
 */
package com.bt17.gamebox.adapter;

import android.text.TextUtils;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.TaskResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Task2Adapter extends BaseQuickAdapter<TaskResult.TaskInfoBean, BaseViewHolder> {

    public Task2Adapter(List<TaskResult.TaskInfoBean> data) {
        super(R.layout.item_task_s1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskResult.TaskInfoBean item) {
        // The normal blue text and task_bg_1 background are set before the switch. A recycled row
        // that last showed a finished task then loses its gray style.
        helper.setTextColor(R.id.task_btn, mContext.getResources().getColor(R.color.color_62abff))
                .setBackgroundRes(R.id.task_btn, R.drawable.task_bg_1);
        String btnText = "";
        // "-1" gives "去完成", "0" gives "领取奖励" and "1" gives "已完成" in gray. Any other code leaves
        // the button text empty.
        switch (item.getFinished()) {
            case "-1":
                btnText = "去完成";
                break;
            case "0":
                btnText = "领取奖励";
                break;
            case "1":
                helper.setTextColor(R.id.task_btn, mContext.getResources().getColor(R.color.common_gray_1))
                        .setBackgroundRes(R.id.task_btn, R.drawable.task_finish_bg);
                btnText = "已完成";
                break;
        }
        // The map is rebuilt on every bind. Only ids 0, 15–18, 35 and 36 are in it, and each maps
        // to del_png.
        Map<Integer, Integer> taskMap = new HashMap<>();
        taskMap.put(0, R.mipmap.del_png);
        taskMap.put(15, R.mipmap.del_png);
        taskMap.put(16, R.mipmap.del_png);
        taskMap.put(17, R.mipmap.del_png);
        taskMap.put(18, R.mipmap.del_png);
        taskMap.put(35, R.mipmap.del_png);
        taskMap.put(36, R.mipmap.del_png);

        helper.setText(R.id.task_name, item.getTitle())
                .setText(R.id.task_describe, item.getContent())
                .setText(R.id.task_reward, "+" + item.getScore() + "金币")
                .setText(R.id.task_btn, btnText)
                .addOnClickListener(R.id.task_btn);
        // An empty or null description hides task_describe, and any other text shows it.
        // setGone(id, true) shows the view.
        if (!TextUtils.isEmpty(item.getContent())) {
            helper.setGone(R.id.task_describe, true);
            helper.setText(R.id.task_describe, item.getContent());
        } else {
            helper.setGone(R.id.task_describe, false);
        }

        // A null id skips the icon step. A non-null id must parse as an integer. Example: "16" is
        // in the map, so taskimg gets del_png, while "20" leaves taskimg unchanged.
        String taskId = item.getId();
        if (taskId == null) {
            return;
        }
        if (taskMap.containsKey(Integer.parseInt(item.getId()))) {
            helper.setImageResource(R.id.taskimg, taskMap.get(Integer.parseInt(item.getId())));
        }
    }
}
