/*
 * Posts simple system notifications from a held Context: create one with init or the constructor,
 * then chain send calls, since send returns the same instance.
 */
package com.bt17.gamebox.notifications;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.bt17.gamebox.R;
import com.bt17.gamebox.util.Lake;

public class LTNotificationCenter {

    static public LTNotificationCenter init(Context ctx){
        return new LTNotificationCenter(ctx);
    }

    private Context ctx;

    public LTNotificationCenter(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * The title gets a fixed prefix and the text a leading ">", and one mipmap serves as both the
     * small icon and the decoded large icon. Reusing an id replaces the notification already shown
     * under it, and auto-cancel removes it when tapped.
     */
    public LTNotificationCenter send(int id, String title, String des) {
        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "asds";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, channelId)
                .setContentTitle("GameCenter:" + title)
                .setContentText(">" + des)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.del_png)
                .setLargeIcon(BitmapFactory.decodeResource(ctx.getResources(), R.mipmap.del_png))
                .setAutoCancel(true);
        manager.notify(id, builder.build());
        Lake.e("发送通知");
        return this;
    }

}
