/*
 * Backs a list of game type labels, one centred TextView per entry, and highlights the entry whose
 * position equals selected; setselected changes that position and redraws every row.
 */
package com.bt17.gamebox.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bt17.gamebox.domain.GameTypeResult;

import java.util.List;

/**
 * 全部游戏 左侧标签列表; the selected label is shown white on the grey list.
 */
public class AllGameS2TypeAdapter extends BaseAdapter {
    private Context context;
    private List<GameTypeResult.CBean> datas;
    /**
     * Position of the highlighted row; it starts at 0, so the first label is highlighted until
     * setselected is called.
     */
    private int selected;

    public AllGameS2TypeAdapter(Context context, List<GameTypeResult.CBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setselected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are: gravity and padding are set only on new TextViews,
        // while text and both colours are set on every bind, so a reused row never keeps another
        // label's highlight.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 30, 0, 30);
        }
        tv.setText(datas.get(position).getName());
        boolean on = position == selected;
        tv.setBackgroundColor(on ? Color.WHITE : Color.TRANSPARENT);
        tv.setTextColor(on ? Color.parseColor("#35abb1") : Color.parseColor("#333333"));
        return tv;
    }
}
