/*
 * Shows a single game, parsed from a JSON object, in one LTGameCell1, and forwards the cell's
 * clicks to the listener the owner set through setOnClicked.
 */
package com.bt17.gamebox.adapter2.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.bt17.gamebox.R;
import com.bt17.gamebox.business.fmain.view.LTGameCell1;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.zero.excl.LTClickedEv;

public class ItemViewOneGameImpl extends LTBaseItemViewHolder {

    private LTGameCell1 gamecell;
    public static ItemViewOneGameImpl getSelf(Context context, ViewGroup parent){
        View v = LayoutInflater.from(context).inflate(R.layout.mian3_view_newgame, parent, false);
        return new ItemViewOneGameImpl(v);
    }

    public ItemViewOneGameImpl(View self) {
        super(self);
        gamecell = (LTGameCell1) self.findViewById(R.id.gamecell);
    }


    @Override
    public void bindData(String obj) {
        GameBaseBean bean = JSON.parseObject(obj,GameBaseBean.class);
        gamecell.setData(bean,200,240);
        // onClicked is read when the click happens, not when binding, so a listener set after
        // bindData still receives clicks; with none set, the click is ignored.
        gamecell.setOnClicked(new LTClickedEv(0) {
            @Override
            public void onClick(View v) {
                if(ItemViewOneGameImpl.this.onClicked!=null){
                    ItemViewOneGameImpl.this.onClicked.onClick(v);
                }
            }
        });
    }

    @Override
    public void initView() {

    }
}
