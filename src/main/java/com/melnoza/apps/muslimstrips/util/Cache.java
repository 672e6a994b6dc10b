/*
 * Keeps a directory on external or internal cache storage and stores Java-serialized objects in
 * it, one file per key, plus an in-memory purchases map that is rewritten to disk on every change.
 * initCache must run first, because every path is built from the directory it sets. initPurchases
 * must run before putPurchase, removeProduct or existsInFavoris, which read the map without a null
 * check. I/O failures are swallowed, so a failed write goes unreported and a failed read comes
 * back as null.
 */
package com.melnoza.apps.muslimstrips.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.melnoza.apps.muslimstrips.model.Purchase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

public class Cache {

    /**
     * Stays null until initCache runs, so any path built earlier begins with the text "null".
     */
    private static String _permanentDir = null;

    private static final String APP_NAME = "Melnoza";
    private static final String CACHE_NAME = APP_NAME;
    private static final String PURCHASES_NAME = "purchases";
    private static HashMap<String, Purchase> purchases;


    protected static String getPermanentDir() {
        return _permanentDir;
    }

    protected static String getPermanentFile() {
        return getPermanentDir() + "/" + CACHE_NAME;
    }

    /**
     * For example, the key "purchases" gives <baseDir>/Melnoza/Melnoza.purchases.
     */
    protected static String getPermanentFileForKey(String key) {
        return getPermanentDir() + "/" + CACHE_NAME + "." + key;
    }

    public static void initCache(Context context) {
        File baseDir = null;
        // On SDK levels below FROYO the directory is built by hand on external storage. Otherwise
        // the app's external cache is used, and with no mounted card the internal cache is used.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { //SD card available
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                baseDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/" + APP_NAME);
                baseDir.mkdirs();
            } else {
                baseDir = context.getExternalCacheDir();
            }

        } else { //no SD card available
            baseDir = context.getCacheDir();
        }

        // check if cacheDir is available and create fallback if not
        if (baseDir == null) {
            baseDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/" + APP_NAME);
            baseDir.mkdirs();
        }

        // set cache dirs
        _permanentDir = baseDir.getAbsolutePath() + "/" + CACHE_NAME;
        try {
            File dirFichier = new File(getPermanentDir());
            if (!dirFichier.isDirectory()) {
                dirFichier.delete(); // Si le nom existe mais n'est pas un répertoire, on le supprime
            }
            if (!dirFichier.exists()) {
                dirFichier.mkdirs(); // Et on crée le répertoire.
            }
        } catch (Exception e) {
        }
    }

    public static void initPurchases() {
        // If the file is missing or cannot be read, the result is null, and an empty map is then
        // saved and used.
        purchases = (HashMap<String, Purchase>) getPermanentObject(PURCHASES_NAME);
        if (purchases == null) {
            putPermanentObject(new HashMap<String, Purchase>(), PURCHASES_NAME);
            purchases = new HashMap<>();
        }
    }

    /**
     * Returns null until initPurchases has run.
     */
    public static HashMap<String, Purchase> getPurchases() {
        if (purchases != null) {
            return purchases;
        }
        return null;
    }

    /**
     * A key already present keeps its first purchase. Only a new key causes the whole map to be
     * written out again.
     */
    public static void putPurchase(String key, Purchase purchase) {
        if (!purchases.containsKey(key)) {
            purchases.put(key, purchase);
            putPermanentObject(purchases, PURCHASES_NAME);
        }
    }

    public static void removeProduct(String key) {
        if (purchases.containsKey(key)) {
            purchases.remove(key);
            putPermanentObject(purchases, PURCHASES_NAME);
        }
    }


    /**
     * Only checks membership in the purchases map.
     */
    public static boolean existsInFavoris(String key) {
        if (purchases.containsKey(key)) {
            return true;
        }
        return false;
    }

    public static Object getPermanentObject(String key) {
        String fichier = getPermanentFileForKey(key);
        // Both streams are closed whether or not the file reads back.
        try (FileInputStream file = new FileInputStream(fichier); ObjectInputStream in = new ObjectInputStream(file)) {
            return in.readObject();
        } catch (Exception e) {
            // A missing file and an unreadable one both give null, so callers cannot tell the two
            // apart.
            return null;
        }
    }

    public static void putPermanentObject(Serializable object, String key) {
        try {
            // The old file is deleted first. If the write then fails, the key has no readable
            // file, and the next read returns null.
            removePermanentForKey(key);
            String fichier = getPermanentFileForKey(key);
            ObjectOutputStream sortie = new ObjectOutputStream(new FileOutputStream(fichier));
            sortie.writeObject(object);
            sortie.close();
        } catch (Exception e) {
        }
    }

    public static void removePermanentForKey(String key) {
        // Errors are ignored, so a file that cannot be deleted is simply left in place.
        try {
            File file = new File(getPermanentFileForKey(key));
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
        }
    }

}
