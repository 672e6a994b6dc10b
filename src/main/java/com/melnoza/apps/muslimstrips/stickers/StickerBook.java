/*
 * Keeps the in-memory list of exported sticker packs and mirrors every change to the "packs"
 * preference as JSON. init() must run first, since every other method reads the static context or
 * the list it loads. Add and delete change the list, then save() rewrites the whole list at once,
 * keyed by pack identifier.
 */
package com.melnoza.apps.muslimstrips.stickers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.melnoza.apps.muslimstrips.network.GsonHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * The sticker packs exported to WhatsApp, kept as JSON in their own preferences file so they
 * outlive restarts; StickerContentProvider answers WhatsApp from here.
 */
public class StickerBook {
    private static Context context;
    private static ArrayList<StickerPack> allStickerPacks = new ArrayList<>();

    /**
     * Reads the stored packs. Uses its own preferences file (not AppController's), as the provider
     * may call it before the application's onCreate.
     */
    public static void init(Context context) {
        StickerBook.context = context.getApplicationContext();
        String json = getPreferences().getString("packs", "");
        // An empty string means nothing was ever saved, so the list starts empty instead of being
        // parsed.
        allStickerPacks = json.isEmpty() ? new ArrayList<>()
                : GsonHelper.getGson().fromJson(json, new TypeToken<ArrayList<StickerPack>>() {}.getType());
    }

    /**
     * Adds sp, replacing a stored pack with the same identifier.
     */
    public static void addStickerPackExisting(StickerPack sp) {
        // When no pack has that identifier the lookup gives null and remove(null) leaves the list
        // as is, so this also adds brand-new packs.
        allStickerPacks.remove(getStickerPackById(sp.getIdentifier()));
        allStickerPacks.add(sp);
        save();
    }

    /**
     * Forgets the pack and deletes its files.
     */
    public static void deleteStickerPackById(String identifier) {
        StickerPack sp = getStickerPackById(identifier);
        if (sp == null) return;
        allStickerPacks.remove(sp);
        File dir = sp.getDir(context);
        // listFiles() gives null when the folder does not exist; the folder is emptied first
        // because File.delete() removes only empty folders.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) file.delete();
        }
        dir.delete();
        save();
    }

    public static StickerPack getStickerPackById(String identifier) {
        for (StickerPack sp : allStickerPacks) {
            if (sp.getIdentifier().equals(identifier)) return sp;
        }
        return null;
    }

    public static ArrayList<StickerPack> getAllStickerPacks() {
        // The live list itself: changes made through it are not stored until the next add or
        // delete.
        return allStickerPacks;
    }

    private static void save() {
        getPreferences().edit().putString("packs", GsonHelper.getGson().toJson(allStickerPacks)).commit();
    }

    private static SharedPreferences getPreferences() {
        return context.getSharedPreferences("sticker_book", Context.MODE_PRIVATE);
    }
}
