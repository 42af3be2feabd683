/*
 * Switches two floating animated buttons, fab (the new-user video button) and fab_3 (the button
 * for claiming the gift reward), which the owner assigns before calling any other method here.
 * addCtrl1View and addCtrl3View start each button's background animation and attach its click
 * listener. initShowView then picks the visible button: fab_3 for logged-out users, otherwise the
 * one chosen by the server's answer on whether the gift-coin video reward can still be claimed.
 * Every visibility decision goes through changeView, which shows one button and hides the other.
 */
package com.bt17.gamebox.business.fmain.lgex;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.domain.CheckGiftGoldCoinResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.ui.ext.MainExtDialogCtrl;
import com.bt17.gamebox.ui.sim.SimPages;
import com.bt17.gamebox.util.LTDataTrack2;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.view.TmDialog;

import java.text.ParseException;

import okhttp3.Request;

/**
 * 小窗 处理 类
 */
public class LFab3LogicHolder {
	/**
	 * Used to build the claim dialog and to start the login screen from it.
	 */
	private Context context;

	/**
	 * 新人视频 领赠送的领取
	 */
	public ImageView fab_3;
	/**
	 * 新人视频
	 */
	public ImageView fab;


	LFab3LogicHolder(Context context) {
		this.context = context;
		createListener();
	}

	/**
	 * Public factory; the constructor is package-private.
	 */
	public static LFab3LogicHolder alloc(Context context) {
		return new LFab3LogicHolder(context);
	}

	/**
	 * 创建
	 */
	private void createListener() {

	}

	/**
	 * 弹窗: 领取
	 */
	private void lqDialog() {
		// Closing only dismisses. Receiving while logged out opens login and leaves the buttons as
		// they are; while logged in it requests the gift coins and switches to fab (op 1).
		TmDialog tmDialog = TmDialog.creater(context);

		tmDialog.setDialogClickListener(new TmDialog.DialogClickListener() {
			@Override
			public void closeClick(TmDialog dialog) {
				dialog.dismiss();
			}

			@Override
			public void receiveClick(TmDialog dialog) {
				dialog.dismiss();

				if (!MyApplication.isLogined){
					LoginActivity.startself(context);
				}else {
					MainExtDialogCtrl mainExtDialogCtrl = new MainExtDialogCtrl(context);
					mainExtDialogCtrl.getGiftGoldCoin();
					changeView(1);
				}
			}
		});
		tmDialog.show();
	}

	/**
	 * op 1 shows fab and hides fab_3, op 2 does the reverse; any other value changes nothing. Both
	 * fields must be non-null here.
	 */
	private void changeView(int op) {
		if (op == 1) {
			fab.setVisibility(View.VISIBLE);
			fab_3.setVisibility(View.GONE);
		} else if (op == 2) {
			fab.setVisibility(View.GONE);
			fab_3.setVisibility(View.VISIBLE);
		}
	}

	public View.OnClickListener getOpenVideoClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both listeners log the same tracking event; only fab_3's listener also opens the
				// video page.
				LTDataTrack2.P29(6, "浮窗");
				SimPages.video(v.getContext());
			}
		};
	}

	public View.OnClickListener getTrackClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LTDataTrack2.P29(6, "浮窗");
			}
		};
	}

	/**
	 * 新人视频
	 */
	public void addCtrl1View() {
		fab.setOnClickListener(getTrackClickListener());
		// The background must be an AnimationDrawable or this cast throws; setOneShot(false) after
		// start keeps the frames looping.
		AnimationDrawable animation = (AnimationDrawable) fab.getBackground();
		animation.start();
		animation.setOneShot(false);

		// fab starts hidden until initShowView or the dialog decides otherwise.
		fab.setVisibility(View.GONE);

	}

	/**
	 * 新人视频: 领赠送的领取
	 */
	public void addCtrl3View() {
		fab_3.setOnClickListener(getOpenVideoClickListener());
		AnimationDrawable animation = (AnimationDrawable) fab_3.getBackground();
		animation.start();
		animation.setOneShot(false);
	}


	public void initShowView() {
		if (!MyApplication.isLogined){
			changeView(2);
			return;
		}

		// Runs asynchronously, so the buttons keep their earlier visibility until the callback
		// arrives.
		NetWork.getInstance().getCheckGiftVideoGoldCoinUrl(MyApplication.getUserid(), new LTResultCallback<CheckGiftGoldCoinResult>() {
			@Override
			public void onError(Request request, Exception e) {
				// A failed request falls back to fab, the same as the reward being unavailable.
				changeView(1);
			}

			@Override
			public void onResponse(CheckGiftGoldCoinResult response) throws ParseException {
				Lake.bigline1("initShowView");
				Lake.po(response);
				netChangeView(response);
			}
		});
	}

	/**
	 *   增加派送按钮
	 isPassVideo 关闭领取金币的权限

	 isgetedVideo 是否领取
	 */
	private void netChangeView(CheckGiftGoldCoinResult result) {
		//领取的领取按钮控制
		//接口 关闭领取视频赠送
		if (result == null) {
			changeView(1);
			return;
		}
		if (result.isError()) {
			changeView(1);
			return;
		}

		// A closed reward shows fab whatever the claim flag says.
		if (result.getC().isPassVideo()) {
			changeView(1);
			return;
		}

		String isgetedVideo = result.getC().getIsgetedVideo();

		// Only the exact string "0" (not yet claimed) shows fab_3; null or any other value shows
		// fab.
		if ("0".equals(isgetedVideo)) {
			changeView(2);
		} else {
			changeView(1);
		}
	}


}
