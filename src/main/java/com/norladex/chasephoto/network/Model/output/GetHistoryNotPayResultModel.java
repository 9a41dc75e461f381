/*
 * Result model for the unpaid-history query, holding a return code, a message and a list of
 * OrderInfo orders, each with HistoryInvInfo item rows. OrderInfo's getters turn raw JSON codes
 * into Chinese display labels. The pay status is instead converted while parsing, by the Moshi
 * qualifier Oi_PayStatus and its ColorAdapter. Three getters dereference their field, so a value
 * missing from the JSON makes them throw.
 */
package com.norladex.chasephoto.network.Model.output;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.ToJson;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class GetHistoryNotPayResultModel {

    public int PHPRTNCODE;
    public String PHPRTNMSG;
    public List<OrderInfo> PHPRTNDATA;

    {
        // The instance initializer gives each new result an empty order list, so a response
        // without PHPRTNDATA, when built through the constructor, yields no orders rather than
        // null.
        PHPRTNDATA = new ArrayList<>();
    }

    public static class OrderInfo {
        public List<HistoryInvInfo> ItemLists;
        private String Oi_OdNumber;
        private String Oi_OdDateTime;
        @Oi_PayStatus
        private String Oi_PayStatus;
        private String Oi_Flag;
        private String Oi_PayMethod;


        String M_Payinfo;
        public String getOi_OdNumber(){return Oi_OdNumber;};
        /**
         * Keeps the first 10 characters of the timestamp text: a 19-character value becomes its
         * 10-character prefix, and shorter values come back unchanged.
         */
        public String getOi_OdDateTime()
        {
            String result = Oi_OdDateTime;
            int length = 0;
            length = result.length();
            if(length >10){return result.substring(0,10);}
            return result;
        };


        public String getOi_PayStatus()
        {
            return Oi_PayStatus;
        }


        /**
         * Maps the trimmed Oi_Flag code to an order-handling label: 0 unprocessed, 1 shipping, 2
         * out of stock, 3 cancelled, 4 processing, and anything else gives an empty string.
         */
        public String getOi_PayMethod()
        {
            String result = "";
            String ODFlag_trim = Oi_Flag.trim();

            if(ODFlag_trim.equals("0"))
                result = "未處理";
            else if (ODFlag_trim.equals("1"))
                result = "出貨中";
            else if (ODFlag_trim.equals("2"))
                result = "缺貨中";
            else if (ODFlag_trim.equals("3"))
                result = "取消訂單";
            else if (ODFlag_trim.equals("4"))
                result = "處理中";
            return result;
        }

        // 付款方式
        public String getOi_Flag()
        {
            String result = "";
            String ODPayMethod = Oi_PayMethod;
            // Maps the untrimmed Oi_PayMethod codes 0 to 5 to payment-method labels, so a padded
            // code gives an empty string.
            if(ODPayMethod.equals("0"))
                result = "信用卡線上付款";
            else if (ODPayMethod.equals("1"))
                result = "WEBATM線上付款";
            else if (ODPayMethod.equals("2"))
                result = "便利商店代碼付款";
            else if (ODPayMethod.equals("3"))
                result = "信用卡傳真付款";
            else if (ODPayMethod.equals("4"))
                result = "郵政劃撥轉帳付款";
            else if (ODPayMethod.equals("5"))
                result = "7-11 ibon 付款";
            return result;
        }

        public String getatm_cvs_info()
        {

            return  M_Payinfo;
        }
        /**
         * Moshi adapter for the Oi_PayStatus qualifier; it must be registered on the Moshi builder
         * for qualified fields to parse.
         */
        public static class ColorAdapter {

            @FromJson
            @Oi_PayStatus
            String fromJson(String type){
                // Codes 0 to 3 map to unpaid, paid, cancelled and pending-confirmation labels, and
                // any other code becomes an empty string.
                if(type.equals("0"))
                {
                    return "未付款";
                }else if(type.equals("1"))
                {
                    return "已付款";
                }else if(type.equals("2"))
                {
                    return "訂單取消";
                }else if(type.equals("3"))
                {
                    return "待確認";
                }else
                {
                    return "";
                }
            }

            @ToJson
            String toJson(@Oi_PayStatus String ppd)
            {

                return "1";
            }
        }


        @JsonQualifier
        @Retention(RetentionPolicy.RUNTIME)
        public @interface Oi_PayStatus {}

        public List<HistoryInvInfo> getItemLists()
        {
            return  ItemLists;
        }

    }

    public static class HistoryInvInfo
    {
        private String Oi_Items;
        private String Bi_Model;
        private String Oi_Type;
        private String inv_ref_na;

        /**
         * Bi_Model comes first and Oi_Items second, which differs from the field order.
         */
        public HistoryInvInfo(String Bi_Model,String Oi_Items,String Oi_Type, String inv_ref_na)
        {
            this.Oi_Items =Oi_Items;
            this.Bi_Model = Bi_Model;
            this.Oi_Type = Oi_Type;
            this.inv_ref_na = inv_ref_na;
        }
        public String get_inv_Oi_Items() {
            return Oi_Items;
        }
        public String get_inv_Bi_Model() {
            return Bi_Model;
        }
        public String get_inv_Oi_Type() {return  Oi_Type; }
        public String get_inv_invna() {return  inv_ref_na; }

    }
}
