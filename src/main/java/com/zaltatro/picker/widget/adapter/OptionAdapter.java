/*
 * Shows QuizItem objects as list rows whose text is the item's question and whose look depends on
 * two flags. An active item that is not shaked gets a filled background, and a shaked item gets
 * grey text instead of a touch listener. Taps on the text go to one OptionItemClickListener, which
 * receives the tapped view with the row position as its tag.
 */
package com.zaltatro.picker.widget.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.picker.R;
import com.zaltatro.picker.model.entity.QuizItem;

import java.util.List;

public class OptionAdapter extends ArrayAdapter<QuizItem> implements View.OnClickListener{
    protected Context context;
    protected int layoutResId;
    protected List<QuizItem> items;
    /**
     * Must be set before any row is tapped, since onClick calls it without a null check.
     */
    private OptionItemClickListener itemClickListener;
    public OptionAdapter(Context context, int textViewResourceId, List<QuizItem> items) {
        super(context, textViewResourceId, items);
        this.context =  context;
        this.items = items;
        this.layoutResId = textViewResourceId;
    }

    public void setItemClickListener(OptionItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.i("msg","pageContext:"+context.getClass().getName());
        QuizItem item = items.get(position);
        // Each call inflates a fresh row, so the background and text colour need no reset for rows
        // that fail the conditions below.
        View view =  LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
        view.clearFocus();
        TextView textView = (TextView) view.findViewById(R.id.draw_content_tv);
        LinearLayout option = (LinearLayout) view.findViewById(R.id.option_item_container);
        textView.setOnClickListener(this);
        textView.setTag(position);

        // The shaked flag wins: a shaked item never gets the filled background, even when it is
        // active.
        if(item.isActive() && !item.isShaked()) option.setBackgroundResource(R.drawable.option_item_filled);
        if(item.isShaked()) {
            textView.setTextColor(context.getResources().getColor(R.color.dark_grey));
        }else{
            // The touch listener only logs and returns false, so the event is not consumed and the
            // click listener set above still fires.
            textView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    Log.i("msg","touch!");
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:

                            break;
                        case MotionEvent.ACTION_UP:
                            Log.i("msg","touch! action up");
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                    }
                    return false;
                }
            });
        }
        textView.setText(item.getQuestion());
        return view;
    }

    @Override
    public void onClick(View v) {
        itemClickListener.itemClick(v);
    }

    public interface OptionItemClickListener {
        void itemClick(View v);
    }
}
