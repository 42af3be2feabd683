/*
 * Shows a game that can be booked: a large top image, an LTGameCell1 row with its description
 * switched on, the opening time and a booking button. setData stores the bean, fills the views,
 * styles the button from hasSubscribe and registers this view with EvenHolder under the yuyue key
 * plus the game id. EvenHand takes a new status string, writes it into the stored bean and
 * restyles the button. Clicks on the image, the cell and the button all go to onClick.
 */
package com.bt17.gamebox.adapter2.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter2.evf.EvenHolder;
import com.bt17.gamebox.business.fmain.view.LTGameCell1;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.zero.bius.GameZDFactroy;
import com.bt17.gamebox.zero.excl.LTClickedEv;
import com.bumptech.glide.Glide;

/*
首图是新游大部图片
下边是 GameCell1 显示内容。
 */
public class LTNewGameBoxYuyueView extends LinearLayout
        implements View.OnClickListener, EvenHolder.EvenWork {
    final private int layoutId = R.layout.view_gameitem_newgamebox_yuyue;


    private Context context = null;

    private ImageView bigTopImg;
    private LTGameCell1 gamecell;

    private LTClickedEv onClicked;
    // 底部试预约按钮， 开服时间显示
    private TextView openTimeHm;
    private TextView btnYuyue;
    /**
     * setData sets this field, and onClick and EvenHand read it. The listeners and the EvenHolder
     * binding that lead to those methods are set up in setData, after this field is assigned.
     */
    private GameBaseBean cellIteminfo;


    public LTNewGameBoxYuyueView(Context context) {
        super(context);
        initView(context);
    }

    public LTNewGameBoxYuyueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context mcontext) {
        this.context = mcontext;
        LayoutInflater.from(context).inflate(layoutId, this, true);
        bigTopImg = this.findViewById(R.id.bigTopImg);
        gamecell = this.findViewById(R.id.gamecell);
        gamecell.swichShuoming(true);
        openTimeHm = findViewById(R.id.tv_kaifutime);
        btnYuyue = findViewById(R.id.btnYuyue);
    }


    public void setData(final GameBaseBean cellIteminfo) {
        this.cellIteminfo = cellIteminfo;
        gamecell.setData(cellIteminfo, 0, 0);

        String upicurl = this.cellIteminfo.getYouxuan_img();
        upicurl = TextUtils.isEmpty(upicurl) ? this.cellIteminfo.getWeb_banner_img() : upicurl;
        upicurl = TextUtils.isEmpty(upicurl) ? this.cellIteminfo.getPic1() : upicurl;
        Glide.with(context).load(upicurl).into(bigTopImg);


        try {
            // Takes characters 11 to 15 of the update time, which is the HH:mm part of a
            // "yyyy-MM-dd HH:mm:ss" value. A null or shorter string throws; the exception is
            // caught and logged, and the previous text stays in place.
            String kaifutime = this.cellIteminfo.getUpdatetime().substring(11, 16);
            openTimeHm.setText(kaifutime);
        }catch (Exception e){
            LakeFin.e(e);
        }


        // 预约
        if (this.cellIteminfo.getHasSubscribe() == 0) {
            // A hasSubscribe of 0 means the game is not booked yet and gets the highlighted
            // booking button. Any other value gets the booked style.
            statuHeightBtn(btnYuyue);
        } else {
            statuNoneBtn(btnYuyue);
        }
        btnYuyue.setOnClickListener(this);
        gamecell.setOnClickListener(this);

        bigTopImg.setOnClickListener(this);

        // 绑定监听。
        EvenHolder.bind(EvenHolder.Keys.yuyue+this.cellIteminfo.getId(),this);

    }

    private void statuHeightBtn(TextView button) {
        button.setText("预约");
        button.setTextColor(Color.parseColor("#ffffff"));
        button.setBackgroundResource(R.drawable.bg_main3_jb_0ebcc7_1bdb9d);
        // The tag records which of the two styles the button currently shows.
        button.setTag("Hight");
    }

    private void statuNoneBtn(TextView button) {
        button.setText("已预约");
        button.setTextColor(Color.parseColor("#2EA8AF"));
        button.setBackgroundResource(R.drawable.bg_main3_jb_0ebcc7_1bdb9d_b);
        button.setTag("None");
    }


    public void setOnClicked(LTClickedEv onClicked) {
        this.onClicked = onClicked;
    }

    @Override
    public void onClick(View view) {

        if (onClicked != null) {
            onClicked.onClick(view);
        }

        // The callback runs before the booking detail page opens.
        GameZDFactroy.openGameDetailYuyue(view.getContext(),this.cellIteminfo.getId()
                ,this.cellIteminfo.getHasSubscribe()
                ,this.cellIteminfo.getUpdatetime()
                ,0
                ,this.cellIteminfo.getGetCardInfo());

    }


    @Override
    public void EvenHand(String hasSubscribes) {
        int hs =0;
        try {
             // A value that is not a number is logged and ignored, and the bean and button stay
             // unchanged. For example, "1" sets hasSubscribe to 1 and switches the button to the
             // booked style.
             hs = Integer.parseInt(hasSubscribes);

        }catch (NumberFormatException e){
            LakeFin.e(e);
            return;
        }

            cellIteminfo.setHasSubscribe(hs);
            if (cellIteminfo.getHasSubscribe() == 0) {
                statuHeightBtn(btnYuyue);
            } else {
                statuNoneBtn(btnYuyue);
            }

    }
}
