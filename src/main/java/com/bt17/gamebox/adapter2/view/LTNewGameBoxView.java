/*
 * Shows one game as a large top image above an LTGameCell1 row, both filled from a GameBaseBean by
 * setData. Clicking the image opens the game's detail page and then forwards the click to the
 * LTClickedEv given through setOnClicked. Clicking the cell only forwards the click. The callback
 * field is read only when a click happens, so setOnClicked may be called before or after setData.
 */
package com.bt17.gamebox.adapter2.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bt17.gamebox.R;
import com.bt17.gamebox.business.fmain.view.LTGameCell1;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.zero.bius.GameZDFactroy;
import com.bt17.gamebox.zero.excl.LTClickedEv;
import com.bumptech.glide.Glide;

public class LTNewGameBoxView extends LinearLayout {

    final private int layoutId = R.layout.view_gameitem_newgamebox;
    private Context context = null;


    private ImageView bigTopImg;
    private LTGameCell1 gamecell;
    private LTClickedEv onClicked;

    public LTNewGameBoxView(Context context) {
        super(context);
        initView(context);
    }

    public LTNewGameBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context mcontext) {
        this.context = mcontext;
        // Inflates with this view as the root, so the layout's children become children of this
        // LinearLayout and the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(layoutId, this, true);
        bigTopImg = this.findViewById(R.id.bigTopImg);
        gamecell = this.findViewById(R.id.gamecell);
    }


    public void setData(final GameBaseBean cellIteminfo) {
        gamecell.setData(cellIteminfo, 0, 0);

        String upicurl = cellIteminfo.getYouxuan_img();
        // The image falls back from youxuan_img to web_banner_img, then to pic1. TextUtils.isEmpty
        // treats both null and "" as missing, so a bean with only pic1 set loads pic1.
        upicurl = TextUtils.isEmpty(upicurl)?cellIteminfo.getWeb_banner_img():upicurl;
        upicurl = TextUtils.isEmpty(upicurl)?cellIteminfo.getPic1():upicurl;
        Glide.with(context).load(upicurl).into(bigTopImg);


        // Each setData call installs new listeners that replace the ones bound to an earlier bean,
        // so a reused view always clicks through to its latest item.
        gamecell.setOnClicked(new LTClickedEv(0) {
            @Override
            public void onClick(View view) {
                Lake.e("=====-=-=-=-=-=-=-=-=-=-=-=-=-=-=--=-=-=-LTNewGameBoxView=-");
                Lake.e("="+onClicked);
                Lake.e("=====-=-=-=-=-=-=-=-=-=-=-=-=-=-=--=-=-=-=-");
                if(onClicked != null){
                    onClicked.onClick(view);
                }
            }
        });

        bigTopImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                GameZDFactroy.openGameDetail(view.getContext(),cellIteminfo.getId());
                if(onClicked != null){
                    onClicked.onClick(view);
                }
            }
        });

    }


    public void setOnClicked(LTClickedEv onClicked) {
        this.onClicked = onClicked;
    }
}
