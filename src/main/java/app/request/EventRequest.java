/*
 * Sends two kinds of event requests that are built the same way. Each reads regID from the default
 * shared preferences (sendWithUuid also reads a stored uuid) and takes the device details. It then
 * encrypts and encodes the values with one StringCipher and puts them in a map of fixed keys for
 * Api. send uses isBigImage to choose between a progress-dialog call and a plain call, while
 * sendWithUuid always shows progress. In both methods, an exception from any encryption step ends
 * in callBack.onError and no request is made.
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

/**
 * Request class untuk event.<br>
 */
public abstract class EventRequest
{
	/**
	 * Mengirim request event.<br>
	 * 
	 * @param owner the owner
	 * @param isBigImage true untuk mengirim dengan progress.<br>
	 * 		false untuk mengirim tanpa progress
	 * @param pair pair
	 * @param eventId event id
	 * @param callBack {@link ResponseCallback}
	 */
	public static void send(LifecycleOwner owner,boolean isBigImage,
			String pair,String eventId,ResponseCallback callBack)
	{
		Context ctx=Api.resolveContext(owner);
		// An absent regID gives the empty string, which is still used as the second encrypt
		// argument.
		String regId = PreferenceManager.getDefaultSharedPreferences(ctx).
				getString("regID", "");
		
		DeviceInfo device=DeviceInfoProvider.get(ctx);
		String regIdExxx="", reg2IDexxx="", pairExxx="";
		String eventIdExxx=eventId;
		String moduleImei=device.imei;
		String moduleImsi=device.imsi;
		String moduleOsVersion=device.osVersion;
		String moduleManufacturer=device.manufacturer;
		HashMap<String, String>params=new HashMap<String, String>();
		StringCipher cipher=new StringCipher();
		
		try{
			pairExxx=StringCipher.encode(cipher.encrypt(pair,""));
			// regIdExxx is pair encrypted with regId as the second argument, not regId itself.
			// regId alone goes out through reg2IDexxx.
			regIdExxx=StringCipher.encode(cipher.encrypt(pair,regId));
			reg2IDexxx=StringCipher.encode(cipher.encrypt(regId,""));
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
			// A null or empty eventId is put under 1100 unchanged.
			if(eventId!=null && !eventId.isEmpty())
				eventIdExxx=StringCipher.encode(cipher.encrypt(eventId,""));
			
		}catch(Exception ex){
			Log.e("exxx", "Gagal error",ex);
			callBack.onError(ex.getMessage());
			return;
		}
		// This request is marked with G0001, whereas sendWithUuid marks its map with D0001.
		params.put("G0001", "E1001");
		params.put("1001", pairExxx);
		params.put("1011", regIdExxx);
		params.put("1100", eventIdExxx);
		params.put("1111", reg2IDexxx);
		params.put("2020", moduleImei);
		params.put("2121", moduleImsi);
		params.put("2222", moduleOsVersion);  
		params.put("1212", moduleManufacturer);
		// isBigImage only chooses the progress-dialog variant, and the parameters are identical
		// either way.
		if(isBigImage){
			Api.sendRequestWithProgress(owner, 1, params, 
					R.layout.progress_dialog, callBack);
		}
		else{
			Api.sendRequest(owner, 1, params, callBack);
		}
	}
	
	/**
	 * Mengirim request dengan uuid.<br>
	 * 
	 * @param owner the owner
	 * @param pair pair
	 * @param custom1 field custom
	 * @param custom2 field custom
	 * @param custom3 field custom
	 * @param utime utime
	 * @param custom5 field custom
	 * @param key key
	 * @param custom4 field custom
	 * @param callBack {@link ResponseCallback}
	 */
	public static void sendWithUuid(LifecycleOwner owner,String pair,String custom1,
			String custom2,String custom3,String utime,String custom5,String key,
			String custom4,ResponseCallback callBack)
	{
		Context ctx=Api.resolveContext(owner);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		String regId = sp.
				getString("regID", "");
		// uuid defaults to empty. An empty uuid is sent as the empty string under the uuid key;
		// otherwise it is encrypted with regId as the second argument.
		String uuid=sp.getString("uuid", "");
		DeviceInfo device=DeviceInfoProvider.get(ctx);
		
		// Each Exxx variable starts as its raw input, so a field skipped by the checks below is
		// sent unencrypted exactly as given.
		String pairExxx="", regIdExxx="", utimeExxx=utime,reg2IDexxx="", keyExxx=key;
		String custom1Exxx=custom1, custom2Exxx=custom2, custom3Exxx=custom3, custom4Exxx=custom4,custom5Exxx=custom5;
		String moduleImei=device.imei;
		String moduleImsi=device.imsi;
		String moduleOsVersion=device.osVersion;
		String moduleManufacturer=device.manufacturer;
		HashMap<String, String>params=new HashMap<String, String>();
		StringCipher cipher=new StringCipher();
		
		try{
			pairExxx=StringCipher.encode(cipher.encrypt(pair,""));
			regIdExxx=StringCipher.encode(cipher.encrypt(pair,regId));
			reg2IDexxx=StringCipher.encode(cipher.encrypt(regId,""));
			// custom1, custom2 and custom4 are encrypted with no null or empty check, unlike
			// custom3, custom5 and utime, which keep their raw value when null or empty.
			custom1Exxx=StringCipher.encode(cipher.encrypt(custom1,regId));
			custom2Exxx=StringCipher.encode(cipher.encrypt(custom2,regId));
			// key tidak dicek null; kalau null, sisa field tidak dienkripsi
			if(!key.isEmpty()){
				keyExxx=StringCipher.encode(cipher.encrypt(key,regId));
			}
			if(custom3 !=null && !custom3.isEmpty()){
				custom3Exxx=StringCipher.encode(cipher.encrypt(custom3,regId));
			}
			if(!uuid.isEmpty()){
				uuid=StringCipher.encode(cipher.encrypt(uuid,regId));
			}
			custom4Exxx=StringCipher.encode(cipher.encrypt(custom4,regId));
			if(utime !=null && !utime.isEmpty()){
				utimeExxx=StringCipher.encode(cipher.encrypt(utime,regId));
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
			if(custom5 !=null && !custom5.isEmpty()){
				custom5Exxx=StringCipher.encode(cipher.encrypt(custom5,regId));
			}
			
		}catch(Exception ex){
			// Any failure discards every value encrypted so far. The callback receives the
			// exception message, which may be null.
			Log.e("exxx", "Gagal error",ex);
			callBack.onError(ex.getMessage());
			return;
		}
		// The key numbers here do not match send's layout: 1110 carries key, 1101 custom1, 0010
		// custom4 and 1010 utime.
		params.put("D0001", "1001");
		params.put("1001", pairExxx);
		params.put("1011", regIdExxx);
		params.put("1110", keyExxx);
		params.put("1101", custom1Exxx);
		params.put("0101", custom2Exxx);
		params.put("0100", custom3Exxx);
		params.put("uuid", uuid);
		params.put("0001", custom5Exxx);
		params.put("0010", custom4Exxx);		
		params.put("1010", utimeExxx);	
		
		params.put("1111", reg2IDexxx);
		params.put("2020", moduleImei);
		params.put("2121", moduleImsi);
		params.put("2222", moduleOsVersion);  
		params.put("1212", moduleManufacturer);
		// This request is always sent with the progress dialog, whatever its contents.
		Api.sendRequestWithProgress(owner, 1, params, 
					R.layout.progress_dialog, callBack);		
	}
}
