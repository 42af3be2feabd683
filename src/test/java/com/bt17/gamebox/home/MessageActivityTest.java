/*
 * Checks MessageActivity against the StubServer's messages table. Opening a message marks it read,
 * the delete button removes it from the server, and read-all clears the user's unread count.
 * unread counts rows for uid 10001 with isread 0 straight from the server data, so those waits
 * follow the server's state rather than the screen's.
 */
package com.bt17.gamebox.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bt17.gamebox.R;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.ui.MessageActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MessageActivityTest extends HomeBase {
    private int unread() {
        int n = 0;
        for (JSONObject m : server.rows("messages").toJavaList(JSONObject.class)) {
            n += m.getString("uid").equals("10001") && m.getIntValue("isread") == 0 ? 1 : 0;
        }
        return n;
    }

    /**
     * Counts the adapter's data list, which can differ from the number of attached children.
     */
    private static int rows(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    @Test
    public void listsOpensAsReadDeletesAndReadsAll() throws Exception {
        login();
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // The clicks below go to laid-out children, so at least three must be attached as well as
        // three data rows.
        waitFor(() -> rows(rv) == 3 && rv.getChildCount() >= 3);
        rv.getChildAt(0).performClick();
        // Opening the first message leaves one unread, and the row's dot must turn INVISIBLE while
        // its content becomes visible.
        waitFor(() -> unread() == 1 && rv.getChildAt(0).findViewById(R.id.v_unread).getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.tv_content).getVisibility());

        rv.getChildAt(0).findViewById(R.id.btnDel).performClick();
        waitFor(() -> rows(rv) == 2);
        assertEquals(null, server.find("messages", "id", "1"));

        // read-all must bring unread to 0, while message 4 is still expected to read isread 0.
        a.findViewById(R.id.btnAllRead).performClick();
        waitFor(() -> unread() == 0);
        assertEquals(0, server.find("messages", "id", "4").getIntValue("isread"));
    }

    @Test
    public void notLoggedInGoesToLogin() {
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // Without a saved login, setup alone starts LoginActivity and finishes this activity, so
        // no wait is needed.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
