/*
 * Builds one encrypted key-value request from the caller's values, stored preferences and device
 * details, then passes it to Api.sendRequestWithProgress with the please_wait string. regID and
 * the stored "uuid" value are read first, because regID is the second encrypt argument for several
 * fields. Every value then goes through StringCipher.encrypt and StringCipher.encode before being
 * put in a HashMap. An exception in that step reports through the callback and returns before
 * anything is sent.
 */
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

public abstract class AccountCheckRequests {

    public static void sendAccountCheck(
            LifecycleOwner owner,
            String userId,
            String destination,
            String code,
            String note,
            ResponseCallback responseCallback) {

        Context context = Api.resolveContext(owner);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // Both preference reads fall back to the empty string when the key was never stored.
        // Because of that default, the transaction ID is only tested for emptiness further down,
        // never for null.
        String regID = sharedPref.getString("regID", "");
        String transactionID = sharedPref.getString("uuid", "");
        DeviceInfo device = DeviceInfoProvider.getDeviceInfo(context);
        String uuid = device.deviceId;
        String deviceModel = device.deviceModel;
        String serial = device.deviceSerial;
        String osVersion = device.deviceVersion;

        String encodedId = "";
        String encodedIdWithKey = "";
        String encodedRegId = "";
        HashMap<String, String> requestData = new HashMap<>();
        StringCipher stringCipher = new StringCipher();

        try {
            encodedId = StringCipher.encode(stringCipher.encrypt(userId, ""));
            encodedIdWithKey = StringCipher.encode(stringCipher.encrypt(userId, regID));
            encodedRegId = StringCipher.encode(stringCipher.encrypt(regID, ""));
            destination = StringCipher.encode(stringCipher.encrypt(destination, regID));
            code = StringCipher.encode(stringCipher.encrypt(code, regID));

            // A null or empty note is left untouched and goes into the map as given, under 0111.
            if (note != null && !note.isEmpty()) {
                note= StringCipher.encode(stringCipher.encrypt(note, ""));
            }

            if(!transactionID.isEmpty()){
                transactionID=StringCipher.encode(stringCipher.encrypt(transactionID,regID));
            }

            if(uuid!=null && !uuid.isEmpty()){
                uuid= StringCipher.encode(stringCipher.encrypt(uuid,""));
            }

            if(deviceModel!=null && !deviceModel.isEmpty()){
                deviceModel= StringCipher.encode(stringCipher.encrypt(deviceModel,""));
            }
            if(serial!=null && !serial.isEmpty()){
                serial= StringCipher.encode(stringCipher.encrypt(serial,""));
            }
            if(osVersion!=null && !osVersion.isEmpty()){
                osVersion= StringCipher.encode(stringCipher.encrypt(osVersion,""));
            }

        } catch (Exception e) {
            // Any exception from encrypt or encode ends the method here. The message goes to
            // onError and the map is never handed to Api, so a partly encrypted request is never
            // sent.
            Log.e("exxx", "Gagal error", e);
            responseCallback.onError(e.getMessage());
            return;
        }


        // D0001 holds the fixed value 1002 for this method. The stored transaction ID goes under
        // the map key uuid, while the device ID (held in the local named uuid) goes under 2020.
        requestData.put("D0001", "1002");
        requestData.put("1001", encodedId);
        requestData.put("1011", encodedIdWithKey);
        requestData.put("1101", destination);
        requestData.put("0101", code);
        requestData.put("0111", note);
        requestData.put("uuid", transactionID);
        requestData.put("1111", encodedRegId);
        requestData.put("2020", uuid);
        requestData.put("2121", deviceModel);
        requestData.put("2222", serial);
        requestData.put("1212", osVersion);

        Api.sendRequestWithProgress(owner, 1, requestData, R.string.please_wait,
                responseCallback);
    }
}
