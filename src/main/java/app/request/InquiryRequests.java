/*
 * Three static methods each build an encrypted key-value request and pass it to
 * Api.sendRequestWithProgress with the please_wait string. They share one sequence: read regID
 * from default preferences, read device details from DeviceInfoProvider, run each value through
 * StringCipher.encrypt then StringCipher.encode inside a try block, fill a HashMap, and send. They
 * differ in the extra caller values they carry and in the constant tag. The status query uses the
 * key G0001; the other two use D0001 with different values. An exception during encryption reports
 * through onError, and nothing is sent.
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

public abstract class InquiryRequests {

    /**
     * Carries only user and device identity; userId is the only caller value besides the owner and
     * callback.
     */
    public static void sendStatusQuery(
            LifecycleOwner owner,
            String userId,
            ResponseCallback responseCallback) {

        Context context = Api.resolveContext(owner);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // regID defaults to the empty string when never stored. It must be read before the try
        // block because it is the second encrypt argument for the keyed copy of userId.
        String regID = sharedPref.getString("regID", "");

        HashMap<String, String> requestData = new HashMap<>();
        // A fresh StringCipher is created per call: encrypt is called on the instance, while
        // encode is called statically on the class.
        StringCipher stringCipher = new StringCipher();
        String encodedId="";
        String encodedIdWithKey="";
        String encodedRegId="";

        DeviceInfo device = DeviceInfoProvider.getDeviceInfo(context);
        String uuid = device.deviceId;
        String deviceModel = device.deviceModel;
        String serial = device.deviceSerial;
        String osVersion = device.deviceVersion;


        try{
            // userId goes out twice: encrypted with the empty string under 1001, and with regID
            // under 1011. regID itself is encrypted under 1111.
            encodedId= StringCipher.encode(stringCipher.encrypt(userId,""));
            encodedIdWithKey= StringCipher.encode(stringCipher.encrypt(userId,regID));
            encodedRegId= StringCipher.encode(stringCipher.encrypt(regID,""));

            // Each device field is encrypted only when it is non-null and non-empty. Otherwise the
            // raw value is put in the map unchanged, so every device key is always present even
            // when its value is null or empty.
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

        }catch (Exception e){
            // Any exception from encrypt or encode stops the method after logging and calling
            // onError, so a partly encrypted map is never sent.
            Log.e("exxx","Gagal error",e);
            responseCallback.onError(e.getMessage());
            return;
        }

        // Unlike the other two requests in this class, the tag key here is G0001 rather than
        // D0001.
        requestData.put("G0001", "S1001");
        requestData.put("1001", encodedId);
        requestData.put("1011", encodedIdWithKey);
        requestData.put("1111", encodedRegId);
        requestData.put("2020", uuid);
        requestData.put("2121", deviceModel);
        requestData.put("2222", serial);
        requestData.put("1212", osVersion);
        Api.sendRequestWithProgress(owner, 1, requestData, R.string.please_wait,
                responseCallback);
    }

    /**
     * Sends regCode, encrypted under 1101, together with the same identity fields as the status
     * query.
     */
    public static void sendRequestCode(
            LifecycleOwner owner,
            String userId,
            String regCode,
            ResponseCallback responseCallback) {

        Context context = Api.resolveContext(owner);

        StringCipher stringCipher = new StringCipher();
        String encodedId="";
        String encodedIdWithKey="";
        String encodedRegId="";
        HashMap<String, String> requestData = new HashMap<>();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String regID = sharedPref.getString("regID", "");
        DeviceInfo device = DeviceInfoProvider.getDeviceInfo(context);
        String uuid = device.deviceId;
        String deviceModel = device.deviceModel;
        String serial = device.deviceSerial;
        String osVersion = device.deviceVersion;


        try{
            encodedId= StringCipher.encode(stringCipher.encrypt(userId,""));
            encodedIdWithKey= StringCipher.encode(stringCipher.encrypt(userId,regID));
            encodedRegId= StringCipher.encode(stringCipher.encrypt(regID,""));

            // regCode is encrypted with no null or empty check, unlike the device fields below. If
            // encrypting it throws, the catch block ends the call without sending.
            regCode= StringCipher.encode(stringCipher.encrypt(regCode,""));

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

        }catch (Exception e){
            Log.e("exxx","Gagal error",e);
            responseCallback.onError(e.getMessage());
            return;
        }

        // The tag value 10102 differs from the 10101 sent by sendRequestCodeWithAmount.
        requestData.put("D0001", "10102");
        requestData.put("1001", encodedId);
        requestData.put("1011", encodedIdWithKey);
        requestData.put("1111", encodedRegId);
        requestData.put("1101", regCode);
        requestData.put("2020", uuid);
        requestData.put("2121", deviceModel);
        requestData.put("2222", serial);
        requestData.put("1212", osVersion);

        Api.sendRequestWithProgress(owner, 1, requestData, R.string.please_wait,
                responseCallback);

    }

    /**
     * Same fields as sendRequestCode, plus an amount under 0111.
     */
    public static void sendRequestCodeWithAmount(
            LifecycleOwner owner,
            String userId,
            String regCode,
            String amount,
            ResponseCallback responseCallback) {

        Context context = Api.resolveContext(owner);

        StringCipher stringCipher = new StringCipher();
        String encodedId="";
        String encodedIdWithKey="";
        String encodedRegId="";
        HashMap<String, String> requestData = new HashMap<>();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String regID = sharedPref.getString("regID", "");
        DeviceInfo device = DeviceInfoProvider.getDeviceInfo(context);
        String uuid = device.deviceId;
        String deviceModel = device.deviceModel;
        String serial = device.deviceSerial;
        String osVersion = device.deviceVersion;


        try{
            encodedId= StringCipher.encode(stringCipher.encrypt(userId,""));
            encodedIdWithKey= StringCipher.encode(stringCipher.encrypt(userId,regID));
            encodedRegId= StringCipher.encode(stringCipher.encrypt(regID,""));


            // Here regCode is optional: when null or empty it is sent as given under 1101. The
            // amount on the next line is always encrypted.
            if(regCode!=null && !regCode.isEmpty()){
                regCode= StringCipher.encode(stringCipher.encrypt(regCode,""));
            }
            amount=StringCipher.encode(stringCipher.encrypt(amount,""));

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

        }catch (Exception e){
            Log.e("exxx","Gagal error",e);
            responseCallback.onError(e.getMessage());
            return;
        }

        requestData.put("D0001", "10101");
        requestData.put("1001", encodedId);
        requestData.put("1011", encodedIdWithKey);
        requestData.put("1111", encodedRegId);
        requestData.put("1101", regCode);
        requestData.put("0111", amount);
        requestData.put("2020", uuid);
        requestData.put("2121", deviceModel);
        requestData.put("2222", serial);
        requestData.put("1212", osVersion);

        Api.sendRequestWithProgress(owner, 1, requestData, R.string.please_wait,
                responseCallback);

    }

}
