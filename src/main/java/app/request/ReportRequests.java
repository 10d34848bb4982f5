/*
 * Gathers the app's request builders for number reports, app info, number lookups, favorites,
 * regID queries and categorized reports. Most public methods resolve a Context from the
 * LifecycleOwner, read the regID token from default SharedPreferences, and read device fields from
 * DeviceInfoProvider. They run selected values through StringCipher.encrypt and then
 * StringCipher.encode, and put the results under fixed keys in a HashMap. The map then goes to
 * Api.sendRequest or Api.sendRequestWithProgress with the caller's callback. If any encryption
 * step throws, the method logs it, calls callback.onError with the exception message, and returns
 * before anything is sent.
 */
package app.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.R;
import com.quasarix.otoreport.library.DeviceInfo;
import com.quasarix.otoreport.library.DeviceInfoProvider;
import com.quasarix.otoreport.library.StringCipher;
import com.quasarix.otoreport.library.setting;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ResponseCallback;

import java.util.HashMap;

/**
 * The class is abstract and holds only static methods, so callers use it as a namespace and never
 * create an instance.
 */
public abstract class ReportRequests {

    // ============================================================
    // 1. Kirim Laporan Nomor (Number Report)
    // ============================================================
    public static void sendNumberReport(
            LifecycleOwner owner,
            String number,
            boolean tokenSent,
            ResponseCallback callback
    ) {
        Context ctx = Api.resolveContext(owner);
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(ctx);

        // An absent regID yields an empty token, which is still used as the second encrypt
        // argument for cek1 and as the plaintext for cek2.
        String token = p.getString("regID", "");
        HashMap<String, String> map = new HashMap<>();
        StringCipher tcrypt = new StringCipher();

        DeviceInfo deviceInfo = DeviceInfoProvider.getDeviceInfo(ctx);
        String h_mac = deviceInfo.mac;
        String h_android_id = deviceInfo.androidId;
        String h_imei = deviceInfo.imei;
        String h_serial = deviceInfo.serial;

        // These three hold empty strings only until the try block fills them; any failure there
        // returns before they reach the map.
        String tel = "", cek1 = "", cek2 = "";

        try {
            tel = StringCipher.encode(tcrypt.encrypt(number, ""));

            // cek1 pairs the number with the token as the second encrypt argument, while tel uses
            // an empty one, so the same number appears under both 1001 and 1011.
            cek1 = StringCipher.encode(tcrypt.encrypt(number, token));
            cek2 = StringCipher.encode(tcrypt.encrypt(token, ""));

            // Identifiers are encrypted only when non-null and non-empty; otherwise the raw null
            // or empty value is put into the map unchanged.
            if (h_mac != null && !h_mac.isEmpty())
                h_mac = StringCipher.encode(tcrypt.encrypt(h_mac, ""));

            if (h_android_id != null && !h_android_id.isEmpty())
                h_android_id = StringCipher.encode(tcrypt.encrypt(h_android_id, ""));

            if (h_imei != null && !h_imei.isEmpty())
                h_imei = StringCipher.encode(tcrypt.encrypt(h_imei, ""));

            if (h_serial != null && !h_serial.isEmpty())
                h_serial = StringCipher.encode(tcrypt.encrypt(h_serial, ""));

        } catch (Exception e) {
            // An exception from any single field aborts the whole request, and callback.onError
            // receives e.getMessage(), which can be null.
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        map.put("G0001", "S1001");
        map.put("1001", tel);
        map.put("1011", cek1);
        map.put("1111", cek2);
        map.put("2020", h_mac);
        map.put("2121", h_android_id);
        map.put("2222", h_imei);
        map.put("1212", h_serial);

        // tokenSent only picks the call: false shows the progress_dialog layout through
        // sendRequestWithProgress, and true sends quietly with sendRequest. The map contents are
        // identical either way.
        if (!tokenSent) {
            Api.sendRequestWithProgress(owner, 1, map,
                    R.layout.progress_dialog,
                    callback);
        } else {
            Api.sendRequest(owner, 1, map, callback);
        }
    }


    // ============================================================
    // 2. Kirim App Info
    // ============================================================
    public static void sendAppInfo(
            LifecycleOwner owner,
            ResponseCallback callback
    ) {
        // No Context, token or encryption is used here; every value is either a literal or a
        // static field of setting, and all are sent in plain form.
        HashMap<String, String> map = new HashMap<>();

        map.put("C0001", "1up01d");
        map.put("act", "via");
        map.put("K0101", setting.appKey);
        map.put("N0101", setting.appName);
        map.put("N0111", setting.appLabel);
        map.put("V1001", "14");
        map.put("V1002", "22");
        map.put("V1003", "1");
        map.put("V1004", "22");

        // There is no failure path before this call, so the callback hears only from Api, and no
        // progress dialog is shown.
        Api.sendRequest(owner, 1, map, callback);
    }


    // ============================================================
    // 3. Kirim Nomor dan Ambil Rekomendasi / Favorit
    // ============================================================
    public static void sendNumberRequest(
            LifecycleOwner owner,
            String number,
            String featureType, // "rekomnomor" atau "nomorfavorit"
            ResponseCallback callback
    ) {
        // Only the token is read here; unlike the report builders, no device identifiers are
        // gathered or sent.
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(Api.resolveContext(owner));
        String token = p.getString("regID", "");
        HashMap<String, String> map = new HashMap<>();

        StringCipher tcrypt = new StringCipher();

        String tel = "", cek1 = "", cek2 = "";

        try {
            // tel, cek1 and cek2 are derived the same way as in sendNumberReport, so the three
            // number and token fields match between the two requests.
            tel = StringCipher.encode(tcrypt.encrypt(number, ""));
            cek1 = StringCipher.encode(tcrypt.encrypt(number, token));
            cek2 = StringCipher.encode(tcrypt.encrypt(token, ""));
        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        // featureType selects G0001: "rekomnomor" gives T1001 and "nomorfavorit" gives F1001. Any
        // other value, null included, leaves G0001 out of the map entirely, yet the request is
        // still sent with only the three encrypted fields.
        if ("rekomnomor".equals(featureType))
            map.put("G0001", "T1001");
        else if ("nomorfavorit".equals(featureType))
            map.put("G0001", "F1001");

        map.put("1001", tel);
        map.put("1011", cek1);
        map.put("1111", cek2);

        Api.sendRequest(owner, 1, map, callback);
    }


    // ============================================================
    // 4. Kirim E-Report
    // ============================================================
    public static void sendEReport(
            LifecycleOwner owner,
            String number,
            ResponseCallback callback
    ) {
        Context ctx = Api.resolveContext(owner);
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(ctx);

        String token = p.getString("regID", "");

        // The inputs and their transformation match sendNumberReport; only the G0001 value
        // differs, and there is no choice of progress dialog.
        DeviceInfo i = DeviceInfoProvider.getDeviceInfo(ctx);
        String h_mac = i.mac, h_android_id = i.androidId, h_imei = i.imei, h_serial = i.serial;

        HashMap<String, String> map = new HashMap<>();
        StringCipher tcrypt = new StringCipher();

        String tel = "", cek1 = "", cek2 = "";

        try {
            tel = StringCipher.encode(tcrypt.encrypt(number, ""));

            cek1 = StringCipher.encode(tcrypt.encrypt(number, token));
            cek2 = StringCipher.encode(tcrypt.encrypt(token, ""));

            if (h_mac != null && !h_mac.isEmpty())
                h_mac = StringCipher.encode(tcrypt.encrypt(h_mac, ""));

            if (h_android_id != null && !h_android_id.isEmpty())
                h_android_id = StringCipher.encode(tcrypt.encrypt(h_android_id, ""));

            if (h_imei != null && !h_imei.isEmpty())
                h_imei = StringCipher.encode(tcrypt.encrypt(h_imei, ""));

            if (h_serial != null && !h_serial.isEmpty())
                h_serial = StringCipher.encode(tcrypt.encrypt(h_serial, ""));

        } catch (Exception e) {
            Log.e("exxx", "Gagal error ", e);
            callback.onError(e.getMessage());
            return;
        }

        map.put("G0001", "E1001");
        map.put("1001", tel);
        map.put("1011", cek1);
        map.put("1111", cek2);
        map.put("2020", h_mac);
        map.put("2121", h_android_id);
        map.put("2222", h_imei);
        map.put("1212", h_serial);

        // This request is always sent without a progress dialog, whatever the caller's state.
        Api.sendRequest(owner, 1, map, callback);
    }


    // ============================================================
    // 5. Kirim Favorite
    // ============================================================
    public static void sendFavoriteBatch(
            LifecycleOwner owner,
            String noHp,
            String label,
            String suffix,
            String target,
            String keteranganUmum,
            String loginState,
            ResponseCallback callback
    ) {
        Context ctx = Api.resolveContext(owner);
        // No token is read in this builder; the favorite fields come only from the arguments and
        // the device identifiers.
        DeviceInfo i = DeviceInfoProvider.getDeviceInfo(ctx);
        String h_mac = i.mac, h_android_id = i.androidId, h_imei = i.imei, h_serial = i.serial;

        HashMap<String, String> map = new HashMap<>();
        StringCipher tcrypt = new StringCipher();

        String tkodefav = noHp, tLabel = label, tId = "";
        String ttujuan = keteranganUmum, tdetailFav = target;

        try {
            // All five argument fields are encrypted without a null or empty check, unlike the
            // device identifiers below, so an exception from any of them abandons the whole
            // request.
            tkodefav = StringCipher.encode(tcrypt.encrypt(noHp, ""));
            tLabel = StringCipher.encode(tcrypt.encrypt(label, ""));
            tId = StringCipher.encode(tcrypt.encrypt(suffix, ""));
            tdetailFav = StringCipher.encode(tcrypt.encrypt(target, ""));
            ttujuan = StringCipher.encode(tcrypt.encrypt(keteranganUmum, ""));

            if (h_mac != null && !h_mac.isEmpty())
                h_mac = StringCipher.encode(tcrypt.encrypt(h_mac, ""));

            if (h_android_id != null && !h_android_id.isEmpty())
                h_android_id = StringCipher.encode(tcrypt.encrypt(h_android_id, ""));

            if (h_imei != null && !h_imei.isEmpty())
                h_imei = StringCipher.encode(tcrypt.encrypt(h_imei, ""));

            if (h_serial != null && !h_serial.isEmpty())
                h_serial = StringCipher.encode(tcrypt.encrypt(h_serial, ""));

        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        // The favorite requests use C0001 and F-prefixed keys instead of the G0001 and plain
        // numeric keys of the number reports; here suffix goes under F1101 and target under F0101.
        map.put("C0001", "1001");
        map.put("F1001", tkodefav);
        map.put("F1011", tLabel);
        map.put("F1101", tId);
        map.put("F0101", tdetailFav);
        map.put("F0111", ttujuan);
        map.put("F0110", h_mac);
        map.put("F1110", h_android_id);
        map.put("F1100", h_imei);
        map.put("F1010", h_serial);
        // F0010 is fixed at "1", and loginState is sent exactly as given, without encryption.
        map.put("F0010", "1");
        map.put("F0100", loginState);

        // Favorite submissions show the progress_dialog layout while the request runs.
        Api.sendRequestWithProgress(owner, 1, map,
                R.layout.progress_dialog,
                callback);
    }


    // ============================================================
    // 6. Kirim Favorite Set
    // ============================================================
    public static void sendFavoriteSet(
            LifecycleOwner owner,
            String noHp,
            String label,
            String suffix,
            String target,
            String note,
            ResponseCallback callback
    ) {
        Context ctx = Api.resolveContext(owner);
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Unlike sendFavoriteBatch, this builder reads the token and sends it encrypted under
        // F1101. That moves suffix to F0101 and target to F0111.
        String token = p.getString("regID", "");

        DeviceInfo i = DeviceInfoProvider.getDeviceInfo(ctx);
        String h_mac = i.mac, h_android_id = i.androidId, h_imei = i.imei, h_serial = i.serial;

        HashMap<String, String> map = new HashMap<>();
        StringCipher tcrypt = new StringCipher();

        String tkodefav = noHp, tLabel = label, tId = suffix;
        String ttujuan = target, tdetailFav = note, ttoken = "";

        try {
            // The token and every argument are encrypted unconditionally; only the device
            // identifiers are checked for null or empty first.
            tkodefav = StringCipher.encode(tcrypt.encrypt(noHp, ""));
            tLabel = StringCipher.encode(tcrypt.encrypt(label, ""));
            ttoken = StringCipher.encode(tcrypt.encrypt(token, ""));
            tId = StringCipher.encode(tcrypt.encrypt(suffix, ""));
            ttujuan = StringCipher.encode(tcrypt.encrypt(target, ""));
            tdetailFav = StringCipher.encode(tcrypt.encrypt(note, ""));

            if (h_mac != null && !h_mac.isEmpty())
                h_mac = StringCipher.encode(tcrypt.encrypt(h_mac, ""));

            if (h_android_id != null && !h_android_id.isEmpty())
                h_android_id = StringCipher.encode(tcrypt.encrypt(h_android_id, ""));

            if (h_imei != null && !h_imei.isEmpty())
                h_imei = StringCipher.encode(tcrypt.encrypt(h_imei, ""));

            if (h_serial != null && !h_serial.isEmpty())
                h_serial = StringCipher.encode(tcrypt.encrypt(h_serial, ""));

        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        map.put("C0001", "1001");
        map.put("F1001", tkodefav);
        map.put("F1011", tLabel);
        map.put("F1101", ttoken);
        map.put("F0101", tId);
        map.put("F0111", ttujuan);
        map.put("F0110", h_mac);
        map.put("F1110", h_android_id);
        map.put("F1100", h_imei);
        map.put("F1010", h_serial);
        // The note goes under F0011, and no F0010 or F0100 entries are added, which separates this
        // map from sendFavoriteBatch and sendFavoriteSetNoCode.
        map.put("F0011", tdetailFav);

        Api.sendRequestWithProgress(owner, 1, map,
                R.layout.progress_dialog,
                callback);
    }


    // ============================================================
    // 7. Kirim Query RegID
    // ============================================================
    public static void sendRegIdQuery(
            LifecycleOwner owner,
            String noHp,
            ResponseCallback callback
    ) {
        // This query carries only the number, the token and the device identifiers, under C0001
        // value 1110.
        Context ctx = Api.resolveContext(owner);
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(ctx);
        String token = p.getString("regID", "");

        DeviceInfo i = DeviceInfoProvider.getDeviceInfo(ctx);
        String h_mac = i.mac, h_android_id = i.androidId, h_imei = i.imei, h_serial = i.serial;

        HashMap<String, String> map = new HashMap<>();
        StringCipher tcrypt = new StringCipher();

        // tnoHp starts as the raw number, but the try block replaces it; on failure the method
        // returns before the raw value could be used.
        String tnoHp = noHp, ttoken = "";

        try {
            tnoHp = StringCipher.encode(tcrypt.encrypt(noHp, ""));
            ttoken = StringCipher.encode(tcrypt.encrypt(token, ""));

            if (h_mac != null && !h_mac.isEmpty())
                h_mac = StringCipher.encode(tcrypt.encrypt(h_mac, ""));

            if (h_android_id != null && !h_android_id.isEmpty())
                h_android_id = StringCipher.encode(tcrypt.encrypt(h_android_id, ""));

            if (h_imei != null && !h_imei.isEmpty())
                h_imei = StringCipher.encode(tcrypt.encrypt(h_imei, ""));

            if (h_serial != null && !h_serial.isEmpty())
                h_serial = StringCipher.encode(tcrypt.encrypt(h_serial, ""));

        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        map.put("C0001", "1110");
        map.put("1001", tnoHp);
        map.put("1011", ttoken);
        map.put("2020", h_mac);
        map.put("2121", h_android_id);
        map.put("2222", h_imei);
        map.put("1212", h_serial);

        // As with the favorite builders, the progress_dialog layout is shown while the query runs.
        Api.sendRequestWithProgress(owner, 1, map,
                R.layout.progress_dialog,
                callback);
    }


    // ============================================================
    // 8. Kirim Favorite Set
    // ============================================================
    public static void sendFavoriteSetNoCode(
            LifecycleOwner owner,
            String noHp,
            String label,
            String suffix,
            String target,
            String keteranganUmum,
            ResponseCallback callback
    ) {
        Context ctx = Api.resolveContext(owner);
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(ctx);
        String token = p.getString("regID", "");

        DeviceInfo i = DeviceInfoProvider.getDeviceInfo(ctx);
        String h_mac = i.mac, h_android_id = i.androidId, h_imei = i.imei, h_serial = i.serial;

        HashMap<String, String> map = new HashMap<>();
        StringCipher tcrypt = new StringCipher();

        // Keys F1001 through F1010 take the same sources as in sendFavoriteSet, including the
        // token under F1101; only the trailing entries differ.
        String tkodefav = noHp, tLabel = label, tId = suffix;
        String ttujuan = target, ttoken = "";

        try {
            // Every argument and the token are encrypted unconditionally; keteranganUmum is the
            // exception and is never encrypted.
            tkodefav = StringCipher.encode(tcrypt.encrypt(noHp, ""));
            tLabel = StringCipher.encode(tcrypt.encrypt(label, ""));
            ttoken = StringCipher.encode(tcrypt.encrypt(token, ""));
            tId = StringCipher.encode(tcrypt.encrypt(suffix, ""));
            ttujuan = StringCipher.encode(tcrypt.encrypt(target, ""));

            if (h_mac != null && !h_mac.isEmpty())
                h_mac = StringCipher.encode(tcrypt.encrypt(h_mac, ""));

            if (h_android_id != null && !h_android_id.isEmpty())
                h_android_id = StringCipher.encode(tcrypt.encrypt(h_android_id, ""));

            if (h_imei != null && !h_imei.isEmpty())
                h_imei = StringCipher.encode(tcrypt.encrypt(h_imei, ""));

            if (h_serial != null && !h_serial.isEmpty())
                h_serial = StringCipher.encode(tcrypt.encrypt(h_serial, ""));

        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        map.put("C0001", "1001");
        map.put("F1001", tkodefav);
        map.put("F1011", tLabel);
        map.put("F1101", ttoken);
        map.put("F0101", tId);
        map.put("F0111", ttujuan);
        map.put("F0110", h_mac);
        map.put("F1110", h_android_id);
        map.put("F1100", h_imei);
        map.put("F1010", h_serial);
        // Instead of a note under F0011, this builder adds F0010 fixed at "1" and puts
        // keteranganUmum under F0100 in plain form. sendFavoriteBatch uses the same pair with
        // loginState.
        map.put("F0010", "1");
        map.put("F0100", keteranganUmum);

        Api.sendRequestWithProgress(owner, 1, map,
                R.layout.progress_dialog,
                callback);
    }


    // D0001 = 10112
    public static void sendReportVariantA(
            LifecycleOwner owner,
            String reportType,
            String groupName,
            String reportName,
            String reportDesc,
            ResponseCallback callback
    ) {
        // Each variant is a thin wrapper that only fixes the requestCode passed on to sendReport;
        // all other arguments are forwarded untouched.
        sendReport(owner, "10112", reportType, groupName, reportName, reportDesc, callback);
    }

    // D0001 = 10110
    public static void sendReportVariantB(
            LifecycleOwner owner,
            String reportType,
            String groupName,
            String reportName,
            String reportDesc,
            ResponseCallback callback
    ) {
        // The same as sendReportVariantA apart from the request code.
        sendReport(owner, "10110", reportType, groupName, reportName, reportDesc, callback);
    }

    // D0001 = 10111
    public static void sendReportVariantC(
            LifecycleOwner owner,
            String reportType,
            String groupName,
            String reportName,
            String reportDesc,
            ResponseCallback callback
    ) {
        // The same as sendReportVariantA apart from the request code.
        sendReport(owner, "10111", reportType, groupName, reportName, reportDesc, callback);
    }

    // D0001 = 10109
    public static void sendReportVariantD(
            LifecycleOwner owner,
            String reportType,
            String groupName,
            String reportName,
            String reportDesc,
            ResponseCallback callback
    ) {
        // The same as sendReportVariantA apart from the request code.
        sendReport(owner, "10109", reportType, groupName, reportName, reportDesc, callback);
    }

    // Shared body of the four variants
    private static void sendReport(
            LifecycleOwner owner,
            String requestCode,  // D0001 value, e.g. "10112", "10110"
            String reportType,
            String groupName,
            String reportName,
            String reportDesc,
            ResponseCallback callback
    ) {
        Context ctx = Api.resolveContext(owner);
        HashMap<String, String> params = new HashMap<>();
        StringCipher cipher = new StringCipher();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);

        // regID fills two roles: it is the second encrypt argument for encTypeReg and the
        // plaintext for encRegId. This mirrors the number-and-token pattern of the number reports,
        // with reportType in place of the number.
        String regID = sp.getString("regID", "");

        String encType = "", encTypeReg = "", encRegId = "";

        DeviceInfo info = DeviceInfoProvider.getDeviceInfo(ctx);
        // Location names from DeviceInfo take the place of hardware identifiers here, yet they
        // travel under the same 2020, 2121, 2222 and 1212 keys that the other builders use for
        // mac, Android ID, IMEI and serial.
        String locName = info.locName;
        String locNameSec = info.locNameSec;
        String locNameSmr = info.locNameSmr;
        String locNameSmrSec = info.locNameSmrSec;

        try {
            encType = StringCipher.encode(cipher.encrypt(reportType, ""));
            encTypeReg = StringCipher.encode(cipher.encrypt(reportType, regID));
            encRegId = StringCipher.encode(cipher.encrypt(regID, ""));

            // Empty handling differs by field: a null or empty groupName is left as it is, while
            // reportName and reportDesc are normalized to an empty string. For example, groupName
            // null and reportName null give 1101 as null and 0111 as "".
            if (groupName != null && !groupName.isEmpty()) {
                groupName = StringCipher.encode(cipher.encrypt(groupName, ""));
            }
            if (reportName != null && !reportName.isEmpty()) {
                reportName = StringCipher.encode(cipher.encrypt(reportName, ""));
            } else {
                reportName = "";
            }
            if (reportDesc != null && !reportDesc.isEmpty()) {
                reportDesc = StringCipher.encode(cipher.encrypt(reportDesc, ""));
            } else {
                reportDesc = "";
            }

            // Location names follow the identifier rule: they are transformed only when present
            // and otherwise passed through raw.
            if (locName != null && !locName.isEmpty()) locName = StringCipher.encode(cipher.encrypt(locName, ""));
            if (locNameSec != null && !locNameSec.isEmpty()) locNameSec = StringCipher.encode(cipher.encrypt(locNameSec, ""));
            if (locNameSmr != null && !locNameSmr.isEmpty()) locNameSmr = StringCipher.encode(cipher.encrypt(locNameSmr, ""));
            if (locNameSmrSec != null && !locNameSmrSec.isEmpty()) locNameSmrSec = StringCipher.encode(cipher.encrypt(locNameSmrSec, ""));

        } catch (Exception e) {
            // A failure in any field, including a location name, ends the call here, before the
            // map is filled or sent.
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        params.put("D0001", requestCode);
        params.put("1001", encType);
        params.put("1011", encTypeReg);
        params.put("1111", encRegId);
        params.put("1101", groupName);
        params.put("0111", reportName);
        params.put("0110", reportDesc);
        params.put("2020", locName);
        params.put("2121", locNameSec);
        params.put("2222", locNameSmr);
        params.put("1212", locNameSmrSec);

        // This progress call receives the string resource R.string.menunggu, whereas the other
        // progress calls in this class pass R.layout.progress_dialog.
        Api.sendRequestWithProgress(owner, 1, params, R.string.menunggu, callback);
    }
}
