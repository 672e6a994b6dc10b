/*
 * Shares one Gson, built once when the class loads; Gson instances are thread-safe, so every
 * caller may use it.
 */
package com.melnoza.apps.muslimstrips.network;

import com.google.gson.Gson;

/**
 * The one Gson used by the parsers and the Retrofit converters: plain field names, no naming
 * policy, so model fields are named as the JSON keys.
 */
public class GsonHelper {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
