package com.quasarix.otoreport;

import android.os.Bundle;
import android.widget.TextView;

import base.BaseActivity;

import java.util.TreeSet;

// Pilih produk: bentuk paling sederhana, menampilkan extra yang diterimanya.
public class PilihProdukActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        StringBuilder isi = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : new TreeSet<>(extras.keySet())) {
                isi.append(key).append(": ").append(extras.getString(key)).append("\n");
            }
        }
        text.setText(isi.toString().trim());
        setContentView(text);
    }
}
