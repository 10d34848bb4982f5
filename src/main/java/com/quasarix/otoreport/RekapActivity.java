/*
 * Shows a period report for the signed-in member. The user picks daily, weekly or monthly mode and
 * then a day, week or month, and the screen fetches a summary from the server. The summary is
 * drawn as up to four titled lists, plus a pie chart in daily mode or a bar-and-line chart in
 * weekly mode. onCreate sets up weekly mode for the current week and hooks the picker, menus and
 * the user observer. Each selection handler updates the shared selection fields and calls
 * loadRekap. loadRekap sends all of those fields, and its callback either binds the returned
 * object on the UI thread or shows a dialog, depending on which response fields are present.
 */
package com.quasarix.otoreport;

import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.quasarix.otoreport.library.ChartMarkerView;
import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.library.GlobalVariables;
import com.quasarix.otoreport.library.AsyncCallRunner;
import com.quasarix.otoreport.library.PaymentMethodItem;
import com.quasarix.otoreport.library.StringCipher;
import com.quasarix.otoreport.library.setting;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ResponseCallback;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.PieChart;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import base.BaseActivity;
import app.ui.UserViewModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.request.RequestSender;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Activity that holds all report state in fields; every selection handler changes those fields and
 * then calls loadRekap, which sends all of them whatever the mode.
 */
public class RekapActivity extends BaseActivity {
    // Member variables
    private GlobalVariables globalVariables;
    /**
     * Shared user view model; its LiveData drives the first report load, and updateUser pushes
     * refreshed account fields back into it.
     */
    private UserViewModel viewModel;
    private DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Built once in onCreate and reused by every open in daily and weekly modes; its listener
     * decides by periodType what a picked date means.
     */
    DatePickerDialog datePickerDialog;

    private Button dateButton;

    private RecyclerView list1View;
    private RecyclerView list2View;
    private RecyclerView list3View;
    private RecyclerView list4View;

    private TextView title1View;
    private TextView title2View;
    private TextView title3View;
    private TextView title4View;

    private PieChart pieChart;
    private CombinedChart combinedChart;

    /**
     * Placeholder until the observer delivers the real item; loadRekap reads the member id from
     * whatever item is held here.
     */
    private PaymentMethodItem paymentMethodItem = new PaymentMethodItem();

    /**
     * Guards onDataLoaded so that only the first emission with a non-empty member id starts an
     * automatic load; later emissions just replace paymentMethodItem.
     */
    private boolean dataLoaded = false;
    /**
     * Date last chosen in the picker, starting at now; the weekly numbers, the week range text and
     * the daily text all come from it, and it keeps its value across mode switches.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Daily selection as "d MMM yyyy" text in the default locale; the same text is sent to the
     * server, and weekly picks also overwrite it.
     */
    private String selectedDay = "";
    /**
     * Week number as text under Monday-first rules with at least four days in week one; it only
     * means something together with selectedYear holding the week-based year.
     */
    private String selectedWeek = "";
    /**
     * Shared by weekly and monthly modes: it holds the week-based year after a weekly choice and
     * the calendar year after a monthly one, so each mode switch recomputes it.
     */
    private String selectedYear = "";
    /**
     * 1-based month number as text, "1" to "12"; it is set from the current month at start and by
     * the month popup.
     */
    private String selectedMonth = "";
    /**
     * Label of the current month from the list built in onCreate, shown when the user switches to
     * monthly mode.
     */
    private String currentMonthLabel = "";

    // "harian", "mingguan" atau "bulanan"
    private String periodType = "mingguan";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled before super.onCreate and only on API 35 and above; insets for
        // that mode are applied to lmain at the end of this method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            //Match Targeting Android 15 (API level 35)
            EdgeToEdge.enable(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rekap);
        Window window = this.getWindow();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Application object cast to GlobalVariables; it is given this activity as its context
        // here and again in onResume.
        globalVariables = (GlobalVariables) getApplicationContext();
        globalVariables.setContext(this);
        toolbar.setNavigationIcon(R.mipmap.ic_launcher);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        View scrollView = findViewById(R.id.activity_main);
        scrollView.setOnTouchListener(this::hideKeyboardOnTouch);
        list1View = findViewById(R.id.menu_temp);
        list2View = findViewById(R.id.menu_temp2);
        list3View = findViewById(R.id.menu_temp3);
        list4View = findViewById(R.id.menu_temp4);

        title1View = findViewById(R.id.tvtitle);
        title2View = findViewById(R.id.tvtitle2);
        title3View = findViewById(R.id.tvtitle3);
        title4View = findViewById(R.id.tvtitle4);

        pieChart = findViewById(R.id.pieChart);
        combinedChart = findViewById(R.id.bar_chart);
        Button periodSelectorButton = findViewById(R.id.btnperiod);

        dateButton = findViewById(R.id.txttgl);
        // Month options for the monthly popup, newest first; each popup item's id is its index in
        // this list.
        List<MonthOption> paramsperiode = new ArrayList<>();

        // Month and year default to today, so a monthly request has values even before the user
        // picks one.
        Calendar currentCal = Calendar.getInstance();
        selectedMonth = String.valueOf(currentCal.get(Calendar.MONTH) + 1);
        selectedYear = String.valueOf(currentCal.get(Calendar.YEAR));

        // Walks back twelve months from the current one. Cloning leaves currentCal unchanged, and
        // add(MONTH, -i) rolls the year, so i = 2 in February gives December of the year before.
        for (int i = 0; i < 12; i++) {
            Calendar cal = (Calendar) currentCal.clone();
            cal.add(Calendar.MONTH, -i);

            int month = cal.get(Calendar.MONTH) + 1;
            int year = cal.get(Calendar.YEAR);
            // Months earlier than the fixed cutoff in this condition are dropped, so the list can
            // hold fewer than twelve entries; if the current month is itself dropped,
            // currentMonthLabel stays empty.
            if (year < 2026 || (year == 2026 && month < 5)) continue;

            SimpleDateFormat sdf;
            // Month names follow setting.language: Indonesian when it is "id" and Malay for any
            // other value; capitalize then uppercases the first letter of the formatted text.
            if ("id".equals(setting.language)) {
                sdf = new SimpleDateFormat("MMMM yyyy", new Locale("id", "ID"));
            } else {
                sdf = new SimpleDateFormat("MMMM yyyy", new Locale("ms", "MY"));
            }
            Date date = cal.getTime();
            String monthName = sdf.format(date);
            String label = capitalize(monthName);

            paramsperiode.add(new MonthOption(month, year, label));

            // Bulan ini (index 0) jadikan default tampilan awal
            if (i == 0) {
                currentMonthLabel = label;
            }
        }
        // Sets the date button and the mode button for the starting periodType. With the default
        // weekly mode the button shows today's Monday-to-Sunday span, so a Wednesday shows the
        // Monday before it through the Sunday after.
        if ("harian".equals(periodType)) {
            SimpleDateFormat ndate = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
            dateButton.setText(ndate.format(calendar.getTime()));
            if (selectedDay.isEmpty()) {
                selectedDay = ndate.format(calendar.getTime());
                dateButton.setText(getApplicationContext().getString(R.string.nperiod, getString(R.string.nharian_label), selectedDay));
                dateButton.setVisibility(View.VISIBLE);
            }
            periodSelectorButton.setText(getApplicationContext().getString(R.string.nharian));
        } else if ("mingguan".equals(periodType)) {
            selectedWeek = String.valueOf(getWeekOfYear(calendar));
            selectedYear = String.valueOf(getWeekYear(calendar));
            dateButton.setText(formatWeekRange(calendar));
            dateButton.setVisibility(View.VISIBLE);
            periodSelectorButton.setText(getApplicationContext().getString(R.string.nmingguan));
        }
        // Stores the picked date in the shared calendar (the picker's month is 0-based, as
        // Calendar expects) and reloads only when the selection actually changed. Picking the same
        // day, or another day of the same week, sends no request.
        dateSetListener = (DatePicker view, int year, int month, int dayOfMonth) -> {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            if ("harian".equals(periodType)) {
                SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
                String formattedDate = sdf.format(calendar.getTime());
                dateButton.setText(formattedDate);
                if (!selectedDay.equals(formattedDate)) {
                    selectedDay = formattedDate;
                    loadRekap();
                }
            } else if ("mingguan".equals(periodType)) {
                SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
                // In weekly mode selectedDay still takes the picked day, but the reload test
                // compares only the week number and the week-based year.
                selectedDay = sdf.format(calendar.getTime());
                if (!selectedWeek.equals(String.valueOf(getWeekOfYear(calendar))) || !selectedYear.equals(String.valueOf(getWeekYear(calendar)))) {
                    selectedWeek = String.valueOf(getWeekOfYear(calendar));
                    selectedYear = String.valueOf(getWeekYear(calendar));
                    dateButton.setText(formatWeekRange(calendar));
                    loadRekap(); // reload rekap mingguan
                }
            }
        };

        datePickerDialog = new DatePickerDialog(this,
                dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        // Upper bound is one second past now, so today stays selectable and later days do not; no
        // lower bound is set here.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() + 1000);

        // The date button opens the date picker or the month popup depending on periodType at
        // click time; paramsperiode is captured here and never rebuilt.
        dateButton.setOnClickListener((view) -> showPeriodPicker(paramsperiode, view));

        periodSelectorButton.setOnClickListener((view) -> showPeriodMenu(periodSelectorButton, view));

        pieChart.setNoDataText(getApplicationContext().getString(R.string.ssnodata));
        pieChart.setNoDataTextColor(Color.GRAY);
        pieChart.setNoDataTextTypeface(Typeface.DEFAULT_BOLD);

        // Each emitted user is cast to PaymentMethodItem; onDataLoaded starts the first report
        // once a member id is present.
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        viewModel.getUserLiveData().observe(this, user -> {
            // Perbarui tampilan data user
            onDataLoaded((PaymentMethodItem) user);
        });

        // The callback disables itself before forwarding, so the dispatcher skips it and runs the
        // next handler or the default back behaviour instead of calling this method again.
        // Re-enabling keeps it in place for the next press.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                setEnabled(false);
                getOnBackPressedDispatcher().onBackPressed();
                setEnabled(true);
            }
        };

        // Tambahkan pemanggil saat halaman aktif
        getOnBackPressedDispatcher().addCallback(this, callback);
        // The insets listener is installed only on API 35+ and only if lmain exists.
        // setDecorFitsSystemWindows(false) lets content draw behind the system bars, so
        // applyWindowInsets must add the padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            LinearLayout mainContainer = findViewById(R.id.lmain);
            // Handle Window Insets
            if (mainContainer != null) {
                WindowCompat.setDecorFitsSystemWindows(window, false);
                ViewCompat.setOnApplyWindowInsetsListener(mainContainer, (view, insets) -> {
                    return applyWindowInsets(toolbar, view, insets);
                });
            }
        }
    }

    /**
     * Stores every emitted item so later requests use the latest member id. dataLoaded is set only
     * after a load with a non-empty id, so an empty first emission still lets a later one start
     * the load.
     */
    private void onDataLoaded(PaymentMethodItem paymentMethodItem) {
        this.paymentMethodItem = paymentMethodItem;
        if (!paymentMethodItem.getMemberId().isEmpty() && !dataLoaded) {
            loadRekap();
            dataLoaded = true;
        }
    }

    /**
     * Marks the app active in GlobalVariables and opens MainActivity; this activity is not
     * finished, so it stays in the back stack.
     */
    private void onNavigationClick(View v) {
        globalVariables.setActive(true);
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(i);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is cleared before inflating so items are not added twice if it is rebuilt; the
        // refresh item reruns loadRekap with the current selection.
        menu.clear();
        // Add menu items
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {
            loadRekap();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity as the GlobalVariables context again each time it returns to the
        // foreground, not only at creation.
        globalVariables.setContext(this);
    }

    /**
     * Maps periodType to the code sent as the period type: daily "1", weekly "2", monthly "3", and
     * an empty string for any other value. All selection fields are sent every time, including
     * those that belong to other modes.
     */
    private void loadRekap() {
        String typeperiodwaktu = "";
        if ("harian".equals(periodType)) {
            typeperiodwaktu = "1";
        } else if ("mingguan".equals(periodType)) {
            typeperiodwaktu = "2";
        } else if ("bulanan".equals(periodType)) {
            typeperiodwaktu = "3";
        }
        // The callback below gets either a JSON object or an error string; all of its UI work is
        // posted with runOnUiThread, so it runs on the main thread whichever thread delivers the
        // result.
        RequestSender.send(
                this,
                paymentMethodItem.getMemberId(),
                selectedDay,
                selectedWeek,
                selectedMonth,
                selectedYear,
                typeperiodwaktu,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // Any getString, getJSONObject or decrypt failure in this block is logged
                        // and swallowed, so a malformed response leaves the screen as it was and
                        // shows no dialog.
                        try {
                            StringCipher crypto = new StringCipher();

                            // First case: both "0001" and "0011" are present. The account refresh
                            // starts whatever the "0001" value is, but only "00" binds the "0011"
                            // object.
                            if (response != null && !response.isNull("0001") && !response.isNull("0011")) {
                                new AsyncCallRunner().execute(
                                        () -> {
                                            updateUser(response);
                                            return null;
                                        },
                                        result -> {
                                        }
                                );
                                // periodType is read when the response arrives, not when the
                                // request was sent, so if the user switched mode in between, the
                                // data goes through the binder of the new mode.
                                if ("00".equals(response.getString("0001"))) {
                                    if ("harian".equals(periodType)) {
                                        JSONObject dailyData = response.getJSONObject("0011");
                                        runOnUiThread(() -> bindDailyData(dailyData));
                                    } else if ("mingguan".equals(periodType)) {
                                        JSONObject weeklyData = response.getJSONObject("0011");
                                        runOnUiThread(() -> bindWeeklyData(weeklyData));
                                    } else if ("bulanan".equals(periodType)) {
                                        JSONObject monthlyData = response.getJSONObject("0011");
                                        runOnUiThread(() -> bindMonthlyData(monthlyData));
                                    }
                                }
                            } else if (response == null || response.isNull("0101") || response.isNull("0102") || response.isNull("0103")) {
                                // Reached when the first case fails and the response is null or
                                // lacks one of "0101", "0102", "0103". If "0001" is "04" and
                                // "0101" and "0102" are both present, the decrypted title and
                                // message are shown and the dialog action logs out. With those
                                // three present but any other "0001" value, nothing is shown.
                                if (response != null && !response.isNull("0001") && !response.isNull("0101") && !response.isNull("0102")) {
                                    if ("04".equals(response.getString("0001"))) {
                                        byte[] dtitle = crypto.decrypt(response.getString("0101"), "");
                                        String title = new String(dtitle);
                                        byte[] dmsg = crypto.decrypt(response.getString("0102"), "");
                                        String msg = new String(dmsg);
                                        runOnUiThread(() -> showDialogThenLogout(title, msg));
                                    }
                                } else {
                                    // Fallback error text: the decrypted "0101" when present,
                                    // otherwise the local no-connection string; a null response
                                    // always takes the local string.
                                    String msg;
                                    if (response != null && !response.isNull("0101")) {
                                        byte[] dmsg = crypto.decrypt(response.getString("0101"), "");
                                        msg = new String(dmsg);
                                    } else {
                                        msg = getApplicationContext().getString(R.string.tdkkoneksi);
                                    }
                                    String finalMsg = msg;
                                    runOnUiThread(() -> showErrorDialog(finalMsg));
                                }
                            } else {
                                // Last case: "0101", "0102" and "0103" are all present while
                                // "0001" or "0011" is missing. All three are decrypted and passed
                                // to the update dialog, whose action opens the app's store page.
                                byte[] dtitle = crypto.decrypt(response.getString("0101"), "");
                                String title = new String(dtitle);
                                byte[] dmsg = crypto.decrypt(response.getString("0102"), "");
                                String msg = new String(dmsg);
                                byte[] durl = crypto.decrypt(response.getString("0103"), "");
                                String urlupdate = new String(durl);
                                runOnUiThread(() -> showUpdateDialog(title, msg, urlupdate));
                            }
                        } catch (Exception e) {
                            Log.e("exxx", "Gagal error", e);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // Resets the shared error flag in Api before showing the exit dialog,
                        // whose button triggers a back press through goBack.
                        Api.resetErrorReported();
                        runOnUiThread(() -> showExitDialog());
                    }

                    // Opens MainActivity with the "logout" extra set to true; MainActivity decides
                    // what that extra does.
                    private void navigateToLogin() {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("logout", true);
                        startActivity(intent);
                    }

                    private void showDialogThenLogout(String title, String msg) {
                        DialogHelper.showDialog(RekapActivity.this, title, msg, getApplicationContext().getString(R.string.keluar), () -> {
                            navigateToLogin();
                        }, true);
                    }

                    private void showExitDialog() {
                        DialogHelper.showDialog(RekapActivity.this, getApplicationContext().getString(R.string.perhatian), getApplicationContext().getString(R.string.tdkkoneksi),
                                getApplicationContext().getString(R.string.tutup), () -> goBack(), true);
                    }

                    // Passes the decrypted third field in the argument position where the other
                    // dialogs pass their button text, with an action that opens the store page.
                    private void showUpdateDialog(String title, String msg, String urlupdate) {
                        DialogHelper.showDialog(RekapActivity.this, title, msg, urlupdate, () -> openPlayStore(), true);
                    }

                    private void showErrorDialog(String msg) {
                        DialogHelper.showDialog(RekapActivity.this, getApplicationContext().getString(R.string.ssgagal), msg, getApplicationContext().getString(R.string.tutup), () -> openMain(), true);
                    }

                    // Runs inside the AsyncCallRunner task started in onSuccess. getString throws
                    // JSONException if any of the eleven keys is missing, and the call to
                    // updateUserRemote is then skipped entirely.
                    private void updateUser(JSONObject jsonResponse) throws JSONException {
                        viewModel.updateUserRemote(
                                jsonResponse.getString("level"),
                                jsonResponse.getString("saldo"),
                                jsonResponse.getString("saldoewallet"),
                                jsonResponse.getString("saldoewallet2"),
                                jsonResponse.getString("saldoewallet3"),
                                jsonResponse.getString("saldoewallet4"),
                                jsonResponse.getString("saldoewallet5"),
                                jsonResponse.getString("komisi"),
                                jsonResponse.getString("poin"),
                                jsonResponse.getString("nama"),
                                jsonResponse.getString("flashnews")
                        );
                    }

                    private void goBack() {
                        getOnBackPressedDispatcher().onBackPressed();
                    }

                    // Daily layout: lists 1 to 4 and the pie chart. The combined chart was hidden
                    // when daily mode was chosen and is not touched here.
                    private void bindDailyData(JSONObject dailyData) {
                        bindList1(dailyData);
                        bindPieChart(dailyData);
                        bindList2(dailyData);
                        bindList3(dailyData);
                        bindList4(dailyData);
                    }

                    // Weekly layout: the bar-and-line chart first, then the four lists; the pie
                    // chart was hidden when weekly mode was chosen.
                    private void bindWeeklyData(JSONObject weeklyData) {
                        bindBarChart(weeklyData);
                        bindList1(weeklyData);
                        bindList2(weeklyData);
                        bindList3(weeklyData);
                        bindList4(weeklyData);
                    }

                    // Monthly layout shows only the lists; both charts were hidden when monthly
                    // mode was chosen.
                    private void bindMonthlyData(JSONObject monthlyData) {
                        bindList1(monthlyData);
                        bindList2(monthlyData);
                        bindList3(monthlyData);
                        bindList4(monthlyData);
                    }

                    // Tries the store app's URI scheme first and falls back to the web page when
                    // no installed activity handles it.
                    private void openPlayStore() {
                        String packageName = getPackageName();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                        }
                    }

                    // Opens MainActivity without the logout extra, unlike navigateToLogin.
                    private void openMain() {
                        Intent i = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(i);
                    }
                }
        );
    }

    /**
     * Clones so the shared calendar is untouched. With Monday as first day, setting DAY_OF_WEEK to
     * MONDAY moves to the Monday of the same week: a Sunday moves back six days and a Monday stays
     * put.
     */
    private Calendar getWeekStart(Calendar calendar) {
        Calendar start = (Calendar) calendar.clone();
        start.setFirstDayOfWeek(Calendar.MONDAY);
        start.setMinimalDaysInFirstWeek(4); // ISO 8601 standard
        start.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return start;
    }

    /**
     * The Monday from getWeekStart plus six days is Sunday, rolling into the next month or year
     * when needed; a week whose Monday is the 29th of a 31-day month ends on the 4th of the next
     * month.
     */
    private Calendar getWeekEnd(Calendar calendar) {
        Calendar end = getWeekStart(calendar);
        end.setFirstDayOfWeek(Calendar.MONDAY);
        end.setMinimalDaysInFirstWeek(4); // ISO 8601 standard
        end.add(Calendar.DATE, 6); // Geser ke Minggu
        return end;
    }

    /**
     * Week number under Monday-first, four-day-minimum rules. Days at the edge of a year can fall
     * in week 1 of the next year or in week 52 or 53 of the previous one, so this is always paired
     * with getWeekYear.
     */
    public static int getWeekOfYear(Calendar calendar) {
        Calendar temp = (Calendar) calendar.clone();
        temp.setFirstDayOfWeek(Calendar.MONDAY);
        temp.setMinimalDaysInFirstWeek(4); // ISO 8601 standard
        return temp.get(Calendar.WEEK_OF_YEAR);
    }


    /**
     * Returns the year the week belongs to rather than the calendar year. Calendar.getWeekYear
     * exists from API 24, and older devices use the manual correction below.
     */
    public static int getWeekYear(Calendar calendar) {
        Calendar temp = (Calendar) calendar.clone();
        temp.setFirstDayOfWeek(Calendar.MONDAY);
        temp.setMinimalDaysInFirstWeek(4); // ISO 8601 standard
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return temp.getWeekYear();
        } else {
            return getWeekYearLegacy(temp);
        }
    }

    /**
     * Manual week-year: a week-1 day in December belongs to the next year, a day in week 52 or
     * later in January belongs to the previous year, and any other day keeps its calendar year.
     * For example, 1 January on a Friday is in week 53 of the prior year, so year - 1 is returned.
     */
    public static int getWeekYearLegacy(Calendar calendar) {
        Calendar temp = (Calendar) calendar.clone();
        temp.setFirstDayOfWeek(Calendar.MONDAY);
        temp.setMinimalDaysInFirstWeek(4);

        int weekOfYear = temp.get(Calendar.WEEK_OF_YEAR);
        int year = temp.get(Calendar.YEAR);

        // Koreksi tahun karena week belongs to next year
        if (weekOfYear == 1 && temp.get(Calendar.MONTH) == Calendar.DECEMBER) {
            return year + 1;
        }
        if (weekOfYear >= 52 && temp.get(Calendar.MONTH) == Calendar.JANUARY) {
            return year - 1;
        }
        return year;
    }

    /**
     * Text "dd MMM yyyy - dd MMM yyyy" in the default locale, from Monday to Sunday of the
     * calendar's week. Each end carries its own year, so a week spanning New Year shows two
     * different years.
     */
    private String formatWeekRange(Calendar calendar) {
        Calendar startOfWeek = getWeekStart(calendar);
        Calendar endOfWeek = getWeekEnd(calendar);

        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        return sdf.format(startOfWeek.getTime()) + " - " + sdf.format(endOfWeek.getTime());
    }

    // ########## Start Menu ############
    private void showPeriodMenu(Button periodSelectorButton, View view) {
        // Popup item ids 1, 2 and 3 are what onPeriodMenuItemClick switches on for daily, weekly
        // and monthly. The click listener is attached after show and is only consulted when an
        // item is clicked.
        PopupMenu popup = new PopupMenu(this.getApplicationContext(), view);
        popup.getMenu().add(1, 1, 1, this.getApplicationContext().getString(R.string.nharian));
        popup.getMenu().add(1, 2, 2, this.getApplicationContext().getString(R.string.nmingguan));
        popup.getMenu().add(1, 3, 3, this.getApplicationContext().getString(R.string.nbulanan));
        popup.show();

        popup.setOnMenuItemClickListener(item -> {
            return onPeriodMenuItemClick(periodSelectorButton, item);
        });
    }

    /**
     * Every branch sets periodType first, updates both buttons, hides the four titles and lists
     * and any chart the new mode does not use, then reloads. The binders show a list again only if
     * the response contains it.
     */
    private boolean onPeriodMenuItemClick(Button periodSelectorButton, MenuItem item) {
        if (item.getItemId() == 1) {
            periodType = "harian";
            // Daily mode keeps any earlier selectedDay, including one written by a weekly pick, so
            // switching modes keeps the same day; only an empty value falls back to the calendar
            // date.
            if (selectedDay.isEmpty()) {
                SimpleDateFormat ndate = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
                selectedDay = ndate.format(calendar.getTime());
                dateButton.setText(getApplicationContext().getString(R.string.nperiod, getString(R.string.nharian_label), selectedDay));
                dateButton.setVisibility(View.VISIBLE);
            } else {
                dateButton.setText(getApplicationContext().getString(R.string.nperiod, getString(R.string.nharian_label), selectedDay));
                dateButton.setVisibility(View.VISIBLE);
            }
            periodSelectorButton.setText(this.getApplicationContext().getString(R.string.nharian));
            dateButton.setVisibility(View.VISIBLE);
            combinedChart.setVisibility(View.GONE);
            title1View.setVisibility(View.GONE);
            list1View.setVisibility(View.GONE);
            title2View.setVisibility(View.GONE);
            list2View.setVisibility(View.GONE);
            title3View.setVisibility(View.GONE);
            list3View.setVisibility(View.GONE);
            title4View.setVisibility(View.GONE);
            list4View.setVisibility(View.GONE);
            loadRekap();
        } else if (item.getItemId() == 2) {
            periodType = "mingguan";
            periodSelectorButton.setText(this.getApplicationContext().getString(R.string.nmingguan));
            // Weekly mode recomputes the week and week-based year from the shared calendar, so it
            // resumes at the last picked date rather than at today.
            selectedWeek = String.valueOf(getWeekOfYear(calendar));
            selectedYear = String.valueOf(getWeekYear(calendar));
            dateButton.setText(formatWeekRange(calendar));
            dateButton.setVisibility(View.VISIBLE);
            title1View.setVisibility(View.GONE);
            list1View.setVisibility(View.GONE);
            title2View.setVisibility(View.GONE);
            list2View.setVisibility(View.GONE);
            title3View.setVisibility(View.GONE);
            list3View.setVisibility(View.GONE);
            title4View.setVisibility(View.GONE);
            list4View.setVisibility(View.GONE);
            pieChart.setVisibility(View.GONE);
            loadRekap();
        } else if (item.getItemId() == 3) {
            periodType = "bulanan";
            periodSelectorButton.setText(this.getApplicationContext().getString(R.string.nbulanan));
            // Monthly mode always resets to the current month and year, dropping an earlier month
            // choice, and shows currentMonthLabel to match.
            selectedMonth = String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
            selectedYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
            dateButton.setText(currentMonthLabel);
            dateButton.setVisibility(View.VISIBLE);
            title1View.setVisibility(View.GONE);
            list1View.setVisibility(View.GONE);
            title2View.setVisibility(View.GONE);
            list2View.setVisibility(View.GONE);
            title3View.setVisibility(View.GONE);
            list3View.setVisibility(View.GONE);
            title4View.setVisibility(View.GONE);
            list4View.setVisibility(View.GONE);
            pieChart.setVisibility(View.GONE);
            combinedChart.setVisibility(View.GONE);
            loadRekap();
        }
        return true;
    }

    /**
     * Daily and weekly modes share one date picker, whose listener branches on periodType. Monthly
     * mode builds a fresh popup on each click, using the list index as both item id and order.
     */
    private void showPeriodPicker(List<MonthOption> paramsperiode, View view) {
        if ("harian".equals(periodType) || "mingguan".equals(periodType)) {
            datePickerDialog.show();
        } else if ("bulanan".equals(periodType)) {
            PopupMenu popup = new PopupMenu(this, dateButton);
            for (int i = 0; i < paramsperiode.size(); i++) {
                popup.getMenu().add(0, i, i, paramsperiode.get(i).label);
            }

            popup.setOnMenuItemClickListener(item -> {
                return onMonthMenuItemClick(paramsperiode, item);
            });
            popup.show();
        }
    }

    private boolean onMonthMenuItemClick(List<MonthOption> paramsperiode, MenuItem item) {
        // The item id is the index given in showPeriodPicker, so get(id) returns the matching
        // option; month is already 1-based, so no offset is needed.
        MonthOption selectedOption = paramsperiode.get(item.getItemId());
        selectedMonth = String.valueOf(selectedOption.month);   // langsung '1' ... '12'
        selectedYear = String.valueOf(selectedOption.year);
        dateButton.setText(selectedOption.label);
        loadRekap();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    // ########## End Menu ############

    // ########## Start Pie Chart ############
    private void bindPieChart(JSONObject dailyData) {
        // Expects an object "p" holding "ctxt" as centre text, "wctxt" and "wtxt" as color
        // strings, and a "c" array of [value, label, color] items. A missing "p" hides the chart;
        // any other missing key or bad color string stops setup partway, and the error is logged.
        try {
            if (!dailyData.isNull("p")) {
                JSONObject parms = dailyData.getJSONObject("p");
                pieChart.setCenterText(parms.getString("ctxt"));
                pieChart.setRotationAngle(90);
                pieChart.setCenterTextSize(13f);
                pieChart.setCenterTextColor(Color.parseColor(parms.getString("wctxt")));

                pieChart.setEntryLabelColor(Color.parseColor(parms.getString("wtxt"))); // Warna label di chart
                pieChart.setEntryLabelTextSize(13f);                            // Ukuran teks label

                pieChart.animateY(1000); // Animasi: durasi 1000ms

                pieChart.setDrawHoleEnabled(true); // Agar berbentuk donut
                pieChart.setHoleRadius(50f);       // Lubang tengah

                pieChart.getDescription().setEnabled(false); // Nonaktifkan deskripsi

                pieChart.setDrawEntryLabels(false);

                com.github.mikephil.charting.components.Legend legend = pieChart.getLegend();
                legend.setTextSize(13f);
                legend.setTextColor(getResources().getColor(R.color.legend_text));
                legend.setWordWrapEnabled(true);
                legend.setXEntrySpace(20f); // Jarak antar legenda opsional
                legend.setVerticalAlignment(com.github.mikephil.charting.components.Legend.LegendVerticalAlignment.BOTTOM);
                legend.setHorizontalAlignment(com.github.mikephil.charting.components.Legend.LegendHorizontalAlignment.CENTER);
                legend.setOrientation(com.github.mikephil.charting.components.Legend.LegendOrientation.HORIZONTAL);
                legend.setDrawInside(false); // Jangan masukkan ke dalam area chart

                // Tambahkan jarak bawah ekstra (kalau masih terlalu mepet)
                pieChart.setExtraBottomOffset(-10f);


                List<PieEntry> entries = new ArrayList<>();
                List<Integer> colors = new ArrayList<>();

                List<com.github.mikephil.charting.components.LegendEntry> legendEntries = new ArrayList<>();

                JSONArray dataArray = parms.getJSONArray("c");
                boolean isAllZero = true;
                boolean isValidChart = false;
                // Positive values become slices with their color, and every item, zero or not,
                // gets a legend entry, so the legend can list categories with no slice. For
                // example [[0,"A",..],[5,"B",..]] gives one slice B and legend entries A and B.
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONArray item = dataArray.getJSONArray(i);

                    // Cek jika ini bukan dummy 0 di index 0 tapi nilai > 0
                    if (item.getInt(0) > 0) {
                        isAllZero = false;
                        // Ada nilai > 0 pada item selain index 0
                        if (i > 0) {
                            isValidChart = true;
                        }
                    }
                    if (item.getInt(0) > 0) {
                        entries.add(new PieEntry(item.getInt(0), item.getString(1)));
                        colors.add(Color.parseColor(item.getString(2)));
                        legendEntries.add(createLegendEntry(item.getString(1), Color.parseColor(item.getString(2))));
                    } else {
                        legendEntries.add(createLegendEntry(item.getString(1), Color.parseColor(item.getString(2))));
                    }
                }

                PieDataSet dataSet = new PieDataSet(entries, "");
                dataSet.setColors(colors);

                com.github.mikephil.charting.components.LegendEntry[] legendArray = legendEntries.toArray(new com.github.mikephil.charting.components.LegendEntry[0]);
                // The custom legend replaces the one the chart would build from its slices, so
                // zero-value items still appear in it.
                legend.setCustom(legendArray);

                PieData data = new PieData(dataSet);
                data.setValueTextSize(13f);

                data.setValueTextColor(Color.WHITE);

                // With no positive value the chart is cleared and hidden; the no-data text set
                // here only shows if the chart is made visible again while empty.
                if (isAllZero) {
                    pieChart.clear();
                    pieChart.setNoDataText(getApplicationContext().getString(R.string.ssnodata));
                    pieChart.setNoDataTextColor(Color.GRAY);
                    pieChart.setNoDataTextTypeface(Typeface.DEFAULT_BOLD);
                    pieChart.setVisibility(View.GONE);
                } else {
                    dataSet.setValueLinePart1Length(10f); // Panjang stick line
                    dataSet.setValueLinePart2Length(10f); // Panjang bagian yang bengkok
                    dataSet.setAutomaticallyDisableSliceSpacing(false);
                    dataSet.setUsingSliceColorAsValueLineColor(true);

                    pieChart.setData(data);
                    // Percent mode divides each slice by the total, and the formatter then rounds.
                    // Values 1 and 2 give 33.3 and 66.7, shown as "33%" and "67%".
                    pieChart.setUsePercentValues(true);
                    data.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter(pieChart) {
                        @Override
                        public String getFormattedValue(float value) {
                            return Math.round(value) + "%";
                        }
                    });
                    pieChart.invalidate();

                    // highlightValue(0f, 0) highlights the slice at index 0 of entries, which is
                    // the first positive item and not necessarily item 0 of "c".
                    if (isValidChart) {
                        // Hanya angkat Least 1st data dari center
                        pieChart.highlightValue(0f, 0);
                    }
                    pieChart.setVisibility(View.VISIBLE);
                }

            } else {
                pieChart.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Log.e("exxx", "Gagal error", ex);
        }
    }

    /**
     * Builds a legend entry with only label and color set; the other LegendEntry fields keep their
     * defaults.
     */
    private com.github.mikephil.charting.components.LegendEntry createLegendEntry(String label, int color) {
        com.github.mikephil.charting.components.LegendEntry entry = new com.github.mikephil.charting.components.LegendEntry();
        entry.label = label;
        entry.formColor = color;
        return entry;
    }
    // ########## End Pie Chart ############

    // ########## Start Bar Chart ############
    private void bindBarChart(JSONObject weeklyData) {
        // Needs numeric arrays "jml" and "nominal" plus "txtbar", "warnabar", "txtline",
        // "warnaline" and "warnatxt". Any missing key or bad color sends control to the catch, and
        // the chart stays invisible.
        try {
            // INVISIBLE keeps the chart's layout space while it is rebuilt; it is made visible at
            // the end only if every step succeeded.
            combinedChart.setVisibility(View.INVISIBLE);
            combinedChart.getDescription().setEnabled(false);
            combinedChart.setDrawGridBackground(false);
            combinedChart.setDrawBarShadow(false);
            combinedChart.setHighlightFullBarEnabled(false);

            // Types combined BAR+LINE
            combinedChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                    CombinedChart.DrawOrder.BAR,
                    CombinedChart.DrawOrder.LINE
            });

            combinedChart.setExtraOffsets(10f, 10f, 10f, 20f); // padding (left, top, right, bottom)

            JSONArray gRltGraph1 = weeklyData.getJSONArray("jml");
            float[] barData = new float[gRltGraph1.length()];
            for (int i = 0; i < gRltGraph1.length(); i++) {
                barData[i] = (float) gRltGraph1.getDouble(i);
            }

            JSONArray gRltGraph2 = weeklyData.getJSONArray("nominal");
            float[] lineData = new float[gRltGraph2.length()];
            for (int i = 0; i < gRltGraph2.length(); i++) {
                lineData[i] = (float) gRltGraph2.getDouble(i);
            }

            // Ambil angka maksimal untuk normalisasi skala
            float lmaxBar = maxValue(barData);
            // The maxima are used to scale the line into the bar range. A maximum of zero or less
            // becomes 1, so an all-zero series never divides by zero.
            float maxLine = maxValue(lineData);

            if (lmaxBar <= 0f) lmaxBar = 1f;
            if (maxLine <= 0f) maxLine = 1f;

            // scale maps line values onto the bar axis. A bar maximum of 20 and a line maximum of
            // 500000 give scale 0.00004, so a line value of 250000 is plotted at 10.
            float scale = lmaxBar / maxLine; // Faktor pengali agar garis setara bar

            // BAR entries (data asli)
            List<com.github.mikephil.charting.data.BarEntry> barEntries1 = new ArrayList<>();
            for (int i = 0; i < barData.length; i++) {
                barEntries1.add(new com.github.mikephil.charting.data.BarEntry(i, barData[i]));
            }

            String txtbar = weeklyData.getString("txtbar");
            String warnabar = weeklyData.getString("warnabar");
            String txtline = weeklyData.getString("txtline");
            String warnaline = weeklyData.getString("warnaline");
            String warnatxt = weeklyData.getString("warnatxt");

            com.github.mikephil.charting.data.BarDataSet barSet = new com.github.mikephil.charting.data.BarDataSet(barEntries1, txtbar);
            barSet.setColor(Color.parseColor(warnabar)); // Bar color
            barSet.setValueTextSize(10f);
            barSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            barSet.setHighLightAlpha(120); // transparansi
            barSet.setValueTextColor(Color.parseColor(warnatxt));

            barSet.setValueFormatter(new ValueFormatter() {
                @Override
                public String getBarLabel(com.github.mikephil.charting.data.BarEntry entry) {
                    // Bar labels drop the fraction by casting, so 3.7 shows as 3.
                    return String.valueOf((int) entry.getY());
                }
            });

            // LINE entries (data dikalikan scale agar sejajar dengan scale barchart)
            List<Entry> lineEntries = new ArrayList<>();
            for (int i = 0; i < lineData.length; i++) {
                // Each stored Y is the scaled value; the right-axis formatter divides by the same
                // scale to show the original amount.
                lineEntries.add(new Entry(i, lineData[i] * scale));
            }

            LineDataSet lineSet = new LineDataSet(lineEntries, txtline);
            lineSet.setColor(Color.parseColor(warnaline));
            lineSet.setCircleColor(Color.parseColor(warnaline)); // Agar bulatan tampak
            lineSet.setLineWidth(2f);                     // Ketebalan garis
            lineSet.setDrawCircles(true);                   // Enable bulatan titik
            lineSet.setCircleRadius(3f);                     // Ukuran titik bulat
            lineSet.setDrawFilled(false);                   // Nonaktifkan isi area di bawah garis
            // Draws a smoothed curve through the points; the draw order set above paints the line
            // over the bars.
            lineSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            lineSet.setCubicIntensity(0.2f);
            lineSet.setValueTextColor(Color.parseColor(warnatxt));
            lineSet.setAxisDependency(YAxis.AxisDependency.RIGHT);

            // Gabungkan data Bar + Line
            com.github.mikephil.charting.data.BarData barData2 = new com.github.mikephil.charting.data.BarData(barSet);
            // A bar width of 0.6 of each one-unit x slot leaves a 0.4 gap between neighbouring
            // bars.
            barData2.setBarWidth(0.6f); // Lebar batang

            CombinedData combinedData = new CombinedData();
            combinedData.setData(barData2);
            LineData lineData2 = new LineData(lineSet);
            combinedData.setData(lineData2);

            String[] days;
            final String[] fullDays;
            // Seven short labels, Monday first, for the axis and full names for the marker;
            // Indonesian when setting.language is "id", otherwise English.
            if ("id".equals(setting.language)) {
                days = new String[]{"Sen", "Sel", "Rab", "Kam", "Jum", "Sab", "Min"};
                fullDays = new String[]{"Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu", "Minggu"};
            } else {
                days = new String[]{"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
                fullDays = new String[]{"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
            }

            XAxis xAxis = combinedChart.getXAxis();
            // The index formatter turns x position i into days[i], so both data arrays are read as
            // Monday-first. Granularity 1 keeps labels off positions between whole numbers.
            xAxis.setValueFormatter(new com.github.mikephil.charting.formatter.IndexAxisValueFormatter(days)); // hilangkan format angka bawaan

            xAxis.setGranularity(1f);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);

            // An axis from -0.5 to count - 0.5 centres each bar in its slot; seven bars give -0.5
            // to 6.5, so neither edge bar is cut off.
            xAxis.setAxisMinimum(-0.5f);
            xAxis.setAxisMaximum(barData2.getEntryCount() - 0.5f);

            xAxis.setTextColor(Color.parseColor(warnatxt));

            // Setup Y-Axis kiri (untuk BAR chart)
            YAxis axisLeft = combinedChart.getAxisLeft();
            axisLeft.setGranularity(1f);
            axisLeft.setAxisMinimum(0f);
            // The left axis top is 1.2 times the bar maximum for headroom, so 20 becomes 24. The
            // right axis uses the same top so both axes share one vertical scale.
            axisLeft.setAxisMaximum(lmaxBar * 1.2f);
            axisLeft.setEnabled(true);
            axisLeft.setDrawGridLines(false);
            axisLeft.setTextColor(Color.parseColor(warnatxt));

            // Setup Y-Right (untuk LINE chart)
            YAxis axisRight = combinedChart.getAxisRight();
            axisRight.setAxisMinimum(0f);
            axisRight.setAxisMaximum(lmaxBar * 1.2f); // agar sejajar dengan label kiri
            axisRight.setGranularity(1f);
            axisRight.setDrawGridLines(false);
            axisRight.setTextColor(Color.parseColor(warnatxt));
            final float finalScale = scale; // <--- jadikan final
            axisRight.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // Turns a right-axis position back into the original amount. With scale
                    // 0.00004, position 24 is 600000, printed "600 Rb" in Indonesian mode and
                    // "600.0K" otherwise.
                    double originalValue = value / finalScale;
                    if ("id".equals(setting.language)) {
                        // Indonesian suffixes: "M" from one billion, "Jt" from one million, "Rb"
                        // from one thousand with no decimals, and a grouped integer below that.
                        // The else branch uses the Malay locale with "M" from one million and "K"
                        // from one thousand.
                        if (originalValue >= 1_000_000_000) {
                            return String.format(Locale.getDefault(), "%.1f M", originalValue / 1_000_000_000);
                        } else if (originalValue >= 1_000_000) {
                            return String.format(Locale.getDefault(), "%.1f Jt", originalValue / 1_000_000);
                        } else if (originalValue >= 1_000) {
                            return String.format(Locale.getDefault(), "%.0f Rb", originalValue / 1_000);
                        } else {
                            NumberFormat formatter = NumberFormat.getIntegerInstance();
                            return formatter.format((long) originalValue);
                        }
                    } else {
                        Locale malay = new Locale("ms", "MY");
                        if (originalValue >= 1_000_000) {
                            return String.format(malay, "%.1fM", originalValue / 1_000_000);
                        } else if (originalValue >= 1_000) {
                            return String.format(malay, "%.1fK", originalValue / 1_000);
                        } else {
                            NumberFormat formatter = NumberFormat.getNumberInstance(malay);
                            formatter.setMinimumFractionDigits(0);
                            formatter.setMaximumFractionDigits(2);
                            return formatter.format(originalValue);
                        }
                    }
                }
            });
            axisRight.setEnabled(true);

            // Inisialisasi MarkerView
            ChartMarkerView markerView = new ChartMarkerView(this, fullDays, barData, lineData);
            // The marker receives the unscaled bar and line arrays and the full day names rather
            // than the chart's own entries.
            combinedChart.setMarker(markerView);

            com.github.mikephil.charting.components.Legend legend = combinedChart.getLegend();
            legend.setVerticalAlignment(com.github.mikephil.charting.components.Legend.LegendVerticalAlignment.TOP);
            legend.setHorizontalAlignment(com.github.mikephil.charting.components.Legend.LegendHorizontalAlignment.CENTER);
            legend.setOrientation(com.github.mikephil.charting.components.Legend.LegendOrientation.HORIZONTAL);
            legend.setDrawInside(false);
            legend.setTextColor(Color.parseColor(warnatxt));


            // Untuk klik/interaksi data
            combinedChart.setHighlightPerTapEnabled(true);
            // Only taps highlight a point; dragging across the chart does not change the
            // highlight.
            combinedChart.setHighlightPerDragEnabled(false);
            // Data is set after all axis and legend setup; notifyDataSetChanged and invalidate
            // then redraw before the chart becomes visible and animates.
            combinedChart.setData(combinedData);
            combinedChart.notifyDataSetChanged();
            combinedChart.invalidate();
            combinedChart.setVisibility(View.VISIBLE);
            combinedChart.animateY(700);
        } catch (Exception ex) {
            Log.e("exxx", "Gagal error", ex);
        }
    }

    /**
     * Starts from the first element, so an empty array throws ArrayIndexOutOfBoundsException,
     * which the catch in bindBarChart logs. An array of only negative values returns its largest
     * value.
     */
    private float maxValue(float[] values) {
        float max = values[0];
        for (float v : values) {
            if (v > max) {
                max = v;
            }
        }
        return max;
    }

    // ########## End Bar Chart ############

    // ########## Start List ############
    private void bindList1(JSONObject dailyData) {
        // The title text is set whenever "title1" is present, even if "list1" is absent and both
        // views end up hidden. A present but empty "list1" still shows the title over an empty
        // list.
        try {
            if (!dailyData.isNull("title1")) {
                title1View.setText(dailyData.getString("title1"));
            }
            if (!dailyData.isNull("list1")) {
                ArrayList<HashMap<String, String>> listItems = new ArrayList<>();
                JSONArray itemsArray = dailyData.getJSONArray("list1");

                if (itemsArray.length() > 0) {
                    for (int i = 0; i < itemsArray.length(); i++) {
                        JSONObject item = itemsArray.getJSONObject(i);

                        // Each row map uses the keys "setkiri", "setkanan" and "iddata", which
                        // RekapListAdapter reads.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("setkiri", item.optString("txt"));   // Pakai optString agar tidak error kalau tidak ada key
                        map.put("setkanan", item.optString("val"));
                        map.put("iddata", item.optString("id"));
                        listItems.add(map);
                    }
                }
                // A new adapter is made on every bind and replaces the previous one; row clicks go
                // to onList1ItemClick.
                RekapListAdapter adapter = new RekapListAdapter(this, listItems, (item, view) -> {
                    onList1ItemClick(item, view);
                });
                adapter.notifyDataSetChanged();
                list1View.setAdapter(adapter);
                title1View.setVisibility(View.VISIBLE);
                list1View.setVisibility(View.VISIBLE);
            } else {
                title1View.setVisibility(View.GONE);
                list1View.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Log.e("exxx", "Gagal error", ex);
        }
    }

    /**
     * Same flow as bindList1, driven by "title2" and "list2" and shown in title2View and
     * list2View.
     */
    private void bindList2(JSONObject dailyData) {
        try {
            if (!dailyData.isNull("title2")) {
                title2View.setText(dailyData.getString("title2"));
            }
            if (!dailyData.isNull("list2")) {
                ArrayList<HashMap<String, String>> listItems2 = new ArrayList<>();
                JSONArray itemsArray2 = dailyData.getJSONArray("list2");

                if (itemsArray2.length() > 0) {
                    for (int i = 0; i < itemsArray2.length(); i++) {
                        JSONObject item = itemsArray2.getJSONObject(i);

                        HashMap<String, String> map2 = new HashMap<>();
                        map2.put("setkiri", item.optString("txt"));   // Pakai optString agar tidak error kalau tidak ada key
                        map2.put("setkanan", item.optString("val"));
                        map2.put("iddata", item.optString("id"));
                        listItems2.add(map2);
                    }
                }
                RekapListAdapter adapter = new RekapListAdapter(this, listItems2, (item, view) -> {
                    onList2ItemClick(item, view);
                });
                adapter.notifyDataSetChanged();
                list2View.setAdapter(adapter);
                title2View.setVisibility(View.VISIBLE);
                list2View.setVisibility(View.VISIBLE);
            } else {
                title2View.setVisibility(View.GONE);
                list2View.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Log.e("exxx", "Gagal error", ex);
        }
    }

    /**
     * Same flow as bindList1, driven by "title3" and "list3" and shown in title3View and
     * list3View.
     */
    private void bindList3(JSONObject dailyData) {
        try {
            if (!dailyData.isNull("title3")) {
                title3View.setText(dailyData.getString("title3"));
            }
            if (!dailyData.isNull("list3")) {
                ArrayList<HashMap<String, String>> listItems = new ArrayList<>();
                JSONArray itemsArray3 = dailyData.getJSONArray("list3");

                if (itemsArray3.length() > 0) {
                    for (int i = 0; i < itemsArray3.length(); i++) {
                        JSONObject item = itemsArray3.getJSONObject(i);

                        HashMap<String, String> map = new HashMap<>();
                        map.put("setkiri", item.optString("txt"));   // Pakai optString agar tidak error kalau tidak ada key
                        map.put("setkanan", item.optString("val"));
                        map.put("iddata", item.optString("id"));
                        listItems.add(map);
                    }
                }
                RekapListAdapter adapter = new RekapListAdapter(this, listItems, (item, view) -> {
                    onList3ItemClick(item, view);
                });
                adapter.notifyDataSetChanged();
                list3View.setAdapter(adapter);
                title3View.setVisibility(View.VISIBLE);
                list3View.setVisibility(View.VISIBLE);
            } else {
                title3View.setVisibility(View.GONE);
                list3View.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Log.e("exxx", "Gagal error", ex);
        }
    }

    /**
     * Same flow as bindList1, driven by "title4" and "list4" and shown in title4View and
     * list4View.
     */
    private void bindList4(JSONObject dailyData) {
        try {
            if (!dailyData.isNull("title4")) {
                title4View.setText(dailyData.getString("title4"));
            }
            if (!dailyData.isNull("list4")) {
                ArrayList<HashMap<String, String>> listItems = new ArrayList<>();
                JSONArray itemsArray = dailyData.getJSONArray("list4");

                if (itemsArray.length() > 0) {
                    for (int i = 0; i < itemsArray.length(); i++) {
                        JSONObject item = itemsArray.getJSONObject(i);

                        HashMap<String, String> map = new HashMap<>();
                        map.put("setkiri", item.optString("txt"));   // Pakai optString agar tidak error kalau tidak ada key
                        map.put("setkanan", item.optString("val"));
                        map.put("iddata", item.optString("id"));
                        listItems.add(map);
                    }
                }
                RekapListAdapter adapter = new RekapListAdapter(this, listItems, (item, view) -> {
                    onList4ItemClick(item, view);
                });
                adapter.notifyDataSetChanged();
                list4View.setAdapter(adapter);
                title4View.setVisibility(View.VISIBLE);
                list4View.setVisibility(View.VISIBLE);
            } else {
                title4View.setVisibility(View.GONE);
                list4View.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Log.e("exxx", "Gagal error", ex);
        }
    }

    private static void onList1ItemClick(HashMap<String, String> item, View view) {
    }

    private static void onList2ItemClick(HashMap<String, String> item, View view) {
    }

    private static void onList3ItemClick(HashMap<String, String> item, View view) {
    }

    private static void onList4ItemClick(HashMap<String, String> item, View view) {
    }
    // ########## End List ############

    // Sembunyikan keyboard saat konten disentuh
    private boolean hideKeyboardOnTouch(View v, MotionEvent event) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
        // Returning false leaves the touch unconsumed, so scrolling and child views still receive
        // it; the keyboard is hidden on every touch event, not only on taps.
        return false;
    }

    /**
     * Uppercases only the first character, using the default locale, and returns null or empty
     * input unchanged; "abc" gives "Abc".
     */
    public String capitalize(String str) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }

    /**
     * Immutable month option: month is 1-based, year is the calendar year, and label is the
     * capitalized month-and-year text.
     */
    public static class MonthOption {
        public final int month;
        public final int year;
        public final String label;

        public MonthOption(int month, int year, String label) {
            this.month = month;
            this.year = year;
            this.label = label;
        }

        /**
         * Returns the label, so the option prints as its display text.
         */
        @Override
        public String toString() {
            return label;
        }
    }

    /**
     * Pads for the system bars and the display cutout. Landscape uses the larger of left and right
     * on both sides, so left 0 and right 88 gives 88 on each. Portrait clears the sides. Bottom
     * padding goes on the container only, and no top padding is added in either orientation.
     */
    private WindowInsetsCompat applyWindowInsets(Toolbar toolbar, View v, WindowInsetsCompat windowInsets) {
        // Ambil inset sistem bar
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
            int horizontalInset = Math.max(insets.left, insets.right); // inset kiri-kanan
            v.setPadding(horizontalInset, 0, horizontalInset, insets.bottom); // bottom tetap
            toolbar.setPadding(horizontalInset, 0, horizontalInset, 0);
        } else {
            // Portrait: reset padding samping
            v.setPadding(0, 0, 0, insets.bottom);
            toolbar.setPadding(0, 0, 0, 0);
        }
        // CONSUMED stops these insets from reaching child views, so they are not padded a second
        // time.
        return WindowInsetsCompat.CONSUMED;
    }

}
