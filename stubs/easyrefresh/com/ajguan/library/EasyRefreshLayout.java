// Stands in for EasyRefreshLayout (com.ajguan.library.EasyRefreshLayout): wraps one list. Pulling
// down at its top past the threshold refreshes (EasyEvent.onRefreshing) until refreshComplete();
// pulling up at its end loads more (EasyEvent.onLoadMore) until loadMoreComplete(), as LoadModel says.
package com.ajguan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

public class EasyRefreshLayout extends FrameLayout {
    private final int threshold;
    private final int touchSlop;
    private final TextView header;
    private final TextView footer;
    private View content;
    private EasyEvent easyEvent;
    private LoadModel loadModel = LoadModel.COMMON_MODEL;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private float offset;

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (64 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = bar(context, Gravity.TOP);
        footer = bar(context, Gravity.BOTTOM);
    }

    private TextView bar(Context context, int gravity) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setVisibility(GONE);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, threshold, gravity));
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                content = child;
            }
        }
        header.bringToFront();
        footer.bringToFront();
    }

    public void addEasyEvent(EasyEvent event) {
        easyEvent = event;
    }

    public void setLoadMoreModel(LoadModel model) {
        loadModel = model;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void refreshComplete() {
        refreshing = false;
        moveTo(0);
    }

    public void loadMoreComplete() {
        loading = false;
        moveTo(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null || refreshing || loading) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        float dy = ev.getY() - downY;
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && ((dy > touchSlop && !content.canScrollVertically(-1))
                || (dy < -touchSlop && loadModel == LoadModel.COMMON_MODEL && !content.canScrollVertically(1)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content == null || refreshing || loading) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - downY) / 2;
                if (dy < 0 && loadModel != LoadModel.COMMON_MODEL) {
                    dy = 0;
                }
                moveTo(dy);
                header.setText(dy >= threshold ? "释放立即刷新" : "下拉刷新");
                footer.setText(-dy >= threshold ? "释放立即加载" : "上拉加载更多");
                return true;
            case MotionEvent.ACTION_UP:
                if (offset >= threshold) {
                    refreshing = true;
                    header.setText("正在刷新...");
                    moveTo(threshold);
                    if (easyEvent != null) {
                        easyEvent.onRefreshing();
                    }
                } else if (-offset >= threshold) {
                    startLoadMore();
                } else {
                    moveTo(0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                moveTo(0);
                return true;
        }
        return false;
    }

    private void startLoadMore() {
        if (loading || refreshing || loadModel == LoadModel.NONE) {
            return;
        }
        loading = true;
        footer.setText("正在加载...");
        moveTo(-threshold);
        if (easyEvent != null) {
            easyEvent.onLoadMore();
        }
    }

    /**
     * Sets the offset at once with no animation, unlike the real EasyRefreshLayout, which scrolls
     * the list back smoothly after refreshComplete or loadMoreComplete.
     */
    private void moveTo(float y) {
        offset = y;
        if (content != null) {
            content.setTranslationY(y);
        }
        header.setVisibility(y > 0 ? VISIBLE : GONE);
        header.setTranslationY(y - threshold);
        footer.setVisibility(y < 0 ? VISIBLE : GONE);
        footer.setTranslationY(y + threshold);
    }

    public interface EasyEvent {
        void onLoadMore();

        void onRefreshing();
    }
}
