package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import com.quasarix.otoreport.library.ForegroundState;
import com.quasarix.otoreport.library.GlobalVariables;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsMainActivityUnderGlobalVariablesAndStoresCrashes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(main.findViewById(R.id.container));
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GlobalVariables);

        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        String crash = app.getSharedPreferences("crash_log", Context.MODE_PRIVATE).getString("last_crash", "");
        assertTrue(crash.contains("IllegalStateException: boom"));
    }

    @Test
    public void keluarExtraFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("keluar", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(main.isFinishing());
        assertEquals(null, main.findViewById(R.id.container));
    }

    @Test
    public void crashesAreHandedOnToThePreviousHandler() {
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] handedOn = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handedOn[0] = throwable);
        try {
            ((GlobalVariables) RuntimeEnvironment.getApplication()).onCreate();
            IllegalStateException boom = new IllegalStateException("boom");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
            assertSame(boom, handedOn[0]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }

    @Test
    public void pausedAndResumedScreenStillLeavesTheAppInBackgroundOnceStopped() {
        Robolectric.buildActivity(MainActivity.class).setup().pause().resume().pause().stop();
        assertTrue(ForegroundState.isBackground());
    }
}
