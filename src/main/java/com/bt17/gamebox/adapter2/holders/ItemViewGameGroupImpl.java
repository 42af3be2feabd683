/*
 * Renders a JSON array of games as a stack of game box views inside one list row, with a divider
 * between neighbours. Each box reports its click to tracking with its one-based position and game
 * id. getSelf inflates the row layout and wraps it, and the constructor finds and empties the
 * container. bindData then rebuilds the container from scratch on every bind.
 */
package com.bt17.gamebox.adapter2.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter2.view.LTNewGameBoxView;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.util.LTDataTrackZ1;
import com.bt17.gamebox.util.LTViewer;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.zero.excl.LTClickedEv;

import java.util.List;

public class ItemViewGameGroupImpl extends LTBaseItemViewHolder {

    private LinearLayout boxGruop;

    public static ItemViewGameGroupImpl  getSelf(Context context, ViewGroup parent){
        View v = LayoutInflater.from(context).inflate(R.layout.mian3_view_newgame_group, parent, false);
        return new ItemViewGameGroupImpl(v);
    }

    public ItemViewGameGroupImpl(View self) {
        super(self);
        boxGruop = (LinearLayout) self.findViewById(R.id.boxGruop);
        boxGruop.removeAllViews();
    }

    @Override
    public void bindData(String obj) {

        Lake.e("ItemViewGameTimeGroupImpl ItemViewGameTimeGroupImpl ItemViewGameTimeGroupImpl \n"+obj);

        // Holders are recycled, so without this clear a rebound row would append the new games
        // after those of its previous bind.
        boxGruop.removeAllViews();

        List<GameBaseBean> list = JSON.parseArray(obj, GameBaseBean.class);
        int i = 0;
        for (final GameBaseBean gameinfo : list) {

            LTNewGameBoxView boxV = new LTNewGameBoxView(itemView.getContext());
            boxV.setData(gameinfo);
            boxGruop.addView(boxV);

            // A divider follows every box except the last, so three games give box, line, box,
            // line, box, and a single game gives no line.
            if(i!=list.size()-1){
                View bkLine = LTViewer.create(boxGruop,R.layout.mian3_view_newgame_group_line);
                boxGruop.addView(bkLine);
           }

            // The loop index is handed to LTClickedEv when the listener is made, so each box keeps
            // its own position. The tracking call adds one, so the first box reports 1.
            boxV.setOnClicked(new LTClickedEv(i){
                @Override
                public void onClick(View v) {
                    LTDataTrackZ1.PZ2(2,"火爆新游",this.clickNumberIndex+1,gameinfo.getId());
                }
            });
            i++;

        }
    }

    @Override
    public void initView() {

    }
}
