/*
 * Edits one note: it loads the note's text, its reminder string, its database id and a combined
 * creation/change date string from the launching Intent or from saved state, shows them, and
 * tracks edits. Typing replaces the change-date half of the date string and sets isTextChanged,
 * while adding or removing reminders schedules or cancels alarms through operAlarm and rewrites
 * sReminder with MyUtils. Leaving the screen builds a result Intent in onReturnIntent before
 * finish, carrying either the edited or the original text plus a delete flag. onStop also hands
 * the current text, reminders and dates to MainActivity, and onStart publishes static Handlers to
 * which reminder ids can be posted.
 */
package com.fennelia.serj.reminoter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class Main2Activity extends AppCompatActivity {
    EditText editText;
    /**
     * sDate holds two 12-character stamps: creation at indexes 0 to 11 and last change at 13 to
     * 24, with a separator at 12. An empty sDate marks a note that has no stamps yet.
     */
    String inputText, sDate = "";
    /**
     * sReminder is the note's whole reminder list in one string. Empty means no reminders, and
     * MyUtils parses, counts, adds to and removes from it.
     */
    String sReminder;
    MyUtils oper = new MyUtils();
    boolean newItem = false;
    /**
     * Caches the MyPref flag isCheckBox, which is re-read on each delete click. When it is true,
     * delete skips the confirmation dialog.
     */
    boolean isChecked;

    TextView txtCreate, txtChange;
    ImageView isCreate, isChange;

    RelativeLayout showLayout;

    /**
     * isTextChanged goes back to the caller as isChanged. It is set by typing and by any reminder
     * change, and it survives recreation through the Bundle.
     */
    boolean isTextChanged, firstAfterChangedInstance;
    Long dbID;
    Menu editMenu;

    /**
     * Static so that code outside this instance can post to the live editor. Both are created in
     * onStart and nulled in onDestroy.
     */
    static Handler editHandler, editHandler2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_activity);

        // The Up arrow's click arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        editText = (EditText)findViewById(R.id.editText);
        txtCreate = (TextView) findViewById(R.id.textCardViewCreateEdit);
        txtChange = (TextView) findViewById(R.id.textCardViewChangeEdit);
        isCreate = (ImageView) findViewById(R.id.isReminderViewCreateEdit);
        isChange = (ImageView) findViewById(R.id.isReminderViewChangeEdit);
        showLayout = (RelativeLayout)findViewById(R.id.edit_showdate_layout);

        // A fresh launch reads the note from the Intent, and a recreation reads the Bundle written
        // in onSaveInstanceState. The two sources use different key names, so each branch must
        // match its own writer.
        if (savedInstanceState == null) {
            // извлекаем строку (отправляемые данные)
            Intent intent = getIntent();
            inputText = intent.getStringExtra("String");
            sReminder = intent.getStringExtra("Reminder");
            // getLongExtra falls back to -1 when no id was sent.
            dbID = intent.getLongExtra("dbID",-1);

            sDate = intent.getStringExtra("Date");

            isTextChanged = false;
            firstAfterChangedInstance = false;
        } else {
            inputText = savedInstanceState.getString("inputText");

            sReminder = savedInstanceState.getString("sReminder");
            sDate = savedInstanceState.getString("sDate");

            isTextChanged = savedInstanceState.getBoolean("isTextChanged");
            dbID = savedInstanceState.getLong("dbID");
            firstAfterChangedInstance = true;
        }

        // A non-empty date string means an existing note, so both stamps are shown. The substrings
        // below need sDate to be at least 25 characters long.
        if (sDate.length() > 0) {

            newItem=false;
            showLayout.getLayoutParams().height = getDimSize.ratioVerySmall;



            isCreate.setVisibility(View.VISIBLE);
            isChange.setVisibility(View.VISIBLE);
            isCreate.getLayoutParams().width = getDimSize.ratioVerySmall;
            isChange.getLayoutParams().width = getDimSize.ratioVerySmall;

            txtCreate.setVisibility(View.VISIBLE);
            txtChange.setVisibility(View.VISIBLE);

            // Text size is 23/32 of the icon size in integer pixels, e.g. 40 gives 920/32 = 28 px
            // after truncation.
            txtCreate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimSize.ratioVerySmall*23/32);
            txtChange.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimSize.ratioVerySmall*23/32);

            // Characters 0 to 11 are the creation stamp and 13 to 24 the change stamp, and index
            // 12 is skipped as the separator.
            txtCreate.setText(oper.reminder2string(sDate.substring(0,12))+" ");
            txtChange.setText(oper.reminder2string(sDate.substring(13,25))+" ");

        } else {

            newItem = true;

            isCreate.setVisibility(View.INVISIBLE);
            isChange.setVisibility(View.INVISIBLE);
            txtCreate.setVisibility(View.INVISIBLE);
            txtChange.setVisibility(View.INVISIBLE);
        }

        ImageView img = (ImageView)findViewById(R.id.isReminderViewEdit);
        img.getLayoutParams().width = getDimSize.ratioVerySmall;
        TextView txtReminder = (TextView)findViewById(R.id.textCardView);
        txtReminder.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimSize.ratioVerySmall*23/32);

        // Reminder views are only switched on here. With no reminders they keep whatever
        // visibility the layout gives them.
        if (sReminder.length() != 0) {
            img.setVisibility(View.VISIBLE);
            txtReminder.setVisibility(View.VISIBLE);
            txtReminder.setText(oper.text4reminder(sReminder));
        }

        // и положим её в качестве текста в EditText
        editText.setText(inputText);

        // Places the cursor after the last character.
        editText.setSelection(editText.getText().length());

        // The watcher is added after setText, so loading the initial text neither marks the note
        // changed nor moves its change date.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                isTextChanged = true;
                Calendar mCalendar = Calendar.getInstance();
                String currDate = oper.date2string(mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), mCalendar.get(Calendar.DAY_OF_MONTH),
                        mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.YEAR));
                // Keeps the first 13 characters, the creation stamp plus separator, and appends
                // the current time from date2string as the new change stamp. The change label is
                // then refreshed from indexes 13 to 25.
                sDate = sDate.substring(0,13)+currDate;
                txtChange.setText(oper.reminder2string(sDate.substring(13,25)));

            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    @Override
    public void onBackPressed() {
        // Back always saves: the result Intent with the edited text is set before finish, so the
        // caller receives it.
        onSaveAfterBackpressed();
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.edit_menu, menu);

        MenuItem itemDelete  = menu.findItem(R.id.del_button);
        MenuItemCompat.setActionView(itemDelete, R.layout.menu_delete_layout);
        // The delete item uses a custom action view, so its clicks reach the listeners below
        // instead of onOptionsItemSelected.
        View deleteMenu =  MenuItemCompat.getActionView(itemDelete).findViewById(R.id.layout_button_delete);

        // Parallel arrays: a screen density maps to the delete icon width at the same index, e.g.
        // 1.50 gives 36 px. binarySearch needs this ascending order.
        float [] fIconSaizeDensity = {0.75f, 1.00f, 1.50f, 2.00f, 3.00f, 3.50f, 4.00f};
        int [] fIconSaizeWidth = {20, 24, 36, 48, 72, 84, 96};

        int sizeIndex = Arrays.binarySearch(fIconSaizeDensity, getDimSize.density);
        // density not in the table: take the next larger size
        if (sizeIndex < 0) sizeIndex = Math.min(-sizeIndex - 1, fIconSaizeWidth.length - 1);
        int iconSize = fIconSaizeWidth[sizeIndex];

        deleteMenu.getLayoutParams().height = iconSize;
        deleteMenu.getLayoutParams().width = iconSize;


        // A long press always asks for confirmation, whatever the isCheckBox preference says.
        deleteMenu.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                FragmentManager fm = getSupportFragmentManager();
                customEditDialog deleteDialog = new customEditDialog();

                String s = "";
                // Notes that have reminders get an extra ending on the question.
                if (!sReminder.equals("")) s = getString(R.string.delete_message_end);
                deleteDialog.setParams("", getString(R.string.delete_message)+s+"?", getString(R.string.yes), getString(R.string.cancel));
                deleteDialog.show(fm, "fragment_deletedialog");

                return true;
            }
        });

        deleteMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Because the preference is read on every click, a change to it takes effect
                // without reopening the editor.
                SharedPreferences sPref = getSharedPreferences("MyPref", MODE_PRIVATE);
                isChecked = sPref.getBoolean("isCheckBox", false);

                // When isCheckBox is set, the else branch deletes at once through okIsPressed,
                // with no dialog.
                if (!isChecked) {

                    FragmentManager fm = getSupportFragmentManager();
                    customEditDialog deleteDialog = new customEditDialog();

                    String s = "";
                    if (!sReminder.equals("")) s = getString(R.string.delete_message_end);
                    deleteDialog.setParams("", getString(R.string.delete_message) + s + "?", getString(R.string.yes), getString(R.string.cancel));
                    deleteDialog.show(fm, "fragment_deletedialog");

                } else

                okIsPressed();

            }
        });

        editMenu = menu;

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean ret;// Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        switch (id) {

            case R.id.send_button:

                // Shares the current editor text as plain text through any app that accepts
                // ACTION_SEND.
                Intent sIntent = new Intent(Intent.ACTION_SEND);
                sIntent.setType("text/plain");
                sIntent.putExtra(Intent.EXTRA_TEXT, editText.getText().toString());
                startActivity(sIntent);
                ret = true;
                break;

            case R.id.reminder_edit_button:

                // The reminder dialog gets the parsed current reminders and the note id. Its time
                // defaults to one minute from now, e.g. 14:59 becomes 15:00, and Calendar.add
                // carries over into hour, day and year as needed.
                ArrayList<reminderFields> reminderCurr = oper.getReminders(sReminder);

                reminderEditDialog reminderDialog = new reminderEditDialog();
                reminderDialog.setParams("", getString(R.string.reminder_message), getString(R.string.reminder_message_add), getString(R.string.reminder_message_close), reminderCurr, dbID);
                Calendar c = Calendar.getInstance();
                c.add(Calendar.MINUTE, 1);
                reminderDialog.setDateTime(oper.date2string(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.DAY_OF_MONTH),
                        c.get(Calendar.MONTH), c.get(Calendar.YEAR)),false);
                reminderDialog.show(getSupportFragmentManager(), "reminder_dialog");

                ret = true;
                break;

            case R.id.del_button:

                FragmentManager fm = getSupportFragmentManager();
                customEditDialog deleteDialog = new customEditDialog();
                String s = "";
                if (!sReminder.equals("")) s = getString(R.string.delete_message_end);
                deleteDialog.setParams("", getString(R.string.delete_message)+s+"?", getString(R.string.yes), getString(R.string.cancel));
                deleteDialog.show(fm, "fragment_deletedialog");

            default:
                ret = super.onOptionsItemSelected(item);
                break;

            // Up behaves exactly like Back, so it also saves.
            case android.R.id.home:
                onBackPressed();
                ret = true;
                break;

        }

        return ret;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);


        // Store UI state to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is killed and restarted.
        outState.putString("inputText", inputText);
        // These keys must match the restore branch in onCreate. inputText is the text the editor
        // opened with, not the edited text.
        outState.putString("sDate", sDate);
        outState.putString("sReminder", sReminder);
        outState.putBoolean("isTextChanged", isTextChanged);
        outState.putLong("dbID", dbID);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The anonymous Handlers hold a reference to this activity. Clearing the static fields
        // releases it, and later senders see null.
        editHandler = null; editHandler2 = null;
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Returns the edited text. overridePendingTransition comes right after finish so that this
     * exit animation replaces the default one.
     */
    void onSaveAfterBackpressed() {
        onReturnIntent(editText.getText().toString());
        finish();
        overridePendingTransition(R.anim.main_in_port, R.anim.main_out_port);
    }

    /**
     * Like onSaveAfterBackpressed, but it returns inputText, so the caller gets the text as it was
     * when the editor opened.
     */
    void onDontSaveAfterBackpressed() {
        onReturnIntent(inputText);
        finish();
        overridePendingTransition(R.anim.main_in_port, R.anim.main_out_port);
    }


    /**
     * The extra argument, even though it is false, makes b_isDelete non-empty, so the result
     * carries isDelete true.
     */
    void okIsPressed() {
        onReturnIntent(inputText, false);

        finish();
        overridePendingTransition(R.anim.main_in_port, R.anim.main_out_port);
    }


    /**
     * Cancels the alarm with this reminder id, removes the reminder from sReminder, marks the note
     * changed and refreshes the reminder icon and text.
     */
    public void overEditDeleteReminder(int mID) {
        operAlarm myOperAlarm = new operAlarm();
        myOperAlarm.cancelAlarm(Main2Activity.this, mID);
        sReminder = oper.deleteLclReminder(sReminder, mID);
        isTextChanged = true;

        if (sReminder.length() != 0) {
            (findViewById(R.id.isReminderViewEdit)).setVisibility(View.VISIBLE);

            TextView txtReminder = (TextView)findViewById(R.id.textCardView);
            txtReminder.setVisibility(View.VISIBLE);
            txtReminder.setText(oper.text4reminder(sReminder));
        } else {
            (findViewById(R.id.isReminderViewEdit)).setVisibility(View.INVISIBLE);

            TextView txtReminder = (TextView)findViewById(R.id.textCardView);
            txtReminder.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * mReminder is read as fixed-width digit fields: day at 0, month at 2, the four-digit year at
     * 4, hour at 8 and minute at 10. Seconds are zeroed so the alarm fires on the minute.
     */
    public void overEditAddReminder(reminderFields rFlds) {
        isTextChanged = true;
        operAlarm myOperAlarm = new operAlarm();


       Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, oper.getIntMD(rFlds.mReminder, 10, 2));
        calendar.set(Calendar.HOUR_OF_DAY, oper.getIntMD(rFlds.mReminder, 8, 2));
        calendar.set(Calendar.YEAR, oper.getIntMD(rFlds.mReminder, 4, 4));
        calendar.set(Calendar.MONTH, oper.getIntMD(rFlds.mReminder, 2, 2));
        calendar.set(Calendar.DAY_OF_MONTH, oper.getIntMD(rFlds.mReminder, 0, 2));


        // The alarm carries the editor's current text and is scheduled before the reminder is
        // added to sReminder.
        myOperAlarm.setUpAlarm(Main2Activity.this, rFlds.mID, calendar.getTimeInMillis(), editText.getText().toString());
        sReminder = oper.addLclReminder(sReminder, rFlds);

        if (sReminder.length() != 0) {
            (findViewById(R.id.isReminderViewEdit)).setVisibility(View.VISIBLE);

            TextView txtReminder = (TextView)findViewById(R.id.textCardView);
            txtReminder.setVisibility(View.VISIBLE);
            txtReminder.setText(oper.text4reminder(sReminder));
        } else {
            (findViewById(R.id.isReminderViewEdit)).setVisibility(View.INVISIBLE);

            TextView txtReminder = (TextView)findViewById(R.id.textCardView);
            txtReminder.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * isDelete reports only whether any extra argument was passed, not its value. Result code 1 is
     * used for every outcome.
     */
    public void onReturnIntent(String inputText, boolean... b_isDelete) {

        Intent resultIntent = new Intent();
        resultIntent.putExtra("String", inputText);
        resultIntent.putExtra("Date", sDate);
        resultIntent.putExtra("isDelete", b_isDelete.length > 0);
        resultIntent.putExtra("reminder", sReminder);
        resultIntent.putExtra("isChanged", isTextChanged);
        setResult(1, resultIntent);
    }


    /**
     * editHandler calls this with msg.what as the reminder id. It drops that reminder from
     * sReminder and refreshes the views, but unlike overEditDeleteReminder it cancels no alarm.
     */
    public void onChangeReminderText(int msg) {
        sReminder = oper.deleteLclReminder(sReminder, msg);
        isTextChanged = true;
        if (sReminder.length() != 0) {
            (findViewById(R.id.isReminderViewEdit)).setVisibility(View.VISIBLE);

            TextView txtReminder = (TextView)findViewById(R.id.textCardView);
            txtReminder.setVisibility(View.VISIBLE);
            txtReminder.setText(oper.text4reminder(sReminder));
        } else {
            (findViewById(R.id.isReminderViewEdit)).setVisibility(View.INVISIBLE);

            TextView txtReminder = (TextView)findViewById(R.id.textCardView);
            txtReminder.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Any exception from the hand-off to MainActivity is swallowed, so onStop always
        // completes.
        try {
            // вызовем статический метод главного класа и передадим туда введенную строку
            MainActivity.onSaveWhenStopped(editText.getText().toString(),
                    sReminder, sDate);


        } catch (Exception e) {}
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Handler() without a Looper binds to the calling thread's looper, here the main thread,
        // so handleMessage may update views. Both handlers are recreated on each start.
        editHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                onChangeReminderText(msg.what);

            }

        };

        // editHandler2 accepts messages but ignores them.
        editHandler2 = new Handler() {
            @Override
            public void handleMessage(Message msg) {
            }
        };

    }
}
