/*
 * Shows a rebate application form for one game: the launching Intent fills in the charge time,
 * amount and game name, and the account comes from MyApplication.username. On start it fetches the
 * user's roles for the game id, turns them into labels and opens a single-choice dialog. Picking a
 * role copies its zone, name, id and server into the edit fields. The submit button checks that
 * zone and role name are filled in, then posts the form with the game id and closes the screen
 * after the reply.
 */
package com.bt17.gamebox.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.domain.ABCBaseResult;
import com.bt17.gamebox.domain.ABCResult;
import com.bt17.gamebox.domain.RebateBean;
import com.bt17.gamebox.domain.RebateOneGame;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MyApplication;
import com.gyf.barlibrary.ImmersionBar;

import java.text.ParseException;
import java.util.List;

import okhttp3.Request;

public class RebateInfoActivity extends WishesBaseActivity implements View.OnClickListener {
    /**
     * Returned by setLayout, which the base activity uses to pick this screen's layout.
     */
    private static final int layoutId = R.layout.activity_rebate_submit;
    private TextView toolbarTitle;
    private ImageView toolbarImage;
    private TextView toolbarMore;
    private Button recharge, applyRebate;
    private ConstraintLayout searchLayout;
    private EditText editNote;
    private TextView tvGameName, tvChageMoney, tvAccount, tvChargeTime, tvExt;
    private String time, userName, gid;
    /**
     * Labels for the role dialog. These are placeholders until getDatas replaces them with one
     * "roleid : rolename" label per role, in the same order as gsList.
     */
    String items[] = {"单选1", "单选2", "单选3", "单选4",};
    private AlertDialog roleDialog; //单选框
    private EditText rebate_info_zone;
    private EditText rebate_info_role_name;
    private EditText rebate_info_role_id;
    private EditText rebate_info_servicename;
    private View btn_openother;
    /**
     * Role list from the last successful fetch. An index chosen in the dialog is used directly as
     * an index into this list.
     */
    private List<RebateOneGame.RebateGs> gsList;
    private RebateBean mBean;

    /**
     * Launches the form with every extra, including the "expt" note that implement() puts into the
     * note field.
     */
    public static void startSelf(Context context, String userName, String time, String gid, String addition, String money, String gameName, String expt) {
        Intent intent = new Intent(context, RebateInfoActivity.class);
        intent.putExtra("time", time);
        intent.putExtra("userName", userName);
        intent.putExtra("gid", gid);
        intent.putExtra("addition", addition);
        intent.putExtra("money", money);
        intent.putExtra("gameName", gameName);
        intent.putExtra("expt", expt);
        context.startActivity(intent);
    }

    /**
     * Same as the other overload but without "expt", so getStringExtra returns null for it in
     * implement().
     */
    public static void startSelf(Context context, String userName, String time, String gid, String addition, String money, String gameName) {
        Intent intent = new Intent(context, RebateInfoActivity.class);
        intent.putExtra("time", time);
        intent.putExtra("userName", userName);
        intent.putExtra("gid", gid);
        intent.putExtra("addition", addition);
        intent.putExtra("money", money);
        intent.putExtra("gameName", gameName);
        context.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return layoutId;
    }

    @Override
    protected void implement() {
        APPUtil.settoolbar(getWindow(), this);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("返利申请");
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarImage = findViewByIdSelf(R.id.toolbar_image_left);
        toolbarImage.setOnClickListener(this);
        applyRebate = findViewById(R.id.submit_btn);
        applyRebate.setOnClickListener(this);
        rebate_info_zone = findViewByIdSelf(R.id.rebate_info_zone);
        rebate_info_role_name = findViewById(R.id.rebate_info_role_name);
        rebate_info_role_id = findViewById(R.id.rebate_info_role_id);
        rebate_info_servicename = findViewByIdSelf(R.id.rebate_info_servicename);
        editNote = findViewById(R.id.game_note_edit);
        tvGameName = findViewById(R.id.game_name_edit);
        tvChageMoney = findViewById(R.id.charge_money_edit);
        tvAccount = findViewById(R.id.account_edit);
        tvChargeTime = findViewById(R.id.charge_time_text);
        // This is the same view as editNote (game_note_edit), so the note shown or typed there is
        // what submitInfo sends as the ext value.
        tvExt = findViewById(R.id.game_note_edit);
        btn_openother = findViewById(R.id.btn_openother);
        // Stays hidden until getDatas has built real labels, so the user can only reopen the
        // chooser once role data has arrived.
        btn_openother.setVisibility(View.INVISIBLE);
        btn_openother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSingleAlertDialog();
            }
        });
        Intent intent = getIntent();

        // Only time and gid are used after this. gid is the key for both the role fetch and the
        // rebate submission.
        time = intent.getStringExtra("time");
        userName = intent.getStringExtra("userName");
        gid = intent.getStringExtra("gid");

        tvChargeTime.setText(time);
        tvAccount.setText(MyApplication.username);
        tvChageMoney.setText(intent.getStringExtra("money"));
        tvGameName.setText(intent.getStringExtra("gameName"));
        try {
            tvExt.setText(intent.getStringExtra("expt"));
        } catch (Exception e) {
        }

        // Starts the role fetch once all views are bound, because the callback writes to
        // btn_openother and items.
        getDatas();
    }

    private void getDatas() {
        // On failure or an error result, only a toast is shown: items keeps its placeholders and
        // btn_openother stays hidden.
        NetWork.getInstance().get_fanli_fanliSel(gid, new LTResultCallback<ABCBaseResult<RebateOneGame>>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(RebateInfoActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(ABCBaseResult<RebateOneGame> response) throws ParseException {
                Lake.e("getDatas getDatas getDatas");
                Lake.po(response);
                if (response.isError()) {
                    Toast.makeText(RebateInfoActivity.this, response.getB(), Toast.LENGTH_LONG).show();
                    return;
                }
                RebateInfoActivity.this.gsList = response.getC().getRolelist();
                // The array is sized to the role list. With an empty list the dialog still opens,
                // but it has no choices.
                items = new String[gsList.size()];

                btn_openother.setVisibility(View.VISIBLE);

                for (int i = 0; i < gsList.size(); i++) {
                    RebateOneGame.RebateGs rebateGs = gsList.get(i);
                    // Example: role id 1001 named Ann gives the label "1001 : Ann".
                    items[i] = rebateGs.getRoleid() + " : " + rebateGs.getRolename();
                }
                // A screen the user has already left has no window for the dialog.
                if (!isFinishing() && !isDestroyed()) {
                    showSingleAlertDialog();
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_image_left:
                finish();
                break;

            case R.id.submit_btn:
                // The back arrow and the submit button share this listener. btn_openother has its
                // own listener.
                submitInfo();
                break;
        }
    }

    private void submitInfo() {
        // All five fields are read as text. Only zone and role name are required, so role id,
        // server name and note may be sent empty.
        String str_zone = rebate_info_zone.getText().toString();
        String str_rolename = rebate_info_role_name.getText().toString();
        String str_rebate_info_role_id = rebate_info_role_id.getText().toString();
        String str_ext = tvExt.getText().toString();
        String str_rebate_info_servicename = rebate_info_servicename.getText().toString();
        if (TextUtils.isEmpty(str_zone)) {
            Toast.makeText(RebateInfoActivity.this, "区服信息为空", Toast.LENGTH_SHORT).show();
            return;

        } else if (TextUtils.isEmpty(str_rolename)) {
            Toast.makeText(RebateInfoActivity.this, "角色名为空", Toast.LENGTH_SHORT).show();
            return;

        } else {
            NetWork.getInstance().get_fanli_applyFanli(gid, str_zone, str_rebate_info_servicename, str_rebate_info_role_id, str_rolename, str_ext, new OkHttpClientManager.ResultCallback<ABCResult>() {
                @Override
                public void onError(Request request, Exception e) {
                    Toast.makeText(RebateInfoActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onResponse(ABCResult response) {
                    // Shows the message carried in getB, then finishes the activity.
                    Toast.makeText(RebateInfoActivity.this, response.getB(), Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        }

    }


    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy lets the activity close without leaving the dialog's
        // window attached.
        if (roleDialog != null) {
            roleDialog.dismiss();
        }
        super.onDestroy();
        // Releases the ImmersionBar state tied to this activity after the normal teardown.
        ImmersionBar.with(this).destroy();
    }


    public void showSingleAlertDialog() {
        // Each call builds a new dialog from the current items. Item 0 appears checked, but no
        // field is filled until the user taps a choice.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择需要返利的角色");
        builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                selectItem(i);
                // roleDialog always refers to the most recently shown dialog.
                roleDialog.dismiss();
            }
        });
        roleDialog = builder.create();
        roleDialog.show();
    }

    private void selectItem(int i) {
        // items and gsList were filled in the same loop, so index i names the same role in both.
        Toast.makeText(this, items[i], Toast.LENGTH_SHORT).show();
        setRoleInfo(i);
    }

    private void setRoleInfo(int i) {
        RebateOneGame.RebateGs rebateGs = gsList.get(i);
        // Each value is turned into text by "" + concatenation, so numbers print as digits and a
        // null value shows as "null".
        rebate_info_zone.setText("" + rebateGs.getZoneid());
        rebate_info_role_name.setText("" + rebateGs.getRolename());
        rebate_info_role_id.setText("" + rebateGs.getRoleid());
        rebate_info_servicename.setText("" + rebateGs.getServername());
    }


}
