/*
 * Shows the entries of the close-history request for the stored login in a vertical RecyclerView.
 * onCreate registers with EventBus and onDestroy unregisters. In between, onCreateView inflates
 * and binds the layout, and onViewCreated builds the adapter and sends the request. The reply
 * comes back as an EventBus post, and onEventMainThread hands its list to the adapter.
 * HistoryClosePayAdapter maps five text fields of each entry onto one row.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norladex.chasephoto.GlobalUtil;
import com.norladex.chasephoto.R;
import com.norladex.chasephoto.UI.PhotoBookBrowser.EasyBorderDividerItemDecoration;
import com.norladex.chasephoto.ViewUtil;
import com.norladex.chasephoto.network.ChasePhotoConnectUtil;
import com.norladex.chasephoto.network.Model.input.GetHistoryCloseModel;
import com.norladex.chasephoto.network.Model.output.GetHistoryCloseResultModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryClosePayFragment extends Fragment {

        @BindView(R.id.ultimate_recycler_view)
        RecyclerView mUltimateRecyclerView;
        HistoryClosePayAdapter adapter;
        /**
         * Null until the first reply arrives; the adapter is built while it is still null and gets
         * the list later through setNewData.
         */
        List<GetHistoryCloseResultModel.History_closeprj> mUltimateRecyclerViewDataSource;
        Context mContext;
        View view;

        public HistoryClosePayFragment() { }

        @Override
        public void onHiddenChanged(boolean hidden) {
                super.onHiddenChanged(hidden);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // Registering here, before onViewCreated sends the request, puts the subscriber in
                // place by the time the reply is posted.
                EventBus.getDefault().register(this);
                if (getArguments() != null) {
                }
        }
        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
                super.onViewCreated(view, savedInstanceState);
                // Runs after onCreateView has bound mUltimateRecyclerView, since the framework
                // calls onCreateView first.
                adapter = new HistoryClosePayAdapter();
                mUltimateRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                // Divider decoration built from 30dp and 10dp, each converted to whole pixels for
                // the current screen density.
                RecyclerView.ItemDecoration itemDecoration = new EasyBorderDividerItemDecoration((int) ViewUtil.convertDpToPixel(30, getActivity()), (int) ViewUtil.convertDpToPixel(10, getActivity()));
                mUltimateRecyclerView.addItemDecoration(itemDecoration);
                mUltimateRecyclerView.setAdapter(adapter);
                // The result arrives through EventBus in onEventMainThread
                GetHistoryCloseModel m = new GetHistoryCloseModel();
                // Copies c_no from the stored login into the request, so a stored login must exist
                // at this point.
                m.C_NO = GlobalUtil.loadDefaultLoginModel().c_no;
                ChasePhotoConnectUtil._GetHistoryClose(m);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                view = inflater.inflate(R.layout.frag_closepay, container, false);
                // Binds mUltimateRecyclerView to the inflated view; onViewCreated uses it right
                // after.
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
         * ThreadMode.MAIN delivers on the main thread, so the adapter can be changed directly; any
         * GetHistoryCloseResultModel posted while this fragment is registered lands here.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(GetHistoryCloseResultModel orderInfo) {
                mUltimateRecyclerViewDataSource = orderInfo.PHPRTNDATA;
                // setNewData swaps in the reply's list and refreshes the rows in one step.
                adapter.setNewData(mUltimateRecyclerViewDataSource);

        }

        public void onButtonPressed(Uri uri) {
        }

        public void doneButtonClicked() {
        }

        /**
         * As a non-static inner class, its constructor can read the fragment's
         * mUltimateRecyclerViewDataSource.
         */
        class HistoryClosePayAdapter extends BaseQuickAdapter<GetHistoryCloseResultModel.History_closeprj, BaseViewHolder> {

                public HistoryClosePayAdapter(){
                        super(R.layout.frag_closepay_item, mUltimateRecyclerViewDataSource);
                }

                @Override
                protected void convert(BaseViewHolder helper, GetHistoryCloseResultModel.History_closeprj data) {
                        helper.setText(R.id.OrderHistoryDate, data.od_date);
                        helper.setText(R.id.OrderHistoryProductName, data.pd_name);
                        helper.setText(R.id.OrderHistoryQty, data.od_qty);
                        helper.setText(R.id.OrderHistoryMaildate, data.od_maildate);
                        helper.setText(R.id.OrderHistoryStatus, data.od_process);
                }
        }
}
