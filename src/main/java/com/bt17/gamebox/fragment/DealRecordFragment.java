/*
 * Shows one user's trade records for the mode passed in the "model" argument, as a paged,
 * pull-to-refresh list. Each reply with a matching page number is de-duplicated by id and appended
 * to allRecordData, which the adapter displays. When the server reports zero pages, an empty
 * layout is shown instead. Tapping a row opens its detail page in a mode chosen from the record's
 * status. The row buttons can take a listing off sale, edit it, or show a how-to dialog. Taking a
 * listing off sale updates the matching row in place.
 */
package com.bt17.gamebox.fragment;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.DealRecordAdapter;
import com.bt17.gamebox.domain.ABCResult;
import com.bt17.gamebox.domain.DealRecordBean;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.DealDetailActivity;
import com.bt17.gamebox.ui.DealSellActivity;
import com.bt17.gamebox.util.LogUtils;
import com.bt17.gamebox.util.MyApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class DealRecordFragment extends Fragment{

    /**
     * Record mode read from the "model" argument and sent with each record request.
     */
    private int mModel;
    private DealRecordAdapter adapter;
    /**
     * Shared with the adapter and mutated in place. A new list is made each time the view is
     * created.
     */
    private List<DealRecordBean.CBean.ListsBean> allRecordData;

    private RecyclerView recyclerView;
    private LinearLayout dealLayout;
    private ConstraintLayout emptyLayout;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Same paging rule as the trade list: page_next is the page to fetch, and page_total is the
     * last page reported by the server.
     */
    private int page_next = 1;  // 加载下面一页
    private int page_total = 1;

    /**
     * Message codes 101, 102 and 103 mark load-more as ended, complete or failed, and are posted
     * with a delay.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_deal_record, container, false);
        Bundle bundle = getArguments();
        // The fragment must be given an arguments bundle containing "model" before its view is
        // created.
        mModel = bundle.getInt("model");
        allRecordData = new ArrayList<>();


        // Fields outlive the view, so the counters are reset here to pair a new empty list with
        // page 1.
        page_next = 1;
        page_total = 1;

        initViews(root);
        getDealRecord();
        return root;
    }

    private void initViews(View view){
        dealLayout = view.findViewById(R.id.deal_root);
        emptyLayout = view.findViewById(R.id.empty_root);

        swipeRefreshLayout = view.findViewById(R.id.deal_record_root);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe clears the shown rows and counters and then fetches page 1 again.
                allRecordData.clear();
                adapter.notifyDataSetChanged();

                page_next = 1;
                page_total = 1;
                getDealRecord();
            }
        });

        adapter = new DealRecordAdapter(R.layout.item_deal_record, allRecordData);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Translates the record status string into a detail-page mode. Example: status "0"
                // opens mode 2, and status "-2" (off sale) opens mode 0.
                Map<String, Integer> map = new HashMap<>();
                map.put("-2", 0);
                map.put("-1", 1);
                map.put("0", 2);
                map.put("1", 3);
                map.put("2", 4);
                map.put("3", 5);
                int model = map.get(allRecordData.get(position).getStatus());
                DealDetailActivity.startSelf(getActivity(), allRecordData.get(position).getId(), model);
            }
        });

        // Off-sale asks the server first. Modify opens the sell page in edit mode for the row's
        // id.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.text_offshelf:    //下架
                        offShelfListenerImpl(allRecordData.get(position).getId());
                        break;
                    case R.id.text_modify:      //修改
                        DealSellActivity.startSelfModify(getActivity(), allRecordData.get(position).getId());
                        break;
                    case R.id.text_howtouse:    //如何使用
                        DialogDealHowtouse.showDialog(getActivity().getSupportFragmentManager());
                        break;
                }
            }
        });

        recyclerView = view.findViewById(R.id.recycler_record);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // When page_next has passed page_total, no request is sent and message 101 ends
                // load-more after one second.
                if (page_next <= page_total){
                    getDealRecord();
                }else {
                    handler.sendEmptyMessageDelayed(101, 1000);
                }
            }
        }, recyclerView);
    }

    private void getDealRecord(){

        NetWork.getInstance().requestDealRecord(MyApplication.getUserid()
                ,String.valueOf(mModel)
                , String.valueOf(page_next)
                ,new OkHttpClientManager.ResultCallback<DealRecordBean>() {
                    // On error, load-more is marked failed and the spinner stops. The list is left
                    // unchanged.
                    @Override
                    public void onError(Request request, Exception e) {
                        handler.sendEmptyMessageDelayed(103, 100);
                        // 加载数据失败
                        swipeRefreshLayout.setRefreshing(false);
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onResponse(DealRecordBean response) {
                        // Load-more completion and the spinner stop happen before the result code
                        // is examined.
                        handler.sendEmptyMessageDelayed(102, 100);
                        swipeRefreshLayout.setRefreshing(false);
                        // A result code greater than 0 counts as success. Otherwise only a log
                        // line is written.
                        if (Integer.parseInt(response.getA()) > 0){
                            long total_page = response.getC().getTotal_page();
                            // The list is shown only when total_page is non-zero. When it is 0,
                            // the empty layout is shown instead.
                            if (total_page > 0){
                                emptyLayout.setVisibility(View.GONE);
                                dealLayout.setVisibility(View.VISIBLE);
                                // 请求数据有效
                                int next = response.getC().getNow_page();
                                // Only a reply whose now_page equals page_next is appended.
                                // Replies for any other page are ignored.
                                if (page_next == next) {
                                    // Adds only rows whose id is not already shown, comparing
                                    // against every current row.
                                    for (int i = 0; i < response.getC().getLists().size(); i++){
                                        boolean isFind = false;
                                        for (int j = 0; j< allRecordData.size(); j++){
                                            if (response.getC().getLists().get(i).getId().equals(allRecordData.get(j).getId())){
                                                isFind = true;
                                                break;
                                            }
                                        }

                                        if (!isFind){
                                            allRecordData.add(response.getC().getLists().get(i));
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                    page_next ++;
                                    // The next request asks for the following page, up to the
                                    // total from this reply.
                                    page_total = response.getC().getTotal_page();
                                }
                            } else {
                                // With zero pages, the empty layout replaces the list and the
                                // counters are not advanced.
                                emptyLayout.setVisibility(View.VISIBLE);
                                dealLayout.setVisibility(View.GONE);
                            }
                        }else {
                            LogUtils.e("获取交易记录返回数据失败");
                        }
                    }
                });
    }

    /**
     * Asks the server to take the listing off sale. A result of 0 or more is treated as success,
     * and a negative result shows the server's message text.
     */
    private void offShelfListenerImpl(final String id) {
        NetWork.getInstance().requestDealsealOff(id, MyApplication.getUserid()
                , new OkHttpClientManager.ResultCallback<ABCResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(getActivity(), "提交下架失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(ABCResult response) {
                        int result = Integer.parseInt(response.getA());
                        if (result >= 0){
                            // Every row with this id is relabelled and set to status "-2" and
                            // redrawn. A later tap on that row then opens detail mode 0.
                            for (int i = 0; i < allRecordData.size(); i++){
                                if (allRecordData.get(i).getId().equals(id)){
                                    allRecordData.get(i).setStatus_str("已下架");
                                    allRecordData.get(i).setStatus("-2");
                                    adapter.notifyItemChanged(i);
                                }
                            }
                            Toast.makeText(getActivity(), "下架成功", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(getActivity(), response.getB(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Adds a gap of dividerHeight pixels below each row and paints it in the gray line color.
     */
    private class SpacesItemDecoration extends RecyclerView.ItemDecoration{

        private int dividerHeight;
        private Paint dividerPaint;

        public SpacesItemDecoration(int divideHeight){
            dividerHeight = divideHeight;
            dividerPaint = new Paint();
            // Uses the fragment's resources, so it can only be built while the fragment is
            // attached.
            dividerPaint.setColor(getResources().getColor(R.color.common_line_gray_l));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the bottom offset is set, so rows gain space below them and nothing on the
            // other sides.
            outRect.bottom = dividerHeight;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int childCount = parent.getChildCount();
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            // Draws between visible rows only, skipping the last child. Example: a row whose
            // bottom is 100 with dividerHeight 2 gets a rect from 100 to 102, spanning the padded
            // width.
            for (int i = 0; i < childCount - 1; i++){
                View view = parent.getChildAt(i);
                c.drawRect(left, view.getBottom(), right, view.getBottom() + dividerHeight, dividerPaint);
            }
        }
    }
}
