/*
 * Opens the app's SQLite database file and builds the friends table that MainActivity queries,
 * inserts, updates and deletes. SQLiteOpenHelper compares the version stored in the file with 3.
 * It calls onCreate for a new file or onUpgrade for an older one, so the schema is ready before
 * getWritableDatabase returns.
 */
package com.mirorix.busbymessaging;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DbHelper extends SQLiteOpenHelper {
    private final String logTag = "DBhelper";

    public DbHelper(Context context) {
        // Raising this version number makes onUpgrade run once on each existing install.
        super(context, "busbymessager.db", null, 3);
        Log.d(logTag, "DBHelper() DB_NAME: busbymessager.db DB_VERSION: 3");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        final String CREATE_SQL = "create table friends(_id integer primary key autoincrement, name text, phone text, email text, favourite integer)";
        db.execSQL(CREATE_SQL);
        Log.d(logTag, "onCreate sql: " + CREATE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(logTag, "onUpgrade oldVersion: " +
                " newVersion: " + newVersion);

        if (newVersion > oldVersion) {
            final String MODIFY_SQL = "alter table friends add column favourite integer";
            Log.d(logTag, "Alter table as the newVersion is greater than the oldVersion");
            try {
                // A table made by onCreate already has this column, so the alter throws
                // SQLException. The exception is only logged, and the upgrade finishes normally.
                db.execSQL(MODIFY_SQL);
            } catch (SQLException e) {
                Log.wtf(logTag, "onUpgrade " + e.getMessage());
            }
        }
    }
}
