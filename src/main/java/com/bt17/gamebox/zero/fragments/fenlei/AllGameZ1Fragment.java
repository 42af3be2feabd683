/*
 * Shows a paged, filterable list of games. A side list of type labels fetched from the server
 * picks the category. Two filter buttons open a sort-order panel and a size-range panel, and
 * pull-to-refresh or load-more requests pages again. The fragment passes type, order, range and
 * page changes to gameAdapter and then asks it to reload. When the labels arrive, the fragment
 * loads either the first label or a type requested earlier through setWillType.
 */
package com.bt17.gamebox.zero.fragments.fenlei;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.AllGameS2TypeAdapter;
import com.bt17.gamebox.adapter.Game2Adapter;
import com.bt17.gamebox.business.main.view.LTSw2x3SelectView;
import com.bt17.gamebox.business.main.view.LTSwSelectView;
import com.bt17.gamebox.business.main.view.OnSelectedListener;
import com.bt17.gamebox.domain.GameTypeResult;
import com.bt17.gamebox.fragment.BaseFragment;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.LTDataTrack2;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 全部游戏
 */

public class AllGameZ1Fragment extends BaseFragment implements AdapterView.OnItemClickListener {



   private static final int layoutId= R.layout.fragment_allgeme_z1_layout;
   private RecyclerView recyclerView;
   private LinearLayoutManager mLayoutManager;
   private Game2Adapter gameAdapter;
   private EasyRefreshLayout refreshLayout;
   private ListView list_types;
   private AllGameS2TypeAdapter listTypeAdapter;
   /**
    * Carries the delayed message 1000 that finishes a pull-to-refresh.
    */
   private TimeHandler refreshHandler;
   private String edition;
   private List<GameTypeResult.CBean> typedatas;

   private TextView btnTiaojianType1; // 按钮
   private TextView btnTiaojianType2; // 按钮
   private ImageView btnTiaojianType1icon; // 按钮

   private ImageView btnTiaojianType2icon; // 按钮

   private ViewGroup tiaojianBox; // 筛选区
   private LTSwSelectView paixubox; // 筛选区
   private LTSw2x3SelectView daxiaobox; // 筛选区

   /**
    * Size bounds as {min, max} rows, indexed by the size panel's selected index. Row 0 is the
    * default applied when the labels first load.
    */
   private int[][] ranges;



   /**
    * Builds the fragment and stores edition through its setter.
    */
   public static AllGameZ1Fragment  getInstance(String edition){
      AllGameZ1Fragment fragment=new AllGameZ1Fragment();
      fragment.setEdition(edition);
      return fragment;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      context=getActivity();
      // context is set here, before onCreateView, because initView passes it to the layout manager
      // and both adapters.
      refreshHandler=new TimeHandler();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
     // The view is inflated and initialized only once. Any later onCreateView call returns the
     // same view without re-running initView, so its listeners and loaded data stay in place.
     if (fragment_view==null){
        fragment_view=inflater.inflate(layoutId, null);
        initView();
     }
      return fragment_view;
   }

   public void initView(){
       recyclerView=(RecyclerView) fragment_view.findViewById(R.id.rv_newserver);
      recyclerView.setHasFixedSize(true);
      // Removing the item animator lets reloaded rows change without item animations.
      recyclerView.setItemAnimator(null);
      mLayoutManager=new LinearLayoutManager(context);
      recyclerView.setLayoutManager(mLayoutManager);
      gameAdapter=new Game2Adapter(context);
      recyclerView.setAdapter(gameAdapter);

      typedatas=new ArrayList<GameTypeResult.CBean>();
      list_types=(ListView)findViewById(R.id.list_types);
     listTypeAdapter= new AllGameS2TypeAdapter(context,typedatas);
     list_types.setAdapter(listTypeAdapter);
        list_types.setOnItemClickListener(this);
      refreshLayout=(EasyRefreshLayout)findViewById(R.id.refresh_layout);
      refreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
         @Override
         public void onLoadMore() {
           // The load-more indicator is ended before the next page is requested, so it does not
           // wait for the data to arrive.
           refreshLayout.loadMoreComplete();
            viewDataMore();
         }

         @Override
         public void onRefreshing() {
            refreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
            // Message 1000 arrives after 1000 ms. TimeHandler then reloads from the first page and
            // ends the refresh indicator, so the refresh spinner shows for about one second.
            refreshHandler.sendEmptyMessageDelayed(1000, 1000);

         }
      });
       // initData must follow the adapter and list setup because its callback uses typedatas,
       // listTypeAdapter and gameAdapter. It also fills ranges, which sizeListener reads later.
       initData();
       initSaoxuan();

   }

   /**
    * Type name requested before the labels were loaded. An empty value means nothing is pending.
    */
   private  String willType="";
   /**
    * An empty name clears any pending type. If labels are loaded, the matching label is clicked,
    * or the pending type is cleared when none matches. Otherwise the name is kept until
    * getTypeData's callback applies it. Returns whether a label was clicked.
    */
   public boolean setWillType(String typeName){
      LakeFin.bigline1("setWillType setWillType setWillType"+typeName);
      if(TextUtils.isEmpty(typeName)){
         willType="";
         return false;
      }
      if(typedatas!=null&&typedatas.size()>0) {
         int i = 0;
         for (GameTypeResult.CBean label : typedatas) {
            if (typeName.equals(label.getName())) {
               // Runs onItemClick for index i, which highlights that label and loads its games.
               // The null view is fine because onItemClick does not read it.
               list_types.performItemClick(null, i,i);
               willType = "";
               LakeFin.bigline1("setWillType setWillType index"+i);
               return true;
            }
            i++;
         }
         // The labels are loaded but none matches the name. Returning false lets getTypeData fall
         // back to the first label.
         willType="";
      }else{//有可能在主标签加载完成前跳转
         willType=typeName;
      }
      return false;
   }
   private void initSaoxuan(){
      tiaojianBox =  (ViewGroup)findViewById(R.id.tiaojianBox);
      btnTiaojianType1= (TextView) findViewById(R.id.btnTiaojianType1);
      btnTiaojianType2= (TextView) findViewById(R.id.btnTiaojianType2);
      btnTiaojianType1icon = (ImageView)findViewById(R.id.btnTiaojianType1icon);
      btnTiaojianType2icon = (ImageView)findViewById(R.id.btnTiaojianType2icon);
      View.OnClickListener  btnClick=new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Both arrows are reset on every tap, so only the arrow of the panel being opened ends
            // up rotated.
            btnTiaojianType1icon.setRotation(0);
            btnTiaojianType2icon.setRotation(0);
            // A tap on either button while the filter area is showing hides the whole area. For
            // example, with the sort panel open, tapping the size button closes the area instead
            // of switching panels.
            if(tiaojianBox.getVisibility()==View.VISIBLE){
               tiaojianBox.setVisibility(View.GONE);
            }else{
               tiaojianBox.setVisibility(View.VISIBLE);
               // Both panels are hidden first, so only the panel for the tapped button becomes
               // visible.
               paixubox.setVisibility(View.GONE);
               daxiaobox.setVisibility(View.GONE);
               View openedBox=null;
               switch (v.getId()){
                  case R.id.btnTiaojianType1:
                     openedBox=paixubox;
                   paixubox.setVisibility(View.VISIBLE);
                     btnTiaojianType1icon.setRotation(180);
                     btnTiaojianType1icon.startAnimation(halfTurnAnim());
                     LTDataTrack2.P34(1, "选择:默认排序");
                     break;
                  case R.id.btnTiaojianType2:
                     openedBox=daxiaobox;
                     daxiaobox.setVisibility(View.VISIBLE);
                     btnTiaojianType2icon.setRotation(180);
                     btnTiaojianType2icon.startAnimation(halfTurnAnim());
                     LTDataTrack2.P34(2, "选择:大小排序");
                     break;
               }
               // openedBox is set only for the two button ids, and this listener is attached only to
               // those two buttons.
               openedBox.startAnimation(slideDownAnim());

            }

         }
      };
      btnTiaojianType1.setOnClickListener(btnClick);
      btnTiaojianType2.setOnClickListener(btnClick);
      paixubox= (LTSwSelectView) findViewById(R.id.paixubox);
      daxiaobox= (LTSw2x3SelectView) findViewById(R.id.daxiaobox);

      OnSelectedListener orderListener= new OnSelectedListener() {
         @Override
         public void onSelected(View view, String text, int index) {
            // The chosen text replaces the button label, and the selected index becomes the order
            // type before the list reloads.
            btnTiaojianType1.setText(text);
            btnTiaojianType1icon.setRotation(0);
             btnTiaojianType1icon.startAnimation(halfTurnAnim());
            gameAdapter.setOrdertype(index);
            gameAdapter.getNetData();
            tiaojianBox.setVisibility(View.GONE);

         }
      };

      OnSelectedListener sizeListener= new OnSelectedListener() {
         @Override
         public void onSelected(View view, String text, int index) {
            btnTiaojianType2.setText(text);
            btnTiaojianType2icon.setRotation(0);
            btnTiaojianType2icon.startAnimation(halfTurnAnim());
            // The index picks a row of ranges. For example, index 3 gives {100,200}, so
            // setRange(100,200) is called. ranges has six rows, so the size panel's indices must
            // stay within 0..5.
            int[] range=ranges[index];
            gameAdapter.setRange(range[0],range[1]);
            gameAdapter.resetPagecode();
            gameAdapter.getNetData();
            tiaojianBox.setVisibility(View.GONE);
         }
      };
      paixubox.setSelectdListener(orderListener);
      daxiaobox.setSelectdListener(sizeListener);
   }

   private void viewDataRefresh(){
      // Refresh starts again from the first page, while viewDataMore advances the page before
      // loading.
      gameAdapter.resetPagecode();
      gameAdapter.getNetData();
   }
   private void viewDataMore(){
      gameAdapter.addPagecode();
      gameAdapter.getNetData();
   }
   @Override
   public final  <T extends View > T findViewById(int id){

      return fragment_view.findViewById(id);
   }

   private void initData(){
         // Each row is a {min, max} pair. Row 0 covers every other row and serves as the
         // unfiltered default.
         ranges=new int[][]{
            {0,10000},
            {0,50},
            {50,100},
            {100,200},
            {200,500},
            {500,10000},
      };
         getTypeData();


   }

   private void getTypeData(){

      NetWork.getInstance().getGame_labels(new OkHttpClientManager.ResultCallback<GameTypeResult>() {

         @Override
         public void onError(Request request, Exception e) {
            LakeFin.bigline1("getGame_labels onError");
            Lake.e(e);
         }

         @Override
         public void onResponse(GameTypeResult response) {
            // A null response is ignored. An empty label list returns before any game request is
            // made, so the game list stays empty.
            if(response==null)return;
            if(response.isSuccess()) {
                  typedatas.clear();
                  typedatas.addAll(response.getC());
                  if(typedatas.isEmpty())
                      return;
                  listTypeAdapter.notifyDataSetChanged();
                  //去请求默认过滤游戏列表
                  gameAdapter.setOrdertype(0);
                  gameAdapter.setRange(ranges[0][0],ranges[0][1]);
                  // A type requested before the labels arrived is applied now; otherwise, or when no
                  // label has that name, the first label is loaded.
                  if(TextUtils.isEmpty(willType) || !setWillType(willType)){
                     gameAdapter.getNetDataWithType(typedatas.get(0).getName());
                  }

                  LTDataTrack2.P34(20,"默认选择");

               }else{
               // On failure, the server's message in getB() is shown as a toast.
               Util.toast(getActivity(),response.getB());
            }

         }



      });
   }
   public void setEdition(String edition) {
      this.edition = edition;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      Lake.e("onItemClick onItemClick onItemClick onItemClick onItemClick");
      listTypeAdapter.setselected(position);
       GameTypeResult.CBean item=typedatas.get(position);
      LTDataTrack2.P34(position+20,"选择:"+item.getName());
      gameAdapter.getNetDataWithType(item.getName());

   }


   private class TimeHandler extends Handler{
      @Override
      public void handleMessage(Message msg) {
         super.handleMessage(msg);
         // Only message 1000 is handled; any other message is ignored.
         switch (msg.what){
            case  1000: //顶部刷新计时时间到
               viewDataRefresh();
               refreshLayout.refreshComplete();
               break;
         }
      }
   }

   /**
    * Rotates from -180 degrees to 0 about the view's center over 250 ms. Callers set the icon's
    * rotation first, so the arrow appears to turn half a turn into its new resting angle.
    */
   private Animation halfTurnAnim() {
      Animation animation =  new RotateAnimation(-180.0f, +0, Animation.RELATIVE_TO_SELF,
            0.5f,Animation.RELATIVE_TO_SELF,
            0.5f);
      animation.setInterpolator(new LinearInterpolator());

      //设置动画持续时长
      animation.setDuration(250);

      //设置动画的重复次数
      animation.setRepeatCount(0);

      //设置动画的延迟时间
      animation.setStartOffset(0);

      //设置动画效果重复的时候的方式，这里是重新执行
      animation.setRepeatMode(Animation.RESTART);


      return animation;

   }

   /**
    * Slides the view from 30% of the parent's height above its place down into position over 250
    * ms. It is used when a filter panel opens.
    */
   private Animation slideDownAnim() {
      Animation animation = new TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, 0f,
      Animation.RELATIVE_TO_PARENT, 0f,
      Animation.RELATIVE_TO_PARENT,- 0.3f,
      Animation.RELATIVE_TO_PARENT, +0.0f);

      //设置动画持续时长
      animation.setDuration(250);

      //设置动画的重复次数
      animation.setRepeatCount(0);
      animation.setInterpolator(new LinearInterpolator());


      return animation;

   }
   @Override
   public void onResume() {
      super.onResume();


   }
}
