package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quasarix.otoreport.library.DatabaseHandler;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ui.ChoiceFragment;
import app.ui.MenuViewModel;
import app.ui.ProductTabSheet;
import app.ui.ResultViewModel;
import stub.StubServer;

/** MainActivity's four tabs with the stand-in server and the member stored as a login leaves it. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    private static final String KEY = StubServer.DEMO_KEY;

    @Before
    public void signIn() throws Exception {
        ViewModelFactoryReset.reset();
        StubServer.start();
        DatabaseHandler.getInstance(RuntimeEnvironment.getApplication()).addUser("", "", KEY, "Budi Santoso",
                "081234567890", "", "", "Reseller", "250000", "40", "12500", "50000", "75000", "0", KEY);
    }

    @After
    public void reset() {
        StubServer.member(KEY).logout = false;
        StubServer.minVersion = 14;
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View tab(MainActivity main, int i) {
        return main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_TAGS[i]).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static MainActivity start() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView news = tab(main, 2).findViewById(R.id.news_recycler);
        RecyclerView banners = tab(main, 0).findViewById(R.id.banner_recycler);
        idleUntil(() -> news.getAdapter() != null && banners.getAdapter() != null);
        return main;
    }

    @Test
    public void startShowsFourTabsWithTheMembersBalanceAndEachTabItsContent() throws Exception {
        MainActivity main = start();
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("250000", text(tab(main, 0), R.id.balance_text));
        assertEquals("40", text(tab(main, 0), R.id.points_text));
        assertEquals("Budi Santoso", text(tab(main, 1), R.id.name_text));
        assertEquals("250000", text(tab(main, 1), R.id.balance_text));
        assertEquals(2, ((RecyclerView) tab(main, 2).findViewById(R.id.news_recycler)).getAdapter().getItemCount());

        for (int i = 0; i < 4; i++) {
            tabs.getTabAt(i).select();
            for (int j = 0; j < 4; j++) {
                Fragment f = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_TAGS[j]);
                assertEquals(i == j, !f.isHidden());
            }
        }
    }

    @Test
    public void hideToggleMasksAndUnmasksTheBalance() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("fiturhidesaldo", "1").commit();
        MainActivity main = start();
        TextView balance = tab(main, 0).findViewById(R.id.balance_text);
        assertEquals("250000", balance.getText().toString());
        assertNotNull(balance.getCompoundDrawables()[0]);

        balance.performClick();
        idleUntil(() -> "******".equals(balance.getText().toString()));
        assertEquals("******", balance.getText().toString());
        assertEquals("******", text(tab(main, 1), R.id.balance_text));

        balance.performClick();
        idleUntil(() -> "250000".equals(balance.getText().toString()));
        assertEquals("250000", balance.getText().toString());
    }

    @Test
    public void bannersFromTheStandInFillBothCarousels() throws Exception {
        MainActivity main = start();
        ViewPager pager = tab(main, 1).findViewById(R.id.slider_pager);
        idleUntil(() -> pager.getAdapter() != null);
        int count = pager.getAdapter().getCount();
        assertEquals(2, count);
        assertEquals(count, ((android.view.ViewGroup) tab(main, 1).findViewById(R.id.slider_dots)).getChildCount());
        RecyclerView carousel = tab(main, 0).findViewById(R.id.banner_recycler);
        assertEquals(count * 1000, carousel.getAdapter().getItemCount());
    }

    @Test
    public void forcedLogoutReturnsToMainActivityWithLogout() throws Exception {
        StubServer.member(KEY).logout = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.xclose), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("logout", false));
    }

    @Test
    public void anOutdatedAppIsSentToTheStore() throws Exception {
        StubServer.minVersion = 99;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.quasarix.otoreport", next.getDataString());
    }

    @Test
    public void menuCodesOpenTheirScreensAndSettingsStaysBehindTheAppLock() throws Exception {
        MainActivity main = start();
        tab(main, 0).findViewById(R.id.menu_transaction).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PriceListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Daftar Harga", next.getStringExtra("title"));
        tab(main, 1).findViewById(R.id.menu186994).performClick();
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(IsiPulsaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PULSA", next.getStringExtra("jenis"));
        tab(main, 3).findViewById(R.id.menu_card_two).performClick();
        assertEquals("tambahsaldo", shadowOf(main).getNextStartedActivity().getStringExtra("jenis"));

        PreferenceManager.getDefaultSharedPreferences(main).edit()
                .putBoolean("gunakanapplock", true).putString("setpassword", "4321").commit();
        MenuViewModel menu = new ViewModelProvider(main).get(MenuViewModel.class);
        menu.setMessage("sidemenu16531");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.editTextPassword)).setText("0000");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(main).getNextStartedActivity());   // wrong: asked again, nothing opened
        AlertDialog wrong = (AlertDialog) ShadowDialog.getLatestDialog();
        wrong.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();    // retry
        shadowOf(Looper.getMainLooper()).idle();
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.editTextPassword)).setText("4321");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTabWhoseViewIsGoneRunsNothingOnItAndItsNewViewGetsItsContentAgain() throws Exception {
        MainActivity main = start();
        ViewPager oldPager = tab(main, 1).findViewById(R.id.slider_pager);
        idleUntil(() -> oldPager.getAdapter() != null);
        RecyclerView oldBanners = tab(main, 0).findViewById(R.id.banner_recycler);
        FragmentManager fm = main.getSupportFragmentManager();
        Fragment[] tabs = new Fragment[3];
        for (int i = 0; i < 3; i++) tabs[i] = fm.findFragmentByTag(MainActivity.TAB_TAGS[i]);
        fm.beginTransaction().detach(tabs[0]).detach(tabs[1]).detach(tabs[2]).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));    // the icon loaders are due at 180 ms
        fm.beginTransaction().attach(tabs[0]).attach(tabs[1]).attach(tabs[2]).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));    // a slide is due every 5 s
        assertEquals(0, oldPager.getCurrentItem());
        assertFalse(oldBanners.getLayoutManager().isSmoothScrolling());
        RecyclerView news = tab(main, 2).findViewById(R.id.news_recycler);
        idleUntil(() -> news.getAdapter() != null);
        assertEquals(2, news.getAdapter().getItemCount());
    }

    @Test
    public void tabsCreatedButNeverGivenAViewAreDestroyedQuietly() {
        Robolectric.buildActivity(MainActivity.class).create().destroy();
    }

    @Test
    public void theSheetsChoiceWritesThreeDashN() throws Exception {
        MainActivity main = start();
        ProductTabSheet sheet = ProductTabSheet.newInstance("masaaktif");
        sheet.show(main.getSupportFragmentManager(), "sheet");
        idleUntil(() -> sheet.isAdded()
                && sheet.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ChoiceFragment));
        Fragment choice = sheet.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ChoiceFragment).findFirst().get();
        ((RadioButton) choice.getView().findViewById(R.id.pilihan4)).performClick();
        choice.getView().findViewById(R.id.btn_pilih).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3-4", new ViewModelProvider(main).get(ResultViewModel.class).getResult().getValue());
        assertFalse(sheet.isAdded());
    }
}
