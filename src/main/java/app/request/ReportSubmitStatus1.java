/*
 * Sends a request whose G0001 entry is "ST001" for a member and a name. The method encrypts the
 * member id twice, once with regID as the second encrypt argument. It also encrypts regID, the
 * name and any present device identifiers, then posts the map with a progress dialog. Encoding
 * failures end the call through the listener's onError.
 */
package app.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.preference.PreferenceManager;

import com.android.volley.Request;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.library.DeviceInfo;
import com.quasarix.otoreport.library.DeviceInfoProvider;
import com.quasarix.otoreport.library.StringCipher;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ResponseCallback;

import java.util.HashMap;

public abstract class ReportSubmitStatus1 {
    public static void submitStatus1(LifecycleOwner owner, String memberId, String atasNama, ResponseCallback listener) {
        Context context = Api.resolveContext(owner);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // If no regID was ever saved, an empty string is used both as a value to encode and as the
        // second encrypt argument.
        String regID = sp.getString("regID", "");
        HashMap<String, String> param = new HashMap<>();
        StringCipher stringCipher = new StringCipher();


        String ikey = "";
        String ikey_withregid = "";
        String regID_enc = "";
        String atasNama_enc = atasNama;

        DeviceInfo info = DeviceInfoProvider.getDeviceInfo(context);

        String deviceAid = info.aid;
        String deviceAidreg= info.aidReg;
        String deviceImei1 = info.imei1;
        String deviceImei2 = info.imei2;

        try {

            ikey = StringCipher.encode(stringCipher.encrypt(memberId, ""));
            // Only this copy of the member id is paired with regID; 1001 gets the copy encrypted
            // without it.
            ikey_withregid = StringCipher.encode(stringCipher.encrypt(memberId, regID));
            regID_enc = StringCipher.encode(stringCipher.encrypt(regID, ""));
            // The name is encrypted without regID, unlike the patient name in the 1003 and 1011
            // submits.
            atasNama_enc = StringCipher.encode(stringCipher.encrypt(atasNama, ""));

            // A null or empty identifier skips encryption and is put into the map unchanged.
            deviceAid = (deviceAid == null || deviceAid.isEmpty())
                    ? deviceAid
                    : StringCipher.encode(stringCipher.encrypt(deviceAid, ""));

            deviceAidreg = (deviceAidreg == null || deviceAidreg.isEmpty())
                    ? deviceAidreg
                    : StringCipher.encode(stringCipher.encrypt(deviceAidreg, ""));

            deviceImei1 = (deviceImei1 == null || deviceImei1.isEmpty())
                    ? deviceImei1
                    : StringCipher.encode(stringCipher.encrypt(deviceImei1, ""));

            deviceImei2 = (deviceImei2 == null || deviceImei2.isEmpty())
                    ? deviceImei2
                    : StringCipher.encode(stringCipher.encrypt(deviceImei2, ""));
        } catch (Exception e) {
            // Any failure in the block above is logged and reported through onError, and no
            // request goes out.
            Log.e("exxx", "Gagal error", e);
            listener.onError(e.getMessage());
            return;
        }
        param.put("G0001", "ST001");
        param.put("1001", ikey);
        param.put("1011", ikey_withregid);
        param.put("1111", regID_enc);
        // The encoded name goes under 0111; ReportSubmitStatus1Extra uses the same G0001 value but
        // adds 0101.
        param.put("0111", atasNama_enc);
        param.put("2020", deviceAid);
        param.put("2121", deviceAidreg);
        param.put("2222", deviceImei1);
        param.put("1212", deviceImei2);
        Api.sendRequestWithProgress(owner, Request.Method.POST, param,R.layout.progress_dialog,listener);
    }

}
