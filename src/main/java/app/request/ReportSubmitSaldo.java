/*
 * Requests slider data for a member. The method encrypts the member id, regID, the fixed list name
 * "sldr2" and an optional banner type with StringCipher, together with the device identifiers. It
 * places them in a map whose G0001 entry is "H1001" and posts it through Api.sendRequest, with no
 * progress dialog. Any exception during encoding is reported via onError and nothing is sent.
 */
package app.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.preference.PreferenceManager;

import com.android.volley.Request;
import com.quasarix.otoreport.library.DeviceInfo;
import com.quasarix.otoreport.library.DeviceInfoProvider;
import com.quasarix.otoreport.library.StringCipher;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ResponseCallback;

import java.util.HashMap;

public abstract class ReportSubmitSaldo {
    public static void sendSliderRequest(LifecycleOwner owner, String memberId, String bannerType, ResponseCallback listener) {
        Context context = Api.resolveContext(owner);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String regID = sp.getString("regID", "");
        DeviceInfo info = DeviceInfoProvider.getDeviceInfo(context);
        String deviceAid = info.aid;
        String deviceAidreg = info.aidReg;
        String deviceImei1 = info.imei1;
        String deviceImei2 = info.imei2;
        HashMap<String, String> param = new HashMap<>();
        StringCipher stringCipher = new StringCipher();

        String ikey = "";
        String ikey_withregid = "";
        String regID_enc = "";
        // The plain "sldr2" is overwritten by its encrypted form in the try block; the encrypted
        // form is the value sent under 1101.
        String listName = "sldr2";
        String encBannerType = bannerType;

        try {
            // === ikey ===
            ikey = StringCipher.encode(stringCipher.encrypt(memberId, ""));
            // The member id is paired with regID here and left without it on the line above,
            // giving the two values for 1001 and 1011.
            ikey_withregid = StringCipher.encode(stringCipher.encrypt(memberId, regID));

            // === regID ===
            regID_enc = StringCipher.encode(stringCipher.encrypt(regID, ""));

            // === sldr2 ===
            listName = StringCipher.encode(stringCipher.encrypt("sldr2", regID));

            // An empty banner type is sent as an empty string rather than encrypted; a null banner
            // type throws here, and the catch turns that into onError.
            if (!bannerType.isEmpty()) {
                encBannerType = StringCipher.encode(stringCipher.encrypt(bannerType, regID));
            } else {
                encBannerType = "";
            }

            // Device identifiers are encrypted only when present; null or empty ones reach the map
            // as they are.
            if (deviceAid != null && !deviceAid.isEmpty()) {
                deviceAid = StringCipher.encode(stringCipher.encrypt(deviceAid, ""));
            }

            if (deviceAidreg != null && !deviceAidreg.isEmpty()) {
                deviceAidreg = StringCipher.encode(stringCipher.encrypt(deviceAidreg, ""));
            }

            if (deviceImei1 != null && !deviceImei1.isEmpty()) {
                deviceImei1 = StringCipher.encode(stringCipher.encrypt(deviceImei1, ""));
            }

            if (deviceImei2 != null && !deviceImei2.isEmpty()) {
                deviceImei2 = StringCipher.encode(stringCipher.encrypt(deviceImei2, ""));
            }

        } catch (Exception e) {
            // Logged and forwarded as the exception message; the early return keeps the request
            // from being sent with partly encoded fields.
            Log.e("exxx", "Gagal error", e);
            listener.onError(e.getMessage());
            return;
        }

        param.put("G0001", "H1001");
        param.put("1001", ikey);
        param.put("1011", ikey_withregid);
        param.put("1101", listName);
        // Keys 1110, 0010 and 0100 are always sent, each with an empty value.
        param.put("1110", "");
        param.put("0010", "");
        param.put("0110", encBannerType);
        param.put("0100", "");
        param.put("1111", regID_enc);
        param.put("2020", deviceAid);
        param.put("2121", deviceAidreg);
        param.put("2222", deviceImei1);
        param.put("1212", deviceImei2);

        // Unlike the other submitters, this call passes no progress layout.
        Api.sendRequest(owner, Request.Method.POST, param, listener);
    }

}
