/*
 * Signs the user in either with account and password or with phone and sms code, and tv_switch
 * switches between the two. One click handler reads both text fields and then, depending on the
 * clicked view, toggles the mode, requests a code or sends the login. byCode sets the hints and
 * the input type, and picks which NetWork login call is made. Both login calls share one callback
 * that passes the raw answer to onLogin. On success onLogin stores the user in Util and
 * MyApplication and closes the screen.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.YzmResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.Util;

import okhttp3.Request;

/**
 * Account login: account + password (user/login), or phone + sms code (UserLogin/phoneYzmRegister,
 * which registers a new phone). On success the user, session and token are kept and the screen closes.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_username, et_password;
    private TextView btn_getcode, tv_switch;
    /**
     * Starts false, which is account and password mode; true means phone and sms code.
     */
    private boolean byCode;

    public static void startself(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        et_username = findViewById(R.id.et_username);
        et_password = findViewById(R.id.et_password);
        btn_getcode = findViewById(R.id.btn_getcode);
        tv_switch = findViewById(R.id.tv_switch);
        btn_getcode.setOnClickListener(this);
        tv_switch.setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.toolbar_image_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read on every click, including the toggle and back, though only the code and login
        // branches use them.
        String user = et_username.getText().toString().trim();
        String pass = et_password.getText().toString().trim();
        switch (v.getId()) {
            case R.id.toolbar_image_left:
                finish();
                break;
            case R.id.tv_switch:
                byCode = !byCode;
                btn_getcode.setVisibility(byCode ? View.VISIBLE : View.GONE);
                et_username.setHint(byCode ? "请输入手机号" : "请输入账号");
                et_password.setHint(byCode ? "请输入验证码" : "请输入密码");
                // Cleared so a typed password is not carried over as a code into the number field.
                et_password.setText("");
                et_password.setInputType(byCode ? InputType.TYPE_CLASS_NUMBER
                        : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                tv_switch.setText(byCode ? "密码登录" : "验证码登录");
                break;
            case R.id.btn_getcode:
                // Only emptiness is checked here; the number's format is left to the server.
                if (TextUtils.isEmpty(user)) {
                    Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                NetWork.getInstance().requestYzmUrl(user, "1", new OkHttpClientManager.ResultCallback<YzmResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(YzmResult response) {
                        // The server's message b is shown whatever the outcome of the code
                        // request.
                        Toast.makeText(context, response.getB(), Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.btn_login:
                // Both fields were trimmed, so input of only spaces counts as empty.
                if (TextUtils.isEmpty(user) || TextUtils.isEmpty(pass)) {
                    Toast.makeText(context, byCode ? "手机号和验证码不能为空" : "账号和密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Built once for both login calls, so either answer goes through onLogin.
                OkHttpClientManager.ResultCallback<String> callback = new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        onLogin(response);
                    }
                };
                if (byCode) {
                    // In code mode pass holds the sms code.
                    NetWork.getInstance().yzm_Login(user, pass, MyApplication.getCpsid(), callback);
                } else {
                    NetWork.getInstance().requestLoginUrl(user, pass, MyApplication.getCpsid(), callback);
                }
                break;
        }
    }

    /** The answer: {a:"1", b, c:{uid, username, role (nickname), headimgurl, sessionid, token, setedPasswd (1 set, -1 none)}}. */
    private void onLogin(String response) {
        JSONObject result;
        // A body that is not JSON gives the same error toast as a null result, and nothing is
        // thrown.
        try {
            result = JSON.parseObject(response);
        } catch (JSONException e) {
            LakeFin.e(e);
            result = null;
        }
        if (result == null) {
            Toast.makeText(context, "登录出错，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        // Any a other than "1", including a missing one, shows the server message b and keeps the
        // screen open.
        if (!"1".equals(result.getString("a"))) {
            Toast.makeText(context, result.getString("b"), Toast.LENGTH_SHORT).show();
            return;
        }
        // On success c supplies the user fields for Util.saveLogin and the session and token for
        // MyApplication; getIntValue gives 0 if setedPasswd is absent.
        JSONObject c = result.getJSONObject("c");
        Util.saveLogin(context, "1", c.getString("uid"), c.getString("username"), c.getString("role"), c.getString("headimgurl"));
        MyApplication.setSessionid(c.getString("sessionid"));
        MyApplication.bt17Token = c.getString("token");
        MyApplication.setedPasswd = c.getIntValue("setedPasswd");
        Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
        // Closing returns the user to the screen that opened the login.
        finish();
    }
}
