/*
 * Lets the user choose how to pay for one order: the account balance or one of up to five e-wallet
 * slots. It shows the fee and total for that choice and then sends the order. onCreate reads the
 * order from Intent extras, derives a digits-only base amount, wires the click handlers, and
 * observes the view model's PaymentMethodItem, whose updates reach bindPaymentItem. onResume runs
 * the app-lock check and, when the e-wallet feature flag is "1", fetches the slot list;
 * parseEwalletList stores that list in per-slot fields and in the view model. selectPaymentOption
 * copies one slot's code, metodetrx and projecttrx into the selected* fields, which
 * onConfirmClicked reads to choose between checkTransaction, an immediate WebViewActivity launch,
 * or submitTransaction followed by that launch.
 */
package com.quasarix.otoreport;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.preference.PreferenceManager;

import base.BaseActivity;

import app.request.EventRequest;
import app.request.FormMessageSender;
import app.request.SecureReportRequests;
import app.ui.MenuNavigator;
import app.ui.UserViewModel;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.library.AsyncCallRunner;
import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.library.EwalletSaldoInfo;
import com.quasarix.otoreport.library.GlobalVariables;
import com.quasarix.otoreport.library.PaymentMethodItem;
import com.quasarix.otoreport.library.StringCipher;
import com.quasarix.otoreport.library.TintedDrawable;
import com.quasarix.otoreport.library.TransactionTracker;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ResponseCallback;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements AdapterView.OnItemSelectedListener, but both of its callbacks at the end of the class
 * are empty. Every payment choice comes from the row and radio click listeners set in onCreate.
 */
public class PilihMetodeBayar extends BaseActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Each e-wallet row N has three texts. ewalletNName gets the wallet name from the view model
     * form. ewalletNFee gets that wallet's balance from PaymentMethodItem in bindPaymentItem,
     * whatever its name says. ewalletNLabel only has its colour changed by selectPaymentOption.
     * The balance row works the same way, with priceValue holding the balance and saldoTitle and
     * saldoValue only recoloured.
     */
    private TextView saldoTitle;
    private TextView saldoValue;
    private TextView priceValue;
    private TextView ewallet1Name;
    private TextView ewallet1Label;
    private TextView ewallet1Fee;
    private TextView ewallet2Name;
    private TextView ewallet2Label;
    private TextView ewallet2Fee;
    private TextView ewallet3Name;
    private TextView ewallet3Label;
    private TextView ewallet3Fee;
    private TextView ewallet4Name;
    private TextView ewallet4Label;
    private TextView ewallet4Fee;
    private TextView ewallet5Name;
    private TextView ewallet5Label;
    private TextView ewallet5Fee;
    /**
     * saldoLayout is the balance row and ewalletLayout1 to 5 are the five wallet rows. Each row is
     * clickable, and bindPaymentItem hides a wallet row when its slot has no code in the view
     * model form.
     */
    private LinearLayout saldoLayout;
    private LinearLayout ewalletLayout1;
    private LinearLayout ewalletLayout2;
    private LinearLayout ewalletLayout3;
    private LinearLayout ewalletLayout4;
    private LinearLayout ewalletLayout5;
    /**
     * Exactly one of these six radios ends up checked, because every valid call to
     * selectPaymentOption sets all six, and taps on a radio go through that same method.
     */
    private AppCompatRadioButton radioSaldo;
    private AppCompatRadioButton radioEwallet1;
    private AppCompatRadioButton radioEwallet2;
    private AppCompatRadioButton radioEwallet3;
    private AppCompatRadioButton radioEwallet4;
    private AppCompatRadioButton radioEwallet5;

    /**
     * Both breakdown layouts are hidden when the hargabulk extra is "x". They are shown once
     * onCreate finds a price, either from that extra or from the matching product entry.
     */
    private LinearLayout nominalLayout;
    private LinearLayout nominalInfoLayout;
    /**
     * textSelectedFee shows the chosen slot's admin fee exactly as received, or "0" for the
     * balance option. textTotalAmount shows baseAmount plus that fee, passed through
     * DialogHelper.formatCurrency.
     */
    private TextView textSelectedFee;
    private TextView textTotalAmount;

    /**
     * Order data copied from the Intent extras in onCreate. Each one becomes "" when its extra is
     * null or empty, and is then passed unchanged to the server calls and to WebViewActivity.
     */
    private String productCode = "";
    private String destination = "";
    private String endUser = "";
    private String serviceType = "";
    private String quantity = "";
    /**
     * Comes from the hargajual extra. onConfirmClicked treats "" or "0" as the signal to skip
     * submitTransaction and open the web view at once.
     */
    private String sellPrice = "";
    /**
     * Holds the metodetrx value of the chosen slot, not an amount. It is "" for the balance
     * option, and "" or "0" makes onConfirmClicked call checkTransaction instead of opening the
     * web view.
     */
    private String selectedPrice = "";
    /**
     * The chosen slot's projecttrx value, passed to WebViewActivity as its "target" extra. It is
     * cleared to "" when the balance option is chosen.
     */
    private String selectedTarget = "";

    private String hideMode;
    /**
     * Latest item delivered by the view model observer, replaced on every bindPaymentItem call.
     * The initial empty instance is the one MenuNavigator receives in onCreate.
     */
    private PaymentMethodItem paymentItem = new PaymentMethodItem();
    /**
     * Gate for bindPaymentItem, which writes balances only once this is true. It becomes true when
     * parseEwalletList sees status "00", or at once in onResume when the e-wallet feature is off.
     * Nothing here sets it back to false.
     */
    private boolean balanceLoaded = false;

    /**
     * Starts from the sudahgetconfig extra and becomes "1" once loadPaymentConfig's success
     * callback runs, even when the reply held none of the footer keys.
     */
    private String configLoaded = "";
    /**
     * Footer content starts from the Intent extras. loadPaymentConfig overwrites each field only
     * when its response key is present and non-null, so a partial reply mixes server values with
     * extra values.
     */
    private String footerText1Value = "";
    private String footerText2Value = "";
    private String footerImageUrl = "";
    /**
     * "2", "3" or "4" picks what a tap on the footer image does. Any other value leaves the image
     * without a click handler.
     */
    private String footerActionType = "";
    private String footerLink = "";

    /**
     * The current choice as a string: "0" is the balance and "1" to "5" are the wallet slots.
     * parseEwalletList reads it to redraw the total when fresh fees arrive for the slot already
     * chosen.
     */
    private String selectedOption = "0";
    /**
     * Built once in onCreate. Only footer action type "4" uses it, to open the menu entry named by
     * footerLink.
     */
    private MenuNavigator menuNavigator;
    /**
     * Wallet code of the chosen slot, or "" for balance. It is sent by checkTransaction and passed
     * to WebViewActivity as kodeewallet.
     */
    private String selectedWalletCode = "";
    /**
     * Value of the fiturewallet preference. Only "1" makes onResume fetch the wallet list and
     * bindPaymentItem fill the wallet rows.
     */
    private String ewalletFeature = "";
    /**
     * Copied from key "1101" of a successful wallet-list reply. With the wallet feature on, "1"
     * keeps the balance row visible and any other value hides it. The default of "1" keeps the row
     * visible before any reply.
     */
    private String ewalletEnabled = "1";
    /**
     * Digits-only price: dots, commas and hyphens are removed, and an empty result becomes "0".
     * For example, "15.000" becomes "15000". It has to stay parseable by Long.parseLong, because
     * every wallet total adds to it.
     */
    private String baseAmount = "";
    /**
     * Admin fee text for each slot. parseEwalletList sets it from each entry's "admin" value, and
     * bindPaymentItem sets it again from the view model form. Before arithmetic it is stripped the
     * same way as baseAmount.
     */
    private String adminFee1 = "";
    private String adminFee2 = "";
    private String adminFee3 = "";
    private String adminFee4 = "";

    private String adminFee5 = "";
    /**
     * Per-slot wallet code from each entry's "kode_ewallet"; selectPaymentOption copies it into
     * selectedWalletCode. Only parseEwalletList sets these fields.
     */
    private String walletCode1 = "";
    private String walletCode2 = "";
    private String walletCode3 = "";
    private String walletCode4 = "";
    private String walletCode5 = "";
    /**
     * Per-slot "metodetrx" value; selectPaymentOption copies it into selectedPrice, where it
     * steers onConfirmClicked.
     */
    private String methodTrx1 = "";
    private String methodTrx2 = "";
    private String methodTrx3 = "";
    private String methodTrx4 = "";
    private String methodTrx5 = "";
    /**
     * Per-slot "projecttrx" value; selectPaymentOption copies it into selectedTarget for the web
     * view.
     */
    private String projectTrx1 = "";
    private String projectTrx2 = "";
    private String projectTrx3 = "";
    private String projectTrx4 = "";
    private String projectTrx5 = "";

    /**
     * Looked up in onCreate before loadPaymentConfig is called, so they exist when its success
     * callback fills them.
     */
    private TextView footerText1;
    private TextView footerText2;
    private ImageView footerImage;

    /**
     * Trailing icons for balance texts. eyeOnIcon wraps the ic_eye_off_foreground drawable and
     * eyeOffIcon wraps ic_eye_on_foreground. eyeOnIcon is used whenever the balance text is not
     * six asterisks. Both stay null if either drawable fails to load.
     */
    private TintedDrawable eyeOnIcon;
    private TintedDrawable eyeOffIcon;

    /**
     * Activity-scoped UserViewModel. It supplies the member id for every request, the
     * PaymentMethodItem that drives bindPaymentItem, and the EwalletSaldoInfo form with wallet
     * names and fees.
     */
    private UserViewModel paymentViewModel;
    /**
     * The application object cast to GlobalVariables. It holds the current context and the active
     * flag that onResume checks before prompting for the lock.
     */
    private GlobalVariables globalVariables;

    /**
     * Converts HTML footer text to a Spanned. On Nougat and later it uses FROM_HTML_MODE_LEGACY;
     * older releases only offer the single-argument overload, so that one is used there.
     */
    public static android.text.Spanned fromHtmlText(String s) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return android.text.Html.fromHtml(s, android.text.Html.FROM_HTML_MODE_LEGACY);
        }
        return android.text.Html.fromHtml(s);
    }

    /**
     * Setup order matters here. baseAmount is derived before selectPaymentOption("0") draws the
     * first total. All row and radio views are looked up before that call colours and checks them.
     * The observer is registered only after the views bindPaymentItem writes to exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge drawing is turned on only on Vanilla Ice Cream and later, and before
        // setContentView runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            EdgeToEdge.enable(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pilih_metode_bayar);
        getWindow();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The context is stored on the application object here; onResume stores it again each time
        // the screen returns.
        globalVariables = (GlobalVariables) getApplicationContext();
        globalVariables.setContext(PilihMetodeBayar.this);
        // getSupportActionBar can return null, so the up arrow is enabled only when an action bar
        // exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The toolbar's up arrow goes through the back-press dispatcher, so it behaves like the
        // system back button.
        toolbar.setNavigationOnClickListener(v -> onBackClicked(v));
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Both feature flags are stored as strings: "1" turns a feature on and the default "0"
        // leaves it off. The hide-balance flag reaches the view model through setFlagTwo further
        // down.
        ewalletFeature = sharedPreferences.getString("fiturewallet", "0");
        String hidesaldofitur = sharedPreferences.getString("fiturhidesaldo", "0");

        hideMode = sharedPreferences.getString("modehide", "0");

        // Each extra falls back to "", because TextUtils.isEmpty is true for null as well as for
        // an empty string. The local price value only decides how baseAmount is found below.
        Intent data = getIntent();
        productCode = android.text.TextUtils.isEmpty(data.getStringExtra("kodeproduk")) ? "" : data.getStringExtra("kodeproduk");
        destination = android.text.TextUtils.isEmpty(data.getStringExtra("tujuan")) ? "" : data.getStringExtra("tujuan");
        endUser = android.text.TextUtils.isEmpty(data.getStringExtra("enduser")) ? "" : data.getStringExtra("enduser");
        serviceType = android.text.TextUtils.isEmpty(data.getStringExtra("jenis")) ? "" : data.getStringExtra("jenis");
        quantity = android.text.TextUtils.isEmpty(data.getStringExtra("qty")) ? "" : data.getStringExtra("qty");
        String price = android.text.TextUtils.isEmpty(data.getStringExtra("hargabulk")) ? "" : data.getStringExtra("hargabulk");
        configLoaded = android.text.TextUtils.isEmpty(data.getStringExtra("sudahgetconfig")) ? "" : data.getStringExtra("sudahgetconfig");
        footerText1Value = android.text.TextUtils.isEmpty(data.getStringExtra("text1")) ? "" : data.getStringExtra("text1");
        footerText2Value = android.text.TextUtils.isEmpty(data.getStringExtra("text2")) ? "" : data.getStringExtra("text2");
        footerImageUrl = android.text.TextUtils.isEmpty(data.getStringExtra("gambarfooter")) ? "" : data.getStringExtra("gambarfooter");
        footerActionType = android.text.TextUtils.isEmpty(data.getStringExtra("jenisaction")) ? "" : data.getStringExtra("jenisaction");
        footerLink = android.text.TextUtils.isEmpty(data.getStringExtra("linkweb")) ? "" : data.getStringExtra("linkweb");

        sellPrice = android.text.TextUtils.isEmpty(data.getStringExtra("hargajual")) ? "" : data.getStringExtra("hargajual");

        // Each drawable is mutated before tinting, so the white tint does not spread to other
        // users of the same resource. The tinted copies are then wrapped and given square bounds
        // of eye_icon_size on each side.
        Drawable originalIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_eye_off_foreground, null);
        Drawable originalEyeIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_eye_on_foreground, null);

        // If either resource is missing, both icon fields stay null. The tap handlers in
        // bindPaymentItem check for that before swapping icons.
        if (originalIcon != null && originalEyeIcon != null) {
            int whiteColor = getResources().getColor(R.color.white);
            androidx.core.graphics.drawable.DrawableCompat.setTint(originalIcon.mutate(), whiteColor);
            androidx.core.graphics.drawable.DrawableCompat.setTint(originalEyeIcon.mutate(), whiteColor);
            eyeOnIcon = new TintedDrawable(originalIcon);
            eyeOffIcon = new TintedDrawable(originalEyeIcon);
            eyeOnIcon.setBounds(0, 0,
                    getResources().getDimensionPixelSize(R.dimen.eye_icon_size),
                    getResources().getDimensionPixelSize(R.dimen.eye_icon_size));
            eyeOffIcon.setBounds(0, 0,
                    getResources().getDimensionPixelSize(R.dimen.eye_icon_size),
                    getResources().getDimensionPixelSize(R.dimen.eye_icon_size));
        }
        saldoLayout = findViewById(R.id.layoutSaldo);
        ewalletLayout1 = findViewById(R.id.layoutEwallet1);
        ewalletLayout2 = findViewById(R.id.layoutEwallet2);
        ewalletLayout3 = findViewById(R.id.layoutEwallet3);
        ewalletLayout4 = findViewById(R.id.layoutEwallet4);
        ewalletLayout5 = findViewById(R.id.layoutEwallet5);
        saldoTitle = findViewById(R.id.saldoTitle);
        saldoValue = findViewById(R.id.saldoValue);
        priceValue = findViewById(R.id.priceValue);

        ewallet1Name = findViewById(R.id.ewallet1Name);
        ewallet1Label = findViewById(R.id.ewallet1Label);
        ewallet1Fee = findViewById(R.id.ewallet1Fee);
        ewallet2Name = findViewById(R.id.ewallet2Name);
        ewallet2Label = findViewById(R.id.ewallet2Label);
        ewallet2Fee = findViewById(R.id.ewallet2Fee);
        ewallet3Name = findViewById(R.id.ewallet3Name);
        ewallet3Label = findViewById(R.id.ewallet3Label);
        ewallet3Fee = findViewById(R.id.ewallet3Fee);
        ewallet4Name = findViewById(R.id.ewallet4Name);
        ewallet4Label = findViewById(R.id.ewallet4Label);
        ewallet4Fee = findViewById(R.id.ewallet4Fee);
        ewallet5Name = findViewById(R.id.ewallet5Name);
        ewallet5Label = findViewById(R.id.ewallet5Label);
        ewallet5Fee = findViewById(R.id.ewallet5Fee);

        radioSaldo = findViewById(R.id.radioSaldo);
        radioEwallet1 = findViewById(R.id.radioEwallet1);
        radioEwallet2 = findViewById(R.id.radioEwallet2);
        radioEwallet3 = findViewById(R.id.radioEwallet3);
        radioEwallet4 = findViewById(R.id.radioEwallet4);
        radioEwallet5 = findViewById(R.id.radioEwallet5);
        saldoLayout = findViewById(R.id.layoutSaldo);
        TextView productName = findViewById(R.id.namaProduk);
        TextView productPrice = findViewById(R.id.hargaProduk);
        textSelectedFee = findViewById(R.id.rincianBiaya);
        textTotalAmount = findViewById(R.id.totalPembelian);
        nominalLayout = findViewById(R.id.rinciannominal);
        nominalInfoLayout = findViewById(R.id.rincianpembelian);
        // There are two ways to get the price. With a non-empty hargabulk extra, the price comes
        // from that extra and the output JSON supplies only the product name. Without it, the
        // matching entry in output supplies both the name and harga_jual.
        if ((price != null) && (!price.isEmpty())) {
            if (data.hasExtra("output") && (!data.getStringExtra("output").isEmpty())) {
                try {
                    // output must be a JSON object whose "0101" array holds product entries with
                    // "kode" and "nama" (and "harga_jual" in the other branch). The loop stops at
                    // the first entry whose kode equals productCode.
                    JSONObject parentData = new JSONObject(data.getStringExtra("output"));
                    JSONArray listProduk = parentData.getJSONArray("0101");
                    if (listProduk.length() > 0) {
                        for (int i = 0; i < listProduk.length(); i++) {
                            JSONObject produk = listProduk.getJSONObject(i);
                            String kodediproduk = produk.getString("kode");
                            HashMap<String, String> item = new HashMap<String, String>();
                            if (productCode.equals(kodediproduk)) {
                                productName.setText(produk.getString("nama"));
                                break;
                            }
                        }
                    }
                } catch (org.json.JSONException e) {
                    // A malformed product list, or an entry missing "kode" or "nama", is logged
                    // and skipped; the name view then keeps the text the layout gave it.
                    Log.e("exxx", "Gagal error", e);
                }
            }
            // "x" as the price hides both breakdown layouts, so no fee or total line shows.
            // baseAmount stays "" here: selectPaymentOption("0") formats the empty string, and the
            // wallet branches later turn it into "0".
            if ("x".equals(price)) {
                nominalLayout.setVisibility(View.GONE);
                nominalInfoLayout.setVisibility(View.GONE);
            } else {
                productPrice.setText(price);
                // Example: hargabulk "12.500" is displayed as received but stored as "12500". A
                // hyphen anywhere is also dropped, so "-500" would be stored as "500".
                baseAmount = price.replace(".", "");
                baseAmount = baseAmount.replace(",", "");
                baseAmount = baseAmount.replace("-", "");
                if (baseAmount.isEmpty()) {
                    baseAmount = "0";
                }
                nominalLayout.setVisibility(View.VISIBLE);
                nominalInfoLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Without hargabulk, everything depends on finding productCode in output. If nothing
            // matches, baseAmount stays "" and the breakdown layouts keep the visibility set in
            // the layout file.
            if (data.hasExtra("output") && (!data.getStringExtra("output").isEmpty())) {
                try {
                    JSONObject parentData = new JSONObject(data.getStringExtra("output"));
                    JSONArray listProduk = parentData.getJSONArray("0101");
                    if (listProduk.length() > 0) {
                        for (int i = 0; i < listProduk.length(); i++) {
                            JSONObject produk = listProduk.getJSONObject(i);
                            String kodediproduk = produk.getString("kode");
                            HashMap<String, String> item = new HashMap<String, String>();
                            if (productCode.equals(kodediproduk)) {
                                productName.setText(produk.getString("nama"));
                                // harga_jual is shown exactly as received, and a copy is stripped
                                // of dots, commas and hyphens to become baseAmount.
                                baseAmount = produk.getString("harga_jual");
                                productPrice.setText(produk.getString("harga_jual"));
                                baseAmount = baseAmount.replace(".", "");
                                baseAmount = baseAmount.replace(",", "");
                                baseAmount = baseAmount.replace("-", "");
                                if (baseAmount.isEmpty()) {
                                    baseAmount = "0";
                                }
                                nominalLayout.setVisibility(View.VISIBLE);
                                nominalInfoLayout.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }
                } catch (org.json.JSONException e) {
                    Log.e("exxx", "Gagal error", e);
                }
            }
        }
        // Radio tint: the negated state_checked entry matches any unchecked radio and gives white,
        // and checked radios get text_selected. ColorStateList uses the first state set that
        // matches.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}
        };
        int[] colors = new int[]{
                androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white),
                androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.text_selected)
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        androidx.core.widget.CompoundButtonCompat.setButtonTintList(radioSaldo, colorStateList);
        androidx.core.widget.CompoundButtonCompat.setButtonTintList(radioEwallet1, colorStateList);
        androidx.core.widget.CompoundButtonCompat.setButtonTintList(radioEwallet2, colorStateList);
        androidx.core.widget.CompoundButtonCompat.setButtonTintList(radioEwallet3, colorStateList);
        androidx.core.widget.CompoundButtonCompat.setButtonTintList(radioEwallet4, colorStateList);
        androidx.core.widget.CompoundButtonCompat.setButtonTintList(radioEwallet5, colorStateList);
        // Balance is the first choice, so the first total shown is the formatted baseAmount with a
        // fee of "0".
        selectPaymentOption("0");
        // Each row and its radio call selectPaymentOption with the same value, so a tap anywhere
        // on a row has the same effect as tapping its radio.
        saldoLayout.setOnClickListener(v -> onSaldoClicked(v));
        radioSaldo.setOnClickListener(v -> onSaldoRadioClicked(v));
        ewalletLayout1.setOnClickListener(v -> onEwallet1Clicked(v));
        radioEwallet1.setOnClickListener(v -> onEwallet1RadioClicked(v));
        ewalletLayout2.setOnClickListener(v -> onEwallet2Clicked(v));
        radioEwallet2.setOnClickListener(v -> onEwallet2RadioClicked(v));
        ewalletLayout3.setOnClickListener(v -> onEwallet3Clicked(v));
        radioEwallet3.setOnClickListener(v -> onEwallet3RadioClicked(v));
        ewalletLayout4.setOnClickListener(v -> onEwallet4Clicked(v));
        radioEwallet4.setOnClickListener(v -> onEwallet4RadioClicked(v));
        ewalletLayout5.setOnClickListener(v -> onEwallet5Clicked(v));
        radioEwallet5.setOnClickListener(v -> onEwallet5RadioClicked(v));

        // The view model is scoped to this activity. Once the observer is registered,
        // bindPaymentItem can run whenever the LiveData delivers an item, which is why it checks
        // balanceLoaded before drawing anything.
        paymentViewModel = new androidx.lifecycle.ViewModelProvider(this).get(UserViewModel.class);
        boolean hidebalance = "1".equals(hidesaldofitur);
        paymentViewModel.setFlagTwo(hidebalance);
        paymentViewModel.getPaymentItem().observe(PilihMetodeBayar.this, given -> bindPaymentItem(given));
        // MenuNavigator keeps the PaymentMethodItem instance passed here, which is the initial
        // empty one. Footer action "4" uses it.
        menuNavigator = new MenuNavigator(this, paymentItem);
        footerText1 = findViewById(R.id.footerText1);
        footerText2 = findViewById(R.id.footerText2);
        footerImage = findViewById(R.id.footerImage);
        // Footer content is fetched once per onCreate. On a network failure the footer views are
        // left untouched and the generic failure alert appears.
        loadPaymentConfig();
        // The pay button only opens a confirmation dialog; nothing is sent until the user confirms
        // it.
        Button bayar = findViewById(R.id.bayar);
        bayar.setOnClickListener(v -> onConfirmClicked(v));
    }

    /**
     * Sends the tap through the dispatcher, so any registered back callbacks run before the
     * default back handling.
     */
    private void onBackClicked(View v) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * The twelve row and radio handlers each pass one fixed option string to selectPaymentOption:
     * "0" for balance and "1" to "5" for the wallet slots.
     */
    private void onSaldoClicked(View v) {
        selectPaymentOption("0");
    }

    private void onSaldoRadioClicked(View v) {
        selectPaymentOption("0");
    }

    private void onEwallet1Clicked(View v) {
        selectPaymentOption("1");
    }

    private void onEwallet1RadioClicked(View v) {
        selectPaymentOption("1");
    }

    private void onEwallet2Clicked(View v) {
        selectPaymentOption("2");
    }

    private void onEwallet2RadioClicked(View v) {
        selectPaymentOption("2");
    }

    private void onEwallet3Clicked(View v) {
        selectPaymentOption("3");
    }

    private void onEwallet3RadioClicked(View v) {
        selectPaymentOption("3");
    }

    private void onEwallet4Clicked(View v) {
        selectPaymentOption("4");
    }

    private void onEwallet4RadioClicked(View v) {
        selectPaymentOption("4");
    }

    private void onEwallet5Clicked(View v) {
        selectPaymentOption("5");
    }

    private void onEwallet5RadioClicked(View v) {
        selectPaymentOption("5");
    }

    /**
     * Inflates the menu that holds the refresh action handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pilih_metode_bayar, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Refresh reloads the wallet list with openMenus true, so a network failure shows an
        // alert. It also resets the choice to balance at once, before the reply arrives.
        if (id == R.id.action_refresh) {
            loadUserBalance(true);
            selectPaymentOption("0");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The lock check runs only when the shared active flag is false. The flag is set to true
     * before any prompt, so a resume that happens while a prompt is open does not start a second
     * one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!globalVariables.getActive()) {
            globalVariables.setActive(Boolean.TRUE);
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            boolean gunakanapplock = sharedPreferences.getBoolean("gunakanapplock", false);
            boolean gunakanfingerprint = sharedPreferences.getBoolean("gunakanfingerprint", false);
            String setpassword = sharedPreferences.getString("setpassword", null);
            // Fingerprint takes priority over the password lock when both are on.
            // DialogHelper.authenticate gets an empty first callback and a second one that backs
            // out of this screen.
            if (gunakanfingerprint) {
                DialogHelper.authenticate(PilihMetodeBayar.this, () -> {
                }, () -> getOnBackPressedDispatcher().onBackPressed());
            } else if (gunakanapplock) {
                // The password dialog appears only when a non-empty setpassword is stored. With
                // the lock on but no stored password, nothing is shown.
                if ((setpassword != null) && (!setpassword.isEmpty())) {
                    showPasswordPrompt();
                }
            }
        }
        globalVariables.setContext(PilihMetodeBayar.this);
        // With the wallet feature on, the list is fetched on every resume with openMenus false, so
        // failures stay silent. With it off, balanceLoaded is set at once so bindPaymentItem can
        // show the balance straight away.
        if ("1".equals(ewalletFeature)) {
            loadUserBalance(false);
        } else {
            balanceLoaded = true;
        }
    }

    /**
     * Shows the password lock dialog, passing retryAppLock and restartToMain as its two callbacks;
     * which one fires and when is up to DialogHelper.
     */
    public void showPasswordPrompt() {
        DialogHelper.showPasswordLock(PilihMetodeBayar.this, () -> retryAppLock(), () -> restartToMain());
    }

    private void retryAppLock() {
        // Shows the lock prompt again.
        showPasswordPrompt();
    }

    /**
     * Clears the active flag, so the lock check in this class's onResume would run again. It then
     * restarts the task at MainActivity with the keluar extra set to true and finishes this
     * activity.
     */
    private void restartToMain() {
        globalVariables.setActive(Boolean.FALSE);
        Intent originalIntent = new Intent(getApplicationContext(), MainActivity.class);
        Intent intent = Intent.makeRestartActivityTask(originalIntent.getComponent());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("keluar", true);
        startActivity(intent);
        finish();
    }

    /**
     * Asks for the footer content for this serviceType and productCode. The success path fills the
     * footer fields and views; the error path only shows an alert.
     */
    private void loadPaymentConfig() {
        FormMessageSender.sendFormMessage(
                PilihMetodeBayar.this,
                serviceType,
                productCode,
                "7",
                new ResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // Each key is copied only when it is present and non-null, so an empty
                            // reply keeps the values from the Intent extras. The footer is then
                            // rebuilt from the fields either way.
                            if ((response != null) && (!response.isNull("fmtxt1"))) {
                                footerText1Value = response.getString("fmtxt1");
                            }
                            if ((response != null) && (!response.isNull("fmtxt2"))) {
                                footerText2Value = response.getString("fmtxt2");
                            }
                            if ((response != null) && (!response.isNull("fmgbr"))) {
                                footerImageUrl = response.getString("fmgbr");
                            }
                            if ((response != null) && (!response.isNull("fmjns"))) {
                                footerActionType = response.getString("fmjns");
                            }
                            if ((response != null) && (!response.isNull("fmtarget"))) {
                                footerLink = response.getString("fmtarget");
                            }
                            configLoaded = "1";
                            if (footerText1 != null) {
                                // A footer text that ends up empty is hidden rather than left as
                                // blank space. A non-empty one is rendered as HTML through
                                // fromHtmlText.
                                if (!footerText1Value.isEmpty()) {
                                    footerText1.setText(fromHtmlText(footerText1Value));
                                    footerText1.setVisibility(View.VISIBLE);
                                } else {
                                    footerText1.setVisibility(View.GONE);
                                }
                                if (!footerText2Value.isEmpty()) {
                                    footerText2.setText(fromHtmlText(footerText2Value));
                                    footerText2.setVisibility(View.VISIBLE);
                                } else {
                                    footerText2.setVisibility(View.GONE);
                                }
                                // Glide loads the image asynchronously; the view is made visible
                                // right away, before the load finishes.
                                if (!footerImageUrl.isEmpty()) {
                                    Glide
                                            .with(PilihMetodeBayar.this)
                                            .load(footerImageUrl)
                                            .into(footerImage);
                                    footerImage.setVisibility(View.VISIBLE);
                                    // What a tap does depends on footerActionType. "2" opens
                                    // footerLink with any app that handles ACTION_VIEW, "3" opens
                                    // it inside WebViewActivity, and "4" passes it to
                                    // MenuNavigator. Each lambda reads footerLink at tap time.
                                    if ("2".equals(footerActionType)) {
                                        footerImage.setOnClickListener(v -> {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse(footerLink));
                                            startActivity(intent);
                                        });
                                    } else if ("3".equals(footerActionType)) {
                                        footerImage.setOnClickListener(v -> {
                                            Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                                            intent.putExtra("target", footerLink);
                                            startActivity(intent);
                                        });
                                    } else if ("4".equals(footerActionType)) {
                                        footerImage.setOnClickListener(v -> {
                                            menuNavigator.openMenuItem(footerLink);
                                        });
                                    }
                                } else {
                                    footerImage.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            // Any failure while filling the footer is logged. Views changed before
                            // the failure keep their new state.
                            Log.e("exxx", "Gagal error", e);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // Transport failure: resets Api's reported-error state and shows the
                        // generic failure alert on the main thread. The footer fields are left as
                        // they were.
                        Api.resetErrorReported();
                        runOnUiThread(() -> {
                            DialogHelper.showAlert(
                                    PilihMetodeBayar.this,
                                    getApplicationContext().getString(R.string.gagal),
                                    getApplicationContext().getString(R.string.pesan_gagal),
                                    getApplicationContext().getString(R.string.xclose),
                                    () -> {
                                    },
                                    true);
                        });
                    }
                });
    }

    /**
     * What happens after the user confirms depends on the chosen slot. If selectedPrice is empty
     * or "0" (the balance option, or a slot whose metodetrx is "0"), the order goes to
     * checkTransaction in mode "0". Otherwise the web view opens: directly when sellPrice is empty
     * or "0", or only after submitTransaction reports status "00".
     */
    private void onConfirmClicked(View v) {
        DialogHelper.showConfirmation(PilihMetodeBayar.this,
                getApplicationContext().getString(R.string.konfirmasi_bayar),
                getApplicationContext().getString(R.string.alert_bayar),
                getApplicationContext().getString(R.string.ya_lanjutkan),
                () -> {
                    // Example: with slot 2 chosen, metodetrx "1" and sellPrice "15000", the order
                    // goes through submitTransaction first. The same slot with sellPrice "" opens
                    // WebViewActivity with no server call.
                    if ((selectedPrice.isEmpty()) || ("0".equals(selectedPrice))) {
                        checkTransaction("0");
                    } else {
                        if ((sellPrice.isEmpty()) || (sellPrice.equals("0"))) {
                            // The web view receives the slot target, modekhusus "5", the wallet
                            // code and the order fields. The same extras are built in the
                            // submitTransaction branch below.
                            Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                            intent.putExtra("target", selectedTarget);
                            intent.putExtra("modekhusus", "5");
                            intent.putExtra("kodeewallet", selectedWalletCode);
                            intent.putExtra("kodeproduk", productCode);
                            intent.putExtra("tujuan", destination);
                            intent.putExtra("qty", quantity);
                            intent.putExtra("enduser", endUser);
                            startActivity(intent);
                        } else {
                            // submitTransaction keeps this Runnable and runs it only on status
                            // "00", including after a confirmed resend on "02".
                            submitTransaction(() -> {
                                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                                intent.putExtra("target", selectedTarget);
                                intent.putExtra("modekhusus", "5");
                                intent.putExtra("kodeewallet", selectedWalletCode);
                                intent.putExtra("kodeproduk", productCode);
                                intent.putExtra("tujuan", destination);
                                intent.putExtra("qty", quantity);
                                intent.putExtra("enduser", endUser);
                                startActivity(intent);
                            });
                        }
                    }
                },
                getApplicationContext().getString(R.string.tvbatal),
                () -> {
                });
    }

    /**
     * Sends the member id, product, destination and sellPrice through SecureReportRequests and
     * routes the reply. A reply with both "0001" and "saldo" refreshes user data and is dispatched
     * on its "0001" status. Any other reply drops into the ladder below, which picks a dialog from
     * the keys that are present.
     */
    private void submitTransaction(Runnable onReady) {
        SecureReportRequests.sendEncryptedPartialReport(
                PilihMetodeBayar.this,
                paymentViewModel.getUser().getMemberId(),
                productCode,
                destination,
                sellPrice,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            StringCipher cipher = new StringCipher();
                            // The ladder runs when "0001" or "saldo" is missing. If "0101", "0102"
                            // and "0103" are all present, their decrypted texts form a store
                            // dialog. Otherwise, if "0001", "0101" and "0102" are present and
                            // "0001" is "04", a dialog leads to logout. Anything else shows the
                            // failure alert. Example: {"0001":"04","0101":…,"0102":…} with no
                            // "saldo" or "0103" reaches the logout dialog.
                            if ((response == null) || (response.isNull("0001")) || (response.isNull("saldo"))) {
                                if ((response == null) || (response.isNull("0101")) || (response.isNull("0102")) || (response.isNull("0103"))) {
                                    if ((response == null) || (response.isNull("0001")) || (response.isNull("0101")) || (response.isNull("0102"))) {
                                        String pesan = "";
                                        // Uses the decrypted "0101" text when it is present,
                                        // otherwise the generic failure string. A null response
                                        // always gets the generic text.
                                        if ((response != null) && (!response.isNull("0101"))) {
                                            pesan = new String(cipher.decrypt(response.getString("0101"), ""));
                                        } else {
                                            pesan = getApplicationContext().getString(R.string.pesan_gagal);
                                        }
                                        final String message = pesan;
                                        runOnUiThread(() -> {
                                            DialogHelper.showAlert(
                                                    PilihMetodeBayar.this,
                                                    getApplicationContext().getString(R.string.gagal),
                                                    message,
                                                    getApplicationContext().getString(R.string.xclose),
                                                    () -> {
                                                    },
                                                    true);
                                        });
                                    } else {
                                        // In this branch only "04" leads to a dialog; any other
                                        // code shows nothing to the user.
                                        String jenis = response.getString("0001");
                                        if ("04".equals(jenis)) {
                                            String judul = new String(cipher.decrypt(response.getString("0101"), ""));
                                            String pesan = new String(cipher.decrypt(response.getString("0102"), ""));
                                            runOnUiThread(() -> {
                                                DialogHelper.showAlert(
                                                        PilihMetodeBayar.this,
                                                        judul,
                                                        pesan,
                                                        getApplicationContext().getString(R.string.xclose),
                                                        () -> {
                                                            // Closing this dialog opens MainActivity with logout
                                                            // set to true; this activity is not finished here.
                                                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                                            intent.putExtra("logout", true);
                                                            startActivity(intent);
                                                        },
                                                        false);
                                            });
                                        }
                                    }
                                } else {
                                    String judul = new String(cipher.decrypt(response.getString("0101"), ""));
                                    String pesan = new String(cipher.decrypt(response.getString("0102"), ""));
                                    String tombol = new String(cipher.decrypt(response.getString("0103"), ""));
                                    runOnUiThread(() -> {
                                        DialogHelper.showAlert(
                                                PilihMetodeBayar.this,
                                                judul,
                                                pesan,
                                                tombol,
                                                () -> {
                                                    // Tries the market: scheme first. If no app handles
                                                    // it, the same intent is pointed at the web store
                                                    // page and started again.
                                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                                    intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                                                    try {
                                                        startActivity(intent);
                                                    } catch (ActivityNotFoundException e) {
                                                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                                                        startActivity(intent);
                                                    }
                                                },
                                                true);
                                    });
                                }
                            } else {
                                // Both "0001" and "saldo" are present here, so the reply carries
                                // fresh user data. The update goes through AsyncCallRunner with an
                                // empty result callback, and nothing below uses its result.
                                String status = response.getString("0001");
                                AsyncCallRunner asyncServer = new AsyncCallRunner();
                                asyncServer.execute(() -> {
                                    paymentViewModel.updateUserRemote(
                                            response.getString("level"),
                                            response.getString("saldo"),
                                            response.getString("saldoewallet"),
                                            response.getString("saldoewallet2"),
                                            response.getString("saldoewallet3"),
                                            response.getString("saldoewallet4"),
                                            response.getString("saldoewallet5"),
                                            response.getString("komisi"),
                                            response.getString("poin"),
                                            response.getString("nama"),
                                            response.getString("flashnews"));
                                    return null;
                                }, result -> {
                                });
                                // Status handling: "00" runs onReady, "01" shows a failure alert,
                                // "02" asks whether to send again, and "03" shows an alert built
                                // from "0101" and "1001". Any other status shows nothing.
                                if ("00".equals(status)) {
                                    onReady.run();
                                } else if ("01".equals(status)) {
                                    try {
                                        // Falls back to the generic failure text when "0101" is
                                        // absent. A decryption failure is logged, and no dialog
                                        // appears.
                                        final String message = (!response.isNull("0101")) ? new String(cipher.decrypt(response.getString("0101"), "")) : getApplicationContext().getString(R.string.pesan_gagal);
                                        runOnUiThread(() -> {
                                            DialogHelper.showAlert(
                                                    PilihMetodeBayar.this,
                                                    getApplicationContext().getString(R.string.gagal),
                                                    message,
                                                    getApplicationContext().getString(R.string.xclose),
                                                    () -> {
                                                    },
                                                    true);
                                        });
                                    } catch (Exception e) {
                                        Log.e("exxx", "Gagal error", e);
                                    }
                                } else if ("02".equals(status)) {
                                    try {
                                        final String message = new String(cipher.decrypt(response.getString("0101"), ""));
                                        runOnUiThread(() -> {
                                            DialogHelper.showConfirmation(PilihMetodeBayar.this,
                                                    getApplicationContext().getString(R.string.xtrx_sama),
                                                    message,
                                                    getApplicationContext().getString(R.string.ya_lanjutkan),
                                                    () -> {
                                                        // Confirming resends the same request with the same
                                                        // onReady, so a later "00" still opens the web view.
                                                        // Each further "02" asks again.
                                                        submitTransaction(onReady);
                                                    },
                                                    getApplicationContext().getString(R.string.tvbatal),
                                                    () -> {
                                                    });
                                        });
                                    } catch (Exception e) {
                                        Log.e("exxx", "Gagal error", e);
                                    }
                                } else if ("03".equals(status)) {
                                    try {
                                        final String judul = new String(cipher.decrypt(response.getString("0101"), ""));
                                        // This branch needs both "0101" and "1001". If either is
                                        // missing or fails to decrypt, the exception is logged and
                                        // no dialog appears.
                                        final String pesan = new String(cipher.decrypt(response.getString("1001"), ""));
                                        runOnUiThread(() -> {
                                            DialogHelper.showAlert(
                                                    PilihMetodeBayar.this,
                                                    pesan,
                                                    judul,
                                                    getApplicationContext().getString(R.string.xclose),
                                                    () -> {
                                                    },
                                                    true);
                                        });
                                    } catch (Exception e) {
                                        Log.e("exxx", "Gagal error", e);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any other failure while handling the reply, such as getString on a
                            // missing key in the ladder, is only logged; the user sees no dialog.
                            Log.e("exxx", "Gagal error", e);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // Transport failure: resets Api's reported-error state and shows the
                        // generic failure alert on the main thread.
                        Api.resetErrorReported();
                        runOnUiThread(() -> {
                            DialogHelper.showAlert(
                                    PilihMetodeBayar.this,
                                    getApplicationContext().getString(R.string.gagal),
                                    getApplicationContext().getString(R.string.pesan_gagal),
                                    getApplicationContext().getString(R.string.xclose),
                                    () -> {
                                    },
                                    true);
                        });
                    }
                });
    }

    /**
     * Applies one choice to both state and screen. It copies the slot's code, metodetrx and
     * projecttrx into the selected fields, paints that slot's three texts text_selected and the
     * rest white, gives its row bg_metode_aktif, checks only its radio, and recomputes fee and
     * total. A value outside "0" to "5" changes only selectedOption.
     */
    private void selectPaymentOption(String value) {
        selectedOption = value;
        // The balance option clears all three selected fields. It shows a fee of "0" and a total
        // equal to baseAmount, with no parsing, so it works even while baseAmount is still "".
        if ("0".equals(value)) {
            selectedWalletCode = "";
            selectedPrice = "";
            selectedTarget = "";
            saldoTitle.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.text_selected));
            ewallet1Name.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet2Name.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet3Name.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet4Name.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet5Name.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            saldoValue.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.text_selected));
            ewallet1Label.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet2Label.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet3Label.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet4Label.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet5Label.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            priceValue.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.text_selected));
            ewallet1Fee.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet2Fee.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet3Fee.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet4Fee.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet5Fee.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));

            // Only the chosen row gets bg_metode_aktif; the other five are reset to
            // bg_metode_nonaktif, so no earlier highlight survives.
            saldoLayout.setBackgroundResource(R.drawable.bg_metode_aktif);
            ewalletLayout1.setBackgroundResource(R.drawable.bg_metode_nonaktif);
            ewalletLayout2.setBackgroundResource(R.drawable.bg_metode_nonaktif);
            ewalletLayout3.setBackgroundResource(R.drawable.bg_metode_nonaktif);
            ewalletLayout4.setBackgroundResource(R.drawable.bg_metode_nonaktif);
            ewalletLayout5.setBackgroundResource(R.drawable.bg_metode_nonaktif);

            // Setting all six radios on every call leaves exactly one checked, whatever was
            // checked before.
            radioSaldo.setChecked(true);
            radioEwallet1.setChecked(false);
            radioEwallet2.setChecked(false);
            radioEwallet3.setChecked(false);
            radioEwallet4.setChecked(false);
            radioEwallet5.setChecked(false);
            textSelectedFee.setText("0");
            textTotalAmount.setText(DialogHelper.formatCurrency(baseAmount));
        } else if ("1".equals(value)) {
            selectedWalletCode = walletCode1;
            selectedPrice = methodTrx1;
            selectedTarget = projectTrx1;
            saldoTitle.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet1Name.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.text_selected));
            ewallet2Name.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet3Name.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet4Name.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet5Name.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            saldoValue.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet1Label.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.text_selected));
            ewallet2Label.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet3Label.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet4Label.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet5Label.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            priceValue.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet1Fee.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.text_selected));
            ewallet2Fee.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet3Fee.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet4Fee.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet5Fee.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));

            saldoLayout.setBackgroundResource(R.drawable.bg_metode_nonaktif);
            ewalletLayout1.setBackgroundResource(R.drawable.bg_metode_aktif);
            ewalletLayout2.setBackgroundResource(R.drawable.bg_metode_nonaktif);
            ewalletLayout3.setBackgroundResource(R.drawable.bg_metode_nonaktif);
            ewalletLayout4.setBackgroundResource(R.drawable.bg_metode_nonaktif);
            ewalletLayout5.setBackgroundResource(R.drawable.bg_metode_nonaktif);

            radioSaldo.setChecked(false);
            radioEwallet1.setChecked(true);
            radioEwallet2.setChecked(false);
            radioEwallet3.setChecked(false);
            radioEwallet4.setChecked(false);
            radioEwallet5.setChecked(false);
            // The fee text is displayed as received; only a stripped copy is used for the
            // arithmetic.
            textSelectedFee.setText(adminFee1);
            String adminClean = adminFee1.replace(".", "");
            adminClean = adminClean.replace(",", "");
            adminClean = adminClean.replace("-", "");
            // An empty baseAmount (the "x" price, or no product match) is replaced by "0" and
            // kept, so this and later totals add the fee to zero.
            if (baseAmount.isEmpty()) {
                baseAmount = "0";
            }
            // Example: baseAmount "12500" and adminFee1 "1.000" give adminClean "1000" and a total
            // of 13500, which is formatted for display. The stripped fee must be digits only,
            // because Long.parseLong throws on anything else, including an empty string.
            long total = Long.parseLong(baseAmount) + Long.parseLong(adminClean);
            textTotalAmount.setText(DialogHelper.formatCurrency(String.valueOf(total)));
        } else if ("2".equals(value)) {
            // Slot 2 repeats the slot 1 steps using walletCode2, methodTrx2, projectTrx2 and
            // adminFee2, with the second row highlighted.
            selectedWalletCode = walletCode2;
            selectedPrice = methodTrx2;
            selectedTarget = projectTrx2;
            saldoTitle.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet1Name.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet2Name.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.text_selected));
            ewallet3Name.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet4Name.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet5Name.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            saldoValue.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet1Label.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet2Label.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.text_selected));
            ewallet3Label.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet4Label.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet5Label.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            priceValue.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet1Fee.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet2Fee.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.text_selected));
            ewallet3Fee.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet4Fee.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet5Fee.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));

            saldoLayout.setBackgroundResource(R.drawable.bg_metode_nonaktif);
            ewalletLayout1.setBackgroundResource(R.drawable.bg_metode_nonaktif);
            ewalletLayout2.setBackgroundResource(R.drawable.bg_metode_aktif);
            ewalletLayout3.setBackgroundResource(R.drawable.bg_metode_nonaktif);
            ewalletLayout4.setBackgroundResource(R.drawable.bg_metode_nonaktif);
            ewalletLayout5.setBackgroundResource(R.drawable.bg_metode_nonaktif);

            radioSaldo.setChecked(false);
            radioEwallet1.setChecked(false);
            radioEwallet2.setChecked(true);
            radioEwallet3.setChecked(false);
            radioEwallet4.setChecked(false);
            radioEwallet5.setChecked(false);
            textSelectedFee.setText(adminFee2);
            String adminClean = adminFee2.replace(".", "");
            adminClean = adminClean.replace(",", "");
            adminClean = adminClean.replace("-", "");
            if (baseAmount.isEmpty()) {
                baseAmount = "0";
            }
            long total = Long.parseLong(baseAmount) + Long.parseLong(adminClean);
            textTotalAmount.setText(DialogHelper.formatCurrency(String.valueOf(total)));
        } else if ("3".equals(value)) {
            // Slot 3 follows the same pattern with the third set of slot fields and the third row.
            selectedWalletCode = walletCode3;
            selectedPrice = methodTrx3;
            selectedTarget = projectTrx3;
            saldoTitle.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet1Name.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet2Name.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet3Name.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.text_selected));
            ewallet4Name.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet5Name.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            saldoValue.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet1Label.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet2Label.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet3Label.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.text_selected));
            ewallet4Label.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet5Label.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            priceValue.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet1Fee.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet2Fee.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet3Fee.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.text_selected));
            ewallet4Fee.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet5Fee.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));

            saldoLayout.setBackgroundResource(R.drawable.bg_metode_nonaktif);
            ewalletLayout1.setBackgroundResource(R.drawable.bg_metode_nonaktif);
            ewalletLayout2.setBackgroundResource(R.drawable.bg_metode_nonaktif);
            ewalletLayout3.setBackgroundResource(R.drawable.bg_metode_aktif);
            ewalletLayout4.setBackgroundResource(R.drawable.bg_metode_nonaktif);
            ewalletLayout5.setBackgroundResource(R.drawable.bg_metode_nonaktif);

            radioSaldo.setChecked(false);
            radioEwallet1.setChecked(false);
            radioEwallet2.setChecked(false);
            radioEwallet3.setChecked(true);
            radioEwallet4.setChecked(false);
            radioEwallet5.setChecked(false);
            textSelectedFee.setText(adminFee3);
            String adminClean = adminFee3.replace(".", "");
            adminClean = adminClean.replace(",", "");
            adminClean = adminClean.replace("-", "");
            if (baseAmount.isEmpty()) {
                baseAmount = "0";
            }
            long total = Long.parseLong(baseAmount) + Long.parseLong(adminClean);
            textTotalAmount.setText(DialogHelper.formatCurrency(String.valueOf(total)));
        } else if ("4".equals(value)) {
            // Slot 4 follows the same pattern with walletCode4, methodTrx4, projectTrx4 and
            // adminFee4.
            selectedWalletCode = walletCode4;
            selectedPrice = methodTrx4;
            selectedTarget = projectTrx4;
            saldoTitle.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet1Name.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet2Name.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet3Name.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet4Name.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.text_selected));
            ewallet5Name.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            saldoValue.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet1Label.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet2Label.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet3Label.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet4Label.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.text_selected));
            ewallet5Label.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            priceValue.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet1Fee.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet2Fee.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet3Fee.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet4Fee.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.text_selected));
            ewallet5Fee.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));

            saldoLayout.setBackgroundResource(R.drawable.bg_metode_nonaktif);
            ewalletLayout1.setBackgroundResource(R.drawable.bg_metode_nonaktif);
            ewalletLayout2.setBackgroundResource(R.drawable.bg_metode_nonaktif);
            ewalletLayout3.setBackgroundResource(R.drawable.bg_metode_nonaktif);
            ewalletLayout4.setBackgroundResource(R.drawable.bg_metode_aktif);
            ewalletLayout5.setBackgroundResource(R.drawable.bg_metode_nonaktif);

            radioSaldo.setChecked(false);
            radioEwallet1.setChecked(false);
            radioEwallet2.setChecked(false);
            radioEwallet3.setChecked(false);
            radioEwallet4.setChecked(true);
            radioEwallet5.setChecked(false);
            textSelectedFee.setText(adminFee4);
            String adminClean = adminFee4.replace(".", "");
            adminClean = adminClean.replace(",", "");
            adminClean = adminClean.replace("-", "");
            if (baseAmount.isEmpty()) {
                baseAmount = "0";
            }
            long total = Long.parseLong(baseAmount) + Long.parseLong(adminClean);
            textTotalAmount.setText(DialogHelper.formatCurrency(String.valueOf(total)));
        } else if ("5".equals(value)) {
            // Slot 5, the last one, follows the same pattern. Its total uses adminFee5 as last set
            // by parseEwalletList or bindPaymentItem.
            selectedWalletCode = walletCode5;
            selectedPrice = methodTrx5;
            selectedTarget = projectTrx5;
            saldoTitle.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet1Name.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet2Name.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet3Name.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet4Name.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet5Name.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.text_selected));
            saldoValue.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet1Label.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet2Label.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet3Label.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet4Label.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet5Label.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.text_selected));
            priceValue.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet1Fee.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet2Fee.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet3Fee.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet4Fee.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white));
            ewallet5Fee.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.text_selected));

            saldoLayout.setBackgroundResource(R.drawable.bg_metode_nonaktif);
            ewalletLayout1.setBackgroundResource(R.drawable.bg_metode_nonaktif);
            ewalletLayout2.setBackgroundResource(R.drawable.bg_metode_nonaktif);
            ewalletLayout3.setBackgroundResource(R.drawable.bg_metode_nonaktif);
            ewalletLayout4.setBackgroundResource(R.drawable.bg_metode_nonaktif);
            ewalletLayout5.setBackgroundResource(R.drawable.bg_metode_aktif);

            radioSaldo.setChecked(false);
            radioEwallet1.setChecked(false);
            radioEwallet2.setChecked(false);
            radioEwallet3.setChecked(false);
            radioEwallet4.setChecked(false);
            radioEwallet5.setChecked(true);
            textSelectedFee.setText(adminFee5);
            String adminClean = adminFee5.replace(".", "");
            adminClean = adminClean.replace(",", "");
            adminClean = adminClean.replace("-", "");
            if (baseAmount.isEmpty()) {
                baseAmount = "0";
            }
            long total = Long.parseLong(baseAmount) + Long.parseLong(adminClean);
            textTotalAmount.setText(DialogHelper.formatCurrency(String.valueOf(total)));
        }
    }

    /**
     * Fetches the wallet list for this member and product. openMenus is passed on to EventRequest
     * and also decides whether a network error shows an alert: it is true for the refresh menu and
     * false for the silent fetch in onResume.
     */
    private void loadUserBalance(boolean openMenus) {
        String kodeproduk = productCode;
        EventRequest.send(
                PilihMetodeBayar.this,
                openMenus,
                paymentViewModel.getUser().getMemberId(),
                kodeproduk,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject responses) {
                        try {
                            // Errors are caught both here and inside parseEwalletList, so a
                            // malformed reply is only logged.
                            parseEwalletList(responses);
                        } catch (Exception e) {
                            Log.e("exxx", "Gagal error", e);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        Api.resetErrorReported();
                        // The silent fetch started by onResume reports nothing on failure; the
                        // screen keeps its previous balances and slots.
                        if (openMenus) {
                            runOnUiThread(() -> {
                                DialogHelper.showAlert(
                                        PilihMetodeBayar.this,
                                        getApplicationContext().getString(R.string.gagal),
                                        getApplicationContext().getString(R.string.pesan_gagal),
                                        getApplicationContext().getString(R.string.xclose),
                                        () -> {
                                        },
                                        true);
                            });
                        }
                    }
                });
    }

    /**
     * Applies a wallet-list reply only when "0001", "0101", "0111" and "0011" are all present and
     * "0001" is "00". Any other reply leaves the fields, the view model and balanceLoaded
     * unchanged. Array index i fills slot i+1: the view model gets the entry through
     * updateProfileA to E, and the activity keeps its admin, kode_ewallet, metodetrx and
     * projecttrx values.
     */
    private void parseEwalletList(JSONObject data) {
        try {
            if ((data != null) && (!data.isNull("0001")) && (!data.isNull("0101")) && (!data.isNull("0111")) && (!data.isNull("0011"))) {
                String jenis = data.getString("0001");
                if ("00".equals(jenis)) {
                    // Set before the entries are read, so balanceLoaded stays true even if the
                    // reply fails part-way through.
                    balanceLoaded = true;
                    JSONArray daftarEwallet = data.getJSONArray("0101");
                    // An empty array skips all slot handling but still reaches the contact update
                    // below.
                    if (daftarEwallet.length() > 0) {
                        // JSONArray.isNull is also true for an index past the end. A two-entry
                        // list therefore updates slots 1 and 2 and clears slots 3 to 5 in the view
                        // model through their clear methods.
                        if (!daftarEwallet.isNull(0)) {
                            JSONObject opsi0 = daftarEwallet.getJSONObject(0);
                            paymentViewModel.updateProfileA(
                                    opsi0.getString("kode_ewallet"),
                                    opsi0.getString("nama"),
                                    opsi0.getString("saldo"),
                                    opsi0.getString("admin"),
                                    opsi0.getString("jenisgambar"),
                                    opsi0.getString("icon"),
                                    opsi0.getString("jenisaction"),
                                    opsi0.getString("link"),
                                    opsi0.getString("metodetrx"),
                                    opsi0.getString("projecttrx"));
                            adminFee1 = opsi0.getString("admin");
                            walletCode1 = opsi0.getString("kode_ewallet");
                            methodTrx1 = opsi0.getString("metodetrx");
                            projectTrx1 = opsi0.getString("projecttrx");
                            // Redraws the total only when slot 1 is already the choice, so a
                            // changed fee shows up without the user selecting the slot again.
                            if ("1".equals(selectedOption)) {
                                textSelectedFee.setText(adminFee1);
                                String adminClean = adminFee1.replace(".", "");
                                adminClean = adminClean.replace(",", "");
                                adminClean = adminClean.replace("-", "");
                                if (baseAmount.isEmpty()) {
                                    baseAmount = "0";
                                }
                                long total = Long.parseLong(baseAmount) + Long.parseLong(adminClean);
                                textTotalAmount.setText(DialogHelper.formatCurrency(String.valueOf(total)));
                            }
                        } else {
                            // A missing first entry clears the view model's slot 1 data through
                            // clearDraft.
                            paymentViewModel.clearDraft();
                        }
                        // Index 1 feeds slot 2 through updateProfileB; a missing entry calls
                        // clearFormPrimary.
                        if (!daftarEwallet.isNull(1)) {
                            JSONObject opsi1 = daftarEwallet.getJSONObject(1);
                            paymentViewModel.updateProfileB(
                                    opsi1.getString("kode_ewallet"),
                                    opsi1.getString("nama"),
                                    opsi1.getString("saldo"),
                                    opsi1.getString("admin"),
                                    opsi1.getString("jenisgambar"),
                                    opsi1.getString("icon"),
                                    opsi1.getString("jenisaction"),
                                    opsi1.getString("link"),
                                    opsi1.getString("metodetrx"),
                                    opsi1.getString("projecttrx"));
                            adminFee2 = opsi1.getString("admin");
                            walletCode2 = opsi1.getString("kode_ewallet");
                            methodTrx2 = opsi1.getString("metodetrx");
                            projectTrx2 = opsi1.getString("projecttrx");
                            if ("2".equals(selectedOption)) {
                                textSelectedFee.setText(adminFee2);
                                String adminClean = adminFee2.replace(".", "");
                                adminClean = adminClean.replace(",", "");
                                adminClean = adminClean.replace("-", "");
                                if (baseAmount.isEmpty()) {
                                    baseAmount = "0";
                                }
                                long total = Long.parseLong(baseAmount) + Long.parseLong(adminClean);
                                textTotalAmount.setText(DialogHelper.formatCurrency(String.valueOf(total)));
                            }
                        } else {
                            paymentViewModel.clearFormPrimary();
                        }
                        // Index 2 feeds slot 3 through updateProfileC; a missing entry calls
                        // clearFormSecondary.
                        if (!daftarEwallet.isNull(2)) {
                            JSONObject opsi2 = daftarEwallet.getJSONObject(2);
                            paymentViewModel.updateProfileC(
                                    opsi2.getString("kode_ewallet"),
                                    opsi2.getString("nama"),
                                    opsi2.getString("saldo"),
                                    opsi2.getString("admin"),
                                    opsi2.getString("jenisgambar"),
                                    opsi2.getString("icon"),
                                    opsi2.getString("jenisaction"),
                                    opsi2.getString("link"),
                                    opsi2.getString("metodetrx"),
                                    opsi2.getString("projecttrx"));
                            adminFee3 = opsi2.getString("admin");
                            walletCode3 = opsi2.getString("kode_ewallet");
                            methodTrx3 = opsi2.getString("metodetrx");
                            projectTrx3 = opsi2.getString("projecttrx");
                            if ("3".equals(selectedOption)) {
                                textSelectedFee.setText(adminFee3);
                                String adminClean = adminFee3.replace(".", "");
                                adminClean = adminClean.replace(",", "");
                                adminClean = adminClean.replace("-", "");
                                if (baseAmount.isEmpty()) {
                                    baseAmount = "0";
                                }
                                long total = Long.parseLong(baseAmount) + Long.parseLong(adminClean);
                                textTotalAmount.setText(DialogHelper.formatCurrency(String.valueOf(total)));
                            }
                        } else {
                            paymentViewModel.clearFormSecondary();
                        }
                        // Index 3 feeds slot 4 through updateProfileD; a missing entry calls
                        // clearFormTertiary.
                        if (!daftarEwallet.isNull(3)) {
                            JSONObject opsi3 = daftarEwallet.getJSONObject(3);
                            paymentViewModel.updateProfileD(
                                    opsi3.getString("kode_ewallet"),
                                    opsi3.getString("nama"),
                                    opsi3.getString("saldo"),
                                    opsi3.getString("admin"),
                                    opsi3.getString("jenisgambar"),
                                    opsi3.getString("icon"),
                                    opsi3.getString("jenisaction"),
                                    opsi3.getString("link"),
                                    opsi3.getString("metodetrx"),
                                    opsi3.getString("projecttrx"));
                            adminFee4 = opsi3.getString("admin");
                            walletCode4 = opsi3.getString("kode_ewallet");
                            methodTrx4 = opsi3.getString("metodetrx");
                            projectTrx4 = opsi3.getString("projecttrx");
                            if ("4".equals(selectedOption)) {
                                textSelectedFee.setText(adminFee4);
                                String adminClean = adminFee4.replace(".", "");
                                adminClean = adminClean.replace(",", "");
                                adminClean = adminClean.replace("-", "");
                                if (baseAmount.isEmpty()) {
                                    baseAmount = "0";
                                }
                                long total = Long.parseLong(baseAmount) + Long.parseLong(adminClean);
                                textTotalAmount.setText(DialogHelper.formatCurrency(String.valueOf(total)));
                            }
                        } else {
                            paymentViewModel.clearFormTertiary();
                        }
                        // Index 4 feeds slot 5 through updateProfileE; a missing entry calls
                        // clearFormQuaternary. Entries beyond index 4 are never read.
                        if (!daftarEwallet.isNull(4)) {
                            JSONObject opsi4 = daftarEwallet.getJSONObject(4);
                            paymentViewModel.updateProfileE(
                                    opsi4.getString("kode_ewallet"),
                                    opsi4.getString("nama"),
                                    opsi4.getString("saldo"),
                                    opsi4.getString("admin"),
                                    opsi4.getString("jenisgambar"),
                                    opsi4.getString("icon"),
                                    opsi4.getString("jenisaction"),
                                    opsi4.getString("link"),
                                    opsi4.getString("metodetrx"),
                                    opsi4.getString("projecttrx"));
                            adminFee5 = opsi4.getString("admin");
                            walletCode5 = opsi4.getString("kode_ewallet");
                            methodTrx5 = opsi4.getString("metodetrx");
                            projectTrx5 = opsi4.getString("projecttrx");
                            if ("5".equals(selectedOption)) {
                                textSelectedFee.setText(adminFee5);
                                String adminClean = adminFee5.replace(".", "");
                                adminClean = adminClean.replace(",", "");
                                adminClean = adminClean.replace("-", "");
                                if (baseAmount.isEmpty()) {
                                    baseAmount = "0";
                                }
                                long total = Long.parseLong(baseAmount) + Long.parseLong(adminClean);
                                textTotalAmount.setText(DialogHelper.formatCurrency(String.valueOf(total)));
                            }
                        } else {
                            paymentViewModel.clearFormQuaternary();
                        }
                    }
                    // These keys are read with getString after the slots are applied. If "1101",
                    // "0110" or "1011" is missing, the exception is logged, the slot updates stay
                    // in place, and updateContact and refreshAfterUpdate are skipped.
                    ewalletEnabled = data.getString("1101");
                    String hasil = data.getString("0110");
                    String keterangan = data.getString("0111");
                    String flashnews = data.getString("0011");
                    String kontak = data.getString("1011");
                    // refreshAfterUpdate runs last, after all slot and contact data is already in
                    // the view model.
                    paymentViewModel.updateContact(hasil, keterangan, flashnews, kontak);
                    paymentViewModel.refreshAfterUpdate();
                }
            }
        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
        }
    }

    /**
     * Observer for the view model's PaymentMethodItem. Nothing is drawn until balanceLoaded is
     * true and the item's code is non-empty. Then the balance goes into priceValue, and only when
     * the wallet feature is "1" is each wallet row filled from EwalletSaldoInfo or hidden.
     */
    private void bindPaymentItem(PaymentMethodItem item) {
        paymentItem = item;
        if ((balanceLoaded) && (!item.getCode().isEmpty())) {
            priceValue.setText(item.getBalance());
            // When balances are hideable, the trailing icon follows the text: six asterisks get
            // eyeOffIcon and any other text gets eyeOnIcon. When they are not hideable, the icon
            // is removed.
            if (item.isBalanceHideable()) {
                if (!"******".equals(item.getBalance())) {
                    priceValue.setCompoundDrawablesWithIntrinsicBounds(null, null, eyeOnIcon, null);
                    priceValue.setCompoundDrawablePadding(20);
                } else {
                    priceValue.setCompoundDrawablesWithIntrinsicBounds(null, null, eyeOffIcon, null);
                    priceValue.setCompoundDrawablePadding(20);
                }
                // A tap asks the view model to refresh the user, then redraws from the item
                // captured when this listener was set. The null check covers icons that failed to
                // load in onCreate.
                priceValue.setOnClickListener(v -> {
                    paymentViewModel.refreshUser();
                    priceValue.setText(item.getBalance());
                    if ((eyeOnIcon != null) && (eyeOffIcon != null)) {
                        if (!"******".equals(item.getBalance())) {
                            priceValue.setCompoundDrawablesWithIntrinsicBounds(null, null, eyeOnIcon, null);
                            priceValue.setCompoundDrawablePadding(20);
                        } else {
                            priceValue.setCompoundDrawablesWithIntrinsicBounds(null, null, eyeOffIcon, null);
                            priceValue.setCompoundDrawablePadding(20);
                        }
                    }
                });
            } else {
                priceValue.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            // The form supplies wallet names, codes and admin fees, while balances come from item.
            EwalletSaldoInfo form = paymentViewModel.getForm();
            if ("1".equals(ewalletFeature)) {
                // ewalletEnabled, taken from key "1101", decides whether the balance row stays
                // visible while wallets are on. With the feature off, this whole block is skipped
                // and the balance row keeps its earlier visibility.
                if ("1".equals(ewalletEnabled)) {
                    saldoLayout.setVisibility(View.VISIBLE);
                } else {
                    saldoLayout.setVisibility(View.GONE);
                }
                if (!form.getEwallet1Code().isEmpty()) {
                    ewallet1Name.setText(form.getEwallet1Name());
                    ewallet1Fee.setText(item.getEwalletBalance());
                    // Replaces the fee stored by parseEwalletList, so selectPaymentOption uses the
                    // form's value from now on. The total already on screen is not recomputed
                    // here.
                    adminFee1 = form.getEwallet1Admin();
                    if (item.isBalanceHideable()) {
                        if (!"******".equals(item.getEwalletBalance())) {
                            ewallet1Fee.setCompoundDrawablesWithIntrinsicBounds(null, null, eyeOnIcon, null);
                            ewallet1Fee.setCompoundDrawablePadding(20);
                        } else {
                            ewallet1Fee.setCompoundDrawablesWithIntrinsicBounds(null, null, eyeOffIcon, null);
                            ewallet1Fee.setCompoundDrawablePadding(20);
                        }
                        // Same tap-to-refresh behaviour as the main balance, applied to slot 1's
                        // balance text.
                        ewallet1Fee.setOnClickListener(v -> {
                            paymentViewModel.refreshUser();
                            ewallet1Fee.setText(item.getEwalletBalance());
                            if ((eyeOnIcon != null) && (eyeOffIcon != null)) {
                                if (!"******".equals(item.getEwalletBalance())) {
                                    ewallet1Fee.setCompoundDrawablesWithIntrinsicBounds(null, null, eyeOnIcon, null);
                                    ewallet1Fee.setCompoundDrawablePadding(20);
                                } else {
                                    ewallet1Fee.setCompoundDrawablesWithIntrinsicBounds(null, null, eyeOffIcon, null);
                                    ewallet1Fee.setCompoundDrawablePadding(20);
                                }
                            }
                        });
                    } else {
                        ewallet1Fee.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    ewalletLayout1.setVisibility(View.VISIBLE);
                } else {
                    ewalletLayout1.setVisibility(View.GONE);
                }
                // Slot 2 row: shown only when the form has a wallet 2 code. Its balance text comes
                // from getEwalletBalance2.
                if (!form.getEwallet2Code().isEmpty()) {
                    ewallet2Name.setText(form.getEwallet2Name());
                    ewallet2Fee.setText(item.getEwalletBalance2());
                    adminFee2 = form.getEwallet2Admin();
                    if (item.isBalanceHideable()) {
                        if (!"******".equals(item.getEwalletBalance2())) {
                            ewallet2Fee.setCompoundDrawablesWithIntrinsicBounds(null, null, eyeOnIcon, null);
                            ewallet2Fee.setCompoundDrawablePadding(20);
                        } else {
                            ewallet2Fee.setCompoundDrawablesWithIntrinsicBounds(null, null, eyeOffIcon, null);
                            ewallet2Fee.setCompoundDrawablePadding(20);
                        }
                        ewallet2Fee.setOnClickListener(v -> {
                            paymentViewModel.refreshUser();
                            ewallet2Fee.setText(item.getEwalletBalance2());
                            if ((eyeOnIcon != null) && (eyeOffIcon != null)) {
                                if (!"******".equals(item.getEwalletBalance2())) {
                                    ewallet2Fee.setCompoundDrawablesWithIntrinsicBounds(null, null, eyeOnIcon, null);
                                    ewallet2Fee.setCompoundDrawablePadding(20);
                                } else {
                                    ewallet2Fee.setCompoundDrawablesWithIntrinsicBounds(null, null, eyeOffIcon, null);
                                    ewallet2Fee.setCompoundDrawablePadding(20);
                                }
                            }
                        });
                    } else {
                        ewallet2Fee.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    ewalletLayout2.setVisibility(View.VISIBLE);
                } else {
                    ewalletLayout2.setVisibility(View.GONE);
                }
                // Slot 3 row follows the same rules, using the wallet 3 form fields and
                // getEwalletBalance3.
                if (!form.getEwallet3Code().isEmpty()) {
                    ewallet3Name.setText(form.getEwallet3Name());
                    ewallet3Fee.setText(item.getEwalletBalance3());
                    adminFee3 = form.getEwallet3Admin();
                    if (item.isBalanceHideable()) {
                        if (!"******".equals(item.getEwalletBalance3())) {
                            ewallet3Fee.setCompoundDrawablesWithIntrinsicBounds(null, null, eyeOnIcon, null);
                            ewallet3Fee.setCompoundDrawablePadding(20);
                        } else {
                            ewallet3Fee.setCompoundDrawablesWithIntrinsicBounds(null, null, eyeOffIcon, null);
                            ewallet3Fee.setCompoundDrawablePadding(20);
                        }
                        ewallet3Fee.setOnClickListener(v -> {
                            paymentViewModel.refreshUser();
                            ewallet3Fee.setText(item.getEwalletBalance3());
                            if ((eyeOnIcon != null) && (eyeOffIcon != null)) {
                                if (!"******".equals(item.getEwalletBalance3())) {
                                    ewallet3Fee.setCompoundDrawablesWithIntrinsicBounds(null, null, eyeOnIcon, null);
                                    ewallet3Fee.setCompoundDrawablePadding(20);
                                } else {
                                    ewallet3Fee.setCompoundDrawablesWithIntrinsicBounds(null, null, eyeOffIcon, null);
                                    ewallet3Fee.setCompoundDrawablePadding(20);
                                }
                            }
                        });
                    } else {
                        ewallet3Fee.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    ewalletLayout3.setVisibility(View.VISIBLE);
                } else {
                    ewalletLayout3.setVisibility(View.GONE);
                }
                // Slot 4 row follows the same rules, using the wallet 4 form fields and
                // getEwalletBalance4.
                if (!form.getEwallet4Code().isEmpty()) {
                    ewallet4Name.setText(form.getEwallet4Name());
                    ewallet4Fee.setText(item.getEwalletBalance4());
                    adminFee4 = form.getEwallet4Admin();
                    if (item.isBalanceHideable()) {
                        if (!"******".equals(item.getEwalletBalance4())) {
                            ewallet4Fee.setCompoundDrawablesWithIntrinsicBounds(null, null, eyeOnIcon, null);
                            ewallet4Fee.setCompoundDrawablePadding(20);
                        } else {
                            ewallet4Fee.setCompoundDrawablesWithIntrinsicBounds(null, null, eyeOffIcon, null);
                            ewallet4Fee.setCompoundDrawablePadding(20);
                        }
                        ewallet4Fee.setOnClickListener(v -> {
                            paymentViewModel.refreshUser();
                            ewallet4Fee.setText(item.getEwalletBalance4());
                            if ((eyeOnIcon != null) && (eyeOffIcon != null)) {
                                if (!"******".equals(item.getEwalletBalance4())) {
                                    ewallet4Fee.setCompoundDrawablesWithIntrinsicBounds(null, null, eyeOnIcon, null);
                                    ewallet4Fee.setCompoundDrawablePadding(20);
                                } else {
                                    ewallet4Fee.setCompoundDrawablesWithIntrinsicBounds(null, null, eyeOffIcon, null);
                                    ewallet4Fee.setCompoundDrawablePadding(20);
                                }
                            }
                        });
                    } else {
                        ewallet4Fee.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    ewalletLayout4.setVisibility(View.VISIBLE);
                } else {
                    ewalletLayout4.setVisibility(View.GONE);
                }
                // Slot 5 row follows the same rules, using the wallet 5 form fields and
                // getEwalletBalance5.
                if (!form.getEwallet5Code().isEmpty()) {
                    ewallet5Name.setText(form.getEwallet5Name());
                    ewallet5Fee.setText(item.getEwalletBalance5());
                    adminFee5 = form.getEwallet5Admin();
                    if (item.isBalanceHideable()) {
                        if (!"******".equals(item.getEwalletBalance5())) {
                            ewallet5Fee.setCompoundDrawablesWithIntrinsicBounds(null, null, eyeOnIcon, null);
                            ewallet5Fee.setCompoundDrawablePadding(20);
                        } else {
                            ewallet5Fee.setCompoundDrawablesWithIntrinsicBounds(null, null, eyeOffIcon, null);
                            ewallet5Fee.setCompoundDrawablePadding(20);
                        }
                        ewallet5Fee.setOnClickListener(v -> {
                            paymentViewModel.refreshUser();
                            ewallet5Fee.setText(item.getEwalletBalance5());
                            if ((eyeOnIcon != null) && (eyeOffIcon != null)) {
                                if (!"******".equals(item.getEwalletBalance5())) {
                                    ewallet5Fee.setCompoundDrawablesWithIntrinsicBounds(null, null, eyeOnIcon, null);
                                    ewallet5Fee.setCompoundDrawablePadding(20);
                                } else {
                                    ewallet5Fee.setCompoundDrawablesWithIntrinsicBounds(null, null, eyeOffIcon, null);
                                    ewallet5Fee.setCompoundDrawablePadding(20);
                                }
                            }
                        });
                    } else {
                        ewallet5Fee.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    ewalletLayout5.setVisibility(View.VISIBLE);
                } else {
                    ewalletLayout5.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Sends the whole order (quantity, end user, sellPrice, wallet code and paymentMode) through
     * EventRequest.sendWithUuid. paymentMode is "0" on the first attempt from onConfirmClicked and
     * "1" when the user confirms a resend after status "02". The error ladder below matches
     * submitTransaction's.
     */
    private void checkTransaction(String paymentMode) {
        EventRequest.sendWithUuid(
                PilihMetodeBayar.this,
                paymentViewModel.getUser().getMemberId(),
                productCode,
                destination,
                quantity,
                endUser,
                sellPrice,
                selectedWalletCode,
                paymentMode,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            StringCipher cipher = new StringCipher();
                            if ((response == null) || (response.isNull("0001")) || (response.isNull("saldo"))) {
                                // As in submitTransaction: all of "0101", "0102" and "0103"
                                // present gives the store dialog. "0001" of "04" with "0101" and
                                // "0102" gives the logout dialog, whose last argument here is
                                // true. Every other case shows the failure alert.
                                if ((response == null) || (response.isNull("0101")) || (response.isNull("0102")) || (response.isNull("0103"))) {
                                    if ((response == null) || (response.isNull("0001")) || (response.isNull("0101")) || (response.isNull("0102"))) {
                                        String pesan = (response != null) && (!response.isNull("0101")) ? new String(cipher.decrypt(response.getString("0101"), "")) : getApplicationContext().getString(R.string.pesan_gagal);
                                        final String message = pesan;
                                        runOnUiThread(() -> {
                                            DialogHelper.showAlert(
                                                    PilihMetodeBayar.this,
                                                    getApplicationContext().getString(R.string.gagal),
                                                    message,
                                                    getApplicationContext().getString(R.string.xclose),
                                                    () -> {
                                                    },
                                                    true);
                                        });
                                    } else {
                                        String jenis = response.getString("0001");
                                        if ("04".equals(jenis)) {
                                            String judul = new String(cipher.decrypt(response.getString("0101"), ""));
                                            String pesan = new String(cipher.decrypt(response.getString("0102"), ""));
                                            runOnUiThread(() -> {
                                                DialogHelper.showAlert(
                                                        PilihMetodeBayar.this,
                                                        judul,
                                                        pesan,
                                                        getApplicationContext().getString(R.string.xclose),
                                                        () -> {
                                                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                                            intent.putExtra("logout", true);
                                                            startActivity(intent);
                                                        },
                                                        true);
                                            });
                                        }
                                    }
                                } else {
                                    String judul = new String(cipher.decrypt(response.getString("0101"), ""));
                                    String pesan = new String(cipher.decrypt(response.getString("0102"), ""));
                                    String tombol = new String(cipher.decrypt(response.getString("0103"), ""));
                                    runOnUiThread(() -> {
                                        DialogHelper.showAlert(
                                                PilihMetodeBayar.this,
                                                judul,
                                                pesan,
                                                tombol,
                                                () -> {
                                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                                    intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                                                    try {
                                                        startActivity(intent);
                                                    } catch (ActivityNotFoundException e) {
                                                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                                                        startActivity(intent);
                                                    }
                                                },
                                                true);
                                    });
                                }
                            } else {
                                // Same user refresh as in submitTransaction, fed from the same
                                // keys; the status branches below do not use its result.
                                String status = response.getString("0001");
                                AsyncCallRunner asyncServer = new AsyncCallRunner();
                                asyncServer.execute(() -> {
                                    paymentViewModel.updateUserRemote(
                                            response.getString("level"),
                                            response.getString("saldo"),
                                            response.getString("saldoewallet"),
                                            response.getString("saldoewallet2"),
                                            response.getString("saldoewallet3"),
                                            response.getString("saldoewallet4"),
                                            response.getString("saldoewallet5"),
                                            response.getString("komisi"),
                                            response.getString("poin"),
                                            response.getString("nama"),
                                            response.getString("flashnews"));
                                    return null;
                                }, result -> {
                                });
                                // Status "00" records a "transaksi" event through
                                // TransactionTracker and then decrypts "0101", "0111" and "1110"
                                // in that order.
                                if ("00".equals(status)) {
                                    TransactionTracker.track(PilihMetodeBayar.this, "transaksi", null);
                                    String hasil = "";
                                    String keterangan = "";
                                    String sukses = "";
                                    // If one decryption fails, the later ones are skipped and
                                    // their strings stay "". A failure on "0101" or "0111"
                                    // therefore leaves "1110" unread, and the flow takes the alert
                                    // branch.
                                    try {
                                        keterangan = response.getString("0101");
                                        keterangan = new String(cipher.decrypt(keterangan, ""));
                                        hasil = response.getString("0111");
                                        hasil = new String(cipher.decrypt(hasil, ""));
                                        sukses = response.getString("1110");
                                        sukses = new String(cipher.decrypt(sukses, ""));
                                    } catch (Exception e) {
                                        Log.e("exxx", "Gagal error", e);
                                    }
                                    // kodetransaksi is filled from the decrypted "0111" text and
                                    // keterangan from the decrypted "0101" text.
                                    final String keteranganPopup = hasil;
                                    final String hasilPopup = keterangan;
                                    // "ok" in "1110" opens TransaksiProsesActivity with both
                                    // decrypted texts and five fields of the "0110" object.
                                    // getJSONObject runs before the UI post, so a missing "0110"
                                    // is logged by the outer catch and nothing opens.
                                    if ("ok".equals(sukses)) {
                                        JSONObject hasilTransaksi = response.getJSONObject("0110");
                                        runOnUiThread(() -> {
                                            try {
                                                Intent intent = new Intent(getApplicationContext(), TransaksiProsesActivity.class);
                                                intent.putExtra("kodetransaksi", keteranganPopup);
                                                intent.putExtra("keterangan", hasilPopup);
                                                intent.putExtra("tanggal", hasilTransaksi.getString("tanggal"));
                                                intent.putExtra("produk", hasilTransaksi.getString("produk"));
                                                intent.putExtra("tujuan", hasilTransaksi.getString("tujuan"));
                                                intent.putExtra("status", hasilTransaksi.getString("status"));
                                                intent.putExtra("harga", hasilTransaksi.getString("harga"));
                                                startActivity(intent);
                                            } catch (org.json.JSONException e) {
                                                // A missing field inside "0110" stops the launch and
                                                // is logged; no dialog replaces it.
                                                Log.e("exxx", "Gagal error", e);
                                            }
                                        });
                                    } else {
                                        // Any other "1110" value shows an alert built from "0101"
                                        // and "1001". Closing it sets the shared active flag and
                                        // opens MainActivity.
                                        try {
                                            final String judul = new String(cipher.decrypt(response.getString("0101"), ""));
                                            final String pesan = new String(cipher.decrypt(response.getString("1001"), ""));
                                            runOnUiThread(() -> {
                                                DialogHelper.showAlert(
                                                        PilihMetodeBayar.this,
                                                        pesan,
                                                        judul,
                                                        getApplicationContext().getString(R.string.xclose),
                                                        () -> {
                                                            // The flag is set before MainActivity starts. The
                                                            // lock check in this class's onResume runs only
                                                            // while the flag is false.
                                                            globalVariables.setActive(Boolean.TRUE);
                                                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                                            startActivity(intent);
                                                        },
                                                        false);
                                            });
                                        } catch (Exception e) {
                                            Log.e("exxx", "Gagal error", e);
                                        }
                                    }
                                } else if ("01".equals(status)) {
                                    try {
                                        // Falls back to the generic failure text when "0101" is
                                        // absent.
                                        final String pesan = (!response.isNull("0101")) ? new String(cipher.decrypt(response.getString("0101"), "")) : getApplicationContext().getString(R.string.pesan_gagal);
                                        runOnUiThread(() -> {
                                            DialogHelper.showAlert(
                                                    PilihMetodeBayar.this,
                                                    getApplicationContext().getString(R.string.gagal),
                                                    pesan,
                                                    getApplicationContext().getString(R.string.xclose),
                                                    () -> {
                                                    },
                                                    true);
                                        });
                                    } catch (Exception e) {
                                        Log.e("exxx", "Gagal error", e);
                                    }
                                } else if ("02".equals(status)) {
                                    try {
                                        // The "02" resend prompt uses the decrypted "0101" text as
                                        // its message. A missing key or failed decryption is
                                        // logged, and no prompt appears.
                                        final String pesan = new String(cipher.decrypt(response.getString("0101"), ""));
                                        runOnUiThread(() -> {
                                            DialogHelper.showConfirmation(PilihMetodeBayar.this,
                                                    getApplicationContext().getString(R.string.xtrx_sama),
                                                    pesan,
                                                    getApplicationContext().getString(R.string.ya_lanjutkan),
                                                    () -> {
                                                        // Before resending, a new random UUID is committed
                                                        // under the "uuid" preference. commit writes
                                                        // synchronously, so the value is stored before
                                                        // checkTransaction("1") starts.
                                                        String uuidKey = "uuid";
                                                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                                        String baruuuid = UUID.randomUUID().toString();
                                                        SharedPreferences.Editor splogin = sp.edit();
                                                        splogin.putString(uuidKey, baruuuid);
                                                        splogin.commit();
                                                        checkTransaction("1");
                                                    },
                                                    getApplicationContext().getString(R.string.tvbatal),
                                                    () -> {
                                                    });
                                        });
                                    } catch (Exception e) {
                                        Log.e("exxx", "Gagal error", e);
                                    }
                                } else if ("03".equals(status)) {
                                    try {
                                        String judul = new String(cipher.decrypt(response.getString("0101"), ""));
                                        // Status "03" needs both "0101" and "1001"; either one
                                        // missing means the error is logged and no alert is shown.
                                        String pesan = new String(cipher.decrypt(response.getString("1001"), ""));
                                        runOnUiThread(() -> {
                                            DialogHelper.showAlert(
                                                    PilihMetodeBayar.this,
                                                    pesan,
                                                    judul,
                                                    getApplicationContext().getString(R.string.xclose),
                                                    () -> {
                                                    },
                                                    true);
                                        });
                                    } catch (Exception e) {
                                        Log.e("exxx", "Gagal error", e);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any other failure while handling the reply is only logged. The user
                            // sees no dialog, and the confirmation flow simply ends.
                            Log.e("exxx", "Gagal error", e);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // Transport failure: resets Api's reported-error state and shows the
                        // generic failure alert on the main thread.
                        Api.resetErrorReported();
                        runOnUiThread(() -> {
                            DialogHelper.showAlert(
                                    PilihMetodeBayar.this,
                                    getApplicationContext().getString(R.string.gagal),
                                    getApplicationContext().getString(R.string.pesan_gagal),
                                    getApplicationContext().getString(R.string.xclose),
                                    () -> {
                                    },
                                    true);
                        });
                    }
                });
    }

    /**
     * Required by AdapterView.OnItemSelectedListener. The payment choice is made through the row
     * and radio click listeners instead.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Also empty: no choice changes when nothing is selected, so selectedOption keeps its last
     * value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
