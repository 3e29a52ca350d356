/*
 * Binds each VoteOption to a row with a letter label and an editable field, and writes edits
 * straight back into the option list it was given. The highlight state is read only in
 * onBindViewHolder, so the setters affect only rows bound after they are called.
 */
package com.zaltatro.picker.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.picker.R;
import com.zaltatro.picker.model.entity.VoteOption;

import java.util.List;

/**
 * The options of the question being published (A to D), each typed into its own field. Once a sensitive
 * word was reported, setHighlight(true) with setSensitiveWord marks it red in the options holding it.
 */
public class PublishOptionAdapter extends RecyclerView.Adapter<PublishOptionAdapter.OptionViewHolder> {
    private LayoutInflater inflater;
    private int layoutResId;
    /**
     * The caller's list itself, whose items the TextWatcher below changes in place.
     */
    private List<VoteOption> options;
    private boolean highlight;
    private String sensitiveWord;

    public PublishOptionAdapter(Context context, int layoutResId, List<VoteOption> options) {
        this.inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;
        this.options = options;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    public void setSensitiveWord(String sensitiveWord) {
        this.sensitiveWord = sensitiveWord;
    }

    class OptionViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public EditText content;

        public OptionViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_option);
            content = itemView.findViewById(R.id.option_text);
            // What is typed goes into the option this row shows at the time.
            content.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The position is looked up on each edit because a recycled holder shows a
                    // different option. NO_POSITION, while a change or removal is pending, drops
                    // the edit.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        options.get(position).setContent(s.toString());
                    }
                }
            });
        }
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionViewHolder(inflater.inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        String text = options.get(position).getContent();
        // The letter is 'A' plus the position, so position 0 shows A and 3 shows D.
        holder.label.setText(String.valueOf((char) ('A' + position)));
        holder.content.setHint("选项" + (char) ('A' + position));
        if (highlight && sensitiveWord != null && !sensitiveWord.isEmpty() && text.contains(sensitiveWord)) {
            SpannableStringBuilder spannable = new SpannableStringBuilder(text);
            // Only the first occurrence of the word is marked red.
            int start = text.indexOf(sensitiveWord);
            spannable.setSpan(new ForegroundColorSpan(Color.RED), start, start + sensitiveWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.content.setText(spannable);
        } else {
            // Either setText fires this row's watcher, which stores the same text back into the
            // option.
            holder.content.setText(text);
        }
    }

    @Override
    public int getItemCount() {
        return options.size();
    }
}
