package com.quasarix.otoreport.library;

import android.os.Bundle;

import androidx.preference.EditTextPreferenceDialogFragmentCompat;

public class PreferenceEditDialog extends EditTextPreferenceDialogFragmentCompat {

    public static PreferenceEditDialog newInstance(String key) {
        PreferenceEditDialog dialog = new PreferenceEditDialog();
        Bundle args = new Bundle(1);
        args.putString(ARG_KEY, key);
        dialog.setArguments(args);
        return dialog;
    }

    // OK dengan isi -> true; batal (atau isi kosong) -> false
    @Override
    public void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        DetectableCancelEditTextPreference preference = (DetectableCancelEditTextPreference) getPreference();
        String text = preference.getText();
        preference.notifyListener(positiveResult && text != null && !text.isEmpty());
    }
}
