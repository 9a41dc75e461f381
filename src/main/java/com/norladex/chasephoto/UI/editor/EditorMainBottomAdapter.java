/*
 * Fills the bottom thumbnail strip from a list of file paths and lets the user swap photos between
 * the strip and the page layout in the parent fragment. Picasso loads each thumbnail, which is
 * then tagged with its path and given one listener for both long-press dragging and dropping. Taps
 * run a two-step exchange kept in parentFragment.mClickChangeObject: with nothing pending, or with
 * a thumbnail pending, a tap selects this thumbnail; after a page photo was selected, a tap puts
 * the thumbnail into that photo slot.
 */
package com.norladex.chasephoto.UI.editor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.GlobalUtil;
import com.norladex.chasephoto.R;
import com.norladex.chasephoto.UI.editor.EditorMainFragment.ClickChangeObject;
import com.norladex.chasephoto.UI.editor.ObjectType.DragDrop.BottomPhotoDragInfo;
import com.norladex.chasephoto.UI.editor.ObjectType.DragDrop.BottomPhotoDropInfo;
import com.norladex.chasephoto.UI.editor.ObjectType.PHAsset;
import com.norladex.chasephoto.ViewUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class EditorMainBottomAdapter  extends RecyclerView.Adapter<EditorMainBottomAdapter.BottomViewHolder> {

    /**
     * Held by reference and not copied, so removals and replacements made on tap also change the
     * caller's list; null counts as empty.
     */
    private List<String> fileList;
    private Context mContext;
    EditorMainFragment parentFragment;
    int itemWidth;
    int itemHeight;

    public EditorMainBottomAdapter(EditorMainFragment parentFragment, Context ctx, List<String> list) {
        this.fileList = list;
        this.mContext = ctx;
        this.parentFragment = parentFragment;
    }

    public void setList(List<String> list) {
        this.fileList = list;
    }

    /**
     * Pixel size used when decoding thumbnails; set it before items are bound, because binding
     * passes these values to Picasso's resize.
     */
    public void setSize(int w, int h) {
        this.itemWidth = w;
        this.itemHeight = h;
    }

    @Override
    public BottomViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_editormain_bottom_item, null);
        return new BottomViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return (fileList != null ? fileList.size() : 0);
    }


    @Override
    public void onBindViewHolder(final BottomViewHolder holder, final int position) {
        final String path = fileList.get(position);
        final ImageView imageView = holder.imageView;
        // The path tag lets the tap handler find this thumbnail's index by searching fileList
        // instead of relying on the position captured at bind time.
        imageView.setTag(path);

        Picasso.with(mContext)
                .load(new File(path))
                .placeholder(R.drawable.progress_animation)
                .resize(itemWidth,itemHeight)
                .centerInside()
                .into(imageView);
        // One listener object serves as both drop target and long-click drag starter, carrying
        // this path as its drag and drop info, with bottom-cell source and target kinds.
        EditorMainFragment.EditorDropListener mBottomDropListener = new EditorMainFragment.EditorDropListener(this.parentFragment, EditorMainFragment.DragSourceEnum.DragSourceBottomCell, EditorMainFragment.DropTargetEnum.DropTargetBottomCell, new BottomPhotoDragInfo(path), new BottomPhotoDropInfo(path));
        imageView.setOnDragListener(mBottomDropListener);
        imageView.setOnLongClickListener(mBottomDropListener);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View sourceView) {
                // Taps are ignored while the current page is a cover page.
                if (parentFragment.curPageIsCoverType()){
                    return;
                } else if (parentFragment.mClickChangeObject == null || parentFragment.mClickChangeObject.mSource == ClickChangeObject.ClickChangeObjectSource.ClickChangeObjectBottomCell) {
                    if (parentFragment.mClickChangeObject != null) {
                        parentFragment.mClickChangeObject.cleanBorder();
                    }
                    parentFragment.mClickChangeObject = new ClickChangeObject(ClickChangeObject.ClickChangeObjectSource.ClickChangeObjectBottomCell);
                    parentFragment.mClickChangeObject.sourceView = sourceView;
                    // The first entry equal to the tag wins, so duplicate paths resolve to the
                    // lowest index.
                    for(int i=0;i<fileList.size(); i++) {
                        String filePath = fileList.get(i);
                        if (filePath.equals(sourceView.getTag())) {
                            parentFragment.mClickChangeObject.BottomIdx = i;
                            break;
                        }
                    }
                    // When the index is found, every view of the current top page gets a blue
                    // border and this thumbnail gets a 3 dp red stroke outline.
                    if (parentFragment.mClickChangeObject.BottomIdx > -1) {
                        parentFragment.mEditorMainSwipeViewAdapter.setAllBorder(parentFragment.getCurrentTopFullView(), true, Color.BLUE);
                        ShapeDrawable redBorder = new ShapeDrawable();
                        redBorder.setShape(new RectShape());
                        redBorder.getPaint().setColor(Color.RED);
                        redBorder.getPaint().setStrokeWidth(ViewUtil.convertDpToPixel(3, AppController.context));
                        redBorder.getPaint().setStyle(Paint.Style.STROKE);
                        sourceView.setBackground(redBorder);
                    }
                } else if (parentFragment.mClickChangeObject.mSource == ClickChangeObject.ClickChangeObjectSource.ClickChangeObjectOnePhoto) {
                    ClickChangeObject tmp = parentFragment.mClickChangeObject;
                    // The slot's previous identifier is saved before the slot is overwritten, so
                    // that it can go back into the strip.
                    String targetID = parentFragment.userSetting.get(tmp.PageIdx).localImageIdArray.get(tmp.ViewIdx).localIdentifier;  //backup original id
                    int clickIdx = -1;
                    for (int i=0;i<fileList.size(); i++) {
                        String filePath = fileList.get(i);
                        if (filePath.equals(sourceView.getTag())) {
                            clickIdx = i;
                            break;
                        }
                    }
                    if (clickIdx > -1) {
                        parentFragment.userSetting.get(tmp.PageIdx).localImageIdArray.set(tmp.ViewIdx, GlobalUtil.pathToPHAsset(fileList.get(clickIdx)));
                        parentFragment.userSetting.get(tmp.PageIdx).ScrollViewSettingArray.clear();
                        // If the slot held the cover placeholder id, the tapped thumbnail leaves
                        // the strip; otherwise the old identifier takes its place at the same
                        // index, and the strip keeps its length.
                        if (targetID.equals(PHAsset.COVER_HOLDER_ID)) {
                            fileList.remove(clickIdx);
                            notifyItemRemoved(clickIdx);
                        } else {
                            fileList.set(clickIdx, targetID);
                            notifyItemChanged(clickIdx);
                        }
                    }
                    // These steps run even when no entry matched: the page is recalculated, the
                    // top list redrawn, the strip's background cleared and the pending selection
                    // dropped.
                    parentFragment.calculatePage(tmp.PageIdx);
                    parentFragment.mEditorMainSwipeViewAdapter.notifyDataSetChanged();
                    parentFragment.bottomRecyclerView.setBackgroundResource(0);
                    parentFragment.mClickChangeObject = null;
                }
            }
        });
    }



    public class BottomViewHolder extends RecyclerView.ViewHolder {
        protected ImageView imageView;

        public BottomViewHolder(View v) {
            super(v);
            imageView =  v.findViewById(R.id.thumbnail);
        }
    }

}
