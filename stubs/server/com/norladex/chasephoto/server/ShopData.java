/*
 * Stands in for the shop's server (tests only, under stubs/server): the stand-in's own data, read
 * from its data folder (stubs/server/data, on the test classpath as serverdata/).
 */
package com.norladex.chasephoto.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The data file shop.json and the files beside it: the price list, coupon codes, the coupons a new
 * member receives, members' serials, the payment texts, the open-app message, the store's published
 * version, the resource list with its files, and the upload key.
 */
public final class ShopData {

    /** One line of the price list. */
    public static final class Product {
        public int productType;
        public String model;
        public String title;
        public String image;
        public int price;
        public int listPrice;
    }

    /** A coupon code a buyer may type. */
    public static final class CouponCode {
        public String code;
        public String showName;
        public int type;
        public int amount;
        public String model;
        public boolean singleUse;
    }

    /** A coupon a new member receives. */
    public static final class CouponTemplate {
        public String ro_id_show;
        public int ro_amt;
        public String ro_amt_show;
        public String inv_no;
        public String inv_ref_na;
    }

    public static final class OpenMessage {
        public int bShow;
        public int msgId;
        public String title;
        public String msg;
        public String neutralText;
        public String link1;
        public String link2;
        public int cancelable;
    }

    public static final class Payment {
        public int payDays;
        public String atmBank;
        public String atmAccountPrefix;
        public String cvsPrefix;
        public String atmMessage;
        public String cvsMessage;
        public String serialMessage;
        public String kidsMessage;
        public String creditTradeDesc;
    }

    /** A resource file; size and MD5 are those of its content. */
    public static final class Resource {
        public int id;
        public String name;
        public String link;
        public String file;
        public int type;
        public int enabled;
        public transient byte[] content;

        public String md5() {
            try {
                StringBuilder sb = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(content))
                    sb.append(String.format("%02x", b));
                return sb.toString();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public List<Product> products = new ArrayList<>();
    public List<Integer> payMethods = new ArrayList<>();
    public JsonObject buyUISetting = new JsonObject();
    public List<CouponCode> couponCodes = new ArrayList<>();
    public List<CouponTemplate> memberCoupons = new ArrayList<>();
    /** e-mail -> product type -> serials. */
    public Map<String, Map<String, List<String>>> serials = new LinkedHashMap<>();
    public Payment payment = new Payment();
    public OpenMessage openAppMessage = new OpenMessage();
    public Map<String, String> storeVersions = new LinkedHashMap<>();
    public String resVerCode = "1";
    public JsonObject realTimeSetting = new JsonObject();
    public JsonObject resSetting = new JsonObject();
    public List<Resource> resources = new ArrayList<>();
    public String privateKeyFile;
    public transient PrivateKey privateKey;

    static final String CLASSPATH_FOLDER = "/serverdata/";
    static final String SOURCE_FOLDER = "stubs/server/data/";

    /**
     * Reads shop.json and its files from the test classpath (serverdata/), or, when they are not
     * there, from stubs/server/data under the working directory.
     */
    public static ShopData load() {
        ShopData data = new Gson().fromJson(new String(read("shop.json"), StandardCharsets.UTF_8), ShopData.class);
        for (Resource r : data.resources)
            r.content = read(r.file);
        data.privateKey = readPrivateKey(new String(read(data.privateKeyFile), StandardCharsets.US_ASCII));
        return data;
    }

    public Product productByType(int productType) {
        for (Product p : products)
            if (p.productType == productType)
                return p;
        return null;
    }

    public Product productByModel(String model) {
        for (Product p : products)
            if (p.model.equals(model))
                return p;
        return null;
    }

    public CouponCode couponCode(String code) {
        for (CouponCode c : couponCodes)
            if (c.code.equalsIgnoreCase(code.trim()))
                return c;
        return null;
    }

    public Resource resource(long id) {
        for (Resource r : resources)
            if (r.id == id)
                return r;
        return null;
    }

    static byte[] read(String name) {
        try (InputStream in = ShopData.class.getResourceAsStream(CLASSPATH_FOLDER + name)) {
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; )
                    out.write(buf, 0, n);
                return out.toByteArray();
            }
            Path file = Paths.get(SOURCE_FOLDER, name);
            if (Files.exists(file))
                return Files.readAllBytes(file);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read server data " + name, e);
        }
        throw new IllegalStateException("server data not found: " + name);
    }

    /** PKCS#8 in Base64; lines starting with # are comments. */
    static PrivateKey readPrivateKey(String text) {
        StringBuilder b64 = new StringBuilder();
        for (String line : text.split("\n")) {
            line = line.trim();
            if (!line.startsWith("#") && !line.startsWith("-----"))
                b64.append(line);
        }
        try {
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(b64.toString())));
        } catch (Exception e) {
            throw new IllegalStateException("bad upload key", e);
        }
    }
}
