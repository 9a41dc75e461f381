/*
 * Runs a photo picker that does one of four jobs, chosen by the operation mode in the launch
 * intent: build a new photo book, rework a book reopened from the editor, append photos, or
 * replace a single photo. In the two book modes, stepArray holds one PickerVCStep per stage: front
 * cover, back cover, side color and pages. goStep loads a step's limits and saved selection into
 * the grid adapter it shares with the picker fragment, and the done button writes the selection
 * back into that step before moving on. After the last step, doNewBook and
 * addToPageSettingByRatio2 lay the photos out over the pages, save them with Realm and open the
 * editor.
 */
package com.norladex.chasephoto.UI.photopicker;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.longevitysoft.android.xml.plist.domain.Array;
import com.longevitysoft.android.xml.plist.domain.Dict;
import com.longevitysoft.android.xml.plist.domain.PListObject;
import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.Enviroment.EditorEnviroment;
import com.norladex.chasephoto.GlobalUtil;
import com.norladex.chasephoto.Library.BaseAppCompatActivityHideStatusBar;
import com.norladex.chasephoto.R;
import com.norladex.chasephoto.UI.MainMenu.EntrancePhotoBookActivity;
import com.norladex.chasephoto.UI.MainMenu.MenuProduct;
import com.norladex.chasephoto.UI.editor.ColorButtonItemAdapter;
import com.norladex.chasephoto.UI.editor.ObjectType.PHAsset;
import com.norladex.chasephoto.UI.editor.ObjectType.PageSetting;
import com.norladex.chasephoto.UI.editor.ObjectType.TemplateImageText;
import com.norladex.chasephoto.UI.editor.ObjectType.db.PhotoBookDesc;
import com.norladex.chasephoto.UI.editor.ProductUtil.EditorSharedUtil;
import com.norladex.chasephoto.UI.editor.editorActivity;
import com.norladex.chasephoto.UI.photopicker.entity.Photo;
import com.norladex.chasephoto.UI.photopicker.event.OnItemCheckListener;
import com.norladex.chasephoto.UI.photopicker.event.OnNavListener;
import com.norladex.chasephoto.UI.photopicker.event.OnPhotoClickListener;
import com.norladex.chasephoto.UI.photopicker.event.OnUpdateDoneText;
import com.norladex.chasephoto.UI.photopicker.fragment.ImagePagerFragment;
import com.norladex.chasephoto.UI.photopicker.fragment.PhotoPickerFragment;
import com.norladex.chasephoto.ViewUtil;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PhotoPickerActivity extends BaseAppCompatActivityHideStatusBar {
    /**
     * 現在做步驟到哪一步
     */
    int cur_step;
    /**
     * Kept in a field so the item-click handler built inside goStep can dismiss the color list
     * dialog that the same handler opened.
     */
    MaterialDialog colorPickDialog;
    /**
     * Page layouts built by addToPageSettingByRatio2, one PageSetting per single page. Each call
     * replaces the list with a fresh one.
     */
    ArrayList<PageSetting> array_savedpageSetting;
    /**
     * Book record that receives the side color, the page layout and the cover settings. NewBook
     * mode takes it from the menu product's temporary book and BackFromEditor mode loads it from
     * Realm by bookId. Nothing sets it in the other two modes.
     */
    PhotoBookDesc mPhotoBookDesc ;
    MenuProduct curMenuProduct;

    /**
     * Order of the book-building stages. The ordinals of the two cover constants are used directly
     * as indexes into stepArray, so the product's step list must hold the front cover at 0 and the
     * back cover at 1.
     */
    public enum PickerStep {
        PickerStepSelectFrontCover,
        PickerStepSelectBackCover,
        PickerStepSelectSideColor,
        PickerStepSelectPage,
    }

    /**
     * One entry per selection stage, taken from the current menu product. Each step carries its
     * minimum and maximum counts, dialog texts, the recommended pixel hint and the assets chosen
     * for it.
     */
    ArrayList<PickerVCStep> stepArray;

    private PhotoPickerFragment pickerFragment;
    private ImagePagerFragment imagePagerFragment;

    /**
     * Request code passed when the editor is opened. onActivityResult reacts only to this code
     * combined with result code 1.
     */
    static final int REQCODE_GO_EDITOR = 2;

    /**
     * Defaults only. onCreate replaces maxCount and columnNumber from the intent, and goStep
     * replaces maxCount again with each step's own maximum.
     */
    private int maxCount = 9;
    private boolean showGif = false;
    private int columnNumber = 3;
    private ArrayList<String> originalPhotos = null;

    /**
     * Minimum for the current step. goStep overwrites it, and updateDoneText and doNewBook compare
     * the selected count against it.
     */
    int minimumNumberOfSelection = 32;
    boolean bComeFromEditor;
    /**
     * Read once from the intent in onCreate. If the extra is missing it stays null, so every ==
     * comparison with a mode in this class is false and none of the mode-specific branches run.
     */
    private PhotoPicker.PhotoPickerOperationMode _PhotoPickerOperationMode;

    /**
     * 不能被deselect的照片
     */
    private ArrayList<String> cant_deselPhotos = null;

    /**
     * index of page
      */
    int pageindex ;
    /**
     * index of item_view
     */
    int viewindex;
    /**
     * book id
     */
    String bookId;

    /**
     * Lets the picker fragment ask this activity to redraw the done button for a new selected
     * count.
     */
    OnUpdateDoneText  mOnUpdateDoneText = new OnUpdateDoneText() {
        @Override
        public void OnUpdateDoneText(int count) {
            updateDoneText(count);
        }
    };
    /**
     * Navigation callbacks shared by the grid fragment and the full-screen pager fragment. Most
     * methods first check which of the two fragments called in and act only for the one they
     * handle.
     */
    public OnNavListener mOnNavListener = new OnNavListener() {
        /**
         * current select photo check
         */
        @Override
        public boolean onDoneCheck(Fragment fragment, int currentIndex) {
            // From the grid, the done check runs the same handler as a tap on the header's done
            // button.
            if (fragment == pickerFragment)
            {
                UIBardoneButtonClick.onClick(pickerFragment.header.doneButton);
            }
            else if (fragment == imagePagerFragment)
            {
                // The pager's index is used as a position in the grid adapter's current photo
                // list. The toggle goes through pickerOnItemCheckListener, so the pager obeys the
                // same limits, locked photos and pixel warnings as a tap in the grid.
                Photo p = pickerFragment.getPhotoGridAdapter().getCurrentPhotos().get(currentIndex);
                String ph = p.getPath();
                if (pickerOnItemCheckListener.onItemCheck(currentIndex,p,pickerFragment.getPhotoGridAdapter().getSelectedItemCount()))
                {
                    pickerFragment.getPhotoGridAdapter().toggleSelection(p);
                    pickerFragment.getPhotoGridAdapter().notifyItemChanged(currentIndex);
                }
                // Sets the pager's checkmark from the adapter's actual selection after the toggle,
                // or after the listener refused it.
                imagePagerFragment.header.checkmarkView.setSelected(pickerFragment.getPhotoGridAdapter().getSelectedPhotoPaths().contains(ph));
            }
            return false;
        }

        /**
         *
         * @param fragment
         * @param currentIndex
         * @return true if selected
         */
        @Override
        public boolean onUpdateDoneCheck(Fragment fragment, int currentIndex) {
            // Tells the pager whether the photo at its current index is selected. Any other
            // fragment always gets false.
            if (fragment == imagePagerFragment)
            {
                List<String> currentPhotos = pickerFragment.getPhotoGridAdapter().getCurrentPhotoPaths();
                // An index past the end of the grid's list shows an error dialog whose button
                // finishes the activity. Until then the photo is reported as unselected.
                if (currentIndex >= currentPhotos.size())
                {
                    new MaterialDialog.Builder(_activity)
                            .title("錯誤")
                            .content("發生錯誤 請重新操作")
                            .positiveText("我知道了")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    finish();
                                }
                            })
                            .show();

                    return false;
                }
                String path = currentPhotos.get(currentIndex);
                if (pickerFragment.getPhotoGridAdapter().getSelectedPhotoPaths().contains(path)) {
                    return true;
                }else {
                    return false;
                }
            }
            return false;
        }

        @Override
        public boolean onAddImagePagerFragment(ImagePagerFragment _imagePagerFragment) {
            // Hands the pager fragment to addImagePagerFragment, which wires it to this listener
            // and shows it in the container.
            addImagePagerFragment(_imagePagerFragment);
            return true;
        }

        @Override
        public void didClearClicked() {

            ViewUtil.dismissToastBottom();
            // After a clear the selection is empty, so the pixel warning is hidden and the done
            // button is redrawn for zero photos.
            updateDoneText(0);
        }

        @Override
        public boolean showShowClearButton() {
            // The clear button is hidden in AddtoBottom mode, where some selected photos are
            // locked and must stay selected.
            if (_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationAddtoBottom) {
                return false;
            }
            return true;
        }

        @Override
        public String onUpdateTitle(Fragment fragment, int idx) {
            if (fragment == imagePagerFragment)
            {
                // The pager title is the given index over the grid's item count. For example, idx
                // 3 with 120 items gives "3/120".
                return String.format(Locale.getDefault(),"%d/%d" ,idx , pickerFragment.getPhotoGridAdapter().getItemCount());
            }
            else if (fragment == pickerFragment)
            {
                // All four modes give the grid the same title. A null or unknown mode falls
                // through to the empty string.
                if (_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationNewBook) {
                    return "選擇照片";
                } else if (_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationBackFromEditor) {
                    return "選擇照片";
                } else if (_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationAddtoBottom) {
                    return "選擇照片";
                } else if (_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationSelectCover) {
                    return "選擇照片";
                }
            }
            return "";
        }

        @Override
        public boolean onBackClick(Fragment fragment) {
            // Routes the header's back button through onBackPressed, so step rollback and the
            // leave prompt apply there as well.
            onBackPressed();
            return false;
        }
    };

    /**
     * Decides whether a tap may toggle a photo. True lets the caller toggle it and false leaves
     * the selection as it is. The toggle happens only after this returns, so the done text is
     * given the count the selection will have afterwards.
     */
    OnItemCheckListener pickerOnItemCheckListener = new OnItemCheckListener() {
        @Override
        public boolean onItemCheck(int position, Photo photo, int selectedItemCount) {
            // This is the adapter's own list, the same one goStep clears and refills, so changing
            // it here changes the visible selection.
            List<String> selectedphotos =  pickerFragment.getPhotoGridAdapter().getSelectedPhotos();
            int selected_cnt = selectedphotos.size();
            // True when the tap would select the photo, false when it would deselect it.
            boolean isSelected = !pickerFragment.getPhotoGridAdapter().isSelected(photo);
            // check if current operation is selecting cover > 更換照片
            if (_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationSelectCover ) {
                // Cover replacement returns the tapped path together with the view and page
                // indexes it was launched with, then closes the picker. setResult comes before
                // finish so the caller receives the data.
                Intent intent = new Intent();
                intent.putExtra("EXTRA_VIEW_IDX",viewindex);
                intent.putExtra("EXTRA_PAGE_IDX",pageindex);
                intent.putExtra("OUT_SEL_PATH",photo.getPath());
                setResult(RESULT_OK, intent);
                finish();
            }

            // check how rank this photo size

            if (maxCount == 1 && minimumNumberOfSelection==1){
                // Steps with a minimum and maximum of one replace the current choice instead of
                // toggling photos on and off.
                PHAsset phAsset = GlobalUtil.pathToPHAsset(photo.getPath());
                // The step's hint is multiplied by 10000 to get a pixel count. A hint of 300 gives
                // 3,000,000 pixels, so a 1920x1080 photo (2,073,600 pixels) triggers the warning.
                if ((phAsset.pixelWidth * phAsset.pixelHeight) < (stepArray.get(cur_step).hintRecommandPixel*10000))
                {
                    // Pixels divided by 100000 and truncated, then multiplied by ten. For
                    // 1920x1080, 2,073,600 gives 20 and is passed as 200. Below 100,000 pixels the
                    // result is 0, which is passed as 1.
                    int megapixle = (int) (phAsset.pixelWidth*phAsset.pixelHeight/100000f);
                    megapixle = megapixle==0?1:megapixle*10;

                    ViewUtil.showToastBottom(
                            _activity,
                            getString(R.string.__picker_board_pixel_hint
                                    ,megapixle
                                    ,phAsset.pixelWidth
                                    ,phAsset.pixelHeight
                                    ,stepArray.get(cur_step).hintRecommandPixel
                            )
                            , true
                    );
                }
                else
                {
                    ViewUtil.dismissToastBottom();
                }

                // If one photo is already chosen, its slot is overwritten with the tapped path and
                // the grid is redrawn. Returning false stops the caller from toggling on top of
                // that replacement.
                if (selectedphotos.size() == 1 )
                {
                    // only keep one selected
                    selectedphotos.set(0,photo.getPath());
                    pickerFragment.getPhotoGridAdapter().notifyDataSetChanged();
                    return false;
                }
                else if (selectedphotos.size() == 0)
                {
                    // Nothing is chosen yet, so the toggle is allowed and the done text shows the
                    // count it will reach.
                    updateDoneText(selectedphotos.size()+1);
                    return true;
                }
            }

            // Only a tap that would select is refused at the cap. A tap that would deselect passes
            // this check.
            if (isSelected && selected_cnt >=maxCount )
            {
                new MaterialDialog.Builder(_activity)
                        .title("訊息")
                        .content(getString(R.string.__picker_maxium_hint))
                        .positiveText("好")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }
                        })
                        .show();
                return false;
            }

            if (_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationAddtoBottom)
            {
                // Paths passed in EXTRA_CANT_DESEL_PHOTOS are locked in AddtoBottom mode. A tap on
                // one is refused, whether it would select or deselect it.
                for (int i = 0 ; i < cant_deselPhotos.size(); i++)
                {
                    if (photo.getPath().equals(cant_deselPhotos.get(i)))
                    {
                        return false;
                    }
                }
            }

            // hint pixel size suggest

                if (isSelected)
                {
                    // Same pixel-size warning as in the single-select branch, shown only when a
                    // photo is being added.
                    PHAsset phAsset = GlobalUtil.pathToPHAsset(photo.getPath());
                    if ((phAsset.pixelWidth * phAsset.pixelHeight) < (stepArray.get(cur_step).hintRecommandPixel*10000))
                    {
                        int megapixle = (int) (phAsset.pixelWidth*phAsset.pixelHeight/100000f);
                        megapixle = megapixle==0?1:megapixle*10;

                        ViewUtil.showToastBottom(
                                _activity,
                                getString(R.string.__picker_board_pixel_hint
                                        ,megapixle
                                        ,phAsset.pixelWidth
                                        ,phAsset.pixelHeight
                                        ,stepArray.get(cur_step).hintRecommandPixel
                                )
                                , true
                        );
                    }
                    else
                    {
                        ViewUtil.dismissToastBottom();
                    }
                    // The +1 and -1 predict the count after the caller toggles the photo. Removing
                    // a photo always hides the warning.
                    updateDoneText(pickerFragment.getPhotoGridAdapter().getSelectedPhotos().size()+1);
                }
                else
                {
                    updateDoneText(pickerFragment.getPhotoGridAdapter().getSelectedPhotos().size()-1);
                    ViewUtil.dismissToastBottom();
                }
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flow's steps come from the product chosen in the menu, which the editor environment
        // singleton holds.
        curMenuProduct = EditorEnviroment.getInstance().getNavCurMenuProduct();
        stepArray = curMenuProduct.stepArray;
        bComeFromEditor = false;

        boolean showCamera = getIntent().getBooleanExtra("SHOW_CAMERA", true);
        boolean showGif = getIntent().getBooleanExtra("SHOW_GIF", false);
        getIntent().getBooleanExtra("PREVIEW_ENABLED", true);
        getIntent().getBooleanExtra("EXTRA_MULTISELECT_ENABLED", true);

        bComeFromEditor = getIntent().getBooleanExtra("EXTRA_FLAG_FROMEDITOR",false);
        pageindex = getIntent().getIntExtra("EXTRA_PAGE_IDX", -1);
        viewindex = getIntent().getIntExtra("EXTRA_VIEW_IDX", -1);
        bookId = getIntent().getStringExtra("EXTRA_BOOK_ID");

        _PhotoPickerOperationMode = (PhotoPicker.PhotoPickerOperationMode) getIntent().getSerializableExtra("EXTRA_PhotoPickerOperationMode");

        setShowGif(showGif);

        // The layout must be set before the fragment is placed into R.id.container below.
        setContentView(R.layout.__picker_activity_photo_picker);

        // Append and cover replacement run in landscape and the two book modes run in portrait. A
        // null mode leaves the orientation unchanged.
        if (_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationAddtoBottom)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationNewBook)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationBackFromEditor)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else if( _PhotoPickerOperationMode==PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationSelectCover)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        maxCount = getIntent().getIntExtra("MAX_COUNT", 9);
        columnNumber = getIntent().getIntExtra("column", 3);
        originalPhotos = getIntent().getStringArrayListExtra("ORIGINAL_PHOTOS");
        cant_deselPhotos = getIntent().getStringArrayListExtra("EXTRA_CANT_DESEL_PHOTOS");
        // After a configuration change the fragment manager already holds the fragment under this
        // tag, so a new fragment is created only when none is found.
        pickerFragment = (PhotoPickerFragment) getSupportFragmentManager().findFragmentByTag("tag");
        if (pickerFragment == null) {
            pickerFragment = PhotoPickerFragment
                    .newInstance(showCamera, showGif, true, columnNumber, maxCount, originalPhotos);

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, pickerFragment, "tag")
                    .commit();
            // Runs the commit immediately, so the fragment is attached before the listener setup
            // and goStep below use it.
            getSupportFragmentManager().executePendingTransactions();
        }

        pickerFragment.setOnNavLListener(mOnNavListener);
        pickerFragment.setOnUpdateDoneText(mOnUpdateDoneText);

        // Only the two book modes load a step here. AddtoBottom and SelectCover keep cur_step at 0
        // and the limits read from the intent.
        if (_PhotoPickerOperationMode != PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationAddtoBottom)
        {
            if (_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationNewBook)
            {
                // A missing book record is only logged and the flow continues. The side-color step
                // and the layout save later write into this record.
                mPhotoBookDesc = curMenuProduct.getTempPhotoBookDesc();
                if (mPhotoBookDesc == null)
                {
                    Crashlytics.log("mPhotoBookDesc null PhotoPickerOperationNewBook");
                }
                goStep(0);
            }
            else if (_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationBackFromEditor)
            {
                mPhotoBookDesc  = Realm.getInstance(AppController.realmConfiguration).where(PhotoBookDesc.class)
                        .equalTo("identifier", this.bookId).findFirst();

                if (mPhotoBookDesc == null)
                {
                    Crashlytics.log("mPhotoBookDesc null PhotoPickerOperationBackFromEditor");
                }

                mPhotoBookDesc  = Realm.getInstance(AppController.realmConfiguration).where(PhotoBookDesc.class)
                        .equalTo("identifier", this.bookId).findFirst();
                // Restores each step's earlier selection. The cache is indexed like stepArray and
                // needs an entry for every step.
                ArrayList< ArrayList<String> > cacheSelectedPhotoId =  curMenuProduct.getCacheSelectedPhotoId();

                for (int i = 0  ; i < stepArray.size(); i++)
                {
                    ArrayList<String> photos = cacheSelectedPhotoId.get(i);
                    ArrayList<PHAsset> assets = new ArrayList<>();
                    for (int j = 0 ; j< photos.size(); j++)
                    {
                        assets.add(GlobalUtil.pathToPHAsset(photos.get(j)));
                    }
                    stepArray.get(i).setAssets(assets);
                }
                // Reopens at the last step, the page photos, and shows a notice dialog about
                // changing the selection.
                goStep(stepArray.size()-1);
                new MaterialDialog.Builder(_activity)
                        .title("訊息")
                        .content("若修改所選照片，我們將重新生成智慧排版唷！")
                        .positiveText("我知道了")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            }
                        })
                        .show();
            }
            else if (_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationSelectCover)
            {

            }
        }

        // Taps on the photo image itself do nothing here. Selection goes only through the check
        // listener set next.
        pickerFragment.getPhotoGridAdapter().setOnPhotoClickListener(new OnPhotoClickListener() {
            @Override
            public void onClick(View v, int position, boolean showGif) {
            }
        });

        pickerFragment.getPhotoGridAdapter().setOnItemCheckListener(pickerOnItemCheckListener);
    }



    /**
     * Done-button handler. It first enforces the current step's minimum. It then returns the
     * appended photos in AddtoBottom mode. In the two book modes it stores the step's selection,
     * then advances or finishes the flow.
     */
    View.OnClickListener  UIBardoneButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            ArrayList<String> selectPaths = pickerFragment.getPhotoGridAdapter()
                    .getSelectedPhotoPaths();

            PickerVCStep CurPickerStep = stepArray.get(cur_step);
            // Below the step's minimum, the step's own error text is shown and nothing else
            // changes.
            if (selectPaths.size() < CurPickerStep.minimumSelect )
            {
                new MaterialDialog.Builder(_activity)
                        .content(CurPickerStep.errDialogText)
                        .positiveText("確認")
                        .onPositive(new MaterialDialog.SingleButtonCallback()
                        {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog,
                                                @NonNull DialogAction which)
                            {
                                // 點下關閉 dialog
                            }
                        })
                        .show();
            }
            else if (_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationAddtoBottom)
            {

                Intent intent = new Intent();
                // Locked paths are removed, so the result holds only photos added in this session.
                // For example, locked {a,b} with selected {a,b,c} returns [c].
                selectPaths.removeAll(cant_deselPhotos);
                intent.putStringArrayListExtra("SELECTED_PHOTOS", selectPaths);
                setResult(RESULT_OK, intent);
                finish();

            }
            else if (_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationNewBook
                    || _PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationBackFromEditor
                    )
            {

                if (_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationNewBook
                        || _PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationBackFromEditor) {
                    // Each path becomes a PHAsset stored on the step. goStep reads these assets
                    // back when the user returns to that step.
                    ArrayList<PHAsset> array_selectedPhotos = new ArrayList<>();
                    for (int i = 0 ; i < selectPaths.size(); i++)
                    {
                        array_selectedPhotos.add(GlobalUtil.pathToPHAsset(selectPaths.get(i)));
                    }
                    CurPickerStep.setAssets(array_selectedPhotos);
                    // The last step finishes the flow. Earlier steps advance, and the
                    // pre-increment updates cur_step before goStep reads it.
                    if (cur_step == stepArray.size() -1) {
                        doNewBook();
                    } else {
                        goStep(++cur_step);
                    }
                } else {

                    if (_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationBackFromEditor )
                    {
                        List<String>  diffLast =  new ArrayList<>(originalPhotos);
                        List<String>  diffcurr =  new ArrayList<>(pickerFragment.getPhotoGridAdapter().getSelectedPhotoPaths());
                        diffLast.removeAll(pickerFragment.getPhotoGridAdapter().getSelectedPhotoPaths());
                        
                        diffcurr.removeAll(originalPhotos);
                        if (diffLast.size() == 0 && diffcurr.size() ==0)
                        {
                            Intent intent = new Intent(_activity,editorActivity.class);
                            startActivityForResult(intent,REQCODE_GO_EDITOR);
                            finish();
                        }
                        else
                        {
                            new MaterialDialog.Builder(_activity)
                                    .title("訊息")
                                    .content("選擇的照片已變動")
                                    .positiveText("使用現在設定重新排版")
                                    .negativeText("放棄，回編輯頁")
                                    .onAny(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            if (which == DialogAction.POSITIVE)
                                            {
                                                doNewBook();
                                                dialog.dismiss();
                                            }
                                            else if (which == DialogAction.NEGATIVE)
                                            {
                                                Intent intent = new Intent(_activity,editorActivity.class);
                                                startActivityForResult(intent,REQCODE_GO_EDITOR);
                                                finish();
                                            }
                                        }
                                    })
                                    .show();
                        }
                    }

                }
            }
        }
    };
    // build the book layout if enough photos are selected
    void doNewBook()
    {

        // Copy of the current selection. Here it is the last step's, and goStep has set
        // minimumNumberOfSelection to that step's minimum.
        ArrayList<String> resultList = new ArrayList<String>(pickerFragment.getPhotoGridAdapter()
                .getSelectedPhotos());

        if (resultList != null && resultList.size() >= minimumNumberOfSelection) {

            if (_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationBackFromEditor )
            {
                // Compares the two as sets: paths dropped since the stored layout end up in
                // diffLast and new ones in diffcurr. Stored {a,b,c} against current {b,c,d} gives
                // diffLast [a] and diffcurr [d]. A change of order alone counts as no change.
                ArrayList<String>  lastPicker =  loadLastPicker();
                ArrayList<String>  diffLast =  new ArrayList<>(lastPicker);
                ArrayList<String>  diffcurr =  new ArrayList<>(resultList);
                diffLast.removeAll(resultList);
                diffcurr.removeAll(lastPicker);
                // diffcurr : added ids, diffLast : remove ids

                ArrayList<PageSetting> settings = mPhotoBookDesc.loadStoredPageSetting(GlobalUtil.UDKeyCover);
                if (diffLast.size() == 0 && diffcurr.size() ==0)
                {
                    // Stored cover settings are read as index 0 = front and 1 = back. They are
                    // compared with the first asset of the matching cover steps. A book without
                    // covers (no side) goes straight back to the editor.
                    if (settings.size() > 1 && settings.get(1).localImageIdArray.size()>0 && settings.get(0).localImageIdArray.size() >0) {
                        if (!settings.get(1).localImageIdArray.get(0).localIdentifier.equals
                                (stepArray.get(PickerStep.PickerStepSelectBackCover.ordinal()).getAssets().get(0).localIdentifier)

                                ||
                                !settings.get(0).localImageIdArray.get(0).localIdentifier.equals
                                        (stepArray.get(PickerStep.PickerStepSelectFrontCover.ordinal()).getAssets().get(0).localIdentifier)) {
                            // When a cover changed, both choices open the editor. Only accepting
                            // rebuilds and saves the cover settings, and only if the product has
                            // sides.
                            new MaterialDialog.Builder(this)
                                    .title("訊息")
                                    .content("選擇的封面已變動")
                                    .positiveText("使用新選擇的封面")
                                    .negativeText("放棄，回編輯頁")
                                    .positiveColor(Color.RED)
                                    .onAny(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            if (which == DialogAction.POSITIVE) {
                                                if (curMenuProduct.bHasSide) {
                                                    buildCoverSetting();
                                                }
                                                goeditorActivity();
                                            } else if (which == DialogAction.NEGATIVE) {
                                                goeditorActivity();
                                            }
                                        }

                                    })
                                    .show();
                        }
                        else
                        {
                            goeditorActivity();
                        }
                    }
                    else
                    {
                        goeditorActivity();
                    }
                }
                else {
                    // The photo set changed. Accepting re-runs the page layout with the current
                    // selection; declining returns to the editor with the stored layout.
                    new MaterialDialog.Builder(this)
                            .title("訊息")
                            .content("選擇的照片已變動")
                            .positiveText("使用現在設定重新排版")
                            .negativeText("放棄，回編輯頁")
                            .positiveColor(Color.RED)
                            .onAny(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    if (which == DialogAction.POSITIVE) {
                                        ArrayList<PHAsset> assets = new ArrayList<>();

                                        for (int i = 0; i < resultList.size(); i++) {
                                            assets.add(GlobalUtil.pathToPHAsset(resultList.get(i)));
                                        }
                                        addToPageSettingByRatio2(assets);
                                    } else if (which == DialogAction.NEGATIVE) {
                                        goeditorActivity();
                                    }
                                }

                            })
                            .show();
                }
            } else {
                // In NewBook mode every run builds a fresh layout, with no comparison.
                ArrayList<PHAsset> assets = new ArrayList<>();
                for (int i = 0; i < resultList.size(); i++) {
                    assets.add(GlobalUtil.pathToPHAsset(resultList.get(i)));
                }
                addToPageSettingByRatio2(assets);
            }
            return ;
        } else if (resultList != null && resultList.size() < minimumNumberOfSelection ) {
            new MaterialDialog.Builder(_activity)
                    .title("訊息")
                    .content("請至少選擇32張相片唷")
                    .positiveText("我知道了")
                    .onPositive(new MaterialDialog.SingleButtonCallback()
                    {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog,
                                            @NonNull DialogAction which)
                        {
                            // 點下關閉 dialog
                        }
                    })
                    .show();
            return;
        }
    }

    /**
     * Restarts at the photo book entrance screen in a new task with the old task cleared, then
     * closes this activity.
     */
    void goEntranceActivity()
    {
        Intent intent = new Intent(this, EntrancePhotoBookActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The container holds either the grid or, after addImagePagerFragment, the pager.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof PhotoPickerFragment) {
            if (_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationNewBook
                    || _PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationBackFromEditor) {

                // At the first step, back asks before leaving. At later steps it steps back, and
                // goStep reloads that step's limits and stored selection.
                if (cur_step == 0) {
                    new MaterialDialog.Builder(this)
                            .title("訊息")
                            .content("是否離開編輯？您可以下次繼續進度")
                            .positiveText("離開編輯")
                            .negativeText("取消")
                            .positiveColor(Color.RED)
                            .onAny(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    if (which == DialogAction.POSITIVE) {
                                        // Leaving only finishes the activity. Selections stored in
                                        // the steps are not written anywhere here.
                                        finish();
                                    } else if (which == DialogAction.NEGATIVE) {

                                    }
                                }

                            })
                            .show();
                    return;
                } else {
                    cur_step--;
                    goStep(cur_step);
                    return;
                }
            } else if (_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationAddtoBottom) {
                // Outside the book modes, back uses the default behaviour and closes the picker
                // without setting a result.
                super.onBackPressed();
            } else if (_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationSelectCover) {
                super.onBackPressed();
            }
        }else if (fragment instanceof ImagePagerFragment) {
            // The pager was added to the back stack, so the default back pops it and the grid
            // shows again.
            super.onBackPressed();
        }
    }

    /**
     * Makes stepArray[index] the current step. It copies the step's limits into
     * minimumNumberOfSelection and maxCount, replaces the grid selection with the step's stored
     * assets, and shows the step's dialog. A maximum of 0 marks the side-color step, which shows a
     * color picker instead of a photo prompt.
     */
    void goStep(int index)
    {
        cur_step = index;
        PickerVCStep PickerStep = stepArray.get(index);
        minimumNumberOfSelection = PickerStep.minimumSelect;
        maxCount = PickerStep.maximumSelect;
        // Clearing first stops one step's selection from carrying over into the next.
        pickerFragment.getPhotoGridAdapter().getSelectedPhotos().clear();
        if (PickerStep.maximumSelect != 0)
        {
            if (PickerStep.getAssets() != null)
            {
                ArrayList<String> strings = new ArrayList<>();
                for(int i = 0 ; i < PickerStep.getAssets().size(); i++)
                {
                    // The stored assets' localIdentifier values are put back as the selected
                    // entries.
                    strings.add(PickerStep.getAssets().get(i).localIdentifier);
                }
                pickerFragment.getPhotoGridAdapter().getSelectedPhotos().addAll(strings);
            }

            new MaterialDialog.Builder(_activity)
                    .title("訊息")
                    .content(PickerStep.dialogText)
                    .positiveText("好")
                    .onPositive(new MaterialDialog.SingleButtonCallback()
                    {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog,
                                            @NonNull DialogAction which)
                        {
                            // 點下關閉 dialog
                        }
                    })
                    .show();
        }
        else
        {
            // use goStep to apply side color
            new MaterialDialog.Builder(_activity)
                    .content("請選擇書背顏色")
                    .positiveText("好")
                    .cancelable(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback()
                    {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog,
                                            @NonNull DialogAction which)
                        {
                            // The notice cannot be cancelled, only confirmed. Confirming opens a
                            // horizontal list of the colors in R.array.sidecolor_array.
                            LinearLayoutManager layoutManager = new LinearLayoutManager(_activity);
                            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            ColorButtonItemAdapter adapter = new ColorButtonItemAdapter(_activity,R.array.sidecolor_array);
                            adapter.setCallbacks(new ColorButtonItemAdapter.ItemCallback() {
                                @Override
                                public void onItemClicked(int position) {
                                    // Picking a color writes it onto the book record in its own
                                    // Realm transaction, closes the list and advances one step.
                                    Realm realm = Realm.getInstance(AppController.realmConfiguration);
                                    realm.beginTransaction();
                                    mPhotoBookDesc.setSideColor(_activity.getResources().getStringArray(R.array.sidecolor_array)[position]);

                                    realm.copyToRealmOrUpdate(mPhotoBookDesc);
                                    realm.commitTransaction();
                                    realm.close();
                                    colorPickDialog.dismiss();
                                    goStep(++cur_step);
                                }
                            });
                            colorPickDialog = new MaterialDialog.Builder(_activity)
                            .adapter(adapter,layoutManager)
                            .cancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    // Cancelling the color list steps back to the previous step
                                    // instead of staying on the color step.
                                    goStep(--cur_step);
                                }
                            })
                            .show();
                            RecyclerView recyclerView = colorPickDialog.getRecyclerView();

                            recyclerView.addItemDecoration(
                                    new DividerItemDecoration(recyclerView.getContext(),
                                            layoutManager.getOrientation())
                            );

                        }
                    })
                    .show();
        }
        // The done text, title and grid are refreshed for the new step's count, limits and
        // selection.
        updateDoneText(pickerFragment.getPhotoGridAdapter().getSelectedPhotos().size());

        pickerFragment.updateTitleText();

        pickerFragment.getPhotoGridAdapter().notifyDataSetChanged();
    }
    /**
     * Gathers the photo identifiers of every stored page layout, in page order, so doNewBook can
     * tell whether the selection changed. Needs mPhotoBookDesc to be set.
     */
    public ArrayList<String> loadLastPicker() {

        ArrayList<String> localIdentifiers = new ArrayList<>();
        // This local list hides the field of the same name, so the field is left untouched.
        ArrayList<PageSetting> array_savedpageSetting = mPhotoBookDesc.loadStoredPageSetting(GlobalUtil.UDKeyPage);
        for (int i = 0 ; i < array_savedpageSetting.size() ; i++)
        {
            for (int j = 0 ; j <array_savedpageSetting.get(i).localImageIdArray.size() ;j++)
            {

                    localIdentifiers.add(array_savedpageSetting.get(i).localImageIdArray.get(j).localIdentifier);
            }
        }
        return localIdentifiers;

    }
    /**
     * Shows the full-screen pager in place of the grid and adds it to the back stack, so back
     * returns to the grid. State loss is allowed so the commit also runs after the state has been
     * saved.
     */
    public void addImagePagerFragment(ImagePagerFragment _imagePagerFragment) {
        this.imagePagerFragment = _imagePagerFragment;
        this.imagePagerFragment.setOnNavLListener(mOnNavListener);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, imagePagerFragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result code 1 from the editor reloads the last saved picker selection into the grid.
        // Other results are ignored.
        if (requestCode == REQCODE_GO_EDITOR && resultCode == 1)
        {
            bComeFromEditor = true;
            pickerFragment.getPhotoGridAdapter().getSelectedPhotos().clear();
            pickerFragment.getPhotoGridAdapter().getSelectedPhotos().addAll(GlobalUtil.loadLastPhotoPicker());
            pickerFragment.getPhotoGridAdapter().notifyDataSetChanged();
            return ;
        }
    }

    public boolean isShowGif() {
        return showGif;
    }

    public void setShowGif(boolean showGif) {
        this.showGif = showGif;
    }


    /**
     * Redraws the done button for a given count. In the two book modes it is gray below the step
     * minimum and blue from the minimum up, and its text shows the count and the step maximum. The
     * other two modes only set a fixed label. For example, minimum 20, maximum 40 and count 12
     * gives a gray button with 12 and 40 in its text.
     */
    public void updateDoneText(int count) {
        // Nothing is drawn until the fragment header has a done button.
        if (pickerFragment.header.doneButton != null)
        {
            if (_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationNewBook) {
                if (count < minimumNumberOfSelection) {
                    pickerFragment.header.doneButton
                            .setBackgroundColor(ContextCompat.getColor(this, R.color.button_disable));
                    pickerFragment.header.doneButton.setTextColor(ContextCompat.getColor(this, R.color.black));
                }else {
                    pickerFragment.header.doneButton.setBackgroundColor(ContextCompat
                            .getColor(this, R.color.md_blue_500));
                    pickerFragment.header.doneButton.setTextColor(ContextCompat.getColor(this, R.color.white));
                }
                pickerFragment.header.doneButton
                        .setText(getString(R.string.__picker_done_with_count, count, stepArray.get(cur_step).maximumSelect));
            } else if (_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationAddtoBottom) {

                pickerFragment.header.doneButton
                        .setText("加入照片");

            } else if (_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationBackFromEditor) {
                if (count < minimumNumberOfSelection) {
                    pickerFragment.header.doneButton
                            .setBackgroundColor(ContextCompat.getColor(this, R.color.button_disable));
                    pickerFragment.header.doneButton.setTextColor(ContextCompat.getColor(this, R.color.black));
                }else {
                    pickerFragment.header.doneButton.setBackgroundColor(ContextCompat
                            .getColor(this, R.color.md_blue_500));
                    pickerFragment.header.doneButton.setTextColor(ContextCompat.getColor(this, R.color.white));
                }
                pickerFragment.header.doneButton
                        .setText(getString(R.string.__picker_done_with_count, count, stepArray.get(cur_step).maximumSelect));


            } else if (_PhotoPickerOperationMode == PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationSelectCover) {

                pickerFragment.header.doneButton
                        .setText("更換照片");
            }

        }
    }

    void goeditorActivity()
    {
        Intent intent = new Intent(_activity,editorActivity.class);
        // The editor is told which book to open by this record's identifier. The picker then
        // finishes.
        intent.putExtra("bookId",mPhotoBookDesc.realmGet$identifier());
        startActivityForResult(intent,REQCODE_GO_EDITOR);
        finish();
    }
    /**
     * Returns the first two photos of the group closest to a 4:3 ratio that has at least two
     * photos, or null when no group has two. Since addToPageSettingByRatio2 sorts each group by
     * size, these are that group's two largest photos.
     */
    ArrayList<PHAsset> selectPair(HashMap<String,ArrayList<PHAsset>> hashsMap)
    {
        ArrayList<Float> array_rates = new ArrayList<>();
        for (String key : hashsMap.keySet()) {
            // Keys are distances from 4:3 written as "%.2f" strings. They are parsed to sort them
            // by number, then formatted back the same way to look up each group.
            array_rates.add(Float.parseFloat(key));
        }
        ArrayList<Float> rateTmps = new ArrayList<>(array_rates);
        Collections.sort(rateTmps, new Comparator<Float>() {
            @Override
            public int compare(Float o1, Float o2) {
                if (o1 > o2) {
                    return 1;
                } else if (o1.equals(o2)) {
                    return 0;
                }
                return -1;
            }
        });
        for ( int j = 0 ; j < rateTmps.size(); j++)
        {
            ArrayList<PHAsset> arrayList = hashsMap.get(String.format(Locale.US, "%.2f",rateTmps.get(j)));
            if (arrayList.size()>1)
            {
                ArrayList<PHAsset> rs = new ArrayList<>();
                rs.add(arrayList.get(0));
                rs.add(arrayList.get(1));
                return rs;
            }
        }
        return null;
    }
    /**
     * Returns the first photo of the closest-ratio group whose leading photo reaches the size
     * limit, or null. Only the first photo of each group is tested.
     */
    PHAsset selectFull(HashMap<String,ArrayList<PHAsset>> hashsMap)
    {
        // a full-page photo is the first with at least 5992704 pixels, closest ratio first
        ArrayList<Float> array_rates = new ArrayList<>();
        for (String key : hashsMap.keySet()) {
            array_rates.add(Float.parseFloat(key));
        }
        ArrayList<Float> rateTmps = new ArrayList<>(array_rates);
        Collections.sort(rateTmps, new Comparator<Float>() {
            @Override
            public int compare(Float o1, Float o2) {
                if (o1 > o2) {
                    return 1;
                } else if (o1 == o2) {
                    return 0;
                }
                return -1;
            }
        });
        for ( int j = 0 ; j < rateTmps.size(); j++)
        {
            ArrayList<PHAsset> arrayList = hashsMap.get(String.format(Locale.US, "%.2f",rateTmps.get(j)));
            if (arrayList.size()>0 && arrayList.get(0).pixelWidth*arrayList.get(0).pixelHeight >= 5992704 )
            {
                return arrayList.get(0);
            }
        }
        return null;
    }
    /**
     * Lays photos over the book's single pages in four passes. It groups photos by how far their
     * ratio is from 4:3, gives whole pages to large photos, puts pairs on free inner pages, then
     * fills the remaining inner pages with one or two photos each. Finally it saves the pages and
     * opens the editor.
     */
    void addToPageSettingByRatio2(ArrayList<PHAsset> selectPhotos)
    {
        curMenuProduct.saveCachePhotoIds();
        HashMap<String,ArrayList<PHAsset>> hashsMap = new HashMap<>();
        ArrayList<PHAsset> array_asset = new ArrayList<>(selectPhotos);
        // array_asset is a copy sorted largest first. It serves as the fallback pool when no photo
        // qualifies for a full page.
        Collections.sort(array_asset,new Customcomparator());

        for (int i =0 ; i < selectPhotos.size(); i++)
        {
            PHAsset object = selectPhotos.get(i);
            // The group key is the ratio truncated to two decimals, then its distance from 1.33.
            // For example, 4000x3000 gives 1.33 and key "0.00", 3000x4000 gives 0.75 and "0.58",
            // and 1920x1080 gives 1.77 and "0.44".
            float r =   (object.pixelWidth / (float)object.pixelHeight);
            double rr= Math.floor(r * 100)/100f;
            float dr = (float) Math.abs(rr-1.33);
            if (hashsMap.containsKey(String.format(Locale.US, "%.2f",dr)))
            {
                hashsMap.get(String.format(Locale.US, "%.2f",dr)).add(object);
            }
            else
            {
                hashsMap.put(String.format(Locale.US, "%.2f",dr),new ArrayList<PHAsset>());
                hashsMap.get(String.format(Locale.US, "%.2f",dr)).add(object);
            }
        }
        // sort each ratio group by pixel count, largest first
        for (String key : hashsMap.keySet()) {
            Collections.sort(hashsMap.get(key),new Customcomparator());

        }

        // One PageSetting is created for each single page the product spec reports.
        int pageNums =  curMenuProduct.delegSpec.singlePageCnt();
        array_savedpageSetting = new ArrayList<>();

        for (int i = 0 ; i < pageNums; i++)
        {
            if (array_savedpageSetting.size() <= i) {
                array_savedpageSetting.add(new PageSetting());
            }
        }

        // process full
        for (int i = 0 ; i < pageNums/2+1; i++)
        {
            // Runs pageNums/2+1 times. With 20 pages that is 11 full pages: the first on page 0,
            // the one with i == 10 on page 19, and the others on page 2i-1 or 2i.
            PHAsset fullPhoto= selectFull(hashsMap);
            boolean isFulled = (fullPhoto !=null);
            if (!isFulled)
            { // no full-page photo, use the largest remaining one
                // The head of the sorted copy is the largest photo not yet placed on a full page.
                fullPhoto = array_asset.get(0);
            }
            int pageIdex = 0 ;

            if (i ==0)
            {
                pageIdex = 0;
            }
            else if (i == pageNums/2)
            {
                pageIdex = pageNums-1;
            }
            else
            {
                double _r2 = Math.random();

                if (_r2%2 ==0)
                {
                    pageIdex = 2*i -1;
                }
                else
                {
                    pageIdex = 2*i ;
                }
            }

            Log.d("",String.valueOf(pageIdex));
            //assign page
            array_savedpageSetting.get(pageIdex).localImageIdArray.add(fullPhoto);
            // TemplateScaleKey 1 marks a full page. The pair pass and the second fill pass only
            // use pages still at 0.
            array_savedpageSetting.get(pageIdex).TemplateScaleKey = 1;
            // remove from hashmap
            for(String key : hashsMap.keySet())
            {
                ArrayList<PHAsset> array = hashsMap.get(key);
                for (int i_t = 0; i_t < array.size(); i_t++)
                {
                    if (array.get(i_t).localIdentifier.equals(fullPhoto.localIdentifier))
                    {
                        // The placed photo is removed from whichever group holds it, matched by
                        // identifier.
                        hashsMap.get(key).remove(array.get(i_t));
                        break;
                    }
                }
            }

            // The fallback photo was array_asset.get(0), so removing index 0 drops it. A photo
            // found by selectFull is removed by identifier instead.
            if (isFulled)
            {
                for (PHAsset asset : array_asset)
                {
                    if (asset.localIdentifier.equals(fullPhoto.localIdentifier))
                    {
                        array_asset.remove(asset);
                        break;
                    }
                }
            }
            else
            {
                array_asset.remove(0);
            }
        }
        // check pair
        int cntRemains = 0;
        // cntRemains is the number of photos still unplaced after the full pages.
        for (String key : hashsMap.keySet()) {
            cntRemains += hashsMap.get(key).size();
        }
        ArrayList<Float> freePages = new ArrayList<>();
        // Free pages are the inner pages, excluding the first and last, that got no full photo.
        // They are stored as floats and cast back to int indexes when used.
        for (int i =1 ; i < array_savedpageSetting.size()-1; i++)
        {
            if (array_savedpageSetting.get(i).TemplateScaleKey == 0)
            {
                freePages.add((float)i);
            }
        }
        int maxPairPhotos;
        // Number of pairs: half of the remainder when it equals exactly twice pageNums/2-1,
        // otherwise the remainder modulo pageNums/2-1. With 20 pages the divisor is 9, so 18
        // remaining photos give 9 pairs and 25 give 7.
        if (cntRemains == (pageNums/2-1)*2)
        {
            maxPairPhotos = ((int)cntRemains)/2;
        }
        else
        {
            maxPairPhotos = ((int)cntRemains)%(pageNums/2-1);
        }

        for(int i = 0 ; i < maxPairPhotos; i++)
        {

            // Pairing stops early once no group has two photos left.
            ArrayList<PHAsset> selectedPair = selectPair(hashsMap);
            if (selectedPair == null)
            {
                break;
            }
            else
            {
                int selectPage = (int) (Math.random()%freePages.size());
                for (int j =0 ; j < selectedPair.size(); j++)
                {
                    // Both photos of the pair go onto the same free page, which is then taken out
                    // of freePages.
                    array_savedpageSetting.get((int)(float)freePages.get(selectPage)).localImageIdArray.add(selectedPair.get(j));
                }
                // remove form collection

                for (String key :  hashsMap.keySet())
                {
                    // Matches are collected first and removed afterwards, so the list is not
                    // changed while it is being indexed.
                    ArrayList<PHAsset> arrayList = hashsMap.get(key);
                    ArrayList<PHAsset> removes = new ArrayList<>();
                    for (int j = 0 ; j < arrayList.size(); j++)
                    {
                        for (int k = 0 ; k < selectedPair.size(); k++)
                        {
                            if (arrayList.get(j).localIdentifier.equals(selectedPair.get(k).localIdentifier))
                            {
                                removes.add(arrayList.get(j));
                                break;
                            }
                        }
                    }
                    hashsMap.get(key).removeAll(removes);
                }
                freePages.remove(selectPage);
            }
        }

        for ( int i = 0 ; i < array_savedpageSetting.size(); i++)
        {
            PageSetting pageSetting = array_savedpageSetting.get(i);
            int d = pageSetting.TemplateScaleKey;
        }
        // process remains
        for (String key :  hashsMap.keySet()) {
            // Each group is spread over the inner pages. The first pass puts one photo on each
            // empty page, and the second adds a photo to any non-full page that holds fewer than
            // two.
            ArrayList<PHAsset> arrayList = hashsMap.get(key);

            while( arrayList.size()>0)
            {
                // remainsBefore lets the loop stop once a full round places nothing. Any photos
                // still in the group then get no page.
                int remainsBefore = arrayList.size();
                for (int i =1 ; i < array_savedpageSetting.size()-1 && arrayList.size()>0; i++) {
                    if (array_savedpageSetting.get(i).localImageIdArray.size() == 0) {
                        array_savedpageSetting.get(i).localImageIdArray.add(arrayList.get(0));
                        arrayList.remove(0);
                    }
                }

                for (int i =1 ; i < array_savedpageSetting.size()-1 && arrayList.size()>0; i++) {
                    if (array_savedpageSetting.get(i).localImageIdArray.size()<2 && array_savedpageSetting.get(i).TemplateScaleKey == 0) {
                        array_savedpageSetting.get(i).localImageIdArray.add(arrayList.get(0));
                        arrayList.remove(0);
                    }
                }
                // No inner page has room left for another photo.
                if (arrayList.size() == remainsBefore)
                {
                    break;
                }

            }
        }



        for (int i = 0 ; i < pageNums; i++)
        {
            PageSetting page = array_savedpageSetting.get(i);
            // When the book has sides, the two cover pages come first, so inner page 0 is numbered
            // 2. Without sides, numbering starts at 0.
            page.pageNum =((curMenuProduct.bHasSide ?2:0))+i;
            page.pageType = PageSetting.PAGETYPE.PAGETYPE_NORMAL;
            // Every page is marked as a normal page and its template choice is reset.
            page.mNextTemplate = PageSetting.NextTemplateFlag.NextTemplateFlagReset;
            // count portrait and landscape photos for the template key
            int i_p = 0 ,i_l =0;
            for (int j = 0 ; j < page.localImageIdArray.size(); j++)
            {
                PHAsset settingAsset = page.localImageIdArray.get(j);
                // A photo wider than it is tall counts as landscape, so square photos count as
                // portrait. A page holding 3000x4000 and 4000x3000 gets the key "1P1L".
                if (settingAsset.pixelWidth > settingAsset.pixelHeight)
                {
                    i_l++;
                }
                else
                {
                    i_p++;
                }
            }
            page.TemplateTypeKey = String.format("%dP%dL",i_p, i_l);
            page.backgroundImagePath = "we";
        }

        if (curMenuProduct.bHasSide)
        {
            // The covers are rebuilt from the first asset of each cover step. buildCoverSetting
            // saves them in its own transaction before the page transaction opens.
            buildCoverSetting();
        }

        // The pages, the trimmed bottom photo list and the reset editing index are written in one
        // transaction before the editor opens.
        Realm realm = Realm.getInstance(AppController.realmConfiguration);
        realm.beginTransaction();
        mPhotoBookDesc.savepagesetting(array_savedpageSetting,GlobalUtil.UDKeyPage);
        /**
         * Photo addtoBottom
         */
        ArrayList<String> bottomPhotoIds =  mPhotoBookDesc._getBottomPhotoIdArray();
        // If the book has bottom photos, every photo passed to this layout is removed from that
        // list.
        if (bottomPhotoIds.size()> 0) {
            ArrayList<String> appendedIds = new ArrayList<>();
            for (int i = 0; i < selectPhotos.size(); i++)
            {
                appendedIds.add(selectPhotos.get(i).localIdentifier);
            }
            bottomPhotoIds.removeAll(appendedIds);
            mPhotoBookDesc._setBottomPhotoIdArray(bottomPhotoIds);
        }

        // The editor opens at the first double page.
        mPhotoBookDesc.realmSet$EditingDoublePageIndex(0);
        realm.copyToRealmOrUpdate(mPhotoBookDesc);
        realm.commitTransaction();
        realm.close();
        goeditorActivity();
    }
    /**
     * Builds the front cover (index 0, page 0) and back cover (index 1, page 1) settings. They
     * come from the theme's first CoverDesc entry and the first asset of each cover step, and are
     * saved under UDKeyCover in a separate transaction.
     */
    void buildCoverSetting()
    {
        final ArrayList<PageSetting> coverSettings = new ArrayList<>();
        PageSetting erih = new PageSetting();
        PageSetting bc = new PageSetting();
        coverSettings.add(erih);
        coverSettings.add(bc);


        PageSetting pairFront = coverSettings.get(0);
        PageSetting pairBack = coverSettings.get(1);
        Array page = (Array) GlobalUtil.getThemeResourceRoot().get("CoverDesc");
        pairFront.Template = new TemplateImageText();
        pairBack.Template = new TemplateImageText();

        Map<String, PListObject> templateMap = ((Dict) page.get(0)).getConfigMap();
        // The text and scroll templates are optional and passed as null when absent. BK_Front and
        // BK_Back are cast and read without a presence check.
        Dict tvCoverFront = templateMap.containsKey("TV_Front") ?
                (Dict) templateMap.get("TV_Front") : null;
        Dict svCoverFront = templateMap.containsKey("SV_Front") ?
                (Dict) templateMap.get("SV_Front") : null;

        pairFront.Template.backgroundImagePath = ((com.longevitysoft.android.xml.plist.domain.String)templateMap.get("BK_Front")).getValue();
        pairFront.TemplateScaleKey = 1;
        pairFront.TemplateIdx = 0; // For Image Only Show Here.
        // The front-cover step must already hold at least one asset. The back-cover step is read
        // the same way below.
        pairFront.localImageIdArray.add(stepArray.get(PickerStep.PickerStepSelectFrontCover.ordinal()).getAssets().get(0));
        pairFront.pageNum = 0;
        pairFront.pageType = PageSetting.PAGETYPE.PAGETYPE_COVERFRONT;
        EditorSharedUtil.updateTemplateScrollAndText(pairFront.Template,
                null == svCoverFront ? null : svCoverFront.getConfigMap(),
                null == tvCoverFront ? null : tvCoverFront.getConfigMap()
        );

        Dict tvCoverBack = templateMap.containsKey("TV_Back") ?
                (Dict) templateMap.get("TV_Back") : null;
        Dict svCoverBack = templateMap.containsKey("SV_Back") ?
                (Dict) templateMap.get("SV_Back") : null;
        pairBack.Template.backgroundImagePath = ((com.longevitysoft.android.xml.plist.domain.String)templateMap.get("BK_Back")).getValue();
        pairBack.TemplateScaleKey = 1;
        pairBack.TemplateIdx = 0; // For Image Only Show Here.
        pairBack.localImageIdArray.add(stepArray.get(PickerStep.PickerStepSelectBackCover.ordinal()).getAssets().get(0));
        pairBack.pageNum = 1;
        pairBack.pageType = PageSetting.PAGETYPE.PAGETYPE_COVERBACK;
        EditorSharedUtil.updateTemplateScrollAndText(pairBack.Template,
                null == svCoverBack ? null : svCoverBack.getConfigMap(),
                (null == tvCoverBack ? null : tvCoverBack.getConfigMap())
        );

        Realm.getInstance(AppController.realmConfiguration).executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                mPhotoBookDesc.savepagesetting(coverSettings, GlobalUtil.UDKeyCover);
                realm.copyToRealmOrUpdate(mPhotoBookDesc);
            }
        });
    }
    /**
     * Orders assets by lastModified, oldest first. Equal values compare as 0.
     */
    class Datecomparator implements Comparator<PHAsset>
    {
        @Override
        public int compare(PHAsset lhs, PHAsset rhs) {
            try{
                if (lhs.lastModified > rhs.lastModified) {

                    return 1;

                }else if (lhs.lastModified == rhs.lastModified) {

                    return 0;

                }
            }
            catch (Exception ecx)
            {
                return -1;
            }


            return -1;
        }
    }
    /**
     * Orders assets by pixel count, largest first. For example, 4000x3000 (12,000,000 pixels)
     * sorts before 1920x1080 (2,073,600).
     */
    class Customcomparator implements Comparator<PHAsset>
    {
        @Override
        public int compare(PHAsset lhs, PHAsset rhs) {

            try{
                if ((lhs.pixelWidth * lhs.pixelHeight)  < (rhs.pixelWidth * rhs.pixelHeight)) {

                    return 1;

                }else if ((lhs.pixelWidth * lhs.pixelHeight)  == (rhs.pixelWidth * rhs.pixelHeight)) {

                    return 0;

                }
            }
            catch (Exception ecx)
            {
                return -1;
            }

            return -1;
        }
    }

    /**
     * Returns this activity instance itself.
     */
    public PhotoPickerActivity getActivity() {
        return this;
    }
}
