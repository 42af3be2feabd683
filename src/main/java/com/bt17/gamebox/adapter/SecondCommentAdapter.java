/*
 * Binds second-level comment rows: avatar, official and reply labels, name, text, time and a like
 * count with a star icon. Tapping the like area sends a request on a background thread with gid
 * and the comment id. On success the row's star and count are updated and the bean is updated too,
 * so later binds match. A failed request only shows a toast, and a null result leaves everything
 * unchanged.
 */
package com.bt17.gamebox.adapter;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.ABCResult;
import com.bt17.gamebox.domain.CommentsResult;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.util.Util;
import com.bt17.gamebox.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SecondCommentAdapter extends BaseQuickAdapter<CommentsResult.CBean.ListsBean, BaseViewHolder> {

    /**
     * Comes from the constructor and is sent with every like request, together with the tapped
     * comment's id.
     */
    private String gid;

    public SecondCommentAdapter(List<CommentsResult.CBean.ListsBean> data, String gid) {
        super(R.layout.item_second_comments, data);
        this.gid = gid;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentsResult.CBean.ListsBean item) {

        // Official comments show the "官方" and "回复" labels and the default avatar. Other comments
        // load the avatar and hide both labels. setGone(id, true) shows the view.
        boolean isOfficial = item.getIs_official() == 1 ? true : false;
        if (isOfficial) {
            CircleImageView imgAvatar = helper.getView(R.id.rv_comments_iv_usericon);
            Glide.with(mContext).load(R.mipmap.face_def).into(imgAvatar);
            helper.setGone(R.id.text_official, true);
            helper.setText(R.id.text_official, "官方");

            helper.setGone(R.id.text_reply, true);
            helper.setText(R.id.text_reply, "回复");
        } else {
            CircleImageView imgAvatar = helper.getView(R.id.rv_comments_iv_usericon);
            Glide.with(mContext)
                    .asBitmap()
                    .load(item.getAvatar())
                    .into(imgAvatar);
            helper.setGone(R.id.text_official, false);
            helper.setGone(R.id.text_reply, false);
        }

        // getGood is shown as-is. The like handler later parses this same string as a number.
        helper.setText(R.id.rv_comments_tv_username, item.getFull_name())
                .setText(R.id.rv_comments_tv_comments, item.getContent())
                .setText(R.id.rv_comments_tv_time, item.getCreatetime())
                .setText(R.id.comment_item_like_num, item.getGood());

        ImageView imgIcon = helper.getView(R.id.rv_comments_iv_vip);
        final TextView tvLike = helper.getView(R.id.comment_item_like_num);

        final ImageView imgLike = helper.getView(R.id.comment_item_like);

        // Both branches set the icon, so a recycled row never keeps the previous comment's star.
        // An isgood of 1 draws the filled star, and any other value the empty one.
        if (item.getIsgood() == 1) {
            imgLike.setImageResource(R.mipmap.icon_start_h);
        } else {
            imgLike.setImageResource(R.mipmap.icon_start_n);
        }
        LinearLayout linearLayoutLike = helper.getView(R.id.comment_item_like_parent);
        // The listener is replaced on each bind and captures this row's item, icon and count
        // views.
        linearLayoutLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AsyncTask<Void, Void, ABCResult>() {
                    @Override
                    protected ABCResult doInBackground(Void... voids) {
                        // Runs off the main thread. onPostExecute then runs on the main thread,
                        // where touching the views is allowed.
                        return GetDataImpl.getInstance(mContext).likeCommentUrl(gid, item.getId());
                    }

                    @Override
                    protected void onPostExecute(ABCResult abcResult) {
                        super.onPostExecute(abcResult);
                        if (abcResult == null) {
                            return; // no answer (e.g. no network): the row stays as it was
                        }
                        if (abcResult.isSuccess()) {
                            imgLike.setImageResource(R.mipmap.icon_start_h);
                            Util.toast(mContext, abcResult.getB());
                            // getGood must hold an integer string. On success the count is raised
                            // locally without a refetch, e.g. "12" becomes 13.
                            int old = Integer.parseInt(item.getGood());
                            old++;
                            tvLike.setText(old + "");
                            // Marks the item as liked, with its new count, so a later rebind draws
                            // icon_start_h and 13.
                            item.setGood(old + "");
                            item.setIsgood(1);
                        } else {
                            Util.toast(mContext, abcResult.getB());
                        }
                    }
                }.execute();
            }
        });
    }


}
