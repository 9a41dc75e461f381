/*
 * Stands in for the shop's server (tests only, under stubs/server): the work behind each call the
 * app makes, done from the request, the stand-in's data (ShopData) and what it keeps (ShopState).
 */
package com.norladex.chasephoto.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.norladex.chasephoto.server.ShopData.CouponCode;
import com.norladex.chasephoto.server.ShopData.Product;
import com.norladex.chasephoto.server.ShopState.Block;
import com.norladex.chasephoto.server.ShopState.Book;
import com.norladex.chasephoto.server.ShopState.Coupon;
import com.norladex.chasephoto.server.ShopState.Item;
import com.norladex.chasephoto.server.ShopState.Member;
import com.norladex.chasephoto.server.ShopState.Order;

import java.nio.charset.StandardCharsets;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;

/**
 * One method per call. JSON calls take the request body as a JsonObject, form calls the form
 * fields; each returns the reply. A call that cannot be answered throws Refused with the HTTP
 * status to send.
 */
final class ShopCalls {

    /** The call is refused with this HTTP status and an empty body, which the app reads as a failed call. */
    static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Refused(int status, String reason) {
            super(reason);
            this.status = status;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final ZoneId ZONE = ZoneId.of("Asia/Taipei");
    static final String APP_ID = "com.norladex.chasephoto";

    final ShopData data;
    final ShopState state;

    ShopCalls(ShopData data, ShopState state) {
        this.data = data;
        this.state = state;
    }

    //region members

    Member newMember(String email, String password) {
        Member m = new Member();
        m.w_c_id = String.valueOf(state.nextMemberNo++);
        m.c_no = String.format("C%07d", Integer.parseInt(m.w_c_id));
        m.email = email.trim().toLowerCase();
        m.password = password;
        for (ShopData.CouponTemplate t : data.memberCoupons)
            giveCoupon(m, t.ro_id_show, t.ro_amt, t.ro_amt_show, t.inv_no, t.inv_ref_na);
        for (Map.Entry<String, Map<String, List<String>>> e : data.serials.entrySet()) {
            if (!e.getKey().equalsIgnoreCase(m.email))
                continue;
            for (Map.Entry<String, List<String>> byType : e.getValue().entrySet())
                for (String serial : byType.getValue())
                    addSerial(m, Integer.parseInt(byType.getKey()), serial);
        }
        state.members.add(m);
        return m;
    }

    Coupon giveCoupon(Member m, String showName, int amount, String amountShow, String invNo, String refName) {
        Coupon c = new Coupon();
        c.seq = String.valueOf(state.nextCouponSeq++);
        c.ro_id_tmp = String.format("RO%06d", Integer.parseInt(c.seq));
        c.ro_id_show = showName;
        c.ro_amt = amount;
        c.ro_amt_show = amountShow != null ? amountShow : "折" + amount + "元";
        c.inv_no = nz(invNo);
        c.inv_ref_na = nz(refName);
        m.coupons.add(c);
        return c;
    }

    void addSerial(Member m, int productType, String serial) {
        for (Member other : state.members)
            if (other.usedSerials.contains(serial) || hasSerial(other, serial))
                throw new IllegalArgumentException("serial already given: " + serial);
        m.serials.computeIfAbsent(productType, k -> new ArrayList<>()).add(serial);
    }

    static boolean hasSerial(Member m, String serial) {
        for (List<String> l : m.serials.values())
            if (l.contains(serial))
                return true;
        return false;
    }

    /** The member's data as LoginModel reads it. */
    JsonObject loginModel(Member m) {
        JsonObject o = new JsonObject();
        o.addProperty("func_id", "doLogin");
        o.addProperty("status", 200);
        o.addProperty("c_no", m.c_no);
        o.addProperty("w_c_id", m.w_c_id);
        o.addProperty("w_c_pw", m.password);
        o.addProperty("w_c_na", m.name);
        o.addProperty("w_c_email", m.email);
        o.addProperty("w_c_tel_mobil", m.mobile);
        o.addProperty("w_c_zip_code", m.zipCode);
        // the register form sends city###area; the member record gives them joined, as the app reads them
        o.addProperty("w_c_addr_city", m.addrCity.replace("###", ""));
        o.addProperty("w_c_addr_full", m.addrFull);
        o.addProperty("w_c_addr_road", m.addrRoad);
        o.addProperty("w_c_addr_section", m.addrSection);
        o.addProperty("w_c_addr_ext", m.addrExt);
        JsonArray coupons = new JsonArray();
        for (Coupon c : m.coupons)
            if (!c.used)
                coupons.add(couponJson(c, false));
        o.add("CouponDataArray", coupons);
        return o;
    }

    static JsonObject couponJson(Coupon c, boolean selected) {
        JsonObject o = new JsonObject();
        o.addProperty("ro_id_show", c.ro_id_show);
        o.addProperty("ro_id_tmp", c.ro_id_tmp);
        o.addProperty("ro_amt_show", c.ro_amt_show);
        o.addProperty("ro_amt", c.ro_amt);
        o.addProperty("inv_no", c.inv_no);
        o.addProperty("inv_ref_na", c.inv_ref_na);
        o.addProperty("seq", c.seq);
        o.addProperty("selected", selected);
        return o;
    }

    /** doLogin, JSON (the stored login again) and form: status 200 with the member's data, 401 when e-mail and password do not match. */
    JsonObject login(String email, String password) {
        Member m = state.memberByEmail(email);
        if (m != null && m.password.equals(password))
            return loginModel(m);
        JsonObject o = new JsonObject();
        o.addProperty("func_id", "doLogin");
        o.addProperty("status", 401);
        return o;
    }

    /** doRegisterNewMember: stores the member; rtnCode 0 when stored. */
    JsonObject register(Map<String, List<String>> f) {
        String email = nz(first(f, "w_c_email")).trim().toLowerCase();
        String password = nz(first(f, "w_c_pw"));
        JsonObject o = new JsonObject();
        o.addProperty("func_id", "doRegisterNewMember");
        o.addProperty("w_c_email", email);
        if (!email.contains("@") || password.isEmpty()) {
            o.addProperty("rtnCode", 1);
            o.addProperty("rtnMsg", "請填寫Email與密碼");
        } else if (state.memberByEmail(email) != null) {
            o.addProperty("rtnCode", 2);
            o.addProperty("rtnMsg", "此Email已經註冊過了");
        } else {
            Member m = newMember(email, password);
            m.name = nz(first(f, "w_c_na"));
            m.sex = nz(first(f, "w_c_sex"));
            m.birthday = nz(first(f, "w_c_birthday"));
            m.mobile = nz(first(f, "w_c_tel_mobil"));
            m.telHome = nz(first(f, "w_c_tel_home"));
            m.zipCode = nz(first(f, "w_c_zip_code"));
            m.addrCity = nz(first(f, "w_c_addr_city"));
            m.addrFull = nz(first(f, "w_c_addr_full"));
            m.addrRoad = nz(first(f, "w_c_addr_road"));
            m.addrSection = nz(first(f, "w_c_addr_section"));
            m.addrExt = nz(first(f, "w_c_addr_ext"));
            m.onlyCity = nz(first(f, "addr_onlycity"));
            m.onlyArea = nz(first(f, "addr_onlyarea"));
            m.postDm = nz(first(f, "w_c_post_dm"));
            m.newsLetter = nz(first(f, "w_c_news_letter"));
            o.addProperty("w_c_na", m.name);
            o.addProperty("rtnCode", 0);
            o.addProperty("rtnMsg", "註冊成功");
        }
        return o;
    }

    /** func_id 13: PHPRTNMSG "PASS" when the e-mail is free. */
    JsonObject checkEmail(Map<String, List<String>> f) {
        String email = nz(first(f, "EMAIL")).trim();
        JsonObject o = new JsonObject();
        o.addProperty("func_id", "13");
        o.addProperty("EMAIL", email);
        if (!email.contains("@"))
            return php(o, 1, "INVALID");
        if (state.memberByEmail(email) != null)
            return php(o, 1, "DUPLICATE");
        return php(o, 0, "PASS");
    }

    /** func_id 5: a reminder is mailed when the e-mail is a member's. */
    JsonObject forgotPassword(Map<String, List<String>> f) {
        String email = nz(first(f, "MEMBER_EMAIL")).trim().toLowerCase();
        JsonObject o = new JsonObject();
        o.addProperty("func_id", "5");
        if (state.memberByEmail(email) == null)
            return php(o, 1, "此Email尚未註冊為會員");
        state.passwordReminders.add(email);
        return php(o, 0, "密碼提示信已寄至 " + email + "，請收信");
    }

    //endregion

    //region open app, resources, store

    JsonObject open(JsonObject in) {
        ShopData.OpenMessage m = data.openAppMessage;
        JsonObject o = new JsonObject();
        o.addProperty("title", nz(m.title));
        o.addProperty("msg", nz(m.msg));
        o.addProperty("link1", nz(m.link1));
        o.addProperty("link2", nz(m.link2));
        o.addProperty("neutralText", nz(m.neutralText));
        o.addProperty("msgId", m.msgId);
        o.addProperty("cancelable", m.cancelable);
        o.addProperty("bShow", m.bShow);
        return o;
    }

    /** ddlist: the whole resource list, the two settings and the resource version. */
    JsonObject resourceList(JsonObject in) {
        JsonObject o = new JsonObject();
        o.addProperty("ResVerCode", data.resVerCode);
        JsonArray list = new JsonArray();
        for (ShopData.Resource r : data.resources)
            list.add(resourceJson(r));
        o.add("ResModelArray", list);
        o.addProperty("RealTimeSettingJSON", GSON.toJson(data.realTimeSetting));
        o.addProperty("ResSettingJSON", GSON.toJson(data.resSetting));
        return o;
    }

    static JsonObject resourceJson(ShopData.Resource r) {
        JsonObject o = new JsonObject();
        o.addProperty("ResId", r.id);
        o.addProperty("ResSize", r.content.length);
        o.addProperty("ResType", r.type);
        o.addProperty("ResMD5", r.md5());
        o.addProperty("ResLink", r.link);
        o.addProperty("ResEnabled", r.enabled);
        o.addProperty("ResName", r.name);
        return o;
    }

    /** dd: the resource asked for by ResId. */
    ShopData.Resource resource(JsonObject in) {
        ShopData.Resource r = data.resource(num(in, "ResId", -1));
        if (r == null)
            throw new Refused(404, "no resource " + str(in, "ResId"));
        return r;
    }

    /** The store page of an app, with its published version where CheckGooglePlayJob reads it; null when the store has no such app. */
    String storePage(Map<String, List<String>> query) {
        String id = first(query, "id");
        String version = id == null ? null : data.storeVersions.get(id);
        if (version == null)
            return null;
        boolean en = "en".equals(first(query, "hl"));
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + id + " - Apps on Google Play</title></head>\n"
                + "<body><!-- stands in for the store's app page -->\n"
                + "<h1 itemprop=\"name\">" + id + "</h1>\n"
                + "<div class=\"hAyfc\"><div class=\"BgcNfc\">" + (en ? "Offered By" : "提供者") + "</div>"
                + "<span class=\"htlgb\">Norladex</span></div>\n"
                + "<div class=\"hAyfc\"><div class=\"BgcNfc\">" + (en ? "Current Version" : "目前版本") + "</div>"
                + "<span class=\"htlgb\"><div class=\"IQ1z0d\"><span class=\"htlgb\">" + version + "</span></div></span></div>\n"
                + "</body></html>\n";
    }

    //endregion

    //region cart and checkout

    /** doGetInvList: prices of the books sent, the total and the member's serials. */
    JsonObject invList(JsonObject in) {
        JsonObject input = obj(in, "input");
        if (input == null)
            throw new Refused(400, "no input");
        Member m = state.memberById(str(input, "W_C_ID"));
        if (m == null)
            throw new Refused(403, "not a member: " + str(input, "W_C_ID"));
        JsonArray books = arr(input, "BookIds");
        if (books == null || books.size() == 0)
            throw new Refused(400, "no books");

        JsonArray pricedBooks = new JsonArray();
        Map<String, JsonObject> lines = new LinkedHashMap<>();
        Set<Integer> types = new HashSet<>();
        int total = 0;
        for (JsonElement e : books) {
            JsonObject book = e.getAsJsonObject().deepCopy();
            Product p = data.productByType(num(book, "productType", -1));
            int count = num(book, "count", 0);
            if (p == null || count <= 0)
                throw new Refused(400, "cannot price book " + str(book, "identifier"));
            book.addProperty("price", p.price);
            pricedBooks.add(book);
            JsonObject line = lines.get(p.model);
            if (line == null) {
                line = invModel(p);
                lines.put(p.model, line);
            }
            line.addProperty("count", line.get("count").getAsInt() + count);
            total += p.price * count;
            types.add(p.productType);
        }

        JsonObject out = new JsonObject();
        JsonObject outInput = input.deepCopy();
        outInput.add("BookIds", pricedBooks);
        out.add("input", outInput);
        if (obj(in, "mDeviceInfo") != null)
            out.add("mDeviceInfo", obj(in, "mDeviceInfo"));
        out.addProperty("func_id", "doGetInvList");
        out.addProperty("total_price", total);
        JsonArray invModels = new JsonArray();
        for (JsonObject line : lines.values())
            invModels.add(line);
        out.add("mInvModel", invModels);
        JsonArray avail = new JsonArray();
        JsonObject serialList = new JsonObject();
        for (Map.Entry<Integer, List<String>> e : m.serials.entrySet()) {
            JsonArray ofType = new JsonArray();
            for (String serial : e.getValue()) {
                avail.add(invSerial(serial));
                ofType.add(invSerial(serial));
            }
            if (types.contains(e.getKey()) && ofType.size() > 0)
                serialList.add(String.valueOf(e.getKey()), ofType);
        }
        out.add("availSerial", avail);
        out.add("serialList", serialList);
        return out;
    }

    static JsonObject invModel(Product p) {
        JsonObject o = new JsonObject();
        o.addProperty("Bi_Model", p.model);
        o.addProperty("Bf_Type", String.valueOf(p.productType));
        o.addProperty("Bi_Title", p.title);
        o.addProperty("Bi_ImageB", nz(p.image));
        o.addProperty("Bi_Price", p.price);
        o.addProperty("count", 0);
        o.addProperty("original_price", p.listPrice);
        o.addProperty("diff_price", 0);
        return o;
    }

    static JsonObject invSerial(String serial) {
        JsonObject o = new JsonObject();
        o.addProperty("serial", serial);
        o.addProperty("marked", "0");
        return o;
    }

    /**
     * doPostBuyerInfo: checks the coupon codes, applies the member's selected coupons and the marked
     * serials, and splits the order into the part paid with serials and the part paid otherwise.
     */
    JsonObject buyerInfo(JsonObject in) {
        JsonObject out = new JsonObject();
        out.addProperty("status", 400);
        out.addProperty("rtnMsg", "");
        out.add("arrPassCouponStringModel", new JsonArray());
        out.addProperty("diffTotalPrice", 0);
        out.add("mBuyVCUISetting", data.buyUISetting.deepCopy());
        for (String k : new String[]{"strOrderBookIds", "strOrderBookCnt", "strOrderModels", "strOrderQuantity",
                "strSerialOrderBookIds", "strSerialOrderBookCnt", "strSerialOrderModels", "strSerialOrderQuantity", "strSerialOrderSerials"})
            out.addProperty(k, "");
        out.add("jsonOrderItemsUse", new JsonObject());
        out.add("arrCouponData", new JsonArray());
        out.add("supportPayMethod", new JsonArray());

        JsonObject inv = obj(in, "mInvListModel");
        JsonObject input = obj(inv, "input");
        JsonArray books = arr(input, "BookIds");
        if (books == null || books.size() == 0) {
            out.addProperty("rtnMsg", "訂單資料不完整");
            return out;
        }
        Member m = state.memberById(str(input, "W_C_ID"));
        if (m == null) {
            out.addProperty("rtnMsg", "請重新登入會員");
            return out;
        }
        List<String> msgs = new ArrayList<>();

        // the serials the buyer marked, by product type
        Map<Integer, Deque<String>> marked = new HashMap<>();
        JsonObject serialList = obj(inv, "serialList");
        if (serialList != null) {
            for (Map.Entry<String, JsonElement> e : serialList.entrySet()) {
                int type = Integer.parseInt(e.getKey());
                for (JsonElement s : e.getValue().getAsJsonArray()) {
                    if (!"1".equals(str(s.getAsJsonObject(), "marked")))
                        continue;
                    String serial = str(s.getAsJsonObject(), "serial");
                    if (m.serials.getOrDefault(type, new ArrayList<>()).contains(serial))
                        marked.computeIfAbsent(type, k -> new ArrayDeque<>()).add(serial);
                    else
                        msgs.add("製作金鑰序號「" + serial + "」無法使用");
                }
            }
        }

        // each copy is paid with a marked serial of its product while there is one, otherwise in the paid order
        Map<String, Integer> paidBooks = new LinkedHashMap<>(), serialBooks = new LinkedHashMap<>();
        Map<String, Integer> paidLines = new LinkedHashMap<>(), serialLines = new LinkedHashMap<>();
        List<String> usedSerials = new ArrayList<>();
        int paidBase = 0, serialValue = 0;
        for (JsonElement e : books) {
            JsonObject book = e.getAsJsonObject();
            Product p = data.productByType(num(book, "productType", -1));
            int count = num(book, "count", 0);
            String id = str(book, "identifier");
            if (p == null || count <= 0 || id == null) {
                out.addProperty("rtnMsg", "無法計價的商品：" + nz(str(book, "title")));
                return out;
            }
            Deque<String> serials = marked.getOrDefault(p.productType, new ArrayDeque<>());
            int bySerial = Math.min(count, serials.size());
            for (int i = 0; i < bySerial; i++)
                usedSerials.add(serials.poll());
            if (bySerial > 0) {
                serialBooks.merge(id, bySerial, Integer::sum);
                serialLines.merge(p.model, bySerial, Integer::sum);
                serialValue += p.price * bySerial;
            }
            if (count > bySerial) {
                paidBooks.merge(id, count - bySerial, Integer::sum);
                paidLines.merge(p.model, count - bySerial, Integer::sum);
                paidBase += p.price * (count - bySerial);
            }
        }

        // coupon codes
        JsonArray passed = new JsonArray();
        List<String> passedCodes = new ArrayList<>();
        int discount = 0;
        JsonArray codes = arr(in, "arrCouponstring");
        if (codes != null) {
            for (JsonElement e : codes) {
                String typed = e.isJsonNull() ? "" : e.getAsString().trim();
                if (typed.isEmpty())
                    continue;
                CouponCode c = data.couponCode(typed);
                String refusal = codeRefusal(c, typed, m, paidLines.keySet());
                if (refusal != null) {
                    msgs.add(refusal);
                } else if (!passedCodes.contains(c.code)) {
                    passedCodes.add(c.code);
                    JsonObject cm = new JsonObject();
                    cm.addProperty("couponstring", c.code);
                    cm.addProperty("Bi_Model", nz(c.model));
                    cm.addProperty("showName", c.showName);
                    cm.addProperty("type", c.type);
                    passed.add(cm);
                    discount += c.amount;
                }
            }
        }

        // the member's coupons, selected as sent
        Set<String> selected = new HashSet<>();
        JsonArray sentCoupons = arr(in, "arrCouponDataModel");
        if (sentCoupons != null)
            for (JsonElement e : sentCoupons)
                if (e.getAsJsonObject().has("selected") && e.getAsJsonObject().get("selected").getAsBoolean())
                    selected.add(str(e.getAsJsonObject(), "seq"));
        JsonArray couponData = new JsonArray();
        JsonArray usedSeqs = new JsonArray();
        for (Coupon c : m.coupons) {
            if (c.used)
                continue;
            boolean sel = selected.contains(c.seq);
            couponData.add(couponJson(c, sel));
            if (sel) {
                discount += c.ro_amt;
                usedSeqs.add(c.seq);
            }
        }
        discount = Math.min(discount, paidBase);

        out.addProperty("status", 200);
        out.addProperty("rtnMsg", String.join("\n", msgs));
        out.add("arrPassCouponStringModel", passed);
        out.addProperty("diffTotalPrice", -(serialValue + discount));
        out.addProperty("strOrderBookIds", String.join("##", paidBooks.keySet()));
        out.addProperty("strOrderBookCnt", joinCounts(paidBooks));
        out.addProperty("strOrderModels", String.join("##", paidLines.keySet()));
        out.addProperty("strOrderQuantity", joinCounts(paidLines));
        out.addProperty("strSerialOrderBookIds", String.join("##", serialBooks.keySet()));
        out.addProperty("strSerialOrderBookCnt", joinCounts(serialBooks));
        out.addProperty("strSerialOrderModels", String.join("##", serialLines.keySet()));
        out.addProperty("strSerialOrderQuantity", joinCounts(serialLines));
        out.addProperty("strSerialOrderSerials", String.join("##", usedSerials));
        JsonObject use = new JsonObject();
        use.add("coupons", usedSeqs);
        use.add("couponStrings", GSON.toJsonTree(passedCodes));
        use.add("serials", GSON.toJsonTree(usedSerials));
        use.addProperty("amount", paidBase - discount);
        out.add("jsonOrderItemsUse", use);
        out.add("arrCouponData", couponData);
        out.add("supportPayMethod", paidBooks.isEmpty() ? new JsonArray() : GSON.toJsonTree(data.payMethods));
        return out;
    }

    /** Why a typed code is refused, or null when it passes for an order holding these models. */
    static String codeRefusal(CouponCode c, String typed, Member m, Set<String> models) {
        if (c == null)
            return "優惠代碼「" + typed + "」無效";
        if (c.singleUse && m.usedCodes.contains(c.code))
            return "優惠代碼「" + c.code + "」已使用過";
        if (c.type == 1 && !models.contains(c.model))
            return "優惠代碼「" + c.code + "」不適用於此訂單";
        return null;
    }

    /** func_id 3: stores the order; card payment gets its trade, ATM and convenience store their payment instructions. */
    JsonObject submitOrder(Map<String, List<String>> f) {
        JsonObject o = new JsonObject();
        o.addProperty("func_id", "3");
        o.add("PHPRTNDATA", new JsonObject());
        Member m = state.memberById(first(f, "W_C_ID"));
        if (m == null)
            return php(o, 1, "會員資料有誤，請重新登入");
        String payMethod = nz(first(f, "ORDER_PAY_METHOD"));
        if (!payMethod.matches("[01245]"))
            return php(o, 2, "付款方式有誤");

        List<String> models = split(first(f, "ORDER_INV_NO"));
        List<String> quantities = split(first(f, "ORDER_INV_QUANTITY"));
        List<String> bookIds = split(first(f, "bookIDs"));
        List<String> bookCounts = split(first(f, "bookCounts"));
        List<Item> items = new ArrayList<>();
        int base = 0;
        try {
            if (models.isEmpty() || models.size() != quantities.size() || bookIds.isEmpty() || bookIds.size() != bookCounts.size())
                throw new NumberFormatException();
            for (int i = 0; i < models.size(); i++) {
                Product p = data.productByModel(models.get(i));
                int q = Integer.parseInt(quantities.get(i).trim());
                if (p == null || q <= 0)
                    throw new NumberFormatException();
                Item it = new Item();
                it.model = p.model;
                it.title = p.title;
                it.productType = p.productType;
                it.quantity = q;
                it.price = p.price;
                items.add(it);
                base += p.price * q;
            }
            for (String c : bookCounts)
                if (Integer.parseInt(c.trim()) <= 0)
                    throw new NumberFormatException();
        } catch (NumberFormatException e) {
            return php(o, 3, "訂單內容有誤");
        }
        if (nz(first(f, "C_NA")).trim().isEmpty() || nz(first(f, "C_ADDR_FULL")).trim().isEmpty())
            return php(o, 4, "請填寫收件人與寄送地址");

        Order order = new Order();
        order.w_c_id = m.w_c_id;
        order.c_no = m.c_no;
        order.payMethod = payMethod;
        order.items.addAll(items);
        order.bookIds.addAll(bookIds);
        for (String c : bookCounts)
            order.bookCounts.add(Integer.parseInt(c.trim()));
        for (Map.Entry<String, List<String>> e : f.entrySet())
            if (!e.getKey().equals("COUPON_ARRAY[]"))
                order.fields.put(e.getKey(), e.getValue().get(0));

        List<Coupon> coupons = new ArrayList<>();
        List<CouponCode> codes = new ArrayList<>();
        if (payMethod.equals("4")) {
            // every copy needs a serial of its product
            Map<Integer, Integer> need = new HashMap<>();
            for (Item it : items)
                need.merge(it.productType, it.quantity, Integer::sum);
            for (String serial : split(first(f, "serialsIDs"))) {
                Integer type = null;
                for (Map.Entry<Integer, List<String>> e : m.serials.entrySet())
                    if (e.getValue().contains(serial))
                        type = e.getKey();
                if (type == null || !need.containsKey(type) || order.serials.contains(serial))
                    return php(o, 5, "製作金鑰序號「" + serial + "」無法使用");
                need.merge(type, -1, Integer::sum);
                order.serials.add(serial);
            }
            for (int left : need.values())
                if (left != 0)
                    return php(o, 5, "製作金鑰序號數量與訂購數量不符");
        } else {
            Set<String> models_ = new HashSet<>(models);
            for (String typed : split(first(f, "COUPON_STRING"))) {
                CouponCode c = data.couponCode(typed);
                if (codeRefusal(c, typed, m, models_) == null && !codes.contains(c))
                    codes.add(c);
            }
            Set<String> seqs = new HashSet<>();
            String use = first(f, "JsonStrOrderItemsUse");
            if (use != null) {
                try {
                    JsonArray a = arr(new JsonParser().parse(use).getAsJsonObject(), "coupons");
                    if (a != null)
                        for (JsonElement e : a)
                            seqs.add(seqOf(e));
                } catch (RuntimeException e) {
                    return php(o, 3, "訂單內容有誤");
                }
            }
            for (String json : f.getOrDefault("COUPON_ARRAY[]", new ArrayList<>())) {
                try {
                    seqs.add(str(new JsonParser().parse(json).getAsJsonObject(), "seq"));
                } catch (RuntimeException e) {
                    return php(o, 3, "訂單內容有誤");
                }
            }
            for (Coupon c : m.coupons)
                if (!c.used && seqs.contains(c.seq))
                    coupons.add(c);
        }

        // the order is accepted: spend what it uses
        int discount = 0;
        for (CouponCode c : codes) {
            discount += c.amount;
            order.couponCodes.add(c.code);
            if (c.singleUse)
                m.usedCodes.add(c.code);
        }
        for (Coupon c : coupons) {
            discount += c.ro_amt;
            c.used = true;
            order.couponSeqs.add(c.seq);
        }
        for (String serial : order.serials) {
            for (List<String> l : m.serials.values())
                l.remove(serial);
            m.usedSerials.add(serial);
        }
        int seq = state.nextOrderNo++;
        ZonedDateTime now = ZonedDateTime.now(ZONE);
        order.orderNo = "CP" + now.format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%04d", seq);
        order.dateTime = now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        order.amount = payMethod.equals("4") ? 0 : Math.max(0, base - discount);
        if (order.amount == 0 && !payMethod.equals("5"))
            order.payStatus = "1";
        state.orders.add(order);

        ShopData.Payment pay = data.payment;
        String deadline = now.plusDays(pay.payDays).format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
        JsonObject d = new JsonObject();
        switch (payMethod) {
            case "0":
                order.merchantTradeNo = "CPT" + now.format(DateTimeFormatter.ofPattern("yyMMddHHmmss")) + String.format("%04d", seq);
                order.tradeNo = "18" + now.format(DateTimeFormatter.ofPattern("yyMMddHHmmss")) + String.format("%06d", seq);
                StringBuilder names = new StringBuilder();
                for (Item it : items)
                    names.append(names.length() > 0 ? "#" : "").append(it.title).append(" x ").append(it.quantity);
                d.addProperty("CREDIT_RTN_TradeNo", order.tradeNo);
                d.addProperty("CREDIT_RTN_MerchantTradeNo", order.merchantTradeNo);
                d.addProperty("W_C_ID", m.w_c_id);
                d.addProperty("W_C_NO", m.c_no);
                d.addProperty("CREDIT_RTN_RtnCode", "1");
                d.addProperty("CREDIT_RTN_TradeDate", now.format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")));
                d.addProperty("CREDIT_RTN_TradeAmt", String.valueOf(order.amount));
                d.addProperty("CREDIT_RTN_TRADEDESC", pay.creditTradeDesc);
                d.addProperty("CREDIT_RTN_TRADITEMNAME", names.toString());
                break;
            case "1":
                order.payInfo = fill(pay.atmMessage, order, deadline)
                        .replace("{bank}", pay.atmBank)
                        .replace("{account}", pay.atmAccountPrefix + String.format("%09d", seq));
                break;
            case "2":
                order.payInfo = fill(pay.cvsMessage, order, deadline)
                        .replace("{code}", pay.cvsPrefix + now.format(DateTimeFormatter.ofPattern("yyMMdd")) + String.format("%05d", seq));
                break;
            case "4":
                order.payInfo = fill(pay.serialMessage, order, deadline);
                break;
            default:
                order.payInfo = fill(pay.kidsMessage, order, deadline);
                break;
        }
        d.addProperty("ORDER_NO", order.orderNo);
        d.addProperty("ORDER_AMOUNT", String.valueOf(order.amount));
        if (!payMethod.equals("0"))
            d.addProperty("SHOWUSERMSG", order.payInfo);
        o.add("PHPRTNDATA", d);
        return php(o, 0, "訂單已成立");
    }

    static String seqOf(JsonElement e) {
        // the seqs come back through the app as numbers or strings ("3", 3.0)
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber())
            return String.valueOf(e.getAsJsonPrimitive().getAsNumber().intValue());
        return e.getAsString();
    }

    static String fill(String template, Order o, String deadline) {
        return template.replace("{order}", o.orderNo).replace("{amount}", String.valueOf(o.amount)).replace("{deadline}", deadline);
    }

    /** func_id 15: the card-payment check of a trade; PHPRTNCODE 10 only when the trade is paid. */
    JsonObject checkCreditTrade(Map<String, List<String>> f) {
        JsonObject o = new JsonObject();
        o.addProperty("func_id", "15");
        JsonObject d = new JsonObject();
        o.add("PHPRTNDATA", d);
        Order order = state.orderByTrade(first(f, "MerchantTradeNo"));
        if (!"FRONT_CREDIT_V1".equals(first(f, "AUTH_TYPE")) || order == null || !order.w_c_id.equals(first(f, "W_C_ID"))) {
            d.addProperty("DIALOG_MSG", "查無此筆交易");
            return php(o, 30, "NOT_FOUND");
        }
        if ("1".equals(order.payStatus)) {
            d.addProperty("DIALOG_MSG", "付款完成，訂單編號：" + order.orderNo);
            return php(o, 10, "PAID");
        }
        d.addProperty("DIALOG_MSG", "尚未收到本筆交易的付款，訂單編號：" + order.orderNo);
        return php(o, 20, "UNPAID");
    }

    //endregion

    //region order history

    /** func_id 1: the member's unpaid orders, newest first. */
    JsonObject unpaidOrders(Map<String, List<String>> f) {
        JsonObject o = new JsonObject();
        o.addProperty("func_id", "1");
        JsonArray list = new JsonArray();
        o.add("PHPRTNDATA", list);
        Member m = state.memberById(first(f, "W_C_ID"));
        if (m == null)
            return php(o, 1, "查無會員");
        for (int i = state.orders.size() - 1; i >= 0; i--) {
            Order order = state.orders.get(i);
            if (!order.w_c_id.equals(m.w_c_id) || !"0".equals(order.payStatus))
                continue;
            JsonObject info = new JsonObject();
            JsonArray items = new JsonArray();
            for (Item it : order.items) {
                JsonObject item = new JsonObject();
                item.addProperty("Oi_Items", String.valueOf(it.quantity));
                item.addProperty("Bi_Model", it.model);
                item.addProperty("Oi_Type", String.valueOf(it.productType));
                item.addProperty("inv_ref_na", it.title);
                items.add(item);
            }
            info.add("ItemLists", items);
            info.addProperty("Oi_OdNumber", order.orderNo);
            info.addProperty("Oi_OdDateTime", order.dateTime);
            info.addProperty("Oi_PayStatus", order.payStatus);
            info.addProperty("Oi_Flag", order.flag);
            info.addProperty("Oi_PayMethod", order.payMethod);
            info.addProperty("M_Payinfo", order.payInfo);
            list.add(info);
        }
        return php(o, 0, "OK");
    }

    /** func_id 2: the member's paid orders, one row per line, newest first. */
    JsonObject closedOrders(Map<String, List<String>> f) {
        JsonObject o = new JsonObject();
        o.addProperty("func_id", "2");
        JsonArray list = new JsonArray();
        o.add("PHPRTNDATA", list);
        Member m = state.memberByCNo(first(f, "C_NO"));
        if (m == null)
            return php(o, 1, "查無會員");
        for (int i = state.orders.size() - 1; i >= 0; i--) {
            Order order = state.orders.get(i);
            if (!order.w_c_id.equals(m.w_c_id) || !"1".equals(order.payStatus))
                continue;
            for (Item it : order.items) {
                JsonObject row = new JsonObject();
                row.addProperty("pd_name", it.title);
                row.addProperty("od_date", order.dateTime.substring(0, 10));
                row.addProperty("od_qty", String.valueOf(it.quantity));
                row.addProperty("od_amt", String.valueOf(order.payMethod.equals("4") ? 0 : it.price * it.quantity));
                row.addProperty("od_process", flagText(order.flag));
                row.addProperty("od_maildate", order.mailDate);
                list.add(row);
            }
        }
        return php(o, 0, "OK");
    }

    static String flagText(String flag) {
        switch (flag) {
            case "1": return "出貨中";
            case "2": return "缺貨中";
            case "3": return "取消訂單";
            case "4": return "處理中";
            default: return "未處理";
        }
    }

    //endregion

    //region upload

    /** doGetUploadedBookList: for each local book id, in order, its state on the server. */
    JsonObject uploadedBookList(JsonObject in) {
        String w_c_id = nz(str(in, "W_C_ID"));
        JsonArray ids = arr(in, "localBookIds");
        JsonArray list = new JsonArray();
        if (ids != null) {
            for (JsonElement e : ids) {
                String id = e.getAsString();
                Order order = null;
                for (Order o : state.orders)
                    if (o.w_c_id.equals(w_c_id) && o.bookIds.contains(id))
                        order = o;
                Book book = state.books.get(id);
                if (book != null && !book.w_c_id.equals(w_c_id))
                    book = null;
                int received = book == null ? 0 : book.blocks.size();
                boolean complete = book != null && book.blockAll > 0 && received >= book.blockAll;

                JsonObject b = new JsonObject();
                b.addProperty("identifier", id);
                b.addProperty("W_C_ID", w_c_id);
                b.addProperty("title", book == null ? "" : book.title);
                b.addProperty("create_datetime", order != null ? order.dateTime : book != null ? book.firstUpload : "");
                b.addProperty("OrderStatus", complete ? 2 : order != null ? 1 : 0);
                b.addProperty("OrderStatusMsg", complete ? "檔案已上傳" : order != null ? "已訂購" : "未訂購");
                String ext = order == null ? "" : "訂單編號：" + order.orderNo + ("1".equals(order.payStatus) ? "（已付款）" : "（未付款）");
                if (book != null && !complete)
                    ext += (ext.isEmpty() ? "" : " ") + "已收到 " + received + "/" + book.blockAll + " 個檔案";
                b.addProperty("OrderExtMsg", ext);
                list.add(b);
            }
        }
        JsonObject o = new JsonObject();
        o.add("UploadedBookArray", list);
        return o;
    }

    /** doCheckFileUploading: 1 for each block the server holds with that size, 0 for the others. */
    JsonObject checkFileUploading(JsonObject in) {
        String bookId = nz(str(in, "Identifier"));
        Book book = state.books.get(bookId);
        if (book != null && !book.w_c_id.equals(str(in, "w_c_id")))
            book = null;
        JsonArray ids = arr(in, "blockIdArray");
        JsonArray sizes = arr(in, "sizeArray");
        JsonArray held = new JsonArray();
        if (ids != null) {
            for (int i = 0; i < ids.size(); i++) {
                Block block = book == null ? null : book.blocks.get(ids.get(i).getAsString());
                boolean same = block != null && sizes != null && i < sizes.size() && sizes.get(i).getAsLong() == block.content.length;
                held.add(same ? 1 : 0);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("Identifier", bookId);
        o.add("blockIdArray", ids == null ? new JsonArray() : ids);
        o.add("bNeedUploadArray", held);
        return o;
    }

    /**
     * upload2.php: keeps one block of a book. The "dd" header must decrypt (RSA, the stand-in's
     * private key) to "w_c_id##bookId##size##millis" of a member, of this block's book and of
     * this body's size.
     */
    JsonObject upload(Map<String, String> headers, byte[] body) {
        String blockId = trim(headers.get("BlockId"));
        String dd = trim(headers.get("dd"));
        if (blockId.isEmpty() || dd.isEmpty())
            throw new Refused(400, "BlockId and dd headers are required");
        String plain;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, data.privateKey);
            plain = new String(cipher.doFinal(Base64.getMimeDecoder().decode(dd)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Refused(403, "dd header does not decrypt");
        }
        String[] p = plain.split("##", -1);
        if (p.length != 4 || !p[2].matches("\\d+") || !p[3].matches("\\d+"))
            throw new Refused(403, "dd header is not w_c_id##bookId##size##millis");
        String w_c_id = p[0], bookId = p[1];
        if (state.memberById(w_c_id) == null)
            throw new Refused(403, "dd header names no member");
        if (bookId.isEmpty() || !blockId.startsWith(bookId + "_"))
            throw new Refused(403, "block " + blockId + " is not of book " + bookId);
        if (Long.parseLong(p[2]) != body.length)
            throw new Refused(403, "block " + blockId + " has " + body.length + " bytes, dd says " + p[2]);
        Book book = state.books.get(bookId);
        if (book != null && !book.w_c_id.equals(w_c_id))
            throw new Refused(403, "book " + bookId + " is another member's");

        String now = ZonedDateTime.now(ZONE).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        if (book == null) {
            book = new Book();
            book.bookId = bookId;
            book.w_c_id = w_c_id;
            book.firstUpload = now;
            state.books.put(bookId, book);
        }
        book.title = decodeTitle(trim(headers.get("Title")));
        String all = trim(headers.get("BlockAll"));
        if (all.matches("\\d+"))
            book.blockAll = Integer.parseInt(all);
        book.payType = trim(headers.get("PayType"));
        book.productType = trim(headers.get("productType"));
        book.appName = trim(headers.get("appName"));
        book.deviceType = trim(headers.get("deviceType"));
        book.appVer = trim(headers.get("appVer"));
        book.templateVer = trim(headers.get("templateVer"));
        Block block = new Block();
        block.blockId = blockId;
        block.blockName = trim(headers.get("BlockName"));
        block.content = body;
        block.receivedAt = now;
        book.blocks.put(blockId, block);

        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("msg", "OK");
        o.addProperty("BlockId", blockId);
        o.addProperty("received", book.blocks.size());
        o.addProperty("BlockAll", book.blockAll);
        return o;
    }

    static String decodeTitle(String b64) {
        try {
            return new String(Base64.getMimeDecoder().decode(b64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return b64;
        }
    }

    //endregion

    //region helpers

    static JsonObject php(JsonObject o, int code, String msg) {
        o.addProperty("PHPRTNCODE", code);
        o.addProperty("PHPRTNMSG", msg);
        return o;
    }

    static String joinCounts(Map<String, Integer> counts) {
        List<String> l = new ArrayList<>();
        for (int c : counts.values())
            l.add(String.valueOf(c));
        return String.join("##", l);
    }

    static List<String> split(String joined) {
        List<String> l = new ArrayList<>();
        if (joined != null)
            for (String s : joined.split("##"))
                if (!s.trim().isEmpty())
                    l.add(s.trim());
        return l;
    }

    static String first(Map<String, List<String>> f, String key) {
        List<String> l = f.get(key);
        return l == null || l.isEmpty() ? null : l.get(0);
    }

    /** Header values: the app sends an empty value as one space. */
    static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static int num(JsonObject o, String key, int def) {
        try {
            JsonElement e = o == null ? null : o.get(key);
            return e == null || e.isJsonNull() ? def : (int) e.getAsDouble();
        } catch (RuntimeException ex) {
            return def;
        }
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : null;
    }

    //endregion
}
