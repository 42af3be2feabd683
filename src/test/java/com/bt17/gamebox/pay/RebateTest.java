/*
 * Covers the rebate flow against a StubServer with user 10001 logged in: the apply list, the role
 * form in RebateInfoActivity and the records list. list() finds a tab's fragment, waits until its
 * RecyclerView holds the expected row count and lays it out so rows exist as children. openForm()
 * starts the form and waits for its role dialog. The main test runs apply, submit, resume and the
 * switch to records in that order.
 */
package com.bt17.gamebox.pay;

import static com.bt17.gamebox.pay.PtbActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.fragment.RebateApplyFragment;
import com.bt17.gamebox.fragment.RebateRecordFragment;
import com.bt17.gamebox.ui.RebateActivity;
import com.bt17.gamebox.ui.RebateInfoActivity;
import com.bt17.gamebox.util.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RebateTest {
    private StubServer server;

    @Before
    public void start() {
        server = StubServer.start();
        Util.saveLogin(RuntimeEnvironment.getApplication(), "1", "10001", "lt10001", "", "");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Throws an AssertionError naming the page class when no attached fragment is of that type.
     */
    private static RecyclerView list(RebateActivity a, Class<?> page, int rows) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                RecyclerView rv = f.getView().findViewById(R.id.rebate_rv);
                // A row count alone creates no child views. Measuring and laying out at 1000x2000
                // lets the RecyclerView bind rows, so getChildAt(0) is then the first row.
                waitFor(() -> rv.getAdapter().getItemCount() == rows);
                rv.measure(1000, 2000);
                rv.layout(0, 0, 1000, 2000);
                return rv;
            }
        }
        throw new AssertionError(page);
    }

    private RebateInfoActivity openForm(Intent intent) {
        RebateInfoActivity form = Robolectric.buildActivity(RebateInfoActivity.class, intent).setup().get();
        // The role dialog appears asynchronously; waiting for it keeps later clicks from reaching
        // a form that isn't ready.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return form;
    }

    @Test
    public void appliedRebateShowsInRecordsWithItsState() {
        ActivityController<RebateActivity> c = Robolectric.buildActivity(RebateActivity.class).setup();
        RebateActivity a = c.get();
        // The first apply row is for game 101, which the started intent must carry as gid.
        list(a, RebateApplyFragment.class, 2).getChildAt(0).findViewById(R.id.button_rebate_apply).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("101", next.getStringExtra("gid"));

        RebateInfoActivity form = openForm(next);
        AlertDialog roles = ShadowAlertDialog.getLatestAlertDialog();
        // Choosing the second role fills the role name field with 灵儿.
        shadowOf(roles).clickOnItem(1);
        assertEquals("灵儿", ((EditText) form.findViewById(R.id.rebate_info_role_name)).getText().toString());
        form.findViewById(R.id.submit_btn).performClick();
        // The form finishes itself once the submission is accepted, and the success toast follows.
        waitFor(form::isFinishing);
        assertEquals("申请已提交，请耐心等待审核", ShadowToast.getTextOfLatestToast());

        // After the resume, the second swmenu tab switches the pager to records. That list must
        // show the new application as under review, and the apply row's button must become GONE.
        c.pause().resume();
        ((ViewGroup) a.findViewById(R.id.swmenu)).getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.view_pager_event)).getCurrentItem());
        View row = list(a, RebateRecordFragment.class, 2).getChildAt(0);
        assertEquals("仙侠传说", ((TextView) row.findViewById(R.id.text_rebate_game_name)).getText().toString());
        assertEquals("审核中", ((TextView) row.findViewById(R.id.text_rebate_status)).getText().toString());
        waitFor(() -> list(a, RebateApplyFragment.class, 2).getChildAt(0).findViewById(R.id.button_rebate_apply).getVisibility() == View.GONE);
    }

    @Test
    public void emptyRoleNameIsRefused() {
        RebateInfoActivity form = openForm(new Intent().putExtra("gid", "101"));
        // The role dialog is dismissed without a choice, so the role name stays empty while the
        // zone is filled. Submit must be refused locally with no applyFanli call.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ((EditText) form.findViewById(R.id.rebate_info_zone)).setText("3");
        form.findViewById(R.id.submit_btn).performClick();
        assertEquals("角色名为空", ShadowToast.getTextOfLatestToast());
        assertTrue(server.calls("cdcloud/Fanli/applyFanli").isEmpty());
    }

    @Test
    public void rolesArrivingAfterBackOpenNoDialog() {
        // create() alone leaves the form not started. Back is tapped before the roles reply is
        // handled, and btn_openother turning visible marks that the reply was handled without
        // opening a dialog.
        RebateInfoActivity form = Robolectric.buildActivity(RebateInfoActivity.class, new Intent().putExtra("gid", "101")).create().get();
        form.findViewById(R.id.toolbar_image_left).performClick();
        waitFor(() -> form.findViewById(R.id.btn_openother).getVisibility() == View.VISIBLE);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }
}
