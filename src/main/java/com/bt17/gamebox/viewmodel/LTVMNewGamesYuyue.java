/*
 * Shows reservation games in a horizontal list and keeps each item's subscribe state in step with
 * MessageWrap events from EventBus. The instance registers on the bus when built, registers again
 * on reattach while the list still shows its adapter, and unregisters on detach or when an event
 * finds the list rebound to another adapter. Each event carries a position that indexes into the
 * current list. A tap logs a track event and opens the game's detail page with its position. Data
 * arrives either as a plain list or as a map whose "lists" entry groups games under keys.
 */
package com.bt17.gamebox.viewmodel;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.bt17.gamebox.adapter.LTNewGamesYuyueAdapter;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.myinterface.OnLTItemClickListener;
import com.bt17.gamebox.util.LTDataTrack2;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MessageWrap;
import com.bt17.gamebox.zero.bius.GameZDFactroy;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新游预约
 */

public class LTVMNewGamesYuyue implements OnLTItemClickListener {

    Context context;

    RecyclerView rv;

    private LinearLayoutManager layoutManager;

    /**
     * Shared with the adapter; updateData replaces its contents in place, so the adapter always
     * reads this same list.
     */
    private List<GameBaseBean> data;

    private LTNewGamesYuyueAdapter adapter;

    public LTVMNewGamesYuyue(Context context, RecyclerView rv) {
        this.context = context;
        this.rv = rv;
        initList();
    }

    private void initList() {
        rv.setHasFixedSize(true);
        rv.setItemAnimator(null);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(layoutManager);
        data = new ArrayList<GameBaseBean>();
        adapter = new LTNewGamesYuyueAdapter(context, data);
        adapter.setOnItemClickListener(this);
        rv.setAdapter(adapter);
        // Registers at once, even before the view is attached; the isRegistered check on attach
        // stops a second registration.
        EventBus.getDefault().register(this);
        // Registered only while the list is on screen and shows this instance's adapter, so the
        // bus lets go of a dropped instance.
        rv.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (rv.getAdapter() == adapter && !EventBus.getDefault().isRegistered(LTVMNewGamesYuyue.this)) {
                    EventBus.getDefault().register(LTVMNewGamesYuyue.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(LTVMNewGamesYuyue.this);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageWrap messageWrap) {
        Lake.bigline1("LTVMNewGamesYuyue  MessageWrap onGetMessage");
        Lake.po(messageWrap);
        Lake.po(data.size());
        if (rv.getAdapter() != adapter) {
            // The list was bound again to another instance.
            EventBus.getDefault().unregister(this);
            return;
        }
        int position = messageWrap.position;
        // Positions past the end are ignored: position 4 with 3 items does nothing.
        if (data.size() <= position){
            return;
        }
        GameBaseBean gameBaseBean = data.get(position);
        // arg0 becomes the item's subscribe state, and then the whole list is redrawn.
        gameBaseBean.setHasSubscribe(messageWrap.arg0);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View v, int position) {
        // The tracked position is 1-based, so the first item reports 1.
        LTDataTrack2.P30(18, position + 1, "新游预约item选择");
        GameBaseBean bean = data.get(position);

        GameZDFactroy.openGameDetailYuyue(context, bean.getId(), bean.getHasSubscribe(), bean.getUpdatetime(), position,bean.getGetCardInfo());

    }

    public void updateData(List<GameBaseBean> data) {
        this.data.clear();
        this.data.addAll(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * Expects the value under "lists" to be a map from a key to an array of games. A value that is
     * not a map throws in the cast, which is logged and ends the update with the old list kept.
     */
    public void updateData(Map launchGames) {
        List<GameBaseBean> data = new ArrayList<>();
        Map lists = null;
        try {
            lists = (Map) launchGames.get("lists");
        } catch (Exception e) {
            Log.e("lake", e.getMessage());
            return;
        }
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        if (lists != null) {
            for (Object key : lists.keySet()) {
                // Each group is turned back into JSON and parsed as an array, so that each element
                // can be mapped to a GameBaseBean through Gson.
                JsonArray array = parser.parse(gson.toJson(lists.get(key))).getAsJsonArray();
                for (int i = 0; i < array.size(); i++) {
                    String bean = array.get(i).toString();
                    GameBaseBean game = gson.fromJson(bean, GameBaseBean.class);
                    // The group key is stored on every game in it and must be a String for this
                    // cast. Games come out in the map's key iteration order.
                    game.setSoufa((String) key);
                    data.add(game);
                }
            }
        }
        // When "lists" is null, an empty list arrives here and clears the display.
        updateData(data);
    }
}
