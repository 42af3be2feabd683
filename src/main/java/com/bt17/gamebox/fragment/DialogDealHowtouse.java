/*
 * Shows a fixed help message in an alert dialog. Its single button has no listener, so tapping it
 * just closes the dialog.
 */
package com.bt17.gamebox.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.bt17.gamebox.R;

/**
 * 购买的小号如何使用
 */
public class DialogDealHowtouse extends DialogFragment {

    public static void showDialog(FragmentManager manager) {
        // The tag lets the fragment manager find this dialog by name.
        new DialogDealHowtouse().show(manager, "DialogDealHowtouse");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("如何使用")
                .setMessage(R.string.deal_howtouse)
                .setPositiveButton("我知道了", null)
                .create();
    }
}
