/*
 * Shows the entries of the not-pay history request for the stored login. Data can arrive in two
 * ways: the callback passed to _GetHistoryNotPay, and an EventBus subscriber that is registered
 * from onCreate to onDestroy. Both replace the adapter's list. Until data arrives, the adapter
 * shows the rv_empty_network layout; if the request fails, that empty view is swapped for a
 * network-fail placeholder inflated in onViewCreated. Each row shows order fields, payment info
 * with <BR> turned into line breaks, and an item list.
 */
package com.norladex.chasephoto.UI.OrderHistory;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norladex.chasephoto.GlobalUtil;
import com.norladex.chasephoto.R;
import com.norladex.chasephoto.UI.PhotoBookBrowser.EasyBorderDividerItemDecoration;
import com.norladex.chasephoto.ViewUtil;
import com.norladex.chasephoto.network.ChasePhotoConnectUtil;
import com.norladex.chasephoto.network.Model.input.GetHistoryNotPayModel;
import com.norladex.chasephoto.network.Model.output.GetHistoryNotPayResultModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryNotPayFragment extends Fragment {

        @BindView(R.id.ultimate_recycler_view)
        RecyclerView mUltimateRecyclerView;
        HistoryNotPayAdapter adapter;
        List<GetHistoryNotPayResultModel.OrderInfo> mUltimateRecyclerViewDataSource;
        /**
         * Holder for the network-fail layout's views, bound apart from the fragment through its
         * own ButterKnife.bind call.
         */
        static public class NetworkFailPlaceView {
                @BindView(R.id.rv_empty_root)
                public RelativeLayout rv_empty_root;

                @BindView(R.id.btnRefresh)
                public Button btnBack;
        }
        /**
         * Created with the fragment; its fields stay null until onViewCreated binds it.
         */
        NetworkFailPlaceView mNetworkFailPlaceView = new NetworkFailPlaceView();

        Context mContext;
        View view;

        public HistoryNotPayFragment() { }

        @Override
        public void onHiddenChanged(boolean hidden) {
                super.onHiddenChanged(hidden);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // Registered before onViewCreated sends the request and unregistered in onDestroy,
                // so EventBus posts reach onEventMainThread only during that span.
                EventBus.getDefault().register(this);
                if (getArguments() != null) {
                }
        }
        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
                super.onViewCreated(view, savedInstanceState);

                // Placeholder shown as the empty view when the request fails
                View view_networkfail = getLayoutInflater().inflate(R.layout.rv_empty_network_fail, (ViewGroup)getView(), false);
                // The placeholder is inflated without being attached to the fragment's view; it
                // serves only as the empty view used on error.
                ButterKnife.bind(mNetworkFailPlaceView, view_networkfail);

                adapter = new HistoryNotPayAdapter();
                mUltimateRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                RecyclerView.ItemDecoration itemDecoration = new EasyBorderDividerItemDecoration((int) ViewUtil.convertDpToPixel(30, getActivity()), (int) ViewUtil.convertDpToPixel(10, getActivity()));
                mUltimateRecyclerView.addItemDecoration(itemDecoration);
                mUltimateRecyclerView.setAdapter(adapter);
                // Attaches the adapter to the RecyclerView; setEmptyView with a layout id below
                // inflates against that bound RecyclerView, so this call has to come first.
                adapter.bindToRecyclerView(mUltimateRecyclerView);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // position indexes the same list that was handed to setNewData,
                                // because no header views are added.
                                mUltimateRecyclerViewDataSource.get(position).getatm_cvs_info();
                        }
                });
                // Shown whenever the list is empty, including before the first reply.
                adapter.setEmptyView(R.layout.rv_empty_network);
                GetHistoryNotPayModel m = new GetHistoryNotPayModel();
                // Copies w_c_id from the stored login into the request, so a stored login must
                // exist here.
                m.w_c_id = GlobalUtil.loadDefaultLoginModel().w_c_id;
                ChasePhotoConnectUtil._GetHistoryNotPay(m, new ChasePhotoConnectUtil._GetHistoryNotPayCallBack() {
                        @Override
                        public void back(GetHistoryNotPayModel m, GetHistoryNotPayResultModel result) {
                                // On success both the field and the adapter data are replaced,
                                // which keeps the click handler's lookups in step with the rows.
                                mUltimateRecyclerViewDataSource = result.PHPRTNDATA;
                                adapter.setNewData(mUltimateRecyclerViewDataSource);
                        }

                        @Override
                        public void error(GetHistoryNotPayModel m) {
                                // On failure the empty view becomes the top of the inflated fail
                                // layout's view tree, replacing the initial empty layout.
                                adapter.setEmptyView(mNetworkFailPlaceView.rv_empty_root.getRootView());
                        }
                });
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                view = inflater.inflate(R.layout.frag_notpay, container, false);
                ButterKnife.bind(this,view);
                return view;
        }

        @Override
         public void onResume() {
                super.onResume();
         }

        @Override
        public void onDestroy() {
                super.onDestroy();
                EventBus.getDefault().unregister(this);
        }

        /**
         * Second route for the same reply type: any GetHistoryNotPayResultModel posted on EventBus
         * while the fragment is registered also replaces the list, on the main thread.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(GetHistoryNotPayResultModel orderInfo) {
                mUltimateRecyclerViewDataSource = orderInfo.PHPRTNDATA;
                adapter.setNewData(mUltimateRecyclerViewDataSource);

        }

        public void onButtonPressed(Uri uri) {
        }

        public void doneButtonClicked() {
        }


        class HistoryNotPayAdapter extends BaseQuickAdapter<GetHistoryNotPayResultModel.OrderInfo, BaseViewHolder> {

                public HistoryNotPayAdapter(){
                        super(R.layout.frag_notpay_item, mUltimateRecyclerViewDataSource);
                }

                @Override

                protected void convert(BaseViewHolder helper, GetHistoryNotPayResultModel.OrderInfo data) {
                        helper.setText(R.id.OrderNo, data.getOi_OdNumber());
                        helper.setText(R.id.OrderPaystatus, data.getOi_PayStatus());
                        helper.setText(R.id.OrderBuydate, data.getOi_OdDateTime());
                        helper.setText(R.id.OrderPaymethod, data.getOi_Flag());
                        helper.setText(R.id.OrderProcessstatus, data.getOi_PayMethod());
                        // "<BR>" in the payment info becomes a line break. When the info is null,
                        // this field's text is cleared.
                        if (data.getatm_cvs_info() != null) {
                                helper.setText(R.id.OrderPayMsg, data.getatm_cvs_info().replace("<BR>", "\n"));
                        } else {
                                helper.setText(R.id.OrderPayMsg, "");
                        }
                        // One line per item, name then "x" then count then a newline; for example,
                        // items A with 2 and B with 1 give "Ax2\nBx1\n". A null ItemLists leaves
                        // the text empty.
                        StringBuffer invlist = new StringBuffer();
                        if (data.ItemLists!=null) {
                                for (int i = 0; i < data.ItemLists.size(); i++){
                                        invlist.append(data.ItemLists.get(i).get_inv_invna()).append("x").append(data.ItemLists.get(i).get_inv_Oi_Items()).append("\n");
                                }
                        }

                        // The StringBuffer is passed as a CharSequence, so the text it holds at
                        // this point is what the row shows.
                        helper.setText(R.id.OrderInvlist, invlist);
                }
        }
}
