package com.quasarix.otoreport;

import android.os.Bundle;
import android.widget.TextView;

import base.BaseActivity;

/** Hubungi CS (side menu 36941), in its plainest form: it shows what its caller hands it. */
public class CsoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layar);
        ((TextView) findViewById(R.id.layar_judul)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.layar_isi)).setText(getIntent().getStringExtra("jenis"));
    }
}
