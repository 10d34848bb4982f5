/*
 * Posts two kinds of request, each with the shared regID and device identifiers. submitTicket
 * sends one ticket number under G0001 "G1001" with an extra "act" entry. submitExtended sends an
 * operation name under D0001 "10108", plus four more values each encrypted with regID. Both
 * methods finish encoding inside one try block before building the map. On an exception they call
 * onError and return without sending, and otherwise they post with the progress_dialog layout. The
 * two methods share no state; each call reads regID and device data afresh.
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

public abstract class TicketReportSubmitter {

    /**
     * The ticket number is the only caller-supplied value, and it is sent in two encoded forms.
     */
    public static void submitTicket(LifecycleOwner owner, String noTicketStr, ResponseCallback listener) {
        Context context = Api.resolveContext(owner);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // An absent regID reads as an empty string, so encoding proceeds even before a regID is
        // stored.
        String regID = sp.getString("regID", "");
        HashMap<String, String> param = new HashMap<>();
        StringCipher stringCipher = new StringCipher();


        String ikey = "";
        String ikey_withregid = "";
        String regID_enc = "";
        DeviceInfo info = DeviceInfoProvider.getDeviceInfo(context);

        String deviceAid = info.aid;
        String deviceAidreg= info.aidReg;
        String deviceImei1 = info.imei1;
        String deviceImei2 = info.imei2;
        try {
            ikey = StringCipher.encode(stringCipher.encrypt(noTicketStr, ""));
            // This copy is paired with regID, and the one above is not; they are sent under 1011
            // and 1001.
            ikey_withregid = StringCipher.encode(stringCipher.encrypt(noTicketStr,regID));
            regID_enc= StringCipher.encode(stringCipher.encrypt(regID, ""));
            // Identifiers that are null or empty are left as they are; all others are encrypted
            // and encoded.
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
            // A failure at any encoding step is logged, passed to onError as the exception
            // message, and ends the call unsent.
            Log.e("exxx", "Gagal error", e);
            listener.onError(e.getMessage());
            return;
        }
        // Both G0001 and act are plain literals; act is the only key in this package not used
        // elsewhere.
        param.put("G0001", "G1001");
        param.put("act", "txttkt");
        param.put("1001", ikey);
        param.put("1011", ikey_withregid);
        param.put("1111", regID_enc);
        param.put("2020", deviceAid);
        param.put("2121", deviceAidreg);
        param.put("2222", deviceImei1);
        param.put("1212", deviceImei2);

        Api.sendRequestWithProgress(owner, Request.Method.POST, param,R.layout.progress_dialog,listener);
    }
    /**
     * The operation name takes the 1001 and 1011 slots, and dokumen, nama, image and no are each
     * encrypted with regID as the second argument.
     */
    public static void submitExtended(LifecycleOwner owner,
                                          String operasi,
                                          String dokumen,
                                          String nama,
                                          String image,
                                          String no,
                                          ResponseCallback listener) {
        Context context = Api.resolveContext(owner);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // regID is read here independently of submitTicket, so each call uses whatever is stored
        // at that moment.
        String regID = sp.getString("regID", "");

        DeviceInfo info = DeviceInfoProvider.getDeviceInfo(context);
        String deviceAid = info.aid;
        String deviceAidreg= info.aidReg;
        String deviceImei1 = info.imei1;
        String deviceImei2 = info.imei2;

        HashMap<String, String> param = new HashMap<>();
        StringCipher stringCipher = new StringCipher();

        String ikey = "";
        String ikey1 = "";
        String dkey = dokumen;
        String nkey = nama;
        String pkey = image;
        String ntkey = no;
        String regID1 = "";

        try {
            ikey = StringCipher.encode(stringCipher.encrypt(operasi, ""));
            // The operation name is paired with regID for 1011, and the copy on the line above,
            // without it, goes to 1001.
            ikey1 = StringCipher.encode(stringCipher.encrypt(operasi, regID));
            regID1 = StringCipher.encode(stringCipher.encrypt(regID, ""));
            // All four extra values use regID; a change to regID changes each of their encoded
            // forms.
            dkey = StringCipher.encode(stringCipher.encrypt(dokumen, regID));
            nkey = StringCipher.encode(stringCipher.encrypt(nama, regID));
            // The encoding order differs from the key order: no is encoded before image, but image
            // goes under 1103 and no under 1104.
            ntkey = StringCipher.encode(stringCipher.encrypt(no, regID));
            pkey = StringCipher.encode(stringCipher.encrypt(image, regID));
            // Present identifiers are encrypted without regID; null or empty ones pass through to
            // the map unchanged.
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
            // On any exception, the listener receives the message through onError and the method
            // returns before the map is built.
            Log.e("exxx", "Gagal error", e);
            listener.onError(e.getMessage());
            return;
        }

        // D0001 is used here rather than G0001; the key that carries the literal code differs
        // between request kinds.
        param.put("D0001", "10108");
        param.put("1001", ikey);
        param.put("1011", ikey1);
        param.put("1101", dkey);
        param.put("1102", nkey);
        param.put("1103", pkey);
        param.put("1104", ntkey);
        param.put("1111", regID1);
            // The four device identifier keys are the same as in every other submitter in this
            // package.
            param.put("2020", deviceAid);
            param.put("2121", deviceAidreg);
            param.put("2222", deviceImei1);
            param.put("1212", deviceImei2);
        // The same progress dialog layout is used as in submitTicket.
        Api.sendRequestWithProgress(owner, Request.Method.POST, param,R.layout.progress_dialog,listener);
    }
}
