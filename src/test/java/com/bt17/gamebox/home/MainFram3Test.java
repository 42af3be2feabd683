/*
 * Checks the MainFram3 page: game cells and banners loaded from the StubServer, the floating
 * button, a pull-refresh and a cell click. The cells helper walks the whole view tree depth first
 * and collects every LTGameCell1 in tree order, so cells nested inside rows are counted as well.
 */
package com.bt17.gamebox.home;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.business.fmain.MainFram3;
import com.bt17.gamebox.business.fmain.view.LTGameCell1;
import com.bt17.gamebox.business.gamedetails.GameDetailsLI3Activity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class MainFram3Test extends HomeBase {
    static void cells(View v, List<LTGameCell1> out) {
        if (v instanceof LTGameCell1) out.add((LTGameCell1) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) cells(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void listsBannersAndBoothGamesAndACellOpensTheDetail() throws Exception {
        MainFram3 f = host(MainFram3.create("1"));
        RecyclerView rv = f.findViewById(R.id.lv_mainlist_rv);
        List<LTGameCell1> cells = new ArrayList<>();
        // The list is cleared and rebuilt on each poll because the tree keeps changing while
        // answers arrive; five cells and two bannerHUB children must be present at the same time.
        waitFor(() -> {
            cells.clear();
            cells(rv, cells);
            return cells.size() == 5 && ((ViewGroup) f.findViewById(R.id.bannerHUB)).getChildCount() == 2;
        });
        assertEquals("王者传奇", ((TextView) cells.get(0).findViewById(R.id.tv_game_name)).getText());
        assertEquals("萌宠大作战", ((TextView) cells.get(4).findViewById(R.id.tv_game_name)).getText());
        assertEquals(View.VISIBLE, f.findViewById(R.id.fab_3).getVisibility());

        // Only growth in the boothgames call count is checked, so any refresh that requests that
        // route again passes.
        int calls = server.calls("cdcloud/game/boothgames").size();
        drag(f.findViewById(R.id.easyrefreshlayout), 1000);
        waitFor(() -> server.calls("cdcloud/game/boothgames").size() > calls);

        // Cell 1 in tree order must start GameDetailsLI3Activity.
        cells.get(1).performClick();
        assertEquals(GameDetailsLI3Activity.class.getName(), next().getComponent().getClassName());
    }
}
