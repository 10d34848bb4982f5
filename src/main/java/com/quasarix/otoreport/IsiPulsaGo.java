package com.quasarix.otoreport;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;

public class IsiPulsaGo extends BaseActivity {

    int pilihan = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new TextView(this));
    }

    public static void handleOptionClick(IsiPulsaGo activity, LinearLayout header, LinearLayout detail, LinearLayout footer,
                                         TextView status, int pilihan, String isi, View view) {
        activity.pilihan = pilihan;
        status.setText(isi);
    }
}
