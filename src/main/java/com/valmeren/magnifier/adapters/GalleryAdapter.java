/*
 * Shows a list of Gallery items as image tiles in a RecyclerView and loads each path with Glide. A
 * tap calls the listener with the tapped position and the whole current list. updateList swaps in
 * a new list and redraws every row.
 */
package com.valmeren.magnifier.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmeren.magnifier.R;
import com.valmeren.magnifier.models.Gallery;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ItemGalleryViewHolder> {

    /**
     * Held by reference, and the click callback passes this same list out, so changes the receiver
     * makes to it are seen here too.
     */
    private ArrayList<Gallery> imageGallerieArrayList;
    private Context mContext;
    private OnClickGalleryListener onClickGalleryListener;

    public GalleryAdapter(ArrayList<Gallery> imageGallerieArrayList, Context mContext) {
        this.imageGallerieArrayList = imageGallerieArrayList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ItemGalleryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_gallery,parent,false);
        return new ItemGalleryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemGalleryViewHolder itemGalleryViewHolder, int i) {
        Gallery gallery = imageGallerieArrayList.get(i);
        // Glide ties the load to mContext's lifecycle, and a new load into a recycled ImageView
        // replaces that view's previous request.
        Glide.with(mContext).load(gallery.getPath()).into(itemGalleryViewHolder.imgPreview);

    }

    /**
     * Replaces the reference rather than the contents; notifyDataSetChanged rebinds all rows
     * because no per-item difference is worked out.
     */
    public void updateList(ArrayList<Gallery> imageGallerieArrayList){
        this.imageGallerieArrayList = imageGallerieArrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return imageGallerieArrayList.size();
    }

    public void setOnClickGalleryListener(OnClickGalleryListener onClickGalleryListener) {
        this.onClickGalleryListener = onClickGalleryListener;
    }

    public interface OnClickGalleryListener{
        void setOnClickGallery(int position, ArrayList<Gallery> galleryArrayList);
    }

    public class ItemGalleryViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgPreview;
        public ItemGalleryViewHolder(@NonNull View itemView) {
            super(itemView);
            imgPreview = itemView.findViewById(R.id.img_gallery);
            // Each tile is one sixth of the screen height, e.g. a 1920 px tall screen gives 320 px
            // rows; the layout params exist because the view was inflated against its parent.
            itemView.getLayoutParams().height = mContext.getResources()
                    .getDisplayMetrics().heightPixels / 6;
            // The listener is read at click time, so one set after the holders were built still
            // gets taps; getAdapterPosition can be NO_POSITION (-1) while the row is being
            // removed.
            itemView.setOnClickListener(v -> {
                if (onClickGalleryListener != null){
                    onClickGalleryListener.setOnClickGallery(getAdapterPosition(),imageGallerieArrayList);
                }

            });
        }
    }
}
