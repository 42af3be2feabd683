/*
 * Drives the category fragment inside a bare FragmentActivity against a stub server started fresh
 * for each test. It checks the label list, the games each label lists, sorting, the size filter,
 * paging, a label preset with openType, a failed label load, the upcoming-servers page, and taps
 * that open a game. Every test attaches the fragment with show, and the openType tests set their
 * label before that. Helpers poll the main looper until a condition holds. Rows are read by
 * creating and binding view holders straight from each adapter, so the checks do not depend on
 * what is laid out on screen.
 */
package com.bt17.gamebox.fenlei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.bt17.gamebox.R;
import com.bt17.gamebox.business.gamedetails.GameDetailsLI3Activity;
import com.bt17.gamebox.zero.fragments.fenlei.FenleiZFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.Req;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FenleiZFragmentTest {
    /**
     * Request path for game lists; the label, ordertype, rangetosize and pagecode values the tests
     * assert are read from the latest call to it.
     */
    private static final String GAMES = "cdcloud/game/labelgames";
    private StubServer server;
    private FragmentActivity activity;
    private FenleiZFragment fenlei;

    @Before
    public void start() {
        // A new server per test gives each test its own record of calls; stop in the @After shuts
        // it down.
        server = StubServer.start();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Created but not yet attached, so openType can be called on it before show.
        fenlei = FenleiZFragment.getInstance();
    }

    @After
    public void stop() {
        server.stop();
    }

    private void show() {
        // commitNow attaches the fragment synchronously, so its views exist when show returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fenlei).commitNow();
    }

    /**
     * Polls up to 2000 times with a 10 ms sleep, about 20 s at most, and returns without failing
     * on timeout, so the assertions that follow report the failure.
     */
    private void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            // idle runs only what is already due on the main looper, including answers that
            // network threads posted; the sleep gives those threads time to respond.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The text in view id of every row that the list rvId under root binds. */
    private List<String> rows(View root, int rvId, int id) {
        RecyclerView rv = root.findViewById(rvId);
        RecyclerView.Adapter a = rv.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.getItemCount(); i++) {
            // Binding one holder per position reads every item the adapter holds, not only the
            // visible rows; a 20-item adapter yields 20 strings however few rows fit on screen.
            RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            TextView tv = h.itemView.findViewById(id);
            // Rows whose layout lacks the view, such as another view type, are skipped rather than
            // added as null.
            if (tv != null) out.add(tv.getText().toString());
        }
        return out;
    }

    private View all() {
        // Searching from the decor view covers the whole window, including the fragment placed in
        // the content area.
        return activity.getWindow().getDecorView();
    }

    private List<String> games() {
        return rows(all(), R.id.rv_newserver, R.id.tv_game_name);
    }

    private Req lastGamesCall() {
        List<Req> calls = server.calls(GAMES);
        // Throws when no games call has been made yet, so callers use it only after games have
        // appeared.
        return calls.get(calls.size() - 1);
    }

    /** True when every game shown has the label. */
    private boolean only(String label) {
        for (String leb : rows(all(), R.id.rv_newserver, R.id.game_leb)) {
            // Labels are split on space, pipe, space, so a row showing A | B passes for A or for
            // B, but not for a part of either label.
            if (!Arrays.asList(leb.split(" \\| ")).contains(label)) return false;
        }
        return true;
    }

    /** Picks the label at index, named label, once the first label's games show. */
    private void pickLabel(int index, String label) throws InterruptedException {
        show();
        // Waiting for the first label's games stops the click from racing that first response.
        until(() -> !games().isEmpty());
        ((ListView) activity.findViewById(R.id.list_types)).performItemClick(null, index, index);
        // Also requiring only(label) skips the moment when the previous label's rows are still
        // bound.
        until(() -> !games().isEmpty() && only(label));
    }

    /** Opens the filter of button btnId and taps option index of its box (rows of columns). */
    private void pickOption(int btnId, int boxId, int index, int columns) {
        activity.findViewById(btnId).performClick();
        ViewGroup box = activity.findViewById(boxId);
        assertEquals(View.VISIBLE, box.getVisibility());
        ((ViewGroup) box.getChildAt(index / columns)).getChildAt(index % columns).performClick();
    }

    private void drag(int from, int to) {
        EasyRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Down at y = from, then move and up at y = to, with x fixed at 10. From 1000 to 0 is
            // an upward swipe that loads more, and 0 to 1000 is a downward pull that refreshes.
            refresh.onTouchEvent(MotionEvent.obtain(0, 0, action, 10, action == MotionEvent.ACTION_DOWN ? from : to, 0));
        }
    }

    @Test
    public void labelsShowAndTheFirstListsItsGames() throws Exception {
        show();
        until(() -> !games().isEmpty());
        ListView types = activity.findViewById(R.id.list_types);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            labels.add(((TextView) types.getAdapter().getView(i, null, types)).getText().toString());
        }
        // Labels must appear in exactly this order.
        assertEquals(Arrays.asList("角色扮演", "策略", "休闲", "仙侠", "三国"), labels);
        assertTrue(only("角色扮演"));
        assertTrue(games().contains("仙侠传说"));
        // The first label's games are requested without any click.
        assertEquals("角色扮演", lastGamesCall().get("label"));
    }

    @Test
    public void pickingALabelListsOnlyItsGames() throws Exception {
        pickLabel(1, "策略");
        assertTrue(only("策略"));
        assertTrue(games().contains("三国战纪"));
    }

    @Test
    public void sortingOrdersAsTheServerDoes() throws Exception {
        pickLabel(2, "休闲");
        // The sort box is one column wide, so this taps its second option.
        pickOption(R.id.btnTiaojianType1, R.id.paixubox, 1, 1);
        List<String> seeded = new ArrayList<>();
        until(() -> {
            seeded.clear();
            // Only names with this prefix are compared, so other games in the list do not affect
            // the order check.
            for (String name : games()) if (name.startsWith("休闲乐园")) seeded.add(name);
            return seeded.get(0).equals("休闲乐园22");
        });
        assertEquals(Arrays.asList("休闲乐园22", "休闲乐园21", "休闲乐园20"), seeded.subList(0, 3));
        assertEquals("最新上架", ((TextView) activity.findViewById(R.id.btnTiaojianType1)).getText().toString());
        // Picking an option closes the filter box.
        assertEquals(View.GONE, activity.findViewById(R.id.tiaojianBox).getVisibility());
        assertEquals("1", lastGamesCall().get("ordertype"));
    }

    @Test
    public void sizeRangeNarrowsTheSet() throws Exception {
        pickLabel(2, "休闲");
        // In the three-column size box, index 1 is row 0, cell 1.
        pickOption(R.id.btnTiaojianType2, R.id.daxiaobox, 1, 3);
        // Fewer than 20 rows means the filtered answer has replaced the full first page.
        until(() -> games().size() < 20);
        List<String> sizes = rows(all(), R.id.rv_newserver, R.id.game_size);
        // Each size is read as whole megabytes after dropping M, so 45M becomes 45, and it must
        // stay below the bound of 50 that the last call sent.
        for (String size : sizes) assertTrue(size, Integer.parseInt(size.replace("M", "")) < 50);
        assertTrue(sizes.containsAll(Arrays.asList("45M", "37M")));
        assertEquals("50", lastGamesCall().get("rangetosize"));
    }

    @Test
    public void loadMoreAddsTheNextPageAndRefreshStartsOver() throws Exception {
        pickLabel(2, "休闲");
        assertEquals(20, games().size());
        drag(1000, 0);
        // Rows beyond 20 mean page 2 was appended to page 1.
        until(() -> games().size() > 20);
        assertEquals("2", lastGamesCall().get("pagecode"));
        assertTrue(only("休闲"));
        drag(0, 1000);
        // Moves the looper clock ahead one second so delayed tasks run, which until's plain idle
        // would not reach.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Going back to exactly 20 rows shows that a refresh replaces the list instead of
        // appending to it.
        until(() -> games().size() == 20);
        assertEquals("1", lastGamesCall().get("pagecode"));
    }

    @Test
    public void openTypeBeforeTheLabelsOpensThatLabel() throws Exception {
        fenlei.openType("三国");
        show();
        until(() -> !games().isEmpty());
        assertTrue(only("三国"));
        assertTrue(games().contains("三国战纪"));
        // A single games call shows the preset label was requested directly, without first loading
        // the first label.
        assertEquals(1, server.calls(GAMES).size());
    }

    @Test
    public void openTypeOfNoLabelBeforeTheLabelsOpensTheFirst() throws Exception {
        // A name missing from the label list falls back to the first label.
        fenlei.openType("赛车");
        show();
        until(() -> !games().isEmpty());
        assertTrue(only("角色扮演"));
        assertTrue(games().contains("仙侠传说"));
    }

    @Test
    public void aFailedLabelLoadIsShown() throws Exception {
        server.on("cdcloud/Game/labels", r -> StubServer.fail("0", "标签加载失败"));
        show();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("标签加载失败", ShadowToast.getTextOfLatestToast());
        // A failed label load sends no games request.
        assertTrue(server.calls(GAMES).isEmpty());
    }

    @Test
    public void changePageShowsUpcomingServersAndOneOpensItsGame() throws Exception {
        show();
        fenlei.changePage(2);
        // Child fragment 2 is the page changePage(2) selects, as the isShown checks below confirm.
        View page = fenlei.getChildFragmentManager().getFragments().get(2).getView();
        until(() -> rows(page, R.id.rv_kaifu, R.id.tv_servername).size() == 2);
        assertTrue(page.isShown());
        assertTrue(!activity.findViewById(R.id.refresh_layout).isShown());
        assertEquals(Arrays.asList("萌宠大作战", "仙侠传说"), rows(page, R.id.rv_kaifu, R.id.tv_game_name));
        assertEquals(Arrays.asList("萌宠5服", "双线2服"), rows(page, R.id.rv_kaifu, R.id.tv_servername));
        RecyclerView rv = page.findViewById(R.id.rv_kaifu);
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(h, 0);
        h.itemView.performClick();
        // Tapping the first row starts an activity with gid 103 as a string extra.
        assertEquals("103", shadowOf(activity).getNextStartedActivity().getStringExtra("gid"));
    }

    @Test
    public void aGameOpensItsDetail() throws Exception {
        pickLabel(1, "策略");
        RecyclerView rv = activity.findViewById(R.id.rv_newserver);
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(h, 0);
        h.itemView.performClick();
        android.content.Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameDetailsLI3Activity.class.getName(), next.getComponent().getClassName());
        // The first strategy-label game is gid 102.
        assertEquals("102", next.getStringExtra("gid"));
    }
}
