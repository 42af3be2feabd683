/*
 * Fragment showing a vertical list bound to an LTVMYouxuan model inside a pull-to-refresh layout.
 * The view is inflated once and cached in fragment_view, so later onCreateView calls return the
 * same tree, and initView, with its first data request, runs once per instance. Data is requested
 * again on pull-to-refresh and each time the fragment becomes visible to the user. Load-more is
 * closed at once, so the list does not page.
 */
package com.bt17.gamebox.business.fmain;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ajguan.library.EasyRefreshLayout;
import com.bt17.gamebox.R;
import com.bt17.gamebox.fragment.BaseFragment;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.view.LTEasyRefreshLayout;
import com.bt17.gamebox.view.LTRecyclerView;
import com.bt17.gamebox.viewmodel.LTVMFactory;
import com.bt17.gamebox.viewmodel.LTVMYouxuan;

public class MainFram4 extends BaseFragment {

    /**
     * Factory that sets edition before the fragment is attached. A fragment made with the bare
     * constructor keeps edition at "0".
     */
    public static MainFram4 create(String edition){
        MainFram4 create = new MainFram4();
        create.setEdition(edition);
        return create;
    }

    private static final int layoutId = R.layout.fragment_main4;
    public String edition = "0";
    private ViewGroup swipe_container;
    private LTRecyclerView lv_mainlist_rv;
    private LTEasyRefreshLayout easyRefreshLayout;
    private LTVMYouxuan vmYouxuan;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public MainFram4() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView uses context for the layout manager and the view model, so onCreate has to run
        // before onCreateView, which the fragment lifecycle ensures.
        this.context = this.getActivity();
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        if (fragment_view == null) {
            // Inflated without a parent; the fragment manager attaches the returned view to its
            // container.
            fragment_view = inflater.inflate(layoutId, null);
            initView();
        }
        return fragment_view;
    }


    private void initView() {
        swipe_container = fragment_view.findViewById(R.id.swipe_container);
        swipe_container.setBackgroundColor(Color.parseColor("#00a8ae"));

        lv_mainlist_rv = fragment_view.findViewById(R.id.lv_mainlist_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_mainlist_rv.setLayoutManager(linearLayoutManager);

        // The list data is requested when the view is first built, and again on every refresh.
        vmYouxuan = LTVMFactory.bindRVYouxuan(context, lv_mainlist_rv);
        vmYouxuan.netData();

        easyRefreshLayout = (LTEasyRefreshLayout) fragment_view.findViewById(R.id.easyrefreshlayout);
        easyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                Lake.e("`~~~~~loadMore~~~onLoadMore~~loadMore~~~~~~~~`");
                // Completing right away stops the load-more indicator without fetching anything.
                easyRefreshLayout.loadMoreComplete();
            }

            @Override
            public void onRefreshing() {
                // viewDataRefresh only starts the request, so the refresh indicator is closed right
                // after the pull.
                viewDataRefresh();
                // The null and isRefreshing checks keep refreshComplete from running when no
                // refresh indicator is showing.
                if (easyRefreshLayout != null && easyRefreshLayout.isRefreshing()) {
                    easyRefreshLayout.refreshComplete();
                }
            }

        });


    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Lake.e("MainFram4 setUserVisibleHint:" + isVisibleToUser);
        // This can be called before the view exists. viewDataRefresh then does nothing.
        if (isVisibleToUser) {
            viewDataRefresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 刷新VIEW。
     */
    private void viewDataRefresh() {
        // initView calls netData, but refreshes go through realNetData.
        if (vmYouxuan != null) {
            vmYouxuan.realNetData();
        }
    }


}
