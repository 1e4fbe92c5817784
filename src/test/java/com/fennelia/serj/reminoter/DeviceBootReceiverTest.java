/*
 * Sends the boot broadcast over two saved notes and checks what happens to each reminder. One note
 * holds only a missed reminder; the other holds a missed one and one due in an hour. Each missed
 * reminder must be notified and removed, and only the future one scheduled again.
 */
package com.fennelia.serj.reminoter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class DeviceBootReceiverTest extends AppTest {

    @Test
    public void bootRearmsFutureRemindersAndNotifiesEachMissedOneWithItsOwnNote() {
        String olderMiss = due(-120), newerMiss = due(-60);
        long older = save("older miss", "S1," + olderMiss);
        // Reminder ids S1 and S2 assume the notes get ids 1 and 2; 1000002 is the next id of note
        // 2.
        long newer = save("newer miss", reminder(1000002, 60) + " S2," + newerMiss);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();

        List<Notification> shown = notifications();
        assertEquals(2, shown.size());
        MyUtils oper = new MyUtils();
        // Notifications may come in any order, so each is matched to its note through the id its
        // tap opens.
        for (Notification n : shown) {
            long opens = shadowOf(n.contentIntent).getSavedIntent().getLongExtra("notificationID", -1);
            assertEquals(opens == older ? oper.reminder2string(olderMiss) + " older miss"
                    : oper.reminder2string(newerMiss) + " newer miss", shadowOf(n).getContentText().toString());
        }
        assertEquals(reminder(1000002, 60), notes().get(0).getReminder());
        assertEquals("", notes().get(1).getReminder());
        assertEquals(1, alarms().getScheduledAlarms().size());
    }
}
