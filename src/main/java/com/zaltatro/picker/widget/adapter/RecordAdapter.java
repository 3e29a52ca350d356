/*
 * Lists ChatMessage records in a RecyclerView, each row showing the message content as its title
 * and its control time formatted through TimeFormatter. Rows for messages with thumbnail URLs also
 * show a cover image loaded by Glide and a menu button, and rows without them hide both. The
 * adapter reads the caller's list directly, so getItemCount follows that list's current size.
 */
package com.zaltatro.picker.widget.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaltatro.picker.R;
import com.zaltatro.picker.model.entity.ChatMessage;
import com.zaltatro.picker.util.TimeFormatter;

import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.RecordViewHolder> {
    private List<ChatMessage> items;
    private int layoutResId;
    private Context context;
    public RecordAdapter(Context context, List<ChatMessage> items, int layoutResId){
        this.layoutResId = layoutResId;
        this.items = items;
        this.context = context;

    }
    class RecordViewHolder extends RecyclerView.ViewHolder {
        public ImageView  coverImage;
        public TextView menuButton;
        public TextView titleText;
        public TextView timeText;
        public RecordViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.record_title);
            menuButton = (TextView) itemView.findViewById(R.id.record_menu);
            coverImage = (ImageView)itemView.findViewById(R.id.record_cover);
            timeText = (TextView)itemView.findViewById(R.id.record_time);
        }
    }

    @Override
    public void onBindViewHolder(final RecordViewHolder holder, final int position) {
        Log.i("msg","onBindViewHolder");
        Log.i("msg","position:"+position);
        // Visibility is set in both branches below, so a holder recycled from a row with a cover
        // does not keep the cover visible for a message without thumbnails.
        ChatMessage message = items.get(position);
        holder.titleText.setText(message.getContent());
        holder.timeText.setText(TimeFormatter.format("",message.getControlTime()));
        // Only a null thumbnail value hides the cover and menu; any other value is handed to Glide
        // as the image to load.
        if(message.getThumbnailUrls() != null){
            holder.coverImage.setVisibility(View.VISIBLE);
            holder.menuButton.setVisibility(View.VISIBLE);
            Glide.with(context).load(items.get(position).getThumbnailUrls()).into(holder.coverImage);
            holder.coverImage.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    Toast.makeText(context,"",Toast.LENGTH_SHORT).show();
                }
            });
            holder.menuButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    Toast.makeText(context,"",Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            holder.coverImage.setVisibility(View.GONE);
            holder.menuButton.setVisibility(View.GONE);
        }
    }


    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params and leaves it to the RecyclerView to attach the row.
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        Log.i("msg","onCreateViewHolder");
        return new RecordViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
