/*
 * Shows the recommended games from the same request as LTVMYouxuan, grouped into rows: the first
 * game is a type 1 row of its own, and the rest are paired into type 2 rows. Each row is a
 * CellBean holding one or two games. The row list is shared with the adapter and refilled in place
 * on every update. Tapping a row logs a track event with the 1-based row position and opens the
 * detail page of the row's first game.
 */
package com.bt17.gamebox.viewmodel;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.bt17.gamebox.adapter.LTVMYouxuan2Adapter;
import com.bt17.gamebox.adapter.bean.CellBean;
import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.myinterface.OnLTItemClickListener;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.zero.bius.GameZDFactroy;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class LTVMYouxuan2 implements OnLTItemClickListener {

    Context context;

    RecyclerView rv;

    private LinearLayoutManager layoutManager;

    /**
     * One entry per screen row, not per game.
     */
    private List<CellBean<GameBaseBean>> data;

    private LTVMYouxuan2Adapter adapter;

    public static final int RealLast = 5;

    public LTVMYouxuan2(Context context, RecyclerView rv) {
        this.context = context;
        this.rv = rv;
        initList();
    }


    private void initList() {
        rv.setHasFixedSize(true);
        rv.setItemAnimator(null);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        data = new ArrayList<>();
        adapter = new LTVMYouxuan2Adapter(data, context);
        adapter.setOnItemClickListener(this);
        rv.setAdapter(adapter);
    }

    public void updateData(List<CellBean<GameBaseBean>> data) {
        this.data.clear();
        this.data.addAll(data);
        adapter.notifyDataSetChanged();
    }
    public void updateDataAdd(List<CellBean<GameBaseBean>> data) {
        List<CellBean<GameBaseBean>> newData = new ArrayList<>();
        newData.addAll(this.data);
        newData.addAll(data);
        // A separate list is needed because updateData clears this.data before copying from its
        // argument.
        updateData(newData);
    }

    @Override
    public void onItemClick(View v, int position) {
        // position is a row index; get(0) takes the single game of the type 1 row or the left game
        // of a pair.
        GameBaseBean gameBaseBean = (GameBaseBean) data.get(position).getDatas().get(0);
        LTDataTrack.P11Z2("优选游戏详情" + gameBaseBean.getGamename(), position + 1);
        GameZDFactroy.openGameDetail(context, gameBaseBean.getId());
    }

    public void netData() {
        realNetData();
    }

    public void realNetData() {
        NetWork.getInstance().requestYouxuan(MyApplication.getCpsid(), 1, new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(AllGameResult response) {
                Lake.po(response);
                if (response == null) {
                    Log.e("the17BT", "=========requestSyHotGameUrl========错误，请重视");
                    return;
                }
                // The list is regrouped into rows before display instead of being shown one game
                // per row.
                formatDatas(response.getLists());
            }
        });
    }

    // 第一项单独成一行，其余每两项合成一行
    private void formatDatas(List<GameBaseBean> list) {
        List<CellBean<GameBaseBean>> newData = new ArrayList<>();
        // An empty list produces no rows and clears the display.
        if (list.size() > 0){
            CellBean<GameBaseBean> bannerData = new CellBean<>();
            bannerData.setType(1);
            bannerData.addData(list.get(0));
            newData.add(bannerData);
        }

        // Starts at 1 because index 0 already went into the type 1 row, and steps by 2 to pair i
        // with i + 1. Example: 6 games give rows [0], [1, 2], [3, 4] and [5], the last holding
        // only a left game.
        for (int i = 1; i < list.size(); i += 2) {
            int i1 = i + 1;
            Lake.e("i:" + i);
            Lake.e("i:" + i1);
            CellBean<GameBaseBean> cellBean = new CellBean<>();
            cellBean.setType(2);
            if (i < list.size()) {
                GameBaseBean leftBean = list.get(i);
                cellBean.addData(leftBean);
            }
            // With an even total the last pair has no right game: for 4 games, i is 3 and i1 is 4,
            // which is out of range.
            if (i1 < list.size()) {
                GameBaseBean rightBean = list.get(i1);
                cellBean.addData(rightBean);
            }
            newData.add(cellBean);
        }
        Lake.po(newData);
        updateData(newData);
    }

}
