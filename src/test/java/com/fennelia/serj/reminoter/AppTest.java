package com.fennelia.serj.reminoter;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Helpers shared by the app's tests: notes saved as the app saves them, and its screens driven. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String STAMPS = "010020260930 010020260930";

    @Before
    public void resetStatics() {
        // A new process starts with these; the test runner keeps statics between tests
        MainActivity.currPosition = 0;
        MainActivity.performResult = false;
        MainActivity.h = null;
        Main2Activity.editHandler = null;
        ReminderDialog.dHandler = null;
    }

    static long save(String text, String reminder) {
        DBConnector db = new DBConnector(RuntimeEnvironment.getApplication());
        long id = db.insert(new MyData(0, text, STAMPS, reminder, "", ""));
        db.close();
        return id;
    }

    static ArrayList<MyData> notes() {
        DBConnector db = new DBConnector(RuntimeEnvironment.getApplication());
        ArrayList<MyData> all = db.selectAll();
        db.close();
        return all;
    }

    /** A reminder time, the given minutes from now, as the app writes it (ddMMyyyyHHmm, month from 0). */
    static String due(int minutes) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, minutes);
        return new MyUtils().date2string(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
                c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH), c.get(Calendar.YEAR));
    }

    static String reminder(int id, int minutes) {
        return "S" + id + "," + due(minutes);
    }

    static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    static List<Notification> notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static View deleteButton(Menu menu) {
        return MenuItemCompat.getActionView(menu.findItem(R.id.del_button)).findViewById(R.id.layout_button_delete);
    }

    static void clickDelete(MainActivity a) {
        deleteButton(a.mainMenu).performClick();
        idle();
    }

    /** A finger held on the view past the long-press time, then lifted. */
    static void longPress(View v) {
        long down = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2));
        v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the editor that MainActivity started. */
    static ActivityController<Main2Activity> openEditor(MainActivity main) {
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(Main2Activity.class, request).setup();
    }

    /** Opens the editor that MainActivity started, types text (null keeps it) and returns with Back. */
    static void edit(MainActivity main, String text) {
        ActivityController<Main2Activity> editor = openEditor(main);
        if (text != null) ((EditText) editor.get().findViewById(R.id.editText)).setText(text);
        editor.get().onBackPressed();
        returnFrom(main, editor);
    }

    /** The order Android keeps: the editor pauses, MainActivity gets the result, the editor stops. */
    static void returnFrom(MainActivity main, ActivityController<Main2Activity> editor) {
        editor.pause();
        shadowOf(main).receiveResult(editor.getIntent(), shadowOf(editor.get()).getResultCode(),
                shadowOf(editor.get()).getResultIntent());
        editor.stop().destroy();
        idle();
    }
}
