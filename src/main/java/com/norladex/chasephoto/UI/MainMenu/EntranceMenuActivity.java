/*
 * Entry menu screen listing the primary product groups held by the EditorEnviroment singleton.
 * After setContentView and binding, the list is built on the first global layout. A store version
 * check starts at once and reports back through a CheckGooglePlayResultModel event. Tapping a
 * group opens the sub menu when it holds several products, or the photo book screen when it holds
 * one. The first build also requests an app-open message, shown in a dialog unless its id is
 * already stored as read, and a sticky EvtBus_ event with tag 1 rebuilds the list.
 */
package com.norladex.chasephoto.UI.MainMenu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.DBUtil;
import com.norladex.chasephoto.Enviroment.EditorEnviroment;
import com.norladex.chasephoto.GlobalUtil;
import com.norladex.chasephoto.Library.BaseAppCompatActivityHideStatusBar;
import com.norladex.chasephoto.Library.ECircleIndicator;
import com.norladex.chasephoto.R;
import com.norladex.chasephoto.UI.editor.ObjectType.EvtBus_;
import com.norladex.chasephoto.ViewUtil;
import com.norladex.chasephoto.network.ChasePhotoConnectUtil;
import com.norladex.chasephoto.network.Model.LoginModel;
import com.norladex.chasephoto.network.Model.OpenAppMsg;
import com.norladex.chasephoto.network.Model.output.CheckGooglePlayResultModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EntranceMenuActivity extends BaseAppCompatActivityHideStatusBar {

    Context mContext;
    ArrayList<String> adImageSourceArray;
    RecyclerViewPager mAdImageRecyclerViewPager;
    ECircleIndicator mIndicator;

    @BindView(R.id.ultimate_recycler_view)
    RecyclerView mUltimateRecyclerView;
    MenuProductAdapter adapter;
    @BindView(R.id.activity_main_rootview)
    RelativeLayout rootView;
    @BindView(R.id.main_bk)
    ImageView ivBackground;

    MaterialDialog dialog_booktitle_input;
    MaterialDialog UploadprocessDialog;
    /**
     * Set on the first initUI run, so the app-open message is requested once per activity
     * instance.
     */
    boolean bOpenMsgRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_entrance_menu);
        ButterKnife.bind(this);
        // ButterKnife可以让我们使用注解的方式「偷懒」，不用写findViewById了

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @SuppressWarnings("deprecation")
            public void onGlobalLayout() {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 避免多次调用导致的重复初始化
                initUI();
            }
        });
        // Runs alongside layout; the answer arrives later in
        // onEventMainThread(CheckGooglePlayResultModel).
        ChasePhotoConnectUtil.CheckGoolgePlayVersion();
    }

    /**
     * Can run again from a tag 1 event. Each run creates a new adapter; only the first sends the
     * message request.
     */
    void initUI(){
        // Each run installs a fresh layout manager and adapter, replacing the previous ones.
        mUltimateRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MenuProductAdapter();
        mUltimateRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                EditorEnviroment e = EditorEnviroment.getInstance();
                // position indexes dsPrimaryProduct, the same list the adapter shows; the group's
                // first product sets the current product, so each group must hold at least one.
                List<MenuProduct> dsProduct = e.dsPrimaryProduct.get(position).dsMenuProduct;
                EditorEnviroment.getInstance().setCurrentProduct(dsProduct.get(0).primaryType.ordinal(), dsProduct.get(0).type.ordinal());
                // Example: a group with 3 products opens the sub menu with primaryClassIndex set
                // to position; a group with 1 sets the nav product type and goes straight to the
                // photo book screen.
                if(dsProduct.size()>1){
                    Intent intent = new Intent(mContext, EntranceSubMenuActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("primaryClassIndex",position);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    e.setNavProductType(dsProduct.get(0).getType().ordinal());
                    Intent intent = new Intent(mContext, EntrancePhotoBookActivity.class);
                    startActivity(intent);
                }
            }
        });
        if (bOpenMsgRequested)
            return;
        bOpenMsgRequested = true;
        ChasePhotoConnectUtil.OpenAppGetMsg(new ChasePhotoConnectUtil.OpenAppGetMsgCallBack() {
            @Override
            public void back(OpenAppMsg.OpenAppMsgModel model, final OpenAppMsg.OpenAppMsgRModel outputModel) {
                // Only bShow equal to 1 leads to a dialog, and only for a msgId not yet in the
                // read set.
                if(outputModel.bShow==1){
                    final HashSet hashSet = DBUtil.getReadedMsgId();
                    if(!hashSet.contains(outputModel.msgId)) {
                        // A null title or content shows as empty text, and a null neutral label
                        // falls back to a fixed confirm label.
                        new MaterialDialog.Builder(mContext)
                                .title(outputModel.title==null ? "" : outputModel.title)
                                .content(outputModel.msg==null ? "" : outputModel.msg)
                                .backgroundColorRes(R.color.white)
                                .titleColorRes(R.color.black)
                                .contentColorRes(R.color.black)
                                .neutralColorRes(R.color.red)
                                .buttonsGravity(GravityEnum.CENTER)
                                .neutralText(outputModel.neutralText==null ? "確認" : outputModel.neutralText)
                                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                        // The id is saved only when the neutral button is pressed;
                                        // closing the dialog any other way stores nothing, so the
                                        // message can appear again on a later request.
                                        hashSet.add(outputModel.msgId);
                                        DBUtil.setReadedMsgId(hashSet);
                                    }
                                })
                                .show();
                    }
                }
            }

            @Override
            public OpenAppMsg.OpenAppMsgModel Input() {
                OpenAppMsg.OpenAppMsgModel modelInput = new OpenAppMsg.OpenAppMsgModel();
                // mainVer stays empty if the package lookup fails; w_c_id is sent only when a
                // saved login exists, and pushToken only when a FirebaseInstanceId instance is
                // returned.
                modelInput.deviceType = 2;
                modelInput.appType = AppController.getAppName();
                modelInput.mainVer ="";
                try {
                    PackageInfo pInfo = AppController.context.getPackageManager().getPackageInfo(AppController.context.getPackageName(), 0);
                    modelInput.mainVer = pInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                LoginModel loginModel = GlobalUtil.loadDefaultLoginModel();
                if(loginModel!=null){
                    modelInput.w_c_id = loginModel.w_c_id;
                }
                FirebaseInstanceId ins = FirebaseInstanceId.getInstance();
                if (ins!=null){
                    modelInput.pushToken = ins.getToken();
                }

                return modelInput;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The task goes to the background instead of this activity finishing, so back never closes
        // the menu screen.
        moveTaskToBack(true);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EvtBus_ event) {
        // Events aimed at other classes stay sticky for their own targets; a matching one is
        // removed after handling so it is not delivered again on a later registration. Its tag
        // must be an Integer.
        if (event.TargetObj == getClass()) {
            // tag 1 asks for the menu to be rebuilt
            if ((Integer) event.tag == 1) {
                initUI();
            }
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    /** 商店版本與本機不同時告知使用者；相同或查詢失敗時不作聲 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CheckGooglePlayResultModel result) {
        // Plain string comparison: an online "1.2.0" against a local "1.2" counts as different and
        // shows the dialog.
        if (result.bSuccess && !result.onlineVersion.equals(result.localVersion)) {
            new MaterialDialog.Builder(mContext)
                    .content(String.format("商店已有其他版本 %s（目前版本 %s）", result.onlineVersion, result.localVersion))
                    .positiveText("確認")
                    .show();
        }
    }

    class MenuProductAdapter extends BaseQuickAdapter<PrimaryProduct, BaseViewHolder> {

        public MenuProductAdapter() {
            // Rows come from dsPrimaryProduct, the same list the click handler indexes by
            // position.
            super(R.layout.menu_product_rvitem, EditorEnviroment.getInstance().dsPrimaryProduct);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, PrimaryProduct primaryProduct) {
            final int resIdNormal = ViewUtil.readResId(primaryProduct.thumbnailId);
            final int resIdPressed = ViewUtil.readResId(primaryProduct.thumbnailHightedId);
            int pIndex = baseViewHolder.getAdapterPosition();
            final ImageView v = (ImageView)baseViewHolder.getView(R.id.app_thumbnail);
            v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
                @Override
                public void onGlobalLayout() {
                    int hi = v.getHeight();
                }
            });
            v.setAdjustViewBounds(true);
            StateListDrawable drawables = new StateListDrawable();
            // The pressed state goes in first because StateListDrawable uses the first matching
            // state and the empty set matches every state; a resource id of 0 skips that state.
            if(resIdPressed!=0) {
                drawables.addState(new int[]{android.R.attr.state_pressed}, ContextCompat.getDrawable(AppController.context, resIdPressed));
            }
            if(resIdNormal!=0) {
                drawables.addState(new int[]{}, ContextCompat.getDrawable(AppController.context, resIdNormal));
            }
            baseViewHolder.setImageDrawable(R.id.app_thumbnail, drawables);
            // Thumbnail clicks go to the OnItemChildClickListener set in initUI.
            baseViewHolder.addOnClickListener(R.id.app_thumbnail);
        }
    }

    class AdImageAdapter  extends BaseQuickAdapter<String, BaseViewHolder> {

        public AdImageAdapter() {
            // Rows come from adImageSourceArray, and each string is loaded into the item's image
            // view through ViewUtil.LoadImage.
            super(R.layout.fragment_ad_image_recyclerview_item, adImageSourceArray);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String s) {
            ImageView iv = (ImageView) baseViewHolder.getView(R.id.adImageView);
            ViewUtil.LoadImage(AppController.context, iv, s);
        }
    }
}
