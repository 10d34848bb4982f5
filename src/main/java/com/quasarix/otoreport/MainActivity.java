package com.quasarix.otoreport;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.google.android.material.tabs.TabLayout;
import com.quasarix.otoreport.library.PaymentMethodItem;

import app.ui.HomeFragment;
import app.ui.HomeFragment2;
import app.ui.HomeFragment3;
import app.ui.MenuFragment;
import app.ui.StateViewModel;
import app.ui.NotificationChannels;
import app.ui.UserViewModel;
import base.BaseActivity;

import com.quasarix.otoreport.notifikasi.NotificationHelper;
import com.quasarix.otoreport.notifikasi.NotificationPayload;

public class MainActivity extends BaseActivity {

    // the four tabs: home, products, news, history
    static final String[] TAB_TAGS = {"beranda", "produk", "berita", "riwayat"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("keluar", false)) {
            finish();
            return;
        }
        if (getIntent().getBooleanExtra("logout", false)) {
            // keluar akun: hapus member yang login dari database lokal
            new ViewModelProvider(this).get(UserViewModel.class).logout();
        }
        setContentView(R.layout.activity_main);
        createAlertChannel();
        showForwardedAlert(getIntent());

        // activity-scoped view models the tabs share; the member's profile goes to every tab's stream
        ViewModelProvider provider = new ViewModelProvider(this);
        UserViewModel userViewModel = provider.get(UserViewModel.class);
        StateViewModel stateViewModel = provider.get(StateViewModel.class);
        userViewModel.getUserLiveData().observe(this, user -> giveProfile(stateViewModel, (PaymentMethodItem) user));
        // the balance hide toggle is on when the "fiturhidesaldo" feature is (as in PilihMetodeBayar)
        String hidesaldofitur = PreferenceManager.getDefaultSharedPreferences(this).getString("fiturhidesaldo", "0");
        userViewModel.setFlagTwo("1".equals(hidesaldofitur));

        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentByTag(TAB_TAGS[0]) == null) {
            PaymentMethodItem member = userViewModel.getUser();
            String idmem = member.getMemberId();
            String level = member.getLevel();
            fm.beginTransaction()
                    .add(R.id.container, HomeFragment.newInstance(0, idmem, level), TAB_TAGS[0])
                    .add(R.id.container, HomeFragment3.newInstance(1, idmem, level), TAB_TAGS[1])
                    .add(R.id.container, HomeFragment2.newInstance(2, idmem, level), TAB_TAGS[2])
                    .add(R.id.container, MenuFragment.newInstance(3, idmem, level), TAB_TAGS[3])
                    .commitNow();
        }

        TabLayout tabs = findViewById(R.id.tabs);
        int[] titles = {R.string.tab_beranda, R.string.tab_produk, R.string.tab_berita, R.string.tab_riwayat};
        for (int title : titles) {
            tabs.addTab(tabs.newTab().setText(title), false);
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        tabs.getTabAt(0).select();
    }

    private void giveProfile(StateViewModel stateViewModel, PaymentMethodItem member) {
        stateViewModel.setStateD(member);     // HomeFragment3
        stateViewModel.setStateE(member);     // HomeFragment
        stateViewModel.setStateF(member);     // MenuFragment
        stateViewModel.setStateCapI(member);  // HomeFragment2 (getStateS)
    }

    private void showTab(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < TAB_TAGS.length; i++) {
            Fragment tab = fm.findFragmentByTag(TAB_TAGS[i]);
            if (i == position) {
                transaction.show(tab);
            } else {
                transaction.hide(tab);
            }
        }
        transaction.commitNow();
    }

    // Kanal notifikasi sistem untuk alert push (Android 8+)
    private void createAlertChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    NotificationChannels.createChannel(getString(R.string.default_notification_channel_id),
                            getString(R.string.notif_channel_name), NotificationManager.IMPORTANCE_HIGH));
        }
    }

    // Alert yang diteruskan NotificationReceiverActivity saat tidak ada layar yang berlangganan
    private void showForwardedAlert(Intent intent) {
        if ("alert".equals(intent.getStringExtra("act"))) {
            NotificationHelper.show(this, new NotificationPayload(
                    intent.getStringExtra("act"),
                    intent.getStringExtra("title"),
                    intent.getStringExtra("message"),
                    intent.getStringExtra("idtrx"),
                    intent.getStringExtra("gbc"),
                    intent.getStringExtra("lbc"),
                    intent.getStringExtra("trgbc"),
                    intent.getStringExtra("tb1"),
                    intent.getStringExtra("tb2")));
        }
    }
}
