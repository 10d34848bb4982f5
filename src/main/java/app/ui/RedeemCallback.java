/*
 * Receives a redeem click with its JSON response, code, message, title and note.
 */
package app.ui;

import org.json.JSONObject;

public interface RedeemCallback {
	void onRedeemClick(JSONObject response, String code, String message,
			String title, String note);
}
