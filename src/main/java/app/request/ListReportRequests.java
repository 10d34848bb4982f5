/*
 * Builds and sends one list-report request: it reads the stored registration id, takes four values
 * from the caller's list and four location fields from the device info, encrypts and encodes them
 * with StringCipher, and maps each one to a numeric field name. If any encryption step throws, the
 * error is logged and passed to callback.onError, and nothing is sent.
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

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ListReportRequests {

    // G0001 = H1001
    public static void sendListReport(
            LifecycleOwner owner,
            String key,
            ArrayList<String> paramList,
            ResponseCallback callback
    ) {
        Context ctx = Api.resolveContext(owner);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        String regID = sp.getString("regID", "");

        String one = "mts";
        // paramList needs at least four entries. These reads sit outside the try, so a shorter
        // list throws IndexOutOfBoundsException to the caller rather than reaching
        // callback.onError.
        String two = paramList.get(0);
        String three = "";
        String four = "";
        String five = "";

        String g = paramList.get(1);
        String h = paramList.get(2);
        String i = paramList.get(3);

        DeviceInfo dd = DeviceInfoProvider.getDeviceInfo(ctx);
        String locName = dd.locName;
        String locNameSec = dd.locNameSec;
        String locNameSmr = dd.locNameSmr;
        String locNameSmrSec = dd.locNameSmrSec;

        HashMap<String, String> params = new HashMap<>();
        StringCipher crypt = new StringCipher();

        // The key is encrypted alone and with regID as the second argument, and regID is encrypted
        // alone. The caller's values use regID as the second argument, while the location fields
        // use an empty string. Empty values skip encryption and are sent as empty strings, and a
        // null list entry throws on isEmpty and ends up in the catch.
        try {
            three = StringCipher.encode(crypt.encrypt(key, ""));
            four = StringCipher.encode(crypt.encrypt(key, regID));
            five = StringCipher.encode(crypt.encrypt(regID, ""));

            one = StringCipher.encode(crypt.encrypt(one, regID));
            if (!two.isEmpty()) two = StringCipher.encode(crypt.encrypt(two, regID));
            if (!g.isEmpty()) g = StringCipher.encode(crypt.encrypt(g, regID));
            if (!h.isEmpty()) h = StringCipher.encode(crypt.encrypt(h, regID));
            if (!i.isEmpty()) i = StringCipher.encode(crypt.encrypt(i, regID));

            // Null or empty location fields are left as they are, so a null one is put into the
            // map as null.
            if (locName != null && !locName.isEmpty()) locName = StringCipher.encode(crypt.encrypt(locName, ""));
            if (locNameSec != null && !locNameSec.isEmpty()) locNameSec = StringCipher.encode(crypt.encrypt(locNameSec, ""));
            if (locNameSmr != null && !locNameSmr.isEmpty()) locNameSmr = StringCipher.encode(crypt.encrypt(locNameSmr, ""));
            if (locNameSmrSec != null && !locNameSmrSec.isEmpty()) locNameSmrSec = StringCipher.encode(crypt.encrypt(locNameSmrSec, ""));
        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        params.put("G0001", "H1001");
        params.put("1001", three);
        params.put("1011", four);
        params.put("1101", one);
        params.put("1110", two);
        params.put("0010", g);
        params.put("0110", h);
        params.put("0100", i);
        params.put("1111", five);
        params.put("2020", locName);
        params.put("2121", locNameSec);
        params.put("2222", locNameSmr);
        params.put("1212", locNameSmrSec);

        // On success this method never calls the callback itself; that is left to Api.
        Api.sendRequestWithProgress(owner, 1, params, R.string.menunggu, callback);
    }
}
