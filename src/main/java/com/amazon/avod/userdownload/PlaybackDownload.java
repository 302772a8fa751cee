package com.amazon.avod.userdownload;

import com.amazon.avod.content.urlvending.AudioTrackMetadata;
import com.amazon.avod.drm.db.DrmRecord;
import com.amazon.avod.media.MediaQuality;
import com.amazon.avod.media.error.MediaErrorCode;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A title downloaded, or being downloaded, to the device, as the download manager reports it.
 */
public interface PlaybackDownload {
    @Nonnull
    String getAsin();

    @Nonnull
    UserDownloadState getState();

    /**
     * @return why the download failed, present in the ERROR state.
     */
    @Nonnull
    Optional<MediaErrorCode> getErrorCode();

    /**
     * @return how much of the content is on the device, as a percentage.
     */
    double getPercentage();

    /**
     * @return the bytes downloaded so far.
     */
    long getDownloadedFileSize();

    boolean isCompleted();

    /**
     * @return whether enough of the content is on the device to start playing it.
     */
    boolean isReadyToWatch();

    @Nonnull
    ImmutableSet<String> getAudioTrackIds();

    @Nonnull
    ImmutableList<AudioTrackMetadata> getAudioTrackMetadataList();

    @Nonnull
    Optional<DrmRecord> getDrmRecord();

    @Nonnull
    Optional<Long> getActualRuntimeInMs();

    /**
     * @return the quality the download was requested in.
     */
    @Nonnull
    MediaQuality getDownloadQuality();

    /**
     * @return the session context the download was requested with.
     */
    @Nonnull
    ImmutableMap<String, String> getPlaybackSessionContext();

    /**
     * @return the player SDK's playback token of a download it requested, else null.
     */
    @Nullable
    String getPlayerSDKPlaybackToken();

    /**
     * @return the player SDK's audio stream matchers of the request, as JSON, or null.
     */
    @Nullable
    String getPlayerSDKAudioStreamMatchers();

    /**
     * @return the player SDK's timed text stream matchers of the request, as JSON, or null.
     */
    @Nullable
    String getPlayerSDKTimedTextStreamMatchers();
}
