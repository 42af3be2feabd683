/*
 * Builds a home screen with download, search and message buttons above a row of tabs and a
 * ViewPager, driven by a list of page entries. The list comes from a JSON string cached in shared
 * preferences or from the server, and falls back to three built-in entries when neither yields a
 * usable list. pageSet or initLocalData refills pageNames, then initPageBar turns it into tab
 * views and notifies the adapter. pageNames is the same list object FragmentAdapter reads, so both
 * always see the same entries. Tab taps and page swipes both end in scrollToTab, which highlights
 * one tab and scrolls the bar, while the adapter maps each entry's info code to a lazily created
 * child fragment.
 */
package com.bt17.gamebox.zero.fragments.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bt17.gamebox.R;
import com.bt17.gamebox.business.fmain.MainFram3;
import com.bt17.gamebox.business.fmain.MainFram4;
import com.bt17.gamebox.business.fmain.MainFramNewGame;
import com.bt17.gamebox.business.fmain.MainFramWeb;
import com.bt17.gamebox.business.fmain.MainPaihang;
import com.bt17.gamebox.business.fmain.bean.NetPageSetting;
import com.bt17.gamebox.business.search.LTSearchActivity;
import com.bt17.gamebox.fragment.BaseFragment;
import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.GameDownloadActivity;
import com.bt17.gamebox.ui.MessageActivity;
import com.bt17.gamebox.uimodel.ALAppUtils;
import com.bt17.gamebox.util.LTDataTrackZ1;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.util.SharedPreUtils;
import com.bt17.gamebox.zero.fragments.holder.MsgBtnHolder;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.Request;

public class MainVpFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout menuBar;
    private HorizontalScrollView hscv;
    /**
     * Created once in initView over pageNames and only notified afterwards, never replaced.
     */
    FragmentAdapter fmadapter;

    /**
     * Returns a fresh fragment with no arguments; all of its state is built in onCreateView.
     */
    public static MainVpFragment getInstance() {
        return new MainVpFragment();
    }

    /**
     * Shared-preferences key under which the last raw page-bar response is cached between
     * launches.
     */
    private static final String pageNameJson = "pageNameJson";
    /**
     * Entries shown as tabs; this object is handed to FragmentAdapter, so it is cleared and
     * refilled in place rather than reassigned.
     */
    private ArrayList<NetPageSetting.MPageinfo> pageNames;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before initView because scrollToTab passes context to the dp conversion.
        context = getActivity();
        fragment_view = inflater.inflate(R.layout.fragment_mainz_vp, container, false);
        initView();
        return this.fragment_view;
    }

    /**
     * Wraps the unread-count label; refreshed on resume, on visibility-hint changes and when the
     * message button is tapped.
     */
    private MsgBtnHolder msgBtnHolder;

    private void initView() {
        findViewById(R.id.btnDown).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LTDataTrackZ1.P1(10, "点击下载管理");
                GameDownloadActivity.startself(v.getContext());
            }
        });

        findViewById(R.id.btn_sousuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LTDataTrackZ1.P1(8, "点击搜索条");
                LTSearchActivity.startSelf(getActivity());
            }
        });

        //消息按钮
        msgBtnHolder = new MsgBtnHolder((TextView) findViewById(R.id.tv_MsgNum));
        findViewById(R.id.btnMsg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LTDataTrackZ1.P1(9, "点击消息管理");
                MessageActivity.startself(getContext());
                if (msgBtnHolder != null) {
                    msgBtnHolder.refreshAll();
                    //界面上的未读条数立即清零
                    msgBtnHolder.setMsgNumber(0);
                }
            }
        });

        pageNames = new ArrayList<>();
        viewPager = (ViewPager) findViewById(R.id.rank_viewpager);
        // Kept hidden until initPageBar has built the tabs and notified the adapter.
        viewPager.setVisibility(View.INVISIBLE);
        fmadapter = new FragmentAdapter(getChildFragmentManager(), pageNames);
        viewPager.setAdapter(fmadapter);
        // The support ViewPager raises any limit below 1 to 1, so one neighbouring page on each
        // side is still kept.
        viewPager.setOffscreenPageLimit(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                // Swipes reach the tab bar here; tab taps go through onClick and setCurrentItem,
                // which fires this callback when the page actually changes.
                scrollToTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Called last because the cached branch runs pageSet synchronously, and pageSet and
        // initLocalData both end in initPageBar, which needs the pager and adapter set up above.
        getPageSetData();
    }

    /**
     * 请求后台配置的顶部页面栏数据
     */
    private void getPageSetData() {
        SharedPreUtils spUt = SharedPreUtils.getInstance(getContext());
        String oldJson = spUt.getValueBySharedPreferences(pageNameJson, "");
        // Empty cache: the tabs wait for the server, and an error or a body that pageSet cannot
        // parse falls back to the built-in three pages.
        if (TextUtils.isEmpty(oldJson)) {//请求服务器读取
            NetWork.netGet(HttpUrl.pageurl_appMPage_pagebar, new LinkedHashMap<String, String>(), new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    initLocalData();
                }

                @Override
                public void onResponse(String s) throws ParseException {
                    try {
                        pageSet(s);
                        // Stored only after pageSet returns, so a body that throws while parsing
                        // is not cached; a parseable body with an empty list is cached and yields
                        // the built-in pages.
                        spUt.saveValueBySharedPreferences(pageNameJson, s);

                    } catch (Exception e) {
                        LakeFin.e(e);
                        initLocalData();
                    }

                }
            });
        } else {//先取本地数据初始化 他顶部页面栏, 再去请求服务器把本地数据更新
            // Cached branch: tabs are built at once from the stored JSON, and a cache that fails
            // to parse falls back to the built-in pages.
            try {
                pageSet(oldJson);
            } catch (Exception e) {
                e.printStackTrace();
                initLocalData();
            }

            // This refresh only overwrites the cache and does not rebuild the tabs, so a changed
            // server list shows the next time getPageSetData runs; on error the old cache stays.
            NetWork.netGet(HttpUrl.pageurl_appMPage_pagebar, new LinkedHashMap<String, String>(), new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                }

                @Override
                public void onResponse(String s) throws ParseException {
                    // The body is stored as received, without the pageSet check used in the
                    // first-load branch.
                    spUt.saveValueBySharedPreferences(pageNameJson, s);
                }
            });
        }
    }

    /**
     * Replaces the entries with three fixed pages whose info codes Z1, Z2 and Z3 select the native
     * fragments in FragmentAdapter, then rebuilds the bar.
     */
    private void initLocalData() {
        pageNames.clear();
        //初始化本地写死
        pageNames.add(NetPageSetting.MPageinfo.init("精品推荐", "Z1"));
        pageNames.add(NetPageSetting.MPageinfo.init("排行榜", "Z2"));
        pageNames.add(NetPageSetting.MPageinfo.init("优选", "Z3"));
        initPageBar();
    }

    //数据源组装
    private void pageSet(String result) throws Exception {
        Lake.e("pageSet pageSet pageSet pageSet pageSet");
        Lake.e(result);
        // Malformed JSON throws to the caller, which falls back to local data; a null result,
        // missing list or empty list falls back here instead.
        NetPageSetting pageSet = JSON.parseObject(result, NetPageSetting.class);
        if (pageSet == null || pageSet.getList() == null || pageSet.getList().size() == 0) {
            initLocalData();
            return;
        }
        // Clear plus addAll keeps the list object the adapter holds.
        pageNames.clear();
        pageNames.addAll(pageSet.getList());
        initPageBar();
    }

    private ViewPager viewPager;

    /**
     * Rebuilds the whole tab row from pageNames after removing old tabs, so repeated calls do not
     * duplicate tabs.
     */
    private void initPageBar() {
        Lake.e("initPageBar initPageBar ");
        // Both views are first looked up here, so scrollToTab cannot work before the first
        // initPageBar call.
        hscv = (HorizontalScrollView) findViewById(R.id.hscv);
        menuBar = (LinearLayout) findViewById(R.id.menuBar);
        menuBar.removeAllViews();
        int pIdx = 0;
        for (NetPageSetting.MPageinfo minfo : pageNames) {
            TextView tab = (TextView) createViewByLayout(menuBar, R.layout.fragment_mainz_vp_menuitem);
            tab.setText(minfo.getTitle());
            // Each tag is the tab's position as a String, e.g. the third tab gets "2"; onClick
            // parses it back into a pager index.
            tab.setTag("" + (pIdx++));
            tab.setOnClickListener(this);
            menuBar.addView(tab);
        }
        // The adapter must see the new count before scrollToTab(0) selects the first tab.
        fmadapter.notifyDataSetChanged();
        scrollToTab(0);
        viewPager.setVisibility(View.VISIBLE);
        // Sent after scrollToTab(0), which has already sent its own event with position value 1.
        LTDataTrackZ1.PZ2(1011, "激活福利弹窗", 10001, "0", new String[]{"新首页上导航", "默认展开"});
    }

    /**
     * 滚动效果,最后定位到当前item
     */
    public void scrollToTab(int pos) {
        // The position is sent 1-based, e.g. pos 0 is sent as 1.
        LTDataTrackZ1.PZ2(1011, "激活福利弹窗", pos + 1, "0", new String[]{"新首页上导航"});
        //恢复原位
        for (int i = 0; i < menuBar.getChildCount(); i++) {
            TextView tab = (TextView) menuBar.getChildAt(i);
            tab.startAnimation(aniHuanyuan());
            tab.getPaint().setFakeBoldText(false);
        }
        //选中项放大并加粗
        TextView tab = (TextView) menuBar.getChildAt(pos);
        if (tab != null) {
            tab.startAnimation(aniBig());
            tab.getPaint().setFakeBoldText(true);
        }
        // Puts the tab's left edge, measured inside menuBar, 150dp from the bar's left edge; e.g.
        // at density 3, 150dp is 450px, so a tab at 600px gives scrollX 150, while one at 300px
        // gives -150 and the bar goes to 0.
        int scrollX = tab.getLeft() - ALAppUtils.dp2px(context, 150);
        if (scrollX < 0) {
            hscv.scrollTo(0, 0);
        } else {
            hscv.scrollTo(scrollX, 0);
        }
    }

    /**
     * Start and end scale are both 1, so replacing an earlier enlarge animation with this one
     * returns the tab to normal size, and fillAfter holds it there.
     */
    private Animation aniHuanyuan() {
        //恢复动画
        Animation animation = new ScaleAnimation(1.0f, 1.000f, 1.0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(1333);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Grows the tab to 110% over 333ms around its horizontal centre and bottom edge; fillAfter
     * keeps it enlarged until aniHuanyuan replaces it.
     */
    private Animation aniBig() {
        Animation animation = new ScaleAnimation(1.0f, 1.100f, 1.0f, 1.100f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(333);
        animation.setFillAfter(true);
        return animation;
    }


    @Override
    public void onClick(View v) {
        try {
            // Only tabs register this listener; a missing or non-numeric tag throws, and the
            // exception is logged instead of propagating.
            int idx = Integer.parseInt((String) v.getTag());
            viewPager.setCurrentItem(idx);
        } catch (Exception e) {
            LakeFin.e("" + e.getMessage());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns this so calls can chain; viewPager exists only after onCreateView has run.
     */
    public MainVpFragment changePage(int i) {
        viewPager.setCurrentItem(i);
        return this;
    }

    /**
     * Reads entries from the shared list on demand, so it has to be notified after that list
     * changes.
     */
    class FragmentAdapter extends FragmentPagerAdapter {
        private ArrayList<NetPageSetting.MPageinfo> pages;

        public FragmentAdapter(FragmentManager fm, ArrayList<NetPageSetting.MPageinfo> pages) {
            super(fm);
            this.pages = pages;
        }

        @Override
        public Fragment getItem(int position) {
            if (pages != null && !pages.isEmpty()) {
                NetPageSetting.MPageinfo pageInfo = pages.get(position);
                Lake.e("getItem getItem getItem getItem: " + pageInfo);
                String url = pageInfo.getInfo();
                // Codes Z1 to Z4 pick native pages and any other value goes to MainFramWeb.create;
                // two entries with the same code get the same cached fragment instance.
                if ("Z1".equals(url)) {
                    return getMainListFr();
                } else if ("Z2".equals(url)) {
                    return getPaihangFr();
                } else if ("Z3".equals(url)) {
                    return getYouxuanFr();
                } else if ("Z4".equals(url)) {
                    return getMainZ4();
                } else {
                    return MainFramWeb.create(url);
                }
            }
            return null;
        }

        @Override
        public int getCount() {
            return pages.size();
        }
    }

    private MainFram3 mainListFr;

    /**
     * Created on first request and reused for this fragment's lifetime, so the adapter gets the
     * same instance each time it asks for this page.
     */
    public MainFram3 getMainListFr() {
        if (mainListFr == null) {
            mainListFr = MainFram3.create("1");
        }
        return mainListFr;
    }

    private MainPaihang paihangFr;

    /**
     * Same create-once pattern as getMainListFr, also used by the two getters below.
     */
    public MainPaihang getPaihangFr() {
        if (paihangFr == null) {
            paihangFr = MainPaihang.create("0");
        }
        return paihangFr;
    }


    private MainFram4 youxuanFr;

    public MainFram4 getYouxuanFr() {
        if (youxuanFr == null) {
            youxuanFr = MainFram4.create("1");
        }
        return youxuanFr;
    }

    private MainFramNewGame pNewGame;

    private Fragment getMainZ4() {
        if (pNewGame == null) {
            pNewGame = MainFramNewGame.create();
        }
        return pNewGame;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the unread count each time the fragment resumes.
        msgBtnHolder.refreshAll();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Also refreshes whenever the visibility hint is set, whether true or false.
        msgBtnHolder.refreshAll();
    }
}
