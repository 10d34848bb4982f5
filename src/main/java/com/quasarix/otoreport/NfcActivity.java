/*
 * Reads a contactless card tapped on the device over IsoDep, shows its number and balance, and
 * offers either a product picker or a hand-off of the tag to another app. onCreate loads per-card
 * note strings cached in preferences, builds the NFC-off dialog and registers an adapter-state
 * receiver. onResume arms foreground dispatch, so tags arrive through onNewIntent into
 * handleNfcIntent. When onReadClick has armed awaitingAppLaunch, the next tag is forwarded to
 * targetPackage/targetClass. Otherwise a fixed chain of card probes runs, and the first match
 * fills cardUid, cardBalance, selectedNote and the target fields that the buttons later read.
 */
package com.quasarix.otoreport;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import base.BaseActivity;

import card.CardAuthenticator;
import card.HexUtil;

import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.library.GlobalVariables;
import com.quasarix.otoreport.library.PaymentMethodItem;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ResponseCallback;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;

import org.json.JSONObject;

import app.request.PrDemoMoneyRequest;

import app.ui.UserViewModel;

/**
 * Lifecycle pairs: the adapter-state receiver registered in onCreate is unregistered in onDestroy,
 * and the foreground dispatch enabled in onResume, onReadClick or the rescan menu item is disabled
 * in onPause.
 */
public class NfcActivity extends BaseActivity {

    /**
     * nfcEnabled caches the adapter state last read by updateNfcStatus or onResume; globals is the
     * application object, which is given this activity as its context on create and on resume.
     */
    private boolean nfcEnabled; private GlobalVariables globals;
    /**
     * Keeps the NFC-off dialog from being shown again while it is already up; both of its buttons
     * reset the flag, so a later resume with NFC still off can show it again.
     */
    private boolean nfcDialogShown = false;
    /**
     * Once a probe recognises a card, cardDetected keeps updateNfcStatus and onResume from
     * switching back to the waiting layout; only the rescan menu item clears it. notesLoaded
     * limits the note fetch from the profile observer to one per activity instance.
     */
    private boolean cardDetected = false; private boolean notesLoaded;

    /**
     * nfcAdapter is null on devices without NFC, which sends the status methods into their
     * not-supported branch.
     */
    private NfcAdapter nfcAdapter; private TextView statusText;
    private PendingIntent foregroundIntent; private Button readButton;
    /**
     * The recognising probe sets targetPackage; onReadClick checks that it is installed, and
     * handleNfcIntent uses it to build the launch component. tapCardDialog is rebuilt on each read
     * click and is cancelled when the forwarded tag arrives.
     */
    private AlertDialog nfcDisabledDialog; private AlertDialog tapCardDialog; private String targetPackage = "";
    /**
     * isoDep holds the IsoDep tech of the tag being probed; the finally block in handleNfcIntent
     * closes it after every probe run.
     */
    private IsoDep isoDep; private String targetClass = "";
    /**
     * awaitingAppLaunch is set by onReadClick and is cleared by the tap dialog's Cancel, by
     * rescan, or when the next tag is forwarded. When tokopediaOnlyAction equals "1", every
     * recognised card is routed to one shared targetClass instead of its own.
     */
    private boolean awaitingAppLaunch = false; private String tokopediaOnlyAction = "";
    /**
     * ndefRecord holds the record currently being walked in the NDEF branch of handleNfcIntent.
     */
    private NdefRecord ndefRecord;  private String tapcashNote = "";
    private TextView cardUidText; private TextView balanceText;
    /**
     * cardUid and cardBalance stay null until a probe succeeds. After that, cardUid is a hex or
     * character string and cardBalance is a decimal string passed to DialogHelper.formatNumber.
     */
    private String cardUid; private String cardBalance;

    // UI Components
    private RelativeLayout layoutWaiting; private RelativeLayout layoutCard;
    private ImageView statusIcon; private ImageView cardImage;
    /**
     * actionButton is visible only when the recognised card's note string is non-empty.
     */
    private LinearLayout infoLayout; private Button actionButton;

    /**
     * Default shared preferences hold one note per card type under the "catatan..." keys plus
     * "actiontokpedonly". They are read in onCreate and rewritten after each successful fetch.
     */
    private SharedPreferences prefs;
    private UserViewModel viewModel;
    /**
     * Starts as an empty item and is replaced by each value the view model emits.
     */
    private PaymentMethodItem userProfile = new PaymentMethodItem();
    /**
     * One note string per card type; empty means no product flow for that type. selectedNote is a
     * copy of the note matching the recognised card, and it is sent to the product picker as
     * "jenis".
     */
    private String emoneyNote = "", flazzNote = "", brizziNote = "", selectedNote = "";
    private String jakcardNote = "";

    /**
     * Builds the screen and ends by passing the launching intent to handleNfcIntent, so an
     * activity started by a tag probes that tag straight away.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is turned on only from API 35, the same guard that installs the insets
        // listener below, so older versions keep the default system-bar fitting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) { EdgeToEdge.enable(this); }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc);

        Window window = getWindow(); View v; Toolbar toolbar = findViewById(R.id.toolbar); setSupportActionBar(toolbar);
        // The cast succeeds only when the application class is GlobalVariables.
        globals = (GlobalVariables) getApplicationContext(); globals.setContext(this);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back); toolbar.setNavigationOnClickListener(v1 -> onBackClick(v1));

        // Cached notes let the action button be decided before the network reply arrives, or
        // without one; a missing key reads as an empty string.
        prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        emoneyNote = prefs.getString("catatanemoney", "");
        flazzNote = prefs.getString("catatanflazz", "");
        brizziNote = prefs.getString("catatanbrizzi", "");
        tapcashNote = prefs.getString("catatantapcash", "");
        jakcardNote = prefs.getString("catatanjakcard", "");
        tokopediaOnlyAction = prefs.getString("actiontokpedonly", "");
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // The observer is bound to this activity's lifecycle; the first profile with a non-empty
        // member id triggers fetchPaymentNotes.
        viewModel.getUserLiveData().observe(this, user -> { onUserProfileChanged((PaymentMethodItem) user);  });

        View container = findViewById(R.id.containernfc);
        // The listener returns false, so hiding the keyboard does not swallow the touch and the
        // children still receive it.
        if (container != null) { container.setOnTouchListener((view, event) -> { onRootTouch(view, event); return false; });
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                WindowCompat.setDecorFitsSystemWindows(window, false);
                // With decor fitting turned off, the system-bar and cutout insets are delivered to
                // this listener and turned into padding by applyWindowInsets.
                ViewCompat.setOnApplyWindowInsetsListener(container, (view, insets) -> applyWindowInsets(toolbar,view, insets));
            }
        }

        // Initialize UI
        layoutWaiting = findViewById(R.id.layout_waiting);
        layoutCard = findViewById(R.id.layout_card);
        statusText = findViewById(R.id.status_text);
        statusIcon = findViewById(R.id.status_icon);
        cardImage = findViewById(R.id.card_image);
        infoLayout = findViewById(R.id.info_layout);
        readButton = findViewById(R.id.read_button);
        actionButton = findViewById(R.id.action_button);
        cardUidText = findViewById(R.id.card_uid);
        balanceText = findViewById(R.id.balance_value);

        // Initialize NFC
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        IntentFilter filter = new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);
        // Every adapter state change reaches nfcStateReceiver, which re-runs updateNfcStatus.
        registerReceiver(nfcStateReceiver,
                filter );

        SpannableString msgEn = new SpannableString(getString(R.string.desc_nfcoff));
        // Linkify turns web URLs in the message into spans; the LinkMovementMethod set further
        // down makes them tappable.
        Linkify.addLinks(msgEn, Linkify.WEB_URLS);
        AlertDialog.Builder nfcDialogBuilder = new AlertDialog.Builder(this);
        nfcDialogBuilder.setMessage(msgEn)
                .setPositiveButton(getString(R.string.label_open_nfc), (dialog, id) -> openNfcSettings(dialog,id))
                .setNegativeButton(getString(R.string.label_button_ok), (dialog, id) -> onNfcDialogConfirm(dialog,id));
        nfcDisabledDialog = nfcDialogBuilder.create();
        // The dialog is created before findViewById because its message view exists only after
        // creation; called earlier, findViewById would return null and the links would stay inert.
        nfcDisabledDialog.create();
        v = nfcDisabledDialog.findViewById(android.R.id.message);
        if (v instanceof TextView) {
            ((TextView)v).setTextIsSelectable(true);
            ((TextView)v).setMovementMethod(LinkMovementMethod.getInstance());
        }
        // This first check can show the NFC-off dialog right away when the adapter is present but
        // disabled.
        updateNfcStatus(); // Initial check

        // FLAG_ACTIVITY_SINGLE_TOP delivers dispatched tags to onNewIntent of this running
        // instance instead of starting a new one. FLAG_MUTABLE lets the system fill in the tag
        // extras.
        foregroundIntent = PendingIntent.getActivity(
                this,
                0,
                new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                PendingIntent.FLAG_MUTABLE);
        // Button listener
        readButton.setOnClickListener(v1 -> { onReadClick(v1);  });
        actionButton.setOnClickListener(v1 -> { openProductPicker(v1);});

        // Check if started from NFC intent
        handleNfcIntent(getIntent());
    }

    /**
     * Returns without doing anything when cardUid or selectedNote is empty. Otherwise it opens the
     * picker with the card number as "tujuan" and the card's note as "jenis"; the remaining extras
     * are fixed values.
     */
    private void openProductPicker(View v) {
        if (cardUid.isEmpty()  || selectedNote.isEmpty() == true) { return; }
        Intent intent = new Intent(getApplicationContext(), PilihProdukActivity.class);
        intent.putExtra("jenis", selectedNote);
        intent.putExtra("title", "");
        intent.putExtra("descnotujuan","");
        intent.putExtra("styleinput", "0");
        intent.putExtra("titlenoenduser","");
        intent.putExtra("textnoenduser", "");
        intent.putExtra("styleinputenduser", "0");
        intent.putExtra("titleqty","");
        intent.putExtra("textqty","");
        intent.putExtra("styleinputqty", "0");
        intent.putExtra("textvcrawal", "");
        intent.putExtra( "", "1");
        intent.putExtra("textvcrakhir","Voucher Awal 1");
        intent.putExtra("flowmenu","1");
        intent.putExtra("subkategori", "0");
        intent.putExtra("tujuan", cardUid);
        intent.putExtra("modejadwal","0");
        startActivity(intent);
    }

    /**
     * Hides the soft keyboard for any touch on the container; returning false leaves the event
     * unhandled.
     */
    private boolean onRootTouch(View v, MotionEvent e) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
        return false;
    }

    /**
     * Pads the container for system bars and cutouts. In landscape both sides get the larger of
     * the left and right insets: with left 0 and right 96, the container and the toolbar both get
     * 96 on each side. The bottom inset always becomes bottom padding.
     */
    private WindowInsetsCompat applyWindowInsets(Toolbar toolbar, View view, WindowInsetsCompat insets) {
        Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape → apply padding horizontal
            int padding = Math.max(imeInsets.left, imeInsets.right); // ambil sisi kiri/kanan
            view.setPadding(padding, 0, padding, imeInsets.bottom);
            toolbar.setPadding(padding, 0, padding, 0);
        } else {
            // Portrait
            view.setPadding(0, 0, 0, imeInsets.bottom);
            toolbar.setPadding(0, 0, 0, 0);
        }
        // Returning CONSUMED stops the insets from reaching child views, so they do not apply the
        // same padding a second time.
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Clears nfcDialogShown before opening the system NFC settings, so that returning with NFC
     * still off lets onResume show the dialog again.
     */
    private void openNfcSettings(DialogInterface dialog, int id) {
        nfcDialogShown = false; dialog.cancel();
        startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
    }

    /**
     * Choosing OK on the NFC-off dialog leaves the screen through the back dispatcher.
     */
    private void onNfcDialogConfirm(DialogInterface dialog, int id) {
        nfcDialogShown = false;
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Disarms the forward so the next tag is probed again instead of being handed off.
     */
    private void onTapCardCancel(DialogInterface dialog, int id) {
        awaitingAppLaunch = false; dialog.cancel();
    }

    /**
     * Tries the store app's market scheme first and falls back to the web page of the same package
     * when no activity can handle that scheme.
     */
    private void openAppStore(DialogInterface dialog, int id) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + targetPackage)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + targetPackage)
            ));
        }
        dialog.cancel();
    }

    private static void onDialogCancel(DialogInterface dialog, int id) { dialog.cancel(); }

    /**
     * When targetPackage is installed, it arms awaitingAppLaunch, enables foreground dispatch and
     * shows a non-cancelable "tap card" dialog; the next tag then goes to handleNfcIntent, which
     * forwards it. Otherwise it offers to open the store page for targetPackage.
     */
    private void onReadClick(View v) {
        try {
            PackageManager pm = getApplicationContext().getPackageManager();
            if (isPackageInstalled(targetPackage, pm)) {
                awaitingAppLaunch = true;
                // Foreground dispatch must be active while the dialog is up, so the tap reaches
                // this activity and not another tag handler.
                nfcAdapter.enableForegroundDispatch(this, foregroundIntent, null, null);

                SpannableString msgEn = new SpannableString(getApplicationContext().getString(R.string.desc_tapnfccard));
                Linkify.addLinks(msgEn, Linkify.WEB_URLS);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // Because the dialog is not cancelable, it closes only through Cancel or through
                // handleNfcIntent cancelling it once the tag has been forwarded.
                builder.setCancelable(false).setMessage(msgEn)
                        .setNegativeButton(R.string.label_button_cancel, (dialog, id) -> onTapCardCancel(dialog,id));
                tapCardDialog = builder.create(); tapCardDialog.show();
                View v1 = tapCardDialog.findViewById(android.R.id.message);
                if (v1 instanceof TextView) {
                    ((TextView)v1).setTextIsSelectable(true);
                    ((TextView)v1).setMovementMethod(LinkMovementMethod.getInstance());
                }
            }else {
                SpannableString msgEn = new SpannableString(getApplicationContext().getString(R.string.desc_app_notfound));
                Linkify.addLinks(msgEn, Linkify.WEB_URLS);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false).setMessage(msgEn)
                        .setPositiveButton(R.string.label_dialog_ok, (dialog, id) -> openAppStore(dialog, id))
                        .setNegativeButton(R.string.label_button_cancel, (dialog, id) -> onDialogCancel(dialog, id));
                AlertDialog sourceDialog = builder.create(); sourceDialog.show();
                View v1 = sourceDialog.findViewById(android.R.id.message);
                if (v1 instanceof TextView) {
                    ((TextView)v1).setTextIsSelectable(true);
                    ((TextView)v1).setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }catch (ActivityNotFoundException e) { Log.e("",e.toString());}
    }

    /**
     * Writes two upper-case hex digits per byte for at most length bytes. For example, {0x1A,
     * 0xFF} with length 2 gives "1AFF". If bytes is shorter than length, the unused tail of the
     * buffer stays as zero bytes inside the returned string.
     */
    public static String bytesToHex(byte[] bytes, int length) {
        final byte[] HEX_CHAR_TABLE = {(byte)'0', (byte)'1', (byte)'2', (byte)'3',
                (byte)'4', (byte)'5', (byte)'6', (byte)'7',(byte)'8', (byte)'9',
                (byte)'A', (byte)'B', (byte)'C', (byte)'D',(byte)'E', (byte)'F'};
        byte[] hexChars = new byte[length * 2];
        int i = 0;
        for (int j = 0; j < bytes.length; j++) {
            // This cap means extra input bytes are ignored; bytes 3..11 passed with length 8 yield
            // 16 hex digits.
            if (j >= length) {  break; }
            int v = bytes[j] & 0xFF;  // Unsigned byte
            hexChars[i++] = HEX_CHAR_TABLE[v >>> 4];
            hexChars[i++] = HEX_CHAR_TABLE[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Stores each emitted profile and fetches notes only once, on the first profile whose member
     * id is non-empty.
     */
    private void onUserProfileChanged(PaymentMethodItem profile) {
        userProfile = profile;
        if (userProfile.getMemberId().isEmpty() == false && notesLoaded!= true) {
            fetchPaymentNotes();
            notesLoaded = true;
        }
    }

    /**
     * Requests the note strings for the member. On success each note field and its preference key
     * are updated together; on error a retry dialog is shown on the UI thread.
     */
    private void fetchPaymentNotes() {
        PrDemoMoneyRequest.send(this, userProfile.getMemberId(), new ResponseCallback() {
            @Override
            public void onError(String message) {
                Api.resetErrorReported();
                runOnUiThread(() -> showErrorDialog());
            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    SharedPreferences.Editor editor = prefs.edit();
                    // A key is copied only when it is present and non-null, so missing keys keep
                    // the cached value from preferences.
                    if (response != null && response.isNull("emoney") == false) {
                        emoneyNote = response.getString("emoney"); editor.putString("catatanemoney", emoneyNote);
                    }
                    if (response != null && response.isNull("flazz") == false) {
                        flazzNote = response.getString("flazz"); editor.putString("catatanflazz", flazzNote);
                    }
                    if (response != null && response.isNull("brizzi") == false) {
                        brizziNote = response.getString("brizzi"); editor.putString("catatanbrizzi", brizziNote);
                    }
                    if (response != null && response.isNull("tapcash") == false) {
                        tapcashNote = response.getString("tapcash"); editor.putString("catatantapcash", tapcashNote);
                    }
                    if (response != null && response.isNull("jakcard") == false) {
                        jakcardNote = response.getString("jakcard"); editor.putString("catatanjakcard", jakcardNote);
                    }
                    if (response != null && response.isNull("actiontokpedonly") == false) {
                        tokopediaOnlyAction = response.getString("actiontokpedonly"); editor.putString("actiontokpedonly", tokopediaOnlyAction);
                    }
                    // commit writes to disk synchronously; the caught exception covers JSON read
                    // failures, and in that case the edits are not committed.
                    editor.commit();
                } catch (final Exception e){ Log.e("exxx", "Gagal error", e); }
            }

            private void showErrorDialog()  {
                DialogHelper.showDialog(NfcActivity.this, getApplicationContext().getString(R.string.label_failed_retry),
                        getApplicationContext().getString(R.string.entry_ok),
                        getApplicationContext().getString(R.string.label_button_retry),
                        () -> { } , true);
            }
        });
    }

    /**
     * Each of the four adapter states re-runs updateNfcStatus; any other value is ignored.
     */
    private final BroadcastReceiver nfcStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)) {
                // A broadcast without the state extra is treated as STATE_OFF.
                final int state = intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF);
                switch (state) {
                    case NfcAdapter.STATE_ON:
                        // NFC berhasil diaktifkan
                        updateNfcStatus(); break;
                    case NfcAdapter.STATE_OFF:
                        // NFC dimatikan
                        updateNfcStatus();
                        break;
                    case NfcAdapter.STATE_TURNING_ON:
                        updateNfcStatus(); break;
                    case NfcAdapter.STATE_TURNING_OFF:
                        updateNfcStatus(); break;
                }
            }
        }
    };

    /**
     * Sets the waiting text when NFC is on, the turned-off text plus the one-time dialog when it
     * is off, and the not-supported text when there is no adapter. While cardDetected is true, the
     * layouts are left as they are; the waiting text is still set when NFC is on.
     */
    private void updateNfcStatus() {
        if (nfcAdapter != null) {
            nfcEnabled = nfcAdapter.isEnabled();
            // Update UI based on NFC status
            if (nfcEnabled) {
                statusText.setText(getString(R.string.status_waiting));
                if (!cardDetected) {
                    layoutWaiting.setVisibility(View.VISIBLE);
                    statusIcon.setVisibility(View.VISIBLE); statusText.setVisibility(View.VISIBLE);
                    layoutCard.setVisibility(View.GONE);
                }
            }else {
                if (!cardDetected) {
                    statusText.setText(getString(R.string.nfc_turned_off)); layoutWaiting.setVisibility(View.VISIBLE);
                    statusIcon.setVisibility(View.GONE); statusText.setVisibility(View.VISIBLE);

                    if (!nfcDialogShown) { nfcDialogShown = true; nfcDisabledDialog.show();  }
                }
            }
        }else {
            if (!cardDetected) {
                statusText.setText(getString(R.string.nfc_not_supported)); layoutWaiting.setVisibility(View.VISIBLE);
                statusIcon.setVisibility(View.GONE); statusText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Re-reads the adapter on every resume. Foreground dispatch is re-enabled only while no card
     * is shown, so once a card has been recognised, tags are not delivered here until rescan or
     * the read button arms dispatch again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        globals.setContext(this);
        // Check NFC status every time app is resumed
        if (nfcAdapter != null) {
            nfcEnabled = nfcAdapter.isEnabled();
            // Update UI based on NFC status
            if (nfcEnabled) {
                if (!cardDetected) {
                    statusText.setText(getString(R.string.status_waiting));
                    nfcAdapter.enableForegroundDispatch(this, foregroundIntent, null, null);
                    Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.nfcon, getTheme());
                    // Glide loads the NFC-on drawable into the status icon.
                    com.bumptech.glide.Glide.with(this).load(drawable).into(statusIcon);
                    layoutWaiting.setVisibility(View.VISIBLE);
                    statusIcon.setVisibility(View.VISIBLE); statusText.setVisibility(View.VISIBLE);
                }
            }else {
                if (!cardDetected) {
                    statusText.setText(getString(R.string.nfc_turned_off));
                    layoutWaiting.setVisibility(View.VISIBLE); statusIcon.setVisibility(View.GONE); statusText.setVisibility(View.VISIBLE);
                    if (!nfcDialogShown) { nfcDialogShown = true; nfcDisabledDialog.show(); }
                }
            }
        }else {
            if (!cardDetected) {
                statusText.setText(getString(R.string.nfc_not_supported)); layoutWaiting.setVisibility(View.VISIBLE);
                statusIcon.setVisibility(View.GONE); statusText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Tags dispatched to this single-top activity arrive here and take the same path as the
     * launching intent.
     */
    @Override
    protected void onNewIntent(Intent intent) { super.onNewIntent(intent); handleNfcIntent(intent); }

    /**
     * Maps a one-byte prefix code to a string. Codes 0x00 to 0x23 each return a prefix, some of
     * them empty, and any other code falls through to null.
     */
    private String uriPrefixForCode(byte code) {
        switch (code) {
            case 0x00:
                return "";
            case 0x01:
                return "";
            case 0x02:
                return "https://www.";
            case 0x03:
                return "http://";
            case 0x04:
                return "https://";
            case 0x05:
                return "";
            case 0x06:
                return "mailto:";
            case 0x07:
                return "ftp://anonymous:anonymous@";
            case 0x08:
                return "ftp://ftp.";
            case 0x09:
                return "";
            case 0x0a:
                return "";
            case 0x0b:
                return "";
            case 0x0c:
                return "";
            case 0x0d:
                return "ftp://";
            case 0x0e:
                return "";
            case 0x0f:
                return "news:";
            case 0x10:
                return "telnet://";
            case 0x11:
                return "imap:";
            case 0x12:
                return "";
            case 0x13:
                return "";
            case 0x14:
                return "pop:";
            case 0x15:
                return "";
            case 0x16:
                return "sips:";
            case 0x17:
                return "";
            case 0x18:
                return "";
            case 0x19:
                return "";
            case 0x1a:
                return "";
            case 0x1b:
                return "tcpobex://";
            case 0x1c:
                return "irdaobex://";
            case 0x1d:
                return "file://";
            case 0x1e:
                return "";
            case 0x1f:
                return "";
            case 0x20:
                return "";
            case 0x21:
                return "";
            case 0x22:
                return "";
            case 0x23:
                return "";
        }
        // decodeUriRecord turns this null into an empty prefix.
        return null;
    }

    /**
     * Passes null through; otherwise it decodes the bytes as UTF-8.
     */
    private String bytesToUtf8(byte data[]) {
        if(data == null) return null;
        return new String(data, Charset.forName("UTF-8"));
    }

    /**
     * Builds one line per record: decoded text for well-known (TNF 1) text records, the prefixed
     * URI for URI records, the raw payload as UTF-8 for absolute-URI (TNF 3) records, and a fixed
     * label for anything else. Null or empty input returns null.
     */
    private String decodeNdefRecords(NdefRecord[] records) {
        if( records == null || records.length < 1 )return null;
        StringBuilder output = new StringBuilder();
        for(final NdefRecord record : records){
            if( record.getTnf() == 1 ) {
                if (Arrays.equals(record.getType(), NdefRecord.RTD_TEXT)) {
                    output.append(decodeTextRecord(record.getPayload()));
                    output.append("\n");
                } else if (Arrays.equals(record.getType(), NdefRecord.RTD_URI)) {
                    output.append(decodeUriRecord(record.getPayload()));
                    output.append("\n");
                }else{
                    output.append("OTHER KNOWN DATA");
                    output.append("\n");
                }
            } else if (record.getTnf() == 3) {
                output.append(bytesToUtf8(record.getPayload()));
                output.append("\n");
            } else {
                output.append("OTHER UNKNOWN DATA");
                output.append("\n");
            }
        }
        return output.toString();
    }

    /**
     * Status byte: bit 0200 (0x80) selects UTF-16 over UTF-8, and the low six bits (0077) give the
     * language-code length. For status 0x02 followed by two language bytes, the text starts at
     * offset 3. Any failure, including an empty payload, is logged and returns null.
     */
    private String decodeTextRecord(byte[] payload) {
        try {
            if (payload == null) return null;
            String textEncoding = ((payload[0] & 0200) == 0) ? "UTF-8" : "UTF-16";
            int languageCodeLength = payload[0] & 0077;
            return new String(payload, languageCodeLength + 1, payload.length - languageCodeLength - 1,  textEncoding);
        }
        catch (final Exception e){
            Log.e("exxx", "Gagal error", e);
            return null;
        }
    }

    /**
     * The first byte selects a prefix through uriPrefixForCode; the rest of the payload is decoded
     * with the platform default charset and appended. A null or empty payload returns null.
     */
    private String decodeUriRecord(byte[] payload) {
        if(payload == null || payload.length < 1) return null;
        String prefix = uriPrefixForCode(payload[0]);
        return (prefix != null ? prefix : "") + new String(Arrays.copyOfRange(payload, 1, payload.length));
    }

    /**
     * Treats the bytes as an unsigned big-endian number and prints it in hex without leading
     * zeros, so {0x00, 0x90, 0x00} gives "9000" and an empty array gives "0". The endsWith status
     * checks therefore still hold for any response.
     */
    public String bytesToHexString(byte[] bytes) { BigInteger bi = new BigInteger(1, bytes); return bi.toString(16); }

    /**
     * Has three outcomes: forward the tag to the target app when armed, walk NDEF records when the
     * intent carries NDEF messages, or otherwise probe the tag over IsoDep for a supported card
     * type.
     */
    private void handleNfcIntent(Intent intent) {
        Intent launchIntent = intent;
        // The flag is cleared first, so only the one tag right after the read click is forwarded.
        if (awaitingAppLaunch) {
            awaitingAppLaunch = false;
            // With an empty targetPackage a fresh intent carrying only the component is started.
            // Otherwise the incoming tag intent itself is retargeted, so its extras travel with it
            // under the tech-discovered action.
            if ("".equals(targetPackage)) {launchIntent = new Intent(); launchIntent.setComponent(new ComponentName(targetPackage, targetClass));
            startActivity(launchIntent);} else {
                launchIntent.setComponent(new ComponentName(targetPackage, targetClass)); launchIntent.setAction(NfcAdapter.ACTION_TECH_DISCOVERED);
                startActivity(launchIntent);}
            tapCardDialog.cancel();
        } else if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())
                || NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction())) {
            if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())) {
                Log.e("","ndef discovered");
            } else if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
                Log.e("","tech discovered");
            } else if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction())) {
                Log.e("","tag discovered");
            }
            // This branch walks every record of every message and passes each one to the decoder
            // for its type. A smart-poster payload is parsed as a nested NDEF message, and parse
            // errors there are logged.
            Parcelable[] rawMessages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
            if (rawMessages != null) {
                NdefMessage[] messages = new NdefMessage[rawMessages.length];
                for (int i = 0; i < rawMessages.length; i++) {
                    messages[i] = (NdefMessage) rawMessages[i];
                    for (NdefRecord record : messages[i].getRecords()) { ndefRecord = record;
                    if( ndefRecord.getTnf() == 1 ) {
                        if (Arrays.equals(ndefRecord.getType(), NdefRecord.RTD_TEXT)) {
                            decodeTextRecord(ndefRecord.getPayload());
                        }
                        if (Arrays.equals(ndefRecord.getType(), NdefRecord.RTD_URI)) {
                            decodeUriRecord(ndefRecord.getPayload());
                        }
                        if (Arrays.equals(ndefRecord.getType(), NdefRecord.RTD_SMART_POSTER)) {
                            try{
                                if (ndefRecord.getPayload() != null && (ndefRecord.getPayload().length >= 1)) {
                                    NdefMessage ndefMessage = new NdefMessage(ndefRecord.getPayload());
                                    NdefRecord records[] = ndefMessage.getRecords();
                                    decodeNdefRecords(records);
                                }
                            } catch (final Exception e){ Log.e("exxx", "Gagal error", e); }
                        }
                    }else if (ndefRecord.getTnf() == 3) {
                        bytesToUtf8(ndefRecord.getPayload());
                    }
                    }
                }
            } else {
                // The tag id extra is kept for the authenticator in the third probe.
                final byte[] tagId = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
                Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                if (tag != null) {
                    // The probes run in a fixed order and each one continues only while cardFound
                    // is false, so the first type that answers with the expected status words
                    // wins.
                    final IsoDep tech =  IsoDep.get(tag); isoDep = tech;
                    try {
                        // Connect to NFC tag and read data
                        isoDep.connect();
                        if (isoDep.isConnected()) {
                            // First probe: the select response must end in status 9000 before two
                            // more commands are sent.
                            byte[] response0 = isoDep.transceive(new byte[]{}); byte[] response1, response2;
                            String hexString = bytesToHexString(response0);
                            boolean isResponse0Sucess = hexString.endsWith("9000");
                            boolean cardFound = false;
                            long balance;
                         if (isResponse0Sucess == true) {
                             response1 = isoDep.transceive(new byte[]{});
                             response2 = isoDep.transceive(new byte[]{});

                             // All three responses must end in 0x90 0x00. A response shorter than
                             // two bytes throws an index error here, and the catch below reports
                             // it as an undetected card.
                             if ((response0[response0.length - 2] == (byte) 0x90 && response0[response0.length - 1] == 0x00)
                                     && (response1[response1.length - 2] == (byte) 0x90 && response1[response1.length - 1] == 0x00)
                                     && (response2[response2.length - 2] == (byte) 0x90 && response2[response2.length - 1] == 0x00)) {

                                 cardUid = HexUtil.toHexString(response1, 8);

                                 // extractData reads four bytes, so this length check keeps that
                                 // read inside response2.
                                 if (response2.length >= 4) {
                                     cardBalance = extractData(response2);
                                     cardDetected = true; cardImage.setImageResource(R.drawable.emoney);
                                     readButton.setVisibility(View.VISIBLE);
                                     selectedNote = emoneyNote;
                                     if (selectedNote.isEmpty() == false) {
                                         actionButton.setVisibility(View.VISIBLE);
                                     }else {  actionButton.setVisibility(View.GONE); }
                                     infoLayout.setVisibility(View.VISIBLE);
                                     // Inserts two spaces after every four characters and trims
                                     // the end, so "0123456789ABCDEF" is shown as "0123  4567
                                     // 89AB  CDEF".
                                     String formatted = cardUid.replaceAll("(.{4})", "$1  ").trim();
                                     cardUidText.setText(formatted); String formatted1 = DialogHelper.formatNumber(cardBalance);
                                     balanceText.setText(formatted1); layoutWaiting.setVisibility(View.GONE);
                                     layoutCard.setVisibility(View.VISIBLE); cardFound = true;
                                     // The target fields chosen here are what the read button
                                     // later checks and launches.
                                     if ("1".equals(tokopediaOnlyAction)) {
                                         // Target App Parameters
                                         targetPackage = ""; targetClass = "com.tokopedia.tkpd.nfc.NFCHandlerActivity";
                                     }else {
                                         targetPackage = ""; targetClass = "com.bankmandiri.md.presentation.ui.MainActivity";
                                     }
                                 }
                             }
                         }
                            // Each later probe sends its own opening command only when the earlier
                            // probes failed, so the card sees no extra commands after a match.
                            if (cardFound == false) {response0 = isoDep.transceive(new byte[]{});}
                            if ((cardFound == false) && (bytesToHexString(response0).endsWith("9000"))) {
                                response1 = isoDep.transceive(new byte[]{});
                                response2 = isoDep.transceive(new byte[]{});
                                byte[] response3 = isoDep.transceive(new byte[]{});
                                int response1Length = response1.length;
                                int response2Length = response2.length;
                                int response3Length = response3.length;

                                if (response1[response1Length - 2] == (byte) 0x90 && response1[response1Length - 1] == 0x00
                                        && response2[response2Length - 2] == (byte) 0x90 && response2[response2Length - 1] == 0x00) {
                                    // ISO-8859-1 maps each byte to one character, so characters
                                    // 104 to 119 are exactly response bytes 104 to 119; response2
                                    // must be at least 120 bytes long or substring throws.
                                    cardUid = new String(response2, Charset.forName("ISO-8859-1")).substring(104, 120);
                                    if (response3[response3Length - 2] == (byte) 0x90 && response3[response3Length - 1] == 0x00
                                            && response3Length >= 4) {
                                        // getInt reads big-endian and signed: bytes 00 00 27 10
                                        // give 10000, and a set top bit would give a negative
                                        // balance.
                                        cardBalance = String.valueOf(ByteBuffer.wrap(Arrays.copyOfRange(response3, 0, 4)).getInt());
                                        cardDetected = true;  cardImage.setImageResource(R.drawable.flazz);
                                        readButton.setVisibility(View.VISIBLE);
                                        selectedNote = flazzNote;
                                        if (selectedNote.isEmpty() == false) {
                                            actionButton.setVisibility(View.VISIBLE);
                                        }else {  actionButton.setVisibility(View.GONE); }
                                        infoLayout.setVisibility(View.VISIBLE);
                                        String formatted = cardUid.replaceAll("(.{4})", "$1  ").trim();
                                        cardUidText.setText(formatted);
                                        String formatted1 = DialogHelper.formatNumber(cardBalance);
                                        balanceText.setText(formatted1);
                                        layoutWaiting.setVisibility(View.GONE); layoutCard.setVisibility(View.VISIBLE);
                                        cardFound = true;
                                        if ("1".equals(tokopediaOnlyAction)) {
                                            // Target App Parameters
                                            targetPackage = "";  targetClass = "com.tokopedia.tkpd.nfc.NFCHandlerActivity";
                                        }else {
                                            targetPackage = ""; targetClass = "com.bca.mobile.flazz.menu.flazzmainmenu.FlazzMainMenuActivity";
                                        }
                                    }
                                }
                            }
                            if (cardFound == false) {response0 = isoDep.transceive(new byte[]{});}
                            // This probe expects status 9100 instead of 9000, both on its opening
                            // command and on the follow-up response.
                            if ((cardFound == false) && (bytesToHexString(response0).endsWith("9100"))) {
                                response0 = isoDep.transceive(new byte[]{});
                                int response0Length = response0.length;
                                if (response0[response0Length - 2] == (byte) 0x91 && response0[response0Length - 1] == 0x00) {
                                   // Bytes 3 to 11 are copied (9 bytes), but bytesToHex stops at
                                   // 8, so cardUid is 16 hex digits from bytes 3 to 10.
                                   final byte[] AKIDcardUIDBytes = Arrays.copyOfRange(response0, 3, 12);
                                    cardUid = bytesToHex(AKIDcardUIDBytes,8);
                                    isoDep.getTag().getId();
                                    // Authenticate with the card before reading the balance
                                    CardAuthenticator authenticator = new CardAuthenticator(isoDep, cardUid, tagId);
                                    boolean isUnlocked = authenticator.authenticate();
                                        if (isUnlocked) {
                                            final byte[] card4BalanceBytes0 = isoDep.transceive(new byte[]{});
                                            balance = 0;
                                            // Little-endian assembly of the first four bytes: 10
                                            // 27 00 00 gives 0x2710, which is 10000.
                                            for (int i = 0; i < 4; i++) {
                                                 balance += (card4BalanceBytes0[i] & 0xFFL) << (8 * i);
                                            }
                                            cardBalance = String.valueOf(balance);
                                            cardDetected = true; cardImage.setImageResource(R.drawable.brizzi);
                                            readButton.setVisibility(View.VISIBLE);
                                            selectedNote = brizziNote;
                                            if (selectedNote.isEmpty() == false) {
                                                actionButton.setVisibility(View.VISIBLE);
                                            }else {  actionButton.setVisibility(View.GONE); }
                                            infoLayout.setVisibility(View.VISIBLE);
                                            String formatted = cardUid.replaceAll("(.{4})", "$1  ").trim();
                                            cardUidText.setText(formatted); String formatted1 = DialogHelper.formatNumber(cardBalance);
                                            balanceText.setText(formatted1); layoutWaiting.setVisibility(View.GONE);
                                            layoutCard.setVisibility(View.VISIBLE);
                                            if ("1".equals(tokopediaOnlyAction)) {
                                                // Target App Parameters
                                                targetPackage = "";  targetClass = "com.tokopedia.tkpd.nfc.NFCHandlerActivity";
                                            }else {
                                                targetPackage = ""; targetClass = "id.co.bri.brimo.ui.activities.CekBrizziDariLuarActivity";
                                            }
                                            cardFound = true;
                                        }
                                }
                            }
                            if (cardFound == false) {response0 = isoDep.transceive(new byte[]{});}
                            if ((cardFound == false) && (bytesToHexString(response0).endsWith("9000"))) {
                                Log.e("exxx","");
                                response1 = isoDep.transceive(new byte[]{});
                                response2 = isoDep.transceive(new byte[]{});
                                // Copies bytes 1 to 4 and then zeroes the first, so only response
                                // bytes 2 to 4 count, read big-endian: 00 27 10 gives 10000, and
                                // the value can never be negative or exceed 16777215.
                                final byte[] eBRICardBytes = Arrays.copyOfRange(response1, 1, 5); // Bytes 1 sampai 4 (index 1,2,3,4)
                                // Mengatur byte pertama ke 0x00
                                eBRICardBytes[0] = (byte) 0x00;
                                int response1Length = response1.length;
                                Arrays.copyOfRange(response1, 40, 41); // Byte 40 (index 40)
                                // Without a 90 00 status the balance is shown as 0 and cardUid is
                                // not updated in this probe.
                                if (response1[response1Length - 2] == (byte) 0x90 && response1[response1Length-1] == 0x00) {
                                    final byte[] akIDCardUIDBytes = Arrays.copyOfRange(response1, 8, 16);
                                    cardUid = bytesToHex(akIDCardUIDBytes, 8);
                                    balance = ByteBuffer.wrap(eBRICardBytes).getInt();
                                }else {
                                    balance = 0x0;
                                }
                                cardBalance = String.valueOf(balance);
                                cardDetected = true; cardImage.setImageResource(R.drawable.tapcash);
                                readButton.setVisibility(View.VISIBLE);
                                selectedNote = tapcashNote;
                                if (selectedNote.isEmpty() == false) {
                                    actionButton.setVisibility(View.VISIBLE);
                                }else {  actionButton.setVisibility(View.GONE); }
                                infoLayout.setVisibility(View.VISIBLE);
                                String formatted = cardUid.replaceAll("(.{4})", "$1  ").trim();
                                cardUidText.setText(formatted); String formatted1 = DialogHelper.formatNumber(cardBalance);
                                balanceText.setText(formatted1); layoutWaiting.setVisibility(View.GONE); layoutCard.setVisibility(View.VISIBLE);
                                // Target App Parameters
                                targetPackage = "id.co.bni.tapcashgo";  targetClass = "id.co.bni.tapcashgo.MainActivity";
                                cardFound = true;
                            }
                            if (cardFound == false) {response0 = isoDep.transceive(new byte[]{});}
                            // Last probe: the balance is the first four bytes of the next response
                            // read big-endian, and the card number is taken from bytes 8 to 15 of
                            // the opening response itself.
                            if ((cardFound == false) && (bytesToHexString(response0).endsWith("9000"))) {
                                response1 = isoDep.transceive(new byte[]{});
                                final byte[] jakCardBalanceBytes0 = Arrays.copyOfRange(response1,0,4);
                                balance = ByteBuffer.wrap(jakCardBalanceBytes0).getInt();
                                final byte[] jakCardCardBytes = Arrays.copyOfRange(response0, 8, 16);
                                cardUid = bytesToHex(jakCardCardBytes, 8);
                                cardBalance = String.valueOf(balance);
                                cardDetected = true; cardImage.setImageResource(R.drawable.jakcard);
                                readButton.setVisibility(View.VISIBLE);
                                selectedNote = jakcardNote;
                                if (selectedNote.isEmpty() == false) {
                                    actionButton.setVisibility(View.VISIBLE);
                                }else {  actionButton.setVisibility(View.GONE); }
                                infoLayout.setVisibility(View.VISIBLE);
                                String formatted = cardUid.replaceAll("(.{4})", "$1  ").trim();
                                cardUidText.setText(formatted); String formatted1 = DialogHelper.formatNumber(cardBalance);
                                balanceText.setText(formatted1); layoutWaiting.setVisibility(View.GONE); layoutCard.setVisibility(View.VISIBLE);
                                // Target App Parameters
                                targetPackage = "";  targetClass = "com.tokopedia.tkpd.nfc.NFCHandlerActivity";
                            }
                        }
                    }
                    catch (Exception e) {
                        // Any failure in the probes, such as a lost tag, a failed transceive or a
                        // response too short to index, is reported with a "card not detected"
                        // toast. The finally block then closes the tech in every case.
                        Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.desc_card_notdetected), Toast.LENGTH_LONG).show();
                        Log.e("exxx", "Gagal error", e);
                    }
                    finally { try { if (tech != null) tech.close(); } catch (Exception e) { Log.e("exxx", "Gagal error", e); } }
                }
            }
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which this
     * maps to false.
     */
    private boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try { packageManager.getPackageInfo(packageName, 0); return true; } catch (PackageManager.NameNotFoundException e) { return false; }
    }

    /**
     * Foreground dispatch must be switched off before the activity leaves the foreground; it is
     * re-armed in onResume, onReadClick or rescan.
     */
    @Override
    protected void onPause() { super.onPause(); if (nfcAdapter != null) { nfcAdapter.disableForegroundDispatch(this); } }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Unregisters the receiver registered in onCreate; without this the receiver would outlive the
     * activity.
     */
    @Override
    public void onDestroy() { super.onDestroy();
        unregisterReceiver(nfcStateReceiver);
    }

    /**
     * Marks the app active and starts MainActivity; this activity is not finished here.
     */
    private void onBackClick(View view) {
        globals.setActive(true);
        Intent intent = new Intent(getApplicationContext(), MainActivity.class); startActivity(intent);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu
        getMenuInflater().inflate(R.menu.menu_nfc, menu);
        return true;
    }

    /**
     * Rescan refetches the notes, returns to the waiting layout, clears cardDetected and
     * awaitingAppLaunch, and re-arms dispatch so the next tag is probed afresh.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_rescan) {
            fetchPaymentNotes();
            layoutWaiting.setVisibility(View.VISIBLE);
            layoutCard.setVisibility(View.GONE);
            cardDetected = false; awaitingAppLaunch = false;
            if (nfcAdapter != null) {
                nfcAdapter.enableForegroundDispatch(this, foregroundIntent, null, null);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the first four bytes as an unsigned little-endian value.
     */
    private static String extractData(byte[] data) {
        // Batas loop harus 4 untuk membaca 4 byte pertama
        int limit = 4;
        // The caller must supply at least four bytes or the loop throws. For example, 10 27 00 00
        // gives 10000, and FF FF FF FF gives 4294967295 with no sign.
        long result = 0;

        for (int i = 0; i < limit; i++) {
            // Lakukan operasi bitwise AND dengan 0xFF untuk menghindari tanda negatif
            // akibat konversi ke tipe long
            result += (data[i] & 0xFFL) << (8 * i);
        }

        return String.valueOf(result);
    }
}
