/*
 * Drives a member sign-up form. It binds the form widgets and validates fields as focus leaves
 * them. It builds a NewMemberModel from the inputs and passes it to
 * ChasePhotoConnectUtil.RegisterNewMember once checkMemberDataInput passes. The address spinners
 * and text fields all feed updateFulladdrtext, which rebuilds the full-address label and copies
 * the address parts into the shared model. Email checks go out through
 * ChasePhotoConnectUtil._CheckEmailDuplicate, and EventBus subscribers on the main thread show or
 * hide the duplicate warning and open the success dialog, whose dismissal closes the activity.
 */
package com.norladex.chasephoto.UI.Member;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.andreabaccega.widget.FormEditText;
import com.norladex.chasephoto.Library.BaseAppCompatActivityShowStatusBar;
import com.norladex.chasephoto.Library.XMLConvert;
import com.norladex.chasephoto.R;
import com.norladex.chasephoto.ViewUtil;
import com.norladex.chasephoto.network.ChasePhotoConnectUtil;
import com.norladex.chasephoto.network.Model.CheckEmailModel;
import com.norladex.chasephoto.network.Model.NewMemberModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The spinner listeners, the address text watcher and checkMemberDataInput all write into the same
 * mNewMemberModel, so its fields hold the latest value each of them stored.
 */
public class RegisterActivity extends BaseAppCompatActivityShowStatusBar {
    @BindView(R.id.button_confirm) Button button_confirm;
    @BindView(R.id.button_fastjoin) Button button_fastjoin;
    @BindView(R.id.NewMemberEmail) FormEditText EditText_Email;
    @BindView(R.id.NewMemberPassword) FormEditText EditText_PW;
    @BindView(R.id.NewMemberPasswordAgain) FormEditText EditText_PWConfirm;
    @BindView(R.id.NewMemberName) FormEditText EditText_Name;
    @BindView(R.id.NewMemberBirthYear) FormEditText EditText_BirthYear;
    @BindView(R.id.NewMemberPhoneCell) FormEditText EditText_CellPhone;
    @BindView(R.id.editText_road) FormEditText editText_MemberAddrRoadValue;
    @BindView(R.id.editText_ext) FormEditText editText_MemberAddrExtValue;
    @BindView(R.id.checkBox_mailletter) CheckBox CheckBox_letter;
    @BindView(R.id.checkBox_maildm) CheckBox CheckBox_DM;
    @BindView(R.id.radioGroupGender) RadioGroup RadioGroup_Gender;
    @BindView(R.id.SpinnerMonth) Spinner SpinnerMonth;
    @BindView(R.id.SpinnerDay) Spinner SpinnerDay;
    @BindView(R.id.MemberAddressCitySpinner) Spinner citySpinner;
    @BindView(R.id.MemberAddressAreaSpinner) Spinner areaSpinner;
    @BindView(R.id.MemberAddressSectionSpinner) Spinner sectionSpinner;
    @BindView(R.id.MemberAddressValue) TextView textview_member_fulladdr_value;

    /**
     * Kept so the anonymous listeners below can build dialogs and adapters, since inside them
     * "this" refers to the listener rather than the activity.
     */
    Context mContext;
    /**
     * These two error labels are looked up with findViewById in onCreate rather than bound, so
     * they stay null until then.
     */
    TextView TextView_EmailDuplicateMSG;
    TextView TextView_NewMemberPasswordeErrMSG;
    /**
     * Built at the end of onCreate; fail_dialog has no content of its own and gets its text from
     * checkMemberDataInput before each show.
     */
    MaterialDialog waitingDialog;
    MaterialDialog fail_dialog;
    MaterialDialog success_dialog;
    ArrayAdapter<CharSequence> spinner_adapter_city = null;
    /**
     * Replaced with a new adapter on every city selection, because each city maps to its own area
     * array resource.
     */
    ArrayAdapter<CharSequence> spinner_adapter_area = null;
    //-----------------------------------
    View.OnFocusChangeListener EdittextOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean isFoucsed) {
            // Checks run only when a field loses focus, so typing alone never triggers validation
            // or an email lookup.
            if (!isFoucsed) {
                // Name, birth year and phone only run their own FormEditText validation. The
                // password fields also fall into the email case, so leaving either password field
                // sends the email duplicate check again.
                switch (view.getId()) {
                    case R.id.NewMemberName:
                    case R.id.NewMemberBirthYear:
                    case R.id.NewMemberPhoneCell:
                        ((FormEditText)view).testValidity();
                        break;
                    case R.id.NewMemberPassword:
                    case R.id.NewMemberPasswordAgain:
                        // The mismatch message shows only when both fields are non-empty and
                        // differ. For example, "abc" against an empty confirm field hides it, so a
                        // half-filled pair shows no error.
                        if (!EditText_PW.getText().toString().equals("") && !EditText_PWConfirm.getText().toString().equals("")
                                && !EditText_PW.getText().toString().equals(EditText_PWConfirm.getText().toString())) {
                            TextView_NewMemberPasswordeErrMSG.setText("密碼與密碼確認輸入不同！");
                            TextView_NewMemberPasswordeErrMSG.setVisibility(View.VISIBLE);
                        } else {
                            TextView_NewMemberPasswordeErrMSG.setText("");
                            TextView_NewMemberPasswordeErrMSG.setVisibility(View.GONE);
                        }
                        // falls through to the email duplicate check
                    case R.id.NewMemberEmail:
                        // An empty email sends nothing, and an email that fails testValidity is
                        // not sent either.
                        if (!EditText_Email.getText().toString().equals("")) {
                            if (EditText_Email.testValidity()) {
                                CheckEmailModel _mCheckEmailData = new CheckEmailModel();
                                _mCheckEmailData.EMAIL = EditText_Email.getText().toString();
                                // No reply comes back from this call; the CheckEmailModel
                                // subscriber below updates the warning when a result is posted.
                                ChasePhotoConnectUtil._CheckEmailDuplicate(_mCheckEmailData);
                            }
                        }
                }
            }
        }
    };
    //-----------------------------------
    Handler handler_UI = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message what 1 hides the email duplicate warning and 2 shows it, matching the
            // CheckEmailModel subscriber; other values change nothing.
            switch (msg.what) {
                case 1:
                    TextView_EmailDuplicateMSG.setText("");
                    TextView_EmailDuplicateMSG.setVisibility(View.GONE);
                    break;
                case 2:
                    TextView_EmailDuplicateMSG.setText("Email地址已經被申請了喔！");
                    TextView_EmailDuplicateMSG.setVisibility(View.VISIBLE);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Every edit to the road or extension text rebuilds the full address. Only afterTextChanged
     * does any work.
     */
    TextWatcher addreditListener = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateFulladdrtext();
        }
    };
    /**
     * Collects the form values that RegisterNewMember sends. It is created in onCreate before any
     * listener that writes into it is attached.
     */
    NewMemberModel mNewMemberModel;

    private void updateFulladdrtext() {
        String _section;
        // Position 0 of the section list counts as no section, so its text is left out of the
        // address and the stored section becomes empty.
        if (sectionSpinner.getSelectedItemPosition() == 0) {
            _section = "";
        } else {
            _section = (String) sectionSpinner.getSelectedItem();
        }
        // Parts are joined with no separators in the order city, area, road, section, extension.
        // For example, city "A", area "B", road "C", section at position 0 and extension "5" give
        // "ABC5".
        textview_member_fulladdr_value.setText((String) citySpinner.getSelectedItem() + (String) areaSpinner.getSelectedItem() + editText_MemberAddrRoadValue.getText() + _section + editText_MemberAddrExtValue.getText());
        // The stored full address is read back from the label and trimmed, so it matches what the
        // user sees minus outer spaces.
        mNewMemberModel.w_c_addr_full = textview_member_fulladdr_value.getText().toString().trim();

        mNewMemberModel.w_c_addr_road = editText_MemberAddrRoadValue.getText().toString().trim();
        mNewMemberModel.w_c_addr_ext = editText_MemberAddrExtValue.getText().toString().trim();
        mNewMemberModel.w_c_addr_section = _section.trim();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView because it looks up the bound views in the
        // inflated layout; every @BindView field is null before it.
        setContentView(R.layout.activity_register);
        mContext = this;
        ButterKnife.bind(this);
        __setup_navigation_item();
        titletext.setText(getResources().getString(R.string.title_activity_register));
        ViewUtil.tintButton(button_fastjoin, R.color.button_colour);
        ViewUtil.tintButton(button_confirm, R.color.button_colour);

        //------------------
        TextView_EmailDuplicateMSG = (TextView) findViewById(R.id.EmailDuplicateErrMSG);

        //---------密碼錯誤字串
        TextView_NewMemberPasswordeErrMSG = (TextView) findViewById(R.id.NewMemberPasswordeErrMSG);
        // Both error labels start hidden and appear only once a check fails.
        TextView_EmailDuplicateMSG.setVisibility(View.GONE);
        TextView_NewMemberPasswordeErrMSG.setVisibility(View.GONE);
        //---------- 宣告results資料結構
        mNewMemberModel = new NewMemberModel();
        //-----------------月、日 Spinner的處理
        String month = "01,02,03,04,05,06,07,08,09,10,11,12";
        String days = "01,02,03,04,05,06,07,08,09,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31";
        // Splitting the fixed strings gives 12 zero-padded months and 31 days, so each month
        // offers days 01 to 31. The two-digit items are later joined straight into the birthday
        // string.
        ArrayList<String> months = new ArrayList<String>(Arrays.asList(month.split(",")));
        ArrayList<String> days_list = new ArrayList<String>(Arrays.asList(days.split(",")));
        ArrayAdapter<String> listAdapter;
        listAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, months);
        SpinnerMonth.setAdapter(listAdapter);
        listAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, days_list);
        SpinnerDay.setAdapter(listAdapter);
        spinner_adapter_city = ArrayAdapter.createFromResource(this, R.array.member_city_array, android.R.layout.simple_list_item_1);
        citySpinner.setAdapter(spinner_adapter_city);
        ArrayAdapter<CharSequence> adapter_section = ArrayAdapter.createFromResource(this, R.array.array_addr_section, android.R.layout.simple_list_item_1);
        sectionSpinner.setAdapter(adapter_section);
        editText_MemberAddrRoadValue.addTextChangedListener(addreditListener);
        editText_MemberAddrExtValue.addTextChangedListener(addreditListener);
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                // These fields are set before the area adapter is swapped, so the area part here
                // is whatever areaSpinner held before this call. The area listener rewrites the
                // combined value when an area is selected.
                mNewMemberModel.addr_onlycity = (String) citySpinner.getSelectedItem();
                // City and area are joined with "###"; for example, city "A" and area "B" give
                // "A###B".
                mNewMemberModel.w_c_addr_city = (String) citySpinner.getSelectedItem() + "###" + (String) areaSpinner.getSelectedItem();
                // XMLConvert.FindAreaArrayResourceFromCity picks the area array resource for the
                // chosen city, and a fresh adapter replaces the old area list.
                spinner_adapter_area = ArrayAdapter.createFromResource(mContext, XMLConvert.FindAreaArrayResourceFromCity((String) citySpinner.getSelectedItem()), android.R.layout.simple_list_item_1);
                areaSpinner.setAdapter(spinner_adapter_area);
                updateFulladdrtext();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        areaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                mNewMemberModel.addr_onlyarea = (String) areaSpinner.getSelectedItem();
                // Rebuilt here so the combined city and area value follows each area change.
                mNewMemberModel.w_c_addr_city = (String) citySpinner.getSelectedItem() + "###" + (String) areaSpinner.getSelectedItem();
                updateFulladdrtext();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        sectionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                // The raw item is stored first. updateFulladdrtext then overwrites it, clearing it
                // for the position-0 pick.
                mNewMemberModel.w_c_addr_section = (String) sectionSpinner.getSelectedItem();
                updateFulladdrtext();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        //Password限制長度處理...
        InputFilter[] FilterArray = new InputFilter[1];
        // The length limit comes from EditText_PW.getMaxEms() and is read once, here.
        FilterArray[0] = new InputFilter.LengthFilter(EditText_PW.getMaxEms()) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                CharSequence cs = super.filter(source, start, end, dest, dstart,
                        dend);
                // LengthFilter returns null when the input fits unchanged, and a shortened or
                // empty replacement when it would pass the limit. So the notice dialog appears
                // only when typed or pasted text is cut.
                if (cs != null) {
                    new MaterialDialog.Builder(mContext)
                            .content("長度已達上限")
                            .build()
                            .show();
                }
                return cs;
            }
        };

        //Confirm Button Click...
        button_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkMemberDataInput both validates and fills mNewMemberModel. On failure it has
                // already put the reason into fail_dialog, which is shown here.
                if (checkMemberDataInput()) {
                    waitingDialog.show();
                    // The outcome arrives through the NewMemberModel subscriber, which opens the
                    // success dialog.
                    ChasePhotoConnectUtil.RegisterNewMember(mNewMemberModel);
                } else {
                    fail_dialog.show();
                }
            }
        });
        button_fastjoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://www.photo-shop.example/quickregmem.php");
                Intent webview_intent = new Intent(Intent.ACTION_VIEW, uri);

                // resolveActivity guards startActivity: if no app can open the link, the tap does
                // nothing instead of throwing ActivityNotFoundException.
                if (webview_intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(webview_intent);
                }
            }
        });

        //------Listeners
        EditText_Email.setOnFocusChangeListener(EdittextOnFocusChangeListener);
        // Email, both password fields, name, birth year and phone share the focus listener; the
        // address fields rely on the text watcher instead.
        EditText_PW.setOnFocusChangeListener(EdittextOnFocusChangeListener);
        EditText_PWConfirm.setOnFocusChangeListener(EdittextOnFocusChangeListener);
        EditText_Name.setOnFocusChangeListener(EdittextOnFocusChangeListener);
        EditText_BirthYear.setOnFocusChangeListener(EdittextOnFocusChangeListener);
        EditText_CellPhone.setOnFocusChangeListener(EdittextOnFocusChangeListener);
        // setFilters replaces any filters the password field already had with the single length
        // filter.
        EditText_PW.setFilters(FilterArray);
        //Dialog settings
        waitingDialog = new MaterialDialog.Builder(this)
                .content("請稍後")
                .progress(true, 0)
                .build();
        fail_dialog = new MaterialDialog.Builder(this)
                .title("訊息")
                .iconRes(R.mipmap.ic_error_outline_black_48dp)
                .build();
        success_dialog = new MaterialDialog.Builder(this)
                .title("會員訊息")
                .content("申請成功!")
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        finish();
                    }
                })
                .build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * EventBus delivers a posted NewMemberModel on the main thread, so the dialog can be shown
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewMemberModel newmemberdata) {
        Log.d("", newmemberdata.w_c_email);
        success_dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CheckEmailModel data) {
        // The posted result decides the warning: it is shown when _isDuplicate is true, and
        // cleared and hidden otherwise.
        if (data._isDuplicate) {
            TextView_EmailDuplicateMSG.setText("Email地址已經被申請了喔！");
            TextView_EmailDuplicateMSG.setVisibility(View.VISIBLE);
        } else {
            TextView_EmailDuplicateMSG.setText("");
            TextView_EmailDuplicateMSG.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChasePhotoConnectUtil.NetworkReturnEvent ret_event) {
        int code = ret_event.Code;
    }

    /**
     * Checks fields in a fixed order: email, password pair, name, gender, birth year, phone. The
     * first failure writes its message into fail_dialog and returns false. Fields that passed
     * before it stay written into mNewMemberModel.
     */
    private boolean checkMemberDataInput() {
        if (EditText_Email.testValidity()) {
            mNewMemberModel.w_c_email = EditText_Email.getText().toString().trim();
            if (EditText_PW.testValidity() && EditText_PWConfirm.testValidity()) {
                if (EditText_PW.getText().toString().equals(EditText_PWConfirm.getText().toString())) {
                    mNewMemberModel.w_c_pw = EditText_PW.getText().toString().trim();
                    if (EditText_Name.testValidity()) {
                        mNewMemberModel.w_c_na = EditText_Name.getText().toString().trim();
                        // Only the male and female radio buttons map to a value; with neither
                        // checked, the gender message is set and the check fails.
                        if (RadioGroup_Gender.getCheckedRadioButtonId() == R.id.radioButtonMale)
                            mNewMemberModel.w_c_sex = "M";
                        else if (RadioGroup_Gender.getCheckedRadioButtonId() == R.id.radioButtonFemale)
                            mNewMemberModel.w_c_sex = "F";
                        else {
                            fail_dialog.setContent("請確認性別");
                            return false;
                        }
                        if (EditText_BirthYear.testValidity()) {
                            String year_string = EditText_BirthYear.getText().toString();
                            // A two-digit year gets one leading zero, so "85" becomes "085"; other
                            // lengths pass unchanged. The birthday is year, month and day joined
                            // together, giving "0850307" for year "85", month "03" and day "07".
                            if (year_string.length() == 2)
                                year_string = "0" + year_string;
                            mNewMemberModel.w_c_birthday = year_string + SpinnerMonth.getSelectedItem() + SpinnerDay.getSelectedItem();
                            if (EditText_CellPhone.testValidity()) {
                                mNewMemberModel.w_c_tel_mobil = EditText_CellPhone.getText().toString();
                                // Refreshes the address parts in the model just before submission,
                                // so they match the current widgets even without a recent edit.
                                updateFulladdrtext();
                                //---Checkbox are...
                                if (CheckBox_letter.isChecked())
                                    mNewMemberModel.w_c_news_letter = "1";
                                else
                                    mNewMemberModel.w_c_news_letter = "0";

                                if (CheckBox_DM.isChecked())
                                    mNewMemberModel.w_c_post_dm = "1";
                                else
                                    mNewMemberModel.w_c_post_dm = "0";
                            } else {
                                fail_dialog.setContent("手機欄位錯誤，請確認");
                                return false;
                            }
                        } else {
                            fail_dialog.setContent("生日欄位錯誤，請確認");
                            return false;
                        }
                    } else {
                        fail_dialog.setContent("姓名欄位錯誤，請確認");
                        return false;
                    }
                } else {
                    fail_dialog.setContent("密碼兩次輸入不同，請確認");
                    return false;
                }
            } else {
                fail_dialog.setContent("密碼欄位或密碼確認欄位錯誤，請確認");
                return false;
            }
        } else {
            fail_dialog.setContent("Email地址錯誤，請確認");
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
