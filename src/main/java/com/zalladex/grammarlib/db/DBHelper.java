package com.zalladex.grammarlib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalladex.grammarlib.AppLib;

/**
 * The app's database: the test plan with the user's result of each test, and the search table.
 */
public class DBHelper extends SQLiteOpenHelper {
    static final String CREATE_SEARCH = "CREATE TABLE search (code TEXT, name TEXT)";
    private static DBHelper instance;
    private final Context context;

    private DBHelper(Context context) {
        super(context, "grammarlib.db", null, 1);
        this.context = context;
    }

    public static synchronized DBHelper getInstance() {
        if (instance == null || instance.context != AppLib.getContext())
            instance = new DBHelper(AppLib.getContext());
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A plan test is taken once user_question_count is above 0; duration is in seconds.
        db.execSQL("CREATE TABLE test_plan (_id INTEGER PRIMARY KEY, test_name TEXT, codes TEXT, question_count INTEGER,"
                + " date_start INTEGER, error_count INTEGER, user_question_count INTEGER, duration INTEGER)");
        db.execSQL(CREATE_SEARCH);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
