package com.amazon.avod.qahooks;

import android.content.Context;
import android.os.Build;

import com.amazon.avod.fileio.MediaStoreFileUtil;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.annotation.Nonnull;

/**
 * Base class to handle QA configuration files in Playback.  Subclass this with feature-specific 
 * functionality.
 */
@SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",
        justification = "mSettings is used by child classes")
public abstract class CoreQAOverrideSettingsParser {
    /** The config file that is being parsed. */
    private final File mFile;

    /** The properties object to parse settings into. */
    private final Properties mProperties;

    /** Context used for MediaStore access. */
    private final Context mContext;

    /** Utility used to open the config file through MediaStore. */
    private final MediaStoreFileUtil mMediaStoreFileUtil;

    /** The Map of all the settings. */
    protected ImmutableMap<String, String> mSettings;

    protected CoreQAOverrideSettingsParser(@Nonnull final File file, @Nonnull final Context context) {
        mFile = Preconditions.checkNotNull(file, "file");
        mProperties = new Properties();
        mContext = context;
        mMediaStoreFileUtil = new MediaStoreFileUtil();

        // Parsing runs inside the constructor, so mSettings is already filled before any subclass
        // constructor body runs.
        parse();
    }

    private void parse() {
        final ImmutableMap.Builder<String, String> mapBuilder = ImmutableMap.builder();
        try (InputStream stream = getInputStream(mFile, mContext)) {
            // try-with-resources accepts a null resource and skips close() for it. A null stream
            // gives an empty settings map, not an error.
            if (stream == null) {
                mSettings = ImmutableMap.of();
                return;
            }
            mProperties.load(stream);
            // stringPropertyNames() returns a set, so no key repeats and the builder's
            // duplicate-key check cannot fire. When the file repeats a key, Properties.load keeps
            // the last value.
            for (final String key : mProperties.stringPropertyNames()) {
                mapBuilder.put(key, mProperties.getProperty(key));
            }
            mSettings = mapBuilder.build();
        } catch (final IOException ex) {
            DLog.exceptionf(ex, String.format("IOException CoreQAOverrideSettingsParser: %s", ex.getMessage()));
            mSettings = ImmutableMap.of();
        }
    }

    private InputStream getInputStream(@Nonnull final File file, @Nonnull final Context context) throws FileNotFoundException {
        // Before API 29, read the file directly with a FileInputStream
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return new FileInputStream(file);
        }
        // on newer APIs, use MediaStore interface
        return mMediaStoreFileUtil.openInputStream(file.getName(), context);
    }

}
