/*
 * Builds a dialog that shows one activity image from a MainHuodongBean. Tapping the image closes
 * the dialog and opens the bean's link as a web page; tapping the close icon only closes it. All
 * setup happens in the constructor, so builder() prepares the dialog and show() displays it.
 */
package com.bt17.gamebox.builder;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.MainHuodongBean;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.sim.SimPages;
import com.bumptech.glide.Glide;

/**
 * 首页活动弹窗: 活动图, 点图打开活动页, 右上角关闭
 */
public class MainHuoDongDialogBuilder {
    private final Dialog dialog;

    private MainHuoDongDialogBuilder(final Activity activity, final MainHuodongBean bean) {
        // Inflated with a null parent because the dialog supplies the container through
        // setContentView.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_main_huodong, null);
        dialog = new Dialog(activity, R.style.dialog_style_m1);
        dialog.setContentView(view);
        ImageView iv_huodong = (ImageView) view.findViewById(R.id.iv_huodong);
        // The bean's image value goes through OkHttpClientManager.serverUrl first, and Glide loads
        // the result.
        Glide.with(activity).load(OkHttpClientManager.serverUrl(bean.getImg())).into(iv_huodong);
        iv_huodong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the page opens, so the dialog isn't left over the activity when
                // the user comes back.
                dialog.dismiss();
                SimPages.openWeb(activity, bean.getLink_url());
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public static MainHuoDongDialogBuilder builder(Activity activity, MainHuodongBean bean) {
        return new MainHuoDongDialogBuilder(activity, bean);
    }

    public void show() {
        dialog.show();
    }
}
