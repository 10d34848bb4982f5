package com.quasarix.otoreport.library;

import android.content.Context;
import android.content.res.Resources;

import com.quasarix.otoreport.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Konfigurasi aplikasi dari resource: alamat server (res/raw/serverurl) dan identitas aplikasi.
 */
public class setting {

    public static String baseUrl;
    public static String appKey;
    public static String appName;
    public static String appLabel;
    public static String language;
    public static String languageCode;
    public static String useContentPadding;
    public static String useMenuPadding;
    public static String useHomePadding;
    public static String bottomPadding;

    public setting(Context context) {
        Resources res = context.getResources();
        baseUrl = readRaw(res, R.raw.serverurl);
        appKey = res.getString(R.string.setting_app_key);
        appName = res.getString(R.string.app_name);
        appLabel = res.getString(R.string.setting_app_label);
        language = res.getString(R.string.setting_language);
        languageCode = res.getString(R.string.setting_language_code);
        useContentPadding = res.getString(R.string.setting_use_content_padding);
        useMenuPadding = res.getString(R.string.setting_use_menu_padding);
        useHomePadding = res.getString(R.string.setting_use_home_padding);
        bottomPadding = res.getString(R.string.setting_bottom_padding);
    }

    private static String readRaw(Resources res, int id) {
        try (InputStream in = res.openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        } catch (IOException ex) {
            return "";
        }
    }
}
