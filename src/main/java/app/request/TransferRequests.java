/*
 * Three static methods build encrypted requests and pass them to Api.sendRequestWithProgress with
 * the please_wait string. One carries destination, amount, note and a type flag. One carries
 * destination and type. One carries destination, note and amount, with a tag chosen from its
 * action argument. Each reads regID from default preferences and device details from
 * DeviceInfoProvider, runs values through StringCipher.encrypt then encode in one try block, fills
 * a HashMap and sends it. An encryption exception reports through onError and returns before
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

public abstract class TransferRequests {

    /**
     * type is not encrypted in this method. It is checked after encryption and sent as plain text:
     * only T or M pass through, and anything else becomes an empty string.
     */
    public static void sendTransfer(
            LifecycleOwner owner,
            String userId,
            String destination,
            String type,
            String amountValue,
            String noteValue,
            ResponseCallback responseCallback) {

        // amount and note are copied so the empty-string fallbacks below can overwrite the copies.
        // The parameters keep the raw values tested in the conditions.
        String amount=amountValue;
        String note=noteValue;
        Context context = Api.resolveContext(owner);

        HashMap<String, String> requestData = new HashMap<>();
        StringCipher stringCipher = new StringCipher();
        String encodedId="";
        String encodedIdWithKey="";
        String encodedRegId="";

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // regID defaults to the empty string when never stored. In this method it is used only for
        // the keyed copy of userId under 1011, and it is itself sent encrypted under 1111.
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
            // destination is encrypted with the empty string as the second argument, and only when
            // non-empty. A null destination is therefore put in the map as null.
            if(destination!=null && !destination.isEmpty()){
                destination= StringCipher.encode(stringCipher.encrypt(destination,""));
            }

            // Unlike destination, a null or empty note or amount is normalised to the empty
            // string, so 0111 and 0100 never hold null.
            if(noteValue!=null && !noteValue.isEmpty()){
                note= StringCipher.encode(stringCipher.encrypt(noteValue,""));
            }else{
                note="";
            }

            if(amountValue!=null && !amountValue.isEmpty()){
                amount= StringCipher.encode(stringCipher.encrypt(amountValue,""));
            }else{
                amount="";
            }

            // Device fields are encrypted only when non-null and non-empty; otherwise the raw
            // value is put under its key unchanged.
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
            // Any exception ends the call after onError, so a partly encrypted map is never sent.
            Log.e("exxx","Gagal error",e);
            responseCallback.onError(e.getMessage());
            return;
        }

        requestData.put("D0001", "10140");
        requestData.put("1001", encodedId);
        requestData.put("1011", encodedIdWithKey);
        requestData.put("1111", encodedRegId);
        requestData.put("1101", destination);
        requestData.put("0100", amount);
        requestData.put("0111", note);

        // Worked cases: type T puts T under 0110, type M puts M, and type X or null puts an empty
        // string. equals is called on the literal, so a null type does not throw.
        if("T".equals(type) || "M".equals(type)){
            requestData.put("0110", type);
        }else{
            requestData.put("0110", "");
        }
        requestData.put("2020", uuid);
        requestData.put("2121", deviceModel);
        requestData.put("2222", serial);
        requestData.put("1212", osVersion);
        Api.sendRequestWithProgress(owner, 1, requestData, R.string.please_wait,
                responseCallback);
    }

    /**
     * Unlike sendTransfer, type here is encrypted when non-empty and otherwise sent as the empty
     * string under 0110, with no check that it is T or M.
     */
    public static void sendTransferInquiry(LifecycleOwner owner,
                                           String userId,
                                           String destination,
                                            String type,
                                           ResponseCallback responseCallback){

        Context context = Api.resolveContext(owner);
        HashMap<String, String> requestData = new HashMap<>();
        StringCipher s=new StringCipher();


        String encodedId="";
        String encodedIdWithKey="";
        String encodedRegId="";

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String regID = sharedPref.getString("regID", "");
        DeviceInfo device = DeviceInfoProvider.getDeviceInfo(context);
        String uuid = device.deviceId;
        String deviceModel = device.deviceModel;
        String serial = device.deviceSerial;
        String osVersion = device.deviceVersion;


        try{
            encodedId= StringCipher.encode(s.encrypt(userId,""));
            // As in sendTransfer, regID is used only for the 1011 copy of userId; destination and
            // type use the empty string as the second argument.
            encodedIdWithKey= StringCipher.encode(s.encrypt(userId,regID));
            encodedRegId= StringCipher.encode(s.encrypt(regID,""));
            if(destination!=null && !destination.isEmpty()){
                destination= StringCipher.encode(s.encrypt(destination,""));
            }

            if(type!=null && !type.isEmpty()){
                type= StringCipher.encode(s.encrypt(type,""));
            }else{
                type="";
            }

            if(uuid!=null && !uuid.isEmpty()){
                uuid= StringCipher.encode(s.encrypt(uuid,""));
            }

            if(deviceModel!=null && !deviceModel.isEmpty()){
                deviceModel= StringCipher.encode(s.encrypt(deviceModel,""));
            }
            if(serial!=null && !serial.isEmpty()){
                serial= StringCipher.encode(s.encrypt(serial,""));
            }
            if(osVersion!=null && !osVersion.isEmpty()){
                osVersion= StringCipher.encode(s.encrypt(osVersion,""));
            }

        }catch (Exception e){
            Log.e("exxx","Gagal error",e);
            responseCallback.onError(e.getMessage());
            return;
        }

        // The tag value 10151 differs from the 10140 sent by sendTransfer.
        requestData.put("D0001", "10151");
        requestData.put("1001", encodedId);
        requestData.put("1011", encodedIdWithKey);
        requestData.put("1111", encodedRegId);
        requestData.put("1101", destination);
        requestData.put("0110", type);
        requestData.put("2020", uuid);
        requestData.put("2121", deviceModel);
        requestData.put("2222", serial);
        requestData.put("1212", osVersion);
        Api.sendRequestWithProgress(owner, 1, requestData, R.string.please_wait,
                responseCallback);

    }

    /**
     * Unlike the other two methods, destination is always encrypted, with regID as the second
     * argument, and kept in a separate encodedDestination variable. Amount and note also use regID
     * here.
     */
    public static void sendBeneficiaryUpdate(LifecycleOwner owner,
                                                String userId,
                                                String action,
                                                String destination,
                                                String noteValue,
                                                String amountValue,
                                                ResponseCallback responseCallback) {
        String note=noteValue;
        String amount=amountValue;
        Context context = Api.resolveContext(owner);
        HashMap<String, String> requestData = new HashMap<>();
        StringCipher s = new StringCipher();

        String encodedId = "";
        String encodedIdWithKey = "";
        String encodedRegId = "";
        String encodedDestination = "";

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String regID = sharedPref.getString("regID", "");
        DeviceInfo device = DeviceInfoProvider.getDeviceInfo(context);
        String uuid = device.deviceId;
        String deviceModel = device.deviceModel;
        String serial = device.deviceSerial;
        String osVersion = device.deviceVersion;


        try {
            encodedId = StringCipher.encode(s.encrypt(userId, ""));
            encodedIdWithKey = StringCipher.encode(s.encrypt(userId, regID));
            encodedRegId = StringCipher.encode(s.encrypt(regID, ""));
            encodedDestination = StringCipher.encode(s.encrypt(destination, regID));

            // A null or empty amount or note becomes the empty string, so keys 0111 and 0110 never
            // hold null.
            if (amountValue != null && !amountValue.isEmpty()) {
                amount = StringCipher.encode(s.encrypt(amountValue, regID));
            } else {
                amount = "";
            }

            if (noteValue != null && !noteValue.isEmpty()) {
                note = StringCipher.encode(s.encrypt(noteValue, regID));
            } else {
                note = "";
            }

            if (uuid != null && !uuid.isEmpty()) {
                uuid = StringCipher.encode(s.encrypt(uuid, ""));
            }

            if (deviceModel != null && !deviceModel.isEmpty()) {
                deviceModel = StringCipher.encode(s.encrypt(deviceModel, ""));
            }
            if (serial != null && !serial.isEmpty()) {
                serial = StringCipher.encode(s.encrypt(serial, ""));
            }
            if (osVersion != null && !osVersion.isEmpty()) {
                osVersion = StringCipher.encode(s.encrypt(osVersion, ""));
            }

        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            responseCallback.onError(e.getMessage());
            return;
        }

        // action picks the tag: add gives 10130 and delete gives 10131. Any other value, including
        // null, leaves D0001 out of the map while the remaining fields are still sent.
        if ("add".equals(action)) {
            requestData.put("D0001", "10130");
        } else if ("delete".equals(action)) {
            requestData.put("D0001", "10131");
        }
        requestData.put("1001", encodedId);
        requestData.put("1011", encodedIdWithKey);
        requestData.put("1111", encodedRegId);
        requestData.put("1101", encodedDestination);
        // Key positions differ from sendTransfer. Here note goes under 0110 and amount under 0111,
        // whereas sendTransfer puts amount under 0100, note under 0111 and type under 0110.
        requestData.put("0110", note);
        requestData.put("0111", amount);
        requestData.put("2020", uuid);
        requestData.put("2121", deviceModel);
        requestData.put("2222", serial);
        requestData.put("1212", osVersion);
        Api.sendRequestWithProgress(owner, 1, requestData, R.string.please_wait,
                responseCallback);
    }
}
