/*
 * Builds a copy of the context whose configuration carries the chosen locale and wraps it, leaving
 * the base context's configuration unchanged; getDeviceLang reads the system configuration, which
 * the app's choice does not alter.
 */
package com.melnoza.apps.muslimstrips.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

/**
 * Gives a screen its resources in the language chosen in the app rather than the device's.
 */
public class MyContextWrapper extends ContextWrapper {

    public MyContextWrapper(Context base) {
        super(base);
    }

    /**
     * A context whose resources are in language (a two-letter code such as "fr"); an empty
     * language keeps the device's.
     */
    public static ContextWrapper wrap(Context context, String language) {
        if (language != null && !language.isEmpty()) {
            Locale locale = new Locale(language);
            // Also sets the JVM default locale, which Utils' date formats use, so month names
            // follow the chosen language too.
            Locale.setDefault(locale);
            Configuration config = new Configuration(context.getResources().getConfiguration());
            config.setLocale(locale);
            context = context.createConfigurationContext(config);
        }
        return new MyContextWrapper(context);
    }

    /**
     * The device's language as a two-letter lower-case code, e.g. "fr".
     */
    public static String getDeviceLang() {
        // Resources.getSystem() is not affected by wrap(), so this still gives the device's first
        // language.
        Locale locale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
        return locale.getLanguage().toLowerCase();
    }
}
