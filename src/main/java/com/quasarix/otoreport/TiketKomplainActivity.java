/*
 * Shows a paged, searchable list of complaint tickets for the current member, opens a ticket's
 * detail screen, and files new tickets. Loading starts when the UserViewModel emits a
 * payment-method item: handleIntent stores it and sends the first list request or a search. The
 * list callback either shows a dialog or passes the reply through resultListener into
 * onMessageClick, which fills items and the NotificationAdapter. sendRequest saves its filter
 * arguments in lastFilter, lastSubject and lastExtra, so refresh and the reload after a new ticket
 * repeat the same query. totalCount and shownCount, shared by onMessageClick and onItemClick,
 * decide when the list is rebuilt or appended and when a "showmore" row appears.
 */
package com.quasarix.otoreport;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;

import com.quasarix.otoreport.library.GlobalVariables;
import com.quasarix.otoreport.library.StringCipher;
import com.quasarix.otoreport.library.AsyncCallRunner;
import com.quasarix.otoreport.library.PaymentMethodItem;
import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ResponseCallback;

import base.BaseActivity;
import app.request.ListReportSender;
import app.request.TicketActionSender;
import app.ui.MessageCallback;
import app.ui.NotificationAdapter;
import app.ui.UserViewModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TiketKomplainActivity extends BaseActivity implements MessageCallback {
    /**
     * Application object cast in onCreate. Its active flag is set before most jumps to
     * MainActivity, and its context is set again in onCreate and onResume.
     */
    private GlobalVariables globals;
    /**
     * Filled by a background thread started in onCreate. onCreateOptionsMenu asks SearchManager
     * directly when this is still null.
     */
    private SearchableInfo searchableInfo;
    private UserViewModel viewModel;
    /**
     * Becomes "main" only when the launching intent has extra "back" equal to "main". Back
     * navigation then starts MainActivity instead of leaving the usual way.
     */
    private String backTarget ="";
    /**
     * Session whose member id goes into every list and ticket request. Each view-model emission
     * replaces it, so requests use the latest member id.
     */
    private PaymentMethodItem sessionData = new PaymentMethodItem();
    /**
     * Makes handleIntent load data only once, on the first emission that has a non-empty member
     * id. Later emissions only refresh sessionData.
     */
    private boolean intentHandled = false;
    /**
     * Set to this activity in onCreate. The list-request callback hands successful replies to it.
     */
    private MessageCallback resultListener = null;

    private ListView listView;
    /**
     * Raw list of HashMap<String,String> rows, shared by reference with the adapter.
     * onMessageClick either replaces it together with a new adapter or appends to it. Replacing
     * only the list would leave the adapter showing the old one.
     */
    private ArrayList items;
    /**
     * Read from reply key "0110". onItemClick uses it as the offset for the next page.
     * onMessageClick uses it to choose between rebuilding (20 or less) and appending (more than
     * 20).
     */
    private int totalCount = 0;
    /**
     * Compared with totalCount in onItemClick to decide whether the tapped "showmore" row is
     * removed.
     */
    private int shownCount = 0;

    /**
     * Builds the new-ticket dialog from dialog_layout. Cancel only dismisses it. Submit reads
     * subject and message, dismisses, and calls sendTicket with an empty type and offset.
     */
    private void showInputDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View customView = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        dialog.setView(customView);
        // Touching the dialog's clayout1 area hides the soft keyboard that the two inputs may have
        // opened.
        hideKeyboardOn(customView, dialog, R.id.clayout1);
        final EditText editMessage = customView.findViewById(R.id.message_input);
        final EditText editSubject = customView.findViewById(R.id.subject_input);
        Button btnCancel = customView.findViewById(R.id.btn_cancel);
        Button btnInputTicket = customView.findViewById(R.id.btn_input_ticket);
        btnCancel.setOnClickListener(view -> dialog.dismiss());
        btnInputTicket.setOnClickListener(view -> {
            String message = editMessage.getText().toString();
            String subject = editSubject.getText().toString();
            dialog.dismiss();
            sendTicket("","",subject, message);
        });
        dialog.show();
    }

    /**
     * Uses the dialog window's token to hide the keyboard, and skips this if the window does not
     * exist yet. Returning false leaves the touch unconsumed, so the views under it still receive
     * it.
     */
    private boolean hideKeyboardOnTouch(AlertDialog dialog, View view, MotionEvent motionEvent) {
        if (dialog.getWindow() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(dialog.getWindow().getDecorView().getRootView().getWindowToken(), 0);
        }
        return false;
    }

    /**
     * Attaches hideKeyboardOnTouch to the child of customView whose id is i.
     */
    private void hideKeyboardOn(View customView, AlertDialog dialog, int i) {
        customView.findViewById(i).setOnTouchListener((view, motionEvent) -> hideKeyboardOnTouch(dialog, view, motionEvent));
    }

    private SearchableInfo getSearchableInfo(SearchManager searchManager) {
        return searchManager.getSearchableInfo(this.getComponentName());
    }

    /**
     * Runs on a background thread from onCreate, so the menu may be built before this assignment
     * happens.
     */
    private void loadSearchableInfo() {
        this.searchableInfo = this.getSearchableInfo((SearchManager) this.getSystemService(Context.SEARCH_SERVICE));
    }

    /**
     * Navigation-icon handler. It marks globals active and starts MainActivity without finishing
     * this activity.
     */
    private void openMainScreen(View view) {
        globals.setActive(true);
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
    }
    /**
     * Same keyboard hiding as hideKeyboardOnTouch, but uses the activity window. Returns false so
     * the touch still reaches the view.
     */
    private boolean onToolbarTouch(View view, MotionEvent motionEvent) {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
        return false;
    }

    /**
     * Called on every view-model emission. While the member id is empty it only stores the item,
     * so no request is sent without a member. On the first call with an id, a search intent runs
     * searchFor on its query; a null query loads nothing. Any other intent loads the first page at
     * offset "0" with empty filters.
     */
    private void handleIntent(Intent pintent, PaymentMethodItem paymentMethodItem) {
        // Ambil query dari Intent
        sessionData = paymentMethodItem;
        if (sessionData.getMemberId().isEmpty()) {
            return;
        }
        if (!intentHandled) {
            intentHandled = true;
            if (pintent != null && Intent.ACTION_SEARCH.equals(pintent.getAction())) {
                String query = pintent.getStringExtra(SearchManager.QUERY);
                if (query != null) {
                    searchFor(query);
                }
            } else {
                // loading pertama
                Log.e("exxxx", "call 1");
                sendRequest("0","","","");
            }
        }
    }

    /**
     * Insets listener, installed only on API 35 and above. In landscape, content and toolbar get
     * equal side padding from the larger side inset; for example, left 0 and right 96 pads both
     * sides by 96. In portrait, only the content gets bottom padding, and the toolbar padding is
     * reset to zero.
     */
    private WindowInsetsCompat applyWindowInsets(Toolbar toolbar, View view, WindowInsetsCompat windowInsetsCompat) {
        Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int max = Math.max(insets.left, insets.right);
            view.setPadding(max, 0, max, 0);
            toolbar.setPadding(max, 0, max, 0);
        } else {
            view.setPadding(0, 0, 0, insets.bottom);
            toolbar.setPadding(0, 0, 0, 0);
        }
        // Returning CONSUMED stops the insets from being passed on to child views.
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Clear-button handler. It empties the search text field and the query without submitting,
     * then collapses the search view. The empty text that results is ignored by searchFor, so the
     * shown list stays as it is.
     */
    private void clearSearch(SearchView searchView, View view) {
        ((EditText) this.findViewById(R.id.search_src_text)).setText("");
        searchView.setQuery("", false);
        searchView.onActionViewCollapsed();
    }

    /**
     * Row-click handler, set by onMessageClick with the values of the request that produced the
     * list. A "showmore" row asks for the next page at offset totalCount: with totalCount 20 the
     * offset is "20". Any other row opens TiketKomplainDetailActivity with that row's id and
     * status.
     */
    private void onItemClick(String poffset, String pfilter, String psubject, AdapterView<?> parent, View view, int position, long id) {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
        // The cast holds because onMessageClick only adds HashMap<String,String> rows to items.
        HashMap<String,String> item = (HashMap<String, String>) items.get(position);
        String kodedata = item.get("iddata");
        String status = item.get("status");
        if ("showmore".equals(kodedata)) {
            // The request is asynchronous, so the row removal and refresh below run before the
            // next page arrives.
            sendRequest(Integer.toString(totalCount),poffset,pfilter,psubject);
            // The row is removed only when shownCount differs from totalCount. Setting shownCount
            // afterwards means a second tap with the same totalCount leaves the row in place.
            if (shownCount!=totalCount) {
                items.remove(position);
            }
            shownCount = totalCount;
            adapter.notifyDataSetChanged();
        } else {
            Intent intent = new Intent(getApplicationContext(), TiketKomplainDetailActivity.class);
            intent.putExtra("kodedata", kodedata);
            intent.putExtra("status", status);
            startActivity(intent);
        }
    }

    /**
     * Sends only non-empty queries, as filter "judul=" plus the query at offset "0"; for example,
     * "abc" becomes "judul=abc". An empty query leaves the current list untouched.
     */
    private void searchFor(String query) {
        if (!query.isEmpty()) {
            sendRequest("0","judul="+query,"","");
        }

    }

    /**
     * Fills the list from a list reply. The reply counts only when key "0101" passes
     * DialogHelper.isValid and key "1001" is positive. Otherwise the list is replaced by an empty
     * one and no_data is shown. Key "1001" becomes rowCount and key "0110" becomes totalCount. A
     * JSONException is logged, and the method still continues to the "showmore" check and the
     * adapter refresh, so rows added before the error stay.
     */
    @Override
    public void onMessageClick(JSONObject jobj, String poffset, String pfilter, String psubject) {
        StringCipher strcipher = new StringCipher();
        int rowCount = 0;
        try {
            DialogHelper dialogHelper = new DialogHelper();
            if (dialogHelper.isValid(jobj.getString("0101")) && jobj.getInt("1001") > 0 ) {
                String status = jobj.getString("0111");
                String title = jobj.getString("1110");
                rowCount = jobj.getInt("1001");
                totalCount = jobj.getInt("0110");
                // A totalCount of 20 or less rebuilds the list and adapter; a larger value appends
                // to the current list. For example, 15 starts fresh and 40 keeps the earlier rows.
                if (totalCount <= 20) {
                    items = new ArrayList();
                    adapter = new NotificationAdapter(TiketKomplainActivity.this, items);
                }
                JSONArray jdataArray = jobj.getJSONArray("0101");
                if (jdataArray.length() > 0) {
                    TextView tvcount = this.findViewById(R.id.text_count);
                    // The summary joins strshow1, the "1110" value, strshowdlm, the "0111" value
                    // and strshow2, separated by spaces.
                    String strtext = getString(R.string.strshow1 )
                            + " " + title + " " + getString(R.string.strshowdlm)
                            + " " + status + " " + getString(R.string.strshow2);
                    tvcount.setText(strtext);
                    // Every element must hold all eight fields read below. A missing field throws
                    // JSONException and ends the loop at that element.
                    for (int i = 0; i < jdataArray.length(); i++) {
                        JSONObject jitemObject = jdataArray.getJSONObject(i);
                        HashMap<String, String> dataItem = new HashMap<>();
                        dataItem.put("iddata", jitemObject.getString("id"));
                        dataItem.put("notiket", jitemObject.getString("idtiket"));
                        dataItem.put("idtiketcp", jitemObject.getString("idtiketcp"));
                        dataItem.put("judul", jitemObject.getString("judul"));
                        dataItem.put("isipesan", jitemObject.getString("pesan"));
                        dataItem.put("waktu", jitemObject.getString("tgldata"));
                        dataItem.put("dibaca", jitemObject.getString("dibaca"));
                        dataItem.put("status", jitemObject.getString("status"));
                        items.add(dataItem);
                    }
                } else {
                    TextView tvcount = this.findViewById(R.id.text_count);
                    String strtext = getString(R.string.no_data);
                    tvcount.setText(strtext);
                }
            } else {
                // Rejected reply: a fresh empty list and adapter replace the old ones, and
                // rowCount is reset so no "showmore" row is added.
                items = new ArrayList();
                adapter = new NotificationAdapter(TiketKomplainActivity.this, items);
                TextView tvcount = this.findViewById(R.id.text_count);
                String strtext = getString(R.string.no_data );
                tvcount.setText(strtext);
                rowCount = 0;
            }
        } catch (JSONException e) {
            Log.e("exxx", "Gagal error",e);
        }
        // baris "showmore" untuk memuat halaman berikutnya
        if ((totalCount > 0) && (totalCount < rowCount)) {
            HashMap<String, String> dataItem = new HashMap<>();
            dataItem.put("iddata", "showmore");
            dataItem.put("notiket", "");
            dataItem.put("idtiketcp", "");
            dataItem.put("judul", "");
            dataItem.put("isipesan", "");
            dataItem.put("waktu", "");
            dataItem.put("unread", "");
            dataItem.put("status", "");
            items.add(dataItem);
        }
        // Refreshes whichever adapter now holds items, the new one or the existing one.
        adapter.notifyDataSetChanged();
        // The listener is replaced on each reply, so onItemClick always sees this reply's filter
        // values.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            onItemClick(poffset, pfilter, psubject, parent, view,position,id);
        });
        // Only a rebuilt adapter is attached. When rows are appended, the attached adapter already
        // references the same list, and the refresh above is enough.
        if (totalCount <= 20) {
            listView.setAdapter(adapter);
        }
    }

    /**
     * Saves filter, subject and extra for refresh and reload, then posts a "tktkomplain" list
     * request for the session member with offset, filter, subject and amount. The callback uses
     * the first reply shape that matches. Keys "0001" and "saldo" update the user in the
     * background and pass the reply to resultListener. Keys "0101" to "0103" show a decrypted
     * message that leads to the store. "0001" equal to "04" with "0101"/"0102" shows a dialog that
     * leads to logout. Anything else shows a dialog that leads to the main screen.
     */
    public void sendRequest(String pOffset, String pFilter, String pSubject, String pAmount) {
        PaymentMethodItem item = sessionData;

        lastFilter = pFilter;
        lastSubject = pSubject;
        lastExtra = pAmount;
        ArrayList<String> params = new ArrayList<>();
        params.add(pOffset);
        params.add(pFilter);
        params.add(pSubject);
        params.add(pAmount);

        ListReportSender.sendListReport(
                this,
                item.getMemberId(),
                "tktkomplain",
                params,
                1,
                new ResponseCallback() {

                    @Override
                    public void onSuccess(JSONObject jobj) {
                        try {
                            StringCipher strcipher = new StringCipher();

                            // ✅ SUKSES TANPA 0101–0103
                            if (jobj != null && !jobj.isNull("0001") && !jobj.isNull("saldo")) {
                                // saveUserData runs on AsyncCallRunner, and its result is
                                // discarded. The list update is posted separately to the UI
                                // thread.
                                new AsyncCallRunner().execute(
                                        () -> saveUserData(jobj),
                                        v -> {}
                                );
                                runOnUiThread(() ->
                                        forwardResult(jobj, pFilter, pSubject, pAmount)
                                );
                            }

                            // ✅ SUKSES DAN 0101–0103
                            else if (jobj != null && !jobj.isNull("0101") && !jobj.isNull("0102") && !jobj.isNull("0103")) {

                                // All three texts arrive enciphered and are decrypted with
                                // StringCipher before display.
                                String title = new String(strcipher.decrypt(jobj.getString("0101"), ""));
                                String message = new String(strcipher.decrypt(jobj.getString("0102"), ""));
                                String button = new String(strcipher.decrypt(jobj.getString("0103"), ""));

                                runOnUiThread(() ->
                                        showMessageDialog(title, message, button)
                                );
                            }

                            else if (jobj!=null && !jobj.isNull("0001") && !jobj.isNull("0101") && !jobj.isNull("0102")) {

                                String errorType = jobj.getString("0001");

                                // Only type "04" is acted on in this branch. Any other value
                                // matches the branch but shows nothing.
                                if ("04".equals(errorType)) {
                                    String title = new String(strcipher.decrypt(jobj.getString("0101"), ""));
                                    String message = new String(strcipher.decrypt(jobj.getString("0102"), ""));

                                    runOnUiThread(() ->
                                            showErrorDialog(title, message)
                                    );
                                }
                            }

                            // ✅ SERVER ERROR
                            else {
                                runOnUiThread(this::showServerErrorDialog);
                            }

                        } catch (Exception e) {
                            Log.e("exxx", "Gagal error", e);
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // Resets Api's error flag before showing the failure dialog.
                        Api.resetErrorReported();
                        runOnUiThread(this::showRetryDialog);
                    }

                    // ===============================
                    // HELPER UI & ACTION
                    // ===============================

                    private void showRetryDialog() {
                        // Network-failure dialog. Its button triggers back navigation.
                        DialogHelper.showDialog(
                                TiketKomplainActivity.this,
                                getApplicationContext().getString(R.string.strcontinue),
                                getApplicationContext().getString(R.string.server_error2),
                                getApplicationContext().getString(R.string.close),
                                this::goBack,
                                true
                        );
                    }

                    // Goes through the dispatcher, so the activity's own back callback and its
                    // backTarget rule still apply.
                    private void goBack() {
                        getOnBackPressedDispatcher().onBackPressed();
                    }

                    // Server-sent message. Its button opens the app's store page.
                    private void showMessageDialog(String title, String message, String button) {
                        DialogHelper.showDialog(
                                TiketKomplainActivity.this,
                                title,
                                message,
                                button,
                                this::openPlayStore,
                                true
                        );
                    }

                    // Dialog for type "04". Its button leads to logout on the main screen.
                    private void showErrorDialog(String title, String message) {
                        DialogHelper.showDialog(
                                TiketKomplainActivity.this,
                                title,
                                message,
                                getApplicationContext().getString(R.string.strselesai),
                                this::goToLogin,
                                true
                        );
                    }

                    // Shown for replies that match no known shape. Its button returns to the main
                    // screen.
                    private void showServerErrorDialog() {
                        DialogHelper.showDialog(
                                TiketKomplainActivity.this,
                                getApplicationContext().getString(R.string.strcontinue),
                                getApplicationContext().getString(R.string.server_error2),
                                getApplicationContext().getString(R.string.close),
                                this::goToMain,
                                true
                        );
                    }

                    // Sets globals active before starting MainActivity, the same as the navigation
                    // icon.
                    private void goToMain() {
                        globals.setActive(true);
                        Intent i = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(i);
                    }

                    // Starts MainActivity with extra "logout" set to true, and does not change
                    // globals.
                    private void goToLogin() {
                        Intent i = new Intent(getApplicationContext(), MainActivity.class);
                        i.putExtra("logout", true);
                        startActivity(i);
                    }

                    // Tries the market: URI for this package first. If no app handles it, opens
                    // the store's web page instead.
                    private void openPlayStore() {
                        String appPackageName = getPackageName();
                        try {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + appPackageName)
                            ));
                        } catch (ActivityNotFoundException ex) {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)
                            ));
                        }
                    }

                    // Copies eleven string fields from the reply into the view model. A missing
                    // field throws JSONException inside the runner. The null return only satisfies
                    // the runner's callable type.
                    private Object saveUserData(JSONObject jobj) throws JSONException {
                        viewModel.updateUserRemote(
                                jobj.getString("level"),
                                jobj.getString("saldo"),
                                jobj.getString("saldoewallet"),
                                jobj.getString("saldoewallet2"),
                                jobj.getString("saldoewallet3"),
                                jobj.getString("saldoewallet4"),
                                jobj.getString("saldoewallet5"),
                                jobj.getString("komisi"),
                                jobj.getString("poin"),
                                jobj.getString("nama"),
                                jobj.getString("flashnews")
                        );
                        return null;
                    }

                    // Passes the reply, with the request's filter, subject and amount, to
                    // resultListener, which is this activity.
                    private void forwardResult(JSONObject jobj, String f, String s, String a) {
                        resultListener.onMessageClick(jobj, f, s, a);
                    }

                }
        );
    }


    /**
     * Posts a ticket action for the session member with type, subject, message and offset. Keys
     * "0001" and "0011" update the user in the background. "00" then shows the decrypted "0011"
     * text as info, whose button reloads the list; "01" shows it as a warning. Other types show
     * nothing. Keys "0101" to "0103" and type "04" are handled as in sendRequest. Here, unmatched
     * replies lead to the main screen, while network failures show a dialog that only closes.
     */
    public void sendTicket(String ptype, String pOffset, String pSubject, String pMessage) {
        PaymentMethodItem item = sessionData;

        TicketActionSender.sendTicketAction(
                this,
                item.getMemberId(),
                ptype,
                pSubject,
                pMessage,
                pOffset,
                new ResponseCallback() {

                    @Override
                    public void onSuccess(JSONObject jobj) {
                        try {
                            StringCipher strcipher = new StringCipher();

                            // ✅ SUKSES TANPA 0101–0103
                            if (jobj != null && !jobj.isNull("0001") && !jobj.isNull("0011")) {
                                // Updates the user data off the UI thread, while the dialog below
                                // is shown independently of that write.
                                new AsyncCallRunner().execute(
                                        () -> saveUserData(jobj),
                                        v -> {
                                        }
                                );


                                String errorType = jobj.getString("0001");
                                if ("00".equals(errorType)) {
                                    String message = new String(strcipher.decrypt(jobj.getString("0011"), ""));
                                    runOnUiThread(() ->
                                            showInfoDialog(message)
                                    );
                                } else if ("01".equals(errorType)) {
                                    String message = new String(strcipher.decrypt(jobj.getString("0011"), ""));
                                    runOnUiThread(() ->
                                            showWarningDialog(message)
                                    );
                                }
                            }

                            // ✅ SUKSES DAN 0101–0103
                            else if (jobj!=null && !jobj.isNull("0101") && !jobj.isNull("0102") && !jobj.isNull("0103")) {

                                String title = new String(strcipher.decrypt(jobj.getString("0101"), ""));
                                String message = new String(strcipher.decrypt(jobj.getString("0102"), ""));
                                String button = new String(strcipher.decrypt(jobj.getString("0103"), ""));

                                runOnUiThread(() ->
                                        showMessageDialog(title, message, button)
                                );
                            }

                            else if (jobj!=null && !jobj.isNull("0001") && !jobj.isNull("0101") && !jobj.isNull("0102")) {

                                String errorType = jobj.getString("0001");

                                if ("04".equals(errorType)) {
                                    String title = new String(strcipher.decrypt(jobj.getString("0101"), ""));
                                    String message = new String(strcipher.decrypt(jobj.getString("0102"), ""));

                                    runOnUiThread(() ->
                                            showErrorDialog(title, message)
                                    );
                                }
                            }

                            // ✅ SERVER ERROR
                            else {
                                // Unlike sendRequest, unmatched replies here use the dialog that
                                // returns to the main screen.
                                runOnUiThread(this::showRetryDialog);
                            }

                        } catch (Exception e) {
                            Log.e("exxx", "Gagal error", e);
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        Api.resetErrorReported();
                        // A network failure here shows a dialog whose button does nothing, so the
                        // user stays on the list.
                        runOnUiThread(this::showServerErrorDialog);
                    }

                    // ===============================
                    // HELPER UI & ACTION
                    // ===============================

                    private void showRetryDialog() {
                        DialogHelper.showDialog(
                                TiketKomplainActivity.this,
                                getApplicationContext().getString(R.string.strcontinue),
                                getApplicationContext().getString(R.string.server_error2),
                                getApplicationContext().getString(R.string.close),
                                this::goToMain,
                                true
                        );
                    }

                    private void showServerErrorDialog() {
                        DialogHelper.showDialog(
                                TiketKomplainActivity.this,
                                getApplicationContext().getString(R.string.strcontinue),
                                getApplicationContext().getString(R.string.server_error2),
                                getApplicationContext().getString(R.string.strselesai),
                                this::ignoreResult,
                                true
                        );
                    }

                    private void showWarningDialog(String message) {
                        DialogHelper.showDialog(
                                TiketKomplainActivity.this,
                                getApplicationContext().getString(R.string.dialerror),
                                message,
                                getApplicationContext().getString(R.string.strselesai),
                                this::ignoreResult,
                                true
                        );
                    }

                    // Success dialog. It is the only one here passing false as the last argument,
                    // and its button reloads the list.
                    private void showInfoDialog(String message) {
                        DialogHelper.showDialog(
                                TiketKomplainActivity.this,
                                getApplicationContext().getString(R.string.dialinfo),
                                message,
                                getApplicationContext().getString(R.string.strselesai),
                                this::reloadList,
                                false
                        );
                    }

                    private void showMessageDialog(String title, String message, String button) {
                        DialogHelper.showDialog(
                                TiketKomplainActivity.this,
                                title,
                                message,
                                button,
                                this::openPlayStore,
                                true
                        );
                    }

                    private void showErrorDialog(String title, String message) {
                        DialogHelper.showDialog(
                                TiketKomplainActivity.this,
                                title,
                                message,
                                getApplicationContext().getString(R.string.strselesai),
                                this::goToLogin,
                                true
                        );
                    }

                    private void goToMain() {
                        globals.setActive(true);
                        Intent i = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(i);
                    }

                    private void goToLogin() {
                        Intent i = new Intent(getApplicationContext(), MainActivity.class);
                        i.putExtra("logout", true);
                        startActivity(i);
                    }

                    private void openPlayStore() {
                        String appPackageName = getPackageName();
                        try {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + appPackageName)
                            ));
                        } catch (ActivityNotFoundException ex) {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)
                            ));
                        }
                    }

                    // Reloads from offset "0" with the last saved filter values, so the list shows
                    // the updated data with the same search still applied.
                    private void reloadList() {
                        // Dipanggil dengan parameter yang sama seperti sebelumnya
                        sendRequest("0", lastFilter, lastSubject, lastExtra);
                    }

                    // Same eleven-field copy as in sendRequest's callback. A missing field throws
                    // JSONException inside the runner.
                    private Object saveUserData(JSONObject jobj) throws JSONException {
                        viewModel.updateUserRemote(
                                jobj.getString("level"),
                                jobj.getString("saldo"),
                                jobj.getString("saldoewallet"),
                                jobj.getString("saldoewallet2"),
                                jobj.getString("saldoewallet3"),
                                jobj.getString("saldoewallet4"),
                                jobj.getString("saldoewallet5"),
                                jobj.getString("komisi"),
                                jobj.getString("poin"),
                                jobj.getString("nama"),
                                jobj.getString("flashnews")
                        );
                        return null;
                    }

                    // Empty action for dialogs whose button should only close them.
                    private void ignoreResult() {
                    }

                }
        );
    }

    /**
     * Written by every sendRequest and reused by refresh and reloadList. All three are null until
     * the first sendRequest.
     */
    private String lastFilter, lastSubject, lastExtra;
    /**
     * Replaced in onMessageClick whenever items is rebuilt, so it always wraps the current list.
     */
    private NotificationAdapter adapter;

    /**
     * Sets up the screen and wiring; loading itself waits for the view model. On API 35 and above,
     * EdgeToEdge is enabled before super.onCreate, and the insets listener below uses the same
     * check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            EdgeToEdge.enable(this);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.search_result_activity);

        final Window window = getWindow();

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Searchable info is looked up on a background thread, so it may still be null when the
        // menu is built.
        new Thread(this::loadSearchableInfo).start();

        globals = (GlobalVariables) getApplicationContext();
        // Registers this activity as the application object's current context.
        globals.setContext(this);


        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
        toolbar.setNavigationOnClickListener(this::openMainScreen);
        final LinearLayout contentLayout = findViewById(R.id.layout_content);
        listView = findViewById(R.id.resultsListView);
        // Touching the massivetitle view hides the soft keyboard.
        findViewById(R.id.massivetitle).setOnTouchListener((view, motionEvent) -> onToolbarTouch(view, motionEvent));

        // Empty list and adapter, not attached to listView yet. onMessageClick attaches an adapter
        // when it rebuilds.
        items = new ArrayList();
        adapter = new NotificationAdapter(TiketKomplainActivity.this, items);
        shownCount = 0;
        Intent intent = getIntent();
        if (intent!=null) {
            String backValue = intent.getStringExtra("back");
            if (backValue!= null) {
                if ("main".equals(backValue)) backTarget = "main";
            }
        }
        // A search intent clears intentHandled so handleIntent will run its query.
        if (intent!=null) {
            if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
                intentHandled = false;
            }
        }
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // Observe data dari ViewModel
        viewModel.getPaymentMethodItem().observe(this, paymentItemItem -> {
            handleIntent(intent, paymentItemItem); // Handle intent setelah data dimuat
        });
        // Lets the list callback deliver replies back to this activity.
        resultListener = this;
        // When backTarget is "main", back starts MainActivity and this activity stays. Otherwise
        // the callback turns itself off, lets the dispatcher do the default back action, then
        // turns itself on again for later presses.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if ("main".equals(backTarget)) {
                    globals.setActive(true);
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                } else {
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                }
            }
        };

        getOnBackPressedDispatcher().addCallback(this, callback);

        // Mengatur Insets untuk Edge-to-Edge
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && contentLayout!=null) {
            // Content draws behind system bars, so applyWindowInsets must supply the padding.
            WindowCompat.setDecorFitsSystemWindows(window, false);
            ViewCompat.setOnApplyWindowInsetsListener(contentLayout, (view, windowInsets) -> this.applyWindowInsets(toolbar, view, windowInsets));
        }
    }

    /**
     * Sets up the search menu. Every text change calls searchFor, so each keystroke can send a
     * request. Empty text sends none, so clearing the field keeps the last results. Submit returns
     * false, leaving submission to the SearchView's default handling.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Tambahkan menu khusus ke dalam Toolbar
        getMenuInflater().inflate(R.menu.top_bar_menu, menu);
        // Konfigurasi SearchView di MenuItem pencarian
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        if (searchView != null) {
            // Perluas SearchView ke lebar maksimum
            searchView.setMaxWidth(Integer.MAX_VALUE);
            // Atur teks hint dan warna
            EditText searchEditText = searchView.findViewById(R.id.search_src_text);
            // Hint and typed text both use the hinttext colour.
            searchEditText.setHintTextColor(ContextCompat.getColor(this, R.color.hinttext));
            searchEditText.setTextColor(ContextCompat.getColor(this, R.color.hinttext));

            // Stops the keyboard from opening a full-screen extract editor, such as in landscape.
            searchEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

            // Atur perilaku tombol clear (silang)
            ImageView clearButton = searchView.findViewById(R.id.search_close_btn);
            clearButton.setOnClickListener(view -> clearSearch(searchView, view));

            // Atur konfigurasi pencarian (searchable info)
            if (searchableInfo != null) {
                searchView.setSearchableInfo(searchableInfo);
            } else {
                SearchManager searchManagercc = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
                // Atur searchable info ke searchview
                searchView.setSearchableInfo(searchManagercc.getSearchableInfo(getComponentName()));
            }

            // Atur hint pesan untuk search bar
            searchView.setQueryHint(getString(R.string.search_hint_food));

            // Atur pendengar untuk perubahan teks dalam SearchView
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    // Periksa apakah teks pencarian tidak null sebelum memulai pencarian
                    if (newText != null) {
                        // Every change goes to searchFor, which drops empty text.
                        searchFor(newText);
                    }
                    // Perubahan teks pencarian selesai diproses
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }
            });
            searchView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }
        // Kembalikan true untuk menampilkan menu
        return true;
    }

    /**
     * Adds nothing beyond the base class teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh repeats the last saved filters from offset "0".
        if (item.getItemId() == R.id.action_refresh) {
            sendRequest("0",lastFilter, lastSubject, lastExtra);
            return true;
        }
        // Opens the new-ticket dialog, whose submit goes through sendTicket.
        if (item.getItemId() == R.id.action_add) {
            showInputDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Registers this activity as globals' context again each time it returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Atur konteks pada objek GlobalVariables
        globals.setContext(this);
    }

}
