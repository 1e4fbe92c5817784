/*
 * Sets or saves a reminder, fires its alarm as the system would and checks the results. The
 * results are a notification that opens the note, the reminder gone from the database and the
 * static list, and open screens updated through their handlers.
 */
package com.fennelia.serj.reminoter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

public class ReminderAlarmTest extends AppTest {

    /** Fires the next alarm as the system does, and runs the service that the receiver starts. */
    static void fireNextAlarm() throws Exception {
        // Sending the alarm's PendingIntent reaches MyReceiver1, which only starts MyService1;
        // Robolectric records that start, so the service is built below.
        alarms().getNextScheduledAlarm().operation.send();
        idle();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent started = app.getNextStartedService();
        // Keeps the last started intent, since MainActivity also starts MyService1 with no
        // reminder extras.
        for (Intent next = started; next != null; next = app.getNextStartedService()) started = next;
        // startId 1 reaches stopSelf once the reminder is shown.
        Robolectric.buildService(MyService1.class, started).create().startCommand(0, 1);
        idle();
    }

    @Test
    public void aDueReminderNotifiesWithTheNoteAndLeavesItsNote() throws Exception {
        long id = save("water the plants", "");
        MainActivity a = start();
        shadowOf(a).clickMenuItem(R.id.reminder_button);
        idle();
        View dialog = a.getSupportFragmentManager().findFragmentByTag("reminder_dialog").getView();
        // Pressing set with no date or time picked still adds one reminder, as the next line
        // checks.
        dialog.findViewById(R.id.ReminderSetButton).performClick();
        assertEquals(1, new MyUtils().getReminders(notes().get(0).getReminder()).size());

        fireNextAlarm();
        Notification n = notifications().get(0);
        assertEquals("water the plants", shadowOf(n).getContentText());
        assertEquals(id, shadowOf(n.contentIntent).getSavedIntent().getLongExtra("notificationID", -1));
        assertEquals("", notes().get(0).getReminder());
        // MyService1's handler messages must also clear the reminder from MainActivity's static
        // list and the open dialog's rows.
        assertEquals("", MainActivity.mdAll.get(0).getReminder());
        assertEquals(0, ((LinearLayout) dialog.findViewById(R.id.dialogReminderContainer)).getChildCount());
    }

    @Test
    public void anOpenEditorDropsTheFiredReminder() throws Exception {
        save("note", reminder(1, 60));
        MainActivity a = start();
        a.findViewById(R.id.editText).performClick();
        Main2Activity editor = openEditor(a).get();
        // The card is shown while the note has a reminder; the editor's handler must hide it once
        // the reminder fires.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.textCardView).getVisibility());

        fireNextAlarm();
        assertEquals("", editor.sReminder);
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.textCardView).getVisibility());
    }
}
