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

public abstract class ReportRequests2 {

    // D0001 = 10112
    public static void sendReportVariantA(
            LifecycleOwner activity_n,
            String reportType,
            String groupName,
            String reportName,
            String reportDesc,
            ResponseCallback callback
    ) {
        sendReport(activity_n, "10112", reportType, groupName, reportName, reportDesc, callback);
    }

    // D0001 = 10110
    public static void sendReportVariantB(
            LifecycleOwner activity_n,
            String reportType,
            String groupName,
            String reportName,
            String reportDesc,
            ResponseCallback callback
    ) {
        sendReport(activity_n, "10110", reportType, groupName, reportName, reportDesc, callback);
    }

    // D0001 = 10111
    public static void sendReportVariantC(
            LifecycleOwner activity_n,
            String reportType,
            String groupName,
            String reportName,
            String reportDesc,
            ResponseCallback callback
    ) {
        sendReport(activity_n, "10111", reportType, groupName, reportName, reportDesc, callback);
    }

    // D0001 = 10109
    public static void sendReportVariantD(
            LifecycleOwner activity_n,
            String reportType,
            String groupName,
            String reportName,
            String reportDesc,
            ResponseCallback callback
    ) {
        sendReport(activity_n, "10109", reportType, groupName, reportName, reportDesc, callback);
    }

    // Shared body of the four variants
    private static void sendReport(
            LifecycleOwner activity_n,
            String screenType,  // D0001 value, e.g. "10112", "10110"
            String reportType,
            String groupName,
            String reportName,
            String reportDesc,
            ResponseCallback callback
    ) {
        Context ctx = Api.resolveContext(activity_n);
        HashMap<String, String> params = new HashMap<>();
        StringCipher c = new StringCipher();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);

        String regID = sp.getString("regID", "");

        String one = "", two = "", three = "";

        DeviceInfo dd = DeviceInfoProvider.getDeviceInfo(ctx);
        String g = dd.locName;
        String h = dd.locNameSec;
        String i = dd.locNameSmr;
        String j = dd.locNameSmrSec;

        try {
            one = StringCipher.encode(c.encrypt(reportType, ""));
            two = StringCipher.encode(c.encrypt(reportType, regID));
            three = StringCipher.encode(c.encrypt(regID, ""));

            if (groupName != null && !groupName.isEmpty()) {
                groupName = StringCipher.encode(c.encrypt(groupName, ""));
            }
            if (reportName != null && !reportName.isEmpty()) {
                reportName = StringCipher.encode(c.encrypt(reportName, ""));
            } else {
                reportName = "";
            }
            if (reportDesc != null && !reportDesc.isEmpty()) {
                reportDesc = StringCipher.encode(c.encrypt(reportDesc, ""));
            } else {
                reportDesc = "";
            }

            if (g != null && !g.isEmpty()) g = StringCipher.encode(c.encrypt(g, ""));
            if (h != null && !h.isEmpty()) h = StringCipher.encode(c.encrypt(h, ""));
            if (i != null && !i.isEmpty()) i = StringCipher.encode(c.encrypt(i, ""));
            if (j != null && !j.isEmpty()) j = StringCipher.encode(c.encrypt(j, ""));

        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        params.put("D0001", screenType);
        params.put("1001", one);
        params.put("1011", two);
        params.put("1111", three);
        params.put("1101", groupName);
        params.put("0111", reportName);
        params.put("0110", reportDesc);
        params.put("2020", g);
        params.put("2121", h);
        params.put("2222", i);
        params.put("1212", j);

        Api.sendRequestWithProgress(activity_n, 1, params, R.string.menunggu, callback);
    }
}
