/*
 * Binds a list of DecisionItem objects to rows of editable text fields, each with a delete button,
 * in a RecyclerView. Typing writes straight back into the bound item through one TextWatcher per
 * holder, and deleting removes the item from the list and redraws every row; both paths can raise
 * the modified flag that isModified reports. When setHighlightEnabled and setHighlightText are
 * used, each bind shows the item text with every literal occurrence of the search text coloured
 * red. The constructor keeps the caller's list itself, so edits and deletions land in that list
 * without any copying back.
 */
package com.zaltatro.picker.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.picker.R;
import com.zaltatro.picker.model.entity.DecisionItem;
import com.zaltatro.picker.util.ToastUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditItemAdapter extends RecyclerView.Adapter<EditItemAdapter.EditViewHolder> {
    protected Context context;
    protected int layoutResId;
    protected List<DecisionItem> items;
    protected LayoutInflater inflater;
    /**
     * Set to true when a row is deleted or when afterTextChanged finds text differing from the
     * bound item; after construction nothing sets it back to false.
     */
    private boolean modified;
    /**
     * Chooses in onBindViewHolder between plain text and the spans that highlight builds from
     * highlightText.
     */
    private boolean highlightEnabled = false;
    private String highlightText;
    public EditItemAdapter(Context context, int itemLayoutResId, List<DecisionItem> options){
        this.context = context;
        this.items = options;
        this.layoutResId = itemLayoutResId;
        this.inflater = LayoutInflater.from(context);
        this.modified = false;
    }
    public boolean isModified(){
        return modified;
    }
    /**
     * Looks up the row's EditText and delete button once per inflated view, so each bind reuses
     * them instead of searching the layout again.
     */
    class EditViewHolder extends RecyclerView.ViewHolder {
        EditText editText;
        ImageButton deleteButton;
        // The watcher of the current binding; a rebind replaces it.
        TextWatcher textWatcher;

        public EditViewHolder(View itemView) {
            super(itemView);
            deleteButton = (ImageButton)itemView.findViewById(R.id.del_option_btn);
            editText = (EditText)itemView.findViewById(R.id.option_edit_result);
            editText.clearFocus();
        }

    }
    @Override
    public void onBindViewHolder(final EditItemAdapter.EditViewHolder holder, int position) {
        Log.e("msg","bindviewHolder"+position);
        // Deletion removes from the caller's list and then refreshes every row, because all later
        // positions shift down by one.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("msg","adapter size:"+getItemCount()+" position:"+position);
                modified = true;
                items.remove(position);
                EditItemAdapter.this.notifyDataSetChanged();
                TCAgent.onEvent(context,"delete_option_success");
            }
        });
        // The tag carries the current position to onTextChanged, which reads it on each keystroke
        // so that a recycled holder writes into the item it is now bound to.
        holder.editText.setTag(position);
        holder.editText.requestFocus();
        holder.editText.setHint(position+"");
        holder.editText.setHintTextColor(context.getResources().getColor(R.color.dark_grey));
        // Dropping the previous watcher first keeps one watcher per EditText; otherwise a recycled
        // holder would keep the old one, and each keystroke would fire every watcher added across
        // binds.
        holder.editText.removeTextChangedListener(holder.textWatcher);
        holder.textWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int index = (int)holder.editText.getTag();
                items.get(index).setItemText(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(position < items.size()) {
                    if (!items.get(position).getItemText().equals(s.toString())) {
                        modified = true;
                    }
                }
                   // The toast fires only when the length equals 16, not when it is above 16.
                   if(s.length() == 16){
                       ToastUtil.show(context,"最多可输入16字");
                   }
            }
        };
        // Because the watcher is attached before the setText calls below, those calls fire it too,
        // writing the item's own text back into the item.
        holder.editText.addTextChangedListener(holder.textWatcher);
            Log.e("msg", "item:" + items.get(position).getItemText());
        if(highlightEnabled) {
            Log.e("msg","setHighStr");
            Spanned result = highlight(items.get(position).getItemText(), highlightText);
            holder.editText.setText(result);
        }else {
            holder.editText.setText(items.get(position).getItemText());
        }
        // This replaces the hint set above with a 1-based number, so position 0 shows 1.
        holder.editText.setHint((position + 1) + "");
    }

    @Override
    public EditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(layoutResId, parent, false);
        Log.i("msg","onCreateViewHolder");
        return new EditViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void onItemChanged(int position){}

    /**
     * Returns the text with a red foreground span over each literal match of highlightStr; for
     * example, highlight("abcab", "ab") colours ranges 0 to 2 and 3 to 5. Matches never overlap,
     * because find resumes after the end of the previous match.
     */
    public static Spanned highlight(String textToHighlight,String highlightStr){
        SpannableString spannableStr = new SpannableString(textToHighlight);
        // the search text is matched literally, not as a regular expression
        Pattern p = Pattern.compile(Pattern.quote(highlightStr));
        Matcher m = p.matcher(spannableStr);

        while (m.find()){
            int start = m.start();
            int end = m.end();
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps characters typed at either edge of a match from
            // taking the red colour.
            spannableStr.setSpan(new ForegroundColorSpan(Color.RED),start , end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
             return spannableStr;
    }
    @Override
    public long getItemId(int position) {
        return position;
          }
    public void setHighlightEnabled(boolean isEnable){
            this.highlightEnabled = isEnable;
        }

        public void setHighlightText(String highlightText){
            this.highlightText = highlightText;
        }


}//end of Editadapter
