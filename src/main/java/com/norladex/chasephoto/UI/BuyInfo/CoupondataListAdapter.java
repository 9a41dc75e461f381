/*
 * Shows coupon entries as rows, each with a checkbox and a label made from the coupon's display id
 * and amount. getView copies each CouponDataModel's selected flag into the checkbox and tags the
 * checkbox with the coupon's seq. _Activity_CouponSel.onCheckboxClicked uses that tag to find the
 * matching model. The list is the same object the activity edits, so its changes appear when rows
 * are next drawn.
 */
package com.norladex.chasephoto.UI.BuyInfo;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norladex.chasephoto.R;
import com.norladex.chasephoto.network.Model.CouponDataModel;

import java.util.List;

public class CoupondataListAdapter extends BaseAdapter {
    private Context context;
    private Activity activity;
    private LayoutInflater inflater = null;
    private List<CouponDataModel> showstrings;
    private int editflag;

    /**
     * The selection activity serves as both the context used for inflation and the activity
     * reference.
     */
    public CoupondataListAdapter(_Activity_CouponSel context, List<CouponDataModel> showstrings) {
        this.context = context;
        this.activity = context;
        this.showstrings = showstrings;
        this.editflag = 0;
    }

    public void setEditFlag(int flag) {
        editflag = flag;
    }

    @Override
    public int getCount() {
        return showstrings.size();        //新建的list大小
    }

    @Override
    public Object getItem(int position) {
        return showstrings.get(position);   //返回list的值
    }

    @Override
    public long getItemId(int position) {
        return position;    //返回list的id
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (inflater == null)
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Every call inflates a new row, so the checkbox state comes only from the model and never
        // from a recycled view.
        View vi = inflater.inflate(R.layout.coupondata_list_row, null);

        TextView text = (TextView) vi.findViewById(R.id.name);
        CheckBox mcheckbox = (CheckBox) vi.findViewById(R.id.checkbox_enableCoupon);

        CouponDataModel mCouponDataModel = showstrings.get(position);
        if (mCouponDataModel.selected) {
            mcheckbox.setChecked(true);
        } else
            mcheckbox.setChecked(false);
        // The label joins the two display fields with one space; for example "A1" and "100" give
        // "A1 100".
        text.setText(String.format("%s %s", mCouponDataModel.ro_id_show, mCouponDataModel.ro_amt_show));

        // The seq tag is what onCheckboxClicked compares against to find the coupon behind a
        // clicked checkbox.
        mcheckbox.setTag(mCouponDataModel.seq);
        return vi;
    }
}
