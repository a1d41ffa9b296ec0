/*
 * A tappable square text cell used both for grid squares and for key buttons. A click toggles its
 * selection through setIsSelected, which repaints the background and, when the cell becomes
 * selected, calls every registered OnCellSelectedListener. Cells flagged as default entries ignore
 * selection changes. The color setters recompute the text color from the default-entry flag and
 * the background from the selection state, but changing the flag alone leaves the text color as it
 * was until setTextColorOnDefault is called.
 */
package com.vellano.sudoku16.app;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A view that represents a cell in the Sudoku grid.
 */

public class CellView extends TextView implements android.view.View.OnClickListener{

    /// Interface that will be implemented onCellSelected
    public interface OnCellSelectedListener{
        /**
         * Called only when a cell becomes selected, never when it is deselected.
         */
        void onCellSelected(CellView cell);
    }

    private int selectedColor;
    private int normalColor;
    private int staticEntryColor;
    private int userEntryColor;
    private boolean isSelected = false;
    private boolean isDefaultEntry = false;
    private char value = ' ';
    private int xCord;
    private int yCord;

    /**
     * Listeners run in the order they were added; adding the same listener twice makes it run
     * twice per selection.
     */
    ArrayList<OnCellSelectedListener> listeners = new ArrayList<>();

    public CellView(Context context){
        super(context);
        this.context = context;
    }

    /**
     * Each setter below repaints with whatever colors are set so far, so early calls may paint
     * with colors not yet set; the final setBackgroundOnSelected and setTextColorOnDefault calls
     * apply the full set. The cell starts unselected, not a default entry, and handles its own
     * clicks.
     */
    public CellView(Context context, int selectedColor, int normalColor, int staticEntryColor, int userEntryColor, char value, int xCord, int yCord){
        super(context);
        this.context = context;
        setSelectedColor(selectedColor);
        setNormalColor(normalColor);
        setStaticEntryColor(staticEntryColor);
        setUserEntryColor(userEntryColor);
        setValue(value);
        setxCord(xCord);
        setyCord(yCord);
        setDefaultEntry(false);
        setBackgroundOnSelected();
        setTextColorOnDefault();
        setClickable(true);
        this.setOnClickListener(this);
    }

    final Context context;

    public CellView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
    }

    public CellView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        this.context = context;
    }



    /**
     * Registers this view as its own click listener again; the context-only and attribute
     * constructors do not register it themselves.
     */
    public boolean onPreDraw(){
        this.setOnClickListener(this);
        return super.onPreDraw();
    }

    @Override
    public void onClick(View view){
        setIsSelected(!getIsSelected());
    }

    public void addCellSelectedListener(OnCellSelectedListener listener){
        this.listeners.add(listener);
    }

    public int getSelectedColor(){ return selectedColor; }
    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        setBackgroundOnSelected();
    }

    public int getNormalColor(){ return normalColor; }
    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        setBackgroundOnSelected();
    }

    public int getStaticEntryColor(){ return staticEntryColor; }
    public void setStaticEntryColor(int keyColor) {
        this.staticEntryColor = keyColor;
        setTextColorOnDefault();
    }

    public int getUserEntryColor() { return userEntryColor; }
    public void setUserEntryColor(int userColor) {
        this.userEntryColor = userColor;
        setTextColorOnDefault();
    }

    public boolean getIsSelected(){ return isSelected; }
    /**
     * Default entries keep their state, so they can be neither selected nor deselected. Setting
     * true on an already selected cell still notifies the listeners, while setting false never
     * does, which lets a listener deselect other cells without recursive callbacks.
     */
    public void setIsSelected(boolean isSelected) {
        if (!getIsDefaultEntry()){
            this.isSelected = isSelected;
            setBackgroundOnSelected();
            if (getIsSelected()){
                for (OnCellSelectedListener listener : listeners) {
                    listener.onCellSelected(this);
                }
            }
        }
    }

    public boolean getIsDefaultEntry() { return isDefaultEntry; }
    /**
     * Does not recolor the text; call setTextColorOnDefault afterwards.
     */
    public void setDefaultEntry(boolean isDefaultEntry) { this.isDefaultEntry = isDefaultEntry;}

    public char getValue(){ return value; }
    public void setValue(char value){ this.value = value; this.setText(value + ""); }

    public int getxCord() {
        return xCord;
    }
    public void setxCord(int xCord) { this.xCord = xCord; }

    public int getyCord() {
        return yCord;
    }
    public void setyCord(int yCord) {
        this.yCord = yCord;
    }

    @Override
    protected void onDraw(Canvas canvas){
        // Width 0 with weight 1 shares the row's width among the cells, and the height is set to
        // the current width, making the cell square; the text is 70% of that width, so a 100 px
        // cell gets 70 px text.
        this.setLayoutParams(new LinearLayout.LayoutParams(0,getWidth(), 1f));
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, getWidth() * .70f);
        this.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        super.onDraw(canvas);
    }

    public void setTextColorOnDefault(){
        if (this.getIsDefaultEntry()){
            this.setTextColor(this.getStaticEntryColor());
        }
        else
        {
            this.setTextColor(this.getUserEntryColor());
        }
    }

    private void setBackgroundOnSelected(){
        if (this.getIsSelected())
            setBackgroundColor(this.getSelectedColor());
        else
            setBackgroundColor(this.getNormalColor());
    }

}
