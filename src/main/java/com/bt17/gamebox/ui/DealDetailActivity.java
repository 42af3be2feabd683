/*
 * Shows one trade item loaded by its id and, in mode 10, lets a logged-in user buy it. The detail
 * response fills the text views and stores the item in deal, which the buy flow reads. Buying asks
 * for Alipay or WeChat, orders the item on a background thread through GetDataImpl.buyDeal, then
 * passes the returned data either to the WeChat SDK as a PayReq or to Alipay's PayTask on a pool
 * thread, reporting the outcome in a toast.
 */
package com.bt17.gamebox.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.DealDetail;
import com.bt17.gamebox.domain.PayResult;
import com.bt17.gamebox.domain.ResultCode;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.LogUtils;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.ThreadPoolManager;
import com.bt17.gamebox.util.Util;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import okhttp3.Request;

/**
 * 交易详情。mode 10 为出售中的商品（购买页），20 为已成交，0~5 为交易记录里的各状态
 */
public class DealDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Null until a successful detail response; while it is null, a logged-in tap on the buy button
     * does nothing.
     */
    private DealDetail.CBean deal;

    public static void startSelf(Context context, String id, int mode) {
        Intent intent = new Intent(context, DealDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_detail);
        // A missing mode counts as 10, so the screen opens as the buy page.
        int mode = getIntent().getIntExtra("mode", 10);
        // Only mode 10 shows the buy button and sets this activity as its listener, which makes
        // that button the sole source of onClick.
        if (mode == 10) {
            findViewById(R.id.detail_buy).setVisibility(View.VISIBLE);
            findViewById(R.id.detail_buy).setOnClickListener(this);
        }
        ((TextView) findViewById(R.id.toolbar_title)).setText(mode == 10 ? "商品详情" : "交易详情");
        NetWork.getInstance().requestDealDetail(MyApplication.getUserid(), getIntent().getStringExtra("id"),
                new OkHttpClientManager.ResultCallback<DealDetail>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        LogUtils.e(e.getMessage());
                        Util.toast(context, "获取商品详情失败");
                    }

                    @Override
                    public void onResponse(DealDetail response) {
                        // On failure the server's message is shown and deal stays null, so buying
                        // stays blocked.
                        if (!response.isSuccess()) {
                            Util.toast(context, response.getB());
                            return;
                        }
                        DealDetail.CBean c = deal = response.getC();
                        ((TextView) findViewById(R.id.detail_title)).setText(c.getTitle());
                        ((TextView) findViewById(R.id.detail_price)).setText("¥" + c.getPrice());
                        ((TextView) findViewById(R.id.detail_status)).setText(c.getStatus_str());
                        ((TextView) findViewById(R.id.detail_info)).setText("游戏：" + c.getGamename()
                                + "\n区服：" + c.getServer() + "\n小号：" + c.getXiaohao()
                                + "\n上架时间：" + c.getTime() + "\n\n" + c.getDesc());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // A logged-out user gets a toast and the login screen, and no payment dialog.
        if (!MyApplication.isLogined) {
            Toast.makeText(context, "请先登陆!", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(context, LoginActivity.class));
        } else if (deal != null) {
            new AlertDialog.Builder(this).setTitle("支付方式").setItems(new String[]{"支付宝", "微信"},
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Item 0 (支付宝) gives false and item 1 (微信) gives true.
                            buy(which == 1);
                        }
                    }).show();
        }
    }

    /** Orders this deal through the sub-account buy address of the pay way, then pays as PtbActivity does. */
    private void buy(final boolean isWeixin) {
        new AsyncTask<Void, Void, ResultCode>() {
            @Override
            protected ResultCode doInBackground(Void... voids) {
                // The WeChat path uses WECHAT_PAY with "wx", the Alipay path PTB_PAY with "zfb";
                // the order number is "yx" followed by the current epoch milliseconds.
                return GetDataImpl.getInstance(context).buyDeal(isWeixin ? HttpUrl.WECHAT_PAY : HttpUrl.PTB_PAY,
                        isWeixin ? "wx" : "zfb", deal.getId(), deal.getPrice(), "yx" + System.currentTimeMillis());
            }

            @Override
            protected void onPostExecute(ResultCode resultCode) {
                // Only code "1" counts as success; a null result, or a failing one with no msg,
                // shows "服务器错误！", e.g. code "0" with msg null.
                if (resultCode == null || !"1".equals(resultCode.code)) {
                    Toast.makeText(context, resultCode == null || resultCode.msg == null ? "服务器错误！" : resultCode.msg, Toast.LENGTH_SHORT).show();
                } else if (isWeixin) {
                    payWeixin(resultCode.data);
                } else {
                    payAlipay(resultCode.data);
                }
            }
        }.execute();
    }

    private void payWeixin(String data) {
        try {
            // The order data must be a JSON object holding appid, partnerid, prepayid, noncestr,
            // timestamp, package and sign; a parse error or any missing key lands in the catch
            // below.
            JSONObject json = new JSONObject(data);
            IWXAPI api = WXAPIFactory.createWXAPI(this, json.getString("appid"), true);
            // Checks for the WeChat app before registering, so nothing is sent when it is absent.
            if (!api.isWXAppInstalled()) {
                Toast.makeText(context, "请安装微信后在进行授权登录", Toast.LENGTH_SHORT).show();
                return;
            }
            api.registerApp(json.getString("appid"));
            PayReq request = new PayReq();
            request.appId = json.getString("appid");
            request.partnerId = json.getString("partnerid");
            request.prepayId = json.getString("prepayid");
            request.nonceStr = json.getString("noncestr");
            request.timeStamp = json.getString("timestamp");
            request.packageValue = json.getString("package");
            request.sign = json.getString("sign");
            // A false return from sendReq is reported as a signing failure; the payment outcome
            // itself does not come back to this method.
            if (!api.sendReq(request)) {
                Toast.makeText(context, "签名失败!", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Toast.makeText(context, "服务端异常请稍后重试！", Toast.LENGTH_SHORT).show();
        }
    }

    private void payAlipay(final String data) {
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment ends, so it runs on a pool thread and the toast
                // is posted back through runOnUiThread.
                final Map<String, String> result = new PayTask(DealDetailActivity.this).payV2(data, true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PayResult payResult = new PayResult(result);
                        // Status "9000" shows success; otherwise the result text is shown, or
                        // "支付失败" when that text is empty.
                        String resultInfo = "".equals(payResult.getResult()) ? "支付失败" : payResult.getResult();
                        Toast.makeText(context, "9000".equals(payResult.getResultStatus()) ? "支付成功！" : resultInfo, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
