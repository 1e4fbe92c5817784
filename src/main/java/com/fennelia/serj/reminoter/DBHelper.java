/*
 * Opens or creates the notes database at schema version 1 and runs the create statement from
 * DBContract when the file is first made; upgrades do nothing.
 */
package com.fennelia.serj.reminoter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import static com.fennelia.serj.reminoter.DBContract.DBFields.DATABASE_NAME;
import static com.fennelia.serj.reminoter.DBContract.DBFields.dbCreateString;

class DBHelper extends SQLiteOpenHelper{

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, 1);
	}

	// Действия при первоначальном созданий БД
	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			// Errors are only logged, so a failed create leaves the database without the table.
			db.execSQL(dbCreateString);
		} catch (Exception e) {
			Log.d("MyTAG", "Error opening database");
		}
	}
	
	//Действия при обновлении БД
	@Override
	public void onUpgrade(SQLiteDatabase db, int OldVersion, int NewVersion) {
	}


}
