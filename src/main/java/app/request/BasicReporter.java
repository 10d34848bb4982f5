/*
 * Builds and sends one request for a caller-chosen option string, pilihan. It reads the stored
 * regID and the four device fields, then runs each value through StringCipher encrypt and encode
 * inside one try block. Only after every step succeeds does it fill the parameter map and pass it
 * to Api.sendRequestWithProgress with the progress_dialog layout. Any exception stops it before
 * the send and goes to callback.onError.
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

public abstract class BasicReporter {
    public static void sendBasicRequest(LifecycleOwner activity, String pilihan, ResponseCallback callback){
        Context context = Api.resolveContext(activity);
        String regID = "", nocapil, nosapa, nodapil, fnama;
        // A missing regID preference yields an empty string, which is still encrypted and sent
        // under key 1111.
        regID=PreferenceManager.getDefaultSharedPreferences(context).getString("regID", "");
        DeviceInfo clientDeviceInfo = DeviceInfoProvider.get(context);
        nocapil = clientDeviceInfo.nocapil;
        nosapa = clientDeviceInfo.nosapa;
        nodapil = clientDeviceInfo.nodapil;
        fnama = clientDeviceInfo.fnama;
        StringCipher mc;
        HashMap<String, String> param = new HashMap<>();

        String enc_action="", enc_actionReg="", enc_regID="";
        mc = new StringCipher();
        try {
            // pilihan is encrypted twice, once with an empty second argument for key 1001 and once
            // with regID for key 1011, so the server receives both forms.
            enc_action=StringCipher.encode(mc.encrypt(pilihan,""));

            enc_actionReg =StringCipher.encode(mc.encrypt(pilihan,regID));

            enc_regID=StringCipher.encode(mc.encrypt(regID,""));

            // A device field is encrypted only when it is non-null and non-empty. A null stays
            // null and is put into the HashMap as a null value, and an empty string is sent
            // unencrypted.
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
        // D0001 holds a fixed marker value, and each sender in this package puts its own value
        // here.
        param.put("D0001","10107");
        param.put("1001", enc_action);
        param.put("1011", enc_actionReg);
        param.put("1111", enc_regID);
        param.put("2020",nocapil);
        param.put("2121",nosapa);
        param.put("2222",nodapil);
        param.put("1212",fnama);
        Api.sendRequestWithProgress(activity, 1, param, R.layout.progress_dialog, callback);
    }
}
