/*
 * Click listener that captures a TrxBulkActivity with three inputs and three labels. On each click
 * it passes them all, with the clicked view, to the static TrxBulkActivity.onBulkClick. The fields
 * are final, so one listener always forwards the same views it was built with.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quasarix.otoreport.TrxBulkActivity;

public final class TrxBulkClickListener implements View.OnClickListener {
    public final TrxBulkActivity activity;
    public final TextView thirdLabel;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final EditText firstInput;
    public final EditText secondInput;
    public final EditText thirdInput;

    public TrxBulkClickListener(TrxBulkActivity activity, EditText firstInput, EditText secondInput, EditText thirdInput, TextView firstLabel, TextView secondLabel, TextView thirdLabel) {
        this.activity = activity;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
    }

    @Override
    public final void onClick(View view) {
        TrxBulkActivity.onBulkClick(this.activity, this.firstInput, this.secondInput, this.thirdInput, this.firstLabel, this.secondLabel, this.thirdLabel, view);
    }
}
