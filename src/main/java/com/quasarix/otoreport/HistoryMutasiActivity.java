package com.quasarix.otoreport;

import android.os.Bundle;
import android.widget.TextView;

import base.BaseActivity;

/** Riwayat mutasi saldo: tambahsaldo, transfersaldo or tukarkomisi in extra "jenis" (menus 239124/239126/239127), in its plainest form: it shows what its caller hands it. */
public class HistoryMutasiActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layar);
        ((TextView) findViewById(R.id.layar_judul)).setText("Riwayat Mutasi");
        ((TextView) findViewById(R.id.layar_isi)).setText(getIntent().getStringExtra("jenis"));
    }
}
