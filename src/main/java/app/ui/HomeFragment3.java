/*
 * Builds the home screen: a member header with name and balance, a scrolling info line, an
 * auto-advancing image slider with dot indicators, and a grid of service menu entries. Arguments
 * from newInstance are read in onCreate, views are inflated and padded in onCreateView, and
 * onViewCreated wires icons, click handlers and LiveData observers from view models scoped to the
 * hosting activity. Profile updates arrive through the StateViewModel observer, are stored in
 * balanceInfo, and are replayed by onResume. The slider runs as a self-reposting loop on
 * mainHandler, and the autoSlide flag only decides whether each tick moves the page.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.request.ReportSubmitSaldo;

import com.quasarix.otoreport.R;
import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.library.MenuItem2;
import com.quasarix.otoreport.library.PaymentMethodItem;
import com.quasarix.otoreport.library.TintedDrawable;
import com.quasarix.otoreport.library.setting;

import databinding.FragmentHomeBinding;

import java.util.ArrayList;

public class HomeFragment3 extends Fragment implements View.OnClickListener {

    /**
     * Assigned in onCreateView and cleared in onDestroyView, so binding-backed views can only be
     * touched between those two callbacks.
     */
    private FragmentHomeBinding binding;
    ScreenViewModel homeViewModel;
    private TextView nameView;
    private TextView balanceView;
    private TintedDrawable iconTintA;
    private TintedDrawable iconTintB;
    private TintedDrawable visibleBalanceIcon;
    private TintedDrawable hiddenBalanceIcon;
    private TintedDrawable accentIconA;
    private TintedDrawable accentIconB;
    private String level;
    private StateViewModel sessionViewModel;
    /**
     * Set in onCreate: the full width on devices that pass hasEnoughMemory, otherwise half of it,
     * with halfWidth always half of the stored value.
     */
    private int screenWidth;
    private int halfWidth;
    private int homeIndex;

    /**
     * Non-null only while a delayed resumeAutoSlide is pending, which stops repeated disable
     * requests from queueing more than one resume.
     */
    private Handler resumeHandler;
    /**
     * Main-looper handler that carries the banner loop; clearing its queue is the only thing that
     * stops the loop.
     */
    private Handler mainHandler;
    private MenuNavigator navigator;
    /**
     * Raw list of MenuItem2 entries, filled in onViewCreated and walked by updateMenuVisibility.
     */
    private ArrayList menuItems;
    /**
     * Screen density truncated to an int: 2.75 becomes 2, so 30*density gives 60 px of bottom
     * padding.
     */
    private int density;
    /**
     * Checked by advanceBanner on each tick; the lifecycle callbacks and setAutoSlideEnabled
     * switch it so the slider pauses without stopping its loop.
     */
    private boolean autoSlide = false;
    private boolean visible = false;
    /**
     * Starts as an empty item so onResume and the navigator have an object before the first
     * profile arrives; bindProfile replaces it with each non-empty account.
     */
    private PaymentMethodItem balanceInfo = new PaymentMethodItem();
    private boolean firstLoad = true;
    private TextView infoText;
    private String extraText1 = "";
    private String extraText2 = "";
    private String extraText3 = "";
    private String extraText4 = "";
    private String extraText5 = "";
    private String extraText6 = "";
    /**
     * Replaced in onCreate by the "idmem" argument; a non-empty value is required before the
     * slider request is sent.
     */
    private String memberId = "";
    
    /**
     * Each openService method forwards its fixed menu id to the navigator; they are attached as
     * click listeners in onViewCreated.
     */
    private void openService239122(View view){
        navigator.openMenuItem("239122");
    }
    private void openService187030(View view){navigator.openMenuItem("187030");}
    private void openService187004(View view){navigator.openMenuItem("187004");}
    private void openService187005(View view){
        navigator.openMenuItem("187005");
    }
    private void openService187031(View view){navigator.openMenuItem("187031");}
    private void openService295218(View view){navigator.openMenuItem("295218");}
    private void openService294945(View view){navigator.openMenuItem("294945");}
    private void openService386590(View view){
        navigator.openMenuItem("386590");
    }
    private void openService294951(View view){
        navigator.openMenuItem("294951");
    }
    private void openService297851(View view){navigator.openMenuItem("297851");}

    private void openService295219(View view){navigator.openMenuItem("295219");}

/**
 * Packs the values under the keys "home", "idmem" and "level", which onCreate reads back; use this
 * factory so those arguments exist.
 */
public static HomeFragment3 newInstance(int tipe, String idmem, String level) {
    HomeFragment3 fragment = new HomeFragment3();
    Bundle args = new Bundle();
    args.putInt("home", tipe);
    args.putString("idmem", idmem);
    args.putString("level", level);
    fragment.setArguments(args);
    return fragment;
}


@Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        density = (int) Resources.getSystem().getDisplayMetrics().density;
        // In landscape the menu is inset by a quarter of the screen width on each side, for
        // example 2000 px wide gives 500 px per side and a 1000 px column.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int padding = DialogHelper.getScreenWidth(requireActivity());
            // The global setting chooses between the menu_padding dimension and a fixed 30
            // dp-style bottom pad scaled by the truncated density.
            if("yes".equals(setting.useMenuPadding)){
                binding.menuContainer.setPadding(padding/4, 0, padding/4, getResources().getDimensionPixelSize(R.dimen.menu_padding));
            }else{
                binding.menuContainer.setPadding(padding/4, 0, padding/4, 30*density);
            }

        }else{
            if("yes".equals(setting.useMenuPadding)) {
                binding.menuContainer.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.menu_padding));
            }else{
                binding.menuContainer.setPadding(0, 0,0, 30*density);
            }
        }

        // Each menu starts hidden when DialogHelper.contains returns true for the pipe-wrapped
        // level, for example "|2|" for level "2", and visible otherwise; updateMenuVisibility
        // applies the same test later per item.
        if(DialogHelper.contains("","|"+level+"|")) {

            binding.menu186994.setVisibility(View.GONE);
        }else{
           binding.menu186994.setVisibility(View.VISIBLE);
        }

        if(DialogHelper.contains("","|"+level+"|")) {

            binding.menu186995.setVisibility(View.GONE);
        }else{
            binding.menu186995.setVisibility(View.VISIBLE);
        }

         if(DialogHelper.contains("","|"+level+"|")) {

            binding.menu186996.setVisibility(View.GONE);
        }else{
            binding.menu186996.setVisibility(View.VISIBLE);
        }

         if(DialogHelper.contains("","|"+level+"|")) {

            binding.menu186998.setVisibility(View.GONE);
        }else{
            binding.menu186998.setVisibility(View.VISIBLE);
        }

         if(DialogHelper.contains("","|"+level+"|")) {

            binding.menu296511.setVisibility(View.GONE);
        }else{
            binding.menu296511.setVisibility(View.VISIBLE);
        }

         if(DialogHelper.contains("","|"+level+"|")) {

            binding.menu297850.setVisibility(View.GONE);
        }else{
            binding.menu297850.setVisibility(View.VISIBLE);
        }

         if(DialogHelper.contains("","|"+level+"|")) {

            binding.menu378987.setVisibility(View.GONE);
        }else{
            binding.menu378987.setVisibility(View.VISIBLE);
        }

         if(DialogHelper.contains("","|"+level+"|")) {

            binding.menu500356.setVisibility(View.GONE);
        }else{
            binding.menu500356.setVisibility(View.VISIBLE);
        }

         if(DialogHelper.contains("","|"+level+"|")) {

            binding.menu239122.setVisibility(View.GONE);
        }else{
            binding.menu239122.setVisibility(View.VISIBLE);
        }

         if(DialogHelper.contains("","|"+level+"|")) {

            binding.menu187030.setVisibility(View.GONE);
        }else{
            binding.menu187030.setVisibility(View.VISIBLE);
        }

         if(DialogHelper.contains("","|"+level+"|")) {

            binding.menu187004.setVisibility(View.GONE);
        }else{
            binding.menu187004.setVisibility(View.VISIBLE);
        }

         if(DialogHelper.contains("","|"+level+"|")) {

            binding.menu187005.setVisibility(View.GONE);
        }else{
            binding.menu187005.setVisibility(View.VISIBLE);
        }

         if(DialogHelper.contains("","|"+level+"|")) {

            binding.menu187031.setVisibility(View.GONE);
        }else{
            binding.menu187031.setVisibility(View.VISIBLE);
        }

         if(DialogHelper.contains("","|"+level+"|")) {

            binding.menu295218.setVisibility(View.GONE);
        }else{
            binding.menu295218.setVisibility(View.VISIBLE);
        }

         if(DialogHelper.contains("","|"+level+"|")) {

            binding.menu294945.setVisibility(View.GONE);
        }else{
            binding.menu294945.setVisibility(View.VISIBLE);
        }

         if(DialogHelper.contains("","|"+level+"|")) {

            binding.menu386590.setVisibility(View.GONE);
        }else{
            binding.menu386590.setVisibility(View.VISIBLE);
        }

         if(DialogHelper.contains("","|"+level+"|")) {

            binding.menu294951.setVisibility(View.GONE);
        }else{
            binding.menu294951.setVisibility(View.VISIBLE);
        }

         if(DialogHelper.contains("","|"+level+"|")) {

            binding.menu297851.setVisibility(View.GONE);
        }else{
            binding.menu297851.setVisibility(View.VISIBLE);
        }

         if(DialogHelper.contains("","|"+level+"|")) {

            binding.menu295219.setVisibility(View.GONE);
        }else{
            binding.menu295219.setVisibility(View.VISIBLE);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the whole queue with a null token drops the pending banner tick, so the loop
        // cannot run into a destroyed fragment.
        autoSlide = false;
        if (mainHandler != null) mainHandler.removeCallbacksAndMessages(null);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(binding != null){
            // The banner loop posts into the pager held by the binding, so pending ticks are
            // dropped before the view references are released.
            mainHandler.removeCallbacksAndMessages(null);
        }
        binding = null;
    }
    @Override
    public void onPause(){
        super.onPause();
        // Pausing only stops page moves; the loop keeps ticking so onResume can restart it by
        // setting the flag again.
        autoSlide = false;
    }
    @Override
    public void onResume(){
        super.onResume();

        autoSlide = true;
        // Replays the last stored profile so the header and info text are current after returning
        // to the screen; placeholders such as "[nama]" and "[saldo]" are swapped for the profile
        // values, and a null value would make String.replace throw.
        if (balanceInfo.getMemberId() != null && !balanceInfo.getInfoTemplate().isEmpty()) {
            String result = balanceInfo.getInfoTemplate()
                    .replace("[idmember]", balanceInfo.getMemberId())
                    .replace("[saldo]", balanceInfo.getBalance())
                    .replace("[saldoewallet]", balanceInfo.getEwalletBalance())
                    .replace("[saldoewallet2]", balanceInfo.getEwalletBalance2())
                    .replace("[saldoewallet3]", balanceInfo.getEwalletBalance3())
                                .replace("[saldoewallet4]", balanceInfo.getEwalletBalance4())
                                .replace("[saldoewallet5]", balanceInfo.getEwalletBalance5())
                    .replace("[komisi]", balanceInfo.getCommission())
                    .replace("[nama]", balanceInfo.getName())
                                .replace("[poin]", balanceInfo.getPoints());

            infoText.setText(result);
            infoText.setSelected(true);
            infoText.setText(result);
            infoText.setSelected(true);
            
            // An empty level from the profile keeps the previous one, which came from the
            // arguments or an earlier bind.
            if(!balanceInfo.getLevel().isEmpty()){
                level = balanceInfo.getLevel();
            }
        }

        if (balanceInfo.getMemberId() != null && !balanceInfo.getMemberId().isEmpty()) {
            nameView.setText(balanceInfo.getName());
            balanceView.setText(balanceInfo.getBalance());
            // A balance equal to "******" counts as masked and gets hiddenBalanceIcon; any other
            // text gets visibleBalanceIcon; a non-hideable balance has its icon removed.
            if (balanceInfo.isBalanceHideable()) {
                if(!balanceInfo.getBalance().equals("******")) {
                    balanceView.setCompoundDrawablesWithIntrinsicBounds(visibleBalanceIcon, null, null, null);
                    balanceView.setCompoundDrawablePadding(20);
                }else{
                    balanceView.setCompoundDrawablesWithIntrinsicBounds(hiddenBalanceIcon, null, null, null);
                    balanceView.setCompoundDrawablePadding(20);
                }
            } else {
                balanceView.setCompoundDrawablesWithIntrinsicBounds(null, null, null,null);
            }
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        autoSlide = false;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Slider movement is enabled here as well because onResume is not guaranteed to run after
        // a fresh view is created.
        autoSlide = true;
        // Scoped to the activity, so other screens that post a message or an enabled flag to the
        // same ScreenViewModel reach this fragment.
        homeViewModel =  new ViewModelProvider(requireActivity()).get(ScreenViewModel.class);
        mainHandler = new Handler(Looper.getMainLooper());
        // The navigator receives the balanceInfo object that exists at this point; later binds
        // assign a new object to the field.
        navigator = new MenuNavigator(requireActivity(),balanceInfo);
        menuItems = new ArrayList();
        // The same two drawables are loaded three times so each pair can carry its own tint.
        Drawable rawIconA = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_eye_off_foreground, null);
        Drawable rawIconB = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_eye_on_foreground, null);

        Drawable getIconA = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_eye_off_foreground, null);
        Drawable getIconB = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_eye_on_foreground, null);

        Drawable balanceIconA = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_eye_off_foreground, null);
        Drawable balanceIconB = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_eye_on_foreground, null);

        if (rawIconA != null && rawIconB != null) {
            // mutate() gives this drawable its own state, so the tint does not spread to other
            // users of the same resource.
            DrawableCompat.setTint(rawIconA.mutate(), getResources().getColor(R.color.accent_icon));
            DrawableCompat.setTint(rawIconB.mutate(), getResources().getColor(R.color.accent_icon));

            iconTintA = new TintedDrawable(rawIconA);
            iconTintB = new TintedDrawable(rawIconB);

            // Each wrapped icon is sized as a square of the drawable_size dimension.
            iconTintA.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.drawable_size), getResources().getDimensionPixelSize(R.dimen.drawable_size));
            iconTintB.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.drawable_size), getResources().getDimensionPixelSize(R.dimen.drawable_size));
        }

        if (getIconA != null && getIconB != null) {
            DrawableCompat.setTint(getIconA.mutate(), getResources().getColor(R.color.icon_color));
            DrawableCompat.setTint(getIconB.mutate(), getResources().getColor(R.color.icon_color));

            visibleBalanceIcon = new TintedDrawable(getIconA);
            hiddenBalanceIcon = new TintedDrawable(getIconB);

            visibleBalanceIcon.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.drawable_size), getResources().getDimensionPixelSize(R.dimen.drawable_size));
            hiddenBalanceIcon.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.drawable_size), getResources().getDimensionPixelSize(R.dimen.drawable_size));
        }

        if (balanceIconA != null && balanceIconB != null) {
            DrawableCompat.setTint(balanceIconA.mutate(), getResources().getColor(R.color.btn_main));
            DrawableCompat.setTint(balanceIconB.mutate(), getResources().getColor(R.color.btn_main));

            accentIconA = new TintedDrawable(balanceIconA);
            accentIconB = new TintedDrawable(balanceIconB);

            accentIconA.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.drawable_size), getResources().getDimensionPixelSize(R.dimen.drawable_size));
            accentIconB.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.drawable_size), getResources().getDimensionPixelSize(R.dimen.drawable_size));
        }
        UserViewModel viewModel = new ViewModelProvider(requireActivity()).get(UserViewModel.class);

        // menuItems is still empty here, so the call returns at once and the visibility set in
        // onCreateView stays until bindProfile runs.
        updateMenuVisibility(level);

        // These fields must be set before the observer below can call bindProfile, which writes to
        // them.
        nameView = binding.nameText;balanceView = binding.balanceText;

        // sessionViewModel was created in onCreate, which runs before this method, so it is
        // non-null here.
        sessionViewModel.getStateD().observe(getViewLifecycleOwner(), profile -> bindProfile(view, viewModel, profile));

        // The slider request uses position "1", a 5000 ms advance delay and an image height of
        // 180.
        if (memberId != null && !memberId.isEmpty()) {
            loadBanner("1", binding.sliderPager, binding.sliderDots, 5000, 180);
        }

        // Each menu view gets its click handler and is registered with an empty hidden-level
        // string, so later visibility checks pass that string to DialogHelper.contains.
        LinearLayout p186994 = binding.menu186994;
        p186994.setOnClickListener(this::openService186994);
        menuItems.add(new MenuItem2("186994", "", p186994));

        LinearLayout p186995 = binding.menu186995;
        p186995.setOnClickListener(this::openService186995);
        menuItems.add(new MenuItem2("186995", "", p186995));

        LinearLayout p186996 = binding.menu186996;
        p186996.setOnClickListener(this::openService186996);
        menuItems.add(new MenuItem2("186996", "", p186996));

        LinearLayout p186998 = binding.menu186998;
        p186998.setOnClickListener(this::openService186998);
        menuItems.add(new MenuItem2("186998", "", p186998));

        LinearLayout p296511 = binding.menu296511;
        p296511.setOnClickListener(this::openService296511);
        menuItems.add(new MenuItem2("296511", "", p296511));

        LinearLayout p297850 = binding.menu297850;
        p297850.setOnClickListener(this::openService297850);
        menuItems.add(new MenuItem2("297850", "", p297850));

        LinearLayout p378987 = binding.menu378987;
        p378987.setOnClickListener(this::openService378987);
        menuItems.add(new MenuItem2("378987", "", p378987));

        LinearLayout p500356 = binding.menu500356;
        p500356.setOnClickListener(this::openService500356);
        menuItems.add(new MenuItem2("500356", "", p500356));

        LinearLayout p239122 = binding.menu239122;
        p239122.setOnClickListener(this::openService239122);
        menuItems.add(new MenuItem2("239122", "", p239122));

        LinearLayout p187030 = binding.menu187030;
        p187030.setOnClickListener(this::openService187030);
        menuItems.add(new MenuItem2("187030", "", p187030));

        LinearLayout p187004 = binding.menu187004;
        p187004.setOnClickListener(this::openService187004);
        menuItems.add(new MenuItem2("187004", "", p187004));

        LinearLayout p187005 = binding.menu187005;
        p187005.setOnClickListener(this::openService187005);
        menuItems.add(new MenuItem2("187005", "", p187005));

        LinearLayout p187031 = binding.menu187031;
        p187031.setOnClickListener(this::openService187031);
        menuItems.add(new MenuItem2("187031", "", p187031));

        LinearLayout p295218 = binding.menu295218;
        p295218.setOnClickListener(this::openService295218);
        menuItems.add(new MenuItem2("295218", "", p295218));

        LinearLayout p294945 = binding.menu294945;
        p294945.setOnClickListener(this::openService294945);
        menuItems.add(new MenuItem2("294945", "", p294945));

        LinearLayout p386590 = binding.menu386590;
        p386590.setOnClickListener(this::openService386590);
        menuItems.add(new MenuItem2("386590", "", p386590));

        LinearLayout p294951 = binding.menu294951;
        p294951.setOnClickListener(this::openService294951);
        menuItems.add(new MenuItem2("294951", "", p294951));

        LinearLayout p297851 = binding.menu297851;
        p297851.setOnClickListener(this::openService297851);
        menuItems.add(new MenuItem2("297851", "", p297851));

        LinearLayout p295219 = binding.menu295219;
        p295219.setOnClickListener(this::openService295219);
        menuItems.add(new MenuItem2("295219", "", p295219));

        // Lets other screens open a service on this fragment by posting its id as a message.
        homeViewModel.getMessage().observe(getViewLifecycleOwner(), message -> openRequestedService(message));

        // An enabled value of false pauses the slider and, through setAutoSlideEnabled, schedules
        // it to restart after three seconds.
        homeViewModel.getEnabled().observe(getViewLifecycleOwner(), enabled -> setAutoSlideEnabled(enabled));

    }

    private void openService186994(View v) {
        navigator.openMenuItem("186994");
    }
    private void openService186995(View v) {
        navigator.openMenuItem("186995");
    }
    private void openService186996(View v) {
        navigator.openMenuItem("186996");
    }
    private void openService186998(View v) {
        navigator.openMenuItem("186998");
    }
    private void openService296511(View v) {
        navigator.openMenuItem("296511");
    }
    private void openService297850(View v) {
        navigator.openMenuItem("297850");
    }
    private void openService378987(View v) {
        navigator.openMenuItem("378987");
    }
    private void openService500356(View v) {
        navigator.openMenuItem("500356");
    }

    /**
     * OPEN the selected service.
     */
    private void openRequestedService(String value) {
        // Null or empty messages are ignored, which includes the empty value this method posts
        // itself.
        if (value != null && !value.isEmpty()) {
            // Clearing first keeps LiveData from delivering the same id again to a new observer,
            // such as after the view is recreated.
            homeViewModel.setMessage("");
                navigator.openMenuItem(value);
        }
    }

    /**
     * Posting true goes back through the enabled observer, which restarts the slider and clears
     * resumeHandler.
     */
    private void resumeAutoSlide() {
        homeViewModel.setEnabled(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Uses the same padding rules as onCreateView, so a rotation handled without recreating
        // the fragment gives the same layout.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
                int padding = DialogHelper.getScreenWidth(requireActivity());
                if("yes".equals(setting.useMenuPadding)){
                    binding.menuContainer.setPadding(padding/4, 0, padding/4, getResources().getDimensionPixelSize(R.dimen.menu_padding));
                }else{
                    binding.menuContainer.setPadding(padding/4, 0, padding/4, 30*density);
                }
        }else{
                if("yes".equals(setting.useMenuPadding)){
                    binding.menuContainer.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.menu_padding));
                }else{
                    binding.menuContainer.setPadding(0, 0,0, 30*density);
                }
        }
    }

    /**
     * Enable OR disable the auto slideshow.
     */
    private void setAutoSlideEnabled(Boolean value) {
        // Unboxing means a null value would throw; true restarts the slider and cancels any
        // pending delayed resume.
        if (value) {
            autoSlide = true;
            if (resumeHandler != null) {
                resumeHandler.removeCallbacksAndMessages(null);
                resumeHandler = null;
            }
        } else {
            autoSlide = false;
            // Only the first disable schedules a resume: false at 0 s and again at 1 s still
            // resumes at 3 s.
            if (resumeHandler == null) {
                resumeHandler = new Handler(Looper.getMainLooper());
                resumeHandler.postDelayed(this::resumeAutoSlide, 3000);
            }
        }
    }

    /**
     * SCHEDULE the next slide event.
     */
    final void scheduleBanner(int delay, ViewPager sliderPager, ImageSliderAdapter pagerAdapter) {
        // Each call queues one tick, and advanceBanner queues the next, so a single call starts an
        // endless cycle and a second call starts another in parallel.
        mainHandler.postDelayed(() -> advanceBanner(sliderPager, pagerAdapter, delay), delay);
    }

    private void advanceBanner(ViewPager sliderPager, ImageSliderAdapter pagerAdapter, int delay) {
        // The page only moves while autoSlide is true, but the next tick is queued either way.
        if (autoSlide) {
            int current = sliderPager.getCurrentItem();
            int limit;
            // Past the last page the index wraps to zero: with 3 slides, page 2 goes to 3, which
            // is not below 3, so it returns to 0; with no slides it always stays at 0.
            if (pagerAdapter.getCount() >= 1) {
                limit = pagerAdapter.getCount();
            } else {
                limit = 0;
            }
            current = current + 1;
            if (current >= limit) {
                current = 0;
            }
            sliderPager.setCurrentItem(current);
        }
        scheduleBanner(delay, sliderPager, pagerAdapter);
    }

    /**
     * REQUEST the home slider payload.
     */
    private void loadBanner(String position, ViewPager sliderPager, LinearLayout sliderDots, int delay, int imageHeight) {
        // The request runs with this fragment, the member id and the slot; HomeResponseCallback
        // holds the pager, height, dots and delay for use when the reply arrives.
        ReportSubmitSaldo.sendSliderRequest(this, memberId, position, new HomeResponseCallback(this, sliderPager, imageHeight, sliderDots, delay));
    }

    /**
     * BUILD OR update the slider dots.
     */
    final void buildDots(LinearLayout rootLayout, int itemCount, int selectedIndex, ViewPager pager) {
        // selectedIndex must lie in 0..itemCount-1 whenever itemCount is above zero, or the
        // highlight line throws ArrayIndexOutOfBoundsException.
        final ImageView[] dotViews = new ImageView[itemCount];

        // The row is cleared and rebuilt in full each time, so repeated calls never add duplicate
        // dots.
        rootLayout.removeAllViews();
        for (int i = 0; i < itemCount; i++) {
            // Each dot is 25x25 px with 10 px margins on every side and starts with the inactive
            // image.
            dotViews[i] = new ImageView(requireActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(25, 25)
            );
            lp.setMargins(10, 10, 10, 10);
            dotViews[i].setLayoutParams(lp);
            dotViews[i].setImageResource(R.drawable.nonactive_dot);
            // The copy captured by the click lambda keeps each dot's own index, since the loop
            // counter itself cannot be captured.
            int index = i;
            dotViews[i].setOnClickListener(view -> onDotClicked(pager, index, rootLayout, itemCount, view));
            rootLayout.addView(dotViews[i]);
        }
        // With zero items no dots exist, so the highlight is skipped.
        if (itemCount > 0) {
            dotViews[selectedIndex].setImageResource(R.drawable.active_dot);
        }
    }

    private void onDotClicked(ViewPager pager, int index, LinearLayout rootLayout, int itemCount, View view) {
        // Moves the pager and rebuilds the dots directly, so the highlight follows the tap.
        pager.setCurrentItem(index);
        buildDots(rootLayout, itemCount, index, pager);
    }

private void onBalanceClicked(PaymentMethodItem profile, UserViewModel viewModel, View view) {
        // Shows the balance of the profile captured when the listener was bound, not a newer one.
        balanceView.setText(profile.getBalance());
        if (profile.isBalanceHideable()) {
            // For a hideable balance the user data is refreshed; the new value arrives through the
            // profile observer and bindProfile.
            viewModel.refreshUser();
            // The icon choice runs only when the accent-tinted icons were built, which needs both
            // drawable resources to resolve.
            if (iconTintA != null && iconTintB != null) {
                if (!profile.getBalance().equals("******")) {
                    balanceView.setCompoundDrawablesWithIntrinsicBounds(visibleBalanceIcon, null, null, null);
                    balanceView.setCompoundDrawablePadding(20);
                } else {
                    balanceView.setCompoundDrawablesWithIntrinsicBounds(hiddenBalanceIcon, null, null, null);
                    balanceView.setCompoundDrawablePadding(20);
                }
            }
        } else {
            balanceView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * BIND account state to the UI.
     */
    private void bindProfile(View rootView, UserViewModel viewModel, PaymentMethodItem account) {
        // Profiles without a member id are ignored, so the screen keeps its previous data.
        if (account.getMemberId() == null || account.getMemberId().isEmpty()) {
            return;
        }
        // Stored for onResume, which replays this profile when the fragment comes back to the
        // foreground.
        balanceInfo = account;
        level = account.getLevel();
        // The member button is hidden or shown with the same level test used for the menu items.
        if(DialogHelper.contains("","|"+level+"|")) {

            rootView.findViewById(R.id.btn_member).setVisibility(View.GONE);
        }else{
            rootView.findViewById(R.id.btn_member).setVisibility(View.VISIBLE);
        }
        nameView.setText(account.getName());
        balanceView.setText(account.getBalance());
        if (account.isBalanceHideable()) {
            if(!account.getBalance().equals("******")) {
                balanceView.setCompoundDrawablesWithIntrinsicBounds(visibleBalanceIcon, null, null, null);
                balanceView.setCompoundDrawablePadding(20);
            }else{
                balanceView.setCompoundDrawablesWithIntrinsicBounds(hiddenBalanceIcon, null, null, null);
                balanceView.setCompoundDrawablePadding(20);
            }
        } else {
            balanceView.setCompoundDrawablesWithIntrinsicBounds(null, null, null,null);
        }
        // The listener captures this account, so each new bind replaces it with one holding the
        // latest profile.
        balanceView.setOnClickListener(v -> onBalanceClicked(account, viewModel, v));
        infoText = binding.infoText;
        // The info line is filled only when a template exists; setSelected(true) lets a
        // single-line marquee TextView start scrolling.
        if (!account.getInfoTemplate().isEmpty()) {

            String result = account.getInfoTemplate()
                    .replace("[idmember]", account.getMemberId())
                    .replace("[saldo]", account.getBalance())
                    .replace("[saldoewallet]", account.getEwalletBalance())
                    .replace("[saldoewallet2]", account.getEwalletBalance2())
                    .replace("[saldoewallet3]", account.getEwalletBalance3())
                                .replace("[saldoewallet4]", account.getEwalletBalance4())
                                .replace("[saldoewallet5]", account.getEwalletBalance5())
                    .replace("[komisi]", account.getCommission())
                    .replace("[poin]", account.getPoints())
                    .replace("[nama]", account.getName());

            infoText.setText(result);
            infoText.setSelected(true);
            if(!account.getLevel().isEmpty()){
                level = account.getLevel();
            }
        }
       // Runs on every bind, after menuItems is filled, so menu visibility follows the current
       // level.
       updateMenuVisibility(level);
    }

    boolean hasEnoughMemory() {
        ActivityManager am = (ActivityManager) requireActivity().getSystemService(Context.ACTIVITY_SERVICE);
        // Counts as enough when the device is not flagged low-RAM and the per-app memory class is
        // at least 128 MB.
        return !am.isLowRamDevice() && am.getMemoryClass() >= 128; // Returns memory per app
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the "home" key has a fallback of 0 when arguments are missing; "idmem" and "level"
        // are read from the same bundle set by newInstance.
        homeIndex = getArguments() != null ? getArguments().getInt("home") : 0;
        memberId = getArguments().getString("idmem");
        level = getArguments().getString("level");
        screenWidth = DialogHelper.getScreenWidth(requireActivity());
        // A 1080 px screen gives 1080 and 540 when memory is enough, otherwise 540 and 270.
        if (hasEnoughMemory()) halfWidth = screenWidth / 2;
        else {
            screenWidth = screenWidth / 2;
            halfWidth = screenWidth / 2;
        }
        sessionViewModel = new ViewModelProvider(requireActivity()).get(StateViewModel.class);

    }

    private void updateMenuVisibility(String level) {
        // Returns early before onViewCreated has registered the menu entries.
        if(menuItems.isEmpty()) return;
        for (int i = 0; i < menuItems.size(); i++) {
            MenuItem2 menu = (MenuItem2) menuItems.get(i);
            // Hides an item when DialogHelper.contains matches the pipe-wrapped level against the
            // item's hidden-level string, and shows it otherwise.
            if(DialogHelper.contains(menu.getHiddenLevels(),"|"+level+"|")) {
                menu.getView().setVisibility(View.GONE);
            }else{
                menu.getView().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Menu clicks are handled by per-view method references, so this interface method has no work
     * to do.
     */
    @Override
    public void onClick(View v) {
    }
}
