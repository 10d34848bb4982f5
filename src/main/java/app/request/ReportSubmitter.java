/*
 * Builds and sends three kinds of report request, each as a map from short string keys to values.
 * Each method resolves a Context from the LifecycleOwner, reads the "regID" preference (defaulting
 * to an empty string) and the device brand, model, OS and IMEI. It then passes most caller fields
 * and all device-info fields through StringCipher.encrypt followed by StringCipher.encode inside
 * one try block. Caller fields mostly use regId as the second argument, while device-info fields
 * and one copy of deviceUsaha use an empty one. Only after every encryption has succeeded is the
 * map filled and handed to Api.sendRequestWithProgress, whose result reaches the ResponseCallback.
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

/**
 * Has only static methods and keeps no state between calls, so each call reads preferences and
 * device info afresh.
 */
public abstract class ReportSubmitter {

    /**
     * Sends the shortest report: deviceUsaha twice, regId itself, the optional device, deviceCur
     * and deviceIcon, and the four device-info values. An optional field that is null or empty is
     * put into the map unchanged, so the request carries null or "" for it rather than an encoded
     * value.
     */
    public static void submitBasic(LifecycleOwner ownerHolder, String deviceUsaha,
                                   String device, String deviceCur, String deviceIcon,
                                   ResponseCallback callback) {
        Context context = Api.resolveContext(ownerHolder);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // When the preference is absent, regId is "" and every encrypt call below that takes regId
        // receives that empty string.
        String regId = pref.getString("regID", "");

        // The device-info locals are overwritten in place inside the try block, so they hold plain
        // values before it and encoded values after it.
        var info = DeviceInfoProvider.getDeviceInfo(context);
        String deviceBrand = info.brand;
        String deviceModel = info.model;
        String deviceOs    = info.os;
        String deviceImei  = info.imei;

        HashMap<String, String> params = new HashMap<>();

        StringCipher chiper = new StringCipher();
        // G-prefixed locals hold what goes into the map. The always-encrypted ones start empty.
        // The optional ones start as the raw argument, so a skipped encryption leaves the input as
        // sent.
        String GdeviceUsaha = "";
        String GdeviceUsahaReg = "";
        String GregId = "";
        String Gdevice = device;
        String GdeviceCur = deviceCur;
        String GdeviceIcon = deviceIcon;

        // on failure nothing is sent: the caller gets onError
        try {
            // deviceUsaha yields two entries: for input "A", key 1001 gets "A" encrypted with an
            // empty second argument and key 1011 gets "A" encrypted with regId.
            GdeviceUsaha = StringCipher.encode(chiper.encrypt(deviceUsaha, ""));
            GdeviceUsahaReg = StringCipher.encode(chiper.encrypt(deviceUsaha, regId));
            GregId = StringCipher.encode(chiper.encrypt(regId, ""));

            if(device != null && !device.isEmpty())
                Gdevice = StringCipher.encode(chiper.encrypt(device, regId));

            if(deviceIcon != null && !deviceIcon.isEmpty())
                GdeviceIcon = StringCipher.encode(chiper.encrypt(deviceIcon, regId));

            if(deviceCur != null && !deviceCur.isEmpty())
                GdeviceCur = StringCipher.encode(chiper.encrypt(deviceCur, regId));

            deviceBrand = StringCipher.encode(chiper.encrypt(deviceBrand, ""));
            deviceModel = StringCipher.encode(chiper.encrypt(deviceModel, ""));
            // deviceOs and deviceImei are encrypted only when non-empty; an empty OS or IMEI
            // string goes under keys 2222 or 1212 as "".
            if(!deviceOs.isEmpty())
                deviceOs = StringCipher.encode(chiper.encrypt(deviceOs, ""));

            if(!deviceImei.isEmpty())
                deviceImei = StringCipher.encode(chiper.encrypt(deviceImei, ""));

        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        // The map is filled only after the try block completes, so a partly encrypted set of
        // values is never sent. D0001 carries "1001s" here, while submitExtended and submitFull
        // both use "1001j".
        params.put("D0001", "1001s");
        params.put("1001", GdeviceUsaha);
        params.put("1011", GdeviceUsahaReg);
        params.put("1110", Gdevice);
        params.put("0101", GdeviceCur);
        params.put("k001", GdeviceIcon);
        params.put("1111", GregId);
        params.put("2020", deviceBrand);
        params.put("2121", deviceModel);
        params.put("2222", deviceOs);
        params.put("1212", deviceImei);

        // The progress_dialog layout is shown for this request; the same constant 1 is passed in
        // every call in this class.
        Api.sendRequestWithProgress(
                ownerHolder,
                1,
                params,
                R.layout.progress_dialog,
                callback
        );
    }

    /**
     * deviceStatus and deviceBrand are encrypted with regId without any null or empty check. The
     * other optional caller fields are encrypted only when non-null and non-empty, and
     * deviceKecamatan is never encrypted.
     */
    public static void submitExtended(LifecycleOwner ownerHolder, String deviceUsaha,
                                      String device,  String deviceKecamatan,
                                      String deviceStatus, String deviceBrand,
                                      String deviceModel, String deviceOs,
                                      String deviceImei,String deviceIcon,
                                      String devicePerintah,String deviceLaporan,
                                      String deviceTindakan, String deviceKategori,
                                      String deviceGroup, String devicePelanggan,
                                      ResponseCallback callback) {

        Context context = Api.resolveContext(ownerHolder);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String regId = pref.getString("regID", "");

        var info = DeviceInfoProvider.getDeviceInfo(context);
        // The info-prefixed names keep device info apart from the caller's deviceBrand,
        // deviceModel, deviceOs and deviceImei. Both sets are sent: the caller's values go under
        // 0101, 0100, 1010 and 4001, and the device's under 2020, 2121, 2222 and 1212.
        String infoBrand = info.brand;
        String infoModel = info.model;
        String infoOs    = info.os;
        String infoImei  = info.imei;

        HashMap<String, String> params = new HashMap<>();

        StringCipher chiper = new StringCipher();
        String GdeviceUsaha = "";
        String GdeviceUser = "";
        String GregId = "";
        String GdeviceStatus = deviceStatus;
        String GdeviceBrand = deviceBrand;
        String Gdevice = device;
        String GdeviceModel = deviceModel;
        String GdeviceOs = deviceOs;
        String GdeviceImei = deviceImei;
        String GdeviceIcon = deviceIcon;
        String GdevicePerintah = devicePerintah;
        String GdeviceLaporan = deviceLaporan;
        String GdeviceTindakan = deviceTindakan;
        String GdeviceKategori = deviceKategori;
        String GdeviceGroup = deviceGroup;
        String GdevicePelanggan = devicePelanggan;

        // on failure nothing is sent: the caller gets onError
        try {
            GdeviceUsaha = StringCipher.encode(chiper.encrypt(deviceUsaha, ""));
            GdeviceUser = StringCipher.encode(chiper.encrypt(deviceUsaha, regId));
            GregId = StringCipher.encode(chiper.encrypt(regId, ""));

            // These two always go through encrypt and encode, even when empty, so any exception
            // they raise ends the call through the catch below.
            GdeviceStatus = StringCipher.encode(chiper.encrypt(deviceStatus, regId));
            GdeviceBrand = StringCipher.encode(chiper.encrypt(deviceBrand, regId));

            if(device != null && !device.isEmpty())
                Gdevice = StringCipher.encode(chiper.encrypt(device, regId));

            if(deviceModel != null && !deviceModel.isEmpty())
                GdeviceModel = StringCipher.encode(chiper.encrypt(deviceModel, regId));

            if(deviceOs != null && !deviceOs.isEmpty())
                GdeviceOs = StringCipher.encode(chiper.encrypt(deviceOs, regId));

            if(deviceImei != null && !deviceImei.isEmpty())
                GdeviceImei = StringCipher.encode(chiper.encrypt(deviceImei, regId));

            if(deviceIcon != null && !deviceIcon.isEmpty())
                GdeviceIcon = StringCipher.encode(chiper.encrypt(deviceIcon, regId));

            if(devicePerintah != null && !devicePerintah.isEmpty())
                GdevicePerintah = StringCipher.encode(chiper.encrypt(devicePerintah, regId));

            if(deviceLaporan != null && !deviceLaporan.isEmpty())
                GdeviceLaporan = StringCipher.encode(chiper.encrypt(deviceLaporan, regId));

            if(deviceTindakan != null && !deviceTindakan.isEmpty())
                GdeviceTindakan = StringCipher.encode(chiper.encrypt(deviceTindakan, regId));

            if(deviceKategori != null && !deviceKategori.isEmpty())
                GdeviceKategori = StringCipher.encode(chiper.encrypt(deviceKategori, regId));

            if(deviceGroup != null && !deviceGroup.isEmpty())
                GdeviceGroup = StringCipher.encode(chiper.encrypt(deviceGroup, regId));

            if(devicePelanggan != null && !devicePelanggan.isEmpty())
                GdevicePelanggan = StringCipher.encode(chiper.encrypt(devicePelanggan, regId));


            // Device-info values use an empty second argument, unlike the caller's values above,
            // which use regId.
            if(infoBrand != null && !infoBrand.isEmpty())
                infoBrand = StringCipher.encode(chiper.encrypt(infoBrand, ""));

            if(infoModel != null && !infoModel.isEmpty())
                infoModel = StringCipher.encode(chiper.encrypt(infoModel, ""));

            if(infoOs != null && !infoOs.isEmpty())
                infoOs = StringCipher.encode(chiper.encrypt(infoOs, ""));

            if(infoImei != null && !infoImei.isEmpty())
                infoImei = StringCipher.encode(chiper.encrypt(infoImei, ""));
        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;

        }

        // Key j101 always gets the literal "B" here, whereas submitFull puts the caller's
        // deviceKategori under the same key.
        params.put("D0001", "1001j");
        params.put("1001", GdeviceUsaha);
        params.put("1011", GdeviceUser);
        params.put("1110", Gdevice);
        params.put("j101", "B");
        params.put("1101", GdeviceStatus);
        params.put("0101", GdeviceBrand);
        params.put("0100", GdeviceModel);
        params.put("1010", GdeviceOs);
        // deviceKecamatan is the only caller field put into this map as passed, without
        // encryption.
        params.put("3010", deviceKecamatan);
        params.put("3110", GdeviceLaporan);
        params.put("3101", GdeviceTindakan);
        params.put("3011", GdeviceKategori);
        params.put("3001", GdeviceGroup);
        params.put("3111", GdevicePelanggan);
        params.put("4001", GdeviceImei);
        params.put("4010", GdeviceIcon);
        params.put("4110", GdevicePerintah);
        params.put("1111", GregId);
        params.put("2020", infoBrand);
        params.put("2121", infoModel);
        params.put("2222", infoOs);
        params.put("1212", infoImei);

        Api.sendRequestWithProgress(
                ownerHolder,
                1,
                params,
                R.layout.progress_dialog,
                callback
        );
    }

    /**
     * Sends the fullest report. deviceModel and deviceOs are encrypted with regId unconditionally,
     * the other optional caller fields only when non-null and non-empty, and deviceKategori and
     * deviceBrand are put into the map as passed. Several keys match submitExtended but hold
     * different fields; for example, 0101 holds the encrypted deviceOs here and the encrypted
     * deviceBrand there.
     */
    public static void submitFull(LifecycleOwner ownerHolder, String deviceUsaha,
                                  String device, String deviceKategori,
                                  String deviceStatus, String deviceBrand,
                                  String deviceModel, String deviceOs,
                                  String deviceImei, String deviceRegId,
                                  String deviceBank, String deviceProses,
                                  String devicePesan, String deviceBiaya,
                                  String deviceDeposit, String deviceFee,
                                  String deviceSaldo, String devicePelanggan,
                                  ResponseCallback callback) {

        Context context = Api.resolveContext(ownerHolder);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String regId = pref.getString("regID", "");

        var info = DeviceInfoProvider.getDeviceInfo(context);
        String infoBrand = info.brand;
        String infoModel = info.model;
        String infoOs    = info.os;
        String infoImei  = info.imei;

        HashMap<String, String> params = new HashMap<>();

        StringCipher chiper = new StringCipher();
        String GdeviceUsaha = "";
        String GdeviceUser = "";
        String GregId = "";
        String GdeviceModel = deviceModel;
        String GdeviceOs = deviceOs;
        String Gdevice = device;
        String GdeviceStatus = deviceStatus;
        String GdeviceImei = deviceImei;
        // deviceRegId is a caller value separate from the stored regId; when non-empty it is
        // encrypted with that stored regId and sent under key 1010.
        String GdeviceRegId = deviceRegId;
        String GdeviceBank = deviceBank;
        String GdeviceProses = deviceProses;
        String GdevicePesan = devicePesan;
        String GdeviceBiaya = deviceBiaya;
        String GdeviceDeposit = deviceDeposit;
        String GdeviceFee = deviceFee;
        String GdeviceSaldo = deviceSaldo;
        String GdevicePelanggan = devicePelanggan;

        // on failure nothing is sent: the caller gets onError
        try {
            GdeviceUsaha = StringCipher.encode(chiper.encrypt(deviceUsaha, ""));
            GdeviceUser = StringCipher.encode(chiper.encrypt(deviceUsaha, regId));
            GregId = StringCipher.encode(chiper.encrypt(regId, ""));

            // Unlike the fields below, deviceModel and deviceOs have no null or empty check before
            // encryption.
            GdeviceModel = StringCipher.encode(chiper.encrypt(deviceModel, regId));
            GdeviceOs = StringCipher.encode(chiper.encrypt(deviceOs, regId));

            if(device != null && !device.isEmpty())
                Gdevice = StringCipher.encode(chiper.encrypt(device, regId));

            if(deviceStatus != null && !deviceStatus.isEmpty())
                GdeviceStatus = StringCipher.encode(chiper.encrypt(deviceStatus, regId));

            if(deviceImei != null && !deviceImei.isEmpty())
                GdeviceImei = StringCipher.encode(chiper.encrypt(deviceImei, regId));

            if(deviceRegId != null && !deviceRegId.isEmpty())
                GdeviceRegId = StringCipher.encode(chiper.encrypt(deviceRegId, regId));

            if(deviceBank != null && !deviceBank.isEmpty())
                GdeviceBank = StringCipher.encode(chiper.encrypt(deviceBank, regId));

            if(deviceProses != null && !deviceProses.isEmpty())
                GdeviceProses = StringCipher.encode(chiper.encrypt(deviceProses, regId));

            if(devicePesan != null && !devicePesan.isEmpty())
                GdevicePesan = StringCipher.encode(chiper.encrypt(devicePesan, regId));

            if(deviceBiaya != null && !deviceBiaya.isEmpty())
                GdeviceBiaya = StringCipher.encode(chiper.encrypt(deviceBiaya, regId));

            if(deviceDeposit != null && !deviceDeposit.isEmpty())
                GdeviceDeposit = StringCipher.encode(chiper.encrypt(deviceDeposit, regId));

            if(deviceFee != null && !deviceFee.isEmpty())
                GdeviceFee = StringCipher.encode(chiper.encrypt(deviceFee, regId));

            if(deviceSaldo != null && !deviceSaldo.isEmpty())
                GdeviceSaldo = StringCipher.encode(chiper.encrypt(deviceSaldo, regId));

            if(devicePelanggan != null && !devicePelanggan.isEmpty())
                GdevicePelanggan = StringCipher.encode(chiper.encrypt(devicePelanggan, regId));

            if(infoBrand != null && !infoBrand.isEmpty())
                infoBrand = StringCipher.encode(chiper.encrypt(infoBrand, ""));

            if(infoModel != null && !infoModel.isEmpty())
                infoModel = StringCipher.encode(chiper.encrypt(infoModel, ""));

            if(infoOs != null && !infoOs.isEmpty())
                infoOs = StringCipher.encode(chiper.encrypt(infoOs, ""));

            if(infoImei != null && !infoImei.isEmpty())
                infoImei = StringCipher.encode(chiper.encrypt(infoImei, ""));
        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;

        }

        params.put("D0001", "1001j");
        params.put("1001", GdeviceUsaha);
        params.put("1011", GdeviceUser);
        // k001 holds the encrypted deviceStatus here, while submitBasic uses the same key for
        // deviceIcon.
        params.put("k001", GdeviceStatus);
        // deviceKategori under j101 and deviceBrand under 3010 are sent unencrypted.
        params.put("j101", deviceKategori);
        params.put("1110", Gdevice);
        params.put("1101", GdeviceModel);
        params.put("0101", GdeviceOs);
        params.put("0100", GdeviceImei);
        params.put("1010", GdeviceRegId);
        params.put("3010", deviceBrand);
        params.put("3110", GdeviceBiaya);
        params.put("3101", GdeviceDeposit);
        params.put("3011", GdeviceFee);
        params.put("3001", GdeviceSaldo);
        params.put("3111", GdevicePelanggan);
        params.put("4001", GdeviceBank);
        params.put("4010", GdeviceProses);
        params.put("4110", GdevicePesan);
        params.put("1111", GregId);
        params.put("2020", infoBrand);
        params.put("2121", infoModel);
        params.put("2222", infoOs);
        params.put("1212", infoImei);

        Api.sendRequestWithProgress(
                ownerHolder,
                1,
                params,
                R.layout.progress_dialog,
                callback
        );
    }

}
