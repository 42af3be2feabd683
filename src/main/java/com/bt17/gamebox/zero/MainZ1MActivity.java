/*
 * Base screen for the main tab activities: it lays out the bottom bar, puts the fragment a
 * subclass returns from getFragment into fl_Box, and shows a popup for the first item
 * NetWork.getHuodong returns. Each of the four bottom buttons starts its own activity, and
 * changeNow marks which icon is selected, index 0 by default. onCreate builds the bar, the dialog
 * controller and the page-change receiver that onDestroy unregisters, and onStart calls the dialog
 * controller on every start.
 */
package com.bt17.gamebox.zero;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.builder.MainHuoDongDialogBuilder;
import com.bt17.gamebox.domain.ABCBaseResult;
import com.bt17.gamebox.domain.MainHuodongBean;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.receiver.MainZChangePageRecriver;
import com.bt17.gamebox.ui.MainEX1Activity;
import com.bt17.gamebox.ui.ext.MainExtDialog2Ctrl;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.LTDataTrackZ1;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MyApplication;
import com.gyf.barlibrary.ImmersionBar;

import java.text.ParseException;
import java.util.List;

import okhttp3.Request;

public abstract class MainZ1MActivity extends MainEX1Activity implements MainZChangePageRecriver.ReceiverDelegate {
    /**
     * Icons of the four bottom buttons, indexed 0 to 3 in bar order, filled by initBar.
     */
    protected ImageView[] baricons;
    protected FragmentManager mFragMgr;
    protected ViewGroup main_tabBox;
    protected ViewGroup ROOTVIEW;

    protected MainExtDialog2Ctrl dialogCtrl;

    protected  MainZChangePageRecriver zchangePageRecriver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_z1m);
        ImmersionBar.with(this).transparentStatusBar()  //透明状态栏
                .statusBarDarkFont(false)//状态栏字体为亮色
                .init();
        // The IMEI is read from the device only when MyApplication has none yet.
        if (TextUtils.isEmpty(MyApplication.getImei())) {
            MyApplication.setImei(APPUtil.getIMEI(this));
        }

        mFragMgr = getSupportFragmentManager();

        // Must run after setContentView since it looks up the bar views; it selects icon 0, and
        // subclasses can call changeNow to mark another.
        initBar();

        ROOTVIEW = (ViewGroup) findViewById(R.id.activity_main);
        // Created in onCreate, so onStart, which follows it, can use it.
        dialogCtrl = new MainExtDialog2Ctrl(this, ROOTVIEW);

        initData();

        // Gets this activity as its ReceiverDelegate; onDestroy unregisters it.
        zchangePageRecriver = new MainZChangePageRecriver(this, this);

        loadHuodong();
        Lake.e("====== = = = = == = =  = = = = = =   MainZ1MActivity is onCreate");
    }

    //底部
    private void initBar() {
        main_tabBox = (ViewGroup) findViewById(R.id.main_tabBox);
        main_tabBox.clearAnimation();
        View.OnClickListener homeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each bar button opens a separate activity through its startSelf rather than
                // swapping fragments here.
                MainZ1MMActivity.startSelf(v.getContext());
            }
        };
        View.OnClickListener fenleiListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainZ1MFActivity.startSelf(v.getContext());
            }
        };
        View.OnClickListener kefuListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainZ1MKActivity.startSelf(v.getContext());
            }
        };
        View.OnClickListener mineListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainZ1MUActivity.startSelf(v.getContext());
            }
        };

        findViewById(R.id.bomBar1).setOnClickListener(homeListener);
        findViewById(R.id.bomBar2).setOnClickListener(fenleiListener);
        findViewById(R.id.bomBar3).setOnClickListener(kefuListener);
        findViewById(R.id.bomBar4).setOnClickListener(mineListener);

        baricons = new ImageView[4];
        baricons[0] = (ImageView) findViewById(R.id.bomBar1iv);
        baricons[1] = (ImageView) findViewById(R.id.bomBar2iv);
        baricons[2] = (ImageView) findViewById(R.id.bomBar3iv);
        baricons[3] = (ImageView) findViewById(R.id.bomBar4iv);
        changeNow(0);
    }

    /**
     * Out-of-range indexes are ignored; otherwise all four icons are cleared and only index i is
     * selected, e.g. changeNow(2) leaves only the third icon selected.
     */
    protected void changeNow(int i) {
        if (i < 0 || i >= baricons.length) {
            return;
        }

        baricons[0].setSelected(false);
        baricons[1].setSelected(false);
        baricons[2].setSelected(false);
        baricons[3].setSelected(false);

        baricons[i].setSelected(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Lake.e("====== = = = = == = =  = = = = = =   MainZ1MActivity is onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including returns from other activities, not only after onCreate.
        dialogCtrl.gearLever();
        Lake.e("====== = = = = == = =  = = = = = =   MainZ1MActivity is onStart");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        unregisterReceiver(zchangePageRecriver);
    }


    private void initData() {
        loadFragment();
    }


    private void loadHuodong() {
        NetWork.getInstance().getHuodong(new LTResultCallback<ABCBaseResult<List<MainHuodongBean>>>() {
            @Override
            public void onResponse(ABCBaseResult<List<MainHuodongBean>> response) throws ParseException {
                // Error responses, like the empty onError below, end with no popup.
                if (response.isError()) {
                    return;
                }
                List<MainHuodongBean> huodongS = response.getC();
                if (huodongS != null) {
                    // Only the first item is shown even when the list holds several, and the show
                    // is recorded through LTDataTrackZ1.
                    if (huodongS.size() > 0) {
                        MainHuodongBean huodong = huodongS.get(0);
                        MainHuoDongDialogBuilder.builder(MainZ1MActivity.this, huodong).show();
                        LTDataTrackZ1.P1(7, "激活福利弹窗");
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }

    private void loadFragment() {
        Fragment fragment = getFragment();
        // A subclass may return null to show no fragment; a fragment already added is not added
        // again.
        if (fragment == null) {
            return;
        }
        if (fragment.isAdded()) {
            return;
        }
        FragmentTransaction fragmentTransaction = mFragMgr.beginTransaction();
        // replace swaps out whatever fragment fl_Box currently holds.
        fragmentTransaction.replace(R.id.fl_Box, fragment);
        fragmentTransaction.commit();
    }

    protected abstract Fragment getFragment();

    @Override
    public void onReceiveDelegate(String data) {

    }
}
