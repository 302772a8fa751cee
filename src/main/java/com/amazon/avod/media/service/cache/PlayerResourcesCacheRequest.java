/*
 * Describes one request for a title's playback resources and serves as the cache key, so equal
 * requests share one cached response. The convenience constructor derives every field from a video
 * specification; the full constructor checks required fields and copies the session context.
 * equals and hashCode cover all eleven fields, so a difference in any one, such as the validation
 * flag, makes a separate entry and a separate service call. The five getters are what the loader
 * reads to call the service.
 */
package com.amazon.avod.media.service.cache;

import com.amazon.atvplaybackdevice.types.ConsumptionType;
import com.amazon.atvplaybackdevice.types.VideoMaterialType;
import com.amazon.avod.content.ContentSessionType;
import com.amazon.avod.content.urlvending.EPrivacyConsentData;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.playbackclient.utils.VideoMaterialTypeUtils;
import com.amazon.video.sdk.player.PlaybackEnvelope;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A request of the playback resources of one title, and the key its response is cached under: two
 * requests that ask the same of the service are equal.
 */
public class PlayerResourcesCacheRequest {
    private final String mTitleId;
    private final VideoMaterialType mVideoMaterialType;
    /**
     * Null means the title's default audio track; it still counts in equality, so null and a named
     * track are different keys.
     */
    private final String mAudioTrackId;
    private final String mPlaybackToken;
    private final ConsumptionType mConsumptionType;
    private final PlaybackEnvelope mPlaybackEnvelope;
    /**
     * Held as an immutable copy so a caller changing its map afterwards cannot change this key's
     * hash while it sits in the cache.
     */
    private final ImmutableMap<String, String> mSessionContext;
    private final ContentSessionType mContentSessionType;
    private final boolean mForValidation;
    private final boolean mShowAds;
    private final EPrivacyConsentData mEPrivacyConsent;

    /**
     * The request of what {@code videoSpecification} plays, for playback: it is not a validation.
     */
    public PlayerResourcesCacheRequest(@Nonnull final VideoSpecification videoSpecification,
            @Nonnull final ConsumptionType consumptionType, @Nonnull final Map<String, String> sessionContext) {
        // Takes the first audio track id or null when there is none, maps Download to a DOWNLOAD
        // session and any other consumption type to STREAMING, and is never for validation.
        this(videoSpecification.getTitleId(),
                VideoMaterialTypeUtils.fromPlayersContentType(videoSpecification.getContentType()),
                Iterables.getFirst(videoSpecification.getAudioTrackIds(), null),
                videoSpecification.getPlaybackToken(),
                consumptionType,
                videoSpecification.getPlaybackEnvelope(),
                sessionContext,
                consumptionType == ConsumptionType.Download ? ContentSessionType.DOWNLOAD : ContentSessionType.STREAMING,
                false,
                videoSpecification.shouldShowAds(),
                videoSpecification.getEPrivacyConsent());
    }

    /**
     * @param audioTrackId the audio track asked for, or null for the title's default.
     * @param forValidation whether the resources are asked for to check that the title can play.
     */
    public PlayerResourcesCacheRequest(@Nonnull final String titleId,
            @Nonnull final VideoMaterialType videoMaterialType,
            @Nullable final String audioTrackId,
            @Nullable final String playbackToken,
            @Nonnull final ConsumptionType consumptionType,
            @Nullable final PlaybackEnvelope playbackEnvelope,
            @Nonnull final Map<String, String> sessionContext,
            @Nonnull final ContentSessionType contentSessionType,
            final boolean forValidation,
            final boolean showAds,
            @Nonnull final EPrivacyConsentData ePrivacyConsent) {
        mTitleId = Preconditions.checkNotNull(titleId, "titleId");
        mVideoMaterialType = Preconditions.checkNotNull(videoMaterialType, "videoMaterialType");
        mAudioTrackId = audioTrackId;
        mPlaybackToken = playbackToken;
        mConsumptionType = Preconditions.checkNotNull(consumptionType, "consumptionType");
        mPlaybackEnvelope = playbackEnvelope;
        // ImmutableMap.copyOf throws NullPointerException on a null key or value; map equality
        // below ignores entry order, so contexts with the same entries built in different orders
        // are equal keys.
        mSessionContext = ImmutableMap.copyOf(Preconditions.checkNotNull(sessionContext, "sessionContext"));
        mContentSessionType = Preconditions.checkNotNull(contentSessionType, "contentSessionType");
        mForValidation = forValidation;
        mShowAds = showAds;
        // The consent is required here, and equals calls its equals directly without a null check.
        mEPrivacyConsent = Preconditions.checkNotNull(ePrivacyConsent, "ePrivacyConsent");
    }

    @Nonnull
    public String getTitleId() {
        return mTitleId;
    }

    @Nonnull
    public VideoMaterialType getVideoMaterialType() {
        return mVideoMaterialType;
    }

    @Nonnull
    public ConsumptionType getConsumptionType() {
        return mConsumptionType;
    }

    @Nonnull
    public Map<String, String> getSessionContext() {
        return mSessionContext;
    }

    /**
     * The loader turns true into the ImmediateConsumption usage and false into CacheResources.
     */
    public boolean isForValidation() {
        return mForValidation;
    }

    @Override
    public boolean equals(@Nullable final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlayerResourcesCacheRequest)) {
            return false;
        }
        final PlayerResourcesCacheRequest request = (PlayerResourcesCacheRequest) other;
        // Nullable fields compare through Objects.equal, so two nulls match; enum fields compare
        // by identity. Two requests for the same title that differ only in showAds, for example,
        // are separate cache entries.
        return mTitleId.equals(request.mTitleId)
                && mVideoMaterialType == request.mVideoMaterialType
                && Objects.equal(mAudioTrackId, request.mAudioTrackId)
                && Objects.equal(mPlaybackToken, request.mPlaybackToken)
                && mConsumptionType == request.mConsumptionType
                && Objects.equal(mPlaybackEnvelope, request.mPlaybackEnvelope)
                && mSessionContext.equals(request.mSessionContext)
                && mContentSessionType == request.mContentSessionType
                && mForValidation == request.mForValidation
                && mShowAds == request.mShowAds
                && mEPrivacyConsent.equals(request.mEPrivacyConsent);
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields that equals compares, so equal requests land in the same
        // cache bucket.
        return Objects.hashCode(mTitleId, mVideoMaterialType, mAudioTrackId, mPlaybackToken, mConsumptionType,
                mPlaybackEnvelope, mSessionContext, mContentSessionType, mForValidation, mShowAds, mEPrivacyConsent);
    }

    @Override
    public String toString() {
        // Lists seven fields; the playback token, envelope, session context and consent data are
        // left out of the text.
        return MoreObjects.toStringHelper(this)
                .add("titleId", mTitleId)
                .add("videoMaterialType", mVideoMaterialType)
                .add("audioTrackId", mAudioTrackId)
                .add("consumptionType", mConsumptionType)
                .add("contentSessionType", mContentSessionType)
                .add("forValidation", mForValidation)
                .add("showAds", mShowAds)
                .toString();
    }
}
