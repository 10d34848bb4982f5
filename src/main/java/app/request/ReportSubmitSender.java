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

public abstract class ReportSubmitSender {

    public static void sendEncryptedReport(
            LifecycleOwner owner,
            String query,
            String values,
            String cho,
            String trans,
            String sgp,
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

        String trc = "",
                aq = "",
                re = "",
                t = values,
                ch = cho,
                si = trans,
                sn = sgp;

        try {
            trc = StringCipher.encode(cipher.encrypt(query, ""));
            aq  = StringCipher.encode(cipher.encrypt(query, rawRegId));

            re = StringCipher.encode(cipher.encrypt(rawRegId, ""));

            t  = StringCipher.encode(cipher.encrypt(values, rawRegId));
            ch = StringCipher.encode(cipher.encrypt(cho, rawRegId));
            si = StringCipher.encode(cipher.encrypt(trans, rawRegId));
            sn = sgp.isEmpty() ? sgp : StringCipher.encode(cipher.encrypt(sgp, rawRegId));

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

        params.put("D0001", "0101");

        params.put("1001", trc);
        params.put("1011", aq);

        params.put("1111", re);            // reg id encrypted
        params.put("1101", t);
        params.put("0111", ch);
        params.put("0011", si);
        params.put("1110", sn);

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
