/*
 * Game detail screen. onCreate reads the game id and any reservation extras from the Intent,
 * initView wires up the views, and initData requests the game detail, which bindNetData then shows
 * in the header, labels and a three-page ViewPager of intro, trade and comment fragments. The
 * single bottom button does different jobs by mode: in reservation mode it toggles the reservation
 * locally and on the server, for an edition 2 game it opens the web player, and otherwise it
 * drives an OkDownload task keyed by gid. The button's text carries the download state:
 * updateProgress writes it from task progress, and onClickDownload reads it back to choose between
 * pause, open, start, resume and install. mGameDetail is null until the detail arrives, and most
 * actions return early until then.
 */
package com.bt17.gamebox.business.gamedetails;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.business.geetest.GeeHolder;
import com.bt17.gamebox.business.main.JinbiActivity;
import com.bt17.gamebox.domain.ABBaseResult;
import com.bt17.gamebox.domain.ABCBaseResult;
import com.bt17.gamebox.domain.ApkModel;
import com.bt17.gamebox.domain.AwaBean;
import com.bt17.gamebox.domain.GameDetail;
import com.bt17.gamebox.domain.NewDownloadBean;
import com.bt17.gamebox.domain.TokenResult;
import com.bt17.gamebox.fragment.CommentsFragment;
import com.bt17.gamebox.fragment.GameDealFragment;
import com.bt17.gamebox.fragment.JianjieFragment;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.service.LTDownLoadService;
import com.bt17.gamebox.ui.AnswerActivity;
import com.bt17.gamebox.ui.CoinExchangeActivity;
import com.bt17.gamebox.ui.GameDownloadActivity;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.ui.PlayGameActivity;
import com.bt17.gamebox.ui.ServiceActivity;
import com.bt17.gamebox.ui.WriteCommentsActivity;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.util.LogUtils;
import com.bt17.gamebox.util.MessageWrap;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.NetWorkUtils2;
import com.bt17.gamebox.util.UMengUtil;
import com.bt17.gamebox.util.Util;
import com.bt17.gamebox.view.InvateDialog;
import com.bt17.gamebox.view.LTDialog3View;
import com.bt17.gamebox.view.OpenServiceView;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 游戏详情界面
 *
 */

public class GameDetailsLI3Activity extends AppCompatActivity implements View.OnClickListener {

  private static String CALENDER_EVENT_URL = "content://com.android.calendar/events";
  private static final int layoutId = R.layout.activity_game_newdetails;

  private Context context;

  private ImageView serviceCustomer;// 联系客服
  private Toolbar toolbar;
  private ImageView ivBack;

  private TextView mTvGameName;
  private TextView mTvdescribe;//一句话描述
  private ImageView gameIcon;
  private TextView mTvCommentsNum;//评论数量
  private TextView mTvDealNum;//交易的数量

  private ImageView iv_write;

  /**
   * Four tab captions and their underline views; resetImgs maps page positions 0 to 3 to tv1, tv3,
   * tv4 and tv5 in that order.
   */
  private TextView tv1, tv3, tv4, tv5;
  private View v_slider1, v_slider3, v_slider4, v_slider5;


  private ViewPager viewPager;

  private CardView cv_answer;
  private ImageView gamedetail_iv_share;

  private ImageView gamedetail_iv_download;
  private ImageView gamedetail_iv_icon_congzhi;

  private TextView lab1, lab2, lab3;

  private RelativeLayout mLayoutDownload;
  private ProgressBar mProgressDownload;
  private TextView mTextViewDownload;
  private TextView number_player;
  private TextView number_answer;

  private AppBarLayout appBarLayout;
  private CollapsingToolbarLayout collapsingToolbarLayout;

  /**
   * The OkDownload task for gid as last fetched; it is looked up again before each pause, resume
   * or install.
   */
  private DownloadTask currentTask;  //当前正在消息的下载任务
  private OpenServiceView openServiceView;//开服信息
  private RelativeLayout headlayout;


  private TextView game_item_fanlilabel;
  private View navigation;
  private ProgressDialog progressDialog;
  private List<Fragment> mFragments;
  /**
   * Null until the answer to initData is bound; the click handlers and updateUIDownload check it.
   */
  private GameDetail mGameDetail;
  private FragmentPagerAdapter mAdapter;
  private int firstTabLeft;
  /**
   * Starts as the Intent's id and is replaced by the id in the detail answer. It is also the
   * OkDownload task tag, so every download of the same game shares one task.
   */
  private String gid;
  /**
   * Numeric form used only for tracking calls; it stays 0 if the extra isn't a number.
   */
  private int gidint = 0;//gid
  private String gamename = null;
  private String notice = "";//游戏副标题
  private String imgl;
  /**
   * Edition from the detail answer, passed to the intro fragment; onClick reads the edition again
   * from mGameDetail, and edition 2 opens the web player.
   */
  private int edition;//游戏版本类型

  //预约游戏
  private String ise_getGameType;
  /**
   * Reservation state: 0 or 1, flipped by updateSubscribe. Reservation mode itself is on only when
   * ise_getGameType equals "appointGame", and ise_position is only passed on in the MessageWrap
   * event.
   */
  private int ise_hasSubscribe;
  private int ise_position;
  private String ise_gameUpdateTime;

  /**
   * The button text at the time of the last tap, reduced to "下载" when it showed a size.
   * doNeedPermissionAction reads it after the permission check, which may finish later.
   */
  private String buttonStatus = "";

  private RelativeLayout rootView;
  private SharedPreferences.Editor editor;

  /**
   * Opens the screen for game gid in normal download mode.
   */
  public static void startSelf(Context context, String gid) {
    Intent intent = new Intent(context, GameDetailsLI3Activity.class);
    intent.putExtra("gid", gid);
    context.startActivity(intent);
  }

  /** isPost: open with the download started at once (on Wi-Fi), as for the channel's own game. */
  public static void startSelf(Context context, String gid, boolean isPost) {
    Intent intent = new Intent(context, GameDetailsLI3Activity.class);
    intent.putExtra("gid", gid);
    intent.putExtra("isPost", isPost);
    context.startActivity(intent);
  }

  /**
   * 预约游戏启动
   *
   * @param context
   * @param gid
   * @param hasSubscribe
   * @param gameUpdateTime
   * @param btnName 未预约时按钮上的文字（预约礼包信息）
   */
  public static void startSelfYuyue(Context context, String gid, int hasSubscribe, String gameUpdateTime, int position, String btnName) {
    // gameType "appointGame" switches the screen into reservation mode; only hasSubscribe values 0
    // and 1 change the button text, and any other value leaves the layout's text.
    Intent intent = new Intent(context, GameDetailsLI3Activity.class);
    intent.putExtra("gid", gid);
    intent.putExtra("gameType", "appointGame");
    intent.putExtra("hasSubscribe", hasSubscribe);
    intent.putExtra("gameUpdateTime", gameUpdateTime);
    intent.putExtra("position", position);
    intent.putExtra("btnName", btnName);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(layoutId);
    context = this;
    // Counts each opening of a detail screen in the analytics.
    MobclickAgent.onEvent(this, UMengUtil.EventId.OpenInfo);
    gid = getIntent().getStringExtra("gid");
    // A non-numeric id is only logged; gidint then stays 0, and the rest of the screen still uses
    // the string gid.
    try {
      gidint = Integer.parseInt(gid);
    } catch (NumberFormatException e) {
      Lake.e(e);
    }


    //接收预约信息
    ise_position = getIntent().getIntExtra("position", 0);
    ise_getGameType = getIntent().getStringExtra("gameType");
    ise_hasSubscribe = getIntent().getIntExtra("hasSubscribe", 0);
    ise_gameUpdateTime = getIntent().getStringExtra("gameUpdateTime");

    LogUtils.e("显示:gid:" + gid);


    // initView must run first: it reads the reservation fields set just above, and the answer to
    // initData is bound into the views it finds.
    initView();
    initData();

    APPUtil.settoolbar(getWindow(), this);

  }


  @Override
  protected void onResume() {
    // Coming back from another screen or app rebuilds the button from the stored task; before the
    // detail arrives, updateUIDownload returns without changing anything.
    super.onResume();
    //默认回复下载按钮的状态
    updateUIDownload();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the ImmersionBar state tied to this activity.
    ImmersionBar.with(this).destroy();
  }

  private void initView() {
    rootView = (RelativeLayout) this.findViewById(R.id.activity_game_details);
    cv_answer = (CardView) findViewById(R.id.cv_answer);
    cv_answer.setOnClickListener(this);
    number_answer = (TextView) findViewById(R.id.number_answer);
    number_player = (TextView) findViewById(R.id.number_player);
    mLayoutDownload = (RelativeLayout) findViewById(R.id.layout_download);
    mLayoutDownload.setOnClickListener(this);

    headlayout = (RelativeLayout) findViewById(R.id.head_layout);
    collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingtoolbar);

    mProgressDownload = (ProgressBar) findViewById(R.id.progress_download);
    // 10000 steps give the bar two decimal places of a percent: updateProgress multiplies the
    // fraction by 10000, so 0.4567 becomes 4567.
    mProgressDownload.setMax(10000);
    mProgressDownload.setOnClickListener(this);
    mTextViewDownload = (TextView) findViewById(R.id.text_download);

    //如果是预约状态
    if ("appointGame".equals(ise_getGameType)) {
      if (ise_hasSubscribe == 0) {
        String btnName = getIntent().getStringExtra("btnName");
        mTextViewDownload.setText(TextUtils.isEmpty(btnName) ? "预约" : btnName);
      } else if (ise_hasSubscribe == 1) {
        mTextViewDownload.setText("已预约");

      }
    }
    mTextViewDownload.setOnClickListener(this);
    mTvGameName = (TextView) findViewById(R.id.detail_game_name);
    mTvdescribe = (TextView) findViewById(R.id.detail_game_describe);
    toolbar = (Toolbar) findViewById(R.id.game_detail_toolbar);
    gameIcon = (ImageView) findViewById(R.id.game_details_iv);//游戏图标

    ivBack = (ImageView) findViewById(R.id.tv_back);
    iv_write = (ImageView) findViewById(R.id.gamedetail_iv_comment);
    iv_write.setOnClickListener(this);

    ivBack.setOnClickListener(this);
    mTvDealNum = (TextView) findViewById(R.id.trade_num_text);
    mTvCommentsNum = (TextView) findViewById(R.id.comment_num_text);
    gamedetail_iv_share = (ImageView) findViewById(R.id.gamedetail_iv_share);
    gamedetail_iv_share.setOnClickListener(this);
    gamedetail_iv_download = (ImageView) findViewById(R.id.gamedetail_iv_download);
    gamedetail_iv_download.setOnClickListener(this);
    lab1 = (TextView) findViewById(R.id.game_item_label1);
    lab2 = (TextView) findViewById(R.id.game_item_label2);
    lab3 = (TextView) findViewById(R.id.game_item_label3);
    game_item_fanlilabel = (TextView) findViewById(R.id.game_item_fanlilabel);

    viewPager = (ViewPager) findViewById(R.id.vp_game_details);

    tv1 = (TextView) findViewById(R.id.tv_1);
    tv3 = (TextView) findViewById(R.id.tv_3);
    tv4 = (TextView) findViewById(R.id.tv_4);
    tv5 = (TextView) findViewById(R.id.tv_5);
    v_slider1 = findViewById(R.id.v_slider_1);
    v_slider3 = findViewById(R.id.v_slider_3);
    v_slider4 = findViewById(R.id.v_slider_4);
    v_slider5 = findViewById(R.id.v_slider_5);

    tv1.setOnClickListener(this);
    tv3.setOnClickListener(this);
    tv4.setOnClickListener(this);
    tv5.setOnClickListener(this);


    // Waits for the first layout so tv1 has a position; the listener removes itself, so it runs
    // only once.
    tv1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        firstTabLeft = tv1.getLeft();
        tv1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      }
    });
    //默认选中第一个item
    viewPager.setCurrentItem(0);
    // A limit of 4 covers all three pages, so none of the fragments is destroyed while the user
    // swipes between them.
    viewPager.setOffscreenPageLimit(4);

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Keeps the tab styling in step when the page changes by swiping; tab taps call resetImgs
        // themselves as well.
        viewPager.setCurrentItem(position);
        resetImgs(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    // Styles the tabs for page 0 before any adapter exists.
    resetImgs(viewPager.getCurrentItem());

    this.appBarLayout = (AppBarLayout) findViewById(R.id.game_detail_appbar);
    appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      @Override
      public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The game name is shown once the header has scrolled up by at least two thirds of its
        // height, and the title is cleared above that point. For example, a 300 px header shows
        // the name from offset -200 onward.
        if (verticalOffset <= -headlayout.getHeight() / 1.5) {
          //折叠时只显示游戏名称
          if (mGameDetail != null && mGameDetail.getC() != null) {
            collapsingToolbarLayout.setTitle(mGameDetail.getC().getGamename());
          }
        } else {
          //展开
          //  显示空
          collapsingToolbarLayout.setTitle("");
        }
      }
    });
    openServiceView = (OpenServiceView) this.findViewById(R.id.open_service_layout);
    // The open-server view loads its own data with the Intent's gid, before the detail answer can
    // replace gid.
    openServiceView.getData(gid);

    serviceCustomer = (ImageView) this.findViewById(R.id.gamedetail_iv_service_customer);
    serviceCustomer.setOnClickListener(this);
    gamedetail_iv_icon_congzhi = (ImageView) findViewById(R.id.gamedetail_iv_icon_congzhi);
    gamedetail_iv_icon_congzhi.setOnClickListener(this);
  }

  private void initData() {
    // Runs once from onCreate. A failed request and an answer whose getC() is null both only show
    // a toast, leaving mGameDetail null, so the handlers that check it return early.
    NetWork.getInstance().getGameDetailsUrl(gid, MyApplication.getImei(), MyApplication.getCpsid(), new OkHttpClientManager.ResultCallback<GameDetail>() {
      @Override
      public void onError(Request request, Exception e) {
        Toast.makeText(GameDetailsLI3Activity.this.context, "获取游戏信息失败", Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onResponse(GameDetail response) {
        if (response != null && response.getC() != null) {
          //绑定数据到界面
          bindNetData(response);
        } else {//返回为空
          Toast.makeText(GameDetailsLI3Activity.this.context, "获取游戏信息失败", Toast.LENGTH_SHORT).show();
        }
      }
    });
  }

  /**
   * Copies the answer into the fields and views; download actions depend on it, since they read
   * mGameDetail and the updated gid.
   */
  private void bindNetData(GameDetail response) {
    this.mGameDetail = response;
    setSupportActionBar(toolbar);
    //游戏名
    gamename = response.getC().getGamename();
    mTvGameName.setText(gamename);
    //游戏副标题
    notice = response.getC().getGamenotice();
    //游戏的大图标
    imgl = response.getC().getPic1();

    // gid is replaced by the server's id here, so later task lookups, shares and the fragments
    // created below use that value.
    gid = response.getC().getId();
    edition = response.getC().getEdition();


    //如果交易和评价为0则不显示
    if (response.getC().getDealnum() == 0) {
      mTvDealNum.setVisibility(View.GONE);
    } else {
      mTvDealNum.setText(response.getC().getDealnum()+"");
    }

    if (response.getC().getCommentsnum() == 0) {
      mTvCommentsNum.setVisibility(View.GONE);
    } else {
      mTvCommentsNum.setText(response.getC().getCommentsnum()+"");
    }


    //显示玩家的数量
    number_player.setText(Html.fromHtml(getResources().getString(R.string.player_number, response.getC().getDownloadnum() + "")));
    //显示提问和回答人数
    number_answer.setText(Html.fromHtml(getResources().getString(R.string.number_ask_answer, response.getC().getAsknum() + "", response.getC().getAnswernum() + "")));
    //处理描述，如果描述为null，显示为""

    String typeword = "";

    if (response.getC().getTypeword() != null) {
      typeword = response.getC().getTypeword();
    }
    mTvdescribe.setText(typeword);

    //绑定游戏的图标
    try {
      // Any exception from parsing or loading the icon is swallowed, so the rest of the binding
      // still runs.
      Glide.with(context).load(Uri.parse(mGameDetail.getC().getPic1())).into(gameIcon);
    } catch (Exception e) {
    }

    //--------------------------------  加载viewpager的数据  ------------------------------------

    mFragments = new ArrayList<>();

    //简介 和 游戏截图
    mFragments.add(JianjieFragment.getInstance(this.gid, edition, mGameDetail.getC().getPic1()));
    // Counts a view of the intro tab, because that is the page shown first.
    LTDataTrack.P10Z3("详情", gidint);
    mFragments.add(GameDealFragment.getInstance(this.gamename));
    mFragments.add(CommentsFragment.getInstance(this.gid));

    mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
      @Override
      public Fragment getItem(int position) {
        return mFragments.get(position);
      }

      @Override
      public int getCount() {
        return mFragments.size();
      }

      @Override
      public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
      }
    };
    viewPager.setAdapter(mAdapter);

    //初始化福利标签
    if (response.getC().getFuli() != null) {
      List<String> fulis = response.getC().getFuli();
      // i starts at 1 so each case number matches a label slot. The first four welfare strings
      // fill lab1, lab2, lab3 and the rebate label, and any further strings are ignored, so five
      // entries show four labels.
      for (int i = 1; i <= fulis.size(); i++) {
        switch (i) {
          case 1: {
            lab1.setText(fulis.get(i - 1));
            lab1.setVisibility(View.VISIBLE);
          }
          break;
          case 2: {
            lab2.setText(fulis.get(i - 1));//点卡-->折扣号
            lab2.setVisibility(View.VISIBLE);
          }
          break;
          case 3: {
            lab3.setText(fulis.get(i - 1));//折扣游戏-->首充号
            lab3.setVisibility(View.VISIBLE);
          }
          break;
          case 4: {
            if (fulis.size() >= 4) {
              game_item_fanlilabel.setText(fulis.get(i - 1));
              game_item_fanlilabel.setVisibility(View.VISIBLE);
            }
          }
          break;

          default:
            break;
        }
      }
    }

    // Posts the whole detail answer through EventBus to any registered subscriber.
    EventBus.getDefault().post(response);

    //---------------   查询本地数据库，判断是显示等待/恢复下载/继续下载/安装 当前界面按钮显示状态 ----------
    if (!"appointGame".equals(ise_getGameType)) {
      updateUIDownload();
      // With isPost on a Wi-Fi connection the download starts at once, just as if the user tapped
      // the button after updateUIDownload set its text.
      if (getIntent().getBooleanExtra("isPost", false) && NetWorkUtils2.isWifi(context)) {
        onClickDownload();
      }
    }
    // isDeal opens the trades tab by simulating a tap on tv3, which also records the tracking
    // event.
    boolean isDeal = getIntent().getBooleanExtra("isDeal", false);
    if (isDeal) {
      tv3.callOnClick();
    }
  }

  /**
   * 修改图标的显示状态
   */
  private void resetImgs(int position) {
    int[] location = new int[2];
    // Each case colours its own tab, shows its underline and greys the others; a count badge gets
    // the pressed background when its tab is current, trades at 1 or comments at 2.
    switch (position) {
      case 0: {
        tv1.getLocationOnScreen(location);
        tv1.setTextColor(this.getResources().getColor(R.color.colorPrimary));
        tv3.setTextColor(Color.parseColor("#000000"));

        tv4.setTextColor(Color.parseColor("#000000"));
        tv5.setTextColor(Color.parseColor("#000000"));
        v_slider5.setVisibility(View.INVISIBLE);
        v_slider1.setVisibility(View.VISIBLE);
        v_slider3.setVisibility(View.INVISIBLE);
        v_slider4.setVisibility(View.INVISIBLE);
        mTvCommentsNum.setBackground(getResources().getDrawable(R.mipmap.comment_normal_bg));
        mTvDealNum.setBackground(getResources().getDrawable(R.mipmap.comment_normal_bg));
        mTvCommentsNum.setTextColor(Color.parseColor("#ffb5b7c3"));
        mTvDealNum.setTextColor(Color.parseColor("#ffb5b7c3"));

      }
      break;
      case 1: {
        tv3.getLocationOnScreen(location);
        tv3.setTextColor(this.getResources().getColor(R.color.colorPrimary));

        tv1.setTextColor(Color.parseColor("#000000"));
        tv4.setTextColor(Color.parseColor("#000000"));
        tv5.setTextColor(Color.parseColor("#000000"));

        v_slider5.setVisibility(View.INVISIBLE);
        v_slider1.setVisibility(View.INVISIBLE);
        v_slider3.setVisibility(View.VISIBLE);
        v_slider4.setVisibility(View.INVISIBLE);

        mTvCommentsNum.setBackground(getResources().getDrawable(R.mipmap.comment_normal_bg));
        mTvDealNum.setBackground(getResources().getDrawable(R.mipmap.comment_press_bg));

        mTvCommentsNum.setTextColor(Color.parseColor("#ffb5b7c3"));
        mTvDealNum.setTextColor(Color.parseColor("#ffffffff"));

      }
      break;
      case 2: {
        tv4.getLocationOnScreen(location);
        tv4.setTextColor(this.getResources().getColor(R.color.colorPrimary));

        tv3.setTextColor(Color.parseColor("#000000"));

        tv1.setTextColor(Color.parseColor("#000000"));
        tv5.setTextColor(Color.parseColor("#000000"));

        v_slider5.setVisibility(View.INVISIBLE);
        v_slider1.setVisibility(View.INVISIBLE);
        v_slider3.setVisibility(View.INVISIBLE);
        v_slider4.setVisibility(View.VISIBLE);

        mTvCommentsNum.setBackground(getResources().getDrawable(R.mipmap.comment_press_bg));
        mTvDealNum.setBackground(getResources().getDrawable(R.mipmap.comment_normal_bg));

        mTvCommentsNum.setTextColor(Color.parseColor("#ffffffff"));
        mTvDealNum.setTextColor(Color.parseColor("#ffb5b7c3"));
      }
      break;

      case 3: {
        tv5.getLocationOnScreen(location);
        tv5.setTextColor(this.getResources().getColor(R.color.colorPrimary));

        tv3.setTextColor(Color.parseColor("#000000"));
        tv4.setTextColor(Color.parseColor("#000000"));
        tv1.setTextColor(Color.parseColor("#000000"));

        v_slider1.setVisibility(View.INVISIBLE);
        v_slider3.setVisibility(View.INVISIBLE);
        v_slider4.setVisibility(View.INVISIBLE);
        v_slider5.setVisibility(View.VISIBLE);

        mTvCommentsNum.setBackground(getResources().getDrawable(R.mipmap.comment_normal_bg));
        mTvDealNum.setBackground(getResources().getDrawable(R.mipmap.comment_normal_bg));

        mTvCommentsNum.setTextColor(Color.parseColor("#ffb5b7c3"));
        mTvDealNum.setTextColor(Color.parseColor("#ffffffff"));
      }
      break;
      default:
        break;
    }

    int screenx = location[0];

  }

  @Override
  public void onClick(View v) {
    Intent intent;
    // One handler serves every clickable view, chosen by id; ids not listed here do nothing.
    switch (v.getId()) {

      case R.id.tv_back: {
        finish();
        break;
      }
      case R.id.gamedetail_iv_download:
        //下载游戏
        startActivity(new Intent(GameDetailsLI3Activity.this, GameDownloadActivity.class));
        break;
      case R.id.gamedetail_iv_icon_congzhi:
        // The name and id come from the detail answer, so the tap does nothing before it arrives.
        if (mGameDetail == null) {
          return;
        }

        CoinExchangeActivity.startSelf(this, mGameDetail.getC().getGamename(), mGameDetail.getC().getId());
        break;
      case R.id.gamedetail_iv_comment://进入评论回复界面
        LTDataTrack.P10Z7("撰写评论", gidint);
        // Logged-out users are sent to the login screen instead of the comment screen.
        if (MyApplication.isLogined) {
          intent = new Intent(GameDetailsLI3Activity.this, WriteCommentsActivity.class);
          intent.putExtra("gid", gid);
          startActivity(intent);
        } else {
          startActivity(new Intent(context, LoginActivity.class));
        }
        break;
      // Each tab tap styles the tab first and then moves the pager, after which onPageSelected
      // styles it again.
      case R.id.tv_1:
        resetImgs(0);
        viewPager.setCurrentItem(0);
        //默认点击后，上报游戏详情信息
        LTDataTrack.P10Z3("详情", gidint);
        break;
      case R.id.tv_3:
        resetImgs(1);
        viewPager.setCurrentItem(1);
        LTDataTrack.P10Z4("交易", gidint);
        break;
      case R.id.tv_4:
        resetImgs(2);
        viewPager.setCurrentItem(2);
        LTDataTrack.P10Z5("评论", gidint);
        break;
      case R.id.tv_5:
        resetImgs(3);
        viewPager.setCurrentItem(3);
        break;

      case R.id.cv_answer://进入提问界面
        LTDataTrack.P10Z1("向他请教", gidint);
        // Tracking runs before the null check, so taps made before the detail arrives are still
        // counted.
        if (mGameDetail == null) {
          return;
        }
        intent = new Intent(context, AnswerActivity.class);
        intent.putExtra("gid", gid);
        // Posted sticky so AnswerActivity can still receive the detail after it starts, when a
        // normal post would already be gone.
        EventBus.getDefault().postSticky(mGameDetail);
        startActivity(intent);

        break;
      // The bar, its text and the layout around them all act as the same main button.
      case R.id.progress_download:
      case R.id.text_download:
      case R.id.layout_download:
        LTDataTrack.P10Z8("下载",gidint);
        // Reservation mode is checked before the detail, so toggling a reservation works even
        // without the detail answer.
        if ("appointGame".equals(ise_getGameType)) {
          //如果是预约游戏
          updateSubscribe();
        } else {

          if (mGameDetail == null) {
            Toast.makeText(GameDetailsLI3Activity.this, "E2：信息丢失，重进页面操作，谢谢", Toast.LENGTH_SHORT).show();
            return;
          }
          int gameType = mGameDetail.getC().getEdition();
          // Edition 2 opens the game in PlayGameActivity with the stored token appended to its web
          // address; every other edition goes through the download flow.
          if (gameType == 2) {
            //H5游戏，带上token进入游戏
            Intent intent2 = new Intent(GameDetailsLI3Activity.this, PlayGameActivity.class);
            intent2.putExtra("webUrl", mGameDetail.getC().getWeburl() + "&token=" + MyApplication.bt17Token);
            intent2.putExtra("gameTitle", mGameDetail.getC().getGamename());
            startActivity(intent2);
          } else {
            //APP游戏进行下载
            onClickDownload();
          }
        }


        break;

      case R.id.gamedetail_iv_service_customer:
        //进入客服界面
        startActivity(new Intent(context, ServiceActivity.class));
        break;
      case R.id.gamedetail_iv_share:
        //游戏分享
        LTDataTrack.P10Z6("分享",gidint);
        // Sharing needs a logged-in user; otherwise Util.skip moves to the login screen.
        if (MyApplication.isLogined) {
          InvateDialog dialog = new InvateDialog(context, R.style.style_dialog);
          dialog.show();
          // The window is adjusted after show() and placed at the bottom, full width, with no
          // decor padding.
          Window window = dialog.getWindow();
          window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
          window.setWindowAnimations(R.style.BottomDialog_Animation); // 添加动画
          //一定要设置
          window.getDecorView().setPadding(0, 0, 0, 0);
          WindowManager.LayoutParams lp = window.getAttributes();
          lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
          lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
          window.setAttributes(lp);
          // shareParams is final because each platform callback below passes the same object to
          // doShare.
          final ShareParams shareParams = new ShareParams();
          shareParams.setTitle(gamename);
          shareParams.setText(notice);
          shareParams.setShareType(3);
          // The link is built from HttpUrl.cdcloud() with the game id and the agent id as query
          // values.
          shareParams.setUrl(HttpUrl.cdcloud() + "welcome/jump?gid=" + gid+"&ag="+ APPUtil.getAgentId(context));
          Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.wancms_box_icon);
          // Only the image address is set here; doShare later adds the icon itself as bitmap data.
          shareParams.setImageUrl(imgl);
          dialog.setClicklistener(new InvateDialog.ClickListenerInterface() {
            @Override
            public void doQQShare() {
              // Each choice shares to its platform and closes the dialog; the sharing itself runs
              // on a separate thread.
              doShare(QQ.Name, shareParams);
              dialog.dismiss();
            }

            @Override
            public void doQQZoneShare() {
              doShare(QZone.Name, shareParams);
              dialog.dismiss();
            }

            @Override
            public void doWechatShare() {
              doShare(Wechat.Name, shareParams);
              dialog.dismiss();

            }

            @Override
            public void doWechatZonehare() {
              doShare(WechatMoments.Name, shareParams);
              dialog.dismiss();
            }

            @Override
            public void doCancel() {
              dialog.dismiss();
            }

          });
        } else {
          Util.skip(this, LoginActivity.class);
        }
        break;


    }
  }


  /**
   * 点击预约游戏，修改隐藏参数
   */
  public void updateSubscribe() {
    //判断是否登入
    if (!MyApplication.isLogined) {
      // Logged-out users go to the login screen, and the reservation state stays as it was.
      LoginActivity.startself(this);
      return;
    }

    // The local state, button text and toast change at once, before the server's answer and
    // regardless of it.
    if (ise_hasSubscribe == 1) {
      Toast.makeText(context, "取消预约成功", Toast.LENGTH_SHORT).show();
      ise_hasSubscribe = 0;
      mTextViewDownload.setText("预约");
      LTDataTrack.P5Z3("预约",0);
    } else if (ise_hasSubscribe == 0) {
      ise_hasSubscribe = 1;
      mTextViewDownload.setText("已预约");
      Toast.makeText(context, "预约成功", Toast.LENGTH_SHORT).show();
      LTDataTrack.P5Z3("预约",1);
    }
    // The event text carries the new state, for example "updateSubscribeGameSuccess:1" after
    // reserving; arg0 holds the same value and ise_position travels with the event.
    MessageWrap msg = new MessageWrap("updateSubscribeGameSuccess:" + ise_hasSubscribe, ise_position);
    msg.arg0 = ise_hasSubscribe;
    EventBus.getDefault().post(msg);
    int yuyueZhuangtai;
    // The server receives the inverse of the new local value: reserving (now 1) sends 0, and
    // cancelling (now 0) sends 1.
    if (ise_hasSubscribe != 1) {
      yuyueZhuangtai = 1;
    } else {
      yuyueZhuangtai = 0;
    }
    String sessionid = MyApplication.getSessionid();
    // The response body is ignored and errors are only logged.
    NetWork.getInstance().requestSyUpdateSubscribeGame(sessionid, gid, yuyueZhuangtai, new LTResultCallback<String>() {
      @Override
      public void onResponse(String s) throws ParseException {

      }

      @Override
      public void onError(Request request, Exception e) {
        LakeFin.e(e);
      }
    });
  }

  /**
   * Creates the dialog on first use as non-cancelable; later calls update the title and message
   * only while it is showing, and show() runs in every case.
   */
  public void showProgressDialog(String title, String msg) {
    if (progressDialog == null) {
      progressDialog = ProgressDialog.show(this, title, msg, true, false);
    } else if (progressDialog.isShowing()) {
      progressDialog.setTitle(title);
      progressDialog.setMessage(msg);
    }
    progressDialog.show();
  }

  public void hideProgressDialog() {
    if (progressDialog != null && progressDialog.isShowing())
      progressDialog.dismiss();
  }


  /**
   * 获取H5的token
   */
  public void getH5Token() {
    showProgressDialog("提示", "正在加载......");
    // The token is fetched in doInBackground on a background thread, and onPostExecute returns to
    // the UI thread to store it and open the game.
    new AsyncTask<Void, Void, TokenResult>() {
      @Override
      protected TokenResult doInBackground(Void... params) {
        GetDataImpl dataImpl = GetDataImpl.getInstance(context);
        return dataImpl.getBT17H5Token();
      }

      @Override
      protected void onPostExecute(TokenResult result) {
        super.onPostExecute(result);
        // A null result and an empty token each show a toast; every path hides the progress
        // dialog.
        if (result == null) {
          Toast.makeText(GameDetailsLI3Activity.this.context, "登录出错，请稍后再试,D3", Toast.LENGTH_SHORT).show();
          hideProgressDialog();
        } else {
          // The token is stored on MyApplication before it is checked, so even an empty one
          // replaces the old value.
          MyApplication.bt17Token = result.getToken();
          if ("".equals(result.getToken()) || result.getToken() == null) {
            Toast.makeText(GameDetailsLI3Activity.this.context, "token获取失败请稍后再试", Toast.LENGTH_SHORT).show();
            hideProgressDialog();
          } else {
            //获取到token,执行进入游戏操作
            showPlayGame(result.getToken());
            hideProgressDialog();
          }
        }
      }
    }.execute();
  }

  private void showPlayGame(String token) {
    Intent intent = new Intent(GameDetailsLI3Activity.this, PlayGameActivity.class);
    // The token is added as "&token=" after the game's web address, so an address ending in
    // "?id=3" becomes "?id=3&token=" followed by the token. mGameDetail must already be set.
    intent.putExtra("webUrl", mGameDetail.getC().getWeburl() + "&token=" + token);
    intent.putExtra("gameTitle", mGameDetail.getC().getGamename());
    startActivity(intent);
  }


  /**
   * 分享到指定平台
   */
  private void doShare(final String plat, final ShareParams shareParams) {
    // The icon is turned into a bitmap on a new thread before sharing, which keeps that work off
    // the UI thread.
    new Thread(new Runnable() {
      @Override
      public void run() {
        Bitmap bitmap = Util.netPicToBmp(imgl);
        shareParams.setImageData(bitmap);
        JShareInterface.share(plat, shareParams, new PlatActionListener() {
          @Override
          public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            LogUtils.e("分享成功");
            Util.toast(context, "分享成功");
          }

          @Override
          public void onError(Platform platform, int i, int i1, Throwable throwable) {
            LogUtils.e("分享错误");
          }

          @Override
          public void onCancel(Platform platform, int i) {
            LogUtils.e("分享取消");
          }
        });
      }
    }).start();

  }


  //------------------------------  处理下载相关的    ---------------------

  /**
   * 根据当前游戏的下载状态，初始化界面按钮的状态，文字
   */
  private void updateUIDownload() {
    // The detail is needed for the game size; before it arrives the button keeps its current text.
    if (mGameDetail == null) {
      return;
    }
    //根据id寻找task
    DownloadTask task = OkDownload.getInstance().getTask(gid);
    //查找到task
    if (task != null) {
      //更新UI
      updateProgress(task.progress);
      //如果是下载中状态，注册监听接收进度
      if (task.progress.status == Progress.LOADING) {
        task.register(new GameDownloadListener(gid));
      }
    } else {
      //未找到task，检查本地文件和手机内安装应用
      //判断是否是预约游戏，如果是预约游戏，使用预约界面
      if ("appointGame".equals(ise_getGameType)) {
        if (ise_hasSubscribe == 0) {
          mTextViewDownload.setText("预约");
        } else if (ise_hasSubscribe == 1) {
          mTextViewDownload.setText("已预约");
        }
      } else {
        //非预约游戏
        mProgressDownload.setProgress(10000);
        if (TextUtils.isEmpty(mGameDetail.getC().getGamesize())) {
          mTextViewDownload.setText("下载");
        } else {
          mTextViewDownload.setText("下载(" + mGameDetail.getC().getGamesize() + ")");
        }
      }

    }
  }


  /**
   * 更新游戏的下载进度
   */
  private void updateProgress(Progress progress) {
    // extra1 is the ApkModel stored when startDownload created the task; the FINISH case reads its
    // package name.
    ApkModel model = (ApkModel) progress.extra1;//获取下载器的附加对象
    //显示进度条
    mProgressDownload.setProgress((int) (progress.fraction * 10000));
    switch (progress.status) {
      case Progress.NONE:
      case Progress.PAUSE:
      case Progress.ERROR:
        //未开始、暂停或出错，显示继续下载
        mTextViewDownload.setText("继续下载");
        break;
      case Progress.WAITING:
        //显示等待
        mTextViewDownload.setText("等待");
        break;
      case Progress.LOADING:
        //下载中，显示进度百分比
        mTextViewDownload.setText(String.format("已下载%.2f%%", progress.fraction * 100));
        break;
      // A finished task is shown as open, install or download again, depending on whether the
      // package is installed and whether the file still exists; a missing file removes the task,
      // so the next tap starts from scratch.
      case Progress.FINISH:
        //下载完成，判断是否是已安装,则显示打开
        if (APPUtil.isAPPInstalled(this, model.packagename)) {
          mTextViewDownload.setText("打开");
        } else {
          //如果不是已经安装，检查文件是否存在
          if (APPUtil.isApkFileExit(progress.filePath)) {
            //文件存在，显示安装
            mTextViewDownload.setText("安装");
          } else {
            //如果文件不存在，删除缓存中的记录，显示下载
            OkDownload.getInstance().removeTask(gid);

            if (TextUtils.isEmpty(mGameDetail.getC().getGamesize())) {
              mTextViewDownload.setText("下载");
            } else {
              mTextViewDownload.setText("下载(" + mGameDetail.getC().getGamesize() + ")");
            }
          }
        }
        break;
    }
  }

  /**
   * 根据下载状态，修改 当前的下载图标
   * 根据下载状态，处理 下载，暂停，恢复下载，安装，打开 app等操作
   */
  private void onClickDownload() {
    if (mGameDetail != null) {
      // The button text selects what happens now and, through buttonStatus, what
      // doNeedPermissionAction does after the permission check.
      buttonStatus = mTextViewDownload.getText().toString();
      // Any text with a bracket, such as "下载(120M)", counts as a plain download.
      if (buttonStatus.indexOf("(") != -1) {//带游戏大小的文字按下载处理
        buttonStatus = "下载";
      }
      // A running or waiting task is paused at once, before any permission check.
      if ((buttonStatus.contains("已下载")) || (buttonStatus.equals("等待"))) {
        currentTask = OkDownload.getInstance().getTask(gid);
        currentTask.pause();
      } else if (buttonStatus.equals("打开")) {
        try {
          APPUtil.openOtherApp(GameDetailsLI3Activity.this, mGameDetail.getC().getApkname());
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      // Storage permission is checked on every tap. If it is missing, both read and write are
      // requested, onFinish then runs doNeedPermissionAction, and onClose only shows a toast, so
      // the action may happen later or not at all.
      if (!HiPermission.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        List<PermissionItem> permissions = new ArrayList<>();
        permissions.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取存储卡", R.drawable.permission_ic_storage));
        permissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "写存储卡", R.drawable.permission_ic_storage));
        HiPermission.create(context.getApplicationContext())
                .permissions(permissions)
                .checkMutiPermission(new PermissionCallback() {
                  @Override
                  public void onClose() {
                    Util.toast(context, "用户关闭权限申请");
                  }

                  @Override
                  public void onFinish() {
                    //权限申请结束，执行对应操作
                    doNeedPermissionAction();
                  }

                  @Override
                  public void onDeny(String permission, int position) {

                  }

                  @Override
                  public void onGuarantee(String permission, int position) {

                  }
                });
      } else {
        doNeedPermissionAction();
      }
    }
  }

  private void doNeedPermissionAction() {
    // Acts on the text saved by onClickDownload: start a new download, resume the stored task or
    // install its file. Other texts, such as pause or open, do nothing here.
    if (buttonStatus.equals("下载")) {
      startDownload();
      checkSetPassword();

      // A new download also reports the daily download task for a logged-in user, which may show a
      // reward dialog.
      overEveryXiaZaiTask();

    } else if (buttonStatus.equals("继续下载")) {
      // Resuming registers a fresh listener so progress reaches this screen again, then restarts
      // the same task.
      currentTask = OkDownload.getInstance().getTask(gid);
      currentTask.register(new GameDownloadListener(gid));
      currentTask.start();
      //因为是暂停状态，所以这里就对下载地址和gid的映射不需要重新检查
      checkSetPassword();
    } else if (buttonStatus.equals("安装")) {
      // From Android 8.0, installing needs the per-app permission for unknown sources; without it,
      // the settings page for this package opens instead.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        if (getPackageManager().canRequestPackageInstalls()) {
          //当前手机是Android 8.0 ；并且已经允许安装
          currentTask = OkDownload.getInstance().getTask(gid);
          // The file path comes from the stored task, which exists because the button shows "安装"
          // only for a finished task whose file is present.
          APPUtil.installApk(this, new File(currentTask.progress.filePath));
        } else {
          //这里是不允许安装的情况，需要跳转到设置界面，去开启这个应用的 允许安装未知来源应用的权限
          Toast.makeText(context, "请授予盒子安装未知来源应用的权限", Toast.LENGTH_SHORT).show();
          Uri packageURI = Uri.parse("package:com.bt17.gamebox");
          Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
          startActivityForResult(intent, 10086);
        }
      } else {
        currentTask = OkDownload.getInstance().getTask(gid);
        APPUtil.installApk(this, new File(currentTask.progress.filePath));
      }
    }
  }

  private void overEveryXiaZaiTask() {
    // Only logged-in users are reported.
    if (!MyApplication.isLogined) {
      return;
    }
    NetWork.getInstance().getEveryXiaZaiTask(new LTResultCallback<ABCBaseResult<AwaBean>>() {
      @Override
      public void onResponse(ABCBaseResult<AwaBean> abcBaseResult) throws ParseException {
        // On an error answer, getA() equal to "-110" starts geetwork, which repeats this request
        // after it succeeds; any other error is dropped.
        if (abcBaseResult.isError()) {
          //请求是否成功
          if ("-110".equals(abcBaseResult.getA())) {
            geetwork();
          }
          return;
        }
        // On success a dialog placed in rootView shows getC().getAwardNum(), and its button opens
        // JinbiActivity.
        LTDialog3View view = new LTDialog3View(context);
        view.setTitleMsg("任务完成");
        view.bindData(4, abcBaseResult.getC().getAwardNum() + "",new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            JinbiActivity.startSelf(context);
          }
        });
        view.showIn(rootView);
      }

      @Override
      public void onError(Request request, Exception e) {

      }
    });
  }

  private void geetwork() {

    // Once a result JSON arrives, the GeeHolder is closed and the JSON is sent through
    // unLockLingqu; only a successful answer calls overEveryXiaZaiTask again, and the error
    // callbacks do nothing.
    GeeHolder.startAGeet(context).setResdelegate(
            new GeeHolder.GeeResultDelegate() {
              @Override
              public void onGeeRes(GeeHolder geeHolder, String resjson) {
                geeHolder.close();
                NetWork.getInstance().unLockLingqu(resjson, new LTResultCallback<ABBaseResult>() {
                  @Override
                  public void onResponse(ABBaseResult result) throws ParseException {
                    if (result.isError()) {
                      return;
                    }
                    overEveryXiaZaiTask();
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

  private void checkSetPassword() {
    if (MyApplication.setedPasswd == -1) {
      mGameDetail.getC().getAllowonekeylogin();
    }
  }

  private void startDownload() {
    if (mGameDetail != null) {
      Toast.makeText(context, "正为主人准备专属安装包哦~稍后将自动下载~", Toast.LENGTH_LONG).show();
      // All three button views are disabled while the address is requested, so repeated taps can't
      // start two requests; both callbacks enable them again.
      mProgressDownload.setClickable(false);
      mTextViewDownload.setClickable(false);
      mLayoutDownload.setClickable(false);
      NetWork.getInstance().requestDownLoadUriNew(mGameDetail.getC().getId(), APPUtil.getAgentId(context),//统计全民渠道的下载
              new OkHttpClientManager.ResultCallback<NewDownloadBean>() {
        @Override
        public void onError(Request request, Exception e) {
          Toast.makeText(GameDetailsLI3Activity.this.context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
          LogUtils.e("---------------DownLoadError-----------------");
          mProgressDownload.setClickable(true);
          mTextViewDownload.setClickable(true);
          mLayoutDownload.setClickable(true);
        }

        @Override
        public void onResponse(NewDownloadBean response) {
          Lake.e("requestDownLoadUriNew requestDownLoadUriNew requestDownLoadUriNew requestDownLoadUriNew");
          Lake.po(response);
          // The download service is started on every answer, before the answer is checked.
          LTDownLoadService.startSelf(GameDetailsLI3Activity.this);//启动下载服务

          mProgressDownload.setClickable(true);
          mTextViewDownload.setClickable(true);
          mLayoutDownload.setClickable(true);
          if (response == null) return;
          // A negative getA() shows getB() as a toast and stops without creating a task.
          if (Integer.parseInt(response.getA()) < 0) {
            Toast.makeText(context, response.getB(), Toast.LENGTH_LONG).show();
            return;
          }
          try {
            String downloadpath = response.getC();
            // Only an address starting with "http" creates a task; anything else shows the network
            // toast.
            if (response.getC() != null && downloadpath.startsWith("http")) {
              //下载地址存在，创建下载任务
              if (downloadpath != null) {
                // The ApkModel travels with the task as extra1 and is read back by updateProgress
                // for the package name.
                ApkModel apkModel = new ApkModel();
                apkModel.id = mGameDetail.getC().getId();
                apkModel.name = mGameDetail.getC().getGamename();
                apkModel.packagename = mGameDetail.getC().getApkname();
                apkModel.iconUrl = mGameDetail.getC().getPic1();
                apkModel.url = downloadpath;

                GetRequest<File> request = OkGo.<File>get(apkModel.url);
                LTDataTrack.P25Z1("下载游戏", gid);
                // The task is tagged with gid, saved so it outlives this screen, given the
                // listener and started; getTask then finds it again by the same tag.
                OkDownload.request(gid, request)
                        .priority(apkModel.priority)
                        .extra1(apkModel)
                        .save()
                        .register(new GameDownloadListener(gid))
                        .start();
                currentTask = OkDownload.getInstance().getTask(gid);
              }
            } else {
              Toast.makeText(GameDetailsLI3Activity.this.context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }
          } catch (Exception e) {
          }


        }
      });

    }
  }


  /**
   * 通过 OkDownload 自定义listener
   */
  private class GameDownloadListener extends DownloadListener {

    /**
     * The tag passed in is the game id.
     */
    public GameDownloadListener(Object tag) {
      super(tag);
    }

    @Override
    public void onStart(Progress progress) {
    }

    @Override
    public void onProgress(Progress progress) {
      // Every progress event rewrites the bar and the button text, which onClickDownload reads on
      // the next tap.
      updateProgress(progress);
    }

    @Override
    public void onError(Progress progress) {
      updateProgress(progress);
      Throwable throwable = progress.exception;
      if (throwable != null)
        throwable.printStackTrace();
    }

    @Override
    public void onFinish(File file, Progress progress) {
      updateProgress(progress);
      LTDataTrack.P25Z2("游戏下载完成完成", progress.tag);
      // A finished download hands the downloaded file straight to the installer.
      APPUtil.installApk(GameDetailsLI3Activity.this, new File(progress.filePath));
    }

    @Override
    public void onRemove(Progress progress) {
    }
  }





  /**
   * AppBarLayout 展开/折叠状态监听
   */


  public abstract static class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
      EXPANDED,
      COLLAPSED,
      IDLE
    }

    /**
     * Starts as IDLE, so a first fully expanded or fully collapsed position is reported, but a
     * first position in between is not.
     */
    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
      // Offset 0 means fully expanded, an offset whose size reaches getTotalScrollRange means
      // fully collapsed, and anything in between is IDLE. onStateChanged fires only when the state
      // differs from the last one, so moving from 0 to -10 reports IDLE once, and a later -20
      // reports nothing.
      if (verticalOffset == 0) {
        if (mCurrentState != State.EXPANDED) {
          onStateChanged(appBarLayout, State.EXPANDED);
        }
        mCurrentState = State.EXPANDED;
      } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
        if (mCurrentState != State.COLLAPSED) {
          onStateChanged(appBarLayout, State.COLLAPSED);
        }
        mCurrentState = State.COLLAPSED;
      } else {
        if (mCurrentState != State.IDLE) {
          onStateChanged(appBarLayout, State.IDLE);
        }
        mCurrentState = State.IDLE;
      }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
  }
}
