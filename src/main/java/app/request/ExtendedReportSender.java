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

public abstract class ExtendedReportSender {

    public static void sendExtendedReport(
            LifecycleOwner owner,
            String query,
            String data01,
            String sog,    // sent only when "T" or "M"
            String serwan,
            String value,
            ResponseCallback callback
    ) {
        Context context = Api.resolveContext(owner);

        HashMap<String, String> params = new HashMap<>();
        StringCipher cipher = new StringCipher();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String rawRegId = prefs.getString("regID", "");

        DeviceInfo dev = DeviceInfoProvider.get(context);
        String osv = dev.osv;
        String hlp = dev.hlp;
        String usid = dev.usid;
        String dst = dev.dst;

        String er = "";
        String reg = "";
        String eso = "";
        String edso = data01;
        String esed = serwan;
        String ees = value;

        try {
            // query, no key
            er = StringCipher.encode(cipher.encrypt(query, ""));

            // query keyed with reg_id
            reg = StringCipher.encode(cipher.encrypt(query, rawRegId));

            // reg_id
            eso = StringCipher.encode(cipher.encrypt(rawRegId, ""));

            // data01, left as is when null or empty
            edso = data01 == null || data01.isEmpty()
                    ? data01
                    : StringCipher.encode(cipher.encrypt(data01, ""));

            // value
            ees = value == null || value.isEmpty()
                    ? ""
                    : StringCipher.encode(cipher.encrypt(value, ""));

            // serwan
            esed = serwan == null || serwan.isEmpty()
                    ? ""
                    : StringCipher.encode(cipher.encrypt(serwan, ""));

            // DEVICE
            if (osv != null && !osv.isEmpty())
                osv = StringCipher.encode(cipher.encrypt(osv, ""));

            if (hlp != null && !hlp.isEmpty())
                hlp = StringCipher.encode(cipher.encrypt(hlp, ""));

            if (usid != null && !usid.isEmpty())
                usid = StringCipher.encode(cipher.encrypt(usid, ""));

            if (dst != null && !dst.isEmpty())
                dst = StringCipher.encode(cipher.encrypt(dst, ""));

        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        params.put("D0001", "10140");
        params.put("1001", er);
        params.put("1011", reg);
        params.put("1111", eso);
        params.put("1101", edso);
        params.put("0100", esed);
        params.put("0111", ees);

        if ("T".equals(sog) || "M".equals(sog)) {
            params.put("0110", sog);
        } else {
            params.put("0110", "");
        }

        /*
         * DEVICE
         */
        params.put("2020", osv);
        params.put("2121", hlp);
        params.put("2222", usid);
        params.put("1212", dst);

        Api.sendRequestWithProgress(
                owner,
                1,
                params,
                R.layout.progress_dialog,
                callback
        );
    }
}
