/*
 * Shows saved Decision objects as list rows that carry the decision problem text, a delete button
 * and an edit button. Taps on the text and on the delete button both go to one
 * HistoryItemClickListener, which receives the tapped view and can read the row position from its
 * tag. The edit button opens EditDecisionActivity with the position and the Decision passed as
 * extras.
 */
package com.zaltatro.picker.widget.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zaltatro.picker.R;
import com.zaltatro.picker.activity.EditDecisionActivity;
import com.zaltatro.picker.model.entity.Decision;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class HistoryAdapter extends ArrayAdapter<Decision> implements View.OnClickListener {
    protected Context context;
    /**
     * Must be set through setItemClickListener before any row text or delete button is tapped,
     * because onClick calls it without a null check.
     */
    private HistoryItemClickListener itemClickListener;
    protected int layoutResId;
    protected List<Decision> items;
    public HistoryAdapter(Context context, int textViewResourceId, List<Decision> items) {
        super(context, textViewResourceId, items);
        this.context =  context;
        this.items = items;
        this.layoutResId = textViewResourceId;
    }

    public void setItemClickListener(HistoryItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.i("msg","pageContext:"+context.getClass().getName());
        Decision item = items.get(position);
        // A new row is inflated on every call and convertView is ignored, so no listener or tag
        // from a reused row can linger.
        View view = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.history_item_text);
        final ImageButton button = (ImageButton) view.findViewById(R.id.history_delete);
        textView.setOnClickListener(this);
        textView.setTag(position);
        button.setOnClickListener(this);
        // The text and the delete button carry the same position tag, so the listener has to tell
        // them apart by the view itself, for example by its id.
        button.setTag(position);
        ImageButton editButton = (ImageButton) view.findViewById(R.id.history_edit);
        editButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(context,"history_edit_click");
                Intent i = new Intent(context, EditDecisionActivity.class);
                Decision data = items.get(position);
                i.putExtra("position",position);
                // The Decision is passed as an extra, which Intent accepts only for Serializable
                // or Parcelable values.
                i.putExtra("decision_data", data);
                context.startActivity(i);
            }
        });
        textView.setText(item.getDecisionProblem());
        return view;
    }

    @Override
    public void onClick(View v) {
            itemClickListener.itemClick(v);
    }


    public interface HistoryItemClickListener {
        void itemClick(View v);
    }
}
