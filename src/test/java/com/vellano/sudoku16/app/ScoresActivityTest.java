/*
 * Seeds three scores, starts ScoresActivity, and checks the count label and the rows of
 * main_layout, first unfiltered and then after two menu filters. Each row holds the duration, size
 * and difficulty in that order, shortest duration first. Durations show as hours : minutes :
 * seconds: 3723000 ms is 3723 s, which is 1 h 2 min 3 s, shown as "1 : 2 : 3 ".
 */
package com.vellano.sudoku16.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoresActivityTest {

    /**
     * Reads the text of a given column in a given row of the score list.
     */
    private static String cellText(LinearLayout rows, int row, int column) {
        return ((TextView) ((LinearLayout) rows.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    // Job 5: high scores, the best (shortest) time first.
    @Test
    public void showsEveryScoreThenOnlyTheChosenSizeAndDifficulty() {
        HighScoreContract contract = new HighScoreContract(RuntimeEnvironment.getApplication());
        // Stored before the activity starts, so it lists them when it is created.
        contract.add(HighScoreContractTest.score(1, 3723000, "9x9", "Easy"));
        contract.add(HighScoreContractTest.score(2, 61000, "16x16", "Hard"));
        contract.add(HighScoreContractTest.score(3, 5000, "16x16", "Hard"));

        ScoresActivity activity = Robolectric.setupActivity(ScoresActivity.class);
        TextView count = activity.findViewById(R.id.score_count);
        LinearLayout rows = activity.findViewById(R.id.main_layout);
        assertEquals("High scores: 3", count.getText().toString());
        assertEquals(3, rows.getChildCount());

        // The 16x16 Hard filter keeps two rows, 5000 ms ("0 : 0 : 5 ") ahead of 61000 ms ("0 : 1 :
        // 1 ").
        shadowOf(activity).clickMenuItem(R.id.action_16x16_hard);
        assertEquals("High scores: 2", count.getText().toString());
        assertEquals(2, rows.getChildCount());
        assertEquals("0 : 0 : 5 ", cellText(rows, 0, 0));
        assertEquals("16x16", cellText(rows, 0, 1));
        assertEquals("Hard", cellText(rows, 0, 2));
        assertEquals("0 : 1 : 1 ", cellText(rows, 1, 0));

        shadowOf(activity).clickMenuItem(R.id.action_9x9_easy);
        assertEquals(1, rows.getChildCount());
        assertEquals("1 : 2 : 3 ", cellText(rows, 0, 0));
        assertEquals("9x9", cellText(rows, 0, 1));
        assertEquals("Easy", cellText(rows, 0, 2));
    }
}
