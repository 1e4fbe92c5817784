package com.fennelia.serj.reminoter;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import java.util.ArrayList;

/**
 * Shows a reminder that came due: drops it from its note, tells the open screens through their
 * handlers (message what = reminder id) and posts a notification that opens the note.
 */
public class MyService1 extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // MainActivity starts the service with no reminder, so there is nothing to show.
        if (intent == null || !intent.hasExtra("long")) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        long reminderID = intent.getLongExtra("long", -1L);
        // A reminder id is its note's id plus a multiple of 1000000 (MyUtils.getNewReminderID).
        showReminder(new alarmServiceFields(intent.getStringExtra("string"), reminderID % 1000000, reminderID, startId));
        MyReceiver1.completeWakefulIntent(intent);
        return START_NOT_STICKY;
    }

    void showReminder(alarmServiceFields fields) {
        int rID = fields.mReminder.intValue();
        MyUtils oper = new MyUtils();
        DBConnector dbConnector = new DBConnector(this);
        ArrayList<MyData> mdAll = dbConnector.selectAll();
        for (int i = 0; i < mdAll.size(); i++) {
            MyData md = mdAll.get(i);
            if (md.getID() == fields.mID) {
                dbConnector.update(new MyData(md.getID(), md.getTitle(), md.getDate(),
                        oper.deleteLclReminder(md.getReminder(), rID), md.getPictures(), md.getAdditional()));
            }
        }
        dbConnector.close();

        if (MainActivity.h != null) MainActivity.h.sendEmptyMessage(rID);
        if (Main2Activity.editHandler != null) Main2Activity.editHandler.sendEmptyMessage(rID);
        if (ReminderDialog.dHandler != null) ReminderDialog.dHandler.sendEmptyMessage(rID);

        showNotification(this, rID, fields.mID, fields.txt2show);
        stopSelf(fields.threadID);
    }

    /**
     * Posts a notification with the text; tapping it opens MainActivity on note noteID. notifyID
     * is also the PendingIntent's request code, so each notification keeps its own note.
     */
    static void showNotification(Context context, int notifyID, long noteID, String text) {
        Intent notificationIntent = new Intent(context, MainActivity.class);
        // NEW_TASK is required to start an activity from a receiver or service context;
        // CLEAR_TASK makes MainActivity the only activity in that task.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationIntent.putExtra("notificationID", noteID);
        // Extras are ignored when PendingIntents are compared; the action tells this one apart.
        notificationIntent.setAction("" + System.currentTimeMillis());
        PendingIntent contentIntent = PendingIntent.getActivity(context, notifyID,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_stat_alarm_on)
                .setContentTitle(context.getString(R.string.notification_title))
                .setTicker(context.getString(R.string.notification_ticker))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentText(text)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(notifyID, mBuilder.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
