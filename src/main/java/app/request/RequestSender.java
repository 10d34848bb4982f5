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

/**
 * Request rekap penjualan (RekapActivity).<br>
 * periodType: "1" harian, "2" mingguan, "3" bulanan.
 */
public abstract class RequestSender {

    public static void send(LifecycleOwner owner, String token, String day, String week,
                            String month, String year, String periodType, ResponseCallback callback) {
        Context context = Api.resolveContext(owner);
        String regId = PreferenceManager.getDefaultSharedPreferences(context).getString("regID", "");

        DeviceInfo info = DeviceInfoProvider.getDeviceInfo(context);
        String deviceBrand = info.brand;
        String deviceModel = info.model;
        String deviceOs = info.os;
        String deviceImei = info.imei;

        HashMap<String, String> params = new HashMap<>();
        StringCipher cipher = new StringCipher();
        String Gtoken = "", GtokenReg = "", GregId = "";
        String Gday = day, Gweek = week, Gmonth = month, Gyear = year;

        try {
            Gtoken = StringCipher.encode(cipher.encrypt(token, ""));
            GtokenReg = StringCipher.encode(cipher.encrypt(token, regId));
            GregId = StringCipher.encode(cipher.encrypt(regId, ""));

            if (day != null && !day.isEmpty())
                Gday = StringCipher.encode(cipher.encrypt(day, regId));

            if (week != null && !week.isEmpty())
                Gweek = StringCipher.encode(cipher.encrypt(week, regId));

            if (month != null && !month.isEmpty())
                Gmonth = StringCipher.encode(cipher.encrypt(month, regId));

            if (year != null && !year.isEmpty())
                Gyear = StringCipher.encode(cipher.encrypt(year, regId));

            if (deviceBrand != null && !deviceBrand.isEmpty())
                deviceBrand = StringCipher.encode(cipher.encrypt(deviceBrand, ""));

            if (deviceModel != null && !deviceModel.isEmpty())
                deviceModel = StringCipher.encode(cipher.encrypt(deviceModel, ""));

            if (deviceOs != null && !deviceOs.isEmpty())
                deviceOs = StringCipher.encode(cipher.encrypt(deviceOs, ""));

            if (deviceImei != null && !deviceImei.isEmpty())
                deviceImei = StringCipher.encode(cipher.encrypt(deviceImei, ""));
        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        params.put("G0001", "R1001");
        params.put("1001", Gtoken);
        params.put("1011", GtokenReg);
        params.put("1111", GregId);
        params.put("1101", Gday);
        params.put("0101", Gweek);
        params.put("0111", Gmonth);
        params.put("0011", Gyear);
        params.put("0110", periodType);
        params.put("2020", deviceBrand);
        params.put("2121", deviceModel);
        params.put("2222", deviceOs);
        params.put("1212", deviceImei);

        Api.sendRequestWithProgress(owner, 1, params, R.layout.progress_dialog, callback);
    }
}
