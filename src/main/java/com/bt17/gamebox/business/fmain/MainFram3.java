/*
 * A home tab that shows a fixed list of four blocks (banner, menu and two booth blocks) in one
 * RecyclerView, where each CellInfo supplies the view type. The content comes from each holder's
 * bindCtrl, so pull-to-refresh only calls notifyDataSetChanged to rebind every block and then ends
 * the refresh at once; load-more is turned off. The fragment view is inflated and set up once and
 * then reused by later onCreateView calls. After the list is ready, the two floating buttons are
 * handed to LFab3LogicHolder.
 */
package com.bt17.gamebox.business.fmain;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.bt17.gamebox.R;
import com.bt17.gamebox.business.fmain.adapter.BaseItemViewHolder;
import com.bt17.gamebox.business.fmain.adapter3.ItemViewHolderBanner1;
import com.bt17.gamebox.business.fmain.adapter3.ItemViewHolderKuai;
import com.bt17.gamebox.business.fmain.adapter3.ItemViewHolderKuai4;
import com.bt17.gamebox.business.fmain.adapter3.ItemViewHolderMenu2;
import com.bt17.gamebox.business.fmain.bean.CellInfo;
import com.bt17.gamebox.business.fmain.lgex.LFab3LogicHolder;
import com.bt17.gamebox.fragment.BaseFragment;
import com.bt17.gamebox.view.LTEasyRefreshLayout;
import com.bt17.gamebox.view.LTRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab "精品推荐": banner, function menu and the booth blocks; a pull rebinds (reloads) every
 * block. The floating buttons are the new-user video's.
 */
public class MainFram3 extends BaseFragment {
    /**
     * View type ids. Each CellInfo carries one, getItemViewType returns it, and onCreateViewHolder
     * uses it to pick the holder class.
     */
    private static final int TYPE_BANNER = 1, TYPE_MENU = 2, TYPE_KUAI = 3, TYPE_KUAI4 = 4;

    /**
     * Factory used instead of a constructor argument; edition is set on the new instance before it
     * is attached.
     */
    public static MainFram3 create(String edition) {
        MainFram3 create = new MainFram3();
        create.edition = edition;
        return create;
    }

    /**
     * Stays "0" unless it is set through create.
     */
    public String edition = "0";
    private final List<CellInfo> cells = new ArrayList<>();
    private LTEasyRefreshLayout easyRefreshLayout;
    private RecyclerView.Adapter<BaseItemViewHolder> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fragment_view outlives the view hierarchy, so initView runs only on the first call;
        // without this check the cells would be added a second time.
        if (fragment_view == null) {
            fragment_view = inflater.inflate(R.layout.fragment_main3, container, false);
            initView();
        }
        return fragment_view;
    }

    private void initView() {
        // List order follows insertion order. The two booth blocks get zhanwei 1 and 2 with their
        // titles, while the banner and menu get 0 and an empty title.
        cells.add(CellInfo.init(TYPE_BANNER, 0, ""));
        cells.add(CellInfo.init(TYPE_MENU, 0, ""));
        cells.add(CellInfo.init(TYPE_KUAI, 1, "精品推荐"));
        cells.add(CellInfo.init(TYPE_KUAI4, 2, "热门游戏"));

        LTRecyclerView rv = findViewById(R.id.lv_mainlist_rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RecyclerView.Adapter<BaseItemViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                return cells.get(position).getType();
            }

            @Override
            public BaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == TYPE_BANNER) {
                    return new ItemViewHolderBanner1(createViewByLayout(parent, ItemViewHolderBanner1.layoutId));
                } else if (viewType == TYPE_MENU) {
                    return new ItemViewHolderMenu2(createViewByLayout(parent, ItemViewHolderMenu2.layoutId));
                } else if (viewType == TYPE_KUAI) {
                    return new ItemViewHolderKuai(createViewByLayout(parent, ItemViewHolderKuai.layoutId));
                }
                // Any type other than the first three, which here is TYPE_KUAI4, falls through to
                // ItemViewHolderKuai4.
                return new ItemViewHolderKuai4(createViewByLayout(parent, ItemViewHolderKuai4.layoutId));
            }

            @Override
            public void onBindViewHolder(BaseItemViewHolder holder, int position) {
                holder.bindCtrl(cells.get(position));
            }

            @Override
            public int getItemCount() {
                return cells.size();
            }
        };
        rv.setAdapter(adapter);

        easyRefreshLayout = findViewById(R.id.easyrefreshlayout);
        easyRefreshLayout.setLoadMoreModel(LoadModel.NONE);
        easyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
            }

            @Override
            public void onRefreshing() {
                // Rebinding every cell runs each holder's bindCtrl again; refreshComplete is
                // called right away, not after any loading ends.
                adapter.notifyDataSetChanged();
                easyRefreshLayout.refreshComplete();
            }
        });

        LFab3LogicHolder fabHolder = LFab3LogicHolder.alloc(context);
        fabHolder.fab = findViewById(R.id.fab);
        fabHolder.fab_3 = findViewById(R.id.fab_3);
        fabHolder.addCtrl1View();
        fabHolder.addCtrl3View();
        fabHolder.initShowView();
    }
}
