/*
 * Groups a JSON array of games by part of their update time and lays out each group under a
 * heading. Each group holds one reservation box per game, an optional card strip and dividers.
 * bindData clears the container and parses the list. formatDataList then builds a map from day key
 * to games and refills timeKeys with the days in first-seen order, and updateViews walks timeKeys
 * to add a heading and a container for each day. formatDataList must run before updateViews,
 * because the HashMap alone keeps no order.
 */
package com.bt17.gamebox.adapter2.holders;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter2.view.LTNewGameBoxYuyueView;
import com.bt17.gamebox.adapter2.view.LTNewGameYYLibaoHolder;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.util.LTDataTrackZ1;
import com.bt17.gamebox.util.LTViewer;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.zero.bius.GameZDFactroy;
import com.bt17.gamebox.zero.excl.LTClickedEv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ItemViewGameTimeGroupImpl extends LTBaseItemViewHolder {

    private LinearLayout boxGruop;
    /**
     * Day keys in the order they first appear in the parsed list; null until the first bind, and
     * replaced by a new list on every bind.
     */
    private ArrayList<String> timeKeys = null;

    public static ItemViewGameTimeGroupImpl getSelf(Context context, ViewGroup parent){

        View v = LayoutInflater.from(context).inflate(R.layout.mian3_view_newgame_group2, parent, false);
        return new ItemViewGameTimeGroupImpl(v);
    }

    public ItemViewGameTimeGroupImpl(View self) {
        super(self);
        boxGruop = (LinearLayout) self.findViewById(R.id.boxGruop);
        boxGruop.removeAllViews();
    }

    @Override
    public void bindData(String obj) {
        Lake.e("ItemViewGameTimeGroupImpl ItemViewGameTimeGroupImpl ItemViewGameTimeGroupImpl \n"+obj);

        boxGruop.removeAllViews();

        List<GameBaseBean> list = JSON.parseArray(obj, GameBaseBean.class);
        updateViews(formatDataList(list));
    }

    /**
     * The key is substring(5,10), the five characters after the first five; for a time written
     * year-month-day it is the month-day part. Games whose time is empty or shorter than ten
     * characters are dropped, and that length check keeps substring from throwing.
     */
    private HashMap<String,ArrayList<GameBaseBean>> formatDataList(List<GameBaseBean> list){
        timeKeys = new ArrayList<>();
        HashMap<String,ArrayList<GameBaseBean>> ret = new HashMap<String,ArrayList<GameBaseBean>>();
        for(GameBaseBean cell:list){
            String time = cell.getUpdatetime();
            if(!TextUtils.isEmpty(time) && time.length()>=10){
                String day =time.substring(5,10);
                ArrayList<GameBaseBean> rList = ret.get(day);
                // A day is appended to timeKeys only the first time it is met, so later games of
                // the same day join its list even when they are not adjacent in the input.
                if(rList==null){
                    timeKeys.add(day);
                    rList = new ArrayList<GameBaseBean>();
                    ret.put(day,rList);
                }
                rList.add(cell);
            }
        }
        return ret;
    }

    private void updateViews(HashMap<String,ArrayList<GameBaseBean>> gamesByDay){
        // Null only before any bind has run; after formatDataList it is at least an empty list,
        // and then nothing is drawn.
        if(timeKeys==null){
            return;
        }

        for(String key:timeKeys){
            TextView timetv = getTimeTv(boxGruop);
            timetv.setText(""+key);
            boxGruop.addView(timetv);


            ArrayList<GameBaseBean> boxList = gamesByDay.get(key);
            if(boxList==null){
                continue;
            }

            // Each day gets its own container, added right after its heading, that holds that
            // day's boxes, card strips and dividers.
            LinearLayout hBox = getBoxLL(boxGruop);
            boxGruop.addView(hBox);

            // The position restarts at 0 for each day, so reported click positions count within
            // one day, with the first game reporting 1.
            int i = 0;
            for (final GameBaseBean gameinfo : boxList) {
                LTNewGameBoxYuyueView boxV = new LTNewGameBoxYuyueView(itemView.getContext());
                boxV.setData(gameinfo);
                boxV.setOnClicked(new LTClickedEv(i){
                    @Override
                    public void onClick(View v) {
                        LTDataTrackZ1.PZ2(3,"新游预约条目",this.clickNumberIndex+1,gameinfo.getId(),"预约条目");
                    }
                });
                hBox.addView(boxV);

//预约卡片
                if(!TextUtils.isEmpty(gameinfo.getGetCardInfo())){
                    //显示卡库信息
                    LTNewGameYYLibaoHolder holder = LTNewGameYYLibaoHolder.create(hBox, gameinfo);
                    // The card strip is built only when the game has non-empty card info. Its
                    // click tracks the event and opens the reservation detail, passing the game
                    // id, subscribe flag, update time and that card info.
                    View self = holder.getView();
                    self.setOnClickListener(new LTClickedEv(i){
                        @Override
                        public void onClick(View v) {
                            LTDataTrackZ1.PZ2(10004,"新游预约条目橘条",this.clickNumberIndex+1,gameinfo.getId(),"预约条目");
                            GameZDFactroy.openGameDetailYuyue(v.getContext(),gameinfo.getId(),gameinfo.getHasSubscribe(),gameinfo.getUpdatetime(),0,gameinfo.getGetCardInfo());
                        }
                    });
                    hBox.addView(self);
                }


                // A divider follows each game's box, and its strip if any, except for the last
                // game of the day.
                if(i!=boxList.size()-1){
                    View bkLine = LTViewer.create(hBox,R.layout.mian3_view_newgame_group_line);
                    hBox.addView(bkLine);
                }
                i++;
            }
        }
    }


    private LinearLayout getBoxLL(ViewGroup parent){
        return (LinearLayout) LTViewer.create(parent,R.layout.mian3_view_newgame_group_box);
    }

    private TextView getTimeTv(ViewGroup parent){
        return (TextView) LTViewer.create(parent,R.layout.mian3_view_newgame_group_tv);
    }

    @Override
    public void initView() {
    }
}
