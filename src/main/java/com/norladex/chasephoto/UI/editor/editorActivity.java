/*
 * Runs the photo-product editor for one PhotoBookDesc, which onCreate loads from Realm using the
 * "bookId" extra. It builds a flat page list (covers, an optional photo-board preview page, then
 * inner pages) and lets the product's delegSpec pair that list into DoublePage spreads. It then
 * applies templates, pads scroll-view settings and adds EditorMainFragment. The text editor
 * fragment is swapped in and out with show/hide transactions, and activedFragment records which
 * panel is showing; the done button, the back key and the colour callback all branch on it. Photo
 * picks come back through onActivityResult into the main fragment, and side-colour or
 * desk-calendar changes are written to the PhotoBookDesc inside Realm transactions.
 */
package com.norladex.chasephoto.UI.editor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.Enviroment.EditorEnviroment;
import com.norladex.chasephoto.GlobalUtil;
import com.norladex.chasephoto.Library.BaseAppCompatActivityHideStatusBar;
import com.norladex.chasephoto.Library.LifeCycleEvent;
import com.norladex.chasephoto.Library.ResizableButton;
import com.norladex.chasephoto.R;
import com.norladex.chasephoto.UI.EditorMain.Object.DoublePage;
import com.norladex.chasephoto.UI.EditorMain.Object.PageLabelViewSetting;
import com.norladex.chasephoto.UI.EditorMain.Object.ScrollViewSetting;
import com.norladex.chasephoto.UI.MainMenu.MenuProduct;
import com.norladex.chasephoto.UI.MainMenu.MonthYearPickerDialog;
import com.norladex.chasephoto.UI.editor.BusEvent.EvtTextFragment;
import com.norladex.chasephoto.UI.editor.ObjectType.ImageTextPosition;
import com.norladex.chasephoto.UI.editor.ObjectType.PageSetting;
import com.norladex.chasephoto.UI.editor.ObjectType.TemplateImageText;
import com.norladex.chasephoto.UI.editor.ObjectType.db.PhotoBookDesc;
import com.norladex.chasephoto.UI.editor.ProductUtil.DeskCalendarUtil;
import com.norladex.chasephoto.UI.editor.ProductUtil.EditorSharedUtil;
import com.norladex.chasephoto.UI.photopicker.PhotoPicker;
import com.norladex.chasephoto.ViewUtil;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ColorChooserDialog.ColorCallback so colour picks from a chooser dialog land in
 * onColorSelection, which forwards them to the text editor.
 */
public class editorActivity
        extends BaseAppCompatActivityHideStatusBar
        implements ColorChooserDialog.ColorCallback{

    /**
     * These tags serve both as FragmentManager tags and as the values of activedFragment, which
     * the handlers compare with equals.
     */
    static final String TAG_FRAGMENT_MAIN = "TAG_EDITOR_MAIN";
    static final String TAG_FRAGMENT_PHOTOADD = "TAG_EDITOR_PHOTOADD";
    static final String TAG_FRAGMENT_TEXT = "TAG_EDITOR_TEXT";
    static final String TAG_FRAGMENT_PREVIEW = "TAG_EDITOR_PREVIEW";

    @BindView(R.id.titletext)
    public TextView TitleView;
    @BindView(R.id.btnShowHint)
    public ImageButton btnShowHint;
    @BindView(R.id.funcBtn1) public ResizableButton funcBtn1;
    @BindView(R.id.coverTitleButton) public ResizableButton coverTitleButton;
    @BindView(R.id.backicon) public ImageButton backButton;
    @BindView(R.id.doneButton)
    public ResizableButton doneButton;
    @BindView(R.id.actionbar_root)
    public RelativeLayout custom_actionbar;

    /**
     * Set to TAG_FRAGMENT_MAIN at the end of onCreate; it must be non-null before any click or
     * back handler runs, because each of them calls equals on it.
     */
    String activedFragment;

    MenuProduct curMenuProduct;
    EditorTextFragment mEditorTextFragment;
    EditorMainFragment mEditorMainFragment;
    public FragmentTransaction fragmentTrans;
    public FragmentManager fragmentMgr;
    /**
     * When true, the Foreground branch of the LifeCycleEvent handler commits fragmentTrans; every
     * path shown here that commits a transaction directly resets it to false.
     */
    Boolean ftNeedsCommit;

    /**
     * The picker started with this code returns to onActivityResult, where the selection replaces
     * the main fragment's bottom photo list.
     */
    public static final int REQCODE_ADDPHOTO = 16;

    public Boolean IsTextEditMode;
    /**
     * Read from the intent with a default of 0; onBackPressed shows a discard dialog for 1, a
     * save-and-leave dialog for 2, and saves immediately for any other value.
     */
    public int sourceActivity;

    HashMap<String, ArrayList<TemplateImageText>> MapTemplate;
    PhotoBookDesc mPhotoBookDesc;

    /**
     * Flat page list from buildSingleSetting; index 0 is the front cover when covers were stored,
     * which getSideCoverLabelViewSetting relies on.
     */
    ArrayList<PageSetting> userSetting;

    /**
     * Either side of a DoublePage may be null, so code that walks these spreads checks Left and
     * Right separately.
     */
    ArrayList<DoublePage> doubleSettingArray; //雙封面 (Single) 與 雙內頁

    ArrayList<String> ArrayThemeKey;

    /**
     * Shared done-button handler; its action depends on which panel activedFragment says is
     * showing.
     */
    View.OnClickListener UIBardoneButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(activedFragment.equals(TAG_FRAGMENT_TEXT)) {
                // The text fragment finishes its edit first, so the SIDE_TEXT branch reads the
                // final setting.text when copying it as the book title.
                mEditorTextFragment.doneButtonClicked();
                if(mEditorTextFragment.EditorFunctionSource == EditorTextFragment.TextEditorFunctionSource.SIDE_TEXT) {
                    mPhotoBookDesc.transSetTitle(mEditorTextFragment.setting.text);
                }
                ActiveMainEditorFragment();
                // Only the page at the snap helper's current position is refreshed, because a text
                // edit applies to the page on screen.
                mEditorMainFragment.mEditorMainSwipeViewAdapter.notifyItemChanged(mEditorMainFragment.mSnapHelper.getCurrentPosition());
            }else if(activedFragment.equals(TAG_FRAGMENT_MAIN)) {
                mEditorMainFragment.doneButtonClicked();
            }else if(activedFragment.equals(TAG_FRAGMENT_PHOTOADD)) {
                ActiveMainEditorFragment();
            }
        }
    };


    /**
     * These indices match the order buildSingleSetting adds the cover pages: the first stored
     * cover page first, then the second.
     */
    public static final int coverFrontIdx = 0;
    public static final int coverBackIdx = 1;
    static final String TAG_FRAGMENT_DETAIL = "TAG_EDITOR_DETAIL";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The query takes the first PhotoBookDesc whose identifier equals the bookId extra;
        // curMenuProduct and everything built below depend on that record.
        String bookId = getIntent().getStringExtra("bookId");
        sourceActivity = getIntent().getIntExtra("sourceActivity", 0);

        mPhotoBookDesc = Realm.getInstance(AppController.realmConfiguration)
                .where(PhotoBookDesc.class)
                .equalTo("identifier", bookId)
                .findFirst();

        //Get curMenuProduct
        curMenuProduct = EditorEnviroment.getProductByPhotoBookDesc(mPhotoBookDesc);

        //隱藏狀態列
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_editor);

        // Binding must follow setContentView so the @BindView ids exist; the tints and
        // setOnClickListener below use the bound fields.
        ButterKnife.bind(this);
        ViewUtil.tintButton(backButton, R.color.button_colour);
        ViewUtil.tintButton(doneButton, R.color.button_colour);
        ViewUtil.tintButton(coverTitleButton, R.color.button_colour);
        ViewUtil.tintButton(funcBtn1, R.color.button_colour);
        ViewUtil.tintButton(btnShowHint, R.color.button_colour);

        // The manager is stored before any transaction, since every fragment switch in this
        // activity begins its transaction from fragmentMgr.
        fragmentMgr = getSupportFragmentManager();

        //設定按鈕的 Listener
        setOnClickListener();

        //自動製作排版
        userSetting = buildSingleSetting();

        //依據不同產品，建立雙頁設定
        doubleSettingArray = curMenuProduct.delegSpec.buildDoubleSetting(mPhotoBookDesc, userSetting);

        //套用模版，並為缺少的 ScrollView 補上設定
        for(int a=0; a<doubleSettingArray.size(); a++) {
            // Cover spreads may have only one side filled, so each side is checked for null and
            // skipped independently.
            DoublePage dPage = doubleSettingArray.get(a);
            PageSetting pageSetting = null;

            for(int p=0; p<2; p++) {
                if(p==0) {
                    pageSetting = dPage.Left;
                    if(pageSetting==null) {
                        //只有右邊有值
                        continue;
                    }
                }else if(p==1) {
                    pageSetting = dPage.Right;
                    if(pageSetting==null) {
                        continue;
                    }
                }


                // updateTemplate receives the page's pending mNextTemplate and its spread, and its
                // result replaces the page's Template.
                PageSetting finalPageSetting = pageSetting;
                //套用可能的模版
                finalPageSetting.Template = EditorSharedUtil.updateTemplate(mPhotoBookDesc,
                        finalPageSetting, finalPageSetting.mNextTemplate, dPage);

                // Pads ScrollViewSettingArray so there is one setting per template scroll view;
                // existing settings are left unchanged. Example: a template with 3 scroll views
                // and 1 stored setting gets new settings at indices 1 and 2.
                for (int i2 = 0; i2 < finalPageSetting.Template.ScrollViews.size(); i2++) {
                    ImageTextPosition pos = finalPageSetting.Template.ScrollViews.get(i2);
                    if (i2 >= finalPageSetting.ScrollViewSettingArray.size()) {
                        ScrollViewSetting scrollViewSetting = new ScrollViewSetting();
                        finalPageSetting.ScrollViewSettingArray.add(scrollViewSetting);

                        // A shortfall always begins where i2 equals the old size, so get(i2)
                        // returns the setting just added.
                        scrollViewSetting = finalPageSetting.ScrollViewSettingArray.get(i2);
                        // TemplateScaleKey 0 gives ScaleToFill and 1 gives a reset; any other
                        // value leaves the new setting's default mode.
                        if(finalPageSetting.TemplateScaleKey == 0) {
                            scrollViewSetting.UpdateScrollViewMode_flag = ScrollViewSetting.UpdateScrollViewMode.ScaleToFill;
                        }else if(finalPageSetting.TemplateScaleKey == 1) {
                            scrollViewSetting.UpdateScrollViewMode_flag = ScrollViewSetting.UpdateScrollViewMode.UpdateScrollViewModeReset;
                        }
                    }
                }
            }
        }

        //editor 的預設狀態： 不是文字編輯
        IsTextEditMode = false;

        // The main fragment gets both the flat and the paired lists, so both views of the same
        // PageSetting objects stay shared.
        mEditorMainFragment = EditorMainFragment.newInstance(userSetting, doubleSettingArray, bookId);
        fragmentTrans = fragmentMgr.beginTransaction();
        fragmentTrans.add(R.id.frameLayout, mEditorMainFragment, TAG_FRAGMENT_MAIN).commit();
        ftNeedsCommit = false;
        activedFragment = TAG_FRAGMENT_MAIN;
        setup_navigation_item();

    }

    /**
     * Precondition: userSetting is non-empty and its first page has at least one label setting;
     * otherwise ArrayList.get throws IndexOutOfBoundsException.
     */
    public PageLabelViewSetting getSideCoverLabelViewSetting() {
        PageSetting cpSetting = userSetting.get(0);
        PageLabelViewSetting lbvSetting = cpSetting.PageLabelViewSettingArray.get(0);
        return lbvSetting;
    }

    //這裡只是排版轉換
    public ArrayList<PageSetting> buildSingleSetting() {
        // The result is ordered as stored cover pages, then the photo-board preview page if the
        // product has one, then the inner pages. Example: 2 covers and 10 inner pages on a photo
        // board give 13 entries, with the preview page at index 2.
        ArrayList<PageSetting> localUserSetting = new ArrayList<>();

        ArrayList<PageSetting> pageArray = mPhotoBookDesc.loadStoredPageSetting(GlobalUtil.UDKeyPage);
        ArrayList<PageSetting> coverArray = mPhotoBookDesc.loadStoredPageSetting(GlobalUtil.UDKeyCover);

        // A non-empty cover array is expected to hold at least two pages, because indices 0 and 1
        // are both read.
        if(coverArray.size() > 0) {
            localUserSetting.add(coverArray.get(0));
            localUserSetting.add(coverArray.get(1));
        }

        if(curMenuProduct.primaryType == PhotoBookDesc.ProductPrimaryClass.ProductPrimaryClassPhotoBoard) {
            /*
            * 照片板：在封面之後加入一頁預覽頁，
            * 收集所有內頁的 local photo
            */
            PageSetting ps1 = new PageSetting();

            ps1.TemplateTag = PHOTOBOARD_TEMPLAGETAG_PREVIEW;
            ps1.pageType = PageSetting.PAGETYPE.PAGETYPE_PREVIEW;
            // Every inner page's localImageId is copied in page order; duplicates are kept.
            for(int a=0; a<pageArray.size(); a++) {
                for(int b=0 ; b<pageArray.get(a).localImageIdArray.size(); b++) {
                    ps1.localImageIdArray.add(pageArray.get(a).localImageIdArray.get(b));
                }
            }
            localUserSetting.add(ps1); //把同頁 localPhoto 裝進去
        }
        localUserSetting.addAll(pageArray);
        return localUserSetting;
    }

    /**
     * Used as the TemplateTag of the preview page that buildSingleSetting builds.
     */
    static final String PHOTOBOARD_TEMPLAGETAG_PREVIEW = "預覽無框畫";

    //require 文字 panel， 過程透過 EventBus 溝通
    public void ActiveTextEditorFragment(EvtTextFragment fragmentEvent) {
        //使用 postSticky (黏著)事件，讓事件可以進去 Fragment 的時候再被 subscribe
        EventBus.getDefault().postSticky(fragmentEvent);

        // One EditorTextFragment instance is reused; the event is posted as sticky first, so the
        // fragment still receives it when it subscribes after being shown.
        fragmentTrans = fragmentMgr.beginTransaction();
        if(mEditorTextFragment == null) {
            mEditorTextFragment = new EditorTextFragment();
        }
        mEditorTextFragment.setNecessaryParam(fragmentEvent);

        // The fragment is added only if none with this tag is already in the manager, so repeated
        // openings just show the existing instance again.
        Fragment dummy = fragmentMgr.findFragmentByTag(TAG_FRAGMENT_TEXT);
        if(dummy == null)
            fragmentTrans.add(R.id.frameLayout, mEditorTextFragment, TAG_FRAGMENT_TEXT);
        fragmentTrans.show(mEditorTextFragment)
                .hide(mEditorMainFragment )
                .commit();
        ftNeedsCommit = false;

        // The done button now confirms the text edit, and the click handler sends it to the text
        // branch.
        doneButton.setText("確認");

        activedFragment = TAG_FRAGMENT_TEXT;
    }

    public void ActiveMainEditorFragment() {
        // The soft keyboard opened for text editing is hidden using the frame layout's window
        // token before the panels are swapped.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(
                findViewById(R.id.frameLayout).getWindowToken(),0);

        fragmentTrans = fragmentMgr.beginTransaction();

        fragmentTrans
                .show(mEditorMainFragment)
                .hide(mEditorTextFragment)
                .commit();
        ftNeedsCommit  = false;
        // Clearing the stored transaction stops a later call from reusing one that has already
        // been committed.
        fragmentTrans = null;

        activedFragment = TAG_FRAGMENT_MAIN;
    }

    //require 照片 panel
    public void ActivePhotoAddFragment(ArrayList<String> selectArray,
                                       ArrayList<String> viewSelectArray,
                                       int page_idx, String bookId) {
        // A copy is made so that appending the bottom-tray photos does not change the caller's
        // list. The page's own photos are preselected and cannot be deselected, while tray photos
        // can be removed.
        ArrayList<String> source = new ArrayList<String>(viewSelectArray);

        //底板的照片也要算一起
        source.addAll(mEditorMainFragment.list_bottom);

        // The picker's result comes back to onActivityResult under REQCODE_ADDPHOTO.
        PhotoPicker.builder()
                .setPhotoCount(100)
                .setShowCamera(false)
                .setGridColumnCount(7)
                .setShowGif(false)
                .setPreviewEnabled(false)
                .setFlagFromEditor(false)
                .setOperationMode(PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationAddtoBottom)
                .setSelected(source)
                .setCantDeSelected(viewSelectArray)
                .setClass(this, curMenuProduct.PickerClass)
                .start(_activity, REQCODE_ADDPHOTO);
        //這種寫法可直接在結果處取得資料
    }

    /**
     * Shows the done button and attaches the shared handler that branches on activedFragment.
     */
    void setup_navigation_item() {

        doneButton.setVisibility(View.VISIBLE);
        doneButton.setOnClickListener(UIBardoneButtonClick);
    }

    void setOnClickListener() {
        btnShowHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditorMainFragment.showHintCureentCase(true);
            }
        });

        // The dialog is kept in the listener so the item callback, which runs later, can dismiss
        // it. Products with a side get a colour list, desk calendars get a year/month picker, and
        // other products do nothing.
        funcBtn1.setOnClickListener(new View.OnClickListener() {
            MaterialDialog dialog;

            @Override
            public void onClick(View v) {
                if(EditorEnviroment.getProductByPhotoBookDesc(mPhotoBookDesc).bHasSide) {
                    //彈出 Dialog，並列顯示有架的底色選項(RecycleView)
                    LinearLayoutManager layoutManager = new LinearLayoutManager(_activity);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    // The adapter and the click handler read the same R.array.sidecolor_array, so
                    // a clicked index maps to the string shown for it. Example: index 2 stores the
                    // third entry.
                    ColorButtonItemAdapter adapter = new ColorButtonItemAdapter(_activity, R.array.sidecolor_array);
                    adapter.setCallbacks(new ColorButtonItemAdapter.ItemCallback() {
                        @Override
                        public void onItemClicked(int colorIndex) {
                            Realm realm;
                            realm = Realm.getInstance(AppController.realmConfiguration);
                            realm.beginTransaction();

                            int colorIdx = colorIndex;
                            String texts[] = _activity.getResources().getStringArray(R.array.sidecolor_array);
                            String txt = texts[colorIdx];
                            mPhotoBookDesc.setSideColor(txt);

                            // The change is written inside a Realm transaction and the instance is
                            // closed; updateSideColor runs only afterwards, so it reads the new
                            // colour.
                            realm.copyToRealmOrUpdate(mPhotoBookDesc);
                            realm.commitTransaction();
                            realm.close();
                            dialog.dismiss();

                            mEditorMainFragment.updateSideColor();
                        }
                    });

                    dialog = new MaterialDialog.Builder(_activity)
                        .adapter(adapter, layoutManager)
                        .show();
                    RecyclerView recyclerView = dialog.getRecyclerView();
                    // The divider follows the layout manager's horizontal orientation, so it
                    // separates the colour items side by side.
                    recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(),
                            layoutManager.getOrientation()));

                }else if(mPhotoBookDesc.getProductType() ==
                            PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductDeskCalendar.ordinal()) {
                        //桌曆年月設定
                        MonthYearPickerDialog pd = new MonthYearPickerDialog();
                        pd.setListener(new MonthYearPickerDialog.OnSelectListener() {
                            @Override
                            public void onSelected(final String selctedYearMonth){
                                // The year/month is written inside executeTransaction. The
                                // backgrounds are then reset across the whole userSetting list, so
                                // every page is redrawn rather than only the current one.
                                Realm.getInstance(AppController.realmConfiguration).executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        mPhotoBookDesc.realmSet$DeskCalendarYearMonth(selctedYearMonth);
                                        realm.copyToRealmOrUpdate(mPhotoBookDesc);
                                    }
                                });
                                DeskCalendarUtil.DCResetBackgroundImage(mPhotoBookDesc, userSetting);
                                mEditorMainFragment.mEditorMainSwipeViewAdapter.notifyDataSetChanged();
                            }
                        });
                    // Shown through getFragmentManager(), not the support fragmentMgr used for the
                    // editor panels.
                    pd.show(getFragmentManager(), "MonthYearPickerDialog");
                }
            }
        });

        //右上角編標題
        coverTitleButton.setOnClickListener(new View.OnClickListener() {
            // Opens the text editor with SIDE_TEXT as its source, so the done handler later copies
            // the edited text as the book title.
            @Override
            public void onClick(View v) {
                //取得封底編輯的Label物件
                PageLabelViewSetting lblSetting = getSideCoverLabelViewSetting();
                //封底標題
                ActiveTextEditorFragment(new EvtTextFragment(EditorTextFragment.TextEditorFunctionSource.SIDE_TEXT, lblSetting));
            }
        });

        // Routes the toolbar back icon through onBackPressed, so both back paths share one set of
        // rules.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接模擬使用者按下 phone 的返回
                _activity.onBackPressed();
            }
        });

    }

    /**
     * executePendingTransactions runs the removal at once, so the fragment is already gone when
     * this method returns.
     */
    void removeFragment(Fragment fragment) {
        fragmentTrans = fragmentMgr.beginTransaction()   ;
        fragmentTrans.remove(fragment).commit();
        fragmentMgr.executePendingTransactions();
    }

    /**
     * A cover photo result needs a page index, a view index and a non-empty path; the -1 defaults
     * make results without those extras be ignored.
     */
    public static final int REQCODE_COVER = 17;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQCODE_ADDPHOTO) {
            if (resultCode == RESULT_OK && data != null) {
                // The returned selection replaces the bottom tray list entirely, and the adapter
                // is given the same list and refreshed.
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                mEditorMainFragment.list_bottom = photos;
                mEditorMainFragment.mEditorMainBottomAdapter.setList(photos);
                mEditorMainFragment.mEditorMainBottomAdapter.notifyDataSetChanged();
            }
        }else if(requestCode == REQCODE_COVER) {
            if (resultCode == RESULT_OK && data != null) {
                //從封面選照片返回
                int pageIdx = data.getIntExtra("EXTRA_PAGE_IDX", -1);
                int viewIdx = data.getIntExtra("EXTRA_VIEW_IDX", -1);
                String selPath = data.getStringExtra("OUT_SEL_PATH");
                if(pageIdx > -1 && viewIdx > -1 && selPath!=null && !selPath.equals("")) {
                    mEditorMainFragment.set_photo_source(pageIdx, viewIdx, selPath);
                }
            }
        }
    }


    /**
     * The text editor gets the first chance to handle back; a false return from it switches back
     * to the main panel.
     */
    @Override
    public void onBackPressed() {
        if (activedFragment.equals(TAG_FRAGMENT_TEXT)) {
            //從文字模式返回
            if(!mEditorTextFragment.onBackPressed()) {
                ActiveMainEditorFragment();
            }

        } else if (activedFragment.equals(TAG_FRAGMENT_MAIN)) {
            if(sourceActivity==1){
                new MaterialDialog.Builder(this)
                        .title("訊息")
                        .content("是否離開編輯，修改部份將不會被保存")
                        .positiveText("確認")
                        .negativeText("取消")
                        .positiveColor(Color.RED)
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (which == DialogAction.POSITIVE) {
                                    finish();
                                }
                            }
                        })
                        .show();
            }else if(sourceActivity==2){
                new MaterialDialog.Builder(this)
                        .title("訊息")
                        .content("是否離開，您可以下次繼續進度")
                        .positiveText("確認")
                        .negativeText("取消")
                        .positiveColor(Color.RED)
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (which == DialogAction.POSITIVE) {
                                    //保存 userdatabag
                                    mEditorMainFragment.savePageSetting(mPhotoBookDesc);
                                    finish();
                                }
                            }
                        })
                        .show();

            }else{
                //將目前編輯資訊保存
                mEditorMainFragment.savePageSetting(mPhotoBookDesc);

                if(mPhotoBookDesc.realmGet$IsContinueEdit()) { //續編
                    finish();
                }else{
                    // The picker is told it comes from the editor and gets this book's id and the
                    // last picker selection, so it can resume that book after this activity
                    // finishes.
                    PhotoPicker.builder()
                            .setPhotoCount(64)
                            .setShowCamera(false)
                            .setShowGif(false)
                            .setPreviewEnabled(false)
                            .setFlagFromEditor(true)
                            .setBookId(mPhotoBookDesc.realmGet$identifier())
                            .setOperationMode(PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationBackFromEditor)
                            .setSelected(mEditorMainFragment.saveLastPicker())
                            .setClass(this, curMenuProduct.PickerClass)
                            .start(_activity, REQCODE_ADDPHOTO);
                    finish(); //結束編輯
                    //這種寫法不能在結果處取得資料
                }

            }

        } else if(activedFragment.equals(TAG_FRAGMENT_PHOTOADD)) {
            //返回從某頁「新增照片」
            ActiveMainEditorFragment();
        }
    }


    /**
     * Colours are forwarded only while the text panel is active; in other modes a selection is
     * ignored.
     */
    @Override
    public void onColorSelection(@NonNull ColorChooserDialog dialog, @ColorInt int selectedColor) {
        if(activedFragment.equals(TAG_FRAGMENT_TEXT)) {
            mEditorTextFragment.ColorSelected(selectedColor);
        }
    }

    /**
     * Required by ColorCallback; closing the chooser needs no action here.
     */
    @Override
    public void onColorChooserDismissed(@NonNull ColorChooserDialog dialog) {
    }

    //確定是 Activity，而非 Fragment
    public Button getDontButton() {
        // Gives callers access to the activity's own done button; a ResizableButton is returned as
        // a Button.
        return doneButton;
    }

    /**
     * Runs on the main thread and records the state in current_state; on returning to the
     * foreground it commits a transaction that was marked as pending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LifeCycleEvent event) {
        if(event.state == LifeCycleEvent.LifeCycleState.Background) {
            current_state = LifeCycleEvent.LifeCycleState.Background;
        }else if(event.state == LifeCycleEvent.LifeCycleState.Foreground) {
            current_state = LifeCycleEvent.LifeCycleState.Foreground;
            //這裡決定 fragmentManager是否需要 commit
            if(ftNeedsCommit) {
                fragmentTrans.commit();
                ftNeedsCommit = false;
            }
        }

    }

}
