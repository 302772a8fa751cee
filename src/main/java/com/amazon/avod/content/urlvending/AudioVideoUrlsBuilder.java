/*
 * Copies the values of an existing AudioVideoUrls, lets the caller replace the playback settings
 * override, and builds a new AudioVideoUrls from the result. The other nine values pass to the new
 * object as the source's getters returned them, so the built object differs from the source at
 * most in that map.
 */
package com.amazon.avod.content.urlvending;

import com.amazon.avod.media.framework.config.TimeShiftPolicyConfig;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.Map;

import javax.annotation.Nonnull;

/**
 * Builds an {@link AudioVideoUrls}, starting from the values of another one.
 */
public class AudioVideoUrlsBuilder {
    private final ImmutableList<ContentUrl> mContentUrls;
    private final ImmutableList<AudioTrackMetadata> mAudioTrackMetadataList;
    private final String mEncodeId;
    /**
     * The only field that isn't final, since it is the only one a setter replaces; it starts as
     * the source's override map.
     */
    private Map<String, String> mPlaybackSettingsOverride;
    private final FailoverManager mFailoverManager;
    private final ReturnedTitleRendition mReturnedTitleRendition;
    private final TimeShiftPolicyConfig mTimeShiftPolicyConfig;
    private final CuepointPlaylistInfo mCuepointPlaylistInfo;
    private final String mAuxCacheKey;
    private final String mSessionToken;

    /**
     * Reads each value from the source once, so the builder keeps what the getters returned at
     * this moment. The source's own override map is taken as given here, with no null check.
     */
    public AudioVideoUrlsBuilder(@Nonnull final AudioVideoUrls audioVideoUrls) {
        Preconditions.checkNotNull(audioVideoUrls, "audioVideoUrls");
        mContentUrls = audioVideoUrls.getContentUrls();
        mAudioTrackMetadataList = audioVideoUrls.getAudioTrackMetadataList();
        mEncodeId = audioVideoUrls.getEncodeId();
        mPlaybackSettingsOverride = audioVideoUrls.getPlaybackSettingsOverride();
        mFailoverManager = audioVideoUrls.getFailoverManager();
        mReturnedTitleRendition = audioVideoUrls.getReturnedTitleRendition();
        mTimeShiftPolicyConfig = audioVideoUrls.getTimeShiftPolicyConfig();
        mCuepointPlaylistInfo = audioVideoUrls.getCuepointPlaylistInfo();
        mAuxCacheKey = audioVideoUrls.getAuxCacheKey();
        mSessionToken = audioVideoUrls.getSessionToken();
    }

    @Nonnull
    public AudioVideoUrlsBuilder setPlaybackSettingsOverride(@Nonnull final Map<String, String> playbackSettingsOverride) {
        // Unlike the value copied in the constructor, a replacement map is checked, so null is
        // refused here.
        mPlaybackSettingsOverride = Preconditions.checkNotNull(playbackSettingsOverride, "playbackSettingsOverride");
        // Returns this builder so the setter can be chained into build().
        return this;
    }

    @Nonnull
    public AudioVideoUrls build() {
        // The arguments follow the AudioVideoUrls constructor's order. Each call makes a new
        // object from the current fields, so one builder can build more than once.
        return new AudioVideoUrls(mContentUrls, mAudioTrackMetadataList, mEncodeId, mPlaybackSettingsOverride,
                mFailoverManager, mReturnedTitleRendition, mTimeShiftPolicyConfig, mCuepointPlaylistInfo,
                mAuxCacheKey, mSessionToken);
    }
}
