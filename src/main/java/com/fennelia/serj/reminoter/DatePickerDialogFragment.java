package com.fennelia.serj.reminoter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;

/**
 * Date picker shown over the dialog tagged "reminder_dialog"; only the OK button passes the chosen
 * date back.
 */
public class DatePickerDialogFragment extends DialogFragment {
	int mDay;
	int mMonth;
	int mYear;
	boolean isChanged = false;
	DatePicker datePicker;
	
	public interface setDateListener {
		public void setDateListener(int year, int month, int day, boolean changed);
	}
	
	private setDateListener mListener;
			
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
    		                 Bundle savedInstanceState) {
		//Передаем в диалог значения времени, которое должно быть отмечено
		mDay = getArguments().getInt("day");
		// The arguments must hold "day", "month" and "year", and a missing key reads as 0. The
		// month goes straight to DatePicker.init, so it must be 0-based.
		mMonth = getArguments().getInt("month");
		mYear = getArguments().getInt("year");
		
		//Инициализируем layout
        View view = inflater.inflate(R.layout.date_picker, container);
        
        //Убираем заголовок
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        
        //Инициализируем кнопки и DatePicker
        datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        Button btnOk = (Button) view.findViewById(R.id.datePickerbuttonYes);
        Button btnCancel = (Button) view.findViewById(R.id.datePickerbuttonNo);
        ImageButton btnTopRightCancel = (ImageButton) view.findViewById(R.id.datePickertoprightbutton);

		//Назначаем значения
		datePicker.init(mYear, mMonth, mDay, new DatePicker.OnDateChangedListener() {
			
			@Override
			public void onDateChanged (DatePicker view, int year, int monthOfYear,
							  int dayOfMonth) {
				mYear = year;
				mDay = dayOfMonth;
				mMonth = monthOfYear;
				// isChanged lets the caller tell whether the user moved the picker at all.
				isChanged = true;
			}
			
		});
		
		//Скрываем календарь, оставляем только выбор по полям
		// Only the spinner fields are shown, without the calendar view.
		datePicker.setCalendarViewShown(false);

		
		//Дата начала отсчета правее какой можно будет выбирать
		long minDate = System.currentTimeMillis() - 1000;
		datePicker.setMinDate(minDate);	

        //Кнопка Отмена
        btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes without reporting anything, so the reminder dialog keeps its previous
				// date.
				getDialog().dismiss();
			}
        });
        
        //Кнопка Отмена закрывающая диалог
        btnTopRightCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getDialog().dismiss();			
			}
        });
        
        //По нажатию на ок возвращаем время, под которым надо 
        //обновить данные в основной активности и закрываем диалог
        btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				//Передаем дату в диалог с напоминаниями
				ReminderDialog mDialog =	(ReminderDialog) getFragmentManager()
												.findFragmentByTag("reminder_dialog");
				// Needs a ReminderDialog registered under the tag "reminder_dialog" in the same
				// fragment manager, otherwise findFragmentByTag returns null here.
				mDialog.setDate(mYear, mMonth, mDay, isChanged);
				
				//Закрываем диалог
				getDialog().dismiss();							
			}
		});

        return view;
    }
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}
	
}
