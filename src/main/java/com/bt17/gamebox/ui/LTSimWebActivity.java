/*
 * Hosts a web page in a WebView with a close button and connects it to a WebTools helper. WebTools
 * reports page actions (share, close, open game, login, menu bar) through the delegate methods,
 * and the activity passes resume checks and activity results back to it. A login request sets a
 * static flag, so the next resume of an instance sends user info to the page.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bt17.gamebox.R;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.view.webviews.WebTools;
import com.bt17.gamebox.zero.bius.GameZDFactroy;

public class LTSimWebActivity extends LTSimMenuActivity implements WebTools.WebToolsDelegate {

    private static final String ACKey_url = "urlK";

    /**
     * Subclasses do not hide this field, so a subclass can replace it, and every method below then
     * uses the replacement.
     */
    protected WebTools webTools;
    protected RelativeLayout menuBar;
    protected ImageView iv_close;
    WebView contentWebView;
    protected String url;

    /**
     * Static, so it is shared by every instance and subclass. The next onResume after a login
     * request resends user info once and clears it.
     */
    protected static boolean needSendUserinfo = false;

    public static void startself(Context context,String url) {
        // An empty url only shows a toast; the activity is not started.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(context, "活动异常", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, LTSimWebActivity.class);
        intent.putExtra(ACKey_url, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.BLACK);
        setContentView(R.layout.activity_simweb);
        // Binding runs after setContentView so the inflated views exist.
        ButterKnife.bind(this);

        url = getIntent().getStringExtra(ACKey_url);
        iv_close = findViewById(R.id.btnClose);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        menuBar = findViewById(R.id.menuBar);
        // The bar starts visible; the page can hide it later through taggerMenuBar.
        menuBar.setVisibility(View.VISIBLE);

        contentWebView = findViewById(R.id.contentWebView);

        // Created only after the WebView is found, since WebTools is given it at construction.
        webTools = new WebTools(this,contentWebView);
        webTools.registDelegate(this);

        contentWebView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // WebTools is torn down before super.onDestroy, while the activity is still alive.
        webTools.onDestory();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back navigates the WebView history when possible; otherwise the superclass handles the
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK && contentWebView.canGoBack()) {
            contentWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void webActionShare() {
        openShare();
    }

    @Override
    public void webActionClose() {
        finish();
    }

    @Override
    protected void onShareOver(TypeShare type ,int result) {
        super.onShareOver(type, result);
        Lake.bigline1("分享结果");
        Lake.bigline1(""+type+":"+result);
    }


    @Override
    public void taggerMenuBar(Boolean show) {
        // `show` is a boxed Boolean, so null throws on unboxing.
        if(show){
            menuBar.setVisibility(View.VISIBLE);
        } else {
            menuBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void openGame(String bid) {
        GameZDFactroy.openGameDetail(this, bid);
    }

    @Override
    public void nowTitle(String title) {

    }

    @Override
    public void needLogin() {
        // Set before LoginActivity starts, so that when an instance resumes after login, onResume
        // sends user info once.
        needSendUserinfo = true;
        LoginActivity.startself(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(needSendUserinfo){
            // The flag is cleared before the call, so even if setUserinfo throws, the info is not
            // sent again on the next resume.
            needSendUserinfo = false;
            webTools.setUserinfo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code is passed to WebTools after the superclass has seen it.
        webTools.onAResult(requestCode,resultCode,data);
    }
}
