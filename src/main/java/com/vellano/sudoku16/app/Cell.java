package com.vellano.sudoku16.app;

import java.security.InvalidParameterException;

/**
 * Represents a cell in a Sudoku grid. It can hold a value as well as the
 * possible suggestions of values for each.
 *
 */

public class Cell{

    // Static member representing the value when the cell is not set.
    public final static int noValue = Integer.MAX_VALUE;
    // The number of keys in the grid
    public final int keyCount;
    /// Private member to hold the value of the cell.
    private int value;

    /**
     * Valid values run from 0 to keyCount - 1, so noValue (Integer.MAX_VALUE) can never be
     * mistaken for a real value.
     */
    public Boolean isSet(){
        return (value != noValue);
    }

    public int getValue(){ return value; }
    public void setValue(int val){
        // Accepts only 0 to keyCount - 1; with keyCount 16 that is 0 to 15, and 16 throws.
        if (val >= keyCount || val < 0)
            throw new InvalidParameterException("Value was out of range");
        value = val;
        // Once a value is set, no contenders remain, so activeContender() returns 0 for a set
        // cell.
        for (int i = 0; i < contender.length ; i++) {
            contender[i] = false;
        }
    }

    /**
     * Contenders are left untouched, so they stay all false after an earlier setValue.
     */
    public void clearValue(){
        value = noValue;
    }

    /** Array that contains whether or not a single
     * value is still a contender for being in the cell.
     * An entry in this array is true if the cell could possibly
     * have a certain value.
     */
    private Boolean[] contender;

    public Boolean[] getContender(){return this.contender;}
    public Boolean getContender(int index){
        if (index >= keyCount || index < 0)
            throw new InvalidParameterException("index out of range for contender");
        return contender[index];
    }
    // Sets the contender for the cell to a specific value
    public void setContender(int index, Boolean state) {
        if (index >= keyCount || index < 0)
            throw new InvalidParameterException("index out of range for contender");
        this.contender[index] = state;
    }
    // Gets the number of contenders left for this cell.
    public int activeContender() {
        int counter = 0;
        for (int i = 0 ; i < contender.length; i++) {
            if (contender[i])
                counter ++;
        } return counter;
    }

    @Override
    public String toString(){
        return  (value != noValue ? String.valueOf(value) : ".");
    }

    /**
     * Constructor that only allows the range to be set.
     * @param range Range of integer values the cell could hold
     */
    public Cell(int range){
        // range becomes keyCount and the contender length, and every index check depends on it.
        if (range < 1)
            throw new InvalidParameterException("the range must be positive");
        keyCount = range;
        contender = new Boolean[range];
        for (int i = 0; i < contender.length; i++) {
            contender[i] = true;
        }
        this.value = noValue;
    }

    /**
     * Constructor that sets the range and initial value of the cell.
     * @param range Range of integer values the cell could hold
     * @param value Initial value for the cell
     */
    public Cell(int range, int value) {
        // The range must be set first, because setValue checks against keyCount.
        this(range);
        this.setValue(value);
    }


}
