package com.quasarix.otoreport.library;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.quasarix.otoreport.R;

import java.text.NumberFormat;

// Penanda grafik rekap mingguan: hari, jumlah transaksi dan nominal dari batang yang disentuh
public class ChartMarkerView extends MarkerView {
    private final TextView tvContent;
    private final String[] fullDays;
    private final float[] barValues;
    private final float[] lineValues;

    public ChartMarkerView(Context context, String[] fullDays, float[] barValues, float[] lineValues) {
        super(context, R.layout.marker_rekap);
        this.fullDays = fullDays;
        this.barValues = barValues;
        this.lineValues = lineValues;
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        int index = (int) e.getX();
        if (index >= 0 && index < fullDays.length && index < barValues.length && index < lineValues.length) {
            String nominal = NumberFormat.getIntegerInstance().format((long) lineValues[index]);
            tvContent.setText(getContext().getString(R.string.rekap_marker, fullDays[index], (int) barValues[index], nominal));
        }
        super.refreshContent(e, highlight);
    }
}
