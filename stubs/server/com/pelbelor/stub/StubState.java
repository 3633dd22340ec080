// Stand-in for the app's backend server (the real one is not available here): the in-memory state of the
// replacement server, seeded from stubs/server/seed.json and changed by the requests.
package com.pelbelor.stub;

import com.google.gson.Gson;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

final class StubState {

    static final class Account {
        String loginName, password, mobileNumber, storeId;
        int isAuthorization;
    }

    static final class Store {
        String storeId, name, logo;
        boolean liveEnabled;
        int liveRobot;
        Map<String, com.google.gson.JsonElement> work = new HashMap<>();
    }

    static final class Category {
        String name, path;
    }

    static final class Product {
        String productId, name, image, path;
        int selectionType, productType, minRetailPrice, minCostPrice, salePrice;
    }

    static final class StoreProduct {
        String storeId, productId;
        int saleStatus;
    }

    static final class Trade {
        String storeId, orderId, productId, skuName, orderState, liveLogId, createTime;
        int status, productCount, realPrice, profit, daysAgo;
    }

    static final class LiveProduct {
        String productId;
        int pageIndex, sort;
    }

    /** status: 0 trailer, 1 on air, 2 ended, 3 trailer cancelled. */
    static final class Live {
        String logId, storeId, name, liveUrl, liveDesc, startTime, endTime, groupId, roomId, recommendId;
        int status, maxPageSize;
        long startMillis, endMillis;
        List<LiveProduct> products = new ArrayList<>();
    }

    static final class Seed {
        List<Account> accounts = new ArrayList<>();
        List<Store> stores = new ArrayList<>();
        List<Category> categories = new ArrayList<>();
        List<Product> products = new ArrayList<>();
        List<StoreProduct> storeProducts = new ArrayList<>();
        List<Trade> trades = new ArrayList<>();
        List<Live> lives = new ArrayList<>();
    }

    static final SimpleDateFormat MINUTES = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    static final SimpleDateFormat SECONDS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    final Seed data;
    final Map<String, String> tickets = new HashMap<>();   // ticket -> loginName
    final Map<String, String> cookies = new HashMap<>();   // ticket -> cookieId (the SESSION cookie)
    final Map<String, String> sessions = new HashMap<>();  // cookieId -> loginName
    final Map<String, String> smsCodes = new HashMap<>();  // "register:" / "reset:" + mobile -> code
    final Map<String, String> userSigs = new HashMap<>();  // IM userID -> sig issued by the user-sig API
    final Map<String, byte[]> files = new HashMap<>();     // "<id>.<ext>" -> bytes
    final Random random = new Random();
    String lastLoginName;
    int nextId = 1000;

    StubState(Seed seed) {
        data = seed;
        for (int i = 0; i < data.trades.size(); i++) {
            Trade t = data.trades.get(i);
            long minutesAgo = t.daysAgo * 1440L + i * 7L;
            if (t.createTime == null) t.createTime = SECONDS.format(new Date(System.currentTimeMillis() - minutesAgo * 60_000L));
        }
        for (Live l : data.lives) {
            try {
                l.startMillis = l.startTime == null ? 0 : MINUTES.parse(l.startTime).getTime();
                l.endMillis = l.endTime == null ? 0 : MINUTES.parse(l.endTime).getTime();
            } catch (java.text.ParseException e) {
                throw new IllegalArgumentException("bad time in seed live " + l.logId, e);
            }
        }
        for (Product p : data.products) placeholder(p.image);
        for (Store s : data.stores) placeholder(s.logo);
        for (Live l : data.lives) placeholder(l.liveUrl);
    }

    /** Reads the seed from the file named by -Dstub.seed (default stubs/server/seed.json), else the class path. */
    static StubState load() throws IOException {
        Path file = Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json"));
        InputStream in = Files.exists(file) ? Files.newInputStream(file) : StubState.class.getResourceAsStream("/seed.json");
        if (in == null) throw new IOException("seed not found: " + file.toAbsolutePath());
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new StubState(new Gson().fromJson(reader, Seed.class));
        }
    }

    /** A plain one-colour PNG for each picture the seed names, so the app has something to show. */
    private void placeholder(String name) {
        if (name == null || name.isEmpty() || name.startsWith("http") || files.containsKey(name)) return;
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < 120; x++) for (int y = 0; y < 120; y++) image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        files.put(name, out.toByteArray());
    }

    String newId(String prefix) {
        return prefix + (nextId++);
    }

    static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    Account account(String loginName) {
        for (Account a : data.accounts) if (a.loginName.equals(loginName)) return a;
        return null;
    }

    Account accountByMobile(String mobile) {
        for (Account a : data.accounts) if (mobile != null && mobile.equals(a.mobileNumber)) return a;
        return null;
    }

    Store store(String storeId) {
        for (Store s : data.stores) if (s.storeId.equals(storeId)) return s;
        return null;
    }

    Product product(String productId) {
        for (Product p : data.products) if (p.productId.equals(productId)) return p;
        return null;
    }

    StoreProduct storeProduct(String storeId, String productId) {
        for (StoreProduct sp : data.storeProducts) {
            if (sp.storeId.equals(storeId) && sp.productId.equals(productId)) return sp;
        }
        return null;
    }

    Live live(String logId) {
        for (Live l : data.lives) if (l.logId.equals(logId)) return l;
        return null;
    }

    Live liveByGroup(String groupId) {
        for (Live l : data.lives) if (groupId != null && groupId.equals(l.groupId)) return l;
        return null;
    }

    /** The sig that im/login accepts for this user; issued once and kept. */
    String userSig(String userId) {
        return userSigs.computeIfAbsent(userId, k -> token());
    }

    /** Tells whether a category path (empty = every category) covers a product's path. */
    static boolean inPath(String filter, String path) {
        return filter == null || filter.isEmpty() || filter.equals(path) || (path != null && path.startsWith(filter + "-"));
    }
}
