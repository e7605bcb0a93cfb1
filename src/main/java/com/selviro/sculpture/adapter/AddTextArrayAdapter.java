/*
 * Fills a spinner with string labels, drawing each label in its own typeface both in the closed
 * spinner and in the open dropdown. The label array and the typeface list are read at the same
 * position. getView fills the checked text view of spinner_layout, and getDropDownView fills the
 * label of spinner_item. Both reuse a passed-in row view and inflate a new one only when none is
 * given.
 */
package com.selviro.sculpture.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.selviro.sculpture.R;

import java.util.ArrayList;
import java.util.List;

public class AddTextArrayAdapter extends ArrayAdapter<String> {
    private String[]     mStringArray;
    private Context      mContext;
    private List<Typeface> typefaces=new ArrayList<>();

    /**
     * typefaces must hold at least as many entries as stringArray has labels, because position
     * indexes both lists.
     */
    public AddTextArrayAdapter(Context context, String[] stringArray, List<Typeface> typefaces) {
        // Passing the array to ArrayAdapter makes the item count equal to the number of labels.
        super(context, R.layout.spinner_layout, stringArray);
        // Reads the first label, so stringArray must hold at least one entry or construction
        // throws.
        Log.e("AddTextArrayAdapter", "AddTextArrayAdapter: "+stringArray[0]);
        mContext     = context;
        mStringArray = stringArray;
        this.typefaces=typefaces;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Inflate spinner_item for each row
        if (convertView == null) {
            // Inflation happens only without a recycled row, because a recycled row already
            // carries spinner_item and only needs its text and typeface reset.
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.spinner_item, parent, false);
        }

        // Get the TextView reference and set the text value.
        TextView tv = convertView.findViewById(R.id.spinner_item_label);
        tv.setText(mStringArray[position]);
        tv.setTypeface(typefaces.get(position));
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Same reuse rule as the dropdown, but this uses spinner_layout, the view shown while the
        // spinner is closed.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.spinner_layout, parent, false);
        }

        CheckedTextView ctv = convertView.findViewById(R.id.checked_text);
        ctv.setText(mStringArray[position]);
        ctv.setTypeface(typefaces.get(position));
        return convertView;
    }
}
