/*
 * Runs the main screen of a notes app with reminders: a list of notes beside a large text panel
 * that shows the selected note, with a border the user can drag. onCreate measures the text width
 * once per orientation and caches it in the "MyPref" preferences, then loads every note from
 * DBConnector into two static lists. mdAll holds all notes and mdList holds the ones shown, which
 * differ only while a search filter is active. At startup, alarms are set for future reminders and
 * past reminders are removed. Edits go to Main2Activity and come back through onActivityResult,
 * while ReminderDialog calls addLocalReminder and deleteLocalReminder; these write each change to
 * the database and to both lists. currPosition indexes mdList, and getMdPosition maps a note ID to
 * its index in mdAll.
 */
package com.fennelia.serj.reminoter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

// -------------------------- MainActivity class ---------------------------------------
public class MainActivity extends AppCompatActivity implements DatePickerDialogFragment.setDateListener {
		// -------------------------- static variables --------------------------------------
		public static String TAG = "MyTAG";
		public static long cancelableID = -1;
		/**
		 * Read when a row is tapped: if true the editor opens at once, otherwise the note is shown
		 * in the big text panel. It is set by the first measurement, from the cached width, and
		 * when a border drag ends.
		 */
		static boolean PortOrient = false; // true if the list takes the whole width
		/**
		 * onSaveWhenStopped reads and clears it, so one save arriving there is skipped after
		 * onActivityResult has already stored the edit.
		 */
		static boolean performResult = false; // set when a result came back from the editor
		/**
		 * Index into mdList, the filtered list, not into mdAll; it is reset to 0 whenever the
		 * search filter changes. It is static and is also saved in the instance bundle.
		 */
		static int currPosition = 0; // current row in listview

		// save values
		static int charasterWidth1, charasterWidth2, totalCharstoFit1;
		/**
		 * lvWidth also changes when the border is dragged, and it is saved again on release and in
		 * onDestroy.
		 */
		static int displayWidth, lvWidth; // displayWidth = width of full screen, lvWidth = width of LV
		static TextView txtReminder;
		static ImageView vClock;
		static DBConnector dbConnector;
		static ListView lv;
		/**
		 * Handler on the main looper; each message's what value is passed to onMyResume as a
		 * reminder id.
		 */
		static Handler h;
		/**
		 * mdList is the adapter's backing list and is refilled in place by the search watcher, so
		 * the adapter always sees the same list object.
		 */
		static ArrayList<MyData> mdList;
		static ArrayList<MyData> mdAll;
		AlarmManager alarmManager;
		PendingIntent pendingIntent;
		/**
		 * newItem stays true from the add button until the editor returns; searchMode tells
		 * whether the search bar is currently inserted.
		 */
		boolean isChecked, isPortrait, newItem, searchMode, okFlag;
		boolean isRestoreSearch;
		String txtNew;
		TextView bigText, bbb, bbb2;
		WindowManager mWindowManager;
		MyAdapter adapter;
		MyData md;
		SQLiteDatabase db;
		int mYear, mMonth, mDay, mHour, mMinutes, bmDay, bmMonth, bmYear, bmHour, bmMinutes;
		Animation bigTextAnim;
		Calendar calendar;
		Activity ToastAct;
		String searchString;
		EditText hdrView;
		View layer1, PrevView;
		Menu mainMenu;
		int selectedRow;
		int searchCursorPosition;
		String s, s1;
		LinearLayout laylv, lay_land;
		ViewGroup prevCV, headerView;
		int lvl;
		MyUtils oper;
		String bigTextAnimS;
		LinearLayout ccc;
		boolean isLongPressed;
		ViewGroup.LayoutParams lp;
		/**
		 * Note ID taken from the notification intent, or -1 when there is none; onCreate moves
		 * currPosition to the matching note.
		 */
		Long idFromReceiver;
		ReminderDialog reminderDialog;
		public MainActivity(){
			super();
			oper = new MyUtils();
			// A long run of one repeated character, passed to breakText in onCreate to count how
			// many characters fit across the measured width.
			s = "111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111";
			s1 = "WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW";
			ToastAct = this;
			isLongPressed = false;
			searchString = "";
			newItem = false;
			okFlag = false;
			isRestoreSearch = false;
			searchMode = false;
			selectedRow = -1;
			PrevView = null;
			searchCursorPosition = 0;
			lvl = 0;
			idFromReceiver = -1L;
		}
		// -------------------------- MainActivity class onCreate -------------------------
	@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			// Starts MyService1 each time the activity is created, before anything else is set up.
			Intent service1Intent = new Intent(this, MyService1.class);
			startService(service1Intent);
			// The notification extra is read only on a fresh start; after recreation the position
			// comes from the saved bundle instead.
			if(savedInstanceState == null){
				try {
					idFromReceiver = this.getIntent().getLongExtra("notificationID", -1L);
				} catch (Exception e){}
			}
			// The new instance is discarded; later code reads getDimSize's static fields ratioBig,
			// ratioVerySmall, y and density.
			new getDimSize(this);
			charasterWidth1 = 0; charasterWidth2 = 0; totalCharstoFit1=0; displayWidth = 0; lvWidth = 0;
			// Cached measurements are chosen by orientation. A value of 0 means this orientation
			// was never measured, and that triggers the layout listener below.
			isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
			SharedPreferences sPref = getSharedPreferences("MyPref", MODE_PRIVATE);
			if(isPortrait){
				charasterWidth1 = sPref.getInt("charasterWidth1port", 0);
				charasterWidth2 = sPref.getInt("charasterWidth2port", 0);
				totalCharstoFit1 = sPref.getInt("totalCharstoFit1port", 0);
				displayWidth = sPref.getInt("displayWidthport", 0);
				lvWidth = sPref.getInt("lvWidthport", 0);
			} else {
				charasterWidth1 = sPref.getInt("charasterWidth1land", 0);
				charasterWidth2 = sPref.getInt("charasterWidth2land", 0);
				totalCharstoFit1 = sPref.getInt("totalCharstoFit1land", 0);
				displayWidth = sPref.getInt("displayWidthland", 0);
				lvWidth = sPref.getInt("lvWidthland", 0);
			}
			dbConnector = new DBConnector(this);
			if (savedInstanceState != null) {
				newItem = savedInstanceState.getBoolean("newItem");
				searchMode = savedInstanceState.getBoolean("searchMode");
				performResult = savedInstanceState.getBoolean("performResult");
				currPosition = savedInstanceState.getInt("currPosition");
				// Restoring searchString here lets activateSearchMode(true) put the text back, and
				// setting it re-runs the filter.
				searchString = savedInstanceState.getString("searchString");
				searchCursorPosition = savedInstanceState.getInt("searchCursorPosition");
				lvl = savedInstanceState.getInt("lvl", lvl);
				// The search bar is rebuilt only if it was open when the state was saved.
				isRestoreSearch = searchMode;
			}
			if (savedInstanceState == null || mdList == null) {
				// Both lists are loaded by separate queries, so they are distinct lists holding
				// the same rows in the same order. When state is restored, the static lists
				// already held are reused and not reloaded, unless the process was killed.
				mdList = dbConnector.selectAll();
				mdAll = dbConnector.selectAll();
			}
			// Messages are handled on the main thread, so the static onSaveWhenStopped can reach
			// onMyResume through h and update the views safely.
			h = new Handler(Looper.getMainLooper()){
				@Override
				public void handleMessage(Message msg) {
					onMyResume(msg.what);
				}
			};
			setContentView(R.layout.main_layout_land1);
		LinearLayout lay_land = (LinearLayout)findViewById(R.id.lay_land);
		final TextView testText = (TextView) findViewById(R.id.test_text);
		// The probe text uses the same pixel size as the big text, so the character counts match
		// what the panel can show.
		testText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimSize.ratioBig);

		// First run in this orientation: measurement has to wait until layout, because measured
		// widths are 0 during onCreate.
		if(displayWidth == 0) {
			ViewTreeObserver vto = testText.getViewTreeObserver();
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The listener removes itself so the measurement runs only once;
				// removeOnGlobalLayoutListener exists only from API 16, so older versions use the
				// older name.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					testText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				} else {
					testText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
				Log.d("MyTAG", "Detecting dimensions in viewtreeobserver: charasterwidth1 " + charasterWidth1);
				// Example: a width of 1080 px in which 54 characters fit gives charasterWidth1 =
				// 1080 / 54 = 20.
				totalCharstoFit1 = testText.getPaint().breakText(s, 0, s.length(), true, testText.getMeasuredWidth(), null);
				displayWidth = testText.getMeasuredWidth();
				charasterWidth1 = testText.getMeasuredWidth()/totalCharstoFit1;
				charasterWidth2 = charasterWidth1;
				SharedPreferences sPref = getSharedPreferences("MyPref", MODE_PRIVATE);
				SharedPreferences.Editor ed = sPref.edit();
				// If 20 characters take more than half the screen, the list fills the whole width.
				// Example: with displayWidth 1080 and a character width of 30, 600 > 540, so the
				// full-width mode applies.
				if(charasterWidth1 * 20 > displayWidth/2){
					PortOrient = true;
					// lv is assigned further down in onCreate; it is usable here because this
					// callback runs after onCreate, on the first layout pass. An empty list is
					// made almost full width.
					if(mdList.size() == 0) lv.getLayoutParams().width = displayWidth - 3;
					else lv.getLayoutParams().width = displayWidth;
					lvWidth = displayWidth;
				}
				else {
					PortOrient = false;
					if(mdList.size() == 0)  lv.getLayoutParams().width = displayWidth - 3;
					else  lv.getLayoutParams().width = totalCharstoFit1 > 60? displayWidth / 3 : charasterWidth1 * 21;
					lvWidth = totalCharstoFit1 > 60? displayWidth / 3 : charasterWidth1 * 21;
				}
				lv.requestLayout();
				if(isPortrait){
					ed.putInt("charasterWidth1port", charasterWidth1);
					ed.putInt("charasterWidth2port", charasterWidth2);
					ed.putInt("totalCharstoFit1port", totalCharstoFit1);
					ed.putInt("displayWidthport", displayWidth);
					ed.putInt("lvWidthport", lvWidth);

				} else {
					ed.putInt("charasterWidth1land", charasterWidth1);
					ed.putInt("charasterWidth2land", charasterWidth2);
					ed.putInt("totalCharstoFit1land", totalCharstoFit1);
					ed.putInt("displayWidthland", displayWidth);
					ed.putInt("lvWidthland", lvWidth);
				}
				// commit writes synchronously, so the values are stored before the next
				// orientation change reads them.
				ed.commit();}
			});
		} else {
			// With cached values, the full-width mode applies when the saved list width exceeds
			// 95% of the screen. Example: on a 1080 px display the threshold is 1026, and a width
			// of 1076 set by a drag counts as full width.
			if(lvWidth > displayWidth * 0.95) { PortOrient = true; }
			else{
				PortOrient = false;
			}
		}
	/* ----------------- set up alarms for saved reminders, drop expired ones ------------------ */
			ArrayList<reminderFields> arrList;
			operAlarm myOperAlarm = new operAlarm();
			for(int i = 0; i < mdAll.size(); i++){
				// idFromReceiver is set only on a fresh start, when both lists were just reloaded
				// in the same order, so an index in mdAll is also valid in mdList.
				if(mdAll.get(i).getID() == idFromReceiver){
					currPosition = i;
				}
				if(!mdAll.get(i).getReminder().equals("")){
					String newReminder = mdAll.get(i).getReminder();
					// A note's reminder string can hold several reminders; getReminders splits it
					// into entries, each with an mID and an mReminder date string.
					arrList = oper.getReminders(mdAll.get(i).getReminder());
					for(int j = 0; j < arrList.size(); j++){ //set reminders
						if(oper.strDateBeforeCurrent(arrList.get(j).mReminder)) {
							// A reminder whose time has passed is removed from the working copy of
							// the string instead of being scheduled.
							newReminder = oper.deleteLclReminder(newReminder, arrList.get(j).mID);
						} else {
							// The date string is read by position: day at 0–1, month at 2–3, year
							// at 4–7, hour at 8–9 and minute at 10–11. The month value goes into
							// Calendar.MONTH as it is.
							Calendar calendar = Calendar.getInstance();
							calendar.set(Calendar.SECOND, 0);
							calendar.set(Calendar.MINUTE, oper.getIntMD(arrList.get(j).mReminder, 10, 2));
							calendar.set(Calendar.HOUR_OF_DAY, oper.getIntMD(arrList.get(j).mReminder, 8, 2));
							calendar.set(Calendar.YEAR, oper.getIntMD(arrList.get(j).mReminder, 4, 4));
							calendar.set(Calendar.MONTH, oper.getIntMD(arrList.get(j).mReminder, 2, 2));
							calendar.set(Calendar.DAY_OF_MONTH, oper.getIntMD(arrList.get(j).mReminder, 0, 2));
							myOperAlarm.setUpAlarm(this, arrList.get(j).mID, calendar.getTimeInMillis(), mdAll.get(i).getTitle());
						}
					}
					// Stores the note only if a past reminder was removed, updating both lists and
					// the database.
					if(!mdAll.get(i).getReminder().equals(newReminder)){
						md = new MyData(mdAll.get(i).getID(), mdAll.get(i).getTitle(), mdAll.get(i).getDate(), newReminder, mdAll.get(i).getPictures(), mdAll.get(i).getAdditional());
						mdAll.set(i, md);
						mdList.set(i, md);
						dbConnector.update(md);
					}
				}
			}

			// The adapter is bound to mdList itself, so refilling or editing mdList followed by
			// notifyDataSetChanged changes what the list shows.
			adapter = new MyAdapter(this, mdList);
			lv = (ListView) findViewById(R.id.listView);
			lv.setDivider(null);
			lv.setVerticalScrollBarEnabled(false);
			lv.setAdapter(adapter);

			//calc lv width
			if(displayWidth != 0){
				// The cached width is used only when there are notes; an empty list takes the full
				// width minus 3 px.
				if (mdList.size() != 0) {
					lv.getLayoutParams().width = lvWidth;
				} else {
					lv.getLayoutParams().width = displayWidth - 3;
				}
			}

			if(mdList.size() != 0){
				// The scroll is posted so that it runs after the list has laid out its rows.
				lv.post(new Runnable() {
					@Override
					public void run() {
						lv.smoothScrollToPositionFromTop(currPosition,0);
					}
				});
			}

			// Each view gets its own listener instance, so the drag state in one does not affect
			// the other.
			lay_land.setOnTouchListener(new MyOnTouchListener());
			lv.setOnTouchListener(new MyOnTouchListener());


			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					myOnItemClickListener(parent, view, position, id);

				}
			});

		vClock = (ImageView)findViewById(R.id.isReminderViewBigText);
		txtReminder = (TextView) findViewById(R.id.textCardViewBigText);

			bigText = (TextView) findViewById(R.id.editText);
			bigText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimSize.ratioBig);

			if(mdList.size() != 0) setNewBigtext(mdList.get(currPosition).getTitle(), mdList.get(currPosition).getReminder(), mdList.get(currPosition).getDate());

			bigText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the big text opens the editor for the current note; nothing happens
					// when the list is empty.
					if(mdList.size() != 0) { txtNew = startEdit(mdList.get(currPosition).getTitle(), mdList.get(currPosition).getReminder(), mdList.get(currPosition).getDate()); }
				}
			});
			if(isRestoreSearch){
				// Rebuilds the search bar without animation or keyboard. The menu icons are greyed
				// later in onPrepareOptionsMenu, because the menu does not exist yet at this
				// point.
				activateSearchMode(true);
			}
		}
		// ------------------- end onCreate ------------------------------------------------
		@Override
		public void onStart() {
			super.onStart();
		}
		@Override
		public void onStop() {
			super.onStop();
		}
		@Override
		public void onDestroy() {
			super.onDestroy();

			// Saves the current list width for this orientation, so a width set by dragging
			// survives recreation.
			SharedPreferences sPref = getSharedPreferences("MyPref", MODE_PRIVATE);
			SharedPreferences.Editor ed = sPref.edit();
			if(isPortrait){
				ed.putInt("lvWidthport", lvWidth);
			} else {
				ed.putInt("lvWidthland", lvWidth);
			}
			ed.commit();

			dbConnector.close();
		}
		// --------------------------- overriding procedures ----------------------------------------------
		String startEdit(String str, String sReminder, String sDate) {
			long newId;
			// A new note is inserted into the database first, as an empty row, to get its ID. It
			// is then put at the front of both lists and becomes the current row.
			if (newItem) {

				Calendar mCalendar = Calendar.getInstance();
				String currStrDate = oper.date2string(mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE),
						mCalendar.get(Calendar.DAY_OF_MONTH), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.YEAR));

				// The date field holds the creation time and the change time separated by a space;
				// setNewBigtext reads them at characters 0–11 and 13–24.
				md = new MyData(0, "", currStrDate + " " + currStrDate, "", "", "");
				newId = dbConnector.insert(md);
				mdList.add(0, new MyData(newId, "", currStrDate + " " + currStrDate, "", "", ""));
				mdAll.add(0, new MyData(newId, "", currStrDate + " " + currStrDate, "", "", ""));
				adapter.notifyDataSetChanged();
				lv.setSelection(0);
				currPosition = 0;
				sDate = currStrDate + " " + currStrDate;
			} else { // edit exist
				newId = mdList.get(currPosition).getID();
			}
			Intent intent = new Intent(ToastAct, Main2Activity.class);
			intent.putExtra("String", str);
			intent.putExtra("Reminder", sReminder);
			intent.putExtra("Date", sDate);
			intent.putExtra("dbID", newId);
			// Request code 1. The editor runs asynchronously, so the value returned below is
			// txtNew as it stands now; the edited text arrives later in onActivityResult.
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.edit_in_port, R.anim.edit_out_port);
			return txtNew;
		}
		// -------------------------- procedure to return data from edit mode ---------------------------------------------------
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Marks that this edit was already stored, so the next onSaveWhenStopped call does not
			// save it a second time.
			performResult = true;
			if(data.getBooleanExtra("isDelete", false)) {
				newItem = false;
				okIsPressed();
			} else {
				txtNew = data.getStringExtra("String");
				String currStrDate = data.getStringExtra("Date");
				String newReminder = data.getStringExtra("reminder"); //may be ""
				if (newItem) {
					newItem = false;
					// A new note that came back with blank text is removed again, from the lists
					// and from the database, instead of being saved.
					if (txtNew.trim().length() != 0) {
						md = new MyData(mdList.get(currPosition).getID(), txtNew, currStrDate, newReminder, mdList.get(currPosition).getPictures(), mdList.get(currPosition).getAdditional());
						mdAll.set(getMdPosition(mdList.get(currPosition).getID()), md);
						mdList.set(currPosition, md);
						dbConnector.update(md);
						adapter.notifyDataSetChanged();
						lv.setSelection(0);
						currPosition = 0;
						lv.getLayoutParams().width = lvWidth;
						// After 500 ms the list has redrawn, so the first visible row can be
						// highlighted.
						lv.postDelayed(new Runnable() {
							@Override
							public void run() {
								selectItemAnim(lv.getChildAt(0), false);
								setNewBigtext(mdList.get(0).getTitle(), mdList.get(0).getReminder(), mdList.get(0).getDate());
							}
						}, 500);

						setNewBigtext(mdList.get(0).getTitle(), mdList.get(0).getReminder(), mdList.get(0).getDate());

					} else {
						long tmpID = mdList.get(currPosition).getID();
						mdAll.remove(getMdPosition(tmpID));
						mdList.remove(currPosition);
						dbConnector.delete(tmpID);
						// Stays inside the list after the last row is removed. Example: with 3
						// rows and currPosition 2, the size becomes 2, so currPosition moves to 1.
						if (currPosition == mdList.size()) {
							currPosition--;
						}
						if (mdList.size() != 0) {
							lv.setSelection(currPosition);
							setNewBigtext(mdList.get(currPosition).getTitle(), mdList.get(currPosition).getReminder(), mdList.get(currPosition).getDate());
						} else {
							currPosition = 0;
							lv.getLayoutParams().width = displayWidth - 3;
							setNewBigtext("", "", "");
						}
						adapter.notifyDataSetChanged();
					}
				} else if (data.getBooleanExtra("isChanged", true)) {
					md = new MyData(mdList.get(currPosition).getID(), txtNew, currStrDate, newReminder, mdList.get(currPosition).getPictures(), mdList.get(currPosition).getAdditional());
					mdAll.set(getMdPosition(mdList.get(currPosition).getID()), md);
					mdList.set(currPosition, md);
					dbConnector.update(md);
					setNewBigtext(mdList.get(currPosition).getTitle(), mdList.get(currPosition).getReminder(), mdList.get(currPosition).getDate());
					adapter.notifyDataSetChanged();
				}
			}
		}
		// ------------------------------- set menu layout ------------------------------------------------------------
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			this.getMenuInflater().inflate(R.menu.menuport, menu);
			MenuItem itemDelete = menu.findItem(R.id.del_button);
			MenuItemCompat.setActionView(itemDelete, R.layout.menu_delete_layout);
			View deleteMenu = MenuItemCompat.getActionView(itemDelete).findViewById(R.id.layout_button_delete);
			// Icon sizes in pixels for each screen density, paired by index; the density array
			// must stay sorted for binarySearch.
			float [] fIconSaizeDensity = {0.75f, 1f, 1.5f, 2f, 3f, 3.5f, 4f};
			int [] iconSaizePX = {20, 24, 36, 48, 72, 84, 96};
			int binarySearch = Arrays.binarySearch(fIconSaizeDensity, getDimSize.density);
			// density not in the table: take the next larger size
			if (binarySearch < 0) binarySearch = Math.min(-binarySearch - 1, iconSaizePX.length - 1);
			int IconWH = iconSaizePX[binarySearch];
			deleteMenu.getLayoutParams().height = IconWH;
			deleteMenu.getLayoutParams().width = IconWH;
			// A long press always asks for confirmation, even when the "isCheckBox" setting skips
			// it for a short tap.
			deleteMenu.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if(mdList.size() != 0) {
						FragmentManager fm = getSupportFragmentManager();
						customDialog deleteDialog = new customDialog();
						String s = mdList.get(currPosition).getReminder().equals("")? "" : getString(R.string.delete_message_end);
						deleteDialog.setParams("", getString(R.string.delete_message) + s + "?", getString(R.string.yes), getString(R.string.cancel));
						deleteDialog.show(fm, "fragment_deletedialog");
					}
					return true;
				}
			});
			deleteMenu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
			SharedPreferences sPref = getSharedPreferences("MyPref", MODE_PRIVATE);
			isChecked = sPref.getBoolean("isCheckBox", false);
					if(mdList.size() != 0) {
						// When the "isCheckBox" setting is true, a tap deletes the current note at
						// once through okIsPressed, with no dialog.
						if (!isChecked) {
							FragmentManager fm = getSupportFragmentManager();
							customDialog deleteDialog = new customDialog();
							String s = mdList.get(currPosition).getReminder().equals("")? "" : getString(R.string.delete_message_end);
							deleteDialog.setParams("", getString(R.string.delete_message) + s + "?", getString(R.string.yes), getString(R.string.cancel));
							deleteDialog.show(fm, "fragment_deletedialog");
						} else {
							okIsPressed();
						}
					}
				}
			});
			mainMenu = menu;
			return true;
		}
		// Prepare the Screen's standard options menu to be displayed.
		@Override
		public boolean onPrepareOptionsMenu(Menu menu) {
			// Applies the greyed search-mode look only once after a restore, because mainMenu was
			// not available when activateSearchMode(true) ran.
			if (isRestoreSearch) {
				Drawable findIcon = mainMenu.findItem(R.id.find_button).getIcon();
				Drawable addIcon = mainMenu.findItem(R.id.add_button).getIcon();
				findIcon.setColorFilter(Color.LTGRAY, PorterDuff.Mode.DARKEN);
				addIcon.setAlpha(80);
				mainMenu.findItem(R.id.add_button).setEnabled(false);
				isRestoreSearch = false;
			}
			return super.onPrepareOptionsMenu(menu);
		}
		// ------------------------- procedure for menu item -----------------------------------------
		@Override
		public boolean onOptionsItemSelected(MenuItem inItem) {
			switch (inItem.getItemId()) {
				case R.id.del_button:
					if(mdList.size() != 0) {
						FragmentManager fm = getSupportFragmentManager();
						customDialog deleteDialog = new customDialog();
						String s = mdList.get(currPosition).getReminder().equals("")? "" : getString(R.string.delete_message_end);
						deleteDialog.setParams("", getString(R.string.delete_message) + s + "?", getString(R.string.yes), getString(R.string.cancel));
						deleteDialog.show(fm, "fragment_deletedialog");
					}
			break;
			case R.id.send_button:
				if(mdList.size() != 0) {
					Intent sIntent = new Intent(Intent.ACTION_SEND);
					sIntent.setType("text/plain");
					sIntent.putExtra(Intent.EXTRA_TEXT, mdList.get(currPosition).getTitle());
					startActivity(sIntent);
				}

			break;
			case R.id.find_button:
			activateSearchMode(false);

			break;
			case R.id.add_button:
			newItem = true;
			startEdit("", "", "");
			break;
			case R.id.reminder_button:
			if(mdList.size() > 0){
				ArrayList<reminderFields> arrList = oper.getReminders(mdList.get(currPosition).getReminder());

		reminderDialog = new ReminderDialog();
		// The dialog gets the current note's reminders and its ID; its date starts one minute
		// after now.
		reminderDialog.setParams("", getString(R.string.reminder_message), getString(R.string.reminder_message_add), getString(R.string.reminder_message_close), arrList, mdList.get(currPosition).getID());
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MINUTE, 1);
		String dateForInit = oper.date2string(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
				c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH), c.get(Calendar.YEAR));
		reminderDialog.setDateTime(dateForInit, false);
		reminderDialog.show(getSupportFragmentManager(), "reminder_dialog");
	}

	break;
		default:
			break;
	}
			return super.onOptionsItemSelected(inItem);
		}
		// ----------------------------------------------------------------
		void selectItemAnim(final View view, boolean isAnim){
			// Dims and recolours the tapped row's card and keeps it in prevCV; with isAnim the
			// card fades in from 20% over one second.
			ViewGroup cv = (ViewGroup)view.findViewById(R.id.card_View);
			cv.setAlpha(0.5f);
			cv.setBackgroundColor(getResources().getColor(R.color.itemColor));
			prevCV = cv;
			if(isAnim){ // do animation
				Animation animation1 = new AlphaAnimation(0.2f, 1.0f);
				animation1.setDuration(1000);
				cv.startAnimation(animation1);
			}
		}
		// ------------------------------------------------------------------
		void setNewBigtext(String newTextS, String nReminder, String nDate){
			bigTextAnimS = newTextS;
			bigTextAnim = new AlphaAnimation(0.0f, 1.0f);
			bigTextAnim.setDuration(100);
			Animation anim2 = new AlphaAnimation(1.0f,0.0f);
			anim2.setDuration(100);
			anim2.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					//do nothing
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					bigText.setText(bigTextAnimS);
					bigText.startAnimation(bigTextAnim);
				}
				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
			bigText.setText(bigTextAnimS);
			RelativeLayout bTxtShow = (RelativeLayout)findViewById(R.id.bigtext_show_layout);
			// Sets the height of the info row that holds the creation, change and reminder labels.
			bTxtShow.getLayoutParams().height = getDimSize.ratioVerySmall;

			txtReminder = (TextView) findViewById(R.id.textCardViewBigText);
			vClock = (ImageView)findViewById(R.id.isReminderViewBigText);

			TextView txtCreate = (TextView) findViewById(R.id.textCardViewCreate);
			TextView txtChange = (TextView) findViewById(R.id.textCardViewChange);
			ImageView vCreate = (ImageView)findViewById(R.id.isReminderViewCreate);
			ImageView vChange = (ImageView)findViewById(R.id.isReminderViewChange);
			if(nDate.length() > 0){
				txtCreate.setVisibility(View.VISIBLE);
				txtChange.setVisibility(View.VISIBLE);
				vCreate.setVisibility(View.VISIBLE);
				vCreate.getLayoutParams().width = getDimSize.ratioVerySmall;
				vChange.setVisibility(View.VISIBLE);
				vChange.getLayoutParams().width = getDimSize.ratioVerySmall;
				// The creation time is the first 12 characters of the date field, and the change
				// time is characters 13–24, after the separating space.
				txtCreate.setText(oper.reminder2string(nDate.substring(0,12)) + " ");
				// The label text is 23/32 of the icon size. Example: ratioVerySmall 64 gives 46
				// px.
				txtCreate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimSize.ratioVerySmall * 23 / 32);
				txtChange.setText(oper.reminder2string(nDate.substring(13, 25)) + " ");
				txtChange.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimSize.ratioVerySmall * 23 / 32);
			} else {
				txtCreate.setVisibility(View.INVISIBLE);
				txtChange.setVisibility(View.INVISIBLE);
				vCreate.setVisibility(View.INVISIBLE);
				vChange.setVisibility(View.INVISIBLE);
			}

			if(nReminder.length() > 0){ //if reminder exists
				vClock.setVisibility(View.VISIBLE);
				vClock.getLayoutParams().width = getDimSize.ratioVerySmall;
				txtReminder.setVisibility(View.VISIBLE);
				// Shows the date that getDateFromReminder extracts from the reminder string.
				txtReminder.setText(oper.reminder2string(oper.getDateFromReminder(nReminder)));
				txtReminder.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimSize.ratioVerySmall * 23 / 32);
			}
			else {
				vClock.setVisibility(View.INVISIBLE);
				txtReminder.setVisibility(View.INVISIBLE);
			}
		}
		// ---------------------------------- procedure for search action --------------------------------------------------------
		void activateSearchMode(boolean isRestore) {
			laylv = (LinearLayout) findViewById(R.id.main_lay);
			LinearLayout layland = (LinearLayout)findViewById(R.id.lay_land);
			// Opens the bar when search is off, or when restoring; otherwise a second call closes
			// it.
			if (!searchMode | isRestore) {
				searchMode = true;
				if(!isRestore){
					Drawable findIcon = mainMenu.findItem(R.id.find_button).getIcon();
					Drawable addIcon = mainMenu.findItem(R.id.add_button).getIcon();
					findIcon.setColorFilter(Color.LTGRAY, PorterDuff.Mode.DARKEN);
					addIcon.setAlpha(80);
					mainMenu.findItem(R.id.add_button).setEnabled(false);

				}
				LayoutInflater inflater = getLayoutInflater();
				layer1 = inflater.inflate(R.layout.search_view, null);
				// The bar is inserted as the first child of main_lay, and the close branch removes
				// it with removeViewAt(0).
				laylv.addView(layer1, 0);
				//set sizes
				ViewGroup.LayoutParams layer1params = layer1.getLayoutParams();
				layer1params.height = getDimSize.y + 1;
				CardView cv = (CardView)findViewById(R.id.CardSearchView);
				ViewGroup.LayoutParams cvParams = cv.getLayoutParams();
				cvParams.height = getDimSize.y;
				cv.setLayoutParams(cvParams);
				layer1.setLayoutParams(layer1params);

				if (!isRestore) {
					ObjectAnimator lay_in_left = ObjectAnimator.ofFloat(laylv, "translationY", -getDimSize.y, 0);
					lay_in_left.setDuration(200);
					ObjectAnimator lay_out_left = ObjectAnimator.ofFloat(layland, "translationY", 0, 0);
					lay_out_left.setDuration(200);
					AnimatorSet aSet = new AnimatorSet();
					aSet.play(lay_out_left).with(lay_in_left);
					aSet.start();
				}

				hdrView = (EditText) findViewById(R.id.headerView);
				ImageButton ib = (ImageButton) findViewById(R.id.imageButton);
				hdrView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimSize.ratioBig);
				hdrView.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// Refills mdList in place from mdAll with a case-insensitive match on the
						// title; an empty string matches every note, which restores the full list.
						searchString = s.toString();
						mdList.clear();
						for (int i = 0; i < mdAll.size(); i++) { //search for keyword
							if (mdAll.get(i).getTitle().toLowerCase().contains(s.toString().toLowerCase())) {
								mdList.add(mdAll.get(i));
							}
						}
						// Positions refer to the new filtered list, so the selection goes back to
						// the first match and the old highlighted card is forgotten.
						currPosition = 0;
						prevCV = null;
						adapter.notifyDataSetChanged();
						if (mdList.size() != 0) {
							lv.setSelection(currPosition);
							if(!PortOrient) bigText.setText(mdList.get(currPosition).getTitle());
						} else {
							if(!PortOrient) setNewBigtext("", "", "");
						}
					}
					@Override
					public void afterTextChanged(Editable s) {}
				});
				// Setting the text fires the watcher at once, so a restored search string filters
				// the list again.
				hdrView.setText(searchString);
				hdrView.setSelection(searchCursorPosition);
				hdrView.requestFocus();
				if (!isRestore) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					if (imm != null) {
						imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
					}
				}
				ib.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						activateSearchMode(false);
					}
				});
			} else {
				// The field is looked up before its view is removed; clearing it below still fires
				// the watcher, which refills mdList with every note.
				EditText hdrView = (EditText) findViewById(R.id.headerView);
				Drawable findIcon = mainMenu.findItem(R.id.find_button).getIcon();
				Drawable addIcon = mainMenu.findItem(R.id.add_button).getIcon();
				findIcon.clearColorFilter();
				addIcon.setAlpha(255);
				mainMenu.findItem(R.id.add_button).setEnabled(true);
				searchMode = false;
				laylv.removeViewAt(0);
				ObjectAnimator lay_in_left = ObjectAnimator.ofFloat(layland, "translationY", getDimSize.y, 0);
				lay_in_left.setDuration(200);
				AnimatorSet aSet = new AnimatorSet();
				aSet.play(lay_in_left);
				aSet.start();
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
				}
				searchString = "";
				searchCursorPosition = 0;
				hdrView.setText("");
				hdrView.clearFocus();
			}
		}
		/**
		 * Linear search for the first note in mdAll with this ID; returns -1 if none matches.
		 */
		static int getMdPosition(long id){
			int res = -1;
			for(int i = 0; i < mdAll.size(); i++){
				if(mdAll.get(i).getID() == id ){
					res = i;
					break;
				}
			}
			return res;
		}

		// ----------------------------------------------------------------------------------------------
		@Override
		public void onResume() {
			super.onResume();
		}
		void onMyResume(int mID){
			// Removes reminder mID from every note in mdAll whose string contains it, and saves
			// each changed note to the database.
			for (int i = 0; i < mdAll.size(); i++) {
				if (!mdAll.get(i).getReminder().equals("")) {
					String newReminder = oper.deleteLclReminder(mdAll.get(i).getReminder(), mID);
					if (!mdAll.get(i).getReminder().equals(newReminder)) {
						md = new MyData(mdAll.get(i).getID(), mdAll.get(i).getTitle(), mdAll.get(i).getDate(), newReminder, mdAll.get(i).getPictures(), mdAll.get(i).getAdditional());
						dbConnector.update(md);
						mdAll.set(i, md);
						// Matched by ID, because mdList may be filtered and its indices can differ
						// from those in mdAll.
						for (int j = 0; j < mdList.size(); j++) {
							if (mdList.get(j).getID() == mdAll.get(i).getID()) mdList.set(j, md);
						}
					}
				}
			}
			adapter.notifyDataSetChanged();
			if (mdList.size() > 0)setNewBigtext(mdList.get(currPosition).getTitle(), mdList.get(currPosition).getReminder(), mdList.get(currPosition).getDate());
		}
		@Override
		protected void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			outState.putBoolean("newItem", newItem);
			outState.putBoolean("searchMode", searchMode);
			outState.putBoolean("performResult", performResult);
			outState.putInt("currPosition", currPosition);
			outState.putString("searchString", searchString);
			outState.putInt("lvl", lvl);
			// Keeps the cursor position in the search field so activateSearchMode can put the
			// cursor back after recreation.
			if(hdrView != null) searchCursorPosition = hdrView.getSelectionEnd();
			outState.putInt("searchCursorPosition", searchCursorPosition);
		}
		@Override
		protected void onRestoreInstanceState(Bundle outState) {
			super.onRestoreInstanceState(outState);
		}
		void okIsPressed() {
			// Before the note is deleted, an alarm is cancelled for each of its reminders.
			if(!mdList.get(currPosition).getReminder().equals("")){
				operAlarm operalarm = new operAlarm();
				ArrayList<reminderFields> arrList = oper.getReminders(mdList.get(currPosition).getReminder());
				for(int i = 0; i < arrList.size(); i++){
					operalarm.cancelAlarm(this, arrList.get(i).mID);
				}
			}
			long tmpID = mdList.get(currPosition).getID();
			mdAll.remove(getMdPosition(tmpID));
			mdList.remove(currPosition);
			dbConnector.delete(tmpID);
			if (currPosition == mdList.size()) {
				currPosition--;
			}

			if (mdList.size() != 0) {
				lv.setSelection(currPosition);
				// In full-width mode the big text panel is not updated.
				if (!PortOrient) setNewBigtext(mdList.get(currPosition).getTitle(), mdList.get(currPosition).getReminder(), mdList.get(currPosition).getDate());
			} else {
				currPosition = 0;
				lv.getLayoutParams().width = displayWidth - 3;
				if (!PortOrient) setNewBigtext("", "", "");
			}
			adapter.notifyDataSetChanged();
		}
		@Override
		public void setDateListener(int hYear, int hMonth, int hDay, boolean isChanged) {
			// Looks up the dialog by the same tag, "reminder_dialog", that was used to show it.
			ReminderDialog frag = (ReminderDialog)getSupportFragmentManager().findFragmentByTag("reminder_dialog");
			frag.setDate(hYear, hMonth, hDay, isChanged);
		}
		void deleteLocalReminder(int rID){
			operAlarm myOperAlarm = new operAlarm();
			// Cancels the alarm, removes the reminder from the current note's string, and stores
			// the note in the database and both lists.
			myOperAlarm.cancelAlarm(this, rID);
			String newReminder = oper.deleteLclReminder(mdList.get(currPosition).getReminder(), rID);
			md = new MyData(mdList.get(currPosition).getID(), mdList.get(currPosition).getTitle(), mdList.get(currPosition).getDate(), newReminder, mdList.get(currPosition).getPictures(), mdList.get(currPosition).getAdditional());
			dbConnector.update(md);
			mdList.set(currPosition, md);
			mdAll.set(getMdPosition(mdList.get(currPosition).getID()), md);
			adapter.notifyDataSetChanged();
		}
		public void addLocalReminder(reminderFields rFlds){
			operAlarm myOperAlarm = new operAlarm();
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MINUTE, oper.getIntMD(rFlds.mReminder, 10, 2));
			calendar.set(Calendar.HOUR_OF_DAY, oper.getIntMD(rFlds.mReminder, 8, 2));
			calendar.set(Calendar.YEAR, oper.getIntMD(rFlds.mReminder, 4, 4));
			calendar.set(Calendar.MONTH, oper.getIntMD(rFlds.mReminder, 2, 2));
			calendar.set(Calendar.DAY_OF_MONTH, oper.getIntMD(rFlds.mReminder, 0, 2));
			// The alarm is set before the reminder is added to the current note's string; the date
			// fields are read by the same positions as in onCreate.
			myOperAlarm.setUpAlarm(this, rFlds.mID, calendar.getTimeInMillis(), mdList.get(currPosition).getTitle());
			String newReminder = oper.addLclReminder(mdList.get(currPosition).getReminder(), rFlds);
			md = new MyData(mdList.get(currPosition).getID(), mdList.get(currPosition).getTitle(), mdList.get(currPosition).getDate(), newReminder, mdList.get(currPosition).getPictures(), mdList.get(currPosition).getAdditional());
			dbConnector.update(md);
			mdList.set(currPosition, md);
			mdAll.set(getMdPosition(mdList.get(currPosition).getID()), md);
			adapter.notifyDataSetChanged();
		}
		protected LayoutAnimationController getAnimationController() {
			int duration = 300;
			AnimationSet set = new AnimationSet(true);
			// Each child fades in while sliding down from one of its own heights above; the 0.5
			// delay starts each child 150 ms after the one before.
			Animation animation = new AlphaAnimation(0.0f, 1.0f);
			animation.setDuration(duration);
			set.addAnimation(animation);
			animation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
					0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			animation.setDuration(duration);
			set.addAnimation(animation);
			LayoutAnimationController controller =
					new LayoutAnimationController(set, 0.5f);
			controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
			return controller;
		}
		// --------------------------- save data from nothing mode -------------------------------
		public static void onSaveWhenStopped(String... v) {
			if (!performResult) { //condition is true then there is no getonactivityresult
				// v[0] is the title, v[1] the reminder and v[2] the date; MyData takes the date
				// before the reminder, which is why v[2] comes first.
				MyData md = new MyData(mdList.get(currPosition).getID(), v[0], v[2], v[1], mdList.get(currPosition).getPictures(), mdList.get(currPosition).getAdditional());
				mdAll.set(getMdPosition(mdList.get(currPosition).getID()), md);
				mdList.set(currPosition, md);
				dbConnector.update(md);
				// Sends what=-1, which no reminder id has, so onMyResume(-1) only refreshes the list
				// and big text.
				h.sendEmptyMessage(-1);
			}
			else {
				performResult = false;
			}
		}
		void myOnItemClickListener(AdapterView<?> parent, View view, int position, long id){
			// In split mode the note is shown in the big text panel; in full-width mode the editor
			// opens.
			selectItemAnim(view, true);
			currPosition = position;
			if (!PortOrient) {
				setNewBigtext(mdList.get(position).getTitle(), mdList.get(position).getReminder(), mdList.get(position).getDate());
				bigText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimSize.ratioBig);
				bigText.setTag(view.getTag());
			} else {
				txtNew = startEdit(mdList.get(position).getTitle(), mdList.get(position).getReminder(), mdList.get(position).getDate());
			}
			// Replaces the row with a new MyData that carries the same values, then refreshes the
			// adapter.
			mdList.set(currPosition, new MyData(mdList.get(currPosition).getID(), mdList.get(currPosition).getTitle(), mdList.get(currPosition).getDate(), mdList.get(currPosition).getReminder(), mdList.get(currPosition).getPictures(), mdList.get(currPosition).getAdditional()));
			adapter.notifyDataSetChanged();
		}
		//
		private class MyOnTouchListener implements View.OnTouchListener {
			/**
			 * isTouched is true while a drag that started near the border is in progress;
			 * isConfirm allows only one resize until the posted runnable runs.
			 */
			boolean isTouched = false;
			boolean isConfirm = true;
			float initX, deltaX;

			@Override
			public boolean onTouch(View v, MotionEvent event) { //procedure for moving the LV border
				boolean  isLeftOfEdge, isRightOfEdge;
				switch (event.getAction()){
					case MotionEvent.ACTION_DOWN:
						initX = event.getRawX();
						deltaX = initX;
						// Only touches within a twentieth of the screen width from the list border
						// start a drag. Example: with 1080 and 360 this is 306 to 414 px;
						// returning false lets other touches reach the list.
						isLeftOfEdge = initX < lvWidth - displayWidth/20;
						isRightOfEdge = initX > lvWidth + displayWidth/20;
						if(isLeftOfEdge | isRightOfEdge) return false;
						isTouched = true;
						break;
					case MotionEvent.ACTION_MOVE:
						if(isTouched){
							if(isConfirm){
								isConfirm = false;
								deltaX = event.getRawX();
								// The list width follows the finger's raw x position; the next
								// resize waits until the runnable posted below has run.
								lv.getLayoutParams().width = (int) deltaX;
								lvWidth = (int) deltaX;
								lv.requestLayout();
								lv.post(new Runnable() {
									@Override
									public void run() {
										isConfirm = true;
									}
								});
							}
						} else {
							return false;
						}
						break;

					case MotionEvent.ACTION_OUTSIDE:
						break;
					case MotionEvent.ACTION_UP:
						if(isTouched){
							deltaX = event.getRawX();
							// Release limits: the width is at least a tenth of the screen, and
							// past 90% it snaps to full width. Example: on 1080 px, a release at
							// 1000 gives 1076 and the full-width mode, and a release at 50 gives
							// 108.
							if(deltaX < displayWidth/10) {
								lv.getLayoutParams().width = displayWidth / 10;
								lvWidth = displayWidth / 10;
								lv.requestLayout();
							}
							if(deltaX > displayWidth * 0.9) {
								lv.getLayoutParams().width = displayWidth - 4;
								lvWidth = displayWidth - 4;
								PortOrient = true;
								lv.requestLayout();
							} else PortOrient = false;
							// Saves the final width for the current orientation so the next
							// onCreate uses it.
							SharedPreferences sPref = getSharedPreferences("MyPref", MODE_PRIVATE);
							SharedPreferences.Editor ed = sPref.edit();
							if(isPortrait){
								ed.putInt("lvWidthport", lvWidth);
							} else {
								ed.putInt("lvWidthland", lvWidth);
							}
							ed.commit();
							isTouched = false;
						} else {
							return false;
						}
						break;
				}
				return true;
			}
		}
}

// -------------------------- The end of MainActivity class -----------------------------
