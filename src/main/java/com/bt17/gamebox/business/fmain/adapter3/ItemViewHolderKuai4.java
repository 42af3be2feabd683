/*
 * Shows up to six games fetched for a cell's `zhanwei`, with each game in its own vertical row
 * holding one `LTGameCell1`. Rows persist across binds: `bindCellToView` rebinds the rows that
 * already exist and hides the surplus, and `updateData` adds rows only past the existing count and
 * never beyond index 5. The request asks for 10 games, so with a full page games 7–10 are not
 * shown. The "cell" tag is how rebinding finds each row's cell, and `zhanwei` drives the request,
 * the cell data and the click tracking.
 */
package com.bt17.gamebox.business.fmain.adapter3;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.adapter.vm.Main2NetCusTypeImpl;
import com.bt17.gamebox.business.fmain.adapter.BaseItemViewHolder;
import com.bt17.gamebox.business.fmain.bean.CellInfo;
import com.bt17.gamebox.business.fmain.view.LTGameCell1;
import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.util.LTDataTrackZ1;
import com.bt17.gamebox.zero.excl.LTClickedEv;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class ItemViewHolderKuai4 extends BaseItemViewHolder implements View.OnClickListener {
    protected LinearLayout gamegroup;
    private Context context;
    public static int layoutId = R.layout.mian3_view_kuai;
    /**
     * Holds the `zhanwei` of the last bound cell, starting at 3, and is compared on each bind to
     * detect a new cell.
     */
    private int zhanwei = 3;

    public ItemViewHolderKuai4(View view) {
        super(view);
        context = view.getContext();
        gamegroup = (LinearLayout) view.findViewById(R.id.gamegroup);
        // Fills the title view field, which is not declared in this class, from this layout before
        // `setTitleString` is called in `bindCtrl`.
        tv_celltitle = (TextView) view.findViewById(R.id.tv_celltitle);
    }

    @Override
    public void bindCtrl(CellInfo cellInfo) {
        // A changed `zhanwei` hides every existing row by binding an empty list.
        if (zhanwei != cellInfo.getZhanwei()) {
            // Another cell's rows stay hidden until this cell's games arrive.
            bindCellToView(gamegroup, new ArrayList<GameBaseBean>());
        }
        // Must be set before `getNetdata`, because the request is built from it.
        zhanwei = cellInfo.getZhanwei();
        setTitleString(cellInfo.getTitle());
        getNetdata();
    }

    private void getNetdata() {
        Main2NetCusTypeImpl netRunner = new Main2NetCusTypeImpl(zhanwei);
        // Requests page 1 with a page size of 10, while `updateData` creates no more than 6 rows.
        netRunner.setPagenum(10);
        netRunner.work(1, new LTResultCallback<AllGameResult>() {
            @Override
            public void onResponse(AllGameResult allGameResult) throws ParseException {
                // A null or empty list leaves the rows untouched, including rows hidden by
                // `bindCtrl`.
                if (allGameResult.getLists() == null || allGameResult.getLists().size() == 0) {
                    return;
                } else {
                    updateData(allGameResult.getLists());
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }


    private void updateData(List<GameBaseBean> items) {
        // Begins after the existing rows. For example, with no rows and 10 games, the loop creates
        // rows 0–5 and stops at 6; on a later bind with 6 rows, `bindCellToView` rebinds all 6,
        // returns 6, and nothing is added.
        int nextIndex = 0;
        if (gamegroup.getChildCount() > 0) {
            nextIndex = bindCellToView(gamegroup, items);
        }
        // Two bounds apply: the list size and 6. With 4 games, only 4 rows are created.
        for (; nextIndex < items.size() && nextIndex < 6; nextIndex++) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            final GameBaseBean model = items.get(nextIndex);
            LTGameCell1 item = new LTGameCell1(context);
            // Must match the tag `bindCellToView` searches for when rebinding.
            item.setTag("cell");
            item.setData(model,116,zhanwei);
            item.setOnClicked(new LTClickedEv(nextIndex) {
                @Override
                public void onClick(View v) {
                    // The tracked position is one-based, taken from the `LTClickedEv` index.
                    LTDataTrackZ1.PZ2(116,"6单类型",zhanwei,model.getId(),new String[]{"6个单条展位",""+(clickNumberIndex+1)});
                }
            });
            linearLayout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            gamegroup.addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    // Rebinds the existing child rows and returns how many rows already exist
    private int bindCellToView(LinearLayout linearLayout, List<GameBaseBean> items) {
        // Returns the child count, not the number of rows rebound. Rows past the list end are set
        // to GONE and kept, and rows within range are made visible and given new data.
        int i = 0;
        while (i < linearLayout.getChildCount()) {
            if (i >= items.size()) {
                linearLayout.getChildAt(i).setVisibility(View.GONE);
            } else {
                LinearLayout row = (LinearLayout) linearLayout.getChildAt(i);
                if (row != null) {
                    row.setVisibility(View.VISIBLE);
                    final GameBaseBean model = items.get(i);
                    LTGameCell1 cell = (LTGameCell1) row.findViewWithTag("cell");
                    if (cell != null) {
                        cell.setData(model, 116,zhanwei);
                        cell.setOnClicked(new LTClickedEv(i) {
                            @Override
                            public void onClick(View v) {
                                LTDataTrackZ1.PZ2(116,"6单类型",zhanwei,model.getId(),new String[]{"6个单条展位",""+(clickNumberIndex+1)});
                            }
                        });
                    }

                }
            }
            i++;
        }
        return i;
    }

    @Override
    public void onClick(View v) {

    }
}
