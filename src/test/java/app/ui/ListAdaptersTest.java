package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.quasarix.otoreport.MenuLayout;
import com.quasarix.otoreport.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    private Activity activity;
    private ViewGroup parent;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
    }

    private static HashMap<String, String> row(String... kv) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return map;
    }

    private static ArrayList<HashMap<String, String>> rows(HashMap<String, String>... rows) {
        return new ArrayList<>(Arrays.asList(rows));
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void historyRowsSplitTimeFromDateAndNameTheirStatus() {
        HistoryAdapter adapter = new HistoryAdapter(activity, rows(
                row("iddata", "7", "pesan", "Isi pulsa 10rb", "tanggal", "10:15 | 01-12-2026", "status", "20"),
                row("iddata", "8", "pesan", "Gagal kirim", "tanggal", "02-12-2026", "status", "40")));
        View ok = adapter.getView(0, null, parent);
        assertEquals("Isi pulsa 10rb", text(ok, 2131362819));
        assertEquals("01-12-2026", text(ok, 2131363083));
        assertEquals("10:15", text(ok, 2131362814));
        assertEquals("SUKSES", text(ok, 2131363027));
        View failed = adapter.getView(1, null, parent);
        assertEquals(View.GONE, failed.findViewById(2131362814).getVisibility());
        assertEquals("Gagal", text(failed, 2131363027));
    }

    @Test
    public void transactionRowWrapsLongDestinationAndMarksDebt() {
        TransactionAdapter adapter = new TransactionAdapter(activity, rows(
                row("idtrx", "T1", "notujuan", "PLN.5123.4567.8901.2345.678", "notujuancp", "Budi", "keterangan", "Token 20rb",
                        "waktu", "2026-12-01 10:15:30", "saldo", "80.000", "status", "20", "piutang", "1", "hargajual", "-", "keuntungan", "-")));
        View v = adapter.getView(0, null, parent);
        assertEquals("PLN\n5123\n4567\n8901\n2345\n678", text(v, 2131362763));
        assertEquals("2026-12-01 10:15", text(v, 2131363254));
        assertEquals("(Piutang)", text(v, 2131363028));
        assertEquals(View.GONE, v.findViewById(2131362302).getVisibility());
    }

    @Test
    public void chatBubblesShowTheExtraColumnOnlyForStatusNine() {
        OutboxAdapter outbox = new OutboxAdapter(activity, rows(
                row("iddata", "1", "tgl", "01-12", "pesan", "halo", "jenis", "outbox", "status", "0", "kode", ""),
                row("iddata", "2", "tgl", "01-12", "pesan", "balas", "jenis", "inbox", "status", "9", "kode", "")));
        assertEquals("halo", text(outbox.getView(0, null, parent), 2131362442));
        assertEquals(View.GONE, outbox.getView(0, null, parent).findViewById(2131362556).getVisibility());
        assertEquals(View.VISIBLE, outbox.getView(1, null, parent).findViewById(2131362556).getVisibility());

        MessageAdapter2 bubbles = new MessageAdapter2(activity, rows(
                row("iddata", "3", "tgl", "02-12", "pesan", "apa kabar", "jenis", "outbox", "status", "0", "kode", "")));
        View v = bubbles.getView(0, null, parent);
        assertEquals("apa kabar", text(v, R.id.bub_msg_isi));
        assertEquals(View.GONE, v.findViewById(R.id.bub_kolom005).getVisibility());
    }

    @Test
    public void everyOtherRowAdapterRendersItsValues() {
        assertEquals("50.000", text(new OrderAdapter(activity, rows(row("iddata", "1", "kode", "DEP1", "waktu", "10:00",
                "status", "Open", "jumlah", "50.000"))).getView(0, null, parent), 2131362461));
        assertEquals("12.000", text(new MutationListAdapter(activity, rows(row("idmutasi", "1", "jumlah", "12.000",
                "keterangan", "Topup", "tanggal", "2026-12-01 10:00:00", "saldo", "90.000", "jenis", "T", "piutang", "0")))
                .getView(0, null, parent), R.id.mjumlah));
        assertEquals("Toko Budi", text(new ResellerAdapter(activity, rows(row("iddata", "R1", "kodereseller", "R1", "nama", "Toko Budi",
                "saldo", "1.000", "upline", "U1", "trxtoday", "3", "trxgagaltoday", "0", "downline", "2", "keterangan", "aktif",
                "status", "1"))).getView(0, null, parent), R.id.nama));
        assertEquals("Toko Sari", text(new ResellerListAdapter(activity, rows(row("iddata", "R2", "kodereseller", "R2", "nama", "Toko Sari",
                "saldo", "2.000", "upline", "U1", "markup", "25", "downline", "0", "keterangan", "aktif", "status", "1")))
                .getView(0, null, parent), R.id.rnama));
        assertEquals("0812", text(new ScheduleAdapter(activity, rows(row("iddata", "S1", "jenisjadwal", "Harian", "pesancp", "0812",
                "keterangan", "pulsa", "waktujadwal", "08:00", "status", "9"))).getView(0, null, parent), R.id.rytujuan));
        assertEquals("Payung", text(new RedeemHistoryAdapter(activity, rows(row("hadiah", "Payung", "keterangan", "dikirim",
                "tgl_tukar", "01-12", "kodedata", "K1", "poin", "100", "selesai", "1"))).getView(0, null, parent), R.id.tvHadiah));
        assertEquals("25.000", text(new NominalAdapter(activity, rows(row("itemId", "V25", "nominal", "25.000")))
                .getView(0, null, parent), R.id.nominal));
        assertEquals("Budi", text(new InfoListAdapter(activity, rows(row("iddata", "nama", "setkiri", "Nama", "setkanan", "Budi",
                "colortext", "-"))).getView(0, null, parent), R.id.member));
        assertEquals("Selfie", text(new PhotoFormAdapter(activity, rows(row("iddata", "fotoselfie", "setkiri", "Selfie",
                "setkanan", "belum", "status", "hide", "status2", "", "colortext", "#000000", "warna1", "#000000", "warna2", "#000000")))
                .getView(0, null, parent), R.id.setkiri));

        NewsAdapter2 info = new NewsAdapter2(rows(row("setkiri", "Saldo", "setkanan", "10.000")));
        RecyclerView.ViewHolder holder = info.onCreateViewHolder(parent, 0);
        info.onBindViewHolder(holder, 0);
        assertEquals("10.000", text(holder.itemView, R.id.member));
    }

    @Test
    public void productListsFilterOnNameAndDescription() {
        ArrayList<HashMap<String, String>> items = rows(
                row("itemId", "1", "haschild", "0", "nama", "Pulsa Telkomsel", "keterangan", "reguler", "catatan", "", "gambar", "", "baru", "1"),
                row("itemId", "2", "haschild", "0", "nama", "Token PLN", "keterangan", "listrik prabayar", "catatan", "", "gambar", "", "baru", "0"));
        ProductAdapter products = new ProductAdapter(activity, items);
        products.getFilter().filter("listrik");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(1, products.getCount());
        assertEquals("Token PLN", text(products.getView(0, null, parent), R.id.nama));
        products.getFilter().filter("");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(2, products.getCount());

        ItemListAdapter list = new ItemListAdapter(activity, items);
        list.getFilter().filter("telkomsel");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(1, list.getCount());
        assertEquals("Pulsa Telkomsel", text(list.getView(0, null, parent), R.id.rtNamaItem));
    }

    private static String glideModel(View image) {
        return String.valueOf(image.getTag(R.id.glide_custom_view_target_tag));
    }

    @Test
    public void imageAddressesKeepTheirCaseAndARecycledProductRowShowsItsImage() {
        String url = "http://127.0.0.1/images/produk/Pulsa_TSEL.PNG?v=A1";
        ProductAdapter products = new ProductAdapter(activity, rows(
                row("itemId", "1", "haschild", "0", "nama", "A", "keterangan", "", "catatan", "", "gambar", "tiada", "baru", "0"),
                row("itemId", "2", "haschild", "0", "nama", "B", "keterangan", "", "catatan", "", "gambar", url, "baru", "0")));
        View v = products.getView(0, null, parent);
        assertEquals(View.GONE, v.findViewById(R.id.gambarlayout).getVisibility());
        v = products.getView(1, v, parent);
        assertEquals(View.VISIBLE, v.findViewById(R.id.gambarlayout).getVisibility());
        assertTrue(glideModel(v.findViewById(R.id.gambar)).contains("[model=" + url + ","));

        View item = new ItemListAdapter(activity, rows(row("itemId", "3", "haschild", "0", "nama", "C", "keterangan", "",
                "catatan", "", "gambar", url, "baru", "0"))).getView(0, null, parent);
        assertTrue(glideModel(item.findViewById(R.id.rimage)).contains("[model=" + url + ","));
    }

    private static int trackedRequests(RequestManager glide) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("numRequests=(\\d+)").matcher(glide.toString());
        m.find();
        return Integer.parseInt(m.group(1));
    }

    @Test
    public void aReboundSlideDropsTheRequestOfItsOldSlide() {
        SliderAdapter slider = new SliderAdapter(activity, rows(row("gambar", "a.png", "jenis", "1", "link", ""),
                row("gambar", "b.png", "jenis", "1", "link", "")), R.layout.banner_item, 180, new ScreenViewModel(), false);
        RecyclerView.ViewHolder holder = slider.onCreateViewHolder(parent, 0);
        RequestManager glide = Glide.with(holder.itemView.getContext());
        int before = trackedRequests(glide);
        slider.onBindViewHolder(holder, 0);
        slider.onBindViewHolder(holder, 1);
        assertEquals(before + 1, trackedRequests(glide));
    }

    @Test
    public void menuLayoutWrapsChildrenIntoItsColumns() {
        MenuLayout menu = new MenuLayout(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.menuColumns, "3").build());
        for (int i = 0; i < 5; i++) menu.addView(new View(activity), new MenuLayout.MenuLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 50));
        menu.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        menu.layout(0, 0, 300, menu.getMeasuredHeight());
        assertEquals(100, menu.getChildAt(1).getLeft());
        assertEquals(0, menu.getChildAt(3).getLeft());
        assertEquals(menu.getChildAt(0).getBottom(), menu.getChildAt(3).getTop());
    }

    @Test
    public void menuLayoutWithoutAColumnCountGivesEachChildTheWholeWidth() {
        MenuLayout menu = new MenuLayout(activity, Robolectric.buildAttributeSet().build());
        for (int i = 0; i < 2; i++) menu.addView(new View(activity), new MenuLayout.MenuLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 50));
        menu.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        assertEquals(300, menu.getChildAt(0).getMeasuredWidth());
    }

    @Test
    public void menuLayoutKeepsItsExactWidthAndWrapsInsideItsPadding() {
        MenuLayout menu = new MenuLayout(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.menuColumns, "3").build());
        menu.setPadding(60, 0, 60, 0);
        for (int i = 0; i < 5; i++) menu.addView(new View(activity), new MenuLayout.MenuLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 50));
        menu.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        assertEquals(300, menu.getMeasuredWidth());
        menu.layout(0, 0, 300, menu.getMeasuredHeight());
        assertEquals(60, menu.getChildAt(3).getLeft());
        assertEquals(menu.getChildAt(0).getBottom(), menu.getChildAt(3).getTop());
    }
}
