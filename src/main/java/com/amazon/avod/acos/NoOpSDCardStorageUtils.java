/*
 * Reports that the device has no secondary storage. Every path getter returns an absent Optional,
 * the slot check returns false, and the mount callback does nothing, so callers always get the
 * no-SD-card answer.
 */
package com.amazon.avod.acos;

import com.google.common.base.Optional;

import java.io.File;

import javax.annotation.Nonnull;

/**
 * NoOp{@link SecondaryStorageUtils} for platforms that can never write to a sd card.
 */
public class NoOpSDCardStorageUtils implements SecondaryStorageUtils {
    @Nonnull
    @Override
    public Optional<File> getExternalStoragePath() {
        return Optional.absent();
    }

    @Nonnull
    @Override
    public Optional<File> getExternalStoragePathIfWritable() {
        return Optional.absent();
    }

    @Nonnull
    @Override
    public Optional<File> getExternalPathForUserDownload() {
        return Optional.absent();
    }

    @Nonnull
    @Override
    public Optional<File> getExternalPathForPlaybackDownload() {
        return Optional.absent();
    }

    @Override
    public boolean isSDCardSlotPresent() {
        return false;
    }

    /**
     * Left empty because no card can ever mount here, so there is nothing to refresh.
     */
    @Override
    public void onSDCardMounted() {
    }
}
