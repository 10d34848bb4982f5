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

public abstract class TextHelpSender {

    public static void sendTextHelp(
            LifecycleOwner owner,
            String act,
            ResponseCallback callback
    ) {
        Context context = Api.resolveContext(owner);
        HashMap<String,String> params = new HashMap<>();
        StringCipher sc = new StringCipher();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String regID = prefs.getString("regID", "");

        DeviceInfo dev = DeviceInfoProvider.get(context);
        String osv = dev.osv;
        String hlp = dev.hlp;
        String usid = dev.usid;
        String dst = dev.dst;

        String er = "", reg = "", eso = "";

        try {
            er = StringCipher.encode(sc.encrypt(act, ""));
            reg = StringCipher.encode(sc.encrypt(act, regID));
            eso = StringCipher.encode(sc.encrypt(regID, ""));

            osv = StringCipher.encode(sc.encrypt(osv, ""));
            hlp = StringCipher.encode(sc.encrypt(hlp, ""));

            if (!usid.isEmpty())
                usid = StringCipher.encode(sc.encrypt(usid, ""));

            if (!dst.isEmpty())
                dst = StringCipher.encode(sc.encrypt(dst, ""));

        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        params.put("G0001", "G1001");
        params.put("act", "txthpsakn");
        params.put("1001", er);
        params.put("1011", reg);
        params.put("1111", eso);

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

    public static void sendTextHelpWithAmount(
            LifecycleOwner owner,
            String act,
            String data,
            ResponseCallback callback
    ) {
        Context context = Api.resolveContext(owner);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String rawRegId = prefs.getString("regID", "");

        HashMap<String, String> params = new HashMap<>();
        StringCipher cipher = new StringCipher();

        DeviceInfo dev = DeviceInfoProvider.get(context);
        String osv = dev.osv;
        String hlp = dev.hlp;
        String usid = dev.usid;
        String dst = dev.dst;

        String encQuery = "";
        String encQueryReg = "";
        String encRegId = "";
        String encData = data;

        try {
            encQuery = StringCipher.encode(cipher.encrypt(act, ""));
            encQueryReg = StringCipher.encode(cipher.encrypt(act, rawRegId));

            encRegId = StringCipher.encode(cipher.encrypt(rawRegId, ""));
            encData = StringCipher.encode(cipher.encrypt(data, rawRegId));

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

        params.put("D0001", "10121");
        params.put("1001", encQuery);
        params.put("1011", encQueryReg);
        params.put("0111", encData);
        params.put("1111", encRegId);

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
