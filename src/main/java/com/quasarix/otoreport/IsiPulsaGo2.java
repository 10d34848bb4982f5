package com.quasarix.otoreport;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IsiPulsaGo2 extends IsiPulsaGo {

    public static void handleItemClick(IsiPulsaGo2 activity, LinearLayout rowA, LinearLayout rowB, LinearLayout rowC,
                                       TextView price, int pilihan, String display, View view) {
        handleOptionClick(activity, rowA, rowB, rowC, price, pilihan, display, view);
    }
}
