/*
 * Holds one finished-game record as a plain data object, with no logic beyond getters and setters.
 * Its eight fields line up one to one with the columns of the score table defined in
 * ScoreDbOpenHelper: id, time, duration, start and end grid text, an uploaded flag, grid size and
 * difficulty.
 */
package com.vellano.sudoku16.app;

public class Score {
    /**
     * No setter exists for scoreId, so only the full constructor sets it; a Score built with the
     * no-argument constructor keeps 0.
     */
    private int scoreId;
    private long time;
    private long duration;
    private String startGrid;
    private String endGrid;
    /**
     * Kept as an int to match the integer column, and isUploaded returns that int unchanged rather
     * than a boolean.
     */
    private int uploaded;
    private String gridSize;
    private String gridDifficulty;

    public Score(int scoreId, long time, long duration, String startGrid, String endGrid, int uploaded, String gridSize, String gridDifficulty) {
        this.scoreId = scoreId;
        this.time = time;
        this.duration = duration;
        this.startGrid = startGrid;
        this.endGrid = endGrid;
        this.uploaded = uploaded;
        this.gridSize = gridSize;
        this.gridDifficulty = gridDifficulty;
    }

    /**
     * Leaves the numeric fields at 0 and the string fields at null until the setters fill them in.
     */
    public Score() {

    }

    public int getScoreId() {
        return scoreId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getStartGrid() {
        return startGrid;
    }

    public void setStartGrid(String startGrid) {
        this.startGrid = startGrid;
    }

    public String getEndGrid() {
        return endGrid;
    }

    public void setEndGrid(String endGrid) {
        this.endGrid = endGrid;
    }

    public int isUploaded() {
        return uploaded;
    }

    public void setUploaded(int uploaded) {
        this.uploaded = uploaded;
    }

    public String getGridSize() {
        return gridSize;
    }

    public void setGridSize(String gridSize) {
        this.gridSize = gridSize;
    }

    public String getGridDifficulty() {
        return gridDifficulty;
    }

    public void setGridDifficulty(String gridDifficulty) {
        this.gridDifficulty = gridDifficulty;
    }


}
