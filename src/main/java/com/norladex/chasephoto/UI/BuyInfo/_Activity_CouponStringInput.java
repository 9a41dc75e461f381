/*
 * Lets the user add and remove coupon codes for an order and sends the whole updated code list to
 * the server after each change. The adapter and the request payload both read the shared
 * dsCouponStringModel list, which the server's accepted codes replace after a 200 reply. Each
 * entered code and each accepted list is also saved to the global user settings. The last server
 * reply is returned to the calling activity on back press, and a result from the credit-input
 * screen is passed straight through.
 */
package com.norladex.chasephoto.UI.BuyInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norladex.chasephoto.Enviroment.EditorEnviroment;
import com.norladex.chasephoto.Library.BaseAppCompatActivityShowStatusBar;
import com.norladex.chasephoto.UI.MainMenu.DividerItemDecoration;
import com.norladex.chasephoto.R;
import com.norladex.chasephoto.UI.BuyInfo.Object.ActivityReqCode;
import com.norladex.chasephoto.UI.editor.CustomEditorMainSwipeLayoutManager;
import com.norladex.chasephoto.ViewUtil;
import com.norladex.chasephoto.network.ChasePhotoConnectUtil;
import com.norladex.chasephoto.network.Model.GetInvListModel.CouponStringModel;
import com.norladex.chasephoto.network.Model.GetInvListModel.InvListModel;
import com.norladex.chasephoto.network.Model.GetInvListModel.PostOrderInfoModel;
import com.norladex.chasephoto.network.Model.GetInvListModel.PostOrderInfoRM;
import com.norladex.chasephoto.util.ParcelHelper;

import java.util.ArrayList;

public class _Activity_CouponStringInput extends BaseAppCompatActivityShowStatusBar {

    @BindView(R.id.paysel_ultimate_recycler_view)
    RecyclerView rvCouponString;
    @BindView(R.id.button_add)
    Button button_add;

    /**
     * Rows on screen and the base for every request; it starts as the "arr" extra and is replaced
     * by the server's accepted list.
     */
    ArrayList<CouponStringModel> dsCouponStringModel;
    InvListModel item;
    /**
     * Latest non-null server reply; onBackPressed returns it only when it is set.
     */
    PostOrderInfoRM mPostOrderInfoRM;
    private CouponStringAdapter adapter;

    /**
     * Opens a text dialog prefilled with the last code entered; confirming it sends the current
     * list plus that code.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v == button_add){
                new MaterialDialog.Builder(_context)
                        .canceledOnTouchOutside(false)
                        .title("請輸入優惠代碼")
                        .content("")
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .input("", EditorEnviroment.getInstance().gUserSettingModel.strPreviousCouponString, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {

                                // An empty entry sends nothing and saves nothing.
                                if("".equals(input.toString())){
                                    return;
                                }
                                String tmpStr = input.toString();
                                PostOrderInfoModel mPostOrderInfoModel = new PostOrderInfoModel();
                                ArrayList<String> tmpArr = new ArrayList<String>();
                                // Drops any existing code equal to the entry ignoring case, then
                                // appends the entry. Example: rows "ABC","XYZ" and entry "abc"
                                // give the request "XYZ","abc".
                                for(int i=0;i<dsCouponStringModel.size();i++){
                                    CouponStringModel m = dsCouponStringModel.get(i);
                                    if(!m.couponstring.equalsIgnoreCase(tmpStr)) {
                                        tmpArr.add(m.couponstring);
                                    }
                                }
                                tmpArr.add(tmpStr);
                                mPostOrderInfoModel.arrCouponstring = tmpArr;
                                mPostOrderInfoModel.mInvListModel = item;

                                // The entry and candidate list are saved before the server
                                // answers; a 200 reply later overwrites the list with the accepted
                                // codes.
                                EditorEnviroment.getInstance().gUserSettingModel.strPreviousCouponString = tmpStr;
                                EditorEnviroment.getInstance().gUserSettingModel.arrPreviousCouponString = mPostOrderInfoModel.arrCouponstring;
                                EditorEnviroment.getInstance().gUserSettingModel.commit();
                                postCouponString(mPostOrderInfoModel);
                            }
                        }).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity___activity_couponstringinput);
        ButterKnife.bind(this);
        __setup_navigation_item();

        ViewUtil.tintButton(button_add,R.color.button_colour );
        titletext.setText(getResources().getString(R.string.ActionBarTitleCouponInput));

        button_add.setOnClickListener(mOnClickListener);
        rvCouponString.setLayoutManager(new CustomEditorMainSwipeLayoutManager(_context, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this);
        rvCouponString.addItemDecoration(itemDecoration);

        // Without extras the method returns before the adapter is built and the list is loaded.
        if (getIntent() == null) return;
        if (getIntent().getExtras() == null) return;
        Bundle bundle = getIntent().getExtras();

        //發票資訊
        InvListModel m = (InvListModel) ParcelHelper.copy(bundle.getParcelable("InvListModel"));

        // The list and click handling are set up only when an invoice model came in; item is sent
        // with every request.
        if(m!=null) {
            item= m;
            dsCouponStringModel = bundle.getParcelableArrayList("arr");

            adapter = new CouponStringAdapter();


            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    //remove coupon string
                    switch (view.getId()) {
                        case R.id.iv_check:
                            PostOrderInfoModel mPostOrderInfoModel = new PostOrderInfoModel();
                            // The request is the shown list less the tapped row. The saved
                            // strings stay unchanged until the server answers; they can also hold
                            // an added code that was refused or never sent.
                            ArrayList<String> tmpArr = new ArrayList<String>();
                            for(CouponStringModel m : dsCouponStringModel){
                                tmpArr.add(m.couponstring);
                            }
                            // Index removal works because tmpArr is built in the same order as the
                            // adapter rows. Example: rows "A","B","C" and a tap on position 1 send
                            // "A","C".
                            tmpArr.remove(position);
                            mPostOrderInfoModel.arrCouponstring = tmpArr;
                            mPostOrderInfoModel.mInvListModel = item;
                            postCouponString(mPostOrderInfoModel);
                            break;

                    }
                }
            });

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {

                }
            });

            rvCouponString.setAdapter(adapter);
            adapter.setNewData(dsCouponStringModel);
        }
    }

    void updateUI(){
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // With no server reply yet, the activity finishes without setting a result, so the caller
        // gets Activity.RESULT_CANCELED.
        if(mPostOrderInfoRM!=null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("mPostOrderInfoRM", mPostOrderInfoRM);
            Intent in = new Intent();
            in.putExtras(bundle);
            setResult(Activity.RESULT_OK,in);
        }
        finish();
    }


    /**
     * Sends the payload through ChasePhotoConnectUtil; Input() hands over the request and back()
     * handles the reply.
     */
    void postCouponString(PostOrderInfoModel mPostOrderInfoModel){
        final PostOrderInfoModel v = mPostOrderInfoModel;
        ChasePhotoConnectUtil.PostOrderInfo(new ChasePhotoConnectUtil.PostOrderInfoCallBack() {
            @Override
            public PostOrderInfoModel Input() {
                return v;
            }

            @Override
            public void back(PostOrderInfoModel m, PostOrderInfoRM mPostOrderInfoRM) {
                // A null reply is ignored, leaving the list, settings and stored reply as they
                // were.
                if(mPostOrderInfoRM != null){
                    _Activity_CouponStringInput.this.mPostOrderInfoRM = mPostOrderInfoRM;
                } else {
                    return;
                }
                // On 200 the server's accepted codes become the displayed list and the saved
                // strings, and the pass flag is set. On 400 only the flag is cleared. Any other
                // status changes neither the list nor the flag.
                if(mPostOrderInfoRM.status == 200){
                    dsCouponStringModel = (ArrayList<CouponStringModel>) mPostOrderInfoRM.arrPassCouponStringModel;
                    EditorEnviroment.getInstance().gUserSettingModel.bLastPassCouponString = true;
                    ArrayList<String> tmpArr = new ArrayList<String>();
                    for(CouponStringModel j:mPostOrderInfoRM.arrPassCouponStringModel){
                        tmpArr.add(j.couponstring);
                    }
                    EditorEnviroment.getInstance().gUserSettingModel.arrPreviousCouponString = tmpArr;
                }else
                if(mPostOrderInfoRM.status == 400){
                    EditorEnviroment.getInstance().gUserSettingModel.bLastPassCouponString = false;
                }

                // Any non-empty server message is shown in a dialog that only the confirm button
                // closes; the status does not matter here.
                if(!"".equals(mPostOrderInfoRM.rtnMsg)){

                    new MaterialDialog.Builder(_context)
                            .title("訊息")
                            .content(mPostOrderInfoRM.rtnMsg)
                            .iconRes(R.mipmap.ic_error_outline_black_48dp)
                            .positiveText("確認")
                            .cancelable(false)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                }
                            })
                            .build().show();

                }

                // Settings are committed and the list is redrawn on every non-null reply,
                // including ones that were not accepted.
                EditorEnviroment.getInstance().gUserSettingModel.commit();
                adapter.setNewData(dsCouponStringModel);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data or extras are ignored.
        if (data == null) {
            return;//如果要回應的資料為空，則不進行動作
        }
        else{
            if (data.getExtras() == null) {
                return;//如果要回應的資料為空，則不進行動作
            }
        }

        Intent backData = new Intent(this,BuyInfoActivity.class);


        switch (requestCode) {
            // The credit-input result is passed on unchanged as this activity's own result, and
            // the activity closes, so the caller gets that data directly.
            case  ActivityReqCode.PAYSEL_TO_CREDITINPUT:
                backData.putExtras(data.getExtras());
                setResult(Activity.RESULT_OK,data);
                finish();
                break;
        }
    }

    /**
     * Built over the list as it is at construction; later replies swap the data in through
     * setNewData.
     */
    class CouponStringAdapter extends BaseQuickAdapter<CouponStringModel, BaseViewHolder> {
        public CouponStringAdapter() {
            super(R.layout.rv_couponinput_adapter_item ,dsCouponStringModel);
        }
        @Override
        protected void convert(BaseViewHolder helper, CouponStringModel item) {
            // Registers the check icon so taps on it reach onItemChildClick as a removal.
            helper.addOnClickListener(R.id.iv_check);
            // The row text is set only when showName is non-null.
            if(item.showName!=null) {
                helper.setText(R.id.tvSerial,item.showName);
            }
        }
    }
}
