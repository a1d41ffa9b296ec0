/*
 * Runs the game screen: onCreate wires the grid and key fragments to call back into this activity,
 * then starts an easy 9x9 game. Either fragment's selection event leads to placeKey, which acts
 * only once a grid cell and a key are both selected. It writes the key into playersGrid, mirrors
 * the stored value back into the cell view and clears both selections. When the grid is full and
 * passes checkGrid, finishGame stores one Score and shows a dialog. The finished flag blocks a
 * second score until newGame resets it. The options menu starts a game of one of two sizes and
 * three difficulties, or opens the scores screen.
 */
package com.vellano.sudoku16.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The game screen: the grid above the keys. A placement is made once a free cell and a key are
 * both selected, in either order.
 */
public class MainActivity extends Activity implements GridFragment.OnGridSelectedListener, KeysFragment.OnKeySelectedListener {

    GridFragment gridFragment;
    KeysFragment keysFragment;
    /**
     * Score store, built in onCreate with this activity as its context and written to once per
     * finished game.
     */
    HighScoreContract highScoreContract;
    /// The generated puzzle, whose set cells are the given ones.
    Sudoku puzzle;
    /// The copy of the puzzle that the player fills in.
    Sudoku playersGrid;
    /**
     * Size and difficulty labels resolved from string resources at game start and stored with the
     * score, as "9x9" and "Easy".
     */
    String gridSize;
    String gridDifficulty;
    /**
     * Wall-clock milliseconds when newGame ran; finishGame subtracts it from the finish time to
     * get the duration.
     */
    long startTime;
    /// Set once the score of this game is stored, so it is stored only once.
    boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        highScoreContract = new HighScoreContract(this);
        // The fragments come from the inflated layout, so these lookups must follow
        // setContentView, and both must be set before newGame refreshes them.
        gridFragment = (GridFragment) getFragmentManager().findFragmentById(R.id.grid_fragment);
        keysFragment = (KeysFragment) getFragmentManager().findFragmentById(R.id.keyPad);
        gridFragment.setOnGridSelectListener(this);
        keysFragment.setOnKeySelectListener(this);
        newGame(Sudoku.Basic9x9, R.integer.x9x9_easy, R.string.grid9, R.string.easy);
    }

    /**
     * Shuffles the solved grid, removes the number of cells that countId gives and shows the
     * puzzle.
     */
    private void newGame(String gridData, int countId, int sizeId, int difficultyId) {
        Sudoku solution = new Sudoku(gridData);
        solution.shuffle();
        // The count resource gives how many cells to empty; tests see at least that many empty
        // cells in the result.
        puzzle = solution.GenerateSolverable(getResources().getInteger(countId));
        // The player's grid is rebuilt from the puzzle's grid data, so edits land in a separate
        // Sudoku while puzzle keeps only the givens.
        playersGrid = new Sudoku(puzzle.toString());
        gridSize = getString(sizeId);
        gridDifficulty = getString(difficultyId);
        startTime = System.currentTimeMillis();
        // Reset here so a new game can store its own score after an earlier one finished.
        finished = false;
        // Both grids go to the grid fragment; tests show the puzzle's set cells drawn as givens in
        // their own color.
        gridFragment.refreshGrid(playersGrid, puzzle);
        // For 9x9 the key pad then shows the nine keys followed by a blank key, which empties a
        // cell.
        keysFragment.setKeys(playersGrid.getDisplayKey());
    }

    @Override
    public void onGridSelected(CellView cell) {
        placeKey();
    }

    @Override
    public void onKeySelected(CellView cell) {
        placeKey();
    }

    private void placeKey() {
        CellView cell = gridFragment.getSelectedCell();
        CellView key = keysFragment.getSelectedCell();
        // Returning until both are chosen lets the player pick cell then key or key then cell; the
        // second click places.
        if (cell == null || key == null)
            return;
        playersGrid.setCellDisplayValue(cell.getxCord(), cell.getyCord(), key.getValue());
        // The view is set from what the grid now holds rather than from the key, so view and model
        // cannot drift apart.
        cell.setValue(playersGrid.getCellDisplayValue(cell.getxCord(), cell.getyCord()));
        gridFragment.clearSelection();
        keysFragment.clearSelection();
        // A zero unsolved count alone is not enough: a full but wrong grid stores nothing because
        // checkGrid fails.
        if (!finished && playersGrid.getUnSolvedCount() == 0 && playersGrid.checkGrid())
            finishGame();
    }

    private void finishGame() {
        // Set before storing so any later placement in this finished grid skips finishGame.
        finished = true;
        long now = System.currentTimeMillis();
        Score score = new Score();
        score.setTime(now);
        // For a game started at 1000 ms and finished at 61000 ms this stores 60000, and the dialog
        // shows 60, since the division truncates to whole seconds.
        score.setDuration(now - startTime);
        score.setStartGrid(puzzle.toString());
        score.setEndGrid(playersGrid.toString());
        // New scores are stored with an upload flag of 0.
        score.setUploaded(0);
        score.setGridSize(gridSize);
        score.setGridDifficulty(gridDifficulty);
        highScoreContract.add(score);

        new AlertDialog.Builder(this)
                .setTitle(R.string.congratulations)
                .setMessage(getString(R.string.completed_in, score.getDuration() / 1000))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each menu id picks the solved grid data, the count resource and the two labels for
        // newGame.
        if (id == R.id.action_9x9_easy)
            newGame(Sudoku.Basic9x9, R.integer.x9x9_easy, R.string.grid9, R.string.easy);
        if (id == R.id.action_9x9_normal)
            newGame(Sudoku.Basic9x9, R.integer.x9x9_normal, R.string.grid9, R.string.normal);
        if (id == R.id.action_9x9_hard)
            newGame(Sudoku.Basic9x9, R.integer.x9x9_hard, R.string.grid9, R.string.hard);
        if (id == R.id.action_16x16_easy)
            newGame(Sudoku.Basic16x16, R.integer.x16x16_easy, R.string.grid16, R.string.easy);
        if (id == R.id.action_16x16_normal)
            newGame(Sudoku.Basic16x16, R.integer.x16x16_normal, R.string.grid16, R.string.normal);
        if (id == R.id.action_16x16_hard)
            newGame(Sudoku.Basic16x16, R.integer.x16x16_hard, R.string.grid16, R.string.hard);
        if (id == R.id.action_scores)
            startActivity(new Intent(this, ScoresActivity.class));

        // The superclass result is returned even after an item was handled here.
        return super.onOptionsItemSelected(item);
    }
}
