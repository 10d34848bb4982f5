package com.quasarix.otoreport;

import android.view.View;

public class PulsaAdapter {

    public interface OnItemClickListener {
        void onItemClick(int pilihan, String display, View view);
    }
}
