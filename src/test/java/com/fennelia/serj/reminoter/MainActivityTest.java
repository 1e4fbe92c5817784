/*
 * Drives MainActivity in Robolectric over notes saved straight into the database with AppTest's
 * helpers. Each test acts through menu items, clicks, touches or the editor, then checks the
 * database, the shown views, scheduled alarms or started intents. The editor is built by hand from
 * the intent MainActivity started, and its result is handed back in the order returnFrom keeps.
 */
package com.fennelia.serj.reminoter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class MainActivityTest extends AppTest {

    /**
     * Casts the view, so it throws ClassCastException on a view that is not a TextView.
     */
    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void startListsSavedNotesAndOpensTheNotifiedOne() {
        long first = save("first note", "");
        save("second note", reminder(2, 60));
        MainActivity a = start();
        ListView lv = a.findViewById(R.id.listView);
        assertEquals(2, lv.getAdapter().getCount());
        // The note saved last is listed first, and its counter shows its one reminder.
        assertEquals("second note", text(lv.getChildAt(0).findViewById(R.id.tvTTL)));
        assertEquals("1", text(lv.getChildAt(0).findViewById(R.id.list_item_reminder_count)));
        // With no notification extra, the card shows the note at position 0, the currPosition that
        // resetStatics sets.
        assertEquals("second note", text(a.findViewById(R.id.editText)));
        assertNotEquals("", text(a.findViewById(R.id.textCardViewCreate)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.textCardViewBigText).getVisibility());

        // The "notificationID" extra, as MyService1.showNotification puts it, makes the card show
        // that note instead of the first listed one.
        Intent notified = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("notificationID", first);
        MainActivity b = Robolectric.buildActivity(MainActivity.class, notified).setup().get();
        assertEquals("first note", text(b.findViewById(R.id.editText)));
    }

    @Test
    public void startRearmsFutureRemindersAndDropsExpiredOnes() {
        // One reminder is due in an hour and one passed an hour ago; both belong to note 1, since
        // each id modulo 1000000 is 1.
        save("note", reminder(1, 60) + " " + reminder(1000001, -60));
        start();
        // Start rewrites the reminder string without the expired entry and schedules one alarm for
        // the one left.
        assertEquals(reminder(1, 60), notes().get(0).getReminder());
        assertEquals(1, alarms().getScheduledAlarms().size());
    }

    /**
     * Down and event times of 0 and a fixed y of 10 leave only the action and x to matter.
     */
    static void touch(View v, int action, int x) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
    }

    @Test
    public void draggingTheListEdgeResizesSnapsAndKeepsTheWidth() {
        save("note", "");
        MainActivity a = start();
        ListView lv = a.findViewById(R.id.listView);
        int edge = MainActivity.lvWidth, full = MainActivity.displayWidth;
        // The drag starts at the list's current width; each move sets the width to the finger's x.
        touch(lv, MotionEvent.ACTION_DOWN, edge);
        touch(lv, MotionEvent.ACTION_MOVE, edge + 20);
        assertEquals(edge + 20, lv.getLayoutParams().width);
        // Lifting near the right side snaps to the display width minus 4, sets PortOrient and
        // stores the width; with a display 320 wide, lifting at 319 gives 316.
        touch(lv, MotionEvent.ACTION_UP, full - 1);
        assertEquals(full - 4, lv.getLayoutParams().width);
        assertTrue(MainActivity.PortOrient);
        assertEquals(full - 4, a.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt("lvWidthport", 0));

        idle();
        touch(lv, MotionEvent.ACTION_DOWN, full - 4);
        // Lifting at the far left snaps to a tenth of the display, 32 for a width of 320, and
        // clears PortOrient.
        touch(lv, MotionEvent.ACTION_UP, 1);
        assertEquals(full / 10, lv.getLayoutParams().width);
        assertFalse(MainActivity.PortOrient);
        assertEquals(full / 10, a.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt("lvWidthport", 0));
    }

    @Test
    public void addSavesTheTypedTextAndDropsABlankNote() {
        MainActivity a = start();
        shadowOf(a).clickMenuItem(R.id.add_button);
        edit(a, "buy milk");
        assertEquals("buy milk", notes().get(0).getTitle());

        shadowOf(a).clickMenuItem(R.id.add_button);
        // A null text leaves the new note blank; it is not stored and the list keeps its single
        // item.
        edit(a, null);
        assertEquals(1, notes().size());
        assertEquals(1, ((ListView) a.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void editRefreshesTheChangedStampAndSavesOnReturn() {
        save("old text", "");
        MainActivity a = start();
        a.findViewById(R.id.editText).performClick();
        edit(a, "new text");
        // STAMPS is two 12-digit stamps and a space: the first 13 characters, first stamp plus
        // space, must stay, while the second stamp from index 13 must change on save.
        String date = notes().get(0).getDate();
        assertEquals("new text", notes().get(0).getTitle());
        assertEquals(STAMPS.substring(0, 13), date.substring(0, 13));
        assertNotEquals(STAMPS.substring(13), date.substring(13));
        assertEquals("new text", text(a.findViewById(R.id.editText)));
    }

    @Test
    public void tappingANoteInAFullWidthListEditsItAndAStoppedEditorSaves() {
        // Written before start so MainActivity reads these widths when it lays out the list.
        fullWidthPrefs();
        save("note", reminder(1, 60));
        MainActivity a = start();
        ListView lv = a.findViewById(R.id.listView);
        // In that layout a tap on the item opens the editor, whose intent carries the title under
        // "String".
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        ActivityController<Main2Activity> editor = openEditor(a);
        assertEquals("note", editor.getIntent().getStringExtra("String"));
        ((EditText) editor.get().findViewById(R.id.editText)).setText("changed");
        // Pausing and stopping the editor without Back must still save the text and keep the
        // note's reminder.
        editor.pause().stop();
        idle();
        assertEquals("changed", notes().get(0).getTitle());
        assertEquals(reminder(1, 60), notes().get(0).getReminder());
    }

    /** The widths a full-width list leaves in the preferences. */
    static void fullWidthPrefs() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit()
                .putInt("displayWidthport", 320).putInt("lvWidthport", 320).commit();
    }

    @Test
    public void deleteAsksThenDeletesTheNoteAndCancelsItsAlarms() {
        save("keep", "");
        // "drop" is saved last and so listed first, which makes it the note the delete button acts
        // on.
        save("drop", reminder(2, 60));
        MainActivity a = start();
        clickDelete(a);
        View dialog = a.getSupportFragmentManager().findFragmentByTag("fragment_deletedialog").getView();
        assertEquals("Delete this note and its reminders?", text(dialog.findViewById(R.id.dialog2bodyMessage)));
        ((CheckBox) dialog.findViewById(R.id.check_box)).setChecked(true);
        dialog.findViewById(R.id.dialog2buttonYes).performClick();
        idle();
        assertEquals(1, notes().size());
        assertEquals("keep", notes().get(0).getTitle());
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        // "don't ask again" was ticked: a long press still asks, and only asks
        longPress(deleteButton(a.mainMenu));
        assertEquals(1, notes().size());
        a.getSupportFragmentManager().findFragmentByTag("fragment_deletedialog").getView()
                .findViewById(R.id.dialog2buttonNo).performClick();
        idle();
        // while a click deletes without a dialog
        clickDelete(a);
        assertEquals(0, notes().size());
    }

    @Test
    public void aNewNoteDeletedInTheEditorLeavesTheTextToOpenTheCurrentNote() {
        // The new note is never saved; deleting it in the editor must neither store it nor touch
        // the existing note.
        long existing = save("existing", "");
        MainActivity a = start();
        shadowOf(a).clickMenuItem(R.id.add_button);
        ActivityController<Main2Activity> editor = openEditor(a);
        shadowOf(editor.get()).clickMenuItem(R.id.del_button);
        idle();
        editor.get().getSupportFragmentManager().findFragmentByTag("fragment_deletedialog").getView()
                .findViewById(R.id.dialog2buttonYes).performClick();
        returnFrom(a, editor);
        assertEquals(1, notes().size());

        // Once the new note is gone, clicking the card must open the existing note by its database
        // id rather than start another note.
        a.findViewById(R.id.editText).performClick();
        assertEquals(1, notes().size());
        assertEquals(existing, shadowOf(a).getNextStartedActivityForResult().intent.getLongExtra("dbID", -1));
    }

    @Test
    public void searchFiltersByTitleIgnoringCaseAndSurvivesRecreationAndProcessDeath() {
        save("Apple pie", "");
        save("banana", "");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Typing "APP" leaves only "Apple pie", so matching ignores case.
        shadowOf(c.get()).clickMenuItem(R.id.find_button);
        ((EditText) c.get().findViewById(R.id.headerView)).setText("APP");
        ListView lv = c.get().findViewById(R.id.listView);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("Apple pie", MainActivity.mdList.get(0).getTitle());

        // Recreation keeps the typed query and the filtered static list; the image button then
        // closes search and brings back both notes.
        MainActivity b = c.recreate().get();
        idle();
        assertEquals("APP", text(b.findViewById(R.id.headerView)));
        assertEquals(1, MainActivity.mdList.size());
        b.findViewById(R.id.imageButton).performClick();
        assertNull(b.findViewById(R.id.headerView));
        assertEquals(2, MainActivity.mdList.size());

        Bundle saved = new Bundle();
        // After recreate the controller holds the recreated activity, so this saves its state with
        // search closed.
        c.saveInstanceState(saved);
        // a killed process comes back with the saved state but without its static lists
        MainActivity.mdList = null;
        MainActivity.mdAll = null;
        // With the static lists null, listing both notes needs them read again from the database.
        MainActivity d = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        assertEquals(2, ((ListView) d.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void sendSharesTheNoteText() {
        save("share me", "");
        MainActivity a = start();
        shadowOf(a).clickMenuItem(R.id.send_button);
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("share me", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void reminderDialogPicksADateAndTimeSetsAndDeletesReminders() {
        save("call mom", "");
        MainActivity a = start();
        shadowOf(a).clickMenuItem(R.id.reminder_button);
        idle();
        FragmentManager fm = a.getSupportFragmentManager();
        ReminderDialog d = (ReminderDialog) fm.findFragmentByTag("reminder_dialog");
        View v = d.getView();
        // Next year keeps the picked date in the future whatever day the test runs.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;

        v.findViewById(R.id.dialogReminderButtonDate).performClick();
        idle();
        DatePickerDialogFragment date = (DatePickerDialogFragment) fm.findFragmentByTag("datepicker");
        // Day 15, month 0 and 9:30 give 1500<year>0930 in ddMMyyyyHHmm with months from 0; id 1 is
        // the note's own id, its first free one.
        date.datePicker.updateDate(year, 0, 15);
        date.getView().findViewById(R.id.datePickerbuttonYes).performClick();
        v.findViewById(R.id.dialogReminderButtonTime).performClick();
        idle();
        TimePickerDialogFragment time = (TimePickerDialogFragment) fm.findFragmentByTag("timepicker");
        time.timePicker.setHour(9);
        time.timePicker.setMinute(30);
        time.getView().findViewById(R.id.timePickerbuttonYes).performClick();
        idle();

        v.findViewById(R.id.ReminderSetButton).performClick();
        assertEquals("S1,1500" + year + "0930", notes().get(0).getReminder());
        assertEquals(1, alarms().getScheduledAlarms().size());

        LinearLayout rows = v.findViewById(R.id.dialogReminderContainer);
        // Deleting the row removes the reminder from both the note and the alarm manager.
        rows.getChildAt(0).findViewById(R.id.dialogReminderListItemButtonDelete).performClick();
        assertEquals(0, rows.getChildCount());
        assertEquals("", notes().get(0).getReminder());
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        // year - 2 is last year, so set shows a toast and saves nothing.
        a.setDateListener(year - 2, 0, 1, true);
        v.findViewById(R.id.ReminderSetButton).performClick();
        assertEquals("This time has already passed", ShadowToast.getTextOfLatestToast());
        assertEquals("", notes().get(0).getReminder());
    }
}
