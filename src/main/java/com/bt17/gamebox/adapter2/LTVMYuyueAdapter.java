/*
 * Builds a list of time headings and game groups from CellInfo entries whose info is a String.
 * Type 2 rows are TextViews that show that string. Type 1 rows are LinearLayouts that installView
 * fills by parsing the string as a JSON array of GameBaseBean, adding one LTNewGameBoxYuyueView
 * per game with dividers between them. Other types get a bare View.
 */
package com.bt17.gamebox.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter2.holders.ItemViewEmImpl;
import com.bt17.gamebox.adapter2.view.LTNewGameBoxYuyueView;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.myinterface.OnLTItemClickListener;
import com.bt17.gamebox.util.LTViewer;

import java.util.List;

public class LTVMYuyueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CellInfo> mData;
    private OnLTItemClickListener onItemClickListener;

    public LTVMYuyueAdapter(List<CellInfo> data, Context context) {
        this.context = context;
        this.mData = data;
    }

    public void setOnItemClickListener(OnLTItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<CellInfo> appItemList) {
        this.mData = appItemList;
    }

    @Override
    public int getItemViewType(int position) {
        // A null list gives type 0, the bare placeholder; otherwise the position must fall inside
        // the list.
        if (mData == null) {
            return 0;
        }
        return mData.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewEmImpl vh = null;

        if (viewType == 1) {
            //时间分组
            View view = LayoutInflater.from(context).inflate(R.layout.mian3_view_newgame_group_box, parent, false);
            vh = new ItemViewEmImpl(view);
        } else if (viewType == 2) {
            //时间标题
            View view = LayoutInflater.from(context).inflate(R.layout.mian3_view_newgame_group_tv, parent, false);
            vh = new ItemViewEmImpl(view);
        } else {
            vh = new ItemViewEmImpl(new View(context));
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewtype = getItemViewType(position);

        if (viewtype == 1) {
            // The cast relies on the root view of the group layout being a LinearLayout.
            LinearLayout group = (LinearLayout) holder.itemView;

            // Holders are recycled, so the old game views must be cleared; otherwise a reused
            // group would keep the previous games ahead of the new ones.
            group.removeAllViews();

            installView(group, mData.get(position).info);


        }

        if (viewtype == 2) {

            // The cast relies on the root view of the title layout being a TextView.
            TextView tv = (TextView) holder.itemView;

            // String concatenation shows a null info as the text null instead of throwing.
            tv.setText("" + mData.get(position).info);
        }
    }

    private void installView(LinearLayout linearLayout, String gamesJson) {

        List<GameBaseBean> list = JSON.parseArray(gamesJson, GameBaseBean.class);
        // k counts the games already added so the divider is skipped after the last one; 3 games
        // give 3 item views and 2 dividers, 5 children in all.
        int k = 0;

        for (GameBaseBean b : list) {
            // Each game gets a new view built from the group's own context.
            LTNewGameBoxYuyueView item = new LTNewGameBoxYuyueView(linearLayout.getContext());
            item.setData(b);
            linearLayout.addView(item);

            // divider between items, none after the last one
            if (k != list.size() - 1) {
                View v = LTViewer.create(linearLayout, R.layout.mian3_view_newgame_group_line);
                linearLayout.addView(v);
            }
            k++;
        }
    }


    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mData == null ? 0 : mData.size();
    }

    public static class CellInfo {
        public int type;
        public String info;

        public static CellInfo init(int type, String info) {
            CellInfo cellInfo = new CellInfo();
            cellInfo.type = type;
            cellInfo.info = info;
            return cellInfo;
        }
    }

}
