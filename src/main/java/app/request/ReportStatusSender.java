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

public abstract class ReportStatusSender {

    public static void sendReportStatus(
            LifecycleOwner owner,
            String query,
            String t,
            ResponseCallback callback
    ) {
        Context context = Api.resolveContext(owner);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String rawRegId = prefs.getString("regID", "");

        DeviceInfo dev = DeviceInfoProvider.get(context);

        String osv = dev.osv;
        String hlp = dev.hlp;
        String usid = dev.usid;
        String dst = dev.dst;

        HashMap<String, String> params = new HashMap<>();

        StringCipher cipher = new StringCipher();

        String encQuery = "";
        String encQueryReg = "";
        String encRegId = "";
        String encT = t;

        try {
            // query, no key
            encQuery = StringCipher.encode(cipher.encrypt(query, ""));

            // query keyed with reg_id
            encQueryReg = StringCipher.encode(cipher.encrypt(query, rawRegId));

            // reg_id
            encRegId = StringCipher.encode(cipher.encrypt(rawRegId, ""));

            // t, no key
            encT = StringCipher.encode(cipher.encrypt(t, ""));

            // DEVICE INFO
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

        params.put("D0001", "1012");

        params.put("1001", encQuery);
        params.put("1011", encQueryReg);

        params.put("1111", encRegId);
        params.put("1101", encT);

        // DEVICE INFO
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
