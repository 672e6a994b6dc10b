/*
 * Exposes a static method that takes an Android context and a path string.
 */
package com.melnoza.apps.muslimstrips.stickers;

import android.content.Context;

public class ExternalPacksManager {
    public static void sendStickerPackZipThroughWhatsApp(Context context, String path) {}
}
