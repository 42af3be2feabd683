/*
 * Binds rows for download tasks managed by OkServer. Each row shows the app's icon, name,
 * downloaded and total size, a status text, a progress bar and an action button. Each bind
 * registers a ListDownloadListener on the task and stores the same fresh tag on the holder. The
 * listener updates the row only while the holder still carries that tag, so callbacks for a task
 * whose row was rebound are ignored. The adapter-wide mShowDelete flag can relabel every row's
 * button as "删除".
 */
package com.bt17.gamebox.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.ApkModel;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.Lake;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class GameDownloadAdapter extends BaseQuickAdapter<DownloadTask, GameDownloadAdapter.GDViewHolder> {

    /**
     * When true, each updateUI call ends by relabelling the action button "删除" with the red
     * background, whatever the status. setShowDelete only stores the flag, so a row changes when
     * updateUI next runs for it.
     */
    private boolean mShowDelete = false;

    public GameDownloadAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(GDViewHolder helper, DownloadTask task) {
        // The same no_png image stands in while the icon loads and replaces it if the load fails.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.no_png) //加载成功之前占位图
                .error(R.drawable.no_png); //加载错误之后的错误图;
        // progress.extra1 is expected to hold an ApkModel. updateUI performs the same cast to read
        // packagename.
        final ApkModel apk = (ApkModel) task.progress.extra1;
        Glide.with(mContext).load(apk.iconUrl).apply(requestOptions).into(helper.imageViewLogo);
        helper.textViewName.setText(apk.name);
        // Clicks on text_button go to the adapter's child-click listener. What the click means
        // depends on the label that updateUI gave the button.
        helper.addOnClickListener(R.id.text_button);
        // btnFxDownOut is made visible only in the ERROR state. Tapping it opens apk.url outside
        // the app.
        helper.btnFxDownOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWeb(v, apk.url);
            }
        });
        // Order matters here. The task is stored first so restart() has a target, and the row is
        // drawn from the current progress. Then a listener keyed by a new tag is registered and
        // the same tag object is put on the holder. Example: a holder bound to task A gets tag
        // "u1_A". When it is rebound to B it gets "u2_B", so A's listener sees a tag mismatch and
        // stops touching the row.
        helper.bind(task);
        helper.updateUI(task.progress);
        String tag = genTag(task.progress.tag);
        task.register(new ListDownloadListener(tag, helper));
        helper.setTag(tag);
    }

    /**
     * A null or empty url does nothing. Any other value is started as an ACTION_VIEW intent from
     * the view's context.
     */
    private void openWeb(View view, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        view.getContext().startActivity(intent);
    }

    public void setShowDelete(boolean is_delete) {
        mShowDelete = is_delete;
    }

    /**
     * Example: for tag "abc" this returns a random UUID, then "_abc". The value differs on every
     * call, even for the same task.
     */
    private String genTag(String tag) {
        return UUID.randomUUID() + "_" + tag;
    }

    class GDViewHolder extends BaseViewHolder {
        @Bind(R.id.game_icon)
        ImageView imageViewLogo;
        @Bind(R.id.task_name)
        TextView textViewName;
        @Bind(R.id.task_reward)
        TextView textViewSize;
        @Bind(R.id.task_describe)
        TextView textViewStatus;
        @Bind(R.id.text_button)
        TextView textViewButton;
        @Bind(R.id.progressBar)
        ProgressBar progressBar;
        @Bind(R.id.btn_fx_down_out)
        View btnFxDownOut;
        /**
         * task is the one restart() acts on. tag marks the single listener that is currently
         * allowed to update this holder.
         */
        private DownloadTask task;
        private String tag;

        public GDViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        /**
         * The size text, green button background and hidden btnFxDownOut are reset first, and the
         * switch then overrides them per status. This keeps a recycled row from showing the
         * previous state's look. Example size text: "1.5 MB/20 MB".
         */
        public void updateUI(Progress progress) {
            final ApkModel apk = (ApkModel) progress.extra1;
            textViewSize.setText(Formatter.formatFileSize(mContext, progress.currentSize) + "/" + Formatter.formatFileSize(mContext, progress.totalSize));
            textViewButton.setBackgroundResource(R.drawable.bg_main3_jb_0ebcc7_1bdb9d_r);
            btnFxDownOut.setVisibility(View.GONE);
            switch (progress.status) {
                case Progress.PAUSE:
                    textViewStatus.setText("暂停中");
                    textViewButton.setText("继续");
                    textViewButton.setBackgroundResource(R.drawable.bg_main3_jb_fd8f7f_fd4d38rc);
                    break;
                case Progress.NONE:
                    textViewStatus.setText("停止");
                    textViewButton.setText("下载");
                    break;
                case Progress.LOADING:
                    String speed = Formatter.formatFileSize(mContext, progress.speed);
                    textViewStatus.setText(String.format("%s/s", speed));
                    textViewButton.setText("暂停");
                    textViewButton.setBackgroundResource(R.drawable.bg_main3_jb_fd8f7f_fd4d38rc);
                    break;
                case Progress.WAITING:
                    textViewStatus.setText("等待中");
                    textViewButton.setText("等待");
                    break;
                case Progress.ERROR:
                    textViewStatus.setText("下载出错");
                    btnFxDownOut.setVisibility(View.VISIBLE);
                    textViewButton.setText("下载");
                    break;
                // For a finished download, the label depends on two checks. If the file exists, an
                // installed package gives "打开" and otherwise "安装". If the file is gone, an
                // installed package gives "打开" and otherwise "下载".
                case Progress.FINISH:
                    boolean isFileExist = APPUtil.isApkFileExit(progress.filePath);
                    if (isFileExist) {
                        textViewStatus.setText("下载完成");
                        btnFxDownOut.setVisibility(View.GONE);
                        if (APPUtil.isAPPInstalled(mContext, apk.packagename)) {
                            textViewButton.setText("打开");
                        } else {
                            textViewButton.setText("安装");
                        }
                    } else {
                        textViewStatus.setText("文件已删除");
                        if (APPUtil.isAPPInstalled(mContext, apk.packagename)) {
                            textViewButton.setText("打开");
                        } else {
                            textViewButton.setText("下载");
                        }
                    }
                    break;
            }
            // fraction, from 0 to 1, is scaled onto a 0–10000 bar for hundredth-of-a-percent
            // steps. Example: 0.4567 gives 4567.
            progressBar.setMax(10000);
            progressBar.setProgress((int) (progress.fraction * 10000));
            if(mShowDelete) {
                textViewButton.setText("删除");
                textViewButton.setBackgroundResource(R.drawable.bg_main3_jb_fd8f7f_fd4d38rc);
            }
        }

        /**
         * Delegates to the task stored by bind(), so it must run after convert has bound this
         * holder.
         */
        public void restart() {
            task.restart();
        }

        public void bind(DownloadTask task) {
            this.task = task;
        }
    }

    /**
     * Each instance holds the holder it was created for. Its inherited tag is the same String
     * instance that convert stored on that holder.
     */
    private class ListDownloadListener extends DownloadListener {
        private GDViewHolder holder;

        ListDownloadListener(Object tag, GDViewHolder holder) {
            super(tag);
            this.holder = holder;
        }

        @Override
        public void onStart(Progress progress) {
        }

        @Override
        public void onProgress(Progress progress) {
            // The reference comparison holds only while the holder has not been rebound, because
            // every bind stores a new String instance.
            if (tag == holder.getTag())
                holder.updateUI(progress);
        }

        @Override
        public void onError(Progress progress) {
            Lake.e("onError onError onError");
            Lake.po(progress);
            Throwable throwable = progress.exception;
            Lake.po(throwable.getMessage());
            // If the resume file for the download is missing, the task is restarted from the
            // beginning. This happens only while this listener still owns the row.
            if ("breakpoint file does not exist!".equals(throwable.getMessage())) {
                if (tag == holder.getTag())
                    holder.restart();
            }
            if (throwable != null) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // Refreshes the row to its finished state, then hands the downloaded file at
            // progress.filePath to APPUtil.installApk.
            if (tag == holder.getTag()) {
                holder.updateUI(progress);
                APPUtil.installApk(mContext, new File(progress.filePath));
            }
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }
}
