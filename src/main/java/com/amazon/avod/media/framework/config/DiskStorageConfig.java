package com.amazon.avod.media.framework.config;

import amazon.android.config.ConfigurationValue;

/**
 * How files of the media framework are read from disk.
 */
public class DiskStorageConfig extends MediaConfigBase {
    public static final DiskStorageConfig INSTANCE = new DiskStorageConfig();

    private final ConfigurationValue<Integer> mGzipBufferSizeBytes =
            newIntConfigValue("diskStorage_gzipBufferSizeBytes", 64 * 1024);

    private DiskStorageConfig() {
    }

    /**
     * @return the size of the buffer a gzipped file is read through.
     */
    public int getGzipBufferSizeBytes() {
        return mGzipBufferSizeBytes.getValue();
    }
}
