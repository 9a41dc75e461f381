/*
 * Runs the main editor screen for a photo product. It takes the single-page list, the spread list
 * and a book identifier as arguments, loads the matching PhotoBookDesc from Realm, and shows one
 * spread at a time in a horizontal RecyclerView. A custom PagerSnapHelper keeps the current spread
 * index. Every way of moving between spreads (buttons, seek bar, swipe, the initial restore) ends
 * in pageChanged, which refreshes buttons, hints, title, background artwork and the book spine.
 * EditorDropListener handles drag-and-drop between page photos, the bottom photo strip and a
 * delete icon. It changes userSetting and list_bottom directly, then calls calculatePage to
 * recompute each page's TemplateScaleKey. doneButtonClicked switches between browse mode and
 * advanced editing, and on confirmation writes everything back through savePageSetting inside a
 * Realm transaction.
 */
package com.norladex.chasephoto.UI.editor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.google.android.flexbox.FlexboxLayout;
import com.longevitysoft.android.xml.plist.BaseXMLParser;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPagerForEditor;
import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.DBUtil;
import com.norladex.chasephoto.Enviroment.EditorEnviroment;
import com.norladex.chasephoto.GlobalUtil;
import com.norladex.chasephoto.R;
import com.norladex.chasephoto.Service.OutputPageJob;
import com.norladex.chasephoto.TouchImageView;
import com.norladex.chasephoto.UI.EditorMain.Object.DoublePage;
import com.norladex.chasephoto.UI.EditorMain.Object.PageLabelView;
import com.norladex.chasephoto.UI.EditorMain.Object.PageLabelViewSetting;
import com.norladex.chasephoto.UI.EditorMain.Object.ScrollViewSetting;
import com.norladex.chasephoto.UI.EditorMain.Object.TopFullView;
import com.norladex.chasephoto.UI.EditorMain.Object.TopView;
import com.norladex.chasephoto.UI.MainMenu.EntrancePhotoBookActivity;
import com.norladex.chasephoto.UI.MainMenu.EntranceSubMenuActivity;
import com.norladex.chasephoto.UI.MainMenu.MenuProduct;
import com.norladex.chasephoto.UI.PhotoBookBrowser.PDFBrowserActivity;
import com.norladex.chasephoto.UI.editor.ObjectType.DragDrop.BottomDeleteDropInfo;
import com.norladex.chasephoto.UI.editor.ObjectType.DragDrop.BottomListDropInfo;
import com.norladex.chasephoto.UI.editor.ObjectType.DragDrop.BottomPhotoDragInfo;
import com.norladex.chasephoto.UI.editor.ObjectType.DragDrop.PagePhotoDragInfo;
import com.norladex.chasephoto.UI.editor.ObjectType.DragDrop.PagePhotoDropInfo;
import com.norladex.chasephoto.UI.editor.ObjectType.DragDrop.TopViewDropInfo;
import com.norladex.chasephoto.UI.editor.ObjectType.PHAsset;
import com.norladex.chasephoto.UI.editor.ObjectType.PHInfo;
import com.norladex.chasephoto.UI.editor.ObjectType.PageSetting;
import com.norladex.chasephoto.UI.editor.ObjectType.UploadPayType;
import com.norladex.chasephoto.UI.editor.ObjectType.db.PhotoBookDesc;
import com.norladex.chasephoto.UI.photopicker.PhotoBoardPickerActivity;
import com.norladex.chasephoto.UI.photopicker.PhotoPicker;
import com.norladex.chasephoto.UI.photopicker.PhotoPickerActivity;
import com.norladex.chasephoto.ViewUtil;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Must be created through newInstance so onCreate finds its arguments. It registers with EventBus
 * for its whole lifetime (onCreate to onDestroy) and receives image-load results, drag start and
 * end strings, and relayed touch events as main-thread events.
 */
public class EditorMainFragment extends CustomFragment {
    /**
     * One entry per spread, indexed the same as SwipeView adapter positions and the snap helper's
     * current position. Left or Right may be null, and the code checks both before use.
     */
    ArrayList<DoublePage> doublePagesSetting;
    //region ModelObject
    ArrayList<PageSetting> userSetting;

    /**
     * Identifiers of photos in the bottom strip. The bottom adapter is built with this same list
     * object, so removals and additions made here by the drop listener show up after a notify call
     * without passing the list again.
     */
    public ArrayList<String> list_bottom;

    CustomEditorMainSwipeLayoutManager mCustomEditorMainSwipeLayoutManager;

    EditorMainSwipeViewAdapter mEditorMainSwipeViewAdapter;
    EditorMainBottomAdapter mEditorMainBottomAdapter;

    MaterialDialog errorDialog;
    public boolean b_unlock;

    Button doneButton;

    private static final String ARG_PARAM_SINGLE = "SingleSetting";
    private static final String ARG_PARAM_DOUBLE = "DoubleSetting";

    private static final String ARG_PARAM_ID = "BookID";
    String mPhotoBookDesc_BookId;
    PhotoBookDesc mPhotoBookDesc;
    /**
     * The photo or bottom cell currently selected by a tap, or null. resetClickChangeObject clears
     * its highlight and drops it whenever the spread or the mode changes.
     */
    public ClickChangeObject mClickChangeObject;
    /**
     * Set in onAttach when the host is an editorActivity, filled from getActivity() in
     * preProcessPageData if still null, and cleared in onDetach. Methods that call
     * _editorActivity.get() assume the fragment is attached.
     */
    WeakReference<editorActivity> _editorActivity;
    MenuProduct curMenuProduct;
    EditorEnviroment mEditorEnviroment;
    //endregion
    @BindView(R.id.rootLayout)
    public RelativeLayout rootLayout;
    @BindView(R.id.swipeViewLayout)
    public RelativeLayout swipeViewLayout;
    @BindView(R.id.SwipeView)
    RecyclerView SwipeView;
    @BindView(R.id.overylayLayout)
    public RelativeLayout overylayLayout;
    @BindView(R.id.bookhintbk)
    ImageView iv_bookhintbk;
    @BindView(R.id.editorbk)
    ImageView iv_editorbk;
    @BindView(R.id.bookbk)
    ImageView iv_bookbk;
    @BindView(R.id.BottomBar)
    View BottomBar;
    @BindView(R.id.BottomBarBorder)
    View BottomBarBorder;
    @BindView(R.id.BottomFunctionLayout)
    FlexboxLayout BottomFunctionLayout;
    @BindView(R.id.Btn_previousPage)
    ImageButton Btn_prevPage;
    @BindView(R.id.Btn_nextPage)
    ImageButton Btn_nextPage;
    @BindView(R.id.btn_center_nextPage)
    ImageButton btn_center_nextPage;
    @BindView(R.id.btn_center_previousPage)
    ImageButton btn_center_previousPage;
    @BindView(R.id.imageView_addphoto)
    ImageButton btn_switchImage;
    @BindView(R.id.imageView_textshowhide)
    ImageButton Btn_TextShowHide;
    @BindView(R.id.bottom_recyclerview)
    RecyclerView bottomRecyclerView;
    @BindView(R.id.btnHintCancel)
    public ImageButton btnHintCancel;
    @BindView(R.id.mUISlider)
    SeekBar pageSeekBar;
    @BindView(R.id.imageView_delete)
    ImageView Btn_deleteBottomImage;
    /**
     * False means browse mode and true means advanced editing. doneButtonClicked flips it,
     * updateBtnStatus reads it to choose which controls and scroll flags apply, and onLongClick
     * only starts drags while it is true.
     */
    public boolean IsAdvanceMode;
    /**
     * IDs of hint images the user has dismissed. They are loaded from DBUtil in preProcessPageData
     * and written back in savePageSetting. The field is static, so every instance of this fragment
     * shares one list.
     */
    static ArrayList<Integer> alreadyHintArray;
    private View view;

    /**
     * Its stored current position is the spread index read by nearly every method here. It is
     * updated by the snap callback and by the restore step in onCreateView, not by reading the
     * layout.
     */
    _PagerSnapHelper mSnapHelper;

    private long mLastClickTime = 0;
    final int LastClickTimeThreshold = 500;

    /**
     * The position last passed to pageChanged. The artwork and spine logic use it to tell the
     * front cover (0) and the back cover (last spread) from inner spreads.
     */
    int cur_pos = 0;

    RecyclerViewPagerForEditor.OnPageChangedListener mOnPageChangeListener = new RecyclerViewPagerForEditor.OnPageChangedListener() {
        @Override
        public void OnPageChanged(int oldPosition, int newPosition) {
            pageChanged(oldPosition, newPosition);
        }
    };

    View.OnClickListener didClickBtn_nextPage = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Starts from the snap helper's stored index, not the visible layout. With 12 spreads
            // at index 11, nextPos is 12 and nothing scrolls. Otherwise the smooth scroll ends in
            // a snap, which fires pageChanged through the snap listener.
            int nextPos = mSnapHelper.getCurrentPosition() + 1;
            if (nextPos < doublePagesSetting.size()) {
                SwipeView.smoothScrollToPosition(nextPos);
            }
        }
    };

    View.OnClickListener didClickBtn_prevPage = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Mirror of the next-page handler: index 0 gives -1, so nothing scrolls.
            int prevPos = mSnapHelper.getCurrentPosition() - 1;
            if (prevPos >= 0) {
                SwipeView.smoothScrollToPosition(prevPos);
            }
        }
    };

    View.OnClickListener didClickBtn_TextShowHide = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((editorActivity) getActivity()).IsTextEditMode = !((editorActivity) getActivity()).IsTextEditMode;
            // The text-edit flag lives on the activity. check_showHide_status recolours the toggle
            // button and returns the new flag, which then shows or hides the label borders on the
            // current spread.
            showHideTextView(check_showHide_status());
        }
    };

    /**
     * Opens the activity's photo-add screen. It passes the bottom strip list and the photos
     * already placed on pages (get_cant_unsel_list), which the code names as ones that cannot be
     * unselected, with a count of 1 and no extra data.
     */
    View.OnClickListener didClickbtn_addImageClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((editorActivity) getActivity()).ActivePhotoAddFragment(list_bottom, get_cant_unsel_list(), 1, null);
        }
    };

    public EditorMainFragment() {
    }

    /**
     * The two lists travel as Serializable bundle values under the ARG_PARAM keys. onCreate reads
     * them back under the same keys, so renaming a key here without also changing it there loses
     * the data.
     */
    public static EditorMainFragment newInstance(ArrayList<PageSetting> mPageSettings, ArrayList<DoublePage> mDoublePages, String id) {
        EditorMainFragment fragment = new EditorMainFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM_SINGLE, mPageSettings);
        args.putSerializable(ARG_PARAM_DOUBLE, mDoublePages);
        args.putString(ARG_PARAM_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves _editorActivity null until preProcessPageData casts getActivity(),
        // which throws ClassCastException if the host is not an editorActivity.
        if (context instanceof editorActivity) {
            _editorActivity = new WeakReference<editorActivity>((editorActivity) context);
        }
    }

    /**
     * Replaces the field and the adapter's list with the same object, keeping the shared-reference
     * arrangement that the drop listener depends on.
     */
    public void updateBottomList(ArrayList<String> mList) {
        list_bottom = mList;
        mEditorMainBottomAdapter.setList(list_bottom);
        mEditorMainBottomAdapter.notifyDataSetChanged();
    }

    public void updateSinglePhoto(String path, String prevPhotoKey) {
        // Takes the digits after the first underscore as the slot index. For a key "4_2", indexOf
        // gives 1 and the substring is "2", so photoIdx is 2. A key whose tail is not a number
        // throws NumberFormatException.
        int photoIdx = Integer.parseInt(prevPhotoKey.substring(prevPhotoKey.indexOf("_") + 1));
        PHAsset asset = GlobalUtil.pathToPHAsset(path);

        // If the slot is past the end, the photo is appended rather than set. For example, with
        // one photo and photoIdx 1, add puts it in slot 1; with photoIdx 3 it still lands in slot
        // 1, because add only appends at the end.
        if (userSetting.get(mSnapHelper.getCurrentPosition()).localImageIdArray.size() <= photoIdx) {
            userSetting.get(mSnapHelper.getCurrentPosition()).localImageIdArray.add(asset);
        } else {
            userSetting.get(mSnapHelper.getCurrentPosition()).localImageIdArray.set(photoIdx, asset);
        }

        // Only the current spread is rebound, so the other spreads keep their bound views.
        mEditorMainSwipeViewAdapter.notifyItemChanged(mSnapHelper.getCurrentPosition());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _editorActivity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; the handlers below run on the main thread because
        // of ThreadMode.MAIN.
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            userSetting = (ArrayList<PageSetting>) getArguments().getSerializable(ARG_PARAM_SINGLE);
            doublePagesSetting = (ArrayList<DoublePage>) getArguments().getSerializable(ARG_PARAM_DOUBLE);
            mPhotoBookDesc_BookId = getArguments().getString(ARG_PARAM_ID);
            // Fetches the book by identifier through a fresh Realm instance. The result is a
            // managed object that savePageSetting and doneButtonClicked later update and check
            // with isValid.
            mPhotoBookDesc = Realm.getInstance(AppController.realmConfiguration).where(PhotoBookDesc.class).equalTo("identifier", getArguments().getString(ARG_PARAM_ID)).findFirst();
            curMenuProduct = EditorEnviroment.getProductByPhotoBookDesc(mPhotoBookDesc);

            // Makes the global editor environment match this book's product before any adapter,
            // sizing or font lookup reads it.
            EditorEnviroment.getInstance().setCurrentProduct(curMenuProduct.primaryType.ordinal(), curMenuProduct.getType().ordinal());
            EditorEnviroment.getInstance().setNavProductType(curMenuProduct.getType().ordinal());
        }

        // Must run here, before onCreateView, because the adapters, list_bottom and the hint list
        // it builds are used while the view is created.
        preProcessPageData();
    }

    /**
     * Prepares non-view state. It loads the dismissed-hint list, disables photo panning on every
     * page (the screen opens in browse mode), copies the bottom photo IDs, and builds both
     * adapters around the shared lists.
     */
    void preProcessPageData() {
        alreadyHintArray = DBUtil.getShowedHint();

        if (_editorActivity == null) {
            _editorActivity = new WeakReference<editorActivity>((editorActivity) getActivity());
        }

        mEditorEnviroment = EditorEnviroment.getInstance();

        IsAdvanceMode = false;
        // Each ScrollViewSetting starts with scrolling off, matching IsAdvanceMode false.
        // updateBtnStatus turns scrolling back on for non-preview pages when advanced mode starts.
        for (PageSetting mSetting : userSetting) {
            for (ScrollViewSetting mScrollViewSetting : mSetting.ScrollViewSettingArray) {
                mScrollViewSetting.b_enable_scroll = false;
            }
        }

        // new ArrayList copies the stored IDs, so strip edits stay local until savePageSetting
        // writes list_bottom back to the book.
        list_bottom = new ArrayList<>(mPhotoBookDesc._getBottomPhotoIdArray());

        mEditorMainSwipeViewAdapter = new EditorMainSwipeViewAdapter((editorActivity) getActivity(), doublePagesSetting, userSetting);
        mEditorMainSwipeViewAdapter.setcontent(this);
        mEditorMainBottomAdapter = new EditorMainBottomAdapter(this, getActivity(), list_bottom);

        errorDialog = new MaterialDialog.Builder(getActivity())
                .title("訊息")
                .iconRes(R.mipmap.ic_error_outline_black_48dp)
                .build();
        b_unlock = true;
    }

    /**
     * Applies a decoded photo to its page view. A null bitmap is ignored. The view's current page
     * and slot are compared with those the load was issued for, so a result whose view has since
     * been bound to another slot is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ImageLoadJob.ImageLoadDoneEvent e) {
        TouchImageView pagePhotoView = e.imageView;
        ScrollViewSetting mScrollViewSetting = e.scrollViewSetting;
        Bitmap finalBitmap = e.bitmap;
        if (finalBitmap == null) {
            return;
        }

        // Whatever type the adapter's getter returns is turned into an int through its string
        // form, so a non-numeric value would throw NumberFormatException here.
        int pageIdx = Integer.parseInt(String.valueOf(EditorMainSwipeViewAdapter.getPageIdxFromPagePhotoView(e.imageView)));
        int photoIdx = Integer.parseInt(String.valueOf(EditorMainSwipeViewAdapter.getPhotoIdxFromPagePhotoView(e.imageView)));
        if (pageIdx != e.pageIdx || photoIdx != e.photoIdx) {
            return;
        }

        String strPhotoIdx = String.valueOf(EditorMainSwipeViewAdapter.getPhotoIdxFromPagePhotoView(e.imageView));

        pagePhotoView.setImageBitmap(finalBitmap, e.localIdentifier);
        // After the bitmap is set, the saved zoom and content centre from the page's
        // ScrollViewSetting are reapplied in MATRIX mode, restoring the user's crop.
        pagePhotoView.setZoomWithDealy(mScrollViewSetting.zoomScale, mScrollViewSetting.scrollViewcontentCenterX, mScrollViewSetting.scrollViewcontentCenterY, ImageView.ScaleType.MATRIX);
    }

    /**
     * Bottom-strip drags are announced as plain strings: the delete icon appears on the start
     * string, is hidden on the end string, and any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String msg) {
        if (msg.equals("BOTTOM_CELL_DRAG_START")) {
            Btn_deleteBottomImage.setVisibility(View.VISIBLE);
        } else if (msg.equals("BOTTOM_CELL_DRAG_END")) {
            Btn_deleteBottomImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Touch events from page photos arrive here. ACTION_DOWN stops spread paging so panning a
     * photo does not turn the page. ACTION_UP turns paging back on in both modes. For the bound
     * book type, MOVE and UP also force the right page view visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MotionEvent motion) {
        switch (motion.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                if (curMenuProduct.getType() == PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBookTypeBound) {
                    getCurrentTopFullView().RightView.setVisibility(View.VISIBLE);
                }
                break;
            }

            case MotionEvent.ACTION_DOWN: {
                mCustomEditorMainSwipeLayoutManager.setScrollEnabled(false);
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (IsAdvanceMode)
                    mCustomEditorMainSwipeLayoutManager.setScrollEnabled(true);
                else
                    mCustomEditorMainSwipeLayoutManager.setScrollEnabled(true);
                if (curMenuProduct.getType() == PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBookTypeBound) {
                    getCurrentTopFullView().RightView.setVisibility(View.VISIBLE);
                }

                break;
            }

            default: {
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs after onCreateView, so mSnapHelper already exists for updateNavigationBar below. In
     * simple view mode, the bottom function layout and bottom bar get zero size and the border a
     * 20 dp height. These params are changed in place before the first layout pass.
     */
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        if (curMenuProduct.productEditorViewMode == MenuProduct.ProductEditorViewMode.ProductEditorViewModePhotoBook) {
            btn_center_nextPage.setVisibility(View.GONE);
            btn_center_previousPage.setVisibility(View.GONE);
        } else if (curMenuProduct.productEditorViewMode == MenuProduct.ProductEditorViewMode.ProductEditorViewModeSimple) {
            ViewGroup.LayoutParams lp = BottomFunctionLayout.getLayoutParams();
            lp.height = 0;
            lp.width = 0;

            lp = BottomBar.getLayoutParams();
            lp.height = 0;

            lp = BottomBarBorder.getLayoutParams();
            lp.height = (int) ViewUtil.convertDpToPixel(20, AppController.context);
        }

        // The bound type turns off clipping on three nested containers so children can draw past
        // their parents' bounds. pageChanged later repeats this on the outer two for every
        // product.
        if (curMenuProduct.getType() == PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBookTypeBound) {
            rootLayout.setClipChildren(false);
            rootLayout.setClipToPadding(false);

            swipeViewLayout.setClipChildren(false);
            swipeViewLayout.setClipToPadding(false);

            SwipeView.setClipChildren(false);
            SwipeView.setClipToPadding(false);
        } else if (curMenuProduct.getType() == PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductDeskCalendar) {
            //桌曆，編輯起始月
            _editorActivity.get().funcBtn1.setText("修改起始月");
        }

        Btn_TextShowHide.setOnClickListener(didClickBtn_TextShowHide);
        btn_switchImage.setOnClickListener(didClickbtn_addImageClick);
        Btn_nextPage.setOnClickListener(didClickBtn_nextPage);
        Btn_prevPage.setOnClickListener(didClickBtn_prevPage);
        btn_center_previousPage.setOnClickListener(didClickBtn_prevPage);
        btn_center_nextPage.setOnClickListener(didClickBtn_nextPage);

        //setup SwipeViewLayoutManager
        mCustomEditorMainSwipeLayoutManager = new CustomEditorMainSwipeLayoutManager(getActivity(), CustomEditorMainSwipeLayoutManager.HORIZONTAL, false);
        SwipeView.setLayoutManager(mCustomEditorMainSwipeLayoutManager);

        /**bottom collection view**/
        bottomRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    bottomRecyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    bottomRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                mEditorMainBottomAdapter.setSize(bottomRecyclerView.getHeight(), bottomRecyclerView.getHeight());
                bottomRecyclerView.setLayoutManager(
                        new EditorBottomLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false, ScreenWidth, bottomRecyclerView.getHeight()));
                bottomRecyclerView.setAdapter(mEditorMainBottomAdapter);
            }
        });

        // Both listeners here act only as drop targets (DragSourceNone, no drag info). The strip
        // receives page photos and the delete icon receives bottom cells.
        EditorDropListener mEditorDropListener = new EditorDropListener(this, DragSourceEnum.DragSourceNone, DropTargetEnum.DropTargetBottomRecyclerView, null, new BottomListDropInfo());
        bottomRecyclerView.setOnDragListener(mEditorDropListener);

        EditorDropListener btnDeletelistener = new EditorDropListener(this, DragSourceEnum.DragSourceNone, DropTargetEnum.DropTargetBottomDelete, null, new BottomDeleteDropInfo());
        Btn_deleteBottomImage.setOnDragListener(btnDeletelistener);
        // Sets the initial button state and the title for whatever position the snap helper holds
        // at this point.
        updateBtnStatus();
        updateNavigationBar(mSnapHelper.getCurrentPosition());
        super.onViewCreated(v, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates and binds the views, sizes the swipe area, and defers attaching the spread
        // adapter until layout. The ButterKnife bind must come before any @BindView field is
        // touched.
        view = inflater.inflate(R.layout.fragment_editor_main, container, false);
        ButterKnife.bind(this, view);

        // The done button belongs to the activity. This fragment only changes its text between the
        // browse and edit labels.
        doneButton = ((editorActivity) getActivity()).doneButton;

        iv_editorbk.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.editor_bk));

        ViewUtil.tintButton(Btn_TextShowHide, R.color.button_colour);
        ViewUtil.tintButton(Btn_nextPage, R.color.button_colour);
        ViewUtil.tintButton(Btn_prevPage, R.color.button_colour);
        ViewUtil.tintButton(btn_switchImage, R.color.button_colour);

        // Sets SwipeView's width and height from getEditorSize before the adapter is attached. The
        // argument is not read by setEditorSize.
        setEditorSize(0);

        // Uses the declared layout param values of swipeViewLayout, not measured sizes, since no
        // layout pass has happened yet.
        mEditorMainSwipeViewAdapter.setSize(swipeViewLayout.getLayoutParams().width, swipeViewLayout.getLayoutParams().height);

        // With max set to spreads minus 1, progress equals the spread index. For 12 spreads the
        // range is 0 to 11.
        pageSeekBar.setMax(doublePagesSetting.size() - 1);

        pageSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags scroll the pager. pageChanged's setProgress reports fromUser
                // false, so it does not loop back into another scroll.
                if (fromUser) {
                    BaseXMLParser.CLOG("", String.valueOf(progress));
                    SwipeView.smoothScrollToPosition(progress);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        SwipeView.setLayoutManager(mCustomEditorMainSwipeLayoutManager);
        mSnapHelper = new _PagerSnapHelper();

        // The stored position is updated before pageChanged runs, because pageChanged and the
        // methods it calls read getCurrentPosition and need the new spread.
        mSnapHelper.setOnPageListener(new _PagerSnapHelper.OnPageListener() {
            @Override
            public void onPageSelector(int oldPos, int newPos) {
                mSnapHelper.setCurrentPosition(newPos);
                pageChanged(oldPos, newPos);
            }
        });
        mSnapHelper.attachToRecyclerView(SwipeView);

        SwipeView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View centerView = mSnapHelper.findSnapView(mCustomEditorMainSwipeLayoutManager);
                    if (centerView != null) {
                        Log.e("Snapped Item Position:", "" + mCustomEditorMainSwipeLayoutManager.getPosition(centerView));
                    }
                }
            }
        });

        // The spread adapter is attached only after SwipeView's first layout, then jumps without
        // animation to the saved EditingDoublePageIndex. The manual setCurrentPosition and
        // pageChanged call do what the snap listener does after a swipe, passing 0 as the old
        // position.
        SwipeView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    SwipeView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    SwipeView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                // The hint is chosen here while IsAdvanceMode is still false, so the browse-mode
                // hint is the candidate on opening.
                showHintCureentCase(false);

                SwipeView.setAdapter(mEditorMainSwipeViewAdapter);
                SwipeView.scrollToPosition(mPhotoBookDesc.realmGet$EditingDoublePageIndex());
                mSnapHelper.setCurrentPosition(mPhotoBookDesc.realmGet$EditingDoublePageIndex());
                pageChanged(0, mPhotoBookDesc.realmGet$EditingDoublePageIndex());
            }
        });

        return view;
    }

    /**
     * Derives editor sizes in pixels. Width is ScreenWidth × EditorScreenWidthPercent, rounded.
     * Height is width × EditorContainerRatio. Page width is width × EditorPageRatio.
     * viewPaperRatio is width ÷ paper width × EditorPageRatio. Example: 1080 × 0.9 gives 972; a
     * ratio of 0.5 gives height 486 and page width 486; a paper width of 2000 gives 972 ÷ 2000 ×
     * 0.5 = 0.243.
     */
    public EditorSize getEditorSize() {
        EditorSize mEditorSize = new EditorSize();
        float OneBorderWidth = getResources().getDimension(R.dimen.EditorMainBorderWidth);
        float widthpp__ = curMenuProduct.EditorContainerRatio;
        float Cur_EditorWidth = Math.round(ScreenWidth * curMenuProduct.EditorScreenWidthPercent);

        mEditorSize.EditorWidth = Cur_EditorWidth;
        mEditorSize.viewPaperRatio = Cur_EditorWidth / curMenuProduct.getPAPER_WIDTH() * curMenuProduct.EditorPageRatio;
        mEditorSize.EditorHeight = widthpp__ * Cur_EditorWidth;
        mEditorSize.baseWidth = Cur_EditorWidth;
        mEditorSize.baseHeight = mEditorSize.EditorHeight;
        mEditorSize.PageWidth = mEditorSize.EditorWidth * curMenuProduct.EditorPageRatio;
        mEditorSize.PageHeight = mEditorSize.EditorHeight;

        return mEditorSize;
    }

    /**
     * Copies the computed width and height, truncated to int, onto SwipeView's params and requests
     * a layout so the new size takes effect.
     */
    void setEditorSize(int currentPosition) {
        EditorSize mEditorSize = getEditorSize();
        SwipeView.getLayoutParams().width = (int) mEditorSize.EditorWidth;
        SwipeView.getLayoutParams().height = (int) mEditorSize.EditorHeight;
        SwipeView.requestLayout();
    }

    /**
     * Recomputes TemplateScaleKey for a page and its partner, and may reorder their photos. An
     * even index pairs with the page before it and an odd index with the page after it: 3 gives
     * left 3 and right 4, and 4 also gives left 3 and right 4. The first and last page indexes
     * skip pairing and only have their scroll settings cleared.
     */
    void calculatePage(int currentIdx) {
        int currentPage = mEditorMainSwipeViewAdapter.convertDoublePageNum(currentIdx);
        int leftIdx = 0;
        int rightIdx = 0;

        if (currentIdx % 2 == 0) {
            leftIdx = currentIdx - 1;
            rightIdx = currentIdx;
        } else {
            leftIdx = currentIdx;
            rightIdx = currentIdx + 1;
        }

        int targetIdx = 0;
        if (currentIdx == leftIdx) {
            targetIdx = rightIdx;
        } else {
            targetIdx = leftIdx;
        }

        ArrayList<PHAsset> assetList = new ArrayList<>();
        // Scroll settings are cleared because photo slots may change. Emptied arrays are rebuilt
        // later; savePageSetting, for one, regenerates any that are shorter than the photo list
        // through OutputPageJob.updateScrollViewSetting.
        if (currentIdx != 0 && currentIdx != (userSetting.size() - 1)) {
            if (currentIdx <= userSetting.size() - 1)
                userSetting.get(currentIdx).ScrollViewSettingArray.clear();
            if (targetIdx <= userSetting.size() - 1 && targetIdx > -1)
                userSetting.get(targetIdx).ScrollViewSettingArray.clear();

            if (targetIdx <= userSetting.size() - 1 && currentIdx <= userSetting.size() - 1) {
                Log.e("leftIdx pagenum", String.valueOf(userSetting.get(leftIdx).pageNum));
                Log.e("RightIdx pagenum", String.valueOf(userSetting.get(rightIdx).pageNum));
                Log.e("leftIdx", String.valueOf(leftIdx));
                Log.e("rightIdx", String.valueOf(rightIdx));

                // Collects every photo from both halves of the spread that currentIdx maps to,
                // left first, skipping a null half.
                for (int i = 0; i < 2; i++) {
                    PageSetting mPageSetting = null;
                    if (i == 0) {
                        mPageSetting = doublePagesSetting.get(currentPage).Left;
                    } else if (i == 1) {
                        mPageSetting = doublePagesSetting.get(currentPage).Right;
                    }

                    if (mPageSetting != null) {
                        for (int j = 0; j < mPageSetting.localImageIdArray.size(); j++) {
                            assetList.add(mPageSetting.localImageIdArray.get(j));
                        }
                    }
                }

                ArrayList<Integer> landscape = new ArrayList<>();
                ArrayList<Integer> portrait = new ArrayList<>();
                int curLandSpace = 0;
                int curPortrait = 0;
                // A photo counts as landscape only when width is greater than height. A square
                // photo counts as portrait. The lists hold indexes into assetList.
                for (int i = 0; i < assetList.size(); i++) {
                    Integer isLandscape = Integer.valueOf(0);
                    int width = assetList.get(i).pixelWidth;
                    int height = assetList.get(i).pixelHeight;
                    isLandscape = width > height ? 1 : 2;
                    if (isLandscape.intValue() == 1) {
                        landscape.add(i);
                        curLandSpace++;
                    } else {
                        portrait.add(i);
                        curPortrait++;
                    }
                }


                // With three photos, a target page that holds two gets key 0 and the current page
                // key 1; otherwise the keys are reversed. thisPageIdx is then whichever of left
                // and right has key 0. It receives the two photos that share an orientation in
                // slots 0 and 1, and the other page gets the odd one in slot 0. If all three share
                // an orientation, neither branch matches and no photo moves.
                if (assetList.size() == 3) {
                    if (userSetting.get(targetIdx).localImageIdArray.size() == 2) {
                        userSetting.get(targetIdx).TemplateScaleKey = 0;
                        userSetting.get(currentIdx).TemplateScaleKey = 1;
                    } else {
                        userSetting.get(targetIdx).TemplateScaleKey = 1;
                        userSetting.get(currentIdx).TemplateScaleKey = 0;
                    }

                    int thisPageIdx = userSetting.get(leftIdx).TemplateScaleKey == 1 ? rightIdx : leftIdx;
                    int otherPageIdx = thisPageIdx == leftIdx ? rightIdx : leftIdx;
                    if (curPortrait == 2) {
                        // set replaces existing slots in place, so each page keeps its photo count
                        // and only the order of photos changes.
                        ArrayList<PHAsset> thisPageAssets = (ArrayList<PHAsset>) userSetting.get(thisPageIdx).localImageIdArray;
                        thisPageAssets.set(0, assetList.get(portrait.get(0).intValue()));
                        thisPageAssets.set(1, assetList.get(portrait.get(1).intValue()));
                        ArrayList<PHAsset> otherPageAssets = (ArrayList<PHAsset>) userSetting.get(otherPageIdx).localImageIdArray;
                        otherPageAssets.set(0, assetList.get(landscape.get(0).intValue()));
                    } else if (curLandSpace == 2) {
                        ArrayList<PHAsset> thisPageAssets = (ArrayList<PHAsset>) userSetting.get(thisPageIdx).localImageIdArray;
                        thisPageAssets.set(0, assetList.get(landscape.get(0).intValue()));
                        thisPageAssets.set(1, assetList.get(landscape.get(1).intValue()));
                        ArrayList<PHAsset> otherPageAssets = (ArrayList<PHAsset>) userSetting.get(otherPageIdx).localImageIdArray;
                        otherPageAssets.set(0, assetList.get(portrait.get(0).intValue()));
                    }
                } else if (assetList.size() == 2) {
                    if (landscape.size() > 0) {
                        if (userSetting.get(currentIdx).localImageIdArray.get(0).localIdentifier.equals(assetList.get(landscape.get(0).intValue()).localIdentifier)) {
                            userSetting.get(currentIdx).TemplateScaleKey = 1;
                            userSetting.get(targetIdx).TemplateScaleKey = 0;
                        } else {
                            userSetting.get(targetIdx).TemplateScaleKey = 1;
                            userSetting.get(currentIdx).TemplateScaleKey = 0;
                        }
                    } else {
                        userSetting.get(currentIdx).TemplateScaleKey = 1;
                        userSetting.get(targetIdx).TemplateScaleKey = 0;
                    }
                } else if (assetList.size() == 1) {

                    if (userSetting.get(currentIdx).localImageIdArray.size() > 0) {
                        userSetting.get(currentIdx).TemplateScaleKey = 1;
                        userSetting.get(targetIdx).TemplateScaleKey = 0;
                    } else {
                        userSetting.get(targetIdx).TemplateScaleKey = 1;
                        userSetting.get(currentIdx).TemplateScaleKey = 0;
                    }
                }
                userSetting.get(rightIdx).ScrollViewSettingArray.clear();
                userSetting.get(leftIdx).ScrollViewSettingArray.clear();
            } else {
                return;
            }
        } else {
            //封面頁
            userSetting.get(currentIdx).ScrollViewSettingArray.clear();
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a colour string it cannot read. The
     * spine's top and bottom get the book's side colour, and the middle shows the book title.
     */
    public void updateSideColor() {
        String selectedColor = mPhotoBookDesc.getSideColor();

        TopFullView cur_topview_full = getCurrentTopFullView();
        cur_topview_full.SideView.top.setBackgroundColor(Color.parseColor(selectedColor));
        cur_topview_full.SideView.bot.setBackgroundColor(Color.parseColor(selectedColor));
        cur_topview_full.SideView.mid.setText(mPhotoBookDesc.realmGet$Title());
    }

    /**
     * Switches the activity chrome for text editing: done label, back button shown, top function
     * buttons hidden. mEditorTextVC_out restores all of it through updateBtnStatus.
     */
    void mEditorTextVC_in() {
        doneButton.setText("完成編輯");
        _editorActivity.get().backButton.setVisibility(View.VISIBLE);
        _editorActivity.get().funcBtn1.setVisibility(View.INVISIBLE);
        _editorActivity.get().coverTitleButton.setVisibility(View.INVISIBLE);
    }

    void mEditorTextVC_out() {
        updateBtnStatus();
    }

    /**
     * True when either half of the current spread is a front or back cover. A null half is treated
     * as not a cover.
     */
    boolean curPageIsCoverType() {
        DoublePage page = doublePagesSetting.get(mSnapHelper.getCurrentPosition());
        if (page.Left != null && (page.Left.pageType == PageSetting.PAGETYPE.PAGETYPE_COVERBACK || page.Left.pageType == PageSetting.PAGETYPE.PAGETYPE_COVERFRONT))
            return true;

        if (page.Right != null && (page.Right.pageType == PageSetting.PAGETYPE.PAGETYPE_COVERBACK || page.Right.pageType == PageSetting.PAGETYPE.PAGETYPE_COVERFRONT))
            return true;

        return false;
    }

    /**
     * Shows or hides the bottom strip together with its two tool buttons; INVISIBLE keeps their
     * space in the layout.
     */
    void setBottomViewVisible(boolean flag) {
        if (flag) {
            bottomRecyclerView.setVisibility(View.VISIBLE);
            btn_switchImage.setVisibility(View.VISIBLE);
            Btn_TextShowHide.setVisibility(View.VISIBLE);
        } else {
            bottomRecyclerView.setVisibility(View.INVISIBLE);
            btn_switchImage.setVisibility(View.INVISIBLE);
            Btn_TextShowHide.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows or hides the activity's function button and cover title button together.
     */
    void setTopFuncViewVisible(boolean flag) {
        if (flag) {
            _editorActivity.get().funcBtn1.setVisibility(View.VISIBLE);
            _editorActivity.get().coverTitleButton.setVisibility(View.VISIBLE);
        } else {
            _editorActivity.get().funcBtn1.setVisibility(View.INVISIBLE);
            _editorActivity.get().coverTitleButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * In photo-book mode, advanced editing uses the edge buttons and browse mode uses the centre
     * buttons. Each is hidden at the ends: with 10 spreads at index 9 no next button shows, and at
     * index 0 no previous button shows. Simple mode uses only the centre buttons. bringToFront
     * lifts them above the page views.
     */
    void pageBtnShowByCase() {
        if (curMenuProduct.productEditorViewMode == MenuProduct.ProductEditorViewMode.ProductEditorViewModePhotoBook) {
            if (mSnapHelper.getCurrentPosition() < (doublePagesSetting.size() - 1)) {
                if (IsAdvanceMode) {
                    Btn_nextPage.setVisibility(View.VISIBLE);
                    btn_center_nextPage.setVisibility(View.INVISIBLE);
                } else {
                    btn_center_nextPage.setVisibility(View.VISIBLE);
                    btn_center_nextPage.bringToFront();
                    Btn_nextPage.setVisibility(View.INVISIBLE);
                }
            } else {
                Btn_nextPage.setVisibility(View.INVISIBLE);
                btn_center_nextPage.setVisibility(View.INVISIBLE);
            }

            if (mSnapHelper.getCurrentPosition() - 1 >= 0) {
                if (IsAdvanceMode) {
                    Btn_prevPage.setVisibility(View.VISIBLE);
                    btn_center_previousPage.setVisibility(View.INVISIBLE);
                } else {
                    btn_center_previousPage.setVisibility(View.VISIBLE);
                    btn_center_previousPage.bringToFront();
                    Btn_prevPage.setVisibility(View.INVISIBLE);
                }
            } else {
                Btn_prevPage.setVisibility(View.INVISIBLE);
                btn_center_previousPage.setVisibility(View.INVISIBLE);
            }
        } else if (curMenuProduct.productEditorViewMode == MenuProduct.ProductEditorViewMode.ProductEditorViewModeSimple) {
            if (mSnapHelper.getCurrentPosition() < (doublePagesSetting.size() - 1)) {
                btn_center_nextPage.setVisibility(View.VISIBLE);
                btn_center_nextPage.bringToFront();
            } else {
                btn_center_nextPage.setVisibility(View.INVISIBLE);
            }

            if (mSnapHelper.getCurrentPosition() - 1 >= 0) {
                btn_center_previousPage.setVisibility(View.VISIBLE);
                btn_center_previousPage.bringToFront();
            } else {
                btn_center_previousPage.setVisibility(View.INVISIBLE);
            }


            Btn_prevPage.setVisibility(View.INVISIBLE);
            Btn_nextPage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Later steps override earlier ones, so the order matters. The mode sets bottom-strip
     * visibility, a cover spread then hides the strip and shows the top buttons, the desk calendar
     * hides the strip regardless of mode, and a photo board removes the seek bar. Page buttons are
     * settled last.
     */
    void updateBtnStatus() {
        if (IsAdvanceMode) {
            if (curMenuProduct.productEditorViewMode == MenuProduct.ProductEditorViewMode.ProductEditorViewModePhotoBook) {
                setBottomViewVisible(true);
            } else if (curMenuProduct.productEditorViewMode == MenuProduct.ProductEditorViewMode.ProductEditorViewModeSimple) {
                setBottomViewVisible(false);
            }

            if (curPageIsCoverType()) {
                setBottomViewVisible(false);
                setTopFuncViewVisible(true);
            } else {
                //封面以外
                setTopFuncViewVisible(false);
            }

            pageSeekBar.setVisibility(View.VISIBLE);

            _editorActivity.get().backButton.setVisibility(View.INVISIBLE);
            doneButton.setText("完成編輯");

            // In advanced mode every page except preview pages gets panning enabled. Browse mode
            // below turns panning off for every page.
            for (PageSetting mPageSetting : userSetting) {
                for (ScrollViewSetting mScrollViewSetting : mPageSetting.ScrollViewSettingArray) {
                    if (mPageSetting.pageType == PageSetting.PAGETYPE.PAGETYPE_PREVIEW)
                        mScrollViewSetting.b_enable_scroll = false;
                    else
                        mScrollViewSetting.b_enable_scroll = true;
                }
            }

            //桌曆，編輯起始月
            if (curMenuProduct.getType() == PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductDeskCalendar) {
                setTopFuncViewVisible(true);
            }
        } else {
            //預設非編輯狀態
            setBottomViewVisible(false);
            setTopFuncViewVisible(false);
            pageSeekBar.setVisibility(View.INVISIBLE);

            _editorActivity.get().backButton.setVisibility(View.VISIBLE);
            doneButton.setText("下一步");

            // Browse mode re-enables spread paging, which a touch-down or an unfinished drag may
            // have left locked.
            mCustomEditorMainSwipeLayoutManager.setScrollEnabled(true);
            for (PageSetting mPageSetting : userSetting) {
                for (ScrollViewSetting mScrollViewSetting : mPageSetting.ScrollViewSettingArray) {
                    mScrollViewSetting.b_enable_scroll = false;
                }
            }
        }

        if (curMenuProduct.getType() == PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductDeskCalendar) {
            setBottomViewVisible(false);

        }

        if (curMenuProduct.primaryType == PhotoBookDesc.ProductPrimaryClass.ProductPrimaryClassPhotoBoard) {
            pageSeekBar.setVisibility(View.GONE);
        }

        pageBtnShowByCase();
    }

    /**
     * The central refresh after any spread change. It updates state and controls first, then the
     * background artwork and the swipe area margins, and finally the spine.
     */
    void pageChanged(int previouPos, int currentPos) {
        cur_pos = currentPos;

        // For a preview page, the adapter's preview scroll settings are rebuilt from the
        // inner-page start index and the left photos re-zoomed. Nothing is re-zoomed when the
        // spread's view is not laid out yet.
        if (userSetting.size() > 0 && userSetting.get(cur_pos).pageType == PageSetting.PAGETYPE.PAGETYPE_PREVIEW) {
            mEditorMainSwipeViewAdapter.updatePreviewScrollSetting(mPhotoBookDesc.getInnerPageStartIdx() + 0);
            TopFullView currentTopFullView = getCurrentTopFullView();
            if (currentTopFullView != null) {
                for (int i = 0; i < currentTopFullView.LeftView._PagePhotoViewArray.size(); i++) {
                    currentTopFullView.LeftView._PagePhotoViewArray.get(i).refreshZoom();
                }
            }
        }

        updateBtnStatus();
        showHideTextView(check_showHide_status());

        // A selection made on the previous spread does not carry over to the new one.
        resetClickChangeObject();

        // Keeps the seek bar on the current spread; this call is not from the user, so the seek
        // listener does not scroll.
        pageSeekBar.setProgress(cur_pos);

        updateNavigationBar(mSnapHelper.getCurrentPosition());

        showHintCureentCase(false);


        rootLayout.setClipChildren(false);
        rootLayout.setClipToPadding(false);

        swipeViewLayout.setClipChildren(false);
        swipeViewLayout.setClipToPadding(false);

        float EditorPagePaddingBase = AppController.context.getResources().getDimension(R.dimen.PhotoBoundBKOffset);
        float EditorPagePaddingBaseTop = AppController.context.getResources().getDimension(R.dimen.PhotoBoundBKOffsetTOP);
        float EditorPagePaddingBaseBot = AppController.context.getResources().getDimension(R.dimen.PhotoBoundBKOffsetBOT);

        // Each case sets the artwork and four factors. The artwork's size is the editor size times
        // the multipliers, and the swipe area's margins are fractions of the artwork size. Example
        // for a non-bound inner spread at 972 × 486: width 972 × 1.0360448 = 1007, height 486 ×
        // 1.0880829 = 528, left margin 1007 × 0.017395392 = 17, top margin 528 × 0.010752688 = 5.
        iv_bookbk.setAdjustViewBounds(true);
        iv_bookbk.setScaleType(ImageView.ScaleType.FIT_XY);
        float widthMultiplier = 1.0f;
        float heightMultiplier = 1.0f;
        float leftMarginPercentageOfBK = 0.0f;
        float topMarginPercentageOfBK = 0.0f;

        if (curMenuProduct.primaryType == PhotoBookDesc.ProductPrimaryClass.ProductPrimaryClassPhotoBook) {
            // Only books whose picker is PhotoPickerActivity take this path. Spread 0 gets
            // front-cover artwork, the last spread back-cover artwork, and the rest inner-page
            // artwork. The non-bound covers reset the width multiplier to 1.
            if (curMenuProduct.PickerClass.equals(PhotoPickerActivity.class)) {
                widthMultiplier = 1.0320547f;
                if (cur_pos == 0) {
                    if (curMenuProduct.getType() == PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBookTypeBound) {
                        iv_bookbk.setImageResource(R.mipmap.edbk_bound_cover);
                    } else {
                        iv_bookbk.setImageResource(R.mipmap.bookbk_cover_front2);
                        widthMultiplier = 1f;
                    }


                    topMarginPercentageOfBK = 0.0f;
                } else if (cur_pos == (doublePagesSetting.size() - 1)) {
                    if (curMenuProduct.getType() == PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBookTypeBound) {
                        iv_bookbk.setImageResource(R.mipmap.edbk_bound_back);
                    } else {
                        iv_bookbk.setImageResource(R.mipmap.bookbk_cover_back2);
                        widthMultiplier = 1f;
                    }


                    topMarginPercentageOfBK = 0.0f;
                } else {
                    if (curMenuProduct.getType() == PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBookTypeBound) {
                        iv_bookbk.setImageResource(R.mipmap.edbk_bound2);
                        topMarginPercentageOfBK = 0.0f;
                    } else {
                        // The shadow side of the inner artwork follows the left page's
                        // TemplateScaleKey, as set by calculatePage: key 1 selects the
                        // right-shadow image.
                        if (doublePagesSetting.get(cur_pos).Left != null &&
                                doublePagesSetting.get(cur_pos).Left.TemplateScaleKey == 1) {
                            iv_bookbk.setImageResource(R.mipmap.bookbk_right_shadow2);
                        } else {
                            iv_bookbk.setImageResource(R.mipmap.bookbk_left_shadow2);
                        }

                        widthMultiplier = 1.0360448f;
                        heightMultiplier = 1.0880829f;
                        leftMarginPercentageOfBK = 0.017395392f;
                        topMarginPercentageOfBK = 0.010752688f;
                    }


                }
            }


            // The small-hand type overrides whatever the picker branch set, with its own artwork
            // and factors.
            if (curMenuProduct.getType() == PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBookTypeSmallhand) {
                widthMultiplier = 1.021025f;
                heightMultiplier = 1.021025f;
                topMarginPercentageOfBK = 0.011583012f;
                iv_bookbk.setImageResource(R.mipmap.edbk_simple);
            }
        } else if (curMenuProduct.primaryType == PhotoBookDesc.ProductPrimaryClass.ProductPrimaryClassPhotoBoard) {
            if (cur_pos == 0) {
                iv_editorbk.setImageResource(R.mipmap.photoboard_bk1);
            } else {
                iv_editorbk.setImageResource(0);
            }

            iv_bookbk.setImageResource(0);
        }

        // setImageResource(0) leaves no drawable. In that case the artwork view is hidden and the
        // swipe area is centred in its parent instead of offset by margins.
        if (iv_bookbk.getDrawable() != null) {
            iv_bookbk.getLayoutParams().width = (int) (getEditorSize().EditorWidth * widthMultiplier);
            iv_bookbk.getLayoutParams().height = (int) (getEditorSize().EditorHeight * heightMultiplier);

            ((RelativeLayout.LayoutParams) SwipeView.getLayoutParams()).leftMargin = (int) (iv_bookbk.getLayoutParams().width * leftMarginPercentageOfBK);
            ((RelativeLayout.LayoutParams) SwipeView.getLayoutParams()).topMargin = (int) (iv_bookbk.getLayoutParams().height * topMarginPercentageOfBK);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) SwipeView.getLayoutParams();
            iv_bookbk.setVisibility(View.GONE);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            SwipeView.setLayoutParams(layoutParams);
        }

        update_sideview(getCurrentTopFullView());
    }

    /**
     * Runs only for products with a spine and only once the current spread's view and its SideView
     * exist. The spine sits near the middle of the swipe area: for a width of 972, the front cover
     * gives 486 − 58.32 = 427 and the back cover 486 + 29.16 = 515. Inner spreads hide it.
     */
    public void update_sideview(TopFullView cur_topview_full) {
        if (curMenuProduct.bHasSide) {
            if (cur_topview_full == null) {
                return;
            }

            if (cur_topview_full.SideView == null) {
                return;
            }

            RelativeLayout.LayoutParams sideview_params = (RelativeLayout.LayoutParams) cur_topview_full.SideView.getLayoutParams();
            RelativeLayout.LayoutParams swipe_params = (RelativeLayout.LayoutParams) SwipeView.getLayoutParams();
            if (cur_pos == 0) {
                sideview_params.leftMargin = (int) (swipe_params.width / 2 - swipe_params.width * 0.06f);
                cur_topview_full.SideView.setVisibility(View.VISIBLE);
                cur_topview_full.SideView.bringToFront();
            } else if (cur_pos == (doublePagesSetting.size() - 1)) {
                sideview_params.leftMargin = (int) (swipe_params.width / 2 + swipe_params.width * 0.03f);
                cur_topview_full.SideView.setVisibility(View.VISIBLE);
                cur_topview_full.SideView.bringToFront();
            } else {
                cur_topview_full.SideView.setVisibility(View.GONE);
            }

            cur_topview_full.SideView.top.setBackgroundColor(Color.parseColor(mPhotoBookDesc.getSideColor()));
            cur_topview_full.SideView.bot.setBackgroundColor(Color.parseColor(mPhotoBookDesc.getSideColor()));
            cur_topview_full.SideView.mid.setBackgroundColor(Color.WHITE);


            // On either cover, the spine's middle shows the first label of page 0 as vertical
            // text. The returned text layout is stored back on the label setting. The font size is
            // the product's pixel size times viewPaperRatio, so 40 px at 0.243 gives about 9.7 px.
            if (cur_pos == 0 || cur_pos == (doublePagesSetting.size() - 1)) {
                if (userSetting.get(0).PageLabelViewSettingArray.size() > 0) {
                    PageLabelViewSetting labelSetting = userSetting.get(0).PageLabelViewSettingArray.get(0);

                    labelSetting.textVector = cur_topview_full.SideView.mid.setVerticalText(labelSetting.text, labelSetting.mFontStyle.isDefault() ?
                            Typeface.DEFAULT : mEditorEnviroment.getTypeface(labelSetting.mFontStyle.name));
                    int fontSize = (int) EditorEnviroment.getInstance().getFontSizePx(curMenuProduct, labelSetting.mFontStyle.size, userSetting.get(0).Template.TextViews.get(0));
                    cur_topview_full.SideView.mid.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize * getEditorSize().viewPaperRatio);
                }
            }
        }
    }

    /**
     * In advanced mode with the photo-book picker, covers and inner spreads get different hints.
     * With the board picker one hint is used. With any other picker no hint call is made, so the
     * overlay keeps its state. Browse mode has a single hint.
     */
    public void showHintCureentCase(boolean forceShow) {
        if (IsAdvanceMode) {
            //edit mode
            if (curMenuProduct.PickerClass.equals(PhotoPickerActivity.class)) {
                if (curPageIsCoverType()) {
                    showHint(R.mipmap.editor_hint20, forceShow);
                } else {
                    showHint(R.mipmap.editor_hint3, forceShow);
                }
            } else if (curMenuProduct.PickerClass.equals(PhotoBoardPickerActivity.class)) {
                showHint(R.mipmap.photoboard_editor_hint, forceShow);
            }
        } else {
            showHint(R.mipmap.editor_hint1, forceShow);
        }
    }

    /**
     * Returns false and hides the overlay when this hint was already dismissed and not forced.
     * Otherwise it shows the overlay and returns true. The shown hint's ID is stored as a tag so
     * the cancel handler records exactly that ID, then calls back with show false, which now takes
     * the hiding branch.
     */
    boolean showHint(int resourceId, boolean show) {
        if (alreadyHintArray.contains(resourceId) && show == false) {
            overylayLayout.setVisibility(View.GONE);
            btnHintCancel.setVisibility(View.GONE);
            return false;
        } else {
            btnHintCancel.setVisibility(View.VISIBLE);
            overylayLayout.setVisibility(View.VISIBLE);
            overylayLayout.bringToFront();
            iv_bookhintbk.setBackgroundColor(Color.BLACK);
            iv_bookhintbk.setAlpha(0.6f);
            iv_bookhintbk.setImageResource(resourceId);
            iv_bookhintbk.setVisibility(View.VISIBLE);
            iv_bookhintbk.setTag(R.id.TAG_CUR_HINT_ID, resourceId);
            btnHintCancel.bringToFront();
            btnHintCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Object t = iv_bookhintbk.getTag(R.id.TAG_CUR_HINT_ID);
                    alreadyHintArray.add((int) t);
                    showHint((int) iv_bookhintbk.getTag(R.id.TAG_CUR_HINT_ID), false);
                }
            });
        }
        return true;
    }

    /**
     * Guards against a stored position past the last spread. The title text comes from the
     * product's delegSpec, given the spread's doublePageNum, the spread list and the book. The
     * parameter is not read.
     */
    public void updateNavigationBar(int currentIdx) {
        if (mSnapHelper.getCurrentPosition() >= doublePagesSetting.size()) {
            return;
        }

        int currentPage = doublePagesSetting.get(mSnapHelper.getCurrentPosition()).doublePageNum;
        String strPageAndPhotoTurple = curMenuProduct.delegSpec.updateNavigationItem(currentPage, doublePagesSetting, mPhotoBookDesc);

        ((editorActivity) getActivity()).TitleView.setText(strPageAndPhotoTurple);
    }

    /**
     * Returns null when the current position has no bound view holder, for example before the
     * adapter is attached. Callers such as showHideTextView and update_sideview check for null.
     */
    TopFullView getCurrentTopFullView() {
        RecyclerView.ViewHolder holder = SwipeView.findViewHolderForAdapterPosition(mSnapHelper.getCurrentPosition());
        TopFullView cur_topview_full = holder != null ? (TopFullView) holder.itemView : null;

        View centerView = mSnapHelper.findSnapView(mCustomEditorMainSwipeLayoutManager);
        int pos = SwipeView.getChildAdapterPosition(centerView);
        return cur_topview_full;
    }

    /**
     * Clears the selection's highlight and the strip's background. Calling it with no selection
     * does nothing.
     */
    void resetClickChangeObject() {
        if (mClickChangeObject != null) {
            mClickChangeObject.cleanBorder();
            this.bottomRecyclerView.setBackgroundResource(0);

            mClickChangeObject = null;
        }
    }

    /**
     * On a cover spread, label text is hidden entirely; elsewhere label borders follow the flag.
     * Each half without a page setting has its listeners cleared. Each photo view with a matching
     * saved setting is rebound and re-zoomed, and preview pages also reload the image when the
     * view's sourceId differs from the slot's asset.
     */
    void showHideTextView(Boolean flag) {
        TopFullView topView = getCurrentTopFullView();
        if (topView != null) {
            for (PageLabelView lableView : topView.LeftView._PageLabelViewArray) {
                if (curPageIsCoverType()) {
                    lableView.mBorderYYText.setVisibility(View.GONE);
                } else {
                    lableView.setBorderShow(flag);
                }
            }
            for (PageLabelView lableView : topView.RightView._PageLabelViewArray) {
                if (curPageIsCoverType()) {
                    lableView.mBorderYYText.setVisibility(View.GONE);
                } else {
                    lableView.setBorderShow(flag);
                }
            }

            TopView TopView_array[] = new TopView[2];

            PageSetting mPageSetting = null;
            for (int j = 0; j < 2; j++) {
                if (j == 0)
                    TopView_array[j] = topView.LeftView;
                else if (j == 1)
                    TopView_array[j] = topView.RightView;

                if (TopView_array[j].mPageSetting == null) {
                    TopView_array[j].clearListener();
                }

                for (int k = 0; k < TopView_array[j]._PagePhotoViewArray.size(); k++) {
                    if (TopView_array[j].mPageSetting != null) {
                        mPageSetting = TopView_array[j].mPageSetting;
                        // Photo views past the end of ScrollViewSettingArray are skipped, so after
                        // the array is cleared no photo on that page is rebound here.
                        if (mPageSetting.ScrollViewSettingArray.size() > k) {
                            ScrollViewSetting mScrollViewSetting = mPageSetting.ScrollViewSettingArray.get(k);
                            if (mPageSetting.pageType == PageSetting.PAGETYPE.PAGETYPE_PREVIEW) {
                                if (!TopView_array[j]._PagePhotoViewArray.get(k).sourceId.equals(mPageSetting.localImageIdArray.get(k).localIdentifier)) {
                                    mEditorMainSwipeViewAdapter.loadImage(TopView_array[j]._PagePhotoViewArray.get(k), mPageSetting.localImageIdArray.get(k).localIdentifier, mScrollViewSetting);
                                }
                            }

                            TopView_array[j]._PagePhotoViewArray.get(k).bindScrollViewSetting(mScrollViewSetting, mEditorMainSwipeViewAdapter.mTouchImageViewDelegate);
                            TopView_array[j]._PagePhotoViewArray.get(k).setZoomWithDealy(mScrollViewSetting.zoomScale,
                                    mScrollViewSetting.scrollViewcontentCenterX,
                                    mScrollViewSetting.scrollViewcontentCenterY,
                                    ImageView.ScaleType.MATRIX);
                        }
                    }
                }
            }
        }
    }


    /**
     * Reads the activity's text-edit flag, tints the toggle button's drawable to the highlight or
     * normal colour to match, and returns the flag.
     */
    boolean check_showHide_status() {
        Boolean flag = ((editorActivity) getActivity()).IsTextEditMode;

        if (flag) {
            Btn_TextShowHide.getDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.EDITOR_BK_NAVIGATION_BTN_HILIGHT), PorterDuff.Mode.SRC_ATOP);
        } else {
            Btn_TextShowHide.getDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.EDITOR_BK_NAVIGATION_BTN), PorterDuff.Mode.SRC_ATOP);
        }

        return flag;
    }

    /**
     * Replaces the photo in an existing slot; get and set throw IndexOutOfBoundsException if
     * either array lacks photoIdx. TemplateScaleKey 0 marks the slot to scale to fill and key 1
     * marks it for a reset; any other key leaves the mode unchanged.
     */
    public void set_photo_source(int pageIdx, int photoIdx, String finalDirectoryPath) {
        PHAsset asset = GlobalUtil.pathToPHAsset(finalDirectoryPath);
        PageSetting mPageSetting = userSetting.get(pageIdx);
        ScrollViewSetting mScrollViewSetting = mPageSetting.ScrollViewSettingArray.get(photoIdx);
        mPageSetting.localImageIdArray.set(photoIdx, asset);

        if (mPageSetting.TemplateScaleKey == 0) {
            mScrollViewSetting.UpdateScrollViewMode_flag = ScrollViewSetting.UpdateScrollViewMode.ScaleToFill;
        } else if (mPageSetting.TemplateScaleKey == 1) {
            mScrollViewSetting.UpdateScrollViewMode_flag = ScrollViewSetting.UpdateScrollViewMode.UpdateScrollViewModeReset;
        }

        mEditorMainSwipeViewAdapter.notifyItemChanged(mSnapHelper.getCurrentPosition());
    }

    /**
     * Opens the picker for one cover photo. The page and view indexes travel with the request, and
     * request code 17 identifies the result when it comes back.
     */
    public void activate_change_photo(int i, int j) {
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(false)
                .setShowGif(false)
                .setGridColumnCount(7)
                .setPreviewEnabled(false)
                .setPageIndex(i)
                .setViewIndex(j)
                .setClass(getActivity(), PhotoPickerActivity.class)
                .setOperationMode(PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationSelectCover)
                .start(getActivity(), 17);
    }

    /**
     * On the first or last spread the list is empty. Otherwise it holds every photo identifier
     * placed on any page, in page then slot order, and may contain the same identifier more than
     * once.
     */
    public ArrayList<String> get_cant_unsel_list() {
        ArrayList<String> photoIdArray = new ArrayList<>();
        if (mSnapHelper.getCurrentPosition() == 0 || mSnapHelper.getCurrentPosition() == (doublePagesSetting.size() - 1)) {

        } else {
            for (int i = 0; i < userSetting.size(); i++) {
                PageSetting mPageSetting = userSetting.get(i);
                for (int j = 0; j < mPageSetting.localImageIdArray.size(); j++) {
                    photoIdArray.add(mPageSetting.localImageIdArray.get(j).localIdentifier);
                }
            }
        }

        return photoIdArray;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The text-edit flag lives on the activity and may change while this fragment is hidden,
        // so the toggle tint is refreshed on each visibility change.
        check_showHide_status();
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Writes the editor state into the given book. It persists dismissed hints, regenerates
     * missing scroll settings, counts photos and non-blank labels, builds the PHInfo file names,
     * then stores pages, the bottom list and the counters in one Realm transaction.
     */
    public void savePageSetting(PhotoBookDesc mPhotoBookDesc) {
        DBUtil.setShowedHint(alreadyHintArray);

        //check scrollview setting exist
        for (int doublePageIdx = 0; doublePageIdx < doublePagesSetting.size(); doublePageIdx++) {
            DoublePage mDoublePage = doublePagesSetting.get(doublePageIdx);
            for (int pageIdx = 0; pageIdx < 2; pageIdx++) {
                PageSetting mPageSetting = null;
                if (pageIdx == 0) {
                    mPageSetting = mDoublePage.Left;
                } else if (pageIdx == 1) {
                    mPageSetting = mDoublePage.Right;
                }

                if (mPageSetting == null)
                    continue;

                for (int photoIdx = 0; photoIdx < mPageSetting.localImageIdArray.size(); photoIdx++) {
                    if (photoIdx >= mPageSetting.ScrollViewSettingArray.size()) {
                        OutputPageJob.updateScrollViewSetting(mPhotoBookDesc, mPageSetting, mDoublePage);
                    }
                }
            }
        }

        int coverPhotoCount = 0;
        int coverLabelCount = 0;
        int innerPhotoCount = 0;
        int innerLabelCount = 0;

        ArrayList<PageSetting> coverSettingArray = new ArrayList<>();
        ArrayList<PageSetting> innerRoomSettingArray = new ArrayList<>();
        // Products with a spine treat userSetting 0 and 1 as cover pages. For other products the
        // cover list stays empty and both cover counts stay 0.
        if (curMenuProduct.bHasSide) {
            coverSettingArray.add(userSetting.get(0));
            coverSettingArray.add(userSetting.get(1));

            for (int i = 0; i < coverSettingArray.size(); i++) {
                coverPhotoCount += coverSettingArray.get(i).localImageIdArray.size();
            }

            for (int i = 0; i < coverSettingArray.size(); i++) {
                coverSettingArray.get(i).PHInfoArray = new ArrayList<PHInfo>();
                for (int j = 0; j < coverSettingArray.get(i).localImageIdArray.size(); j++) {
                    PHAsset asset = coverSettingArray.get(i).localImageIdArray.get(j);
                    PHInfo mPHInfo = new PHInfo();
                    // File names take the form pageNum_slot: the third photo on page 5 is named
                    // "5_2". PHInfoArray is rebuilt from scratch on every save.
                    mPHInfo.fileName = String.format("%d_%d", coverSettingArray.get(i).pageNum, j);
                    coverSettingArray.get(i).PHInfoArray.add(mPHInfo);
                }
            }

            //label part

            for (int i = 0; i < coverSettingArray.size(); i++) {
                for (int j = 0; j < coverSettingArray.get(i).PageLabelViewSettingArray.size(); j++) {
                    String text = coverSettingArray.get(i).PageLabelViewSettingArray.get(j).text;
                    // The fixed default label text never counts. Empty text counts only on cover
                    // page 0: an empty label there adds 1, and on cover page 1 it adds 0.
                    if (text.equals("文字區，未輸入則會顯示空白") || (text.equals("") && i != 0)) {

                    } else
                        coverLabelCount++;
                }
            }
        }

        //inner
        innerRoomSettingArray.addAll(userSetting.subList(mPhotoBookDesc.getInnerPageStartIdx(), userSetting.size()));

        // The inner list runs from the book's inner start index to the last page; addAll copies
        // the subList view into a separate list.
        for (int i = 0; i < innerRoomSettingArray.size(); i++) {
            innerPhotoCount += innerRoomSettingArray.get(i).localImageIdArray.size();
        }

        for (int i = 0; i < innerRoomSettingArray.size(); i++) {
            innerRoomSettingArray.get(i).PHInfoArray = new ArrayList<PHInfo>();
            for (int j = 0; j < innerRoomSettingArray.get(i).localImageIdArray.size(); j++) {
                PHAsset asset = innerRoomSettingArray.get(i).localImageIdArray.get(j);
                PHInfo mPHInfo = new PHInfo();
                mPHInfo.fileName = String.format("%d_%d", innerRoomSettingArray.get(i).pageNum, j);
                innerRoomSettingArray.get(i).PHInfoArray.add(mPHInfo);
            }
        }

        for (int i = 0; i < innerRoomSettingArray.size(); i++) {
            for (int j = 0; j < innerRoomSettingArray.get(i).PageLabelViewSettingArray.size(); j++) {
                String text = innerRoomSettingArray.get(i).PageLabelViewSettingArray.get(j).text;
                // Inner pages count a label only when it is neither the default text nor empty.
                if (text.equals("文字區，未輸入則會顯示空白") || text.equals("")) {

                } else
                    innerLabelCount++;
            }
        }
        // Joins a transaction that is already open, as when doneButtonClicked calls this method
        // after beginTransaction, and leaves the commit to that caller. Otherwise it opens and
        // commits its own. This works because Realm instances on one thread share their
        // transaction state.
        Realm realm = Realm.getInstance(AppController.realmConfiguration);
        boolean bRetainSync = true;
        if (!realm.isInTransaction()) {
            bRetainSync = false;
            realm.beginTransaction();
        }
        mPhotoBookDesc.savepagesetting(innerRoomSettingArray, GlobalUtil.UDKeyPage);

        mPhotoBookDesc.savepagesetting(coverSettingArray, GlobalUtil.UDKeyCover);

        // save bottom array
        mPhotoBookDesc._setBottomPhotoIdArray(list_bottom);

        // singleOtherCount is fixed at 2. The photo and label totals add the inner and cover
        // counts. The current spread is saved as EditingDoublePageIndex, which onCreateView
        // scrolls back to next time.
        mPhotoBookDesc.realmSet$singlePageCount(userSetting.size());
        mPhotoBookDesc.realmSet$singleOtherCount(2);
        mPhotoBookDesc.realmSet$singlePhotoCount(innerPhotoCount + coverPhotoCount);
        mPhotoBookDesc.realmSet$singleLabelCount(innerLabelCount + coverLabelCount);
        mPhotoBookDesc.realmSet$IsAdvanceMode(IsAdvanceMode);
        mPhotoBookDesc.realmSet$EditingDoublePageIndex(mSnapHelper.getCurrentPosition());
        realm.copyToRealmOrUpdate(mPhotoBookDesc);
        if (!bRetainSync) {
            realm.commitTransaction();
        }
        realm.close();
    }

    /**
     * Lists the photos of the inner pages (from innerPageStartIdx), the pages the picker's last
     * step fills; covers and the board preview are left out.
     */
    public ArrayList<String> saveLastPicker() {
        // Order is page by page, then slot by slot. The list is saved through GlobalUtil and also
        // returned.
        ArrayList<String> selectedDefault = new ArrayList<>();

        for (int i = mPhotoBookDesc.getInnerPageStartIdx(); i < userSetting.size(); i++) {
            for (int j = 0; j < userSetting.get(i).localImageIdArray.size(); j++) {
                selectedDefault.add(userSetting.get(i).localImageIdArray.get(j).localIdentifier);
            }
        }

        GlobalUtil.saveLastPhotoPicker(selectedDefault);

        return selectedDefault;
    }

    /**
     * A page fails when its template's photo slot count differs from the photos placed, whether
     * too few or too many. Only the first failing page raises the dialog, and the method returns
     * false right away.
     */
    boolean IsValidEdited() {
        for (int i = 0; i < userSetting.size(); i++) {
            if (userSetting.get(i).Template.ScrollViews.size() != userSetting.get(i).localImageIdArray.size()) {
                // The loop variable changes on every pass, so the dialog callback captures this
                // fixed copy of the failing page index.
                int idx = i;
                new MaterialDialog.Builder(getActivity())
                        .title("訊息")
                        .content("空白頁面請放入照片")
                        .iconRes(R.mipmap.ic_error_outline_black_48dp)
                        .positiveText("好")
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                if (which == DialogAction.POSITIVE) {
                                    // Maps a single page to its spread: even idx gives idx/2 and
                                    // odd idx gives (idx+1)/2. For example, pages 3 and 4 both
                                    // give spread 2 and page 0 gives 0, matching the pairing in
                                    // calculatePage. The smooth scroll lets the snap helper
                                    // settle there and run pageChanged.
                                    int posScroll = (idx % 2 == 0 ? idx : (idx + 1)) / 2;
                                    SwipeView.smoothScrollToPosition(posScroll);
                                }
                            }
                        }).show();

                return false;
            }
        }
        return true;
    }

    /**
     * A deleted or closed book record fails isValid. That case shows an error and, on any button,
     * logs the current ID and every stored book ID to Crashlytics, then closes the activity.
     */
    public void doneButtonClicked() {
        if (!mPhotoBookDesc.isValid()) {
            new MaterialDialog.Builder(getActivity())
                    .title("訊息")
                    .content("發生錯誤，請重新操作")
                    .iconRes(R.mipmap.ic_error_outline_black_48dp)
                    .positiveText("好")
                    .onAny(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            mPhotoBookDesc_BookId = getArguments().getString(ARG_PARAM_ID);
                            Realm realm = Realm.getInstance(AppController.realmConfiguration);
                            RealmResults<PhotoBookDesc> rs = realm.where(PhotoBookDesc.class).findAll();
                            Crashlytics.log("curbookid=" + mPhotoBookDesc_BookId);
                            for (int i = 0; i < rs.size(); i++) {
                                Crashlytics.log(i + "_" + rs.get(i).getIdentifier());
                            }
                            getActivity().finish();
                        }
                    }).show();
            return;
        }

        // Advanced mode: validate first, leave text editing through the toggle's own handler so
        // its flag and borders reset, then drop back to browse mode.
        if (IsAdvanceMode) {
            if (IsValidEdited() == false)
                return;

            if (((editorActivity) getActivity()).IsTextEditMode) {
                Btn_TextShowHide.performClick();
            }

            IsAdvanceMode = !IsAdvanceMode;
            resetClickChangeObject();
            updateBtnStatus();
        } else {
            String strEditorDoneClickedDoneText = "";
            String strEditorDoneClickedSubTitle = "";

            // A temp book takes the product's own texts. For a saved book, the subtitle depends on
            // whether fUploadPayType is anything other than UploadPayNone.
            if (mPhotoBookDesc.isTempBook()) {
                strEditorDoneClickedDoneText = curMenuProduct.getStrEditorDoneClickedDoneText();
                strEditorDoneClickedSubTitle = curMenuProduct.getStrEditorDoneClickedSubTitle();
            } else {
                strEditorDoneClickedDoneText = "確認修改";
                strEditorDoneClickedSubTitle = mPhotoBookDesc.realmGet$fUploadPayType() != UploadPayType.UploadPayNone ? "這個作品已進行購買過，修改後為新一本" : "是否儲存修改部份";
            }

            new MaterialDialog.Builder(getActivity())
                    .title("訊息")
                    .content(strEditorDoneClickedSubTitle)
                    .positiveText(strEditorDoneClickedDoneText)
                    .negativeText("編輯")
                    .onAny(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (which == DialogAction.POSITIVE) {
                                //check validation
                                if (IsValidEdited() == false)
                                    return;

                                Realm realm = Realm.getInstance(AppController.realmConfiguration);
                                realm.beginTransaction();

                                PhotoBookDesc mCustomPhotoBookDesc = mPhotoBookDesc;

                                SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMddHHmmSS", Locale.TAIWAN);

                                // A temp book is saved as an unmanaged copy with a new identifier
                                // made from the current time, and the original is deleted. A
                                // purchased book is copied under a new identifier and the original
                                // record is left as it was. Any other book is updated in place.
                                if (mPhotoBookDesc.isTempBook()) {
                                    mCustomPhotoBookDesc = realm.copyFromRealm(mPhotoBookDesc);
                                    mCustomPhotoBookDesc.realmSet$identifier(format1.format(new Date()));

                                    mPhotoBookDesc.deleteFromRealm();
                                } else {
                                    if (mPhotoBookDesc.realmGet$fUploadPayType() != UploadPayType.UploadPayNone) {
                                        mCustomPhotoBookDesc = realm.copyFromRealm((realm.where(PhotoBookDesc.class).equalTo("identifier", mPhotoBookDesc.getIdentifier()).findFirst()));
                                        mCustomPhotoBookDesc.realmSet$identifier(format1.format(new Date()));
                                    }
                                }

                                // The transaction is already open, so savePageSetting joins it and
                                // does not commit. The commit below covers both its writes and the
                                // flags set here.
                                savePageSetting(mCustomPhotoBookDesc);

                                mCustomPhotoBookDesc.realmSet$CreateNSDate(new Date());
                                mCustomPhotoBookDesc.realmSet$fUploaded(PhotoBookDesc.UploadedFlag.UploadedFlagNOT);
                                mCustomPhotoBookDesc.realmSet$IsContinueEdit(true);
                                mCustomPhotoBookDesc.buildPhotoBookDesc();

                                realm.copyToRealmOrUpdate(mCustomPhotoBookDesc);
                                realm.commitTransaction();
                                realm.close();

                                Intent intent = new Intent(getActivity(), PDFBrowserActivity.class);

                                // finish activities until an entrance menu is reached
                                for (int j = 0; j < AppController.mActivityLinkedList.size(); j++) {
                                    if (AppController.mActivityLinkedList.get(j) instanceof EntrancePhotoBookActivity) {
                                        break;
                                    } else if (AppController.mActivityLinkedList.get(j) instanceof EntranceSubMenuActivity) {
                                        break;
                                    } else {
                                        AppController.mActivityLinkedList.get(j).finish();
                                    }
                                }

                                getActivity().startActivity(intent);

                            } else if (which == DialogAction.NEGATIVE) {
                                // The edit choice enters advanced mode and rebinds every spread so
                                // the per-page scroll flags set in updateBtnStatus take effect.
                                IsAdvanceMode = true;

                                mEditorMainSwipeViewAdapter.notifyDataSetChanged();

                                resetClickChangeObject();
                                updateBtnStatus();
                                showHintCureentCase(false);
                            }
                        }
                    }).show();
        }
    }

    public void onBackPressed() {
    }

    /**
     * Keeps its own current position and a page listener. The listener is fired from
     * calculateDistanceToFinalSnap when a snap lands on a different adapter position.
     */
    public static class _PagerSnapHelper extends PagerSnapHelper {
        public int getCurrentPosition() {
            return mCurrentPosition;
        }

        int mCurrentPosition = 0;

        public interface OnPageListener {
            public void onPageSelector(int oldPos, int pos);
        }

        OnPageListener mOnPageListener;

        public OnPageListener getOnPageListener() {
            return mOnPageListener;
        }

        public _PagerSnapHelper setOnPageListener(OnPageListener mOnPageListener) {
            this.mOnPageListener = mOnPageListener;
            return this;
        }

        public _PagerSnapHelper setCurrentPosition(int currentPosition) {
            this.mCurrentPosition = currentPosition;
            return this;
        }

        @Override
        public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
            super.attachToRecyclerView(recyclerView);

            if (recyclerView != null) {
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    }
                });
            }
        }

        @Nullable
        @Override
        public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
            int[] out = new int[2];
            final int pos = ((RecyclerView.LayoutParams) targetView.getLayoutParams()).getViewAdapterPosition();
            final int recyclerWidth = targetView.getLeft();
            final int viewWidth = targetView.getRight();

            final ViewGroup viewGroup = (ViewGroup) targetView.getParent();

            // The last item also counts as landed when its right edge equals the parent's measured
            // width, so the listener still fires there.
            boolean isLast = pos == layoutManager.getItemCount() - 1 && viewWidth == viewGroup.getMeasuredWidth();

            out[0] = recyclerWidth;
            out[1] = 0;

            // notify once the snapped page is aligned or the last page is reached
            if (mOnPageListener != null && mCurrentPosition != pos && (out[0] == 0 || isLast)) {
                // The arguments are evaluated left to right, so the old position is read before
                // the field is reassigned to pos.
                mOnPageListener.onPageSelector(getCurrentPosition(), mCurrentPosition = pos);
            }

            return out;
        }
    }

    /**
     * The role a listener plays when something is dropped on its view; the drop branches in onDrag
     * test these values.
     */
    public enum DropTargetEnum {
        DropTargetPage,
        DropTargetOnePhoto,
        DropTargetBottomCell,
        DropTargetBottomRecyclerView,
        DropTargetBottomDelete,
    }

    /**
     * The role a listener plays when its own view is dragged; DragSourceNone marks targets that
     * cannot be dragged.
     */
    public enum DragSourceEnum {
        DragSourceNone,
        DragSourceOnePhoto,
        DragSourceBottomCell,
    }

    public boolean handleDragDrop(View sourceView, View targetView, DragSourceEnum dragSource, DropTargetEnum dropTarget) {
        return true;
    }

    public final class DragDropType {
        public static final String DragTypeBottomTableViewCell = "DragTypeBottomTableViewCell";
        public static final String DragDropTypeFullPage = "DragDropTypeFullPage";
        public static final String DragDropTypeOnePhoto = "DragDropTypeOnePhoto";
        public static final String DragDropTypeBottomTableView = "DragDropTypeBottomTableView";

        private DragDropType() {
        }
    }

    /**
     * Data holder for a per-page result; PHInfos starts as an empty list, never null.
     */
    public static class pageCompleteEvent {
        public boolean bResult;
        public String errPath;
        public String bookId;
        public String thID;
        public int pageidx;
        public List<PHInfo> PHInfos = new ArrayList<>();
    }

    /**
     * Records a tap selection. cleanBorder removes its highlight according to the source kind: a
     * page photo's drag border goes to width 0 and a bottom cell loses its background. sourceView
     * must be set before cleanBorder runs, and must be a TouchImageView for the photo kind.
     */
    public static final class ClickChangeObject {
        public ClickChangeObjectSource mSource;
        public int BottomIdx;
        public int PageIdx;
        public int ViewIdx;
        public View sourceView;

        public enum ClickChangeObjectSource {
            ClickChangeObjectOnePhoto,
            ClickChangeObjectBottomCell
        }

        public ClickChangeObject(ClickChangeObjectSource mSourceP) {
            mSource = mSourceP;
        }

        public void cleanBorder() {
            if (mSource == ClickChangeObjectSource.ClickChangeObjectOnePhoto)
                ((TouchImageView) sourceView).setBorderWidthForDragDrop(0);
            else if (mSource == ClickChangeObjectSource.ClickChangeObjectBottomCell)
                sourceView.setBackgroundResource(0);
        }
    }

    /**
     * Pixel sizes filled by getEditorSize; the base width and height equal the editor width and
     * height there.
     */
    public static class EditorSize {
        public float EditorWidth;
        public float EditorHeight;
        public float viewPaperRatio;

        public float PageWidth;
        public float PageHeight;

        public float baseWidth;
        public float baseHeight;
    }

    //drag and drop implementation
    public static class EditorDropListener implements View.OnDragListener, View.OnLongClickListener {
        EditorMainFragment _parentFragment;
        DragSourceEnum cDragSourceEnum;
        DropTargetEnum cDropTargetEnum;
        Object mDragInfoJson; //最初開始拖拉的來源
        Object mDropInfo; //拖拉到的目標
        EditorDropListener mOnClickListenerForDrop;

        /**
         * A drop is handled only when the source listener was found and is a different instance
         * from this target, so a view dropped on itself is ignored.
         */
        boolean isValidDrop() {
            if (mOnClickListenerForDrop != null && mOnClickListenerForDrop != EditorDropListener.this)
                return true;
            else
                return false;
        }

        //search listener
        private EditorDropListener getOnClickListenerV14(View view) {
            EditorDropListener listenerField = null;

            try {
                Field listenerInfoField = Class.forName("android.view.View").getDeclaredField("mListenerInfo");

                Object listenerInfo = null;

                if (listenerInfoField != null) {
                    listenerInfoField.setAccessible(true);
                    listenerInfo = listenerInfoField.get(view);
                }

                Field clickListenerField = Class.forName("android.view.View$ListenerInfo").getDeclaredField("mOnDragListener");

                if (clickListenerField != null && listenerInfo != null) {
                    clickListenerField.setAccessible(true);
                    listenerField = (EditorDropListener) clickListenerField.get(listenerInfo);
                }

            } catch (NoSuchFieldException e) {
                Log.e("Reflection", "No Such Field.");
            } catch (IllegalAccessException e) {
                Log.e("Reflection", "Illegal Access.");
            } catch (ClassNotFoundException e) {
                Log.e("Reflection", "Class Not Found.");
            }

            return listenerField;
        }

        public EditorDropListener(EditorMainFragment parentFragment, DragSourceEnum dragSource, DropTargetEnum dropTarget, Object dragInfo, Object dropInfo) {
            _parentFragment = parentFragment;
            cDragSourceEnum = dragSource;
            cDropTargetEnum = dropTarget;
            mDragInfoJson = dragInfo;
            mDropInfo = dropInfo;
        }

        /**
         * Removes every highlight kind that setBorder or ACTION_DRAG_ENTERED may have applied to
         * this view or to its parent page.
         */
        void cancelBorder(View v) {
            if (v instanceof TouchImageView) {
                ((TouchImageView) v).setBorderWidthForDragDrop(0);
            }

            if (v.getParent() instanceof TopView) {
                ((TopView) v.getParent()).setBorderWidth(0);
            }

            if (v instanceof TopView)
                ((TopView) v).setBorderWidth(0);

            if (v instanceof RecyclerView || v instanceof AppCompatImageView)
                v.setBackgroundResource(0);
        }

        /**
         * Sets the view's background to a red rectangle outline with a stroke 9 dp wide.
         */
        void setBorder(View v) {
            int dragBorderMargin = (int) ViewUtil.convertDpToPixel(9, AppController.context);

            ShapeDrawable mShapeDrawable = new ShapeDrawable();
            mShapeDrawable.setShape(new RectShape());
            mShapeDrawable.getPaint().setColor(Color.RED);
            mShapeDrawable.getPaint().setStrokeWidth(dragBorderMargin);
            mShapeDrawable.getPaint().setStyle(Paint.Style.STROKE);

            v.setBackground(mShapeDrawable);
        }

        /**
         * Returns true for every action. Accepting ACTION_DRAG_STARTED is what lets a view receive
         * the later events of that drag, including ACTION_DRAG_ENDED.
         */
        @Override
        public boolean onDrag(View v, DragEvent event) {
            int action = event.getAction();

            final View localState = (View) event.getLocalState();

            switch (action) {
                case (DragEvent.ACTION_DRAG_STARTED): {
                    // The dragged view's own listener skips this. Every other listener finds the
                    // source, and a bottom-cell source shows the delete icon.
                    if (localState != v) {
                        mOnClickListenerForDrop = getOnClickListenerV14(localState);
                        if (mOnClickListenerForDrop.cDragSourceEnum == DragSourceEnum.DragSourceBottomCell) {
                            _parentFragment.Btn_deleteBottomImage.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                }


                case (DragEvent.ACTION_DRAG_ENTERED): {
                    if (localState != v) {
                        mOnClickListenerForDrop = getOnClickListenerV14(localState);

                        int dragBorderMargin = (int) ViewUtil.convertDpToPixel(9, AppController.context);
                        // Highlights depend on the pair. When this photo view's own source role is
                        // a bottom cell, its parent page gets the border. When the dragged view is
                        // a page photo, this photo gets a red border. A bottom cell over a page
                        // borders the page, and a page photo over the strip gets the red outline.
                        if (cDropTargetEnum == DropTargetEnum.DropTargetOnePhoto) {
                            PagePhotoDropInfo mPagePhotoDropInfo = (PagePhotoDropInfo) mDropInfo;

                            if (v instanceof TouchImageView && cDragSourceEnum == DragSourceEnum.DragSourceBottomCell) {
                                if (v.getParent() instanceof TopView) {
                                    ((TopView) v.getParent()).setBorderWidth(dragBorderMargin);
                                }
                            } else if (v instanceof TouchImageView && mOnClickListenerForDrop.cDragSourceEnum == DragSourceEnum.DragSourceOnePhoto) {
                                ((TouchImageView) v).setBorderWidthForDragDrop((int) ViewUtil.convertDpToPixel(9, AppController.context), Color.RED);
                            }
                        } else if (mOnClickListenerForDrop.cDragSourceEnum == DragSourceEnum.DragSourceBottomCell && cDropTargetEnum == DropTargetEnum.DropTargetPage) {
                            ((TopView) v).setBorderWidth(dragBorderMargin);
                        } else if (mOnClickListenerForDrop.cDragSourceEnum == DragSourceEnum.DragSourceOnePhoto && cDropTargetEnum == DropTargetEnum.DropTargetBottomRecyclerView) {
                            setBorder(v);
                        }
                    }
                    break;
                }


                case (DragEvent.ACTION_DRAG_LOCATION): {
                    break;
                }


                case (DragEvent.ACTION_DRAG_EXITED): {
                    cancelBorder(v);
                    break;
                }


                // The source listener is looked up again at drop time, not reused from earlier
                // events.
                case (DragEvent.ACTION_DROP): {
                    cancelBorder(v);

                    mOnClickListenerForDrop = getOnClickListenerV14(localState);

                    if (isValidDrop() == false)
                        break;

                    if (mOnClickListenerForDrop.cDragSourceEnum == DragSourceEnum.DragSourceBottomCell) {
                        BottomPhotoDragInfo mBottomPhotoDragInfo = (BottomPhotoDragInfo) mOnClickListenerForDrop.mDragInfoJson;

                        if (cDropTargetEnum == DropTargetEnum.DropTargetBottomDelete) {
                            // The dragged cell is found by its path. If the path is not in the
                            // list, idx is -1 and nothing changes.
                            int idx = _parentFragment.list_bottom.indexOf(mBottomPhotoDragInfo.getDragPath());
                            if (idx != -1) {
                                _parentFragment.list_bottom.remove(idx);
                                _parentFragment.mEditorMainBottomAdapter.notifyDataSetChanged();
                            }
                        } else if (cDropTargetEnum == DropTargetEnum.DropTargetOnePhoto) {
                            PagePhotoDropInfo mPagePhotoDropInfo = (PagePhotoDropInfo) mDropInfo;
                            // An index of -1 here makes the list lookup inside
                            // dropFromBottom2TopView throw, and its catch block logs the failure.
                            int bottomIdx = _parentFragment.list_bottom.indexOf(mBottomPhotoDragInfo.getDragPath());
                            int otherPageIdx = mPagePhotoDropInfo.getPageIdx();
                            dropFromBottom2TopView(bottomIdx, otherPageIdx);
                            _parentFragment.resetClickChangeObject();
                        } else if (cDropTargetEnum == DropTargetEnum.DropTargetPage) {
                            TopViewDropInfo mTopViewDropInfo = (TopViewDropInfo) mDropInfo;
                            int bottomIdx = _parentFragment.list_bottom.indexOf(mBottomPhotoDragInfo.getDragPath());
                            int otherPageIdx = mTopViewDropInfo.getPageIdx();
                            dropFromBottom2TopView(bottomIdx, otherPageIdx);
                            _parentFragment.resetClickChangeObject();
                        }
                    } else if (mOnClickListenerForDrop.cDragSourceEnum == DragSourceEnum.DragSourceOnePhoto && cDropTargetEnum == DropTargetEnum.DropTargetOnePhoto) {
                        PagePhotoDragInfo mPagePhotoDragInfo = (PagePhotoDragInfo) mOnClickListenerForDrop.mDragInfoJson;
                        PagePhotoDropInfo mPagePhotoDropInfo = (PagePhotoDropInfo) mDropInfo;

                        int dragPageIdx = mPagePhotoDragInfo.getPageIdx();
                        int dragIdx = mPagePhotoDragInfo.getDragIdx();
                        int dropPageIdx = mPagePhotoDropInfo.getPageIdx();
                        int dropIdx = mPagePhotoDropInfo.getDropIdx();

                        PHAsset mTempPHAsset = _parentFragment.userSetting.get(dragPageIdx).localImageIdArray.get(dragIdx);
                        PHAsset mTempPHAsset2 = _parentFragment.userSetting.get(dropPageIdx).localImageIdArray.get(dropIdx);
                        _parentFragment.userSetting.get(dropPageIdx).localImageIdArray.set(dropIdx, mTempPHAsset);
                        _parentFragment.userSetting.get(dragPageIdx).localImageIdArray.set(dragIdx, mTempPHAsset2);

                        _parentFragment.userSetting.get(dragPageIdx).ScrollViewSettingArray.clear();
                        _parentFragment.userSetting.get(dropPageIdx).ScrollViewSettingArray.clear();

                        //recalculate
                        _parentFragment.calculatePage(dropPageIdx);

                        EditorMainSwipeViewAdapter swipeAdapter = _parentFragment.mEditorMainSwipeViewAdapter;
                        if (swipeAdapter.convertDoublePageNum(dragPageIdx) == swipeAdapter.convertDoublePageNum(dropPageIdx)) {
                            swipeAdapter.notifyItemChanged(swipeAdapter.convertDoublePageNum(dragPageIdx));
                        } else {
                            swipeAdapter.notifyItemChanged(swipeAdapter.convertDoublePageNum(dragPageIdx));
                            swipeAdapter.notifyItemChanged(swipeAdapter.convertDoublePageNum(dropPageIdx));
                        }
                    } else if (mOnClickListenerForDrop.cDragSourceEnum == DragSourceEnum.DragSourceOnePhoto && (cDropTargetEnum == DropTargetEnum.DropTargetBottomRecyclerView || cDropTargetEnum == DropTargetEnum.DropTargetBottomCell)) {
                        PagePhotoDragInfo mPagePhotoDragInfo = (PagePhotoDragInfo) mOnClickListenerForDrop.mDragInfoJson;

                        int dragPageIdx = mPagePhotoDragInfo.getPageIdx();
                        int dragIdx = mPagePhotoDragInfo.getDragIdx();

                        int movePage = -1;
                        int movePage2 = -1;

                        // The photo's identifier goes to the end of the strip. It is then removed
                        // from the page along with its zoom state and, when present, the label at
                        // the same index. ScrollViewSettingArray must hold dragIdx or remove
                        // throws.
                        _parentFragment.list_bottom.add(_parentFragment.userSetting.get(dragPageIdx).localImageIdArray.get(dragIdx).localIdentifier);
                        _parentFragment.mEditorMainBottomAdapter.notifyDataSetChanged();
                        _parentFragment.userSetting.get(dragPageIdx).localImageIdArray.remove(dragIdx);
                        _parentFragment.userSetting.get(dragPageIdx).ScrollViewSettingArray.remove(dragIdx);

                        if (_parentFragment.userSetting.get(dragPageIdx).PageLabelViewSettingArray.size() > dragIdx) {
                            _parentFragment.userSetting.get(dragPageIdx).PageLabelViewSettingArray.remove(dragIdx);
                        }

                        //move to other one
                        PageSetting mPageSetting1 = _parentFragment.doublePagesSetting.get(_parentFragment.mEditorMainSwipeViewAdapter.convertDoublePageNum(dragPageIdx)).Left;
                        PageSetting mPageSetting2 = _parentFragment.doublePagesSetting.get(_parentFragment.mEditorMainSwipeViewAdapter.convertDoublePageNum(dragPageIdx)).Right;
                        if (mPageSetting1 != null && mPageSetting2 != null) {
                            movePage = mPageSetting1.pageNum;
                            movePage2 = mPageSetting2.pageNum;

                            // If the spread now holds two photos in total and one page is empty,
                            // the other page's first photo moves across. Left [] and right [A, B]
                            // become left [A] and right [B].
                            if ((_parentFragment.userSetting.get(movePage).localImageIdArray.size() + (_parentFragment.userSetting.get(movePage2).localImageIdArray.size())) == 2) {
                                if (_parentFragment.userSetting.get(movePage).localImageIdArray.size() == 0) {
                                    _parentFragment.userSetting.get(movePage).localImageIdArray.add(_parentFragment.userSetting.get(movePage2).localImageIdArray.get(0));
                                    _parentFragment.userSetting.get(movePage2).localImageIdArray.remove(0);
                                } else if (_parentFragment.userSetting.get(movePage2).localImageIdArray.size() == 0) {
                                    _parentFragment.userSetting.get(movePage2).localImageIdArray.add(_parentFragment.userSetting.get(movePage).localImageIdArray.get(0));
                                    _parentFragment.userSetting.get(movePage).localImageIdArray.remove(0);
                                }
                            }
                            _parentFragment.calculatePage(dragPageIdx);
                        }

                        if (movePage != -1) {
                            _parentFragment.userSetting.get(movePage).ScrollViewSettingArray.clear();
                        }

                        if (movePage2 != -1) {
                            _parentFragment.userSetting.get(movePage2).ScrollViewSettingArray.clear();
                        }

                        _parentFragment.mEditorMainSwipeViewAdapter.notifyItemChanged(_parentFragment.mSnapHelper.getCurrentPosition());

                        _parentFragment.resetClickChangeObject();
                    }
                    break;
                }


                // Delivered to every listener that accepted the drag, so the delete icon is hidden
                // and spread paging unlocked however the drag ended.
                case (DragEvent.ACTION_DRAG_ENDED): {
                    _parentFragment.Btn_deleteBottomImage.setVisibility(View.INVISIBLE);
                    _parentFragment.mCustomEditorMainSwipeLayoutManager.setScrollEnabled(true);
                    break;
                }

                default: {
                    break;
                }
            }
            return true;
        }

        /**
         * Drags start only in advanced mode. Both paths return false.
         */
        @Override
        public boolean onLongClick(View view) {
            //dragging is only available in advance mode
            if (_parentFragment.IsAdvanceMode == false)
                return false;

            preStartDrag(view);

            return false;
        }

        /**
         * No ClipData is sent. The dragged view itself is the local state, which is how drop
         * targets find its listener through getLocalState. startDragAndDrop is used from API 24
         * and startDrag below that.
         */
        void preStartDrag(View v) {
            // Instantiates the drag shadow builder.
            CustomDragShadowBuilder myShadow = new CustomDragShadowBuilder(v);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                v.startDragAndDrop(null, myShadow, v, 0);
            } else {
                v.startDrag(null, myShadow, v, 0);
            }
        }

        /**
         * Inserts a strip photo into a page of the current spread and rebalances with its partner
         * page. Both pages together may hold at most two photos: at three or more, a toast
         * refuses. A page with no partner, such as a cover, takes the photo only when empty. Any
         * exception is logged to Crashlytics, and changes made before it stay.
         */
        void dropFromBottom2TopView(int bottomIdx, int otherPageIdx) {
            // A page index past the list returns silently without touching the strip.
            if (otherPageIdx >= _parentFragment.userSetting.size())
                return;

            int currentDoublePageIdx = _parentFragment.mSnapHelper.getCurrentPosition();
            PageSetting mPageSetting1 = _parentFragment.doublePagesSetting.get(currentDoublePageIdx).Left;
            PageSetting mPageSetting2 = _parentFragment.doublePagesSetting.get(currentDoublePageIdx).Right;

            int leftIdx = mPageSetting1 != null ? mPageSetting1.pageNum : -1;
            int rightIdx = mPageSetting2 != null ? mPageSetting2.pageNum : -1;
            // The partner is the other half of the current spread: dropping on the left page gives
            // the right page's number, and any other page gives the left one. A missing half gives
            // -1.
            int targetIdx = (otherPageIdx == leftIdx ? rightIdx : leftIdx);

            int targetViewCount = (otherPageIdx != -1 ? _parentFragment.userSetting.get(otherPageIdx).localImageIdArray.size() : 0);
            int nottargetViewCount = (targetIdx != -1 ? _parentFragment.userSetting.get(targetIdx).localImageIdArray.size() : 0);

            int imageTotalCount = targetViewCount + nottargetViewCount;

            try {
                PageSetting mTempPageSetting = _parentFragment.userSetting.get(otherPageIdx);
                PHAsset mTempPHAsset = GlobalUtil.pathToPHAsset((new File(_parentFragment.list_bottom.get(bottomIdx))).getAbsolutePath());

                if (imageTotalCount < 3) {
                    if (targetIdx == -1) {
                        if (targetViewCount < 1) {
                            mTempPageSetting.localImageIdArray.add(mTempPHAsset);
                            _parentFragment.list_bottom.remove(bottomIdx);
                            _parentFragment.mEditorMainBottomAdapter.notifyDataSetChanged();

                            _parentFragment.userSetting.get(otherPageIdx).ScrollViewSettingArray.clear();
                            _parentFragment.calculatePage(otherPageIdx);

                            _parentFragment.mEditorMainSwipeViewAdapter.notifyItemChanged(_parentFragment.mEditorMainSwipeViewAdapter.convertDoublePageNum(otherPageIdx));
                        } else {
                            ViewUtil.showToastBottom(_parentFragment.getActivity(), _parentFragment.getString(R.string.toast_coverDragWarn), false);
                        }
                    } else {
                        // The new photo goes to slot 0, and overflow then moves to the partner.
                        // Left [A, B] with right [] becomes [N, A, B], B moves right, and the
                        // result is left [N, A], right [B]. Left [A] with right [] becomes [N, A],
                        // and since the partner is empty A moves there, giving left [N], right
                        // [A].
                        mTempPageSetting.localImageIdArray.add(0, mTempPHAsset);

                        if (mTempPageSetting.localImageIdArray.size() > 2) {
                            _parentFragment.userSetting.get(targetIdx).localImageIdArray.add(mTempPageSetting.localImageIdArray.get(2));
                            mTempPageSetting.localImageIdArray.remove(2);
                        }
                        if (mTempPageSetting.localImageIdArray.size() > 1) {
                            if (_parentFragment.userSetting.get(targetIdx).localImageIdArray.size() == 0) {
                                _parentFragment.userSetting.get(targetIdx).localImageIdArray.add(mTempPageSetting.localImageIdArray.get((mTempPageSetting.localImageIdArray.size() - 1)));
                                mTempPageSetting.localImageIdArray.remove((mTempPageSetting.localImageIdArray.size() - 1));
                            }
                        }

                        _parentFragment.userSetting.get(leftIdx).ScrollViewSettingArray.clear();
                        _parentFragment.userSetting.get(rightIdx).ScrollViewSettingArray.clear();

                        _parentFragment.list_bottom.remove(bottomIdx);

                        _parentFragment.calculatePage(otherPageIdx);

                        // Only the removed strip slot is notified here, while the page branch
                        // above refreshes the whole strip.
                        _parentFragment.mEditorMainBottomAdapter.notifyItemRemoved(bottomIdx);
                        _parentFragment.mEditorMainSwipeViewAdapter.notifyItemChanged(_parentFragment.mEditorMainSwipeViewAdapter.convertDoublePageNum(otherPageIdx));
                    }
                } else {
                    ViewUtil.showToastBottom(_parentFragment.getActivity(), _parentFragment.getString(R.string.toast_only2image), false);
                }
            } catch (Exception e) {
                // Logs the page indexes involved, then a throwable named after this method, so the
                // failing drop can be traced.
                Crashlytics.log(String.format("targetIdx=%d", otherPageIdx));
                Crashlytics.log(String.format("nottargetIdx=%d", targetIdx));
                Crashlytics.log(String.format("leftIdx=%d", leftIdx));
                Crashlytics.log(String.format("RightIdx=%d", rightIdx));
                Crashlytics.logException(new Throwable("dropFromBottom2TopView").fillInStackTrace());
            }
        }
    }
}
