/*
 * Runs the login screen. onCreate finds the two fields and three buttons, tints two of the
 * buttons, routes all three clicks to one listener and builds a progress dialog. Login and
 * forgot-password clicks first validate the form, then show that dialog and start a network
 * request. The answer comes back as an EventBus event handled on the main thread, and each of the
 * three handlers dismisses the shared dialog before showing anything else.
 */
package com.norladex.chasephoto.UI.Member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.andreabaccega.widget.FormEditText;
import com.norladex.chasephoto.GlobalUtil;
import com.norladex.chasephoto.Library.BaseAppCompatActivityShowStatusBar;
import com.norladex.chasephoto.R;
import com.norladex.chasephoto.ViewUtil;
import com.norladex.chasephoto.network.ChasePhotoConnectUtil;
import com.norladex.chasephoto.network.Model.ForgotPWModel;
import com.norladex.chasephoto.network.Model.LoginModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Member login. Started for result (request 1) by SettingActivity and PDFBrowserActivity; a
 * successful login is stored as the default login and the screen finishes with result code 1.
 * Also leads to RegisterActivity and sends the forgotten-password request.
 */
public class ActivityLogin extends BaseAppCompatActivityShowStatusBar {
    /**
     * Public so that callers can compare resultCode with this constant rather than a bare number.
     */
    public static final int RESULT_LOGIN = 1;

    FormEditText EditText_Email;
    FormEditText EditText_PW;
    Button button_login;
    Button button_register;
    Button button_forgotpw;

    /**
     * Built once in onCreate and shared: the click listener shows it before each request, and
     * every reply handler dismisses it.
     */
    MaterialDialog waitingDialog;

    /**
     * One listener serves all three buttons, telling them apart by comparing identity with the
     * fields set in onCreate.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == button_login) {
                // testValidity shows a field left empty; the e-mail is trimmed and lowercased by LoginJob
                if (EditText_Email.testValidity() && EditText_PW.testValidity()) {
                    LoginModel m = new LoginModel();
                    m.w_c_email = EditText_Email.getText().toString();
                    m.w_c_pw = EditText_PW.getText().toString();
                    waitingDialog.show();
                    // the reply comes as LoginModel or NetworkReturnEvent(-1)
                    ChasePhotoConnectUtil.Login(m);
                }
            } else if (v == button_register) {
                startActivity(new Intent(ActivityLogin.this, RegisterActivity.class));
            } else if (v == button_forgotpw) {
                // Only the e-mail must pass validation for this request; the password field is not
                // checked.
                if (EditText_Email.testValidity()) {
                    ForgotPWModel m = new ForgotPWModel();
                    // Trimmed here so that stray spaces around the address do not reach the
                    // request.
                    m.MEMBER_EMAIL = EditText_Email.getText().toString().trim();
                    waitingDialog.show();
                    // the reply comes as ForgotPWModel or NetworkReturnEvent(-1)
                    ChasePhotoConnectUtil.ForgotPW(m);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // bind must follow setContentView, because it looks views up in the layout that
        // setContentView just inflated.
        ButterKnife.bind(this);
        __setup_navigation_item();
        titletext.setText(getResources().getString(R.string.title_activity_login));

        EditText_Email = (FormEditText) findViewById(R.id.LoginEmail);
        EditText_PW = (FormEditText) findViewById(R.id.LoginPassword);
        button_login = (Button) findViewById(R.id.button_login);
        button_register = (Button) findViewById(R.id.button_register);
        button_forgotpw = (Button) findViewById(R.id.button_forgotpw);
        ViewUtil.tintButton(button_login, R.color.button_colour);
        ViewUtil.tintButton(button_register, R.color.button_colour);

        button_login.setOnClickListener(mOnClickListener);
        button_register.setOnClickListener(mOnClickListener);
        button_forgotpw.setOnClickListener(mOnClickListener);

        // progress(true, 0) makes an indeterminate spinner, because the length of the request is
        // not known.
        waitingDialog = new MaterialDialog.Builder(this)
                .content("請稍後")
                .progress(true, 0)
                .build();
    }

    /** Status 200 is a login; anything else is shown as a failure. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginModel login) {
        waitingDialog.dismiss();
        if (login.status == 200) {
            // The login is saved and reloaded before setResult and finish, so both steps are done
            // by the time the calling screen gets RESULT_LOGIN.
            GlobalUtil.saveDefaultLoginModel(login);
            GlobalUtil.reloadDefaultLoginModel();
            setResult(RESULT_LOGIN);
            finish();
        } else {
            showMessage("登入失敗，請確認Email與密碼");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ForgotPWModel data) {
        waitingDialog.dismiss();
        // The server's own message is shown unchanged, whether the request succeeded or failed.
        showMessage(data.PHPRTNMSG);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChasePhotoConnectUtil.NetworkReturnEvent ret_event) {
        waitingDialog.dismiss();
        // Both requests report failure through this one event, so the message cannot say which of
        // them failed.
        showMessage("網路連線失敗，請稍後再試");
    }

    void showMessage(String msg) {
        // Each call builds a fresh dialog, so two failures in a row stack two dialogs.
        new MaterialDialog.Builder(this)
                .title("會員訊息")
                .content(msg)
                .positiveText("確認")
                .show();
    }
}
