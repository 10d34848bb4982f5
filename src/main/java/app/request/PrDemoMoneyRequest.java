/*
 * Sends the prdemoney action for a pair. It encrypts the pair, the regID and the device details
 * the same way as the other requests, and adds a plain-text act parameter next to the G0001 code.
 * It sends the request without a progress dialog.
 */
package app.request;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.library.DeviceInfo;
import com.quasarix.otoreport.library.DeviceInfoProvider;
import com.quasarix.otoreport.library.StringCipher;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ResponseCallback;

import java.util.HashMap;

/**
 * Request class untuk act prdemoney.<br>
 */
public abstract class PrDemoMoneyRequest
{
	/**
	 * Mengirim request prdemoney.
	 * 
	 * @param owner {@link LifecycleOwner} 
	 * @param pair pair
	 * @param callBack {@link ResponseCallback}
	 */
	public static void send(LifecycleOwner owner,String pair,ResponseCallback callBack)
	{
		Context ctx=Api.resolveContext(owner);
		String regId = PreferenceManager.getDefaultSharedPreferences(ctx).
				getString("regID", "");
		HashMap<String, String>params=new HashMap<String, String>();
		
		StringCipher cipher=new StringCipher();
		DeviceInfo device=DeviceInfoProvider.get(ctx);
		String regIdExxx="", reg2IDexxx="", pairExxx="";
		String moduleImei=device.imei;
		String moduleImsi=device.imsi;
		String moduleOsVersion=device.osVersion;
		String moduleManufacturer=device.manufacturer;
		
		try{
			pairExxx=StringCipher.encode(cipher.encrypt(pair,""));
			// regIdExxx is pair encrypted with regId as the second argument, while reg2IDexxx
			// carries regId encrypted alone.
			regIdExxx=StringCipher.encode(cipher.encrypt(pair,regId));
			reg2IDexxx=StringCipher.encode(cipher.encrypt(regId,""));
			// Null or empty device fields stay as they are, so null can reach the map.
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
			Log.e("exxx", "Gagal error",ex);
			// On any encryption failure, the callback gets the message, which may be null, and the
			// request is not sent.
			callBack.onError(ex.getMessage());
			return;
		}
		params.put("G0001", "GC1001");
		// act is put as plain text, unlike the other values in this map.
		params.put("act", "prdemoney");
		params.put("1001", pairExxx);
		params.put("1011", regIdExxx);
		params.put("1111", reg2IDexxx);
		params.put("2020", moduleImei);
		params.put("2121", moduleImsi);
		params.put("2222", moduleOsVersion);  
		params.put("1212", moduleManufacturer);
		// sendRequest is used instead of sendRequestWithProgress, so no progress layout is passed.
		Api.sendRequest(owner, 1, params, callBack);
	}
}
