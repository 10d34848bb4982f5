package app.request;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.quasarix.otoreport.R;
import com.quasarix.otoreport.library.DeviceInfo;
import com.quasarix.otoreport.library.DeviceInfoProvider;
import com.quasarix.otoreport.library.StringCipher;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ResponseCallback;

import java.util.HashMap;

public abstract class ReportSender2 {

    /**
     * Public: Encrypted report menggunakan string saja
     */
    public static void sendEncryptedRequest(
            LifecycleOwner owner,
            final String noHp,
            final String key,
            final String judul,
            final String laporan,
            final String lokasi,
            final ResponseCallback callback
    ) {
        DeviceInfo i = DeviceInfoProvider.getDeviceInfo(Api.resolveContext(owner));
        String h_mac = i.mac, h_android_id = i.androidId, h_imei = i.imei, h_serial = i.serial;

        HashMap<String, String> map = new HashMap<>();
        StringCipher encrypt = new StringCipher();

        String tKey = "", tla = noHp;
        String tjudul = judul, tlaporan = laporan, tnom = lokasi;

        try {
            tKey = StringCipher.encode(encrypt.encrypt(key, ""));
            tla = StringCipher.encode(encrypt.encrypt(noHp, key));
            tnom = StringCipher.encode(encrypt.encrypt(lokasi, key));
            tjudul = StringCipher.encode(encrypt.encrypt(judul, key));
            tlaporan = StringCipher.encode(encrypt.encrypt(laporan, key));

            if (h_mac != null && !h_mac.isEmpty())
                h_mac = StringCipher.encode(encrypt.encrypt(h_mac, ""));
            if (h_android_id != null && !h_android_id.isEmpty())
                h_android_id = StringCipher.encode(encrypt.encrypt(h_android_id, ""));
            if (h_imei != null && !h_imei.isEmpty())
                h_imei = StringCipher.encode(encrypt.encrypt(h_imei, ""));
            if (h_serial != null && !h_serial.isEmpty())
                h_serial = StringCipher.encode(encrypt.encrypt(h_serial, ""));

        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        map.put("L0001", "1001");
        map.put("1101", tla);     // No HP
        map.put("1102", tnom);    // Lokasi
        map.put("1011", tjudul);  // Judul
        map.put("0100", tlaporan);// Laporan
        map.put("0110", h_mac);
        map.put("1110", h_android_id);
        map.put("1100", h_imei);
        map.put("1010", h_serial);
        map.put("1111", tKey);

        Api.sendRequestWithProgress(owner, 1, map,
                R.layout.progress_dialog, // resource id
                callback);
    }
}
