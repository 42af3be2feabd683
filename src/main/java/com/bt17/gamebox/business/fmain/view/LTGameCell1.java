/*
 * Game list row that inflates its layout once in the constructors and is refilled by setData on
 * each bind, so any view a branch leaves alone keeps the value from the previous game. A null game
 * hides the content container. Otherwise the row fills in size, type labels, icon, name, discount,
 * summary and welfare tags. A click goes to the optional LTClickedEv callback, then logs a
 * tracking event with the stored click type and slot, then opens the game detail page.
 * swichShuoming switches between showing the summary text and showing the info box.
 */
package com.bt17.gamebox.business.fmain.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.util.LTDataTrackZ1;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.view.ViewLeblist3s;
import com.bt17.gamebox.zero.bius.GameZDFactroy;
import com.bt17.gamebox.zero.excl.LTClickedEv;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 一个 游戏对象 单元
 */
public class LTGameCell1 extends RelativeLayout implements  View.OnClickListener {
    /**
     * Inflated with attachToRoot true, so the layout's views become children of this
     * RelativeLayout.
     */
    private final int layoutId = R.layout.view_ltv3_gamecell;
    private Context context;
    /**
     * 游戏商店信息 类
     */
    private GameBaseBean cellIteminfo;
    /**
     * 内容容器，无数据时隐藏
     */
    private ViewGroup rl_biaocheng;
    /**
     * 游戏图
     */
    private ImageView gameImage;
    /**
     * 游戏名称
     */
    private TextView tv_game_name;
    /**
     * 折扣 展示
     */
    private TextView game_item_discount;

    /**
     * 游戏福利的 处理显示
     */
    private ViewLeblist3s leblist;

    /**
     * 游戏简述
     */
    private TextView game_lebshuoming;

    /**
     * 游戏大小
     */
    private TextView game_size;

    /**
     * 游戏分类
     */
    private TextView game_leb;

    /**
     * 游戏类型
     */
    private TextView game_leb4;

    /**
     * 返利的lebs
     */
    private TextView game_item_fanlilabel;

    //点击处理
    private LTClickedEv onClicked;
    /**
     * 游戏信息区块
     */
    private ViewGroup game_infoBox;

    /**
     * 点击来源类型，用于统计
     */
    private int clicktype = 0;

    /**
     * 占位，用于统计
     */
    private int zhanwei = 0;

    public LTGameCell1(Context context) {
        super(context);
        initView(context);
    }

    public LTGameCell1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(layoutId, this, true);
        gameImage = (ImageView) findViewById(R.id.game_item_sdv);
        rl_biaocheng = (ViewGroup) findViewById(R.id.rl_biaoceng);
        tv_game_name = (TextView) findViewById(R.id.tv_game_name);
        //游戏折扣/优惠/
        game_item_discount = (TextView) findViewById(R.id.game_item_discount);
        game_item_fanlilabel = (TextView) findViewById(R.id.game_item_fanlilabel);
        leblist = (ViewLeblist3s) findViewById(R.id.leblist3);
        game_size = (TextView) findViewById(R.id.game_size);
        game_leb = (TextView) findViewById(R.id.game_leb);
        game_leb4 = (TextView) findViewById(R.id.game_leb4);
        game_lebshuoming = (TextView) findViewById(R.id.game_lebshuoming);
        game_infoBox = (ViewGroup) findViewById(R.id.game_infoBox);
    }

    /**
     * clicktype and zhanwei are stored even for a null game, but onClick returns early in that
     * case, so they are not reported.
     */
    public void setData(GameBaseBean binfo, int clicktype, int zhanwei) {
        this.cellIteminfo = binfo;
        this.clicktype = clicktype;
        this.zhanwei = zhanwei;

        // A null game only hides the container; the old text and images inside it stay in place.
        if (binfo == null) {
            rl_biaocheng.setVisibility(View.GONE);
            return;
        } else {
            rl_biaocheng.setVisibility(View.VISIBLE);
        }

        //Labels.size() >= 4 第4个 LEB4 处理显示类型
        //游戏大小
        game_size.setText(binfo.getGamesize() + "");
        // The fourth label goes in its own field. For labels [a, b, c, d], game_leb4 shows "d".
        if (binfo.getLabels() != null && binfo.getLabels().size() >= 4) {
            game_leb4.setText("" + binfo.getLabels().get(3));
        } else {
            game_leb4.setText("");
        }
        // With null labels, game_leb is not updated and keeps its previous text.
        if (binfo.getLabels() != null) {
            String leb = "";
            // Joins at most the first three labels with " | " and stops early on shorter lists.
            // [a, b, c, d] gives "a | b | c", [a] gives "a", and an empty list gives "".
            for (int i = 0, n = 3; i < n; i++) {
                if (i >= binfo.getLabels().size()) {
                    break;
                }
                String str = binfo.getLabels().get(i);

                if (i != 0) {
                    leb = leb + " | ";
                }
                leb = leb + str;
            }

            game_leb.setText("" + leb);
        }

        //图标 大
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.no_png)
                .error(R.drawable.no_png);

        String lt_pic_url = binfo.getPic1();
        // With the switch at 1, only static_pic1 is loaded. Otherwise static_pic1 is requested
        // first and then pic1 is loaded into the same ImageView; Glide replaces the earlier
        // request on that target, so pic1 is the one shown.
        if (binfo.getStatic_pic1_switch() == 1) {
            lt_pic_url = binfo.getStatic_pic1();
        } else {
            String static_pic1 = binfo.getStatic_pic1();
            Glide.with(context).load(static_pic1).apply(requestOptions).into(gameImage);
        }

        Glide.with(context).load(lt_pic_url).apply(requestOptions).into(gameImage);

        tv_game_name.setText(binfo.getGamename());
        //游戏折扣/优惠/卡纸
        if (TextUtils.isEmpty(binfo.getBox_discount())) {
            game_item_discount.setText(binfo.getBox_discount());
            game_item_discount.setVisibility(GONE);
        } else {
            game_item_discount.setVisibility(VISIBLE);
            game_item_discount.setText(binfo.getBox_discount());
        }


        //简述
        game_lebshuoming.setText(binfo.getContent());

        //玩家福利
        if (binfo.getFuli() != null && binfo.getFuli().size() > 0) {
            // leblist shows a non-empty welfare list. When the list is null or empty, leblist is
            // emptied.
            List<String> fulist = binfo.getFuli();
            leblist.setLebList(fulist);
            // A fifth and later welfare entry is never shown; index 3 goes to
            // game_item_fanlilabel.
            if (binfo.getFuli().size() > 3) {
                game_item_fanlilabel.setText(fulist.get(3));
                game_item_fanlilabel.setVisibility(VISIBLE);
            } else {
                game_item_fanlilabel.setVisibility(GONE);
            }
        } else {
            leblist.removeAllViews();
        }

        game_item_fanlilabel.setVisibility(GONE);

        // The whole cell handles clicks; this is set only after non-null data is bound.
        setOnClickListener(this);
    }

    public void setOnClicked(LTClickedEv onClicked) {
        this.onClicked = onClicked;
    }

    /**
     * 点击 显示详情
     */
    @Override
    public void onClick(View view) {
        // No data means no callback, no tracking and no navigation.
        if (cellIteminfo == null) return;
        Lake.e("=====-=-=-=-=-=-=-=-=-=-=-=-=-=-=--=-=-=-LTGameCell1=-");
        Lake.e("=" + onClicked);
        Lake.e("=====-=-=-=-=-=-=-=-=-=-=-=-=-=-=--=-=-=-=-");

        if (onClicked != null) {
            onClicked.onClick(view);
        }

        // Logs the event before navigation, using the values passed to the latest setData.
        LTDataTrackZ1.P1(clicktype, "LTGameCell1", zhanwei, cellIteminfo.getIdInt());

        GameZDFactroy.openGameDetail(view.getContext(), cellIteminfo.getId());
    }

    /**
     * 切换显示 简述与盒子
     *
     * @param sjian true 简述显示
     */
    public void swichShuoming(boolean sjian) {
        // true shows the summary and hides the info box; false does the reverse.
        if (sjian) {
            game_infoBox.setVisibility(GONE);
            game_lebshuoming.setVisibility(View.VISIBLE);
        } else {
            game_infoBox.setVisibility(VISIBLE);
            game_lebshuoming.setVisibility(View.GONE);
        }
    }

}
