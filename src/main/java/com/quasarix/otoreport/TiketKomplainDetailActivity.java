/*
 * Shows the message thread of one complaint ticket and lets the user reply to it, close it or
 * reopen it. onCreate reads the ticket code and status from the launching intent, builds a colored
 * title and observes the user LiveData. The first update that carries a member id starts
 * loadTicketDetail, whose response passes through handleDetailResponse into onMessageClick,
 * because this activity is its own MessageCallback; that method fills the shared items list and
 * adapter. Replies and the close and reopen menu items go through sendStatusChange and
 * handleStatusResponse, which update the title, the reply box and the menu. The main-thread
 * handler holds delayed demo replies, and onResume may ask for a fingerprint or the app lock when
 * the global active flag is false.
 */
package com.quasarix.otoreport;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.library.GlobalVariables;
import com.quasarix.otoreport.library.StringCipher;
import com.quasarix.otoreport.library.AsyncCallRunner;
import com.quasarix.otoreport.library.PaymentMethodItem;
import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import base.BaseActivity;
import app.request.TicketActionSender;
import ui.TicketAdapter;
import app.ui.MessageCallback;
import app.ui.UserViewModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TiketKomplainDetailActivity extends BaseActivity implements MessageCallback  {

    /**
     * Holds the text of the most recent reply. sendStatusChange sends this field with every
     * action, so a later reopen or close request carries it too.
     */
    private String lastReply = "";
    /**
     * Bound to the main looper so that posted demo rows touch views on the UI thread. Its pending
     * posts are dropped on back navigation and on each show-more tap.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * totalCount and ticketCount are both set from key 0110 of each detail response. shownCount
     * records the ticketCount seen at the last show-more tap, so the placeholder row is removed
     * only once for a given count.
     */
    private int totalCount = 0, ticketCount = 0, shownCount = 0;
    /**
     * For responses with at most 10 messages, currentLastId takes the id of array element 0 and
     * lastLoadedId is the id already drawn. While the two are equal, a repeated load adds no rows.
     * Both start at "0".
     */
    private String lastLoadedId = "0", currentLastId = "0";
    /**
     * Raw list of HashMap rows with the keys iddata, kode, tgl, pesan, jenis and status, shared
     * with the adapter. onMessageClick replaces it, together with a new adapter, when a short page
     * with a new first id arrives.
     */
    private ArrayList items;
    private ListView listView;
    private GlobalVariables globalVariables;
    private String ticketCode = "", ticketStatus = "";
    private TextView titleView;
    private LinearLayout replyLayout;
    /**
     * Set in onCreateOptionsMenu. handleStatusResponse reads it, so it stays null until the
     * options menu has been created.
     */
    private Menu menu;
    private MessageCallback ticketListener = null;
    /**
     * Latest user data from the view model. Its member id goes into every request and starts out
     * as whatever a fresh PaymentMethodItem holds.
     */
    private PaymentMethodItem responseData = new PaymentMethodItem();
    /**
     * Guards the automatic first load so that later LiveData emissions, such as those caused by
     * the background user updates, do not reload the thread.
     */
    private boolean initialLoaded = false;
    private TicketAdapter adapter;
    private UserViewModel viewModel;
    /**
     * Base title "name #code" without the status suffix. The close and reopen handlers rebuild the
     * colored title from it.
     */
    private String titleText = "";

    /**
     * Shows an informational alert dialog with "OK" only.
     */
    private void showInfoDialog(String message) {
        // The empty callback means OK only closes the dialog. Its only caller is the code 01
        // branch of handleStatusResponse.
        DialogHelper.showAlert(
                this,
                getApplicationContext().getString(R.string.informasi),
                message,
                getApplicationContext().getString(R.string.ok),
                () -> {},
                true
        );
    }

    /**
     * Opens the Google Play Store page for this app.
     * Tries the market:// deep link first; falls back to https URL.
     */
    private void openPlayStore() {
        final String packageName = getPackageName();
        // An ActivityNotFoundException is thrown when no installed app handles the market scheme;
        // the catch then opens the web URL instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Shows an update dialog whose button opens the Play Store so the user can update.
     */
    private void showUpdateDialog(String title, String message, String buttonLabel) {
        // Called from handleStatusResponse with the three strings decrypted from keys 0101, 0102
        // and 0103.
        DialogHelper.showAlert(
                this,
                title,
                message,
                buttonLabel,
                this::openPlayStore,
                true
        );
    }

    /**
     * Shows an informational alert dialog. On OK, navigates to the main activity with the logout flag.
     */
    private void showLogoutDialog(String title, String message) {
        DialogHelper.showAlert(
                this,
                title,
                message,
                getApplicationContext().getString(R.string.ok),
                () -> {
                    // Starts MainActivity with the boolean extra logout set to true. This activity
                    // is not finished here.
                    final Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra("logout", true);
                    startActivity(intent);
                },
                true
        );
    }

    /**
     * A no-op callback, so pressing OK on the error dialog only closes it.
     */
    private static void onErrorDialogClosed() {}

    /**
     * Shows an informational alert dialog with a single OK (netral) button.
     */
    private void showErrorDialog(String message) {
        DialogHelper.showAlert(
                this,
                getApplicationContext().getString(R.string.informasi),
                message,
                getApplicationContext().getString(R.string.ok),
                TiketKomplainDetailActivity::onErrorDialogClosed,
                true
        );
    }

    /**
     * Runs on an AsyncCallRunner started by handleStatusResponse and copies eleven string fields
     * of the response into the view model. getString throws JSONException when a key is missing.
     * The null return only satisfies the runner's value-returning callable, and
     * ignoreStatusUpdateResult discards it.
     */
    private Object updateUserFromStatus(JSONObject response) throws JSONException {
        viewModel.updateUserRemote(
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
                response.getString("flashnews")
        );
        return null;
    }

    private static void ignoreStatusUpdateResult(Object obj) {
    }

    /**
     * Appends the reply message to the list as a demo user response.
     */
    private void appendDemoMessage(String message) {
        // Runs 2 seconds after a demo-mode reply response. It clears the reply field, appends an
        // outbox row with placeholder id "1" at the end of the list, then reattaches and refreshes
        // the adapter.
        final HashMap<String, String> newMap = new HashMap<>();
        final EditText editText = findViewById(R.id.pesanbalasan);
        editText.setText("");
        newMap.put("iddata", "1");
        newMap.put("kode", "1");
        newMap.put("tgl", getApplicationContext().getString(R.string.datetext));
        newMap.put("pesan", message);
        newMap.put("jenis", "outbox");
        newMap.put("status", "0");
        items.add(items.size(), newMap);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Same copy as updateUserFromStatus, but run for detail responses from handleDetailResponse.
     */
    private Object updateUserFromDetail(JSONObject obj) throws JSONException {
        viewModel.updateUserRemote(
                obj.getString("level"),
                obj.getString("saldo"),
                obj.getString("saldoewallet"),
                obj.getString("saldoewallet2"),
                obj.getString("saldoewallet3"),
                obj.getString("saldoewallet4"),
                obj.getString("saldoewallet5"),
                obj.getString("komisi"),
                obj.getString("poin"),
                obj.getString("nama"),
                obj.getString("flashnews")
        );
        return null;
    }

    private static void ignoreDetailUpdateResult(Object obj) {
    }

    /**
     * Passes the ticket detail response to the ticket listener, which renders the list.
     */
    private void forwardResult(JSONObject response, String action) {
        // ticketListener is this activity, so this calls onMessageClick on the UI thread with
        // empty newPage and noMoreData. The action passed here is the ticket code, supplied by
        // loadTicketDetail.
        ticketListener.onMessageClick(response, action, "", "");
    }

    private void returnToMain() {
        // Sets the same global active flag that onResume checks before asking for a fingerprint or
        // the app lock. MainActivity is then started without this activity being finished.
        globalVariables.setActive(true);
        final Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
    }

    private void showDetailErrorDialog(String message) {
        // The OK button uses the okbro label and returns to MainActivity through returnToMain.
        DialogHelper.showAlert(
                this,
                getApplicationContext().getString(R.string.informasi),
                message,
                getApplicationContext().getString(R.string.okbro),
                this::returnToMain,
                true
        );
    }

    /**
     * Handles the toolbar navigation button.
     */
    private void handleBackOnClick(View view) {
        globalVariables.setActive(true);
        // Drops pending demo-message posts so they cannot add rows after the user has left.
        handler.removeCallbacksAndMessages(null);
        final Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
    }

    /**
     * Handles the Reply button in the content area.
     */
    private void sendReply(View view) {
        // Hides the soft keyboard using the root view's window token before reading the field.
        final InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(
                this.getWindow().getDecorView().getRootView().getWindowToken(),
                0
        );

        final EditText etField = findViewById(R.id.pesanbalasan);
        final String messageText = etField.getText().toString();

        // Empty input only shows the nopesan toast; no request is sent.
        if (!messageText.isEmpty()) {
            // Stored first because sendStatusChange reads the reply from this field rather than
            // taking it as a parameter.
            lastReply = messageText;

            // Adds the message right away as an inbox row with id "0" at the end of the list,
            // before the server answers. A failed request does not remove this row.
            final HashMap<String, String> newMap = new HashMap<>();
            etField.setText("");
            newMap.put("iddata", "0");
            newMap.put("kode", "0");
            newMap.put("tgl", getApplicationContext().getString(R.string.datetext));
            newMap.put("pesan", messageText);
            newMap.put("jenis", "inbox");
            newMap.put("status", "0");
            items.add(items.size(), newMap);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            sendStatusChange("reply");
        } else {
            Toast.makeText(getApplicationContext(), (int) R.string.nopesan, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returning false leaves the touch unconsumed, so the scroll view still scrolls after the
     * keyboard is hidden.
     */
    private boolean hideKeyboardOnScrollTouch(View v, MotionEvent event) {
        final InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(
                this.getWindow().getDecorView().getRootView().getWindowToken(),
                0
        );
        return false;
    }

    /**
     * Same as the scroll-view handler: the list still gets the touch for scrolling and item
     * clicks.
     */
    private boolean hideKeyboardOnListTouch(View v, MotionEvent event) {
        final InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(
                this.getWindow().getDecorView().getRootView().getWindowToken(),
                0
        );
        return false;
    }

    /**
     * Called when the UserViewModel LiveData is updated. Makes the current instance of
     * PaymentMethodItem available for direct access throughout the Activity and loads the
     * ticket detail once.
     */
    private void handleTicketData(PaymentMethodItem data) {
        responseData = data;
        // The load waits for a non-empty member id because that id is sent with the request.
        // initialLoaded is set only after the call, so this runs once.
        if (!data.getMemberId().isEmpty() && !initialLoaded) {
            loadTicketDetail("0", ticketCode, true);
            initialLoaded = true;
        }
    }

    /**
     * In landscape, both the content and the toolbar are padded on each side by the larger of the
     * left and right system-bar or cutout insets, and the reply box margins are cleared. In
     * portrait, the padding is removed and the reply box gets a bottom margin equal to the bottom
     * inset; a 48 px navigation bar gives a 48 px margin. Returning CONSUMED stops child views
     * from applying the insets again.
     */
    private WindowInsetsCompat applyWindowInsets(Toolbar toolbar, View view, WindowInsetsCompat insets) {
        final androidx.core.graphics.Insets systemInsets = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout()
        );
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            final int sidePadding = Math.max(systemInsets.left, systemInsets.right);
            view.setPadding(sidePadding, 0, sidePadding, 0);
            toolbar.setPadding(sidePadding, 0, sidePadding, 0);
            final ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) replyLayout.getLayoutParams();
            mlp.topMargin = 0;
            mlp.leftMargin = 0;
            mlp.bottomMargin = 0;
            mlp.rightMargin = 0;
            replyLayout.setLayoutParams(mlp);
        } else {
            view.setPadding(0, 0, 0, 0);
            toolbar.setPadding(0, 0, 0, 0);
            final ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) replyLayout.getLayoutParams();
            mlp.topMargin = 0;
            mlp.leftMargin = 0;
            mlp.bottomMargin = systemInsets.bottom;
            mlp.rightMargin = 0;
            replyLayout.setLayoutParams(mlp);
        }
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * No-op callback for a successful fingerprint check.
     */
    private static void onSuccess() {
    }

    private void onError() {
        // A failed fingerprint check triggers a back press, which reaches the callback registered
        // in onCreate and finishes the activity.
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Copies the text of the row's listpesan view to the clipboard under the label "dikopi".
     * Returning true consumes the long press, so no click follows.
     */
    private boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final TextView tv = view.findViewById(R.id.listpesan);
        final String copyVal = tv.getText().toString();
        final ClipboardManager clipboard = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
        final ClipData clip = ClipData.newPlainText("dikopi", copyVal);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(
                getApplicationContext(),
                getApplicationContext().getString(R.string.clipmemo),
                Toast.LENGTH_SHORT
        ).show();
        return true;
    }

    /**
     * Acts only on the placeholder row whose hidden id text is "showmore". It requests the next
     * page with seek set to ticketCount; with 25 messages the seek is "25". The request is
     * asynchronous, so the placeholder is removed before the response arrives, and only when
     * shownCount differs from ticketCount.
     */
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final TextView tv = view.findViewById(R.id.iditenslist);
        final String val = tv.getText().toString();
        if ("showmore".equals(val)) {
            handler.removeCallbacksAndMessages(null);
            loadTicketDetail(Integer.toString(ticketCount), ticketCode, true);
            if (shownCount != ticketCount) {
                items.remove(position);
            }
            shownCount = ticketCount;
            adapter.notifyDataSetChanged();
        }
    }

    private void retryAppLock() {
        // Passed as the first callback to showPasswordLock and reopens the same lock prompt.
        checkAppLock();
    }

    private void restartToMain() {
        // Clears the active flag, then starts MainActivity as a restarted task with clear-top,
        // new-task and no-history flags and the extra keluar set to true, and finishes this
        // activity.
        globalVariables.setActive(false);
        final Intent mStartActivity = new Intent(getApplicationContext(), MainActivity.class);
        final Intent restartIntent = Intent.makeRestartActivityTask(mStartActivity.getComponent());
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        restartIntent.putExtra("keluar", true);
        startActivity(restartIntent);
        this.finish();
    }

    /**
     * Handles the response of a status change (reopen/tutup/reply).
     * Updates UI and shows appropriate dialogs based on response code.
     */
    private void handleStatusResponse(JSONObject response, String action) {
        // Checks four response shapes in turn: status with balance data, an update prompt (0101,
        // 0102 and 0103), a logout notice (code 04 with 0101 and 0102), and anything else, which
        // gets an error dialog. Any exception is logged and swallowed.
        try {
            final StringCipher ss = new StringCipher();
            if ((response != null) && !response.isNull("0001") && !response.isNull("saldo")) {
                // The user-data copy runs in the background and is not awaited before the UI
                // changes below.
                new AsyncCallRunner().execute(() -> updateUserFromStatus(response), TiketKomplainDetailActivity::ignoreStatusUpdateResult);
                final String status = response.getString("0001");
                // Code 00 changes the UI only for reopen and tutup. A successful reply changes
                // nothing here because sendReply already added its row.
                if ("00".equals(status)) {
                    if ("reopen".equals(action)) {
                        replyLayout.setVisibility(View.VISIBLE);
                        final String generatedTitle = titleText;
                        final int index = generatedTitle.length();
                        // The span runs from base length plus 2 to the full length minus 1, which
                        // covers just the label inside the parentheses. For a base "Abc #7" (6
                        // characters) and the label "Open", the rendered text "Abc #7 (Open)" has
                        // 13 characters, so the span runs from 8 to 12, exactly "Open".
                        final String rendered = generatedTitle + " (" + getApplicationContext().getString(R.string.progtiket) + ")";
                        final int lastIndex = rendered.length();
                        final Spannable spannableText = new SpannableString(rendered);
                        spannableText.setSpan(
                                new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)),
                                index + 2,
                                lastIndex - 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                        spannableText.setSpan(
                                new StyleSpan(Typeface.NORMAL),
                                index + 2,
                                lastIndex - 1,
                                0
                        );
                        titleView.setText(spannableText);
                        // Item 1 sends reopen and item 2 sends tutup, as set up in
                        // onCreateOptionsMenu. After a reopen only the close item stays visible.
                        menu.findItem(1).setVisible(false);
                        menu.findItem(2).setVisible(true);
                    } else if ("tutup".equals(action)) {
                        // A closed ticket hides the reply box, colors the label with colorReject
                        // and shows only the reopen item.
                        replyLayout.setVisibility(View.GONE);
                        final String generatedTitle = titleText;
                        final int index = generatedTitle.length();
                        final String rendered = generatedTitle + " (" + getApplicationContext().getString(R.string.tiketclosed) + ")";
                        final int lastIndex = rendered.length();
                        final Spannable spannableText = new SpannableString(rendered);
                        spannableText.setSpan(
                                new ForegroundColorSpan(getResources().getColor(R.color.colorReject)),
                                index + 2,
                                lastIndex - 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                        spannableText.setSpan(
                                new StyleSpan(Typeface.NORMAL),
                                index + 2,
                                lastIndex - 1,
                                0
                        );
                        titleView.setText(spannableText);
                        menu.findItem(1).setVisible(true);
                        menu.findItem(2).setVisible(false);
                    }
                }

                // Code 01 reports a message. In demo mode, when 0002 equals "demo" and 0102 is
                // present, the text of 0102 is appended as an outbox row after 2 seconds.
                // Otherwise the decrypted 0101, or the notconnect text, is shown in an info
                // dialog.
                if ("01".equals(status)) {
                    try {
                        String keterangan;
                        final String titleHead = "0101";
                        if (!response.isNull(titleHead)) {
                            keterangan = new String(ss.decrypt(response.getString(titleHead), ""));
                        } else {
                            keterangan = getApplicationContext().getString(R.string.notconnect);
                        }
                        if (!response.isNull("0002") && !response.isNull("0102") && "demo".equals(response.getString("0002"))) {
                            try {
                                final String getDemo = response.getString("0102");
                                handler.postDelayed(
                                        () -> appendDemoMessage(getDemo),
                                        2000L
                                );
                            } catch (JSONException e) {
                                Log.e("exxx", "error exception", e);
                            }
                        } else {
                            runOnUiThread(() -> showInfoDialog(keterangan));
                        }
                    } catch (Exception e) {
                        Log.e("exxx", "Gagal error", e);
                    }
                }
            } else if ((response != null) && !response.isNull("0101") && !response.isNull("0102") && !response.isNull("0103")) {
                // Each of the three keys is decrypted with StringCipher before it reaches the
                // update dialog.
                final String titleUpdate = new String(ss.decrypt(response.getString("0101"), ""));
                final String messageUpdate = new String(ss.decrypt(response.getString("0102"), ""));
                final String btnLabel = new String(ss.decrypt(response.getString("0103"), ""));
                runOnUiThread(() -> showUpdateDialog(titleUpdate, messageUpdate, btnLabel));
            } else if ((response != null) && !response.isNull("0001") && !response.isNull("0101") && !response.isNull("0102")) {
                final String status = response.getString("0001");
                // Only code 04 shows the logout dialog; other codes with these keys are ignored.
                if ("04".equals(status)) {
                    final String titleLogout = new String(ss.decrypt(response.getString("0101"), ""));
                    final String messageLogout = new String(ss.decrypt(response.getString("0102"), ""));
                    runOnUiThread(() -> showLogoutDialog(titleLogout, messageLogout));
                }
            } else {
                final String message;
                final String fallback = "0101";
                // Falls back to the notconnect resource when the response is null or has no 0101
                // key.
                if ((response != null) && !response.isNull(fallback)) {
                    message = new String(ss.decrypt(response.getString(fallback), ""));
                } else {
                    message = getApplicationContext().getString(R.string.notconnect);
                }
                runOnUiThread(() -> showErrorDialog(message));
            }
        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
        }
    }

    /**
     * Handles the ticket detail response.
     */
    private void handleDetailResponse(JSONObject response, String action) {
        try {
            // Any response with both 0001 and saldo counts as a success, whatever the status code;
            // only the presence of the keys is checked.
            if ((response != null) && !response.isNull("0001") && !response.isNull("saldo")) {
                new AsyncCallRunner().execute(() -> updateUserFromDetail(response), TiketKomplainDetailActivity::ignoreDetailUpdateResult);
                // Passed to the UI thread because onMessageClick changes the list and views.
                runOnUiThread(() -> forwardResult(response, action));
            } else {
                // The failure message is the decrypted 0101 value or notconnect, and OK on that
                // dialog returns to MainActivity.
                final StringCipher ss = new StringCipher();
                final String message;
                final String fallback = "0101";
                if ((response != null) && !response.isNull(fallback)) {
                    message = new String(ss.decrypt(response.getString(fallback), ""));
                } else {
                    message = getApplicationContext().getString(R.string.notconnect);
                }
                runOnUiThread(() -> showDetailErrorDialog(message));
            }
        } catch (JSONException e) {
            Log.e("exxx", "Gagal error", e);
        } catch (Exception e) {
            Log.e("exxx", "error exception", e);
        }
    }


    /**
     * Sends a status change action (reopen/tutup/reply) using the shared ResponseCallback.
     */
    private void sendStatusChange(String action) {
        // Sends the member id, the ticket code, an empty string, lastReply and the action.
        // handleStatusResponse applies the result.
        TicketActionSender.sendTicketAction(
                this,
                responseData.getMemberId(),
                ticketCode,
                "",
                lastReply,
                action,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        handleStatusResponse(response, action);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // Api.resetErrorReported is called before the retry dialog is shown.
                        Api.resetErrorReported();
                        runOnUiThread(this::showRetryDialog);
                    }

                    private void goBack() {
                        // OK on the failure dialog triggers a back press, which finishes this
                        // activity through the callback registered in onCreate.
                        TiketKomplainDetailActivity.this.getOnBackPressedDispatcher().onBackPressed();
                    }

                    private void showRetryDialog() {
                        DialogHelper.showAlert(
                                TiketKomplainDetailActivity.this,
                                getApplicationContext().getString(R.string.sempaterror),
                                getApplicationContext().getString(R.string.notconnect),
                                getApplicationContext().getString(R.string.okbro),
                                this::goBack,
                                true
                        );
                    }
                }
        );
    }

    /**
     * On API 24 and later, the legacy HTML mode is passed explicitly; older versions use the
     * one-argument form.
     */
    public static Spanned toSpanned(String strHtml) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(strHtml, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(strHtml);
        }
    }

    @Override
    public void onMessageClick(JSONObject response, String action, String newPage, String noMoreData) {
        // keterangan holds key 1101 and stays empty if parsing fails early; the show-more decision
        // below depends on it.
        String keterangan = "";
        try {
            // Here key 0101 is the message array read as a string. isValid must pass before any
            // field is read.
            if (new DialogHelper().isValid(response.getString("0101"))) {
                if (!response.isNull("judul")) {
                    final String title = response.getString("judul");
                    ticketStatus = response.getString("status");
                    totalCount = response.getInt("0110");
                    ticketCount = response.getInt("0110");
                    keterangan = response.getString("1101");
                    // Each element is inserted at index 0, so the array order is reversed and
                    // element 0 ends up as the last row, where setSelection below scrolls.
                    final JSONArray ticketData = response.getJSONArray("0101");
                    HashMap<String, String> newMap;
                    if (ticketData.length() > 0) {
                        for (int i = 0; i < ticketData.length(); i++) {
                            final JSONObject filterData = ticketData.getJSONObject(i);
                            newMap = new HashMap<>();
                            // Only short threads of 10 messages or fewer track the first id.
                            // Longer ones leave currentLastId unchanged.
                            if ((totalCount <= 10) && i == 0) {
                                currentLastId = filterData.getString("id");
                            }

                            // A short page with a new first id starts a fresh list and adapter.
                            // This drops earlier rows, including reply rows that were added
                            // optimistically.
                            if ((i == 0) && (totalCount <= 10) && !lastLoadedId.equals(currentLastId)) {
                                items = new ArrayList();
                                adapter = new TicketAdapter(this, items);
                            }

                            // A short page whose first id matches the one already shown adds
                            // nothing, so a refresh with no new message leaves the list as it is.
                            // With more than 10 messages, rows are always prepended to the current
                            // list.
                            if (!lastLoadedId.equals(currentLastId) || (totalCount > 10)) {
                                newMap.put("iddata", filterData.getString("id"));
                                newMap.put("kode", "#" + filterData.getString("id"));
                                newMap.put("tgl", filterData.getString("tgldata"));
                                newMap.put("pesan", filterData.getString("pesan"));
                                newMap.put("jenis", filterData.getString("jenis"));
                                newMap.put("status", filterData.getString("status"));
                                items.add(0, newMap);
                            }
                        }
                    }
                    // The judul value is HTML, rendered through toSpanned into the header view,
                    // which is then made visible.
                    if (!title.isEmpty()) {
                        final TextView headtiket = findViewById(R.id.headtextpesan);
                        final Spanned stringTitle = toSpanned(title);
                        headtiket.setText(stringTitle);
                        headtiket.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (JSONException e) {
            Log.e("exxx", "Gagal error", e);
        }
        listView = findViewById(R.id.listviewdetailpesan);
        // The show-more row needs at least 10 messages and either more than 10 with a 1101 value
        // that is neither empty nor "0", or a changed first id. For example, 10 messages with a
        // new first id add it, while 25 messages with 1101 equal to "0" and no id change do not.
        // It goes at index 0, above the prepended rows.
        if (totalCount > 9 && ((totalCount > 10 && !"0".equals(keterangan) && !keterangan.isEmpty()) || !lastLoadedId.equals(currentLastId))) {
            final HashMap<String, String> newMap = new HashMap<>();
            newMap.put("iddata", "showmore");
            newMap.put("kode", getString(R.string.showmore));
            newMap.put("tgl", "");
            newMap.put("pesan", "");
            newMap.put("jenis", "");
            newMap.put("status", "");
            items.add(0, newMap);
        }

        // Listeners are attached again on every response; each call replaces the previous
        // listener.
        listView.setOnItemLongClickListener((parent, view, position, id) -> onItemLongClick(parent, view, position, id) );
        listView.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));

        // For short threads, the list is refreshed only when the first id changed, and it scrolls
        // to the last row; 7 rows select position 6. Longer threads always reattach and jump to
        // position 10, whatever number of rows was just added.
        if (totalCount <= 10) {
            if (!lastLoadedId.equals(currentLastId)) {
                lastLoadedId = currentLastId;
                adapter.notifyDataSetChanged();
                listView.setAdapter(adapter);
                listView.setSelection(listView.getAdapter().getCount() - 1);
            }
        } else {
            adapter.notifyDataSetChanged();
            listView.setAdapter(adapter);
            listView.setSelection(10);
        }
    }

    /**
     * Public entry for the app-lock prompt. Retrying reopens the prompt; the other outcome
     * restarts the app at MainActivity through restartToMain.
     */
    public void checkAppLock() {
        DialogHelper.showPasswordLock(
                this,
                this::retryAppLock,
                this::restartToMain
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled only on API 35 and later, and before super.onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            EdgeToEdge.enable(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiket_komplain_detail);

        final Window windows = this.getWindow();

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The application object is cast to GlobalVariables, so the app's application class must
        // be that type.
        globalVariables = (GlobalVariables) getApplicationContext();
        globalVariables.setContext(this);

        // Back arrow in header
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(this::handleBackOnClick);

        //action bar set title
        final Intent getData = getIntent();
        // Missing extras become empty strings, so an absent status falls through to the
        // in-progress title.
        ticketCode = Objects.toString(getData.getStringExtra("kodedata"), "");
        ticketStatus = Objects.toString(getData.getStringExtra("status"), "");
        titleView = findViewById(R.id.titlebar);
        final String generatedTitle = getApplicationContext().getString(R.string.progrname) + " #" + ticketCode;
        titleText = generatedTitle;
        final Spannable spannableText;
        final int index = generatedTitle.length();
        // Status "3" shows the closed label in colorReject, "2" the replied label in
        // colorStatusReply, and any other value the in-progress label in colorPrimary.
        if ("3".equals(ticketStatus)) {
            final String rendered = generatedTitle + " (" + getApplicationContext().getString(R.string.tiketclosed) + ")";
            final int lastIndex = rendered.length();
            spannableText = new SpannableString(rendered);
            spannableText.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.colorReject)),
                index + 2,
                lastIndex - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            spannableText.setSpan(
                new StyleSpan(Typeface.NORMAL),
                index + 2,
                lastIndex - 1,
                0
            );
            titleView.setText(spannableText);
        } else if ("2".equals(ticketStatus)) {
            final String rendered = generatedTitle + " (" + getApplicationContext().getString(R.string.repliedtiket) + ")";
            final int lastIndex = rendered.length();
            spannableText = new SpannableString(rendered);
            spannableText.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.colorStatusReply)),
                index + 2,
                lastIndex - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            spannableText.setSpan(
                new StyleSpan(Typeface.NORMAL),
                index + 2,
                lastIndex - 1,
                0
            );
            titleView.setText(spannableText);
        } else {
            final String rendered = generatedTitle + " (" + getApplicationContext().getString(R.string.progtiket) + ")";
            final int lastIndex = rendered.length();
            spannableText = new SpannableString(rendered);
            spannableText.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)),
                index + 2,
                lastIndex - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            spannableText.setSpan(
                new StyleSpan(Typeface.NORMAL),
                index + 2,
                lastIndex - 1,
                0
            );
            titleView.setText(spannableText);
        }
        // Starts with an empty list and adapter. The list view receives this adapter only once
        // onMessageClick handles a response.
        items = new ArrayList<>();
        adapter = new TicketAdapter(this, items);
        replyLayout = findViewById(R.id.lsetbalasan);
        final Button buttonReply = findViewById(R.id.buttonreply);
        // Closed tickets hide the reply box; reopening shows it again in handleStatusResponse.
        if ("3".equals(ticketStatus)) {
            replyLayout.setVisibility(View.GONE);
        }
        buttonReply.setOnClickListener(this::sendReply);

        // LIST HISTORY KOMPLAIN
        listView = findViewById(R.id.listviewdetailpesan);
        final View mainscrl = findViewById(R.id.mainscrl);
        mainscrl.setOnTouchListener((v, event) -> hideKeyboardOnScrollTouch(v, event));
        listView.setOnTouchListener((v, event) -> hideKeyboardOnListTouch(v, event));
        shownCount = 0;

        // VIEW MODEL BY OBSERVER
        viewModel = (UserViewModel) new ViewModelProvider(this)
                .get(UserViewModel.class);
        // Every emission replaces responseData, but only the first one with a member id starts
        // loading.
        viewModel.getUserLiveData().observe(
                this,
                given -> handleTicketData((PaymentMethodItem) given)
        );
        ticketListener = this;

        // Back press handling
        final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                setEnabled(false);
                TiketKomplainDetailActivity.this.getOnBackPressedDispatcher().onBackPressed();
                setEnabled(true);
                globalVariables.setActive(true);
                handler.removeCallbacksAndMessages(null);
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(
                this,
                backPressedCallback
        );
        // On API 35 and later, with the root layout present, content draws behind the system bars
        // and applyWindowInsets supplies the padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            final RelativeLayout rootLayout = findViewById(R.id.relativeLayoutmain);
            if (rootLayout != null) {
                WindowCompat.setDecorFitsSystemWindows(windows, false);
                ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (v, insets) -> applyWindowInsets(toolbar,
                        v,
                        insets));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        // The inflated menu holds the refresh item. Items 1 (reopen) and 2 (close) are added in
        // code in the top group.
        getMenuInflater().inflate(R.menu.menu_tiket_komplain_detail, menu);
        menu.add(R.id.top, 1, 0, getApplicationContext().getString(R.string.progemailtiket));
        menu.add(R.id.top, 2, 0, getApplicationContext().getString(R.string.tiketclose));
        // A closed ticket shows only item 1; any other status shows only item 2.
        if (!ticketStatus.isEmpty() && "3".equals(ticketStatus)) {
            menu.findItem(2).setVisible(false);
        } else {
            menu.findItem(1).setVisible(false);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        if (id == R.id.refreshtiket) {
            // A refresh reloads from offset "0", the same request as the first load.
            loadTicketDetail("0", ticketCode, true);
            return true;
        }

        if (id == 1) {
            sendStatusChange("reopen");
            return true;
        }

        if (id == 2) {
            sendStatusChange("tutup");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Thumbprint Scan
        if (!globalVariables.getActive()) {
            globalVariables.setActive(true);
            final SharedPreferences mysharedpreferenceskeamanan = PreferenceManager
                    .getDefaultSharedPreferences(getApplicationContext());
            final boolean gunakanapplock = mysharedpreferenceskeamanan.getBoolean(
                    "gunakanapplock",
                    false);
            final boolean gunakanfingerprint = mysharedpreferenceskeamanan.getBoolean(
                    "gunakanfingerprint",
                    false);
            final String envapplock = mysharedpreferenceskeamanan.getString(
                    "setpassword",
                    null);
            // Fingerprint takes precedence. The app lock is shown only when it is enabled and a
            // non-empty password is stored.
            if (gunakanfingerprint) {
                DialogHelper.authenticate(
                        this,
                        TiketKomplainDetailActivity::onSuccess,
                        this::onError
                );
            } else {
                if (gunakanapplock && (envapplock != null) && !envapplock.isEmpty()) {// App Lock Scan
                    checkAppLock();
                }

            }
        }

        // Registers this activity as the current context again on every resume.
        globalVariables.setContext(this);
    }

    /***
     * Load ticket details for the current ticket.
     */
    public void loadTicketDetail(String seek, String kodedata, boolean withView) {
        // seek is "0" for the first page and ticketCount for show more; withView is passed through
        // unchanged. The ticket code is forwarded as the action to handleDetailResponse and on to
        // onMessageClick.
        TicketActionSender.sendReport(
                this,
                responseData.getMemberId(),
                kodedata,
                seek,
                withView,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        handleDetailResponse(response, kodedata);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // Unlike a status failure, this retry dialog's OK does nothing, so the
                        // user stays on the screen.
                        Api.resetErrorReported();
                        runOnUiThread(this::showRetryDialog);
                    }

                    private static void noOp() {}

                    private void showRetryDialog() {
                        DialogHelper.showAlert(
                                TiketKomplainDetailActivity.this,
                                getApplicationContext().getString(R.string.sempaterror),
                                getApplicationContext().getString(R.string.notconnect),
                                getApplicationContext().getString(R.string.ok),
                                () -> noOp(),
                                true
                        );
                    }
                }
        );
    }
}
