/*
 * Shows four menu cards, each opening a fixed id through MenuNavigator, hides cards by the user
 * level, and pads the container so the cards sit in the middle half of the screen in landscape.
 * onCreate reads the arguments and fetches StateViewModel, which onViewCreated needs before it
 * subscribes. onViewCreated tints the icons, registers the cards and observes three LiveData
 * streams. A member state from StateViewModel replaces the level and reruns the filter, a message
 * from MenuViewModel opens that item and is cleared, and the enabled flag drives a three-second
 * timer that switches it back on.
 */
package app.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.quasarix.otoreport.R;
import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.library.MenuItem2;
import com.quasarix.otoreport.library.PaymentMethodItem;
import com.quasarix.otoreport.library.TintedDrawable;
import com.quasarix.otoreport.library.setting;

import databinding.MenuBinding;

import java.util.ArrayList;

public class MenuFragment extends Fragment implements View.OnClickListener {

    /**
     * Set once in onCreate: homeType from the "home" argument, screenWidth from the activity
     * width, and itemWidth from that width according to hasEnoughMemory; in the low-memory branch
     * screenWidth itself is halved as well.
     */
    private int homeType, screenWidth, itemWidth;
    /**
     * True after view creation, on resume and while the enabled flag is true; false on pause,
     * stop, destroy and while the flag is false.
     */
    private boolean isResumed = false;
    /**
     * Tinted, fixed-size icon pairs built in onViewCreated; a pair stays null if ResourcesCompat
     * returned null for either of its drawables.
     */
    TintedDrawable iconPrimaryAlt;
    TintedDrawable iconSecondaryAlt;
    TintedDrawable iconTertiaryAlt;
    TintedDrawable iconPrimary;
    TintedDrawable iconSecondary;
    TintedDrawable iconTertiary;
    private MenuViewModel menuViewModel;
    private Handler mainHandler;
    /**
     * Raw list rebuilt in onViewCreated with one MenuItem2 per card; applyFilter casts each
     * element back to MenuItem2, so only that type may be added.
     */
    private ArrayList menuItems;
    /**
     * Level used by applyFilter: first the "level" argument read in onCreate, later the level of
     * each state with a non-empty member id from StateViewModel.
     */
    private String userLevel;
    private boolean flagV = false;
    /**
     * Starts as an empty item and is replaced only by a state with a non-empty member id; the
     * instance held here when onViewCreated runs is the one passed to MenuNavigator.
     */
    private PaymentMethodItem searchState = new PaymentMethodItem();
    private boolean isEnabled = true;
    private StateViewModel dataViewModel;
    /**
     * Non-null only while a reset timer is pending, which keeps at most one timer alive;
     * updateLoadingState creates and clears it.
     */
    private Handler delayHandler;
    private String textB = "";
    private String textC = "";

    private String textD = "";
    private String textE = "";
    private String textF = "";
    private String textG = "";
    String memberId = "";


    /**
     * Packs the values that onCreate reads back: "home" as homeType, "idmem" as memberId and
     * "level" as the first userLevel. Because they sit in the arguments Bundle, the system can
     * recreate the fragment with the same values through the empty constructor.
     */
    public static MenuFragment newInstance(int sectionNumber, String memid, String levelid) {
        MenuFragment fragment = new MenuFragment();
        Bundle args = new Bundle();
        args.putInt("home", sectionNumber);
        args.putString("idmem", memid);
        args.putString("level", levelid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empty constructor the system uses when it recreates the fragment; its state then comes back
     * from the arguments Bundle.
     */
    public MenuFragment() {
    }

    @Override
    public void onClick(View v) {

    }

    private MenuBinding binding;

    private int density;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = MenuBinding.inflate(inflater, container, false);
        DisplayMetrics dimension = Resources.getSystem().getDisplayMetrics();
        // The int cast truncates the density, so 2.75 becomes 2 and the fallback bottom padding 30
        // * density is 60 px rather than 82.
        density = (int)dimension.density;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int widthInput = DialogHelper.getScreenWidth(requireActivity());
            if("yes".equals(setting.useHomePadding)) {
                int pdleftright = 0;
                // A quarter of the width on each side leaves the middle half for the cards: at
                // 2400 px wide each side gets 600 px.
                pdleftright = widthInput / 4;
                binding.homeContainer.setPadding(pdleftright, 0, pdleftright, getResources().getDimensionPixelSize(R.dimen.paddinghome));
            } else {
                int pdleftright = 0;
                pdleftright = widthInput / 4;
                binding.homeContainer.setPadding(pdleftright, 0, pdleftright, 30 * density);
            }
        } else {
            // Portrait uses no side padding; only the bottom padding depends on
            // setting.useHomePadding.
            if("yes".equals(setting.useHomePadding)) {
                binding.homeContainer.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.paddinghome));
            } else {
                binding.homeContainer.setPadding(0, 0, 0, 30 * density);
            }
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isResumed = false;
        // Removes every runnable and message still queued on mainHandler, so none of them runs
        // after the fragment is destroyed.
        if (mainHandler != null) mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (binding != null) {
            binding.getRoot().removeCallbacks(null);
        }
        // The fragment outlives its view, so binding is valid only between onCreateView and this
        // point.
        binding = null;

    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;

        if (searchState.getMemberId() != null && !searchState.getMemberId().isEmpty()) {


        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isResumed = false;
    }

    // Hides every menu entry whose id list contains the given level.
    private void applyFilter(String query) {
        // Returns early when there are no cards. Because the query is concatenated, a null level
        // becomes the text "|null|".
        if (menuItems.isEmpty()) return;

        for (int i = 0; i < menuItems.size(); i++) {
            MenuItem2 item = (MenuItem2) menuItems.get(i);
            // The level is wrapped in pipes, so "3" becomes "|3|" before the search. A card that
            // does not match is made visible again, so a change of level can bring back a card
            // hidden earlier.
            if(DialogHelper.contains(item.getMenuId(), "|" + query + "|")){
                item.getView().setVisibility(View.GONE);
            }else{
                item.getView().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each card handler opens one fixed id, the same id its MenuItem2 is registered with in
     * onViewCreated.
     */
    private static void onMenuCardOneClick(MenuNavigator menuNavigator, View view1) {
        menuNavigator.openMenuItem("239123");
    }

    private static void onMenuCardTwoClick(MenuNavigator menuNavigator, View view1) {
        menuNavigator.openMenuItem("239124");
    }

    private static void onMenuCardThreeClick(MenuNavigator menuNavigator, View view1) {
        menuNavigator.openMenuItem("239126");
    }

    private static void onMenuCardFourClick(MenuNavigator menuNavigator, View view1) {
        menuNavigator.openMenuItem("239127");
    }

    /**
     * Ignores states whose member id is null or empty, so an initial empty value leaves the
     * argument level and the current filter in place.
     */
    private void applySearchState(PaymentMethodItem paymentMethod) {
        if (paymentMethod.getMemberId() != null && !paymentMethod.getMemberId().isEmpty()) {
            searchState = paymentMethod;
            userLevel = paymentMethod.getLevel();
            applyFilter(userLevel);
        }
    }

    /**
     * The stored message is cleared before navigating, so a repeated delivery of the observed
     * value finds it empty and does not open the item a second time.
     */
    private void handleNavigation(MenuNavigator menuNavigator, String message) {
        if (message != null && !message.isEmpty()) {
            menuViewModel.setMessage("");
            menuNavigator.openMenuItem(message);
        }
    }

    /**
     * Runs from the delayed timer. Setting enabled to true comes back through the observer into
     * updateLoadingState, whose true branch cancels the timer and sets it to null.
     */
    private void resetLoading() {
        menuViewModel.setEnabled(true);
    }

    /**
     * Example: false at t=0 s starts one timer, and another false at t=1 s finds delayHandler set
     * and adds nothing. At t=3 s resetLoading sets true, and the true branch clears the handler. A
     * true that arrives earlier cancels the pending reset.
     */
    private void updateLoadingState(Boolean enabled) {
        if (enabled) {
            isResumed = true;
            if (delayHandler != null) {
                delayHandler.removeCallbacksAndMessages(null);
                delayHandler = null;
            }
        }else {
            isResumed = false;
            if (delayHandler == null) {
                delayHandler = new Handler(Looper.getMainLooper());
                delayHandler.postDelayed(() -> resetLoading(), 3000);
            }
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        isResumed = true;
        // Scoped to the activity, so its message and enabled values outlive this view and are
        // shared with anything else that uses the same activity scope.
        menuViewModel = new ViewModelProvider(requireActivity()).get(MenuViewModel.class);
        mainHandler = new Handler(Looper.getMainLooper());
        // Built once per view and captured by every card listener and by the message observer.
        MenuNavigator menuNavigator = new MenuNavigator(requireActivity(), searchState);
        menuItems = new ArrayList();
        // All three pairs load the same two eye icons; the pairs differ only in the tint colour
        // applied below.
        Drawable icPri = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_eye_off_foreground, null);
        Drawable icPriAlt = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_eye_on_foreground, null);
        Drawable icSec = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_eye_off_foreground, null);
        Drawable icSecAlt = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_eye_on_foreground, null);
        Drawable icTer = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_eye_off_foreground, null);
        Drawable icTerAlt = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_eye_on_foreground, null);

        if (icPri != null && icPriAlt != null) {
            int primaryDefOnPrim =  getResources().getColor(R.color.defaultTextOnPrimaryColor);
            // mutate() gives each drawable its own state, so tinting it here does not recolour
            // other uses of the same resource.
            DrawableCompat.setTint(icPri.mutate(), primaryDefOnPrim);
            DrawableCompat.setTint(icPriAlt.mutate(), primaryDefOnPrim);
            iconPrimary = new TintedDrawable(icPri);
            iconPrimaryAlt = new TintedDrawable(icPriAlt);

            // Every icon gets square bounds of the iconhomedim size.
            iconPrimary.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.iconhomedim), getResources().getDimensionPixelSize(R.dimen.iconhomedim));
            iconPrimaryAlt.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.iconhomedim), getResources().getDimensionPixelSize(R.dimen.iconhomedim));
        }
        if (icSec != null && icSecAlt != null) {
            int primaryDefOnPrim =  getResources().getColor(R.color.warna_ikon);
            DrawableCompat.setTint(icSec.mutate(), primaryDefOnPrim);
            DrawableCompat.setTint(icSecAlt.mutate(), primaryDefOnPrim);
            iconSecondary = new TintedDrawable(icSec);
            iconSecondaryAlt = new TintedDrawable(icSecAlt);

            iconSecondary.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.iconhomedim), getResources().getDimensionPixelSize(R.dimen.iconhomedim));
            iconSecondaryAlt.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.iconhomedim), getResources().getDimensionPixelSize(R.dimen.iconhomedim));
        }
        if (icTer != null && icTerAlt != null) {
            int primaryDefOnPrim =  getResources().getColor(R.color.tosxk);
            DrawableCompat.setTint(icTer.mutate(), primaryDefOnPrim);
            DrawableCompat.setTint(icTerAlt.mutate(), primaryDefOnPrim);
            iconTertiary = new TintedDrawable(icTer);
            iconTertiaryAlt = new TintedDrawable(icTerAlt);

            iconTertiary.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.iconhomedim), getResources().getDimensionPixelSize(R.dimen.iconhomedim));
            iconTertiaryAlt.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.iconhomedim), getResources().getDimensionPixelSize(R.dimen.iconhomedim));
        }
        UserViewModel pageViewModel = new ViewModelProvider(requireActivity()).get(UserViewModel.class);
        binding.menuCardOne.setOnClickListener(v -> onMenuCardOneClick(menuNavigator, v));
        // The id given to each MenuItem2 is the same id its click handler opens, which is what
        // lets applyFilter hide the matching card.
        menuItems.add(new MenuItem2("239123", "", binding.menuCardOne));
        binding.menuCardTwo.setOnClickListener(v -> onMenuCardTwoClick(menuNavigator, v));
        menuItems.add(new MenuItem2("239124", "", binding.menuCardTwo));
        binding.menuCardThree.setOnClickListener(v -> onMenuCardThreeClick(menuNavigator, v));
        menuItems.add(new MenuItem2("239126", "", binding.menuCardThree));
        binding.menuCardFour.setOnClickListener(v -> onMenuCardFourClick(menuNavigator, v));
        menuItems.add(new MenuItem2("239127", "", binding.menuCardFour));
        // The first filter uses the level from the arguments, before StateViewModel has delivered
        // any state.
        applyFilter(userLevel);
        // dataViewModel is assigned in onCreate, so onCreate must run before this point. The
        // observers are bound to the view lifecycle owner, so they stop with the view and are
        // added again on the next onViewCreated.
        dataViewModel.getStateF().observe(getViewLifecycleOwner(), stateF -> applySearchState(stateF));
        menuViewModel.getMessage().observe(getViewLifecycleOwner(), message -> handleNavigation(menuNavigator, message));
        menuViewModel.getEnabled().observe(getViewLifecycleOwner(), enabled -> updateLoadingState(enabled));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the same padding as onCreateView for the new orientation, reusing the stored
        // density. The width is read again because it changes with rotation.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int widthInput = DialogHelper.getScreenWidth(requireActivity());
            if("yes".equals(setting.useHomePadding)) {
                int pdleftright = 0;
                pdleftright = widthInput / 4;
                binding.homeContainer.setPadding(pdleftright, 0, pdleftright, getResources().getDimensionPixelSize(R.dimen.paddinghome));
            } else {
                int pdleftright = 0;
                pdleftright = widthInput / 4;
                binding.homeContainer.setPadding(pdleftright, 0, pdleftright, 30 * density);
            }
        }else {
            if("yes".equals(setting.useHomePadding)) {
                binding.homeContainer.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.paddinghome));
            } else {
                binding.homeContainer.setPadding(0, 0, 0, 30 * density);
            }
        }
    }

    /**
     * True only on a device not flagged as low-RAM whose per-app memory class is at least 128 MB.
     */
    boolean hasEnoughMemory() {
        ActivityManager activityManager = (ActivityManager) requireActivity().getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClass = activityManager.getMemoryClass();
        boolean isLowMemoryDevice = activityManager.isLowRamDevice();
        return !isLowMemoryDevice && memoryClass >= 128;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the values that newInstance stored in the arguments.
        homeType = getArguments().getInt("home");
        memberId = getArguments().getString("idmem");
        userLevel = getArguments().getString("level");
        screenWidth = DialogHelper.getScreenWidth(requireActivity());

        // Example at 1080 px: with enough memory itemWidth is 540; otherwise the compound
        // assignment halves screenWidth to 540 and itemWidth becomes 270.
        if (hasEnoughMemory()) {
            itemWidth = screenWidth / 2;
        }else {
            itemWidth = (screenWidth /= 2) / 2;
        }
        dataViewModel = new ViewModelProvider(requireActivity()).get(StateViewModel.class);
    }
}
