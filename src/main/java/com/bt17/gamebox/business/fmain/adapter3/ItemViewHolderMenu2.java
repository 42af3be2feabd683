/*
 * Shows a horizontal row of menu cards built from a JSON menu response, falling back to two
 * built-in web entries when the request fails. The text of the last response that parsed as JSON
 * is cached in `netString`, so a rebind first redraws from it and then fetches again. `updateData`
 * sizes each card to a fifth of `willbox`'s width and rebuilds the cards only while fewer than
 * four are present. After the first build in the process, a delayed handler message plays a
 * slide-left-and-back animation once, and reattaching the view restarts each card's own animation.
 */
package com.bt17.gamebox.business.fmain.adapter3;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bt17.gamebox.R;
import com.bt17.gamebox.business.fmain.adapter.BaseItemViewHolder;
import com.bt17.gamebox.business.fmain.bean.CellInfo;
import com.bt17.gamebox.business.fmain.bean.LTZeroMenuBean;
import com.bt17.gamebox.business.fmain.view.LTZeroMenuItem;
import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.network.UrlUtils;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MyApplication;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Request;

public class ItemViewHolderMenu2 extends BaseItemViewHolder implements View.OnAttachStateChangeListener {
    HorizontalScrollView hsGuidao;
    LinearLayout willbox;
    private LinearLayout menugroup;
    List<LTZeroMenuBean> menus;
    public static int layoutId = R.layout.mian2_view_menu2;
    /**
     * Static, so the delayed slide animation is scheduled at most once per process across all
     * instances of this holder.
     */
    private static int isLoad = 0;
    /**
     * Caches the last response text that parsed as a JSON object. An empty string means none has
     * arrived yet.
     */
    private String netString = "";
    private Handler handler;

    public ItemViewHolderMenu2(View view) {
        super(view);
        hsGuidao = (HorizontalScrollView) view.findViewById(R.id.hsGuidao);
        willbox = (LinearLayout) view.findViewById(R.id.willbox);
        menugroup = (LinearLayout) view.findViewById(R.id.menugroup);
        menus = new ArrayList<>();
        // `setOnScrollChangeListener` is only available from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= 23) {
            hsGuidao.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    Lake.e(scrollX + "  sdsds" + scrollY);
                }
            });
        }
        // Lets `onViewAttachedToWindow` restart the card animations whenever this view is attached
        // again.
        itemView.addOnAttachStateChangeListener(this);
    }


    @Override
    public void bindCtrl(CellInfo cellInfo) {
        // Redraws from the cached response first, then requests a fresh one.
        if (!TextUtils.isEmpty(netString)) {
            pageSet(netString);
        }
        getNetdata();
    }

    private void getNetdata() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("imei", MyApplication.getImei());
        params.put("bt17id", MyApplication.getBt17uuid());
        params.put("cpsId", MyApplication.getCpsid());
        // Adds the current time in milliseconds, so each request carries a different value.
        params.put("d", "" + new Date().getTime());
        // Sends `uid` only when a user is logged in.
        if (MyApplication.isLogined) {
            params.put("uid", MyApplication.getUserid());
        }
        Lake.e("getNetdata as  \n" + UrlUtils.getRealUrlFromMap(HttpUrl.url_getFuncMenu, params));
        NetWork.netGet(HttpUrl.url_getFuncMenu, params, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed request replaces the menus with the local fallback entries.
                initLocalData();
            }

            @Override
            public void onResponse(String response) throws ParseException {
                Lake.e("url_getFuncMenu url_getFuncMenu");
                Lake.e("" + response);
                // An empty response returns without changing anything; unlike `onError`, it does
                // not load the fallback.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                JSONObject jsonObject = null;
                // This parse only checks that the text is a JSON object. Text that fails the check
                // is never cached or drawn.
                try {
                    jsonObject = JSON.parseObject(response);
                } catch (JSONException e) {
                    Lake.e(e);
                }
                if (jsonObject == null) {
                    return;
                }
                netString = response;
                pageSet(response);
            }
        });
    }

    private void pageSet(String response) {
        JSONObject jsonObject = JSON.parseObject(response);
        JSONArray c = jsonObject.getJSONArray("c");
        // A missing or empty "c" array keeps the current menus, but `updateData` still runs.
        List<LTZeroMenuBean> tempMenus = c == null ? null : c.toJavaList(LTZeroMenuBean.class);
        if (tempMenus != null && tempMenus.size() > 0) {
            menus.clear();
            menus.addAll(tempMenus);
        }
        updateData();

    }

    private void initLocalData() {
        // Replaces any current menus with two entries of type "web", titled from `titles` and with
        // icons numbered 1 and 2.
        menus.clear();
        String[] titles = new String[]{"0元畅玩", "1元爽爆"};

        String[] urls = new String[]{
                "https://game.appbox.example/themes/simplebootx/Public/appi/ghj/hd202009.html",
                "https://game.appbox.example/themes/simplebootx/Public/appi/ghj/hd202008.html",
        };
        // The bound of 2 matches the lengths of titles and urls.
        for (int i = 0; i < 2; i++) {
            LTZeroMenuBean itembean = new LTZeroMenuBean();
            itembean.setTitle(titles[i]);
            itembean.setType("web");
            itembean.setIcon("http://devtest.appbox.example/themes/simplebootx/Public/appi/app/zero/icons/icon_menu" + (i + 1) + ".png");
            itembean.setUrl(urls[i]);
            menus.add(itembean);
        }
        updateData();

    }

    private void updateData() {
        Lake.po(menus);
        Lake.e("ItemViewHolderMenu2 ItemViewHolderMenu2 ItemViewHolderMenu2 ItemViewHolderMenu2");
        Lake.e("ItemViewHolderMenu2   willbox " + willbox.getWidth());
        Lake.e("ItemViewHolderMenu2   willbox " + willbox.getLayoutParams().width);
        // Each card gets one fifth of `willbox`'s width in pixels; for example, a width of 1080
        // gives 216 per card.
        int cardWidth = willbox.getWidth() / 5;
        // Once four or more cards exist, the row is left as is, so later responses do not rebuild
        // it. The two-card fallback is below this limit, so a later server response still replaces
        // it.
        if (menugroup.getChildCount() >= 4) {
            return;
        }
        menugroup.removeAllViews();
        int i = 0;
        for (LTZeroMenuBean bean : menus) {
            LTZeroMenuItem card = new LTZeroMenuItem(menugroup.getContext());
            LinearLayout.LayoutParams llpCard = new LinearLayout.LayoutParams(cardWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            menugroup.addView(card, llpCard);
            // Cards receive zero-based positions in menu order.
            card.bindData(bean, i++);
        }
        // Schedules message 100 to fire 2000 ms after the first build. `isLoad` then blocks any
        // further scheduling.
        if (isLoad == 0) {
            getHandler().sendEmptyMessageDelayed(100, 2000);
            isLoad = 1;
        }
    }

    private void showIt() {
        // Slides the card row 250 px left over 1500 ms and holds it there. When that ends, a
        // second animation moves it from -250 back to 0 over 700 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, -250, 0, 0);
        translateAnimation.setDuration(1500);
        translateAnimation.setFillAfter(true);
        translateAnimation.setFillBefore(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                TranslateAnimation translateAnimation2 = new TranslateAnimation(-250, 0, 0, 0);
                translateAnimation2.setDuration(700);
                menugroup.startAnimation(translateAnimation2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        menugroup.startAnimation(translateAnimation);

    }

    /**
     * Creates the handler lazily on first use. A `Handler` built with no arguments binds to the
     * `Looper` of the thread that creates it.
     */
    public Handler getHandler() {
        if (handler == null) {
            handler = new TimeHandler();
        }
        return handler;
    }


    @Override
    public void onViewAttachedToWindow(View v) {
        // Restarts the animation on every child that is an `LTZeroMenuItem` and skips any other
        // child.
        if (menugroup.getChildCount() > 0) {
            for (int i = 0; i < menugroup.getChildCount(); i++) {
                if (menugroup.getChildAt(i) instanceof LTZeroMenuItem)
                    ((LTZeroMenuItem) menugroup.getChildAt(i)).runAni();
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }

    private class TimeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 100 triggers the slide animation; any other message is ignored.
            switch (msg.what) {
                case 100:
                    showIt();
                    break;
                default:
                    break;
            }
        }

    }
}
