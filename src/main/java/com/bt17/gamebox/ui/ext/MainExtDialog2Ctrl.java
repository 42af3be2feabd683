/*
 * Each call to gearLever chooses between the guide dialog for guests and the 648 event button for
 * logged-in users. For a guest, the button is hidden and the guide dialog is built from two fixed
 * URLs. Because the flag is static, that dialog shows at most once per process. For a logged-in
 * user, the server's 648 status decides: a success shows the button, and any other answer or a
 * network error hides it. The button is created lazily inside rootView and afterwards only
 * switched between visible and gone.
 */
package com.bt17.gamebox.ui.ext;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.builder.MainHuoDongDialogBuilder;
import com.bt17.gamebox.domain.ABBaseResult;
import com.bt17.gamebox.domain.MainHuodongBean;
import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.sim.SimPages;
import com.bt17.gamebox.util.MyApplication;
import com.bumptech.glide.Glide;

import okhttp3.Request;

/**
 * 首页的超级648: 未登录时弹一次引导弹窗(每次进程一次); 登录后还没领的, 页面右下角挂活动浮标
 */
public class MainExtDialog2Ctrl {
    /**
     * Static, so it outlives this controller and any activity; it resets only when the process
     * starts again.
     */
    private static boolean yindaoShown = false;
    private final Activity activity;
    private final ViewGroup rootView;
    private ImageView fab648;

    public MainExtDialog2Ctrl(Activity activity, ViewGroup rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    public void gearLever() {
        if (!MyApplication.isLogined) {
            showFab648(false);
            if (!yindaoShown) {
                // Set before the dialog is shown, so a second call made while it is open does not
                // show it again.
                yindaoShown = true;
                MainHuodongBean bean = new MainHuodongBean();
                bean.setImg(HttpUrl.pageurl_img_weidengluyindao);
                bean.setLink_url(HttpUrl.pageurl_app_weidengluyindao);
                MainHuoDongDialogBuilder.builder(activity, bean).show();
            }
            return;
        }
        // Asynchronous: the button changes only when the answer arrives.
        NetWork.getInstance().getHd648Status(new LTResultCallback<ABBaseResult>() {
            @Override
            public void onResponse(ABBaseResult response) {
                showFab648(response != null && response.isSuccess());
            }

            @Override
            public void onError(Request request, Exception e) {
                showFab648(false);
            }
        });
    }

    private void showFab648(boolean show) {
        if (fab648 == null) {
            // Hiding a button that was never created does nothing, so guests never get an
            // ImageView added.
            if (!show) {
                return;
            }
            // Sizes are given in dp and turned into pixels. At density 3, 70 dp is 210 px and the
            // 120 dp bottom margin is 360 px.
            float dp = activity.getResources().getDisplayMetrics().density;
            fab648 = new ImageView(activity);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (70 * dp), (int) (70 * dp));
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.setMargins(0, 0, (int) (10 * dp), (int) (120 * dp));
            // The right and bottom rules take effect only if rootView is a RelativeLayout.
            rootView.addView(fab648, lp);
            Glide.with(activity).load(OkHttpClientManager.serverUrl(HttpUrl.pageurl_gif_648huodong)).into(fab648);
            fab648.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button opens the same page that the guest guide dialog links to.
                    SimPages.openWeb(activity, HttpUrl.pageurl_app_weidengluyindao);
                }
            });
        }
        fab648.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
