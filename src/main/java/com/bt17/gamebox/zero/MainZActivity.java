/*
 * Hosts a four-tab home screen: a TabLayout picks which of four fragments is shown in one
 * container, and a broadcast delegate can pick a tab and an inner page from JSON. onCreate builds
 * or restores every fragment, adds all of them to R.id.fl_Box and shows the first one. Each tab
 * change then hides all four and shows the chosen one, using separate transactions committed with
 * state loss allowed. On creation it also fetches activity data and may show a dialog, and on
 * every start it runs the dialog controller.
 */
package com.bt17.gamebox.zero;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.builder.MainHuoDongDialogBuilder;
import com.bt17.gamebox.business.fmain.MainFramWeb;
import com.bt17.gamebox.domain.ABCBaseResult;
import com.bt17.gamebox.domain.MainHuodongBean;
import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.receiver.MainZChangePageRecriver;
import com.bt17.gamebox.receiver.bean.MainZChangePageAction;
import com.bt17.gamebox.ui.MainEX1Activity;
import com.bt17.gamebox.ui.ServiceActivity;
import com.bt17.gamebox.ui.ext.MainExtDialog2Ctrl;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.LTDataTrackZ1;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.TAUtil;
import com.bt17.gamebox.zero.fragments.fenlei.FenleiZFragment;
import com.bt17.gamebox.zero.fragments.main.MainVpFragment;
import com.bt17.gamebox.zero.fragments.mine.UserZFragment;
import com.gyf.barlibrary.ImmersionBar;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

/**
 * Tab positions 0 to 3 map to mainFragment, fenleiFragment, kefuFragment and mineFragment, in that
 * order, both in the tab listener and in both switchContent methods.
 */
public class MainZActivity extends MainEX1Activity implements MainZChangePageRecriver.ReceiverDelegate {

    private final int layoutId = R.layout.activity_main_z2;
    private ViewGroup ROOTVIEW;
    private TabLayout mainTab;
    private FragmentManager mFragMgr;
    private MainExtDialog2Ctrl dialogCtrl;
    //全局保存绑定页面的接收器
    private MainZChangePageRecriver zchangePageRecriver;


    public static void startSelf(Context context) {
        Intent intent = new Intent(context, MainZActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initBar and the findViewById calls, or main_tab and
        // activity_main would not be found.
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        // 沉浸式状态栏设置
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init();

        // The IMEI is read from the device only when none is stored yet, so an existing value is
        // never overwritten.
        if (TextUtils.isEmpty(MyApplication.getImei())) {
            MyApplication.setImei(APPUtil.getIMEI(this));
        }
        // mFragMgr must be set before initData, because initFragments and every switch go through
        // it.
        mFragMgr = getSupportFragmentManager();
        initBar();
        ROOTVIEW = (ViewGroup) findViewById(R.id.activity_main);
        // ROOTVIEW is looked up first so the dialog controller gets a non-null container.
        dialogCtrl = new MainExtDialog2Ctrl(this,ROOTVIEW);
        initData();
        zchangePageRecriver = new MainZChangePageRecriver(this,this);
        loadHuodong();

        Lake.e("====== = = = = == = =  = = = = = =   Z is Start" );
    }

    private void initBar() {
        mainTab = findViewById(R.id.main_tab);
        mainTab.clearAnimation();
        // A TabLayout listener is not called for the tab that is already selected when it is
        // added, so the first tab's tracking event is sent here by hand.
        LTDataTrackZ1.P1(59, "首页导航切换");
        mainTab.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Lake.po(TAUtil.getSuperProperties());
                // Positions outside 0 to 3 fall through and change nothing; reselecting the
                // current tab is ignored by the empty callbacks below.
                switch (tab.getPosition()) {

                    case 0:
                        LTDataTrackZ1.P1(59, "首页导航切换");
                        switchContent(0);


                        break;
                    case 1:
                        LTDataTrackZ1.P1(60, "首页导航切换");
                        switchContent(1);

                        break;
                    case 2:
                        // 点击客服
                        LTDataTrackZ1.P1(61, "首页导航切换");
                        switchContent(2);

                        break;

                    case 3:
                        // 点击我的
                        LTDataTrackZ1.P1(62, "首页导航切换");
                        switchContent(3);


                        break;

                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    Fragment fromFragment = null;
    Fragment toFragment = null;

    /**
     * 主要负责页面的逻辑
     */
    private void switchContent(int position) {
        // fromFragment is only filled here when it is still null; initData sets it before the
        // first switch.
        if (fromFragment == null) {
            fromFragment = mainFragment;
        }
        // Tabs 1 and 2 use dark status bar text, and tabs 0 and 3 use light text. An unknown
        // position keeps the previous toFragment and then matches no case in the second
        // switchContent.
        switch (position) {
            case 0:
                // 配置沉浸式状态栏
                ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init();
                toFragment = mainFragment;
                break;

            case 1:
                // 配置沉浸式状态栏
                ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
                toFragment = fenleiFragment;
                break;

            case 2:
                // 配置沉浸式状态栏
                ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
                toFragment = kefuFragment;
                break;

            case 3:
                // 配置沉浸式状态栏
                ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init();
                toFragment = mineFragment;
                break;
        }
        switchContent(fromFragment, toFragment, position);
    }

    private void openKefu() {
        ServiceActivity.startSelf(this);
    }

    /**
     * 执行页面显示动画
     */
    private void switchContent(Fragment from, Fragment to, int position) {
        // Nothing happens while the target fragment is missing, or when source and target are the
        // same object.
        if (to == null) {
            return;
        }
        if (from == to) {
            // 相同就不执行任何逻辑了
            return;
        }

        FragmentManager manager = mFragMgr;
        // Each case runs three transactions in order: hide every visible fragment, add the target
        // if it is not attached yet, then show it. With the initial adds done in initFragments,
        // the add step normally does nothing.
        switch (position) {
            case 0:
                // 隐藏其他的
                hideAllFragment(manager);
                // 添加(判断,避免重复添加)
                addFragment(manager, mainFragment, "mainFragment");
                // 显示
                showFragment(manager, mainFragment);
                break;
            case 1:

                hideAllFragment(manager);

                addFragment(manager, fenleiFragment, "fenleiFragment");

                showFragment(manager, fenleiFragment);
                break;
            case 2:
                //隐藏其他的

                hideAllFragment(manager);

                // 添加(判断,避免重复添加)
                addFragment(manager, kefuFragment, "kefuFragment");

                // 显示
                showFragment(manager, kefuFragment);
                break;
            case 3:

                hideAllFragment(manager);
                addFragment(manager, mineFragment, "mineFragment");
                showFragment(manager, mineFragment);

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Lake.e("====== = = = = == = =  = = = = = =   Z is onResume" );
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 执行弹窗
        dialogCtrl.gearLever();

        Lake.e("====== = = = = == = =  = = = = = =   Z is onStart" );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        unregisterReceiver(zchangePageRecriver);
    }

    /**
     * 需要的参数
     */
    private MainVpFragment mainFragment = null;
    private FenleiZFragment fenleiFragment = null;
    private Fragment mineFragment = null;
    private Fragment kefuFragment = null;

    /**
     * initFragments must come before switchContent(0), because hideAllFragment dereferences all
     * four fragment fields.
     */
    private void initData() {

        fromFragment = MainVpFragment.getInstance();
        // 初始化Fragment
        initFragments();
        // Shows the main tab at start without going through the tab listener.
        switchContent(0);
    }

    /**
     * 初始化各种Fragment
     */
    private void initFragments() {
        // A recreated activity (e.g. on turning the phone) takes back the fragments its manager
        // restored under these tags; addFragment would not add new ones beside them.
        mainFragment = (MainVpFragment) mFragMgr.findFragmentByTag("mainFragment");
        // Types are cast directly, so a fragment restored under one of these tags must have the
        // matching class.
        fenleiFragment = (FenleiZFragment) mFragMgr.findFragmentByTag("fenleiFragment");
        mineFragment = mFragMgr.findFragmentByTag("mineFragment");
        kefuFragment = mFragMgr.findFragmentByTag("kefuFragment");
        if (mainFragment == null) {
            mainFragment = MainVpFragment.getInstance();
        }
        if (mineFragment == null) {
            mineFragment = new UserZFragment();
        }
        if (fenleiFragment == null) {
            fenleiFragment = FenleiZFragment.getInstance();
        }
        if (kefuFragment == null) {
            // The customer-service page URL carries the user id, the app id and the current time
            // in milliseconds. For example, user id 42 yields "?uid=42&appid=...&d=" followed by
            // the epoch millis, so each newly built URL differs.
            String url = HttpUrl.pageurl_Kefu + "?uid=" + MyApplication.getUserid();
            url += "&appid=" + MyApplication.appId;
            url += "&d=" + new Date().getTime();
            kefuFragment = MainFramWeb.create(url);
        }
        Lake.e("~~~~~~~~~~~~~~AAAASCCCAAA");
        // All four fragments are attached now, so switches only need hide and show. addFragment
        // skips any fragment already restored under its tag.
        addFragment(mFragMgr, mainFragment, "mainFragment");
        addFragment(mFragMgr, fenleiFragment, "fenleiFragment");
        addFragment(mFragMgr, mineFragment, "mineFragment");
        addFragment(mFragMgr, kefuFragment, "kefuFragment");
        Lake.e("~~~~~~~~~~~~~~AAAAACCCCCCCCSAAAAA");
    }

    /**
     * 隐藏所有的Fragment
     */
    private void hideAllFragment(FragmentManager manager) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.translate_anim_l, R.anim.translate_anim_r);
        // Only fragments that are still visible are hidden, and all the hides go into one
        // transaction with the slide animations.
        if (!fenleiFragment.isHidden()) {
            transaction.hide(fenleiFragment);
        }
        if (!mineFragment.isHidden()) {
            transaction.hide(mineFragment);
        }
        if (!mainFragment.isHidden()) {
            transaction.hide(mainFragment);
        }
        if (!kefuFragment.isHidden()){
            transaction.hide(kefuFragment);
        }

        // 切记一定要提交
        transaction.commitAllowingStateLoss();

    }

    /**
     * 添加Fragment
     */
    private void addFragment(FragmentManager manager, Fragment fragment, String tag) {
        // Adds only when the fragment is not attached and no fragment holds the tag, so repeated
        // calls for the same tag add at most once.
        if (!fragment.isAdded() && manager.findFragmentByTag(tag) == null) {
            FragmentTransaction transaction = manager.beginTransaction();
            // Runs any transactions still queued before this add is committed, so earlier adds and
            // hides take effect first.
            manager.executePendingTransactions();
            transaction.add(R.id.fl_Box, fragment, tag);
            transaction.commitAllowingStateLoss();

        }
    }

    /**
     * 显示Fragment
     */
    private void showFragment(FragmentManager manager, Fragment fragment) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.translate_anim_l, R.anim.translate_anim_r);
        // commitAllowingStateLoss lets a switch that arrives after the state was saved still
        // commit instead of throwing; such a change can be lost if the activity is later restored.
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 实现点击主页tab切换到对应的页面
     */
    @Override
    public void onReceiveDelegate(String json) {
        // mp picks the top tab as a 1-based value ("1" to "4" select tabs 0 to 3). Selecting a tab
        // runs the listener, which switches the fragment before the inner page is changed.
        MainZChangePageAction data = JSON.parseObject(json,MainZChangePageAction.class);
        Lake.e("MainZChangePageAction onReceiveDelegate " );
        Lake.po(data);
        // For the category tab, cp "1" to "3" selects inner page 0 to 2. Only cp "1" also opens
        // the type given in cp2 when cp2 is not empty.
        if ("2".equals(data.getMp())){
            mainTab.getTabAt(1).select();
            if ("1".equals(data.getCp())){
                fenleiFragment.changePage(0);
            if (!TextUtils.isEmpty(data.getCp2())){
                fenleiFragment.openType(data.getCp2());
            }

            }
            if ("2".equals(data.getCp())){
                fenleiFragment.changePage(1);
            }
            if ("3".equals(data.getCp())){
                fenleiFragment.changePage(2);
            }
        }
        // For the main tab, cp "1" or "2" selects inner page 0 or 1. With cp "2", cp2 "1" to "4"
        // selects ranking page 0 to 3. For example, mp "1", cp "2", cp2 "3" shows tab 0, main page
        // 1 and ranking page 2.
        if ("1".equals(data.getMp())){
            mainTab.getTabAt(0).select();
            if ("1".equals(data.getCp())){
                mainFragment.changePage(0);
            }
            if ("2".equals(data.getCp())){
                mainFragment.changePage(1);
                if ("1".equals(data.getCp2())){
                    mainFragment.getPaihangFr().changPage(0);
                }
                if ("2".equals(data.getCp2())){
                    mainFragment.getPaihangFr().changPage(1);
                }
                if ("3".equals(data.getCp2())){
                    mainFragment.getPaihangFr().changPage(2);
                }
                if ("4".equals(data.getCp2())){
                    mainFragment.getPaihangFr().changPage(3);
                }
            }
        }
        // The customer-service and mine tabs only switch the tab; cp and cp2 are not read for
        // them.
        if ("3".equals(data.getMp())){
            mainTab.getTabAt(2).select();
        }
        if ("4".equals(data.getMp())){
            mainTab.getTabAt(3).select();
        }

    }

    /**
     * 加载活动数据
     */
    private void loadHuodong(){
        // The request completes asynchronously after onCreate. Only the first bean of a non-empty,
        // non-error result is shown as a dialog, and the tracking event is sent only after that
        // dialog is shown.
        NetWork.getInstance().getHuodong(new LTResultCallback<ABCBaseResult<List<MainHuodongBean>>>() {
            @Override
            public void onResponse(ABCBaseResult<List<MainHuodongBean>> response) throws ParseException {
                if (response.isError()) return;
                List<MainHuodongBean> beans = response.getC();
                if (beans == null || beans.size()<=0) return;
                MainHuodongBean bean = beans.get(0);
                MainHuoDongDialogBuilder.builder(MainZActivity.this,bean).show();
                LTDataTrackZ1.P1(7,"激活福利弹窗");

            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

}
