/*
 * Builds the home screen: a row of menu shortcuts, an account panel with balance and points, and a
 * horizontally snapping banner slider loaded by a server request. Account data arrives through
 * StateViewModel and is drawn by showAccount, which also hides menus by user level;
 * ScreenViewModel carries menu codes to open and an enabled flag that pauses the slider. The
 * lifecycle callbacks toggle isActive, which the self-reposting slider loop on mainHandler checks
 * before each scroll, and onDestroyView cancels every mainHandler task before it releases the view
 * binding. The banner response can instead bring up a store-update dialog or a forced-logout
 * dialog.
 */
package app.ui;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.MainActivity;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.TiketDepositActivity;
import com.quasarix.otoreport.TukarKomisiActivity;
import com.quasarix.otoreport.library.CenterZoomLayoutManager;
import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.library.MenuItem2;
import com.quasarix.otoreport.library.PaymentMethodItem;
import com.quasarix.otoreport.library.SnapAttacher;
import com.quasarix.otoreport.library.StringCipher;
import com.quasarix.otoreport.library.TintedDrawable;
import com.quasarix.otoreport.library.setting;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ResponseCallback;

import app.request.ReportSubmitSaldo;
import databinding.HomeLayoutBinding;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements View.OnClickListener {

    private int homeType;
    private String userLevel;
    String memberId = "";
    /**
     * Main-thread handler shared by the slider loop, the first banner nudge and the delayed icon
     * loads; clearing it in onDestroyView and onDestroy stops all of them at once.
     */
    private Handler mainHandler;
    private ScreenViewModel homeViewModel;
    private StateViewModel stateViewModel;
    private LinearLayout bannerContainer;
    private TextView balanceText,pointsText;
    /**
     * Gate checked by autoScrollStep on every tick: while it is false the loop keeps re-posting
     * but does not scroll. It is set by the lifecycle callbacks and by setAutoScrollEnabled.
     */
    private boolean isActive = false;
    private boolean isRefreshing = false;
    private int screenWidth;
    private int itemWidth;
    private int density;
    /**
     * Holds the pending 3-second resume task; non-null means one is already scheduled, so a
     * repeated disable does not restart the timer.
     */
    private Handler resumeHandler;
    /**
     * Last account item shown by showAccount, which onResume redraws from. It starts empty, so
     * nothing is redrawn until a state with a member id has arrived.
     */
    private PaymentMethodItem currentBalance = new PaymentMethodItem();

    /**
     * Eye icons for the balance text in three tints, built in onViewCreated; the plain one is
     * shown while the balance is visible and the Pressed one while it is masked.
     */
    TintedDrawable iconPrimary;
    TintedDrawable iconPrimaryPressed;
    TintedDrawable iconAccent;
    TintedDrawable iconAccentPressed;
    TintedDrawable iconWarn;
    TintedDrawable iconWarnPressed;
    private boolean isFirstLoad = true;
    private String lastNominal = "";
    private String lastPrice = "";
    private String lastCode = "";
    private String lastStatus = "";
    private String lastMessage = "";
    private String lastTitle = "";
    private HomeLayoutBinding binding;

    // simpan item menu yang ada di layout
    private ArrayList menuItems;
    /**
     * Driven by the enabled flag of ScreenViewModel. Enabling resumes the slider at once and
     * cancels any pending resume; disabling stops scrolling and, 3 seconds later, sets the view
     * model's visible flag back to true through restoreVisible. Example: disable at 0 s and enable
     * at 1 s, and the timer is cancelled so restoreVisible never runs.
     */
    private void setAutoScrollEnabled(Boolean enabled) {
        if (enabled) {

            isActive = true;
            if (resumeHandler != null) {
                resumeHandler.removeCallbacksAndMessages(null);
                resumeHandler = null;
            }
        } else {
           
            isActive = false;
            if (resumeHandler == null) {
                resumeHandler = new Handler(Looper.getMainLooper());
                resumeHandler.postDelayed(() -> {
                    restoreVisible();
                }, 3000); // ⏱️ resume setelah 3 detik idle

            }
        }
    }


    /**
     * Packs the three values under the keys "home", "idmem" and "level" that onCreate reads back;
     * onCreate calls getArguments() without a null check, so the fragment must be created through
     * this factory or be given the same arguments.
     */
    public static HomeFragment newInstance(int homeType, String memberId, String userLevel) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt("home", homeType);
        args.putString("idmem", memberId);
        args.putString("level", userLevel);
        fragment.setArguments(args);
        return fragment;
    }

    // --- AUTO SCROLL (SLIDER) ---
    private void scheduleAutoScroll(int delay, SliderAdapter sliderAdapter,RecyclerView recyclerView) {
        // Posts one step; autoScrollStep then calls back here, so the pair forms an endless loop
        // with one pending task per started slider, ended only by removeCallbacksAndMessages on
        // mainHandler.
        mainHandler.postDelayed(() -> {
            autoScrollStep(recyclerView, sliderAdapter,delay);
        }, delay);
    }
    /**
     * Moves the slider one item on from the first visible position and wraps to the start at the
     * last one. Example with 3 banners: first visible 0 scrolls to 1, 1 scrolls to 2, and 2
     * scrolls back to 0. While isActive is false nothing scrolls, but the next step is still
     * scheduled, so scrolling picks up again by itself.
     */
    private void autoScrollStep(RecyclerView recyclerView, SliderAdapter sliderAdapter,int delay) {
        if (isActive && recyclerView != null) {
            LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (lm != null) {
                if (lm.findFirstVisibleItemPosition() < sliderAdapter.getItemCount() - 1) {
                    lm.smoothScrollToPosition(recyclerView, new RecyclerView.State(), lm.findFirstVisibleItemPosition() + 1);
                } else if (lm.findFirstVisibleItemPosition() == sliderAdapter.getItemCount() - 1) {
                    lm.smoothScrollToPosition(recyclerView, new RecyclerView.State(), 0);
                }
            }
        }
        // Re-posting happens whether or not the fragment is active; only a null RecyclerView ends
        // the loop here.
        if (recyclerView != null) {
            scheduleAutoScroll(delay, sliderAdapter,recyclerView);
        }
    }
    // --- AKHIR AUTO SCROLL ---

    private void loadBanners(String jenis, RecyclerView rvPulsa, String layout_type, Boolean activeautoscroll, int delay, int itemWidths) {
        // Requests the banner list for this member and category. Success work is posted to the
        // activity's UI thread and is skipped entirely once the fragment is no longer attached,
        // because requireActivity() would otherwise throw.
        ReportSubmitSaldo.sendSliderRequest(this, memberId, jenis, new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Both outcomes clear the shared API error flag; an error shows nothing and leaves
                // the slider empty.
                Api.resetErrorReported();
                try {
                    if (isAdded()) {
                        requireActivity().runOnUiThread(() -> {
                            handleResponse(response, layout_type, itemWidths, activeautoscroll, rvPulsa, delay);
                        });
                    }
                } catch (Exception ex) {
                    Log.e("exxx", "Gagal error", ex);
                }
            }

            @Override
            public void onError(String error) {
                Api.resetErrorReported();
            }

            // Picks one of three outcomes from which keys are present. Banners: "0001" set and
            // "0102" absent. Update dialog: "0101", "0102" and "0103" all set. Logout dialog:
            // "0001" equal to "04" with "0101" and "0102" set but "0103" absent, because with all
            // three set the update branch is taken first. Any JSON or decrypt failure is logged
            // and the screen is left as it was.
            private void handleResponse(JSONObject response, String layout_type, int itemWidths, Boolean activeautoscroll,
                                        RecyclerView rvPulsa, int delay) {
                try {
                    StringCipher c = new StringCipher();
                    if (response != null && !response.isNull("0001") && response.isNull("0102")) {
                        String dataStr = response.getString("0101");
                        DialogHelper dx = new DialogHelper();

                        // Banners are built only when "0101" passes DialogHelper.isValid and the
                        // count under "1001" is positive; otherwise the slider stays unchanged.
                        if (dx.isValid(dataStr) && response.getInt("1001") > 0) {

                            ArrayList<HashMap<String, String>> sliderList = new ArrayList<>();
                            JSONArray dat = response.getJSONArray("0101");
                            if (dat.length() > 0) {
                                // Each entry needs gambar, jenis and linkweb; a missing key throws
                                // JSONException, which drops the whole list and not just that
                                // entry. linkweb is stored under the key link for the adapter.
                                for (int i = 0; i < dat.length(); i++) {
                                    JSONObject obj = dat.getJSONObject(i);
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("gambar", obj.getString("gambar"));
                                    map.put("jenis", obj.getString("jenis"));
                                    map.put("link", obj.getString("linkweb"));
                                    sliderList.add(map);
                                }
                            }

                            SliderAdapter sliderAdapter;
                            LinearLayoutManager linearLayoutManager;

                            // "2" pairs the banner_item2 layout with a plain horizontal manager;
                            // any other value uses banner_item with CenterZoomLayoutManager.
                            // onViewCreated passes "2".
                            if ("2".equals(layout_type)) {
                                sliderAdapter = new SliderAdapter(requireActivity(), sliderList, R.layout.banner_item2, itemWidths,homeViewModel,activeautoscroll);
                                linearLayoutManager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false);
                            } else {
                                sliderAdapter = new SliderAdapter(requireActivity(), sliderList, R.layout.banner_item, itemWidths,homeViewModel,activeautoscroll);
                                linearLayoutManager = new CenterZoomLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false);
                            }

                            if (rvPulsa != null) {
                                rvPulsa.setLayoutManager(linearLayoutManager);
                                rvPulsa.setAdapter(sliderAdapter);
                                SnapAttacher sa = new SnapAttacher();
                                sa.attach(rvPulsa);
                                // A single move to the next item 500 ms after setup, made whether
                                // or not auto-scroll is on; the repeating loop is started
                                // separately just below and first fires only after the full delay,
                                // for example 5000 ms.
                                mainHandler.postDelayed(() -> {
                                    scrollNextItem(rvPulsa,sliderAdapter);
                                }, 500);
                                if (activeautoscroll) {
                                    scheduleAutoScroll(delay,sliderAdapter,rvPulsa);
                                }
                            }
                        }
                    } else if (response != null && !response.isNull("0101") && !response.isNull("0102") && !response.isNull("0103")) {
                        String judul = new String(c.decrypt(response.getString("0101"), ""));
                        String isinya = new String(c.decrypt(response.getString("0102"), ""));
                        String tombol = new String(c.decrypt(response.getString("0103"), ""));

                        DialogHelper.showDialog(requireActivity(), judul, isinya, tombol, () -> openPlayStore(),true);

                    } else if (response != null && !response.isNull("0001") && !response.isNull("0101") && !response.isNull("0102")) {
                        // Only code "04" is acted on; other codes with these fields are ignored.
                        if ("04".equals(response.getString("0001"))) { // force logoff
                            String judul = new String(c.decrypt(response.getString("0101"), ""));
                            String isinya = new String(c.decrypt(response.getString("0102"), ""));
                            DialogHelper.showDialog(requireActivity(), judul, isinya, getString(R.string.xclose), () -> logoutAndOpenMain(),true);

                        }
                    }
                } catch (Exception ex) {
                    Log.e("exxx", "Gagal error", ex);
                }
            }

            // Same next-or-wrap rule as autoScrollStep, but run once and without the isActive
            // check.
            private void scrollNextItem(RecyclerView rec, SliderAdapter sliderAdapter) {
                if (rec.getLayoutManager() != null) {
                    LinearLayoutManager lm = (LinearLayoutManager) rec.getLayoutManager();
                    if (lm.findFirstVisibleItemPosition() < sliderAdapter.getItemCount() - 1) {
                        lm.smoothScrollToPosition(rec, new RecyclerView.State(), lm.findFirstVisibleItemPosition() + 1);
                    } else if (lm.findFirstVisibleItemPosition() == sliderAdapter.getItemCount() - 1) {
                        lm.smoothScrollToPosition(rec, new RecyclerView.State(), 0);
                    }
                }
            }
            // Tries the store app's market URI first and falls back to the web page when no
            // activity can handle it.
            private void openPlayStore() {
                final String appPackageName = requireActivity().getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }

            // Hands logout to MainActivity through the boolean extra "logout"; the fragment itself
            // clears no state.
            private void logoutAndOpenMain() {
                Intent intent = new Intent(requireActivity(), MainActivity.class);
                intent.putExtra("logout", true);
                startActivity(intent);
            }
        });
    }
    // ===== FILTER MENU LANGSUNG =====
    private void filterMenus(String level) {
        // Hides every registered menu whose hidden-level string contains the level wrapped in bars
        // and shows the rest; for example, level 3 searches for |3|, so it cannot match inside
        // |13|. A null level becomes |null|. Runs once with the level from the arguments and again
        // each time showAccount receives a new one.
        if(menuItems.isEmpty()) return;
        for (int i = 0; i < menuItems.size(); i++) {
            MenuItem2 m = (MenuItem2) menuItems.get(i);
            if (DialogHelper.contains(m.getHiddenLevels(), "|" + level + "|")) {
                m.getView().setVisibility(View.GONE);
            } else {
                m.getView().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Ignores null or empty codes. The message is cleared before the menu is opened, so the empty
     * value that then reaches this observer is skipped and the same code is not opened again if
     * the value is delivered again.
     */
    private void handleAction(MenuNavigator menuNavigator, String code_menu) {
        if(code_menu != null && !code_menu.isEmpty()) {
            homeViewModel.setMessage("");
            menuNavigator.openMenuItem(code_menu);
        }
    }
    /**
     * Click handler for the balance text. For a hideable balance it asks UserViewModel to refresh,
     * then picks the icon from the item captured when the listener was set: any balance other than
     * ****** gets iconPrimary, and ****** gets iconPrimaryPressed. It returns before touching the
     * icon when either white icon failed to load.
     */
    private void updateBalance(PaymentMethodItem enti, UserViewModel userViewModel,View v) {
        balanceText.setText(enti.getBalance());
        if (enti.isBalanceHideable()) {
            userViewModel.refreshUser();
            if ((iconPrimary == null || iconPrimaryPressed == null)) return;
            if (!enti.getBalance().equals("******")) {
                balanceText.setCompoundDrawablesWithIntrinsicBounds(iconPrimary, null, null, null);
                balanceText.setCompoundDrawablePadding(20);
            } else {
                balanceText.setCompoundDrawablesWithIntrinsicBounds(iconPrimaryPressed, null, null, null);
                balanceText.setCompoundDrawablePadding(20);
            }
        } else {
            balanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    // --- AKUN ---
    private void showAccount(View v,UserViewModel userViewModel, PaymentMethodItem enti) {

        // Runs for every state emission but acts only when the item has a member id. It saves the
        // item for onResume, takes the level from it, shows balance, icon and points with the
        // white icons, rebinds the balance click listener to this item, and filters the menus
        // again.
        if (enti.getMemberId() != null && !enti.getMemberId().isEmpty()) {
            currentBalance=enti;
            userLevel = enti.getLevel();
            View bnr;
            if (DialogHelper.contains("", "|" + userLevel + "|")) {
                bnr = v.findViewById(R.id.accountinfo);
                bnr.setVisibility(View.GONE);
            } else {
                bnr = v.findViewById(R.id.accountinfo);
                bnr.setVisibility(View.VISIBLE);
            }
            balanceText.setText(enti.getBalance());
            if (enti.isBalanceHideable()) {
                if (!enti.getBalance().equals("******")) {
                    balanceText.setCompoundDrawablesWithIntrinsicBounds(iconPrimary, null, null, null);
                    balanceText.setCompoundDrawablePadding(20);
                } else {
                    balanceText.setCompoundDrawablesWithIntrinsicBounds(iconPrimaryPressed, null, null, null);
                    balanceText.setCompoundDrawablePadding(20);
                }
            } else {
                balanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            // Rebound on each emission so the click handler always works with the latest item.
            balanceText.setOnClickListener((vx)->{updateBalance(enti,userViewModel,vx);});
            pointsText.setText(enti.getPoints());

            filterMenus(userLevel);
        }
    }

    /**
     * Required by View.OnClickListener; the clicks on this screen are wired with lambdas in
     * onViewCreated instead.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Fired by the 3-second resume timer in setAutoScrollEnabled.
     */
    private void restoreVisible() {
        homeViewModel.setVisible(true);
    }



    // --- LIFECYCLE ---
    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        // The order of setup matters: menuItems must exist before filterMenus runs, and
        // balanceText and pointsText must be bound before the state observer is registered,
        // because showAccount writes to them and may be called at once with a value already held.
        isActive = true;
        homeViewModel = new ViewModelProvider(requireActivity()).get(ScreenViewModel.class);
        mainHandler = new Handler(Looper.getMainLooper());
        MenuNavigator menuNavigator = new MenuNavigator(requireActivity(), currentBalance);
        menuItems = new ArrayList<>();

        // Each pair is loaded separately and mutate()d so that the three tints do not overwrite
        // one another through shared drawable state.
        Drawable d1 = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_eye_off_foreground, null);
        Drawable d2 = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_eye_on_foreground, null);

        Drawable d3 = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_eye_off_foreground, null);
        Drawable d4 = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_eye_on_foreground, null);

        Drawable d5 = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_eye_off_foreground, null);
        Drawable d6 = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_eye_on_foreground, null);

        // A pair is built only when both drawables load; otherwise those icon fields stay null.
        if (d1 != null && d2 != null) {
            DrawableCompat.setTint(d1.mutate(), getResources().getColor(R.color.white_icon));
            DrawableCompat.setTint(d2.mutate(), getResources().getColor(R.color.white_icon));
            iconPrimary = new TintedDrawable(d1);
            iconPrimaryPressed = new TintedDrawable(d2);
            iconPrimary.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.icon_size), getResources().getDimensionPixelSize(R.dimen.icon_size));
            iconPrimaryPressed.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.icon_size), getResources().getDimensionPixelSize(R.dimen.icon_size));
        }
        if (d3 != null && d4 != null) {
            DrawableCompat.setTint(d3.mutate(), getResources().getColor(R.color.colorAccent));
            DrawableCompat.setTint(d4.mutate(), getResources().getColor(R.color.colorAccent));
            iconAccent = new TintedDrawable(d3);
            iconAccentPressed = new TintedDrawable(d4);
            iconAccent.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.icon_size), getResources().getDimensionPixelSize(R.dimen.icon_size));
            iconAccentPressed.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.icon_size), getResources().getDimensionPixelSize(R.dimen.icon_size));
        }
        if (d5 != null && d6 != null) {
            DrawableCompat.setTint(d5.mutate(), getResources().getColor(R.color.himbauang));
            DrawableCompat.setTint(d6.mutate(), getResources().getColor(R.color.himbauang));
            iconWarn = new TintedDrawable(d5);
            iconWarnPressed = new TintedDrawable(d6);
            iconWarn.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.icon_size), getResources().getDimensionPixelSize(R.dimen.icon_size));
            iconWarnPressed.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.icon_size), getResources().getDimensionPixelSize(R.dimen.icon_size));
        }

        UserViewModel userViewModel = new ViewModelProvider(requireActivity()).get(UserViewModel.class);

        // Each shortcut opens its menu code through MenuNavigator and is registered in menuItems
        // so that filterMenus can hide it by level.
        LinearLayout trx = binding.menuTransaction;
        trx.setOnClickListener(vs -> menuNavigator.openMenuItem("187021"));
        menuItems.add(new MenuItem2("187021","",trx));

        LinearLayout cekhrg = binding.menuPriceCheck;
        cekhrg.setOnClickListener(vs -> menuNavigator.openMenuItem("187009"));
        menuItems.add(new MenuItem2("187009","",cekhrg));

        LinearLayout cektrx = binding.menuTransactionCheck;
        cektrx.setOnClickListener(vx -> menuNavigator.openMenuItem("187013"));
        menuItems.add(new MenuItem2("187013","",cektrx));

        LinearLayout bonus30hr = binding.menuBonus;
        bonus30hr.setOnClickListener(vx -> menuNavigator.openMenuItem("187006"));
        menuItems.add(new MenuItem2("187006","",bonus30hr));

        LinearLayout histprofile = binding.menuHistoryProfile;
        histprofile.setOnClickListener(vx -> menuNavigator.openMenuItem("347011"));
        menuItems.add(new MenuItem2("347011","",histprofile));

        LinearLayout accinfo = binding.menuAccountInfo;
        accinfo.setOnClickListener(vx -> menuNavigator.openMenuItem("396476"));
        menuItems.add(new MenuItem2("396476","",accinfo));

        // The icon loads are posted on mainHandler so that onDestroyView cancels them before the
        // binding they use is cleared.
        mainHandler.postDelayed(() -> loadLeftIcon(), 180);

        LinearLayout marketplace = binding.menuMarketplace;
        marketplace.setOnClickListener(vx -> menuNavigator.openMenuItem("187125"));
        menuItems.add(new MenuItem2("187125","",marketplace));

        mainHandler.postDelayed(() -> loadRightIcon(), 210);

        LinearLayout linkwa = binding.menuLinkWa;
        linkwa.setOnClickListener(vx -> menuNavigator.openMenuItem("187126"));

        menuItems.add(new MenuItem2("187126","",linkwa));

        filterMenus(userLevel);

        balanceText = binding.balanceText;
        bannerContainer = binding.bannerContainer;
        pointsText = binding.pointsText;  // ← HANYA SATU KALI

        stateViewModel.getStateE().observe(getViewLifecycleOwner(), enti -> {showAccount(v, userViewModel, enti);});
        // Banners load only for a known member; the arguments select category "1", layout "2",
        // auto-scroll on, a 5000 ms interval and 180 as the item width given to SliderAdapter.
        if (memberId != null && !memberId.isEmpty()) {
            RecyclerView bannerRecycler = binding.bannerRecycler;
            if (bannerRecycler != null) {
                loadBanners("1", bannerRecycler, "2", true, 5000, 180);
            }
        }

        binding.btnTukarKomisi.setOnClickListener(x->openTukarKomisi(x));     // tukar komisi
        binding.btnTiketDeposit.setOnClickListener(x->openTiketDeposit(x));     // tiket deposit

        // Both observers are tied to the view lifecycle, so they stop with the view and are added
        // again if the view is recreated.
        homeViewModel.getMessage().observe(getViewLifecycleOwner(), code_menu -> {handleAction(menuNavigator, code_menu);});
        homeViewModel.getEnabled().observe(getViewLifecycleOwner(), enabled -> {setAutoScrollEnabled(enabled);});

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = HomeLayoutBinding.inflate(inflater, container, false);
        // Density is truncated to an int, so a 2.75 screen gives 2 and the fallback bottom padding
        // is 30 * 2 = 60 px.
        density = (int) Resources.getSystem().getDisplayMetrics().density;
        View g = null;
        // In landscape a quarter of the screen width is padded on each side; on a 2400 px wide
        // screen that is 600 px each, leaving the middle 1200 px for content. The bottom padding
        // comes from R.dimen.paddcontent when setting.useContentPadding is "yes", and from 30 *
        // density otherwise.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int screenWidthb = DialogHelper.getScreenWidth(requireActivity());
            if ("yes".equals(setting.useContentPadding)) {
                g = binding.content;
                g.setPadding(screenWidthb / 4, 0, screenWidthb / 4, getResources().getDimensionPixelSize(R.dimen.paddcontent));
            } else {
                g = binding.content;
                g.setPadding(screenWidthb / 4, 0, screenWidthb / 4, 30 * density);
            }
        } else {
            if ("yes".equals(setting.useContentPadding)) {
                g = binding.content;
                g.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.paddcontent));
            } else {
                g = binding.content;
                g.setPadding(0, 0, 0, 30 * density);
            }
        }
        return binding.getRoot();
    }
    /**
     * Repeats the padding rules of onCreateView for the new orientation, so an orientation change
     * handled without recreating the view still pads the content again.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        View g = null;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int screenWidthb = DialogHelper.getScreenWidth(requireActivity());
            if ("yes".equals(setting.useContentPadding)) {
                g = binding.content;
                g.setPadding(screenWidthb / 4, 0, screenWidthb / 4, getResources().getDimensionPixelSize(R.dimen.paddcontent));
            } else {
                g = binding.content;
                g.setPadding(screenWidthb / 4, 0, screenWidthb / 4, 30 * density);
            }
        } else {
            if ("yes".equals(setting.useContentPadding)) {
                g = binding.content;
                g.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.paddcontent));
            } else {
                g = binding.content;
                g.setPadding(0, 0, 0, 30 * density);
            }
        }
    }

    /**
     * Reads the arguments set by newInstance and works out the item width. Example: a 1080 px
     * screen with enough memory gives itemWidth 540; otherwise screenWidth becomes 540 and
     * itemWidth 270.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeType = getArguments().getInt("home");
        memberId = getArguments().getString("idmem");
        userLevel = getArguments().getString("level");
        screenWidth = DialogHelper.getScreenWidth(requireActivity());
        // on weaker devices the stored screen width itself is halved as well
        if(hasEnoughMemory()) { itemWidth = screenWidth / 2; } else { itemWidth = (screenWidth /= 2) / 2; }
        // Scoped to the activity, so this fragment gets the same StateViewModel instance as
        // anything else that asks for it under that activity.
        stateViewModel = new ViewModelProvider(requireActivity()).get(StateViewModel.class);
    }
    /**
     * True only for a device not flagged as low-RAM whose per-app memory class is at least 128 MB;
     * for example, a class of 96 gives false.
     */
    boolean hasEnoughMemory() {
        ActivityManager am = (ActivityManager) requireActivity().getSystemService(Context.ACTIVITY_SERVICE);
        boolean lowRam = am.isLowRamDevice();
        int memoryClass = am.getMemoryClass(); // dalam MB
        return !lowRam && memoryClass >= 128;   // Tinggi
    }

    /**
     * Pausing and stopping only clear isActive; the slider loop keeps posting but stops scrolling
     * until onResume sets it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        isActive = false;
    }

    /**
     * Redraws the saved account on return, using the accent-tinted icons rather than the white
     * ones that showAccount uses. Nothing is redrawn until showAccount has stored an item with a
     * member id.
     */
    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        if (currentBalance.getMemberId() != null && !currentBalance.getMemberId().isEmpty()) {
            balanceText.setText(currentBalance.getBalance());
            if (currentBalance.isBalanceHideable()) {
                if (!currentBalance.getBalance().equals("******")) {
                    balanceText.setCompoundDrawablesWithIntrinsicBounds(iconAccent, null, null, null);
                    balanceText.setCompoundDrawablePadding(20);
                } else {
                    balanceText.setCompoundDrawablesWithIntrinsicBounds(iconAccentPressed, null, null, null);
                    balanceText.setCompoundDrawablePadding(20);
                }
            } else {
                balanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            pointsText.setText(currentBalance.getPoints());
        }
    }

    /**
     * All mainHandler tasks are dropped before the binding is released, since the slider loop, the
     * first banner nudge and the icon loaders still refer to the old views. The 3-second resume
     * task lives on resumeHandler and is not cancelled here; it touches only the view model.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            mainHandler.removeCallbacksAndMessages(null); // slider loop dan loader ikon
        }
        binding = null;
    }

    /**
     * A second clear for the case where the view was never created; mainHandler is null then,
     * hence the check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isActive = false;
        if (mainHandler != null) mainHandler.removeCallbacksAndMessages(null);
    }
    /**
     * Resolves the mipmap with the activity theme and passes the drawable to Glide; binding must
     * still be set, which the cancellation in onDestroyView ensures for the delayed call.
     */
    private void loadLeftIcon() {
        Resources res = requireActivity().getResources();
        Resources.Theme theme = requireActivity().getTheme();
        Drawable drawable = ResourcesCompat.getDrawable(
                res,
                R.mipmap.logo_kiri,
                theme
        );

        Glide.with(requireActivity())
                .load(drawable)
                .into(binding.iconLeft);
    }

    private void loadRightIcon() {
        Resources res = requireActivity().getResources();
        Resources.Theme theme = requireActivity().getTheme();
        Drawable drawable = ResourcesCompat.getDrawable(
                res,
                R.mipmap.logo_kanan,
                theme
        );

        Glide.with(requireActivity())
                .load(drawable)
                .into(binding.iconRight);
    }


    /**
     * The clicked view is unused; both buttons simply start their activity with an explicit
     * intent.
     */
    private void openTiketDeposit(View v) {
        startActivity(new Intent(requireActivity(), TiketDepositActivity.class));
    }
    private void openTukarKomisi(View v) {
        startActivity(new Intent(requireActivity(), TukarKomisiActivity.class));
    }

}
