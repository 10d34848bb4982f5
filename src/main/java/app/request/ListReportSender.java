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

public abstract class ListReportSender {

    public static void sendListReport(
            LifecycleOwner owner,
            String query,
            String data,
            ArrayList<String> umasArgs,
            int mode,
            ResponseCallback callback
    ) {
        Context context = Api.resolveContext(owner);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String rawRegId = prefs.getString("regID", "");

        String tim = umasArgs.get(1);
        String numoa = umasArgs.get(2);
        String r5 = umasArgs.get(3);

        DeviceInfo dev = DeviceInfoProvider.get(context);
        String osv = dev.osv;
        String hlp = dev.hlp;
        String usid = dev.usid;
        String dst = dev.dst;


        HashMap<String,String> params = new HashMap<>();
        StringCipher cipher = new StringCipher();

        String tsd = umasArgs.get(0),
               aq = "", re = "", t = "", fp = data;

        try {
            aq = StringCipher.encode(cipher.encrypt(query, ""));
            re = StringCipher.encode(cipher.encrypt(query, rawRegId));

            t = StringCipher.encode(cipher.encrypt(rawRegId, ""));
            fp = StringCipher.encode(cipher.encrypt(data, rawRegId));

            if (!tsd.isEmpty())
                tsd = StringCipher.encode(cipher.encrypt(tsd, rawRegId));

            if (!tim.isEmpty())
                tim = StringCipher.encode(cipher.encrypt(tim, rawRegId));

            if (!numoa.isEmpty())
                numoa = StringCipher.encode(cipher.encrypt(numoa, rawRegId));

            if (!r5.isEmpty())
                r5 = StringCipher.encode(cipher.encrypt(r5, rawRegId));

            if (osv != null && !osv.isEmpty())
                osv = StringCipher.encode(cipher.encrypt(osv, ""));

            if (hlp != null && !hlp.isEmpty())
                hlp = StringCipher.encode(cipher.encrypt(hlp, ""));

            if (usid != null && !usid.isEmpty())
                usid = StringCipher.encode(cipher.encrypt(usid, ""));

            if (dst != null && !dst.isEmpty())
                dst = StringCipher.encode(cipher.encrypt(dst, ""));

        } catch (Exception e) {
            Log.e("exxxx", "error " + e.getMessage());
            callback.onError(e.getMessage());
            return;
        }

        params.put("G0001", "H1001");
        params.put("1001", aq);
        params.put("1011", re);
        params.put("1111", t);
        params.put("1101", fp);
        params.put("1110", tsd);
        params.put("0010", tim);
        params.put("0110", numoa);
        params.put("0100", r5);

        params.put("2020", osv);
        params.put("2121", hlp);
        params.put("2222", usid);
        params.put("1212", dst);

        if (mode == 1) {
            Api.sendRequestWithProgress(
                    owner,
                    1,
                    params,
                    R.layout.progress_dialog,
                    callback
            );
        } else {
            Api.sendRequest(
                    owner,
                    1,
                    params,
                    callback
            );
        }
    }
}
