package com.fennelia.serj.reminoter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Gets the alarms that operAlarm sets (extras "string" and "long") and hands them to MyService1,
 * holding a wake lock until the service has shown the reminder.
 */
public class MyReceiver1 extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, MyService1.class);
        serviceIntent.putExtras(intent);
        startWakefulService(context, serviceIntent);
    }
}
