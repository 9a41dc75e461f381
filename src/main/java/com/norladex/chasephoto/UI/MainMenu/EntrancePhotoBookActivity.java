/*
 * Entry screen for the product that EditorEnviroment currently holds as its navigation product. It
 * shows that product's ad images in a horizontal paging list with a dot indicator, and offers
 * buttons to start or resume a book, browse finished PDFs or open settings. Starting a book first
 * needs the read-storage permission. If the product already has a temporary PhotoBookDesc, the
 * user chooses between resuming it and starting over. A new book gets its title, and for a desk
 * calendar a year-month, from dialogs; it is then written to Realm under the product's temp ID
 * before the photo picker opens.
 */
package com.norladex.chasephoto.UI.MainMenu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.Enviroment.EditorEnviroment;
import com.norladex.chasephoto.GlobalUtil;
import com.norladex.chasephoto.Library.BaseAppCompatActivityHideStatusBar;
import com.norladex.chasephoto.Library.ECircleIndicator;
import com.norladex.chasephoto.R;
import com.norladex.chasephoto.UI.Member.SettingActivity;
import com.norladex.chasephoto.UI.PhotoBookBrowser.PDFBrowserActivity;
import com.norladex.chasephoto.UI.editor.ObjectType.EvtBus_;
import com.norladex.chasephoto.UI.editor.ObjectType.db.PhotoBookDesc;
import com.norladex.chasephoto.UI.editor.editorActivity;
import com.norladex.chasephoto.UI.photopicker.PhotoPicker;
import com.norladex.chasephoto.UI.photopicker.utils.PermissionsUtils;
import com.norladex.chasephoto.ViewUtil;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 進入主選單，有兩種工作，一種是製作DeskCalendar 或 photobook
 * 另個是進入成品瀏覽
 */

public class EntrancePhotoBookActivity extends BaseAppCompatActivityHideStatusBar
{


    /**
     * These fields are filled by ButterKnife.bind in onCreate, so they are null until
     * setContentView and bind have run.
     */
    @BindView(R.id.activity_main_rootview) RelativeLayout rootView;
    @BindView(R.id.mybooks) ImageButton BtnPDFBrowser;
    @BindView(R.id.newbook) ImageButton BtnPhotoPicker;
    @BindView(R.id.myacc) ImageButton btnSetting;
    @BindView(R.id.backicon) public ImageButton backButton;
    @BindView(R.id.main_bk) ImageView ivBackground;
    @BindView(R.id.adImage_recycler_view) RecyclerViewPager mAdImageRecyclerViewPager;
    @BindView(R.id.indicator) ECircleIndicator mIndicator;

    /**
     * Set to this activity in onCreate and used as the context for dialogs and intents, including
     * those built inside listener objects.
     */
    Context mContext;

    /**
     * Opened in onCreate with AppController.realmConfiguration, used by newbook_deal to save the
     * new book, and closed in onDestroy.
     */
    Realm mRealm;

    MaterialDialog UploadprocessDialog;

    /**
     * Same list object as the product's imageAdSourceArray; it becomes the ad adapter's data.
     */
    List<String> adImageSourceArray;

    adImageViewAdapter madImageViewAdapter;

    /**
     * The book being created by newbook_deal; the title and year-month dialog callbacks fill it in
     * later and then save it. The click listener declares a local with the same name, which hides
     * this field there.
     */
    PhotoBookDesc mPhotoBookDesc;

    MaterialDialog dialog_booktitle_input;

    /**
     * Taken from EditorEnviroment in onCreate and dereferenced there without a null check, so a
     * navigation product must be set before this activity starts.
     */
    MenuProduct mMenuProduct;

    /**
     * True when a temporary book existed at the time of the tap; newbook_deal then adds an
     * overwrite warning to the title prompt.
     */
    boolean b_HaveEditing;

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // Stores the current product type's ordinal under the key "test", but only when a product
        // has been set.
        if (mMenuProduct != null)
            outState.putInt("test", mMenuProduct.getType().ordinal());

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mRealm = Realm.getInstance(AppController.realmConfiguration);

        // EntranceSubMenuActivity sets the navigation product type on the same singleton just
        // before it starts this activity.
        mMenuProduct = EditorEnviroment.getInstance().getNavCurMenuProduct();

        mContext = this;

        setContentView(R.layout.activity_main);

        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);

        ViewUtil.tintButton(backButton, R.color.button_colour_orangebk);

        // 按下 / 一般狀態的按鈕圖片
        int normalmageId = ViewUtil.readResId(mMenuProduct.getResIdCreateProduct()) ;
        // A resource lookup that returns 0 makes the matching state below be skipped rather than
        // loading a drawable.
        int pressimageId = ViewUtil.readResId(mMenuProduct.getResHilightedIdCreateProduct()) ;

        // The pressed state is added before the empty state set because StateListDrawable uses the
        // first state set that matches. The empty set matches every state, so if it came first the
        // pressed image would never show.
        StateListDrawable states = new StateListDrawable();
        if (pressimageId!= 0)
            states.addState(new int[] {android.R.attr.state_pressed},  ContextCompat.getDrawable(AppController.context, pressimageId));
        if(normalmageId!= 0)
            states.addState(new int[] { }, ContextCompat.getDrawable(AppController.context, normalmageId));


        BtnPhotoPicker.setImageDrawable(states);

        BtnPhotoPicker.setOnClickListener(onClickButtonPhotoPicker);

        BtnPDFBrowser.setOnClickListener(onClickButtonPDFBrowser);

        btnSetting.setOnClickListener(onClickButtonSetting);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _activity.onBackPressed();
            }
        });


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                AppController.context, LinearLayoutManager.HORIZONTAL, false);

        mAdImageRecyclerViewPager.setLayoutManager(linearLayoutManager);


        mAdImageRecyclerViewPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        mAdImageRecyclerViewPager.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
            }
        });

        RecyclerView.ItemDecoration itemDecoration12 = new DividerItemDecoration(mContext);


        mAdImageRecyclerViewPager.addItemDecoration(itemDecoration12);

        // Must be assigned before the adapter is built, because the adapter constructor passes
        // this field to BaseQuickAdapter as its data list.
        adImageSourceArray = mMenuProduct.imageAdSourceArray;

        madImageViewAdapter = new adImageViewAdapter();

        mAdImageRecyclerViewPager.setAdapter(madImageViewAdapter);

        mIndicator.setViewPager(mAdImageRecyclerViewPager);

        // Raises the pager in the RelativeLayout's child order so it is drawn on top of
        // overlapping siblings such as the background image.
        rootView.bringChildToFront(mAdImageRecyclerViewPager);

        // 檢查讀取儲存空間的權限
        PermissionsUtils.checkReadStoragePermission(_activity);
    }


    /**
     * Each item is an image URL string, which is loaded into the item's adImageView through
     * ViewUtil.LoadImage.
     */
    class adImageViewAdapter extends BaseQuickAdapter<String, BaseViewHolder>
    {
        public adImageViewAdapter()
        {
            super(R.layout.fragment_ad_image_recyclerview_item, adImageSourceArray);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String fileUrl)
        {
            ImageView imageView = baseViewHolder.getView(R.id.adImageView);

            ViewUtil.LoadImage(AppController.context, imageView, fileUrl);
        }
    }

    View.OnClickListener onClickButtonPhotoPicker = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {

            // The tap only goes ahead when the check reports the permission is already held;
            // otherwise nothing more happens for this tap.
            if (PermissionsUtils.checkReadStoragePermission(_activity))
            {
                // Declared final so the dialog callback can capture it.
                final PhotoBookDesc mPhotoBookDesc = mMenuProduct.getTempPhotoBookDesc();

                if(mPhotoBookDesc != null)
                {
                    // Set before the dialog so that, if the user picks a new book, newbook_deal
                    // shows the overwrite warning.
                    b_HaveEditing = true;
                    new MaterialDialog.Builder(mContext)
                            .title("訊息")
                            .content("已有先前編輯記錄，是否繼續？")
                            .positiveText("繼續編輯")
                            .negativeText("開始全新編輯")
                            .onAny(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    if (which == DialogAction.POSITIVE) {
                                        // To resume, a temporary book with no pages stored under
                                        // GlobalUtil.UDKeyPage reopens the picker; a book with one
                                        // or more stored pages goes straight to the editor.
                                        if (mPhotoBookDesc.loadStoredPageSetting(GlobalUtil.UDKeyPage).size()  == 0)
                                        {
                                            goPickerActivity();
                                        }
                                        else
                                        {
                                            goeditorActivity();
                                        }
                                    } else if (which == DialogAction.NEGATIVE) {

                                        newbook_deal();

                                    }
                                }
                            })
                            .show();
                }
                else
                {
                    b_HaveEditing = false;
                    newbook_deal();

                }
            }

            return ;
        }
    };

    /**
     * Builds a fresh PhotoBookDesc that carries the product's temp ID, product type and primary
     * type ordinals, and inner page start index. It then asks for a title. The object is saved
     * with copyToRealmOrUpdate, which updates an existing object with the same primary key instead
     * of adding a second one.
     */
    void newbook_deal()
    {
        mPhotoBookDesc = new PhotoBookDesc();

        final String defaultTitlePrefix = mMenuProduct.strEntranceCreateTitlePrefix;
        final String strEntranceCreateHintText =  mMenuProduct.strEntranceCreateHintText;


        mPhotoBookDesc.realmSet$identifier(mMenuProduct.DB_TEMP_ID);
        mPhotoBookDesc.realmSet$productType(mMenuProduct.getType().ordinal());
        mPhotoBookDesc.realmSet$productPrimaryType(mMenuProduct.primaryType.ordinal());
        mPhotoBookDesc.setInnerPageStartIdx(mMenuProduct.innerPageStartIdx);

        // The dialog cannot be dismissed by touching outside it. The input counter turns red once
        // the text is over 12 characters.
        dialog_booktitle_input = new MaterialDialog.Builder(mContext)
                .canceledOnTouchOutside(false)
                .title("訊息")
                .content(strEntranceCreateHintText + (b_HaveEditing  ? "\n先前的編輯記錄將會被覆蓋" : ""))
                .inputType(InputType.TYPE_CLASS_TEXT)
                .inputRangeRes(0, 12, R.color.md_red_500)
                .input(defaultTitlePrefix, "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input)
                    {
                        // An empty submission falls back to the prefix. For example, a blank field
                        // stores defaultTitlePrefix as the title, while "Trip" stores "Trip".
                        if("".equals(input.toString()))
                        {
                            mPhotoBookDesc.realmSet$Title(defaultTitlePrefix);
                        }
                        else
                        {
                            mPhotoBookDesc.realmSet$Title(input.toString());
                        }

                        SimpleDateFormat formatterDataBase = new SimpleDateFormat("yyyyMMddHHmmSS");

                        mPhotoBookDesc.realmSet$CreateNSDate(new Date());
                        // Desk calendars need a year-month first. Saving and opening the picker
                        // happen only inside onSelected, so if no month is selected nothing is
                        // saved.
                        if(mMenuProduct.getType() ==  PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductDeskCalendar )
                        {
                            MonthYearPickerDialog pd = new MonthYearPickerDialog();
                            pd.setListener(new MonthYearPickerDialog.OnSelectListener(){
                                @Override
                                public void onSelected(String yearmonth){
                                    mPhotoBookDesc.realmSet$DeskCalendarYearMonth(yearmonth);

                                    // executeTransaction runs synchronously on this thread, so the
                                    // record is saved before the picker starts.
                                    mRealm.executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            realm.copyToRealmOrUpdate(mPhotoBookDesc);
                                        }
                                    });

                                    goPickerActivity();
                                }
                            });
                            pd.show(getFragmentManager(), "MonthYearPickerDialog");

                        }
                        else
                        {
                            Realm realm = mRealm;
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    realm.copyToRealmOrUpdate(mPhotoBookDesc);
                                }
                            });

                            goPickerActivity();
                        }
                    }
                }).show();
    }


    /**
     * Opens the product's own picker class in new-book mode with camera, GIF and preview turned
     * off, using request code 233.
     */
    private void goPickerActivity()
    {
        Class<?> cls = mMenuProduct.PickerClass;

        PhotoPicker.builder()
            .setShowCamera(false)
            .setShowGif(false)
            .setPreviewEnabled(false)
            .setOperationMode(PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationNewBook)
            .setClass(this, cls).start(this, 233);
    }

    /**
     * Opens the editor on the product's temporary book: it passes that book's identifier as
     * "bookId" and passes 2 as "sourceActivity".
     */
    void goeditorActivity()
    {
        PhotoBookDesc mTempPhotoBookDesc = mMenuProduct.getTempPhotoBookDesc();
        Intent intent = new Intent(mContext, editorActivity.class);
        intent.putExtra("bookId", mTempPhotoBookDesc.realmGet$identifier());
        intent.putExtra("sourceActivity", 2);
        startActivity(intent);
    }

    View.OnClickListener onClickButtonSetting = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            Intent intent = new Intent(mContext, SettingActivity.class);

            startActivity(intent);
        }
    };

    View.OnClickListener onClickButtonPDFBrowser = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (PermissionsUtils.checkReadStoragePermission(_activity))
            {
                Intent intent = new Intent(mContext, PDFBrowserActivity.class);
                startActivity(intent);
            }
        }
    };


    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onDestroy()
    {
        // The Realm opened in onCreate is closed here, before the superclass teardown.
        mRealm.close();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 2 is handled; results with any other code are ignored.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 通知此 Activity 已取得權限
                    EventBus.getDefault().postSticky(new EvtBus_(_activity.getClass(), 2));

                } else {
                    // User Disable the Permission

                    new MaterialDialog.Builder(mContext)
                        .title("訊息")
                        .content("請開啟\"儲存\"權限，繼續製作相片書")
                        .positiveText("我知道了")
                        .negativeText("設定").canceledOnTouchOutside(false)
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The positive button only closes the dialog.
                                if (which == DialogAction.POSITIVE)
                                {

                                }
                                else if (which == DialogAction.NEGATIVE)
                                {
                                     Intent intent = new Intent();
                                    // The settings screen opens as a separate task and is kept out
                                    // of history and recents.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    // The "package:" URI selects this app's own details page in
                                    // system settings.
                                    intent.setData(Uri.parse("package:" + AppController.context.getPackageName()));
                                    startActivity(intent);
                                }
                            }
                        })
                        .show();
                }
                return;
            }
        }
    }
}
