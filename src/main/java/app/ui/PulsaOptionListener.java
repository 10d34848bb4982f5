/*
 * Turns OptionAdapter's item-click callback into a static call on IsiPulsaGo, carrying the screen
 * and four views captured at construction. Nothing is computed here: onItemClick passes the stored
 * references, then the click's id, isi and origin, straight through.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarix.otoreport.IsiPulsaGo;
import com.quasarix.otoreport.OptionAdapter;

/**
 * Listener yang meneruskan klik item ke IsiPulsaGo.handleOptionClick().
 */
public final class PulsaOptionListener implements OptionAdapter.OnItemClickListener {

    /**
     * The references are fixed at construction, so every click targets the same screen and views
     * for the life of this listener.
     */
    public final IsiPulsaGo _screen;

    public final LinearLayout _headerLayout;
    public final LinearLayout _detailLayout;
    public final LinearLayout _footerLayout;

    public final TextView _statusText;

    public PulsaOptionListener(
            IsiPulsaGo _screen,
            LinearLayout _headerLayout,
            LinearLayout _detailLayout,
            LinearLayout _footerLayout,
            TextView _statusText) {

        this._screen        = _screen;

        this._headerLayout  = _headerLayout;
        this._detailLayout  = _detailLayout;
        this._footerLayout  = _footerLayout;

        this._statusText    = _statusText;
    }

    /**
     * Dipanggil saat item diklik.
     *
     * Seluruh parameter diteruskan ke IsiPulsaGo.handleOptionClick().
     */
    @Override
    public final void onItemClick(int id, String isi, View origin) {

        IsiPulsaGo.handleOptionClick(
                this._screen,
                this._headerLayout,
                this._detailLayout,
                this._footerLayout,
                this._statusText,
                id,
                isi,
                origin
        );
    }
}
