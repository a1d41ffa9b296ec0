/*
 * Exercises HighScoreContract on the Robolectric application context: adding, reading all scores,
 * updating, deleting and filtered reads. The score helper builds a Score with id 0, fixed start
 * and end grid strings and upload flag 0, so only time, duration, size and difficulty vary;
 * durations reduces a result list to its durations for order checks. The tests pin down that
 * getAllScores orders by time, newest first, that update replaces a row by id or inserts a score
 * whose id is 0, and that getScores treats a null size or difficulty as no filter.
 */
package com.vellano.sudoku16.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HighScoreContractTest {

    private HighScoreContract contract;

    @Before
    public void setUp() {
        contract = new HighScoreContract(RuntimeEnvironment.getApplication());
    }

    static Score score(long time, long duration, String size, String difficulty) {
        // Argument order as the assertions read it back: id, time, duration, start grid, end grid,
        // upload flag, size, difficulty.
        return new Score(0, time, duration, "start", "end", 0, size, difficulty);
    }

    private static List<Long> durations(List<Score> scores) {
        List<Long> result = new ArrayList<>();
        for (Score score : scores)
            result.add(score.getDuration());
        return result;
    }

    // Job 6: the score store.
    @Test
    public void addedScoresComeBackNewestFirst() {
        // add returns a positive value for a stored row.
        assertTrue(contract.add(score(100, 5000, "9x9", "Easy")) > 0);
        contract.add(score(300, 7000, "16x16", "Hard"));
        contract.add(score(200, 6000, "9x9", "Normal"));

        List<Score> all = contract.getAllScores();
        // Times 300, 200 and 100 give durations 7000, 6000, 5000: the order follows time, not
        // insertion.
        assertEquals(List.of(7000L, 6000L, 5000L), durations(all));
        Score newest = all.get(0);
        assertEquals(300, newest.getTime());
        assertEquals("start", newest.getStartGrid());
        assertEquals("end", newest.getEndGrid());
        assertEquals("16x16", newest.getGridSize());
        assertEquals("Hard", newest.getGridDifficulty());
    }

    @Test
    public void updateChangesAStoredRowOrInsertsANewOne() {
        contract.add(score(100, 5000, "9x9", "Easy"));
        // A score read back carries its stored id, so update changes that row instead of adding
        // one.
        Score stored = contract.getAllScores().get(0);
        stored.setDuration(4000);
        stored.setGridDifficulty("Hard");
        contract.update(stored);

        List<Score> all = contract.getAllScores();
        assertEquals(1, all.size());
        assertEquals(stored.getScoreId(), all.get(0).getScoreId());
        assertEquals(4000, all.get(0).getDuration());
        assertEquals("Hard", all.get(0).getGridDifficulty());

        // An id of 0 is inserted; with time 200 it sorts ahead of the time-100 row, giving 9000
        // then 4000.
        contract.update(score(200, 9000, "9x9", "Easy"));
        assertEquals(List.of(9000L, 4000L), durations(contract.getAllScores()));
    }

    @Test
    public void deleteRemovesOnlyThatScore() {
        contract.add(score(100, 5000, "9x9", "Easy"));
        contract.add(score(200, 6000, "9x9", "Easy"));
        // get(0) is the newest score (time 200, duration 6000), so only the 5000 row remains.
        contract.delete(contract.getAllScores().get(0));
        assertEquals(List.of(5000L), durations(contract.getAllScores()));
    }

    @Test
    public void getScoresFiltersBySizeAndDifficultyInTheOrderAsked() {
        contract.add(score(1, 5000, "9x9", "Easy"));
        contract.add(score(2, 90000, "9x9", "Easy"));
        contract.add(score(3, 1000, "9x9", "Easy"));
        contract.add(score(4, 30000, "9x9", "Hard"));
        contract.add(score(5, 20000, "16x16", "Easy"));

        // Both filters match the three 9x9 Easy rows, sorted by duration descending.
        assertEquals(List.of(90000L, 5000L, 1000L), durations(contract.getScores("9x9", "Easy", "_duration", true)));
        // A null difficulty keeps every 9x9 row, including the Hard 30000 one, now ascending.
        assertEquals(List.of(1000L, 5000L, 30000L, 90000L), durations(contract.getScores("9x9", null, "_duration", false)));
        assertEquals(List.of(1000L, 5000L, 20000L, 90000L), durations(contract.getScores(null, "Easy", "_duration", false)));
        // With no filters and no order column all five rows come back.
        assertEquals(5, contract.getScores(null, null, null, false).size());
    }
}
