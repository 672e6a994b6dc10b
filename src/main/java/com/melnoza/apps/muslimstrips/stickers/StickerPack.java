/*
 * Builds a sticker pack by decoding each picture from a content Uri, fitting it into a transparent
 * square and writing it under the pack's own folder, keeping only the file name. The constructor
 * writes the tray image; addSticker is then called once per sticker, and stickers lists names in
 * the order of successful adds. Gson stores the instance fields as they are, so getDir and getFile
 * rebuild full paths from the identifier and a Context each time.
 */
package com.melnoza.apps.muslimstrips.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * A sticker pack exported to WhatsApp. Its tray image (96x96 PNG) and stickers (512x512 WebP) are
 * re-encoded from the given Uris into files/sticker_packs/<identifier>/; StickerBook keeps the
 * packs as JSON, so only the names of those files are stored here.
 */
public class StickerPack {
    /**
     * Static, so Gson leaves it out of the stored JSON; the instance field trayImageFile holds the
     * name only when the tray was written.
     */
    private static final String TRAY_FILE = "tray.png";

    private String identifier;
    private String name;
    private String publisher;
    private String trayImageFile;
    private String publisherEmail;
    private String publisherWebsite;
    private String privacyPolicyWebsite;
    private String licenseAgreementWebsite;
    private String imageDataVersion;
    private ArrayList<String> stickers = new ArrayList<>();

    public StickerPack(String identifier, String name, String publisher, Uri trayImageUri, String publisherEmail,
                       String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite, Context context) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        // A new version each time the pack is built, so WhatsApp does not keep older pictures.
        this.imageDataVersion = String.valueOf(System.currentTimeMillis());
        // When decoding or writing fails, trayImageFile stays null instead of naming a file that
        // does not exist.
        if (saveImage(context, trayImageUri, TRAY_FILE, 96, Bitmap.CompressFormat.PNG))
            this.trayImageFile = TRAY_FILE;
    }

    public void addSticker(Uri uri, Context context) {
        // Names come from the count of stickers already kept: after two successful adds the next
        // is "sticker_2.webp"; a failed add leaves the count unchanged, so the next try reuses
        // that name.
        String fileName = "sticker_" + stickers.size() + ".webp";
        if (saveImage(context, uri, fileName, 512, Bitmap.CompressFormat.WEBP))
            stickers.add(fileName);
    }

    /**
     * Decodes the picture at uri, fits it centred in a transparent size x size square and writes it
     * in format to this pack's fileName.
     */
    private boolean saveImage(Context context, Uri uri, String fileName, int size, Bitmap.CompressFormat format) {
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap == null) return false;
            // The smaller ratio fits the whole picture: a 1024x512 image into 512 gives min(0.5,
            // 1.0) = 0.5, so 512x256, drawn at y offset (512 - 256) / 2 = 128 with the rest left
            // transparent.
            float scale = Math.min((float) size / bitmap.getWidth(), (float) size / bitmap.getHeight());
            int width = Math.round(bitmap.getWidth() * scale);
            int height = Math.round(bitmap.getHeight() * scale);
            Bitmap square = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            new Canvas(square).drawBitmap(Bitmap.createScaledBitmap(bitmap, width, height, true),
                    (size - width) / 2f, (size - height) / 2f, null);
            File file = getFile(context, fileName);
            // Creates sticker_packs/<identifier>/ on first use; an existing folder is left as is.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless and ignores the quality value; WebP is written lossy at 80.
            square.compress(format, format == Bitmap.CompressFormat.PNG ? 100 : 80, out);
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public File getDir(Context context) {
        return new File(new File(context.getFilesDir(), "sticker_packs"), identifier);
    }

    public File getFile(Context context, String fileName) {
        return new File(getDir(context), fileName);
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getTrayImageFile() {
        return trayImageFile;
    }

    public String getPublisherEmail() {
        return publisherEmail;
    }

    public String getPublisherWebsite() {
        return publisherWebsite;
    }

    public String getPrivacyPolicyWebsite() {
        return privacyPolicyWebsite;
    }

    public String getLicenseAgreementWebsite() {
        return licenseAgreementWebsite;
    }

    public String getImageDataVersion() {
        return imageDataVersion;
    }

    public ArrayList<String> getStickers() {
        return stickers;
    }
}
