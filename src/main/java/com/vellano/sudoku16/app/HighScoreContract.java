package com.vellano.sudoku16.app;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Reads and writes the "ScoresActivity" table in "scoreDatabase.db", schema version 1.
 */
public class HighScoreContract {
    private ScoreDbOpenHelper scoreDbOpenHelper;

    public HighScoreContract(Context context) {
        //Create open helper database
        scoreDbOpenHelper = new ScoreDbOpenHelper(context,
                ScoreDbOpenHelper.DATABASE_NAME, null, ScoreDbOpenHelper.DATABASE_VERSION);
    }

    /**
     * Returns the new row id cast to int, or -1 if the insert fails. The id is not written back
     * into score.
     */
    public int add(Score score) {
        //Create a new row of values to insert.
        ContentValues newValues = new ContentValues();
        //Assign values for each row
        newValues.put(ScoreDbOpenHelper.KEY_TIME, score.getTime());
        newValues.put(ScoreDbOpenHelper.KEY_DURATION, score.getDuration());
        newValues.put(ScoreDbOpenHelper.KEY_STARTGRID, score.getStartGrid());
        newValues.put(ScoreDbOpenHelper.KEY_ENDGRID, score.getEndGrid());
        // The boolean is stored as an integer, 0 or 1, and is read back with getInt.
        newValues.put(ScoreDbOpenHelper.KEY_UPLOADED, score.isUploaded());
        newValues.put(ScoreDbOpenHelper.KEY_GRIDSIZE, score.getGridSize());
        newValues.put(ScoreDbOpenHelper.KEY_GRIDDIFFICULTY, score.getGridDifficulty());

        //get the database
        SQLiteDatabase db = scoreDbOpenHelper.getWritableDatabase();
        long nId = db.insert(ScoreDbOpenHelper.DATABASE_SCORE_TABLE,
                null, newValues);

        return (int) nId;
    }

    /**
     * Updates the data in the database for an existing score.
     * @param score
     */
    public void update(Score score) {
        // An id of 0 means the score has never been stored, so it is inserted instead. The new id
        // is not kept here, so a later update with the same object inserts again unless the caller
        // sets the id.
        if (score.getScoreId() != 0) { //If the score exists in the database
            //Create rows of data for value insertion
            ContentValues newValues = new ContentValues();
            //Assign values for each row
            newValues.put(ScoreDbOpenHelper.KEY_TIME, score.getTime());
            newValues.put(ScoreDbOpenHelper.KEY_DURATION, score.getDuration());
            newValues.put(ScoreDbOpenHelper.KEY_STARTGRID, score.getStartGrid());
            newValues.put(ScoreDbOpenHelper.KEY_ENDGRID, score.getEndGrid());
            newValues.put(ScoreDbOpenHelper.KEY_UPLOADED, score.isUploaded());
            newValues.put(ScoreDbOpenHelper.KEY_GRIDSIZE, score.getGridSize());
            newValues.put(ScoreDbOpenHelper.KEY_GRIDDIFFICULTY, score.getGridDifficulty());
            //Create the where portion of the query
            String where = ScoreDbOpenHelper.KEY_ID + "=" + score.getScoreId();
            //Specify a where to update arguments.
            String[] whereArgs = null;
            //Update the data
            SQLiteDatabase db = scoreDbOpenHelper.getWritableDatabase();
            // If no row matches the id, nothing changes and no insert takes place.
            db.update(ScoreDbOpenHelper.DATABASE_SCORE_TABLE,
                    newValues, where, whereArgs);
        } else {
            this.add(score);
        }
    }

    /**
     * Deletes an existing Score object from the database.
     * @param score The score to delete.
     */
    public void delete(Score score) {
        //Specify the where caluse that will determine which score(s) to delete from the database
        String where = ScoreDbOpenHelper.KEY_ID + "=" + score.getScoreId();
        String[] whereArgs = null;

        SQLiteDatabase db = scoreDbOpenHelper.getWritableDatabase();
        db.delete(ScoreDbOpenHelper.DATABASE_SCORE_TABLE, where, whereArgs);
    }



    /**
     * Returns every score, newest _time first. The list is empty if the table is empty or the
     * column count differs.
     */
    public ArrayList<Score> getAllScores() {

        ArrayList<Score> result = new ArrayList<Score>();

        // All columns string.
        String[] result_columns = new String[] {
                ScoreDbOpenHelper.KEY_ID, ScoreDbOpenHelper.KEY_TIME, ScoreDbOpenHelper.KEY_DURATION, ScoreDbOpenHelper.KEY_STARTGRID, ScoreDbOpenHelper.KEY_ENDGRID, ScoreDbOpenHelper.KEY_UPLOADED, ScoreDbOpenHelper.KEY_GRIDSIZE, ScoreDbOpenHelper.KEY_GRIDDIFFICULTY };

        // Where clause
        String where = null;

        // Arguments for that where clause
        String[] whereArgs = null;

        // Group by
        String groupBy = null;

        // Having clause.
        String having = null;

        // Order by high to low.
        String order = ScoreDbOpenHelper.KEY_TIME + " DESC";

        //Create the cursor pointing to the required data
        SQLiteDatabase db = scoreDbOpenHelper.getWritableDatabase();
        Cursor cursor = db.query(ScoreDbOpenHelper.DATABASE_SCORE_TABLE,
                result_columns, where,
                whereArgs, groupBy, having, order);
        //Creates a score object for the cursor object
        if(cursor.getColumnCount() == result_columns.length) {
            int colIndexId = cursor.getColumnIndexOrThrow(ScoreDbOpenHelper.KEY_ID);
            int colIndexTime = cursor.getColumnIndexOrThrow(ScoreDbOpenHelper.KEY_TIME);
            int colIndexDuration = cursor.getColumnIndexOrThrow(ScoreDbOpenHelper.KEY_DURATION);
            int colIndexStartGrid = cursor.getColumnIndexOrThrow(ScoreDbOpenHelper.KEY_STARTGRID);
            int colIndexEndGrid = cursor.getColumnIndexOrThrow(ScoreDbOpenHelper.KEY_ENDGRID);
            int colIndexUploaded = cursor.getColumnIndexOrThrow(ScoreDbOpenHelper.KEY_UPLOADED);
            int colIndexGridSize = cursor.getColumnIndexOrThrow(ScoreDbOpenHelper.KEY_GRIDSIZE);
            int colIndexGridDifficulty = cursor.getColumnIndexOrThrow(ScoreDbOpenHelper.KEY_GRIDDIFFICULTY);

            while(cursor.moveToNext()){
                // The constructor argument order must match these reads: id, time, duration, start
                // grid, end grid, uploaded, size, difficulty.
                Score score = new Score(cursor.getInt(colIndexId),
                        cursor.getLong(colIndexTime),
                        cursor.getLong(colIndexDuration),
                        cursor.getString(colIndexStartGrid),
                        cursor.getString(colIndexEndGrid),
                        cursor.getInt(colIndexUploaded),
                        cursor.getString(colIndexGridSize),
                        cursor.getString(colIndexGridDifficulty));
                result.add(score);
            }
            cursor.close();
            db.close();
        }
        return result;
    }

    public ArrayList<Score> getScores(String gridSize, String gridDifficulty, String orderBy, boolean desc){

        ArrayList<Score> result = new ArrayList<>();

        // All columns string.
        String[] result_columns = new String[] {
                ScoreDbOpenHelper.KEY_ID, ScoreDbOpenHelper.KEY_TIME, ScoreDbOpenHelper.KEY_DURATION, ScoreDbOpenHelper.KEY_STARTGRID, ScoreDbOpenHelper.KEY_ENDGRID, ScoreDbOpenHelper.KEY_UPLOADED, ScoreDbOpenHelper.KEY_GRIDSIZE, ScoreDbOpenHelper.KEY_GRIDDIFFICULTY };

        // Where clause including parameters
        String where = null;
        // Values bound to the ? placeholders of the where clause
        ArrayList<String> whereValues = new ArrayList<>();

        // Builds the filter from whichever arguments are non-null. With both given it becomes
        // "_gridsize = ? and griddifficulty = ?" with args [gridSize, gridDifficulty]. With
        // neither, where stays null and all rows match.
        if (gridSize != null) {
            where = ScoreDbOpenHelper.KEY_GRIDSIZE + " = ?";
            whereValues.add(gridSize);
        }

        if (gridDifficulty != null && where != null)
            where += " and ";

        if (gridDifficulty != null) {
            where = (where == null ? "" : where) + ScoreDbOpenHelper.KEY_GRIDDIFFICULTY + " = ?";
            whereValues.add(gridDifficulty);
        }

        // Arguments for that where clause
        String[] whereArgs = whereValues.isEmpty() ? null : whereValues.toArray(new String[0]);

        // Group by
        String groupBy = null;

        // Having clause.
        String having = null;

        // Order by set in caller
        String order = null;

        // orderBy is used as raw SQL text. When it is null the order is unspecified and desc is
        // ignored.
        if (orderBy != null) {
            order = orderBy;
            if(desc)
                order += " DESC";
        }

        //Create the cursor pointing to the required data
        SQLiteDatabase db = scoreDbOpenHelper.getWritableDatabase();
        Cursor cursor = db.query(ScoreDbOpenHelper.DATABASE_SCORE_TABLE,
                result_columns, where,
                whereArgs, groupBy, having, order);

        //Creates a score object for the cursor object
        if(cursor.getColumnCount() == result_columns.length) {
            int colIndexId = cursor.getColumnIndexOrThrow(ScoreDbOpenHelper.KEY_ID);
            int colIndexTime = cursor.getColumnIndexOrThrow(ScoreDbOpenHelper.KEY_TIME);
            int colIndexDuration = cursor.getColumnIndexOrThrow(ScoreDbOpenHelper.KEY_DURATION);
            int colIndexStartGrid = cursor.getColumnIndexOrThrow(ScoreDbOpenHelper.KEY_STARTGRID);
            int colIndexEndGrid = cursor.getColumnIndexOrThrow(ScoreDbOpenHelper.KEY_ENDGRID);
            int colIndexUploaded = cursor.getColumnIndexOrThrow(ScoreDbOpenHelper.KEY_UPLOADED);
            int colIndexGridSize = cursor.getColumnIndexOrThrow(ScoreDbOpenHelper.KEY_GRIDSIZE);
            int colIndexGridDifficulty = cursor.getColumnIndexOrThrow(ScoreDbOpenHelper.KEY_GRIDDIFFICULTY);

            while(cursor.moveToNext()){
                Score score = new Score(cursor.getInt(colIndexId),
                        cursor.getLong(colIndexTime),
                        cursor.getLong(colIndexDuration),
                        cursor.getString(colIndexStartGrid),
                        cursor.getString(colIndexEndGrid),
                        cursor.getInt(colIndexUploaded),
                        cursor.getString(colIndexGridSize),
                        cursor.getString(colIndexGridDifficulty));
                result.add(score);
            }
            cursor.close();
            db.close();
        }
        return result;
    }

}
