package com.amazon.avod.userdownload;

import javax.annotation.Nonnull;

/**
 * The download settings that every download request is built with.
 */
public class GeneralDownloadConfig {
    private static final GeneralDownloadConfig INSTANCE = new GeneralDownloadConfig();

    @Nonnull
    public static GeneralDownloadConfig getInstance() {
        return INSTANCE;
    }
}
