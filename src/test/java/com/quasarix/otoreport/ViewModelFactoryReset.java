package com.quasarix.otoreport;

import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Field;

/**
 * Robolectric makes a new Application for every test, but androidx keeps the first one in the static
 * AndroidViewModelFactory, so an AndroidViewModel (UserViewModel) of a later test would get the Application
 * (and the database directory) of an earlier test. Call reset() in @Before of tests that create one.
 */
public final class ViewModelFactoryReset {

    public static void reset() {
        try {
            Field f = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("_instance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
