/*
 * Tests MainVpFragment, whose tab titles fill menuBar and switch the rank_viewpager. One test logs
 * in and waits for both the tab titles and the unread badge, then taps a tab and each header
 * button. A second test detaches and re-attaches the fragment and checks that the new pager fills
 * again. The last test stops the server first and expects the built-in titles.
 */
package com.bt17.gamebox.home;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.business.search.LTSearchActivity;
import com.bt17.gamebox.ui.GameDownloadActivity;
import com.bt17.gamebox.ui.MessageActivity;
import com.bt17.gamebox.zero.fragments.main.MainVpFragment;

import org.junit.Test;

public class MainVpFragmentTest extends HomeBase {
    /**
     * Joins the text of each bar child with spaces and trims the trailing one; every child must be
     * a TextView, or the cast throws.
     */
    private static String titles(LinearLayout bar) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < bar.getChildCount(); i++) b.append(((TextView) bar.getChildAt(i)).getText()).append(' ');
        return b.toString().trim();
    }

    @Test
    public void showsHeaderServerTabsAndUnreadBadge() throws Exception {
        login();
        MainVpFragment f = host(MainVpFragment.getInstance());
        LinearLayout bar = f.findViewById(R.id.menuBar);
        View badge = f.findViewById(R.id.tv_MsgNum);
        // Five titles and a visible badge show that both the tab answer and the unread count have
        // been bound.
        waitFor(() -> bar.getChildCount() == 5 && badge.getVisibility() == View.VISIBLE);
        assertEquals("精品推荐 排行榜 优选 新游 活动", titles(bar));

        // Tapping title 2 must move the pager to page 2 without waiting.
        bar.getChildAt(2).performClick();
        assertEquals(2, ((ViewPager) f.findViewById(R.id.rank_viewpager)).getCurrentItem());

        f.findViewById(R.id.btn_sousuo).performClick();
        assertEquals(LTSearchActivity.class.getName(), next().getComponent().getClassName());
        f.findViewById(R.id.btnDown).performClick();
        assertEquals(GameDownloadActivity.class.getName(), next().getComponent().getClassName());
        f.findViewById(R.id.btnMsg).performClick();
        assertEquals(MessageActivity.class.getName(), next().getComponent().getClassName());
        // The badge must already be gone once messages are opened.
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void pagesShowAgainInTheViewMadeAnew() throws Exception {
        MainVpFragment f = host(MainVpFragment.getInstance());
        waitFor(() -> ((ViewPager) f.findViewById(R.id.rank_viewpager)).getChildCount() > 0);
        // Detaching and then attaching rebuilds the fragment's view, so findViewById is called
        // again to reach the new pager.
        host.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        ViewPager again = f.findViewById(R.id.rank_viewpager);
        waitFor(() -> again.getChildCount() > 0);
    }

    @Test
    public void noServerNoCacheGivesTheBuiltInTabs() throws Exception {
        // The URL of the stopped server is set in the gamebox.server system property before
        // hosting; with nothing answering and nothing cached, three built-in titles are expected.
        String gone = server.url();
        server.stop();
        System.setProperty("gamebox.server", gone);
        MainVpFragment f = host(MainVpFragment.getInstance());
        LinearLayout bar = f.findViewById(R.id.menuBar);
        waitFor(() -> bar.getChildCount() == 3);
        assertEquals("精品推荐 排行榜 优选", titles(bar));
    }
}
