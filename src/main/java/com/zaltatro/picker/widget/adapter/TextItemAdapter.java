/*
 * Shows each Decision's problem text as one list row, reading the items through ArrayAdapter's
 * getItem from the list passed to the constructor.
 */
package com.zaltatro.picker.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zaltatro.picker.R;
import com.zaltatro.picker.model.entity.Decision;

import java.util.List;

public class TextItemAdapter extends ArrayAdapter<Decision> {
    protected int layoutResId;
    public TextItemAdapter(Context context, int textViewResourceId, List<Decision> items) {
        super(context, textViewResourceId, items);
        this.layoutResId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Decision item = getItem(position);
        // Every call inflates a new row and ignores convertView, so each bind does a full
        // inflation.
        View view =  LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.text_item_text);
        textView.setText(item.getDecisionProblem());
        return view;
    }
}
