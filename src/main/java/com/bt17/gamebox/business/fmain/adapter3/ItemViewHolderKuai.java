/*
 * Shows the games fetched for a cell's `zhanwei` as a horizontal group of vertical rows. Each row
 * holds one `LTGameCell1`, and rows at index 0, 4, 8 and so on also hold an `LTGameCellBImage`.
 * Rows survive across binds: `bindCellToView` rebinds the rows that already exist and hides any
 * without data, then `updateData` appends rows only for games past the existing row count. The
 * tags "cell" and "bigImg" are how rebinding finds the child views inside a row. The `zhanwei`
 * field feeds the request, the cell data and the click tracking.
 */
package com.bt17.gamebox.business.fmain.adapter3;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.adapter.vm.Main2NetCusTypeImpl;
import com.bt17.gamebox.business.fmain.adapter.BaseItemViewHolder;
import com.bt17.gamebox.business.fmain.bean.CellInfo;
import com.bt17.gamebox.business.fmain.view.LTGameCell1;
import com.bt17.gamebox.business.fmain.view.LTGameCellBImage;
import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.util.LTDataTrackZ1;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.zero.excl.LTClickedEv;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class ItemViewHolderKuai extends BaseItemViewHolder implements View.OnClickListener {
    protected LinearLayout gamegroup;
    private Context context;
    public static int layoutId = R.layout.mian3_view_kuai;
    /**
     * Holds the `zhanwei` of the last bound cell. It starts at 3 and is compared on each bind to
     * detect a change of cell.
     */
    private int zhanwei = 3;

    public ItemViewHolderKuai(View view) {
        super(view);
        context = view.getContext();
        gamegroup = (LinearLayout) view.findViewById(R.id.gamegroup);
    }

    @Override
    public void bindCtrl(CellInfo cellInfo) {
        // When the `zhanwei` changes, binding an empty list hides every existing row.
        if (zhanwei != cellInfo.getZhanwei()) {
            // Another cell's rows stay hidden until this cell's games arrive.
            bindCellToView(gamegroup, new ArrayList<GameBaseBean>());
        }
        // Assigned before `getNetdata`, because the request is built from this field.
        zhanwei = cellInfo.getZhanwei();
        setTitleString(cellInfo.getTitle());
        getNetdata();
    }

    private void getNetdata() {
        Main2NetCusTypeImpl netRunner = new Main2NetCusTypeImpl(zhanwei);
        // Requests page 1 with a page size of 12, so at most 12 rows are expected.
        netRunner.setPagenum(12);
        netRunner.work(1, new LTResultCallback<AllGameResult>() {
            @Override
            public void onResponse(AllGameResult allGameResult) throws ParseException {
                Lake.e("getNetdata getNetdata getNetdata");
                Lake.po(allGameResult);
                // A null or empty list returns early, which leaves the rows exactly as they were,
                // including rows hidden by `bindCtrl`.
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
        // Starts at the existing row count so that only the missing rows are built. For example,
        // with 3 rows and 5 games, rows 0–2 are rebound, `nextIndex` becomes 3, and rows 3 and 4
        // are created, with row 4 getting a big image since 4 % 4 == 0. With 6 rows and 4 games,
        // rows 4–5 are hidden, 6 is returned and the loop adds nothing.
        int nextIndex = 0;
        if (gamegroup.getChildCount() > 0) {
            nextIndex = bindCellToView(gamegroup, items);
        }
        for (; nextIndex < items.size(); nextIndex++) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            final GameBaseBean model = items.get(nextIndex);
            LTGameCell1 item = new LTGameCell1(context);
            // The tag must match the one `bindCellToView` searches for, otherwise the cell would
            // not be rebound later.
            item.setTag("cell");
            item.setData(model, 117,zhanwei);
            item.setOnClicked(new LTClickedEv(nextIndex) {
                @Override
                public void onClick(View v) {
                    // The index reported is one-based, taken from the `LTClickedEv` index plus 1.
                    LTDataTrackZ1.PZ2(117,"1大带3小",zhanwei,model.getId(),new String[]{"首页展位",""+(clickNumberIndex+1)});
                }
            });
            linearLayout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Index 0 and every fourth index after it get a big image beneath the cell in the same
            // row.
            if (nextIndex % 4 == 0) {
                LTGameCellBImage bigImage = new LTGameCellBImage(context);
                // `bindCellToView` looks this tag up to rebind the big image, or to decide whether
                // to create one.
                bigImage.setTag("bigImg");
                bigImage.setData(model, 120,zhanwei);
                bigImage.setOnClicked(new LTClickedEv(nextIndex) {
                    @Override
                    public void onClick(View v) {
                        LTDataTrackZ1.PZ2(117,"1大带3小",zhanwei,model.getId(),new String[]{"首页展位-大图位",""+(clickNumberIndex+1)});
                    }
                });
                linearLayout.addView(bigImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            gamegroup.addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    // Rebinds the existing child rows and returns how many rows already exist
    private int bindCellToView(LinearLayout linearLayout, List<GameBaseBean> items) {
        // Walks every existing child, not just the list, and returns the child count. Rows whose
        // index is past the list end are set to GONE but kept for reuse, and rows within range are
        // made visible again.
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
                        cell.setData(model, 117,zhanwei);
                        cell.setOnClicked(new LTClickedEv(i) {
                            @Override
                            public void onClick(View v) {
                                LTDataTrackZ1.PZ2(117,"1大带3小",zhanwei,model.getId(),new String[]{"首页展位",""+(clickNumberIndex+1)});
                            }
                        });
                    }
                    cell.setTag("cell");
                    // Rows at index 0, 4, 8 and so on need a big image. If the row has none tagged
                    // "bigImg", one is built and appended to the row.
                    if (i % 4 == 0) {
                        LTGameCellBImage bigImage = (LTGameCellBImage) row.findViewWithTag("bigImg");
                        if (bigImage != null) {
                            bigImage.setData(model, 120,zhanwei);
                            bigImage.setOnClicked(new LTClickedEv(i) {
                                @Override
                                public void onClick(View v) {
                                    LTDataTrackZ1.PZ2(117,"1大带3小",zhanwei,model.getId(),new String[]{"首页展位-大图位",""+(clickNumberIndex+1)});
                                }
                            });
                        } else {
                            LTGameCellBImage newBigImage = new LTGameCellBImage(context);
                            newBigImage.setTag("bigImg");
                            newBigImage.setData(model, 120,zhanwei);
                            newBigImage.setOnClicked(new LTClickedEv(i) {
                                @Override
                                public void onClick(View v) {
                                    LTDataTrackZ1.PZ2(117,"1大带3小",zhanwei,model.getId(),new String[]{"首页展位-大图位",""+(clickNumberIndex+1)});
                                }
                            });
                            row.addView(newBigImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        }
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
