package com.bt17.gamebox.business.fmain;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.fragment.BaseFragment;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.view.webviews.WebTools;
import com.bt17.gamebox.zero.bius.GameZDFactroy;

/**
 * Tab that shows a web page in a WebView. Web actions for opening a game or logging in are routed
 * back to native screens.
 */
public class MainFramWeb extends BaseFragment implements WebTools.WebToolsDelegate {

    public static MainFramWeb create(String url) {
        MainFramWeb create = new MainFramWeb();
        create.setUrl(url);
        // Kept in the arguments too, so the copy the fragment manager makes again gets it back.
        Bundle args = new Bundle();
        args.putString("url", url);
        create.setArguments(args);
        return create;
    }

    private static final int layoutId = R.layout.fragment_main_web;
    private String url;
    WebTools webTools;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public MainFramWeb() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs after this and uses getActivity directly. Other BaseFragment code may rely
        // on context.
        this.context = this.getActivity();
        if (getArguments() != null) {
            url = getArguments().getString("url");
        }
        Lake.e("MainFramWeb MainFramWeb  MainFramWeb MainFramWeb onCreate");
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        if (fragment_view == null) {
            fragment_view = inflater.inflate(layoutId, null);
            initView();
        }
        return fragment_view;
    }


    private void initView() {
        WebView webview = findViewById(R.id.webview);
        webTools = new WebTools(getActivity(), webview);
        // The delegate must be registered before loadUrl, so callbacks from the first page load
        // reach this fragment.
        webTools.registDelegate(this);
        // Appends "userid=" plus the current user id to the url passed to create, after "&" when
        // that url already has a query. Made with the bare empty constructor, url stays null.
        webview.loadUrl(url + (String.valueOf(url).contains("?") ? "&" : "?") + "userid=" + MyApplication.getUserid());

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Lake.e("MainFram4 setUserVisibleHint:" + isVisibleToUser);
        if (isVisibleToUser) {
            viewDataRefresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 刷新VIEW。
     */
    private void viewDataRefresh() {

    }

    @Override
    public void nowTitle(String title) {

    }

    @Override
    public void taggerMenuBar(Boolean show) {

    }

    @Override
    public void openGame(String id) {

        // Called by WebTools when the page asks to open a game; id is passed as received.
        GameZDFactroy.openGameDetail(getContext(),id);
    }

    @Override
    public void needLogin() {
        // Called when the page needs a logged-in user. The page itself is not reloaded here.
        LoginActivity.startself(getContext());
    }

    @Override
    public void webActionClose() {

    }

    @Override
    public void webActionShare() {

    }
}
