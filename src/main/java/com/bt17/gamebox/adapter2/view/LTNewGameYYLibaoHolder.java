/*
 * Wraps an inflated view with one TextView that shows a game's card info. It is built through
 * create, which inflates the layout and binds the bean in one step.
 */
package com.bt17.gamebox.adapter2.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.zero.bius.GameZDFactroy;

public class LTNewGameYYLibaoHolder implements View.OnClickListener{


    TextView textView;

    private View selfView;

    GameBaseBean cellIteminfo = null;


    private final int layoutId = R.layout.view_gameitem_newgamebox_yuyue_libao;

    /**
     * The constructor is private, so instances come from create. The view is inflated without
     * attaching it, so the caller must add getView() to a parent itself.
     */
    private LTNewGameYYLibaoHolder(ViewGroup parent) {
        initView(parent);
    }

    public static LTNewGameYYLibaoHolder create(ViewGroup parent, GameBaseBean info){
        return new LTNewGameYYLibaoHolder(parent)
                .setCellIteminfo(info);
    }

    public LTNewGameYYLibaoHolder setCellIteminfo(GameBaseBean cellIteminfo) {
        this.cellIteminfo = cellIteminfo;
        if(textView != null){
            // String concatenation turns a null card info into the text "null". The null check
            // skips the binding if the layout has no tv_fuli.
            textView.setText(""+cellIteminfo.getGetCardInfo());
        }
        return this;
    }

    public View getView(){
        return selfView;
    }

    private void initView(ViewGroup parent){
        selfView = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        textView = selfView.findViewById(R.id.tv_fuli);

    }

    @Override
    public void onClick(View view) {
        GameZDFactroy.openGameDetailYuyue(view.getContext(),this.cellIteminfo.getId()
                ,this.cellIteminfo.getHasSubscribe()
                ,this.cellIteminfo.getUpdatetime()
                ,0
                ,this.cellIteminfo.getGetCardInfo());

    }
}
