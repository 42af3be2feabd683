/*
 * Shows the launch screen, starts the app-wide push, analytics, network and web-kernel services,
 * and then sends the user to the main screen or straight to a target screen. onCreate registers
 * push tags and a local message receiver, then calls realStart. realStart asks fromOther to read
 * the launch Intent's "openActv" extra and "actionId" extra. If fromOther finds a target, it
 * starts the main screen and then the target, and finishes. Otherwise realRealStart shows the
 * splash layout and posts a 500 ms delayed launch of the main screen through mhandler. onDestroy
 * clears that pending post and unregisters the receiver.
 */
package com.bt17.gamebox.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.business.gamedetails.GameDetailsLI3Activity;
import com.bt17.gamebox.business.main.JinbiActivity;
import com.bt17.gamebox.domain.CustomerResult;
import com.bt17.gamebox.domain.NetChannel;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.ExampleUtil;
import com.bt17.gamebox.util.JShareTools;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.LTTPushUtile;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.util.LogUtils;
import com.bt17.gamebox.util.MiitHelper;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.MySuppApplication;
import com.bt17.gamebox.util.SharedPreUtils;
import com.bt17.gamebox.util.TAUser;
import com.bt17.gamebox.util.TAUtil;
import com.bt17.gamebox.util.TAUtilExNetData;
import com.bt17.gamebox.util.TouTiaoApiUtil;
import com.bt17.gamebox.util.UMengUtil;
import com.bt17.gamebox.util.UtilOkgo;
import com.bt17.gamebox.zero.MainZActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.smtt.sdk.QbSdk;

import java.text.ParseException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Request;

/**
 * 启动页面
 */
public class SplashActivity extends Activity {
    /**
     * Set to this in onCreate and again in fromOther; used for toasts and for starting the
     * pay-result screen.
     */
    private Context context;

    /**
     * Default game id; only the actionId 3 branch overwrites it, and it falls back to "1" when the
     * "gid" extra is missing.
     */
    private String gid = "1";
    /**
     * Target screen chosen by fromOther; while it stays null, fromOther clears letSplash and the
     * plain splash path runs.
     */
    private Intent actionIntent = null;
    private int actionId;
    private MessageReceiver mMessageReceiver;
      SharedPreUtils sp;

    View btn_start,btn_xieyi1,btn_xieyi2;

    /**
     * Main-screen intent built by fromOther and later started by openMainRel. realStart calls
     * fromOther before scheduling openMain, so this is set before it is used.
     */
    private Intent startActivityIntent;
    /**
     * Action the local receiver filters on; the KEY_ constants below name the extras it reads from
     * such broadcasts.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.wancms.gamebox.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context=this;
        setContentView(R.layout.activity_splish);

        // Registers the message receiver that onDestroy later unregisters, so this must run before
        // the activity can be destroyed.
        jiguangtuisong();

        // A failure here is only logged, so launch continues without that analytics SDK.
        try {
            UMengUtil.initUMeng(MyApplication.getApp());
        } catch (Exception e) {
            android.util.Log.e("AppErr",String.valueOf(e));
        }
        LTTPushUtile.init(this);
        boolean isfirst = checkFirst();

        if(isfirst){
            firstStart();
        }else{
            realStart();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        Lake.e("====== = = = = == = =  = = = = = =   SPA is onStart");

        // Each SDK block below has its own try/catch, so one failing initialisation is only logged
        // and does not stop the rest of startup.
        try {
            JPushInterface.setDebugMode(true);
            JPushInterface.init(this);
        } catch (Exception ex) {
            ex.printStackTrace();
            LakeFin.e(ex);
        }
        UtilOkgo.init();


        try {
            JShareTools.init(MyApplication.getApp());
            MyApplication.setVersioncode("" + APPUtil.getVersionCode(context));
            MyApplication.getCpsid();
            Fresco.initialize(this);

        }catch (Exception et){
            et.printStackTrace();
            LakeFin.e(et);
        }
        try {
            initKefu();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            initAnalytics();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Re-stores the current user id and pushes username and role into the analytics super
        // properties, so events tracked after this carry them.
        MyApplication.setUserid(MyApplication.getUserid());
        TAUtil.setSuperProUsername(MyApplication.username);
        TAUser.setUNiki(MyApplication.role);


        // Asynchronous; the analytics channel stays unset until the server answers, or takes the
        // fallback values on error.
        updateChannel();
        TAUtil.setInstallId( APPUtil.getInstallId(this));
        initImei(this);
        TouTiaoApiUtil.setUserUniqueID(MyApplication.getBt17uuid());
        initX5();
        UtilOkgo.init();
        LTDataTrack.P1Z1("激活APP");

        // Device-id lookup runs last, and its errors are only logged.
        try {
            MiitHelper appIdsHelper = new MiitHelper(MySuppApplication.getApp());
            appIdsHelper.getDeviceIds(getApplicationContext());
        }catch (Exception e){
            Log.e("lake","lake unknow bug\n" + e.getMessage());
        }
    }

    /**
     * Fetches customer-service contacts for the current cpsid. The four MyApplication fields are
     * overwritten only when field a equals "1". A null response is logged, and a network error is
     * ignored, so earlier values stay in place.
     */
    private void initKefu() {
        NetWork.getInstance().getCustomerUrl(MyApplication.getCpsid(), new OkHttpClientManager.ResultCallback<CustomerResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            public void onResponse(CustomerResult response) {
                if (response == null) {
                    Log.e("the17BT", "===========getCustomerUrl======错误，请重视");
                } else if ("1".equals(response.getA())) {
                    MyApplication.phoneNumber = response.getTel();
                    MyApplication.customer_server_qq = response.getQq();
                    MyApplication.player_group = response.getQqqun();
                    MyApplication.player_group_key = response.getQunkeyan();
                }
            }
        });
    }

    /**
     * Reads three channel levels (total, sub, third) from the server into analytics. On a network
     * error it uses the fixed triple "4", "0", "4".
     */
    private void updateChannel() {
        NetWork.getInstance().getExtApiChannel(new LTResultCallback<NetChannel>() {
            @Override
            public void onResponse(NetChannel nc) throws ParseException {
                Lake.e("~~~~~ updateChannel");
                Lake.po(nc);
                TAUtil.setChannel(nc.getTotal_channel(),nc.getSub_channel(),nc.getThr_channel());
            }

            @Override
            public void onError(Request request, Exception e) {
                TAUtil.setChannel("4","0","4");
            }
        });
    }

    /**
     * Starts the web-kernel environment without waiting. Both callbacks only log, so nothing else
     * in startup depends on them.
     */
    private void initX5() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5) {
                //x5內核初始化完成的回调
                Log.e("LakeLook", " onViewInitFinished is " + isX5);
            }

            @Override
            public void onCoreInitFinished() {
Log.e("LakeLook","onCoreInitFinished");
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    /**
     * Static, so it can be called with any Context; it stores whatever APPUtil.getIMEI returns in
     * MyApplication.
     */
    public static void initImei(Context context){
        String imei = APPUtil.getIMEI(context);
        MyApplication.setImei(imei);
    }

    /**
     * The order matters: the context is set before init, then the extra network tracker and
     * channel name are set up. After that, two events are sent, "los_channel_active" with the
     * cpsid and "start_App" with "0", before the super properties are set.
     */
    private void initAnalytics() {
        TAUtil.setContext(MyApplication.getApp());
        TAUtil.init();

        TAUtilExNetData.init();

        TAUser.setUChannelName();

//该渠道激活
        TAUtil.instance("los_channel_active",MyApplication.getCpsid());

        TAUtil.instance("start_App","0");

        TAUtil.setSuperSome();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Lake.e("====== = = = = == = =  = = = = = =   SPA is onResume");
        LTDataTrack.P1Z5("激活开屏");
        // Runs on every resume and rebuilds startActivityIntent from the activity's current
        // Intent.
        fromOther();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private boolean checkFirst(){
        sp = SharedPreUtils.getInstance(this);

        return false;
    }

    private void firstStart() {
        setContentView(R.layout.activity_splish_first);

        btn_start=findViewById(R.id.btn_start);
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                realStart();
            }
        });

        btn_xieyi1=findViewById(R.id.btn_xieyi1);
        btn_xieyi1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentUserCal("1");
            }
        });
        btn_xieyi2=findViewById(R.id.btn_xieyi2);
        btn_xieyi2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentUserCal("2");
            }
        });
    }

    private void intentUserCal(String str) {
        UserConcalActivity.startSelf(context,str);
    }

    /**
     * Only used for the delayed runnable posted in openMain; no messages are sent, so
     * handleMessage is empty.
     */
    private Handler mhandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Deep-link routing wins. When fromOther returns true, it has already started the screens and
     * finished this activity.
     */
    private void realStart() {
        Lake.e("====== = = = = == = =  = = = = = =   SPA is realStart1");
        if(fromOther()){ // 如果是被动接受推送直接返回true 要不就直接为false跳本类
            return;
        }

        realRealStart();
    }

    /**
     * Resets the layout to the plain splash, then sets the status bar and schedules the main
     * screen.
     */
    private void realRealStart() {
        setContentView(R.layout.activity_splish);

        initAdStart();
    }

    /**
     * Returns true only when it launched screens itself. All launch extras are copied onto the
     * main-screen intent together with the marker "SplashActivity1"="22", so the main screen sees
     * the same data. A non-empty openActv sets letSplash. A value that matches none of the names
     * below picks no target, and the null check further down clears letSplash again.
     */
    private boolean fromOther() {
        context = SplashActivity.this;
        startActivityIntent = new Intent(this, MainZActivity.class);
        startActivityIntent.putExtra("SplashActivity","SplashActivity");

        boolean letSplash = false;

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if(bundle!=null){
            startActivityIntent.putExtra("SplashActivity1","22");
            startActivityIntent.putExtras(bundle);
            Lake.bigline1("startWithData" + bundle);
            String openActv = bundle.getString("openActv");
            if(!TextUtils.isEmpty(openActv)){
                bundle.remove("openActv");
                letSplash = true;
            }
            if ("fanli".equals(openActv)) {
                // 返利
                actionIntent = new Intent(this, RebateActivity.class);
            }

            if ("act_pingtaibi".equals(openActv)) {
                //平台币
                actionIntent = new Intent(this, PtbActivity.class);
            }
            if ("act_jinbi".equals(openActv)) {
                // 金币
                actionIntent = new Intent(this, JinbiActivity.class);

            }

            // Pay results skip the main screen. It opens the result screen with "infosOrd",
            // finishes, and returns at once, so actionId is never read on this path.
            if ("PayOver".equals(openActv)) {
                String infos = bundle.getString("infosOrd");
                PayOverActivity.startSelf(context,infos);
                finish();
                return true;
            }


            if ("act_meirirenwu".equals(openActv)) {
                // 每日任务
                actionIntent = new Intent(this, JinbiActivity.class);
            }
            if ("act_zhanghaojiaoyi".equals(openActv)) {
                // 帐号交易
                actionIntent = new Intent(this, DealActivity.class);
            }
            if ("act_xiaohaojiaoyi".equals(openActv)) {
                // 小号交易
                actionIntent = new Intent(this, AccountRecycleActivity.class);

            }
            if ("act_zhangdanjilu".equals(openActv)) {
                // 账单记录
                actionIntent = new Intent(this, PaymentsRecordActivity.class);
            }
        }


        // A missing or 0 value means a normal launch. Example: actionId 3 with gid "25" and deal 1
        // opens game details with gid "25" and isDeal true.
        actionId = getIntent().getIntExtra("actionId",0);
        LogUtils.e("看看actionId："+actionId);
        if(actionId==0){ //正常启动APP
        }else{ //闪屏广告跳转
            switch (actionId) {
                case 3:
                    //跳转到游戏详情
                    actionIntent = new Intent(this,GameDetailsLI3Activity.class);
                    gid = getIntent().getStringExtra("gid")==null?"1":getIntent().getStringExtra("gid");
                    boolean isDeal = getIntent().getIntExtra("deal",0)==1;
                    actionIntent.putExtra("isDeal",isDeal);
                    actionIntent.putExtra("gid",gid);
                    break;
                // Cases 5 and 6 send a logged-out user to login with a toast instead of the
                // requested screen.
                case 5:
                    if(MyApplication.isLogined){
                        //跳转到平台币充值
                        actionIntent = new Intent(this,PtbActivity.class);
                    }else{
                        actionIntent = new Intent(this,LoginActivity.class);
                        Toast.makeText(context,"只有登录后才能充值平台币",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 6:
                    if(MyApplication.isLogined){
                        //跳转到申请返利
                        actionIntent = new Intent(this,RebateActivity.class);
                    }else{
                        actionIntent = new Intent(this,LoginActivity.class);
                        Toast.makeText(context,"只有登录后才能申请返利",Toast.LENGTH_SHORT).show();
                    }

                    break;
                case 7:
                    //跳转到活动页
                    actionIntent = new Intent(this,EventActivity.class);
                    break;
                // Case 8 only shows a toast and sets no target; ids without a case behave the same
                // way without the toast.
                case 8:
                    Toast.makeText(context,"敬请期待",Toast.LENGTH_LONG).show();
                    break;
            }
            letSplash = true;
        }

        // Guarantees startActivity below is never given a null target.
        if(actionIntent==null){
            letSplash = false;
        }
        // Starting the main screen first means leaving the target screen returns to the main
        // screen.
        if(letSplash){  //先启动主页，再启动目标页面
            startActivity(startActivityIntent);
            startActivity(actionIntent);
            finish();
        }

        return letSplash;
    }

    private void initAdStart() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        openMain();
    }


    /**
     * Tags this device with the cpsid, the gameId and "box". The HashSet drops duplicates, so if
     * cpsid equals gameId only two tags are sent. It then reports the push registration id to the
     * server with platform "android" and tag "box"; the reply is only logged.
     */
    private void jiguangtuisong() {
        registerMessageReceiver();  // 推送自定义消息。
        JPushInterface.init(getApplicationContext());


        String game_id = MyApplication.gameId;
        String channel = MyApplication.getCpsid();
        String tags="box";

        Set<String> set = new HashSet<>();
        set.add(channel);
        set.add(game_id);
        set.add(tags);


        JPushInterface.setTags(getApplicationContext(), set, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set)  {
                if (i == 0) {
                    LogUtils.e("设置成功");
                }
            }
        });

        String registrationID = JPushInterface.getRegistrationID(getApplicationContext());

        Lake.e("极光推送参数="+registrationID);


        NetWork.getInstance().getJpushUrl(registrationID,"android","",tags, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                LogUtils.e(response);
            }
        });

    }


    /**
     * Registered through LocalBroadcastManager, so only broadcasts sent in-process through the
     * same manager reach it.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Builds the text "message : <message>\n", adds an "extras : ..." line when extras is
     * non-empty, and shows it as a toast. Any exception is swallowed.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String message = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append("message : " + message + "\n");
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append("extras : " + extras + "\n");
                    }
                    setCustomMsg(showMsg.toString());
                }
            } catch (Exception e) {
            }
        }
    }

    private void setCustomMsg(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Removes a pending openMain runnable so a destroyed splash does not start the main
        // screen.
        mhandler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }





    /**
     * Keeps the splash visible for 500 ms before moving on.
     */
    private void openMain() {
        mhandler.postDelayed(new Runnable() { // 让闪屏显示0.5秒
            @Override
            public void run() {
                openMainRel();
            }
        },500);
    }

    /**
     * Uses the intent from the latest fromOther call, then finishes so the back button does not
     * return to the splash.
     */
    private void openMainRel() {
        startActivity(startActivityIntent);
        finish();
    }
}
