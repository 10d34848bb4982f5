package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.library.DatabaseHandler;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** Complaint tickets through the stand-in server: list, create, search, conversation, reply, close. */
@RunWith(RobolectricTestRunner.class)
public class TiketKomplainTest {

    private String key;

    @Before
    public void signIn() throws Exception {
        ViewModelFactoryReset.reset();
        StubServer.start();
        key = "TKT" + System.nanoTime();
        StubServer.addMember(key, "Sari Tiket", "Reseller", 100000);
        DatabaseHandler.getInstance(RuntimeEnvironment.getApplication()).addUser("", "", "K01", "Sari Tiket",
                "081200000001", "sari@example.com", "", "Reseller", "100000", "0", "0", "0", "0", "0", key);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The showing AlertDialog with this title, or null. */
    private static AlertDialog alert(String title) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d instanceof AlertDialog && d.isShowing()
                    && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) return (AlertDialog) d;
        }
        return null;
    }

    private TiketKomplainActivity openList() throws InterruptedException {
        TiketKomplainActivity activity = Robolectric.buildActivity(TiketKomplainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.resultsListView);
        waitFor(() -> list.getAdapter() != null);
        return activity;
    }

    private static TiketKomplainDetailActivity openDetail(TiketKomplainActivity activity, StubServer.Ticket ticket) {
        Intent open = new Intent(activity, TiketKomplainDetailActivity.class)
                .putExtra("kodedata", String.valueOf(ticket.id)).putExtra("status", ticket.status);
        return Robolectric.buildActivity(TiketKomplainDetailActivity.class, open).setup().get();
    }

    @Test
    public void createOpenReplyAndCloseATicket() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("gunakanapplock", true).putString("setpassword", "4321").commit();
        TiketKomplainActivity activity = openList();
        ListView list = activity.findViewById(R.id.resultsListView);
        assertEquals(0, rows(list));
        assertEquals("Belum ada data", ((TextView) activity.findViewById(R.id.text_count)).getText().toString());

        // new ticket from the menu's dialog; its info dialog's button reloads the list
        shadowOf(activity).clickMenuItem(R.id.action_add);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.subject_input)).setText("Saldo tidak bertambah");
        ((EditText) input.findViewById(R.id.message_input)).setText("Sudah transfer Rp 50.000 tadi pagi.");
        input.findViewById(R.id.btn_input_ticket).performClick();
        waitFor(() -> alert("Informasi") != null);
        StubServer.Ticket ticket = StubServer.tickets(key).get(0);
        alert("Informasi").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows(list) == 1);
        View first = row(list, 0);
        assertEquals("Saldo tidak bertambah", text(first, R.id.judul));
        assertEquals("Sudah transfer Rp 50.000 tadi pagi.", text(first, R.id.isipesan));
        assertEquals("(Belum dibaca)", text(first, R.id.statusnoti));
        assertEquals("Menampilkan 1 dari 1 tiket", ((TextView) activity.findViewById(R.id.text_count)).getText().toString());

        // tapping it opens the conversation, behind the app lock
        list.performItemClick(first, 0, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(String.valueOf(ticket.id), open.getStringExtra("kodedata"));
        TiketKomplainDetailActivity detail = Robolectric.buildActivity(TiketKomplainDetailActivity.class, open).setup().get();
        AlertDialog lock = alert("App Lock");
        ((EditText) shadowOf(lock).getView()).setText("4321");
        lock.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!lock.isShowing() && alert("App Lock") == null);
        ListView pesan = detail.findViewById(R.id.listviewdetailpesan);
        waitFor(() -> rows(pesan) == 1);
        assertEquals("Sudah transfer Rp 50.000 tadi pagi.", text(row(pesan, 0), R.id.listpesan));
        assertTrue(((TextView) detail.findViewById(R.id.headtextpesan)).getText().toString().contains("Saldo tidak bertambah"));

        // reply: shown at once, kept by the server, and there after a reload
        ((EditText) detail.findViewById(R.id.pesanbalasan)).setText("Mohon dicek, terima kasih.");
        detail.findViewById(R.id.buttonreply).performClick();
        assertEquals(2, rows(pesan));
        waitFor(() -> ticket.pesan.size() == 2);
        assertEquals("Mohon dicek, terima kasih.", ticket.pesan.get(1)[2]);
        shadowOf(detail).clickMenuItem(R.id.refreshtiket);
        waitFor(() -> rows(pesan) == 2 && "Mohon dicek, terima kasih.".equals(text(row(pesan, 1), R.id.listpesan)));
        assertEquals(Gravity.END, ((LinearLayout) row(pesan, 1)).getGravity() & Gravity.END);

        // close: the server's status, the title and the reply box follow; reopen turns it back
        shadowOf(detail).clickMenuItem(2);
        waitFor(() -> "3".equals(ticket.status) && detail.findViewById(R.id.lsetbalasan).getVisibility() == View.GONE);
        assertTrue(((TextView) detail.findViewById(R.id.titlebar)).getText().toString().endsWith("(Ditutup)"));
        shadowOf(detail).clickMenuItem(1);
        waitFor(() -> !"3".equals(ticket.status) && detail.findViewById(R.id.lsetbalasan).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) detail.findViewById(R.id.titlebar)).getText().toString().endsWith("(Diproses)"));
    }

    @Test
    public void refreshingAnUnchangedLongTicketKeepsOneShowMoreRow() throws Exception {
        TiketKomplainActivity activity = openList();
        activity.sendTicket("", "", "Riwayat panjang", "Pesan 1");
        waitFor(() -> StubServer.tickets(key).size() == 1);
        StubServer.Ticket ticket = StubServer.tickets(key).get(0);
        for (int i = 2; i <= 12; i++) {
            ticket.pesan.add(new String[]{"P" + i, "2026-01-01 10:00:00", "Pesan " + i, "outbox", "1"});
        }
        TiketKomplainDetailActivity detail = openDetail(activity, ticket);
        ListView pesan = detail.findViewById(R.id.listviewdetailpesan);
        waitFor(() -> rows(pesan) == 11); // ten messages and one "show more" row
        ticket.judul = "Riwayat panjang dimuat ulang";
        shadowOf(detail).clickMenuItem(R.id.refreshtiket);
        waitFor(() -> ((TextView) detail.findViewById(R.id.headtextpesan)).getText().toString().contains("dimuat ulang"));
        assertEquals(11, rows(pesan));
    }

    @Test
    public void searchFiltersTheListByTitle() throws Exception {
        TiketKomplainActivity activity = openList();
        activity.sendTicket("", "", "Pulsa belum masuk", "S10 ke 0812");
        activity.sendTicket("", "", "Saldo terpotong dua kali", "Transaksi PLN");
        waitFor(() -> StubServer.tickets(key).size() == 2);
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        ListView list = activity.findViewById(R.id.resultsListView);
        waitFor(() -> rows(list) == 2);

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("saldo", false);
        waitFor(() -> rows(list) == 1);
        assertEquals("Saldo terpotong dua kali", text(row(list, 0), R.id.judul));
    }

    @Test
    public void ticketWithoutSubjectIsRefusedWithAWarning() throws Exception {
        TiketKomplainActivity activity = openList();
        activity.sendTicket("", "", "", "pesan tanpa judul");
        waitFor(() -> alert("Peringatan") != null);
        assertEquals("Judul dan pesan tiket wajib diisi", shadowOf(alert("Peringatan")).getMessage().toString());
        assertTrue(StubServer.tickets(key).isEmpty());
    }

    @Test
    public void emptyReplyIsNotSent() throws Exception {
        TiketKomplainActivity activity = openList();
        activity.sendTicket("", "", "Kode voucher salah", "Voucher tidak bisa dipakai");
        waitFor(() -> StubServer.tickets(key).size() == 1);
        StubServer.Ticket ticket = StubServer.tickets(key).get(0);
        TiketKomplainDetailActivity detail = openDetail(activity, ticket);
        ListView pesan = detail.findViewById(R.id.listviewdetailpesan);
        waitFor(() -> rows(pesan) == 1);
        List<String[]> before = List.copyOf(ticket.pesan);

        detail.findViewById(R.id.buttonreply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Pesan belum diisi", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(pesan));
        Thread.sleep(200);
        assertEquals(before, ticket.pesan);
        assertFalse(detail.isFinishing());
    }
}
