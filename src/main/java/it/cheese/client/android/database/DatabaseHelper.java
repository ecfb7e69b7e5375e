package it.cheese.client.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the local "cheese" database at schema version 1 and creates every table the first time it
 * is opened.
 */
public class DatabaseHelper extends SQLiteOpenHelper{
	/**
	 * Set only by onCreate, so it is true only in a process that built the schema from scratch;
	 * nothing here resets it.
	 */
	public static boolean created = false;
	Context context;
	DatabaseHelper(Context context){
		super(context, "cheese", null, 1);
		this.context = context;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// onCreate runs once, when the database file does not exist yet; editing these statements
		// does not change devices that already have the file.
		db.execSQL("CREATE TABLE EVENT (ID TEXT PRIMARY KEY, KIND_ID TEXT, KIND TEXT, NAME TEXT, NUM_DAY NUMERIC, CODE TEXT, DETAIL TEXT, PLACE_ID NUMERIC, PLACE_NAME TEXT, START_DATE NUMERIC, END_DATE NUMERIC, PRICE TEXT, PRICE_M TEXT, BOOKABLE BOOLEAN, SUBTITLE TEXT, AVAIL INTEGER, RESERVED INTEGER, M_RATE NUMERIC, NUM_RATE NUMERIC, INDIRIZZO TEXT, DISTANZA TEXT, LINK TEXT)");
		db.execSQL("CREATE TABLE EVENT_KIND (ID TEXT PRIMARY KEY, NAME TEXT, DESCRIPTION TEXT, INFO TEXT, DEFAULT_PLACE NUMERIC)");
		db.execSQL("CREATE TABLE PLACE (IDP INTEGER PRIMARY KEY, LEVEL NUMERIC, tr_Y NUMERIC, tr_X NUMERIC, bl_Y NUMERIC, bl_X NUMERIC, POLIG TEXT, PEVT_ID TEXT, NAME TEXT, KIND TEXT, ID_PARENT NUMERIC, DESCRIPTION TEXT, CODE TEXT, EXHI_ID TEXT, LAT TEXT, LONG TEXT)");
		db.execSQL("CREATE TABLE EXHIBITOR (ID TEXT PRIMARY KEY, NAME TEXT, DESCRIPTION TEXT, SHORT_DESCR TEXT, KIND TEXT, KIND_NAME TEXT, THUMBNAIL TEXT, LINK TEXT, PLACE_ID NUMERIC, M_RATE NUMERIC, NUM_RATE NUMERIC, CI_STR TEXT, CI_PHONE TEXT, CI_MAIL TEXT, CI_ADDRESS TEXT, CI_FAX TEXT, CI_URL TEXT,PLACE_NAME TEXT, TAGLIST TEXT, NUMNOVITA TEXT)");
		db.execSQL("CREATE TABLE EXHIBITOR_KIND (ID TEXT PRIMARY KEY, NAME TEXT, DESCRIPTION TEXT, INFO TEXT, LOGO TEXT)");
		db.execSQL("CREATE TABLE RATTRIBUTES (OBJ_ID TEXT, OBJ_KIND INTEGER, NAME TEXT, VALUE TEXT)");
		db.execSQL("CREATE TABLE NOTE (ID INTEGER PRIMARY KEY, NOTE_TEXT TEXT, KIND NUMERIC, ID_OBJREF TEXT, NOTE_DATE NUMERIC, REFNAME TEXT, PICTNAME TEXT)");
		// The composite key allows one row per content id and kind pair.
		db.execSQL("CREATE TABLE TOSEE (ID_CONTENT TEXT, CONTENT_KIND INTEGER, SEEN INTEGER, PRIMARY KEY (ID_CONTENT, CONTENT_KIND))");
		db.execSQL("CREATE TABLE CONTACTS (ID INTEGER PRIMARY KEY, KIND NUMERIC, OBJ_ID TEXT, NAME TEXT, SURNAME TEXT, PHONE1 TEXT, PHONE2 TEXT,  ADRESS TEXT, MAIL TEXT, WEBSITE TEXT, SOCIETY TEXT, TITLE TEXT, SOCIO NUMERIC)");
		db.execSQL("CREATE TABLE VC_LEFT (KIND NUMERIC, OBJ_ID TEXT, NAME TEXT, TIME NUMERIC, COMMENT TEXT, SENT NUMERIC)");
		db.execSQL("CREATE TABLE RIOT_L (L_ID INTEGER PRIMARY KEY, US_ID TEXT, OBJ_ID TEXT, KIND NUMERIC, ACTION TEXT, A_VAL NUMERIC, LTIM NUMERIC, AFROM TEXT)");
		// One rating per object and kind; a second insert with the same pair conflicts.
		db.execSQL("CREATE TABLE RATE (OBJ_ID NUMERIC, KIND NUMERIC, RATING NUMERIC, TIME NUMERIC, SENT NUMERIC, PRIMARY KEY (OBJ_ID,KIND))");
		db.execSQL("CREATE TABLE NEWS (ID TEXT, KIND INTEGER, PROG INTEGER, TITLE TEXT, SHORT_DESCR TEXT, AUTHOR TEXT, LINK TEXT, TIMESTAMP NUMERIC)");
		db.execSQL("CREATE TABLE PLACE_INFO_MAP (ID INTEGER PRIMARY KEY, PORDER NUMERIC, KIND TEXT, NAME TEXT, PAGE TEXT, ADDRESS TEXT, LATLONG TEXT)");
		db.execSQL("CREATE TABLE EVENT_ORGANIZER (EVENT_ID TEXT, ORG_NAME TEXT, ORG_ID TEXT)");
		db.execSQL("CREATE TABLE VERSION (TABLE_NAME TEXT, VERSION NUMERIC, SINCE NUMERIC)");

		// Raised only after every statement above succeeded; an exception leaves it false.
		created = true;
	}

	/**
	 * Empty, so raising the version number would keep the existing tables exactly as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
	}

}
