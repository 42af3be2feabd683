/*
 * Shows a game's server openings. getData asks NetWork for the game's server list, and its
 * callback rebuilds the view as a heading line plus one text line per server, or hides the view
 * when the list is null or empty.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bt17.gamebox.domain.NewServerResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.LakeFin;

import java.util.List;

import okhttp3.Request;

/**
 * 开服信息：游戏的开服时间和服名，一服一行；没有开服信息时不显示。
 */
public class OpenServiceView extends LinearLayout {

    public OpenServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hidden until a non-empty list arrives.
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    public void getData(String gid) {
        NetWork.getInstance().requestGameDetailServerUrl(gid, new OkHttpClientManager.ResultCallback<List<NewServerResult>>() {
            @Override
            public void onError(Request request, Exception e) {
                // On error the view keeps its earlier lines and visibility.
                LakeFin.e(e);
            }

            @Override
            public void onResponse(List<NewServerResult> response) {
                // Clears the earlier result first, so repeated getData calls don't stack lines.
                removeAllViews();
                if (response == null || response.isEmpty()) {
                    setVisibility(GONE);
                    return;
                }
                addLine("开服信息");
                for (NewServerResult server : response) {
                    // Start time and server name separated by two spaces.
                    addLine(server.getStarttime() + "  " + server.getServername());
                }
                setVisibility(VISIBLE);
            }
        });
    }

    private void addLine(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        addView(tv);
    }
}
