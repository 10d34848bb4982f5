/*
 * Success and failure callbacks, each taking the response JSON and three strings.
 */
package app.ui;

import org.json.JSONObject;

public interface TransactionCallback {
    void onSuccess(JSONObject response, String message, String datetime, String invno);
    void onFailure(JSONObject response, String message, String datetime, String invno);
}
