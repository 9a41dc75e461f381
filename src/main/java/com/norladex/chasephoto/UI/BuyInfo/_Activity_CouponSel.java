/*
 * Lets the user tick which coupons to apply. It takes the coupon list from a
 * BuyInfo_CouponSel_CouponEvent parcel stored in the intent extras under the event's key, and
 * shows it through CoupondataListAdapter. Row taps and checkbox clicks flip each CouponDataModel's
 * selected flag in place in that shared list. Back press sends the same list back, wrapped under
 * the same key, with RESULT_OK. The nested event class writes and reads the list as a typed list
 * of CouponDataModel.
 */
package com.norladex.chasephoto.UI.BuyInfo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norladex.chasephoto.Library.BaseAppCompatActivityShowStatusBar;
import com.norladex.chasephoto.R;
import com.norladex.chasephoto.network.Model.CouponDataModel;

import java.util.ArrayList;
import java.util.List;

public class _Activity_CouponSel extends BaseAppCompatActivityShowStatusBar {

    @BindView(R.id.list)
    ListView listview;
    SharedPreferences.Editor editor;
    CoupondataListAdapter adapter;
    Context mContext;
    //-------Coupon data------------
    List<CouponDataModel> couponDataArrayList;

    @Override
    public void onBackPressed() {
        // With no list received, the activity finishes without setting a result, so the caller
        // gets its default canceled result.
        if (couponDataArrayList != null) {
            Bundle bCouponSelEvent = new Bundle();
            bCouponSelEvent.putParcelable(BuyInfo_CouponSel_CouponEvent.key, new BuyInfo_CouponSel_CouponEvent(couponDataArrayList));
            Intent intent = new Intent();
            intent.putExtras(bCouponSelEvent);
            setResult(RESULT_OK, intent);
        }

        finish();
    }


    Menu mMenu;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mMenu = menu;
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity___activity__coupon_sel);
        ButterKnife.bind(this);
        __setup_navigation_item();
        titletext.setText(getResources().getString(R.string.ActionBarTitleCouponSel));
        mContext = this;
        // The adapter is created only when the event parcel is present; otherwise the list stays
        // empty.
        if (getIntent() != null && getIntent().getExtras() != null) {
            BuyInfo_CouponSel_CouponEvent couponEvent = getIntent().getExtras().getParcelable(BuyInfo_CouponSel_CouponEvent.key);
            if (couponEvent != null) {
                couponDataArrayList = couponEvent.CouponDataModelArray;
                adapter = new CoupondataListAdapter(this, couponDataArrayList);
                listview.setAdapter(adapter);
            }
        }

        listview.setOnItemClickListener(mOnItemClickListener);
        // Multiple choice mode lets several rows count as chosen at once, matching coupons that
        // can be combined.
        listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    }

    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Log.e("coupon sel", String.valueOf(id));
            CheckBox cb = (CheckBox) view.findViewById(R.id.checkbox_enableCoupon);
            // The adapter's getItemId returns the position, so id can be used directly as an index
            // into the list.
            CouponDataModel mCouponDataModel = couponDataArrayList.get((int) id);
            // The new flag is the opposite of the checkbox's current state, and the checkbox is
            // then set to match. An unchecked row becomes selected and checked; a checked one
            // becomes unselected.
            mCouponDataModel.selected = !cb.isChecked();
            cb.setChecked(mCouponDataModel.selected);
            // The model is the same object already in the list, so this keeps the list unchanged
            // in content.
            couponDataArrayList.set((int) id, mCouponDataModel);
        }
    };

    /**
     * Takes the clicked checkbox and copies its checked state to every coupon whose seq equals the
     * checkbox's tag, which the adapter set from that coupon's seq.
     */
    public void onCheckboxClicked(View v) {

        boolean checked = ((CheckBox) v).isChecked();

        for (int i = 0; i < couponDataArrayList.size(); i++) {
            if (couponDataArrayList.get(i).seq.equals(v.getTag())) {
                CouponDataModel mCouponDataModel = couponDataArrayList.get(i);
                mCouponDataModel.selected = checked;
                couponDataArrayList.set(i, mCouponDataModel);
            }
        }
        switch (v.getId()) {
            default:
                break;
        }

    }


    /**
     * Parcelable wrapper that moves the coupon list between this activity and its caller under
     * key.
     */
    public static class BuyInfo_CouponSel_CouponEvent implements Parcelable {
        public static String key = "BuyInfo_CouponSel_CouponEvent";
        public List<CouponDataModel> CouponDataModelArray;

        /**
         * Parcel readers use this creator to rebuild the event, for example when getParcelable
         * reads it from the intent extras.
         */
        public static Creator<BuyInfo_CouponSel_CouponEvent> CREATOR = new Creator<BuyInfo_CouponSel_CouponEvent>() {
            @Override
            public BuyInfo_CouponSel_CouponEvent createFromParcel(Parcel in) {
                return new BuyInfo_CouponSel_CouponEvent(in);
            }

            @Override
            public BuyInfo_CouponSel_CouponEvent[] newArray(int size) {
                return new BuyInfo_CouponSel_CouponEvent[size];
            }
        };

        public BuyInfo_CouponSel_CouponEvent(List<CouponDataModel> dataModelArray) {
            this.CouponDataModelArray = dataModelArray;
        }

        public BuyInfo_CouponSel_CouponEvent() {
            CouponDataModelArray = new ArrayList<>();
        }

        /**
         * Fields are not set before this constructor runs, so a new list is always created here
         * and then filled from the parcel.
         */
        protected BuyInfo_CouponSel_CouponEvent(Parcel in) {
            if (CouponDataModelArray == null) CouponDataModelArray = new ArrayList<CouponDataModel>();
            in.readTypedList(CouponDataModelArray, CouponDataModel.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the typed list is written, which matches the single readTypedList call in the
            // parcel constructor; the two must change together.
            dest.writeTypedList(CouponDataModelArray);
        }
    }

}
