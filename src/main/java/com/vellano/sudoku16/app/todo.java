/*
 * Declares an empty public class with no fields or methods.
 */
package com.vellano.sudoku16.app;

public class todo {}
