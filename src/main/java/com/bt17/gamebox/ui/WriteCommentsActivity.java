/*
 * Posts a comment on the game named by the gid extra. The right title button checks that the edit
 * field is non-empty after trimming, then calls commit. commit posts gid, the user's id and name,
 * the app id, a type and the trimmed text to the comment URL. A server success runs onCommitted,
 * which here closes the screen. Subclasses can pass another type to commit and override
 * onCommitted.
 */
package com.bt17.gamebox.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.ABBaseResult;
import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.Util;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 写评论：给游戏（extra gid）发表评论。AnswerActivity 用同一界面提问。
 */
public class WriteCommentsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Game id from the intent; it is null when the extra is missing.
     */
    protected String gid;
    protected EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_comments);
        gid = getIntent().getStringExtra("gid");
        editText = findViewById(R.id.comment_edit);
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.title_right).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_text)).setText("写评论");
        ((TextView) findViewById(R.id.title_right)).setText("发表");
        editText.setHint("说说你对这款游戏的看法吧");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back) {
            finish();
        } else if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            Util.toast(this, "请输入内容");
        } else {
            commit("");
        }
    }

    /** type1: "" 评论，"5" 提问 */
    protected void commit(String type1) {
        // LinkedHashMap keeps the fields in the order they are put.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("gid", gid);
        map.put("uid", MyApplication.getUserid());
        map.put("username", MyApplication.username);
        map.put("appid", MyApplication.appId);
        map.put("type1", type1);
        // The text is read again at send time and trimmed, so leading and trailing spaces are not
        // posted.
        map.put("content", editText.getText().toString().trim());
        OkHttpClientManager.postAsyn(HttpUrl.send_gamedetailcomments_url, new OkHttpClientManager.ResultCallback<ABBaseResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Util.toast(context, "网络异常，请稍后再试");
            }

            @Override
            public void onResponse(ABBaseResult response) {
                // The server message is shown in both outcomes; on failure the screen stays open
                // with the text kept.
                Util.toast(context, response.getB());
                if (response.isSuccess()) {
                    onCommitted();
                }
            }
        }, map);
    }

    /**
     * Runs only after a successful post; overriding it changes what follows a post.
     */
    protected void onCommitted() {
        finish();
    }
}
