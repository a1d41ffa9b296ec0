/*
 * Shows a row of selectable key cells, one for each character passed to setKeys plus a trailing
 * blank key, and keeps at most one of them selected. Each key cell reports its selection to
 * onCellSelected, which deselects the other keys and passes the chosen cell to the listener set
 * with setOnKeySelectListener. The chosen character is read from the forwarded cell's getValue, so
 * the blank key arrives as a space. setKeys needs keyLayout from onCreateView and an attached
 * activity, so it can run only after the view exists.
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
 * Use the {@link KeysFragment#newInstance} factory method to
 * create an instance of this fragment.
 *
 */
public class KeysFragment extends Fragment implements CellView.OnCellSelectedListener{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Holds the characters from the latest setKeys call.
     */
    private char[] keys = {};
    /**
     * Key cells in display order, with the blank key last.
     */
    private ArrayList<CellView> cells = new ArrayList<>();

    private String mParam1;
    private String mParam2;

    /**
     * Set to the host activity in onAttach and cleared in onDetach; key selections are forwarded
     * to keySelectListener, not to this field.
     */
    private OnKeySelectedListener mListener;
    public LinearLayout keyLayout;
    OnKeySelectedListener keySelectListener;
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment KeysFragment.
     */
    public static KeysFragment newInstance(String param1, String param2) {
        KeysFragment fragment = new KeysFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public KeysFragment() {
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
        View keysView = inflater.inflate(R.layout.fragment_keys, container, false);
        keyLayout = (LinearLayout) keysView.findViewById(R.id.key_layout);
        return keysView;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails attachment with a descriptive ClassCastException when the host activity does
            // not implement OnKeySelectedListener.
            mListener = (OnKeySelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnKeySelectedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onCellSelected(CellView cell) {
        // setIsSelected(false) sends no callbacks, so deselecting the other keys here cannot
        // trigger this method again.
        for (CellView key : cells) {
            if (key != cell)
                key.setIsSelected(false);
        }
        if (keySelectListener != null)
            keySelectListener.onKeySelected(cell);
    }

    public void setOnKeySelectListener(OnKeySelectedListener listener){
        keySelectListener = listener;
    }

    public void setKeys(char[] keys){
        this.keys = keys;
        // Clears the old cells and views first, so repeated calls replace the key row rather than
        // extend it.
        cells.clear();
        keyLayout.removeAllViews();

        for (char key : keys) {
            // Key cells are never marked as default entries, so each stays selectable and uses the
            // user entry color; every key gets the same coordinates 1, 1, which therefore do not
            // identify it.
            CellView cv = new CellView(getActivity().getApplicationContext(),
                    getResources().getColor(R.color.selected_cell_background),
                    getResources().getColor(R.color.non_selected_cell_background),
                    getResources().getColor(R.color.default_cell_value),
                    getResources().getColor(R.color.edited_cell_value),
                    key,
                    1,
                    1);

            cv.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

            cv.addCellSelectedListener(this);

            keyLayout.addView(cv);

            cells.add(cv);

            // Each key is followed by a spacer with weight .05, so with 16 keys the row holds 17
            // key cells and 34 children in all.
            View seperator = new View(getActivity().getApplicationContext());
            seperator.setLayoutParams(new LinearLayout.LayoutParams(0, 0, .05f));
            keyLayout.addView(seperator);
        }

        // Extra blank key used to clear a cell
        CellView cv = new CellView(getActivity().getApplicationContext(),
                getResources().getColor(R.color.selected_cell_background),
                getResources().getColor(R.color.non_selected_cell_background),
                getResources().getColor(R.color.default_cell_value),
                getResources().getColor(R.color.edited_cell_value),
                ' ',
                1,
                1);

        // The blank key is laid out and subscribed like the others, so selecting it deselects any
        // character key and forwards a cell whose value is a space.
        cv.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        cv.addCellSelectedListener(this);

        keyLayout.addView(cv);

        cells.add(cv);

        View seperator = new View(getActivity().getApplicationContext());
        // This last spacer has a height of 1 rather than the 0 used between keys.
        seperator.setLayoutParams(new LinearLayout.LayoutParams(0, 1, .05f));
        keyLayout.addView(seperator);

    }

    public boolean getHasSelected(){
        boolean result = false;
        for (CellView key : cells) {
            if (key.getIsSelected())
                result = true;
        }
        return result;
    }

    public CellView getSelectedCell(){
        // Returns the last selected key in display order, or null when none is selected.
        CellView result = null;
        for (CellView cv : cells) {
            if (cv.getIsSelected())
                result = cv;
        }
        return result;
    }

    public void clearSelection(){
        // Sends no selection callbacks.
        for (CellView view: cells) {
            view.setIsSelected(false);
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnKeySelectedListener {
        public void onKeySelected(CellView cell);
    }

}
