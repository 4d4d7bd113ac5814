/*
 * Rebuilds the search table from the question sets the content loader returns, one row of code and
 * name per set.
 */
package com.zalladex.grammarlib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zalladex.grammarlib.config.ContentLoader;

import java.io.IOException;

public class SearchDAO {

    /**
     * Fills the search table anew with the question sets of the current language.
     */
    public void recreateTable(Context context) {
        SQLiteDatabase db = DBHelper.getInstance().getWritableDatabase();
        // Dropping and creating the table again clears old rows before the insert loop.
        db.execSQL("DROP TABLE IF EXISTS search");
        db.execSQL(DBHelper.CREATE_SEARCH);
        try {
            for (ContentLoader.QuestionSet set : ContentLoader.getQuestionSets()) {
                ContentValues values = new ContentValues();
                values.put("code", set.code);
                values.put("name", set.name);
                db.insert("search", null, values);
            }
        } catch (IOException e) {
            // On a read failure, rows inserted before it stay and the table may be partly filled.
            e.printStackTrace();
        }
    }
}
