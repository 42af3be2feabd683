/*
 * Runs the form for putting a game sub-account up for sale or editing an existing listing. Without
 * an "id" extra it fetches the user's sellable games and lets the user pick a game and then one of
 * that game's sub-accounts; with one it loads the listing into the form and leaves game and
 * sub-account fixed. getCode asks for a verification code for the phone field, and submit checks
 * the required fields in order before posting everything to DEALSELL_SUBMIT, returning result code
 * 2 on success.
 */
package com.bt17.gamebox.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.ABCResult;
import com.bt17.gamebox.domain.DealDetail;
import com.bt17.gamebox.domain.DealsellGame;
import com.bt17.gamebox.domain.DealsellXiaohao;
import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.LogUtils;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.Util;

import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 我要出售 / 修改商品：选游戏、选小号、填区服标题价格，手机验证码确认后提交
 */
public class DealSellActivity extends BaseActivity implements View.OnClickListener {

    private String transactionId; // 修改时的商品id，出售时为空
    /**
     * Set by the pickers or by getDetail; null means not chosen yet, which chooseXiaohao and
     * submit check.
     */
    private String gid, xiaohaoId;
    /**
     * Null until the game request answers; chooseGame treats null like an empty list.
     */
    private List<DealsellGame.CBean> games;
    private TextView textGame, textXiaohao;
    private EditText editServer, editTitle, editPrice, editDesc, editTel, editCode;

    public static void startSelfNew(Context context) {
        context.startActivity(new Intent(context, DealSellActivity.class));
    }

    public static void startSelfModify(Context context, String id) {
        context.startActivity(new Intent(context, DealSellActivity.class).putExtra("id", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_sell);
        transactionId = getIntent().getStringExtra("id");
        textGame = findViewById(R.id.sell_game);
        textXiaohao = findViewById(R.id.sell_xiaohao);
        editServer = findViewById(R.id.sell_server);
        editTitle = findViewById(R.id.sell_title);
        editPrice = findViewById(R.id.sell_price);
        editDesc = findViewById(R.id.sell_desc);
        editTel = findViewById(R.id.sell_tel);
        editCode = findViewById(R.id.sell_code);
        findViewById(R.id.sell_getcode).setOnClickListener(this);
        findViewById(R.id.sell_submit).setOnClickListener(this);
        // Only new listings wire the game and sub-account pickers, so in modify mode those two
        // stay as loaded.
        if (transactionId == null) {
            ((TextView) findViewById(R.id.toolbar_title)).setText("我要出售");
            textGame.setOnClickListener(this);
            textXiaohao.setOnClickListener(this);
            getGames();
        } else {
            ((TextView) findViewById(R.id.toolbar_title)).setText("修改商品");
            getDetail();
        }
    }

    private void getGames() {
        NetWork.getInstance().requestDealsellGame(MyApplication.getUserid(), new OkHttpClientManager.ResultCallback<DealsellGame>() {
            @Override
            public void onError(Request request, Exception e) {
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onResponse(DealsellGame response) {
                // Stores C without checking success, so a response without C later makes
                // chooseGame report that no game can be sold.
                games = response.getC();
            }
        });
    }

    private void getDetail() {
        NetWork.getInstance().requestDealDetail(MyApplication.getUserid(), transactionId, new OkHttpClientManager.ResultCallback<DealDetail>() {
            @Override
            public void onError(Request request, Exception e) {
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onResponse(DealDetail response) {
                // On failure the form stays blank with gid null, so submit stops at "请选择游戏".
                if (response.isSuccess()) {
                    DealDetail.CBean c = response.getC();
                    gid = c.getGid();
                    xiaohaoId = c.getXiaohao_id();
                    textGame.setText(c.getGamename());
                    textXiaohao.setText(c.getXiaohao());
                    editServer.setText(c.getServer());
                    editTitle.setText(c.getTitle());
                    editPrice.setText(c.getPrice());
                    editDesc.setText(c.getDesc());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sell_game:
                chooseGame();
                break;
            case R.id.sell_xiaohao:
                chooseXiaohao();
                break;
            case R.id.sell_getcode:
                getCode();
                break;
            case R.id.sell_submit:
                submit();
                break;
        }
    }

    private void chooseGame() {
        if (games == null || games.isEmpty()) {
            Util.toast(context, "暂无可出售的游戏");
            return;
        }
        // Names are built in list order, so the dialog's which index maps straight back into
        // games.
        String[] names = new String[games.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = games.get(i).getGamename();
        }
        new AlertDialog.Builder(context).setTitle("选择游戏").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                gid = games.get(which).getId();
                textGame.setText(games.get(which).getGamename());
                // A sub-account belongs to one game, so changing the game clears the earlier
                // choice and the user must pick again.
                xiaohaoId = null;
                textXiaohao.setText("");
            }
        }).show();
    }

    private void chooseXiaohao() {
        // The sub-account request needs a game id, so it is refused until a game is chosen.
        if (gid == null) {
            Util.toast(context, "请先选择游戏");
            return;
        }
        // Sends the uid, the chosen gid and the logged-in username.
        NetWork.getInstance().requestDealsellXiaohao(MyApplication.getUserid(), gid, MyApplication.username,
                new OkHttpClientManager.ResultCallback<DealsellXiaohao>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onResponse(DealsellXiaohao response) {
                        // Kept final for the dialog listener, which maps which back into this same
                        // list.
                        final List<DealsellXiaohao.CBean> list = response.getC();
                        if (list == null || list.isEmpty()) {
                            Util.toast(context, "该游戏暂无可出售的小号");
                            return;
                        }
                        String[] names = new String[list.size()];
                        for (int i = 0; i < names.length; i++) {
                            names[i] = list.get(i).getUsername();
                        }
                        new AlertDialog.Builder(context).setTitle("选择小号").setItems(names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                xiaohaoId = list.get(which).getId();
                                textXiaohao.setText(list.get(which).getUsername());
                            }
                        }).show();
                    }
                });
    }

    private void getCode() {
        String tel = editTel.getText().toString().trim();
        // Only emptiness is checked here; the server's reply text is shown as it comes.
        if (tel.isEmpty()) {
            Util.toast(context, "请输入手机号");
            return;
        }
        NetWork.getInstance().requestDealsellYZM(tel, new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Util.toast(context, "获取验证码失败");
            }

            @Override
            public void onResponse(ABCResult response) {
                Util.toast(context, response.getB());
            }
        });
    }

    private void submit() {
        // Each row pairs a value with the message shown when it is missing, and the first missing
        // one stops the submit; a game chosen but no sub-account shows "请选择小号". The description is
        // not listed, so it may be blank.
        Object[][] required = {{gid, "请选择游戏"}, {xiaohaoId, "请选择小号"}, {editServer, "请填写区服"},
                {editTitle, "请填写标题"}, {editPrice, "请填写价格"}, {editTel, "请输入手机号"}, {editCode, "请输入验证码"}};
        for (Object[] field : required) {
            // EditText is a TextView, so form fields are read as trimmed text, while gid and
            // xiaohaoId are checked as strings or null.
            Object value = field[0] instanceof TextView ? ((TextView) field[0]).getText().toString().trim() : field[0];
            if (value == null || "".equals(value)) {
                Util.toast(context, (String) field[1]);
                return;
            }
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("uid", MyApplication.getUserid());
        // Empty for a new listing, the listing id when modifying.
        map.put("transaction_id", transactionId == null ? "" : transactionId);
        map.put("gid", gid);
        map.put("xiaohao_id", xiaohaoId);
        map.put("server", editServer.getText().toString().trim());
        map.put("title", editTitle.getText().toString().trim());
        map.put("price", editPrice.getText().toString().trim());
        map.put("desc", editDesc.getText().toString().trim());
        map.put("tel", editTel.getText().toString().trim());
        map.put("code", editCode.getText().toString().trim());
        OkHttpClientManager.postAsyn(HttpUrl.DEALSELL_SUBMIT, new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Util.toast(context, "提交失败");
            }

            @Override
            public void onResponse(ABCResult response) {
                Util.toast(context, response.getB());
                // Only success returns result code 2 and closes; on failure the form stays open
                // with its contents for another try.
                if (response.isSuccess()) {
                    setResult(2);
                    finish();
                }
            }
        }, map);
    }
}
