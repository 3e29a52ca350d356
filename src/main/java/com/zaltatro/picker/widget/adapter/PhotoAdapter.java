/*
 * Shows a grid of image URLs, sizing and filling each cell according to a mode set through
 * setMode, and opens an ImagePreviewDialog with the large-image list when a cell is tapped. The
 * two lists are expected to line up by index, because the tapped position is passed along with the
 * large list. Mode 1 sizes cells by image count, mode 2 uses fixed squares and mode 3 fixed small
 * tiles. With any other mode, cells are neither resized nor loaded but still open the preview.
 */
package com.zaltatro.picker.widget.adapter;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaltatro.picker.R;
import com.zaltatro.picker.util.DensityUtil;
import com.zaltatro.picker.util.ImagePreviewDialog;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
    private List<String> imageUrls;
    private List<String> bigImageUrls;
    private Context context;
    private int itemLayout;
    private int mode;   //1 MainActivity 2 VoteDetailActivity
    private LayoutInflater inflater;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public PhotoAdapter(Context context, List<String> imageUrls, List<String> bigImageUrls, int itemLayout) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.imageUrls = imageUrls;
        this.bigImageUrls = bigImageUrls;
        this.itemLayout = itemLayout;
        // An empty list gets a single empty-string entry so the grid keeps one cell, which modes 1
        // and 2 draw as a skeleton drawable; the entry is added to the caller's own list.
        if (imageUrls.size() == 0)
            this.imageUrls.add("");
        if (bigImageUrls.size() == 0)
            this.bigImageUrls.add("");
    }


    @Override
    public void onBindViewHolder(PhotoViewHolder holder, final int position) {
        Log.i("msg", "onBindViewHolder");
        Log.i("msg", "position:" + position);
        Log.i("msg", "context:" + context.getClass().getSimpleName());
        if (mode == 1) {
            Log.i("msg", "adapter acitivity MainAc");
            //计算图片大小
            ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
            // Cell size follows the image count: one image fills a 330×156 dp cell, two sit side
            // by side at 162×156 dp, and three or four become 162×78 dp tiles; with five or more,
            // the params are left as they are.
            if (imageUrls.size() == 0 || imageUrls.size() == 1) {
                params.width = DensityUtil.dpToPx(330);//convert dp to px
                params.height = DensityUtil.dpToPx(156);
            } else if (imageUrls.size() == 2) {
                params.width = DensityUtil.dpToPx(162);
                params.height = DensityUtil.dpToPx(156);
            } else if (imageUrls.size() == 3 || imageUrls.size() == 4) {
                params.width = DensityUtil.dpToPx(162);
                params.height = DensityUtil.dpToPx(78);
            }
            holder.imageView.setLayoutParams(params);
            if (imageUrls.get(position).equals("")) {
                holder.imageView.setImageResource(R.drawable.skeleton_medium_square);
            } else {
                Glide.with(context)
                        .load(imageUrls.get(position))
                        .into(holder.imageView);
            }
        } else if (mode == 2) {
            Log.i("msg", "adapter acitivity Detail");
            ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
            params.width = DensityUtil.dpToPx(76);
            params.height = DensityUtil.dpToPx(76);
            if (imageUrls.get(position).equals("")) {
                holder.imageView.setImageResource(R.mipmap.skeleton_square);
            } else {
                Glide.with(context)
                        .load(imageUrls.get(position))
                        .into(holder.imageView);
            }
        } else if (mode == 3) {
            ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
            params.width = DensityUtil.dpToPx(78);
            params.height = DensityUtil.dpToPx(52);
            Glide.with(context)
                    .load(imageUrls.get(position))
                    .into(holder.imageView);
        }

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("msg", "click img");
                // Each tap records an "image_click" analytics event before the dialog opens.
                TCAgent.onEvent(context, "image_click");
                //显示自定义dialog
                Dialog dialog = new ImagePreviewDialog(context, bigImageUrls, position);
                dialog.setCancelable(true);//设置是否可取消
                dialog.setCanceledOnTouchOutside(true); //点击对话框以外的地方可取消
                dialog.show();//显示
            }
        });
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the item layout's own layout
        // params, and RecyclerView attaches the view later.
        View view = inflater.inflate(itemLayout, parent, false);
        Log.i("msg", "onCreateViewHolder");
        return new PhotoViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // This is at least one right after construction, because of the placeholder entry.
        return imageUrls.size();
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_image);
        }
    }
}
