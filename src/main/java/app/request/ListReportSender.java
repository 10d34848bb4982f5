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
            ArrayList<String> paramList,
            int mode,
            ResponseCallback callback
    ) {
        Context context = Api.resolveContext(owner);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String rawRegId = prefs.getString("regID", "");

        String filter = paramList.get(1);
        String subject = paramList.get(2);
        String extra = paramList.get(3);

        DeviceInfo dev = DeviceInfoProvider.get(context);
        String osv = dev.osv;
        String hlp = dev.hlp;
        String usid = dev.usid;
        String dst = dev.dst;


        HashMap<String,String> params = new HashMap<>();
        StringCipher cipher = new StringCipher();

        String offset = paramList.get(0),
               encQuery = "", encQueryReg = "", encRegId = "", encData = data;

        try {
            encQuery = StringCipher.encode(cipher.encrypt(query, ""));
            encQueryReg = StringCipher.encode(cipher.encrypt(query, rawRegId));

            encRegId = StringCipher.encode(cipher.encrypt(rawRegId, ""));
            encData = StringCipher.encode(cipher.encrypt(data, rawRegId));

            if (!offset.isEmpty())
                offset = StringCipher.encode(cipher.encrypt(offset, rawRegId));

            if (!filter.isEmpty())
                filter = StringCipher.encode(cipher.encrypt(filter, rawRegId));

            if (!subject.isEmpty())
                subject = StringCipher.encode(cipher.encrypt(subject, rawRegId));

            if (!extra.isEmpty())
                extra = StringCipher.encode(cipher.encrypt(extra, rawRegId));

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
        params.put("1001", encQuery);
        params.put("1011", encQueryReg);
        params.put("1111", encRegId);
        params.put("1101", encData);
        params.put("1110", offset);
        params.put("0010", filter);
        params.put("0110", subject);
        params.put("0100", extra);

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
