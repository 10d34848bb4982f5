package app.ui;

import com.quasarix.otoreport.R;

/** Tab KUOTA of ProductTabSheet: PriceFragment's twin, storing "2-n" in ResultViewModel. */
public class QuotaFragment extends PriceFragment {

    public QuotaFragment() {
        tab = "2";
        layout = R.layout.fragment_kuota;
    }
}
