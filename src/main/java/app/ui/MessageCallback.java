/*
 * Receives a message click with its JSON response, code, message and title.
 */
package app.ui;

import org.json.JSONObject;

public interface MessageCallback {
	void onMessageClick(JSONObject response, String code, String message, String title);
}
