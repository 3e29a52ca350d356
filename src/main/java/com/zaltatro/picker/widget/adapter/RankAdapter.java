/*
 * Renders a ranking of voters in list order, showing avatar, name and vote count, with medal
 * images for the first three rows and the rank number for the rest. One row can be highlighted by
 * its 1-based rank, set through setHighlightPosition. Neither setter notifies the adapter, so
 * callers need to trigger a refresh before a change shows.
 */
package com.zaltatro.picker.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaltatro.picker.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import com.zaltatro.picker.model.entity.VoterInfo;

public class RankAdapter extends RecyclerView.Adapter<RankAdapter.RankViewHolder> {
    private Context context;
    private int itemLayout;
    private List<VoterInfo> items;
    /**
     * Holds a 1-based rank that is matched against position + 1; the default 0 matches no row.
     */
    private int highlightPosition;

    public void setItems(List<VoterInfo> items) {
        this.items = items;
    }

    public RankAdapter(Context context, int itemLayout, List<VoterInfo> items) {
        this.context = context;
        this.itemLayout = itemLayout;
        this.items = items;
    }


    @Override
    public RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(itemLayout, parent, false);
        return new RankViewHolder(view);
    }


    public void setHighlightPosition(int position) {
        highlightPosition = position;
    }

    @Override
    public void onBindViewHolder(RankViewHolder holder, int position) {
        //avatar
        Glide.with(context)
                .load(items.get(position).getUserAvatar())
                .into(holder.avatarView);
        //name
        holder.nameText.setText(String.valueOf(items.get(position).getUserName()));
        //score
        holder.scoreText.setText(String.valueOf(items.get(position).getVoteCount()));
        //rank
        holder.rankText.setText("");
        // Recycled rows may still carry a medal or rank number from an earlier position, so both
        // are cleared first; positions 0 to 2 then get medals, and position 3, for example, shows
        // "4".
        holder.medalImage.setBackgroundColor(Color.TRANSPARENT);
        holder.rankBackground.setBackgroundColor(Color.TRANSPARENT);
        //set medal
        if (position == 0)
            holder.medalImage.setBackgroundResource(R.drawable.icon_medal_top0);
        else if (position == 1)
            holder.medalImage.setBackgroundResource(R.drawable.icon_medal_top1);
        else if (position == 2)
            holder.medalImage.setBackgroundResource(R.drawable.icon_medal_top2);
        else
            holder.rankText.setText(String.valueOf(position + 1));

        // With setHighlightPosition(5), the row at position 4 gets the ranking background; every
        // other row has it removed, which also clears it from recycled rows.
        if (position + 1 == highlightPosition)
            holder.rankBackground.setBackgroundResource(R.drawable.shape_head_ranking);
        else
            holder.rankBackground.setBackground(null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class RankViewHolder extends RecyclerView.ViewHolder {

        RankViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.rank_avatar);
            nameText = itemView.findViewById(R.id.rank_name);
            scoreText = itemView.findViewById(R.id.rank_score);
            rankText = itemView.findViewById(R.id.rank_text);
            // The largeAvatar container doubles as the rank background that the highlight is drawn
            // on.
            rankBackground = (RelativeLayout) itemView.findViewById(R.id.largeAvatar);
            medalImage = (ImageView) itemView.findViewById(R.id.medal_image);
        }

        CircleImageView avatarView;
        TextView nameText;
        TextView scoreText;
        TextView rankText;
        RelativeLayout rankBackground;
        ImageView medalImage;
    }
}
