/*
 * Stands in for the shop's server (tests only, under stubs/server): what the stand-in keeps in
 * memory, members, orders and uploaded books. A test reads it through ShopServer.
 */
package com.norladex.chasephoto.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The records of the stand-in. Fields are public so a test can read them (and set up a member's
 * details); change them only while the app is not calling.
 */
public final class ShopState {

    public static final class Member {
        public String w_c_id;
        public String c_no;
        /** Trimmed and lower case. */
        public String email;
        public String password;
        public String name = "";
        public String sex = "";
        public String birthday = "";
        public String mobile = "";
        public String telHome = "";
        public String zipCode = "";
        public String addrCity = "";
        public String addrFull = "";
        public String addrRoad = "";
        public String addrSection = "";
        public String addrExt = "";
        public String onlyCity = "";
        public String onlyArea = "";
        public String postDm = "";
        public String newsLetter = "";
        /** Product type -> serials not yet used. */
        public final Map<Integer, List<String>> serials = new LinkedHashMap<>();
        public final Set<String> usedSerials = new LinkedHashSet<>();
        /** Coupons, used ones included (used == true). */
        public final List<Coupon> coupons = new ArrayList<>();
        /** Single-use coupon codes this member has spent. */
        public final Set<String> usedCodes = new LinkedHashSet<>();
    }

    public static final class Coupon {
        public String seq;
        public String ro_id_show;
        public String ro_id_tmp;
        public int ro_amt;
        public String ro_amt_show;
        public String inv_no;
        public String inv_ref_na;
        public boolean used;
    }

    /** One line of an order: a model and its quantity. */
    public static final class Item {
        public String model;
        public String title;
        public int productType;
        public int quantity;
        public int price;
    }

    public static final class Order {
        public String orderNo;
        public String w_c_id;
        public String c_no;
        /** As sent in ORDER_PAY_METHOD: 0 credit card, 1 ATM, 2 convenience store, 4 serials, 5 kindergarten. */
        public String payMethod;
        /** "0" unpaid, "1" paid. */
        public String payStatus = "0";
        /** Handling: "0" not handled yet (Oi_Flag). */
        public String flag = "0";
        public String dateTime;
        public String mailDate = "";
        public int amount;
        public final List<Item> items = new ArrayList<>();
        public final List<String> bookIds = new ArrayList<>();
        public final List<Integer> bookCounts = new ArrayList<>();
        public final List<String> serials = new ArrayList<>();
        public final List<String> couponCodes = new ArrayList<>();
        public final List<String> couponSeqs = new ArrayList<>();
        /** Receiver, address, invoice and the rest, by form field name (C_NA, C_ADDR_FULL, ORDER_INV_NO, ...). */
        public final Map<String, String> fields = new LinkedHashMap<>();
        /** Card payment: the trade handed to the payment page. */
        public String merchantTradeNo;
        public String tradeNo;
        /** The payment instructions shown to the buyer (ATM, convenience store). */
        public String payInfo = "";
    }

    /** A book whose files are being uploaded, with the blocks received so far. */
    public static final class Book {
        public String bookId;
        public String w_c_id;
        public String title = "";
        public int blockAll;
        public String payType = "";
        public String productType = "";
        public String appName = "";
        public String deviceType = "";
        public String appVer = "";
        public String templateVer = "";
        public String firstUpload;
        public final Map<String, Block> blocks = new LinkedHashMap<>();
    }

    public static final class Block {
        public String blockId;
        public String blockName;
        public byte[] content;
        public String receivedAt;
    }

    public final List<Member> members = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final Map<String, Book> books = new LinkedHashMap<>();
    /** E-mails a password reminder was sent to. */
    public final List<String> passwordReminders = new ArrayList<>();
    /** Each call answered: method, path and func_id. */
    public final List<String> calls = new ArrayList<>();

    int nextMemberNo = 1001;
    int nextCouponSeq = 1;
    int nextOrderNo = 1;

    public Member memberByEmail(String email) {
        if (email == null)
            return null;
        for (Member m : members)
            if (m.email.equals(email.trim().toLowerCase()))
                return m;
        return null;
    }

    public Member memberById(String w_c_id) {
        for (Member m : members)
            if (m.w_c_id.equals(w_c_id))
                return m;
        return null;
    }

    public Member memberByCNo(String c_no) {
        for (Member m : members)
            if (m.c_no.equals(c_no))
                return m;
        return null;
    }

    public Order order(String orderNo) {
        for (Order o : orders)
            if (o.orderNo.equals(orderNo))
                return o;
        return null;
    }

    public Order orderByTrade(String merchantTradeNo) {
        for (Order o : orders)
            if (merchantTradeNo != null && merchantTradeNo.equals(o.merchantTradeNo))
                return o;
        return null;
    }
}
