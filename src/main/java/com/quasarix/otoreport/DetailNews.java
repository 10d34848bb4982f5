package com.quasarix.otoreport;

import android.os.Bundle;
import android.widget.TextView;

import java.util.HashMap;

import app.ui.NewsAdapter;

import base.BaseActivity;

/** A news item (extra "data": the row HomeFragment2 lists), in its plainest form: it shows what its caller hands it. */
public class DetailNews extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layar);
        HashMap data = (HashMap) getIntent().getSerializableExtra("data");
        if (data != null) {
            ((TextView) findViewById(R.id.layar_judul)).setText((String) data.get("judul"));
            ((TextView) findViewById(R.id.layar_isi)).setText(NewsAdapter.fromHtml(data.get("tanggal") + "<br/><br/>" + data.get("isi")));
        }
    }
}
