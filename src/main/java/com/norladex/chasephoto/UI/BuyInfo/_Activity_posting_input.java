/*
 * Edits one PostingData shipping record on a form and saves it into the list returned by
 * GlobalUtil.loadStoredPostData. onCreate reads an optional record and index from the intent
 * extras and builds the city and section spinner adapters. It then copies the record into the
 * views through fill_data_to_view, and only after that attaches the listeners. Text watchers and
 * spinner listeners write each change straight into shipdata, and every address input goes through
 * updateFulladdrtext, which rebuilds the combined address label and the address fields. On
 * confirm, checkOrderDataInput gates the save; a passing record is appended or written over index
 * editidx, the whole list goes to GlobalUtil.saveStoredPostData, and the activity finishes with
 * RESULT_OK.
 */
package com.norladex.chasephoto.UI.BuyInfo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andreabaccega.widget.FormEditText;
import com.norladex.chasephoto.GlobalUtil;
import com.norladex.chasephoto.Library.BaseAppCompatActivityShowStatusBar;
import com.norladex.chasephoto.Library.XMLConvert;
import com.norladex.chasephoto.R;
import com.norladex.chasephoto.UI.BuyInfo.Object.PostingData;
import com.norladex.chasephoto.ViewUtil;

import java.util.ArrayList;

/**
 * Fields marked BindView stay null until ButterKnife.bind in onCreate fills them from the layout
 * set just before it.
 */
public class _Activity_posting_input extends BaseAppCompatActivityShowStatusBar {
    @BindView(R.id.MemberAddressCitySpinner)
    CustomSpinner citySpinner;
    @BindView(R.id.MemberAddressAreaSpinner)
    CustomSpinner areaSpinner;
    @BindView(R.id.MemberAddressSectionSpinner)
    CustomSpinner sectionSpinner;
    /**
     * Built from member_city_array in onCreate; fill_data_to_view matches stored city names
     * against the same array resource, so spinner positions and array indexes line up.
     */
    ArrayAdapter<CharSequence> spinner_adapter_city = null;
    /**
     * Assigned only by fill_data_to_view; the city listener puts its own local adapter on
     * areaSpinner, so this need not be the adapter shown later.
     */
    ArrayAdapter<CharSequence> spinner_adapter_area = null;
    @BindView(R.id.MemberCompanyCol)
    RelativeLayout MemberCompanyCol_laoyut;
    @BindView(R.id.bottomlayout0)
    RelativeLayout bottomlayout0;
    @BindView(R.id.editText_MemberPhoneValue)
    FormEditText editText_MemberPhoneValue;
    @BindView(R.id.editText_MemberNameValue)
    FormEditText editText_MemberNameValue;
    @BindView(R.id.editText_road)
    FormEditText editText_MemberAddrRoadValue;
    @BindView(R.id.editText_ext)
    FormEditText editText_MemberAddrExtValue;
    @BindView(R.id.editText_MemberCompanyNo)
    FormEditText editText_MemberCompanyNo;
    @BindView(R.id.editText_MemberCompanyName)
    FormEditText editText_MemberCompanyName;
    @BindView(R.id.editText_MemberCompanyAddr)
    FormEditText editText_MemberCompanyAddr;
   /**
    * Shows the address string joined by updateFulladdrtext; shipdata.addr_full is read back from
    * this view's text.
    */
   @BindView(R.id.MemberAddressValue)
   TextView textview_member_fulladdr_value;
    @BindView(R.id.checkBox_CompanyInvoice)
    CheckBox checkBox_CompanyInvoice;
    @BindView(R.id.button_confirm)
    Button button_confirm;
    /**
     * Takes focus in onCreate, and its window token is used to hide the soft keyboard when the
     * form opens.
     */
    @BindView(R.id.dummylayout)
    RelativeLayout dummylayout;
    @BindView(R.id.rootview)
    View activityRootView;
    /**
     * The record being edited; every listener writes into it, and confirm stores this same object.
     */
    PostingData shipdata;
    /**
     * The list loaded at startup; the edited record is added to it or set into it, and then the
     * whole list is saved.
     */
    ArrayList<PostingData> mPostdataArray;
    /**
     * -1 means append a new record; any other value is the position in mPostdataArray to
     * overwrite.
     */
    int editidx;
    AlertDialog fail_dialog;
    /**
     * True until the window first gains focus, so normalheight is captured only once.
     */
    Boolean firstin;
    int normalheight;
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity___activity_shipping_input);
        ButterKnife.bind(this);
        __setup_navigation_item();
        ViewUtil.tintButton(button_confirm, R.color.button_colour);
        titletext.setText(getResources().getString(R.string.ActionBarTitlePostInput));
        firstin = true;
        mContext = this;

        // When extras are present, SHIPING_IDX defaults to -1 if it is absent, so a record passed
        // without an index is appended rather than overwriting one.
        Bundle extras = getIntent().getExtras();
        mPostdataArray = GlobalUtil.loadStoredPostData();
        if (extras != null) {
            shipdata = extras.getParcelable("SHIPINGFORM");
            editidx = extras.getInt("SHIPING_IDX", -1);
        } else {
            shipdata = new PostingData();
            editidx = -1;
        }

        // Built once with an empty message; checkOrderDataInput sets the text for the first
        // missing field before show is called.
        fail_dialog = new AlertDialog.Builder(this)
                .setTitle("訊息")
                .setMessage("")
                .setPositiveButton("確認", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dummylayout.requestFocus();

        // Position 0 of this array counts as no section: updateFulladdrtext stores an empty string
        // for it.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.array_addr_section, android.R.layout.simple_list_item_1);
        sectionSpinner.setAdapter(adapter);

        spinner_adapter_city = ArrayAdapter.createFromResource(this,
                R.array.member_city_array, android.R.layout.simple_list_item_1);
        citySpinner.setAdapter(spinner_adapter_city);

        // Hides any soft keyboard for the window that holds dummylayout, so the form opens without
        // it.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(dummylayout.getWindowToken(), 0);
        // Runs before the listeners below are attached, so its setText and setChecked calls fire
        // none of them; it ends with its own updateFulladdrtext call to sync the address fields.
        fill_data_to_view();
        // Unchecking hides the company block and blanks both the three inputs and the matching
        // shipdata fields, so a record saved with the box off carries no company data.
        checkBox_CompanyInvoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    MemberCompanyCol_laoyut.setVisibility(View.VISIBLE);
                }else{
                    MemberCompanyCol_laoyut.setVisibility(View.GONE);
                    editText_MemberCompanyAddr.setText("");
                    editText_MemberCompanyName.setText("");
                    editText_MemberCompanyNo.setText("");
                    shipdata.company_addr_full="";
                    shipdata.company_head="";
                    shipdata.company_id="";
                }
            }
        });
        // The road and extra-address watchers call updateFulladdrtext instead of setting one
        // field, because that method writes addr_road, addr_ext and addr_full together from the
        // current views.
        editText_MemberAddrRoadValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateFulladdrtext();
            }
        });
        editText_MemberAddrExtValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateFulladdrtext();
            }
        });
        // One GenericTextWatcher per field; each one picks its shipdata field by the view id it
        // was given.
        editText_MemberNameValue.addTextChangedListener(new GenericTextWatcher(editText_MemberNameValue));
        editText_MemberPhoneValue.addTextChangedListener(new GenericTextWatcher(editText_MemberPhoneValue));
        editText_MemberCompanyNo.addTextChangedListener(new GenericTextWatcher(editText_MemberCompanyNo));
        editText_MemberCompanyName.addTextChangedListener(new GenericTextWatcher(editText_MemberCompanyName));
        editText_MemberCompanyAddr.addTextChangedListener(new GenericTextWatcher(editText_MemberCompanyAddr));

        // Every city selection replaces the area list and selects its first area, so the area
        // listener rewrites addr_city with the area shown.
        citySpinner.setOnItemSelectedEvenIfUnchangedListener(new AdapterView.OnItemSelectedListener() {
            boolean firstsel = true;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                    // addr_only_city keeps the bare city name, while addr_city is city and area
                    // joined with no separator, the form that fill_data_to_view splits back by
                    // prefix.
                    shipdata.addr_only_city = (String) citySpinner.getSelectedItem();
                    shipdata.addr_city = (String) citySpinner.getSelectedItem() + (String) areaSpinner.getSelectedItem();
                    // reload the area list for the newly selected city
                    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(mContext,
                            XMLConvert.FindAreaArrayResourceFromCity((String) citySpinner.getSelectedItem()), android.R.layout.simple_list_item_1);
                    // The area array resource comes from XMLConvert.FindAreaArrayResourceFromCity
                    // for the selected city name, so the area spinner lists only that city's
                    // entries.
                    areaSpinner.setAdapter(adapter);
                    areaSpinner.setSelection(0);
                updateFulladdrtext();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        areaSpinner.setOnItemSelectedEvenIfUnchangedListener(new AdapterView.OnItemSelectedListener() {
        boolean firstsel = true;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                    // Keeps addr_only_area and the joined addr_city in step with both spinners,
                    // then refreshes the label.
                    shipdata.addr_only_area = (String) areaSpinner.getSelectedItem();
                    shipdata.addr_city = (String) citySpinner.getSelectedItem() + (String) areaSpinner.getSelectedItem();
                    updateFulladdrtext();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Stores the item text as addr_section, but updateFulladdrtext then overwrites it with an
        // empty string when position 0 is selected.
        sectionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                shipdata.addr_section = (String) sectionSpinner.getSelectedItem();
                updateFulladdrtext();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });
        button_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On failure the dialog already holds the message set by checkOrderDataInput, and
                // nothing is saved.
                if(checkOrderDataInput() == false){
                    fail_dialog.show();
                    return ;
                }else{
                    // set needs editidx to be a valid index of the list loaded in onCreate;
                    // ArrayList.set throws IndexOutOfBoundsException otherwise.
                    if (editidx == -1) {
                        mPostdataArray.add(shipdata);
                    } else {
                        mPostdataArray.set(editidx, shipdata);
                    }
                    GlobalUtil.saveStoredPostData(mPostdataArray);
                    // RESULT_OK tells the caller the stored list changed; the selection screen
                    // reloads its list only on this result code.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    /**
     * Checks name, then addr_city, then addr_road, and returns false at the first empty one after
     * setting its message, so the user sees one problem at a time. Phone and company fields are
     * not checked. All three fields must be non-null, because equals is called on them.
     */
    private boolean checkOrderDataInput() {
        if(shipdata.name.equals("")){
            fail_dialog.setMessage("請輸入姓名");
            return false;
        }
        if(shipdata.addr_city.equals("")){
            fail_dialog.setMessage("請選擇城市");
            return false;
        }
        if(shipdata.addr_road.equals("")){
            fail_dialog.setMessage("請輸入道路");
            return false;
        }
        return true;
    }

    /**
     * Records the root view height the first time the window gains focus, when layout has given
     * the view a size; later focus changes leave the value alone.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (firstin && hasFocus) {
            firstin = false;
            normalheight = activityRootView.getHeight();
        }
    }

    /**
     * Copies shipdata into the views. The stored addr_city is split by prefix against the city
     * array: with city entries Alpha and Beta and addr_city AlphaNorth, Alpha matches at index 0,
     * its area array is loaded, and the remainder North is looked up with getPosition. The loop
     * does not stop at a match, so if several city names are prefixes, the last one wins.
     */
    void fill_data_to_view() {
        String addr_city = shipdata.addr_city;
        if (!addr_city.equals("")) {
            String[] citys = getResources().getStringArray(R.array.member_city_array);
            for (int i=0; i<citys.length; i++) {
                if (addr_city.startsWith(citys[i])) {
                    citySpinner.setSelection(i);
                    spinner_adapter_area = ArrayAdapter.createFromResource(this,
                            XMLConvert.FindAreaArrayResourceFromCity((String) citySpinner.getSelectedItem()), android.R.layout.simple_list_item_1);
                    areaSpinner.setAdapter(spinner_adapter_area);
                    String remain = addr_city.substring(citys[i].length());
                    areaSpinner.setSelection(spinner_adapter_area.getPosition(remain));
                }
            }
        }
        // Accepts either the digit or the matching Chinese numeral string for sections one to
        // five, and both forms map to the same spinner position; any other non-empty value leaves
        // the selection unchanged.
        if (shipdata.addr_section.equals("")){
            sectionSpinner.setSelection(0);
        }else if (shipdata.addr_section.equals("1") || shipdata.addr_section.equals("一")) {
            sectionSpinner.setSelection(1);
        } else if (shipdata.addr_section.equals("2") || shipdata.addr_section.equals("二")) {
            sectionSpinner.setSelection(2);
        } else if (shipdata.addr_section.equals("3") || shipdata.addr_section.equals("三")) {
            sectionSpinner.setSelection(3);
        }else if (shipdata.addr_section.equals("4") || shipdata.addr_section.equals("四")) {
            sectionSpinner.setSelection(4);
        }else if (shipdata.addr_section.equals("5") || shipdata.addr_section.equals("五")) {
            sectionSpinner.setSelection(5);
        }
        // The visibility of the company block and the checkbox depends only on company_id being
        // empty, so a stored company name without an id starts hidden.
        if (shipdata.company_id.equals("")){
            MemberCompanyCol_laoyut.setVisibility(View.GONE);
            checkBox_CompanyInvoice.setChecked(false);
        }else{
            MemberCompanyCol_laoyut.setVisibility(View.VISIBLE);
            checkBox_CompanyInvoice.setChecked(true);
        }
        editText_MemberCompanyNo.setText(shipdata.company_id);
        editText_MemberCompanyName.setText(shipdata.company_head);
        editText_MemberCompanyAddr.setText(shipdata.company_addr_full);
        editText_MemberNameValue.setText(shipdata.name);
        editText_MemberPhoneValue.setText(shipdata.mobilenum);
        editText_MemberAddrRoadValue.setText(shipdata.addr_road);
        editText_MemberAddrExtValue.setText(shipdata.addr_ext);
        // Syncs addr_full and the other address fields with what the views now show.
        updateFulladdrtext();
    }

    // Rebuilds the full address text from the spinners and inputs and stores the parts in shipdata
    private void updateFulladdrtext() {
        // With city A, area B, road R, section item S at a nonzero position and ext E, the label
        // reads ABRSE; position 0 drops S, giving ABRE.
        String addrsec;
        if (sectionSpinner.getSelectedItemPosition() == 0) {
            addrsec = "";
        } else {
            addrsec = (String) sectionSpinner.getSelectedItem();
        }
        String road = editText_MemberAddrRoadValue.getText().toString().trim();
        String ext = editText_MemberAddrExtValue.getText().toString().trim();
        String citysel = (String) citySpinner.getSelectedItem();
        // An area spinner with no selected item contributes an empty string instead of null.
        String areasel = areaSpinner.getSelectedItem() == null ? "" : (String) areaSpinner.getSelectedItem();
        textview_member_fulladdr_value.setText(citysel+areasel+road+addrsec+ext);
        // addr_full is read back from the label and trimmed again, so blanks at either end of the
        // joined text are dropped.
        shipdata.addr_full = textview_member_fulladdr_value.getText().toString().trim();
        shipdata.addr_road = road;
        shipdata.addr_ext = ext;
        // Overwrites addr_section with the displayed section, so position 0 always stores an empty
        // string.
        shipdata.addr_section = addrsec;
    }
    /**
     * Shared watcher for the five plain fields. afterTextChanged switches on the bound view's id
     * and stores the trimmed text in the matching shipdata field; a view id outside the switch is
     * ignored.
     */
    private class GenericTextWatcher implements TextWatcher {
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The text is trimmed, so a name field holding only spaces is stored empty and fails
            // checkOrderDataInput.
            String text = editable.toString().trim();
            switch (view.getId()) {
                case R.id.editText_MemberNameValue:
                    shipdata.name = text;
                    break;
                case R.id.editText_MemberPhoneValue:
                    shipdata.mobilenum = text;
                    break;
                case R.id.editText_MemberCompanyNo:
                    shipdata.company_id = text;
                    break;
                case R.id.editText_MemberCompanyName:
                    shipdata.company_head = text;
                    break;
                case R.id.editText_MemberCompanyAddr:
                    shipdata.company_addr_full = text;
                    break;
            }
        }
    }
}
