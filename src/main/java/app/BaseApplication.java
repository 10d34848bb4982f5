package app;

import android.app.Application;

import com.quasarix.otoreport.library.setting;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // statics setting (baseUrl, language, padding) dibaca dari resource saat aplikasi mulai
        new setting(this);
    }
}
