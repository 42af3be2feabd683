/*
 * Runs searches in one LTSearchActivity against the StubServer. The test waits for the hot box to
 * hold four children, then checks a query with two matches, a query with none and a blank query,
 * in that order.
 */
package com.bt17.gamebox.home;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.business.search.LTSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LTSearchActivityTest extends HomeBase {
    @Test
    public void findsGamesByNameAndNotOthers() throws Exception {
        LTSearchActivity a = Robolectric.buildActivity(LTSearchActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        LinearLayout hot = a.findViewById(R.id.hotBox);
        waitFor(() -> hot.getChildCount() == 4);

        ((EditText) a.findViewById(R.id.et_search)).setText("传");
        a.findViewById(R.id.btn_search).performClick();
        // The one-character query must match two games; rows are read by binding, and then clicked
        // once laid out, where the second row starts a detail with gid 104.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("仙侠传说", ((TextView) row(rv, 0).findViewById(R.id.tv_game_name)).getText());
        assertEquals("王者传奇", ((TextView) row(rv, 1).findViewById(R.id.tv_game_name)).getText());
        waitFor(() -> rv.getChildCount() == 2);
        rv.getChildAt(1).performClick();
        assertEquals("104", next().getStringExtra("gid"));

        ((EditText) a.findViewById(R.id.et_search)).setText("没有的游戏");
        a.findViewById(R.id.btn_search).performClick();
        // A query with no match empties the adapter and makes tv_noresult visible.
        waitFor(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_noresult).getVisibility());

        ((EditText) a.findViewById(R.id.et_search)).setText(" ");
        // The toast is checked right after the click with no wait, so it must be shown
        // synchronously within the click.
        a.findViewById(R.id.btn_search).performClick();
        assertEquals("请输入游戏名称", ShadowToast.getTextOfLatestToast());
    }
}
