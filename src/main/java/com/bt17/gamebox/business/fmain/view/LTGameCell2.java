/*
 * Simpler game row filled by bindInfo with an icon, name, short description and up to three
 * welfare tags. The tags are written into the first three children of the lebs layout, which must
 * be TextViews. A click forwards to the optional LTClickedEv callback and then opens the game
 * detail page, with no tracking event. Because a row can be bound again, tag slots that the new
 * list does not cover keep their old text.
 */
package com.bt17.gamebox.business.fmain.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.zero.bius.GameZDFactroy;
import com.bt17.gamebox.zero.excl.LTClickedEv;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 一个 游戏对象 单元
 * 可以展示 3个 福利标签
  */
public class LTGameCell2 extends RelativeLayout implements  View.OnClickListener {
    private final int layoutId = R.layout.view_ltv3_gamecell2;

    private Context context;
    /**
     * 游戏商店信息 类
     */
    private GameBaseBean cellIteminfo;
    /**
     * 游戏图
     */
    private ImageView gameImage;
    /**
     * 游戏名称
     */
    private TextView tv_game_name;
    /**
     * 游戏简述 展示
     */
    private TextView game_item_discount;

    /**
     * 游戏标签
     */
    private LinearLayout lebs;

    //点击处理
    private LTClickedEv onClicked = null;

    public LTGameCell2(Context context) {
        super(context);
        initView(context);
    }

    public LTGameCell2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(layoutId, this, true);

        gameImage = (ImageView)findViewById(R.id.game_item_sdv);
        tv_game_name = (TextView)findViewById(R.id.tv_game_name);
        //游戏的简单描述
        game_item_discount  = (TextView)findViewById(R.id.game_item_discount);
        lebs = (LinearLayout)findViewById(R.id.lebs);
    }


    /**
     * 设置点击回调
     */
    public void setOnClicked(LTClickedEv onClicked){
        this.onClicked = onClicked;
    }

    /**
     * 点击 显示详情
     */
    @Override
    public void onClick(View view) {
        if (cellIteminfo == null) return;
        if (onClicked != null){
            onClicked.onClick(view);
        }
        GameZDFactroy.openGameDetail(view.getContext(), cellIteminfo.getId());
    }

    /**
     * binfo must be non-null. It is dereferenced without a check, unlike the null handling in
     * LTGameCell1.setData.
     */
    public void bindInfo(GameBaseBean binfo) {
        this.cellIteminfo = binfo;
        //图标 大
        RequestOptions requestOptions=new RequestOptions()
                .placeholder(R.drawable.no_png)
                .error(R.drawable.no_png);
        String lt_pic_url;
        lt_pic_url = this.cellIteminfo.getPic1();
        // Same icon choice as LTGameCell1: static_pic1 when the switch is 1, otherwise pic1 loaded
        // last into the same view.
        if (this.cellIteminfo.getStatic_pic1_switch() == 1){
            lt_pic_url = this.cellIteminfo.getStatic_pic1();
        }else {
            String static_pic1 = this.cellIteminfo.getStatic_pic1();

            Glide.with(context).load(static_pic1).apply(requestOptions).into(gameImage);
        }
        Glide.with(context).load(lt_pic_url).apply(requestOptions).into(gameImage);
        tv_game_name.setText(this.cellIteminfo.getGamename());

        // Despite the field name, game_item_discount shows the game's content text here and is
        // hidden when that text is empty.
        if (TextUtils.isEmpty(this.cellIteminfo.getContent())){
            game_item_discount.setText(this.cellIteminfo.getContent());
            game_item_discount.setVisibility(View.GONE);
        }else {
            game_item_discount.setVisibility(View.VISIBLE);
            game_item_discount.setText(this.cellIteminfo.getContent());
        }

        // Set before the tags are written, so a cast failure below still leaves the cell
        // clickable.
        setOnClickListener(this);

        //标签列表
        if (binfo.getFuli() != null){
            // Fills as many slots as there are entries, up to three. Two entries set children 0
            // and 1 and leave child 2 unchanged; five entries use only the first three.
            List<String> fulist = binfo.getFuli();

            if (fulist.size() >= 1  ){
                ((TextView) lebs.getChildAt(0)).setText(binfo.getFuli().get(0));
            }
            if (fulist.size() >= 2 ){
                ( ( TextView) lebs.getChildAt(1)).setText( binfo.getFuli().get(1));
            }
            if (fulist.size() >= 3  ){
                ( ( TextView)lebs. getChildAt(2)).setText( binfo.getFuli().get(2));
            }
        }
    }
}
