/*
 * Lists saved shipping entries (PostingData) for _Activity_postingsel. Each row shows the
 * recipient name and full address, plus invoice company details when a company id is present.
 * Tapping a row's arrow opens _Activity_posting_input for a result, passing the entry and its
 * index so the reply can be matched to the row. In edit mode, delete icons call back into the
 * activity's del with the row position. setDataSource swaps the backing list; the ListView only
 * redraws after the adapter is notified of the change.
 */
package com.norladex.chasephoto.UI.BuyInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norladex.chasephoto.R;
import com.norladex.chasephoto.UI.BuyInfo.Object.ActivityReqCode;
import com.norladex.chasephoto.UI.BuyInfo.Object.PostingData;

import java.util.ArrayList;

public class ShipdataListAdapter extends BaseAdapter {
    private Context context;
    private _Activity_postingsel activity;
    private LayoutInflater inflater = null;
    private ArrayList<PostingData> showstrings;
    private int editflag;

    public ShipdataListAdapter(_Activity_postingsel context, ArrayList<PostingData> showstrings) {
        this.context = context;
        this.activity = context;
        this.showstrings = showstrings;
        this.editflag = 0;
    }

    /**
     * Only the reference is replaced, so existing rows keep showing old data until the ListView
     * redraws.
     */
    public void setDataSource(ArrayList<PostingData> showstrings) {
        this.showstrings = showstrings;
    }

    /**
     * A flag of 1 shows delete icons in getView; any other value hides them.
     */
    public void setEditFlag(int flag) {
        this.editflag = flag;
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

        // Click listeners are attached to each freshly inflated row, so every listener captures
        // its own position.
        View vi = inflater.inflate(R.layout.shipdata_list_row, null);

        TextView text = (TextView) vi.findViewById(R.id.name);
        TextView text2 = (TextView) vi.findViewById(R.id.addr);
        ImageView arrow = (ImageView) vi.findViewById(R.id.imageview_next);
        ImageView imageView_del = (ImageView) vi.findViewById(R.id.imageview_del);

        PostingData shipdata = showstrings.get(position);

        StringBuilder sb = new StringBuilder();
        sb.append(String.format("收件地址：%s", shipdata.addr_full));
        // An empty company_id leaves the text as the address line alone; any other value adds
        // three invoice lines: company id, invoice title and invoice address.
        if (!"".equals(shipdata.company_id)) {
            sb.append(String.format("\n統一編號：%s\n發票抬頭：%s\n發票地址：%s", shipdata.company_id, shipdata.company_head, shipdata.company_addr_full));
        }

        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shipdataInput = new Intent(context, _Activity_posting_input.class);
                Bundle bon = new Bundle();
                // The entry is read from showstrings when the click happens, not when the row was
                // built, so a list swapped in through setDataSource is the one used.
                bon.putParcelable("SHIPINGFORM", showstrings.get(position));
                // The index goes with the entry so the result handler knows which list position
                // the edited data belongs to.
                bon.putInt("SHIPING_IDX", position);
                shipdataInput.putExtras(bon);
                activity.startActivityForResult(shipdataInput, ActivityReqCode.SHIPPINGLIST_TO_SHIPPINGINPUT);
            }
        });

        // The icon is shown only in edit mode and while more than one entry remains, so the last
        // entry cannot be deleted from this list.
        if (editflag == 1 && showstrings.size() > 1) {
            imageView_del.setVisibility(View.VISIBLE);
            imageView_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.del(position);
                }
            });
        } else {
            imageView_del.setVisibility(View.GONE);
        }
        text.setText("收件人：" + shipdata.name);
        text2.setText(sb.toString());
        return vi;
    }
}
