/*
 * Schedules and cancels wake-up alarms that broadcast to MyReceiver1, keyed by the request code
 * pendingID; a later call with the same code replaces or cancels the earlier alarm.
 */
package com.fennelia.serj.reminoter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class operAlarm {

    void operAlarm(){
    }

    void setUpAlarm(Context context, int pendingID, long time2set, String strExtra){
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent myIntent = new Intent(context, MyReceiver1.class);
        // The receiver gets the message text and the ID, the ID stored as a long.
        myIntent.putExtra("string",strExtra); myIntent.putExtra("long",(long)pendingID);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with this request
        // code.
        PendingIntent pi = PendingIntent.getBroadcast(context,pendingID, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(pi);
        // time2set is wall-clock milliseconds; API 21+ uses setAlarmClock, 19–20 setExact, and
        // older versions set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(time2set, pi);
            am.setAlarmClock(alarmClockInfo, pi);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setExact(AlarmManager.RTC_WAKEUP, time2set, pi);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, time2set, pi);
        }
    }

    void cancelAlarm(Context context, int pendingID) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent myIntent = new Intent(context, MyReceiver1.class);
        // Intent matching ignores extras, so this bare intent with the same request code finds the
        // alarm set earlier.
        PendingIntent pi = PendingIntent.getBroadcast(context, pendingID, myIntent, 0);
        am.cancel(pi);
    }
}
