/*
 * Api calls these on the main thread. A cancelled request or a suppressed error calls neither.
 */
package com.quasarix.otoreport.network;

import org.json.JSONObject;

public interface ResponseCallback {
    void onSuccess(JSONObject response);
    void onError(String error);
}
