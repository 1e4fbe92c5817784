/*
 * Plain JUnit checks of MyUtils' reminder-string helpers, run without Android, on entries of the
 * form S<id>,<ddMMyyyyHHmm> joined by spaces.
 */
package com.fennelia.serj.reminoter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MyUtilsTest {
    MyUtils oper = new MyUtils();

    @Test
    public void aNewReminderTakesTheFirstFreeIdOfItsNote() {
        assertEquals(42, oper.getNewReminderID(oper.getReminders(""), 42));
        // Ids 42 and 2000042 are taken, so the first free slot, 42 + 1000000, is returned.
        assertEquals(1000042, oper.getNewReminderID(oper.getReminders("S42,010020300900 S2000042,010020300900"), 42));
    }

    @Test
    public void deletingAReminderKeepsTheOthers() {
        String both = oper.addLclReminder(oper.addLclReminder("", new reminderFields("S", 5, "010020300900")),
                new reminderFields("S", 1000005, "020020300900"));
        assertEquals("S5,010020300900 S1000005,020020300900", both);
        assertEquals("S1000005,020020300900", oper.deleteLclReminder(both, 5));
        assertEquals("S5,010020300900", oper.deleteLclReminder(both, 1000005));
        // An id with no entry leaves the string unchanged.
        assertEquals(both, oper.deleteLclReminder(both, 7));
        assertEquals("2", oper.text4reminder(both));
    }

    @Test
    public void aReminderIsPastOnlyBeforeNow() {
        // A 2020 stamp is past and a 2099 one is not, whenever the test runs.
        assertTrue(oper.strDateBeforeCurrent("010020200900"));
        assertFalse(oper.strDateBeforeCurrent("010020990900"));
    }
}
