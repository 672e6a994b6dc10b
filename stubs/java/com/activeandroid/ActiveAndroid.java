// Stand-in for the ActiveAndroid library (not served): the app only calls initialize(Context) at
// start-up and never saves or loads a model, so this only remembers the application context.
package com.activeandroid;

import android.content.Context;

public final class ActiveAndroid {

    private static Context context;

    private ActiveAndroid() {}

    public static void initialize(Context context) {
        // Opens no database, unlike ActiveAndroid's initialize, which sets up its tables.
        ActiveAndroid.context = context.getApplicationContext();
    }
}
