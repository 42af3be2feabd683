/*
 * Shows a web page under a title bar that callers set up through intent extras: the title, the bar
 * color, white icons, and an optional right button that either opens another page in a new
 * instance or triggers the WebTools right-bar action. The parent's onCreate runs first. This class
 * then loads its own layout and a new WebTools bound to that layout's WebView, so the parent's
 * login, resume, activity-result and destroy handling act on the visible page. The back key and
 * the back button step through the WebView history before closing.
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
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.view.webviews.WebTools;
import com.bt17.gamebox.zero.bius.GameZDFactroy;
import com.gyf.barlibrary.ImmersionBar;

/**
 * Subclass that builds its own layout, WebView and WebTools. Some fields hide the parent's fields
 * of the same names. super.onCreate still runs first and creates the parent's WebTools and page;
 * this class's WebTools then replaces the parent's, so the parent's methods reach the shown page.
 */
public class LTSim3WebActivity extends LTSimWebActivity implements WebTools.WebToolsDelegate {

    /**
     * ACKey_url has the same value, "urlK", as the parent's key, so both onCreate methods read the
     * same url extra.
     */
    private static final String ACKey_url = "urlK";
    private static final String ACKey_title = "titleK";
    private static final String ACKey_title_color = "titleColorK";
    private static final String ACKey_title_colorbtn = "titleColorBtnK";
    private static final String ACKey_title_right = "ACKey_title_right";
    private static final String ACKey_title_righturl = "ACKey_title_righturl";
    private static final String ACKey_title_right_jsbtn = "ACKey_title_right_jsbtn";

    /**
     * These fields hide the parent's menuBar, iv_close, contentWebView and url. Code in this class
     * uses the views of activity_simweb3, while the parent's code still reads its own copies.
     */
    protected RelativeLayout menuBar;
    protected ImageView iv_close,iv_back;
    protected TextView titleView,btnRshijain;
    WebView contentWebView;
    protected String url;

    /**
     * The shorter overloads pass an empty title, an empty color and false for colorbtn. With an
     * empty color, onCreate leaves the bar color and the status-bar color unchanged.
     */
    public static void startself(Context context,String url) {
        startself(context,url,"");
    }

    public static void startself(Context context,String url,String title) {
        startself(context,url,title,"",false);
    }

    public static void startself(Context context,String url,String title,String titleColor) {
        startself(context,url,title,titleColor,false);
    }

    /**
     * An empty url only shows a toast; the activity is not started.
     */
    public static void startself(Context context, String url, String title, String titleColor, boolean titleColorBtn) {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(context, "活动异常", Toast.LENGTH_SHORT).show();
            return;
        }
        // A null title becomes "", so the extra and the title view hold an empty string rather
        // than null.
        if(title == null || TextUtils.isEmpty(title)){
            title = "";
        }
        Intent intent = new Intent(context, LTSim3WebActivity.class);
        intent.putExtra(ACKey_url, url);
        intent.putExtra(ACKey_title,title);
        intent.putExtra(ACKey_title_color,titleColor);
        intent.putExtra(ACKey_title_colorbtn,titleColorBtn);
        context.startActivity(intent);
    }

    /**
     * Fixes the bar color to "#ffffff" with the default dark icons. The right button appears only
     * if both rightTitle and righturl are non-empty when onCreate checks them.
     */
    public static void startselfWithRightMenu(Context context,String url,String title,String rightTitle,String righturl){
        Intent intent = new Intent(context, LTSim3WebActivity.class);
        intent.putExtra(ACKey_url, url);
        intent.putExtra(ACKey_title,title);
        intent.putExtra(ACKey_title_color,"#ffffff");
        intent.putExtra(ACKey_title_colorbtn,false);
        intent.putExtra(ACKey_title_right,rightTitle);
        intent.putExtra(ACKey_title_righturl,righturl);
        context.startActivity(intent);
    }

    /**
     * Shows btnRshijain, whose tap goes to WebTools.btnRightBar, with the same white bar as
     * startselfWithRightMenu.
     */
    public static void startselfWithRightJSBtn(Context context,String url,String title){
        Intent intent = new Intent(context, LTSim3WebActivity.class);
        intent.putExtra(ACKey_url, url);
        intent.putExtra(ACKey_title,title);
        intent.putExtra(ACKey_title_color,"#ffffff");
        intent.putExtra(ACKey_title_colorbtn,false);
        intent.putExtra(ACKey_title_right_jsbtn,true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs the parent's onCreate first. It inflates activity_simweb, creates a WebTools on
        // that layout's WebView and loads the url there; the steps below replace all of this.
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.BLACK);
        // From here on, every findViewById resolves against activity_simweb3 instead of the
        // parent's layout.
        setContentView(R.layout.activity_simweb3);

        url = getIntent().getStringExtra(ACKey_url);
        String title = getIntent().getStringExtra(ACKey_title);
        String color = getIntent().getStringExtra(ACKey_title_color);
        boolean colorbtn = getIntent().getBooleanExtra(ACKey_title_colorbtn,false);
        String rightTitle = getIntent().getStringExtra(ACKey_title_right);
        final String rightMenuUrl = getIntent().getStringExtra(ACKey_title_righturl);
        // The button is shown only when both values are non-empty; otherwise it is hidden.
        if(!TextUtils.isEmpty(rightTitle) && !TextUtils.isEmpty(rightMenuUrl)){
            TextView btnRight = findViewById(R.id.btnRightMenu);
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setText(""+rightTitle);
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the right-menu page in a new instance with an empty title and color.
                    // rightMenuUrl is non-empty here, so startself's toast branch is never taken.
                    LTSim3WebActivity.startself(view.getContext(),rightMenuUrl);
                }
            });
        }else {
            findViewById(R.id.btnRightMenu).setVisibility(View.GONE);
        }
        // Example: color "#ffffff" with colorbtn false runs both ImmersionBar blocks, first a
        // white status bar with a light font, then a request for a dark font. With colorbtn true
        // only this block runs and the light font stays.
        if (!TextUtils.isEmpty(color)) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(color)
                    .statusBarDarkFont(false)
                    .init();
        }
        if(!colorbtn){
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .init();
        }
        iv_close = findViewById(R.id.btnClose);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        iv_back = findViewById(R.id.btnBack);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button first makes the close button visible if it is gone. It then goes
                // back one WebView page, or finishes the activity when there is no history.
                if(iv_close.getVisibility() == View.GONE){
                    iv_close.setVisibility(View.VISIBLE);
                }
                if(contentWebView.canGoBack()){
                    contentWebView.goBack();
                }else {
                    finish();
                }
            }
        });

        boolean showjsBtn = getIntent().getBooleanExtra(ACKey_title_right_jsbtn,false);
        btnRshijain = findViewById(R.id.btnRshijain);
        if(showjsBtn){
            btnRshijain.setVisibility(View.VISIBLE);
            btnRshijain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The webTools field is read at tap time, so the tap reaches the WebTools
                    // created below, not the parent's.
                    webTools.btnRightBar();
                }
            });
        }else {
            btnRshijain.setVisibility(View.GONE);
        }

        contentWebView = findViewById(R.id.contentWebView);

        // The WebTools from super.onCreate is bound to the parent's WebView, which setContentView
        // has already replaced. onDestory is called on it before the field points to a new
        // WebTools for the visible WebView.
        webTools.onDestory();
        webTools = new WebTools(this,contentWebView);
        // Registering this activity routes page callbacks such as nowTitle and taggerMenuBar to
        // the overrides below.
        webTools.registDelegate(this);

        // super.onCreate already loaded the same url into the parent's WebView; this loads it into
        // the WebView that is actually shown.
        contentWebView.loadUrl(url);
        titleView = findViewById(R.id.title);
        titleView.setText(title);
        menuBar = findViewById(R.id.menuBar);
        // Color.parseColor throws IllegalArgumentException for a non-empty string that is not a
        // valid color.
        if (!TextUtils.isEmpty(color)) {
            menuBar.setBackgroundColor(Color.parseColor(color));
        }
        // With colorbtn true, the title, back icon and close icon switch to white for a dark bar.
        if(colorbtn){
            titleView.setTextColor(Color.parseColor("#ffffff"));
            iv_back.setImageResource(R.mipmap.back_white);
            iv_close.setImageResource(R.mipmap.icon_close_w);
        }
    }

    @Override
    protected void onDestroy() {
        // The parent's onDestroy calls onDestory on the current webTools, which is the one created
        // in this class's onCreate. The ImmersionBar state is released afterwards.
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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

    /**
     * The parent's onShareOver already passes the same two lines to Lake.bigline1, so each share
     * result reaches it twice.
     */
    @Override
    protected void onShareOver(TypeShare type ,int result) {
        super.onShareOver(type, result);
        Lake.bigline1("分享结果");
        Lake.bigline1(""+type+":"+result);
    }


    @Override
    public void taggerMenuBar(Boolean show) {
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
        // An empty or null title from the page keeps the current title.
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(webTools != null){
            webTools.onResume();
        }

    }
}
