package com.quasarix.otoreport.library;

import android.content.Context;

import androidx.biometric.BiometricManager;

public enum BiometricAvailability {
    AVAILABLE,
    NONE_ENROLLED,
    NO_HARDWARE,
    HARDWARE_UNAVAILABLE,
    UNKNOWN;

    // Hasil BiometricManager.canAuthenticate untuk sidik jari (biometrik kelas lemah ke atas)
    public static BiometricAvailability check(Context context) {
        switch (BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                return AVAILABLE;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                return NONE_ENROLLED;
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                return NO_HARDWARE;
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                return HARDWARE_UNAVAILABLE;
            default:
                return UNKNOWN;
        }
    }
}
