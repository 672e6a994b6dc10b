/*
 * Serves sticker pack data to WhatsApp through a read-only content provider backed by StickerBook.
 * A static UriMatcher maps each path under the build's authority to one of four codes, and every
 * method branches on that code. query builds MatrixCursor rows in fixed column orders, openFile
 * hands out read-only descriptors for pack files, and getType names a MIME type per code.
 * StickerBook is initialised in onCreate, before any query reaches it; insert, update and delete
 * are refused.
 */
package com.melnoza.apps.muslimstrips.WhatsAppLicensedCode;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnoza.apps.muslimstrips.BuildConfig;
import com.melnoza.apps.muslimstrips.stickers.StickerBook;
import com.melnoza.apps.muslimstrips.stickers.StickerPack;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Answers WhatsApp's sticker queries from StickerBook: "metadata" (every pack), "metadata/<id>",
 * "stickers/<id>" (a pack's stickers) and "stickers_asset/<id>/<file>" (the tray or a sticker file).
 */
public class StickerContentProvider extends ContentProvider {
    /**
     * Comes from BuildConfig; every matcher entry and every cursor type string below is built from
     * it.
     */
    private static final String AUTHORITY = BuildConfig.CONTENT_PROVIDER_AUTHORITY;
    private static final int METADATA_ALL = 1;
    private static final int METADATA_ONE = 2;
    private static final int STICKERS = 3;
    private static final int STICKERS_ASSET = 4;
    /**
     * NO_MATCH is the code for any URI not added below. query rejects such URIs and getType
     * answers them with null.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "metadata", METADATA_ALL);
        // "*" matches one path segment, so "metadata/<id>" names a single pack and any deeper path
        // falls to NO_MATCH.
        MATCHER.addURI(AUTHORITY, "metadata/*", METADATA_ONE);
        MATCHER.addURI(AUTHORITY, "stickers/*", STICKERS);
        // Two single segments: openFile reads segment 1 as the pack id and segment 2 as the file
        // name.
        MATCHER.addURI(AUTHORITY, "stickers_asset/*/*", STICKERS_ASSET);
    }

    /**
     * The column order must match the value order written in getPacksCursor. Adding or moving a
     * name here means moving its value there too.
     */
    private static final String[] PACK_COLUMNS = {"sticker_pack_identifier", "sticker_pack_name",
            "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
            "sticker_pack_publisher_email", "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website",
            "sticker_pack_license_agreement_website", "image_data_version", "whatsapp_will_not_cache_stickers",
            "animated_sticker_pack"};
    private static final String[] STICKER_COLUMNS = {"sticker_file_name", "sticker_emoji"};

    @Override
    public boolean onCreate() {
        // A provider is created before it serves any call, so StickerBook is ready for every
        // method below.
        StickerBook.init(getContext());
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        switch (MATCHER.match(uri)) {
            case METADATA_ALL:
                return getPacksCursor(StickerBook.getAllStickerPacks());
            case METADATA_ONE:
                List<StickerPack> packs = new ArrayList<>();
                // An unknown id yields an empty cursor that still has all the columns, rather than
                // an error.
                StickerPack sp = StickerBook.getStickerPackById(uri.getLastPathSegment());
                if (sp != null) packs.add(sp);
                return getPacksCursor(packs);
            case STICKERS:
                MatrixCursor cursor = new MatrixCursor(STICKER_COLUMNS);
                StickerPack pack = StickerBook.getStickerPackById(uri.getLastPathSegment());
                if (pack != null) {
                    // Each sticker file name gets an empty string in the emoji column.
                    for (String sticker : pack.getStickers()) cursor.addRow(new Object[]{sticker, ""});
                }
                return cursor;
            default:
                // Any other URI is rejected here, including an asset path, because asset files are
                // read through openFile.
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    private Cursor getPacksCursor(List<StickerPack> packs) {
        MatrixCursor cursor = new MatrixCursor(PACK_COLUMNS);
        for (StickerPack sp : packs) {
            // Both store links are sent as empty strings, and the two trailing columns, the
            // caching flag and the animated flag, are both sent as 0.
            cursor.addRow(new Object[]{sp.getIdentifier(), sp.getName(), sp.getPublisher(), sp.getTrayImageFile(),
                    "", "", sp.getPublisherEmail(), sp.getPublisherWebsite(), sp.getPrivacyPolicyWebsite(),
                    sp.getLicenseAgreementWebsite(), sp.getImageDataVersion(), 0, 0});
        }
        return cursor;
    }

    /**
     * Opens a file of a stored pack: its tray image or one of its stickers, nothing else.
     */
    @Nullable
    @Override
    public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        // Only a stickers_asset path can open a file; every other path gets FileNotFoundException.
        if (MATCHER.match(uri) != STICKERS_ASSET) throw new FileNotFoundException(uri.toString());
        List<String> segments = uri.getPathSegments();
        StickerPack sp = StickerBook.getStickerPackById(segments.get(1));
        String fileName = segments.get(2);
        // The name must equal the pack's tray image or appear in its sticker list. An unknown pack
        // id or any other name throws before getFile is reached.
        if (sp == null || !(fileName.equals(sp.getTrayImageFile()) || sp.getStickers().contains(fileName)))
            throw new FileNotFoundException(uri.toString());
        // The file is always opened read-only, whatever mode the caller passes.
        return ParcelFileDescriptor.open(sp.getFile(getContext(), fileName), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        // The three cursor codes map to dir or item types under the authority; for example, the
        // pack list is vnd.android.cursor.dir/vnd.<authority>.metadata.
        switch (MATCHER.match(uri)) {
            case METADATA_ALL:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".metadata";
            case METADATA_ONE:
                return "vnd.android.cursor.item/vnd." + AUTHORITY + ".metadata";
            case STICKERS:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".stickers";
            case STICKERS_ASSET:
                // Decided by extension only: a name ending in ".png" is PNG, and every other name,
                // the tray image included, is reported as WebP.
                return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "image/webp";
            default:
                return null;
        }
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // The provider is read-only; each write method throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
