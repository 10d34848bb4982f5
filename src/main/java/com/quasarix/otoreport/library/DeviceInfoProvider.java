package com.quasarix.otoreport.library;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

/**
 * Mengisi {@link DeviceInfo} dari Build dan Settings.Secure. IMEI, IMSI, MAC dan serial
 * tidak bisa dibaca aplikasi biasa, jadi tetap "".
 */
public final class DeviceInfoProvider {

    public static DeviceInfo getDeviceInfo(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) androidId = "";
        String model = Build.MODEL == null ? "" : Build.MODEL;
        String release = Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String brand = Build.BRAND == null ? "" : Build.BRAND;
        String device = Build.DEVICE == null ? "" : Build.DEVICE;
        Locale locale = Locale.getDefault();

        DeviceInfo info = new DeviceInfo();
        info.deviceId = androidId;
        info.deviceModel = model;
        info.deviceVersion = release;
        info.osVersion = release;
        info.manufacturer = manufacturer;
        info.nocapil = androidId;
        info.nosapa = model;
        info.nodapil = release;
        info.fnama = manufacturer;
        info.androidId = androidId;
        info.osv = release;
        info.hlp = model;
        info.usid = androidId;
        info.dst = manufacturer;
        info.aid = androidId;
        info.aidReg = device;
        info.locName = locale.getDisplayName();
        info.locNameSec = locale.getDisplayCountry();
        info.locNameSmr = locale.getLanguage();
        info.locNameSmrSec = locale.getCountry();
        info.brand = brand;
        info.model = model;
        info.os = release;
        info.device = device;
        return info;
    }

    public static DeviceInfo get(Context context) {
        return getDeviceInfo(context);
    }
}
