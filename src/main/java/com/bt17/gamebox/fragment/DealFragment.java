/*
 * Shows the trade-centre list of game items for sale or sold as a paged, pull-to-refresh list, and
 * links to the notice, dynamics, sell, record and customer-service pages. Each request is built
 * from the current status, game type, sort code and page_next. Its reply is filtered for listings
 * older than thirty days, de-duplicated by id and appended to allDealData, which the adapter
 * displays. Changing a filter through the DealSaixuanHolder delegate, a swipe refresh or a result
 * code of 2 clears the list and starts again from page 1. Load-more state is reported back to the
 * adapter through delayed handler messages.
 */
package com.bt17.gamebox.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.DealAdapter;
import com.bt17.gamebox.domain.DealBean;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.DealActivity;
import com.bt17.gamebox.ui.DealDetailActivity;
import com.bt17.gamebox.ui.DealDynamicActivity;
import com.bt17.gamebox.ui.DealGameFilterActivity;
import com.bt17.gamebox.ui.DealNoticeActivity;
import com.bt17.gamebox.ui.DealRecordActivity;
import com.bt17.gamebox.ui.DealSellActivity;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.ui.sim.SimPages;
import com.bt17.gamebox.util.DateTimeUtil;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LogUtils;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.viewhelper.DealSaixuanHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

public class DealFragment extends BaseFragment implements View.OnClickListener, DealSaixuanHolder.SaixuanDelegate {

    /**
     * These are the sort and type values sent with each list request. TIME_NAVIGATION and
     * TYPE_SELLING are both "0", but they travel in different request parameters.
     */
    public static final String PRICE_NAVIGATION = "1";    // 按价格排序
    public static final String PRICE_POSITIVE = "2";      // 按价格顺序
    public static final String TIME_NAVIGATION = "0";     // 按时间排序
    public static final String TYPE_SELLING = "0";        // 在售
    public static final String TYPE_SELLOUT = "1";        // 卖出

    /**
     * Intent extra key under which startSelf passes a game name to DealActivity.
     */
    public static final String GAME_NAME = "gameName";    //游戏名称

    private View navigation_root;                 // 选择状态布局
    private DealSaixuanHolder saixuanHolder;    // 状态选择

    private ImageView imageLeft;
    private TextView activityTitle, textMore;

    private TextView filtrateStatus;    //筛选状态
    private TextView filtrateGame;      //筛选游戏
    private TextView rankPrice;         //排序

    private ImageView imageNotice;
    private ImageView imageSell;
    private ImageView imageRecord;
    private ImageView imageService;

    private SwipeRefreshLayout swipeRefreshLayout;

    private DealAdapter adapter;
    /**
     * The adapter holds this same list object. It is mutated in place and followed by a notify
     * call, so it must not be replaced after initViews.
     */
    private List<DealBean.CBean.ListsBean> allDealData;

    /**
     * An empty string sends no game-type filter. upDataSaixuan sets it to one of three category
     * names.
     */
    private String mGameType = ""; // 游戏类型
    /**
     * Indexed by sortWayIndex. The order must match the sortIndex values handled in upDataSaixuan: 0
     * time, 1 price descending, 2 price ascending.
     */
    private String[] sortWay = {TIME_NAVIGATION, PRICE_NAVIGATION, PRICE_POSITIVE}; // 排序方式
    private int sortWayIndex = 0;  // 排序索引

    private String currentType = TYPE_SELLING;  // 当前的状态

    /**
     * page_next is the page to request next, and page_total is the last page reported by the
     * server. Both start at 1, so the first load-more check (1 <= 1) is allowed before any reply
     * arrives.
     */
    private int page_next = 1;  // 加载下面一页
    private int page_total = 1;
    /**
     * Counts the full reloads. A reply to a request made before the latest reload is dropped.
     */
    private int page_reload = 0;

    /**
     * Maps message codes to adapter load-more states: 101 means no more pages, 102 means the page
     * loaded, 103 means the load failed. Callers post these with a delay rather than calling the
     * adapter directly.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 101:
                    adapter.loadMoreEnd();
                    break;
                case 102:
                    adapter.loadMoreComplete();
                    break;
                case 103:
                    adapter.loadMoreFail();
                    break;
            }
        }
    };

    /**
     * Stores the activity as context, but onCreateView overwrites it with getActivity().
     */
    public DealFragment(Activity context) {
        this.context = context;
    }

    /**
     * For the fragment manager, which makes the fragment again when its activity is recreated.
     */
    public DealFragment() {
    }

    public static void startSelf(Context context){
        Intent intent = new Intent(context, DealActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same as the plain starter, but also puts the game name in the intent under GAME_NAME.
     */
    public static void startSelf(Context context, String gameName){
        Intent intent = new Intent(context, DealActivity.class);
        intent.putExtra(GAME_NAME, gameName);
        context.startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each time the view is created, a fresh empty list is made before initViews builds the
        // adapter on it. The first page is then requested at once.
        fragment_view = inflater.inflate(R.layout.fragment_deal_s1, null);
        allDealData = new ArrayList<>();
        context = getActivity();
        initViews();
        getDealList();
        return fragment_view;
    }

    private void initViews(){
        activityTitle = fragment_view.findViewById(R.id.toolbar_title);
        activityTitle.setText("交易中心");
        textMore = fragment_view.findViewById(R.id.toolbar_more);
        textMore.setText("交易须知");
        textMore.setOnClickListener(this);

        filtrateStatus = fragment_view.findViewById(R.id.filtrate_status);
        filtrateGame = fragment_view.findViewById(R.id.filtrate_game);
        rankPrice = fragment_view.findViewById(R.id.rank_price);
        imageNotice = fragment_view.findViewById(R.id.image_notice);
        imageSell = fragment_view.findViewById(R.id.image_sell);
        imageRecord = fragment_view.findViewById(R.id.image_deal_record);
        imageService = fragment_view.findViewById(R.id.image_contact_service);

        imageNotice.setOnClickListener(this);
        imageSell.setOnClickListener(this);
        imageRecord.setOnClickListener(this);
        imageService.setOnClickListener(this);

        swipeRefreshLayout = fragment_view.findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDealList_refresh();
            }
        });

        // The adapter receives allDealData itself, so later add and clear calls on that list show
        // up after notifyDataSetChanged.
        adapter = new DealAdapter(R.layout.item_deal, allDealData);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail page is opened in mode 10 for a listing still on sale and mode 20 for
                // a sold one, chosen by the status filter in force.
                if (currentType.equals(TYPE_SELLING)){
                    DealDetailActivity.startSelf(context, allDealData.get(position).getId(), 10); // 跳转到交易详情，购买页
                }else if (currentType.equals(TYPE_SELLOUT)){
                    DealDetailActivity.startSelf(context, allDealData.get(position).getId(), 20); // 跳转到交易详情页
                }
            }
        });

        RecyclerView recyclerView = fragment_view.findViewById(R.id.deal_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with page_next 6 and page_total 5, no request is sent. Message 101 is
                // posted one second later, which ends load-more.
                if (page_next <= page_total) {
                    getDealList();
                }else {
                    handler.sendEmptyMessageDelayed(101, 1000);
                }
            }
        }, recyclerView);


        // The holder shows the filter panel when navigation_root is tapped and reports the chosen
        // indexes back through upDataSaixuan.
        saixuanHolder = new DealSaixuanHolder(fragment_view);
        saixuanHolder.setDelegate(this);
        navigation_root = fragment_view.findViewById(R.id.navigation_root);
        navigation_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saixuanHolder.show();
            }
        });
    }

    private void getDealList_refresh() {

        // Clearing the list and resetting both counters to 1 makes the next request ask for page 1
        // again. Incrementing page_reload causes replies to older requests to be ignored.
        allDealData.clear();
        adapter.notifyDataSetChanged();
        page_next = 1;
        page_total = 1;
        page_reload++;
        getDealList();
    }

    private void getDealList(){
        // Captures the reload count at send time so onResponse can compare it with the current
        // value.
        final int reload = page_reload;
        NetWork.getInstance().requestDealList(
                "",                // gameName
                mGameType,         // 游戏类型
                MyApplication.getUserid(),
                sortWay[sortWayIndex],
                currentType,       // type：    0:出售中,1:已出售
                String.valueOf(page_next),
                new OkHttpClientManager.ResultCallback<DealBean>() {
                    // On failure, the adapter is marked as failed after 100 ms and the refresh
                    // spinner stops.
                    @Override
                    public void onError(Request request, Exception e) {
                        // 加载数据失败
                        handler.sendEmptyMessageDelayed(103, 100);
                        swipeRefreshLayout.setRefreshing(false);
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onResponse(DealBean response) {
                        if (reload != page_reload) {
                            return; // made for the list before a refresh or filter change
                        }
                        // Load-more is marked complete and the spinner stops before the result
                        // code is checked, so a failed result also ends both.
                        handler.sendEmptyMessageDelayed(102, 100);
                        swipeRefreshLayout.setRefreshing(false);

                        // The code treats a result code greater than 0 as success. Any other value
                        // is only logged, and the list stays as it is.
                        if (Integer.parseInt(response.getA()) > 0){
                            updateDealListData(response);

                        }else {
                            LogUtils.e("获取商品列表返回数据失败");
                        }
                    }
        });
    }
    //过滤过期商品信息

    private void updateDealListData(DealBean response) {

        // now_page is the page number the server says this reply holds.
        int next = response.getC().getNow_page();

        // Only a reply for the page being waited on is merged. Example: with page_next 2, a reply
        // with now_page 2 is appended and page_next becomes 3. A reply with now_page 1 changes
        // nothing.
        if (page_next == next) {
            List<DealBean.CBean.ListsBean> kept = new ArrayList<>();
            List<DealBean.CBean.ListsBean> newlist= response.getC().getLists();
            // Builds kept from the reply, leaving out listings whose time is more than 30 days
            // old.
            for (int x = 0; x < newlist.size(); x++) {
                Date upTime = DateTimeUtil.tYYYYMMDDHHSS2Date(newlist.get(x).getTime());
                Lake.e("upTimeLong："+upTime);
                // If the time string cannot be turned into a Date, the listing is kept rather than
                // dropped.
                if(upTime != null){

                    long now = new Date().getTime();
                    long upTimeMillis = upTime.getTime();
                    Lake.e("unow："+now);
                    Lake.e("upTimeS："+upTimeMillis);
                    Lake.e("upTimeS："+(now - upTimeMillis)/1000+" asd: "+2592000+":"+((now - upTimeMillis)/1000 > 2592000L));
                    // 2592000 seconds is 30 × 86400, or 30 days. Example: a listing posted 31 days
                    // ago gives 2678400 > 2592000 and is skipped.
                    if ((now - upTimeMillis)/1000 > 2592000L) {
                        continue;//当前商品时间超过一个月，舍
                    }else{
                        kept.add(newlist.get(x));
                    }
                }else{
                    kept.add(newlist.get(x));
                }
            }
            // The filtered list replaces the reply's list, so the merge loop below sees only
            // recent listings.
            response.getC().setLists(kept);
            // Each new item is compared by id against every item already shown. An id that already
            // appears is not added again. The check costs list size times reply size comparisons.
            for (int i = 0; i < response.getC().getLists().size(); i++){
                boolean isFind = false;
                for (int j = 0; j < allDealData.size(); j++){
                    if (response.getC().getLists().get(i).getId().equals(allDealData.get(j).getId())){
                        isFind = true;
                        break;
                    }
                }

                if (!isFind){
                    allDealData.add(response.getC().getLists().get(i));
                }
            }
            adapter.notifyDataSetChanged();
            // page_next advances only after a merged reply, and page_total is refreshed from the
            // same reply.
            page_next ++;
            page_total = response.getC().getTotal_page();
        }
    }

    @Override
    public void upDataSaixuan(int statusIndex, int gameIndex, int sortIndex) {
        // A status index of 0 means for sale. Any other value means sold.
        if (statusIndex == 0) {
            currentType = TYPE_SELLING;
            filtrateStatus.setText("最新出售");
        } else {
            currentType = TYPE_SELLOUT;
            filtrateStatus.setText("最新成交");
        }

        // sortIndex is used directly as the index into sortWay, so it must be 0, 1 or 2.
        sortWayIndex = sortIndex;
        if (sortIndex == 0) {
            rankPrice.setText("时间");
        } else if (sortIndex == 1) {
            rankPrice.setText("价格降序");
        } else if (sortIndex == 2) {
            rankPrice.setText("价格升序");
        }

        // Game indexes 1, 2 and 3 pick a game category. Any other index, including 0, clears the
        // game filter.
        if (gameIndex == 3){
            mGameType = "其他";
            filtrateGame.setText("其他游戏");
        }else if (gameIndex == 1){
            mGameType = "传奇";
            filtrateGame.setText("传奇游戏");
        }else if (gameIndex == 2){
            mGameType = "仙侠";
            filtrateGame.setText("仙侠游戏");
        }else {
            mGameType = "";
            filtrateGame.setText("游戏筛选");
        }

        // Every filter change reloads from page 1 using the new values.
        getDealList_refresh();
    }

    /**
     * Sets the host window's alpha. It needs the fragment to be attached, because getActivity() is
     * used.
     */
    private void backgroundAlpha(float f) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = f;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Opens the game filter page with request code 1. onActivityResult reacts to its result code.
     */
    private void filtrateGameInputListenerImpl(){
        startActivityForResult(new Intent(getContext(), DealGameFilterActivity.class), 1);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.toolbar_more:
                DealNoticeActivity.startSelf(context);//交易须知
                break;
            case R.id.image_contact_service:
                // 联系客服
                SimPages.kefu(context);
                break;
            case R.id.image_deal_record:
                // 进入交易记录
                if (MyApplication.isLogined) {
                    Intent intent = new Intent(context, DealRecordActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, "请先登陆!", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.image_notice:
                // 游戏交易动态
                DealDynamicActivity.startSelf(context);
                break;
            case R.id.image_sell:
                // 我要出售
                if (MyApplication.isLogined) {
                    DealSellActivity.startSelfNew(context);
                } else {
                    Toast.makeText(context, "请先登陆!", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 triggers a reload from page 1. The request code is not checked.
        if (resultCode == 2){
            getDealList_refresh();
        }
    }
}
