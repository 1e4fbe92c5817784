/*
 * Lists the reminders of one record (dbID), lets the user choose a date and time, and adds an "S"
 * reminder when Set is pressed. The caller supplies the texts, the list and the id through
 * setParams and the start moment through setDateTime before the view is built. onCreateView adds
 * one row per list entry. setTime and setDate rewrite sDateTime and its labels, and the time
 * picker calls setTime. Rows in ll and entries in mRemFlds stay at matching indexes, and the
 * delete buttons and onDeleteItem depend on that. Additions and deletions are passed on to
 * MainActivity.
 */
package com.fennelia.serj.reminoter;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.ArrayList;

public class ReminderDialog extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    String sTitle;
    String sBody;
    String sYes;
    String sNo;
    /**
     * Static, so every instance shares one list; setParams replaces it and restored state
     * reassigns it.
     */
    static ArrayList<reminderFields> mRemFlds = new ArrayList<reminderFields>();
    /**
     * The selected moment as ddMMyyyyHHmm; setDate replaces the first eight characters and setTime
     * the last four.
     */
    String sDateTime;
    int mYear,mMonth,mDay,mHour, mMinute;
    MyUtils oper = new MyUtils();
    /**
     * Static so click handlers and onDeleteItem reach the current rows; onDestroyView sets these
     * to null.
     */
    static LinearLayout ll;
    static GridLayout gridLayout;
    static LayoutInflater childInflater;
    long dbID;
    /**
     * Set in onCreateView and cleared in onDestroyView; a message whose what is a reminder id
     * removes that reminder's row via onDeleteItem.
     */
    static Handler dHandler;
    /**
     * Only the row-building loop uses this index; delete handlers find their row's index from ll
     * at click time instead.
     */
    int iExt;
    Activity ctt;
    boolean isChangeReminder;

    TextView txtDate,txtTime;

    int sizeX, sizeY, sizeDPI;

    /**
     * Must run before onCreateView unless state is being restored, because onCreateView calls
     * sTitle.length() and iterates mRemFlds.
     */
    public void setParams(String titleString, String bodyString, String buttonYes, String buttonNo, ArrayList<reminderFields> mRemFlds, long dbID){
        sTitle = titleString;
        sBody = bodyString;
        sYes = buttonYes;
        sNo = buttonNo;
        this.mRemFlds = mRemFlds;
        this.dbID = dbID;
    }

    /**
     * sDateTime must be a 12-character ddMMyyyyHHmm string before the view is built, because the
     * labels and pickers parse it by position.
     */
    public void setDateTime(String sDateTime, boolean isChangeReminder){
        this.sDateTime = sDateTime;
        this.isChangeReminder = isChangeReminder;
    }

    /**
     * Does nothing unless the picker reported a change. Otherwise it keeps ddMMyyyy and replaces
     * HHmm, e.g. "031120240905" with (14, 30) becomes "031120241430". It needs the view built,
     * since it writes to txtTime.
     */
    public void setTime(int hour, int minute, boolean isChanged){
        if(isChanged){
            mHour = hour;
            mMinute = minute;
            sDateTime = sDateTime.substring(0,8) + oper.trim2zero(hour,2) + oper.trim2zero(minute,2);
            txtTime.setText(oper.reminder2stringTime(sDateTime));
            txtTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimSize.ratioBig);
        }
    }

    /**
     * Keeps the last four characters (HHmm) and rebuilds the first eight from the values as given,
     * e.g. (2025, 1, 7) on "031120240905" gives "070120250905". It needs txtDate to exist.
     */
    public void setDate(int year, int month, int day, boolean isChanged){
        if(isChanged){
            mYear = year;
            mMonth = month;
            mDay = day;
            sDateTime = oper.trim2zero(mDay,2)+oper.trim2zero(mMonth,2)+oper.trim2zero(mYear,4)+sDateTime.substring(8,12);
            txtDate.setText(oper.reminder2stringDate(sDateTime));
            txtDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimSize.ratioBig);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Built without a Looper argument, so messages are handled on the thread that creates the
        // view.
        dHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                onDeleteItem(msg.what);
            }
        };

        // Constructed before any text size below reads getDimSize.ratioBig.
        new getDimSize(getActivity());

        Point size = new Point();
        WindowManager w = getActivity().getWindowManager();

        w.getDefaultDisplay().getSize(size);
        sizeX = size.x;
        sizeY = size.y;

        // onResume uses this density to size the dialog window.
        sizeDPI = getActivity().getResources().getDisplayMetrics().densityDpi;

        // Restores the values that setParams and setDateTime would otherwise supply, so a
        // recreated dialog can build its view without the caller.
        if (savedInstanceState != null) {
            sTitle = savedInstanceState.getString("sTitle");
            sBody = savedInstanceState.getString("sBody");
            sYes = savedInstanceState.getString("sYes");
            sNo= savedInstanceState.getString("sNo");
            sDateTime=savedInstanceState.getString("sDateTime");
            mRemFlds=(ArrayList<reminderFields>) savedInstanceState.getSerializable("mRemFlds");
            dbID=savedInstanceState.getLong("dbID");
        }
        View view = inflater.inflate(R.layout.reminder_dialog1, container);

        ll = (LinearLayout)view.findViewById(R.id.dialogReminderContainer);
        childInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        iExt = 0;
        // Adds rows in list order, so row i matches mRemFlds entry i.
        while(iExt< mRemFlds.size()){
            final RelativeLayout llchild = (RelativeLayout) childInflater.inflate(R.layout.reminder_dialog_list_item, null);
            ll.addView(llchild);
            final TextView txtChild = (TextView) llchild.findViewById(R.id.dialogReminderListItem);
            // Posted so it runs after the row is added, and then copies the text view's layout
            // height to the row.
            llchild.post(new Runnable() {
                @Override
                public void run() {
                    llchild.getLayoutParams().height = txtChild.getLayoutParams().height;
                    llchild.invalidate();
                }
            });
            txtChild.setText(oper.reminder2string(mRemFlds.get(iExt).mReminder));
            txtChild.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimSize.ratioBig);
            ImageButton imgDelete = (ImageButton) llchild.findViewById(R.id.dialogReminderListItemButtonDelete);
            imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is read at click time because earlier deletions shift later rows.
                    // A failure in MainActivity is caught, so the entry and the row are still
                    // removed together.
                    try {
                        overDeleteReminder(mRemFlds.get(ll.indexOfChild(llchild)).mID);
                    } catch (Exception e){}

                    mRemFlds.remove(ll.indexOfChild(llchild));
                    ll.removeView(llchild);
                }
            });
            iExt++;
        }

        Button button1 = (Button) view.findViewById(R.id.ReminderSetButton);
        Button button2 = (Button) view.findViewById(R.id.ReminderClearOrCancelButton);
        ImageButton button3 = (ImageButton) view.findViewById(R.id.dialogRemindertoprightbutton);

        button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimSize.ratioBig*0.68f);
        button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimSize.ratioBig*0.68f);
        view.post(new Runnable() {
            @Override
            public void run() {
            }
        });

        // An empty title removes the title area instead of showing a blank one.
        if(sTitle.length()>0){
            getDialog().setTitle(sTitle);
        } else{
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.edit_text_border);

        txtDate = (TextView) view.findViewById(R.id.dialogReminderTextDate);
        txtTime = (TextView) view.findViewById(R.id.dialogReminderTextTime);
        Button buttonDate = (Button) view.findViewById(R.id.dialogReminderButtonDate);
        Button buttonTime = (Button) view.findViewById(R.id.dialogReminderButtonTime);

        buttonDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimSize.ratioBig*0.68f);
        buttonTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimSize.ratioBig*0.68f);

        txtDate.setText(oper.reminder2stringDate(sDateTime));
        txtDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimSize.ratioBig);

        txtTime.setText(oper.reminder2stringTime(sDateTime));
        txtTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimSize.ratioBig);

        // Opens the date picker under the tag "datepicker", passing day, month and year from
        // positions 0, 2 and 4 of sDateTime.
        buttonDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                DatePickerDialogFragment dateFragment = new DatePickerDialogFragment();
                Bundle b = new Bundle();
                b.putInt("day", oper.getIntMD(sDateTime,0,2));
                b.putInt("month", oper.getIntMD(sDateTime,2,2));
                b.putInt("year", oper.getIntMD(sDateTime,4,4));
                dateFragment.setArguments(b);
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(dateFragment, "datepicker");
                ft.commit();
            }
        });

        // Passes hour and minute from positions 8 and 10. TimePickerDialogFragment reads these
        // keys and later finds this dialog by the tag "reminder_dialog", so this dialog must be
        // shown under that tag.
        buttonTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentManager fm = getActivity().getSupportFragmentManager();
                TimePickerDialogFragment timeFragment = new TimePickerDialogFragment();
                Bundle b = new Bundle();
                b.putInt("hour", oper.getIntMD(sDateTime,8,2));
                b.putInt("minute", oper.getIntMD(sDateTime,10,2));
                timeFragment.setArguments(b);
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(timeFragment, "timepicker");
                ft.commit();
            }
        });

        button1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                onClick1();
            }
        });
        button2.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {onClick2();}
        });
        button3.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        return view;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourofday, int minute) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        // Saves exactly what onCreateView restores. mRemFlds is stored as Serializable, so its
        // elements must be serializable for the bundle to be written.
        outState.putString("sTitle", sTitle);
        outState.putString("sBody", sBody);
        outState.putString("sYes", sYes);
        outState.putString("sNo", sNo);
        outState.putString("sDateTime", sDateTime);
        outState.putSerializable("mRemFlds", mRemFlds);
        outState.putLong("dbID", dbID);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static references so they no longer point at this dialog's views. Code that
        // sends to dHandler sees null after this.
        ll = null; childInflater = null; dHandler = null;
    }


    /**
     * A moment already past only shows a toast. Otherwise the new entry is appended to the list,
     * reported to MainActivity and given a row at the end of ll, which keeps list and row indexes
     * aligned.
     */
    void onClick1(){
        if(oper.strDateBeforeCurrent(sDateTime)){
            Toast.makeText(getContext(),getString(R.string.reminder_toast), Toast.LENGTH_SHORT).show();
        } else {
            // getNewReminderID returns an id derived from dbID that no current entry uses, e.g.
            // dbID 7 with 7 already taken gives 1000007.
            reminderFields newRFlds = new reminderFields("S", oper.getNewReminderID(mRemFlds, dbID), sDateTime);
            mRemFlds.add(mRemFlds.size(), newRFlds);
            try {
                overAddReminder(newRFlds);
            } catch (Exception e){}
            final RelativeLayout llchild = (RelativeLayout) childInflater.inflate(R.layout.reminder_dialog_list_item, null);
            ll.addView(llchild);
            final TextView txtChild = (TextView) llchild.findViewById(R.id.dialogReminderListItem);
            txtChild.setText(oper.reminder2string(sDateTime));
            txtChild.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimSize.ratioBig);

            llchild.post(new Runnable() {
                @Override
                public void run() {
                    llchild.getLayoutParams().height = txtChild.getLayoutParams().height;
                    llchild.invalidate();
                }
            });

            ImageButton imgDelete = (ImageButton) llchild.findViewById(R.id.dialogReminderListItemButtonDelete);
            imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Looks up the index at click time for the same reason as the rows built
                        // in onCreateView.
                        overDeleteReminder(mRemFlds.get(ll.indexOfChild(llchild)).mID);
                    } catch (Exception e){}
                    mRemFlds.remove(ll.indexOfChild(llchild));
                    ll.removeView(llchild);
                }
            });
        }
    }

    void onClick2(){
        getDialog().dismiss();
    }

    /**
     * Removes the first "S" entry whose id is mID, together with the row at the same index.
     * Entries of other modes with that id stay.
     */
    void onDeleteItem(int mID){
        boolean fnd;
        for(int i = 0; i < mRemFlds.size(); i++){
            fnd = mRemFlds.get(i).mID==mID;

            if(mRemFlds.get(i).RepeatingMode.equals("S") & fnd){

                ll.removeViewAt(i);
                mRemFlds.remove(i);
                break;
            }
        }
    }

    /**
     * The cast throws ClassCastException if the host is not MainActivity; both callers catch the
     * exception.
     */
    void overDeleteReminder(int mID){
        ((MainActivity)getActivity()).deleteLocalReminder(mID);
    }

    void overAddReminder(reminderFields newRFlds){
        ((MainActivity)getActivity()).addLocalReminder(newRFlds);
    }


    @Override
    public void onResume() {
        super.onResume();

        if (getDialog() != null) {

            // The width is 2.2 times the density in pixels, roughly 2.2 inches, e.g. 320 dpi gives
            // 704 px. The height wraps the content.
            getDialog().getWindow().setLayout((int)(sizeDPI*2.2), ViewGroup.LayoutParams.WRAP_CONTENT);

        }
    }



}
