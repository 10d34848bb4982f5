/*
 * Adapts PulsaAdapter's item-click callback to the static IsiPulsaGo2.handleItemClick. The
 * activity, the three row layouts and the price text are fixed at construction, so each click
 * passes them on together with the chosen index, the display text and the clicked view.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarix.otoreport.IsiPulsaGo2;
import com.quasarix.otoreport.PulsaAdapter;

public final class PulsaClickListener implements PulsaAdapter.OnItemClickListener {
    public final IsiPulsaGo2 activity;
    public final LinearLayout pulsaRowA, pulsaRowB, pulsaRowC;
    public final TextView priceText;

    public PulsaClickListener(IsiPulsaGo2 activity,
                              LinearLayout pulsaRowA,
                              LinearLayout pulsaRowB,
                              LinearLayout pulsaRowC,
                              TextView priceText) {
        this.activity = activity;
        this.pulsaRowA = pulsaRowA;
        this.pulsaRowB = pulsaRowB;
        this.pulsaRowC = pulsaRowC;
        this.priceText = priceText;
    }

    @Override
    public void onItemClick(int pilihan, String display, View view) {
        IsiPulsaGo2.handleItemClick(activity, pulsaRowA, pulsaRowB, pulsaRowC, priceText, pilihan, display, view);
    }
}
