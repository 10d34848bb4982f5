package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;
import com.quasarix.otoreport.library.DatabaseHandler;
import com.quasarix.otoreport.library.StringCipher;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.WeekFields;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RekapTest {
    private StubServer.Member member;
    private final LocalDateTime today = LocalDate.now().atTime(9, 0);

    @Before
    public void setUp() throws Exception {
        ViewModelFactoryReset.reset();
        StubServer.start();
        member = StubServer.addMember("REKAP01", "Sari", "Reseller", 100000);
        sale("S10", 10000, "saldo", today);
        sale("S10", 10000, "saldo", today.plusMinutes(30));
        sale("PLN50", 50000, "DANA", today.plusHours(1));
        sale("S25", 25000, "saldo", today.minusDays(40));
        DatabaseHandler.getInstance(RuntimeEnvironment.getApplication()).addUser("1", "1", "K01", "Sari", "0812",
                "", "", "Reseller", "100000", "0", "0", "0", "0", "0", "REKAP01");
    }

    @Test
    public void dayRecapFillsPieAndLists() throws Exception {
        RekapActivity rekap = openWeek();
        choosePeriod(rekap, 1);
        PieChart pie = rekap.findViewById(R.id.pieChart);
        waitFor(() -> pie.getData() != null);

        PieDataSet slices = pie.getData().getDataSet();
        assertEquals(2, slices.getEntryCount());
        assertEquals("S10", slices.getEntryForIndex(0).getLabel());
        assertEquals(2f, slices.getEntryForIndex(0).getValue(), 0f);
        assertEquals("PLN50", slices.getEntryForIndex(1).getLabel());
        assertEquals(1f, slices.getEntryForIndex(1).getValue(), 0f);
        assertEquals("3 transaksi", pie.getCenterText().toString());
        assertEquals(View.VISIBLE, pie.getVisibility());

        assertEquals(3, ((RecyclerView) rekap.findViewById(R.id.menu_temp4)).getAdapter().getItemCount());
        View row = firstRow(rekap.findViewById(R.id.menu_temp));
        assertEquals("Jumlah transaksi", ((TextView) row.findViewById(R.id.setkiri)).getText().toString());
        assertEquals("3", ((TextView) row.findViewById(R.id.setkanan)).getText().toString());
        assertEquals("Per produk", ((TextView) rekap.findViewById(R.id.tvtitle2)).getText().toString());
    }

    @Test
    public void switchingToWeekFillsBarsAndLinesThenMonthTheLists() throws Exception {
        RekapActivity rekap = openWeek();
        choosePeriod(rekap, 1);
        waitFor(() -> ((PieChart) rekap.findViewById(R.id.pieChart)).getData() != null);
        sale("PLN50", 30000, "saldo", today.plusHours(2));

        CombinedChart chart = rekap.findViewById(R.id.bar_chart);
        int day = today.getDayOfWeek().getValue() - 1;
        choosePeriod(rekap, 2);
        waitFor(() -> chart.getData().getBarData().getDataSetByIndex(0).getEntryForIndex(day).getY() == 4f);
        assertEquals(0f, chart.getData().getBarData().getDataSetByIndex(0).getEntryForIndex((day + 1) % 7).getY(), 0f);
        Entry nominal = chart.getData().getLineData().getDataSetByIndex(0).getEntryForIndex(day);
        assertEquals("100 Rb", chart.getAxisRight().getValueFormatter().getFormattedValue(nominal.getY()));
        assertEquals(View.VISIBLE, chart.getVisibility());

        RecyclerView sales = rekap.findViewById(R.id.menu_temp4);
        choosePeriod(rekap, 3);
        waitFor(() -> sales.getVisibility() == View.VISIBLE);
        assertEquals(4, sales.getAdapter().getItemCount());
        assertEquals(View.GONE, chart.getVisibility());
    }

    @Test
    public void backToMonthlyAsksForTheMonthItShows() throws Exception {
        RekapActivity rekap = openWeek();
        choosePeriod(rekap, 3);
        waitFor(() -> "3".equals(StubServer.lastRequest().get("0110")));
        rekap.findViewById(R.id.txttgl).performClick();
        PopupMenu months = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(months).getOnMenuItemClickListener().onMenuItemClick(months.getMenu().getItem(1));
        waitFor(() -> !String.valueOf(LocalDate.now().getMonthValue()).equals(sent("0111")));
        choosePeriod(rekap, 2);
        waitFor(() -> "2".equals(StubServer.lastRequest().get("0110")));
        choosePeriod(rekap, 3);
        waitFor(() -> "3".equals(StubServer.lastRequest().get("0110")));
        assertEquals(String.valueOf(LocalDate.now().getMonthValue()), sent("0111"));
        assertEquals(String.valueOf(LocalDate.now().getYear()), sent("0011"));
    }

    @Test
    public void weeklyAfterPickingADayAsksForThatDaysWeek() throws Exception {
        RekapActivity rekap = openWeek();
        choosePeriod(rekap, 1);
        waitFor(() -> "1".equals(StubServer.lastRequest().get("0110")));
        String todayLabel = sent("1101");
        rekap.findViewById(R.id.txttgl).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate day = LocalDate.now().minusDays(14);
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "1".equals(StubServer.lastRequest().get("0110")) && !todayLabel.equals(sent("1101")));
        choosePeriod(rekap, 2);
        waitFor(() -> "2".equals(StubServer.lastRequest().get("0110")));
        assertEquals(String.valueOf(day.get(WeekFields.ISO.weekOfWeekBasedYear())), sent("0101"));
        assertEquals(String.valueOf(day.get(WeekFields.ISO.weekBasedYear())), sent("0011"));
    }

    private static String sent(String field) {
        try {
            StringCipher cipher = new StringCipher();
            String regId = new String(cipher.decrypt(StubServer.lastRequest().get("1111"), ""));
            return new String(cipher.decrypt(StubServer.lastRequest().get(field), regId));
        } catch (Exception e) {
            return "";
        }
    }

    @Test
    public void logoutAnswerReturnsToMainActivity() throws Exception {
        member.logout = true;
        RekapActivity rekap = Robolectric.buildActivity(RekapActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Akun Anda masuk di perangkat lain. Silakan masuk kembali.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(rekap).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("logout", false));
    }

    private RekapActivity openWeek() throws Exception {
        RekapActivity rekap = Robolectric.buildActivity(RekapActivity.class).setup().get();
        waitFor(() -> ((CombinedChart) rekap.findViewById(R.id.bar_chart)).getData() != null);
        return rekap;
    }

    private void choosePeriod(RekapActivity rekap, int item) {
        rekap.findViewById(R.id.btnperiod).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    private void sale(String produk, long harga, String bayar, LocalDateTime waktu) {
        StubServer.Sale s = new StubServer.Sale();
        s.kode = "TRX" + member.sales.size();
        s.produk = produk;
        s.tujuan = "0812";
        s.harga = harga;
        s.bayar = bayar;
        s.waktu = waktu;
        member.sales.add(s);
    }

    private static View firstRow(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getChildAt(0);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
