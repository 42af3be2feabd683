/*
 * Drives a user profile page that switches between a logged-in and a logged-out layout. It binds
 * views once in initView; then each lifecycle callback re-reads the static login flag in
 * MyApplication, swaps the f_loginnot and f_logined panels and, when logged in, starts separate
 * NetWork requests whose callbacks fill balances, VIP level, fuli card badges, the points row and
 * a VIP banner. Clicks pass through onClick, which lets a few entries open without login and sends
 * every other view through afterLoginMenu to another screen, usually logging the choice first. The
 * points-shop entry fetches a token off the main thread with AsyncTask behind a progress dialog
 * that cannot be cancelled. On resume a coin-award request may show a reward dialog or, for result
 * code "-110", start a GeeHolder check whose result unlocks the award and retries it.
 */
package com.bt17.gamebox.zero.fragments.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.business.geetest.GeeHolder;
import com.bt17.gamebox.business.main.JinbiActivity;
import com.bt17.gamebox.business.view.MsgBtn;
import com.bt17.gamebox.domain.ABBaseResult;
import com.bt17.gamebox.domain.ABCBaseResult;
import com.bt17.gamebox.domain.AwaBean;
import com.bt17.gamebox.domain.CBeanCardFuli;
import com.bt17.gamebox.domain.CheckBindResult;
import com.bt17.gamebox.domain.CheckPtbResult;
import com.bt17.gamebox.domain.FAModeResult;
import com.bt17.gamebox.domain.Main2BannerBean;
import com.bt17.gamebox.domain.TokenResult;
import com.bt17.gamebox.domain.Vip1InfoBean;
import com.bt17.gamebox.fragment.BaseFragment;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.AccountRecycleActivity;
import com.bt17.gamebox.ui.DealActivity;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.ui.MarketActivity;
import com.bt17.gamebox.ui.MessageActivity;
import com.bt17.gamebox.ui.MyGiftActivity;
import com.bt17.gamebox.ui.PaymentsRecordActivity;
import com.bt17.gamebox.ui.PtbActivity;
import com.bt17.gamebox.ui.RebateActivity;
import com.bt17.gamebox.ui.SafeActivity;
import com.bt17.gamebox.ui.ServiceActivity;
import com.bt17.gamebox.ui.UserConcalActivity;
import com.bt17.gamebox.ui.VIPActivity;
import com.bt17.gamebox.ui.sim.SimPages;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.LTDataTrack2;
import com.bt17.gamebox.util.LTDataTrackZ1;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.TAUser;
import com.bt17.gamebox.util.TAUtil;
import com.bt17.gamebox.view.LTDialog3View;
import com.bt17.gamebox.zero.activity.mine.MyGameActivity;
import com.bt17.gamebox.zero.fragments.holder.RbBoxHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are looked up in initView, so every view field stays null until onCreateView has run;
 * methods that touch them depend on that order, and initViewData checks it by testing the two
 * panels.
 */
public class UserZFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Layout inflated in onCreateView; every findViewById call in initView resolves against the
     * view inflated from it.
     */
    private static final int layoutId = R.layout.fragment_user_z;

    /**
     * Container found inside the inflated layout; lingquCongzhiJinbi shows its reward dialog in
     * it.
     */
    private
    ViewGroup rootView;

    private
    ViewGroup cv_user;
    /**
     * Balance rows for platform coins, gold and points. The points row is visible only when the
     * fuli mode is "3", "4" or "5"; this is checked in initView and again after each updateMode
     * response.
     */
    private ViewGroup rl_ptb,ll_Coin,ll_Jifen;
    private View  btn_vipCard ,btn_huishou, btn_zhuanyou;
    private View llVipinfoBox;
    private View     btn_daojuka;
    /**
     * Shown only while an in-use fuli card of the matching type exists; upUiFuliCardInfo sets it,
     * and the logged-out branch of updatePageData hides it.
     */
    private View  btn_bkl_up_gld;
    private View   btn_bkl_up_jf;
    /**
     * Badge holding the summed count of usable fuli cards; it is invisible when that sum is zero
     * or the user is logged out.
     */
    private TextView tv_fuliCardNum;

    private TextView   tvVipJifen;

    private TextView tv_username;
    //个人图像
    private ImageView user_iv_icon;
    //头像栏
    private View  userinfoBox;

    //vip入口
    private RelativeLayout vipBox;
    /**
     * Wraps vipBox; it is shown with the level from updateVipInfo and hidden in the logged-out
     * branch of updatePageData.
     */
    private VipMakHolder vipMakHolder;

    /**
     * Glide options for the avatar: face_def serves as both placeholder and error image, and the
     * result is cropped to a circle.
     */
    private RequestOptions requestOptions;

    private TextView nick_name_text;
    private TextView tvPtb;
    private TextView tvCoin;
    private TextView tvJifen;
    private ImageView iv_setting;
    private MsgBtn msgBtn;

    /**
     * Created by the first showProgressDialog call and reused afterwards.
     */
    private ProgressDialog progressDialog;

    /**
     * Two alternative panels; each visibility block in this class shows exactly one of them,
     * chosen by MyApplication.isLogined.
     */
    private ViewGroup  f_loginnot;
    private ViewGroup  f_logined;

    private View btnTask;
    private View btnDownload;
    private View btnRebate;
    private View btnBills; //账单记录
    private View btnGift;
    private View iv_msg;
    private View btn_service;
    private View marketBtn;    //积分商城
    private View btn_deal;
    /**
     * Holder for the vipLinker image; updatePageData tells it to update its status at the end of
     * every call.
     */
    private RbBoxHolder rbHolder;

    private ImageView vipBanner;    //会员Banner
    private ViewGroup vipBannerBox;    //会员Banner
    /**
     * First banner from the last successful bannerVip response. The banner click listener reads
     * this field when clicked, so a later response changes the link it opens.
     */
    private Main2BannerBean vipbannerInfo=null;
    private TextView versioncode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * context and fragment_view are set before initView because initView resolves every view
     * through fragment_view, and initViewData then relies on the bound fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        fragment_view = inflater.inflate(layoutId, container, false);
        rootView = fragment_view.findViewById(R.id.rootView);
        initView();
        initViewData();
        return fragment_view;
    }

    /**
     * Shared refresh used by onCreateView, onStart, onResume, onHiddenChanged and
     * setUserVisibleHint. It returns early while the panels are unbound, then swaps the panels.
     * Only when logged in does it start the VIP, balance, binding, mode, fuli card and banner
     * requests, and each result is applied in its own callback.
     */
    private void initViewData(){
        if(f_loginnot==null || f_logined==null) {
            return;
        }
        if (MyApplication.isLogined){
            f_loginnot.setVisibility(View.GONE);
            f_logined.setVisibility(View.VISIBLE);
        }else{
            f_loginnot.setVisibility(View.VISIBLE);
            f_logined.setVisibility(View.GONE);
        }
        if (MyApplication.isLogined){
            afterLoginData();
            getPtb();    //获取平台币和金币
            isBinding();
            updateMode();
            userFuliCard();
            bannerVip();
        }
    }

    /**
     * Requests VIP info. An error result shows its message field b as a toast; a success goes to
     * updateVipInfo. A null result or a failed request leaves the page unchanged.
     */
    private void afterLoginData(){
        if (MyApplication.isLogined){
            f_loginnot.setVisibility(View.GONE);
            f_logined.setVisibility(View.VISIBLE);
        }else{
            f_loginnot.setVisibility(View.VISIBLE);
            f_logined.setVisibility(View.GONE);
        }
        NetWork.getInstance().getVipinfo(new LTResultCallback<ABCBaseResult<Vip1InfoBean>>() {
            @Override
            public void onResponse(ABCBaseResult<Vip1InfoBean> mdata) throws ParseException {
                Lake.bigline1("afterLoginData afterLoginData afterLoginData afterLoginData");
                Lake.po(mdata);
                if(mdata==null){
                    return;
                }
                if(mdata.isError()){
                    Toast.makeText(context,mdata.getB(),Toast.LENGTH_SHORT).show();
                }else{
                    Vip1InfoBean body =mdata.getC();
                    Lake.po(body);
                    TAUtil.setSuperProVipAbout(mdata.getC());
                    updateVipInfo(mdata.getC());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }
    private Vip1InfoBean vipinfo;
    /**
     * Keeps the VIP payload in this field, which the VIP info click reads, and also in
     * MyApplication. It then shows the VIP info box with the score as text and passes the level to
     * vipMakHolder; for example, a score of 120 shows as "120".
     */
    private void updateVipInfo(Vip1InfoBean body){
        if (MyApplication.isLogined){
            f_loginnot.setVisibility(View.GONE);
            f_logined.setVisibility(View.VISIBLE);
        }else{
            f_loginnot.setVisibility(View.VISIBLE);
            f_logined.setVisibility(View.GONE);
        }
        this.vipinfo = body;
        MyApplication.setUserVipinfo(vipinfo);
        llVipinfoBox.setVisibility(View.VISIBLE);
        tvVipJifen.setText(""+body.getScore());
        vipMakHolder.setShow(true);
        vipMakHolder.setLev(body.getLev());
    }

    /**
     * Binds every view and click listener once per created view. The points row and the panels get
     * their first state from the cached fuli mode and login flag. The banner box, both card-type
     * buttons and the card badge start hidden until their requests answer.
     */
    private void initView(){
        requestOptions = new RequestOptions()
                .placeholder(R.mipmap.face_def).error(R.mipmap.face_def)
                .circleCrop();

        f_loginnot = fragment_view.findViewById(R.id.f_loginnot);
        f_logined = fragment_view.findViewById(R.id.f_logined);
        f_loginnot.setOnClickListener(this);


        cv_user = fragment_view.findViewById(R.id.cv_user);
        cv_user.setOnClickListener(this);

        iv_setting = (ImageView) fragment_view.findViewById(R.id.iv_setting);
        iv_setting.setOnClickListener(this);

        user_iv_icon = (ImageView)fragment_view.findViewById(R.id.user_iv_icon);

        rl_ptb = (ViewGroup) fragment_view.findViewById(R.id.my_ptb_parent);
        rl_ptb.setOnClickListener(this);

        ll_Coin = (ViewGroup) fragment_view.findViewById(R.id.my_jb_parent);
        ll_Coin.setOnClickListener(this);

        ll_Jifen = (ViewGroup) fragment_view.findViewById(R.id.my_jf_parent);
        ll_Jifen.setOnClickListener(this);

        btn_vipCard = fragment_view.findViewById(R.id.btn_vipCard);

        btn_huishou = fragment_view.findViewById(R.id.btn_huishou);
        btn_zhuanyou = fragment_view.findViewById(R.id.btn_zhuanyou);

        btn_vipCard.setOnClickListener(this);
        btn_huishou.setOnClickListener(this);
        btn_zhuanyou.setOnClickListener(this);

        tv_username = (TextView)fragment_view.findViewById(R.id.user_name_text);
        tvPtb = (TextView)fragment_view.findViewById(R.id.ptb_text);
        tvCoin = (TextView)fragment_view.findViewById(R.id.jb_text);
        tvJifen = (TextView)fragment_view.findViewById(R.id.jf_text);
        nick_name_text = (TextView) fragment_view.findViewById(R.id.nick_name_text);

        btnTask = fragment_view.findViewById(R.id.btn_task);
        btnTask.setOnClickListener(this);
        btnGift = fragment_view.findViewById(R.id.btn_gift);
        btnGift.setOnClickListener(this);

        btnRebate = fragment_view.findViewById(R.id.btn_rebate);
        btnRebate.setOnClickListener(this);

        btnDownload = fragment_view.findViewById(R.id.btn_download);
        btnDownload.setOnClickListener(this);

        iv_msg = fragment_view.findViewById(R.id.iv_msg);
        iv_msg.setOnClickListener(this);

        btnBills = fragment_view.findViewById(R.id.btn_bills);
        btnBills.setOnClickListener(this);

        btn_service = fragment_view.findViewById(R.id.btn_service);
        btn_service.setOnClickListener(this);

        marketBtn = fragment_view.findViewById(R.id.btn_market);
        marketBtn.setOnClickListener(this);

        btn_deal = fragment_view.findViewById(R.id.btn_deal);
        btn_deal.setOnClickListener(this);

        versioncode = (TextView)fragment_view.findViewById(R.id.versioncode);
        updateVerCode();


        // Refreshed here once and again on every logged-in updatePageData.
        msgBtn=fragment_view.findViewById(R.id.btnmsg);
        msgBtn.refresh();

        fragment_view.findViewById(R.id.btn_jieshao).setOnClickListener(this); //介绍视频

        tvVipJifen = (TextView)fragment_view.findViewById(R.id.tvVipJifen);

        llVipinfoBox = fragment_view.findViewById(R.id.llVipinfoBox);
        llVipinfoBox.setOnClickListener(this);

        // Uses the fuli mode already cached in MyApplication, so the row is right before
        // updateMode answers; for example, mode "4" shows it and mode "2" hides it.
        if ( "3".equals(MyApplication.getFuliMode()) || "4".equals(MyApplication.getFuliMode()) || "5".equals(MyApplication.getFuliMode())){
            ll_Jifen.setVisibility(View.VISIBLE);
        }else{
            ll_Jifen.setVisibility(View.GONE);
        }

        if (MyApplication.isLogined){
            f_loginnot.setVisibility(View.GONE);
            f_logined.setVisibility(View.VISIBLE);
        }else{
            f_loginnot.setVisibility(View.VISIBLE);
            f_logined.setVisibility(View.GONE);
        }

        userinfoBox = fragment_view.findViewById(R.id.userinfoBox);
        userinfoBox.setOnClickListener(this);

        //VIP框架初始化
        vipBox = fragment_view.findViewById(R.id.vipBox);
        vipMakHolder = new VipMakHolder(vipBox);


        ImageView vipLinker = fragment_view.findViewById(R.id.vipLinker);  //vip-linker
        rbHolder = new RbBoxHolder(vipLinker);

        vipBannerBox = fragment_view.findViewById(R.id.vipBannerBox);
        vipBanner = fragment_view.findViewById(R.id.vipBanner);
        vipBannerBox.setVisibility(View.GONE);

        btn_daojuka = fragment_view.findViewById(R.id.btn_daojuka);
        btn_daojuka.setOnClickListener(this);
        btn_bkl_up_gld = fragment_view.findViewById(R.id.btn_bkl_up_gld);
        btn_bkl_up_jf = fragment_view.findViewById(R.id.btn_bkl_up_jf);
        btn_bkl_up_gld.setVisibility(View.INVISIBLE);
        btn_bkl_up_jf.setVisibility(View.INVISIBLE);

        tv_fuliCardNum = fragment_view.findViewById(R.id.tv_fuliCardNum);
        tv_fuliCardNum.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds the footer text from the cpsid and the version name, adds the user id only when
     * logged in, then adds a fixed suffix. Example: cpsid "c1", version "2.3" and user "88" give
     * "c1.2.3.u.88.A5", or "c1.2.3.A5" when logged out. It reads context and versioncode, so
     * onCreateView must have run first.
     */
    public void updateVerCode(){
        String  vercode = MyApplication.getCpsid()+"."+APPUtil.getVersionLangname(context);
        if(MyApplication.isLogined){
            vercode = vercode+".u."+MyApplication.getUserid();
        }
        vercode+=".A5";

        versioncode.setText(vercode);
    }

    /**
     * Queries auth info, passing the user id as the token argument. An empty response, JSON
     * without a string field a, and a field a of "-1" all return before Gson parsing; otherwise
     * the response is parsed into CheckBindResult, and a null parse returns.
     */
    public void isBinding() {

        String token = MyApplication.getUserid();
        NetWork.getInstance().getAuthInfo(token,
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        LakeFin.e(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) throws ParseException  {
                        CheckBindResult baseInfo;

                        if (TextUtils.isEmpty(response)) {
                            return;
                        }

                        boolean found = false;
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            // getString throws JSONException when a is absent, which lands in the
                            // catch below and ends the callback.
                            String aret = jsonObj.getString("a");
                            if ("-1".equals(aret)) {
                                found = true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        if (found) {
                            return;
                        }

                        Gson gson = new Gson();
                        baseInfo = gson.fromJson(response, CheckBindResult.class);
                        if (baseInfo == null) {
                            return;
                        }
                    }
                });
    }

    /**
     * Refreshes the panels and requests, then resets the avatar to face_def when no head image URL
     * is stored. The nickname shows the role when the role is non-empty and also passes it to
     * TAUser; otherwise it shows the username.
     */
    @Override
    public void onStart() {
        super.onStart();
        initViewData();
        if (MyApplication.getHeadimgurl() == null||MyApplication.getHeadimgurl().equals("")){
            user_iv_icon.setImageDrawable(getResources().getDrawable(R.mipmap.face_def));
        }

        if (MyApplication.role.equals("")) {
            nick_name_text.setText(MyApplication.username);
        } else {
            nick_name_text.setText(MyApplication.role);
            TAUser.setUNiki(MyApplication.role);
        }

    }

    /**
     * Runs initViewData and then updatePageData, so when logged in the VIP info, fuli card and
     * banner requests go out from both, and updateMode is also called directly here. The
     * coin-award request is sent whether or not the user is logged in, and the footer is rebuilt
     * last so it matches the current login state.
     */
    @Override
    public void onResume() {
        super.onResume();
        initViewData();
        updatePageData();
        lingquCongzhiJinbi();
        updateMode();
        if (MyApplication.isLogined){
            f_loginnot.setVisibility(View.GONE);
            f_logined.setVisibility(View.VISIBLE);
        }else{
            f_loginnot.setVisibility(View.VISIBLE);
            f_logined.setVisibility(View.GONE);
        }
        updateVerCode();
    }

    /**
     * Fetches the fuli mode. Only a success result overwrites the value in MyApplication, but
     * every response re-evaluates the points row from the stored value, so after an error result
     * the row follows the previous mode.
     */
    private void  updateMode(){
        NetWork.getInstance().getMode(new LTResultCallback<ABCBaseResult<FAModeResult>>() {
            @Override
            public void onResponse(ABCBaseResult<FAModeResult> mdata) throws ParseException {
                Lake.po("updateFuliMode updateFuliMode updateFuliMode updateFuliMode ");
                Lake.po(mdata);

                if(mdata.isSuccess()){
                    MyApplication.setFuliMode(mdata.getC().getFulimode());
                }

                if ( "3".equals(MyApplication.getFuliMode()) || "4".equals(MyApplication.getFuliMode()) || "5".equals(MyApplication.getFuliMode())){
                    ll_Jifen.setVisibility(View.VISIBLE);
                }else{
                    ll_Jifen.setVisibility(View.GONE);
                }

            }
            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }


    /**
     * Show and hide transactions do not re-run onResume, so becoming visible again is where the
     * panels and login-only requests are refreshed.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            initViewData();
        }
    }

    /**
     * Logged in: fills the name, avatar and account line and reloads VIP, fuli cards, mode,
     * messages and banner. Logged out: resets every counter to "0" and hides the VIP info and the
     * fuli card badge and buttons.
     */
    private void updatePageData(){
        Lake.e("updatePageDate updatePageDate updatePageDate");
        if (MyApplication.isLogined){
            updateVerCode();
            // For a weixin login with a stored head image, the nickname is always the username;
            // other logins prefer a non-empty role. Example: role "Hero" and username "u1" show
            // "Hero" for a normal login but "u1" for weixin.
            if (MyApplication.loginType.equals("weixin") && MyApplication.getHeadimgurl()!=null && !MyApplication.getHeadimgurl().equals("")){
                nick_name_text.setText(MyApplication.username);
                Glide.with(context).load(MyApplication.getHeadimgurl()).circleCrop().apply(requestOptions).into(user_iv_icon);
            }else{
                if(MyApplication.role!=null && !MyApplication.role.equals("")){
                    nick_name_text.setText(MyApplication.role);
                }else{
                    nick_name_text.setText(MyApplication.username);
                }
                Glide.with(context).load(MyApplication.getHeadimgurl()).apply(requestOptions).circleCrop().into(user_iv_icon);
            }
            // The account line always shows the username after its label, separate from the
            // nickname above.
            tv_username.setText("账号:"+MyApplication.username);
            tv_username.setVisibility(View.VISIBLE);
            afterLoginData();
            userFuliCard();

            msgBtn.refresh();
            updateMode();
            bannerVip();

        }else{
            // When logged out, the avatar, the login prompt and all three counters are reset here
            // and no balance request is made, though updateMode still runs so the points row
            // follows the mode.
            Glide.with(context).load(R.mipmap.face_def).apply(requestOptions).circleCrop().into(user_iv_icon);

            nick_name_text.setText("点击立即登录");

            tv_username.setText("");
            tv_username.setVisibility(View.INVISIBLE);

            tvCoin.setText("0");
            tvPtb.setText("0");
            tvJifen.setText("0");

            llVipinfoBox.setVisibility(View.GONE);
            tvVipJifen.setText("");
            vipMakHolder.setShow(false);
            tv_fuliCardNum.setVisibility(View.INVISIBLE);
            btn_bkl_up_jf.setVisibility(View.INVISIBLE);
            btn_bkl_up_gld.setVisibility(View.INVISIBLE);
            updateMode();
        }
        if (MyApplication.isLogined){
            f_loginnot.setVisibility(View.GONE);
            f_logined.setVisibility(View.VISIBLE);
        }else{
            f_loginnot.setVisibility(View.VISIBLE);
            f_logined.setVisibility(View.GONE);
        }
        rbHolder.updateStatus();
    }


    /**
     * Requests the user's fuli cards. An error result toasts its message field b; a success passes
     * the payload to upUiFuliCardInfo. A failed request is only logged.
     */
    private void userFuliCard(){
        Lake.e("------- -------  userFuliCard");
        NetWork.getInstance().userFuliCard(new LTResultCallback<ABCBaseResult<CBeanCardFuli>>() {
            @Override
            public void onError(Request request, Exception e) {
                Lake.e("userFuliCard userFuliCard userFuliCard  err");
                Lake.e(e);
            }

            @Override
            public void onResponse(ABCBaseResult<CBeanCardFuli> mdata) throws ParseException {
                Lake.e("userFuliCard userFuliCard userFuliCard userFuliCarduserFuliCard");
                if(mdata.isError()){
                    Toast.makeText(context,mdata.getB(),Toast.LENGTH_LONG).show();
                }else{
                    upUiFuliCardInfo(mdata.getC());
                }
            }
        });
    }

    private void upUiFuliCardInfo(CBeanCardFuli cardInfo){
        Lake.po(cardInfo.getInuselist());
        Lake.po(cardInfo.getList());

        // Adds up the count of each card whose canUse flag is set. Example: usable cards with
        // counts 2 and 3 plus an unusable card with count 5 give a badge of "5"; a sum of 0 hides
        // the badge.
        int usableCount = 0;
        for (CBeanCardFuli.Card card: cardInfo.getList()) {
            if(card.isCanUse()){
                usableCount = usableCount+card.getCount();
            }
        }
        if(usableCount>0){
            tv_fuliCardNum.setVisibility(View.VISIBLE);
            tv_fuliCardNum.setText(""+usableCount);
        }else{
            tv_fuliCardNum.setVisibility(View.INVISIBLE);
        }


        // Type 1 among in-use cards shows the points button and type 2 shows the gold button; a
        // type no longer in use hides its button.
        boolean btnjf=false;
        boolean btngld=false;
        for (CBeanCardFuli.Card card: cardInfo.getInuselist()) {
            if(card.getType()==1){
                btnjf=true;
            }
            if(card.getType()==2){
                btngld=true;
            }
        }
        if(btnjf){
            btn_bkl_up_jf.setVisibility(View.VISIBLE);
        }else{
            btn_bkl_up_jf.setVisibility(View.INVISIBLE);
        }
        if(btngld){
            btn_bkl_up_gld.setVisibility(View.VISIBLE);
        }else{
            btn_bkl_up_gld.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Passes type "1" for usercalBtn and "2" for zhengceBtn on to UserConcalActivity.
     */
    private void intentUserCal(String type){
        UserConcalActivity.startSelf(context, type);
    }

    /**
     * Checks run in this order: the login panel, the prop card entry, the two document buttons and
     * the intro video are handled before the login gate. When logged out, any other view opens the
     * login screen and logs P33 with index 1; when logged in, it goes to afterLoginMenu.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.f_loginnot){
            LoginActivity.startself(v.getContext());
            return;
        }

        // This entry makes its own login check, so it sends logged-out users to login without the
        // tracking call made by the general gate below.
        if (v.getId() == R.id.btn_daojuka) {
            if(!MyApplication.isLogined){
                startActivity(new Intent(context, LoginActivity.class));
                return;
            }
            SimPages.daojuka(v.getContext());
            return;
        }
        if(v.getId()==R.id.usercalBtn){
            intentUserCal("1");
            return;
        }
        if(v.getId()==R.id.zhengceBtn){
            intentUserCal("2");
            return;
        }

        if (v.getId() == R.id.btn_jieshao) {
            LTDataTrack2.P33(16,"介绍视频");
            SimPages.video2(context);
            return;
        }

        if (!MyApplication.isLogined) {
            startActivity(new Intent(context, LoginActivity.class));
            LTDataTrack2.P33(1,"我的 进登录");
            return;
        }

        afterLoginMenu(v.getId());
    }


    /**
     * Maps a view id to its screen, usually logging a P33 index and label first. An id without a
     * case does nothing.
     */
    private void afterLoginMenu(int viewId){
        switch(viewId){
            // The profile card, the settings icon and the user info row all open SafeActivity.
            case R.id.cv_user:
            case R.id.iv_setting:
            case R.id.userinfoBox:
                LTDataTrack2.P33(2,"账号详情");
                startActivity(new Intent(context, SafeActivity.class));
                break;
            case R.id.btn_gift:
                LTDataTrack2.P33(7,"我的礼包");
                startActivity(new Intent(context, MyGiftActivity.class));
                break;
            case R.id.btn_download:
                LTDataTrack2.P33(8,"我的游戏");
                MyGameActivity.startself(context);
                break;
            case R.id.btn_rebate:
                LTDataTrack2.P33(13,"我的返利");
                startActivity(new Intent(context, RebateActivity.class));
                break;
            case R.id.btn_vipCard:
            case R.id.sign_vip:
                LTDataTrack2.P33(9,"我的会员");
                SimPages.Vip2(context);
                break;
            case R.id.btn_huishou:
                LTDataTrack2.P33(15,"小号回收");
                startActivity(new Intent(context, AccountRecycleActivity.class));
                break;
            case R.id.btn_zhuanyou:
                LTDataTrack2.P33(20,"转游");
                SimPages.zhuanyou(context);
                break;
            case R.id.btn_vip:
                startActivity(new Intent(context, VIPActivity.class));
                break;
            case R.id.btn_task:
                LTDataTrack2.P33(11,"任务中心");
                SimPages.renwu31(context);
                break;
            case R.id.btn_bills:
                LTDataTrack2.P33(10,"账单记录");
                startActivity(new Intent(context, PaymentsRecordActivity.class));
                break;
            case R.id.btn_service:
                LTDataTrack2.P33(6,"联系客服");
                startActivity(new Intent(context, ServiceActivity.class));
                break;

            case R.id.iv_msg:
                //消息中心
                MessageActivity.startself(context);
                break;

            // Opens no screen directly: getH5Token fetches a token and then opens MarketActivity
            // with the returned code.
            case R.id.btn_market:    //积分商城
                LTDataTrack2.P33(14,"积分商城");
                LTDataTrack.P17Z9("积分商城");
                getH5Token();
                break;

            case R.id.btn_deal:    //交易市场
                LTDataTrack2.P33(12,"账号交易");
                startActivity(new Intent(context, DealActivity.class));
                break;
            // vipinfo is null until a VIP response has arrived; until then the level and score are
            // passed as 0 and 0.
            case R.id.llVipinfoBox:
                LTDataTrack2.P33(9,"我的会员QA");
                if(vipinfo==null){
                    SimPages.Vip2Qa(context,0,0);
                }else{
                    SimPages.Vip2Qa(context,vipinfo.getLev(),vipinfo.getScore());
                }
                break;
            // These three cases handle the balance rows bound in initView; each logs a PZ2 event
            // before opening its screen.
            case R.id.my_ptb_parent:
                LTDataTrackZ1.PZ2("u101","我的平台币",0,"0",new String[]{"币条-平台币"});
                startActivity(new Intent(context, PtbActivity.class));
                break;
            case R.id.my_jb_parent:
                LTDataTrackZ1.PZ2("u102","我的金币",0,"0",new String[]{"币条-金币"});
                JinbiActivity.startSelf(context);
                break;
            case R.id.my_jf_parent:
                LTDataTrackZ1.PZ2("u103","我的积分",0,"0",new String[]{"币条-积分"});
                SimPages.JifenShop(context);
                break;

        }
    }


    /**
     * ProgressDialog.show creates and displays an indeterminate dialog that cannot be cancelled,
     * so it stays until hideProgressDialog. Title and message are replaced only while the dialog
     * is showing; an existing hidden dialog is shown again with its earlier text.
     */
    public void showProgressDialog(String title, String message) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(  getActivity(), title, message,true, false);
        } else if (progressDialog.isShowing()) {
            progressDialog.setTitle(title);
            progressDialog.setMessage(message);
        }

        progressDialog.show();
    }

    /**
     * Dismisses only a dialog that exists and is showing, so repeated calls do nothing.
     */
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows the progress dialog, fetches the token in doInBackground off the main thread and
     * handles the result in onPostExecute on the main thread. Every path there hides the dialog: a
     * null result and an empty or null token each toast and stop; otherwise MarketActivity opens
     * with the result's code.
     */
    public void getH5Token() {
        showProgressDialog("提示", "正在加载......");
        new AsyncTask<Void, Void, TokenResult>() {
            @Override
            protected TokenResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(context).getBT17H5Token();
            }
            @Override
            protected void onPostExecute(TokenResult result) {
                super.onPostExecute(result);
                if (result == null) {
                    Toast.makeText(context, "登录出错，请稍后再试,D6" , Toast.LENGTH_SHORT).show();
                    hideProgressDialog();
                    return;
                }
                // The token is stored in MyApplication before it is checked, so an empty or null
                // value is stored too.
                MyApplication.bt17Token = result.getToken();

                if ("".equals(result.getToken()) || result.getToken() == null) {
                    Toast.makeText(context, "token获取失败请稍后再试" , Toast.LENGTH_SHORT).show();
                    hideProgressDialog();
                } else {
                    showMarket(result.getCode());
                    hideProgressDialog();
                }

            }
        }.execute();

    }
    /**
     * Starts MarketActivity with the code under the extra key "code".
     */
    public void showMarket( String code) {
        Intent intent = new Intent(context, MarketActivity.class);
        intent.putExtra("code", code);
        startActivity(intent);
    }

    /**
     * Requests the platform coin, gold and points balances, showing any null field as "0".
     * Example: money "12", gold null and integral "30" display 12, 0 and 30, and money and gold
     * are passed to TAUtil. A null result or an error leaves the counters as they were.
     */
    public void getPtb(){
        Lake.e("getPtb getPtb getPtb");
        NetWork.getInstance().getptbGold(new LTResultCallback<CheckPtbResult>() {
            @Override
            public void onResponse(CheckPtbResult baseInfo) throws ParseException {
                Lake.e("onResponse getPtb getPtb getPtb");
                Lake.po(baseInfo);
                if(baseInfo==null){
                    return;
                }
                String money=baseInfo.getC().getMoney() != null ? baseInfo.getC().getMoney() : "0";
                String coin=baseInfo.getC().getGold() != null ? baseInfo.getC().getGold() : "0";
                String jifen=baseInfo.getC().getIntegral() != null ? baseInfo.getC().getIntegral() : "0";
                Lake.e("onResponse getPtb "+money+" coin "+coin+" getPtb");
                tvPtb.setText("" + money);
                tvCoin.setText(""+coin);
                tvJifen.setText(""+jifen);
                TAUtil.setSuperProBiAbout(money,coin);
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
        // This panel swap runs right after the request is issued, not when the request answers.
        if (MyApplication.isLogined){
            f_loginnot.setVisibility(View.GONE);
            f_logined.setVisibility(View.VISIBLE);
        }else{
            f_loginnot.setVisibility(View.VISIBLE);
            f_logined.setVisibility(View.GONE);
        }
    }

    /**
     * Opens an app-specific URI with key appended to its end. startActivity throws when no
     * installed app handles the URI; the catch shows a toast and returns false, while true means
     * the intent was started.
     */
    public boolean joinQQGroup(String  key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"+key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Toast.makeText(context,"暂时无法加入该群",Toast.LENGTH_SHORT).show();
            return false;
        }
    }


    /**
     * Pager adapters call this when the page changes. It can arrive before onCreateView; then
     * onCreateView and onResume fill the page.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser && getView()!=null){ //有用户可见
            initViewData();
            updatePageData();
        }
    }


    /**
     * Requests an award through getEveryCongzhiTask. An error result whose a field is "-110"
     * starts geetwork; any other error stops without a message. A success shows a reward dialog in
     * rootView with the award amount, whose button opens JinbiActivity, and reloads the balances
     * through getPtb so the new coins appear.
     */
    private void lingquCongzhiJinbi(){
        NetWork.getInstance().getEveryCongzhiTask(new LTResultCallback<ABCBaseResult<AwaBean>>() {
            @Override
            public void onResponse(ABCBaseResult<AwaBean> mdata) throws ParseException {
                if(mdata==null){
                    return;
                }
                if(mdata.isError()){
                    if("-110".equals(mdata.getA())){
                        //触发geetest
                        geetwork();
                    }
                    return;
                }
                LTDialog3View dlg3=new LTDialog3View(context);
                dlg3.setTitleMsg("任务完成");
                dlg3.bindData(7,""+mdata.getC().getAwardNum(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JinbiActivity.startSelf(context);
                    }
                });
                dlg3.showIn(rootView);
                getPtb();
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }
    /**
     * Starts a GeeHolder check. When it returns a result, the holder is closed and the result is
     * sent to unLockLingqu. A successful unlock calls lingquCongzhiJinbi again, so if that retry
     * answers "-110" once more, another check starts. Errors from the check or from the unlock end
     * the flow without a message.
     */
    private void geetwork(){
        GeeHolder.startAGeet(context).setResdelegate(new GeeHolder.GeeResultDelegate() {
            @Override
            public void onGeeRes(GeeHolder gholder, String res) {
                gholder.close();
                NetWork.getInstance().unLockLingqu(res, new LTResultCallback<ABBaseResult>() {
                    @Override
                    public void onResponse(ABBaseResult mdata) throws ParseException {
                        if(mdata.isError()){
                            return;
                        }
                        lingquCongzhiJinbi();
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                    }
                });

            }
        }).setGeeDelegate(new GeeHolder.GeeDelegate() {
            @Override
            public void onGeeError() {
            }
            @Override
            public void onGeeSuccess() {
            }
        }).start();
    }



    /**
     * Loads VIP banners and uses only the first entry: its background image goes into vipBanner, a
     * click opens its link in a web page, and the box is shown. An empty or null list hides the
     * box; an error result or a failed request leaves the box as it was, which after initView is
     * hidden.
     */
    public void bannerVip(){
        NetWork.getInstance().getBannerVip(new LTResultCallback<ABCBaseResult<List<Main2BannerBean>>>() {
            @Override
            public void onError(Request request, Exception e) {
                Lake.e("bannerVip bannerVip bannerVip  err");
                Lake.e(e);
            }

            @Override
            public void onResponse(ABCBaseResult<List<Main2BannerBean>> mdata) throws ParseException {
                Lake.e("bannerVip bannerVip bannerVip bannerVip");
                Lake.po(mdata);
                if(mdata.isError()){
                    return;
                }else{
                    if(mdata.getC()!=null && mdata.getC().size()>0){
                        vipbannerInfo=mdata.getC().get(0);
                        Glide.with(context).load(vipbannerInfo.getBg_img()).into(vipBanner);
                        vipBanner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SimPages.openWeb(v.getContext(),vipbannerInfo.getLink_url());
                            }
                        });
                        vipBannerBox.setVisibility(View.VISIBLE);
                    }else{
                        vipBannerBox.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


}
