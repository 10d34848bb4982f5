/*
 * Two request builders share one pattern: read the stored registration id and the device location
 * fields, encrypt and encode the key, the registration id and the caller's values through
 * StringCipher, then put them under numeric field names and send them through
 * Api.sendRequestWithProgress. The full report marks itself with G0001 and can add two extra
 * fields when includeAuthFields is set. The partial report marks itself with D0001 and carries a
 * product code, a destination and a price. In both methods, an exception during encryption is
 * logged and handed to callback.onError, and nothing is sent.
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

public abstract class SecureReportRequests {

    /**
     * Sends a G0001/P1001 request; key, registration id, the given values and the device fields go encrypted.
     */
    public static void sendEncryptedFullReport(
        LifecycleOwner owner,
        String key,
        boolean includeAuthFields,
        String value1,  // 0110 (only with includeAuthFields)
        String value2,  // 0111
        String value3,  // 0101 (only with includeAuthFields)
        String aesKey,  // 1101, sent as is
        ResponseCallback callback
    ) {
        Context context = Api.resolveContext(owner);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String regID = sp.getString("regID", "");

        DeviceInfo info = DeviceInfoProvider.getDeviceInfo(context);
        String locName = info.locName;
        String locNameSec = info.locNameSec;
        String locNameSmr = info.locNameSmr;
        String locNameSmrSec = info.locNameSmrSec;

        HashMap<String, String> params = new HashMap<>();
        StringCipher crypt = new StringCipher();

        // Each value holder starts as the raw input, so a null or empty value skips encryption and
        // is sent unchanged. The key and regID holders start empty and are overwritten as soon as
        // the try gets past its first steps.
        String one = "", oneReg = "", two = value1, three = "", four = value2, five = value3;
        String loc1 = locName, loc2 = locNameSec, loc3 = locNameSmr, loc4 = locNameSmrSec;

        try {
            one = StringCipher.encode(crypt.encrypt(key, ""));
            oneReg = StringCipher.encode(crypt.encrypt(key, regID));
            three = StringCipher.encode(crypt.encrypt(regID, ""));

            // With includeAuthFields false, value1 and value3 are neither encrypted nor sent,
            // while value2 is encrypted and sent either way. Unlike the list report, these values
            // use an empty string rather than regID as the second encrypt argument.
            if (includeAuthFields) {
                if (value1 != null && !value1.isEmpty()) {
                    two = StringCipher.encode(crypt.encrypt(value1, ""));
                }
                if (value3 != null && !value3.isEmpty()) {
                    five = StringCipher.encode(crypt.encrypt(value3, ""));
                }
            }

            if (value2 != null && !value2.isEmpty()) {
                four = StringCipher.encode(crypt.encrypt(value2, ""));
            }

            if (loc1 != null && !loc1.isEmpty()) loc1 = StringCipher.encode(crypt.encrypt(loc1, ""));
            if (loc2 != null && !loc2.isEmpty()) loc2 = StringCipher.encode(crypt.encrypt(loc2, ""));
            if (loc3 != null && !loc3.isEmpty()) loc3 = StringCipher.encode(crypt.encrypt(loc3, ""));
            if (loc4 != null && !loc4.isEmpty()) loc4 = StringCipher.encode(crypt.encrypt(loc4, ""));
        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        params.put("G0001", "P1001");
        params.put("1001", one);
        params.put("1011", oneReg);
        params.put("1111", three);

        // When includeAuthFields is false, fields 0110 and 0101 are absent from the map rather
        // than empty.
        if (includeAuthFields) {
            params.put("0110", two);
            params.put("0101", five);
        }

        params.put("0111", four);
        // aesKey goes in without encryption, and a null aesKey is stored as a null value.
        params.put("1101", aesKey);

        params.put("2020", loc1);
        params.put("2121", loc2);
        params.put("2222", loc3);
        params.put("1212", loc4);
        // Field 2 with value 1 appears only in the full report; neither the partial report nor the
        // list report puts it.
        params.put("2", "1");

        Api.sendRequestWithProgress(owner, 1, params, R.string.menunggu, callback);
    }

    /**
     * Sends a D0001/1021 request; key, registration id, the given values and the device fields go encrypted.
     */
    public static void sendEncryptedPartialReport(
        LifecycleOwner owner,
        String key,
        String productCode,
        String destination,
        String price,
        ResponseCallback callback
    ) {
        Context context = Api.resolveContext(owner);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String regID = sp.getString("regID", "");

        DeviceInfo dd = DeviceInfoProvider.getDeviceInfo(context);
        String locName = dd.locName;
        String locNameSec = dd.locNameSec;
        String locNameSmr = dd.locNameSmr;
        String locNameSmrSec = dd.locNameSmrSec;

        HashMap<String, String> params = new HashMap<>();
        StringCipher crypt = new StringCipher();

        String encKey = "";
        String encKeyReg = "";
        String encProductCode = productCode;
        String encDestination = destination;
        String encPrice = price;
        String encRegId = "";

        try {
            encKey = StringCipher.encode(crypt.encrypt(key, ""));
            encKeyReg = StringCipher.encode(crypt.encrypt(key, regID));
            encRegId = StringCipher.encode(crypt.encrypt(regID, ""));
            // Unlike the other values, productCode and destination are passed to encrypt with no
            // null or empty check, using regID as the second argument.
            encProductCode = StringCipher.encode(crypt.encrypt(productCode, regID));
            encDestination = StringCipher.encode(crypt.encrypt(destination, regID));

            if (locName != null && !locName.isEmpty()) {
                locName = StringCipher.encode(crypt.encrypt(locName, ""));
            }
            if (locNameSec != null && !locNameSec.isEmpty()) {
                locNameSec = StringCipher.encode(crypt.encrypt(locNameSec, ""));
            }
            if (locNameSmr != null && !locNameSmr.isEmpty()) {
                locNameSmr = StringCipher.encode(crypt.encrypt(locNameSmr, ""));
            }
            if (locNameSmrSec != null && !locNameSmrSec.isEmpty()) {
                locNameSmrSec = StringCipher.encode(crypt.encrypt(locNameSmrSec, ""));
            }
            // price also uses regID as the second argument, but it is skipped when null or empty
            // and then sent exactly as given.
            if(encPrice != null && !encPrice.isEmpty()){
                encPrice = StringCipher.encode(crypt.encrypt(encPrice, regID));
            }

        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        // This request is marked with D0001 instead of G0001, while the key, key-with-regID and
        // regID fields keep the same names as in the full report.
        params.put("D0001", "1021");
        params.put("1001", encKey);
        params.put("1011", encKeyReg);
        params.put("1101", encProductCode);
        params.put("0101", encDestination);
        params.put("0001", encPrice);
        params.put("1111", encRegId);
        params.put("2020", locName);
        params.put("2121", locNameSec);
        params.put("2222", locNameSmr);
        params.put("1212", locNameSmrSec);

        // The request is sent the same way as the full report, and on success the callback is left
        // to Api.
        Api.sendRequestWithProgress(owner, 1, params, R.string.menunggu, callback);
    }
}
