/*
 * Shows member information and a description fetched from the server, then lets the user type a
 * reason and submit it, reacting to coded JSON replies with dialogs or a jump to MainActivity.
 * onCreate wires the toolbar, panel buttons and keyboard-hiding touch listeners, then observes
 * UserViewModel; the first session with a non-empty member id triggers loadAccountInfo once. The
 * tutupform button swaps to the second panel, and validateAndSubmit sends the typed text through
 * submitDeleteAccount. The shared GlobalVariables active flag links navigation to onResume, which
 * shows a fingerprint or password lock when the flag is false.
 */
package com.quasarix.otoreport;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import base.BaseActivity;

import com.quasarix.otoreport.library.AsyncCallRunner;
import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.library.GlobalVariables;
import com.quasarix.otoreport.library.PaymentMethodItem;
import com.quasarix.otoreport.library.StringCipher;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ResponseCallback;

import app.request.TextHelpSender;
import app.ui.UserViewModel;

import org.json.JSONException;
import org.json.JSONObject;

public class HapusAkunActivity extends BaseActivity {

    /**
     * Reason text from txtketerangan; validateAndSubmit reads it to check for emptiness and
     * submitDeleteAccount reads it again just before sending.
     */
    private String inputText;
    /**
     * Starts as a fresh PaymentMethodItem and is replaced by every session the view model emits;
     * its member id is sent with both server requests.
     */
    private PaymentMethodItem userSession = new PaymentMethodItem();
    private UserViewModel pageViewModel;
    private GlobalVariables globalVariables;
    /**
     * Set after the first loadAccountInfo call so later emissions of the observed session do not
     * repeat the request.
     */
    private boolean dataLoaded = false;

    /**
     * Sends the member id and branches on which keys the reply carries, in order: "desc" is the
     * normal case; the 0101/0102/0103 trio gives a dialog whose callback opens the store page;
     * 0001 equal to "04" with 0101/0102 gives a logout dialog; anything else offers a return to
     * MainActivity. A reply holding desc is never checked for the other keys.
     */
    private void loadAccountInfo() {
        TextHelpSender.sendTextHelp(this, userSession.getMemberId(), new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    StringCipher stringCipher = new StringCipher();
                    if (response != null && !response.isNull("desc")) {
                        // Pushes the profile fields into the view model through AsyncCallRunner;
                        // the completion callback ignores its result.
                        new AsyncCallRunner().execute(() -> updateProfile(response), ignore -> {
                        });
                        String desc = response.getString("desc");
                        // An empty desc leaves the description view and the tutupform button as
                        // the layout declares them, so the form cannot be opened from here.
                        if (!desc.isEmpty()) {
                            TextView deskripsi = findViewById(R.id.deskripsi);
                            deskripsi.setText(HapusAkunActivity.toSpanned(desc));
                            deskripsi.setVisibility(View.VISIBLE);
                            findViewById(R.id.tutupform).setVisibility(View.VISIBLE);
                        }
                        TextView textView = findViewById(R.id.mytextsaldo);
                        textView.setText(userSession.getMemberId());
                    } else if (response != null && !response.isNull("0101") && !response.isNull("0102") && !response.isNull("0103")) {
                        String judul0102 = new String(stringCipher.decrypt(response.getString("0101"), ""));
                        String isi0102 = new String(stringCipher.decrypt(response.getString("0102"), ""));
                        String tombol0102 = new String(stringCipher.decrypt(response.getString("0103"), ""));
                        DialogHelper.showDialog(HapusAkunActivity.this, judul0102, isi0102, tombol0102, this::openPlayStore, true);
                    } else if (response != null && !response.isNull("0001") && !response.isNull("0101") && !response.isNull("0102")) {
                        // A reply with 0001 present but not "04" reaches this branch and shows
                        // nothing.
                        if ("04".equals(response.getString("0001"))) {
                            String judul04 = new String(stringCipher.decrypt(response.getString("0101"), ""));
                            String isi04 = new String(stringCipher.decrypt(response.getString("0102"), ""));
                            DialogHelper.showDialog(HapusAkunActivity.this, judul04, isi04, getApplicationContext().getString(R.string.txtbtn04), () -> logoutToMain(), true);
                        }
                    } else {
                        DialogHelper.showDialog(HapusAkunActivity.this, getApplicationContext().getString(R.string.judulkenapa), getApplicationContext().getString(R.string.failed_result), getApplicationContext().getString(R.string.pesandialog), () -> restartMain(), true);
                    }
                } catch (Exception e) {
                    // Parsing or decryption failures are only logged, so the user gets no dialog
                    // in that case.
                    Log.e("exxx", "Gagal error", e);
                }
            }

            // Reads eleven string fields from the reply; any missing one throws JSONException
            // before updateUserRemote is called. Returns null only to fit AsyncCallRunner's
            // callable shape.
            private Object updateProfile(JSONObject response) throws JSONException {
                pageViewModel.updateUserRemote(response.getString("level"), response.getString("saldo"), response.getString("saldoewallet"), response.getString("saldoewallet2"), response.getString("saldoewallet3"), response.getString("saldoewallet4"), response.getString("saldoewallet5"), response.getString("komisi"), response.getString("poin"), response.getString("nama"), response.getString("flashnews"));
                return null;
            }

            @Override
            public void onError(String message) {
                // Resets the Api error-reported flag, then builds the dialog via runOnUiThread so
                // it is created on the main thread whichever thread delivers the error.
                Api.resetErrorReported();
                HapusAkunActivity.this.runOnUiThread(() -> showNetworkError());
            }

            // Opens the app's store page through the market: scheme and falls back to the https
            // page when no activity handles that scheme.
            private void openPlayStore() {
                final String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }

            // Sets the shared active flag before leaving; onResume reads that flag to decide
            // whether to show a lock. This activity is not finished.
            private void restartMain() {
                globalVariables.setActive(true);
                final Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                HapusAkunActivity.this.startActivity(intent);
            }

            // The "logout" extra tells MainActivity to log the user out; this activity stays on
            // the back stack.
            private void logoutToMain() {
                final Intent intentb = new Intent(getApplicationContext(), MainActivity.class);
                intentb.putExtra("logout", true);
                HapusAkunActivity.this.startActivity(intentb);
            }

            private void showNetworkError() {
                DialogHelper.showDialog(HapusAkunActivity.this, getApplicationContext().getString(R.string.judulgagal), getApplicationContext().getString(R.string.failed_result), getApplicationContext().getString(R.string.txtbtn04), () -> goBack(), true);
            }

            // Goes through the back dispatcher so any registered back callbacks run as for a
            // normal back press.
            private void goBack() {
                getOnBackPressedDispatcher().onBackPressed();
            }
        });
    }

    /**
     * Re-reads the reason, sends it with the member id, and handles the reply. When 0001 is
     * present and not "04", code "00" shows the decrypted success text and then logs out, and "01"
     * shows the failure text; any other code shows nothing. Otherwise the store-page and "04"
     * branches match those in loadAccountInfo.
     */
    private void submitDeleteAccount() {
        inputText = ((EditText) findViewById(R.id.txtketerangan)).getText().toString();
        TextHelpSender.sendTextHelpWithAmount(this, userSession.getMemberId(), inputText, new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    StringCipher stringCipher = new StringCipher();
                    // Example: {"0001":"04","0101":…,"0102":…} fails this test and the next one
                    // (no 0103), so it reaches the third branch and its logout dialog. If 0103 is
                    // also present, the store-page branch wins.
                    if (response != null && !response.isNull("0001") && !"04".equals(response.getString("0001"))) {
                        String code = response.getString("0001");
                        if ("00".equals(code)) {
                            String msg00 = null;
                            // If the key is missing msg00 stays null; if decryption throws it
                            // keeps the undecrypted 0101 value.
                            try {
                                msg00 = response.getString("0101");
                                msg00 = new String(stringCipher.decrypt(msg00, ""));
                            } catch (Exception e) {
                                Log.e("exxx", "Gagal error", e);
                            }
                            // The message goes through HTML parsing and toString, so markup is
                            // dropped and only plain text reaches the dialog.
                            DialogHelper.showDialog(HapusAkunActivity.this, getApplicationContext().getString(R.string.judulsuccess), HapusAkunActivity.toSpanned(msg00).toString(), getApplicationContext().getString(R.string.txtbtn04), this::logoutToMain, true);
                        } else if ("01".equals(code)) {
                            String msg01 = null;
                            try {
                                msg01 = response.getString("0101");
                                msg01 = new String(stringCipher.decrypt(msg01, ""));
                            } catch (Exception e) {
                                Log.e("exxx", "Gagal error", e);
                            }
                            DialogHelper.showDialog(HapusAkunActivity.this, getApplicationContext().getString(R.string.judulgagal), msg01, getApplicationContext().getString(R.string.txtbtn04), () -> onFailedDialogClosed(), true);
                            EditText amountField = findViewById(R.id.jumlah);
                            // After a "01" reply the jumlah field is reset to "0".
                            amountField.setText("0");
                        }
                    } else if (response != null && !response.isNull("0101") && !response.isNull("0102") && !response.isNull("0103")) {
                        String judul0102 = new String(stringCipher.decrypt(response.getString("0101"), ""));
                        String isi0102 = new String(stringCipher.decrypt(response.getString("0102"), ""));
                        String tombol0102 = new String(stringCipher.decrypt(response.getString("0103"), ""));
                        DialogHelper.showDialog(HapusAkunActivity.this, judul0102, isi0102, tombol0102, this::openPlayStore, true);
                    } else if (response != null && !response.isNull("0001") && !response.isNull("0101") && !response.isNull("0102")) {
                        if ("04".equals(response.getString("0001"))) {
                            String judul04 = new String(stringCipher.decrypt(response.getString("0101"), ""));
                            String isi04 = new String(stringCipher.decrypt(response.getString("0102"), ""));
                            DialogHelper.showDialog(HapusAkunActivity.this, judul04, isi04, getApplicationContext().getString(R.string.txtbtn04), () -> returnToLogin(), true);
                        }
                    }
                } catch (Exception e) {
                    Log.e("exxx", "Gagal error", e);
                }
            }

            @Override
            public void onError(String message) {
                Api.resetErrorReported();
                HapusAkunActivity.this.runOnUiThread(() -> showErrorDialog());
            }

            private void openPlayStore() {
                final String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }

            private void logoutToMain() {
                final Intent intentb = new Intent(getApplicationContext(), MainActivity.class);
                intentb.putExtra("logout", true);
                HapusAkunActivity.this.startActivity(intentb);
            }

            // Starts MainActivity with the "logout" extra, the same intent logoutToMain builds.
            private void returnToLogin() {
                final Intent intentb = new Intent(getApplicationContext(), MainActivity.class);
                intentb.putExtra("logout", true);
                HapusAkunActivity.this.startActivity(intentb);
            }

            private void showErrorDialog() {
                DialogHelper.showDialog(HapusAkunActivity.this, getApplicationContext().getString(R.string.judulgagal), getApplicationContext().getString(R.string.failed_result), getApplicationContext().getString(R.string.txtbtn04), () -> onErrorDialogClosed(), true);
            }

            private void onErrorDialogClosed() {
                // Nothing to do when the dialog is dismissed.
            }

            private void onFailedDialogClosed() {
                // Nothing to do when the dialog is dismissed.
            }
        });
    }

    /**
     * On API 24 and later, calls the flag-taking Html.fromHtml with legacy mode; older devices use
     * the one-argument overload.
     */
    public static Spanned toSpanned(String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(text);
    }

    /**
     * Toolbar navigation handler: sets the active flag so onResume skips the lock on return, then
     * starts MainActivity without finishing this one.
     */
    private void navigateToMain(View v) {
        globalVariables.setActive(true);
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
    }

    /**
     * bungkusinfo and bungkushelp are shown one at a time; this shows bungkushelp, and
     * showFormPanel reverses it.
     */
    private void showConfirmPanel(View v) {
        findViewById(R.id.bungkusinfo).setVisibility(View.GONE);
        findViewById(R.id.bungkushelp).setVisibility(View.VISIBLE);
    }

    private void showFormPanel(View v) {
        findViewById(R.id.bungkusinfo).setVisibility(View.VISIBLE);
        findViewById(R.id.bungkushelp).setVisibility(View.GONE);
    }

    /**
     * Empty text shows the mohonisijumlah toast and sends nothing; text made only of spaces counts
     * as non-empty and is sent.
     */
    private void validateAndSubmit(View v) {
        inputText = ((EditText) findViewById(R.id.txtketerangan)).getText().toString();
        if (!inputText.isEmpty()) {
            submitDeleteAccount();
        } else {
            Toast.makeText(getApplicationContext(), R.string.mohonisijumlah, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the root view's window token so the keyboard closes whichever field has focus.
     * Returning false leaves the touch unconsumed, so the view still handles it.
     */
    private boolean hideKeyboardOnTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
        return false;
    }

    private boolean hideKeyboardOnPanelTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
        return false;
    }

    /**
     * Every emission replaces userSession, but only the first with a non-empty member id starts
     * the request. The flag is set right after the call returns, without waiting for the reply.
     */
    private void applySession(PaymentMethodItem session) {
        userSession = session;
        if (!session.getMemberId().isEmpty() && !dataLoaded) {
            loadAccountInfo();
            dataLoaded = true;
        }
    }

    /**
     * Reads the combined system-bar and display-cutout insets. In landscape, the content and
     * toolbar get the larger side inset on both sides; for example, left 0 and right 96 pads both
     * sides by 96. In portrait, only the content gets bottom padding and the toolbar padding is
     * cleared. Returning CONSUMED stops the insets from reaching child views.
     */
    private WindowInsetsCompat applyWindowInsets(Toolbar appBar, View v, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int toolbarWidth = Math.max(systemBars.left, systemBars.right);
            v.setPadding(toolbarWidth, 0, toolbarWidth, 0);
            appBar.setPadding(toolbarWidth, 0, toolbarWidth, 0);
        } else {
            v.setPadding(0, 0, 0, systemBars.bottom);
            appBar.setPadding(0, 0, 0, 0);
        }
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Empty callback passed as the first callback to DialogHelper.authenticate.
     */
    private static void doNothing() {
    }

    /**
     * Second callback of DialogHelper.authenticate; runs a back press on this activity.
     */
    private void dismissLock() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * First callback of showPasswordLock; shows the password lock again.
     */
    private void retryAppLock() {
        showAppLock();
    }

    /**
     * Second callback of showPasswordLock: clears the active flag and starts MainActivity in a
     * new, cleared task without history, with the "keluar" extra set. Then it finishes this
     * activity.
     */
    private void restartToMain() {
        globalVariables.setActive(false);
        final Intent mStartActivity = Intent.makeRestartActivityTask(new Intent(getApplicationContext(), MainActivity.class).getComponent());
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        mStartActivity.putExtra("keluar", true);
        startActivity(mStartActivity);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge drawing is enabled before super.onCreate, only on API 35 and later; the
        // matching insets listener at the end of onCreate is registered only under the same
        // condition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            EdgeToEdge.enable(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hapusakun);
        final Window window = getWindow();
        final Toolbar myToolbar = findViewById(R.id.helpToolbar);
        setSupportActionBar(myToolbar);
        // The application object doubles as shared state; setContext points it at this activity,
        // and onResume repeats that.
        globalVariables = (GlobalVariables) getApplicationContext();
        globalVariables.setContext(this);
        myToolbar.setNavigationIcon(R.drawable.ic_arrow);
        myToolbar.setNavigationOnClickListener(v -> navigateToMain(v));
        final LinearLayout appBar = findViewById(R.id.hh);
        Button btnBukaForm = findViewById(R.id.tutupform);
        btnBukaForm.setOnClickListener(v -> showConfirmPanel(v));
        Button btnTutupForm = findViewById(R.id.bukaform);
        btnTutupForm.setOnClickListener(v -> showFormPanel(v));
        Button btnSubmit = findViewById(R.id.btnokeh);
        btnSubmit.setOnClickListener(v -> validateAndSubmit(v));
        findViewById(R.id.tableProfilh).setOnTouchListener((v, event) -> hideKeyboardOnTouch(v, event));
        findViewById(R.id.bungkushelp).setOnTouchListener((v, event) -> hideKeyboardOnPanelTouch(v, event));
        pageViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // Each emitted session is cast to PaymentMethodItem and passed to applySession.
        pageViewModel.getUserLiveData().observe(this, session -> applySession((PaymentMethodItem) session));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && appBar != null) {
            WindowCompat.setDecorFitsSystemWindows(window, false);
            ViewCompat.setOnApplyWindowInsetsListener(appBar, (view, insets) -> applyWindowInsets(myToolbar, view, insets));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lock runs only when another screen has left the flag false, and setting it true
        // first keeps a later resume from locking again. Fingerprint takes priority; the password
        // lock needs gunakanapplock on and a non-empty setpassword. Example: fingerprint off,
        // applock on and an empty password give no lock.
        if (!globalVariables.getActive()) {
            globalVariables.setActive(true);
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
            boolean mGunakanApplock = prefs.getBoolean("gunakanapplock", false);
            boolean mGunakanFingerPrint = prefs.getBoolean("gunakanfingerprint", false);
            String mUnlockPassword = prefs.getString("setpassword", null);
            if (mGunakanFingerPrint) {
                DialogHelper.authenticate(this, HapusAkunActivity::doNothing, this::dismissLock);
            } else if (mGunakanApplock && mUnlockPassword != null && !mUnlockPassword.isEmpty()) {
                showAppLock();
            }
        }
        globalVariables.setContext(this);
    }

    /**
     * Its two callbacks either re-show the lock or restart into MainActivity.
     */
    public void showAppLock() {
        DialogHelper.showPasswordLock(this, this::retryAppLock, this::restartToMain);
    }
}
