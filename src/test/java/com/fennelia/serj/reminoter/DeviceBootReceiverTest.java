package com.fennelia.serj.reminoter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class DeviceBootReceiverTest extends AppTest {

    @Test
    public void bootRearmsFutureRemindersAndNotifiesEachMissedOneWithItsOwnNote() {
        long older = save("older miss", reminder(1, -120));
        long newer = save("newer miss", reminder(2, -60) + " " + reminder(1000002, 60));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();

        List<Notification> shown = notifications();
        assertEquals(2, shown.size());
        for (Notification n : shown) {
            String text = shadowOf(n).getContentText().toString();
            long opens = shadowOf(n.contentIntent).getSavedIntent().getLongExtra("notificationID", -1);
            assertTrue(text, text.endsWith("older miss") ? opens == older : opens == newer);
        }
        assertEquals(reminder(1000002, 60), notes().get(0).getReminder());
        assertEquals("", notes().get(1).getReminder());
        assertEquals(1, alarms().getScheduledAlarms().size());
    }
}
