/*
 * Shows a time picker that starts from the "hour" and "minute" arguments, so arguments must be set
 * before it is shown. User changes are recorded in mHour, mMinute and isChanged. OK passes these
 * to the fragment tagged "reminder_dialog" through ReminderDialog.setTime and then closes, while
 * both cancel buttons only close. The picker's 24-hour mode follows the default locale's short
 * time format.
 */
package com.fennelia.serj.reminoter;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TimePicker;

public class TimePickerDialogFragment extends DialogFragment {


    int mHour;
    int mMinute;

    TimePicker timePicker;
    boolean isChanged = false;


    public void setTimeOnTimePicker(int hour, int minute){
        this.mHour = hour;
        this.mMinute = minute;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Values read from the arguments replace any set earlier through setTimeOnTimePicker.
        mHour = getArguments().getInt("hour");
        mMinute = getArguments().getInt("minute");



        View view = inflater.inflate(R.layout.time_picker, container);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        timePicker = (TimePicker) view.findViewById(R.id.timePicker);

        // A sample time formatted without AM/PM means the locale uses a 24-hour clock
        String timeStringDefaultAM = new MyUtils().reminder2stringTime("200620171849");
        // Upper-casing lets one "M" check match both AM and PM in any letter case.
        boolean is24 = !timeStringDefaultAM.toUpperCase().contains("M");
        timePicker.setIs24HourView(is24);
        // setHour and setMinute exist only from API 23 (M); older versions need setCurrentHour and
        // setCurrentMinute.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
            timePicker.setCurrentHour(mHour);
            timePicker.setCurrentMinute(mMinute);
        } else {
            timePicker.setMinute(mMinute);
            timePicker.setHour(mHour);
        }

        Button btnOk = (Button) view.findViewById(R.id.timePickerbuttonYes);
        Button btnCancel = (Button) view.findViewById(R.id.timePickerbuttonNo);
        ImageButton btnTopRightCancel = (ImageButton) view.findViewById(R.id.timePickertoprightbutton);

        // Attached after the initial time is set, so only user changes raise isChanged. An
        // untouched picker leaves ReminderDialog's time unchanged.
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                mHour = hourOfDay;
                mMinute = minute;
                isChanged = true;
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        btnTopRightCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        // Needs a ReminderDialog registered under "reminder_dialog" in the same FragmentManager;
        // otherwise the cast or the call fails.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ReminderDialog) getFragmentManager().findFragmentByTag("reminder_dialog")).setTime(mHour, mMinute, isChanged);
                getDialog().dismiss();
            }
        });

        return view;
    }

}
