/*
 * Controls a VIP contact image. A server call decides whether the image is shown, and tapping it
 * opens a dialog where the user submits a WeChat ID. The same instance listens for clicks on both
 * the image and the dialog's submit button, telling them apart by view id. The dialog's EditText
 * and AlertDialog are kept in fields, so submitVipWx can read the input and close the dialog once
 * netToWxUp reports success through the listener passed to it. A focus listener records whether
 * the edit has focus, and hideSoftKeyboard checks that when the dialog closes.
 */
package com.bt17.gamebox.zero.fragments.holder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.domain.ABBaseResult;
import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.ui.ServiceActivity;
import com.bt17.gamebox.util.LTDataTrackZ1;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.zero.fragments.holder.bean.BeanVipLink;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.util.LinkedHashMap;

import okhttp3.Request;

public class RbBoxHolder implements View.OnClickListener {
    private ImageView vipLinker;

    public RbBoxHolder(ImageView vipLinker) {
        this.vipLinker = vipLinker;
        updateNet();
        if (vipLinker != null) {
            vipLinker.setOnClickListener(this);
            // The animated image loads from a fixed URL, while its visibility is decided later by
            // the updateNet response.
            Glide.with(vipLinker.getContext()).load(HttpUrl.pageurl_gif_viplink).into(vipLinker);
        }

    }


    private void updateNet() {
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("uid", MyApplication.getUserid());
        // A network error leaves the current visibility unchanged; only a response can show or
        // hide the image.
        NetWork.netGet(HttpUrl.url_Vipcode_isshow, param, new LTResultCallback<BeanVipLink>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(BeanVipLink response) throws ParseException {
                // Without an image there is nothing to show or hide.
                if (vipLinker == null) {
                    return;
                }
                if (response == null) {
                    vipLinker.setVisibility(View.GONE);
                    return;
                }
                if (response.getShow()) {
                    vipLinker.setVisibility(View.VISIBLE);
                } else {
                    vipLinker.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * The listener is called with a null view, and only on success. The tracking event is recorded
     * before the request, whatever its outcome.
     */
    private void netToWxUp(String wxhao, View.OnClickListener listener) {
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("uid", MyApplication.getUserid());
        param.put("wei_xin", wxhao);
        LTDataTrackZ1.PZ2("d002", "提交微信信息", 0, "0", new String[]{MyApplication.getUserid() + "", wxhao});
        NetWork.netGet(HttpUrl.url_Vipcode_applyVipCode, param, new LTResultCallback<ABBaseResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(wxEdit.getContext(), "网络异常，请稍后再试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(ABBaseResult response) throws ParseException {
                if (response == null) {
                    Toast.makeText(wxEdit.getContext(), "系统错误，请联系客服", Toast.LENGTH_LONG).show();
                    return;
                }
                if (response.isSuccess()) {
                    listener.onClick(null);
                } else {
                    Toast.makeText(wxEdit.getContext(), "系统错误:" + response.getB(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * Repeats the visibility query with the current user id.
     */
    public void updateStatus() {
        updateNet();
    }

    /**
     * Set by the dialog edit's focus listener; hideSoftKeyboard hides the keyboard only while this
     * is true, then resets it.
     */
    boolean editHasFocus = false;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {
            submitVipWx();
            return;
        }
        // Without VIP info no dialog opens. The title shows the next level: for example, level 2
        // gives "Vip3".
        if (MyApplication.getVipinfo() == null) {
            return;
        }
        LTDataTrackZ1.PZ2("d001", "显示提交微信窗", 0, "0", new String[0]);
        // Each tap inflates a new dialog and replaces wxEdit and vipLinkDialog, so later submits
        // act on the latest dialog.
        View dialogView = LayoutInflater.from(v.getContext()).inflate(R.layout.dialog_vip_linker, null);
        wxEdit = dialogView.findViewById(R.id.edit);
        wxEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                editHasFocus = hasFocus;
            }
        });
        dialogView.findViewById(R.id.submit).setOnClickListener(this);
        TextView titleMsg=dialogView.findViewById(R.id.titleMsg);
        titleMsg.setText("恭喜您升级到Vip" + (MyApplication.getVipinfo().getLev() + 1));
        dialogView.findViewById(R.id.btnLianxikefu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceActivity.startSelf(v.getContext());
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext()).setView(dialogView);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Uses the tapped view's context to find the input method service when the dialog
                // closes.
                hideSoftKeyboard(v.getContext(), wxEdit);
            }
        });
        vipLinkDialog = builder.create();
        vipLinkDialog.show();
    }

    AlertDialog vipLinkDialog;
    EditText wxEdit;

    //dialog 点击提交事件的处理
    private void submitVipWx() {
        // With no edit field there is nothing to read, so any dialog still held is just closed.
        if (wxEdit == null) {
            if (vipLinkDialog != null) {
                vipLinkDialog.dismiss();
                vipLinkDialog = null;
            }
            return;
        }
        String wxhao = wxEdit.getText().toString();
        //如果微信号是空
        if (TextUtils.isEmpty(wxhao)) {
            Toast.makeText(wxEdit.getContext(), "请填写微信号", Toast.LENGTH_LONG).show();
            return;
        }
        // The dialog stays open until the server reports success; errors only show a toast and
        // keep the entered ID for a retry.
        netToWxUp(wxhao, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(wxEdit.getContext(), "请留意微信好友申请", Toast.LENGTH_LONG).show();
                if (vipLinkDialog != null) {
                    vipLinkDialog.dismiss();
                    vipLinkDialog = null;
                }
            }
        });

    }

    /**
     * 强制隐藏输入法键盘
     *
     * @param context 上下文
     * @param v       目前默认EditText,输入法状态的取得或者隐藏会用到
     */
    public void hideSoftKeyboard(Context context, EditText v) {
        // v为null时，直接返回
        if (v == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        //取得焦点时才进行隐藏
        if (editHasFocus) {
            editHasFocus = false;
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
