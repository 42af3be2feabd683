/*
 * Shows a vertical list of recommended games, requested with MyApplication.getCpsid(). A
 * successful response replaces the whole list. updateDataAdd appends by building a combined copy
 * and sending it through the same replace path. Tapping an item logs a track event with the game
 * name and 1-based position, then opens that game's detail page.
 */
package com.bt17.gamebox.viewmodel;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.bt17.gamebox.adapter.LTVMYouxuanAdapter;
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

public class LTVMYouxuan implements OnLTItemClickListener {

    Context context;

    RecyclerView rv;

    private LinearLayoutManager layoutManager;

    /**
     * The adapter holds this same list instance; updates clear and refill it instead of swapping
     * it.
     */
    private List<GameBaseBean> data;

    private LTVMYouxuanAdapter adapter;

    public static final int RealLast = 5;


    public LTVMYouxuan(Context context, RecyclerView rv) {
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
        data = new ArrayList<GameBaseBean>();
        adapter = new LTVMYouxuanAdapter(data, context);
        adapter.setOnItemClickListener(this);
        rv.setAdapter(adapter);
    }

    public void updateData(List<GameBaseBean> data) {
        this.data.clear();
        this.data.addAll(data);
        adapter.notifyDataSetChanged();
    }
    public void updateDataAdd(List<GameBaseBean> data) {
        List<GameBaseBean> newData = new ArrayList<>();
        // A separate list is needed because updateData clears this.data before copying from its
        // argument. Example: 3 old items plus 2 new ones give 5.
        newData.addAll(this.data);
        newData.addAll(data);
        updateData(newData);
    }

    @Override
    public void onItemClick(View v, int position) {
        // position indexes straight into data, one game per row.
        GameBaseBean gameBaseBean = data.get(position);
        LTDataTrack.P11Z2("优选游戏详情" + gameBaseBean.getGamename(), position + 1);
        GameZDFactroy.openGameDetail(context, gameBaseBean.getId());
    }

    public void netData() {
        // Unlike LTVMNewGame, the request is sent right away with no delay.
        realNetData();
    }

    public void realNetData() {
        NetWork.getInstance().requestYouxuan(MyApplication.getCpsid(), 1, new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(AllGameResult response) {
                Lake.e("=========LTVMYouxuan========");
                Lake.po(response);
                // A null response is logged and leaves the list as it was, as does an error.
                if (response == null) {
                    Log.e("the17BT", "=========requestSyHotGameUrl========错误，请重视");
                    return;
                }
                // The server list is passed straight on, and updateData copies its items into the
                // adapter's list.
                updateData(response.getLists());
            }
        });
    }

}
