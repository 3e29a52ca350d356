/*
 * Binds friend vote records into feed rows showing avatar, name, chosen option, formatted vote
 * time, the title and, when there is one, the first thumbnail. The constructor keeps a reference
 * to the caller's list, and that list is read on every bind and every click. A row click looks up
 * the record at the holder's current position and passes it to the listener set through
 * setOnItemClickListener, if one is set.
 */
package com.zaltatro.picker.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaltatro.picker.R;
import com.zaltatro.picker.model.entity.FriendVoteRecord;
import com.zaltatro.picker.util.TimeFormatter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.FeedViewHolder> {
    private Context context;
    private ArrayList<FriendVoteRecord> items;
    /**
     * Optional; while it is null, row clicks do nothing.
     */
    private OnItemClickListener listener;

    public FeedAdapter(Context context, ArrayList<FriendVoteRecord> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(FeedViewHolder holder, int position) {
        final FriendVoteRecord record = items.get(position);
        Glide.with(context).load(
                record.getFriendAvatar()).into(holder.avatarView);
        holder.titleText.setText(record.getFriendUserName());
        holder.countText.setText(String.valueOf(record.getOption()));
        holder.timeText.setText(TimeFormatter.format("", record.getVoteTime()));
        // Holders are reused, so the image is made visible again before the code below decides
        // whether this record hides it.
        holder.imageView.setVisibility(View.VISIBLE);
        //thumbnail
        if (record.getThumbnailUrls() != null) {
            String thumbnailURLs = record.getThumbnailUrls();
            JSONArray jsonArray = null;
            try {
                // thumbnailUrls is a JSON array string and only its first entry is shown; for
                // example ["a.jpg","b.jpg"] loads a.jpg, while [] hides the image and keeps just
                // the title.
                jsonArray = new JSONArray(thumbnailURLs);
                if (jsonArray.length() > 0) {
                    String imageUrl = jsonArray.getString(0);
                    Glide.with(context).load(imageUrl).into(holder.imageView);
                    holder.descText.setText(record.getTitle());
                } else {
                    holder.imageView.setVisibility(View.GONE);
                    holder.descText.setText(record.getTitle());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            holder.imageView.setVisibility(View.GONE);
            holder.descText.setText(record.getTitle());
        }
    }

    @Override
    public FeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent; RecyclerView attaches the view itself when it places the row.
        View view = View.inflate(context, R.layout.item_feed, null);
        return new FeedViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class FeedViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView avatarView;
        private TextView countText;
        private TextView timeText;
        private TextView titleText;
        private TextView descText;
        private ImageView imageView;

        public FeedViewHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.feed_avatar);
            titleText = itemView.findViewById(R.id.feed_title);
            countText = itemView.findViewById(R.id.feed_count);
            timeText = itemView.findViewById(R.id.feed_time);
            descText = itemView.findViewById(R.id.feed_desc);
            imageView = itemView.findViewById(R.id.feed_image);

            // The listener field is read at click time, so a listener set after rows exist still
            // applies to them.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The record is looked up by the holder's current adapter position, not
                        // the position it was bound at, so it follows any moves made since
                        // binding.
                        listener.onItemClick(v, items.get(FeedViewHolder.this.getAdapterPosition()));
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, FriendVoteRecord data);
    }
}
