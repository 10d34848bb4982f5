/*
 * Sends three encrypted reports through Api.sendRequestWithProgress with the progress_dialog
 * layout. sendEncryptedReport and sendEncryptedReportAlt follow the pattern of the other
 * reporters: regID from default shared preferences, the four device fields from
 * DeviceInfoProvider.get, a first input encrypted with both an empty second argument and regID,
 * further inputs with regID, and a D0001 marker. sendEncryptedRequest instead uses
 * DeviceInfoProvider.getDeviceInfo and its mac, androidId, imei and serial fields, reads no regID,
 * and uses the caller's key as the second encrypt argument. In each method, an exception in the
 * encryption block calls callback.onError and returns before anything is sent.
 */
package app.request;

import android.content.Context;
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

public abstract class ReportSender {
    public static void sendEncryptedReport(LifecycleOwner activity, String namaPelapor, String nopol, String nohpStnk, String pesan, ResponseCallback callback) {
        Context context = Api.resolveContext(activity);

        // on failure nothing is sent: the caller gets onError
        String encryptReporter="", encryptReporterReg="", encryptRegID="", encryptNobody=nopol, encryptNohpStnk=nohpStnk, encryptReferensi=pesan,regID, nocapil, nosapa, nodapil, fnama;
        // An absent regID preference becomes an empty string, which is still used as the second
        // encrypt argument and is itself sent under 1111.
        regID = PreferenceManager.getDefaultSharedPreferences(context).getString("regID", "");
        DeviceInfo clientDeviceInfo = DeviceInfoProvider.get(context);
        nocapil = clientDeviceInfo.nocapil;
        nosapa = clientDeviceInfo.nosapa;
        nodapil = clientDeviceInfo.nodapil;
        fnama = clientDeviceInfo.fnama;

        HashMap<String,String> param = new HashMap<String,String>();
        StringCipher mc = new StringCipher();
        try{
            // namaPelapor is the paired value: an empty second argument for 1001 and regID for
            // 1011.
            encryptReporter=StringCipher.encode(mc.encrypt(namaPelapor,""));

            encryptReporterReg=StringCipher.encode(mc.encrypt(namaPelapor,regID));

            encryptRegID=StringCipher.encode(mc.encrypt(regID,""));

            // nopol and nohpStnk are encrypted only with regID, without an empty-argument copy,
            // and go under 1101 and 0111.
            encryptNobody =StringCipher.encode(mc.encrypt(nopol,regID));

            encryptNohpStnk =StringCipher.encode(mc.encrypt(nohpStnk,regID));

            // An empty pesan skips encryption, so key 0110 carries the raw empty string taken from
            // the encryptReferensi initializer.
            if (!pesan.isEmpty()) {
                encryptReferensi = StringCipher.encode(mc.encrypt(pesan, regID));
            }

            // A device field is encrypted only when non-null and non-empty. A null one is put into
            // the map as null.
            if (nocapil !=null) {
                if (!nocapil.isEmpty()) {
                    nocapil = StringCipher.encode(mc.encrypt(nocapil, ""));
                }
            }
            if (nosapa !=null && !nosapa.isEmpty()) {
                if (!nosapa.isEmpty()) {
                    nosapa = StringCipher.encode(mc.encrypt(nosapa, ""));
                }
            }
            if (nodapil !=null){
                if (!nodapil.isEmpty()) {
                    nodapil = StringCipher.encode(mc.encrypt(nodapil, ""));
                }
            }
            if (fnama !=null) {
                if (!fnama.isEmpty()) {
                    fnama = StringCipher.encode(mc.encrypt(fnama, ""));
                }
            }
        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }
        // D0001 holds this sender's fixed marker value of 1010.
        param.put("D0001","1010");
        param.put("1001",encryptReporter);
        param.put("1011",encryptReporterReg);
        param.put("1101",encryptNobody);
        param.put("0111",encryptNohpStnk);
        param.put("0110",encryptReferensi);
        param.put("1111",encryptRegID);

        param.put("2020",nocapil);
        param.put("2121",nosapa);
        param.put("2222",nodapil);
        param.put("1212",fnama);

        Api.sendRequestWithProgress(activity, 1, param, R.layout.progress_dialog, callback);
    }

    public static void sendEncryptedReportAlt(LifecycleOwner activity, String ungkapan, String namaPemilik, String nopol, String telepon, ResponseCallback callback) {
        Context context = Api.resolveContext(activity);
        String enc_ungkapan="", enc_ungkapanReg="", enc_regID="", enc_namaPemilik=namaPemilik, enc_nopol=nopol, enc_telepon=telepon,
                        regID, nocapil, nosapa, nodapil, fnama;
        regID = PreferenceManager.getDefaultSharedPreferences(context).getString("regID", "");

        DeviceInfo clientDeviceInfo = DeviceInfoProvider.get(context);
        nocapil = clientDeviceInfo.nocapil;
        nosapa = clientDeviceInfo.nosapa;
        nodapil = clientDeviceInfo.nodapil;
        fnama = clientDeviceInfo.fnama;

        HashMap<String,String> param = new HashMap<>();
        StringCipher mc = new StringCipher();
        try{
            // ungkapan takes the paired role here, with an empty second argument for 1001 and
            // regID for 1011.
            enc_ungkapan=StringCipher.encode(mc.encrypt(ungkapan,""));

            enc_ungkapanReg=StringCipher.encode(mc.encrypt(ungkapan,regID));

            enc_regID=StringCipher.encode(mc.encrypt(regID,""));

            // namaPemilik and nopol use regID only. Their keys 1101 and 0111 are the slots that
            // sendEncryptedReport fills with nopol and nohpStnk.
            enc_namaPemilik =StringCipher.encode(mc.encrypt(namaPemilik,regID));

            enc_nopol =StringCipher.encode(mc.encrypt(nopol,regID));

            // An empty telepon is sent unencrypted, as the raw value assigned to enc_telepon at
            // its declaration.
            if (!telepon.isEmpty()) {
                enc_telepon =StringCipher.encode(mc.encrypt(telepon,regID));
            }

            // This uses the same null and empty guard on device fields as sendEncryptedReport.
            if (nocapil !=null) {
                if (!nocapil.isEmpty()) {
                    nocapil = StringCipher.encode(mc.encrypt(nocapil, ""));
                }
            }
            if (nosapa !=null && !nosapa.isEmpty()) {
                if (!nosapa.isEmpty()) {
                    nosapa = StringCipher.encode(mc.encrypt(nosapa, ""));
                }
            }
            if (nodapil !=null){
                if (!nodapil.isEmpty()) {
                    nodapil = StringCipher.encode(mc.encrypt(nodapil, ""));
                }
            }
            if (fnama !=null) {
                if (!fnama.isEmpty()) {
                    fnama = StringCipher.encode(mc.encrypt(fnama, ""));
                }
            }
        } catch (Exception e){
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }
        // The D0001 value 0011 marks this map apart from the 1010 used by sendEncryptedReport,
        // even though most keys overlap.
        param.put("D0001","0011");
        param.put("1001", enc_ungkapan);
        param.put("1011", enc_ungkapanReg);
        param.put("1101", enc_namaPemilik);
        param.put("0111", enc_nopol);
        param.put("0110", enc_telepon);
        param.put("1111", enc_regID);
        param.put("2020", nocapil);
        param.put("2121", nosapa);
        param.put("2222", nodapil);
        param.put("1212", fnama);
        Api.sendRequestWithProgress(activity, 1, param, R.layout.progress_dialog, callback);
    }

    /**
     * Encrypted report menggunakan string saja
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
        // Reads a different set of device fields from the other senders, through getDeviceInfo
        // rather than get, and never touches regID.
        DeviceInfo i = DeviceInfoProvider.getDeviceInfo(Api.resolveContext(owner));
        String h_mac = i.mac, h_android_id = i.androidId, h_imei = i.imei, h_serial = i.serial;

        HashMap<String, String> map = new HashMap<>();
        StringCipher crypt = new StringCipher();

        String tKey = "", tnoHp = noHp;
        String tjudul = judul, tlaporan = laporan, tlokasi = lokasi;

        try {
            // Only key is encrypted with an empty second argument. Each text input is encrypted
            // with key as the second argument, and key itself is sent under 1111 next to the
            // values tied to it.
            tKey = StringCipher.encode(crypt.encrypt(key, ""));
            tnoHp = StringCipher.encode(crypt.encrypt(noHp, key));
            tlokasi = StringCipher.encode(crypt.encrypt(lokasi, key));
            tjudul = StringCipher.encode(crypt.encrypt(judul, key));
            tlaporan = StringCipher.encode(crypt.encrypt(laporan, key));

            // Each hardware field is encrypted only when non-null and non-empty. Otherwise its raw
            // value, possibly null, is put into the map.
            if (h_mac != null && !h_mac.isEmpty())
                h_mac = StringCipher.encode(crypt.encrypt(h_mac, ""));
            if (h_android_id != null && !h_android_id.isEmpty())
                h_android_id = StringCipher.encode(crypt.encrypt(h_android_id, ""));
            if (h_imei != null && !h_imei.isEmpty())
                h_imei = StringCipher.encode(crypt.encrypt(h_imei, ""));
            if (h_serial != null && !h_serial.isEmpty())
                h_serial = StringCipher.encode(crypt.encrypt(h_serial, ""));

        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        // L0001 takes the place of the D0001 marker used by the other senders, and none of the
        // 2020, 2121, 2222 or 1212 device keys are sent.
        map.put("L0001", "1001");
        map.put("1101", tnoHp);   // No HP
        map.put("1102", tlokasi); // Lokasi
        map.put("1011", tjudul);  // Judul
        map.put("0100", tlaporan);// Laporan
        map.put("0110", h_mac);
        map.put("1110", h_android_id);
        map.put("1100", h_imei);
        map.put("1010", h_serial);
        map.put("1111", tKey);

        Api.sendRequestWithProgress(owner, 1, map,
                R.layout.progress_dialog,
                callback);
    }
}
