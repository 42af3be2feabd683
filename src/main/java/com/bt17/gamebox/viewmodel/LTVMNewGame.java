/*
 * Builds a vertical, sectioned list of new games from three independent requests: hot games,
 * reservation games and recent games. Each response stores its list in a field and calls
 * updateData, which rebuilds the whole cell list from scratch. Sections therefore appear as their
 * requests finish, in whatever order that happens, while their order on screen stays fixed. Cells
 * carry a type number plus a title, a JSON string of games, or a single game. netData waits three
 * seconds before the requests are sent.
 */
package com.bt17.gamebox.viewmodel;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.adapter.vm.Main2NetCusTypeImpl;
import com.bt17.gamebox.adapter2.LTVMNewGameAdapter;
import com.bt17.gamebox.adapter2.LTVMNewGameAdapter.CellInfo;
import com.bt17.gamebox.domain.ABCBaseResult;
import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LakeFin;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 新版本的新游
 */

public class LTVMNewGame {

    Context context;

    RecyclerView rv;

    private LinearLayoutManager layoutManager;

    private List<CellInfo> data;

    private LTVMNewGameAdapter adapter;

    /**
     * Type number of the last cell, added after all sections; a type 1 cell is always the first.
     */
    public static final int RealLast = 5;
    /**
     * recentGames, hotGames and reservationGames each stay null until their request succeeds. A null section is left
     * out of the list.
     */
    private List<GameBaseBean> recentGames = null;
    private List<GameBaseBean> hotGames = null;

    private List<GameBaseBean> reservationGames = null;

    public LTVMNewGame(Context context, RecyclerView rv) {
        this.context = context;
        this.rv = rv;
        initList();
    }


    private void initList() {
        rv.setHasFixedSize(true);
        // Animations are off; every update replaces all cells through notifyDataSetChanged.
        rv.setItemAnimator(null);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        // The adapter receives this same list instance, so updateData fills it in place.
        data = new ArrayList<CellInfo>();
        adapter = new LTVMNewGameAdapter(data, context);
        rv.setAdapter(adapter);
    }

    public void updateData() {
        // Rebuilding from empty on each call means a repeated response replaces its section
        // instead of duplicating it. Example: with hot games and two recent games loaded, the cell
        // types are 1, 2, 3, 2, 6, 6, 5.
        data.clear();
        data.add(CellInfo.init(1, ""));
        // hotGames is never empty here, because the hot-games callback returns before storing an
        // empty list.
        if (hotGames != null) {
            data.add(CellInfo.init(2, "火爆新游"));
            // The whole hot list is packed into one cell as a JSON string, while recent games get
            // one cell per game.
            data.add(CellInfo.init(3, JSON.toJSONString(hotGames)));
        }
        // The reservation list can only be empty if the server returned an empty list, since its
        // callback copies up to three entries.
        if (reservationGames != null && reservationGames.size() > 0) {
            data.add(CellInfo.init(2, "新游预约"));
            data.add(CellInfo.init(4, JSON.toJSONString(reservationGames)));
        }
        // An empty but non-null recentGames still adds the "近期新游" title with no game rows under it.
        if (recentGames != null) {
            data.add(CellInfo.init(2, "近期新游"));
            for (GameBaseBean bean : recentGames) {
                data.add(CellInfo.init(6, bean));//(type,bean)
            }

        }

        data.add(CellInfo.init(RealLast, ""));
        // setData gets the same list the adapter was built with.
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * 延迟3秒后拉取数据
     */
    public void netData() {
        // The Runnable goes on the RecyclerView's queue and runs on the UI thread 3000 ms later.
        rv.postDelayed(new Runnable() {
            @Override
            public void run() {
                realNetData();
            }
        }, 3000);
    }

    /**
     * Sends all three requests at once with no ordering between them; each callback updates only
     * its own field and then redraws.
     */
    public void realNetData() {
        //火爆新游
        Main2NetCusTypeImpl hotGamesRequest = new Main2NetCusTypeImpl(66);
        hotGamesRequest.setPagenum(10);
        hotGamesRequest.work(1, new LTResultCallback<AllGameResult>() {


            @Override
            public void onResponse(AllGameResult allGameResult) throws ParseException {

                // A missing or empty list leaves hotGames null, so the hot-games section stays
                // hidden.
                if (allGameResult.getLists() == null || allGameResult.getLists().size() == 0) {
                    return;

                }
                setHotGames(allGameResult.getLists());
            }

            // A failure leaves hotGames as it was.
            @Override
            public void onError(Request request, Exception e) {

            }
        });
        //近期新游
        NetWork.getInstance().requestLaunchgames4NewGames(new OkHttpClientManager.ResultCallback<ABCBaseResult<List<GameBaseBean>>>() {
            @Override
            public void onError(Request request, Exception e) {
                Lake.e("requestLaunchgames4NewGames requestLaunchgames4NewGames error");
                LakeFin.e(e);
            }

            @Override
            public void onResponse(ABCBaseResult<List<GameBaseBean>> response) throws ParseException {
                Lake.e("requestLaunchgames4NewGames requestLaunchgames4NewGames error");
                Lake.po(response);
                // The value is stored without a check, so whatever getC returns decides how the
                // recent section looks.
                setRecentGames(response.getC());
            }
        });
        //新游预约
        NetWork.getInstance().requestSyNewAppointmentUrl(1, "1", new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(AllGameResult response) {
                if (response == null || response.getLists() == null) {
                    return;
                }
                //只拿前三个
                List<GameBaseBean> firstGames = new ArrayList<>();
                // Copies at most the first three entries: a list of 5 gives indexes 0, 1 and 2,
                // and a list of 2 gives 0 and 1.
                for (int i = 0; i < 3; i++) {
                    if (i < response.getLists().size()) {
                        firstGames.add(response.getLists().get(i));
                    }
                }

                setReservationGames(firstGames);
            }
        });
    }

    /**
     * All three setters follow the same order of store, log, rebuild; the rebuild must come after
     * the store so it sees the new list.
     */
    private void setHotGames(List<GameBaseBean> hotGames) {
        Lake.e("~~~~~~  setData2 setData2 setData2 ");
        this.hotGames = hotGames;
        Lake.po(hotGames);
        updateData();
    }

    private void setReservationGames(List<GameBaseBean> reservationGames) {
        Lake.e("~~~~~~  setData3 setData3 setData3 ");
        this.reservationGames = reservationGames;
        Lake.po(reservationGames);
        updateData();
    }

    private void setRecentGames(List<GameBaseBean> recentGames) {
        Lake.e("~~~~~~  setData1 setData1 setData1 ");
        this.recentGames = recentGames;
        Lake.po(recentGames);
        updateData();
    }


}
