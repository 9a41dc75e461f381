/*
 * Builds the member settings screen: a login/logout button, cart, order history, two web links and
 * a version label, all handled by one shared click listener. mLoginModel holds the stored login
 * and drives every login-gated path. It is loaded in onCreate, reloaded when the login screen
 * returns result code 1, and cleared on logout, and updateBtnStatus relabels the login button
 * after each change. Cart and history open only while a login is held; otherwise the login screen
 * starts with request code 1.
 */
package com.norladex.chasephoto.UI.Member;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.GlobalUtil;
import com.norladex.chasephoto.Library.BaseAppCompatActivityShowStatusBar;
import com.norladex.chasephoto.R;
import com.norladex.chasephoto.UI.OrderHistory.OrderHistoryPagerActivity;
import com.norladex.chasephoto.UI.PhotoBookBrowser.PDFBrowserActivity;
import com.norladex.chasephoto.UI.editor.ObjectType.db.RLMBuyCar;
import com.norladex.chasephoto.network.Model.LoginModel;

public class SettingActivity extends BaseAppCompatActivityShowStatusBar {

    @BindView(R.id._SettingActivity_btnLogin)
    Button btnLogin;

    @Nullable @BindView(R.id._SettingActivity_btnCart)
    Button btnCart;

    @Nullable @BindView(R.id._SettingActivity_btnHistory)
    Button btnHistory;

    @Nullable @BindView(R.id._SettingActivity_btnInfoPay)
    Button btnInfoPay;

    @Nullable @BindView(R.id._SettingActivity_btnWebsite)
    Button btnWebsite;

    @Nullable @BindView(R.id._SettingActivity_btnVersion)
    Button btnVersion;

    Context mContext;
    /**
     * Null means logged out; the click handler and updateBtnStatus both branch on this.
     */
    LoginModel mLoginModel;
    /**
     * Matches the tapped view by reference against the bound buttons, so a view that is none of
     * them does nothing; btnVersion matches but has no action.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == btnLogin) {
                if (mLoginModel == null) {
                    goLoginActivity();
                } else {
                    // A login is already held, so the tap offers logout, with the stored email in
                    // the message.
                    new MaterialDialog.Builder(_activity)
                            .title("訊息")
                            .content(String.format("%s已經登入\n登出帳號？", mLoginModel.w_c_email))
                            .positiveText("確認")
                            .negativeText("取消")
                            .onAny(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    if (which == DialogAction.POSITIVE) {
                                        // Clears the stored login first, then the in-memory copy,
                                        // then relabels; without updateBtnStatus the button would
                                        // keep its logout label.
                                        GlobalUtil.clearDefaultLoginModel();
                                        mLoginModel = null;
                                        updateBtnStatus();
                                    } else if (which == DialogAction.NEGATIVE) {

                                    }
                                }
                            }
                            ).show();
                }
            } else if (v == btnCart) {
                if (mLoginModel == null) {
                    goLoginActivity();
                } else {
                    // The cart counts as empty when TempBuyCar returns null or its list has zero
                    // entries; only a non-empty cart opens the buy screen.
                    RLMBuyCar car = RLMBuyCar.TempBuyCar();
                    if (car == null || car.getCar().size() <= 0){
                        new MaterialDialog.Builder(_activity)
                                .content("購物車是空的噢！")
                                .positiveText("確認")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    }
                                })
                                .show();
                    } else {
                        PDFBrowserActivity.goBuyActivity(_activity);
                    }
                }
            } else if (v == btnHistory) {
                if (mLoginModel == null) {
                    goLoginActivity();
                } else {
                    goHistoryActivity();
                }
            } else if (v == btnInfoPay) {
                openWebPage("http://www.photobook-store.example/photopayinfo.php");
            } else if (v == btnWebsite) {
                openWebPage("http://www.photobook-store.example");
            } else if (v == btnVersion) {
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Fills the @BindView fields; every button access below depends on this running first.
        ButterKnife.bind(this);
        __setup_navigation_item();
        mContext = this;
        // Loaded before updateBtnStatus so the login label matches the stored state on first
        // display.
        mLoginModel = GlobalUtil.loadDefaultLoginModel();

        btnLogin.setOnClickListener(mOnClickListener);
        btnCart.setOnClickListener(mOnClickListener);
        btnHistory.setOnClickListener(mOnClickListener);
        // The payment-info and website buttons get the listener only in this case; otherwise this
        // class attaches no handler to them.
        if (AppController.isChasePhoto()){
            btnInfoPay.setOnClickListener(mOnClickListener);
            btnWebsite.setOnClickListener(mOnClickListener);
        }
        btnVersion.setOnClickListener(mOnClickListener);
        updateBtnStatus();
        // Puts the package versionName into the version label; if the package lookup fails, the
        // error is only logged and the label keeps its layout text.
        try {
            PackageInfo pInfo = AppController.context.getPackageManager().getPackageInfo(AppController.context.getPackageName(), 0);
            String version = pInfo.versionName;
            btnVersion.setText(String.format("系統版本：%s",version));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the login button text from mLoginModel: the login label when it is null, the logout
     * label otherwise.
     */
    void updateBtnStatus() {
        if (mLoginModel==null) {
            btnLogin.setText("登入");
        } else {
            btnLogin.setText("登出");
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * resolveActivity first checks that some app handles ACTION_VIEW for the URL; when none does,
     * startActivity is skipped, so no ActivityNotFoundException is thrown and the tap does
     * nothing.
     */
    public void openWebPage(String url) {
        Uri webpage = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Request code 1 is the one onActivityResult checks before reloading the login.
     */
    void goLoginActivity() {
        Intent intent = new Intent(this, ActivityLogin.class);
        startActivityForResult(intent, 1);
    }
    /**
     * Request code 2 has no branch in onActivityResult, so returning from history changes nothing
     * here.
     */
    void goHistoryActivity() {
        Intent intent = new Intent(this, OrderHistoryPagerActivity.class);
        startActivityForResult(intent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reload the stored login after returning from the login screen with result code 1
        if (requestCode == 1) {
            if (resultCode == 1) {
                mLoginModel = GlobalUtil.loadDefaultLoginModel();
                updateBtnStatus();
            }
        }
    }
}
