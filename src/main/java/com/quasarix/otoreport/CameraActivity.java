package com.quasarix.otoreport;

import android.os.Bundle;
import android.widget.TextView;

import base.BaseActivity;

public class CameraActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("casefoto"));
        setContentView(text);
    }
}
