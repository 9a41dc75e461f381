/*
 * Lists the stored PostingData records and reports which one the caller should use. Tapping a row,
 * or pressing back, finishes with RESULT_OK and an index in the SEL_IDX extra. The edit menu item
 * toggles the adapter between two modes, and del removes a record and saves the list. The
 * clickable area opens _Activity_posting_input to add a record, after which onActivityResult
 * reloads the list from GlobalUtil.
 */
package com.norladex.chasephoto.UI.BuyInfo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norladex.chasephoto.GlobalUtil;
import com.norladex.chasephoto.Library.BaseAppCompatActivityShowStatusBar;
import com.norladex.chasephoto.R;
import com.norladex.chasephoto.UI.BuyInfo.Object.ActivityReqCode;
import com.norladex.chasephoto.UI.BuyInfo.Object.PostingData;

import java.util.ArrayList;

public class _Activity_postingsel extends BaseAppCompatActivityShowStatusBar {
    @BindView(R.id.address_list)
    ListView listview;
    ShipdataListAdapter adapter;
    ArrayList<PostingData> datas;
    SharedPreferences.Editor editor;
    /**
     * Either 0 or 1; the edit menu item toggles it, and it is passed to the adapter as its edit
     * flag.
     */
    int mode;
    Context mContext;
    Menu mMenu;


    /**
     * The clicked row position goes back as SEL_IDX; nothing here updates the stored in-use index.
     */
    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            android.content.Intent data = new android.content.Intent();
            Bundle b = new Bundle();
            b.putInt("SEL_IDX", position);
            data.putExtras(b);
            setResult(RESULT_OK, data);
            finish();//finishing activity
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each press flips mode from 0 to 1 or from 1 to 0, then redraws the rows with the new
        // flag.
        switch (item.getItemId()) {
            case R.id.menu_edit:
                if (mode == 0) {
                    mode = 1;
                } else if (mode == 1) {
                    mode = 0;
                }
                adapter.setEditFlag(mode);
                adapter.notifyDataSetChanged();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    void inflateMenu(int menuRes, Menu menu) {
        getMenuInflater().inflate(menuRes, menu);
        mMenu = menu;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        inflateMenu(R.menu.menu_shipdata, menu);
        mMenu = menu;
        return true;
    }

    /**
     * Back still finishes with RESULT_OK. The stored in-use index is clamped: with three records
     * and a stored index of 3, index 0 is saved and returned, and an empty list returns 0 as well.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent();
        Bundle b = new Bundle();
        int idx = GlobalUtil.loadPostUseIdx();
        if(idx >= datas.size()){
            b.putInt("SEL_IDX", 0);
            GlobalUtil.savePostUseIdx(0);
        }else{
            b.putInt("SEL_IDX", idx);
        }
        i.putExtras(b);
        setResult(RESULT_OK, i);
        finish();
    }
    /**
     * Removes the entry and persists the whole list. A stored in-use index after the removed entry
     * is shifted down by one; onBackPressed brings it back into range.
     */
    public void del(final int idx) {
        // With a stored in-use index of 2, deleting entry 0 saves 1, so the index still names the
        // same record; deleting entry 2 itself leaves 2, which now names the following record.
        datas.remove(idx);
        int useIdx = GlobalUtil.loadPostUseIdx();
        if (idx < useIdx) {
            GlobalUtil.savePostUseIdx(useIdx - 1);
        }
        adapter.notifyDataSetChanged();
        GlobalUtil.saveStoredPostData(datas);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity___activity_shippingsel);
        ButterKnife.bind(this);
        __setup_navigation_item();
        titletext.setText(getResources().getString(R.string.ActionBarTitlePostSel));
        mContext = this;
        mode = 0;
        datas = GlobalUtil.loadStoredPostData();
        adapter = new ShipdataListAdapter(this, datas);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(mOnItemClickListener);

        // The input screen is started without extras, so it creates a blank record and appends it.
        LinearLayout ll_clickableArea = (LinearLayout) findViewById(R.id.clickable_layout);
        ll_clickableArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Intent intent = new Intent(mContext, _Activity_posting_input.class);
                startActivityForResult(intent, ActivityReqCode.SHIPPINGLIST_TO_SHIPPINGINPUT);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // Only a RESULT_OK from the input screen reloads the list and hands it to the adapter; a
        // cancelled input leaves the shown list as it was.
        if(requestCode == ActivityReqCode.SHIPPINGLIST_TO_SHIPPINGINPUT){
            if(resultCode == RESULT_OK){
                datas = GlobalUtil.loadStoredPostData();
                adapter.setDataSource(datas);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
