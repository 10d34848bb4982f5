package app.request;

import androidx.lifecycle.LifecycleOwner;

import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ResponseCallback;

import java.util.HashMap;

public abstract class FormMessageSender {

    public static void sendFormMessage(
            LifecycleOwner owner,
            String contact,
            String product,
            String hlmn,
            ResponseCallback callback
    ) {
        HashMap<String, String> params = new HashMap<>();

        params.put("C0001", "1up01d");

        params.put("act", "fm");
        params.put("cttn", contact);
        params.put("prd", product);
        params.put("hlmn", hlmn);

        Api.sendRequest(
                owner,
                1,
                params,
                callback
        );
    }
}
