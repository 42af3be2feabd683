/*
 * Builds the form parameters for each server endpoint of the game-box client and starts an
 * asynchronous request through OkHttpClientManager, or through the netGet/netPost helpers called
 * without a qualifier and reached through the NetworkSuper1 superclass. Many methods clear and
 * refill one LinkedHashMap held by the instance, so parameters from an earlier call are gone once
 * the next such method starts. Others build a fresh local LinkedHashMap or HashMap. Identity
 * values such as user id, channel id, device id and session id are read from MyApplication statics
 * at call time. Results reach callers only through the callback they pass in, and Lake/LakeFin
 * lines log URLs and parameters along the way.
 */
package com.bt17.gamebox.network;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bt17.gamebox.adapter.vm.LTLogResultCallback;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.domain.ABBaseResult;
import com.bt17.gamebox.domain.ABCBaseResult;
import com.bt17.gamebox.domain.ABCResult;
import com.bt17.gamebox.domain.AccountDetailResult;
import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.domain.AllSearchResult;
import com.bt17.gamebox.domain.AwaBean;
import com.bt17.gamebox.domain.ChangeGameResult;
import com.bt17.gamebox.domain.CheckPtbResult;
import com.bt17.gamebox.domain.CommentsResult;
import com.bt17.gamebox.domain.CpaResult;
import com.bt17.gamebox.domain.CustomerResult;
import com.bt17.gamebox.domain.DealBean;
import com.bt17.gamebox.domain.DealDetail;
import com.bt17.gamebox.domain.DealsellGame;
import com.bt17.gamebox.domain.DealsellXiaohao;
import com.bt17.gamebox.domain.DownloadUrlResult;
import com.bt17.gamebox.domain.EventBean;
import com.bt17.gamebox.domain.ExchageRecordResult;
import com.bt17.gamebox.domain.ExchangeGameResult;
import com.bt17.gamebox.domain.FAModeResult;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.domain.GameBoxIdResult;
import com.bt17.gamebox.domain.GameDetialGiftBag;
import com.bt17.gamebox.domain.GameTypeResult;
import com.bt17.gamebox.domain.GiveGiftCodeResult;
import com.bt17.gamebox.domain.GoldCoinResult;
import com.bt17.gamebox.domain.H5GiftListResult;
import com.bt17.gamebox.domain.ImgResult;
import com.bt17.gamebox.domain.InvateMessageResult;
import com.bt17.gamebox.domain.InvateResult;
import com.bt17.gamebox.domain.MainEvent;
import com.bt17.gamebox.domain.MainHuodongBean;
import com.bt17.gamebox.domain.MallDetialResult;
import com.bt17.gamebox.domain.MallExchangeResult;
import com.bt17.gamebox.domain.MallResult;
import com.bt17.gamebox.domain.MallTaskResult;
import com.bt17.gamebox.domain.MessageNewsResult;
import com.bt17.gamebox.domain.MsgBaseBean;
import com.bt17.gamebox.domain.MsgListItemBean;
import com.bt17.gamebox.domain.MyGift;
import com.bt17.gamebox.domain.MyH5GiftResult;
import com.bt17.gamebox.domain.NewDownloadBean;
import com.bt17.gamebox.domain.NewServerResult;
import com.bt17.gamebox.domain.NoviceResult;
import com.bt17.gamebox.domain.OldServerResult;
import com.bt17.gamebox.domain.PastTopicResult;
import com.bt17.gamebox.domain.RebateBean;
import com.bt17.gamebox.domain.RebateRecord;
import com.bt17.gamebox.domain.RecommendResult;
import com.bt17.gamebox.domain.RecycleGameResult;
import com.bt17.gamebox.domain.RecycleRecordResult;
import com.bt17.gamebox.domain.SignLogResult;
import com.bt17.gamebox.domain.SlideResult;
import com.bt17.gamebox.domain.SyGameResult;
import com.bt17.gamebox.domain.TaskDetailResult;
import com.bt17.gamebox.domain.TaskRecordResult;
import com.bt17.gamebox.domain.TaskResult;
import com.bt17.gamebox.domain.TaskTryResult;
import com.bt17.gamebox.domain.TopicCommentDetail;
import com.bt17.gamebox.domain.TopicResult;
import com.bt17.gamebox.domain.UpdateResult;
import com.bt17.gamebox.domain.VoucherResult;
import com.bt17.gamebox.domain.YzmResult;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.util.MyApplication;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

  /**
   * Entry point for endpoint calls, used through getInstance. Methods that call getParams share
   * one parameter map, so each of them clears it before it fills it in.
   */
  public class NetWork extends NetworkSuper1{
  	/**
  	 * The one instance that getInstance hands out. It stays null until the first call to
  	 * getInstance.
  	 */
  	private static NetWork netWork;
  	/**
  	 * Private, so instances can only be obtained through getInstance.
  	 */
  	private NetWork(){}
  	/**
  	 * Raw-typed LinkedHashMap shared by every method that goes through getParams or put. Insertion
  	 * order is kept, so keys are stored in the order each method puts them. The map is never
  	 * replaced after it is created. Each clear therefore empties the same object that an earlier
  	 * request was given.
  	 */
  	private LinkedHashMap params;

		/**
		 * Creates the instance on the first call and returns that same object on every later call.
		 * Both branches return the field.
		 */
		public static NetWork getInstance(){
  		if(netWork == null){
  			netWork = new NetWork();
  			return netWork;
  		}
  		return netWork;
  	}

		/**
		 * Lazily creates the shared map on first use and afterwards always returns the same
		 * object. The return type is a raw Map, so any key and value types are accepted.
		 */
		private Map getParams(){
  		if (params == null) {
  			params = new LinkedHashMap();
  			return params;
  		}
  		return params;
  	}

  	/**
  	 * Writes one entry into the shared map and returns this, which allows chained calls. A
  	 * repeated key overwrites the value but keeps its original position. Callers clear the map
  	 * first; otherwise keys left by the previous request would be sent along.
  	 */
  	private NetWork put(String key, String value){
  		getParams().put(key, value);
  		return this;
  	}

  	/**
  	 * 事件
  	 * @param callback
  	 */
  	public void requestEventInfoImage(OkHttpClientManager.ResultCallback<MainEvent> callback) {
  		// Posts without any parameter map, so the endpoint gets only what OkHttpClientManager adds
  		// by itself.
  		OkHttpClientManager.postAsyn(HttpUrl.event_message, callback);
  	}

  	/**
  	 * 图片地址
  	 * @param
  	 * @param callback
  	 */
  	public void requestImg(String edtion,OkHttpClientManager.ResultCallback<ImgResult> callback) {
  		// Clearing is needed because the shared map still holds the previous request's keys. After
  		// requestAllGameMessage it would still carry pagecode, imei, edition and gametype, and
  		// those would be posted here as well.
  		getParams().clear();
  		put("type", "android");
  		OkHttpClientManager.postAsyn(HttpUrl.get_img, callback,getParams());
  	}

  	/**
  	 * 列表
  	 * @param gameType 游戏类别
  	 * @param callback
  	 */
  	public void requestAllGameMessage(String edition,int page,String imei,
  			String gameType, OkHttpClientManager.ResultCallback<AllGameResult> callback) {

  		// Sent with getAsyn rather than postAsyn. The page number is converted with
  		// String.valueOf, so page 3 is sent as "3".
  		getParams().clear();
  		put("pagecode", String.valueOf(page));
  		put("imei", imei);
  		put("type", "android");
  		put("edition", edition);
  		put("gametype", gameType);
  		OkHttpClientManager.getAsyn(HttpUrl.get_type_game, callback,
  				getParams());
  	}

  	public void requestRebateRecord(OkHttpClientManager.ResultCallback<RebateRecord> callback, String username){
  	  // Uses a local map instead of the shared one, so this request cannot be affected by a later
  	  // clear. cpsName and cpsId both carry the channel id from MyApplication.getCpsid.
  	  LinkedHashMap<String, String> params = new LinkedHashMap<>();
  	  params.put("username", username);
  	  params.put("cpsName", MyApplication.getCpsid());
  	  params.put("cpsId", MyApplication.getCpsid());
  	  params.put("uid", MyApplication.getUserid());
  	  OkHttpClientManager.postAsyn(HttpUrl.getRebateRecord, callback, params);

    }

    public void getVouchersResult(String pageCode, OkHttpClientManager.ResultCallback<VoucherResult> callback){
      // Page code arrives already as a String, and the user name is read straight from the static
      // MyApplication.username field rather than from an argument.
      getParams().clear();
      put("pagecode", pageCode);
      put("username", MyApplication.username);
      put("cpsName", MyApplication.getCpsid());
      put("cpsId", MyApplication.getCpsid());
      put("uid", MyApplication.getUserid());
      OkHttpClientManager.postAsyn(HttpUrl.get_vouchers_url, callback, getParams());
    }


  	/**
  	 * 下载地址
  	 * @param gid
  	 * @param callback
  	 */

  	public void requestDownloadUrl(String edition,String gid,String cpsid,  OkHttpClientManager.ResultCallback<DownloadUrlResult> callback) {
  		// Sends the game id as "game" and the channel user as "cpsuser" by GET to a fixed absolute
  		// address instead of an HttpUrl constant.
  		getParams().clear();
  		put("game", gid);
  		put("cpsuser", cpsid);
  		OkHttpClientManager.getAsyn("http://m.gamesite.example/channel/one/game", callback,
  				getParams());
  	}

  	public void requestDownLoadUriNew(String gid,String cpsid,  OkHttpClientManager.ResultCallback<NewDownloadBean> callback) {
  		// Newer download lookup: the same two values as requestDownloadUrl, but the game id goes
  		// under "gid" and the request is a POST to HttpUrl.get_download_url.
  		getParams().clear();
  		put("gid", gid);
  		put("cpsuser", cpsid);
  		OkHttpClientManager.postAsyn(HttpUrl.get_download_url, callback,
  				getParams());
  	}

  	/**
  	 * 轮播图
  	 * @param callback
  	 */
  	public void requestSlideUrl(String edition,OkHttpClientManager.ResultCallback<List<SlideResult>> callback) {
  		// The callback is typed for a List of SlideResult, so the response is expected to be a
  		// JSON array rather than a wrapped object.
  		getParams().clear();
  		put("edition", edition);
  		put("type", "android");
  		OkHttpClientManager.getAsyn(HttpUrl.get_slide_url, callback,
  				getParams());
  	}

  	/**
  	 * 推荐游戏
  	 * @param callback
  	 */
  	public void requestRecommendUrl(String edition, String appid,
  			String cpsid,String imei, int page,
  			OkHttpClientManager.ResultCallback<List<RecommendResult>> callback) {
  		// Only type, cpsId, imei and edition are put into the shared map before the GET.
  		getParams().clear();
  		put("type", "android");

  		put("cpsId", cpsid);
  		put("imei", imei);
  		put("edition", edition);
  		OkHttpClientManager.getAsyn(HttpUrl.get_recommend_url, callback,
  				getParams());
  	}

  	/**
  	 * 交易列表
  	 * 
  	 * @param uid
  	 * @param callback
  	 */
  	public void requestDealList(String keyword, String gameType,
  			String uid, String order, String sell,
  			String pagecode, OkHttpClientManager.ResultCallback<DealBean> callback) {
  		// Local map with the fixed type value "an" that the deal endpoints use. The URL and the
  		// full map are logged before posting so that the request shows up in the log.
  		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
  		map.put("type", "an");
  		map.put("gamename", keyword);
  		map.put("gametype", gameType);
  		map.put("uid", uid);
  		map.put("order", order);
  		map.put("sell", sell);
  		map.put("pagecode", pagecode);
  		Lake.e(HttpUrl.DEAL_LIST);
  		Lake.po(map);
  		OkHttpClientManager.postAsyn(HttpUrl.DEAL_LIST, callback, map);
  	}

  	/**
  	 * 按名称搜索游戏
  	 * 
  	 * @param gameName
  	 * @param callback
  	 */
  	public void requestGameList(String gameName, OkHttpClientManager.ResultCallback callback) {
  		// The callback is raw-typed, so the caller decides how the search response is parsed.
  		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
  		map.put("gamename", gameName);
  		OkHttpClientManager.postAsyn(HttpUrl.SEARCHER_GAME, callback, map);
  	}

  	/**
  	 * 交易记录
  	 * 
  	 * @param uid
  	 * @param callback
  	 */
  	public void requestDealRecord(String uid, String model, String pagecode,
  			OkHttpClientManager.ResultCallback callback) {
  		// Deal history: model and pagecode are passed through unchanged as strings, with the same
  		// fixed type "an" as the deal list.
  		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
  		map.put("type", "an");
  		map.put("uid", uid);
  		map.put("model", model);
  		map.put("pagecode", pagecode);
  		Lake.e("requestDealRecord requestDealRecord requestDealRecord ");
  		Lake.e(HttpUrl.DEAL_RECORD);
  		Lake.po(map);
  		OkHttpClientManager.postAsyn(HttpUrl.DEAL_RECORD, callback, map);
  	}

  	/**
  	 * 交易详情
  	 * 
  	 * @param id
  	 * @param callback
  	 */
  	public void requestDealDetail(String uid, String id,
  			OkHttpClientManager.ResultCallback<DealDetail> callback) {
  		// Uses the shared map, so Lake.po and postAsyn below receive that same object. The
  		// transaction id argument is sent under the key "transaction_id".
  		getParams().clear();
  		put("uid", uid);
  		put("transaction_id", id);
  		Lake.e("requestDealDetail requestDealDetail requestDealDetail requestDealDetail");
  		Lake.e(HttpUrl.DEAL_DETAIL);
  		Lake.po(getParams());
  		OkHttpClientManager.postAsyn(HttpUrl.DEAL_DETAIL, callback, getParams());
  	}

  	/**
  	 * 出售游戏
  	 * 
  	 * @param uid
  	 * @param callback
  	 */
  	public void requestDealsellGame(String uid,
  			OkHttpClientManager.ResultCallback<DealsellGame> callback) {
  		// Only the user id is sent. The URL and map are logged before the post.
  		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
  		map.put("uid", uid);
  		Lake.e("requestDealsellGame requestDealsellGame requestDealsellGame");
  		Lake.e(HttpUrl.DEALSELL_GAME);
  		Lake.po(map);
  		OkHttpClientManager.postAsyn(HttpUrl.DEALSELL_GAME, callback, map);
  	}

  	/**
  	 * 出售小号
  	 * 
  	 * @param uid
  	 * @param callback
  	 */
  	public void requestDealsellXiaohao(String uid, String game,
  			String username, OkHttpClientManager.ResultCallback<DealsellXiaohao> callback) {

  		// The game id is sent as "gid". cpsName and cpsId are both filled from
  		// MyApplication.getCpsid.
  		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
  		map.put("gid", game);
  		map.put("uid", uid);
  		map.put("username", username);
  		map.put("cpsName", MyApplication.getCpsid());
  		map.put("cpsId", MyApplication.getCpsid());
  		OkHttpClientManager.postAsyn(HttpUrl.DEALSELL_XIAOHAO, callback, map);
  	}

  	/**
  	 * 上架验证码
  	 * 
  	 * @param tel
  	 * @param callback
  	 */
  	public void requestDealsellYZM(String tel, OkHttpClientManager.ResultCallback<ABCResult> callback) {
  		// The phone number travels under "val" together with the fixed type code "6", as the shown
  		// code sets it.
  		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
  		map.put("val", tel);
  		map.put("type", "6");
  		OkHttpClientManager.postAsyn(HttpUrl.DEALSELL_YZM, callback, map);
  	}

  	/**
  	 * 下架商品
  	 * 
  	 * @param id
  	 * @param callback
  	 */
  	public void requestDealsealOff(String id, String cpsuser,
  			OkHttpClientManager.ResultCallback<ABCResult> callback) {
  		// Withdraws a listing: the cpsuser argument is sent as "uid" and the listing id as
  		// "transaction_id".
  		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
  		map.put("uid", cpsuser);
  		map.put("transaction_id", id);
  		OkHttpClientManager.postAsyn(HttpUrl.DEALSELL_OFF, callback, map);
  	}

  	/**
  	 * 新游戏
  	 * @param callback
  	 */
  	public void requestNewGameUrl(String edition, String appid,
  			String cpsid,String imei, int page,
  			OkHttpClientManager.ResultCallback<AllGameResult> callback) {
  		// Page number converted to text. The same endpoint is also posted by requestSyNewGameUrl,
  		// which adds edition.
  		getParams().clear();
  		put("type", "android");

  		put("cpsId", cpsid);
  		put("imei", imei);
  		put("pagecode", String.valueOf(page));
  		OkHttpClientManager.postAsyn(HttpUrl.get_newgame_url, callback,
  				getParams());
  	}

  	/**
  	 * 开服
  	 * @param page
  	 * @param callback
  	 */

  	public void requestOpenService(int page, String time,
  			OkHttpClientManager.ResultCallback<OldServerResult> callback) {
  		// Open-server list. page and time come from the caller, while the channel and device ids
  		// come from MyApplication.
  		getParams().clear();
  		getParams().clear();
  		put("cpsId", MyApplication.getCpsid());
  		put("type", "android");
  		put("imei", MyApplication.getImei());
  		put("page", String.valueOf(page));
  		put("time", time);
  		OkHttpClientManager.postAsyn(HttpUrl.get_server_url, callback,
  				getParams());
  	}

  	/**
  	 * 事件
  	 * 
  	 * @param callback
  	 * @param type 1 返利活动 2 新服
  	 */
  	public void requestEventInfo(OkHttpClientManager.ResultCallback<EventBean> callback ,int type) {
  		// Chooses the endpoint by type: 1 posts to the rebate event, 2 to the new-server event.
  		// Any other value sends nothing, so the callback is never invoked.
  		if(type==1){
  			OkHttpClientManager.postAsyn(HttpUrl.get_rebate_event, callback);
  		}else if(type ==2){
  			OkHttpClientManager.postAsyn(HttpUrl.get_new_service, callback);
  		}
  	}

  	/**
  	 * 提交信息
  	 */
  	public void submitRebateInfo(String username, String gameId,String serverId,String serverName,String roleId,String roleName,String amount,OkHttpClientManager.ResultCallback<ABCResult> callback ){
  		// Local map with the rebate form fields. The amount is sent under "ext", and uid and cpsId
  		// come from MyApplication rather than from arguments.
  		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
  		map.put("username", username);
  		map.put("gid", gameId);
  		map.put("time", serverId);
  		map.put("servername", serverName);
  		map.put("roleid", roleId);
  		map.put("rolename", roleName);
  		map.put("ext", amount);
  		map.put("uid", MyApplication.getUserid());
  		map.put("cpsId", MyApplication.getCpsid());
  		OkHttpClientManager.postAsyn(HttpUrl.submitRebateInfo, callback, map);
  	}

  	/**
  	 * 热门游戏
  	 * 
  	 * @param page
  	 * @param callback
  	 */
  	public void requestHotGameUrl(String edition, String appid,
  			String cpsid,String imei, int page,
  			OkHttpClientManager.ResultCallback<AllGameResult> callback) {
  		// Posts type, the channel id from MyApplication.getCpsid, imei and pagecode to the
  		// hot-game endpoint.
  		getParams().clear();
  		put("type", "android");
  		put("cpsId", MyApplication.getCpsid());
  		put("imei", imei);
  		put("pagecode", String.valueOf(page));
  		OkHttpClientManager.postAsyn(HttpUrl.get_hotgame_url, callback,
  				getParams());
  	}

  	/**
  	 * 游戏排行
  	 * 
  	 * @param page
  	 * @param callback
  	 */
  	public void requestRankGameUrl(String edition, String cpsId,String imei, int page,
  			OkHttpClientManager.ResultCallback<AllGameResult> callback) {
  		// Shares HttpUrl.get_hotgame_url with requestHotGameUrl. This call adds edition and sends
  		// its cpsId argument under "pktype", while the "cpsId" key still comes from
  		// MyApplication.getCpsid. The map is logged before the post.
  		getParams().clear();
  		put("type", "android");
  		put("edition",edition);
  		put("cpsId", MyApplication.getCpsid());
  		put("pktype", cpsId);
  		put("imei", imei);
  		put("pagecode", String.valueOf(page));
  		Lake.e("requestRankGameUrl  requestRankGameUrl requestRankGameUrl ");
  		Lake.e("HttpUrl.get_hotgame_url \n "+HttpUrl.get_hotgame_url);
  		Lake.po(getParams());
  		OkHttpClientManager.postAsyn(HttpUrl.get_hotgame_url, callback,
  				getParams());
  	}

  	/**
  	 * 新游排行
  	 */
  	public void requestRankXianjinGameUrl(String edition, String cpsId,String imei, int page,
  			OkHttpClientManager.ResultCallback<AllGameResult> callback) {
  		// Same parameter set as requestRankGameUrl, including cpsId sent as "pktype", but posted
  		// to HttpUrl.url_newgamerank.
  		getParams().clear();
  		put("type", "android");
  		put("edition",edition);
  		put("cpsId", MyApplication.getCpsid());
  		put("pktype", cpsId);
  		put("imei", imei);
  		put("pagecode", String.valueOf(page));
  		Lake.e("requestRankXianjinGameUrl  requestRankXianjinGameUrl requestRankXianjinGameUrl ");
  		Lake.e("HttpUrl.get_hotgame_url \n "+HttpUrl.url_newgamerank);
  		Lake.po(getParams());
  		OkHttpClientManager.postAsyn(HttpUrl.url_newgamerank, callback,
  				getParams());
  	}

  	/**
  	 * 服务端
  	 * 
  	 * @param page
  	 * @param callback
  	 */
  	public void requestServerUrl(int page, OkHttpClientManager.ResultCallback<OldServerResult> callback) {
  		// Same request as requestOpenService except that time is fixed to "3" instead of coming
  		// from the caller.
  		getParams().clear();
  		put("cpsId", MyApplication.getCpsid());
  		put("type", "android");
  		put("imei", MyApplication.getImei());
  		put("page", String.valueOf(page));
  		put("time", "3");
  		OkHttpClientManager.postAsyn(HttpUrl.get_server_url, callback,
  				getParams());
  	}

  	/**
  	 * 返利数据
  	 * @param username
  	 * @param callback
  	 */
  	public void getRebateData(OkHttpClientManager.ResultCallback<RebateBean> callback, String username) {
  		// Same parameter shape as requestRebateRecord (username, cpsName, cpsId, uid) in a fresh
  		// local map, posted to HttpUrl.getRebateMessage.
  		LinkedHashMap<String, String> params = new LinkedHashMap<>();
  		params.put("username", username);
  		params.put("cpsName", MyApplication.getCpsid());
  		params.put("cpsId", MyApplication.getCpsid());
  		params.put("uid", MyApplication.getUserid());
  		OkHttpClientManager.postAsyn(HttpUrl.getRebateMessage, callback, params);
  	}

  	/**
  	 * 游戏详情服务器
  	 * 
  	 * @param gameId
  	 * @param callback
  	 */
  	public void requestGameDetailServerUrl(String gameId,
  			OkHttpClientManager.ResultCallback<List<NewServerResult>> callback) {
  		// This endpoint receives the channel id under the lower-case key "cpsid", while most
  		// others use "cpsId". Each method sends exactly the spelling shown, so keys must not be
  		// unified.
  		getParams().clear();
  		put("gid", gameId);
  		put("cpsid", MyApplication.getCpsid());
  		put("type", "android");
  		put("imei", MyApplication.getImei());
  		OkHttpClientManager.getAsyn(HttpUrl.get_game_server_url, callback,
  				getParams());
  	}

  	/**
  	 * 全站搜索热词
  	 * 
  	 * @param callback
  	 */
  	public void requestAllSearchUrl(
  			OkHttpClientManager.ResultCallback<List<AllSearchResult>> callback) {
  		// Hot-word list fetched by GET with no parameters. The callback expects a JSON array.
  		OkHttpClientManager.getAsyn(HttpUrl.get_allsearch_url, callback);
  	}

  	/**
  	 * 搜索
  	 * 
  	 * @param search
  	 * @param callback
  	 */
  	public void requestSearchUrl(String search,
  			OkHttpClientManager.ResultCallback<List<GameBaseBean>> callback) {
  		// Keyword sent as "val" by GET. The result is parsed as a list of GameBaseBean.
  		getParams().clear();
  		put("val", search);
  		OkHttpClientManager.getAsyn(HttpUrl.get_search_url, callback,
  				getParams());
  	}
  	/**
  	 * 搜索()
  	 *
  	 */
  	public void requestSearch2Url(String keyword,
  								 OkHttpClientManager.ResultCallback callback) {
  		// Second search variant: keyword sent as "kw" to url_game_getSearchGame, with a raw
  		// callback.
  		getParams().clear();
  		put("kw", keyword);
  		OkHttpClientManager.getAsyn(HttpUrl.url_game_getSearchGame, callback,
  				getParams());
  	}
  	/**
  	 * 获取短信验证码
  	 *
  	 *
  	 * @param uid
  	 * @param type 验证码类型
  	 * @param callback
  	 */
  	public void requestYzmUrl(String uid, String type,
  			OkHttpClientManager.ResultCallback<YzmResult> callback) {
  		// Sends the uid argument under "val" together with the caller-chosen code type. The URL
  		// and params are logged before posting.
  		getParams().clear();
  		put("val", uid);
  		put("type", type);
  		put("cpsId", MyApplication.getCpsid());
  		Lake.e("requestYzmUrl requestYzmUrl reqeuestYzmUrl requestYzmUrl requestYzmUrl");
  		Lake.e(HttpUrl.yzm_url);
  		Lake.po(getParams());
  		OkHttpClientManager.postAsyn(HttpUrl.yzm_url, callback, getParams());
  	}


  	public void requestYzmbindUrl(String type,
  							  OkHttpClientManager.ResultCallback<YzmResult> callback) {
  		// Same endpoint as requestYzmUrl, but the user is identified by "uid" from
  		// MyApplication.getUserid instead of a "val" argument.
  		getParams().clear();
  		put("uid",MyApplication.getUserid());
  		put("type", type);
  		put("cpsId", MyApplication.getCpsid());
  		Lake.e("requestYzmUrl requestYzmUrl reqeuestYzmUrl requestYzmUrl requestYzmUrl");
  		Lake.e(HttpUrl.yzm_url);
  		Lake.po(getParams());
  		OkHttpClientManager.postAsyn(HttpUrl.yzm_url, callback, getParams());
  	}

  	/**
  	 * 礼包列表
  	 * @param uid
  	 * @param index
  	 *            1 热门礼包 2 高级礼包 3 专属礼包
  	 * @param page
  	 * @param callback
  	 */
  	public void requestHotGiftUrl(String uid, int index, int page, String cpsId,
  			OkHttpClientManager.ResultCallback<NoviceResult> callback) {
  		// The parameters are filled before the switch, so each case posts the same map. Index 1, 2
  		// or 3 selects the hot, senior or exclusive gift URL. Any other index sends nothing and
  		// the callback never fires.
  		getParams().clear();
  		put("uid", uid);
  		put("cpsId", cpsId);
  		put("pagecode", String.valueOf(page));
  		switch (index) {
  		case 1:// 热门
  			OkHttpClientManager.postAsyn(HttpUrl.gift_hot, callback,
  					getParams());
  			break;
  		case 2:// 高级
  			OkHttpClientManager.postAsyn(HttpUrl.gift_senior, callback,
  					getParams());
  			break;
  		case 3:// 专属
  			OkHttpClientManager.postAsyn(HttpUrl.gift_exclusive, callback,
  					getParams());
  			break;
  		}

  	}

  	/**
  	 * 获取H5游戏礼包
  	 * @param id
  	 * @param callback
  	 */
  	public void getH5Gift(String id,OkHttpClientManager.ResultCallback<H5GiftListResult> callback) {
  		// Uses getAsyn with the fixed command "getGameInfo" and the game id.
  		getParams().clear();
  		put("cmd", "getGameInfo");
  		put("id",id);
  		OkHttpClientManager.getAsyn(HttpUrl.getH5GameGift, callback,
    				getParams());
  	}
  	/**
  	 * 领取H5游戏礼包
  	 * @param h5GameId
  	 * @param callback
  	 */

  	public void giveH5Gift(String h5GameId,OkHttpClientManager.ResultCallback<GiveGiftCodeResult> callback) {
  		// Same getH5GameGift endpoint as getH5Gift, but it carries sessionid and h5_gameid instead
  		// of cmd and id. The parameters alone tell the two requests apart.
  		getParams().clear();
  		put("sessionid",MyApplication.getSessionid());
  		put("h5_gameid",h5GameId);
  		OkHttpClientManager.getAsyn(HttpUrl.getH5GameGift, callback,
  				getParams());
  	}

  	/**
  	 * 新手礼包
  	 * @param page
  	 * @param callback
  	 */
  	public void getNoviceUrl(int page, String uid, String cpsId,
  			OkHttpClientManager.ResultCallback<NoviceResult> callback) {
  		// Novice gift page: page, uid and cpsId come from the caller and are posted to
  		// HttpUrl.getNovice.
  		getParams().clear();
  		put("pagecode", String.valueOf(page));
  		put("uid", uid);
  		put("cpsId", cpsId);
  		OkHttpClientManager.postAsyn(HttpUrl.getNovice, callback, getParams());
  	}

  	/**
  	 * 我的礼包
  	 * 
  	 * @param uid
  	 * @param page
  	 * @param callback
  	 */
  	public void getMygiftUrl(String uid, int page,
  			OkHttpClientManager.ResultCallback<MyGift> callback) {
  		// Page number converted to text. Only uid and pagecode are sent.
  		getParams().clear();
  		put("uid", uid);
  		put("pagecode", String.valueOf(page));
  		OkHttpClientManager.postAsyn(HttpUrl.getMygift, callback, getParams());
  	}

  	/**
  	 * 获取推广游戏编号
  	 * 
  	 * @param callback
  	 */
  	public void getGameBoxGameId(OkHttpClientManager.ResultCallback<GameBoxIdResult> callback) {
  		// Clears the shared map, but getAsyn is called without a map, so no parameters go with
  		// this GET.
  		getParams().clear();
  		OkHttpClientManager.getAsyn(HttpUrl.getFromGameUrl, callback);
  	}

  	/**
  	 * 我的h5游戏礼包
  	 * @param sessionid
  	 * @param callback
  	 */
  	public void getMyH5GiftUrl(String sessionid,
  			OkHttpClientManager.ResultCallback<MyH5GiftResult> callback) {
  		// The session id is taken from the argument rather than MyApplication and sent by GET.
  		getParams().clear();
  		put("sessionid", sessionid);
  		OkHttpClientManager.getAsyn(HttpUrl.getMyH5gift, callback, getParams());
  	}

  	/**
  	 * 获取限时秒杀活动
  	 * 
  	 * @param callback
  	 */
  	public void getTimeHuodong(OkHttpClientManager.ResultCallback<String> callback) {
  		// Clears the shared map and passes it empty, so the GET carries no parameters. The
  		// callback receives the raw response string.
  		getParams().clear();
  		OkHttpClientManager.getAsyn(HttpUrl.getTimeHuodongUrl, callback,
  				getParams());
  	}

  	/**
  	 * 获取主推标签
  	 * 
  	 * @param callback
  	 */
  	public void getZhutuiBiaoqian(OkHttpClientManager.ResultCallback<String> callback) {
  		// Same pattern as getTimeHuodong: an empty map and a String callback.
  		getParams().clear();
  		OkHttpClientManager.getAsyn(HttpUrl.getZhutuiBiaoqianUrl, callback,
  				getParams());
  	}
  	/**
  	 * 是否为cpa渠道
  	 * 
  	 * @param callback
  	 */
  	public void getisCpa(String cps,OkHttpClientManager.ResultCallback<CpaResult> callback) {
  		// The cps argument is sent as "cpsId" by GET. The response is parsed as CpaResult.
  		getParams().clear();
  		put("cpsId", cps);
  		OkHttpClientManager.getAsyn(HttpUrl.getisCpa, callback,
  				getParams());
  	}
  	/**
  	 * 获取视频金币是否点过
  	 */
  	public void getCheckGiftVideoGoldCoinUrl(String uid,
  											 OkHttpClientManager.ResultCallback callback) {
  		// Local map with only uid, sent through postAsynM rather than postAsyn, so the request
  		// goes through that variant's handling in OkHttpClientManager.
  		LinkedHashMap<String, String> map= new LinkedHashMap<String, String>();
  		map.put("uid", uid);
  		OkHttpClientManager.postAsynM(HttpUrl.getCheckGiftVideoGoldCoinUrl, callback, map);
  	}



  	/**
  	 * 视频金币奖励
  	 * @param uid
  	 */
  	public void getGiftVideoGoldCoinsUrl(String uid,
  			OkHttpClientManager.ResultCallback callback) {
  		// Same uid-only map as the check above, but sent with plain postAsyn to the reward
  		// endpoint.
  		LinkedHashMap<String, String> map= new LinkedHashMap<String, String>();
  		map.put("uid", uid);
  		OkHttpClientManager.postAsyn(HttpUrl.getGiftVideoGoldCoinsUrl, callback,
  				map);
  	}

  	/**
  	 * 游戏详情
  	 * 
  	 * @param
  	 * @param callback
  	 */
  	public void getGameDetailsUrl(String gameId,
  								  String imei, String cpsId,
  			OkHttpClientManager.ResultCallback callback) {
  		// The caller supplies game id, imei and channel id, and the type is fixed to "android".
  		// The URL and map are logged before the post.
  		getParams().clear();
  		put("gid", gameId);
  		put("imei", imei);
  		put("type", "android");
  		put("cpsId", cpsId);
  		Lake.e(HttpUrl.get_gamedetail_url);
  		Lake.po(getParams());
  		OkHttpClientManager.postAsyn(HttpUrl.get_gamedetail_url, callback,
  				getParams());
  	}

  	/**
  	 * 是否需要实名认证接口
  	 * @param callback
  	 */
  	public void getNeedRealname(OkHttpClientManager.ResultCallback<String> callback){
  		// Asks with the current user id and a fixed gameid of "0". It goes through postAsynMR and
  		// the callback receives a String.
  		getParams().clear();
  		put("uid",MyApplication.getUserid());
  		put("gameid","0");
  		OkHttpClientManager.postAsynMR(HttpUrl.needRealname, callback, getParams());
  	}

  	/**
  	 * 游戏详情礼包
  	 *
  	 * @param uid
  	 * @param gid
  	 * @param callback
  	 */
  	public void getGameDetailsGiftBagUrl(String uid, String gid,
  								  String cpsId, String phoneType,
  			OkHttpClientManager.ResultCallback<GameDetialGiftBag> callback) {
  		// Four caller-supplied values are posted unchanged, and the reply is parsed as
  		// GameDetialGiftBag.
  		getParams().clear();
  		put("uid", uid);
  		put("gid", gid);
  		put("cpsId", cpsId);
  		put("phoneType", phoneType);
  		OkHttpClientManager.postAsyn(HttpUrl.getGameDetialGiftBag, callback,
  				getParams());
  	}

  	/**
  	 * 公告信息
  	 * @param type
  	 * @param page
  	 * @param callback
  	 */

  	public void getGameMessageUrl(int type, int page,
  			OkHttpClientManager.ResultCallback<MessageNewsResult> callback) {
  		// Only pagecode is put into the map. Type 1 to 4 selects one of the four message lists via
  		// GET. Any other type sends nothing and leaves the callback uncalled.
  		getParams().clear();
  		put("pagecode", String.valueOf(page));
  		switch (type) {
  		case 1:// 最新
  			OkHttpClientManager.getAsyn(HttpUrl.getMessage1, callback,
  					getParams());
  			break;
  		case 2:// 运营
  			OkHttpClientManager.getAsyn(HttpUrl.getMessage2, callback,
  					getParams());
  			break;
  		case 3:// 本站
  			OkHttpClientManager.getAsyn(HttpUrl.getMessage3, callback,
  					getParams());
  			break;
  		case 4:// 攻略
  			OkHttpClientManager.getAsyn(HttpUrl.getMessage4, callback,
  					getParams());
  			break;
  		}

  	}

  	/***
  	 * 游戏详情公告
  	 *
  	 * @param gid
  	 * @param callback
  	 */
  	public void getGameDetailsMessageUrl(String gid,
  										 String cpsId, String phoneType,
  			OkHttpClientManager.ResultCallback<MessageNewsResult> callback) {
  		// Posts gid, cpsId and phoneType to the game-detail information endpoint.
  		getParams().clear();
  		put("gid", gid);
  		put("cpsId", cpsId);
  		put("phoneType", phoneType);
  		OkHttpClientManager.postAsyn(HttpUrl.get_gameDetailsInfomation_url,
  				callback, getParams());
  	}

  	/***
  	 * 客服
  	 *
  	 * @param cpsId
  	 * @param callback
  	 */
  	public void getCustomerUrl(String cpsId,
  							   OkHttpClientManager.ResultCallback<CustomerResult> callback) {
  		// Customer-service lookup keyed only by the caller's channel id.
  		getParams().clear();
  		put("cpsId", cpsId);
  		OkHttpClientManager.postAsyn(HttpUrl.get_customer_url, callback,
  				getParams());
  	}

  	/*****
  	 * 邀请好友
  	 *
  	 * @param uid
  	 * @param callback
  	 */

  	public void getInvateUrl(String uid, OkHttpClientManager.ResultCallback<InvateResult> callback) {
  		// Sends the user id and MyApplication.appId.
  		getParams().clear();
  		put("uid", uid);
  		put("appid", MyApplication.appId);
  		OkHttpClientManager.postAsyn(HttpUrl.get_invate_url, callback,
  				getParams());
  	}

  	/*****
  	 * 更新接口
  	 *
  	 * @param cpsid
  	 * @param deviceno
  	 * @param versionname
  	 * @param versioncode
  	 * @param callback
  	 */
  	public void getUpdateUrl(String cpsid, String deviceno, String versionname,
								String versioncode, OkHttpClientManager.ResultCallback<UpdateResult> callback) {
  		// The type comes from MyApplication.phoneType rather than a literal, appid is fixed to
  		// "5", and bt17id is the device UUID from MyApplication. The URL and map are logged before
  		// the post.
  		getParams().clear();
  		put("type", MyApplication.phoneType);
  		put("cpsId", cpsid);
  		put("deviceno", deviceno);
  		put("version", versionname);
  		put("versioncode",versioncode);
  		put("bt17id", MyApplication.getBt17uuid());
  		put("appid", "5");
  		Lake.bigline1("getUpdateUrl");
  		Lake.bigline1(HttpUrl.get_update_url);
  		Lake.po(getParams());
  		OkHttpClientManager.postAsyn(HttpUrl.get_update_url, callback, getParams());
  	}

  	/**
  	 * getToutiaoUpdateUrl
  	 *
  	 * @param cpsid
  	 * @param deviceno
  	 * @param callback
  	 */
  	public void getToutiaoUpdateUrl(String cpsid, String deviceno,
  			OkHttpClientManager.ResultCallback<String> callback) {
  		// Appends the current time in milliseconds as t, so every call produces a different
  		// request URL. The GET is issued without a parameter map.
  		getParams().clear();
  		OkHttpClientManager.getAsyn(HttpUrl.get_update_toutiao_url + "?t=" + new Date().getTime(),
  				callback);
  	}

  	/*****
  	 * Jpush 接口
  	 *
  	 * @param registrationId
  	 * @param deviceType
  	 * @param type
  	 * @param softwareType
  	 * @param callback
  	 */
  	public void getJpushUrl(String registrationId, String deviceType, String type,
			String softwareType, OkHttpClientManager.ResultCallback<String> callback) {
  		// The push registration id and device type come from the caller. The user name, channel
  		// and user id are read from MyApplication before the post.
  		getParams().clear();
  		put("registration_id", registrationId);
  		put("device_type", deviceType);
  		put("username", MyApplication.username);
  		put("cpsName", MyApplication.getCpsid());
  		put("cpsId", MyApplication.getCpsid());
  		put("uid", MyApplication.getUserid());
  		put("software_type", softwareType);
  		OkHttpClientManager.postAsyn(HttpUrl.get_jpush_url, callback,
  				getParams());
  	}

  	/**
  	 * 获取商城数据
  	 *
  	 * @param callback
  	 */
  	public void getMallUrl(OkHttpClientManager.ResultCallback<MallResult> callback) {
  		// Each mall request below carries MyApplication.appId. This one sends nothing else.
  		getParams().clear();
  		put("appid", MyApplication.appId);
  		OkHttpClientManager.postAsyn(HttpUrl.get_mall_index_url, callback,
  				getParams());
  	}

  	/**
  	 * Mall item detail: the item id goes under "gid" along with appid.
  	 */
  	public void getMallDetailUrl(String gid,
  			OkHttpClientManager.ResultCallback<MallDetialResult> callback) {
  		getParams().clear();
  		put("gid", gid);
  		put("appid", MyApplication.appId);
  		OkHttpClientManager.postAsyn(HttpUrl.get_mall_detail_url, callback,
  				getParams());
  	}

  	/**
  	 * Mall exchange list, paged: type and pagecode come from the caller.
  	 */
  	public void getMallListUrl(String type, int page,
  			OkHttpClientManager.ResultCallback<MallExchangeResult> callback) {
  		getParams().clear();
  		put("type", type);
  		put("pagecode", String.valueOf(page));
  		put("appid", MyApplication.appId);
  		OkHttpClientManager.postAsyn(HttpUrl.get_mall_list_url, callback,
  				getParams());
  	}

  	/**
  	 * Exchange history for the given user, paged.
  	 */
  	public void getExchageRecordUrl(String uid, int page,
  			OkHttpClientManager.ResultCallback<ExchageRecordResult> callback) {
  		getParams().clear();
  		put("uid", uid);
  		put("pagecode", String.valueOf(page));
  		put("appid", MyApplication.appId);
  		OkHttpClientManager.postAsyn(HttpUrl.get_exchage_record_url, callback,
  				getParams());
  	}

  	/**
  	 * Sign-in log for the given user id.
  	 */
  	public void getSignLogUrl(String uid,
  							  OkHttpClientManager.ResultCallback<SignLogResult> callback) {
  		getParams().clear();
  		put("uid", uid);
  		put("appid", MyApplication.appId);
  		OkHttpClientManager.postAsyn(HttpUrl.signlog_log_url, callback,
  				getParams());
  	}

  	/**
  	 * Unlike its neighbours, it reads the user id from MyApplication instead of taking an
  	 * argument.
  	 */
  	public void getexchangeGameUrl(OkHttpClientManager.ResultCallback<ExchangeGameResult> callback){
  		getParams().clear();
  		put("appid", MyApplication.appId);
  		put("uid", MyApplication.getUserid());
  		OkHttpClientManager.postAsyn(HttpUrl.exchange_game_url, callback,
  			getParams());
  	}

  	/**
  	 * Score-earning task list for the given user.
  	 */
  	public void getMallMakeScoreUrl(String uid,
  			OkHttpClientManager.ResultCallback<MallTaskResult> callback) {
  		getParams().clear();
  		put("uid", uid);
  		put("appid", MyApplication.appId);
  		OkHttpClientManager.postAsyn(HttpUrl.get_make_score__url, callback,
  				getParams());
  	}


  	/**
  	 * Posts to a fixed absolute address instead of an HttpUrl constant. The game id is sent as
  	 * "id", with appid and cpsId.
  	 */
  	public void putGameFenbao(String bt17gameid,
  			OkHttpClientManager.ResultCallback<GoldCoinResult> callback) {
  		getParams().clear();
  		put("id", bt17gameid);
  		put("appid", MyApplication.appId);
  		put("cpsId", MyApplication.getCpsid());
  		OkHttpClientManager.postAsyn("http://m.gamesite.example/game/fanbao", callback,
  				getParams());
  	}

  	/**
  	 * 游戏类型标签
  	 * @param callback
  	 */
  	public void getGameType(OkHttpClientManager.ResultCallback<GameTypeResult> callback){
  		// Category list. It is identical to getGame_labels except for the endpoint URL.
  		getParams().clear();
  		put("type", "android");
  		put("cpsId", MyApplication.getCpsid());
  		OkHttpClientManager.postAsyn(HttpUrl.url_game_Type, callback, getParams());
  	}
  	/**
  	 * 游戏类型标签
  	 * @param callback
  	 */
  	public void getGame_labels(OkHttpClientManager.ResultCallback<GameTypeResult> callback){
  		// Label list: same type and cpsId parameters as getGameType, posted to url_Game_labels.
  		getParams().clear();
  		put("type", "android");
  		put("cpsId", MyApplication.getCpsid());
  		OkHttpClientManager.postAsyn(HttpUrl.url_Game_labels, callback, getParams());
  	}
  	/**
  	 * Numbers become text through string concatenation, and pagenum is fixed to "20". For example
  	 * page 2, type 1, smallnum 0 and maxnum 500 send pagecode "2", ordertype "1", rangefromsize
  	 * "0" and rangetosize "500". The label is sent under "label", and the callback is an
  	 * LTResultCallback.
  	 */
  	public void getGameWithLabel(String gameType,  int page,int type, int smallnum, int maxnum,LTResultCallback<AllGameResult> callback){

  		getParams().clear();
  		put("label", gameType);
  		put("cpsId", MyApplication.getCpsid());
  		put("type", "android");
  		put("edition", "0");
  		put("pagecode",""+page);
  		put("pagenum","20");
  		put("ordertype",""+type);
  		put("rangefromsize",""+smallnum);
  		put("rangetosize",""+maxnum);
  		Lake.bigline1("getGameWithLabel getGameWithLabel getGameWithLabel");
  		Lake.po(getParams());

  		OkHttpClientManager.postAsyn(HttpUrl.url_game_labelgames,callback,  getParams());
  	}

  	/**
  	 * 获得邀请码和奖励信息
  	 * @param callback
  	 */

  	public void getInvateMessage(OkHttpClientManager.ResultCallback<InvateMessageResult> callback){
  		// The empty-string prefix turns each value into text. If getUserid, getBt17uuid or
  		// getCpsid returns null, the literal "null" is sent rather than the key being dropped.
  		// appid2 is fixed to "5".
  		getParams().clear();
  		put("appid", MyApplication.appId);
  		put("appid2", "5");
  		put("uid", ""+MyApplication.getUserid());
  		put("bt17id", ""+MyApplication.getBt17uuid());
  		put("cpsId",""+MyApplication.getCpsid());
  		Lake.e("HttpUrl.getInvateMessage+\n" + HttpUrl.getInvateMessage);
  		Lake.po(getParams());
  		OkHttpClientManager.postAsyn(HttpUrl.getInvateMessage,callback, getParams());
  	}

  	/**
  	 * 游戏详情更换游戏
  	 * @param gid
  	 * @param isHot
  	 * @param cpsId
  	 * @param callback
  	 */
  	public void getGameDetailsChangeGame(String gid,String isHot,String cpsId,OkHttpClientManager.ResultCallback<List<ChangeGameResult>> callback){
  		// The response is parsed as a list of ChangeGameResult, so the endpoint returns an array.
  		getParams().clear();
  		put("gid", gid);
  		put("type", "android");
  		put("cpsId", cpsId);
  		OkHttpClientManager.postAsyn(HttpUrl.get_gamedetails_changegame,	callback, getParams());
  	}

  	/**
  	 * 筛游
  	 * @param edition
  	 * @param appid
  	 * @param cpsid
  	 * @param imei
  	 * @param page
  	 * @param callback
  	 */
  	public void requestSyNewGameUrl(String edition, String appid,
  			String cpsid,String imei, int page,
  			OkHttpClientManager.ResultCallback<AllGameResult> callback) {
  		// Same endpoint as requestNewGameUrl, but this one also sends edition.
  		getParams().clear();
  		put("type", "android");
  		put("cpsId", cpsid);
  		put("imei", imei);
  		put("pagecode", String.valueOf(page));
  		put("edition", edition);
  		OkHttpClientManager.postAsyn(HttpUrl.get_newgame_url, callback,
  				getParams());
  	}

  	/**
  	 * 小编推荐
  	 * @param edition
  	 * @param appid
  	 * @param cpsid
  	 * @param imei
  	 * @param page
  	 * @param callback
  	 */

  	public void requestXiaobiantuijian(String edition, String appid,
  			String cpsid,String imei, int page,
  			OkHttpClientManager.ResultCallback<AllGameResult> callback) {
  		// Same parameter set as requestSyNewGameUrl, posted to the recommendation endpoint.
  		getParams().clear();
  		put("type", "android");
  		put("cpsId", cpsid);
  		put("imei", imei);
  		put("pagecode", String.valueOf(page));
  		put("edition", edition);
  		OkHttpClientManager.postAsyn(HttpUrl.get_xiaobiantuijain_url, callback,
  				getParams());
  	}

  	/**
  	 * 筛游-火爆游戏
  	 * @param callback
  	 */
  	public void requestBenzouremen(String cpsid, OkHttpClientManager.ResultCallback<AllGameResult> callback){
  		// The three methods that post to get_gamelist_set1 differ only in recotype and paging.
  		// This one sends recotype "0", page 1, 12 items.
  		getParams().clear();
  		put("type", "android");
  		put("edition", "0");
  		put("cpsId", cpsid);
  		put("pagecode", "1");
  		put("pagenum", "12");
  		put("recotype", "0");
  		OkHttpClientManager.postAsyn(HttpUrl.get_gamelist_set1,callback, getParams());
  	}
  	/**
  	 * 筛游-人气推荐
  	 * @param callback
  	 */
  	public void requestRenqituijian(String cpsid, OkHttpClientManager.ResultCallback<AllGameResult> callback){
  		// recotype "1", again fixed to page 1 and 12 items.
  		getParams().clear();
  		put("type", "android");
  		put("edition", "0");
  		put("cpsId", cpsid);
  		put("pagecode", "1");
  		put("pagenum", "12");
  		put("recotype", "1");
  		OkHttpClientManager.postAsyn(HttpUrl.get_gamelist_set1,callback, getParams());
  	}
  	/**
  	 * 筛游-精品游戏
  	 * @param callback
  	 */
  	public void requestYouxuan(String cpsid, int page, OkHttpClientManager.ResultCallback<AllGameResult> callback){
  		// recotype "2". It is the only one of the three that takes a page from the caller, with 15
  		// items per page.
  		getParams().clear();
  		put("type", "android");
  		put("edition", "0");
  		put("cpsId", cpsid);
  		put("pagecode", ""+page);
  		put("pagenum", "15");
  		put("recotype", "2");
  		OkHttpClientManager.postAsyn(HttpUrl.get_gamelist_set1,callback, getParams());
  	}

  	/**游戏排行十大排行
  	 * @param edtion
  	 * @param cpsId
  	 * @param page
  	 * @param callback
  	 */
  	public void requestTopTenUrl(String edtion, String cpsId, String page,
								 OkHttpClientManager.ResultCallback<AllGameResult> callback) {

  		// Sends edition, type and cpsId to the top-ten endpoint.
  		getParams().clear();
			put("edition", edtion);
			put("type", "android");
			put("cpsId", cpsId);
			OkHttpClientManager.postAsyn(HttpUrl.get_top_ten_game_url, callback,getParams());
  	}
  	public void requestLaunchgames(String edtion, String cpsId, String page,
  								 OkHttpClientManager.ResultCallback callback) {
  		// Same parameters as requestTopTenUrl, with a raw callback. The URL and map are logged
  		// before posting.
  		getParams().clear();
		put("edition", edtion);
		put("type", "android");
		put("cpsId", cpsId);
		Lake.po(HttpUrl.get_launchgames_game_url);
		Lake.po(getParams());
  		OkHttpClientManager.postAsyn(HttpUrl.get_launchgames_game_url, callback,getParams());
  	}
  		/**
  		 * 新游列表
 		*/
  	public void requestLaunchgames4NewGames( OkHttpClientManager.ResultCallback callback) {
  		// Edition is fixed to "0" and the channel comes from MyApplication, so the caller supplies
  		// only the callback.
  		getParams().clear();
  		put("edition", "0");
  		put("type", "android");
  		put("cpsId", MyApplication.getCpsid());
  		Lake.po(HttpUrl.url_launchgames4NewGames);
  		Lake.po(getParams());
  		OkHttpClientManager.postAsyn(HttpUrl.url_launchgames4NewGames, callback,getParams());
  	}


  	/**筛游-即将开测(含预约功能)
  	 * @param page
  	 * @param isGameTimeOpen
  	 * @param callback
  	 */
  	public void requestSyNewAppointmentUrl(int page,String isGameTimeOpen, OkHttpClientManager.ResultCallback<AllGameResult> callback){
  		// The open-time flag and user id are sent under underscore-prefixed keys
  		// (_is_game_time_open, _uid), next to the usual channel and device fields.
  		getParams().clear();
  		put("edition", "0");
  		put("type", "android");
  		put("cpsId", MyApplication.getCpsid());
  		put("imei", MyApplication.getImei());
  		put("pagecode", String.valueOf(page));
  		put("_is_game_time_open", isGameTimeOpen);
  		put("_uid", MyApplication.getUserid());
  		OkHttpClientManager.postAsyn(HttpUrl.get_newappointment_url,callback, getParams());
  	}

  	/**更新游戏预约状态
  	 * @param userId
  	 * @param gameId
  	 * @param action
  	 * @param callback
  	 */
  	public void requestSyUpdateSubscribeGame(String userId, String gameId, int action, OkHttpClientManager.ResultCallback<String>callback){
  	    // The userId argument is sent as "sessionid", and the int action is turned into the "type"
  	    // text. The real user id is added separately from MyApplication. It is posted through
  	    // postAsynM.
  	    Lake.bigline1("NetWork.getInstance() A2   .requestSyUpdateSubscribeGame");
  		getParams().clear();
  		put("sessionid",userId);
  		put("gid",gameId);
  		put("type",String.valueOf(action));
  		put("uid",MyApplication.getUserid());
  		OkHttpClientManager.postAsynM(HttpUrl.get_extApi_subscribeGame, callback,getParams());
  	}

  	/**筛游-热门游戏
  	 * @param edtion
  	 * @param appid
  	 * @param cpsId
  	 * @param imei
  	 * @param page
  	 * @param callback
  	 */
  	public NetWork requestSyHotGameUrl(String edtion, String appid, String cpsId, String imei, int page, OkHttpClientManager.ResultCallback<SyGameResult> callback){
  		// The only request method here that returns this, so a caller may chain another call on
  		// the returned instance.
  		getParams().clear();
  		put("type", "android");
  		put("cpsId", cpsId);
  		put("imei", imei);
  		put("pagecode", String.valueOf(page));
  		put("edition", edtion);
  		OkHttpClientManager
  		.postAsyn(HttpUrl.get_synewgame_url, callback,getParams());
  		return this;
  	}

  	/**评论区-热评榜
  	 * @param gameId
  	 * @param page
  	 * @param callback
  	 */
  	public void requestAskList(String gameId, int page,OkHttpClientManager.ResultCallback<CommentsResult> callback){
  		// Comment list for one game, sending type "ios" and type1 "5" as shown. The user fields
  		// come from MyApplication.
  		getParams().clear();
  		put("pagecode",String.valueOf(page));
  		put("appid",MyApplication.appId);
  		put("uid",MyApplication.getUserid());
  		put("username",MyApplication.username);
  		put("gid",gameId);
  		put("type","ios");
  		put("type1","5");
  		OkHttpClientManager.postAsyn(HttpUrl.get_gamedetailcomments_url, callback,getParams());
  	}

  	/**
  	 * The three status checks below share the same identity fields and differ in endpoint.
  	 */
  	public void getnewrecord(OkHttpClientManager.ResultCallback<ABCResult> callback){
  		getParams().clear();
  		put("username", MyApplication.username);
  		put("cpsName", MyApplication.getCpsid());
  		put("cpsId", MyApplication.getCpsid());
  		put("appid", MyApplication.appId);
  		put("uid", MyApplication.getUserid());
  		OkHttpClientManager.postAsyn(HttpUrl.GET_ANY_NEW_RECORD, callback, getParams());
  	}
  	public void getCheckDaily(OkHttpClientManager.ResultCallback<ABCResult> callback){
  		getParams().clear();
  		put("username", MyApplication.username);
  		put("cpsName", MyApplication.getCpsid());
  		put("cpsId", MyApplication.getCpsid());
  		put("appid", MyApplication.appId);
  		put("uid", MyApplication.getUserid());
  		OkHttpClientManager.postAsyn(HttpUrl.GET_CHECK_ALL_DAILY, callback, getParams());
  	}
  	/**
  	 * Same fields as getCheckDaily, except that no uid is put.
  	 */
  	public void getCheckSign(OkHttpClientManager.ResultCallback<ABCResult> callback){
  		getParams().clear();
  		put("username", MyApplication.username);
  		put("cpsName", MyApplication.getCpsid());
  		put("cpsId", MyApplication.getCpsid());
  		put("appid", MyApplication.appId);
  		OkHttpClientManager.postAsyn(HttpUrl.GET_CHECK_SIGN, callback, getParams());
  	}



  	/**任务页面-任务列表
  	 * @param index 1 每日任务 2 新手任务 3 勋章任务
  	 * @param callback
  	 */
  	public void requestNoviceTaskList(int index,OkHttpClientManager.ResultCallback<TaskResult> callback){

  		// Parameters are filled first. The index then picks the daily, novice or medal URL. Any
  		// other index leaves url null, and that null is still logged and passed to postAsyn.
  		getParams().clear();
  		put("username", MyApplication.username);
  		put("cpsName", MyApplication.getCpsid());
  		put("cpsId", MyApplication.getCpsid());
  		put("phoneType", "android");
  		put("appid", MyApplication.appId);
  		put("uid", MyApplication.getUserid());
  		String url = null;
  		switch(index){
  		case 1:
  			url = HttpUrl.GET_DAILY_TASK;
  			break;
  		case 2:
  			url = HttpUrl.GET_NOVICE_TASK;
  			break;
  		case 3:
  			url = HttpUrl.GET_MEDAL_TASK;
  			break;
  		}
  		Lake.e("requestNoviceTaskList requestNoviceTaskList requestNoviceTaskList");
  		Lake.e(url);
  		Lake.po(getParams());
  		OkHttpClientManager.postAsyn(url, callback, getParams());
  	}

  	/**
  	 * 可回收的游戏列表
  	 * @param callback
  	 */
  	public void getRecycleGameList(OkHttpClientManager.ResultCallback<RecycleGameResult> callback){
  		// Recyclable games for the current user. Only uid is sent.
  		getParams().clear();
  		put("uid",MyApplication.getUserid());
  		OkHttpClientManager.postAsyn(HttpUrl.get_recycle_game, callback, getParams());
  	}

  	/**
  	 * 小号详情
  	 * @param gameId
  	 * @param username
  	 * @param xiaohaoId
  	 * @param callback
  	 */
  	public void getAccountDetail(String gameId,String username,String xiaohaoId,
  			OkHttpClientManager.ResultCallback<AccountDetailResult> callback){
  		// Posts game id, user name and sub-account id, with the user and channel from
  		// MyApplication, after logging the URL and map.
  		Lake.bigline1("getAccountDetail getAccountDetail getAccountDetail getAccountDetail");
  		getParams().clear();
  		put("gid", gameId);
  		put("username",username);
  		put("uid",MyApplication.getUserid());
  		put("cpsName", MyApplication.getCpsid());
  		put("cpsId", MyApplication.getCpsid());
  		put("xiaohaoId", xiaohaoId);
  		Lake.e(HttpUrl.get_detail_account);
  		Lake.po(getParams());
  		OkHttpClientManager.postAsyn(HttpUrl.get_detail_account, callback, getParams());
  	}

  	/**
  	 * 回收记录
  	 * @param callback
  	 */
  	public void getRecycleRecord(String model,String pageCode,OkHttpClientManager.ResultCallback<RecycleRecordResult> callback){
  		// Local map with type "an", matching the deal record request. The user comes from
  		// MyApplication rather than an argument.
  		LinkedHashMap<String, String> map = new LinkedHashMap<String,String>();
  		map.put("type","an");
  		map.put("uid", MyApplication.getUserid());
  		map.put("model", model);
  		map.put("pagecode", pageCode);
  		OkHttpClientManager.postAsyn(HttpUrl.get_recycle_record, callback, map);
  	}

  	/**
  	 * 赎回小号
  	 * @param id
  	 * @param callback
  	 */
  	public void redeemAccount(String id,OkHttpClientManager.ResultCallback<ABCResult> callback){
  		// Posts the current uid together with the record id to be redeemed.
  		LinkedHashMap<String, String> map = new LinkedHashMap<String,String>();
  		map.put("uid", MyApplication.getUserid());
  		map.put("id", id);
  		OkHttpClientManager.postAsyn(HttpUrl.redeem_accoutn, callback, map);
  	}

  	/**
  	 * 试玩任务列表
  	 * @param page
  	 * @param callback
  	 */
  	public void getTryTasks(String page,OkHttpClientManager.ResultCallback<TaskTryResult> callback){
  		// Try-play task list. The page arrives as a string and is sent under "page" rather than
  		// "pagecode".
  		LinkedHashMap<String, String> map = new LinkedHashMap<String,String>();
  		map.put("appid",MyApplication.appId);
  		map.put("username", MyApplication.username);
  		map.put("cpsName", MyApplication.getCpsid());
  		map.put("cpsId", MyApplication.getCpsid());
  		map.put("page",page);
  		map.put("type","an");
  		map.put("uid", MyApplication.getUserid());
  		OkHttpClientManager.postAsyn(HttpUrl.get_try_task, callback, map);
  	}

  	/**
  	 * 试玩任务详情
  	 * @param callback
  	 */
  	public void getTryTaskDetail(String tid,OkHttpClientManager.ResultCallback<TaskDetailResult> callback){
  		// Same identity fields as getTryTasks, plus the task id under "tid".
  		LinkedHashMap<String, String> map = new LinkedHashMap<String,String>();
  		map.put("appid",MyApplication.appId);
  		map.put("username", MyApplication.username);
  		map.put("cpsName", MyApplication.getCpsid());
  		map.put("cpsId", MyApplication.getCpsid());
  		map.put("tid", tid);
  		map.put("uid", MyApplication.getUserid());
  		OkHttpClientManager.postAsyn(HttpUrl.get_try_task_detail, callback, map);
  	}

  	/**
  	 * 试玩任务记录
  	 * @param page
  	 *          页
  	 * @param callback
  	 */
  	public void getTryTaskRecord(String page,OkHttpClientManager.ResultCallback<TaskRecordResult> callback){
  		// Paged like getTryTasks through "page", without the type field.
  		LinkedHashMap<String, String> map = new LinkedHashMap<String,String>();
  		map.put("appid",MyApplication.appId);
  		map.put("username", MyApplication.username);
  		map.put("cpsName", MyApplication.getCpsid());
  		map.put("cpsId", MyApplication.getCpsid());
  		map.put("page",page);
  		map.put("uid", MyApplication.getUserid());
  		OkHttpClientManager.postAsyn(HttpUrl.get_try_task_record, callback, map);
  	}


  	/**
  	 * 帖子详情
  	 * @param pagecode
  	 * 		页码
  	 * @param id
  	 * 		贴子id
  	 * @param callback
  	 */
  	public void getTopicDetail(String pagecode,String id,OkHttpClientManager.ResultCallback<TopicResult> callback){
  		// Post detail: page code and post id come from the caller, the uid from MyApplication.
  		LinkedHashMap<String, String> map = new LinkedHashMap<String,String>();
  		map.put("pagecode", pagecode);
  		map.put("id", id);
  		map.put("uid", MyApplication.getUserid());
  		OkHttpClientManager.postAsyn(HttpUrl.get_topic_detail, callback, map);
  	}

  	/**
  	 * 发表帖子评论
  	 * @param post_id
  	 * @param text  评论内容
  	 * @param pid  被回复的评论ID
  	 * @param callback
  	 */
  	public void sendTopicComment(String post_id,String text,String pid,OkHttpClientManager.ResultCallback<ABCResult> callback){
  		// The reply target pid is sent as given, and the current user goes under "user_id" rather
  		// than "uid".
  		LinkedHashMap<String, String> map = new LinkedHashMap<String,String>();
  		map.put("post_id", post_id);
  		map.put("text", text);
  		map.put("pid", pid);
  		map.put("appid", MyApplication.appId);
  		map.put("user_id", MyApplication.getUserid());
  		OkHttpClientManager.postAsyn(HttpUrl.send_topic_comment, callback, map);
  	}

  	/**
  	 * 帖子评论详情
  	 * @param page
  	 *          页码
  	 * @param postId
  	 * 			帖子id
  	 * @param commentsId
  	 * 			评论Id
  	 * @param callback
  	 */
  	public void getTopicCommentDetail(int page, String postId, String commentsId, OkHttpClientManager.ResultCallback<TopicCommentDetail> callback){
  		// Raw map type. The int page becomes text through concatenation, so page 1 is sent as "1".
  		LinkedHashMap map = new LinkedHashMap<String,String>();
  		map.put("post_id", postId);
  		map.put("comments_id", commentsId);
  		map.put("pagecode", ""+page);
  		map.put("appid", MyApplication.appId);
  		map.put("uid", MyApplication.getUserid());
  		OkHttpClientManager.postAsyn(HttpUrl.get_topic_comment_detail, callback, map);
  	}

  	/**
  	 * 帖子评论点赞
  	 * @param commentsId
  	 * 			当前评论id
  	 * @param callback
  	 */
  	public void setTopicCommentGood(String commentsId,OkHttpClientManager.ResultCallback<ABCResult> callback){
  		LinkedHashMap<String, String> map = new LinkedHashMap<String,String>();
  		map.put("uid", MyApplication.getUserid());
  		map.put("comments_id", commentsId);
  		map.put("appid", MyApplication.appId);
  		OkHttpClientManager.postAsyn(HttpUrl.set_topic_comment_good, callback, map);
  	}

  	/*获取往期体验帖列表
  	 */
  	public void getPastTopic(OkHttpClientManager.ResultCallback<PastTopicResult> callback){
  		// Posts an empty local map, so only what OkHttpClientManager adds goes out.
  		LinkedHashMap<String,String> map = new LinkedHashMap<String,String>();
  		OkHttpClientManager.postAsyn(HttpUrl.get_past_topic, callback, map);
  	}

  	/**
  	 * 消息界面接口(1)
  	 * 获取未读消息
  	 * @param uid
  	 * @param callback
  	 */
  	public void getMsgNumber(String uid, OkHttpClientManager.ResultCallback<MsgBaseBean<String>> callback){
  		// The message endpoints below choose their action by the cmd value. This one sends
  		// "getUnread" with gameid fixed to "0".
  		LinkedHashMap<String, String> map = new LinkedHashMap<String,String>();
  		map.put("cmd", "getUnread");
  		map.put("uid", uid);
  		map.put("gameid", "0");
  		OkHttpClientManager.postAsyn(HttpUrl.url_Msg_number, callback, map);
  	}

  	/**
  	 * 消息界面接口(2)
  	 * 获取消息列表
  	 * @param uid
  	 * @param pagecode
  	 * @param callback
  	 */
  	public void getMsgList(String uid, int pagecode, OkHttpClientManager.ResultCallback<MsgBaseBean<MsgListItemBean>> callback){
  		// Page number sent as "pageNo" with a fixed page size of "50". It uses the "getMsgList"
  		// command.
  		LinkedHashMap<String, String>map = new LinkedHashMap<>();
  		map.put("cmd", "getMsgList");
  		map.put("uid", uid);
  		map.put("gameid", "0");
  		map.put("pageNo", ""+pagecode);
  		map.put("pageSize", "50");
  		OkHttpClientManager.postAsyn(HttpUrl.url_Msg_list,callback,map);
  	}
  	/**
  	 * Marks one message read by id with cmd "readMsg".
  	 */
  	public void getMsgRead(String uid, String id, OkHttpClientManager.ResultCallback<String> callback){
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
  		map.put("cmd", "readMsg");
  		map.put("uid", uid);
  		map.put("id", id);
  		OkHttpClientManager.postAsyn(HttpUrl.url_Msg_read,callback,map);
  	}
  	/**
  	 * Deletes one message by id with cmd "deleteMsg".
  	 */
  	public void getMsgDel(String uid, String id, OkHttpClientManager.ResultCallback<String> callback){
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
  		map.put("cmd", "deleteMsg");
  		map.put("uid", uid);
  		map.put("id", id);
  		OkHttpClientManager.postAsyn(HttpUrl.url_Msg_del,callback,map);
  	}
  	/**
  	 * Marks every message read with cmd "bulkReadMsg". No message id is sent, only the user and
  	 * gameid "0".
  	 */
  	public void getMsgAllRead(String uid, OkHttpClientManager.ResultCallback<String> callback){
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
  		map.put("cmd", "bulkReadMsg");
  		map.put("uid", uid);
  		map.put("gameid", "0");
  		OkHttpClientManager.postAsyn(HttpUrl.url_Msg_allread,callback,map);
  	}
  	/**
  	 * Bulk delete with cmd "bulkDeleteMsg", using the same user and gameid "0" shape as bulk read.
  	 */
  	public void getMsgAllReadDel(String uid, OkHttpClientManager.ResultCallback<String> callback){
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
  		map.put("cmd", "bulkDeleteMsg");
  		map.put("uid", uid);
  		map.put("gameid", "0");
  		OkHttpClientManager.postAsyn(HttpUrl.url_Msg_allreaddel,callback,map);
  	}
	/**
	 * Posts only the uid through postAsynM to the binding check endpoint.
	 */
	public void getAuthInfo(String uid,OkHttpClientManager.ResultCallback<String> callback){
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		map.put("uid",uid);
		OkHttpClientManager.postAsynM(HttpUrl.getcheckBinding,callback,map);
	}

  	/**
  	 * Game comment page sent through postAsynMR. It shares get_gamedetailcomments_url with
  	 * requestAskList but sends a different field set. The URL and map are logged first.
  	 */
  	public void getCommentUrl(String gid,int pageCode, OkHttpClientManager.ResultCallback<CommentsResult> callback){
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
  		map.put("gid",gid);
  		map.put("uid",MyApplication.getUserid());
  		map.put("appid",MyApplication.appId);
  		map.put("username",MyApplication.username);
  		map.put("pagecode",""+pageCode);
  		map.put("cpsName",MyApplication.getCpsid());
  		map.put("cpsId",MyApplication.getCpsid());
  		Lake.e("getCommentUrl getCommentUrl getCommentUrl getCommentUrl");
  		Lake.e("Url+\n"+HttpUrl.get_gamedetailcomments_url);
  		Lake.po(map);
  		OkHttpClientManager.postAsynMR(HttpUrl.get_gamedetailcomments_url, callback, map);

  	}


  	/**
  	 * Password login. It adds imei, appid2 "5" and the device UUID, then posts through postAsynM.
  	 * Only the URL is logged.
  	 */
  	public void requestLoginUrl(String username,
								String password,String cpsid,OkHttpClientManager.ResultCallback<String> callback) {
  		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
  		map.put("appid", MyApplication.appId);
  		map.put("username", username);
  		map.put("password", password);
  		map.put("cpsId", cpsid);
		map.put("imei",MyApplication.getImei());
  		map.put("appid2", "5");
  		map.put("bt17id", MyApplication.getBt17uuid());
  		Lake.e("url\n" + HttpUrl.login_url);
    	OkHttpClientManager.postAsynM(HttpUrl.login_url, callback, map);

  	}

	/**
	 * 新短信验证码登录
	 * @param user_login 用户名
	 * @param smscode 验证码
	 * @param cpsid 注册服渠道
	 * @param callback
	 */
	public void yzm_Login(String user_login,
								String smscode,String cpsid,OkHttpClientManager.ResultCallback<String> callback) {
		// In a LinkedHashMap a second put of appid or cpsId further down replaces the value but
		// keeps the entry at this first position.
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("appid", MyApplication.appId);
		map.put("username", user_login);
		map.put("cpsId", cpsid);




		// smscode is put here and again further down with the same value. The entry stays where it
		// was first inserted.
		map.put("appid", MyApplication.appId);
		map.put("user_login", user_login);
		map.put("smscode",smscode);
		map.put("cpsId", cpsid);
		map.put("imei",MyApplication.getImei());
		map.put("device",2+"");
		map.put("bt17id", MyApplication.getBt17uuid());
		map.put("deviceinfo", "android" + Build.VERSION.RELEASE);

		// For example, Build.VERSION.RELEASE "13" gives model "android13", which fills deviceinfo,
		// c, h, s and p alike.
		String model = "android" + Build.VERSION.RELEASE;
		map.put("smscode",smscode);
		// The single-letter keys repeat values already present: z the login name, x and sid the
		// app id, e the imei, f the channel, i the code, d the fixed "5", b empty and o, q and r
		// the fixed text shown.
		map.put("z", user_login);
		map.put("b", "");
		map.put("c",""+model);
		map.put("d","5");
		map.put("e",MyApplication.getImei());
		map.put("f",cpsid);
		map.put("x",MyApplication.appId);
		map.put("h",model);
		map.put("i",smscode);
		map.put("sid",MyApplication.appId);
		map.put("o","unknow");
		map.put("p","android" + Build.VERSION.RELEASE);
		map.put("q","unknow");
		map.put("r","unknow");
		map.put("s",""+model);
		Lake.e("yzm_Login yzm_Login yzm_Login yzm_Login yzm_Login");
  		Lake.e("urk\n" + HttpUrl.yzm_Login);
		// Sent through the superclass's netPostM, with the map passed before the callback.
		netPostM(HttpUrl.yzm_Login, map, callback);

	}

  	public void requestlLoginWithSession(String userName,
								String sessionId,OkHttpClientManager.ResultCallback<String> callback) {
  		// Session-based login: the session id and user name come from the caller, and the channel,
  		// imei and device UUID from MyApplication.
  		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
  		map.put("appid", MyApplication.appId);

  		map.put("sessionid", sessionId);
  		map.put("username", userName);
  		map.put("cpsName", MyApplication.getCpsid());
  		map.put("cpsId", MyApplication.getCpsid());
		map.put("imei",MyApplication.getImei());
  		map.put("bt17id", MyApplication.getBt17uuid());
  		OkHttpClientManager.postAsynM( HttpUrl.login_withSession_url, callback, map);
  	}


	/**
	 * The new password is sent as "passwd" along with the given session, through postAsynM.
	 */
	public void setPassword(String passing, String sessionId, OkHttpClientManager.ResultCallback<String> callback){
  		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
  		map.put("passwd", passing);
  		map.put("sessionid", sessionId);
  		OkHttpClientManager.postAsynM(HttpUrl.setfirstpasswd, callback, map);
  	}

	/**
	 * Convenience overload that sends the session id MyApplication.getSessionid currently returns.
	 */
	public void setPassword(String passing, OkHttpClientManager.ResultCallback<String> callback){
		setPassword(passing,MyApplication.getSessionid(),callback);
  	}
	/**
	 * 一键登录
	 * @param phonetoken 一键登录令牌
	 * @param cpsId
	 * @param callback
	 */
	public void netAliOnePassLogin(String phonetoken, String cpsId, OkHttpClientManager.ResultCallback<String> callback){
		// The phone token from one-tap login is sent with channel, imei, device marker "2", device
		// UUID and OS version text.
		LinkedHashMap<String,String> map = new LinkedHashMap<String,String>();
		map.put("phonetoken",phonetoken);

		map.put("cpsId", cpsId);
		map.put("imei",MyApplication.getImei());
		map.put("device",2+"");
		map.put("bt17id", MyApplication.getBt17uuid());
	    map.put("deviceinfo","android"+Build.VERSION.RELEASE);
		Lake.e("netAliOnePassLogin netAliOnePassLogin netAliOnePassLogin");
		Lake.e("HttpUrl.login_Aliyun_onePass +\n"+HttpUrl.login_Aliyun_onePass);
		OkHttpClientManager.postAsynM( HttpUrl.login_Aliyun_onePass, callback, map);

	}

	/**
	 * 延期连接
	 */
	public void updateSessionid(){
		// Reads the session with getSessionidNoUpdate, and the anonymous callback below decides
		// what happens with the reply. Network errors are ignored.
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("sessionid", MyApplication.getSessionidNoUpdate());
		OkHttpClientManager.ResultCallback<String> callback = new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {

			}

			@Override
			public void onResponse(String response) throws ParseException {
				JSONObject jsonObject = null;
				try {
					// A reply that fastjson cannot parse is logged through LakeFin and dropped,
					// leaving the stored session unchanged.
					jsonObject = JSON.parseObject(response);
				} catch (JSONException e) {
					LakeFin.bigline1("updateSessionid");
					LakeFin.e(e);
					LakeFin.e(response);
					return;
				}
				if (jsonObject == null) {
					return ;
				}
				String error = jsonObject.getString("error");
				// A missing or empty "error" means success, and the returned sessionid replaces
				// the stored one. An error of "2" sends the app to login, and any other error
				// value changes nothing.
				if (TextUtils.isEmpty(error)) {
					String sessionId = jsonObject.getString("sessionid");
					MyApplication.setSessionid(sessionId);
				}else if("2".equals(error)){
					MyApplication.needToLogin();
				}
			}
		};
		Lake.bigline1("updateSessionid");
		Lake.e(HttpUrl.extendSession);
		OkHttpClientManager.postAsynM(HttpUrl.extendSession, callback, map);
	}

		/**
		 * The bt17id argument is sent as "uid" and the game id as "code". The action string goes
		 * under "type".
		 */
		public void requestUserFocus(String bt17id,String gid, String action,  OkHttpClientManager.ResultCallback<String> callback){
			LinkedHashMap<String,String> map = new LinkedHashMap<String,String>();
			map.put("uid",bt17id);
			map.put("code",gid);
			map.put("type",action);
			OkHttpClientManager.postAsynM(HttpUrl.usersetfocus, callback, map);

    }



		/**
		 * 展位游戏列表
		 * @param params 请求参数，会补充 uid、cpsId、type、edition，未指定 pagenum 时默认为 10
		 * @param callback 返回数据的回调
		 */
		public void requestZWGames(LinkedHashMap<String, String> params, OkHttpClientManager.ResultCallback callback){
			// Changes the caller's own map, so the caller sees the added keys after the call. uid,
			// cpsId, type and edition always overwrite any given value. pagenum becomes "10" only
			// when it is absent or mapped to null: {pagenum "20"} keeps "20", while a map without
			// pagenum gets "10".
			Lake.bigline1("requestZWGames requestZWGames requestZWGames");
			Lake.po(params);
			params.put("uid", MyApplication.getUserid());
			params.put("cpsId",MyApplication.getCpsid());
			params.put("type","android");
			if (params.get("pagenum") == null ) {
				params.put("pagenum","10");
			}
			params.put("edition","0");
			Lake.e("url+\n"+HttpUrl.url_game_boothgames);
			Lake.po(params);
			OkHttpClientManager.postAsyn(HttpUrl.url_game_boothgames, callback, params);
		}

		/**
		 * 获取热词
		 * @param type
		 * @param callback
		 */
		public void getReci(String type, LTResultCallback callback){
			// Hot words fetched by GET, with a caller-chosen type and the current user and
			// channel.
			LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();
			params.put("uid",MyApplication.getUserid());
			params.put("cpsId",MyApplication.getCpsid());
			params.put("type",type);
			OkHttpClientManager.getAsyn(HttpUrl.url_game_reci, callback, params);
		}

		/**
		 * The four banner requests send uid, cpsId, cate and the capitalised key "Appid2". This
		 * one fixes cate to "1".
		 */
		public void getBanner(LTResultCallback callback){
			LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();
			params.put("uid",MyApplication.getUserid());
			params.put("cpsId",MyApplication.getCpsid());
			params.put("cate","1");
			params.put("Appid2", "5");
			OkHttpClientManager.getAsyn(HttpUrl.url_game_Banne,callback,params);
		}
		/**
		 * Same as getBanner, but the caller picks cate and the request goes to
		 * url_game_Banne_type.
		 */
		public void getBannerType(String type,LTResultCallback callback){
			LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();
			params.put("uid",MyApplication.getUserid());
			params.put("cpsId",MyApplication.getCpsid());
			params.put("cate",type);
			params.put("Appid2", "5");
			OkHttpClientManager.getAsyn(HttpUrl.url_game_Banne_type,callback,params);
		}
		/**
		 * Same parameters as getBanner with the VIP banner URL, logged before the GET.
		 */
		public void getBannerVip(LTResultCallback callback){
			LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();
			params.put("uid",MyApplication.getUserid());
			params.put("cpsId",MyApplication.getCpsid());
			params.put("cate","1");
			params.put("Appid2", "5");
			String url = HttpUrl.url_game_BanneVip;
			Lake.e(url);
			Lake.po(params);
			OkHttpClientManager.getAsyn(url,callback,params);
		}
		/**
		 * Same fixed cate "1" parameters, sent to the new-game banner endpoint.
		 */
		public void getBanner4NewGame(LTResultCallback callback){
			LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();
			params.put("uid",MyApplication.getUserid());
			params.put("cpsId",MyApplication.getCpsid());
			params.put("cate","1");
			params.put("Appid2", "5");
			OkHttpClientManager.getAsyn(HttpUrl.url_getBannerInfo4NewGame,callback,params);
		}
		/**
		 * The four daily shortcuts pass the same code as both tid and id: 58 download, 59 login,
		 * 21 comment, 20 recharge, matching the getOverTask doc.
		 */
		public void getEveryXiaZaiTask(LTResultCallback<ABCBaseResult<AwaBean>> callback){
  		getOverTask("58","58",callback);
		}

		public void getEveryDayLoginTask(LTResultCallback<ABCBaseResult<AwaBean>> callback){
  		getOverTask("59","59",callback);
		}
		public void getEveryPinglunTask(LTResultCallback<ABCBaseResult<AwaBean>> callback){
			getOverTask("21","21",callback);
		}
		public void getEveryCongzhiTask(LTResultCallback<ABCBaseResult<AwaBean>> callback){
			getOverTask("20","20",callback);
		}

		/**
		 * Novice tasks pass the caller's tid and id separately, since they need not match.
		 */
		public void getNewPlayerTask(String tid,String id,LTResultCallback<ABCBaseResult<AwaBean>> callback){
  		getOverTask(tid,id,callback);
		}
		/**
		 * 完成任务
		 * @param tid 任务类型 (tid)
         * @param id 任务id，每日下载 58 每日登陆 59 每日评论 21 每日充值 20
		 */
		private void getOverTask(String tid,String id,LTResultCallback<ABCBaseResult<AwaBean>> callback){
			// Every task completion goes through here with the current user, name, app id and
			// channel. It is posted through postAsynM after logging.
			LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();

			params.put("tid", tid);
			params.put("id", id);
			params.put("uid", MyApplication.getUserid());
			params.put("username",MyApplication.username);
			params.put("appid",MyApplication.appId);
			params.put("cpsName",MyApplication.getCpsid());
			params.put("cpsId",MyApplication.getCpsid());
			Lake.e(HttpUrl.ACHIEVE_TASK);
			Lake.po(params);
			OkHttpClientManager.postAsynM(HttpUrl.ACHIEVE_TASK,callback,params);

		}

		/**
		 * The codeinfo string must be a JSON object, because the device id is written into it as
		 * gtusername and sent again as its own field.
		 */
		public void unLockLingqu(String codeinfo,LTResultCallback callback){
			Lake.bigline1("postCode");
			Lake.e(codeinfo);
			String url = HttpUrl.goldcoin_quota_unlock;
			Map params = new HashMap<String,String>();
			// If codeinfo does not parse, the catch only prints the stack trace. The map then
			// stays empty, and the request is still posted with no fields.
			try {
				org.json.JSONObject jsonObject = new org.json.JSONObject(codeinfo);
				jsonObject.put("gtusername",MyApplication.getImei());

				// The current time in milliseconds; the trailing comment says it is used for time
				// sync.
				params.put("t",""+new Date().getTime());// 用作时间同步
				params.put("codeinfo",jsonObject.toString());
				params.put("uid",MyApplication.getUserid());
				params.put("gtusername",MyApplication.getImei());

			} catch (org.json.JSONException e) {
				e.printStackTrace();
			}


			Lake.bigline1("postCode");
			Lake.e(url);
			Lake.po(params);
			netPostMR(url,params,callback);
		}

		public void initGeet(LTResultCallback callback){
			String url = HttpUrl.api_gtinit;
			Map params = new HashMap<String,String>();

			// Sends the time, client_type "native" and the device id as gtusername, and posts them
			// with the caller's callback through netPost.
			params.put("t",""+new Date().getTime());// 用作时间同步
			params.put("client_type","native");
			params.put("gtusername",MyApplication.getImei());
			LTResultCallback<String> callback1 = new LTResultCallback<String>() {
				@Override
				public void onError(Request request, Exception e) {

				}

				@Override
				public void onResponse(String response) throws ParseException {
					Lake.e("String+==================:+\n"+response);

				}
			};
			netPost(url,params,callback);
		}
		public void bindBt17idImei(String bt17id,String imei){

			// The result goes only to an LTLogResultCallback labelled with the endpoint name, so
			// callers get no outcome.
			String url = HttpUrl.api_User_setImei_Bt17id;
			Map params = new HashMap<String,String>();

			params.put("t",""+new Date().getTime());// 用作时间同步
			params.put("bt17id",bt17id);
			params.put("imei",imei);

			netPostM(url,params,LTLogResultCallback.alloc("api_User_setImei_Bt17id"));


		}
		public void getBindGame(String cpsid,LTResultCallback callback){
			String url = HttpUrl.getChannleBindGame;
			Map params = new HashMap<String,String>();
			// The timestamp makes each GET distinct. The channel id is sent as "cpsid".
			params.put("t",""+new Date().getTime());
			params.put("cpsid",cpsid);
			Lake.e("url\n"+url);
			Lake.po(params);
			netGet(url,params,callback);
		}

		/**
		 * 获取vip信息
		 */
		public void getVipinfo(LTResultCallback callback){
			// VIP info via GET with a timestamp, the channel and the user.
			String url = HttpUrl.getVipinfo;
			Map params = new HashMap<String,String>();
			params.put("t",""+new Date().getTime());
			params.put("cpsid",MyApplication.getCpsid());
			params.put("uid",MyApplication.getUserid());
			netGet(url,params,callback);
		}
		/**
		 * 获取vip配置信息
		 * @param callback
		 */
		public void getVipConfinfo(LTResultCallback callback){
			// VIP configuration via GET with a timestamp and the user, without a channel.
			String url=HttpUrl.getVipConfInfo;
			Map params = new HashMap<String,String>();
			params.put("t",""+new Date().getTime());
			params.put("uid",MyApplication.getUserid());
			netGet(url,params,callback);
		}
	public void getTaskGuide(LTResultCallback<String> callback){
		// Without a user id, no request is made and the callback is never called.
		if (TextUtils.isEmpty(MyApplication.getUserid())) {
			return ;
		}
		Map<String,String> params = new HashMap<String,String>();
		params.put("uid",MyApplication.getUserid());
		params.put("appid","3");
		Lake.e("getTaskGuide getTaskGuide getTaskGuide getTaskGuide getTaskGuide");
		Lake.e(HttpUrl.get_TaskGuide);
		Lake.po(params);
		netGet(HttpUrl.get_TaskGuide,params,callback);
	}

	/**
	 * 获取优惠券列表
	 * @param gameId
	 */
		public void getQuanList(String gameId,LTResultCallback callback){
			Map<String,String> params = new HashMap<String,String>();
			// uid is sent only while MyApplication.isLogined is true, so guests get the list
			// without it.
			if (MyApplication.isLogined) {
				params.put("uid",MyApplication.getUserid());
			}
			params.put("gameid",gameId);
			params.put("cpsId",MyApplication.getCpsid());
			Lake.e("coupon_couponList coupon_couponList coupon_couponList");
			Lake.e(HttpUrl.coupon_couponList);
			Lake.po(params);
			netGet(HttpUrl.coupon_couponList,params,callback);
		}

	/**
	 * 领取优惠券
	 * @param gameId
	 * @param Cid
	 * @param callback
	 */
		public void quQuan(String gameId,String Cid,LTResultCallback callback){
			Map<String,String> params = new HashMap<String,String>();
			params.put("uid",MyApplication.getUserid());
			params.put("gameid",gameId);
			params.put("cid",Cid);
			// The sign is computed from the map as it stands at this point, so only uid, gameid
			// and cid are in it. Any key added after this line would not be part of what qianming
			// saw.
			params.put("sign", LTAPPSign.qianming(params));
			netGet(HttpUrl.coupon_getCoupon,params,callback);
		}

	/**
	 * 一键领取优惠券
	 * @param callback
	 */
	public void coupon_oneKeyGetBatchCoupon(LTResultCallback callback){
		Map<String,String> params = new HashMap<String,String>();
		params.put("uid",MyApplication.getUserid());
		params.put("gameid","3");
		// Signed like quQuan, but over uid and the fixed gameid "3" only.
		params.put("sign", LTAPPSign.qianming(params));
		Lake.e("coupon_oneKeyGetBatchCoupon coupon_oneKeyGetBatchCoupon coupon_oneKeyGetBatchCoupon");
		Lake.e(HttpUrl.coupon_oneKeyGetBatchCoupon);
		Lake.po(params);
		netGet(HttpUrl.coupon_oneKeyGetBatchCoupon,params,callback);
	}

	public void getExtApiChannel(LTResultCallback callback){
		Map<String,String> params = new HashMap<String,String>();
		// The channel id goes under the key "cps_user", and the request is a GET.
		params.put("cps_user", MyApplication.getCpsid());
		Lake.e(HttpUrl.getExtApiChannel);
		Lake.po(params);
		netGet(HttpUrl.getExtApiChannel,params,callback);
	}

	/**
	 * 查看游戏详情页
	 */
	public void getExtApiViewGame(String gameId){
		// Report to the shared view-or-download endpoint: type "1" marks a detail view, per the
		// doc. The reply is only logged.
		Map<String,String> params = new HashMap<String,String>();
		params.put("type", "1");
		params.put("gameid", gameId);
        params.put("bt17id", MyApplication.getBt17uuid());
		Lake.e(HttpUrl.getExtApiViewOrDownGame);
		Lake.po(params);
		LTResultCallback callback = new LTResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {

			}

			@Override
			public void onResponse(String response) throws ParseException {
				Lake.e(response);
			}
		};
		netGet(HttpUrl.getExtApiViewOrDownGame,params,callback);
	}

	/**
	 * 用户下载游戏
	 * @param gameId
	 */
	public void getExtApiDownGame(String gameId){
		// Same endpoint as getExtApiViewGame with type "2" for a download. The callback only logs
		// the reply.
		Map<String,String> params = new HashMap<String,String>();
		params.put("type", "2");
		params.put("gameid", gameId);
		params.put("bt17id",MyApplication.getBt17uuid());
		Lake.e(HttpUrl.getExtApiViewOrDownGame);
		Lake.po(params);
		LTResultCallback callback = new LTResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {

			}

			@Override
			public void onResponse(String response) throws ParseException {
				Lake.e(response);
			}
		};
		netGet(HttpUrl.getExtApiViewOrDownGame,params,callback);
	}

	/**
	 * 获取弹窗
	 * @param callback
	 */
	public void getHuodong(LTResultCallback<ABCBaseResult<List<MainHuodongBean>>> callback){
		Map<String,String> params = new HashMap<String,String>();
		params.put("uid",MyApplication.getUserid());
		params.put("versionCode",MyApplication.getVersioncode());
		params.put("cpsid",MyApplication.getCpsid());
		params.put("bt17id",MyApplication.getBt17uuid());
		// The current time is sent under "d" together with the version code and identities.
		params.put("d",""+new Date().getTime());
		Lake.e(HttpUrl.getInformation_popup);
		Lake.po(params);
		netGet(HttpUrl.getInformation_popup,params,callback);
	}

	/**
	 * 获取平台币信息
	 * @param callback
	 */
	public void getptbGold(LTResultCallback<CheckPtbResult> callback){
		// Platform-coin lookup, posted through netPostM with the user and channel.
		Map<String,String> params = new HashMap<String,String>();
		params.put("username",MyApplication.username);
		params.put("cpsName",MyApplication.getCpsid());
		params.put("cpsId",MyApplication.getCpsid());
		params.put("uid",MyApplication.getUserid());
		Lake.e("getptbGold getptbGold getptbGold");
		Lake.e(HttpUrl.get_getptb_url);
		Lake.po(params);
		netPostM(HttpUrl.get_getptb_url,params,callback);
	}
	public void bindOaid(String oaid){
		HashMap params = new HashMap<String,String>();
        params.put("oaid", oaid);
		params.put("bt17id",MyApplication.getBt17uuid());
		params.put("imei",MyApplication.getImei());
		params.put("uid",MyApplication.getUserid());
		params.put("cpsId",MyApplication.getCpsid());
        String url = HttpUrl.url_oaidactive;
		Lake.e(url);
		Lake.po(params);
		// Posts the given oaid and then calls bindApp_active, which reads the oaid from
		// MyApplication.getOaid rather than from this argument. The two requests start one after
		// the other.
		netPostM(url, params, LTLogResultCallback.alloc("url_oaidactive"));
		bindApp_active();

	}

	/**
	 * Activation report with launch "1" and the full version name, logged through
	 * LTLogResultCallback.
	 */
	public void bindApp_active(){
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("oaid",MyApplication.getOaid());
		params.put("bt17id",MyApplication.getBt17uuid());
		params.put("imei",MyApplication.getImei());
		params.put("uid",MyApplication.getUserid());
		params.put("cpsName",MyApplication.getCpsid());
		params.put("cpsId",MyApplication.getCpsid());
		params.put("launch","1");
		params.put("version",MyApplication.getVersionFullNmae());
		String url= HttpUrl.url_app_active;
		Lake.e(url);
		Lake.po(params);
		netPostM(url,params,LTLogResultCallback.alloc("url_app_active"));

	}

	/**
	 *超级648
	 * @param callback
	 */
	public void getHd648Status(LTResultCallback<ABBaseResult> callback){
		// The GET calls from here on send the same six identity fields (oaid, bt17id, imei, uid,
		// cpsName, cpsId) and differ in endpoint and callback type.
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("oaid",MyApplication.getOaid());
		params.put("bt17id",MyApplication.getBt17uuid());
		params.put("imei",MyApplication.getImei());
		params.put("uid",MyApplication.getUserid());
		params.put("cpsName",MyApplication.getCpsid());
		params.put("cpsId",MyApplication.getCpsid());
		String url= HttpUrl.url_app_648active;
		Lake.e(url);
		Lake.po(params);
		netGet(url,params,callback);

	}

	/**
	 * 幸运7日
	 * @param callback
	 */
	public void get7RiStatus(LTResultCallback<ABCBaseResult<JSONObject>> callback){
		// Lucky-seven status. The result wraps a fastjson JSONObject.
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("oaid",MyApplication.getOaid());
		params.put("bt17id",MyApplication.getBt17uuid());
		params.put("imei",MyApplication.getImei());
		params.put("uid",MyApplication.getUserid());
		params.put("cpsName",MyApplication.getCpsid());
		params.put("cpsId",MyApplication.getCpsid());
		String url = HttpUrl.url_app_7ri;
		Lake.e(url);
		Lake.po(params);
		netGet(url,params,callback);

	}
	/**
	 * Same identity set, sent to url_app_GuiguiTask.
	 */
	public void getGuiguiTask(LTResultCallback<ABCBaseResult<JSONObject>> callback){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("oaid", MyApplication.getOaid());
		params.put("bt17id", MyApplication.getBt17uuid());
		params.put("imei", MyApplication.getImei());
		params.put("uid", MyApplication.getUserid());
		params.put("cpsName", MyApplication.getCpsid());
		params.put("cpsId", MyApplication.getCpsid());
		String url = HttpUrl.url_app_GuiguiTask;
		Lake.e(url);
		Lake.po(params);
		netGet(url, params, callback);

	}
	/**
	 * Channel mode lookup, parsed into FAModeResult.
	 */
	public void getMode(LTResultCallback<ABCBaseResult<FAModeResult>> callback){
		String url = HttpUrl.url_api_get_cps_mode;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("oaid", MyApplication.getOaid());
		params.put("bt17id", MyApplication.getBt17uuid());
		params.put("imei", MyApplication.getImei());
		params.put("uid", MyApplication.getUserid());
		params.put("cpsName", MyApplication.getCpsid());
		params.put("cpsId", MyApplication.getCpsid());
		Lake.e("getMode getMode getMode");
		Lake.e(url);
		Lake.po(params);
		netGet(url, params, callback);

	}

	/**
	 * 二次安装任务
	 * @param callback
	 */
	public void getReInsApp(LTResultCallback<ABCBaseResult<String>> callback){
		// Reinstall task lookup. The result wraps a plain String.
		String url = HttpUrl.url_get_downSdkTask;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("oaid", MyApplication.getOaid());
		params.put("bt17id", MyApplication.getBt17uuid());
		params.put("imei", MyApplication.getImei());
		params.put("uid", MyApplication.getUserid());
		params.put("cpsName", MyApplication.getCpsid());
		params.put("cpsId", MyApplication.getCpsid());
		Lake.e("getReInsApp getReInsApp getReInsApp");
		Lake.e(url);
		Lake.po(params);
		netGet(url, params, callback);
	}

	/**
	 * 获取预约游戏列表
	 * @param callback
	 */
	public static void getUrl_game_getSubscribeGames(LTResultCallback callback){
		// Static, unlike its neighbours, so it can be called without getInstance. It sends the
		// same six identity fields.
		String url = HttpUrl.url_game_getSubscribeGames;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("oaid", MyApplication.getOaid());
		params.put("bt17id", MyApplication.getBt17uuid());
		params.put("imei", MyApplication.getImei());
		params.put("uid", MyApplication.getUserid());
		params.put("cpsName", MyApplication.getCpsid());
		params.put("cpsId", MyApplication.getCpsid());
		Lake.e(url);
		Lake.po(params);
		netGet(url, params, callback);
	}

	/**
	 * 用户浏览游戏日志
	 * @param gameid
	 */
	public void url_userBrowseGameLog(String gameid){
		// Adds the game id as "gid" to the identity fields. The anonymous callback only logs the
		// reply.
		String url = HttpUrl.url_userBrowseGameLog;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("oaid", MyApplication.getOaid());
		params.put("bt17id", MyApplication.getBt17uuid());
		params.put("imei", MyApplication.getImei());
		params.put("uid", MyApplication.getUserid());
		params.put("cpsName", MyApplication.getCpsid());
		params.put("cpsId", MyApplication.getCpsid());
		params.put("gid", gameid);
		Lake.e(url);
		Lake.po(params);
		netGet(url, params, new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {

			}

			@Override
			public void onResponse(String response) throws ParseException {
				Lake.e("url_userBrowseGameLog url_userBrowseGameLog url_userBrowseGameLog url_userBrowseGameLog");
				Lake.e(response);
			}
		});
	}

	/**
	 * Rebate game list via GET with the identity fields.
	 */
	public void get_fanli_fanliGameList(LTResultCallback callback){
		String url = HttpUrl.get_fanli_fanliGameList;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("oaid", MyApplication.getOaid());
		params.put("bt17id", MyApplication.getBt17uuid());
		params.put("imei", MyApplication.getImei());
		params.put("uid", MyApplication.getUserid());
		params.put("cpsName", MyApplication.getCpsid());
		params.put("cpsId", MyApplication.getCpsid());
		Lake.e("get_fanli_fanliGameLis get_fanli_fanliGameLis get_fanli_fanliGameLis");
		Lake.e(url);
		Lake.po(params);
		netGet(url, params, callback);
	}
	/**
	 * Rebate selection for one game, with gid placed among the identity fields.
	 */
	public void get_fanli_fanliSel(String gid,LTResultCallback callback){
		String url = HttpUrl.get_fanli_fanliSel;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("oaid", MyApplication.getOaid());
		params.put("bt17id", MyApplication.getBt17uuid());
		params.put("imei", MyApplication.getImei());
		params.put("gid",gid);
		params.put("uid", MyApplication.getUserid());
		params.put("cpsName", MyApplication.getCpsid());
		params.put("cpsId", MyApplication.getCpsid());
		Lake.e("get_fanli_fanliSel get_fanli_fanliSel get_fanli_fanliSel");
		Lake.e(url);
		Lake.po(params);
		netGet(url, params, callback);
	}

	/**
	 * @param gameId
	 *            游戏id
	 * @param serverId
	 *            服务器id
	 * @param serverName
	 *            服务器名称
	 * @param roleId
	 *            角色id
	 * @param roleName
	 *            角色名称
	 * @param amount
	 *            充值金额
	 * 
	 */
	public void get_fanli_applyFanli(String gameId, String serverId,
										  String serverName, String roleId, String roleName, String amount,
										  OkHttpClientManager.ResultCallback<ABCResult> callback) {
		// Newer rebate form: the server id goes under "zoneid", and the amount under "ext" as in
		// submitRebateInfo. It is posted through netPost.
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("gid", gameId);
		map.put("zoneid", serverId);
		map.put("servername", serverName);
		map.put("roleid", roleId);
		map.put("rolename", roleName);
		map.put("ext", amount);
		map.put("uid", MyApplication.getUserid());
		map.put("cpsName", MyApplication.getCpsid());
		map.put("cpsId", MyApplication.getCpsid());
		netPost(HttpUrl.get_fanli_applyFanli, map, callback);
	}
	/**
	 * 新的返利记录
	 * @param callback
	 */
	public void get_fanli_fanliList(OkHttpClientManager.ResultCallback<RebateRecord> callback){
		// The rebate record list is posted with uid, cpsName and cpsId.
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("uid",MyApplication.getUserid());
		map.put("cpsName",MyApplication.getCpsid());
		map.put("cpsId",MyApplication.getCpsid());
		map.put("uid",MyApplication.getUserid());
		netPost(HttpUrl.get_fanli_fanliList,map,callback);
	}

	/**
	 * 是否有新消息
	 */
	public void msg_tips(){
		Map<String,String> params = new HashMap<String,String>();
		params.put("uid", MyApplication.getUserid());
		params.put("versionCode",MyApplication.getVersioncode());
		params.put("bt17id",MyApplication.getBt17uuid());
		params.put("cpsid",MyApplication.getCpsid());
		params.put("appid","3");
		params.put("gameid","3");
		params.put("insapp","1");
		// The URL is built from HttpUrl.getHost plus a fixed path instead of a prepared constant.
		String url = HttpUrl.getHost()+"/Sdkapi/Sdkmsg/msg_tips";
		Lake.e("url+\n"+url);
		Lake.po(params);
		// The result is only logged. Errors go to LakeFin and replies to Lake, so callers get
		// nothing back.
		netPost(url, params, new LTResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {

				LakeFin.e("msg_tips msg_tips msg_tipsmsg_tips error");
				LakeFin.e(e);
			}

			@Override
			public void onResponse(String response) throws ParseException {
				Lake.e("msg_tips msg_tips msg_tipsmsg_tips onResponse");
				Lake.e(response);
			}
		});
	}

	/**
	 * 获取我的福利卡
	 * @param callback
	 */
	public void userFuliCard(LTResultCallback callback){
		// Welfare card list via GET with the standard identity fields.
		String url = HttpUrl.get_Props_propsList;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("oaid", MyApplication.getOaid());
		params.put("bt17id", MyApplication.getBt17uuid());
		params.put("imei", MyApplication.getImei());
		params.put("uid", MyApplication.getUserid());
		params.put("cpsName", MyApplication.getCpsid());
		params.put("cpsId", MyApplication.getCpsid());
		Lake.e("get_fanli_fanliSel get_fanli_fanliSel get_fanli_fanliSel");
		Lake.e(url);
		Lake.po(params);
		netGet(url, params, callback);
	}
}
