package com.quasarix.otoreport;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.ui.UserViewModel;
import base.BaseActivity;

public class MainActivity extends BaseActivity {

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
    }
}
