/*
 * Sells the platform currency: the user picks a preset coin amount or types one, picks WeChat or
 * Alipay, and the charge button asks the app server for a payment order on an AsyncTask. A WeChat
 * reply fills a PayReq for the WeChat SDK, and success arrives later as a MessageWrap on EventBus.
 * An Alipay reply goes to PayTask.payV2 on a pool thread, and its result returns through the
 * main-thread handler. The fields money and isWeixin carry the choice to the charge step, markFc
 * blocks repeat charges while a request runs, and the balance is reloaded on create, on resume and
 * after an Alipay success.
 */
package com.bt17.gamebox.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.PayResult;
import com.bt17.gamebox.domain.ResultCode;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.DialogUtil;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LogUtils;
import com.bt17.gamebox.util.MessageWrap;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.ThreadPoolManager;
import com.bt17.gamebox.util.TouTiaoApiUtil;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

//点币充值
public class PtbActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message.what code that the Alipay worker thread uses to hand its result map to handler.
     */
    private static final int RQF_PAY = 1000;

    private ImageView imageView;//返回图片
    private IWXAPI WXapi;

    private TextView navigation_title, tv_count_content, tv_ptb_content;
    private ImageView iv_face;
    private RelativeLayout markFc;//遮罩层

    private ViewGroup btn_weixin, btn_zfb;//微信，支付宝勾选按钮
    private EditText et_money;//金额数量
    private TextView ptb_button_100, ptb_button_300, ptb_button_500, ptb_button_1000, ptb_button_5000, ptb_button_10000;

    private TextView btn_charge;//充值按钮
    private LinearLayout ptb_ll_4;//点币4布局
    /**
     * Holds the Alipay order string under the key "PRIVATE"; getNewOrderInfo reads its other keys
     * from this same object.
     */
    private JSONObject payDate;
    /**
     * Merchant order number from getOutTradeNo, made fresh for each Alipay charge and sent to the
     * server with it.
     */
    private String orderid;
    DialogUtil dialogUtil = new DialogUtil(this, "正在努力的加载...");
    private TextView[] ptbButton;
    /**
     * Amount to charge in currency units, one tenth of the coin count, so 300 coins gives 30.0; it
     * stays 100 until a preset button or a custom amount replaces it.
     */
    private double money = 100;
    /**
     * True charges through WeChat, false through Alipay; btn_weixin and btn_zfb toggle it.
     */
    private boolean isWeixin = true;

    public static void startSelf(Context context) {
        Intent intent = new Intent(context, PtbActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ptb);
        initView();
        APPUtil.settoolbar(getWindow(), this);
        refreshTTB();
        // Registration lets handleEvent receive MessageWrap events on the main thread.
        EventBus.getDefault().register(PtbActivity.this);
    }

    /**
     * Any MessageWrap delivered here is taken as a completed WeChat payment; the message is not
     * read beyond the two Lake calls.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MessageWrap message) {
        Lake.bigline1("@Subscribe handleEvent");
        Lake.po(message);
        weChatPaySuccess();
    }

    /**
     * Reports a successful WeChat purchase through TouTiaoApiUtil.onBimPurchase, using the amount
     * saved under wxPayMoney when the charge started; a saved value that Integer.parseInt rejects
     * is reported as 1.
     */
    private void weChatPaySuccess() {
        // Mode 0 is MODE_PRIVATE; getPreferences gives a file private to this activity, the same
        // one the charge step writes to.
        SharedPreferences sp = getPreferences(0);
        String wxPayMoney = sp.getString("wxPayMoney", "");
        try {
            TouTiaoApiUtil.onBimPurchase("充值", "充值平台币", "", 0, "微信", true, Integer.parseInt(wxPayMoney));
        } catch (NumberFormatException e) {
            TouTiaoApiUtil.onBimPurchase("充值", "充值平台币", "", 0, "微信", true, 1);
        }
    }

    /**
     * Fetches the coin balance for the current user id off the main thread and shows the returned
     * string unchanged; if the put fails, the request still goes out with an empty JSON object.
     */
    private void refreshTTB() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                JSONObject dataJsonObject = new JSONObject();
                try {
                    dataJsonObject.put("d", MyApplication.getUserid());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return GetDataImpl.getInstance(PtbActivity.this).getTTB(dataJsonObject.toString());
            }

            @Override
            protected void onPostExecute(String balance) {
                super.onPostExecute(balance);
                // onPostExecute runs on the main thread, so the view can be updated here.
                tv_ptb_content.setText(balance);
            }
        }.execute();
    }

    /**
     * Binds the views and routes every clickable item to onClick; it also fills in the user name
     * and avatar and starts with the payment overlay hidden.
     */
    private void initView() {
        tv_count_content = (TextView) findViewById(R.id.tv_count_content);
        tv_count_content.setText(MyApplication.username);
        tv_ptb_content = (TextView) findViewById(R.id.tv_ptb_content);
        //点币金额：
        ptb_button_100 = (TextView) findViewById(R.id.ptb_btn_100);
        ptb_button_300 = (TextView) findViewById(R.id.ptb_btn_300);
        ptb_button_500 = (TextView) findViewById(R.id.ptb_btn_500);
        ptb_button_1000 = (TextView) findViewById(R.id.ptb_btn_1000);
        ptb_button_5000 = (TextView) findViewById(R.id.ptb_btn_5000);
        ptb_button_10000 = (TextView) findViewById(R.id.ptb_btn_10000);
        // The order of this array is the index ptbSelectRadioClick takes: 0 is the 100-coin button
        // and 5 the 10000-coin button.
        ptbButton = new TextView[]{ptb_button_100, ptb_button_300, ptb_button_500, ptb_button_1000, ptb_button_5000, ptb_button_10000};
        iv_face = (ImageView) findViewById(R.id.iv_face);
        Glide.with(context).load(MyApplication.getHeadimgurl()).into(iv_face);
        markFc = (RelativeLayout) findViewById(R.id.markFc);
        markFc.setVisibility(View.GONE);
        // The overlay is shown while an order request runs; taps on it only show a wait message.
        markFc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(PtbActivity.this, "正在处理支付订单，客官稍等....", Toast.LENGTH_SHORT).show();
            }
        });
        ptb_button_100.setOnClickListener(this);
        ptb_button_300.setOnClickListener(this);
        ptb_button_500.setOnClickListener(this);
        ptb_button_1000.setOnClickListener(this);
        ptb_button_5000.setOnClickListener(this);
        ptb_button_10000.setOnClickListener(this);
        ptb_ll_4 = (LinearLayout) findViewById(R.id.ptb_ll_4);
        ptb_ll_4.setOnClickListener(this);
        et_money = (EditText) findViewById(R.id.ptb_et);
        et_money.setOnClickListener(this);
        // Focusing the amount field by any means switches to custom mode, just as a click on
        // ptb_ll_4 does.
        et_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    onClick(ptb_ll_4);
                }
            }
        });
        //充值按钮
        btn_charge = (TextView) findViewById(R.id.ptb_btn_charge);
        btn_charge.setOnClickListener(this);
        // 微信/支付宝
        btn_weixin = (ViewGroup) findViewById(R.id.btn_weixin);
        btn_zfb = (ViewGroup) findViewById(R.id.btn_zfb);
        btn_weixin.setOnClickListener(this);
        btn_zfb.setOnClickListener(this);

        // 返回
        navigation_title = (TextView) findViewById(R.id.navigation_title);
        navigation_title.setText("平台币充值");
        imageView = (ImageView) findViewById(R.id.tv_back);
        imageView.setOnClickListener(this);
    }

    /**
     * Redraws the six preset buttons as a radio group: all are reset to the unselected style, then
     * the one at pos is highlighted and the custom-amount field is cleared and deselected.
     */
    private void ptbSelectRadioClick(int pos) {
        for (int i = 0; i < ptbButton.length; i++) {
            TextView textView = ptbButton[i];
            textView.setBackgroundResource(R.drawable.bg_main3_br10_35abb1_r);
            textView.setTextColor(Color.parseColor("#35abb1"));
        }
        // pos -1 (custom mode) or an out-of-range index leaves every preset unselected and does
        // not touch the custom field.
        if (pos == -1 || pos >= ptbButton.length) return;
        hideKeyboard(et_money);
        et_money.setText("");
        // Clearing focus and the cursor undoes what custom mode set, so ptb_ll_4.isSelected() is
        // false at charge time and the preset money is used.
        et_money.clearFocus();
        et_money.setCursorVisible(false);
        ptb_ll_4.setSelected(false);
        TextView textView = ptbButton[pos];
        textView.setBackgroundResource(R.drawable.bg_main3_jb_0ebcc7_1bdb9d_r);
        textView.setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    public void onClick(View view) {
        // Selection clicks only update money, isWeixin and the highlighting; nothing is sent to
        // the server until ptb_btn_charge.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ptb_btn_100:
                ptbSelectRadioClick(0);
                // Coins convert to currency at ten per unit: 100 coins gives money 10.0.
                money = 100 * 0.1d;
                break;
            case R.id.ptb_btn_300:
                ptbSelectRadioClick(1);
                money = 300 * 0.1d;
                break;
            case R.id.ptb_btn_500:
                ptbSelectRadioClick(2);
                money = 500 * 0.1d;
                break;
            case R.id.ptb_btn_1000:
                ptbSelectRadioClick(3);
                money = 1000 * 0.1d;
                break;
            case R.id.ptb_btn_5000:
                ptbSelectRadioClick(4);
                money = 5000 * 0.1d;
                break;
            case R.id.ptb_btn_10000:
                ptbSelectRadioClick(5);
                money = 10000 * 0.1d;
                break;
            case R.id.ptb_et:
            case R.id.ptb_ll_4:
                // Custom mode deselects all presets but leaves money as it was; the typed value
                // replaces it only when charging.
                ptbSelectRadioClick(-1);
                ptb_ll_4.setSelected(true);
                et_money.setCursorVisible(true);
                et_money.requestFocus();
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_money, InputMethodManager.SHOW_IMPLICIT);
                break;
            case R.id.ptb_btn_charge:
                // A visible overlay means an order request is still running, so a second tap is
                // refused.
                if (markFc.getVisibility() == View.VISIBLE) {
                    Toast.makeText(PtbActivity.this, "正在处理支付订单，客官稍等....", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (ptb_ll_4.isSelected()) {
                    // Empty input counts as 0. The typed coin count is divided by ten, so 55 gives
                    // 5.5 and 5 gives 0.5, which fails the minimum of 1 below.
                    double dmoney = TextUtils.isEmpty(et_money.getText()) ? 0 : Double.valueOf(et_money.getText().toString());
                    double szmoney = dmoney / 10; //点币充值时数字转换
                    money = szmoney; //用户输入时金额转换
                    if (money < 1) {
                        Toast.makeText(PtbActivity.this, "最少充值10个平台币（一元）谢谢！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Shown before the task starts and hidden in each onPostExecute, whatever the
                // result.
                markFc.setVisibility(View.VISIBLE);
                if (isWeixin) {
                    // The amount is saved synchronously with commit so weChatPaySuccess can read
                    // it after the WeChat app returns; it is stored as a decimal string such as
                    // "10.0".
                    getPreferences(0).edit().putString("wxPayMoney", "" + money).commit();
                    //微信充值
                    new AsyncTask<Void, Void, ResultCode>() {
                        @Override
                        protected ResultCode doInBackground(Void... voids) {
                            ResultCode stringResultCode = null;
                            try {
                                double aDouble = money;
                                // The description is the coin count, so money 10.0 gives
                                // "100.0平台币". Any exception leaves the result null, which the
                                // failure branch below reports with a default message.
                                stringResultCode = GetDataImpl.getInstance(getApplicationContext()).weChatServer("wx", aDouble, MyApplication.username, "", MyApplication.getCpsid(), aDouble * 10 + "平台币");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return stringResultCode;
                        }

                        @Override
                        protected void onPostExecute(ResultCode resultCode) {
                            super.onPostExecute(resultCode);
                            markFc.setVisibility(View.GONE);
                            // Code "1" marks success; any other code, or a null result, is
                            // reported as a failed purchase and shows the server message when
                            // there is one.
                            if (resultCode != null && resultCode.code.equals("1")) {
                                dialogUtil.dismissProgress();
                                // The value read is the reply's appid, which creates and registers
                                // the WeChat API object; that object is created once and reused by
                                // later charges in this activity.
                                String prepayid = com.alibaba.fastjson.JSON.parseObject(resultCode.data).getString("appid");
                                LogUtils.e("微信支付服务器返回数据：：：：：" + resultCode.data);
                                if (WXapi == null) {
                                    WXapi = WXAPIFactory.createWXAPI(PtbActivity.this, prepayid, true);
                                }
                                // Without the WeChat app installed, no request is sent and only a
                                // toast is shown.
                                if (WXapi.isWXAppInstalled()) {
                                    WXapi.registerApp(prepayid);
                                    PayReq request = new PayReq();//初始化一个PayReq
                                    //直接从服务器端获取到的数据进行PayReq赋值
                                    try {
                                        JSONObject json = new JSONObject(resultCode.data);
                                        request.appId = json.getString("appid");// 微信开放平台审核通过的应用APPID
                                        request.partnerId = json.getString("partnerid");// 微信支付分配的商户号
                                        request.prepayId = json.getString("prepayid");// 预支付订单号，app服务器调用“统一下单”接口获取
                                        request.nonceStr = json.getString("noncestr");// 随机字符串，不长于32位，服务器小哥会给咱生成
                                        request.timeStamp = json.getString("timestamp");// 时间戳，app服务器小哥给出
                                        request.packageValue = json.getString("package");// 固定值Sign=WXPay，可以直接写死，服务器返回的也是这个固定值
                                        request.sign = json.getString("sign");// 签名，这个比较关键，服务器小哥会根据以上参数计算，然后给咱
                                        request.extData = "app data"; // optional
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // A false return means the SDK did not send the request, so
                                    // the purchase is reported as failed and the activity closes;
                                    // success is reported only through handleEvent.
                                    if (!WXapi.sendReq(request)) {
                                        TouTiaoApiUtil.onBimPurchase("充值", "充值平台币", "", 0, "微信", false, 0);
                                        Toast.makeText(PtbActivity.this, "签名失败!", Toast.LENGTH_SHORT).show();
                                        PtbActivity.this.finish();
                                    }
                                } else {
                                    Toast.makeText(PtbActivity.this, "请安装微信后在进行授权登录", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                TouTiaoApiUtil.onBimPurchase("充值", "充值平台币", "", 0, "微信", false, 0);
                                String msgSzz = resultCode == null || TextUtils.isEmpty(resultCode.msg) ? "微信本地服务器错误！" : resultCode.msg;
                                Toast.makeText(PtbActivity.this, msgSzz, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();
                } else {
                    // A new order number is made for each attempt, so a retry never reuses one.
                    orderid = getOutTradeNo();
                    // Saved like the WeChat amount, for the success report in handler.
                    getPreferences(0).edit().putString("alpayMoney", "" + money).commit();
                    //支付宝充值
                    new AsyncTask<Void, Void, ResultCode>() {
                        @Override
                        protected ResultCode doInBackground(Void... voids) {
                            // Sends the order number and amount to the server, whose reply data
                            // becomes the order string handed to payTask.
                            return GetDataImpl.getInstance(PtbActivity.this).alipayServer("zfb", money, MyApplication.username, orderid, MyApplication.getImei(), MyApplication.getCpsid());
                        }

                        @Override
                        protected void onPostExecute(ResultCode resultCode) {
                            super.onPostExecute(resultCode);
                            markFc.setVisibility(View.GONE);
                            dialogUtil.dismissProgress();
                            if (resultCode != null && resultCode.code.equals("1")) {
                                LogUtils.e("支付宝支付服务器返回数据：：：：：" + resultCode.data);
                                try {
                                    payDate = new JSONObject();
                                    // The reply is stored in payDate and read back from it; a
                                    // JSONException shows a server error toast instead of starting
                                    // payment.
                                    payDate.put("PRIVATE", resultCode.data);
                                    payTask(payDate.getString("PRIVATE"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(PtbActivity.this, "服务端异常请稍后重试！", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // A null server message falls back to a default text; an empty one
                                // is shown as it is.
                                String msgSzz = resultCode == null || resultCode.msg == null ? "支付宝本地服务器错误！" : resultCode.msg;
                                Toast.makeText(PtbActivity.this, msgSzz, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();
                }

                break;
            // Checkmarks are found by the tag "ivcheck" inside each option row; a row without one
            // only updates isWeixin.
            case R.id.btn_weixin:
                isWeixin = true;
                ImageView ivcheckWx = (ImageView) btn_weixin.findViewWithTag("ivcheck");
                if (ivcheckWx != null) {
                    ivcheckWx.setImageResource(R.mipmap.icon_check_true);
                }
                ImageView ivcheckZfb = (ImageView) btn_zfb.findViewWithTag("ivcheck");
                if (ivcheckZfb != null) {
                    ivcheckZfb.setImageResource(R.mipmap.icon_check_false);
                }
                break;
            case R.id.btn_zfb:
                isWeixin = false;
                ivcheckZfb = (ImageView) btn_zfb.findViewWithTag("ivcheck");
                if (ivcheckZfb != null) {
                    ivcheckZfb.setImageResource(R.mipmap.icon_check_true);
                }
                ivcheckWx = (ImageView) btn_weixin.findViewWithTag("ivcheck");
                if (ivcheckWx != null) {
                    ivcheckWx.setImageResource(R.mipmap.icon_check_false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds an order number from "yx", the current time in milliseconds and a four-digit random
     * part.
     */
    private String getOutTradeNo() {//商户订单号
        long millis = System.currentTimeMillis();
        Random random = new Random();
        int number = random.nextInt(9999);
        // nextInt(9999) gives 0 to 9998, and % 9000 + 1000 maps that into 1000 to 9999; for
        // example 9500 becomes 500 and then 1500.
        number = number % 9000 + 1000;
        return "yx" + millis + number;
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a ThreadPoolManager thread and posts
     * its result map to handler as an RQF_PAY message.
     */
    private void payTask(final String data) {
        try {
            ThreadPoolManager.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(PtbActivity.this);
                    Map<String, String> result = alipay.payV2(data, true);
                    Message msg = new Message();
                    msg.what = RQF_PAY;
                    msg.obj = result;
                    // handler belongs to the main thread, so the result is handled where toasts
                    // and views can be used.
                    handler.sendMessage(msg);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "支付失败" + e, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Created on the main thread at field init, so handleMessage runs on the main looper.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case RQF_PAY: {
                    // Wraps the map from payV2; resultInfo is shown to the user on failure, with a
                    // default text when it is empty.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    if ("".equals(resultInfo)) {
                        resultInfo = "支付失败";
                    }
                    // On status 9000 the balance is fetched again and the amount saved under
                    // alpayMoney is reported; a saved value that Integer.parseInt rejects is
                    // reported as 1.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus.equals("9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        //增加充值多少和充值类型
                        refreshTTB();
                        SharedPreferences sp = getPreferences(0);
                        SharedPreferences.Editor edit = sp.edit();
                        String zfbPayMoney = sp.getString("alpayMoney", "0");
                        try {
                            TouTiaoApiUtil.onBimPurchase("充值", "充值平台币", "", 0, "支付宝", true, Integer.parseInt(zfbPayMoney));
                        } catch (NumberFormatException e) {
                            TouTiaoApiUtil.onBimPurchase("充值", "充值平台币", "", 0, "支付宝", true, 1);
                        }
                        Toast.makeText(PtbActivity.this, "支付成功！", Toast.LENGTH_SHORT).show();
                    } else {
                        // Any other status is reported as a failed purchase with amount 0.
                        TouTiaoApiUtil.onBimPurchase("充值", "充值平台币", "", 0, "支付宝", false, 0);
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(PtbActivity.this, resultInfo, Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Builds a key="value" order string joined by & from payDate, orderid and money; a key missing
     * from payDate is printed and leaves its quotes empty. For money 10.0 the subject and body
     * read "100.0平台币" and total_fee reads 10.0.
     */
    private String getNewOrderInfo() throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        sb.append("partner=\"");
        try {
            sb.append(payDate.getString("DEFAULT_PARTNER"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sb.append("\"&out_trade_no=\"");
        sb.append(orderid);
        sb.append("\"&subject=\"");
        sb.append(android.net.Uri.decode(money * 10 + "平台币"));
        sb.append("\"&body=\"");
        sb.append(android.net.Uri.decode(money * 10 + "平台币"));
        sb.append("\"&total_fee=\"");
        sb.append(money);
        sb.append("\"&notify_url=\"");
        // 网址需要做URL编码
        try {
            // An UnsupportedEncodingException from this call goes to the caller, which is why the
            // method declares it.
            sb.append(URLEncoder.encode(payDate.getString("URL_NOTIFY_URL"), "UTF-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sb.append("\"&service=\"mobile.securitypay.pay");
        sb.append("\"&_input_charset=\"UTF-8");
        sb.append("\"&payment_type=\"1");
        sb.append("\"&seller_id=\"");
        try {
            sb.append(payDate.getString("DEFAULT_SELLER"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sb.append("\"&it_b_pay=\"1m");
        sb.append("\"");
        return new String(sb);
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    private String getSignType() {
        // Uses the same quoted key="value" form as getNewOrderInfo, so the two can be joined with
        // &.
        return "sign_type=\"RSA\"";
    }

    /**
     * Hides the soft keyboard for v's window, asking the input method to hide only while it is
     * active.
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the balance whenever the activity comes back to the front, such as after leaving
        // the payment app.
        refreshTTB();
    }
}
