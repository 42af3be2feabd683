/*
 * Binds past-topic rows with title, author and date text, and loads each post's first picture with
 * rounded corners.
 */
package com.bt17.gamebox.adapter;

import android.widget.ImageView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.PastTopicResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TopicAdapter extends BaseQuickAdapter<PastTopicResult.PostsBean, BaseViewHolder> {

    public TopicAdapter(int layoutResId, List<PastTopicResult.PostsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PastTopicResult.PostsBean item) {
        helper.setText(R.id.topic_title,item.getPost_title())
                .setText(R.id.topic_author,item.getAuthor())
                .setText(R.id.topic_time,item.getPost_date());

        // del_png is shown while the picture loads and when the load fails. RoundedCorners(30)
        // rounds the corners with a 30-pixel radius.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.del_png)
                .error(R.mipmap.del_png)
                .transform(new RoundedCorners(30))
                .centerCrop();
        Glide.with(mContext)
                .load(item.getPic1())
                .apply(options)
                .into((ImageView)helper.getView(R.id.topic_pic));

    }
}
