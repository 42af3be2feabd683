/*
 * Wires a WebView to a screen: the constructor turns on JavaScript and DOM storage, pushes the
 * login to the page after each load, forwards titles and file picks, and registers this object as
 * the page's android object. Page calls enter through the annotated methods, get a number and go
 * through toDelegate to the delegate set by registDelegate. App-to-page calls go through callPage.
 * The host must pass activity results to onAResult and call onDestory when done.
 */
package com.bt17.gamebox.view.webviews;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MyApplication;

/**
 * Runs the app's pages in a WebView. The page calls window.android.nowTitle / taggerMenuBar /
 * openGame / needLogin / webActionClose / webActionShare; each reaches the delegate on the main
 * thread. The app calls the page's setUserinfo(info), btnRightBar() and onResume() when it has them.
 */
public class WebTools {

    public interface WebToolsDelegate {
        void nowTitle(String title);

        void taggerMenuBar(Boolean show);

        void openGame(String id);

        void needLogin();

        void webActionClose();

        void webActionShare();
    }

    private static final String JS_NAME = "android";
    /**
     * Request code of the file picker; onAResult ignores results with any other code.
     */
    private static final int REQ_FILE = 1701;

    private final Activity activity;
    private final WebView webView;
    private WebToolsDelegate delegate;
    /**
     * Callback of the file request still waiting for a result, or null when none waits.
     */
    private ValueCallback<Uri[]> fileCallback;

    public WebTools(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Logged-out users' pages get no user info on load.
                if (MyApplication.isLogined) {
                    setUserinfo();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A loaded title takes the same path to the delegate as the page's own nowTitle
                // call.
                nowTitle(title);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // An earlier request still waiting is answered with null first, so that page call
                // isn't left hanging.
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                }
                fileCallback = callback;
                try {
                    WebTools.this.activity.startActivityForResult(params.createIntent(), REQ_FILE);
                } catch (ActivityNotFoundException e) {
                    // No app can pick files: the callback is dropped and false tells the WebView
                    // no chooser was shown.
                    fileCallback = null;
                    return false;
                }
                return true;
            }
        });
        webView.addJavascriptInterface(this, JS_NAME);
    }

    public void registDelegate(WebToolsDelegate delegate) {
        this.delegate = delegate;
    }

    @JavascriptInterface
    public void nowTitle(String title) {
        toDelegate(0, title);
    }

    @JavascriptInterface
    public void taggerMenuBar(boolean show) {
        // The boolean travels as "true" or "false" and Boolean.valueOf turns it back on the main
        // thread.
        toDelegate(1, String.valueOf(show));
    }

    @JavascriptInterface
    public void openGame(String id) {
        toDelegate(2, id);
    }

    @JavascriptInterface
    public void needLogin() {
        toDelegate(3, null);
    }

    @JavascriptInterface
    public void webActionClose() {
        toDelegate(4, null);
    }

    @JavascriptInterface
    public void webActionShare() {
        toDelegate(5, null);
    }

    /** Page calls come on the WebView's own thread: they reach the screen on the main thread. */
    private void toDelegate(final int what, final String arg) {
        // runOnUiThread runs at once when already on the main thread; the delegate is read at run
        // time, so after onDestory nothing is delivered.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (delegate == null) {
                    return;
                }
                // Codes 0 to 5 match the six page methods; code 5 and any other code call
                // webActionShare.
                switch (what) {
                    case 0: delegate.nowTitle(arg); break;
                    case 1: delegate.taggerMenuBar(Boolean.valueOf(arg)); break;
                    case 2: delegate.openGame(arg); break;
                    case 3: delegate.needLogin(); break;
                    case 4: delegate.webActionClose(); break;
                    default: delegate.webActionShare(); break;
                }
            }
        });
    }

    /** Tells the page who is logged in. */
    public void setUserinfo() {
        // The true flag keeps insertion order, so keys are written in the order put.
        JSONObject info = new JSONObject(true);
        // islogin is sent as 1 or 0, not as a boolean.
        info.put("islogin", MyApplication.isLogined ? 1 : 0);
        info.put("uid", MyApplication.getUserid());
        info.put("username", MyApplication.username);
        info.put("sessionid", MyApplication.getSessionidNoUpdate());
        info.put("token", MyApplication.bt17Token);
        // The JSON text becomes the literal argument, e.g. setUserinfo({"islogin":1,...}).
        callPage("setUserinfo", info.toJSONString());
    }

    /** The title bar's right button: the page decides what it does. */
    public void btnRightBar() {
        callPage("btnRightBar", "");
    }

    /** The screen is shown again (e.g. back from a game or a payment): the page may refresh. */
    public void onResume() {
        callPage("onResume", "");
    }

    private void callPage(String function, String arg) {
        Lake.e("WebTools -> page " + function + "(" + arg + ")");
        // Must run on the main thread, as evaluateJavascript requires. The window check skips
        // pages without the function: btnRightBar runs window.btnRightBar&&btnRightBar().
        webView.evaluateJavascript("window." + function + "&&" + function + "(" + arg + ")", null);
    }

    /** Hands a picked file to the page's file input. */
    public void onAResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_FILE && fileCallback != null) {
            // parseResult gives null when the pick was cancelled, which still answers the page.
            fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            // Cleared so the next request starts without a pending callback.
            fileCallback = null;
        }
    }

    public void onDestory() {
        // Cleared first, so page calls still queued for the main thread find no delegate.
        delegate = null;
        webView.removeJavascriptInterface(JS_NAME);
        webView.destroy();
    }
}
