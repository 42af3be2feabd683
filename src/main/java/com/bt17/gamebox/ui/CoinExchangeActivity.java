/*
 * Lets a logged-in user trade gold coins for vouchers of the game passed in the intent. onCreate
 * sends a logged-out user to login and closes; otherwise it disables submit, enables it only when
 * the exchangeable-game list contains this gid, and loads the coin balance. A submit click posts
 * uid, gid and the typed amount, and a successful exchange reloads the balance. params() builds
 * the uid/gid pair that both requests start from.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.ABBaseResult;
import com.bt17.gamebox.domain.ExchangeGameResult;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.domain.GoldCoinResult;
import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.Util;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 金币兑换：把金币兑换成这款游戏的代金券（需登录，且游戏在可兑换列表里）。
 */
public class CoinExchangeActivity extends BaseActivity implements View.OnClickListener {
    private String gid;
    private TextView tvGold;
    private TextView btnSubmit;

    /**
     * Puts the "gamename" and "gid" extras that onCreate reads for the title and for every
     * request.
     */
    public static void startSelf(Context context, String gamename, String gid) {
        Intent intent = new Intent(context, CoinExchangeActivity.class);
        intent.putExtra("gamename", gamename);
        intent.putExtra("gid", gid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before setContentView, so a logged-out user never sees this screen and no
        // request is sent.
        if (!MyApplication.isLogined) {
            LoginActivity.startself(this);
            finish();
            return;
        }
        setContentView(R.layout.activity_coin_exchange);
        gid = getIntent().getStringExtra("gid");
        ((TextView) findViewById(R.id.title_text)).setText(getIntent().getStringExtra("gamename") + "-金币兑换");
        findViewById(R.id.title_back).setOnClickListener(this);
        tvGold = findViewById(R.id.exchange_gold);
        btnSubmit = findViewById(R.id.exchange_submit);
        btnSubmit.setOnClickListener(this);
        // Stays disabled until the game is found in the exchange list; a failed list request
        // leaves it disabled with its original text.
        btnSubmit.setEnabled(false);
        NetWork.getInstance().getexchangeGameUrl(new OkHttpClientManager.ResultCallback<ExchangeGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(ExchangeGameResult response) {
                if (response.getC() != null) {
                    for (GameBaseBean game : response.getC()) {
                        // Returns on the first match, so the unsupported label below is set only
                        // when the list is missing or has no id equal to gid.
                        if (game.getId().equals(gid)) {
                            btnSubmit.setEnabled(true);
                            return;
                        }
                    }
                }
                btnSubmit.setText("该游戏暂不支持金币兑换");
            }
        });
        getGold();
    }

    /**
     * Builds a new map on each call, so onClick can add "coin" without touching the balance
     * request's map; LinkedHashMap keeps uid before gid.
     */
    private Map<String, String> params() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("uid", MyApplication.getUserid());
        map.put("gid", gid);
        return map;
    }

    private void getGold() {
        OkHttpClientManager.postAsyn(HttpUrl.get_mall_coin_url, new OkHttpClientManager.ResultCallback<GoldCoinResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(GoldCoinResult response) {
                tvGold.setText("我的金币：" + response.getC());
            }
        }, params());
    }

    @Override
    public void onClick(View v) {
        // Only title_back and the submit button get this listener, so any other click here is a
        // submit.
        if (v.getId() == R.id.title_back) {
            finish();
            return;
        }
        Map<String, String> map = params();
        // The amount is sent exactly as typed, with no local check.
        map.put("coin", ((EditText) findViewById(R.id.exchange_num)).getText().toString());
        OkHttpClientManager.postAsyn(HttpUrl.get_exchange_coin_url, new OkHttpClientManager.ResultCallback<ABBaseResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Util.toast(context, "网络异常，请稍后再试");
            }

            @Override
            public void onResponse(ABBaseResult response) {
                // Shows the server's message whatever the outcome, and refetches the balance only
                // on success so the shown coins match.
                Util.toast(context, response.getB());
                if (response.isSuccess()) {
                    getGold();
                }
            }
        }, map);
    }
}
