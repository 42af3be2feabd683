/*
 * Shows event titles from NetWork.requestEventInfo and switches between event types through an
 * LTMenuTitleHold menu. onCreate builds an empty ArrayAdapter, makes this activity the menu's
 * delegate and loads type 1. Each menu switch calls load with a new type. Every load empties the
 * list before its request, so the empty view shows until titles arrive.
 */
package com.bt17.gamebox.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.business.gamedetails.viewmodel.LTMenuTitleHold;
import com.bt17.gamebox.domain.EventBean;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * Events: the rebate events (tab 1) and the new-server notices (tab 2) of NetWork.requestEventInfo.
 */
public class EventActivity extends BaseActivity implements LTMenuTitleHold.onSwitchChangeListener {

    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        findViewById(R.id.toolbar_image_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView list = findViewById(R.id.lv_event);
        list.setEmptyView(findViewById(R.id.tv_empty));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        // This activity is the menu's delegate, so menu taps reach onSwitch.
        new LTMenuTitleHold((ViewGroup) findViewById(R.id.swmenu)).setDelegate(this);
        load(1);
    }

    @Override
    public void onSwitch(View clickView, int clickPosition) {
        // Menu positions count from 0 and event types from 1, so position 0 loads type 1 and
        // position 1 loads type 2.
        load(clickPosition + 1);
    }

    private void load(int type) {
        // Clearing first keeps the previous tab's titles off screen while the new request is
        // pending.
        adapter.clear();
        NetWork.getInstance().requestEventInfo(new OkHttpClientManager.ResultCallback<EventBean>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(EventBean response) {
                List<String> titles = new ArrayList<>();
                // A null event list leaves titles empty, so the list is cleared and tv_empty
                // shows.
                if (response.getC() != null) {
                    for (EventBean.CBean event : response.getC()) {
                        titles.add(event.getTitle());
                    }
                }
                // Cleared again so only this response's titles remain.
                adapter.clear();
                adapter.addAll(titles);
            }
        }, type);
    }
}
