/*
 * Signs a parameter map into a lowercase hex MD5 string. The result depends only on the keys, the
 * values and HttpUrl.appsignKey, not on the map's order.
 */
package com.bt17.gamebox.network;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signature: md5 of the params sorted by key as "k=v&k=v" followed by HttpUrl.appsignKey.
 */
public class LTAPPSign {
    public static String qianming(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts the keys in String order, so the caller's map order does not matter. A
        // null value is written as the text null.
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        sb.append(HttpUrl.appsignKey);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"))) {
                // %02x keeps leading zeros, so the 16 digest bytes always give 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
