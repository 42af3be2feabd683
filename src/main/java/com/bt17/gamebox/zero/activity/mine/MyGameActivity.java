/*
 * Shows the user's subscribed games in a vertical list that is requested once, when the activity
 * is created. onCreate wires the back and download buttons, then initView builds the list around
 * an empty shared List and initData fetches the games. The response replaces that List's contents
 * and notifies the adapter. Tapping a row opens that game's detail screen by id. Each row's status
 * badge depends on whether the game's update time is still in the future.
 */
package com.bt17.gamebox.zero.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.domain.ABCBaseResult;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.ui.BaseActivity;
import com.bt17.gamebox.ui.GameDownloadActivity;
import com.bt17.gamebox.util.LTDataTrackZ1;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.view.LTRecyclerView;
import com.bt17.gamebox.zero.bius.GameZDFactroy;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

/**
 * 我的游戏
 */
public class MyGameActivity extends BaseActivity {
   private final int layoutId= R.layout.activity_my_game;
   private LTRecyclerView recyclerView;
   private    List<GameBaseBean> data;
   private GameAdapter adapter;
    /**
     * Opens this screen with an explicit intent that carries no extras.
     */
    public static void startself(Context context){
        context.startActivity(new Intent(context,MyGameActivity.class));

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.navigation_rbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records a tracking event for the download button before it opens the download
                // screen.
                LTDataTrackZ1.PZ2("u003","我的游戏-下载",0,"0");
                GameDownloadActivity.startself(v.getContext());
            }
        });
        // initView must run before initData, because the response callback clears and refills data
        // and notifies adapter, and initView creates both.
        initView();
        initData();
    }

    private void initData() {
        NetWork.getUrl_game_getSubscribeGames(new LTResultCallback<ABCBaseResult<List<GameBaseBean>>>() {
            @Override
            public void onError(Request request, Exception e) {
                LakeFin.e(e);
            }

            @Override
            public void onResponse(ABCBaseResult<List<GameBaseBean>> response) throws ParseException{
                Lake.e("getUrl_game_getSubscribeGames  getUrl_game_getSubscribeGames getUrl_game_getSubscribeGames getUrl_game_getSubscribeGames");
                Lake.po(response);
                // Clearing before adding makes each response replace the rows rather than append
                // to them. The adapter was built on this same List instance, so
                // notifyDataSetChanged is enough to redraw it.
                data.clear();
                data.addAll(response.getC());
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initView(){

        recyclerView=findViewById(R.id.recyclerView);
        LinearLayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        data=new ArrayList<>();
       adapter=new GameAdapter(R.layout.item_yuyue_game,data);
       recyclerView.setAdapter(adapter);
       adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
           @Override
           public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               // A tap whose position is at or beyond the current list size is ignored rather than
               // throwing.
               if(data!=null&&data.size()>position) {
                   GameZDFactroy.openGameDetail(view.getContext(),data.get(position).getId());
               }
           }
       });
    }


    /**
     * Binds each GameBaseBean to an item_yuyue_game row: name, update time text, cover image
     * loaded through Glide, and a status badge. datalist refers to the same List that was handed
     * to the superclass.
     */
    private static class GameAdapter extends BaseQuickAdapter<GameBaseBean,BaseViewHolder> {
        List<GameBaseBean> datalist=null;
        public GameAdapter(int layoutResId, List<GameBaseBean> data) {
            super(layoutResId, data);
            datalist=data;
        }

        @Override
        protected void convert(BaseViewHolder helper, GameBaseBean item) {
            Context context= helper.itemView.getContext();
            // Concatenating with an empty string turns a null name into the text "null" instead of
            // passing null to setText.
            helper.setText(R.id.tv_game_name,""+item.getGamename());
            helper.setText(R.id.game_opentime,""+item.getUpdatetime());
            ImageView iv=helper.getView(R.id.game_item_sdv);
         Glide.with(context).load(item.getPic1()).into(iv);
       // A future update time gives the reserved badge with its dark text. A past, missing or
       // unparsable time gives the download badge with white text. For example, an update time one
       // day ahead counts as reserved.
       boolean reserved=     isAfterNow(item.getUpdatetime());
            if(reserved) {
                helper.setText(R.id.tv_status,"已预约");
                helper.setBackgroundRes(R.id.tv_status, R.drawable.bg_main3_jb_0ebcc7_1bdb9d_b);
                helper.setTextColor(R.id.tv_status, Color.parseColor("#35Abb1"));
            }else{
                helper.setText(R.id.tv_status,"点击下载");
                helper.setBackgroundRes(R.id.tv_status, R.drawable.bg_main3_jb_0ebcc7_1bdb9d);
                helper.setTextColor(R.id.tv_status, Color.parseColor("#FFFFFF"));
            }
        }

        /**
         * Returns true only when time parses as yyyy-MM-dd HH:mm:ss and lies after now. For
         * example, a time one hour ahead gives about 3600000 ms, so true. A missing time or a parse
         * failure returns false.
         */
        private boolean isAfterNow(String time){
            if(time==null){
                return false;
            }
            // A new formatter is built on each call, so no SimpleDateFormat instance is shared. It
            // parses in the device's default time zone.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date=null;
            try {
                date=formatter.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
                return  false;
            }
            Date curDate = new Date();
            // A positive difference means the time is still ahead. A time exactly equal to now
            // gives 0, so the method returns false.
            long millisLeft=date.getTime()-curDate.getTime();
            Lake.e("timeForMat timeForMat timeForMat timeForMat"+millisLeft);

            return millisLeft>0;
        }

    }
}
