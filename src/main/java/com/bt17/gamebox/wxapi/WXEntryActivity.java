/*
 * Handles the WeChat login callback in two steps. The SDK passes the launching intent to onResp,
 * which takes the auth code and starts a background thread that exchanges the code for a token. A
 * main-thread handler parses the token, stores openid, expires_in and unionid in MyApplication,
 * then starts a second thread and handler that fetch the profile and store nickname, avatar and
 * login type. The request URLs pass between steps in the static fields codeRequest and
 * userRequest, so each handler must exist before the thread that posts to it starts.
 */
package com.bt17.gamebox.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.WeChatUserInfo;
import com.bt17.gamebox.domain.WeiXinInfo;
import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.network.NetworkManage;
import com.bt17.gamebox.util.LogUtils;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.TAUtil;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "WXEntryActivity";

	private IWXAPI api;
	private LinearLayout ll_back;
	/**
	 * Set by getCodeRequest and read by WXGetAccessToken on the worker thread; being static, it is
	 * shared by every instance.
	 */
	private static String codeRequest;
	/**
	 * Set by the token handler before the profile thread starts, then read by getUserWeChatData.
	 */
	private static String userRequest;
	private Thread thread;
	private Handler handlerWX;
	private JSONObject tokenJson;
	public Runnable downloadWeChatUserInfo = new Runnable() {
		@Override
		public void run() {
			getUserWeChatData();
		}
	};
	private Handler handlerWeChatUserInfo;
	private Context mContext = this;
	public Runnable downloadRun = new Runnable() {

		@Override
		public void run() {
			WXGetAccessToken();
		}
	};
	private Thread threadUserInfo = null;

	/**
	 * Fills the APPID, SECRET and CODE placeholders of the HttpUrl template with URL-encoded
	 * values; the result is also kept in codeRequest, which is what the token thread reads, so
	 * onResp can ignore the return value.
	 */
	public static String getCodeRequest(String code) {
		codeRequest = HttpUrl.GET_CODE_REQUEST.replace("APPID",
				urlEnodeUTF8(""));
		codeRequest = codeRequest.replace("SECRET",
				urlEnodeUTF8(""));
		codeRequest = codeRequest.replace("CODE", urlEnodeUTF8(code));
		return codeRequest;
	}

	public static String getUserInfo(String access_token, String openid) {
		String url = HttpUrl.GET_USER_INFO.replace("ACCESS_TOKEN",
				urlEnodeUTF8(access_token));
		url = url.replace("OPENID", urlEnodeUTF8(openid));
		return url;
	}

	/**
	 * Returns the UTF-8 form encoding of str, e.g. "a b&c" becomes "a+b%26c"; if encoding throws,
	 * the input comes back unchanged.
	 */
	public static String urlEnodeUTF8(String str) {
		String result = str;
		try {
			result = URLEncoder.encode(str, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wx_entry);
		api = WXAPIFactory.createWXAPI(this, "", false);
		// Hands the launching intent to the SDK, which calls back onReq or onResp for it.
		api.handleIntent(getIntent(), this);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Runs the back listener at once, so finish() is requested right after the intent was
		// dispatched; nothing here stops the threads started in onResp.
		ll_back.performClick();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it, then dispatches it the same way
		// as onCreate.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp != null) {
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK: // 发送成功
				// Only an auth response carries code; the cast relies on successful responses
				// reaching this activity being SendAuth.Resp.
				String code = ((SendAuth.Resp) resp).code;
				LogUtils.e("第三方登录获取code=" + code);
				getCodeRequest(code);
				// handlerWX must exist before the thread starts, because WXGetAccessToken posts to
				// it as soon as the request returns.
				handlerWeChat();
				thread = new Thread(downloadRun);
				thread.start();
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED: // 发送被拒绝
				showToast("发送被拒绝");
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL: // 发送取消
				showToast("发送取消");
				break;
			default: // 发送返回
				showToast("发送返回");
				break;
			}
		}
	}

	private void WXGetAccessToken() {
		try {
			// Blocking GET on the worker thread; the body goes back as the "token" string so JSON
			// parsing happens on the main thread.
			String response = NetworkManage.getInstance().doGetHttpResponse(codeRequest);
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("token", response);
			message.setData(bundle);
			handlerWX.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			// 网络失败：空的 token 让 handlerWX 提示登录失败
			Message message = new Message();
			message.getData().putString("token", "");
			handlerWX.sendMessage(message);
		}
	}

	private void handlerWeChat() {
		handlerWX = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String data = msg.getData().getString("token");
				try {
					tokenJson = new JSONObject(data);
				} catch (JSONException e) {
					e.printStackTrace();
					showToast("微信登录失败");
					return;
				}
				WeiXinInfo weixininfo = new WeiXinInfo();
				// Fields are read in order, so a missing key stops the reads there: without
				// "scope", access_token, openid, expires_in and refresh_token are set, scope and
				// unionid are not assigned, and login still continues.
				try {
					weixininfo.access_token = tokenJson.getString("access_token");
					weixininfo.openid = tokenJson.getString("openid");
					weixininfo.expires_in = tokenJson.getInt("expires_in");
					weixininfo.refresh_token = tokenJson.getString("refresh_token");
					weixininfo.scope = tokenJson.getString("scope");
					weixininfo.unionid = tokenJson.getString("unionid");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Only these two are required, because both go into the profile URL.
				if (weixininfo.access_token == null || weixininfo.openid == null) {
					showToast("微信登录失败");
					return;
				}
				LogUtils.e("weixininfo=" + weixininfo.toString());
				MyApplication.openid = weixininfo.openid;
				MyApplication.expires_in = weixininfo.expires_in;
				MyApplication.unionid = weixininfo.unionid;
				LogUtils.e("微信第三方登录openID=" + weixininfo.openid);
				String userRequest = getUserInfo(weixininfo.access_token, weixininfo.openid);
				WXEntryActivity.userRequest = userRequest;
				WXGetUserInfo(userRequest);
			}
		};
	}

	private void WXGetUserInfo(String url) {
		// Created here on the main thread before its thread starts, for the same reason as
		// handlerWeChat.
		handlerUserInfo();
		threadUserInfo = new Thread(downloadWeChatUserInfo);
		threadUserInfo.start();
	}

	private void handlerUserInfo() {
		handlerWeChatUserInfo = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// A failed request sends an empty Message, so data is null, Gson returns null for
				// it and the failure toast follows.
				String data = msg.getData().getString("user");
				Gson gson = new Gson();
				WeChatUserInfo weChatUserInfo = gson.fromJson(data, WeChatUserInfo.class);
				if (weChatUserInfo == null || weChatUserInfo.nickname == null) {
					showToast("微信登录失败");
					return;
				}
				LogUtils.e("微信第三方登录nickname=" + weChatUserInfo.nickname);
				MyApplication.username = weChatUserInfo.nickname;
				TAUtil.setSuperProUsername(MyApplication.username);
				MyApplication.setHeadimgurl(weChatUserInfo.headimgurl);
				MyApplication.loginType = "weixin";
				finish();
			}
		};

	}

	/**
	 * 获取用户微信个人信息
	 */
	private void getUserWeChatData() {
		try {
			String data = NetworkManage.getInstance().doGetHttpResponse(userRequest);
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("user", data);
			message.setData(bundle);
			handlerWeChatUserInfo.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			handlerWeChatUserInfo.sendMessage(new Message());
		}

	}

	/**
	 * Every message shown through here also finishes the activity, which is why the callers return
	 * right after.
	 */
	private void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		finish();
	}
}
