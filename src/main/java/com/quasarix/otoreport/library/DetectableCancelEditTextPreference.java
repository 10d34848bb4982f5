/*
 * An EditTextPreference that holds one optional listener and forwards a boolean flag to it when
 * notifyListener is called. The class never calls notifyListener itself, so callers decide when it
 * fires.
 */
package com.quasarix.otoreport.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

public class DetectableCancelEditTextPreference extends EditTextPreference {

    public interface ValueChangeListener {
        void onValueChanged(boolean isUpdatingGroupRight);
    }

    private ValueChangeListener listener;

    public DetectableCancelEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing while no listener is set. setListener replaces any earlier listener rather than
     * adding a second one.
     */
    public void notifyListener(boolean isUpdatingGroupRight) {
        if (listener != null) {
            listener.onValueChanged(isUpdatingGroupRight);
        }
    }

    public void setListener(ValueChangeListener listener) {
        this.listener = listener;
    }

}
