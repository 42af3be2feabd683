/*
 * Drives the home list pages against the StubServer and checks what their RecyclerViews bind. Each
 * test hosts a page with host, then polls with waitFor until the server's answers reach the
 * adapter. Rows are read through row and the local name helper, which bind a fresh holder rather
 * than reading laid-out children. The rankings test counts server.calls on one route around drag
 * gestures to tell a pull-refresh from a load-more. The new-game tests host the page a second time
 * to check that the new instance fills its own list.
 */
package com.bt17.gamebox.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.business.fmain.MainFram4;
import com.bt17.gamebox.business.fmain.MainFramNewGame;
import com.bt17.gamebox.business.fmain.MainPaihang;
import com.bt17.gamebox.view.LTEasyRefreshLayout;
import com.bt17.gamebox.zero.fragments.acts.Yuyue2Activity;
import com.bt17.gamebox.zero.fragments.main.Yuyue2Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

public class HomePagesTest extends HomeBase {
    /**
     * Binds a fresh holder for row i, so rows off screen can be read too; a row type without
     * tv_game_name throws when getText is called.
     */
    private static String name(RecyclerView rv, int i) {
        return ((TextView) row(rv, i).findViewById(R.id.tv_game_name)).getText().toString();
    }

    @Test
    public void rankingsSwitchRefreshAndLoadMore() throws Exception {
        MainPaihang f = host(MainPaihang.create("0"));
        RecyclerView rv = f.findViewById(R.id.lv_mainlist_rv);
        // The wait ends only once the first answer is bound, with five rows expected.
        waitFor(() -> rv.getAdapter().getItemCount() == 5);
        assertEquals("王者传奇", name(rv, 0));

        // The page is switched first by changPage and then by tapping menuBar child 3, and each
        // switch must reload the list; the waits key on the first row's name because the row count
        // may not change.
        f.changPage(1);
        waitFor(() -> name(rv, 0).equals("街头篮球"));
        ((LinearLayout) f.findViewById(R.id.menuBar)).getChildAt(3).performClick();
        waitFor(() -> name(rv, 0).equals("萌宠大作战"));

        // Counting from here measures the refresh and the load-more below as +1 and +2, whatever
        // the page switches already sent.
        int calls = server.calls("cdcloud/game/gamepk").size();
        LTEasyRefreshLayout pull = f.findViewById(R.id.easyrefreshlayout);
        // A 1000-pixel downward drag pulls to refresh; the wait also requires isRefreshing to
        // clear, so the next drag does not land while the header is still out.
        drag(pull, 1000);
        waitFor(() -> server.calls("cdcloud/game/gamepk").size() == calls + 1 && !pull.isRefreshing());
        // The list is scrolled to its last row, and the test waits until it cannot scroll further
        // down, before the upward drag asks for more.
        rv.scrollToPosition(4);
        waitFor(() -> !rv.canScrollVertically(1));
        drag(pull, -1000);
        waitFor(() -> server.calls("cdcloud/game/gamepk").size() == calls + 2);
        // The call at index calls + 1 is the load-more and must ask for pagecode 2; the list still
        // holds five rows afterwards.
        assertEquals("2", server.calls("cdcloud/game/gamepk").get(calls + 1).get("pagecode"));
        assertEquals(5, rv.getAdapter().getItemCount());
    }

    @Test
    public void picksListAndOpenTheDetail() throws Exception {
        MainFram4 f = host(MainFram4.create("1"));
        RecyclerView rv = f.findViewById(R.id.lv_mainlist_rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 5);
        assertEquals("街头篮球", name(rv, 0));
        // Clicks go to laid-out children, so at least two must be attached; child 1 must put gid
        // 101 in the started intent.
        waitFor(() -> rv.getChildCount() > 1);
        rv.getChildAt(1).performClick();
        assertEquals("101", next().getStringExtra("gid"));
    }

    @Test
    public void newGamesShowTheirSectionsAfterThreeSeconds() throws Exception {
        MainFramNewGame f = host(MainFramNewGame.create());
        RecyclerView rv = f.findViewById(R.id.lv_mainlist_rv);
        // Positions 1 to 8 are scanned, and each item with view type 2 contributes its
        // tv_celltitle text, so the expected string fixes which three section titles appear and
        // their order.
        waitFor(() -> rv.getAdapter().getItemCount() == 9);
        StringBuilder titles = new StringBuilder();
        for (int i = 1; i < 9; i++) {
            View t = rv.getAdapter().getItemViewType(i) == 2 ? row(rv, i).findViewById(R.id.tv_celltitle) : null;
            if (t != null) titles.append(((TextView) t).getText()).append(' ');
        }
        assertEquals("火爆新游 新游预约 近期新游 ", titles.toString());
        assertEquals("街头篮球", name(rv, 6));
    }

    @Test
    public void newGamesPageShowsAgainInANewScreen() throws Exception {
        // A second instance is hosted in a new activity after the first has loaded, and it must
        // load its nine items and bind row 0 as well.
        RecyclerView first = host(MainFramNewGame.create()).findViewById(R.id.lv_mainlist_rv);
        waitFor(() -> first.getAdapter().getItemCount() == 9);
        RecyclerView again = host(MainFramNewGame.create()).findViewById(R.id.lv_mainlist_rv);
        waitFor(() -> again.getAdapter().getItemCount() == 9 && row(again, 0) != null);
    }

    @Test
    public void newGamesTopBoxOfANewScreenIsItsOwn() throws Exception {
        RecyclerView first = host(MainFramNewGame.create()).findViewById(R.id.lv_mainlist_rv);
        waitFor(() -> first.getAdapter().getItemCount() == 9);
        first.scrollToPosition(8); // the top box leaves the first screen's list
        // Waiting until position 0 has no holder makes sure the top row has left the first list
        // before the second screen is built.
        waitFor(() -> first.findViewHolderForAdapterPosition(0) == null);
        RecyclerView again = host(MainFramNewGame.create()).findViewById(R.id.lv_mainlist_rv);
        waitFor(() -> again.findViewHolderForAdapterPosition(0) != null);
        // host now refers to the second activity, so the top row's view must belong to that
        // activity and not the first.
        assertSame(host, again.findViewHolderForAdapterPosition(0).itemView.getContext());
    }

    @Test
    public void newGamesWithoutAReservationListShowTheOtherSections() throws Exception {
        // The reservation route answers with a failure, and the recent-games route is wrapped so
        // it answers 500 ms later through its earlier handler, which makes the failure arrive
        // first.
        server.on("cdcloud/Game/newgame", r -> StubServer.fail("0", "暂无新游预约"));
        StubServer.Handler recent = server.route("cdcloud/Game/launchgames4NewGames");
        server.on("cdcloud/Game/launchgames4NewGames", r -> { // answers after the reservations
            Thread.sleep(500);
            return recent.answer(r);
        });
        RecyclerView rv = host(MainFramNewGame.create()).findViewById(R.id.lv_mainlist_rv);
        // Seven items, two fewer than the full page, are expected once the reservation section is
        // left out.
        waitFor(() -> rv.getAdapter().getItemCount() == 7);
    }

    @Test
    public void reservationsGroupedByDateInTheServersOrder() throws Exception {
        Yuyue2Activity a = Robolectric.buildActivity(Yuyue2Activity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 4);
        StringBuilder groups = new StringBuilder();
        // Rows come in pairs: a date TextView, then a LinearLayout whose child count is turned
        // into a game count by (n + 1) / 2; for example, 3 children count as 2 games and 1 child
        // counts as 1.
        for (int i = 0; i < 4; i += 2) {
            groups.append(((TextView) row(rv, i)).getText()).append(':').append((((LinearLayout) row(rv, i + 1)).getChildCount() + 1) / 2).append(' ');
        }
        assertEquals("2030-07-20:2 2030-07-22:1 ", groups.toString());
    }

    @Test
    public void reservationsMadeAgainOnTurningKeepOneList() throws Exception {
        // recreate() rebuilds the activity as a configuration change would, and exactly one
        // Yuyue2Fragment may remain in the manager afterwards.
        Yuyue2Activity a = Robolectric.buildActivity(Yuyue2Activity.class).setup().recreate().get();
        waitFor(() -> a.getSupportFragmentManager().findFragmentById(R.id.fragment) != null);
        assertEquals(1, a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof Yuyue2Fragment).count());
    }
}
