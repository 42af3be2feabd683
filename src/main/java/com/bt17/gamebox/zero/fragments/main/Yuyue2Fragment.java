/*
 * Loads one page of appointment games and shows them in a vertical list grouped by the first ten
 * characters of each game's updatetime. Each group becomes a header cell followed by one cell
 * holding that group's games as JSON. initView must run before getData, because the response
 * callback fills the data list that the adapter already holds.
 */
package com.bt17.gamebox.zero.fragments.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter2.LTVMYuyueAdapter;
import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.fragment.BaseFragment;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.view.LTRecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

public class Yuyue2Fragment extends BaseFragment {
    private LTRecyclerView recyclerView;

    public static Yuyue2Fragment getInstance() {
        return new Yuyue2Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The request starts during view creation, so each newly created view triggers one load.
        fragment_view = inflater.inflate(R.layout.fragment_reclview, container, false);
        initView();
        getData();
        return this.fragment_view;
    }

    LTVMYuyueAdapter adapter;
    /**
     * The adapter holds this same object; loadLaunchgames clears and refills it rather than
     * replacing it.
     */
    private ArrayList<LTVMYuyueAdapter.CellInfo> data;

    private void initView() {
        context = getActivity();

        recyclerView = (LTRecyclerView) findViewById(R.id.recyclerView);
        // Fixed size and no item animator, so notifyDataSetChanged swaps the whole list without
        // change animations.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        data = new ArrayList<>();
        adapter = new LTVMYuyueAdapter(data, context);
        recyclerView.setAdapter(adapter);
    }


    private void getData() {
        // Only page 1 is requested here; no later page is fetched.
        NetWork.getInstance().requestSyNewAppointmentUrl(1, "1", new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onResponse(AllGameResult result) {
                Lake.e("requestSyNewAppointmentUrl requestSyNewAppointmentUrl requestSyNewAppointmentUrl 5a6s4das45ds");
                Lake.po(result);
                // A LinkedHashMap keeps each key at the position where it was first seen.
                Map<String, ArrayList<GameBaseBean>> groups = new LinkedHashMap<>();
                for (GameBaseBean gb : result.getLists()) {
                    String time = gb.getUpdatetime();
                    // The first ten characters form the group key, e.g. "YYYY-MM-DD hh:mm" gives
                    // "YYYY-MM-DD"; a shorter updatetime makes substring throw.
                    time = time.substring(0, 10);

                    ArrayList<GameBaseBean> group = groups.get(time);
                    if (group == null) {
                        group = new ArrayList<GameBaseBean>();
                        groups.put(time, group);
                    }
                    group.add(gb);
                }

                // Groups come out in the server's order.
                loadLaunchgames(groups);
            }

            // Errors are ignored, so the list keeps whatever it already showed.
            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }

    private void loadLaunchgames(Map<String, ArrayList<GameBaseBean>> groups) {
        Lake.e("loadLaunchgames loadLaunchgames loadLaunchgames loadLaunchgames");
        Lake.po(data);
        Lake.po(groups);

        // Cleared first so a reload replaces the cells instead of appending to them.
        data.clear();
        for (Map.Entry<String, ArrayList<GameBaseBean>> e : groups.entrySet()) {
            // Two cells per group: type 2 carries the key as a header, and type 1 carries the
            // group's games serialized by fastjson; e.g. five games under two keys give four
            // cells.
            data.add(LTVMYuyueAdapter.CellInfo.init(2, "" + e.getKey()));
            data.add(LTVMYuyueAdapter.CellInfo.init(1, JSON.toJSONString(e.getValue())));
        }
        adapter.notifyDataSetChanged();
    }
}
