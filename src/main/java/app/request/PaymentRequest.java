/*
 * Sends a payment request for a pair, an account and an invite code. It reads regID and gathers
 * the device details, then encrypts and encodes each value with one StringCipher. The values fill
 * fixed keys under the G0001 code and are sent through Api with a progress dialog. A failed
 * encryption calls onError and nothing is sent.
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

/**
 * Request class untuk payment.<br>
 */
public abstract class PaymentRequest
{
	/**
	 * Mengirim request payment.
	 * 
	 * @param owner {@link LifecycleOwner} 
	 * @param pair pair
	 * @param account account
	 * @param inviteCode inviteCode
	 * @param callBack {@link ResponseCallback}
	 */
	public static void send(LifecycleOwner owner,String pair,String account, 
			String inviteCode,ResponseCallback callBack)
	{
		Context ctx=Api.resolveContext(owner);
		// A missing regID preference gives the empty string.
		String regId = PreferenceManager.getDefaultSharedPreferences(ctx).
				getString("regID", "");
		
		DeviceInfo device=DeviceInfoProvider.get(ctx);
		String regIdExxx="", reg2IDexxx="", pairExxx="",accountExxx=account, inviteCodeExxx=inviteCode;
		String moduleImei=device.imei;
		String moduleImsi=device.imsi;
		String moduleOsVersion=device.osVersion;
		String moduleManufacturer=device.manufacturer;
		HashMap<String, String>params=new HashMap<String, String>();
		StringCipher cipher=new StringCipher();
		
		try{
			pairExxx=StringCipher.encode(cipher.encrypt(pair,""));
			// regIdExxx is pair encrypted with regId as the second argument; regId alone is
			// carried by reg2IDexxx.
			regIdExxx=StringCipher.encode(cipher.encrypt(pair,regId));
			reg2IDexxx=StringCipher.encode(cipher.encrypt(regId,""));
			// Account and invite code are encrypted with the empty second argument, not regId,
			// unlike the account in the add and delete request. Null or empty values pass through
			// as given, so the map may hold null under 0111 or 0110.
			if(account != null && !account.isEmpty())
				accountExxx=StringCipher.encode(cipher.encrypt(account,""));
			if(inviteCode != null && !inviteCode.isEmpty())
				inviteCodeExxx=StringCipher.encode(cipher.encrypt(inviteCode,""));
			// Null or empty device fields are left unencrypted and reach the map as they are.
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
			// The first exception aborts the whole request, and ex.getMessage() may be null.
			callBack.onError(ex.getMessage());
			return;
		}
		params.put("G0001", "P1101");
		params.put("1001", pairExxx);
		params.put("1011", regIdExxx);
		params.put("1111", reg2IDexxx);
		params.put("0111", accountExxx);
		params.put("0110", inviteCodeExxx);
		params.put("2020", moduleImei);
		params.put("2121", moduleImsi);
		params.put("2222", moduleOsVersion);  
		params.put("1212", moduleManufacturer);
		Api.sendRequestWithProgress(owner, 1, params, 
				R.layout.progress_dialog, callBack);
	}
}
