/*
 * Game cell that shows only a single large picture, the game's youxuan_img, loaded with a
 * placeholder and error image. setData stores the game along with the click type and slot used for
 * tracking. A click on either the picture or the cell goes to the optional LTClickedEv callback,
 * logs a tracking event and opens the game detail page.
 */
package com.bt17.gamebox.business.fmain.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.util.LTDataTrackZ1;
import com.bt17.gamebox.zero.bius.GameZDFactroy;
import com.bt17.gamebox.zero.excl.LTClickedEv;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 一个 游戏对象 单元
 * 大图展示
  */
public class LTGameCellBImage extends RelativeLayout implements  View.OnClickListener {
    private final int layoutId = R.layout.view_ltv3_cell_bimage;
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
     * 点击处理
     */
    private LTClickedEv onClicked;

    /**
     * 点击来源类型，用于统计
     */
    private int clicktype = 0;
    /**
     * 占位，用于统计
     */
    private int zhanwei = 0;

    public LTGameCellBImage(Context context) {
        super(context);
        initView(context);
    }

    public LTGameCellBImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(layoutId, this, true);

        gameImage = (ImageView)findViewById(R.id.game_item_sdv);
        // The image gets this listener here, before any data exists; onClick ignores clicks until
        // setData has stored a game.
        gameImage.setOnClickListener(this);

    }

    /**
     * binfo must be non-null, since getYouxuan_img is called on it without a check.
     */
    public void setData(GameBaseBean binfo, int clicktype, int zhanwei) {
        this.cellIteminfo = binfo;
        this.clicktype = clicktype;
        this.zhanwei = zhanwei;

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.no_png)
                .error(R.drawable.no_png);

        String lt_pic_url;
        lt_pic_url = binfo.getYouxuan_img();
        Glide.with(context).load(lt_pic_url).apply(requestOptions).into(gameImage);

        // The cell is also made clickable, so taps outside the picture behave the same as taps on
        // it.
        setOnClickListener(this);

    }


    /**
     * 设置点击回调
     */
    public void setOnClicked(LTClickedEv onClicked) {
        this.onClicked = onClicked;
    }

    /**
     * 点击 显示详情
     */
    @Override
    public void onClick(View view) {
        // Nothing runs until setData has stored a game, including the tracking call.
        if (cellIteminfo == null) return;
        if (onClicked != null) {
            onClicked.onClick(view);
        }

        // Uses the type and slot passed to the most recent setData.
        LTDataTrackZ1.P1(clicktype, "LTGameCellBImage",zhanwei, cellIteminfo.getIdInt());

        GameZDFactroy.openGameDetail(view.getContext(), cellIteminfo.getId());
    }

}
