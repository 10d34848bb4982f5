/*
 * Sends a phone-number report that carries a note, a reporter name and a title, along with the
 * number, the regID token and the device identifiers. sendPhoneReport encrypts and encodes values
 * with StringCipher, builds the request map, and submits it through Api.sendRequestWithProgress
 * using the progress_dialog layout. The number and token are always transformed. The three text
 * fields and the device identifiers are transformed only when they are non-empty. An exception in
 * any transformation ends the call through callback.onError, and no request is made.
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
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ResponseCallback;

import java.util.HashMap;

public abstract class PhoneReportSender {

    public static void sendPhoneReport(
            LifecycleOwner owner,
            final String nohp,
            final String catatan,
            final String pelapor,
            final String judul,
            ResponseCallback callback
    ) {

        Context c = Api.resolveContext(owner);
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(c);
        String token = p.getString("regID", "");

        DeviceInfo d = DeviceInfoProvider.getDeviceInfo(c);
        String mac = d.mac;
        String androidId = d.androidId;
        String imei = d.imei;
        String serial = d.serial;

        HashMap<String, String> map = new HashMap<>();
        StringCipher crypt = new StringCipher();

        // The text fields start as the raw arguments, so when one is null or empty, its map entry
        // receives that raw value instead of an encrypted one.
        String tkodefav = "", tLabel = pelapor, tId = "";
        String ttujuan = "", tdetailFav = judul, tCatatan = catatan;

        try {

            tkodefav = StringCipher.encode(crypt.encrypt(nohp, ""));
            // tId uses the token as the second encrypt argument while tkodefav uses an empty one,
            // so the number is sent in two forms, under 1001 and 1011.
            tId = StringCipher.encode(crypt.encrypt(nohp, token));
            ttujuan = StringCipher.encode(crypt.encrypt(token, ""));

            // pelapor, catatan and judul are optional: for example, an empty catatan skips
            // encryption and is sent under 1110 as an empty string.
            if (pelapor != null && !pelapor.isEmpty()) tLabel = StringCipher.encode(crypt.encrypt(pelapor, ""));
            if (catatan != null && !catatan.isEmpty()) tCatatan = StringCipher.encode(crypt.encrypt(catatan, ""));
            if (judul != null && !judul.isEmpty()) tdetailFav = StringCipher.encode(crypt.encrypt(judul, ""));

            // The identifier rule matches the text fields: a value is transformed only when
            // present, and otherwise passes through unchanged.
            if (mac != null && !mac.isEmpty()) mac = StringCipher.encode(crypt.encrypt(mac, ""));
            if (androidId != null && !androidId.isEmpty())
                androidId = StringCipher.encode(crypt.encrypt(androidId, ""));
            if (imei != null && !imei.isEmpty()) imei = StringCipher.encode(crypt.encrypt(imei, ""));
            if (serial != null && !serial.isEmpty()) serial = StringCipher.encode(crypt.encrypt(serial, ""));

        } catch (Exception e) {
            // Logging and the callback both run before the return, so the map is never built or
            // sent once an error occurs.
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        // -------------------------------
        // PARAMETER:
        // 1001 nomor -> dilaporkan
        // 1011 nomor - token
        // 1111 token
        // 1110 catatan
        // 0111 pelapor
        // 0110 judul
        // -------------------------------

        map.put("G0001", "P1110");
        map.put("1001", tkodefav);
        map.put("1011", tId);
        map.put("1111", ttujuan);
        map.put("1110", tCatatan);       // catatan
        map.put("0111", tLabel);         // pelapor
        map.put("0110", tdetailFav);     // judul

        map.put("2020", mac);
        map.put("2121", androidId);
        map.put("2222", imei);
        map.put("1212", serial);

        // This sender shows the progress_dialog layout while the request runs, whereas
        // DeviceReportSender calls plain sendRequest.
        Api.sendRequestWithProgress(owner, 1, map,
                R.layout.progress_dialog,
                callback);
    }
}
