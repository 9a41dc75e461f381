/*
 * Stands in for the shop's server (tests only, under stubs/server): a small HTTP server on a free
 * loopback port that answers the calls the app makes, and only those. Point the app at it with
 * the system property chasephoto.server (setAsServerSetting()).
 */
package com.norladex.chasephoto.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.norladex.chasephoto.server.ShopCalls.Refused;
import com.norladex.chasephoto.server.ShopState.Block;
import com.norladex.chasephoto.server.ShopState.Book;
import com.norladex.chasephoto.server.ShopState.Coupon;
import com.norladex.chasephoto.server.ShopState.Member;
import com.norladex.chasephoto.server.ShopState.Order;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The calls answered (anything else is 404):
 * <pre>
 * POST /app/photo/FunctionEntranceJsonV2.php  JSON, header func_id: open, doLogin, doGetInvList, doPostBuyerInfo,
 *                                             doGetUploadedBookList, doCheckFileUploading, ddlist, dd
 * POST /app/photo/FunctionEntrance.php        form func_id=doLogin
 * POST /photo/FunctionEntrance.php            form func_id=doRegisterNewMember
 * POST /dbtest.php                            form func_id 13 (e-mail check), 5 (forgotten password),
 *                                             3 (order), 1 (unpaid orders), 2 (closed orders)
 * POST /api/dbtest.php                        form func_id 15 (card-payment check)
 * POST /photo/Project/upload2.php             one file of a book, raw body, with its headers
 * GET  /store/apps/details?id=..&amp;hl=en        the store page with the published version
 * </pre>
 * A test starts it with {@link #start()}, points the app at it with {@link #setAsServerSetting()},
 * sets up and reads its state through the methods below, and calls {@link #stop()}.
 */
public final class ShopServer {

    /** The app's server setting: a system property holding e.g. "http://127.0.0.1:PORT". */
    public static final String SETTING = "chasephoto.server";

    final ShopData data;
    final ShopState state = new ShopState();
    final ShopCalls calls;
    private final HttpServer http;
    private final ExecutorService pool;

    private ShopServer(ShopData data) throws IOException {
        this.data = data;
        this.calls = new ShopCalls(data, state);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Loads the stand-in's data and starts it on a free port of 127.0.0.1. */
    public static ShopServer start() {
        try {
            ShopServer server = new ShopServer(ShopData.load());
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the server stand-in", e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT", the value for the server setting. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** Points every request of the app at this server (System property chasephoto.server). */
    public ShopServer setAsServerSetting() {
        System.setProperty(SETTING, url());
        return this;
    }

    /** The app's own addresses again. */
    public static void clearServerSetting() {
        System.clearProperty(SETTING);
    }

    /** Runs the stand-in alone until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        ShopServer server = start();
        System.out.println("shop server stand-in at " + server.url() + "  (-D" + SETTING + "=" + server.url() + ")");
        Thread.currentThread().join();
    }

    //region state for tests

    /** Adds a member (as registered), with the coupons of a new member and any serials the data holds for the e-mail. */
    public Member addMember(String email, String password, String name) {
        synchronized (state) {
            if (state.memberByEmail(email) != null)
                throw new IllegalArgumentException("member exists: " + email);
            Member m = calls.newMember(email, password);
            m.name = name == null ? "" : name;
            return m;
        }
    }

    public Member member(String email) {
        synchronized (state) {
            return state.memberByEmail(email);
        }
    }

    public List<Member> members() {
        synchronized (state) {
            return new ArrayList<>(state.members);
        }
    }

    /** Gives a member a serial that pays for one copy of the product type. */
    public void addSerial(String email, int productType, String serial) {
        synchronized (state) {
            calls.addSerial(requireMember(email), productType, serial);
        }
    }

    /** Gives a member a coupon worth amount. */
    public Coupon addCoupon(String email, int amount, String showName) {
        synchronized (state) {
            return calls.giveCoupon(requireMember(email), showName, amount, null, "", showName);
        }
    }

    /** The open-app message, shown (bShow 1) with this id. */
    public void setOpenAppMessage(int msgId, String title, String msg, String neutralText) {
        synchronized (state) {
            ShopData.OpenMessage m = new ShopData.OpenMessage();
            m.bShow = 1;
            m.msgId = msgId;
            m.title = title;
            m.msg = msg;
            m.neutralText = neutralText;
            m.link1 = "";
            m.link2 = "";
            m.cancelable = 1;
            data.openAppMessage = m;
        }
    }

    /** No open-app message (bShow 0). */
    public void hideOpenAppMessage() {
        synchronized (state) {
            data.openAppMessage.bShow = 0;
        }
    }

    /** The version the store page publishes for the app. */
    public void setStoreVersion(String version) {
        setStoreVersion(ShopCalls.APP_ID, version);
    }

    public void setStoreVersion(String applicationId, String version) {
        synchronized (state) {
            data.storeVersions.put(applicationId, version);
        }
    }

    /** Marks the trade of a card-paid order paid (no payment can be made here). False when no such trade. */
    public boolean markTradePaid(String merchantTradeNo) {
        synchronized (state) {
            Order o = state.orderByTrade(merchantTradeNo);
            if (o != null)
                o.payStatus = "1";
            return o != null;
        }
    }

    /** Marks an order paid. False when no such order. */
    public boolean markOrderPaid(String orderNo) {
        synchronized (state) {
            Order o = state.order(orderNo);
            if (o != null)
                o.payStatus = "1";
            return o != null;
        }
    }

    /** Puts an order into the records, as if it had been submitted. */
    public void addOrder(Order order) {
        synchronized (state) {
            state.orders.add(order);
        }
    }

    /** The stored orders, oldest first. */
    public List<Order> orders() {
        synchronized (state) {
            return new ArrayList<>(state.orders);
        }
    }

    public Order order(String orderNo) {
        synchronized (state) {
            return state.order(orderNo);
        }
    }

    /** The books with uploaded blocks, by book id. */
    public Map<String, Book> uploadedBooks() {
        synchronized (state) {
            return new LinkedHashMap<>(state.books);
        }
    }

    /** The blocks of a book received so far: block id -> file content (empty when none). */
    public Map<String, byte[]> uploadedBlocks(String bookId) {
        synchronized (state) {
            Map<String, byte[]> blocks = new LinkedHashMap<>();
            Book b = state.books.get(bookId);
            if (b != null)
                for (Block block : b.blocks.values())
                    blocks.put(block.blockId, block.content);
            return blocks;
        }
    }

    /** Adds (or replaces) a resource file; the resource version goes up. */
    public void addResource(int id, String name, String link, byte[] content) {
        synchronized (state) {
            ShopData.Resource r = data.resource(id);
            if (r == null) {
                r = new ShopData.Resource();
                r.id = id;
                data.resources.add(r);
            }
            r.name = name;
            r.link = link;
            r.type = 0;
            r.enabled = 1;
            r.content = content.clone();
            data.resVerCode = String.valueOf(Integer.parseInt(data.resVerCode) + 1);
        }
    }

    public String resourceVersion() {
        synchronized (state) {
            return data.resVerCode;
        }
    }

    /** E-mails a password reminder was sent to. */
    public List<String> passwordReminders() {
        synchronized (state) {
            return new ArrayList<>(state.passwordReminders);
        }
    }

    /** The calls answered so far, as "METHOD path func_id". */
    public List<String> calls() {
        synchronized (state) {
            return new ArrayList<>(state.calls);
        }
    }

    /** The unit price of a product type in the price list. */
    public int price(int productType) {
        ShopData.Product p = data.productByType(productType);
        if (p == null)
            throw new IllegalArgumentException("no product type " + productType);
        return p.price;
    }

    private Member requireMember(String email) {
        Member m = state.memberByEmail(email);
        if (m == null)
            throw new IllegalArgumentException("no member " + email);
        return m;
    }

    //endregion

    //region HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (state) {
                route(ex, method, path, body);
            }
        } catch (Refused r) {
            ex.getResponseHeaders().add("X-Refused", r.getMessage().replaceAll("[^\\x20-\\x7e]", "?"));
            send(ex, r.status, null, new byte[0]);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, null, new byte[0]);
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String method, String path, byte[] body) throws IOException {
        switch (method + " " + path) {
            case "POST /app/photo/FunctionEntranceJsonV2.php": {
                String func = ex.getRequestHeaders().getFirst("func_id");
                log(method, path, func);
                JsonObject in;
                try {
                    JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                    in = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                } catch (RuntimeException e) {
                    throw new Refused(400, "body is not JSON");
                }
                switch (func == null ? "" : func) {
                    case "open": json(ex, calls.open(in)); return;
                    case "doLogin": json(ex, calls.login(ShopCalls.str(in, "w_c_email"), ShopCalls.str(in, "w_c_pw"))); return;
                    case "doGetInvList": json(ex, calls.invList(in)); return;
                    case "doPostBuyerInfo": json(ex, calls.buyerInfo(in)); return;
                    case "doGetUploadedBookList": json(ex, calls.uploadedBookList(in)); return;
                    case "doCheckFileUploading": json(ex, calls.checkFileUploading(in)); return;
                    case "ddlist": json(ex, calls.resourceList(in)); return;
                    case "dd": {
                        ShopData.Resource r = calls.resource(in);
                        String meta = ShopCalls.GSON.toJson(ShopCalls.resourceJson(r));
                        ex.getResponseHeaders().add("json", Base64.getEncoder().encodeToString(meta.getBytes(StandardCharsets.UTF_8)));
                        send(ex, 200, "application/octet-stream", r.content);
                        return;
                    }
                    default: throw new Refused(404, "no such func_id: " + func);
                }
            }
            case "POST /app/photo/FunctionEntrance.php": {
                Map<String, List<String>> f = form(body);
                String func = ShopCalls.first(f, "func_id");
                log(method, path, func);
                if (!"doLogin".equals(func))
                    throw new Refused(404, "no such func_id: " + func);
                json(ex, calls.login(ShopCalls.first(f, "w_c_email"), ShopCalls.first(f, "w_c_pw")));
                return;
            }
            case "POST /photo/FunctionEntrance.php": {
                Map<String, List<String>> f = form(body);
                String func = ShopCalls.first(f, "func_id");
                log(method, path, func);
                if (!"doRegisterNewMember".equals(func))
                    throw new Refused(404, "no such func_id: " + func);
                json(ex, calls.register(f));
                return;
            }
            case "POST /dbtest.php": {
                Map<String, List<String>> f = form(body);
                String func = ShopCalls.first(f, "func_id");
                log(method, path, func);
                switch (func == null ? "" : func) {
                    case "13": json(ex, calls.checkEmail(f)); return;
                    case "5": json(ex, calls.forgotPassword(f)); return;
                    case "3": json(ex, calls.submitOrder(f)); return;
                    case "1": json(ex, calls.unpaidOrders(f)); return;
                    case "2": json(ex, calls.closedOrders(f)); return;
                    default: throw new Refused(404, "no such func_id: " + func);
                }
            }
            case "POST /api/dbtest.php": {
                Map<String, List<String>> f = form(body);
                String func = ShopCalls.first(f, "func_id");
                log(method, path, func);
                if (!"15".equals(func))
                    throw new Refused(404, "no such func_id: " + func);
                json(ex, calls.checkCreditTrade(f));
                return;
            }
            case "POST /photo/Project/upload2.php": {
                log(method, path, null);
                Map<String, String> headers = new LinkedHashMap<>();
                for (String name : new String[]{"BlockId", "BlockAll", "BlockName", "Title", "PayType", "appName",
                        "deviceType", "productType", "appVer", "templateVer", "dd"})
                    headers.put(name, ex.getRequestHeaders().getFirst(name));
                try {
                    json(ex, calls.upload(headers, body));
                } catch (Refused r) {
                    JsonObject o = new JsonObject();
                    o.addProperty("status", r.status);
                    o.addProperty("msg", r.getMessage());
                    send(ex, r.status, "application/json; charset=utf-8", ShopCalls.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            case "GET /store/apps/details": {
                log(method, path, null);
                Map<String, List<String>> q = form(ex.getRequestURI().getRawQuery() == null ? new byte[0]
                        : ex.getRequestURI().getRawQuery().getBytes(StandardCharsets.UTF_8));
                String page = calls.storePage(q);
                if (page == null)
                    send(ex, 404, "text/html; charset=utf-8", "<!DOCTYPE html><html><body>Not Found</body></html>".getBytes(StandardCharsets.UTF_8));
                else
                    send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            default:
                log(method, path, null);
                throw new Refused(404, "no such call: " + method + " " + path);
        }
    }

    private void log(String method, String path, String func) {
        state.calls.add(method + " " + path + (func != null ? " " + func : ""));
    }

    private static void json(HttpExchange ex, JsonObject reply) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", ShopCalls.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null)
            ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** application/x-www-form-urlencoded (also a query string): name -> values in order. */
    static Map<String, List<String>> form(byte[] body) {
        Map<String, List<String>> f = new LinkedHashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty())
                continue;
            int i = pair.indexOf('=');
            String name = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String value = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            f.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
        return f;
    }

    //endregion
}
