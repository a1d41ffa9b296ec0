package com.vellano.sudoku16.app;

/**
 * Small helpers shared by the grid classes.
 */
public class Utils {

    /**
     * Returns the index of the first element of array equal to value, or -1 when there is none.
     */
    public static int indexOfFirstCharArray(char value, char[] array) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == value)
                return i;
        }
        return -1;
    }
}
