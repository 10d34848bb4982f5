package com.quasarix.otoreport;

import android.os.Bundle;
import android.widget.TextView;

import base.BaseActivity;

/** Tukar Komisi (HomeFragment button), in its plainest form: it shows what its caller hands it. */
public class TukarKomisiActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layar);
        ((TextView) findViewById(R.id.layar_judul)).setText("Tukar Komisi");
    }
}
