/*
 * Shows a caller-owned list of games as rows inflated from a shared cell layout, each with icon,
 * name, size, labels and welfare tags. The list is held by reference, so the caller changes it and
 * then notifies this adapter. Taps are passed to an optional listener together with the row's
 * current adapter position.
 */
package com.bt17.gamebox.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.myinterface.OnLTItemClickListener;
import com.bt17.gamebox.view.ViewLeblist3s;
import com.bumptech.glide.Glide;

import java.util.Collections;
import java.util.List;

/**
 * A list of games, one row each (icon, name, labels, size, welfare); a tap goes to the listener.
 */
public class LTVMYouxuanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held as given and read directly by getItemCount and onBindViewHolder.
     */
    private final List<GameBaseBean> data;
    private final Context context;
    private OnLTItemClickListener onItemClickListener;

    public LTVMYouxuanAdapter(List<GameBaseBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    public void setOnItemClickListener(OnLTItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.view_ltv3_gamecell, parent, false);
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the views
        // are looked up again on every bind rather than cached.
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(v) {
        };
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, not bind time, so inserts or removals made
                // since binding don't shift the reported row; NO_POSITION, for example during a
                // removal animation, drops the tap.
                if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GameBaseBean game = data.get(position);
        View v = holder.itemView;
        Glide.with(context).load(game.getPic1()).placeholder(R.drawable.no_png).into((ImageView) v.findViewById(R.id.game_item_sdv));
        ((TextView) v.findViewById(R.id.tv_game_name)).setText(game.getGamename());
        ((TextView) v.findViewById(R.id.game_size)).setText(game.getGamesize());
        ((TextView) v.findViewById(R.id.game_leb)).setText(game.getLabels() == null ? "" : TextUtils.join(" | ", game.getLabels()));
        ((ViewLeblist3s) v.findViewById(R.id.leblist3)).setLebList(game.getFuli() == null ? Collections.<String>emptyList() : game.getFuli());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
