/*
 * Wraps one writable SQLite database, opened through DBHelper in the constructor, and maps MyData
 * objects to rows of the notes table and back. Each write method builds ContentValues from the
 * MyData getters, catches and logs any exception, and returns a sentinel instead of throwing.
 * close releases the database, and every other method needs it still open.
 */
package com.fennelia.serj.reminoter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

import static com.fennelia.serj.reminoter.DBContract.DBFields.*;

public class DBConnector {
	
	/**
	 * Set once in the constructor and shared by every method; it stays null if opening the
	 * database throws.
	 */
	private SQLiteDatabase myDB;

	
	public DBConnector(Context context) {
		//Открываем базу данных
		try {
			DBHelper mOpenHelper = new DBHelper(context);
			myDB = mOpenHelper.getWritableDatabase();
		} catch (Exception e) {
				Log.d("MyTAG", "Error opening database");
		}
	}

	public void close() {
		myDB.close();
	}

	//Добавление (INSERT) записи в базу данных
	public long insert(MyData md) {
		// Stays -1 when an exception is caught, the same value SQLiteDatabase.insert returns on
		// failure, so callers can check for -1 either way.
		long rValue = -1;
		try {
			ContentValues cv = new ContentValues();
			cv.put(COLUMN_TEXT, md.getTitle());
			cv.put(COLUMN_ADD, md.getAdditional());
			cv.put(COLUMN_DATE, md.getDate());
			cv.put(COLUMN_PICTURES, md.getPictures());
			cv.put(COLUMN_REMINDER, md.getReminder());
			rValue = myDB.insert(TABLE_NAME, null, cv);
		} catch (Exception e) {
			Log.d("MyTAG", "Error insert to database");
		}
		return rValue;
	}

	//Обновление (UPDATE) записи в базе данных
	public int update(MyData md) {
		// -1 means an exception was caught; otherwise this is the number of rows changed, which is
		// 0 when no row has md's ID.
		int rValue = -1;
		try {
			ContentValues cv = new ContentValues();	
			cv.put(COLUMN_TEXT, md.getTitle());
			cv.put(COLUMN_DATE, md.getDate());
			cv.put(COLUMN_REMINDER, md.getReminder());
			cv.put(COLUMN_PICTURES, md.getPictures());
			cv.put(COLUMN_ADD, md.getAdditional());
		
			// All five text columns are overwritten, so any field left empty in md is stored
			// empty.
			rValue = myDB.update(TABLE_NAME, cv, "id = ?", 
							new String[] {Long.toString(md.getID())});
		} catch (Exception e) {
			Log.d("MyTAG", "Error updating database");
		}
		return rValue;
	}

	//Удаление записи в базе данных
	public void delete(long _id) {
		try {
			myDB.delete(TABLE_NAME, "id = ?", 
					new String[] {Long.toString(_id)});
		} catch (Exception e) {
			Log.d("MyTAG", "Error deleting database");
		}
	}
	
	//Выборка записей из базы данных по ID
	public MyData select(long _id) {		
		return new MyData(0, "","","","","");
	}
	
	//Выборка всех данных из базы данных
	public ArrayList<MyData> selectAll() {
		ArrayList<MyData> tmpArr = new ArrayList<MyData>();
		Cursor mCursor = myDB.query(TABLE_NAME, null, null, null, null, null, null);
		// Walks the cursor from its last row back to the first, so the list comes out in reverse
		// of the query's order; an empty table skips the loop and returns an empty list.
		if (mCursor.moveToLast()) {
			do {
				// These fixed indexes rely on the null projection returning columns in
				// create-statement order: id, text, date, reminder, pictures, additional.
				long _id = mCursor.getLong(NUM_COLUMN_ID);
				String title = mCursor.getString(NUM_COLUMN_TEXT);
				String date = mCursor.getString(NUM_COLUMN_DATE);
				String reminder = mCursor.getString(NUM_COLUMN_REMINDER);
				String pictures = mCursor.getString(NUM_COLUMN_PICTURES);
				String additional = mCursor.getString(NUM_COLUMN_ADD);
				MyData m = new MyData(_id, title, date, reminder, pictures, additional);
				tmpArr.add(m);
			} while (mCursor.moveToPrevious());
		}
		mCursor.close();
		return tmpArr;
	}
	
}
