/*
 * Sends two kinds of ticket request using the same steps as the report senders. Each method
 * resolves a Context, reads the "regID" preference and device info, then encrypts and encodes its
 * fields with StringCipher inside one try block. It then fills a key map and passes it to Api. The
 * two methods choose between Api.sendRequest and Api.sendRequestWithProgress differently:
 * sendReport follows a boolean flag, sendTicketAction the jenis value.
 */
package app.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.R;
import com.quasarix.otoreport.library.DeviceInfoProvider;
import com.quasarix.otoreport.library.StringCipher;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ResponseCallback;

import java.util.HashMap;

public abstract class TicketActionSender {

    /**
     * titikLama is encrypted twice, once with an empty second argument and once with regId. alasan
     * and titikBaru are encrypted with regId only when non-empty; an empty one is sent as "".
     */
    public static void sendReport(LifecycleOwner ownerHolder, String titikLama,
                                  String titikBaru, String alasan,
                                  boolean isFullProgress, ResponseCallback callback) {
        Context context = Api.resolveContext(ownerHolder);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String regId = pref.getString("regID", "");

        var info = DeviceInfoProvider.getDeviceInfo(context);
        String deviceBrand = info.brand;
        String deviceModel = info.model;
        String deviceOs    = info.os;
        String deviceImei  = info.imei;

        HashMap<String, String> params = new HashMap<>();

        StringCipher chiper = new StringCipher();
        String GtitikLama = "";
        String GtitikLamaReg = "";
        String GregId = "";
        String Galasan = alasan;
        String GtitikBaru = titikBaru;

        // on failure nothing is sent: the caller gets onError
        try {
            GtitikLama = StringCipher.encode(chiper.encrypt(titikLama, ""));
            GtitikLamaReg = StringCipher.encode(chiper.encrypt(titikLama, regId));
            // regId is sent under key 1111 encrypted with an empty second argument, as in every
            // other request in these classes.
            GregId = StringCipher.encode(chiper.encrypt(regId, ""));

            if(!alasan.isEmpty())
                Galasan = StringCipher.encode(chiper.encrypt(alasan, regId));

            if(!titikBaru.isEmpty())
                GtitikBaru = StringCipher.encode(chiper.encrypt(titikBaru, regId));

            // Device-info values are encrypted with an empty second argument and only when
            // non-null and non-empty.
            if(deviceBrand != null && !deviceBrand.isEmpty())
                deviceBrand = StringCipher.encode(chiper.encrypt(deviceBrand, ""));

            if(deviceModel != null && !deviceModel.isEmpty())
                deviceModel = StringCipher.encode(chiper.encrypt(deviceModel, ""));

            if(deviceOs != null && !deviceOs.isEmpty())
                deviceOs = StringCipher.encode(chiper.encrypt(deviceOs, ""));

            if(deviceImei != null && !deviceImei.isEmpty())
                deviceImei = StringCipher.encode(chiper.encrypt(deviceImei, ""));
        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;

        }

        // The type marker here goes under key G0001 with value "H1011", unlike the other requests,
        // which use key D0001.
        params.put("G0001", "H1011");
        params.put("1001", GtitikLama);
        params.put("1011", GtitikLamaReg);
        params.put("1110", Galasan);
        params.put("0010", GtitikBaru);
        params.put("1111", GregId);
        params.put("2020", deviceBrand);
        params.put("2121", deviceModel);
        params.put("2222", deviceOs);
        params.put("1212", deviceImei);

        // true shows the progress_dialog layout during the request; false uses sendRequest, which
        // takes no layout argument.
        if(isFullProgress) {
            Api.sendRequestWithProgress(
                    ownerHolder,
                    1,
                    params,
                    R.layout.progress_dialog,
                    callback
            );
        } else {
            Api.sendRequest(
                    ownerHolder,
                    1,
                    params,
                    callback
            );
        }
    }

    /**
     * Encrypts every field with an empty second argument except the copy of ticketNumber under key
     * 1011, which uses regId. jenis decides both what is sent as the action and note and which Api
     * method is called.
     */
    public static void sendTicketAction(LifecycleOwner ownerHolder, String ticketNumber,
                                            String aksi, String harga,
                                            String catatan, String jenis,
                                            ResponseCallback callback) {

        Context context = Api.resolveContext(ownerHolder);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String regId = pref.getString("regID", "");

        var info = DeviceInfoProvider.getDeviceInfo(context);
        String deviceBrand = info.brand;
        String deviceModel = info.model;
        String deviceOs    = info.os;
        String deviceImei  = info.imei;

        HashMap<String, String> params = new HashMap<>();

        StringCipher chiper = new StringCipher();

        // closing and reopening send the action name itself, with the given action as note
        String Gaksi;
        String Gcatatan;
        // For example, jenis "tutup" with aksi "done" and catatan "x" sends "tutup" as the action
        // and "done" as the note, and catatan is dropped. Any other jenis, null included, sends
        // aksi and catatan unchanged.
        if("tutup".equals(jenis)) {
            Gaksi = "tutup";
            Gcatatan = aksi;
        } else if("reopen".equals(jenis)) {
            Gaksi = "reopen";
            Gcatatan = aksi;
        } else {
            Gaksi = aksi;
            Gcatatan = catatan;
        }

        String GticketNumber = "";
        String GticketNumberReg = "";
        String GregId = "";
        String Gharga = harga;

        // on failure nothing is sent: the caller gets onError
        try {
            GticketNumber = StringCipher.encode(chiper.encrypt(ticketNumber, ""));
            GticketNumberReg = StringCipher.encode(chiper.encrypt(ticketNumber, regId));
            GregId = StringCipher.encode(chiper.encrypt(regId, ""));

            // In the else branch Gaksi is null when aksi is null; it then skips encryption and
            // goes under key 1101 as null.
            if(Gaksi != null && !Gaksi.isEmpty())
                Gaksi = StringCipher.encode(chiper.encrypt(Gaksi, ""));

            // A null or empty note becomes "", never null, so key 0111 always holds a string;
            // harga on the next line is handled the same way for key 0100.
            if(Gcatatan != null && !Gcatatan.isEmpty())
                Gcatatan = StringCipher.encode(chiper.encrypt(Gcatatan, ""));
            else
                Gcatatan = "";

            Gharga = harga != null && !harga.isEmpty() ? StringCipher.encode(chiper.encrypt(harga, "")) : "";

            if(deviceBrand != null && !deviceBrand.isEmpty())
                deviceBrand = StringCipher.encode(chiper.encrypt(deviceBrand, ""));

            if(deviceModel != null && !deviceModel.isEmpty())
                deviceModel = StringCipher.encode(chiper.encrypt(deviceModel, ""));

            if(deviceOs != null && !deviceOs.isEmpty())
                deviceOs = StringCipher.encode(chiper.encrypt(deviceOs, ""));

            if(deviceImei != null && !deviceImei.isEmpty())
                deviceImei = StringCipher.encode(chiper.encrypt(deviceImei, ""));
        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;

        }

        params.put("D0001", "10140");
        params.put("1001", GticketNumber);
        params.put("1011", GticketNumberReg);
        params.put("1111", GregId);
        params.put("1101", Gaksi);
        params.put("0100", Gharga);
        params.put("0111", Gcatatan);
        // jenis is sent as passed, unencrypted, next to the action derived from it.
        params.put("0110", jenis);
        params.put("2020", deviceBrand);
        params.put("2121", deviceModel);
        params.put("2222", deviceOs);
        params.put("1212", deviceImei);

        // Only jenis "reply" sends without the progress dialog; every other value, null included,
        // shows progress_dialog.
        if("reply".equals(jenis)) {
            Api.sendRequest(
                    ownerHolder,
                    1,
                    params,
                    callback
            );

        } else {
            Api.sendRequestWithProgress(
                    ownerHolder,
                    1,
                    params,
                    R.layout.progress_dialog,
                    callback
            );
        }
    }
}
