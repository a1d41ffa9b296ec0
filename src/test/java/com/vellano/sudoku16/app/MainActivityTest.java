/*
 * Drives MainActivity through Robolectric from the package's launch intent and plays it through
 * its views as a user would. collect walks a fragment's view tree depth first to gather CellViews,
 * so the grid yields its cells row by row and the key pad its keys in order; cell, lastCell and
 * key look views up from that list on every call. play clicks an empty cell and then the matching
 * key for each empty cell of a solution. The tests cover the opening puzzle, given cells refusing
 * selection, placing in either order, the blank key, finishing with one stored score, a full but
 * wrong grid, and the menu.
 */
package com.vellano.sudoku16.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        // Starts the manifest's launcher activity, as a device would.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.PACKAGE_NAME);
        // Confirms the manifest's launcher is MainActivity before starting it.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup runs the activity through create, start and resume, so onCreate has already begun
        // a 9x9 easy game.
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    private static void collect(View view, List<CellView> cells) {
        if (view instanceof CellView)
            cells.add((CellView) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), cells);
    }

    /** The cell views of the grid, row by row, or the key views in order. */
    private List<CellView> views(int fragmentId) {
        List<CellView> cells = new ArrayList<>();
        collect(activity.getFragmentManager().findFragmentById(fragmentId).getView(), cells);
        return cells;
    }

    private CellView cell(int x, int y) {
        List<CellView> cells = views(R.id.grid_fragment);
        // The side length is the square root of the cell count: 81 cells give 9, so (2, 3) is
        // index 3 * 9 + 2 = 29.
        return cells.get(y * (int) Math.sqrt(cells.size()) + x);
    }

    /** The last grid cell that is, or is not, a given one. */
    private CellView lastCell(boolean given) {
        // Keeps the last match in view order, and stays null when no cell matches.
        CellView result = null;
        for (CellView cell : views(R.id.grid_fragment))
            if (cell.getIsDefaultEntry() == given)
                result = cell;
        return result;
    }

    private CellView key(char value) {
        for (CellView key : views(R.id.keyPad))
            if (key.getValue() == value)
                return key;
        throw new AssertionError("no key " + value);
    }

    private int color(int id) {
        return activity.getResources().getColor(id);
    }

    /** Puts every empty cell's value from solution through the cell and key views. */
    private void play(Sudoku solution) {
        // The key count doubles as the grid's side length.
        for (int x = 0; x < solution.getKeyCount(); x++)
            for (int y = 0; y < solution.getKeyCount(); y++)
                if (cell(x, y).getValue() == Sudoku.EmptyChar) {
                    cell(x, y).performClick();
                    key(solution.getCellDisplayValue(x, y)).performClick();
                }
    }

    // Job 1: start the game.
    @Test
    public void startShowsA9x9PuzzleAndItsKeys() {
        List<CellView> cells = views(R.id.grid_fragment);
        assertEquals(81, cells.size());
        int empty = 0;
        for (CellView cell : cells) {
            if (cell.getValue() == Sudoku.EmptyChar) {
                empty++;
                assertFalse(cell.getIsDefaultEntry());
            } else {
                assertTrue(cell.getIsDefaultEntry());
                assertEquals(color(R.color.default_cell_value), cell.getCurrentTextColor());
            }
        }
        int count = activity.getResources().getInteger(R.integer.x9x9_easy);
        // The test allows one more empty cell than the count resource asks for.
        assertTrue(empty >= count && empty <= count + 1);

        StringBuilder keys = new StringBuilder();
        for (CellView key : views(R.id.keyPad))
            keys.append(key.getValue());
        // Nine keys in order, then the blank key last.
        assertEquals("123456789 ", keys.toString());
    }

    @Test
    public void aGivenCellCannotBeSelected() {
        CellView given = lastCell(true);
        given.performClick();
        // A given cell takes no selection, so the key selected next stays selected and nothing is
        // placed.
        assertFalse(given.getIsSelected());
        key('5').performClick();
        assertTrue(key('5').getIsSelected());
        assertNull(activity.gridFragment.getSelectedCell());
    }

    // Job 2: play a cell, in either order, and empty it with the blank key.
    @Test
    public void aKeyGoesIntoTheSelectedCellAndTheBlankKeyEmptiesIt() {
        CellView free = lastCell(false);
        int x = free.getxCord(), y = free.getyCord();

        // Cell first, then key: the value goes in, is drawn in the edited color, and the key
        // selection is cleared.
        cell(x, y).performClick();
        key('7').performClick();
        assertEquals('7', cell(x, y).getValue());
        assertEquals(color(R.color.edited_cell_value), cell(x, y).getCurrentTextColor());
        assertFalse(activity.keysFragment.getHasSelected());

        // Selecting a second key replaces the first, and a cell clicked afterwards receives the
        // second key.
        key('3').performClick();
        key('8').performClick();
        assertFalse(key('3').getIsSelected());
        cell(x, y).performClick();
        assertEquals('8', cell(x, y).getValue());

        // The blank key empties the cell on screen and leaves no value in the player's grid.
        cell(x, y).performClick();
        key(' ').performClick();
        assertEquals(Sudoku.EmptyChar, cell(x, y).getValue());
        assertEquals(Cell.noValue, activity.playersGrid.getCellValue(x, y));
    }

    // Job 4: finish a puzzle.
    @Test
    public void solvingThePuzzleCongratulatesAndStoresOneScore() {
        // Solves a copy of the puzzle so play can enter the right value in every empty cell.
        Sudoku solution = new Sudoku(activity.puzzle.toString());
        solution.Solve();
        play(solution);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.congratulations), shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Completed in"));

        List<Score> scores = new HighScoreContract(activity).getAllScores();
        assertEquals(1, scores.size());
        Score score = scores.get(0);
        assertEquals("9x9", score.getGridSize());
        assertEquals("Easy", score.getGridDifficulty());
        assertEquals(activity.puzzle.toString(), score.getStartGrid());
        assertEquals(solution.toString(), score.getEndGrid());
        assertTrue(score.getDuration() >= 0 && score.getTime() > 0);

        // Placing again in the finished grid stores no second score.
        CellView free = lastCell(false);
        char value = free.getValue();
        free.performClick();
        key(value).performClick();
        assertEquals(1, new HighScoreContract(activity).getAllScores().size());
    }

    @Test
    public void aFullButWrongGridStoresNoScore() {
        // Every cell of the copy is set to '1', so play fills each empty cell with '1': the grid
        // becomes full but fails checkGrid.
        Sudoku allOnes = new Sudoku(activity.puzzle.toString());
        for (int x = 0; x < 9; x++)
            for (int y = 0; y < 9; y++)
                allOnes.setCellDisplayValue(x, y, '1');
        play(allOnes);

        assertEquals(0, activity.playersGrid.getUnSolvedCount());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(new HighScoreContract(activity).getAllScores().isEmpty());
    }

    // Job 3: a new game of a size and difficulty, and the scores screen from the menu.
    @Test
    public void menuStartsA16x16HardGameAndOpensTheScores() {
        // A PopupMenu supplies an empty Menu for the activity to inflate its options into.
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.keyPad)).getMenu();
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertTrue(menu.findItem(R.id.new_game).hasSubMenu());
        activity.onOptionsItemSelected(menu.findItem(R.id.action_16x16_hard));

        assertEquals(256, views(R.id.grid_fragment).size());
        // Sixteen keys plus the blank key.
        assertEquals(17, views(R.id.keyPad).size());
        int count = activity.getResources().getInteger(R.integer.x16x16_hard);
        assertTrue(activity.puzzle.getUnSolvedCount() >= count);
        // The generated hard puzzle still solves to a valid grid.
        Sudoku solved = new Sudoku(activity.puzzle.toString());
        solved.Solve();
        assertTrue(solved.checkGrid());

        // The scores item starts ScoresActivity, seen as the next started activity.
        activity.onOptionsItemSelected(menu.findItem(R.id.action_scores));
        assertEquals(ScoresActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
