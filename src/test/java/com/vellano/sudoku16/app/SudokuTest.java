/*
 * Tests Sudoku directly, without Android: grid data round trips, validation, loading with and
 * without conflict removal, display values, puzzle generation and solving, contender inserts and
 * the row, column, group and grid checks. Grid data as latinSquare builds it is the key string,
 * "||", one zero-based key index per cell each followed by '|', with x in the outer loop, then
 * "||". In Basic9x9 the second value is 3, so cell (0, 1) shows key '4'.
 */
package com.vellano.sudoku16.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.security.InvalidParameterException;

import org.junit.Test;

public class SudokuTest {

    /** Grid data of size n whose value at (x, y) is (x + y) % n: every row and column holds each key once. */
    private static String latinSquare(String keys) {
        int n = keys.length();
        // For the keys "123456789", (0, 0) is index 0 ('1'), (1, 1) is 2 and (2, 0) is 2, so group
        // (0, 0) repeats '3'.
        StringBuilder sb = new StringBuilder(keys).append("||");
        for (int x = 0; x < n; x++)
            for (int y = 0; y < n; y++)
                sb.append((x + y) % n).append('|');
        return sb.append("||").toString();
    }

    /**
     * Swapping two cells of the solved basic grid keeps the count of each key while breaking the
     * lines that now hold a repeat.
     */
    private static Sudoku basicWithSwap(int x1, int y1, int x2, int y2) {
        Sudoku sudoku = new Sudoku(Sudoku.Basic9x9);
        int a = sudoku.getCellValue(x1, y1);
        sudoku.setCellValue(x1, y1, sudoku.getCellValue(x2, y2));
        sudoku.setCellValue(x2, y2, a);
        return sudoku;
    }

    // Job 7: grid data.
    @Test
    public void basicGridsLoadAndWriteBackTheirData() {
        for (String data : new String[] {Sudoku.Basic9x9, Sudoku.Basic16x16}) {
            Sudoku sudoku = new Sudoku(data);
            // Each basic grid loads full, writes back exactly the same data and passes every
            // check.
            assertEquals(0, sudoku.getUnSolvedCount());
            assertEquals(data, sudoku.toString());
            assertTrue(sudoku.checkGrid());
        }
        assertEquals('1', new Sudoku(Sudoku.Basic9x9).getCellDisplayValue(0, 0));
        assertEquals('4', new Sudoku(Sudoku.Basic9x9).getCellDisplayValue(0, 1));
    }

    @Test
    public void badGridDataIsRefused() {
        assertTrue(Sudoku.validateGridData(Sudoku.Basic9x9));
        // Dropping the key '9' leaves eight keys; the next two cases drop a cell value or replace
        // it with 9, an index past the last key (8).
        assertFalse(Sudoku.validateGridData(Sudoku.Basic9x9.replaceFirst("^123456789", "12345678")));
        assertFalse(Sudoku.validateGridData(Sudoku.Basic9x9.replaceFirst("\\|0\\|", "|")));
        assertFalse(Sudoku.validateGridData(Sudoku.Basic9x9.replaceFirst("\\|0\\|", "|9|")));
        assertFalse(Sudoku.validateGridData("123"));
        try {
            // Eight keys are refused with InvalidParameterException, and so is a cell value of 9
            // in a nine-key grid.
            new Sudoku("12345678".toCharArray());
            throw new AssertionError("8 keys were taken");
        } catch (InvalidParameterException expected) {
        }
        try {
            new Sudoku(Sudoku.Basic9x9).setCellValue(0, 0, 9);
            throw new AssertionError("a value past the keys was taken");
        } catch (InvalidParameterException expected) {
        }
    }

    @Test
    public void loadGridNoContendersKeepsConflictsThatTheConstructorDrops() {
        // Cell (0,1) is given the value of (0,0): a repeat in column 0.
        String conflicting = Sudoku.Basic9x9.replaceFirst("^123456789\\|\\|0\\|3\\|", "123456789||0|0|");
        // The constructor drops the repeated value, leaving (0, 1) empty.
        Sudoku constructed = new Sudoku(conflicting);
        assertEquals(Cell.noValue, constructed.getCellValue(0, 1));

        Sudoku loaded = new Sudoku(Sudoku.Basic16x16);
        // loadGridNoContenders takes the key count from the new data (9, though the object began
        // as 16x16) and keeps the conflicting 0.
        loaded.loadGridNoContenders(conflicting);
        assertEquals(9, loaded.getKeyCount());
        assertEquals(0, loaded.getCellValue(0, 1));
        assertEquals(conflicting, loaded.toString());
    }

    @Test
    public void setCellDisplayValuePutsAKeyAndTheBlankClears() {
        Sudoku sudoku = new Sudoku(Sudoku.Basic16x16);
        // In the 16x16 key string 'B' sits at index 11; the empty char then clears the cell,
        // leaving one unsolved cell.
        sudoku.setCellDisplayValue(2, 3, 'B');
        assertEquals(11, sudoku.getCellValue(2, 3));
        assertEquals('B', sudoku.getCellDisplayValue(2, 3));
        sudoku.setCellDisplayValue(2, 3, Sudoku.EmptyChar);
        assertEquals(Sudoku.EmptyChar, sudoku.getCellDisplayValue(2, 3));
        assertEquals(1, sudoku.getUnSolvedCount());
    }

    // Job 8: generate a puzzle.
    @Test
    public void generatedPuzzleIsSolvedBackToTheShuffledGrid() {
        Sudoku solution = new Sudoku(Sudoku.Basic9x9);
        // Shuffling cells and keys keeps the grid valid.
        solution.shuffle();
        solution.shuffleKeys();
        assertTrue(solution.checkGrid());

        // At least 40 cells are emptied, the data stays valid and the keys are kept unchanged.
        Sudoku puzzle = solution.GenerateSolverable(40);
        assertTrue(puzzle.getUnSolvedCount() >= 40);
        assertTrue(Sudoku.validateGridData(puzzle.toString()));
        assertEquals(new String(solution.getDisplayKey()), new String(puzzle.getDisplayKey()));

        // Solving the puzzle gives back the shuffled grid exactly.
        Sudoku solved = new Sudoku(puzzle.toString());
        solved.Solve();
        assertEquals(solution.toString(), solved.toString());
    }

    // Job 9: solve and check.
    @Test
    public void soloAndHiddenSoloContendersFillAClearedRow() {
        // Clearing all of row 0 leaves each of its cells with one possible key, the one missing
        // from its column.
        Sudoku cleared = new Sudoku(Sudoku.Basic9x9);
        for (int x = 0; x < 9; x++)
            cleared.ClearCell(x, 0);
        String data = cleared.toString();

        Sudoku solo = new Sudoku(data);
        // Nine sole contenders are inserted, restoring the basic grid.
        assertEquals(9, solo.InsertSoloContender());
        assertEquals(Sudoku.Basic9x9, solo.toString());

        Sudoku hidden = new Sudoku(data);
        assertTrue(hidden.InsertHiddenSoloContender() >= 9);
        assertEquals(Sudoku.Basic9x9, hidden.toString());
    }

    @Test
    public void insertTakesOnlyAContenderThatIsAKey() {
        Sudoku sudoku = new Sudoku(Sudoku.Basic9x9);
        sudoku.ClearCell(0, 0);
        sudoku = new Sudoku(sudoku.toString());
        // 'x' is no key, and '2' is a key that cannot go at (0, 0), so both fail and the cell
        // stays empty; '1' succeeds.
        assertFalse(sudoku.insert(0, 0, 'x'));
        assertFalse(sudoku.insert(0, 0, '2'));
        assertEquals(Cell.noValue, sudoku.getCellValue(0, 0));
        assertTrue(sudoku.insert(0, 0, '1'));
        assertTrue(sudoku.checkGrid());
    }

    @Test
    public void checkGridFailsOnARepeatInARowColumnOrGroupAndOnAnEmptyCell() {
        // Swapping two cells of column 0 keeps the column and the group and breaks rows 0 and 1.
        Sudoku rows = basicWithSwap(0, 0, 0, 1);
        // The two swapped values stay in column 0 and in group (0, 0), so only rows 0 and 1 gain a
        // repeat.
        assertFalse(rows.checkRow(0));
        assertTrue(rows.checkCol(0));
        assertTrue(rows.checkGroup(0, 0));
        assertFalse(rows.checkGrid());

        // Swapping two cells of row 0 breaks columns 0 and 1 only.
        Sudoku cols = basicWithSwap(0, 0, 1, 0);
        assertTrue(cols.checkRow(0));
        assertFalse(cols.checkCol(0));
        assertTrue(cols.checkGroup(0, 0));
        assertFalse(cols.checkGrid());

        // A latin square has valid rows and columns, but its groups repeat keys.
        Sudoku groups = new Sudoku(Sudoku.Basic9x9);
        groups.loadGridNoContenders(latinSquare("123456789"));
        for (int i = 0; i < 9; i++) {
            assertTrue(groups.checkRow(i));
            assertTrue(groups.checkCol(i));
        }
        assertFalse(groups.checkGroup(0, 0));
        assertFalse(groups.checkGrid());

        Sudoku empty = new Sudoku(Sudoku.Basic9x9);
        empty.ClearCell(4, 4);
        // An empty cell fails its row check and so the grid check.
        assertFalse(empty.checkRow(4));
        assertFalse(empty.checkGrid());
    }
}
