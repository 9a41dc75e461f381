/*
 * Turns a list of ShowBuyInfo entries into ListView rows, each with up to three left-hand lines
 * and a right-hand text. getCount and getItem read the list handed to the constructor directly, so
 * later changes to that list appear when the ListView next asks. The LayoutInflater is fetched
 * from the context on the first getView call and reused after that.
 */
package com.norladex.chasephoto.UI.BuyInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norladex.chasephoto.R;
import com.norladex.chasephoto.UI.BuyInfo.Object.ShowBuyInfo;

import java.util.ArrayList;

public class BuyinfoListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater = null;
    private ArrayList<ShowBuyInfo> showstrings;

    public BuyinfoListAdapter(Context context, ArrayList<ShowBuyInfo> showstrings) {
        this.context = context;
        this.showstrings = showstrings;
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

        // A fresh row is inflated on every call and convertView is not reused, so each row starts
        // with all three lines visible before the checks below hide any.
        View vi = inflater.inflate(R.layout.buyinfo_list_row, null);

        TextView text = (TextView) vi.findViewById(R.id.text);
        TextView line2 = (TextView) vi.findViewById(R.id.line2);
        TextView line3 = (TextView) vi.findViewById(R.id.line3);
        TextView count = (TextView) vi.findViewById(R.id.count);

        final ShowBuyInfo mShowBuyInfo = showstrings.get(position);
        if (mShowBuyInfo.leftline2 != null && !mShowBuyInfo.leftline2.equals("")) {
            line2.setText(mShowBuyInfo.leftline2);
        } else {
            line2.setVisibility(View.GONE);
        }

        if (mShowBuyInfo.leftline3 != null && !mShowBuyInfo.leftline3.equals("")) {
            line3.setText(mShowBuyInfo.leftline3);
        } else {
            line3.setVisibility(View.GONE);
        }

        count.setText(mShowBuyInfo.rigthtext);
        text.setText(mShowBuyInfo.leftline1);
        // The tag stores the first-line text on the view, so code holding only the view can read
        // the entry's label back.
        text.setTag(mShowBuyInfo.leftline1);

        return vi;

    }
}
