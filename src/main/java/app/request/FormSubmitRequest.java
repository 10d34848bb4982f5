/*
 * Submits form data. Every user field is encrypted with the caller's key as the second cipher
 * argument, the key itself is encrypted with the empty argument, and the device details are
 * encrypted alone. Unlike the other requests here, it reads no regID preference, and its device
 * values use the keys 0110, 1110, 1100 and 1010 instead of 2020 through 1212. Any encryption
 * exception ends in callBack.onError without sending.
 */
package app.request;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.quasarix.otoreport.R;
import com.quasarix.otoreport.library.DeviceInfo;
import com.quasarix.otoreport.library.DeviceInfoProvider;
import com.quasarix.otoreport.library.StringCipher;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ResponseCallback;

import java.util.HashMap;

/**
 * Request class untuk submit form.<br>
 */
public abstract class FormSubmitRequest
{
	/**
	 * Mengirim request submit-form
	 * 
	 * @param owner the owner
	 * @param key key
	 * @param module module
	 * @param userId User id
	 * @param custom1 field custom
	 * @param custom2 field custom
	 * @param custom3 field custom
	 * @param updateFlag "1" untuk ikut mengirim updateField
	 * @param updateField Data yang di update
	 * @param callBack {@link ResponseCallback}
	 */
	public static void send(LifecycleOwner owner,String key,String module,
			String userId, String custom1, String custom2, String custom3, 
			String updateFlag, String updateField, ResponseCallback callBack)
	{
		Context context=Api.resolveContext(owner);
		DeviceInfo device=DeviceInfoProvider.get(context);
		
		String moduleImei=device.imei;
		String moduleImsi=device.imsi;
		String moduleOsVersion=device.osVersion;
		String moduleManufacturer=device.manufacturer;
		
		HashMap<String, String>params=new HashMap<String, String>();
		StringCipher cipher=new StringCipher();
		String keyExxx="";
		String moduleExxx=module;
		String userIdExxx=userId;
		String custom1Exxx=custom1;
		String custom2Exxx=custom2;
		String custom3Exxx=custom3;
		
		// updateFieldExxx keeps the raw value when updateField is null or empty. So when
		// updateFlag is 1, the map can receive null under 1001.
		String updateFieldExxx = updateField;
		
		try{
			// module, userId and the three custom fields have no null check before encryption;
			// only updateField and the device values are guarded.
			keyExxx=StringCipher.encode(cipher.encrypt(key, ""));
			moduleExxx=StringCipher.encode(cipher.encrypt(module,key));
			userIdExxx=StringCipher.encode(cipher.encrypt(userId,key));
			custom1Exxx=StringCipher.encode(cipher.encrypt(custom1,key));
			custom2Exxx=StringCipher.encode(cipher.encrypt(custom2,key));
			custom3Exxx=StringCipher.encode(cipher.encrypt(custom3,key));
			if(updateField!=null && !updateField.isEmpty()){
				updateFieldExxx=StringCipher.encode(cipher.encrypt(updateField,key));
			}
			if(moduleImei!=null && !moduleImei.isEmpty())
				moduleImei=StringCipher.encode(
						cipher.encrypt(moduleImei,""));
			
			if(moduleImsi!=null && !moduleImsi.isEmpty())
				moduleImsi=StringCipher.encode(
						cipher.encrypt(moduleImsi,""));
			if(moduleOsVersion!=null && !moduleOsVersion.isEmpty())
				moduleOsVersion=StringCipher.encode(
						cipher.encrypt(moduleOsVersion,""));
			if(moduleManufacturer!=null && !moduleManufacturer.isEmpty())
				moduleManufacturer=StringCipher.encode(
						cipher.encrypt(moduleManufacturer,""));
		}catch(Exception ex){
			// The first exception aborts the request, and the message handed to onError may be
			// null.
			Log.e("exxx", "Gagal error",ex);
			callBack.onError(ex.getMessage());
			return;
		}
		params.put("D0001", "0111");
		params.put("1101", moduleExxx);
		params.put("0111", userIdExxx);
		params.put("0011", custom1Exxx);
		params.put("1011", custom2Exxx);
		params.put("0100", custom3Exxx);
		
		// Only the exact string 1 adds the update field. Any other flag, including null, omits key
		// 1001 entirely.
		if("1".equals(updateFlag)){
			params.put("1001", updateFieldExxx);
		}
		
		params.put("0110", moduleImei);
		params.put("1110", moduleImsi);
		params.put("1100", moduleOsVersion);  
		params.put("1010", moduleManufacturer);
		// The encrypted key goes under 1111, the key the other requests use for reg2IDexxx.
		params.put("1111", keyExxx);
		Api.sendRequestWithProgress(owner, 1, params, 
				R.layout.progress_dialog, callBack);
	}
	
}
