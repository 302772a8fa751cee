package com.amazon.avod.fileio;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.amazon.avod.util.DLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Contains utility functions to help access media files that are managed by
 * Android MediaStore.
 */
public class MediaStoreFileUtil {
    /**
     * Ensure the given file exists by opening (and closing) an output stream for it.
     * @return True if this file now exists, or false otherwise.
     */
    public boolean createFile(@Nonnull final File file,
                              @Nonnull final Context context,
                              @Nullable final String mimeType) {
        // The stream is opened only so the MediaStore entry gets created, and try-with-resources
        // closes it again at once.
        try (final OutputStream outputStream = openOutputStream(file.getName(), context, mimeType)) {
            if (outputStream == null) {
                DLog.warnf("Unable to create writeable file");
                return false;
            }

            // The MediaStore entry is created from the file name alone, so success is judged by
            // whether the given File path now exists.
            return file.exists();
        } catch (final IOException ioe) {
            DLog.warnf("Unable to create writeable file");
            return false;
        }
    }

    /**
     * Removes the MediaStore entries matching the given file's name.
     * @return True if the file no longer exists.
     */
    public boolean deleteFile(@Nonnull final File file,
                              @Nonnull final Context context) {
        final ContentResolver resolver = context.getContentResolver();
        // Removes every entry on the external volume with this display name, whatever its
        // directory. The count returned by delete is ignored, and the result comes from the file
        // check.
        resolver.delete(MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL),
                MediaStore.Files.FileColumns.DISPLAY_NAME + "=?",
                new String[]{file.getName()});
        return !file.exists();
    }

    /**
     * Opens an output stream that can be written to from a file accessible from the given context
     * under the given name. This file is registered with the Android MediaStore.
     * @return A writable file stream or null.
     */
    @Nullable
    public OutputStream openOutputStream(@Nonnull final String fileName,
            @Nonnull final Context context,
            @Nullable final String mimeType) throws FileNotFoundException {
        final ContentResolver resolver = context.getContentResolver();

        final ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Files.FileColumns.DISPLAY_NAME, fileName);
        if (mimeType != null) {
            contentValues.put(MediaStore.Files.FileColumns.MIME_TYPE, mimeType);
        }
        // The entry is inserted with the display name and, if given, the mime type.
        final Uri contentUri = getNewContentUri(fileName, contentValues, resolver);
        if (contentUri == null) {
            DLog.warnf("Unable to create writeable file");
            return null;
        }
        // Throws FileNotFoundException if the provider cannot open the new URI.
        return resolver.openOutputStream(contentUri);
    }

    /**
     * Opens an input stream that can be read from a file accessible from the given context
     * under the given name, as registered with the Android MediaStore.
     * @return A readable file stream or null.
     */
    @Nullable
    public InputStream openInputStream(@Nonnull final String fileName,
            @Nonnull final Context context) throws FileNotFoundException {
        final ContentResolver resolver = context.getContentResolver();

        // Uses the first entry matching the display name, if several exist.
        final Uri contentUri = getContentUri(fileName, resolver);
        if (contentUri == null) {
            DLog.warnf("No matching file found");
            return null;
        }
        return resolver.openInputStream(contentUri);
    }

    private Uri getNewContentUri(@Nonnull final String fileName,
            @Nonnull final ContentValues contentValues,
            @Nonnull final ContentResolver resolver) {
        // Insert into MediaStore.
        final Uri uri = resolver
                .insert(MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL), contentValues);
        // A null result means the insert was refused. The code retries once after removing any
        // existing entry with the same name.
        if (uri != null) {
            return uri;
        }

        // Attempt to remove the orphaned entry from MediaStore and try inserting again.
        removeOrphanedMediaStoreEntry(fileName, resolver);
        // May still be null, which callers treat as failure.
        return resolver.insert(MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL),
                contentValues);
    }

    /**
     * Removes an existing MediaStore entry with the given name, if there is one.
     */
    private void removeOrphanedMediaStoreEntry(@Nonnull final String fileName,
            @Nonnull final ContentResolver resolver) {
        // Only the first entry matching the name is removed.
        final Uri existingUri = getContentUri(fileName, resolver);
        if (existingUri == null) {
            return;
        }

        // The URI already names one row by its ID, so no selection is needed.
        resolver.delete(existingUri, /* where= */null, /* selectionArgs= */null);
    }

    private Uri getContentUri(@Nonnull final String fileName,
            @Nonnull final ContentResolver resolver) {
        final Uri collection = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL);
        final String selection = MediaStore.Files.FileColumns.DISPLAY_NAME + "=?";
        final String[] selectionArgs = new String[]{fileName};
        final String[] projection = new String[]{
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns._ID
        };
        try (final Cursor cursor =
                resolver.query(collection, projection, selection, selectionArgs, null)) {
            // The resolver may return a null cursor.
            if (cursor == null) {
                return null;
            }
            // Returns on the first row. No sort order is given, so which of several same-named
            // entries wins is up to the provider.
            while (cursor.moveToNext()) {
                final long id = cursor.getLong(
                        cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
                return ContentUris.withAppendedId(collection, id);
            }
        }
        return null;
    }
}
