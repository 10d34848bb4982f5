/*
 * Builds and sends an add or delete request for a pair and an account. It reads the stored regID
 * preference and the device details, then encrypts and encodes each value with one StringCipher.
 * The results go into a map under fixed parameter keys, which is handed to Api with a progress
 * dialog. If any encryption step throws, the callback gets onError and nothing is sent.
 */
package app.request;

import android.content.Context;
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

public abstract class AddDeleteRequest {
	/**
	 * Mengirim request
	 * 
	 * @param owner the owner
	 * @param pair pair
	 * @param action "add" or delete
	 * @param account account 
	 * @param platform platform 
	 * @param usid usid
	 * @param callBack ResponseCallBack
	 */
	public static void send(LifecycleOwner owner,String pair,String action,
			String account,String platform,String usid,ResponseCallback callBack){
		Context ctx=Api.resolveContext(owner);
		StringCipher cipher=new StringCipher();
		// A missing regID preference yields the empty string, and that string is still passed as
		// the second encrypt argument below.
		String regId = PreferenceManager.getDefaultSharedPreferences(ctx).
				getString("regID", "");
		
		DeviceInfo device=DeviceInfoProvider.get(ctx);
		String regIdExxx="", reg2IDexxx="",pairExxx="",accountExxx=account,platformExxx=platform,
				usidExxx=usid;
		String moduleImei=device.imei;
		String moduleImsi=device.imsi;
		String moduleOsVersion=device.osVersion;
		String moduleManufacturer=device.manufacturer;
		HashMap<String, String>params=new HashMap<String, String>();		
		
		try{
			pairExxx=StringCipher.encode(cipher.encrypt(pair,""));
			// Despite its name, regIdExxx holds pair encrypted with regId as the second argument.
			// reg2IDexxx on the next line holds regId itself, encrypted with the empty argument.
			regIdExxx=StringCipher.encode(cipher.encrypt(pair,regId));
			reg2IDexxx=StringCipher.encode(cipher.encrypt(regId,""));
			accountExxx=StringCipher.encode(cipher.encrypt(account,regId));
			// Null or empty usid and platform become the empty string, so the map never holds null
			// under 0111 or 0110.
			if(usid != null && !usid.isEmpty())
				usidExxx=StringCipher.encode(cipher.encrypt(usid,regId));
			else
				usidExxx="";
			if(platform != null && !platform.isEmpty())
				platformExxx=StringCipher.encode(cipher.encrypt(platform,regId));
			else
				platformExxx="";
			// Device fields that are null or empty keep their original value, so the map may carry
			// null or the empty string under 2020, 2121, 2222 and 1212.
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
			// The whole request is abandoned at the first failing encryption, and values already
			// encrypted are discarded. The message passed on may be null.
			callBack.onError(ex.getMessage());
			return;
		}
		
		// Only the exact strings add and delete set D0001. Any other action, including null,
		// leaves that key out of the map while the remaining parameters are still sent.
		if ("add".equals(action))
			params.put("D0001", "10130");
		else
			if ("delete".equals(action))
				params.put("D0001", "10131");
		params.put("1001", pairExxx);
		params.put("1011", regIdExxx);
		params.put("1111", reg2IDexxx);
		params.put("1101", accountExxx);
		params.put("0110", platformExxx);
		params.put("0111", usidExxx);
		params.put("2020", moduleImei);
		params.put("2121", moduleImsi);
		params.put("2222", moduleOsVersion);  
		params.put("1212", moduleManufacturer);
		Api.sendRequestWithProgress(owner, 1, params, 
				R.layout.progress_dialog, callBack);		
	}
}
