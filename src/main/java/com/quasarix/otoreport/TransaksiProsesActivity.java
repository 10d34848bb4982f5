package com.quasarix.otoreport;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import base.BaseActivity;

public class TransaksiProsesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaksi_proses);
        Intent data = getIntent();
        ((TextView) findViewById(R.id.kodetransaksi)).setText(data.getStringExtra("kodetransaksi"));
        ((TextView) findViewById(R.id.keterangan)).setText(data.getStringExtra("keterangan"));
        ((TextView) findViewById(R.id.tanggal)).setText(data.getStringExtra("tanggal"));
        ((TextView) findViewById(R.id.produk)).setText(data.getStringExtra("produk"));
        ((TextView) findViewById(R.id.tujuan)).setText(data.getStringExtra("tujuan"));
        ((TextView) findViewById(R.id.status)).setText(data.getStringExtra("status"));
        ((TextView) findViewById(R.id.harga)).setText(data.getStringExtra("harga"));
    }
}
