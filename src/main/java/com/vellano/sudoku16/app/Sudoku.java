/*
 * Models an N×N Sudoku (N = 4, 9, 16 or 25) as a grid of Cell objects, where each cell holds a
 * value index into displayKey plus per-key contender flags. Grid-data text (keys, '||', then one
 * '|'-separated value per cell, '.' for empty) is validated, parsed and fed through insert, which
 * places a value and strikes it as a contender from its row, column and group. Solve repeats three
 * deduction passes over those contender flags until none of them changes anything. New puzzles
 * come from shuffling a grid, clearing cells in a reparsed copy, and keeping the first copy that
 * Solve brings back to the original text.
 */
package com.vellano.sudoku16.app;

import java.security.InvalidParameterException;
import java.util.Random;

public class Sudoku
{
	/**
	 * Character shown for an unset cell; when passed to setCellDisplayValue, it clears the cell.
	 */
	public static char EmptyChar = ' ';	
	/**
	 * Both constants are grid-data text in the format read by the String constructor: key
	 * characters, an empty element, then one key index per cell.
	 */
	public static final String Basic9x9="123456789||0|3|6|1|4|7|2|5|8|1|4|7|2|5|8|3|6|0|2|5|8|3|6|0|4|7|1|3|6|0|4|7|1|5|8|2|4|7|1|5|8|2|6|0|3|5|8|2|6|0|3|7|1|4|6|0|3|7|1|4|8|2|5|7|1|4|8|2|5|0|3|6|8|2|5|0|3|6|1|4|7|||";
	public static final String Basic16x16="0123456789ABCDEF||0|4|8|12|1|5|9|13|2|6|10|14|3|7|11|15|1|5|9|13|2|6|10|14|3|7|11|15|4|8|12|0|2|6|10|14|3|7|11|15|4|8|12|0|5|9|13|1|3|7|11|15|4|8|12|0|5|9|13|1|6|10|14|2|4|8|12|0|5|9|13|1|6|10|14|2|7|11|15|3|5|9|13|1|6|10|14|2|7|11|15|3|8|12|0|4|6|10|14|2|7|11|15|3|8|12|0|4|9|13|1|5|7|11|15|3|8|12|0|4|9|13|1|5|10|14|2|6|8|12|0|4|9|13|1|5|10|14|2|6|11|15|3|7|9|13|1|5|10|14|2|6|11|15|3|7|12|0|4|8|10|14|2|6|11|15|3|7|12|0|4|8|13|1|5|9|11|15|3|7|12|0|4|8|13|1|5|9|14|2|6|10|12|0|4|8|13|1|5|9|14|2|6|10|15|3|7|11|13|1|5|9|14|2|6|10|15|3|7|11|0|4|8|12|14|2|6|10|15|3|7|11|0|4|8|12|1|5|9|13|15|3|7|11|0|4|8|12|1|5|9|13|2|6|10|14|||";
	
	
	/**
	 * Characters shown for value indexes 0..keyCount-1; newFromKeys keeps the caller's array
	 * itself, while getDisplayKey() hands out a copy.
	 */
	private char[] displayKey;
	/**
	 * Indexed grid[x][y], with x the column and y the row, as checkRow and checkCol read it; the
	 * shuffles move Cell references, so each Cell object moves as a whole with whatever it holds.
	 */
	private Cell[][] grid;
	private int keyCount;
	/**
	 * Set true by newFromKeys and false by setCellValue and setCellDisplayValue, which change
	 * values without updating contenders.
	 */
	private boolean contendersCurrent=true;
	/**
	 * When true, RemoveCells also clears the cell mirrored through the grid centre.
	 */
	public boolean RemoveSymetrical=true;
	
	public Sudoku(String GridData)
	{		
		// Text failing validateGridData throws before any grid is built.
		if (validateGridData(GridData))
		{
	    	newFromKeys(keysFromGridData(GridData));
	    	// Given values go in through insert, so contenders are pruned as each one is placed.
	    	SetGridValueContenders(cellValuesFromGridData(GridData));
		}else{
			throw new InvalidParameterException("The grid data is not valid");
		}
	}
	
	/**
	 * Builds a blank grid sized by the key count, which checkKeyLength limits to 4, 9, 16 or 25.
	 */
	public Sudoku(char[] keys)
	{		
	    newFromKeys(keys);		
	}
	
	
	private Random random = new Random();
	/**
	 * Inclusive at both ends: randInt(5,50) calls nextInt(46) and adds 5, giving 5..50.
	 */
	private int randInt(int min, int max) 
	{
	    int randomNum = random.nextInt((max - min) + 1) + min;
	    return randomNum;
	}

	public char[] getDisplayKey()
	{
		return displayKey.clone();
	}
	
	public char getDisplayKey(int index)
	{
		return displayKey[index];
	}
	
	public int getKeyCount()
	{
		return keyCount;
	}
	
	
	public int getCellValue(int x,int y){
		return grid[x][y].getValue();
		}
	/**
	 * Writes the value directly; unlike insert, it neither checks nor prunes contenders in the
	 * row, column or group.
	 */
	public void setCellValue(int x,int y,int val)
	{
		grid[x][y].setValue(val);
		contendersCurrent=false;
	}
	
	public char getCellDisplayValue(int x, int y)
	{
		return grid[x][y].isSet() ? getDisplayKey(grid[x][y].getValue()) : EmptyChar;
	}
	
	public void setCellDisplayValue(int x, int y,char val)
	{
		int value = Utils.indexOfFirstCharArray(val,getDisplayKey());
		
		// EmptyChar clears the cell; any other character is stored as its key index, with
		// contenders left untouched.
		if (val==EmptyChar){
			ClearCell(x,y);
		}else{
			grid[x][y].setValue(value);	
		}
		
		contendersCurrent=false;
	}
	
	/**
	 * Unsets only this cell; contenders struck elsewhere by an earlier insert of its value are not
	 * restored.
	 */
	public void ClearCell(int x,int y)
	{
		grid[x][y].clearValue();
	}
	
	/**
	 * Places val (0..keyCount-1) only if the cell still lists it as a contender, then strikes val
	 * from row y, column x and the cell's group. If val is not a contender, it returns false and
	 * changes nothing.
	 */
	public boolean insert(int x,int y,int val)
	{
		boolean result=false;
		if (grid[x][y].getContender(val))
		{
			grid[x][y].setValue(val);	
			
			// Both loops also pass through (x, y) itself, so the placed value stops being that
			// cell's contender.
			for (int i=0;i<keyCount;i++) grid[i][y].setContender(val,false);
			for (int i=0;i<keyCount;i++) grid[x][i].setContender(val,false); //vertical						
			
			// Example with keyCount 9 (group size 3): x=5, y=7 gives group (1, 2), so the loops
			// below cover x 3..5 and y 6..8.
			int xGroup=x/getGroupSize();
			int yGroup=y/getGroupSize();
			
			for (int x1=0;x1<getGroupSize();x1++){ 
				for (int y1=0;y1<getGroupSize();y1++){	
					grid[getGroupSize()*xGroup+x1][getGroupSize()*yGroup+y1].setContender(val,false);
				}
			}
			result=true;			
		}
		return result;
	}
	
	public boolean insert(int x,int y,char val)
	{
		boolean result =false;
		// An unknown character yields -1, and the insert is skipped, returning false.
		int index = Utils.indexOfFirstCharArray(val,getDisplayKey());
		if (index!=-1)
		{
			result = insert(x,y,index);
		}
		return result;
	}
	
	
	public int getUnSolvedCount()
	{
		int count =0;
		for (int x=0;x<keyCount;x++)
		{
			for (int y=0;y<keyCount;y++)
			{
				if (grid[x][y].isSet()==false) count++;
			}
		}		
		return count;
	}
	
	public int getGroupSize(){
		// keyCount is always one of 4, 9, 16 or 25, so this gives exactly 2, 3, 4 or 5.
		return (int)Math.sqrt(keyCount);
	}

	/**
	 * Parses like the String constructor, but values go in through setCellValue, so no contenders
	 * are pruned. Text failing validation is ignored without an exception, and the grid is left as
	 * it was.
	 */
	public void loadGridNoContenders(String GridData)
	{
		if (validateGridData(GridData))
		{		
			newFromKeys(keysFromGridData(GridData));		
			setGrid(cellValuesFromGridData(GridData));
		}
	}
	
	
	private void checkKeyLength(char[] keys) throws InvalidParameterException
	{
		if ((keys.length!=4) && (keys.length!=9) && (keys.length!=16) && (keys.length!=25))
		{
			throw new InvalidParameterException("The number of digits in the key must be 4, 9 16 or 25");
		}	
	}
	
	/**
	 * Replaces the whole grid with fresh cells, so any earlier values and contenders are
	 * discarded.
	 */
	private void newFromKeys(char[] keys)
	{
        checkKeyLength(keys);
        
        grid = new Cell[keys.length][keys.length];
        for (int x = 0; x < keys.length; x++)
        {
        	for (int y = 0; y < keys.length;y++)
        	{
        		grid[x][y]=new Cell(keys.length); 
        	}
         }
        
        displayKey = keys;
        keyCount=displayKey.length;
       
        contendersCurrent=true;
	}
	
	public static char[] keysFromGridData(String GridData)
	{
		// Element 0 is the key string; the empty element produced by '||' sits at index 1.
		String[] elements = GridData.split("\\|");
		return elements[0].toCharArray();
	}
	
	
	/**
	 * Returns one entry per cell in x-outer, y-inner order (entry x*keyCount + y), with '.' mapped
	 * to Integer.MAX_VALUE as the empty marker. Example: 4-key text splits into 18 elements,
	 * giving 16 values.
	 */
	public static int[] cellValuesFromGridData(String GridData)
	{
		String[] elements = GridData.split("\\|");
        // split drops trailing empty strings, so the closing '|||' written by toString adds no
        // entries.
        int[] result = new int[elements.length-2];
       
        for (int i=0;i<elements.length-2;i++)
        {
        	if (elements[i+2].equals(".")){
        		result[i]=Integer.MAX_VALUE;
        	}else{
        		result[i]= Integer.parseInt(elements[i+2]);
        	}
        }
        return result;		
	}
	
	/**
	 * This does a very basic check of the format of the gameData string
	*/
	public static boolean validateGridData(String GridData)
	{
		// Passes only with at least three elements, 4/9/16/25 keys, exactly keys² cell entries,
		// and every non-'.' entry in 0..keys-1. A non-numeric entry makes Integer.parseInt throw
		// NumberFormatException instead of returning false.
		boolean result=true;
		if (GridData.length()<4)
		{
			result = false;
		}else{
			String[] elements = GridData.split("\\|");
			
			if (elements.length<3){
				result=false;
			}else{
				
				
				char[] keys = elements[0].toCharArray();
				if ((keys.length!=4) && (keys.length!=9) && (keys.length!=16) && (keys.length!=25)){
					result=false;
				}else{					
					int[] value = new int[elements.length-2];
					
			        // A 9-key grid needs 81 entries after the key and empty elements, i.e. 83
			        // elements after split.
			        if (value.length==keys.length*keys.length){//valid if the num of entries are keys squared
			        	        
			        	for (int i=0;i<elements.length-2;i++)
				        {
				        	if (elements[i+2].equals(".")){
				        		value[i]=Integer.MAX_VALUE;
				        	}else{
				        		value[i]= Integer.parseInt(elements[i+2]);
				        	}
				        }
			
			        	for (int i=0;i<value.length;i++)
			    		{        		
			    			if ((value[i]!=Integer.MAX_VALUE) && ((value[i]<0) || (value[i]>=keys.length)))
			    			{
			    				return false;
			    			}
			    		}
			        }else{
			        	result=false;
			        }
				}
			}
		}			
		return result;
	}
	
	
	/**
	 * Cells are filled in the parser's x-outer, y-inner order; insert's result is ignored, so a
	 * value that is no longer a contender of its cell is silently not placed.
	 */
	public void SetGridValueContenders(int[] gridValues)
	{
		int index=0;
		for (int x=0;x<keyCount;x++)
		{
			for (int y=0;y<keyCount;y++)
			{
				if (gridValues[index]!=Integer.MAX_VALUE)
				{
					insert(x,y,gridValues[index]);					
				}else{
					ClearCell(x,y);
				}
				index++;
			}
		}		
	}
	
	/**
	 * Like SetGridValueContenders, but via setCellValue, so values are set unconditionally and
	 * contenders stay as they were.
	 */
	public void setGrid(int[] gridValues)
	{
		int index=0;
		for (int x=0;x<keyCount;x++)
		{
			for (int y=0;y<keyCount;y++)
			{
				if (gridValues[index]!=Integer.MAX_VALUE)
				{
					setCellValue(x,y, gridValues[index]);					
				}else{
					ClearCell(x,y);
				}
				index++;
			}
		}		
	}
	
	
	/**
	 * Writes keys, '||', each cell's own toString followed by '|', then '||'; RemoveCells and
	 * GenerateSolverable parse this text back through the constructor.
	 */
	public String toString()
	{
		
	  StringBuilder sb = new StringBuilder();
	  sb.append(new String(displayKey));
	  sb.append("||");
	  for (int x=0;x<keyCount;x++)
		{
			for (int y=0;y<keyCount;y++)
			{
				sb.append(grid[x][y].toString());	
				sb.append('|');
			}
		}
	
	  sb.append("||");
	  return sb.toString();
	}
	
	
	public void shuffle()
	{
		// Each of the five counts is drawn from 5..50.
		shuffle(randInt(5,50),randInt(5,50),randInt(5,50),randInt(5,50),randInt(5,50));
	}
	
	/**
	 * Every move swaps whole lines inside one band or swaps whole bands, so each row, column and
	 * group keeps the same set of values. A draw with a == b leaves that swap with no effect.
	 */
	public void shuffle(int loops, int col, int row, int groupCol, int groupRow)
	{
		//we need to shuffle the grid by changing the cells
		
		for (int i=0;i<loops;i++)
		{
			shuffleCol(col);	
			shuffleRow(row);
			shuffleGroupCol(groupCol);
			shuffleGroupRow(groupRow);
		}
	}

	/**
	 * Swaps, count times, the band of groupSize rows starting at y = groupSize*a with the one at
	 * groupSize*b, across all columns; the clipboard is indexed [row within band][x].
	 */
	private void shuffleGroupRow(int count) 
	{
		int a,b;
		for(int gr=0;gr<count;gr++)
		{
			a=randInt(0,getGroupSize()-1); //yGroup a
			b=randInt(0,getGroupSize()-1); //yGroup b
			
			Cell[][] clipboard =new Cell[getGroupSize()][keyCount];
			for (int i=0;i<keyCount;i++) //copy GroupY a to copy clipboard
			{
				for (int j=0;j<getGroupSize();j++)
				{
					clipboard[j][i]=grid[i][j+getGroupSize()*a];
				}
			}			
			for (int i=0;i<keyCount;i++) //copy GroupY b to GroupY a
			{
				for (int j=0;j<getGroupSize();j++)
				{
					grid[i][j+getGroupSize()*a]=grid[i][j+getGroupSize()*b];
				}
			}						
			for (int i=0;i<keyCount;i++) //copy clipboard to GroupY b
			{
				for (int j=0;j<getGroupSize();j++)
				{
					grid[i][j+getGroupSize()*b]=clipboard[j][i];
				}
			}	
		}
	}

	/**
	 * Column counterpart of shuffleGroupRow: swaps the column bands starting at x = groupSize*a
	 * and groupSize*b; the clipboard is indexed [y][column within band].
	 */
	private void shuffleGroupCol(int count) 
	{
		int a,b;
		for(int gc=0;gc<count;gc++)
		{
			a=randInt(0,getGroupSize()-1); //xGroup a
			b=randInt(0,getGroupSize()-1); //xGroup b
			
			Cell[][] clipboard =new Cell[keyCount][getGroupSize()];
			for (int i=0;i<keyCount;i++) //copy GroupX a to copy clipboard
			{
				for (int j=0;j<getGroupSize();j++)
				{
					clipboard[i][j]=grid[j+getGroupSize()*a][i];
				}
			}			
			for (int i=0;i<keyCount;i++) //copy GroupX b to GroupX a
			{
				for (int j=0;j<getGroupSize();j++)
				{
					grid[j+getGroupSize()*a][i]=grid[j+getGroupSize()*b][i];
				}
			}						
			for (int i=0;i<keyCount;i++) //copy clipboard to GroupX b
			{
				for (int j=0;j<getGroupSize();j++)
				{
					grid[j+getGroupSize()*b][i]=clipboard[i][j];
				}
			}	
		}
	}

	/**
	 * Within each column band, swaps two random columns count times. Example with group size 3:
	 * band 1 with a=0, b=2 swaps columns 3 and 5.
	 */
	private void shuffleCol(int count) 
	{
		int a;
		int b;
		int l;
		for (int xGroup=0;xGroup<getGroupSize();xGroup++)
		{		
			for (int c=0;c<count;c++){
				a=randInt(0,getGroupSize()-1); //col a
				b=randInt(0,getGroupSize()-1); //col b
							
				Cell[] clipboard=new Cell[keyCount];
				for(l=0;l<keyCount;l++){clipboard[l]=grid[getGroupSize()*xGroup+a][l];}//copy col a to clipboard
				for(l=0;l<keyCount;l++){grid[getGroupSize()*xGroup+a][l]=grid[getGroupSize()*xGroup+b][l];}//copy col b to col a
				for(l=0;l<keyCount;l++){grid[getGroupSize()*xGroup+b][l]=clipboard[l];}//copy clipboard to col b
				
			}	
		}
	}

	/**
	 * Row counterpart of shuffleCol, swapping rows inside each row band.
	 */
	private void shuffleRow(int count) 
	{
		int a;
		int b;
		int l;
		for (int yGroup=0;yGroup<getGroupSize();yGroup++)
		{		
			for (int c=0;c<count;c++){
				a=randInt(0,getGroupSize()-1); //row a
				b=randInt(0,getGroupSize()-1); //row b
							
				Cell[] clipboard=new Cell[keyCount];
				for(l=0;l<keyCount;l++){clipboard[l]=grid[l][getGroupSize()*yGroup+a];}//copy row a to clipboard
				for(l=0;l<keyCount;l++){grid[l][getGroupSize()*yGroup+a]=grid[l][getGroupSize()*yGroup+b];}//copy row b to row a
				for(l=0;l<keyCount;l++){grid[l][getGroupSize()*yGroup+b]=clipboard[l];}//copy clipboard to row b
				
			}	
		}
	}

	/**
	 * Builds a random permutation by drawing indexes and appending each key not yet present until
	 * the length matches. Cell values stay put, so only displayed characters change; keys "1234"
	 * becoming "3142" makes value 0 show as '3'.
	 */
	public void shuffleKeys()
	{
		StringBuilder newKeys = new StringBuilder();
		while(newKeys.length()<getKeyCount())
		{
			int a=randInt(0,getKeyCount()-1);
			if (newKeys.indexOf(Character.toString(displayKey[a]))==-1)
			{
				newKeys.append(displayKey[a]);
			}
		}		
		displayKey= newKeys.toString().toCharArray();		
	}


	/**
	 * Works on a copy made from this grid's text, so this grid is unchanged. It clears random
	 * cells until at least count are empty, then reparses the copy so the result's contenders are
	 * rebuilt from the remaining values.
	 */
	public Sudoku RemoveCells(int count)
	{
		Sudoku clipboard = new Sudoku(this.toString());
		
		int x,y;
		while (clipboard.getUnSolvedCount()<count){
			x=randInt(0,getKeyCount()-1);
			y=randInt(0,getKeyCount()-1);			
			clipboard.ClearCell(x,y);
			// Mirror through the centre: with keyCount 9, (2, 0) pairs with (6, 8); clearing a
			// pair can push the empty count one past count.
			if (RemoveSymetrical){				
				clipboard.ClearCell(getKeyCount()-x-1,getKeyCount()-y-1);
			}
			
		}
		return new Sudoku(clipboard.toString());
	}

	/**
	 * Checks row y = index across all x; an empty cell (Integer.MAX_VALUE, the parser's empty
	 * marker) or any repeated value fails the row.
	 */
	public boolean checkRow(int index)
	{		
		boolean result = false;		
		boolean[] usedkey=new boolean[getKeyCount()];
		
		for(int i=0;i<getKeyCount();i++)
		{	
			if ((grid[i][index].getValue()==Integer.MAX_VALUE) || usedkey[grid[i][index].getValue()])
			{
				return result;
			}else{
				usedkey[grid[i][index].getValue()]=true;
				
			}
		}
		result = true;
		return result;		
	}
	

	/**
	 * Same check down column x = index.
	 */
	public boolean checkCol(int index)
	{		
		boolean result = false;
		
		boolean[] usedkey=new boolean[getKeyCount()];
		
		for(int i=0;i<getKeyCount();i++)
		{	
			if ((grid[index][i].getValue()==Integer.MAX_VALUE) || usedkey[grid[index][i].getValue()])
			{
				return result;
			}else{
				usedkey[grid[index][i].getValue()]=true;
			}
		}
		result =true;
		return result;		
	}
	/**
	 * x and y are group indexes, not cell coordinates; with group size 3, (1, 2) covers x 3..5 and
	 * y 6..8.
	 */
	public boolean checkGroup(int x,int y)
	{		
		boolean result = false;
		
		boolean[] usedkey=new boolean[getKeyCount()];
		
		for(int i=0;i<getGroupSize();i++)
		{
			for(int j=0;j<getGroupSize();j++)
			{
			if ((grid[getGroupSize()*x+j][getGroupSize()*y+i].getValue()==Integer.MAX_VALUE) || usedkey[grid[getGroupSize()*x+j][getGroupSize()*y+i].getValue()])
			{
				return result;
			}else{
				usedkey[grid[getGroupSize()*x+j][getGroupSize()*y+i].getValue()]=true;
			}
			}
		}
		return true;
	}
	
	/* Grid Solvers...
	*/
	
	public boolean checkGrid()
	{
		// True only if every row, column and group passes; the first failure returns false.
		boolean result = false;		
		for (int i=0;i<getKeyCount();i++)
		{
			if (!checkRow(i)) return result;
		}
		for (int i=0;i<getKeyCount();i++)
		{
			if (!checkCol(i)) return result;
		}
		for (int i=0;i<getGroupSize();i++)
		{
			for (int j=0;j<getGroupSize();j++){
				if (!checkGroup(i,j)) return result;
			}
		}		
		return true;		
	}
	
	/**
	 * Per-key scratch counts shared by the hidden-single passes; InsertHiddenSoloContender
	 * allocates it, so the HiddenSoloCheck methods must run only after that allocation.
	 */
	int[] conterderCounts;
	/**
	 * Zeroes the first keyCount entries.
	 */
	private void initilizeContenderCounts(int[] conterderCounts)
	{
		for(int i=0;i<getKeyCount();i++){
			conterderCounts[i]=0;
		}
	}
	
	/**
	 * For each column x, counts the cells that still list each key as a contender; a key with
	 * exactly one such cell must go there and is inserted. Returns the number of insertions.
	 */
	private int HiddenSoloCheckColoms()
	{
		int count=0;
		int key;
		for (int x=0;x<keyCount;x++)
		{			
			initilizeContenderCounts(conterderCounts);
			for (key=0;key<keyCount;key++)
			{				
				for (int y=0;y<keyCount;y++)
				{					
					if (grid[x][y].getContender(key)) conterderCounts[key]++;					
				} 
			}
			
			for (key=0;key<keyCount;key++)
			{			
				if (conterderCounts[key]==1)
				{
					// insert strikes the key from the whole column, so this scan places it once.
					for (int y=0;y<keyCount;y++)
					{							
						if (grid[x][y].getContender(key))
						{
							insert(x,y,key);
							count++;
						}						
    				}
				}
			}			
		}		
		return count;			
	}
	
	/**
	 * Row counterpart of HiddenSoloCheckColoms, scanning each row y across all x.
	 */
	private int HiddenSoloCheckRows()
	{
		int count=0;
		int key;
		for (int y=0;y<getKeyCount();y++)
		{			
			initilizeContenderCounts(conterderCounts);
			for (key=0;key<getKeyCount();key++)
			{				
				for (int x=0;x<getKeyCount();x++)
				{					
					if (grid[x][y].getContender(key)) conterderCounts[key]++;					
				} 
			}
			
			for (key=0;key<keyCount;key++)
			{			
				if (conterderCounts[key]==1)
				{					
					for (int x=0;x<keyCount;x++)
					{	
						
						if (grid[x][y].getContender(key))
						{
							insert(x,y,key);
							count++;
						}						
    				}
				}
			}			
		}		
		return count;			
	}
	
	/**
	 * For each group and key, if every cell in the group still holding the key lies in one row,
	 * the key is struck from that row in the other groups; columns are handled the same way.
	 * Returns the number of flags removed, so Solve keeps looping while anything narrows.
	 */
	private int CandidateLines()
	{
		int count=0;
		
		int groupx,groupy,row,col,key,groupxx,xx,groupyy,yy,rowCountTotal,colCountTotal;
		int groupSize = (int)Math.sqrt(keyCount);		
		
		for (groupx=0;groupx<getKeyCount()/groupSize;groupx++)
		{
			for (groupy=0;groupy<getKeyCount()/groupSize;groupy++)
			{
				for (key=0;key<getKeyCount();key++)
				{
					int[] rowCount = new int[groupSize];
							
					for (int i=0;i<groupSize;i++)
					{
						rowCount[i]=0;
					}
					
					for (row=0;row<groupSize;row++)
					{
						for (col=0;col<groupSize;col++)
						{
							if (grid[groupSize*groupx+col][groupSize*groupy+row].getContender(key)) rowCount[row]++;
						}
					}				
					
					for (row=0;row<groupSize;row++)
					{		
						rowCountTotal=0;
						for (int i=0;i<rowCount.length;i++)
						{
							rowCountTotal+=rowCount[i];
						}
						
						// Example, group size 3, group (0, 0), key 4 found only at (0, 1) and (2,
						// 1): rowCount is [0, 2, 0], the total is 2, so row 1 matches and key 4 is
						// struck from x 3..8 on y = 1.
						if ((rowCount[row]==rowCountTotal) && rowCountTotal>0)
						{
							for(groupxx=0;groupxx<groupSize;groupxx++)
							{
								for(xx=0;xx<groupSize;xx++)
								{
									if ((groupx!=groupxx) && (grid[groupxx*groupSize+xx][groupy*groupSize+row].getContender(key)))
									{
										grid[groupxx*groupSize+xx][groupy*groupSize+row].setContender(key,false);									
										count++;
									}
								}
							}
						}				
					}
					
					int[] colCount = new int[groupSize];
					
					for (int i=0;i<groupSize;i++)
					{
						colCount[i]=0;
					}
					
					for (col=0;col<groupSize;col++)
					{
						for (row=0;row<groupSize;row++)
						{
							if (grid[groupSize*groupx+col][groupSize*groupy+row].getContender(key)) colCount[col]++;
						}
					}
					
					
					for (col=0;col<groupSize;col++)
					{						
						colCountTotal=0;						
						for(int i=0;i<groupSize;i++)
						{
							// Summing rowCount gives the group's total contender count, which
							// equals the sum of colCount.
							colCountTotal+=rowCount[i];
						}									
						if ((colCountTotal==colCount[col]) && colCountTotal>0)
						{
							for(groupyy=0;groupyy<groupSize;groupyy++)
							{
								for(yy=0;yy<groupSize;yy++)
								{
									if ((groupy!=groupyy )&& (grid[groupx*groupSize+col][groupyy*groupSize+yy].getContender(key)))
									{
										grid[groupx*groupSize+col][groupyy*groupSize+yy].setContender(key,false);									
										count++;
									}
								}
							}
						}				
					}					
				}
			}
		}
		return count;
	}

	/**
	 * Places each cell with exactly one active contender. Cells are tested as the scan reaches
	 * them, so earlier inserts in the same call can turn later cells into singles.
	 */
	public int InsertSoloContender()
	{
		int count=0;
		for (int x=0;x<keyCount;x++)
		{			
			for (int y=0;y<keyCount;y++)
			{
				if (grid[x][y].activeContender()==1)
				{
					count++;
		        	 for (int k=0;k<keyCount;k++){
		        		 if (grid[x][y].getContender(k)){
		        			 insert(x,y,k); 
		        		 }
		        	 }
				}
			}
		}
		return count;
	}
	
	/**
	 * Allocates the shared buffer, runs the row and column passes, then applies the same test per
	 * group: a key that only one cell of the group still lists is inserted there.
	 */
	public int InsertHiddenSoloContender()
	{
		conterderCounts = new int[getKeyCount()];
		initilizeContenderCounts(conterderCounts);		
		
		int count=0;
		count+=HiddenSoloCheckRows();
		count+=HiddenSoloCheckColoms();
		
		int groupSize = (int)Math.sqrt(keyCount);
        for (int groupx=0;groupx<groupSize;groupx++)
        {        	
        	for (int groupy=0;groupy<groupSize;groupy++)
            {        		
        		initilizeContenderCounts(conterderCounts);
        		
        		for (int x=0;x<groupSize;x++)
                {        			
        			for (int y=0;y<groupSize;y++)
                    {
        				for (int key=0;key<keyCount;key++)
                        {
        					if (grid[groupSize*groupx+x][groupSize*groupy+y].getContender(key)){
        						conterderCounts[key]++;
        					}
        				 }        				
                   }
                }
        		for (int key=0;key<keyCount;key++)
                {
        			if (conterderCounts[key]==1)
        			{
        				for (int x=0;x<groupSize;x++)
        	            {        			
        	            	for (int y=0;y<groupSize;y++)
        	                {
        	            		if (grid[groupSize*groupx+x][groupSize*groupy+y].getContender(key))
        	                    {
        	            			insert(groupSize*groupx+x,groupSize*groupy+y,key);
        	            			count++;
        	                    }
        	                 }        				
        	           }	
        			}
        		}        		
            }
        }        
		return count;		
	}
	
	/**
	 * Repeats naked singles, hidden singles and line elimination until a full pass changes
	 * nothing; cells these techniques cannot settle stay empty.
	 */
	public void Solve()
	{
		int solved,hiddenSolved,linecontender;
		do {			
			solved = InsertSoloContender();
			hiddenSolved = InsertHiddenSoloContender();
			linecontender =	CandidateLines();
		} while (solved+hiddenSolved+linecontender>0);		
	}	
	
	/**
	 * Keeps drawing puzzles from RemoveCells until Solve carries one back to exactly this grid's
	 * text; there is no limit on attempts.
	 */
	public Sudoku GenerateSolverable(int count)
	{
		Sudoku newPuzzel;
		String original,completed;				
		boolean solved=false;		
		do {
						
				original = this.toString();								
				newPuzzel = RemoveCells(count);
				Sudoku testSolve=new Sudoku(newPuzzel.toString());
				testSolve.Solve();
				completed = testSolve.toString();				
				if (original.equals( completed))
				{
					solved=true;
				}			
		} while (!solved);
		return newPuzzel;
	}
	
	
	
	
}
