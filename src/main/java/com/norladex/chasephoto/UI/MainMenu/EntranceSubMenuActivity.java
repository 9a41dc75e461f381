/*
 * Product list for one primary class. onCreate reads "primaryClassIndex" from the intent extras
 * and takes that class's MenuProduct list from the EditorEnviroment singleton. The list is built
 * after the first global layout pass. Tapping a product's thumbnail records it in EditorEnviroment
 * as both the current product and the navigation product, then starts EntrancePhotoBookActivity,
 * which reads the navigation product. A sticky EvtBus_ event aimed at this class with tag 1
 * rebuilds the list.
 */
package com.norladex.chasephoto.UI.MainMenu;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norladex.chasephoto.Enviroment.EditorEnviroment;
import com.norladex.chasephoto.Library.BaseAppCompatActivityHideStatusBar;
import com.norladex.chasephoto.R;
import com.norladex.chasephoto.UI.Member.SettingActivity;
import com.norladex.chasephoto.UI.PhotoBookBrowser.PDFBrowserActivity;
import com.norladex.chasephoto.UI.editor.ObjectType.EvtBus_;
import com.norladex.chasephoto.UI.photopicker.utils.PermissionsUtils;
import com.norladex.chasephoto.ViewUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 子選單：列出產品，選取後進入製作頁面，另可進入成品瀏覽
 */

public class EntranceSubMenuActivity extends BaseAppCompatActivityHideStatusBar
{


    @BindView(R.id.activity_main_rootview) RelativeLayout rootView;
    @BindView(R.id.mybooks) ImageButton BtnPDFBrowser;
    @BindView(R.id.ultimate_recycler_view) RecyclerView mUltimateRecyclerView;
    @BindView(R.id.myacc) ImageButton btnSetting;
    @BindView(R.id.backicon) public ImageButton backButton;
    @BindView(R.id.main_bk) ImageView ivBackground;

    MaterialDialog UploadprocessDialog;

    List<Integer> adImageSourceArray;

    MaterialDialog dialog_booktitle_input;

    MenuProductAdapter adapter;

    /**
     * Shared list object from EditorEnviroment; the adapter shows it, and click positions index
     * into it.
     */
    List<MenuProduct> dsMenuProduct;


    /**
     * Index into EditorEnviroment's dsPrimaryProduct; it defaults to 0 when the extra is absent.
     */
    int primaryClassIndex;

    View.OnClickListener onClickButtonSetting = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            Intent intent = new Intent(_context, SettingActivity.class);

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
                Intent intent = new Intent(_context, PDFBrowserActivity.class);
                startActivity(intent);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Bundle extra = intent.getExtras();

        primaryClassIndex = extra.getInt("primaryClassIndex", 0);

        EditorEnviroment mEnviroment = EditorEnviroment.getInstance();

        dsMenuProduct = mEnviroment.dsPrimaryProduct.get(primaryClassIndex).dsMenuProduct;

        setContentView(R.layout.activity_entrance_sub_menu);

        ButterKnife.bind(this);

        ViewUtil.tintButton(backButton, R.color.button_colour_orangebk);

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so initUI runs on the first layout pass only
                // and not on every later one.
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                initUI();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _activity.onBackPressed();
            }
        });

        BtnPDFBrowser.setOnClickListener(onClickButtonPDFBrowser);

        btnSetting.setOnClickListener(onClickButtonSetting);

    }


    /**
     * Each call sets a new adapter and click listener, so a later call from the event handler
     * replaces the list rather than adding to it.
     */
    void initUI()
    {
        mUltimateRecyclerView.setLayoutManager(new LinearLayoutManager(_context));
        adapter = new MenuProductAdapter();
        mUltimateRecyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener()
        {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
            {
                // The position indexes dsMenuProduct, the same list that backs the adapter.
                MenuProduct mSelectedProduct = dsMenuProduct.get(position);

                EditorEnviroment mEnviroment = EditorEnviroment.getInstance();

                // Both the primary class index and the product type ordinal are stored, and the
                // type ordinal is also set as the navigation product before the entrance screen
                // starts.
                mEnviroment.setCurrentProduct(primaryClassIndex, mSelectedProduct.getType().ordinal());

                mEnviroment.setNavProductType(mSelectedProduct.getType().ordinal());

                Intent EntrancePhotoBook = new Intent(_context, EntrancePhotoBookActivity.class);
                startActivity(EntrancePhotoBook);
            }
        });
    }

    class MenuProductAdapter extends BaseQuickAdapter<MenuProduct, BaseViewHolder>
    {

        public MenuProductAdapter()
        {
            super(R.layout.menu_product_rvitem,
                    dsMenuProduct);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MenuProduct mmMenuProduct)
        {
            int position = baseViewHolder.getAdapterPosition();

            ImageView ivDecorateImageView = baseViewHolder.getView(R.id.app_thumbnail);
            ivDecorateImageView.setAdjustViewBounds(true);

            StateListDrawable states = new StateListDrawable();
            // Registering the thumbnail as a clickable child is what makes onItemChildClick fire
            // for it.
            baseViewHolder.addOnClickListener(R.id.app_thumbnail);

            Drawable normalDrawable = ViewUtil.getResDrawable(mmMenuProduct.getThumbnailId()) ;
            Drawable pressDrawable =  ViewUtil.getResDrawable(mmMenuProduct.getThumbnailHightedId()) ;

            // The pressed state goes before the catch-all empty state, because StateListDrawable
            // uses the first state set that matches. A null drawable leaves its state out.
            if (pressDrawable != null)
                states.addState(new int[] {android.R.attr.state_pressed}, pressDrawable);
            if(normalDrawable != null)
                states.addState(new int[] { }, normalDrawable);

            baseViewHolder.setImageDrawable(R.id.app_thumbnail, states);
        }
    }


    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EvtBus_ event)
    {
        // The same sticky events reach every subscriber, so events aimed at another class are
        // ignored and left in place for it.
        if(event.TargetObj != getClass()) return;

        // The tag must hold an Integer, or this cast throws.
        int onEventID = (Integer) event.tag;

        switch(onEventID)
        {
            case 1:

                initUI();

                break;
        }

        // Removing the sticky event after handling stops it from being delivered again when the
        // activity next registers.
        EventBus.getDefault().removeStickyEvent(event);
    }

}
