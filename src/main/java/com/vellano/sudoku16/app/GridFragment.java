/*
 * Shows a Sudoku as rows of CellViews and keeps at most one cell selected at a time. refreshGrid
 * rebuilds every row and cell from a display puzzle, locks cells that already hold a value in the
 * original puzzle, and subscribes this fragment to each cell. When a cell reports selection,
 * onCellSelected deselects all the others and forwards the cell to the listener given by
 * setOnGridSelectListener. refreshGrid needs the grid_layout found in onCreateView and an attached
 * activity, so it must run after the view is created.
 */
package com.vellano.sudoku16.app;

import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link GridFragment#newInstance} factory method to
 * create an instance of this fragment.
 *
 */
public class GridFragment extends Fragment implements CellView.OnCellSelectedListener{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private ArrayList<LinearLayout> rows = new ArrayList<>();
    /**
     * Cells in row-major order, so with 16 keys the cell at x=2, y=1 sits at index 1*16+2 = 18.
     */
    private ArrayList<CellView> cells = new ArrayList<>();

    private String mParam1;
    private String mParam2;

    /**
     * Set to the host activity in onAttach and cleared in onDetach; selection events go to
     * gridSelectedListener instead.
     */
    private OnGridSelectedListener mListener;
    private LinearLayout gridLayout;
    View view;
    OnGridSelectedListener gridSelectedListener;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment GridFragment.
     */
    public static GridFragment newInstance(String param1, String param2) {
        // The two strings travel in the arguments bundle so that onCreate can read them back into
        // mParam1 and mParam2.
        GridFragment fragment = new GridFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public GridFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_grid, container, false);
        gridLayout = (LinearLayout) view.findViewById(R.id.grid_layout);


        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails attachment with a descriptive ClassCastException if the host activity does not
            // implement OnGridSelectedListener.
            mListener = (OnGridSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnGridSelectedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onCellSelected(CellView cell) {
        // Deselecting through setIsSelected(false) triggers no callbacks, so this loop cannot
        // re-enter this method; default-entry cells ignore it.
        for (CellView grid : cells) {
            if (cell != grid)
                grid.setIsSelected(false);
        }
        if (gridSelectedListener != null)
            gridSelectedListener.onGridSelected(cell);
    }

    public void setOnGridSelectListener(OnGridSelectedListener listen) {
        gridSelectedListener = listen;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnGridSelectedListener {
        public void onGridSelected(CellView cell);
    }

    public void refreshGrid(Sudoku displaySudoku, Sudoku original){

        // Clearing the views and both lists first keeps rows and cells matching only the cells
        // built by this call.
        gridLayout.removeAllViews();
        rows.clear();
        cells.clear();

        for (int y = 0; y < displaySudoku.getKeyCount(); y++){

            LinearLayout row = new LinearLayout(getActivity().getApplicationContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            // The width fills the grid, and a height of 0 with weight 1 gives each row an equal
            // share of the grid's height.
            row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
            rows.add(row);

            for (int x = 0; x < displaySudoku.getKeyCount(); x++){
                CellView cv = new CellView(getActivity().getApplicationContext(),
                        getResources().getColor(R.color.selected_cell_background),
                        getResources().getColor(R.color.non_selected_cell_background),
                        getResources().getColor(R.color.default_cell_value),
                        getResources().getColor(R.color.edited_cell_value),
                        displaySudoku.getCellDisplayValue(x, y),
                        x,
                        y);

                cv.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                // Cells empty in the original puzzle stay editable; cells that already held a
                // value become default entries, which cannot be selected and use the static entry
                // color.
                if (original.getCellValue(x,y) == Cell.noValue) {
                    cv.setDefaultEntry(false);
                }
                else {
                    cv.setDefaultEntry(true);
                }

                // Needed because setDefaultEntry does not recolor the text itself.
                cv.setTextColorOnDefault();

                cv.addCellSelectedListener(this);

                row.addView(cv);

                cells.add(cv);

                View seperator = new View(getActivity().getApplicationContext());
                seperator.setLayoutParams(new LinearLayout.LayoutParams(0, 0, .05f));
                row.addView(seperator);

                // Adds a wider gap after the last column of each group, checking the first five
                // group boundaries; with group size 4 the gaps follow x = 3, 7, 11 and 15.
                if (x == displaySudoku.getGroupSize() - 1  ||
                        x == displaySudoku.getGroupSize() * 2 - 1 ||
                        x == displaySudoku.getGroupSize() * 3 - 1 ||
                        x == displaySudoku.getGroupSize() * 4 - 1 ||
                        x == displaySudoku.getGroupSize() * 5 - 1) {
                    View seperator1 = new View(getActivity().getApplicationContext());
                    seperator1.setLayoutParams(new LinearLayout.LayoutParams(0, 0, .1f));
                    row.addView(seperator1);
                }
            }

            gridLayout.addView(row);
            LinearLayout seperator = new LinearLayout(getActivity().getApplicationContext());
            // Each row is followed by a spacer of height 2 plus weight .05, and by a thicker one
            // at the first five row-group boundaries, mirroring the column gaps.
            seperator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2, .05f));
            gridLayout.addView(seperator);

            if (y == displaySudoku.getGroupSize() - 1||
                    y == displaySudoku.getGroupSize() * 2 - 1 ||
                    y == displaySudoku.getGroupSize() * 3 - 1 ||
                    y == displaySudoku.getGroupSize() * 4 - 1 ||
                    y == displaySudoku.getGroupSize() * 5 - 1) {
                LinearLayout seperator1 = new LinearLayout(getActivity().getApplicationContext());
                seperator1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2, .1f));
                gridLayout.addView(seperator1);
            }

        }

    }

    public boolean getHasSelected(){
        boolean result = false;
        for (CellView cv : cells) {
            if (cv.getIsSelected())
                result = true;
        }
        return result;
    }

    public CellView getSelectedCell(){
        CellView result = null;
        // Returns the last selected cell in row-major order, or null when none is selected.
        for (CellView cv : cells) {
            if (cv.getIsSelected())
                result = cv;
        }
        return result;
    }

    public void clearSelection(){
        // Sends no selection callbacks, and default entries stay as they are.
        for (CellView view: cells) {
            view.setIsSelected(false);
        }
    }

}
