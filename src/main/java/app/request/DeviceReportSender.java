/*
 * Builds and sends one report request about a phone number and a label. sendDeviceReport reads the
 * stored regID token and gathers device identifiers from DeviceInfoProvider. It passes each value
 * through StringCipher.encrypt and then StringCipher.encode, puts the results into a string map,
 * and hands the map to Api.sendRequest without a progress dialog. If any encryption step throws,
 * the call ends through callback.onError and nothing is sent.
 */
package app.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.library.DeviceInfo;
import com.quasarix.otoreport.library.DeviceInfoProvider;
import com.quasarix.otoreport.library.StringCipher;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ResponseCallback;

import java.util.HashMap;

public abstract class DeviceReportSender {

    public static void sendDeviceReport(
            LifecycleOwner owner,
            final String noHp,
            final String label,
            ResponseCallback callback
    ) {

        Context c = Api.resolveContext(owner);
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(c);
        // A missing regID gives an empty token, which is still used below, both as the second
        // encrypt argument for tId and tLabel and as the value encrypted for tdetailFav.
        String token = p.getString("regID", "");

        DeviceInfo d = DeviceInfoProvider.getDeviceInfo(c);
        String mac = d.mac;
        String androidId = d.androidId;
        String imei = d.imei;
        String serial = d.serial;

        HashMap<String, String> map = new HashMap<>();
        StringCipher crypt = new StringCipher();

        String tkodefav = "", tLabel = label, tId = "";
        String tdetailFav = "";

        try {
            tkodefav = StringCipher.encode(crypt.encrypt(noHp, ""));

            // The number is encrypted twice, once with an empty second argument for key 1001 and
            // once with the token for key 1011, so the map carries the same number in two forms.
            tId = StringCipher.encode(crypt.encrypt(noHp, token));
            tdetailFav = StringCipher.encode(crypt.encrypt(token, ""));

            tLabel = StringCipher.encode(crypt.encrypt(label, token));

            // Device identifiers are transformed only when they are non-null and non-empty;
            // otherwise the raw value, null included, goes into the map, which HashMap accepts.
            if (mac != null && !mac.isEmpty())
                mac = StringCipher.encode(crypt.encrypt(mac, ""));
            if (androidId != null && !androidId.isEmpty())
                androidId = StringCipher.encode(crypt.encrypt(androidId, ""));
            if (imei != null && !imei.isEmpty())
                imei = StringCipher.encode(crypt.encrypt(imei, ""));
            if (serial != null && !serial.isEmpty())
                serial = StringCipher.encode(crypt.encrypt(serial, ""));

        } catch (Exception e) {
            // Every transformation sits in one try block, so a failure in any field sends nothing
            // at all; the callback gets e.getMessage(), which can be null.
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        map.put("D0001", "1100");
        map.put("1001", tkodefav);
        map.put("1011", tId);
        map.put("1101", tLabel);
        map.put("1111", tdetailFav);
        map.put("2020", mac);
        map.put("2121", androidId);
        map.put("2222", imei);
        map.put("1212", serial);

        Api.sendRequest(owner, 1, map, callback);
    }
}
