/*
 * Hosts three child fragments in one container and switches between them with three tabs. All
 * children are added once, when the view is first made, and switching only shows one child and
 * hides the other two, so each keeps its loaded state. The selected index lives in page, so
 * changePage and openType may be called before the view exists and still take effect when it is
 * made.
 */
package com.bt17.gamebox.zero.fragments.fenlei;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.fragment.BaseFragment;

/**
 * 分类: page 0 全部游戏, page 1 今日开服, page 2 即将开服.
 */
public class FenleiZFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Kept in its own field so that openType can reach the all-games page directly; the pages
     * array holds the same instance at index 0.
     */
    private final AllGameZ1Fragment allGameFragment = AllGameZ1Fragment.getInstance("0");
    /**
     * Index order must match the order of tabs in onCreateView, because onClick and changePage
     * pair tabs[i] with pages[i].
     */
    private final Fragment[] pages = {allGameFragment, KaifuZFragment.getInstance("1"), KaifuZFragment.getInstance("2")};
    private TextView[] tabs;
    private int page;

    public static FenleiZFragment getInstance() {
        return new FenleiZFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fragment_view is kept between calls, so the inflation, the tab wiring and the adding of
        // the children run only on the first call; later calls return the same view.
        if (fragment_view == null) {
            context = getActivity();
            fragment_view = inflater.inflate(R.layout.fragment_fenlei_z, container, false);
            tabs = new TextView[]{findViewById(R.id.tab_fenlei0), findViewById(R.id.tab_fenlei1), findViewById(R.id.tab_fenlei2)};
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            for (int i = 0; i < pages.length; i++) {
                tabs[i].setOnClickListener(this);
                transaction.add(R.id.fl_fenlei, pages[i]);
            }
            // The add transaction is committed before changePage commits its show/hide
            // transaction, so the hide calls act on children already added.
            transaction.commitAllowingStateLoss();
            // Applies an index chosen before the view existed; with no earlier call it is 0, the
            // all-games page.
            changePage(page);
        }
        return fragment_view;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            // Looks the clicked view up by identity among the three tabs; a view that is not one
            // of them changes nothing.
            if (tabs[i] == v) changePage(i);
        }
    }

    /** Shows page index; before the view exists it is shown when the view is made. */
    public void changePage(int index) {
        page = index;
        // Before onCreateView the tabs do not exist, so only the index is stored; onCreateView
        // applies it later.
        if (tabs == null) return;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            // The chosen tab gets colour #35abb1 and the others #333333, so exactly one tab is
            // highlighted when index is 0, 1 or 2.
            tabs[i].setTextColor(i == index ? Color.parseColor("#35abb1") : Color.parseColor("#333333"));
            if (i == index) {
                transaction.show(pages[i]);
            } else {
                transaction.hide(pages[i]);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /** Opens 全部游戏 at the label named type. */
    public void openType(String type) {
        changePage(0);
        // The type is handed to the all-games page after switching to it; this works whether or
        // not this fragment's view exists yet.
        allGameFragment.setWillType(type);
    }
}
