package base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quasarix.otoreport.notifikasi.EventBus;
import com.quasarix.otoreport.notifikasi.NotificationHelper;
import com.quasarix.otoreport.notifikasi.NotificationPayload;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layar yang hidup menerima notifikasi alert (lepas otomatis saat destroy)
        EventBus.register(this, NotificationPayload.class,
                event -> NotificationHelper.show(this, (NotificationPayload) event));
    }
}
