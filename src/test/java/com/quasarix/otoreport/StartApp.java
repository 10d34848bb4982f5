package com.quasarix.otoreport;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import app.ui.UserViewModel;
import com.quasarix.otoreport.library.DatabaseHandler;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric (kept out of the normal test run: see README), with the
 * stand-in backend (stubs/server) running.
 * -Dstart.activity=com.quasarix.otoreport.RekapActivity picks another screen than MainActivity;
 * -Dstart.extras=key=value,key2=value2 hands it string extras.
 * -Dstart.member=KEY is the member stored as signed in (default the stand-in's demo member; an unknown key
 * is added to the stand-in too).
 * -Dstart.prefs=key=value,key2=value2 puts string preferences (e.g. fiturewallet=1) before the start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        stub.StubServer.start();
        String name = System.getProperty("start.activity", MainActivity.class.getName());
        // the signed-in member, as a login leaves it: the same member the stand-in holds
        String key = System.getProperty("start.member", stub.StubServer.DEMO_KEY);
        stub.StubServer.Member m = stub.StubServer.member(key);
        if (m == null) m = stub.StubServer.addMember(key, "Member " + key, "Reseller", 0);
        DatabaseHandler.getInstance(RuntimeEnvironment.getApplication()).addUser("", "", m.key, m.nama,
                "081234567890", "", "", m.level, String.valueOf(m.saldo), String.valueOf(m.poin),
                String.valueOf(m.komisi), String.valueOf(m.ewallet[0]), String.valueOf(m.ewallet[1]),
                String.valueOf(m.ewallet[2]), m.key);
        for (String pair : System.getProperty("start.prefs", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString(pair.substring(0, eq), pair.substring(eq + 1)).commit();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
        }
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent).setup().get();
        for (int i = 0; i < 40; i++, Thread.sleep(25)) Shadows.shadowOf(Looper.getMainLooper()).idle(); // answers of the stand-in
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " ==");
        if (activity instanceof FragmentActivity) {
            System.out.println("member: " + new ViewModelProvider((FragmentActivity) activity)
                    .get(UserViewModel.class).getUser().getMemberId());
        }
        printTexts(root);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog --");
            printTexts(dialog.getWindow().getDecorView());
        }
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-" + name.substring(name.lastIndexOf('.') + 1) + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
