/*
 * Shows a list of PhotoBook entries in a RecyclerView, one row each with title, product type,
 * creation date, order status, upload progress and an order count. The adapter and its holders
 * share the list passed to the constructor. onBindViewHolder reads an entry by position to fill a
 * recycled row, while the holder's click handler changes orderCount on that entry in place and
 * reports to the owning PDFBrowserActivity. Row sizes and margins are scaled from the item width
 * and height given to the four-argument constructor.
 */
package com.norladex.chasephoto.UI.PhotoBookBrowser;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.Enviroment.EditorEnviroment;
import com.norladex.chasephoto.R;
import com.norladex.chasephoto.UI.MainMenu.MenuProduct;
import com.norladex.chasephoto.UI.editor.ObjectType.PhotoBook;
import com.norladex.chasephoto.UI.editor.ObjectType.db.PhotoBookDesc;
import com.norladex.chasephoto.ViewUtil;
import com.norladex.chasephoto.network.Model.output._GetUploadedBookListResultModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class PDFBrowserAdapter extends RecyclerView.Adapter<PDFBrowserAdapter.CustomViewHolder> {

    /**
     * Row view holder that listens to its own four buttons, so onClick tells them apart by
     * comparing the clicked view with each field.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.progress_bar) ProgressBar progress_bar;
        @BindView(R.id.title) TextView titleView;
        @BindView(R.id.productType) TextView productTypeView;
        @BindView(R.id.lblStatus)    TextView lblStatus;
        @BindView(R.id.lblProgress)  TextView lblProgress;
        @BindView(R.id.create_datetime) TextView timeView;

        @BindView(R.id.btnbuyAdd) Button btnbuyAdd;
        @BindView(R.id.btnEdit) Button btnEdit;
        @BindView(R.id.btnDel) Button btnDel;

        @BindView(R.id.orderCount)  TextView countView;
        @BindView(R.id.btnDecrease) ImageButton btnDecrease;

        public CustomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            btnbuyAdd.setOnClickListener(this);
            btnEdit.setOnClickListener(this);
            btnDel.setOnClickListener(this);
            btnDecrease.setOnClickListener(this);

            // 兩個keypoint.
            // 1. setBounds
            // 2. SetColorFilter

            // add button
            ViewUtil.tintButton(btnbuyAdd, R.color.button_colour);
            // setCompoundDrawables draws each icon at its current bounds, so the bounds are first
            // set to the icon's minimum size. The SRC_ATOP color filter then recolors the icon's
            // pixels: white on the add button and gray on the others.
            Drawable drawable = ResourcesCompat.getDrawable(AppController.context.getResources(), R.mipmap.ic_add_shopping_cart_black_24dp, null);//Assign Icon
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            drawable.setColorFilter(ContextCompat.getColor(AppController.context,R.color.white), PorterDuff.Mode.SRC_ATOP);
            btnbuyAdd.setCompoundDrawables(drawable,null,null, null);

            // edit button
            drawable = ResourcesCompat.getDrawable(AppController.context.getResources(), R.mipmap.ic_edit_black_24dp, null);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            drawable.setColorFilter(ContextCompat.getColor(AppController.context,R.color.gray), PorterDuff.Mode.SRC_ATOP);
            btnEdit.setCompoundDrawables(drawable,null,null, null);

            // delete button
            drawable = ResourcesCompat.getDrawable(AppController.context.getResources(), R.drawable.__picker_ic_delete_black_24dp, null);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            drawable.setColorFilter(ContextCompat.getColor(AppController.context,R.color.gray), PorterDuff.Mode.SRC_ATOP);
            btnDel.setCompoundDrawables(drawable,null,null, null);

            // Decrease button
            drawable = ResourcesCompat.getDrawable(AppController.context.getResources(), R.mipmap.outline_remove_black_24, null);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            drawable.setColorFilter(ContextCompat.getColor(AppController.context,R.color.gray), PorterDuff.Mode.SRC_ATOP);
            btnDecrease.setImageDrawable(drawable);

        }

        @Override
        public void onClick(View v) {
            // Adds one to the order count of the entry at the holder's current adapter position,
            // updates the shown count and notifies the activity through updateOrderCount. The
            // decrease button is then shown, since the count is now at least 1.
            if (v == btnbuyAdd) {
                PhotoBook pb = PhotoBookDescArray.get(getAdapterPosition());
                pb.orderCount ++;
                countView.setText(String.format("%d", PhotoBookDescArray.get(getAdapterPosition()).orderCount));
                mActivity.updateOrderCount();
                btnDecrease.setVisibility(View.VISIBLE);
            }
            else if (v == btnEdit)
                mActivity.didClickEdit(getAdapterPosition());
            else if (v == btnDel)
                mActivity.didClickDelete(getAdapterPosition());
            else if (v == btnDecrease) {
                // Decrements only while the count is above zero, so it never goes negative. The
                // button is hidden once the count reaches 0; for example, a count of 1 drops to 0
                // and the button turns invisible.
                if (PhotoBookDescArray.get(getAdapterPosition()).orderCount > 0) {
                    PhotoBook pb = PhotoBookDescArray.get(getAdapterPosition());
                    pb.orderCount--;
                    mActivity.updateOrderCount();
                    countView.setText(String.format("%d", PhotoBookDescArray.get(getAdapterPosition()).orderCount));
                }
                if (PhotoBookDescArray.get(getAdapterPosition()).orderCount > 0)
                    btnDecrease.setVisibility(View.VISIBLE);
                else
                    btnDecrease.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Fills the progress widgets from desc and switches their visibility by its upload flag;
         * onBindViewHolder calls it on every bind.
         */
        public void updateStatus(PhotoBookDesc desc) {

            int uploaded = 0;
            uploaded = desc.countUploaded();

            int total = desc.localFileCount();

            // The percentage is truncated: 3 of 8 files uploaded gives 0.375 * 100 = 37.5, shown
            // as 37%. With no local files, 0/0 is NaN, which casts to 0, while the equality test
            // below still picks the completion text.
            int progress = (int) ((float) uploaded / total * 100f);
            progress_bar.setProgress(progress);

            String progress_in_str = String.format(Locale.getDefault(),"%d%%", progress);

            // When every local file is uploaded, a fixed text replaces the percentage.
            if (uploaded == desc.localFileCount())
                lblProgress.setText("上傳完成");
            else
                lblProgress.setText(progress_in_str);

            // Progress widgets are hidden for books not uploaded and shown for the other flags. An
            // uploading book then gets an indeterminate bar. An uploaded book enables the three
            // action buttons and hides the bar again, leaving only the label.
            if (desc.fUploaded == PhotoBookDesc.UploadedFlag.UploadedFlagNOT) {
                progress_bar.setVisibility(View.INVISIBLE);
                lblProgress.setVisibility(View.INVISIBLE);
            }
            else{
                progress_bar.setVisibility(View.VISIBLE);
                lblProgress.setVisibility(View.VISIBLE);
            }

            if (desc.fUploaded == PhotoBookDesc.UploadedFlag.UploadedFlagUploading) {
                progress_bar.setIndeterminate(true);
            }
            else if (desc.fUploaded == PhotoBookDesc.UploadedFlag.UploadedFlagUploaded) {
                btnDel.setEnabled(true);
                btnbuyAdd.setEnabled(true);
                btnEdit.setEnabled(true);
                progress_bar.setVisibility(View.INVISIBLE);
            }
        }

    }

    private PDFBrowserActivity mActivity;
    /**
     * The list given to the constructor, held as is. Holders read and change entries in it by
     * adapter position, and a null list yields zero items.
     */
    ArrayList<PhotoBook>  PhotoBookDescArray;
    /**
     * Row size used to scale margins and widget sizes. Only the four-argument constructor sets
     * these, so with the other constructor they stay 0.
     */
    int itemWidth;
    int itemHeight;
    int viewWidth;
    int viewHeight;

    public PDFBrowserAdapter(PDFBrowserActivity activity, ArrayList<PhotoBook> PhotoBookDesc) {
        this.mActivity = activity;
        this.PhotoBookDescArray = PhotoBookDesc;
    }

    public PDFBrowserAdapter(PDFBrowserActivity activity, ArrayList<PhotoBook> PhotoBookDesc, int viewWidth, int viewHeight) {
        this.mActivity = activity;
        this.PhotoBookDescArray = PhotoBookDesc;
        this.itemWidth = viewWidth;
        this.itemHeight = viewHeight;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

        // attachToRoot is false because the RecyclerView adds the row itself. The parent is still
        // passed so that the layout's own layout parameters are applied.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_pdf_browser_item,
                viewGroup, false);

        // get item view width/height
        final View finalView = view;
        ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer.isAlive())
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    // wait until the view's layout is initialized
                    finalView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    viewWidth = finalView.getWidth();
                    viewHeight = finalView.getHeight();
                }
            });

        // The minimum height follows itemHeight, so every row is at least that tall.
        view.setMinimumHeight(itemHeight);

        return new CustomViewHolder(view);
    }

    @Override
    public int getItemCount() {

        if (PhotoBookDescArray != null)
            return PhotoBookDescArray.size();
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, int position) {

        PhotoBook pb = PhotoBookDescArray.get(position);

        // The result is checked for null before the product type label is set.
        MenuProduct prod = EditorEnviroment.getProductByPhotoBookDesc(pb.mPhotoBookDesc);

        customViewHolder.progress_bar.setMax(100);

        TextView lblStatus = customViewHolder.lblStatus;
        TextView titleView = customViewHolder.titleView;
        TextView lblProgress = customViewHolder.lblProgress;
        TextView timeView = customViewHolder.timeView;
        ImageButton btnDecrease = customViewHolder.btnDecrease;
        TextView countView = customViewHolder.countView;
        Button btnbuyAdd = customViewHolder.btnbuyAdd;
        Button btnEdit = customViewHolder.btnEdit;
        Button btnDel = customViewHolder.btnDel;
        ProgressBar progress_bar = customViewHolder.progress_bar;


        String strTitle = pb.Title;

        _GetUploadedBookListResultModel.UploadedBookModel ubm = pb.mUploadedBookModel;
        PhotoBookDesc desc = pb.mPhotoBookDesc;

        SimpleDateFormat dateFormat;

        // The creation date is shown as year-month-day joined by hyphens, using the Taiwan locale.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN);

        // format the creation date
        String strCreateDate = dateFormat.format(pb.CreateNSDate);

        // The status text is cleared when there is no uploaded-book model or it has no message, so
        // a recycled row does not keep the previous book's status.
        if (ubm != null && ubm.OrderStatusMsg!= null)
            lblStatus.setText(pb.mUploadedBookModel.OrderStatusMsg);
        else
            lblStatus.setText("");


        customViewHolder.updateStatus(desc);

        // do layout arrangement
        (( RelativeLayout.LayoutParams) titleView.getLayoutParams()).topMargin = (int)(0.05*itemHeight);
        (( RelativeLayout.LayoutParams) timeView.getLayoutParams()).rightMargin = (int)(0.05*itemWidth);
        (( RelativeLayout.LayoutParams) titleView.getLayoutParams()).leftMargin = (int)(0.05*itemWidth);
        // Sizes are fractions of the row size. With itemWidth and itemHeight both 400, the title
        // margins are 20 and the bar is 179 by 69 with left margin 61. The add button's top margin
        // is 300, and the edit and delete buttons are 80 high.
        progress_bar.getLayoutParams().width = (int) (itemWidth * 0.4494382f);
        progress_bar.getLayoutParams().height = (int) (itemHeight * 0.1734104046);
        (( RelativeLayout.LayoutParams) progress_bar.getLayoutParams()).leftMargin = (int)(itemWidth * 0.153481f);
        btnbuyAdd.getLayoutParams().height = btnEdit.getLayoutParams().height;
        (( RelativeLayout.LayoutParams) btnbuyAdd.getLayoutParams()).setMargins(0,(int)(itemHeight * 0.75),0,0);
        btnEdit.getLayoutParams().height = (int)(itemHeight * 0.2f);
        btnDel.getLayoutParams().height = btnEdit.getLayoutParams().height;

        btnEdit.setVisibility(View.VISIBLE);

        titleView.setText(String.format(Locale.TAIWAN, "標題：%s", strTitle));

        timeView.setText(strCreateDate);
        countView.setText(String.format(Locale.TAIWAN, "%d", pb.orderCount));

        // The decrease button is shown only for a positive count, matching what onClick leaves
        // after a change.
        if (pb.orderCount > 0)
            btnDecrease.setVisibility(View.VISIBLE);
        else
            btnDecrease.setVisibility(View.INVISIBLE);

        // The type label is set only when a product was found and it has a browser type name.
        if (prod != null) {
            if (prod.getStrProductBrowserTypeName() != null)
                customViewHolder.productTypeView.setText(String.format(Locale.TAIWAN, "類別：%s", prod.getStrProductBrowserTypeName()));

        }
    }
}
