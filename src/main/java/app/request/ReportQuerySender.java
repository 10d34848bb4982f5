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

public abstract class ReportQuerySender {

    public static void sendEncryptedQuery(
            LifecycleOwner owner,
            String query,
            String data,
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
        String encQueryReg  = "";
        String encData = data;
        String encRegId = "";

        try {
            encQuery    = StringCipher.encode(cipher.encrypt(query, ""));
            encQueryReg = StringCipher.encode(cipher.encrypt(query, rawRegId));

            encRegId = StringCipher.encode(cipher.encrypt(rawRegId, ""));
            encData  = StringCipher.encode(cipher.encrypt(data, rawRegId));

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

        params.put("D0001", "1101");

        params.put("1001", encQuery);
        params.put("1011", encQueryReg);
        params.put("1101", encData);
        params.put("1111", encRegId);

        params.put("2020", osv);
        params.put("2121", hlp);
        params.put("2222", usid);
        params.put("1212", dst);

        Api.sendRequest(
                owner,
                1,
                params,
                callback
        );
    }

}
