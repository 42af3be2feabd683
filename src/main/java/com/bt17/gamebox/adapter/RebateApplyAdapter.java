/*
 * Shows rebate entries as rows with game name, a count, an icon and one of two apply buttons.
 * Clicks on the active button are reported to an OnItemClickListenerImp by adapter position. The
 * list is used by reference, and a listener set after rows are bound reaches only rows bound
 * later.
 */
package com.bt17.gamebox.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.RebateBean;
import com.bt17.gamebox.myinterface.OnItemClickListenerImp;
import com.bumptech.glide.Glide;

import java.util.List;

public class RebateApplyAdapter extends RecyclerView.Adapter<RebateApplyAdapter.RebateViewHolder> {
    private Context mContext;
    private List<RebateBean.CBean> mBeans;
    private OnItemClickListenerImp clickListenerImp;
    public RebateApplyAdapter(Context context, List<RebateBean.CBean> beans) {
        mContext = context;
        mBeans = beans;
    }
    public void setClickListener(OnItemClickListenerImp listenerImp){
        clickListenerImp = listenerImp;
    }

    @Override
    public RebateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_rebate_apply, parent, false);
        return new RebateViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RebateViewHolder holder, int position) {
        // Returning here keeps get(position) from running on a null or empty list.
        if (mBeans == null || mBeans.isEmpty()) return;
        RebateBean.CBean bean = mBeans.get(position);
        if (bean == null) return;
        // Appending "" turns any value into text, so a null name shows as "null".
        holder.gameName.setText(bean.getGamename()+"");
        holder.numcell.setText(bean.getNum()+"");
        // Both buttons are hidden before one is shown, so a recycled row never shows both. An
        // iscan of 1 shows button_rebate_apply, and any other value shows button_rebate_apply_1.
        holder.button_rebate_apply_1.setVisibility(View.GONE);
        holder.button_rebate_apply.setVisibility(View.GONE);
        if(bean.getIscan() == 1)
            holder.button_rebate_apply.setVisibility(View.VISIBLE);
        else
            holder.button_rebate_apply_1.setVisibility(View.VISIBLE);
        try{
            Glide.with(mContext).load(bean.getImage()).into(holder.gameIcon);
        }catch (Exception e){

        }
        // btnRebate is the same view as button_rebate_apply, so only rows with iscan 1 have a
        // visible clickable control. The position is read when the click happens, so it follows
        // later inserts and removals.
        if(clickListenerImp != null){
            holder.btnRebate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListenerImp.onItemClick(holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, which matches the early return in onBindViewHolder.
        return mBeans == null ? 0 : mBeans.size();
    }

    class RebateViewHolder extends RecyclerView.ViewHolder {
        private TextView gameName;
        private TextView numcell;
        private View btnRebate;
        private ImageView gameIcon;
        private View button_rebate_apply_1;
        private View button_rebate_apply;
        public RebateViewHolder(View itemView) {
            super(itemView);
            gameName = (TextView)itemView.findViewById(R.id.text_rebate_game_name);
            numcell = (TextView)itemView.findViewById(R.id.text_rebate_numcell);
            btnRebate = itemView.findViewById(R.id.button_rebate_apply);
            gameIcon = (ImageView) itemView.findViewById(R.id.game_icon);
            button_rebate_apply_1 = itemView.findViewById(R.id.button_rebate_apply_1);
            button_rebate_apply= itemView.findViewById(R.id.button_rebate_apply);
        }
    }
}
