/*
 * Fragment listing new games in a vertical list bound by LTVMFactory.bindNewGame, with a top bar
 * that fades in as the list scrolls down. The view is inflated once and cached, so the list
 * requests its data once per fragment instance. Scroll offsets add up in yUp, which sets the bar's
 * opacity.
 */
package com.bt17.gamebox.business.fmain;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bt17.gamebox.R;
import com.bt17.gamebox.fragment.BaseFragment;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.view.LTEasyRefreshLayout;
import com.bt17.gamebox.view.LTRecyclerView;
import com.bt17.gamebox.viewmodel.LTVMFactory;

public class MainFramNewGame extends BaseFragment {

    public static MainFramNewGame create(){
        return new MainFramNewGame();
    }

    private static final int layoutId = R.layout.fragment_main_newgame;

    private ViewGroup swipe_container;
    private LTRecyclerView lv_mainlist_rv;
    private LTEasyRefreshLayout easyRefreshLayout;

    private View viewTop;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public MainFramNewGame() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this.getActivity();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        if (fragment_view == null) {
            fragment_view = inflater.inflate(layoutId, null);
            initView();
        }
        return fragment_view;
    }


    private void initView() {
        lv_mainlist_rv = findViewById(R.id.lv_mainlist_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_mainlist_rv.setLayoutManager(linearLayoutManager);
        viewTop = findViewById(R.id.viewTop);
        // The bar starts fully transparent but visible, so setting alpha alone fades it in.
        viewTop.setAlpha(0);
        viewTop.setVisibility(View.VISIBLE);
        LTVMFactory.bindNewGame(context, lv_mainlist_rv).netData();


        lv_mainlist_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling down and negative when scrolling up, so yUp tracks
                // the net offset from the top.
                yUp += dy;

                // Opacity is the offset divided by 100 pixels. Scrolling 50 px gives 0.5 and 100
                // px gives full opacity, and scrolling back toward the top fades the bar out
                // again.
                viewTop.setAlpha((float) (yUp/100.0));

            }
        });
    }

    /**
     * The offset is kept on the fragment and is never reset, because the cached view and its
     * listener live as long as the fragment.
     */
    int yUp=0;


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

    }


}
