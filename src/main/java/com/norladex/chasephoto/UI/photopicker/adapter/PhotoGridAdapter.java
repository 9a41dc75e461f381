/*
 * Binds a list of Photo entries to square grid cells and keeps the checked photos as a list of
 * file paths. Each cell loads its file through Picasso, sized to the screen width divided by the
 * column count, and shows whether its path is selected. A tap on the check view asks the
 * OnItemCheckListener first and toggles only when it returns true. A tap on the image goes to the
 * OnPhotoClickListener when preview is enabled, or else replays the check tap. Setters for photos
 * and selection do not notify, so callers call a notify method afterwards.
 */
package com.norladex.chasephoto.UI.photopicker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norladex.chasephoto.R;
import com.norladex.chasephoto.UI.photopicker.entity.Photo;
import com.norladex.chasephoto.UI.photopicker.event.OnItemCheckListener;
import com.norladex.chasephoto.UI.photopicker.event.OnPhotoClickListener;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo grid. selectedPhotos is the live selection (file paths): callers may change it and
 * then notify; each cell shows whether its path is in it.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 until setPhotos is called.
     */
    private List<Photo> photos = new ArrayList<>();
    /**
     * Holds paths, not Photo objects, so selection is matched by path string.
     */
    private List<String> selectedPhotos;
    private OnItemCheckListener onItemCheckListener;
    private OnPhotoClickListener onPhotoClickListener;
    private boolean previewEnable;
    private int imageSize;

    /**
     * originalPhotos is copied, so later toggles never change the caller's list; null means
     * nothing is preselected.
     */
    public PhotoGridAdapter(Context context, int columnNumber, boolean previewEnable, ArrayList<String> originalPhotos) {
        this.previewEnable = previewEnable;
        this.selectedPhotos = new ArrayList<>();
        if (originalPhotos != null) {
            selectedPhotos.addAll(originalPhotos);
        }
        // Cell side in pixels: with a 1080 px wide screen and 3 columns it is 360; a column count
        // of 0 or less is treated as 1, giving the full width.
        imageSize = context.getResources().getDisplayMetrics().widthPixels / Math.max(columnNumber, 1);
    }

    public void setPhotos(List<Photo> photos) {
        // Keeps the given list itself; the grid shows it only after a notify call.
        this.photos = photos;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.__picker_item_photo, parent, false);
        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {
        final Photo photo = photos.get(position);

        Picasso.with(holder.ivPhoto.getContext())
                .load(new File(photo.getPath()))
                .resize(imageSize, imageSize)
                .centerCrop()
                .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                .into(holder.ivPhoto);

        // Both views are set on every bind because a recycled holder still carries the previous
        // cell's state.
        final boolean isChecked = isSelected(photo);
        holder.vSelected.setSelected(isChecked);
        holder.ivPhoto.setSelected(isChecked);

        holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no photo click listener set, an image tap does nothing in either mode.
                if (onPhotoClickListener != null) {
                    int pos = holder.getAdapterPosition();
                    if (previewEnable) {
                        onPhotoClickListener.onClick(view, pos, false);
                    } else {
                        // Routes the tap through the check view's listener below, so the same
                        // listener decision applies.
                        holder.vSelected.performClick();
                    }
                }
            }
        });
        holder.vSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition();
                // NO_POSITION comes back when the holder is no longer bound to an item; without
                // this return, photos.get(-1) would throw.
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // Reads the photo by the holder's current position rather than the one captured at
                // bind time, since items may have moved since binding.
                Photo p = photos.get(pos);
                // The listener decides; the limits are the activity's.
                boolean isEnable = true;
                if (onItemCheckListener != null) {
                    // The count passed is taken before the toggle, e.g. 2 when two photos are
                    // checked and a third is tapped.
                    isEnable = onItemCheckListener.onItemCheck(pos, p, getSelectedItemCount());
                }
                if (isEnable) {
                    toggleSelection(p);
                    // Redraws only this cell, which re-runs onBindViewHolder and updates its
                    // selected state.
                    notifyItemChanged(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener) {
        this.onPhotoClickListener = onPhotoClickListener;
    }

    public boolean isSelected(Photo photo) {
        // Photo defines no equals, so the comparison is done on the path string.
        return selectedPhotos.contains(photo.getPath());
    }

    public void toggleSelection(Photo photo) {
        // If originalPhotos held a path twice, remove drops only the first copy, so one toggle
        // leaves it selected.
        if (selectedPhotos.contains(photo.getPath())) {
            selectedPhotos.remove(photo.getPath());
        } else {
            selectedPhotos.add(photo.getPath());
        }
    }

    public void clearSelection() {
        // Does not notify; the caller must redraw the grid.
        selectedPhotos.clear();
    }

    public int getSelectedItemCount() {
        return selectedPhotos.size();
    }

    /**
     * The live selection list.
     */
    public List<String> getSelectedPhotos() {
        // Returns the adapter's own list: changes made through it alter the selection directly.
        return selectedPhotos;
    }

    /**
     * A copy of the selection.
     */
    public ArrayList<String> getSelectedPhotoPaths() {
        return new ArrayList<>(selectedPhotos);
    }

    public List<Photo> getCurrentPhotos() {
        return photos;
    }

    public List<String> getCurrentPhotoPaths() {
        // Paths come out in grid order, so an index here equals an adapter position, which is what
        // the pager's start index is based on.
        List<String> currentPhotoPaths = new ArrayList<>(photos.size());
        for (Photo photo : photos) {
            currentPhotoPaths.add(photo.getPath());
        }
        return currentPhotoPaths;
    }

    /**
     * Caches the image and check views found once per inflated cell.
     */
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivPhoto;
        public View vSelected;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.__picker_iv_photo);
            vSelected = itemView.findViewById(R.id.__picker_v_selected);
        }
    }
}
