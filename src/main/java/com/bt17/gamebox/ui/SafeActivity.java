/*
 * Shows the logged-in account name, asks the server for the bound phone and lets the user set a
 * new password. onCreate builds the screen and fires getAuthInfo for the current user id, and its
 * answer fills the phone line. onClick serves both the back arrow and the password button. The
 * password is checked locally for length and for matching the repeated entry before setPassword is
 * called. Both fields are cleared only after the server reports success.
 */
package com.bt17.gamebox.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.ABCResult;
import com.bt17.gamebox.domain.CheckBindResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.Util;

import okhttp3.Request;

/**
 * 账号与安全: the account, its bound phone, and a new password.
 */
public class SafeActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvPhone;
    private EditText etPwd, etPwd2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe);
        ((TextView) findViewById(R.id.toolbar_title)).setText("账号与安全");
        ((TextView) findViewById(R.id.tv_account)).setText("账号：" + MyApplication.username);
        tvPhone = findViewById(R.id.tv_phone);
        etPwd = findViewById(R.id.et_pwd);
        etPwd2 = findViewById(R.id.et_pwd2);
        findViewById(R.id.toolbar_image_left).setOnClickListener(this);
        findViewById(R.id.btn_pwd).setOnClickListener(this);
        // The request is asynchronous, so the phone line keeps its layout text until the answer
        // arrives. A network error leaves it that way and is only logged.
        NetWork.getInstance().getAuthInfo(MyApplication.getUserid(), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                LakeFin.e(e);
            }

            @Override
            public void onResponse(String response) {
                CheckBindResult result = JSON.parseObject(response, CheckBindResult.class);
                // A missing or failed result shows 未绑定; otherwise the result's C field is shown as
                // the bound phone.
                tvPhone.setText("绑定手机：" + (result != null && result.isSuccess() ? result.getC() : "未绑定"));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow and btn_pwd get this listener, so any click that is not the back
        // arrow is the password button.
        if (v.getId() == R.id.toolbar_image_left) {
            finish();
            return;
        }
        String pwd = etPwd.getText().toString();
        // Length is counted in chars without trimming: "12345" is refused, "123456" passes, and
        // spaces count.
        if (pwd.length() < 6) {
            Util.toast(context, "密码不能少于6位");
            return;
        }
        if (!pwd.equals(etPwd2.getText().toString())) {
            Util.toast(context, "两次输入的密码不一致");
            return;
        }
        NetWork.getInstance().setPassword(pwd, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Util.toast(context, "网络错误，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                ABCResult result = JSON.parseObject(response, ABCResult.class);
                // The server's message (field B) is shown whether the change worked or not.
                Util.toast(context, result.getB());
                if (result.isSuccess()) {
                    etPwd.setText("");
                    etPwd2.setText("");
                }
            }
        });
    }
}
