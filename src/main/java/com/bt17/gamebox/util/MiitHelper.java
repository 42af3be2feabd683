package com.bt17.gamebox.util;

import android.content.Context;

import java.util.UUID;

/**
 * Gets the device's OAID into MyApplication. The MSA device-id SDK is not part of this build: its
 * stand-in here is an id made once per install and kept in preferences.
 */
public class MiitHelper {
    public MiitHelper(Context app) {
    }

    public void getDeviceIds(Context context) {
        SharedPreUtils sp = SharedPreUtils.getInstance(context);
        String oaid = sp.getValueBySharedPreferences("oaid", "");
        if (oaid.isEmpty()) {
            oaid = UUID.randomUUID().toString().replace("-", "");
            sp.saveValueBySharedPreferences("oaid", oaid);
        }
        MyApplication.setOaid(oaid);
        com.bt17.gamebox.receiver.OaidReceiver.send(context);
    }
}
