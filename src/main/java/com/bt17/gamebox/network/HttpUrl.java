/*
 * Holds the server addresses for the app's network calls, and most of them are fields computed
 * once when the class initializes. Two compile-time flags pick the hosts: isDebug chooses between
 * the test and production base URLs through getHost() and cdcloud(), and isFabu separately chooses
 * the statistics host. Each endpoint appends a path to one of a few prefixes: cdcloud() for API
 * calls, getHost() plus webUri for web pages, URL_WWW or URL_Pay for a few others, and
 * HOST4Message() for messages. Static fields initialize in textual order, so every base field must
 * stay above the fields that concatenate it.
 */
package com.bt17.gamebox.network;

public class HttpUrl {

    /**
     * These boolean fields are compile-time constants, so other classes that read them get the
     * value copied in at compile time; after changing one, every class that refers to it must be
     * recompiled, not just this one.
     */
    public  static final boolean isStore = false; //是否应用商店打包
    /**
     * With this false, getHost() returns URL_WWW and cdcloud() returns URL_RELEASE, so every
     * endpoint below is built on the production host; getLog() also reports this same value.
     */
    public static final boolean isDebug = false;
    /**
     * This flag is separate from isDebug and only steers getDataTrackHost(), so statistics can go
     * to the test host while API calls stay on production, or the other way round.
     */
    public  static final boolean isFabu = true;

    /**
     * The value is a plain constant used as the apptype field in JSON requests; this class does
     * not add it to any URL itself.
     */
    public static final String l_Apptype="android";//json apptype参数
    public static final int codecode = 342;
    @Deprecated
    public static final String pageurl_Guide=isDebug?"http://203.0.113.20/guide/":"http://203.0.113.20/guide/";

    /**
     * This field is not final, but it is read during class initialization to build URL_RELEASE,
     * URL_Pay and the web pages. Reassigning it later changes what getHost() returns on later
     * calls but leaves every string already built unchanged.
     */
    public static String URL_WWW ="https://app.example/";

    /**
     * Only used when isDebug is true, through URL_DEBU and getHost(); the test base uses plain
     * http.
     */
    public static String URL_WWW_test ="http://app-test.example/";

    /**
     * getDataTrackHost() reads these two fields on each call, so unlike the endpoint fields,
     * reassigning one at runtime takes effect on the next call.
     */
    public static String URL_WWW_DataTrack="http://stats.example";
    /**
     * Unlike the production statistics host, the test host carries an explicit port, 3008.
     */
    public static String URL_WWW_DataTrack_test="http://stats-test.example:3008";

    public static final String view_firstlogin="N202010FirstLoginCtrlActivity";


    public static final boolean useTTChanel = false;
    public static final int Appid = 5;


    /**
     * The folder is read only while URL_DEBU and URL_RELEASE are initialized, so changing it
     * afterwards has no effect on cdcloud() or any endpoint built from it.
     */
    public static String URL_FOLDER = "cdcloud/";

    private static final String webUri="themes/simplebootx/Public/appi/";
    private static String URL_DEBU =URL_WWW_test +URL_FOLDER ;
    private static String URL_RELEASE =URL_WWW +URL_FOLDER;

    public static String URL_Pay = getHost()+"cdcloud/";

    public static int launch = 1;

    public static final String DOWN_LOAD_NEW = "http://mobile.example/channel/one/game";

    public static String appsignKey = "YOUR_APP_SIGN_KEY";
    public static final String url_game_fenbao = "http://mobile.example/game/fanbao";


    public static String getDataTrackHost() {
        return isFabu?URL_WWW_DataTrack:URL_WWW_DataTrack_test;
    }

    public static String cdcloud() {
        return isDebug?URL_DEBU:URL_RELEASE;
    }

    /**
     * Host root without the cdcloud folder, read afresh from URL_WWW or URL_WWW_test on every
     * call; the web page fields use it with webUri.
     */
    public static String getHost() {
        return isDebug?URL_WWW_test:URL_WWW;
    }



    /**
     * Always equals isDebug, which is false here; because isDebug is a compile-time constant,
     * callers effectively get a fixed false.
     */
    public static boolean getLog() {
        return isDebug;
    }

    /**
     * The field is read when this method is called, not when the class loads. A static initializer
     * placed above pageurl_Settings_5 that called this would get null.
     */
    public static String pageurl_Settings(){
        return pageurl_Settings_5;
    }





    /**
     * The two agreement pages are fixed literals returned on each call; they ignore isDebug and
     * URL_WWW, so switching to the test host does not change them.
     */
    public static String pageurl_yhxy() {
        return "https://app.example/portal/page/index?id=6432";
    }
    public static String pageurl_yszc(){
        return "https://app.example/portal/page/index?id=6359";
    }


    /**
     * Returns a fixed host that has no trailing slash, which is why the message fields below add
     * "/index/" with a leading slash.
     */
    private static String HOST4Message(){
        return "https://letters.example";
    }

    private static final String HOST4Message_DEBU = "http://203.0.113.10:4900";


    public static final String pageurl_yaoqing = getHost()+webUri+"byaoqing/index.html";
    public static final String pageurl_fulicard = getHost()+webUri+"app/fulicard/index.html";

    /**
     * These are several configuration JSON variants. pageurl_Settings() returns only the _5
     * variant; the others are reachable only by reading their fields directly.
     */
    public static final String pageurl_Settings_3= getHost()+webUri+"settings/appMPage.json";
    public static final String pageurl_Settings_5= getHost()+webUri+"settings/appMPage_zero.json";
    public static final String pageurl_Settings_16= getHost()+webUri+"settings/appMPage_zero_xx.json";
    public static final String pageurl_Settings_17= getHost()+webUri+"settings/appMPage_zero_cq.json";
    public static final String pageurl_appMPage_pagebar=getHost()+webUri+"settings/appMPage_pagebar.json";
    public static final String pageurl_zeroMenu = getHost()+webUri+"settings/appfmenu_zero.json";
    public static final String pageurl_video = getHost()+webUri+"videos/index.html";
    public static final String pageurl_video2 = getHost()+webUri+"videos/index2.html";
    public static final String pageurl_shiming = getHost()+webUri+"brealname/index.html";

    public static final String url_vipCardHtml = getHost()+webUri+"vipcard/index.html";
    public static final String url_vipCard2Html = getHost()+webUri+"b1vip/main.html";
    public static final String url_vipCard2qa = getHost()+webUri+"b1vip/vipqa.html";

    public static final String pageurl_Kefu = getHost()+webUri+"app/kefu/index-v2.html";
    public static final String pageurl_jinbishuoming = getHost()+webUri+"pages/shuoming.html";
    public static final String pageurl_b1vip_renzheng = getHost()+webUri+"b1vip/renzheng/info.html";
    public static final String pageurl_app_jinbi = getHost()+webUri+"app/jinbi/index.html";
    /**
     * Resolves to the same URL as pageurl_app_renwu further down, because both append
     * "app/renwu/dating/index.html".
     */
    public static final String pageurl_app_jinbi_dating = getHost()+webUri+"app/renwu/dating/index.html";
    public static final String pageurl_app_youhuiquan = getHost()+webUri+"app/youhuiquan/index.html";
    public static final String pageurl_app_jifenshop = getHost()+webUri+"app/jifenshop/index.html";
    public static final String pageurl_app_zhuanyou = getHost()+webUri+"app/zhuanyou/index/index.html";
    public static final String pageurl_app_youhuiquanshuoming = getHost()+webUri+"pages/youhuiquanshuoming.html";

    public static final String pageurl_app_weidengluyindao = getHost()+webUri+"app/hd648/index.html";
    public static final String pageurl_img_weidengluyindao = getHost()+webUri+"app/hd648/img/648.png";
    public static final String pageurl_gif_648huodong = getHost()+webUri+"app/hd648/img/icon_648ss.gif";
    public static final String pageurl_gif_7ri = getHost()+webUri+"huodong/h20217ri/icon_7ri.gif";
    public static final String pageurl_huigui153 = getHost()+webUri+"huodong/h2021huigui01/153.gif";
    public static final String pageurl_huigui112 = getHost()+webUri+"huodong/h2021huigui01/112.gif";
    public static final String pageurl_gif_viplink = getHost()+webUri+"app/imgs/icon_viplibao.gif";

    /**
     * Same string as pageurl_app_jinbi_dating, so either field yields the task hall page.
     */
    public static final String pageurl_app_renwu = getHost()+webUri+"app/renwu/dating/index.html";
    public static final String pageurl_qiandao = getHost()+webUri+"app/renwu/day/index.html";
    public static final String pageurl_app_hd7ri = getHost()+webUri+"huodong/h20217ri/index.html";
    public static final String pageurl_app_hdHuigui = getHost()+webUri+"huodong/h2021huigui01/index.html";






    public static final String PTB_PAY = cdcloud()+ "Buyxiaohaoalipay/buy";
    public static final String WECHAT_PAY =	cdcloud()+ "Buyxiaohaowx/buy";
    public static final String DEAL_LIST = cdcloud()+ "transaction/transactionlists";
    public static final String DEAL_RECORD = cdcloud()+ "transaction/trades";
    public static final String DEAL_DETAIL = cdcloud()+ "transaction/details";
    public static final String SEARCHER_GAME = cdcloud()+ "transaction/searchxiaohaogamelists";
    public static final String DEALSELL_GAME = cdcloud()+ "transaction/gamelists";
    public static final String DEALSELL_XIAOHAO = cdcloud()+ "transaction/xiaohaolists";
    public static final String DEALSELL_OFF =cdcloud()+ "transaction/off";
    public static final String DEALSELL_SUBMIT =cdcloud()+ "transaction/sell";
    public static final String DEALSELL_YZM =cdcloud()+ "user/yzm3";//类型 1登录2注册3交易 4自动登录
    public static final String DEAL_JZPAY =cdcloud()+ "pigpay/buy";

    public static final String get_img = cdcloud()+ "user/getloading";  //  获取启动页图片

    public static final String getcheckBinding = cdcloud()+ "user/phoneBangState";                             //   查询手机是否绑定
    public static final String getchangeBinding = cdcloud()+ "user/jieBinding";                             //   解除手机绑定

    public static final String getRebateMessage = cdcloud()+ "gm/checkFanli";                             //    返利信息
    public static final String submitRebateInfo = cdcloud()+ "gm/applyFanli";                             //    申请返利
    public static final String getRebateRecord= cdcloud()+ "gm/listFanli";                             //    反利记录

    public static final String DEAL_Alipay =	cdcloud()+ "xxpay/alipay";
    public static final String DEAL_WXPAY =  	cdcloud()+ "xxpay/wxpay";
    public static final String vip_intro = 	cdcloud()+ "welcome/vip";
    public static final String url_game_Type =	cdcloud()+ "game/gamestypes";
    public static final String url_getFuncMenu = cdcloud()+ "game/getFuncMenu";
    public static final String url_Game_labels =	cdcloud()+ "Game/labels";
    public static final String url_game_labelgames=cdcloud()+ "game/labelgames";
    public static final String url_game_getSearchGame=cdcloud()+"Game/getSearchGame";
    public static final String url_game_reci = cdcloud()+ "Game/getGameLables";
    public static final String url_game_Banne = cdcloud()+ "Game/getBannerInfo";
    public static final String url_game_Banne_type = cdcloud()+"Game/getBannerInfoByType";
    public static final String url_game_BanneVip = cdcloud()+"Game/getBannerInfoByVip";
    public static final String url_newgamerank = cdcloud()+ "game/newgamerank";
    public static final String getInvateMessage = cdcloud()+ "welcome/about";
    public static final String get_gamedetails_changegame = cdcloud()+ "game/gamechange";//换游
    public static final String get_synewgame_url = cdcloud()+ "game/homegamelists";

    public static final String GET_ANY_NEW_RECORD = cdcloud()+"task/check";
    public static final String GET_CHECK_ALL_DAILY =cdcloud()+ "task/checkDaily";
    public static final String GET_CHECK_SIGN = cdcloud()+"task/checkSign";

    /**
     * These two login endpoints concatenate URL_WWW directly instead of calling getHost(), so they
     * stay on the production host even when isDebug is true, and they sit outside the cdcloud
     * folder.
     */
    public static final String URL_USER_TOURIST = URL_WWW + "Sdkapi/visitors/visitors";  //  游客登录
    public static final String URL_WEICHAT_LOGIN =URL_WWW+ "Sdkapi/Login/bang_handle";   //  微信登录


    /**
     * Unlike the final fields, this group can be reassigned at runtime by any class, and code that
     * reads the field afterwards sees the new value; the initial value is still computed once from
     * cdcloud().
     */
    public static String get_all_game = cdcloud()+ "game/allGame";//网游页面的服务器
    public static String get_type_game = cdcloud()+ "game/allTypeGame";//游戏页面获取游戏类型的服务器
    public static String get_download_url = cdcloud()+ "one/game";										//启动页下载游戏
    public static String get_slide_url = cdcloud()+ "game/gameSlide";									//询问游戏测评行为
    public static String get_newgame_url = cdcloud()+ "game/newgame"; 									//新游页面的服务器
    public static String get_xiaobiantuijain_url = cdcloud()+ "game/editorrecogames";
    public static String get_gamelist_set1 = cdcloud()+ "game/typerecogames";
    public static String get_launchgames_game_url = cdcloud()+ "game/launchgames";
    public static String get_top_ten_game_url =  cdcloud()+ "game/newgametop10";								//获取新游top10游戏
    public static String get_newappointment_url = cdcloud()+ "Game/newgame";								//新游预约

    /**
     * New-game endpoints under the capitalized "Game/" path; the path case is kept exactly as
     * written in each field.
     */
    public static final String url_getBannerInfo4NewGame=cdcloud()+ "Game/getBannerInfo4NewGame";//新游预约轮播图
    public static final String url_launchgames4NewGames=cdcloud()+ "Game/launchgames4NewGames";//最新发布的两款游戏

    public static String get_extApi_subscribeGame= cdcloud()+"ExtApi/subscribeGame";						//预约新游

    public static String get_vouchers_url = cdcloud()+ "Pay/djq_remain";									//检查代金券是否存在

    public static String get_hotgame_url = cdcloud()+ "game/gamepk";

    public static String get_recommend_url = cdcloud()+ "game/index";
    public static String get_server_url =  cdcloud()+ "game/getserver"; 									//权重服务器检测
    public static String get_allsearch_url =  cdcloud()+ "game/search";									//搜索页面的服务器
    public static String get_search_url = cdcloud()+ "game/toSearch";
    public static String get_gamedetail_url = cdcloud()+ "game/gameDetails";
    public static String get_gamedetailcomments_url = cdcloud()+ "Comments/get";
    public static String get_Segamedetailcomments_url = cdcloud()+ "Comments/listscomments";
    public static String get_likegamedetailcomments_url = cdcloud()+ "Comments/good";
    public static String send_gamedetailcomments_url = cdcloud()+"Comments/commit";

    public static String event_message = cdcloud()+ "gm/tjSlide";

    // 登陆页面
    public static String yzm_url = cdcloud()+ "user/yzm"; 												//验证码的服务器,发送 get
    /**
     * The code-login endpoint lives under "UserLogin/", unlike the other login calls nearby, which
     * are under "user/".
     */
    public static String yzm_Login = cdcloud()+ "UserLogin/phoneYzmRegister";  						//验证码登录
    public static String forgetpwd_url = cdcloud()+ "user/forgetPassword";
    public static String normal_register_url = cdcloud()+ "user/GeneralReg";
    public static String phone_register_url = cdcloud()+ "user/register";
    public static String login_url = cdcloud()+ "user/login";
    public static String login_withSession_url = cdcloud()+ "user/loginwithession"; 					//session登录
    public static String login_Aliyun_onePass = cdcloud()+ "UserLogin/phoneonekeylogin";

    public static String setfirstpasswd = cdcloud()+ "ExtApi/setfirstpasswd";  						//设置密码
    public static String extendSession = cdcloud()+ "ExtApi/extendSession";  						//续期session
    public static String usersetfocus = cdcloud()+ "user/setfocus";

    //编辑部推荐
    public static String url_game_boothgames= cdcloud()+"game/boothgames";
    //apk水平滚动
    public static String url_ExtApi_getHorseLamp=cdcloud()+"ExtApi/getHorseLamp";


    //获取token,换取cps.js中的token
    public static String bt17_token_url=cdcloud()+"ExtApi/getH5Token";

    // 服务页面  礼包中心
    public static String gift_hot = cdcloud()+ "gift/hotgift";
    public static String gift_senior = cdcloud()+ "gift/senior";//高级渠道礼包
    public static String gift_exclusive = cdcloud()+ "gift/exclusive";
    public static String get_rebate_event = cdcloud()+ "Information/fanlihuodong";
    public static String get_new_service = cdcloud()+ "Information/xinfuyugao";
    public static String getAuthentication = cdcloud()+"user/is_check";   						// 查询实名认证状态
    public static String setAuthentication = cdcloud()+"user/idcheck";							// 设置实名认证信息
    public static String getCode = cdcloud()+"gift/getCode";									// 领取礼包接口
    public static String needRealname=cdcloud()+"Realname/info";//判断是否需要实名制

    //新手礼包
    public static String getNovice= cdcloud()+"gift/novice";
    //在线礼包
    public static String getMygift=cdcloud()+"user/mygift";
    //查询手机是否绑定
    public static String getBinding=cdcloud()+"user/phoneBinding";
    //我的H5礼包
    public static String getMyH5gift=cdcloud()+"ExtApi/myH5Gifts";
    //查询当前游戏是否有H5礼包
    public static String getisCpa=cdcloud()+"ExtApi/isCpa";
    //获取游戏扩展信息（游戏详情礼包）
    public static String getGameDetialGiftBag=cdcloud()+"game/gameGift";
    //获取游戏H5礼包领取
    public static String getH5GameGift=cdcloud()+"ExtApi/getGameH5GiftCode";

    //*********社区轮播***********
    public static String getMessage1 = cdcloud()+ "Information/news";//轮播
    public static String getMessage2 = cdcloud()+ "Information/activitys";
    public static String getMessage3 = cdcloud()+ "Information/raiders";
    public static String getMessage4 = cdcloud()+ "Information/beauty";


    /**
     * The remaining account, detail and payment fields follow the same pattern: a cdcloud() prefix
     * plus a controller path, evaluated once at class load.
     */
    public static String get_game_server_url = cdcloud()+ "game/detailserver";												// 游戏详情服务器

    public static String get_gameDetailsInfomation_url = cdcloud()+ "game/getInfomation";										// 游戏公告举报返利

    public static String get_changename_url = cdcloud()+ "user/setName";															// 更换昵称

    public static String get_checkIsVip_url = cdcloud()+ "Supermember/getSupermember";											// 获取会员信息

    public static String get_getptb_url = cdcloud()+ "user/get_money";                        									// 获取平台币信息

    public static String set_pass_url = cdcloud()+ "user/setPass"; 																// 修改密码

    public static String get_customer_url = cdcloud()+ "user/about";																//获取客服信息

    public static String agreement_url = cdcloud()+ "user/information"; 															// 用户协议

    /**
     * This builds on URL_Pay, not cdcloud(), so it depends on URL_Pay being set above it. The next
     * field does too.
     */
    public static String wxpay_url = URL_Pay+ "Wxpay/wxpay";																				// 微信充值确定

    public static String alipay_url = URL_Pay+ "Alipay/alipay";																// 支付宝充值确定

    /**
     * VIP payment endpoints go back to cdcloud(), unlike wxpay_url and alipay_url above them,
     * which are built from URL_Pay; with isDebug false both prefixes give the same text.
     */
    public static String wxvippay_url = cdcloud()+ "Vippay/wxpay";																// 微信VIP充值确定

    public static String aliViPpay_url = cdcloud()+ "Vippay/alipay";															// 支付宝VIP充值设定

    public static String cardVipPay_url = cdcloud()+"Awypay/pay";																//  月卡VIP充值确定

    public static String JZpay_url = cdcloud()+"jzpay/pay";

    public static String search_ptb_url = cdcloud()+ "Pay/index";																// 账号平台币查询

    public static String ptb_record_url = cdcloud()+ "Pay/ptbRecord";															// 平台币充值记录

    public static String ptb_gameRecord_url = cdcloud()+ "Pay/gameRecord";														// 平台币游戏消费

    public static String get_invate_url = cdcloud()+ "Invited/getlist";

    /**
     * Activation and coupon reporting endpoints. Some are final and some are not, so only the
     * non-final ones can be redirected at runtime.
     */
    public static final String url_oaidactive=cdcloud()+ "user/oaidactive";
    public static final String url_app_active=cdcloud()+ "user/app_active";
    public static final String getUseractiveUrl= cdcloud()+ "user/active";//签到上报
    public static final String coupon_couponList=cdcloud()+ "Coupon/couponList"; //获取优惠券列表
    public static String coupon_getCoupon=cdcloud()+ "Coupon/getCoupon"; //领取优惠券
    public static String coupon_oneKeyGetBatchCoupon=cdcloud()+ "Coupon/oneKeyGetBatchCoupon";//一键领取优惠券


    public static final String url_app_648active=cdcloud()+ "Gift/getNewbieLibao_log";      //648活动礼包领取日志
    public static final String url_app_7ri=cdcloud()+ "User/signdispaly";      //传递归归积分
    public static final String url_app_GuiguiTask=cdcloud()+ "User/volverdispaly";      //获取归归信息

    //渠道测试,
    public static final String url_api_get_cps_mode=cdcloud()+"api/get_cps_mode";

    //下载SDK上报接口
    public static final String url_get_downSdkTask=cdcloud()+"UserLogin/getDownSdkTaskStatus";
    /**
     * The field named for the download SDK task status points at "pay/getOrderInfo"; the path
     * containing getDownSdkTaskStatus belongs to url_get_downSdkTask on the line above.
     */
    public static final String url_getDownSdkTaskStatus=cdcloud()+"pay/getOrderInfo";//付费状态查询
    //游戏盒返利区
    /*在线返利列表
     * 参数:(diff区分新增 小号) - type 表示在线列表 yuyue 表示预约列表 -diffence 不等于空表示分页 -pageNumber 页码,1表示第一页 -sid 游戏id -appversion ios或者安卓固定值*/
    public static final String get_fanli_fanliGameList=cdcloud()+"Fanli/fanliGameList";

    //点击返利列表事件
    public static final String get_fanli_fanliSel=cdcloud()+"Fanli/fanliSel";
    //申请返利接口
    public static final String get_fanli_applyFanli=cdcloud()+"Fanli/applyFanli";
    //获取返利记录接口
    public static final String get_fanli_fanliList=cdcloud()+"Fanli/fanliList";

    public static final String get_Props_propsList=cdcloud()+"Props/propsList";//道具包

    //话题详情
    public static final String get_topic_detail=cdcloud()+"Topic/indexInfo";//话题详情

    //发布评论
    public static final String send_topic_comment=cdcloud()+"Topic/addcooonets";

    //话题评论详情
    public  static final String get_topic_comment_detail=cdcloud()+"topic/listscomments";

    //点赞接口
    public static final String set_topic_comment_good=cdcloud()+"topic/good";

    //往期话题列表
    public static final String get_past_topic=cdcloud()+"topic/indexList";


    public static String get_update_url = cdcloud()+ "Update/versionCode";

    public static String get_update_toutiao_url = cdcloud()+"themes/simplebootx/Public/ttupdateload/pz.json";
    /**
     * Built from URL_WWW directly, so like the login endpoints above it ignores isDebug and the
     * cdcloud folder.
     */
    public static String get_jpush_url = URL_WWW+ "Apicloud/Getjpush/start";

    public static String get_mall_index_url = cdcloud()+ "Shop/index";

    public static String get_mall_detail_url = cdcloud()+ "Shop/gift";

    public static String get_mall_list_url = cdcloud()+ "Shop/listgift";																//获取商品列表

    public static String get_exchage_record_url = cdcloud()+ "Shop/score";

    public static String get_mall_dogift_url = cdcloud()+ "Shop/dogift";

    public static String get_mall_score_url = cdcloud()+ "Shop/checkjf";

    public static String get_mall_coin_url = cdcloud()+ "GoldCoin/getcoin";

    public static String get_exchange_coin_url = cdcloud()+ "GoldCoin/exchangedjq";

    public static String put_address__url = cdcloud()+ "Shop/addaddress";

    public static String get_make_score__url = cdcloud()+ "Shop/task";

    public static String get_mall_sign__url = cdcloud()+ "Shop/signin";

    public static String  mall_gettask_url = cdcloud()+ "Shop/gettask";

    public static String signlog_log_url = cdcloud()+ "Shop/signin_log";

    public static String exchange_game_url = cdcloud()+ "GoldCoin/gamelist";


    /**
     * These three third-party OAuth URLs hold literal uppercase tokens such as ACCESSTOKEN, APPID,
     * SECRET, CODE and OPENID. This class substitutes nothing, so whoever uses them must replace
     * those tokens before sending a request.
     */
    public static String GET_QQ_UNIONID = "https://graph.qq.com/oauth2.0/me?access_token=ACCESSTOKEN&unionid=1";//QQ
    public static String GET_CODE_REQUEST = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";//微信1
    public static String GET_USER_INFO = "https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID";//微信2


    //游戏回收部分
    public static final String get_recycle_game = cdcloud()+"OfficialTrans/gamelists";
    /**
     * Recycling endpoints under the "OfficialTrans/" controller; each one is final and fixed at
     * class load.
     */
    public static final String get_detail_account = cdcloud()+"OfficialTrans/xiaohaoInfo";
    public static final String get_recycle_record =cdcloud()+"OfficialTrans/trades";
    public static final String redeem_accoutn = cdcloud()+"OfficialTrans/redemption";


    //试玩任务
    public static  final String get_try_task = cdcloud()+"Task/Trial";
    public static final String get_try_task_detail = cdcloud()+"Task/trialInfo";
    public static final String get_try_task_record = cdcloud()+"Task/logInfo";
    public static final String accept_try_task = cdcloud()+"Task/getTrial";
    public static final String get_task_reward = cdcloud()+"Task/achieveTrial";

    //	上报（游戏）
    public static final String GET_NOVICE_TASK = cdcloud()+"Task/Junior";
    /**
     * The task reporting endpoints share the "Task/" controller with the trial tasks above and
     * differ only in the last path segment.
     */
    public static final String GET_MEDAL_TASK = cdcloud()+"Task/medal";
    public static final String GET_DAILY_TASK = cdcloud()+"Task/daily";
    public static final String ACHIEVE_TASK = cdcloud()+"Task/achieve";

    //任务向导
    public static final String get_TaskGuide =  cdcloud()+"Task/guide";


    //活动弹窗
    public static final String getFromGameUrl =  cdcloud()+"game/getFromGame";//渠道数据上报
    /**
     * Check and claim pairs: each "check" endpoint has a matching claim endpoint on the next line
     * under the same GoldCoin controller.
     */
    public static final String getCheckGiftGoldCoinUrl =  cdcloud()+"GoldCoin/checkGiftGoldCoin";//检查金币赠送
    public static final String getGiftGoldCoinsUrl =  cdcloud()+"GoldCoin/giftGoldCoin";//金币赠送
    public static final String getCheckGiftVideoGoldCoinUrl =  cdcloud()+"GoldCoin/checkGiftVideoGoldCoin";//检测观看视频得分
    public static final String getGiftVideoGoldCoinsUrl =  cdcloud()+"GoldCoin/giftVideoGoldCoin";//视频得分领取

    public static final String getBindQqUrl =  cdcloud()+"user/setqq";//qq绑定
    public static final String getBindWechatUrl =  cdcloud()+"user/setweixin";//微信绑定

    public static final String getTimeHuodongUrl =  cdcloud()+"ExtApi/getBannerActivity";//活动轮廓图
    public static final String getExtApiChannel =  cdcloud()+"ExtApi/getChannel";//内部渠道包扫码之后，调这个接口绑定
    public static final String getExtApiViewOrDownGame =  cdcloud()+"ExtApi/viewOrDownGame";//检查Token是否已经用掉的接口
    public static final String getInformation_popup =  cdcloud()+"Information/popup";//获取当天的公告配置
    public static final String getZhutuiBiaoqianUrl =  cdcloud()+"game/getrecogametypes";


    // 信息
    public static final String url_Msg_number = HOST4Message()+"/index/";//信息数量
    public static final String url_Msg_list = HOST4Message()+"/index/";//信息列表（分未读 已读所有）
    public static final String url_Msg_read = HOST4Message()+"/index/";//抄送，公告标为已读
    public static final String url_Msg_del = HOST4Message()+"/index/";//删除消息
    public static final String url_Msg_allread = HOST4Message()+"/index/";//所有信息标为已读
    public static final String url_Msg_allreaddel = HOST4Message()+"/index/";//已读所有删除

    //金币任务
    public static final String goldcoin_quota_unlock= cdcloud()+"GoldCoin/goldcoin_quota_unlock";

    public static final String api_gtinit = cdcloud()+"api/gtinit";//极验验证的key
    public static final String api_User_setImei_Bt17id = cdcloud()+"User/setImei_Bt17id";//将用户id与yyid进行绑定

    public static final String getChannleBindGame = cdcloud()+"Game/getChannleBindGame";//根据渠道ID获取绑定游戏

    public static final String getVipinfo = cdcloud()+"User/getAccountInfo";//账号信息

    public static final String getVipConfInfo = cdcloud()+"User/getVipConfInfo";//vip配置

    /**
     * Both VIP code endpoints share the "Vipcode/" controller on the cdcloud() prefix. Like the
     * fields after them, they are final and take the production host because isDebug is false.
     */
    public static final String url_Vipcode_isshow = cdcloud()+"Vipcode/isshow";//获取vip兑换码页面是否显示 的接口
    public static final String url_Vipcode_applyVipCode = cdcloud()+"Vipcode/applyVipCode"; //领取vip兑换码 的接口

    //预约游戏列表
    public static final String url_game_getSubscribeGames = cdcloud()+"game/getSubscribeGames";

    //传递直播返利上报
    public static final String url_userBrowseGameLog=cdcloud()+"User/userBrowseGameLog";

}
