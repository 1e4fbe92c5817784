/*
 * Holds the database file name, the table and column names, zero-based column positions and the
 * SQL that creates the table; the private constructor keeps the class from being instantiated.
 */
package com.fennelia.serj.reminoter;

public final class DBContract {
	private DBContract() {}

	public static final class DBFields {
		public static final String DATABASE_NAME = "ntpdDB.db";
		public static final String TABLE_NAME = "myTable";
		public static final String COLUMN_ID = "_id";
		public static final String COLUMN_DATE = "date";
		public static final String COLUMN_TEXT = "text";
		public static final String COLUMN_REMINDER = "reminder";
		public static final String COLUMN_PICTURES = "pictures";
		public static final String COLUMN_ADD = "additional";
		/**
		 * These positions follow the column order in dbCreateString, so reordering columns there
		 * means changing these indexes too.
		 */
		public static final int NUM_COLUMN_ID = 0;
		public static final int NUM_COLUMN_TEXT = 1;
		public static final int NUM_COLUMN_DATE = 2;
		public static final int NUM_COLUMN_REMINDER = 3;
		public static final int NUM_COLUMN_PICTURES = 4;
		public static final int NUM_COLUMN_ADD = 5;
		public static final String dbCreateString = "create table " +
				TABLE_NAME + " (id integer " + "primary key autoincrement," +
				COLUMN_TEXT + " text," + COLUMN_DATE + " text," +
				COLUMN_REMINDER + " text," + COLUMN_PICTURES +
				" text," + COLUMN_ADD + " text);";
	}
}
