/*
 * Builds the game-detail intro tab. getInstance packs gid, edition and pic1 into the arguments,
 * onCreateView inflates the layout and asks the server for the game's detail, and bind draws the
 * answer. bind reads the arguments again when the answer arrives, so the fragment must be created
 * through getInstance. Screenshots come from the detail's photos, falling back to pic1 alone.
 */
package com.bt17.gamebox.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.GameDetail;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.util.MyApplication;
import com.bumptech.glide.Glide;

import java.util.Collections;
import java.util.List;

import okhttp3.Request;

/**
 * 游戏详情-简介：游戏截图（没有截图时显示游戏图标）、游戏介绍；下载类游戏另显示大小。
 */
public class JianjieFragment extends BaseFragment {

    /**
     * The values go into the arguments Bundle rather than fields, so they survive the system
     * re-creating the fragment.
     */
    public static JianjieFragment getInstance(String gid, int edition, String pic1) {
        JianjieFragment fragment = new JianjieFragment();
        Bundle args = new Bundle();
        args.putString("gid", gid);
        args.putInt("edition", edition);
        args.putString("pic1", pic1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        fragment_view = inflater.inflate(R.layout.fragment_game_jianjie, container, false);
        NetWork.getInstance().getGameDetailsUrl(getArguments().getString("gid"), MyApplication.getImei(), MyApplication.getCpsid(),
                new OkHttpClientManager.ResultCallback<GameDetail>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        LakeFin.e(e);
                    }

                    @Override
                    public void onResponse(GameDetail response) {
                        // The answer arrives later on the main thread. getView() is null once the
                        // view has been destroyed, and bind would then look up views that no
                        // longer exist.
                        if (response.getC() != null && getView() != null) {
                            bind(response.getC());
                        }
                    }
                });
        return fragment_view;
    }

    private void bind(GameDetail.CBean c) {
        List<String> pics = c.getPhotos();
        // Example: photos null or empty gives a one-item list holding pic1, so the strip shows the
        // game icon as a single image.
        if (pics == null || pics.isEmpty()) {
            pics = Collections.singletonList(getArguments().getString("pic1"));
        }
        LinearLayout picsBox = findViewById(R.id.jianjie_pics);
        // Clears earlier images so that a second bind does not append a duplicate set.
        picsBox.removeAllViews();
        for (String pic : pics) {
            ImageView iv = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_jianjie_pic, picsBox, false);
            Glide.with(this).load(pic).into(iv);
            picsBox.addView(iv);
        }
        ((TextView) findViewById(R.id.jianjie_content)).setText(c.getContent());
        TextView info = findViewById(R.id.jianjie_info);
        // Edition 2 hides the size line entirely; any other edition shows 大小： followed by the
        // gamesize text.
        if (getArguments().getInt("edition") == 2) {
            info.setVisibility(View.GONE);
        } else {
            info.setText("大小：" + c.getGamesize());
        }
    }
}
