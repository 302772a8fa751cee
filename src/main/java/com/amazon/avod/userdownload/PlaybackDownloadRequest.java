/*
 * Builds a fixed description of a download. A Builder is created with the location and general
 * configs and the fragment-downloader flag, then collects the title, session context, quality,
 * audio tracks, audio format, optional player SDK values and an optional storage location. build()
 * validates it before calling the private constructor, which copies every builder field and
 * settles the storage location at that moment, so a later change to the location config does not
 * alter a built request. Two checked exceptions name the ways a request is rejected.
 */
package com.amazon.avod.userdownload;

import com.amazon.avod.media.AudioFormat;
import com.amazon.avod.media.MediaQuality;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * What to download: the title, its quality, audio tracks and format, and where to store it.
 */
public class PlaybackDownloadRequest {
    private final PlaybackDownloadLocationConfig mLocationConfig;
    private final GeneralDownloadConfig mGeneralDownloadConfig;
    private final boolean mShouldUseFragmentDownloader;
    private final String mTitleId;
    private final ImmutableMap<String, String> mSessionContext;
    private final MediaQuality mMediaQuality;
    private final ImmutableList<String> mAudioTrackIds;
    private final AudioFormat mAudioFormat;
    /**
     * Never null: the builder defaults these to absent and its setters refuse null.
     */
    private final Optional<String> mPlayerSDKPlaybackToken;
    private final Optional<String> mPlayerSDKAudioStreamMatchers;
    private final Optional<String> mPlayerSDKTimedTextStreamMatchers;
    private final UserDownloadLocation mStorageLocation;

    /**
     * Only build() calls this, after its checks, so title, quality and audio format are non-null
     * in every instance.
     */
    private PlaybackDownloadRequest(@Nonnull Builder builder) {
        mLocationConfig = builder.mLocationConfig;
        mGeneralDownloadConfig = builder.mGeneralDownloadConfig;
        mShouldUseFragmentDownloader = builder.mShouldUseFragmentDownloader;
        mTitleId = builder.mTitleId;
        mSessionContext = builder.mSessionContext;
        mMediaQuality = builder.mMediaQuality;
        mAudioTrackIds = builder.mAudioTrackIds;
        mAudioFormat = builder.mAudioFormat;
        mPlayerSDKPlaybackToken = builder.mPlayerSDKPlaybackToken;
        mPlayerSDKAudioStreamMatchers = builder.mPlayerSDKAudioStreamMatchers;
        mPlayerSDKTimedTextStreamMatchers = builder.mPlayerSDKTimedTextStreamMatchers;
        // A location set on the builder wins. When it is null (never set, or cleared with
        // setStorageLocation(null)), the config's preferred location is read now; for example, if
        // the config was switched to SD_CARD before build(), the request stores SD_CARD.
        mStorageLocation = builder.mStorageLocation != null
                ? builder.mStorageLocation : mLocationConfig.getPreferredDownloadLocation();
    }

    @Nonnull
    public static Builder newBuilder(@Nonnull PlaybackDownloadLocationConfig locationConfig,
            @Nonnull GeneralDownloadConfig generalDownloadConfig, boolean shouldUseFragmentDownloader) {
        return new Builder(locationConfig, generalDownloadConfig, shouldUseFragmentDownloader);
    }

    public static class Builder {
        private final PlaybackDownloadLocationConfig mLocationConfig;
        private final GeneralDownloadConfig mGeneralDownloadConfig;
        private final boolean mShouldUseFragmentDownloader;
        private String mTitleId;
        /**
         * Empty collections and absent optionals are the defaults, so a request built without
         * these setters carries empty values rather than null.
         */
        private ImmutableMap<String, String> mSessionContext = ImmutableMap.of();
        private MediaQuality mMediaQuality;
        private ImmutableList<String> mAudioTrackIds = ImmutableList.of();
        private AudioFormat mAudioFormat;
        private Optional<String> mPlayerSDKPlaybackToken = Optional.absent();
        private Optional<String> mPlayerSDKAudioStreamMatchers = Optional.absent();
        private Optional<String> mPlayerSDKTimedTextStreamMatchers = Optional.absent();
        /**
         * Null here means the config's preferred location is used, read when the request is built.
         */
        private UserDownloadLocation mStorageLocation;

        /**
         * Package-private; outside code gets a builder through newBuilder. Both configs are
         * checked for null here rather than in build().
         */
        Builder(@Nonnull PlaybackDownloadLocationConfig locationConfig,
                @Nonnull GeneralDownloadConfig generalDownloadConfig, boolean shouldUseFragmentDownloader) {
            mLocationConfig = Preconditions.checkNotNull(locationConfig, "locationConfig");
            mGeneralDownloadConfig = Preconditions.checkNotNull(generalDownloadConfig, "generalDownloadConfig");
            mShouldUseFragmentDownloader = shouldUseFragmentDownloader;
        }

        @Nonnull
        public Builder setTitleId(@Nonnull String titleId) {
            // Null fails at once with NullPointerException, but an empty id passes and is only
            // rejected in build().
            mTitleId = Preconditions.checkNotNull(titleId, "titleId");
            return this;
        }

        @Nonnull
        public Builder setSessionContext(@Nonnull Map<String, String> sessionContext) {
            // copyOf takes a snapshot, so later edits to the caller's map do not reach the
            // request; a null map, key or value makes it throw.
            mSessionContext = ImmutableMap.copyOf(sessionContext);
            return this;
        }

        @Nonnull
        public Builder setMediaQuality(@Nonnull MediaQuality mediaQuality) {
            mMediaQuality = Preconditions.checkNotNull(mediaQuality, "mediaQuality");
            return this;
        }

        @Nonnull
        public Builder setAudioTrackIds(@Nonnull List<String> audioTrackIds) {
            // Snapshot of the list in its order, duplicates kept; a null element makes copyOf
            // throw.
            mAudioTrackIds = ImmutableList.copyOf(audioTrackIds);
            return this;
        }

        @Nonnull
        public Builder setAudioFormat(@Nonnull AudioFormat audioFormat) {
            mAudioFormat = Preconditions.checkNotNull(audioFormat, "audioFormat");
            return this;
        }

        @Nonnull
        public Builder setPlayerSDKPlaybackToken(@Nonnull Optional<String> playbackToken) {
            mPlayerSDKPlaybackToken = Preconditions.checkNotNull(playbackToken, "playbackToken");
            return this;
        }

        @Nonnull
        public Builder setPlayerSDKAudioStreamMatchers(@Nonnull Optional<String> audioStreamMatchers) {
            mPlayerSDKAudioStreamMatchers = Preconditions.checkNotNull(audioStreamMatchers, "audioStreamMatchers");
            return this;
        }

        @Nonnull
        public Builder setPlayerSDKTimedTextStreamMatchers(@Nonnull Optional<String> timedTextStreamMatchers) {
            mPlayerSDKTimedTextStreamMatchers = Preconditions.checkNotNull(timedTextStreamMatchers, "timedTextStreamMatchers");
            return this;
        }

        @Nonnull
        public Builder setStorageLocation(@Nullable UserDownloadLocation storageLocation) {
            // Null is accepted and undoes an earlier choice, handing the decision back to the
            // location config.
            mStorageLocation = storageLocation;
            return this;
        }

        /**
         * @throws IllegalPlaybackDownloadRequestException when the title, quality or audio format is missing.
         */
        @Nonnull
        public PlaybackDownloadRequest build() throws IllegalPlaybackDownloadRequestException {
            // The checks run in this order, so a builder missing several values reports only the
            // first: with no title and no quality the message is "No title id".
            if (mTitleId == null || mTitleId.isEmpty()) {
                throw new IllegalPlaybackDownloadRequestException("No title id");
            }
            if (mMediaQuality == null) {
                throw new IllegalPlaybackDownloadRequestException("No media quality for " + mTitleId);
            }
            if (mAudioFormat == null) {
                throw new IllegalPlaybackDownloadRequestException("No audio format for " + mTitleId);
            }
            // Each call makes a new request from the builder's current values, so the builder can
            // be changed and built again.
            return new PlaybackDownloadRequest(this);
        }
    }

    /**
     * The request lacks what a download needs.
     */
    public static class IllegalPlaybackDownloadRequestException extends Exception {
        public IllegalPlaybackDownloadRequestException(@Nonnull String message) {
            super(message);
        }
    }

    /**
     * A download of the same title is already queued.
     */
    public static class DuplicatePlaybackDownloadRequestException extends Exception {
        /**
         * Declared by PlaybackDownloadManager.queue; nothing in this class throws it.
         */
        public DuplicatePlaybackDownloadRequestException(@Nonnull String message) {
            super(message);
        }
    }
}
