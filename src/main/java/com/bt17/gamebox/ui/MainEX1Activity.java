/*
 * Sets up the main screens: a permission request chain, device and OAID binding to the server,
 * activity reporting, and a one-time opening of a bound game on the first launch. onCreate fills
 * pMapChecked with each permission's state and asks for all of them at once.
 * onRequestPermissionsResult then asks again for each still-denied permission, one at a time, and
 * runs the SDK install and bindings for the grants it sees. Every onResume reports activity and
 * refreshes the update check, channel, welfare mode and reinstall reward, each through its own
 * asynchronous network callback. Two back presses within two seconds lead to an exit dialog that
 * ends the process.
 */
package com.bt17.gamebox.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.azhon.appupdate.manager.DownloadManager;
import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.domain.ABCBaseResult;
import com.bt17.gamebox.domain.ABCResult;
import com.bt17.gamebox.domain.CpaResult;
import com.bt17.gamebox.domain.FAModeResult;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.domain.NetChannel;
import com.bt17.gamebox.domain.UpdateResult;
import com.bt17.gamebox.domain.Vip1InfoBean;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.receiver.OaidReceiver;
import com.bt17.gamebox.service.DownShouhuService;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.BT17ServerLook;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.SharedPreUtils;
import com.bt17.gamebox.util.TAUser;
import com.bt17.gamebox.util.TAUtil;
import com.bt17.gamebox.util.TouTiaoApiUtil;
import com.bt17.gamebox.util.Util;
import com.bt17.gamebox.zero.AppUpLvUtil;
import com.bt17.gamebox.zero.bius.GameZDFactroy;
import com.bytedance.applog.IOaidObserver;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Base of the main screens: runs the permission chain, device and OAID binding, update check, channel
 * and reward lookups, and the double back press exit.
 */
public class MainEX1Activity extends AppCompatActivity implements IOaidObserver {
    // 存储卡权限
    private static String[] PERMISSIONS_STORAGE =
            {"android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * The same code is used for the batch request and for each follow-up single request, and
     * onRequestPermissionsResult does not check it.
     */
    private static int REQUEST_PERMISSION_CODE = 1;
    // 更新提示每次进程只弹一次
    private static int showOneDownLoad = 0;

    protected Boolean userActive = true;
    private Map<String, String> saveTemp;
    /**
     * Holds the last value delivered through onOaidLoaded.
     */
    private IOaidObserver.Oaid oaid;
    private SharedPreUtils sp;
    private DownloadManager manager;

    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls always come as a pair
     * per instance.
     */
    private OaidReceiver oaidReceiver;
    private Context context;
    /**
     * 权限请求 涉及到获取SDCard 授权后，首页中网络请求请求在了权限中
     */
    private HashMap<String, Integer> pMapChecked = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        // openClGame reads its first-launch flag through sp, so sp must be set before that call at
        // the end of onCreate.
        this.sp = SharedPreUtils.getInstance(this);

        //非同步
        oaidReceiver = OaidReceiver.registIn(this, new OaidReceiver.Delegate() {
            @Override
            public void action() {
                // Runs when the receiver fires, independently of the permission chain, and binds
                // the application-level OAID and installs the TouTiao SDK again.
                Lake.e("MainEX1Activity oaid:" + MyApplication.getOaid());

                NetWork.getInstance().bindOaid(MyApplication.getOaid());

                TouTiaoApiUtil.install(MyApplication.getApp());
            }
        });

        saveTemp = new HashMap<>();

        // 初始化权限
        pMapChecked = new HashMap<String, Integer>();
        // States are 1 for not granted and 10 for granted; values of 3 or less stay eligible for a
        // follow-up request. Exactly API 21 takes the else branch, e.g. on API 23 with only
        // storage read granted the map becomes phone 1, read 10, write 1.
        if (Build.VERSION.SDK_INT > 21) {
            for (String permission : PERMISSIONS_STORAGE) {
                pMapChecked.put(permission, 0);
                if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    pMapChecked.put(permission, 1);
                } else {
                    pMapChecked.put(permission, 10);
                }
            }
            // 提交申请接口
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
        } else {
            // Without a runtime request there is no callback, so install and binding run here
            // directly.
            LakeFin.e(" TouTiaoApiUtil.install Imei//不要验证imei 权限的直接初始化");
            TouTiaoApiUtil.install(getApplication());
            TAUtil.setSuperProImei(MyApplication.getImei());
            bindBt17idImei();

        }
        //当有获得imei权限的时候
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            // When the else branch has already run and this check also passes, install and binding
            // run twice in one onCreate.
            LakeFin.e(" TouTiaoApiUtil.install Imei//有imei权限的直接初始化");
            TouTiaoApiUtil.install(getApplication());
            TAUtil.setSuperProImei(MyApplication.getImei());
            bindBt17idImei();
        }

        // A start request is sent on every creation of the activity.
        startService(new Intent(this, DownShouhuService.class));

        TAUser.startApp();
        // Launch flag "1" marks a cold start here, while onResume sends "0"; guests are reported
        // with uid "0".
        if (MyApplication.isLogined) {
            userActiveFx("1", MyApplication.getUserid());
            updateVipInfo();
        } else {
            userActiveFx("1", "0");
        }

        //自定义用户ID
        TouTiaoApiUtil.setUserUniqueID(MyApplication.getBt17uuid());

        getCpa();

        msg_tips();

        // On the first ever launch this also replaces the content view with the splash layout.
        openClGame();

    }

    //----------page
    private void updateChannel() {
        NetWork.getInstance().getExtApiChannel(new LTResultCallback<NetChannel>() {
            @Override
            public void onError(Request request, java.lang.Exception e) {
                // On any error the channel falls back to the fixed triple "4", "0", "4" instead of
                // staying unset.
                TAUtil.setChannel("4", "0", "4");//其他
            }

            @Override
            public void onResponse(NetChannel response) throws ParseException {
                Lake.e("~~~~~ updateChannel");
                Lake.po(response);
                TAUtil.setChannel(response.getTotal_channel(), response.getSub_channel(), response.getThr_channel());
            }
        });
    }

    private void getCpa() {
        // The flag is kept both in memory and persisted; an error or null result leaves both
        // unchanged.
        NetWork.getInstance().getisCpa(MyApplication.getCpsid(), new OkHttpClientManager.ResultCallback<CpaResult>() {
            @Override
            public void onError(Request request, java.lang.Exception e) {

            }

            @Override
            public void onResponse(CpaResult cpaResult) throws ParseException {
                if (cpaResult != null) {
                    MyApplication.isCpa = cpaResult.getIs_cpa();
                    Util.saveIsCap(MainEX1Activity.this, cpaResult.getIs_cpa());
                }
            }
        });
    }

    private void checkUpdate() {

        String imei;
        // API 21 and above both read the IMEI, and older versions send an empty string.
        if (Build.VERSION.SDK_INT == 21) {
            imei = APPUtil.getIMEI(this);
        } else if (Build.VERSION.SDK_INT > 21) {
            imei = APPUtil.getIMEI(this);
        } else {
            imei = "";
        }

        String appname = APPUtil.getVersionName(this);
        int versionCode = APPUtil.getVersionCode(this);
        String versionCodeStr = "" + versionCode;

        TAUtil.setAppversion(appname, versionCodeStr);

        // The version code goes as a string, while the int is kept for the comparison in the
        // callback.
        NetWork.getInstance().getUpdateUrl(MyApplication.getCpsid(), imei, appname, versionCodeStr, new OkHttpClientManager.ResultCallback<UpdateResult>() {
            @Override
            public void onError(Request request, java.lang.Exception e) {
                Lake.bigline1("NetWork.getInstance().getUpdateUrl");
                Lake.po(e);
            }

            @Override
            public void onResponse(UpdateResult updateBean) {
                Lake.bigline1("NetWork.getInstance().getUpdateUrl");
                Lake.po(updateBean);
                if (updateBean == null) {
                    Log.e("the17BT", "===========getUpdateUrl======错误，请重视");
                    return;
                }
                if (updateBean.isSuccess()) {
                    String vcodeStr = updateBean.getC().getVersioncode();
                    int vCodeL = 0;
                    // A null version code counts as 0, so no newer build is ever offered for it.
                    if (vcodeStr != null) {
                        vCodeL = Integer.parseInt(vcodeStr);
                    }
                    Lake.bigline1("versionCode" + versionCode + ":netCode" + vCodeL);
                    // The counter rises after the first successful response whether or not a newer
                    // version exists. For example, local 7 against server 5 sets it to 1 with no
                    // dialog, and later resumes in this process never prompt again.
                    if (showOneDownLoad >= 1) {
                        return;
                    }
                    showOneDownLoad++;
                    if (versionCode < vCodeL) {
                        AppUpLvUtil.fx().downNewApk(MainEX1Activity.this, updateBean.getC());
                    }
                }
            }
        });
    }

    //---  page
    @Override
    protected void onResume() {
        super.onResume();

        // Resume reports use launch flag "0" to tell them apart from the cold start in onCreate.
        if (MyApplication.isLogined) {
            userActiveFx("0", MyApplication.getUserid());
        } else {
            userActiveFx("0", "0");
        }
        //自定义用户ID
        TouTiaoApiUtil.setUserUniqueID(MyApplication.getBt17uuid());
        TouTiaoApiUtil.onResume(this);

        BT17ServerLook.activate();

        // This and the three calls below send a network request on every resume, including the
        // first one right after onCreate.
        checkUpdate();

        updateChannel();

        updateFuliMode();

        updateReInsApp();
    }

    private void updateReInsApp() {


        // Guests get no reinstall reward lookup.
        if (!MyApplication.isLogined) {
            return;
        }
        NetWork.getInstance().getReInsApp(new LTResultCallback<ABCBaseResult<String>>() {
            @Override
            public void onError(Request request, java.lang.Exception e) {
                LakeFin.e(e);
            }

            @Override
            public void onResponse(ABCBaseResult<String> response) throws ParseException {
                Lake.e("updateReInsApp updateReInsApp updateReInsApp updateReInsApp");
                Lake.po(response);
                if (response.isSuccess()) {
                    // The string in C is the reward amount that the dialog shows.
                    jinbi(response.getC());

                }
            }
        });

    }

    /**
     * Tapping the content or outside the dialog cancels it, and the dialog holds no other action.
     */
    protected void jinbi(String jinbi) {

        View view = LayoutInflater.from(this).inflate(R.layout.view_lt_main2_dialog_c_jiangli, null);

        TextView tv_jiangli = (TextView) view.findViewById(R.id.tv_jiangli);
        TextView miaoshu = (TextView) view.findViewById(R.id.miaoshu);

        tv_jiangli.setText("" + jinbi);
        miaoshu.setText("激活奖励");

        final Dialog dia = new Dialog(this, R.style.dialog_style_m1);
        dia.setContentView(view);
        dia.setCanceledOnTouchOutside(true);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.cancel();
            }
        });

        dia.show();

    }


    private void updateFuliMode() {

        NetWork.getInstance().getMode(new LTResultCallback<ABCBaseResult<FAModeResult>>() {
            @Override
            public void onError(Request request, java.lang.Exception e) {

            }

            @Override
            public void onResponse(ABCBaseResult<FAModeResult> response) throws ParseException {
                Lake.po("updateFuliMode updateFuliMode updateFuliMode updateFuliMode ");
                Lake.po(response);

                // C is checked before isSuccess, so a success with no body changes nothing.
                if (response.getC() == null) {
                    return;
                }
                if (response.isSuccess()) {
                    MyApplication.setFuliMode(response.getC().getFulimode());
                }
            }
        });

    }


    @Override
    protected void onPause() {
        super.onPause();
        TouTiaoApiUtil.onPause(this);
    }


    @Override
    protected void onDestroy() {
        // Unregistering comes before super so the receiver is not left bound to a destroyed
        // context.
        oaidReceiver.registOut(this);
        super.onDestroy();
    }

    /**
     * 请求权限的回调方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty array means the request was interrupted, so the chain state is left untouched.
        if (permissions.length == 0) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // The first permission still at 3 or less is marked 4. If it is denied it is requested
        // alone and the loop stops, and if granted the loop moves on. With all three denied, each
        // callback re-asks the next one, so each gets exactly one extra request.
        for (String permission : PERMISSIONS_STORAGE) {
            if (pMapChecked.get(permission) <= 3) {
                pMapChecked.put(permission, 4);//已处理
                if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    // 提交申请接口
                    ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_PERMISSION_CODE);
                    break;
                }
            }
        }

        for (int i = 0; i < permissions.length; i++) {
            // Guards against a result array shorter than the permission array.
            if (i >= grantResults.length)
                break;
            String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                    LakeFin.e(" TouTiaoApiUtil.install Imei//拿到imei权限后直接初始化");
                    TouTiaoApiUtil.install(getApplication());
                    TAUtil.setSuperProImei(APPUtil.getIMEI(this));
                }
                // A storage write grant triggers the IMEI read, device and OAID binding, SDK
                // registration with the uuid, and a channel refresh.
                if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    LakeFin.e(" Manifest.permission.WRITE_EXTERNAL_STORAGE Imei//拿到imei权限后直接初始化");
                    APPUtil.getIMEI(this);
                    bindBt17idImei();
                    NetWork.getInstance().bindOaid(MyApplication.getOaid());

                    TouTiaoApiUtil.reg(MyApplication.getBt17uuid());
                    updateChannel();
                }
            } else {
                // A denied phone permission still installs the SDK, only without the IMEI
                // property.
                if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                    LakeFin.e(" TouTiaoApiUtil.install Imei//没拿到imei权限也初始化");
                    TouTiaoApiUtil.install(getApplication());
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Called from onCreate and again on a storage grant, so the binding and activation report can
     * run more than once per launch.
     */
    private void bindBt17idImei() {
        String imei = APPUtil.getIMEI(this);
        String bt17uuid = MyApplication.getBt17uuid();
        NetWork.getInstance().bindBt17idImei(bt17uuid, imei);
        NetWork.getInstance().bindApp_active();

    }

    public void userActiveFx(final String launch, final String uid) {
        new AsyncTask<Void, Void, ABCResult>() {

            @Override
            protected ABCResult doInBackground(Void... params) {

                // Runs off the main thread; the result is only null-checked and is not used
                // otherwise.
                return GetDataImpl.getInstance(MainEX1Activity.this).requestUserActiveUrl(MyApplication.getCpsid(), launch, MyApplication.getImei(), uid);
            }

            @Override
            protected void onPostExecute(ABCResult result) {
                super.onPostExecute(result);
                if (result == null)
                    return;
                if (result.isError()) {
                } else {
                }
            }

        }.execute();
    }


    @Override
    public void onOaidLoaded(IOaidObserver.Oaid oaid) {
        // Delivered through IOaidObserver; this path binds the SDK's id, separate from the
        // receiver path that binds MyApplication's value.
        this.oaid = oaid;
        NetWork.getInstance().bindOaid(this.oaid.id);

    }


    //-----------
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // exitTime starts at 0, so the first press always shows the toast. For example, a press at
        // t and another at t+1500 ms opens the dialog, while a press at t+2500 ms shows the toast
        // again and restarts the window.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                showExitDialog();
            }

            // Consuming the key keeps the default back handling from finishing the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("你真的想离开了么？");
        builder.setCancelable(true);
        // The negative button exits and the positive one only closes the dialog.
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                gameexit();
            }
        });
        builder.setPositiveButton("再看看", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void gameexit() {
        finish();
        // Ending the process also resets static state such as showOneDownLoad for the next launch.
        System.exit(0);
    }

    /**
     * Called from onCreate only when a user is logged in.
     */
    protected void updateVipInfo() {

        NetWork.getInstance().getVipinfo(new LTResultCallback<ABCBaseResult<Vip1InfoBean>>() {
            @Override
            public void onError(Request request, java.lang.Exception e) {

            }

            @Override
            public void onResponse(ABCBaseResult<Vip1InfoBean> response) throws ParseException {
                Lake.bigline1("afterLoginData afterLoginData afterLoginData afterLoginData");
                Lake.po(response);
                if (response == null) {
                    return;
                }
                // On an error neither the analytics property nor the stored VIP info is touched.
                if (response.isError()) {
                    return;
                }
                Lake.po(response.getC());

                TAUtil.setSuperProVipAbout(response.getC());

                MyApplication.setUserVipinfo(response.getC());
            }
        });

    }


    private void downNewApk2(String url, String verName, String md5, int length, boolean isForceUpdate) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_download, null);
        AlertDialog.Builder build = new AlertDialog.Builder(this);
        build.setView(view);
        build.setCancelable(false);
        build.create().show();

    }

    //-------------cicle stater----------------
    private void openClGame() {
        Lake.e("====== = = = = == = =  = = = = = =   SPA is realStart2");
        //第一次启动才启动新游戏。
        boolean firstStartApp = sp.getValueBySharedPreferences("firstStartChanie", true);
        if (firstStartApp) {
            sp.saveValueBySharedPreferences("firstStartChanie", false);
        }
        Lake.e("====== = = = = == = =  = = = = = =   SPA is realStart3");
        if (!firstStartApp)
            return;
        Lake.e("====== = = = = == = =  = = = = = =   SPA is realStart4");
        // Only the first launch gets the splash layout here.
        setContentView(R.layout.activity_splish);
        NetWork.getInstance().getBindGame(MyApplication.getCpsid(), new LTResultCallback<String>() {
            @Override
            public void onError(Request request, java.lang.Exception e) {
            }

            @Override
            public void onResponse(String responseS) throws ParseException {
                Lake.e("getBindGame onResponse onResponse");
                Lake.e("onResponse onResponse onResponse+\n" + responseS);
                // The raw string is parsed with a TypeReference so that the nested list of
                // GameBaseBean keeps its generic type.
                ABCBaseResult<List<GameBaseBean>> result = JSON.parseObject(responseS, new TypeReference<ABCBaseResult<List<GameBaseBean>>>() {
                });

                Lake.po(result);

                if (result != null && result.isSuccess()) {
                    if (result.getC() != null && result.getC().size() > 0) {
                        // Only the first game in the list is opened, using the context field
                        // because this runs inside the callback.
                        GameZDFactroy.openGameDetail(context, result.getC().get(0).getId(), true);
                    }
                    return;
                }
            }
        });
    }

    public void msg_tips() {
        NetWork.getInstance().msg_tips();
    }

}
