package com.quasarix.otoreport;

import android.os.Bundle;
import android.widget.TextView;

import base.BaseActivity;

public class StrukTransaksi extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_struk_transaksi);
        TextView kodedata = findViewById(R.id.kodedata_t);
        kodedata.setText(getIntent().getStringExtra("kodedata"));
    }
}
