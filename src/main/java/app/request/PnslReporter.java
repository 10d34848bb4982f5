/*
 * Sends two kinds of request that are built the same way: one keyed by a nopol string, and one
 * carrying jenis_laporan plus keterangan. Each method reads regID from default shared preferences
 * and the four device fields. It encrypts the inputs with StringCipher encrypt and encode, then
 * posts the map through Api.sendRequestWithProgress with the progress_dialog layout.
 * sendPnslRequest tags its map with G0001 and act, while sendPnslReport tags it with D0001. An
 * exception during encryption reports through callback.onError and skips the send.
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

public abstract class PnslReporter {
    public static void sendPnslRequest(LifecycleOwner activity, String nopol, ResponseCallback callback) {
        Context context = Api.resolveContext(activity);
        String regID ="", encReg="", enc_nopol="", enc_nopolReg="", nocapil, nosapa, nodapil, fnama;
        // When no regID is stored, the empty default is still encrypted and sent under 1111.
        regID = PreferenceManager.getDefaultSharedPreferences(context).getString("regID", "");

        DeviceInfo clientDeviceInfo = DeviceInfoProvider.get(context);
        nocapil = clientDeviceInfo.nocapil;
        nosapa = clientDeviceInfo.nosapa;
        nodapil = clientDeviceInfo.nodapil;
        fnama = clientDeviceInfo.fnama;

        HashMap<String,String> param = new HashMap<String,String>();
        StringCipher mc = new StringCipher();
        try{
            // These two fixed entries go in before any encryption. If a later step throws, the
            // method returns and the map is dropped along with them.
            param.put("G0001","G1001");
            param.put("act","txttkrpnsld");

            // nopol goes out twice, with an empty second argument under 1001 and with regID under
            // 1011.
            enc_nopol =StringCipher.encode(mc.encrypt(nopol,""));

            enc_nopolReg =StringCipher.encode(mc.encrypt(nopol,regID));

            encReg=StringCipher.encode(mc.encrypt(regID,""));

            // A device field is encrypted only when non-null and non-empty. Otherwise its raw
            // value, null or empty, is what reaches the map below.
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
        }
        catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }
        // Encrypted values are added only after the try block completes, so a failed encryption
        // never leaves a partly encrypted map to send.
        param.put("1001",enc_nopol);
        param.put("1011",enc_nopolReg);
        param.put("1111",encReg);

        param.put("2020",nocapil);
        param.put("2121",nosapa);
        param.put("2222",nodapil);
        param.put("1212",fnama);

        Api.sendRequestWithProgress(activity, 1, param, R.layout.progress_dialog, callback);
    }

    public static void sendPnslReport(LifecycleOwner activity, String jenis_laporan, String keterangan, ResponseCallback callback) {
        Context context = Api.resolveContext(activity);
        // on failure nothing is sent: the caller gets onError
        String encryptRegID="", encTransType="", encTransTypeReg="", encAction=keterangan, regID, nocapil, nosapa, nodapil, fnama;
        regID = PreferenceManager.getDefaultSharedPreferences(context).getString("regID", "");

        DeviceInfo clientDeviceInfo = DeviceInfoProvider.get(context);
        nocapil = clientDeviceInfo.nocapil;
        nosapa = clientDeviceInfo.nosapa;
        nodapil = clientDeviceInfo.nodapil;
        fnama = clientDeviceInfo.fnama;

        HashMap<String,String> param = new HashMap<String,String>();
        StringCipher mc = new StringCipher();
        try{
            // jenis_laporan follows the same pair pattern, with an empty second argument for 1001
            // and regID for 1011.
            encTransType=StringCipher.encode(mc.encrypt(jenis_laporan,""));

            encTransTypeReg =StringCipher.encode(mc.encrypt(jenis_laporan,regID));

            encryptRegID=StringCipher.encode(mc.encrypt(regID,""));

            // keterangan is encrypted only with regID and has no empty-argument counterpart. It is
            // sent under 1101.
            encAction =StringCipher.encode(mc.encrypt(keterangan,regID));

            // The same null and empty guard as in sendPnslRequest applies, so a null device field
            // is put into the map as null.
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
        // The value 10104 separates this report from the G0001/act tagging of sendPnslRequest.
        // TkrReporter.sendTkrReport builds an identical map but with 10105.
        param.put("D0001", "10104");
        param.put("1001", encTransType);
        param.put("1011", encTransTypeReg);
        param.put("1101", encAction);
        param.put("1111", encryptRegID);
        param.put("2020", nocapil);
        param.put("2121", nosapa);
        param.put("2222", nodapil);
        param.put("1212", fnama);
        Api.sendRequestWithProgress(activity, 1, param, R.layout.progress_dialog, callback);
    }
}
