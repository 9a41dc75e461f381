/*
 * Holds the string keys used by the buy-info screens in two groups. PREF_KEY names stored order
 * entries: payment details, delivery address parts, phone, recipient name, invoice company details
 * and an index into saved posting data. ACTIVITY_BUNDLE names extras passed between activities,
 * with a payment-type key and its possible values. Many constants share their string across both
 * groups, for example ATM_KEY_BANKNAME is "ATMBANKNAME" in each, so a value can move between a
 * bundle and stored data under the same key.
 */
package com.norladex.chasephoto.UI.BuyInfo;

public class ConstantString {
    /**
     * Changing any string here makes values already saved under the old key unreachable.
     */
    public static class PREF_KEY {
        public static final String ATM_KEY_BANKNAME = "ATMBANKNAME";
        public static final String CREDIT_KEY_CARDNUM = "CARDNUM";
        public static final String CREDIT_KEY_CVV = "CVV";
        public static final String CREDIT_KEY_EXPIREDYM = "EXPIREDYM";
        public static final String CVS_KEY_STORENAME = "CVSSTORENAME";
        public static final String KEY_COMPANY_ADDR = "ORDER_COMPANY_ADDR";
        public static final String KEY_COMPANY_NAME = "ORDER_COMPANY_NAME";
        public static final String KEY_COMPANY_NO = "ORDER_COMPANY_NO";
        public static final String KEY_PAYEXTRATITLE = "EXTRAINFO";
        public static final String ORDERADDRCITY_KEY = "ORDER_ADDRCITY";
        public static final String ORDERADDREXT_KEY = "ORDER_ADDREXT";
        public static final String ORDERADDRFULL_KEY = "ORDER_ADDRFULL";
        public static final String ORDERADDRONLYAREA_KEY = "ORDER_ADDRONLYAREA";
        public static final String ORDERADDRONLYCITY_KEY = "ORDER_ADDRONLYCITY";
        public static final String ORDERADDRROAD_KEY = "ORDER_ADDRROAD";
        public static final String ORDERADDRSECTION_KEY = "ORDER_ADDRSECTION";
        public static final String ORDERCELLPHONE_KEY = "ORDER_CELLPHONE";
        public static final String ORDERNAME_KEY = "ORDER_NAME";
        /**
         * The PAYTYPE_KEY_* constants below use the same strings as ACTIVITY_BUNDLE's
         * PAYTYPE_VALUE_* constants, for example "PAYTYPE_ATM", so a payment type read from a
         * bundle compares equal to the stored one.
         */
        public static final String PAYTYPE_KEY = "PAY_TYPE";
        public static final String PAYTYPE_KEY_ATM = "PAYTYPE_ATM";
        public static final String PAYTYPE_KEY_CREDIT = "PAYTYPE_CREDIT";
        public static final String PAYTYPE_KEY_CVS_CVS = "PAYTYPE_CVS_CVS";
        public static final String PAYTYPE_KEY_KIDSGARDEN = "PAYTYPE_KIDSGARDEN";
        public static final String PAYTYPE_KEY_SERIAL = "PAYTYPE_SERIAL";
        /**
         * This value has no counterpart in ACTIVITY_BUNDLE.
         */
        public static final String PAYTYP_VALUE_CREDIT_V1 = "FRONT_CREDIT_V1";
        public static final String POSTDATA_USE_IDX = "ORDER_POSTDATA_USE_IDX";
    }

    /**
     * Only a subset of the PREF_KEY keys appears here; address, company and name keys have no
     * bundle constant.
     */
    public static class ACTIVITY_BUNDLE {
        public static final String ATM_KEY_BANKNAME = "ATMBANKNAME";
        public static final String CREDIT_KEY_CARDNUM = "CARDNUM";
        public static final String CREDIT_KEY_CVV = "CVV";
        public static final String CREDIT_KEY_EXPIREDYM = "EXPIREDYM";
        public static final String CVS_KEY_STORENAME = "CVSSTORENAME";
        public static final String KEY_PAYEXTRATITLE = "EXTRAINFO";
        public static final String PAYTYPE_KEY = "PAY_TYPE";
        public static final String PAYTYPE_VALUE_ATM = "PAYTYPE_ATM";
        public static final String PAYTYPE_VALUE_CREDIT = "PAYTYPE_CREDIT";
        public static final String PAYTYPE_VALUE_CVS_CVS = "PAYTYPE_CVS_CVS";
        public static final String PAYTYPE_VALUE_KIDSGARDEN = "PAYTYPE_KIDSGARDEN";
        public static final String PAYTYPE_VALUE_SERIAL = "PAYTYPE_SERIAL";
    }
}
