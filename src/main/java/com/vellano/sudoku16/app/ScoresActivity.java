/*
 * Shows stored high scores as rows, each with a time, grid size and difficulty. The size,
 * difficulty, order and desc fields hold the current filter and start as null, null, null and
 * false. Each options-menu choice overwrites them. Both the menu handler and onResume pass the
 * filter to the contract's getScores and rebuild the rows from the returned list. The contract is
 * created in onCreate, so it exists before onResume first queries it.
 */
package com.vellano.sudoku16.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ScoresActivity extends Activity {

    /**
     * Holds the last query result; each reload replaces it rather than appending to it.
     */
    ArrayList<Score> scores = new ArrayList<>();
    HighScoreContract highScoreContract;
    /**
     * The filter values are passed unchanged to getScores; until a menu item is chosen they stay
     * null and false.
     */
    String size = null;
    String difficulty = null;
    String order = null;
    boolean desc = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scores);
        highScoreContract = new HighScoreContract(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.scores, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each menu item selects a grid size and difficulty filter, shortest duration first.
        int id = item.getItemId();

        if (id == R.id.action_9x9_hard) {
            this.size = getResources().getString(R.string.grid9);
            this.difficulty = getResources().getString(R.string.hard);
            this.order = ScoreDbOpenHelper.KEY_DURATION;
            this.desc = false;
        }
        if (id == R.id.action_9x9_normal) {
            this.size = getResources().getString(R.string.grid9);
            this.difficulty = getResources().getString(R.string.normal);
            this.order = ScoreDbOpenHelper.KEY_DURATION;
            this.desc = false;
        }
        if (id == R.id.action_9x9_easy) {
            this.size = getResources().getString(R.string.grid9);
            this.difficulty = getResources().getString(R.string.easy);
            this.order = ScoreDbOpenHelper.KEY_DURATION;
            this.desc = false;
        }

        if (id == R.id.action_16x16_hard) {
            this.size = getResources().getString(R.string.grid16);
            this.difficulty = getResources().getString(R.string.hard);
            this.order = ScoreDbOpenHelper.KEY_DURATION;
            this.desc = false;
        }
        if (id == R.id.action_16x16_normal) {
            this.size = getResources().getString(R.string.grid16);
            this.difficulty = getResources().getString(R.string.normal);
            this.order = ScoreDbOpenHelper.KEY_DURATION;
            this.desc = false;
        }
        if (id == R.id.action_16x16_easy) {
            this.size = getResources().getString(R.string.grid16);
            this.difficulty = getResources().getString(R.string.easy);
            this.order = ScoreDbOpenHelper.KEY_DURATION;
            this.desc = false;
        }


        // Runs for every selected item, including one that matches no branch; then the filter
        // fields keep their old values and the same query is repeated.
        showScoreList();
        return super.onOptionsItemSelected(item);
    }


    private void showScoreList( ) {
        scores = highScoreContract.getScores(this.size, this.difficulty, this.order, this.desc);
        updateDispaly();
    }
    @Override
    protected void onResume() {
        super.onResume();
        showScoreList();
    }

    private void updateDispaly() {


        LinearLayout sv = (LinearLayout)findViewById(R.id.main_layout);
        // Removes the rows from the previous load so a reload does not stack a second copy under
        // the old list.
        sv.removeAllViews();
        TextView tvCount = (TextView)findViewById(R.id.score_count);

        // Label text followed by the number of returned scores, e.g. seven scores append 7.
        tvCount.setText(getString(R.string.highscore_count) + scores.size());
        for (Score score : scores) {

            LinearLayout ll = new LinearLayout(this);
            TextView tv = new TextView(this);

            tv.setText(millisecondsToTime(score.getDuration()) + " ");
            // A width of zero with weight 1 in each of the three cells splits the row into equal
            // columns.
            tv.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,1.0f));
            ll.addView(tv);

            tv = new TextView(this);
            tv.setText(score.getGridSize());
            tv.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,1.0f));
            ll.addView(tv);

            tv = new TextView(this);
            tv.setText(score.getGridDifficulty());
            tv.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,1.0f));
            ll.addView(tv);

            sv.addView(ll);

        }
    }

    /**
     * Formats milliseconds as hours : minutes : seconds without zero padding, e.g. 3725000 gives 1
     * : 2 : 5. Hours wrap at 24, so 90000000, which is 25 hours, shows 1 : 0 : 0.
     */
    private String millisecondsToTime(long milli) {
        int h =  (int) (milli / (3600000)) % 24;
        int mi = (int) ((milli / 60000) % 60);
        int se = (int) ((milli / 1000)) % 60;
        return h + " : " + mi + " : " + se;
    }
}
