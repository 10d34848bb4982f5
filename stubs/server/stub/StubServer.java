/*
 * Stand-in for the OtoReport backend (the server behind res/raw/serverurl), for tests and the
 * start launcher. A JDK HttpServer on 127.0.0.1 at the port of the app's own setting.baseUrl. It decodes
 * the form POST, routes on G0001/D0001/C0001/L0001 (+ act), decrypts the fields with the app's
 * StringCipher and answers from what it was sent and what it keeps in memory: members and their
 * balances, e-wallets, sales, tickets with messages, banners and news (see notes/requests.md 3).
 * GET /images/... answers a small PNG for the app's image URLs.
 */
package stub;

import com.quasarix.otoreport.library.StringCipher;
import com.quasarix.otoreport.library.setting;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public final class StubServer {

    /** The member the launcher's screens use. */
    public static final String DEMO_KEY = "OTR0001";
    /** Requests with V1001 (app version) below this get the update envelope. */
    public static int minVersion = 14;

    public static class Member {
        public String key, nama, level, flashnews = "Selamat datang di OtoReport";
        public long saldo, komisi, poin;
        public final long[] ewallet = new long[5];
        public boolean logout;
        public final List<Sale> sales = new ArrayList<>();
    }

    public static class Sale {
        public String kode, produk, tujuan, bayar;
        public long harga;
        public LocalDateTime waktu;
    }

    public static class Ticket {
        public int id;
        public String member, judul, status = "1", dibaca = "0";
        public LocalDateTime waktu = LocalDateTime.now();
        public final List<String[]> pesan = new ArrayList<>(); // {id, tgldata, pesan, jenis, status}; jenis as the app names it: "inbox" = the member's own, "outbox" = CS
    }

    private static final String[][] EWALLETS = {
            {"DANA", "DANA", "1000"}, {"OVO", "OVO", "1500"}, {"GOPAY", "GoPay", "1000"}};
    private static final String[][] BANNERS = { // posisi, gambar, jenis, linkweb
            {"1", "promo1.png", "1", ""}, {"1", "promo2.png", "2", "https://otoreport.example/promo"},
            {"2", "info1.png", "1", ""}};
    private static final String[][] NEWS = { // title, description, link
            {"Jadwal pemeliharaan server", "Layanan transaksi berhenti sejenak pukul 23.00-23.30 WIB.", ""},
            {"Promo pulsa akhir pekan", "Dapatkan poin ganda untuk setiap transaksi pulsa di akhir pekan.", "news/promo"}};
    private static final String[] COLORS = {"#3F51B5", "#FF9800", "#4CAF50", "#E91E63", "#009688"};
    private static final DateTimeFormatter TGL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static final Map<String, Member> members = new LinkedHashMap<>();
    static final List<Ticket> tickets = new ArrayList<>();
    static final Set<String> usedUuids = new HashSet<>();
    private static Map<String, String> lastRequest = new HashMap<>();
    private static int counter = 1000;
    private static HttpServer server;
    private static final StringCipher cipher = new StringCipher();

    /** Starts the stand-in once per JVM at the port of setting.baseUrl; returns that URL. */
    public static synchronized String start() throws IOException {
        new setting(RuntimeEnvironment.getApplication());
        String url = setting.baseUrl;
        if (server != null) return url;
        URI uri = URI.create(url);
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        } catch (BindException busy) {
            // another JVM on this machine holds the port: serve on a free one and route this JVM's
            // requests for setting.baseUrl there
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            Proxy proxy = new Proxy(Proxy.Type.HTTP, server.getAddress());
            ProxySelector previous = ProxySelector.getDefault();
            ProxySelector.setDefault(new ProxySelector() {
                @Override
                public List<Proxy> select(URI target) {
                    boolean ours = uri.getHost().equals(target.getHost()) && uri.getPort() == target.getPort();
                    return ours ? List.of(proxy) : previous.select(target);
                }

                @Override
                public void connectFailed(URI target, SocketAddress sa, IOException e) {
                }
            });
        }
        server.createContext("/", StubServer::handle);
        server.start();
        seed();
        return url;
    }

    public static synchronized Member addMember(String key, String nama, String level, long saldo) {
        Member m = new Member();
        m.key = key;
        m.nama = nama;
        m.level = level;
        m.saldo = saldo;
        members.put(key, m);
        return m;
    }

    public static synchronized Member member(String key) {
        return members.get(key);
    }

    /** The form fields of the last POST, as received (still encrypted). */
    public static synchronized Map<String, String> lastRequest() {
        return new HashMap<>(lastRequest);
    }

    public static synchronized List<Ticket> tickets(String memberKey) {
        List<Ticket> list = new ArrayList<>();
        for (Ticket t : tickets) if (t.member.equals(memberKey)) list.add(t);
        return list;
    }

    private static void seed() {
        Member m = addMember(DEMO_KEY, "Budi Santoso", "Reseller", 250000);
        m.komisi = 12500;
        m.poin = 40;
        m.ewallet[0] = 50000;
        m.ewallet[1] = 75000;
        LocalDateTime now = LocalDateTime.now();
        sale(m, "S10", "081234567890", 10500, "saldo", now.minusHours(1));
        sale(m, "S25", "081298765432", 25500, "saldo", now.minusHours(2));
        sale(m, "PLN50", "532100112233", 51500, "DANA", now.minusDays(1));
        Ticket t = newTicket(m, "Pulsa belum masuk", "Transaksi S10 ke 081234567890 belum masuk.");
        t.pesan.add(new String[]{String.valueOf(++counter), now.format(TGL), "Sedang kami cek ke operator.", "outbox", "1"});
        t.status = "2";
    }

    private static Sale sale(Member m, String produk, String tujuan, long harga, String bayar, LocalDateTime waktu) {
        Sale s = new Sale();
        s.kode = "TRX" + (++counter);
        s.produk = produk;
        s.tujuan = tujuan;
        s.harga = harga;
        s.bayar = bayar;
        s.waktu = waktu;
        m.sales.add(s);
        return s;
    }

    private static Ticket newTicket(Member m, String judul, String pesan) {
        Ticket t = new Ticket();
        t.id = ++counter;
        t.member = m.key;
        t.judul = judul;
        t.pesan.add(new String[]{String.valueOf(++counter), t.waktu.format(TGL), pesan, "inbox", "1"});
        tickets.add(t);
        return t;
    }

    private static void handle(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] body;
        if ("GET".equals(ex.getRequestMethod())) {
            BufferedImage img = new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB);
            img.setRGB(0, 0, 0x3F51B5);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            body = png.toByteArray();
            ex.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            JSONObject answer;
            synchronized (StubServer.class) {
                lastRequest = form;
                try {
                    answer = route(form);
                } catch (Exception e) {
                    answer = null;
                }
            }
            if (answer == null) code = 500;
            body = (answer == null ? "server error" : answer.toString()).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
        }
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String enc(String text) throws Exception {
        return StringCipher.encode(cipher.encrypt(text, ""));
    }

    /** A field as the app sent it: decrypted with key, or as is when it is not cipher text. */
    private static String dec(Map<String, String> f, String field, String key) {
        String v = f.get(field);
        if (v == null || v.isEmpty()) return "";
        if (v.length() % 32 != 0 || !v.matches("[0-9a-f]+")) return v;
        try {
            return new String(cipher.decrypt(v, key), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return v;
        }
    }

    private static JSONObject status(String status, String field, String message) throws Exception {
        return new JSONObject().put("0001", status).put(field, enc(message));
    }

    private static JSONObject profile(JSONObject o, Member m) throws Exception {
        o.put("level", m.level).put("saldo", String.valueOf(m.saldo)).put("komisi", String.valueOf(m.komisi))
                .put("poin", String.valueOf(m.poin)).put("nama", m.nama).put("flashnews", m.flashnews);
        for (int i = 0; i < 5; i++) o.put(i == 0 ? "saldoewallet" : "saldoewallet" + (i + 1), String.valueOf(m.ewallet[i]));
        return o;
    }

    private static JSONObject route(Map<String, String> f) throws Exception {
        String g = f.get("G0001"), d = f.get("D0001"), c = f.get("C0001"), l = f.get("L0001");
        String act = f.getOrDefault("act", "");
        if (g == null && d == null && c == null && l == null) return null;
        int version = Integer.parseInt(f.getOrDefault("V1001", "0"));
        if (version < minVersion) {
            return new JSONObject().put("0101", enc("Pembaruan tersedia"))
                    .put("0102", enc("Versi aplikasi ini sudah tidak didukung. Silakan perbarui."))
                    .put("0103", enc("https://play.google.com/store/apps/details?id=com.quasarix.otoreport"));
        }
        if ("1up01d".equals(c) && "fm".equals(act)) {
            JSONObject o = new JSONObject();
            if ("7".equals(f.get("hlmn"))) {
                o.put("fmtxt1", "Pembayaran <b>" + f.getOrDefault("prd", "") + "</b> diproses otomatis 24 jam.");
                o.put("fmtxt2", "Butuh bantuan? Hubungi CS di menu <i>Tiket Komplain</i>.");
            }
            return o;
        }
        if (c != null || l != null) {
            return status("00", "0101", "Permintaan " + (c != null ? "C0001=" + c : "L0001=" + l) + " diterima");
        }
        // every other kind carries the member triple 1001 / 1011 / 1111
        String regId = dec(f, "1111", "");
        String key = dec(f, "1001", "");
        Member m = members.get(key);
        if (m == null || !key.equals(dec(f, "1011", regId))) {
            return status("01", "0101", "Akun tidak terdaftar atau sesi tidak valid");
        }
        if (m.logout) {
            return status("04", "0101", "Sesi berakhir").put("0102", enc("Akun Anda masuk di perangkat lain. Silakan masuk kembali."));
        }
        String kind = g != null ? g + (act.isEmpty() ? "" : ":" + act) : d;
        switch (kind) {
            case "E1001": return ewallets(m);
            case "1021": return precheck(f, m, regId);
            case "1001": return purchase(f, m, regId);
            case "H1001": return page(f, m, regId);
            case "H1011": return ticketMessages(f, m, regId);
            case "10140": return ticketOrTransfer(f, m);
            case "10121": return deleteAccount(f, m, regId);
            case "G1001:txthpsakn":
                return profile(new JSONObject().put("0001", "00").put("desc", "<b>Hapus akun " + m.nama
                        + "</b><br>Saldo Rp " + m.saldo + ", komisi Rp " + m.komisi + " dan " + m.poin
                        + " poin akan hangus dan tidak dapat dikembalikan."), m);
            case "GC1001:prdemoney":
                return new JSONObject().put("emoney", "EMONEYMANDIRI")
                        .put("flazz", "FLAZZBCA")
                        .put("brizzi", "BRIZZIBRI")
                        .put("tapcash", "TAPCASHBNI")
                        .put("jakcard", "JAKCARDDKI")
                        .put("actiontokpedonly", "0");
            case "R1001": return recap(f, m, regId);
            default:
                return profile(status("00", "0101", "Permintaan " + kind + " diterima"), m).put("0011", enc("Permintaan " + kind + " diterima"));
        }
    }

    private static JSONObject ewallets(Member m) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < EWALLETS.length; i++) {
            list.put(new JSONObject().put("kode_ewallet", EWALLETS[i][0]).put("nama", EWALLETS[i][1])
                    .put("saldo", String.valueOf(m.ewallet[i])).put("admin", EWALLETS[i][2])
                    .put("jenisgambar", "1").put("icon", EWALLETS[i][0].toLowerCase() + ".png").put("jenisaction", "1")
                    .put("link", "").put("metodetrx", "1")
                    .put("projecttrx", "https://pay.otoreport.example/" + EWALLETS[i][0].toLowerCase()));
        }
        return new JSONObject().put("0001", "00").put("0101", list).put("1101", "1").put("0110", "Admin OtoReport")
                .put("0111", "OtoReport Pusat").put("0011", "0812-0000-1234").put("1011", "cs@otoreport.example");
    }

    private static JSONObject precheck(Map<String, String> f, Member m, String regId) throws Exception {
        if (dec(f, "1101", regId).isEmpty() || dec(f, "0101", regId).isEmpty()) {
            return status("01", "0101", "Produk dan nomor tujuan wajib diisi");
        }
        return profile(new JSONObject().put("0001", "00"), m);
    }

    private static long number(String text) {
        String digits = text.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    private static JSONObject purchase(Map<String, String> f, Member m, String regId) throws Exception {
        String produk = dec(f, "1101", regId), tujuan = dec(f, "0101", regId), wallet = dec(f, "1110", regId);
        String uuid = dec(f, "uuid", regId), mode = dec(f, "0010", regId);
        long qty = Math.max(1, number(dec(f, "0100", regId)));
        long total = number(dec(f, "0001", regId)) * qty;
        if (!uuid.isEmpty() && usedUuids.contains(uuid)) {
            return profile(status("02", "0101", "Transaksi ini sudah pernah dikirim. Kirim sebagai transaksi baru?"), m);
        }
        if (!"1".equals(mode)) {
            for (Sale s : m.sales) {
                if (s.produk.equals(produk) && s.tujuan.equals(tujuan) && s.waktu.toLocalDate().equals(LocalDate.now())) {
                    return profile(status("02", "0101", produk + " ke " + tujuan + " sudah dibeli hari ini. Ulangi transaksi?"), m);
                }
            }
        }
        int w = -1;
        for (int i = 0; i < EWALLETS.length; i++) if (EWALLETS[i][0].equals(wallet)) w = i;
        if (!wallet.isEmpty() && w < 0) return status("01", "0101", "E-wallet " + wallet + " tidak dikenal");
        if (w >= 0) total += Long.parseLong(EWALLETS[w][2]);
        if ((w < 0 ? m.saldo : m.ewallet[w]) < total) {
            return profile(status("01", "0101", "Saldo tidak mencukupi untuk transaksi Rp " + total), m);
        }
        if (w < 0) m.saldo -= total; else m.ewallet[w] -= total;
        m.poin += 1;
        if (!uuid.isEmpty()) usedUuids.add(uuid);
        Sale s = sale(m, produk, tujuan, total, w < 0 ? "saldo" : wallet, LocalDateTime.now());
        JSONObject hasil = new JSONObject().put("tanggal", s.waktu.format(TGL)).put("produk", produk)
                .put("tujuan", tujuan).put("status", "Diproses").put("harga", String.valueOf(total));
        return profile(status("00", "0101", "Transaksi " + produk + " ke " + tujuan + " sedang diproses"), m)
                .put("0111", enc(s.kode)).put("1110", enc("ok")).put("0110", hasil);
    }

    private static JSONObject page(Map<String, String> f, Member m, String regId) throws Exception {
        String page = dec(f, "1101", regId);
        JSONArray rows = new JSONArray();
        JSONObject o = profile(new JSONObject().put("0001", "00"), m);
        if ("sldr2".equals(page)) {
            String posisi = dec(f, "0110", regId);
            for (String[] b : BANNERS) {
                if (b[0].equals(posisi)) rows.put(new JSONObject().put("gambar", b[1]).put("jenis", b[2]).put("linkweb", b[3]));
            }
            return o.put("0101", rows).put("1001", rows.length());
        }
        if ("nws".equals(page)) {
            for (int i = 0; i < NEWS.length; i++) {
                rows.put(new JSONObject().put("id", String.valueOf(i + 1)).put("img", "news" + (i + 1) + ".png")
                        .put("title", NEWS[i][0]).put("description", NEWS[i][1])
                        .put("isicrop", NEWS[i][1].length() > 40 ? NEWS[i][1].substring(0, 40) + "..." : NEWS[i][1])
                        .put("entrydate", LocalDate.now().minusDays(i).toString()).put("link", NEWS[i][2]));
            }
            return o.put("0101", rows).put("1001", rows.length()).put("0110", rows.length());
        }
        if ("tktkomplain".equals(page)) {
            int offset = (int) number(dec(f, "1110", regId));
            String filter = dec(f, "0010", regId);
            String cari = filter.startsWith("judul=") ? filter.substring(6).toLowerCase() : "";
            List<Ticket> list = new ArrayList<>();
            for (Ticket t : tickets) {
                if (t.member.equals(m.key) && t.judul.toLowerCase().contains(cari)) list.add(0, t);
            }
            for (int i = offset; i < Math.min(list.size(), offset + 20); i++) {
                Ticket t = list.get(i);
                String[] last = t.pesan.get(t.pesan.size() - 1);
                rows.put(new JSONObject().put("id", String.valueOf(t.id)).put("idtiket", "#" + t.id)
                        .put("idtiketcp", String.valueOf(t.id)).put("judul", t.judul).put("pesan", last[2])
                        .put("tgldata", last[1]).put("dibaca", t.dibaca).put("status", t.status));
            }
            int shown = offset + rows.length();
            return o.put("0101", rows).put("1001", list.size()).put("0110", shown)
                    .put("0111", String.valueOf(list.size())).put("1110", String.valueOf(shown));
        }
        if ("mts".equals(page)) {
            for (Sale s : m.sales) {
                rows.put(new JSONObject().put("id", s.kode).put("tgldata", s.waktu.format(TGL))
                        .put("keterangan", s.produk + " " + s.tujuan).put("jumlah", String.valueOf(-s.harga)));
            }
            return o.put("0101", rows).put("1001", rows.length()).put("0110", rows.length());
        }
        return status("01", "0101", "Halaman " + page + " tidak dikenal");
    }

    private static Ticket ticket(Member m, String id) {
        for (Ticket t : tickets) if (t.member.equals(m.key) && String.valueOf(t.id).equals(id)) return t;
        return null;
    }

    private static JSONObject ticketMessages(Map<String, String> f, Member m, String regId) throws Exception {
        int seek = (int) number(dec(f, "1110", regId));
        Ticket t = ticket(m, dec(f, "0010", regId));
        if (t == null) return status("01", "0101", "Tiket tidak ditemukan");
        t.dibaca = "1";
        JSONArray rows = new JSONArray();
        List<String[]> newest = new ArrayList<>(t.pesan);
        Collections.reverse(newest);
        for (int i = seek; i < Math.min(newest.size(), seek + 10); i++) {
            String[] p = newest.get(i);
            rows.put(new JSONObject().put("id", p[0]).put("tgldata", p[1]).put("pesan", p[2]).put("jenis", p[3]).put("status", p[4]));
        }
        int shown = seek + rows.length();
        return profile(new JSONObject().put("0001", "00"), m).put("0101", rows).put("judul", "<b>" + t.judul + "</b>")
                .put("status", t.status).put("0110", shown).put("1101", String.valueOf(newest.size() - shown));
    }

    private static JSONObject ticketOrTransfer(Map<String, String> f, Member m) throws Exception {
        String jenis = f.getOrDefault("0110", "");
        String aksi = dec(f, "1101", ""), catatan = dec(f, "0111", ""), harga = dec(f, "0100", "");
        if ("T".equals(jenis) || "M".equals(jenis)) {
            Member to = members.get(aksi);
            long amount = number(harga);
            if (to == null || to == m) return profile(status("01", "0101", "Tujuan transfer tidak dikenal"), m).put("0011", enc("Tujuan transfer tidak dikenal"));
            if (amount <= 0 || amount > m.saldo) return profile(status("01", "0101", "Saldo tidak mencukupi"), m).put("0011", enc("Saldo tidak mencukupi"));
            m.saldo -= amount;
            to.saldo += amount;
            return profile(status("00", "0101", "Transfer Rp " + amount + " ke " + to.nama + " berhasil"), m).put("0011", enc("Transfer berhasil"));
        }
        if ("reply".equals(jenis) || "tutup".equals(jenis) || "reopen".equals(jenis)) {
            Ticket t = ticket(m, "reply".equals(jenis) ? aksi : catatan);
            if (t == null) return profile(status("01", "0101", "Tiket tidak ditemukan"), m);
            if ("reply".equals(jenis)) {
                if ("3".equals(t.status)) return profile(status("01", "0101", "Tiket sudah ditutup"), m);
                t.pesan.add(new String[]{String.valueOf(++counter), LocalDateTime.now().format(TGL), catatan, "inbox", "1"});
                t.status = "1";
            } else {
                t.status = "tutup".equals(jenis) ? "3" : "1";
            }
            return profile(status("00", "0011", "Tiket #" + t.id + " diperbarui"), m);
        }
        if (harga.isEmpty() || catatan.isEmpty()) {
            return profile(status("01", "0011", "Judul dan pesan tiket wajib diisi"), m);
        }
        Ticket t = newTicket(m, harga, catatan);
        return profile(status("00", "0011", "Tiket #" + t.id + " berhasil dibuat"), m);
    }

    private static JSONObject deleteAccount(Map<String, String> f, Member m, String regId) throws Exception {
        if (dec(f, "0111", regId).isEmpty()) return status("01", "0101", "Alasan penghapusan wajib diisi");
        members.remove(m.key);
        return status("00", "0101", "Akun " + m.nama + " telah dihapus");
    }

    private static JSONObject recap(Map<String, String> f, Member m, String regId) throws Exception {
        String period = f.getOrDefault("0110", "");
        String day = dec(f, "1101", regId);
        long week = number(dec(f, "0101", regId)), month = number(dec(f, "0111", regId)), year = number(dec(f, "0011", regId));
        LocalDate date = null;
        for (Locale locale : new Locale[]{Locale.getDefault(), new Locale("id", "ID")}) {
            try {
                date = new SimpleDateFormat("d MMM yyyy", locale).parse(day).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
                break;
            } catch (Exception ignored) {
            }
        }
        WeekFields iso = WeekFields.ISO;
        List<Sale> sales = new ArrayList<>();
        for (Sale s : m.sales) {
            LocalDate t = s.waktu.toLocalDate();
            if ("1".equals(period) ? t.equals(date)
                    : "2".equals(period) ? t.get(iso.weekOfWeekBasedYear()) == week && t.get(iso.weekBasedYear()) == year
                    : t.getMonthValue() == month && t.getYear() == year) {
                sales.add(s);
            }
        }
        long total = 0;
        Map<String, long[]> perProduk = new LinkedHashMap<>(), perBayar = new LinkedHashMap<>();
        long[] jml = new long[7], nominal = new long[7];
        JSONArray list4 = new JSONArray();
        for (Sale s : sales) {
            total += s.harga;
            perProduk.computeIfAbsent(s.produk, k -> new long[2])[0]++;
            perProduk.get(s.produk)[1] += s.harga;
            perBayar.computeIfAbsent(s.bayar, k -> new long[2])[0]++;
            perBayar.get(s.bayar)[1] += s.harga;
            int dow = s.waktu.getDayOfWeek().getValue() - 1;
            jml[dow]++;
            nominal[dow] += s.harga;
            list4.put(new JSONObject().put("txt", s.waktu.format(TGL) + " " + s.produk + " " + s.tujuan)
                    .put("val", "Rp " + s.harga).put("id", s.kode));
        }
        JSONObject data = new JSONObject().put("title1", "Ringkasan").put("list1", new JSONArray()
                        .put(new JSONObject().put("txt", "Jumlah transaksi").put("val", String.valueOf(sales.size())).put("id", "jml"))
                        .put(new JSONObject().put("txt", "Total penjualan").put("val", "Rp " + total).put("id", "total"))
                        .put(new JSONObject().put("txt", "Saldo").put("val", "Rp " + m.saldo).put("id", "saldo")))
                .put("title2", "Per produk").put("list2", rows(perProduk))
                .put("title3", "Per pembayaran").put("list3", rows(perBayar))
                .put("title4", "Transaksi").put("list4", list4);
        if ("1".equals(period)) {
            JSONArray pie = new JSONArray();
            int i = 0;
            for (Map.Entry<String, long[]> e : perProduk.entrySet()) {
                pie.put(new JSONArray().put(e.getValue()[0]).put(e.getKey()).put(COLORS[i++ % COLORS.length]));
            }
            data.put("p", new JSONObject().put("ctxt", sales.size() + " transaksi").put("wctxt", "#333333")
                    .put("wtxt", "#FFFFFF").put("c", pie));
        } else if ("2".equals(period)) {
            data.put("jml", new JSONArray(jml)).put("nominal", new JSONArray(nominal)).put("txtbar", "Jumlah transaksi")
                    .put("warnabar", COLORS[0]).put("txtline", "Nominal").put("warnaline", COLORS[1]).put("warnatxt", "#333333");
        }
        return profile(new JSONObject().put("0001", "00").put("0011", data), m);
    }

    private static JSONArray rows(Map<String, long[]> groups) throws Exception {
        JSONArray rows = new JSONArray();
        for (Map.Entry<String, long[]> e : groups.entrySet()) {
            rows.put(new JSONObject().put("txt", e.getKey() + " (" + e.getValue()[0] + "x)").put("val", "Rp " + e.getValue()[1]).put("id", e.getKey()));
        }
        return rows;
    }
}
