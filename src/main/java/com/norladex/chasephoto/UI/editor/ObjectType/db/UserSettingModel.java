/*
 * Holds the user's coupon string cache and last order pay type as a plain object. commit saves the
 * whole object under the fixed key "SettingUserSettingJSON" through
 * EditorEnviroment.setDBObjectSetting.
 */
package com.norladex.chasephoto.UI.editor.ObjectType.db;

import com.norladex.chasephoto.Enviroment.EditorEnviroment;
import com.norladex.chasephoto.UI.BuyInfo.BuyInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class UserSettingModel {

    public String strPreviousCouponString = "";
    public List<String> arrPreviousCouponString = new ArrayList<>();
    public boolean bLastPassCouponString = false;
    public BuyInfoActivity.OrderPayType valOrderPayType = BuyInfoActivity.OrderPayType.OrderPayTypeNone;

    public void commit() {
        EditorEnviroment.setDBObjectSetting("SettingUserSettingJSON", this);
    }

    /**
     * Resets only the three coupon fields, keeps valOrderPayType, and then saves.
     */
    public void clearCouponStringCacheAndCommit() {
        this.arrPreviousCouponString = new ArrayList<>();
        this.bLastPassCouponString = false;
        this.strPreviousCouponString = "";
        commit();
    }
}
