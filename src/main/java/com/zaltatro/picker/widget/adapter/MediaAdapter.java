/*
 * Shows picked images in a RecyclerView where position 0 is drawn as an add tile and every other
 * position shows an image from mediaList with a delete button. Tapping the add tile opens the
 * RxGalleryFinal multiple-image picker, limited to the room left under maxCount. The images picked
 * there are appended to mediaList when the picker's result event arrives. Deleting removes an
 * entry from mediaList and redraws all rows. The constructor keeps the caller's list, so
 * getMediaList returns that same list with all additions and removals.
 */
package com.zaltatro.picker.widget.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.utils.Logger;
import com.bumptech.glide.Glide;
import com.zaltatro.picker.R;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {
    private List<MediaBean> mediaList;
    private int layoutResId;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds the picker's latest result only between its arrival and its copy into mediaList, after
     * which it is cleared.
     */
    private List<MediaBean> selectedMedia;
    /**
     * The cap is 10 unless the context's simple class name is exactly PublishActivity, in which
     * case the constructor lowers it to 5.
     */
    private int maxCount = 10;
    public MediaAdapter(Context context, List<MediaBean> mediaList, int layoutResId){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.mediaList = mediaList;
        this.layoutResId = layoutResId;
        this.selectedMedia = new ArrayList<>();
        Log.i("msg",this.context.getClass().getSimpleName());
        if(this.context.getClass().getSimpleName().equals("PublishActivity")){
            maxCount = 5;
        }
    }
    class MediaViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView deleteButton;
        public MediaViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView)itemView.findViewById(R.id.media_image);
            deleteButton = (ImageView)itemView.findViewById(R.id.media_del);
        }
    }
    public List<MediaBean> getMediaList(){
        return this.mediaList;
    }
    @Override
    public void onBindViewHolder(final MediaViewHolder holder, final int position) {
        Log.i("msg","onBindViewHolder");
        Log.i("msg","position:"+position);
        // Clearing the bitmap first keeps a recycled holder from showing its previous image while
        // Glide loads, and keeps the add tile from showing one at all.
        holder.imageView.setImageBitmap(null);
        if(position == 0) {
            if (holder.deleteButton != null) {
                holder.deleteButton.setVisibility(View.GONE);
            }
            Log.i("msg","bindview 0 add");
            holder.imageView.setBackgroundResource(R.drawable.zoom_image);
            holder.imageView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // When the list holds exactly maxCount items the picker is not opened;
                    // otherwise it may return maxCount minus the current size, for example 5 minus
                    // 2 gives 3 when the cap is 5.
                    if(mediaList.size() == maxCount){
                        Toast.makeText(context,"图片已达上限",Toast.LENGTH_SHORT).show();
                    }else {
                        openGallery(maxCount-mediaList.size());
                        MediaAdapter.this.notifyDataSetChanged();
                    }
                    Log.i("msg","add click");
                }
            });
        }else{
            // a recycled add tile loses its background and its gallery click
            holder.imageView.setBackgroundResource(0);
            holder.imageView.setOnClickListener(null);
            // These null checks let the adapter work with a row layout that has no media_del view.
            if(holder.deleteButton != null){
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.deleteButton.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // The position removed is the one captured when the row was bound;
                        // notifyDataSetChanged then rebinds every row, so each delete listener is
                        // replaced with one that holds the row's new position.
                        mediaList.remove(position);
                        MediaAdapter.this.notifyDataSetChanged();
                    }
                });
            }
            Log.i("msg","del click:"+position);
                    Glide.with(context).load(mediaList.get(position).getOriginalPath()).into(holder.imageView);
        }
    }
    public void openGallery(final int count){
        RxGalleryFinal builder = RxGalleryFinal.with(context);
        builder.image();
        builder.multiple();
        // Earlier picks are passed back to the picker only when selectedMedia is not empty.
        if(selectedMedia != null && !selectedMedia.isEmpty()) {
            builder.selected(selectedMedia);
        }
        // maxSize limits how many images one gallery session can return.
        builder.maxSize(count);
        builder.imageLoader(ImageLoaderType.GLIDE);
        builder.subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
            @Override
            protected void onEvent(ImageMultipleResultEvent result) throws Exception {
                // The picked images are copied onto the end of mediaList, selectedMedia is
                // emptied, and the grid is redrawn; the analytics event is sent only when the
                // context is PublishActivity.
                selectedMedia = result.getResult();
                MediaAdapter.this.notifyDataSetChanged();
                Log.i("msg","list:"+selectedMedia.toString());
                for (int i=0;i<selectedMedia.size();i++) {
                    mediaList.add(selectedMedia.get(i));
                  }
                selectedMedia.clear();
                MediaAdapter.this.notifyDataSetChanged();
                 if(context.getClass().getSimpleName().equals("PublishActivity")){
                     TCAgent.onEvent(context,"add_images_success");
                 }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                 Logger.i(mediaList.toString());
                 Log.i("msg","list:"+mediaList.toString());
            }
        });
        builder.openGallery();
    }


    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(layoutResId, parent, false);
        Log.i("msg","onCreateViewHolder");
        return new MediaViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

}
