/*
 * Shows a confirmation dialog with a body message, two labelled buttons, a close button and a
 * checkbox backed by the isCheckBox value in the MyPref shared preferences. setParams supplies the
 * texts before the dialog is shown, and onSaveInstanceState and onCreateView carry them across
 * recreation. Ticking the checkbox writes the preference at once. The second button and the close
 * button write back the value seen when the dialog first opened, so only the first button keeps a
 * change. onStart sizes the window from the screen density.
 */
package com.fennelia.serj.reminoter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

public class DeleteDialog extends DialogFragment {

	/**
	 * isCheckedOnStart is the value the cancel paths restore; isChecked is read from the current
	 * preference.
	 */
	boolean isCheckedOnStart, isChecked;
	String sTitle, sBody, sYes, sNo;
    /**
     * sizeX and sizeY are only logged; sizeDPI sets the dialog width in onStart.
     */
    int sizeX, sizeY, sizeDPI; 
	
	public DeleteDialog() {
	}
	
	/**
	 * Must be called before the dialog is shown, because onCreateView calls sTitle.length(); an
	 * empty title removes the title bar instead of setting it.
	 */
	public void setParams(String titleString, String bodyString, String buttonYes, String buttonNo) {
		this.sTitle = titleString;
		this.sBody = bodyString;
		this.sYes = buttonYes;
		this.sNo = buttonNo;
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
    		                 Bundle savedInstanceState) {


		//Получаем доступ к настройкам
		final SharedPreferences sPref = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		//Получаем редактор настроек
		final SharedPreferences.Editor ed = sPref.edit();	
		new getDimSize(getActivity());
		
		//Получаем текущее значение чекбокса
		isChecked = sPref.getBoolean("isCheckBox", false);
		// Records the value at opening so that cancelling can undo checkbox changes made while the
		// dialog is up.
		isCheckedOnStart = isChecked;
		
		//Получаем разрешение экрана и DPI
		Point size = new Point();
		WindowManager windowManager = getActivity().getWindowManager();
		windowManager.getDefaultDisplay().getSize(size);
	    sizeX = size.x;
	    sizeY = size.y;
		DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
	    sizeDPI = metrics.densityDpi;
	    Log.d("MyTAG", "Delete dialog dimensions " + sizeX + " " + sizeY + " " + sizeDPI);
		
		//Если восстанавливаем из прерванного состояния
		if (savedInstanceState != null) {
			//Записываем в переменные значения, которые были
			sTitle = savedInstanceState.getString("sTitle");
			sBody = savedInstanceState.getString("sBody");
			sYes = savedInstanceState.getString("sYes");
			sNo = savedInstanceState.getString("sNo");
			// On recreation the value from the first opening comes from the bundle rather than the
			// preference, which may already hold a changed value; the checkbox itself still shows
			// the current preference.
			isCheckedOnStart = savedInstanceState.getBoolean("isCheckedOnStart");
		}
		
		//Инициализируем layout
        View view = inflater.inflate(R.layout.delete_dialog, container);
        TextView bodyMessage = (TextView) view.findViewById(R.id.dialog2bodyMessage);
        bodyMessage.setText(sBody);
		// Body text size is ratioBig in pixels; the checkbox and buttons use 0.68 of it, so 50 px
		// gives 34 px.
		bodyMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimSize.ratioBig);
        Button button1 = (Button) view.findViewById(R.id.dialog2buttonYes);
        Button button2 = (Button) view.findViewById(R.id.dialog2buttonNo);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.check_box);
        checkBox.setChecked(isChecked);
		checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimSize.ratioBig * 0.68f);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				//Записываем новое значение Checkbox'а в настройки
				ed.putBoolean("isCheckBox", isChecked);
				// commit writes synchronously, so the new value is stored before any button can
				// close the dialog.
				ed.commit();
			}
		});
        ImageButton button3 = (ImageButton) view.findViewById(R.id.dialog2toprightbutton);
        
        //Если есть заголовок, то назначаем его, если нет, то убираем
        //место под него в диалоге
        button1.setText(sYes);
        button2.setText(sNo);
		button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimSize.ratioBig * 0.68f);
		button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimSize.ratioBig * 0.68f);
        if (sTitle.length() > 0) getDialog().setTitle(sTitle);
        else getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        //Добавляем фон с бортиком
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.edit_text_border);
        
        //По нажатию на первую кнопку вызываем метод 1
        button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClick1();							
			}
		});
		
        //По нажатию на вторую кнопку вызываем метод 2
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClick2();
				// Puts back the value from when the dialog opened, undoing any checkbox change.
				ed.putBoolean("isCheckBox", isCheckedOnStart);
				ed.commit();
			}
		});
        
        //По нажатию на кнопку с крестиком закрываем диалог
		button3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getDialog().dismiss();
				ed.putBoolean("isCheckBox", isCheckedOnStart);
				ed.commit();
			}
		});

        return view;
    }
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
	  outState.putString("sTitle", sTitle);
	  outState.putString("sBody", sBody);
	  outState.putString("sYes", sYes);
	  outState.putString("sNo", sNo);
	  outState.putBoolean("isCheckedOnStart", isCheckedOnStart);
	  super.onSaveInstanceState(outState);
	}
	
	//При нажатии на первую кнопку просто закрываем диалог
	void onClick1() {
		getDialog().dismiss();
	}
	
	//При нажатии на вторую кнопку просто закрываем диалог
	void onClick2() {
		getDialog().dismiss();
	}	
	  
	 @Override
	 public void onStart(){
	  super.onStart();
	  if (getDialog() != null) {
	  // The width is twice the density in pixels, about two inches on screen: at 480 dpi that is
	  // 960 px. The height follows the content.
	  int width = 2 * sizeDPI;
	   int height = WindowManager.LayoutParams.WRAP_CONTENT;
	   getDialog().getWindow().setLayout(width, height);
	  }
	 }
}
