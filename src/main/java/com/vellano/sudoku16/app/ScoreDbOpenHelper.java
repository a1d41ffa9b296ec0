/*
 * Creates and versions the SQLite database that stores scores, with the single score table's
 * schema built from public column-name constants that other code can use. SQLiteOpenHelper calls
 * onCreate when the database file is first created and onUpgrade when the version passed in is
 * higher than the stored one.
 */
package com.vellano.sudoku16.app;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ScoreDbOpenHelper extends SQLiteOpenHelper {

    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "scoreDatabase.db";
    public static final String DATABASE_SCORE_TABLE = "ScoresActivity";
    public static final String KEY_ID = "_id";
    public static final String KEY_TIME = "_time";
    public static final String KEY_DURATION = "_duration";
    public static final String KEY_STARTGRID = "_startgrid";
    public static final String KEY_ENDGRID = "_endgrid";
    public static final String KEY_UPLOADED = "_uploaded";
    public static final String KEY_GRIDSIZE = "_gridsize";
    public static final String KEY_GRIDDIFFICULTY = "griddifficulty";
    /**
     * The id column autoincrements, so SQLite never reuses an id. The time and duration columns
     * are typed "long", which SQLite gives NUMERIC affinity; whole-number values are still stored
     * as integers.
     */
    public static final String DATABASE_CREATE_SCORES =
            "create table " + DATABASE_SCORE_TABLE + " (" +
                    KEY_ID + " integer primary key autoincrement, " +
                    KEY_TIME + " long, " +
                    KEY_DURATION + " long, " +
                    KEY_STARTGRID + " text, " +
                    KEY_ENDGRID + " text, " +
                    KEY_UPLOADED + " integer, " +
                    KEY_GRIDSIZE + " text, " +
                    KEY_GRIDDIFFICULTY + " text " +
                    ");";

    /**
     * The name and version come from the caller, so DATABASE_NAME and DATABASE_VERSION take effect
     * only where callers pass them in.
     */
    public ScoreDbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE_SCORES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards every stored score, because the table is dropped and rebuilt
        // empty. IF EXISTS keeps the drop from failing when the table is absent.
        db.execSQL("DROP TABLE IF EXISTS " + DATABASE_SCORE_TABLE);
        onCreate(db);
    }

}
