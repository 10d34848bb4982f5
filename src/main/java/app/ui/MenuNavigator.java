/*
 * Turns a menu identifier string into a screen launch from the held Activity. openMenuItem
 * compares the id against fixed strings in one if/else chain, and the matching branch builds an
 * Intent, attaches extras and starts it. Purchase branches open either IsiPulsaActivity directly
 * or SubKategoriActivity for a group of product codes. Both kinds carry the same set of string
 * extras, and each one forwards scheduleMode as "modejadwal". One settings branch reads the
 * default shared preferences to choose a fingerprint prompt, a password dialog or a direct launch.
 * The password path is a loop: showPasswordDialog calls checkPassword, and a mismatch shows an
 * error dialog that either reopens the password dialog or restarts MainActivity as a new task
 * carrying the "keluar" extra.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.CsoActivity;
import com.quasarix.otoreport.HistoryInboxActivity;
import com.quasarix.otoreport.HistoryMutasiActivity;
import com.quasarix.otoreport.HistoryTrxActivity;
import com.quasarix.otoreport.IsiPulsaActivity;
import com.quasarix.otoreport.ListDownlineActivity;
import com.quasarix.otoreport.ListPengirim;
import com.quasarix.otoreport.MainActivity;
import com.quasarix.otoreport.PriceListActivity;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.RekapPiutangActivity;
import com.quasarix.otoreport.Settings2Activity;
import com.quasarix.otoreport.SettingsActivity;
import com.quasarix.otoreport.SubKategoriActivity;
import com.quasarix.otoreport.TransferSaldoActivity;
import com.quasarix.otoreport.WebViewActivity;
import com.quasarix.otoreport.library.PaymentMethodItem;
import com.quasarix.otoreport.library.DialogHelper;

/**
 * Handles all menu clicks and sidemenu navigation.
 */
public class MenuNavigator {

    /**
     * Context for every Intent, preference lookup, inflater and dialog built here. When the
     * fingerprint preference is on, openMenuItem casts this to FragmentActivity, so a host of any
     * other Activity type then throws ClassCastException.
     */
    private final Activity activity;
    private final PaymentMethodItem session;
    /**
     * Copied unchanged into the "modejadwal" extra of every purchase branch. If the three-argument
     * constructor is given null, the extra is null. The non-purchase branches never read it.
     */
    private final String scheduleMode; // "0" unless given

    /**
     * Used by callers that have no schedule mode of their own. The mode is fixed to the string
     * "0", so purchase screens opened through this instance always receive "0".
     */
    public MenuNavigator(Activity activity, PaymentMethodItem session) {
        this.activity = activity;
        this.session = session;
        this.scheduleMode = "0";
    }

    /**
     * Same as the two-argument form, except the caller chooses the value that purchase branches
     * forward as "modejadwal".
     */
    public MenuNavigator(Activity activity, PaymentMethodItem session, String scheduleMode) {
        this.activity = activity;
        this.session = session;
        this.scheduleMode = scheduleMode;
    }

    /**
     * Uses exact, case-sensitive string equality, and only the first matching branch runs. An id
     * that matches no branch falls through the whole chain and does nothing. Each constant appears
     * once, so the order of the branches does not change the result. A null id throws
     * NullPointerException at the empty check, even though every comparison below puts the
     * constant first.
     */
    public void openMenuItem(String idServer) {
        // An empty id returns before any comparison, so a blank menu entry opens nothing.
        if (idServer.isEmpty()) return;

        // Opens the single-product purchase screen. This block is the template the other purchase
        // branches copy: the same keys in the same order, all as strings, with minimum values
        // "2"/"2"/"1" and maximum values "0". Only jenis, title, the destination label, the
        // end-user and quantity texts, flowmenu and, for SubKategoriActivity, grupkategori change
        // between branches. A key added here has to be added to every purchase branch if the
        // receiver should see it everywhere.
        if ("186994".equals(idServer)) { // Pulsa reguler
            Intent intent = new Intent(activity, IsiPulsaActivity.class);
            // For IsiPulsaActivity branches jenis holds one product code. The SubKategoriActivity
            // branches below pass a comma-separated list instead.
            intent.putExtra("jenis", "PULSA");
            intent.putExtra("title", "Pulsa Reguler");
            intent.putExtra("descnotujuan", "Nomor Tujuan:");
            intent.putExtra("styleinput", "0");
            // Empty end-user and quantity texts here, unlike the later branches that fill them
            // with a buyer phone prompt and an amount prompt.
            intent.putExtra("titlenoenduser", "");
            intent.putExtra("textnoenduser", "");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "");
            intent.putExtra("textqty", "");
            intent.putExtra("styleinputqty", "0");
            intent.putExtra("textvcrawal", "Voucher Awal");
            intent.putExtra("textjmlvcr", "Jumlah Voucher");
            intent.putExtra("textvcrakhir", "Voucher Akhir");
            // flowmenu is sent as a string. The values used in this chain are "1", "5", "6" and
            // "7", chosen per branch, and the receiving screen decides what each one means.
            intent.putExtra("flowmenu", "1");
            intent.putExtra("subkategori", "0");
            intent.putExtra("mintujuan", "2");
            intent.putExtra("maxtujuan", "0");
            intent.putExtra("minenduser", "2");
            intent.putExtra("maxenduser", "0");
            intent.putExtra("minpjgqty", "1");
            intent.putExtra("maxpjgqty", "0");
            intent.putExtra("tujuan", "");
            // The only extra that depends on how this navigator was built. Every other value in
            // the block is a literal.
            intent.putExtra("modejadwal", scheduleMode);
            activity.startActivity(intent);

        } else if ("186995".equals(idServer)) { // Paket internet
            // Same target and extras as the first branch, except for a different product code and
            // title and flowmenu "5".
            Intent intent = new Intent(activity, IsiPulsaActivity.class);
            intent.putExtra("jenis", "PAKETBIASA");
            intent.putExtra("title", "Paket Data Internet");
            intent.putExtra("descnotujuan", "Nomor Tujuan:");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "");
            intent.putExtra("textnoenduser", "");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "");
            intent.putExtra("textqty", "");
            intent.putExtra("styleinputqty", "0");
            intent.putExtra("textvcrawal", "Voucher Awal");
            intent.putExtra("textjmlvcr", "Jumlah Voucher");
            intent.putExtra("textvcrakhir", "Voucher Akhir");
            intent.putExtra("flowmenu", "5");
            intent.putExtra("subkategori", "0");
            intent.putExtra("mintujuan", "2");
            intent.putExtra("maxtujuan", "0");
            intent.putExtra("minenduser", "2");
            intent.putExtra("maxenduser", "0");
            intent.putExtra("minpjgqty", "1");
            intent.putExtra("maxpjgqty", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal", scheduleMode);
            activity.startActivity(intent);

        } else if ("186996".equals(idServer)) { // Paket voice
            // Differs from the previous branch only in jenis and title. flowmenu stays "5".
            Intent intent = new Intent(activity, IsiPulsaActivity.class);
            intent.putExtra("jenis", "PAKETTLP");
            intent.putExtra("title", "Paket Telpon");
            intent.putExtra("descnotujuan", "Nomor Tujuan:");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "");
            intent.putExtra("textnoenduser", "");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "");
            intent.putExtra("textqty", "");
            intent.putExtra("styleinputqty", "0");
            intent.putExtra("textvcrawal", "Voucher Awal");
            intent.putExtra("textjmlvcr", "Jumlah Voucher");
            intent.putExtra("textvcrakhir", "Voucher Akhir");
            intent.putExtra("flowmenu", "5");
            intent.putExtra("subkategori", "0");
            intent.putExtra("mintujuan", "2");
            intent.putExtra("maxtujuan", "0");
            intent.putExtra("minenduser", "2");
            intent.putExtra("maxenduser", "0");
            intent.putExtra("minpjgqty", "1");
            intent.putExtra("maxpjgqty", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal", scheduleMode);
            activity.startActivity(intent);

        } else if ("186998".equals(idServer)) { // PLN Token
            // First branch that opens SubKategoriActivity. It adds grupkategori and passes two
            // comma-separated codes in jenis. The destination label asks for a customer ID rather
            // than a phone number.
            Intent intent = new Intent(activity, SubKategoriActivity.class);
            intent.putExtra("grupkategori", "TOKENPLN");
            intent.putExtra("jenis", "PLN,PLNC");
            intent.putExtra("title", "Token PLN");
            intent.putExtra("descnotujuan", "ID Pelanggan:");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "");
            intent.putExtra("textnoenduser", "");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "");
            intent.putExtra("textqty", "");
            intent.putExtra("styleinputqty", "0");
            intent.putExtra("textvcrawal", "Voucher Awal");
            intent.putExtra("textjmlvcr", "Jumlah Voucher");
            intent.putExtra("textvcrakhir", "Voucher Akhir");
            intent.putExtra("flowmenu", "7");
            intent.putExtra("subkategori", "0");
            intent.putExtra("mintujuan", "2");
            intent.putExtra("maxtujuan", "0");
            intent.putExtra("minenduser", "2");
            intent.putExtra("maxenduser", "0");
            intent.putExtra("minpjgqty", "1");
            intent.putExtra("maxpjgqty", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal", scheduleMode);
            activity.startActivity(intent);

        } else if ("296511".equals(idServer)) { // Pasca bayar
            // Passes eight codes in jenis and, unlike the earlier branches, fills the buyer phone
            // title and text and the quantity title and text.
            Intent intent = new Intent(activity, SubKategoriActivity.class);
            intent.putExtra("grupkategori", "PASCABAYAR");
            intent.putExtra("jenis", "PASCA1,PASCA2,PASCA3,PASCA4,PASCA5,PASCA6,PASCA7,PASCA8");
            intent.putExtra("title", "Pembayaran Nomor Pasca Bayar");
            intent.putExtra("descnotujuan", "Nomor Tujuan:");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
            intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "Tentukan Jumlah");
            intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            intent.putExtra("styleinputqty", "0");
            intent.putExtra("textvcrawal", "Voucher Awal");
            intent.putExtra("textjmlvcr", "Jumlah Voucher");
            intent.putExtra("textvcrakhir", "Voucher Akhir");
            intent.putExtra("flowmenu", "7");
            intent.putExtra("subkategori", "0");
            intent.putExtra("mintujuan", "2");
            intent.putExtra("maxtujuan", "0");
            intent.putExtra("minenduser", "2");
            intent.putExtra("maxenduser", "0");
            intent.putExtra("minpjgqty", "1");
            intent.putExtra("maxpjgqty", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal", scheduleMode);
            activity.startActivity(intent);

        } else if ("297850".equals(idServer)) { // Paket data promo
            // Same filled texts as the previous branch, with nine codes and flowmenu "6" instead
            // of "7".
            Intent intent = new Intent(activity, SubKategoriActivity.class);
            intent.putExtra("grupkategori", "PAKETPROMO");
            intent.putExtra("jenis", "PROMO1,PROMO2,PROMO3,PROMO4,PROMO5,PROMO6,PROMO7,PROMO8,PROMO9");
            intent.putExtra("title", "Paket DATA PROMO");
            intent.putExtra("descnotujuan", "Nomor Tujuan:");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
            intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "Tentukan Jumlah");
            intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            intent.putExtra("styleinputqty", "0");
            intent.putExtra("textvcrawal", "Voucher Awal");
            intent.putExtra("textjmlvcr", "Jumlah Voucher");
            intent.putExtra("textvcrakhir", "Voucher Akhir");
            intent.putExtra("flowmenu", "6");
            intent.putExtra("subkategori", "0");
            intent.putExtra("mintujuan", "2");
            intent.putExtra("maxtujuan", "0");
            intent.putExtra("minenduser", "2");
            intent.putExtra("maxenduser", "0");
            intent.putExtra("minpjgqty", "1");
            intent.putExtra("maxpjgqty", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal", scheduleMode);
            activity.startActivity(intent);

        } else if ("378987".equals(idServer)) { // Paket internet orbit
            // Opens IsiPulsaActivity with one code but uses the filled buyer and quantity texts,
            // which the first three IsiPulsaActivity branches leave empty. flowmenu is "1".
            Intent intent = new Intent(activity, IsiPulsaActivity.class);
            intent.putExtra("jenis", "TDO");
            intent.putExtra("title", "Paket Internet ORBIT");
            intent.putExtra("descnotujuan", "Nomor Tujuan:");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
            intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "Tentukan Jumlah");
            intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            intent.putExtra("styleinputqty", "0");
            intent.putExtra("textvcrawal", "Voucher Awal");
            intent.putExtra("textjmlvcr", "Jumlah Voucher");
            intent.putExtra("textvcrakhir", "Voucher Akhir");
            intent.putExtra("flowmenu", "1");
            intent.putExtra("subkategori", "0");
            intent.putExtra("mintujuan", "2");
            intent.putExtra("maxtujuan", "0");
            intent.putExtra("minenduser", "2");
            intent.putExtra("maxenduser", "0");
            intent.putExtra("minpjgqty", "1");
            intent.putExtra("maxpjgqty", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal", scheduleMode);
            activity.startActivity(intent);

        } else if ("500356".equals(idServer)) { // Voucher
            // Passes fifteen codes. Apart from grupkategori, jenis and title, it is identical to
            // the branch at the grouped-bill entry above.
            Intent intent = new Intent(activity, SubKategoriActivity.class);
            intent.putExtra("grupkategori", "VOUCHER");
            intent.putExtra("jenis", "VO1,VO2,VO3,VO4,VO5,VO6,VO7,VO8,VO9,VO10,VO11,VO12,VO13,VO14,VO15");
            intent.putExtra("title", "VOUCHER FISIK");
            intent.putExtra("descnotujuan", "Nomor Tujuan:");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
            intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "Tentukan Jumlah");
            intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            intent.putExtra("styleinputqty", "0");
            intent.putExtra("textvcrawal", "Voucher Awal");
            intent.putExtra("textjmlvcr", "Jumlah Voucher");
            intent.putExtra("textvcrakhir", "Voucher Akhir");
            intent.putExtra("flowmenu", "7");
            intent.putExtra("subkategori", "0");
            intent.putExtra("mintujuan", "2");
            intent.putExtra("maxtujuan", "0");
            intent.putExtra("minenduser", "2");
            intent.putExtra("maxenduser", "0");
            intent.putExtra("minpjgqty", "1");
            intent.putExtra("maxpjgqty", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal", scheduleMode);
            activity.startActivity(intent);

        } else if ("239122".equals(idServer)) { // Topup game
            // Passes twenty codes. The title "LAINNYA" is unrelated to grupkategori, and the
            // destination label asks for an ID rather than a number.
            Intent intent = new Intent(activity, SubKategoriActivity.class);
            intent.putExtra("grupkategori", "TOPUPGAME");
            intent.putExtra("jenis", "GAME1,GAME2,GAME3,GAME4,GAME5,GAME6,GAME7,GAME8,GAME9,GAME10,GAME11,GAME12,GAME13,GAME14,GAME15,GAME16,GAME17,GAME18,GAME19,GAME20");
            intent.putExtra("title", "LAINNYA");
            intent.putExtra("descnotujuan", "ID Tujuan:");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
            intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "Tentukan Jumlah");
            intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            intent.putExtra("styleinputqty", "0");
            intent.putExtra("textvcrawal", "Voucher Awal");
            intent.putExtra("textjmlvcr", "Jumlah Voucher");
            intent.putExtra("textvcrakhir", "Voucher Akhir");
            intent.putExtra("flowmenu", "7");
            intent.putExtra("subkategori", "0");
            intent.putExtra("mintujuan", "2");
            intent.putExtra("maxtujuan", "0");
            intent.putExtra("minenduser", "2");
            intent.putExtra("maxenduser", "0");
            intent.putExtra("minpjgqty", "1");
            intent.putExtra("maxpjgqty", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal", scheduleMode);
            activity.startActivity(intent);

        } else if ("187030".equals(idServer)) { // DANA
            // Starts four near-identical SubKategoriActivity branches that each pass five codes,
            // flowmenu "6" and empty buyer and quantity texts. grupkategori and the code prefix in
            // jenis are independent strings, as the later "SOPP"/"SOP1" and "OVOO"/"OVO1" pairs
            // show.
            Intent intent = new Intent(activity, SubKategoriActivity.class);
            intent.putExtra("grupkategori", "DANA");
            intent.putExtra("jenis", "DANA1,DANA2,DANA3,DANA4,DANA5");
            intent.putExtra("title", "DANA");
            intent.putExtra("descnotujuan", "Nomor Tujuan:");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "");
            intent.putExtra("textnoenduser", "");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "");
            intent.putExtra("textqty", "");
            intent.putExtra("styleinputqty", "0");
            intent.putExtra("textvcrawal", "Voucher Awal");
            intent.putExtra("textjmlvcr", "Jumlah Voucher");
            intent.putExtra("textvcrakhir", "Voucher Akhir");
            intent.putExtra("flowmenu", "6");
            intent.putExtra("subkategori", "0");
            intent.putExtra("mintujuan", "2");
            intent.putExtra("maxtujuan", "0");
            intent.putExtra("minenduser", "2");
            intent.putExtra("maxenduser", "0");
            intent.putExtra("minpjgqty", "1");
            intent.putExtra("maxpjgqty", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal", scheduleMode);
            activity.startActivity(intent);

        } else if ("187004".equals(idServer)) { // GOPAY
            Intent intent = new Intent(activity, SubKategoriActivity.class);
            intent.putExtra("grupkategori", "GOPAY");
            intent.putExtra("jenis", "GOPAY1,GOPAY2,GOPAY3,GOPAY4,GOPAY5");
            intent.putExtra("title", "GOPAY");
            intent.putExtra("descnotujuan", "Nomor Tujuan:");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "");
            intent.putExtra("textnoenduser", "");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "");
            intent.putExtra("textqty", "");
            intent.putExtra("styleinputqty", "0");
            intent.putExtra("textvcrawal", "Voucher Awal");
            intent.putExtra("textjmlvcr", "Jumlah Voucher");
            intent.putExtra("textvcrakhir", "Voucher Akhir");
            intent.putExtra("flowmenu", "6");
            intent.putExtra("subkategori", "0");
            intent.putExtra("mintujuan", "2");
            intent.putExtra("maxtujuan", "0");
            intent.putExtra("minenduser", "2");
            intent.putExtra("maxenduser", "0");
            intent.putExtra("minpjgqty", "1");
            intent.putExtra("maxpjgqty", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal", scheduleMode);
            activity.startActivity(intent);

        } else if ("187005".equals(idServer)) { // SHOPEEPAY
            Intent intent = new Intent(activity, SubKategoriActivity.class);
            // grupkategori here is not the prefix of the codes in jenis. The two values are passed
            // separately and need not match.
            intent.putExtra("grupkategori", "SOPP");
            intent.putExtra("jenis", "SOP1,SOP2,SOP3,SOP4,SOP5");
            intent.putExtra("title", "ShopeePay");
            intent.putExtra("descnotujuan", "Nomor Tujuan:");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "");
            intent.putExtra("textnoenduser", "");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "");
            intent.putExtra("textqty", "");
            intent.putExtra("styleinputqty", "0");
            intent.putExtra("textvcrawal", "Voucher Awal");
            intent.putExtra("textjmlvcr", "Jumlah Voucher");
            intent.putExtra("textvcrakhir", "Voucher Akhir");
            intent.putExtra("flowmenu", "6");
            intent.putExtra("subkategori", "0");
            intent.putExtra("mintujuan", "2");
            intent.putExtra("maxtujuan", "0");
            intent.putExtra("minenduser", "2");
            intent.putExtra("maxenduser", "0");
            intent.putExtra("minpjgqty", "1");
            intent.putExtra("maxpjgqty", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal", scheduleMode);
            activity.startActivity(intent);

        } else if ("187031".equals(idServer)) { // OVO
            Intent intent = new Intent(activity, SubKategoriActivity.class);
            intent.putExtra("grupkategori", "OVOO");
            intent.putExtra("jenis", "OVO1,OVO2,OVO3,OVO4,OVO5");
            intent.putExtra("title", "OVO");
            intent.putExtra("descnotujuan", "Nomor Tujuan:");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "");
            intent.putExtra("textnoenduser", "");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "");
            intent.putExtra("textqty", "");
            intent.putExtra("styleinputqty", "0");
            intent.putExtra("textvcrawal", "Voucher Awal");
            intent.putExtra("textjmlvcr", "Jumlah Voucher");
            intent.putExtra("textvcrakhir", "Voucher Akhir");
            intent.putExtra("flowmenu", "6");
            intent.putExtra("subkategori", "0");
            intent.putExtra("mintujuan", "2");
            intent.putExtra("maxtujuan", "0");
            intent.putExtra("minenduser", "2");
            intent.putExtra("maxenduser", "0");
            intent.putExtra("minpjgqty", "1");
            intent.putExtra("maxpjgqty", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal", scheduleMode);
            activity.startActivity(intent);

        } else if ("295218".equals(idServer)) { // LINK AJA
            // Opens SubKategoriActivity with a single code "LA" rather than a list. The buyer and
            // quantity texts are filled, as in the grouped branches.
            Intent intent = new Intent(activity, SubKategoriActivity.class);
            intent.putExtra("grupkategori", "LINK");
            intent.putExtra("jenis", "LA");
            intent.putExtra("title", "LINK AJA");
            intent.putExtra("descnotujuan", "Nomor Tujuan:");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
            intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "Tentukan Jumlah");
            intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            intent.putExtra("styleinputqty", "0");
            intent.putExtra("textvcrawal", "Voucher Awal");
            intent.putExtra("textjmlvcr", "Jumlah Voucher");
            intent.putExtra("textvcrakhir", "Voucher Akhir");
            intent.putExtra("flowmenu", "6");
            intent.putExtra("subkategori", "0");
            intent.putExtra("mintujuan", "2");
            intent.putExtra("maxtujuan", "0");
            intent.putExtra("minenduser", "2");
            intent.putExtra("maxenduser", "0");
            intent.putExtra("minpjgqty", "1");
            intent.putExtra("maxpjgqty", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal", scheduleMode);
            activity.startActivity(intent);

        } else if ("294945".equals(idServer)) { // Pembayaran Indihome
            // Opens IsiPulsaActivity with flowmenu "1". The destination label asks for a customer
            // number.
            Intent intent = new Intent(activity, IsiPulsaActivity.class);
            intent.putExtra("jenis", "INDI");
            intent.putExtra("title", "Pembayaran Internet Indihome");
            intent.putExtra("descnotujuan", "Nomor Pelanggan:");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
            intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "Tentukan Jumlah");
            intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            intent.putExtra("styleinputqty", "0");
            intent.putExtra("textvcrawal", "Voucher Awal");
            intent.putExtra("textjmlvcr", "Jumlah Voucher");
            intent.putExtra("textvcrakhir", "Voucher Akhir");
            intent.putExtra("flowmenu", "1");
            intent.putExtra("subkategori", "0");
            intent.putExtra("mintujuan", "2");
            intent.putExtra("maxtujuan", "0");
            intent.putExtra("minenduser", "2");
            intent.putExtra("maxenduser", "0");
            intent.putExtra("minpjgqty", "1");
            intent.putExtra("maxpjgqty", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal", scheduleMode);
            activity.startActivity(intent);

        } else if ("386590".equals(idServer)) { // ICONNET
            // Same shape as the previous branch, with a different code and title and the standard
            // destination label.
            Intent intent = new Intent(activity, IsiPulsaActivity.class);
            intent.putExtra("jenis", "ICON");
            intent.putExtra("title", "Pembayaran Internet ICONNET");
            intent.putExtra("descnotujuan", "Nomor Tujuan:");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
            intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "Tentukan Jumlah");
            intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            intent.putExtra("styleinputqty", "0");
            intent.putExtra("textvcrawal", "Voucher Awal");
            intent.putExtra("textjmlvcr", "Jumlah Voucher");
            intent.putExtra("textvcrakhir", "Voucher Akhir");
            intent.putExtra("flowmenu", "1");
            intent.putExtra("subkategori", "0");
            intent.putExtra("mintujuan", "2");
            intent.putExtra("maxtujuan", "0");
            intent.putExtra("minenduser", "2");
            intent.putExtra("maxenduser", "0");
            intent.putExtra("minpjgqty", "1");
            intent.putExtra("maxpjgqty", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal", scheduleMode);
            activity.startActivity(intent);

        } else if ("294951".equals(idServer)) { // BPJS
            // Passes two codes. Its destination label has no trailing colon, unlike the other
            // branches.
            Intent intent = new Intent(activity, SubKategoriActivity.class);
            intent.putExtra("grupkategori", "BPJS");
            intent.putExtra("jenis", "BPJS,BPJSTK");
            intent.putExtra("title", "Pembayaran BPJS");
            intent.putExtra("descnotujuan", "Nomor Peserta");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
            intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "Tentukan Jumlah");
            intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            intent.putExtra("styleinputqty", "0");
            intent.putExtra("textvcrawal", "Voucher Awal");
            intent.putExtra("textjmlvcr", "Jumlah Voucher");
            intent.putExtra("textvcrakhir", "Voucher Akhir");
            intent.putExtra("flowmenu", "7");
            intent.putExtra("subkategori", "0");
            intent.putExtra("mintujuan", "2");
            intent.putExtra("maxtujuan", "0");
            intent.putExtra("minenduser", "2");
            intent.putExtra("maxenduser", "0");
            intent.putExtra("minpjgqty", "1");
            intent.putExtra("maxpjgqty", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal", scheduleMode);
            activity.startActivity(intent);

        } else if ("297851".equals(idServer)) { // Tagihan
            // Passes nine codes with an empty title, so SubKategoriActivity receives "" for title
            // here.
            Intent intent = new Intent(activity, SubKategoriActivity.class);
            intent.putExtra("grupkategori", "TAGIHAN");
            intent.putExtra("jenis", "TAGIHAN1,TAGIHAN2,TAGIHAN3,TAGIHAN4,TAGIHAN5,TAGIHAN6,TAGIHAN7,TAGIHAN8,TAGIHAN9");
            intent.putExtra("title", "");
            intent.putExtra("descnotujuan", "Nomor Tujuan:");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
            intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "Tentukan Jumlah");
            intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            intent.putExtra("styleinputqty", "0");
            intent.putExtra("textvcrawal", "Voucher Awal");
            intent.putExtra("textjmlvcr", "Jumlah Voucher");
            intent.putExtra("textvcrakhir", "Voucher Akhir");
            intent.putExtra("flowmenu", "7");
            intent.putExtra("subkategori", "0");
            intent.putExtra("mintujuan", "2");
            intent.putExtra("maxtujuan", "0");
            intent.putExtra("minenduser", "2");
            intent.putExtra("maxenduser", "0");
            intent.putExtra("minpjgqty", "1");
            intent.putExtra("maxpjgqty", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal", scheduleMode);
            activity.startActivity(intent);

        } else if ("295219".equals(idServer)) { // Angsuran
            // Passes nine codes. The destination label is the short "Nomor:".
            Intent intent = new Intent(activity, SubKategoriActivity.class);
            intent.putExtra("grupkategori", "ANGSURAN");
            intent.putExtra("jenis", "ANGSURAN1,ANGSURAN2,ANGSURAN3,ANGSURAN4,ANGSURAN5,ANGSURAN6,ANGSURAN7,ANGSURAN8,ANGSURAN9");
            intent.putExtra("title", "Pembayaran Angsuran Kredit");
            intent.putExtra("descnotujuan", "Nomor:");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
            intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "Tentukan Jumlah");
            intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            intent.putExtra("styleinputqty", "0");
            intent.putExtra("textvcrawal", "Voucher Awal");
            intent.putExtra("textjmlvcr", "Jumlah Voucher");
            intent.putExtra("textvcrakhir", "Voucher Akhir");
            intent.putExtra("flowmenu", "7");
            intent.putExtra("subkategori", "0");
            intent.putExtra("mintujuan", "2");
            intent.putExtra("maxtujuan", "0");
            intent.putExtra("minenduser", "2");
            intent.putExtra("maxenduser", "0");
            intent.putExtra("minpjgqty", "1");
            intent.putExtra("maxpjgqty", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal", scheduleMode);
            activity.startActivity(intent);

        } else if ("187021".equals(idServer)) { // Daftar Harga
            // From here on the branches are not purchases. Most send only a title and an empty
            // jenis, and none forwards scheduleMode.
            Intent intent = new Intent(activity, PriceListActivity.class);
            intent.putExtra("title", "Daftar Harga");
            intent.putExtra("jenis", "");
            activity.startActivity(intent);

        } else if ("187009".equals(idServer)) { // Transfer Saldo
            Intent intent = new Intent(activity, TransferSaldoActivity.class);
            intent.putExtra("title", "Transfer Saldo");
            intent.putExtra("jenis", "");
            activity.startActivity(intent);

        } else if ("187013".equals(idServer)) { // List Downline
            Intent intent = new Intent(activity, ListDownlineActivity.class);
            intent.putExtra("title", "List Downline");
            intent.putExtra("jenis", "");
            activity.startActivity(intent);

        } else if ("187006".equals(idServer)) { // Rekap Piutang
            Intent intent = new Intent(activity, RekapPiutangActivity.class);
            intent.putExtra("title", "Rekap Piutang");
            intent.putExtra("jenis", "");
            activity.startActivity(intent);

        } else if ("347011".equals(idServer)) { // Settings
            // Launches Settings2Activity with no extras. The side-menu id "sidemenu27414" below
            // does exactly the same.
            Intent intent = new Intent(activity, Settings2Activity.class);
            activity.startActivity(intent);

        } else if ("396476".equals(idServer)) { // Messenger
            Intent intent = new Intent(activity, HistoryInboxActivity.class);
            intent.putExtra("title", "Messenger");
            intent.putExtra("jenis", "");
            activity.startActivity(intent);

        } else if ("187125".equals(idServer)) { // WhatsApp
            // Launches an implicit ACTION_VIEW intent for a fixed web address, so any installed
            // app that handles the link may open it. startActivity throws
            // ActivityNotFoundException when no app can handle it, and nothing here catches that.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://wa.me/620000000000"));
            activity.startActivity(intent);

        } else if ("187126".equals(idServer)) { // Telegram
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://t.me/helpdesk_example"));
            activity.startActivity(intent);

        } else if ("239123".equals(idServer)) { // Riwayat Transaksi → HistoryTrxActivity
            // History screen for transactions, with empty title and jenis.
            Intent intent = new Intent(activity, HistoryTrxActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("jenis", "");
            activity.startActivity(intent);

        } else if ("239124".equals(idServer)) { // Tambah Saldo → HistoryMutasiActivity
            // HistoryMutasiActivity is shared by three branches, and only jenis differs:
            // "tambahsaldo", "transfersaldo" or "tukarkomisi". The receiving screen picks its list
            // from that value.
            Intent intent = new Intent(activity, HistoryMutasiActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("jenis", "tambahsaldo");
            activity.startActivity(intent);

        } else if ("239126".equals(idServer)) { // Transfer Saldo → HistoryMutasiActivity
            Intent intent = new Intent(activity, HistoryMutasiActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("jenis", "transfersaldo");
            activity.startActivity(intent);

        } else if ("239127".equals(idServer)) { // Tukar Komisi → HistoryMutasiActivity
            Intent intent = new Intent(activity, HistoryMutasiActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("jenis", "tukarkomisi");
            activity.startActivity(intent);

        } else if (("sidemenu16530").equals(idServer)) { // Registered senders → ListPengirim
            Intent intent = new Intent(activity, ListPengirim.class);
            intent.putExtra("title", "Pengirim Terdaftar");
            intent.putExtra("jenis", "");
            activity.startActivity(intent);

        } else if (("sidemenu16535").equals(idServer)) { // Report website
            // Another fixed external link opened with ACTION_VIEW. The same unhandled-activity
            // behaviour applies as for the other external links.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://reports.example"));
            activity.startActivity(intent);

        } else if (("sidemenu36941").equals(idServer)) { // Contact CS
            Intent intent = new Intent(activity, CsoActivity.class);
            intent.putExtra("title", "Hubungi CS");
            intent.putExtra("jenis", "");
            activity.startActivity(intent);

        } else if (("sidemenu16531").equals(idServer)) { // Pengaturan
            // The preferences are read on every click, so a change made in settings applies to the
            // next tap without rebuilding this navigator. Missing keys default to false, false and
            // null.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            boolean gunakanfingerprint = prefs.getBoolean("gunakanfingerprint", false);
            boolean gunakanapplock = prefs.getBoolean("gunakanapplock", false);
            String setPassword = prefs.getString("setpassword", null);

            // Fingerprint wins over the app lock. The password dialog is used only when
            // fingerprint is off, the app lock is on and a non-empty password is stored. For
            // example, fingerprint false, app lock true and a stored "" opens SettingsActivity
            // directly with no check.
            if (gunakanfingerprint) {
                // Hands the fingerprint prompt to DialogHelper with openSettings and exitToMain as
                // its two callbacks. exitToMain also finishes the host activity.
                DialogHelper.authenticate((FragmentActivity) activity,
                        this::openSettings,
                        this::exitToMain);
            } else if (gunakanapplock && setPassword != null && !setPassword.isEmpty()) {
                // Shows the password dialog and returns at once. The outcome is handled later in
                // the button callbacks.
                showPasswordDialog();
            } else {
                Intent intent = new Intent(activity, SettingsActivity.class);
                activity.startActivity(intent);
            }

        } else if (("sidemenu29711").equals(idServer)) { // Kebijakan Privasi
            // Opens the in-app WebViewActivity with a fixed target address and modekhusus "1",
            // instead of handing the link to an external app.
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("target", "https://reports.example/privacypolicy.php");
            intent.putExtra("modekhusus", "1");
            activity.startActivity(intent);

        } else if (("sidemenu16533").equals(idServer)) { // Keluar (Logout)
            // Starts MainActivity with a boolean "logout" extra and no flags, so it is pushed onto
            // the current task. The restarts below instead clear the task.
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("logout", true);
            activity.startActivity(intent);

        } else if (("sidemenu27414").equals(idServer)) { // Pengaturan
            Intent intent = new Intent(activity, Settings2Activity.class);
            activity.startActivity(intent);

        } else if (("sidemenu27415").equals(idServer)) { // Keluar
            // makeRestartActivityTask already sets FLAG_ACTIVITY_NEW_TASK and
            // FLAG_ACTIVITY_CLEAR_TASK, so the current back stack is replaced by MainActivity. The
            // host activity is not finished here, unlike in exitToMain.
            Intent intent = Intent.makeRestartActivityTask(
                    new Intent(activity, MainActivity.class).getComponent()
            );
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // With NO_HISTORY, this MainActivity instance is not kept on the back stack once the
            // user navigates away from it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            // A boolean true under "keluar" is what all four restart paths in this class pass to
            // MainActivity.
            intent.putExtra("keluar", true);
            activity.startActivity(intent);
        }
    }

    /**
     * Success path shared by the fingerprint prompt. It opens the same SettingsActivity that a
     * correct password reaches.
     */
    private void openSettings() {
        Intent intent = new Intent(activity, SettingsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Builds the same cleared-task restart as the "sidemenu27415" branch, then also finishes the
     * host activity. This is the only path in the class that calls finish().
     */
    private void exitToMain() {
        Intent intent = Intent.makeRestartActivityTask(
                new Intent(activity, MainActivity.class).getComponent());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("keluar", true);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Bound to the error dialog's button labelled "Cancel". It dismisses that dialog before
     * restarting MainActivity, and the host activity is left running until the cleared task
     * removes it.
     */
    private void exitToMainOnDismiss(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = Intent.makeRestartActivityTask(
                new Intent(activity, MainActivity.class).getComponent());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("keluar", true);
        activity.startActivity(intent);
    }

    /**
     * Builds a brand-new password dialog on each call, with no retry count. A user can keep
     * entering wrong passwords until they get it right or choose Cancel.
     */
    private void reopenPasswordDialog(DialogInterface dialog, int which) {
        showPasswordDialog();
    }

    /**
     * Reads the stored password again at click time rather than reusing the value read in
     * openMenuItem. A password changed in the meantime is therefore the one compared.
     */
    private void checkPassword(EditText editTextPassword, DialogInterface dialog, int which) {
        String inputPassword = editTextPassword.getText().toString();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        String storedPassword = prefs.getString("setpassword", null);

        // The comparison is exact and case-sensitive, with no trimming. For example, stored "1234"
        // and typed "1234 " take the error branch. A null or empty stored password also always
        // errors, even if the field is empty.
        if (storedPassword != null && !storedPassword.isEmpty() && inputPassword.equals(storedPassword)) {
            // Closes the password dialog before SettingsActivity starts so it does not stay on top
            // of the host.
            dialog.dismiss();
            Intent intent = new Intent(activity, SettingsActivity.class);
            activity.startActivity(intent);
        } else {
            // Error dialog built on the same activity. Its text comes from the string resource,
            // and only the title is a literal.
            String message = activity.getString(R.string.tvs_remember);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder.setTitle("Error");
            alertDialogBuilder.setMessage(message);

            // The button roles are reversed from their labels. The positive button shows "Cancel"
            // and restarts MainActivity, while the negative button shows the OK resource text and
            // reopens the password dialog.
            alertDialogBuilder.setPositiveButton("Cancel", this::exitToMainOnDismiss);
            alertDialogBuilder.setNegativeButton(activity.getString(R.string.tvstatus_ok),
                    this::reopenPasswordDialog);
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * Public entry to the password check, usable apart from openMenuItem. The layout must contain
     * a view with id editTextPassword. If it does not, findViewById returns null and checkPassword
     * throws NullPointerException on the first positive click.
     */
    public void showPasswordDialog() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // A null root means the layout's top-level layout parameters are not applied from a
        // parent, which is normal for a view handed to AlertDialog.Builder.setView.
        View dialogView = inflater.inflate(R.layout.dialog_password, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setView(dialogView);
        // The EditText is captured by the positive-button lambda, so its text is read when the
        // button is pressed, not when the dialog is built.
        EditText editTextPassword = dialogView.findViewById(R.id.editTextPassword);

        // Not cancelable, so back presses and outside touches do not close the dialog. The user
        // must pick one of the two buttons: a password attempt or an exit to MainActivity.
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.alert_ok),
                        (dialog, id) -> checkPassword(editTextPassword, dialog, id))
                .setNegativeButton("Cancel",
                        (dialog, id) -> exitToMainOnCancel(dialog, id));

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Same steps as exitToMainOnDismiss, but bound to the password dialog's own Cancel button. It
     * dismisses that dialog, then restarts MainActivity as a cleared task without finishing the
     * host.
     */
    private void exitToMainOnCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = Intent.makeRestartActivityTask(
                new Intent(activity, MainActivity.class).getComponent());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("keluar", true);
        activity.startActivity(intent);
    }
}
