/*
 * Holds an immutable description of what to play, made only through the nested Builder. The
 * Builder starts from defaults (Feature kind, zero start time, empty audio track lists, empty
 * consent) and checks the required values in their setters. Then build() checks that a title id
 * was set and hands itself to the private constructor, which copies every field.
 * newBuilder(specification) does the reverse and loads each field of an existing specification
 * into a fresh Builder, so a changed copy is made by rebuilding it. The getters return the stored
 * values unchanged.
 */
package com.amazon.avod.media.playback;

import com.amazon.atvplaybackresource.SyeUrlResponse;
import com.amazon.avod.content.urlvending.EPrivacyConsentData;
import com.amazon.avod.media.AudioFormat;
import com.amazon.avod.media.MediaQuality;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.playbackresourcev2.PlaybackSettings;
import com.amazon.video.sdk.player.PlaybackEnvelope;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * What to play: the title, its kind, where to start, the audio tracks and format, and the tokens
 * and settings its playback resources are requested with.
 */
public class VideoSpecification {
    /**
     * Never null in a built specification, because build() rejects a builder without a title id.
     */
    private final String mTitleId;
    private final ContentType mContentType;
    private final MediaQuality mMediaQuality;
    private final String mMimeType;
    /**
     * Never null: the Builder defaults it to TimeSpan.ZERO and setStartTime rejects null.
     */
    private final TimeSpan mStartTime;
    private final TimeSpan mDuration;
    private final AudioFormat mAudioFormat;
    /**
     * Both track lists are ImmutableList copies made by the Builder, so they can be shared between
     * specifications and builders without defensive copying.
     */
    private final ImmutableList<String> mPreferredAudioTrackIds;
    private final ImmutableList<String> mAudioTrackIds;
    private final String mPrimaryAudioTrackId;
    private final String mPlaybackToken;
    private final PlaybackEnvelope mPlaybackEnvelope;
    private final boolean mDoNotUseStoredAssets;
    private final boolean mShowAds;
    /**
     * Defaults to EPrivacyConsentData.EMPTY in the Builder and cannot be set to null, which lets
     * getEPrivacyConsent promise a non-null value.
     */
    private final EPrivacyConsentData mEPrivacyConsent;
    private final SyeUrlResponse mSyeUrls;
    /**
     * Exposed through getContentId, not under its own name.
     */
    private final String mVCID;
    private final PlaybackSettings mPlaybackSettings;
    private final String mRendererSchemeTypeString;

    /**
     * Copies the builder field by field without further checks; only build() calls it, after the
     * title id check, so the other values already hold the Builder's invariants.
     */
    private VideoSpecification(@Nonnull Builder builder) {
        mTitleId = builder.mTitleId;
        mContentType = builder.mContentType;
        mMediaQuality = builder.mMediaQuality;
        mMimeType = builder.mMimeType;
        mStartTime = builder.mStartTime;
        mDuration = builder.mDuration;
        mAudioFormat = builder.mAudioFormat;
        mPreferredAudioTrackIds = builder.mPreferredAudioTrackIds;
        mAudioTrackIds = builder.mAudioTrackIds;
        mPrimaryAudioTrackId = builder.mPrimaryAudioTrackId;
        mPlaybackToken = builder.mPlaybackToken;
        mPlaybackEnvelope = builder.mPlaybackEnvelope;
        mDoNotUseStoredAssets = builder.mDoNotUseStoredAssets;
        mShowAds = builder.mShowAds;
        mEPrivacyConsent = builder.mEPrivacyConsent;
        mSyeUrls = builder.mSyeUrls;
        mVCID = builder.mVCID;
        mPlaybackSettings = builder.mPlaybackSettings;
        mRendererSchemeTypeString = builder.mRendererSchemeTypeString;
    }

    @Nonnull
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * @return a builder that starts from every value of {@code specification}.
     */
    @Nonnull
    public static Builder newBuilder(@Nonnull VideoSpecification specification) {
        // Every field is carried over, including those this class has no getter for, so a rebuilt
        // specification loses nothing the original held.
        Preconditions.checkNotNull(specification, "specification");
        final Builder builder = new Builder();
        builder.mTitleId = specification.mTitleId;
        builder.mContentType = specification.mContentType;
        builder.mMediaQuality = specification.mMediaQuality;
        builder.mMimeType = specification.mMimeType;
        builder.mStartTime = specification.mStartTime;
        builder.mDuration = specification.mDuration;
        builder.mAudioFormat = specification.mAudioFormat;
        // The immutable lists are handed over as they are; a later setter on the builder replaces
        // the reference rather than changing this specification's list.
        builder.mPreferredAudioTrackIds = specification.mPreferredAudioTrackIds;
        builder.mAudioTrackIds = specification.mAudioTrackIds;
        builder.mPrimaryAudioTrackId = specification.mPrimaryAudioTrackId;
        builder.mPlaybackToken = specification.mPlaybackToken;
        builder.mPlaybackEnvelope = specification.mPlaybackEnvelope;
        builder.mDoNotUseStoredAssets = specification.mDoNotUseStoredAssets;
        builder.mShowAds = specification.mShowAds;
        builder.mEPrivacyConsent = specification.mEPrivacyConsent;
        builder.mSyeUrls = specification.mSyeUrls;
        builder.mVCID = specification.mVCID;
        builder.mPlaybackSettings = specification.mPlaybackSettings;
        builder.mRendererSchemeTypeString = specification.mRendererSchemeTypeString;
        return builder;
    }

    public boolean isLiveStream() {
        // Whether a kind counts as live is decided by ContentType.isLive, not here.
        return ContentType.isLive(mContentType);
    }

    public boolean isTrailer() {
        // Only the exact Trailer kind matches.
        return mContentType == ContentType.Trailer;
    }

    @Nonnull
    public String getTitleId() {
        return mTitleId;
    }

    @Nonnull
    public ContentType getContentType() {
        return mContentType;
    }

    @Nonnull
    public TimeSpan getStartTime() {
        return mStartTime;
    }

    @Nullable
    public String getMimeType() {
        return mMimeType;
    }

    @Nullable
    public TimeSpan getDuration() {
        return mDuration;
    }

    @Nullable
    public AudioFormat getAudioFormat() {
        return mAudioFormat;
    }

    @Nonnull
    public List<String> getAudioTrackIds() {
        // The returned list is the ImmutableList itself, so a caller that tries to change it gets
        // an UnsupportedOperationException.
        return mAudioTrackIds;
    }

    @Nullable
    public String getPlaybackToken() {
        return mPlaybackToken;
    }

    @Nullable
    public PlaybackEnvelope getPlaybackEnvelope() {
        return mPlaybackEnvelope;
    }

    public boolean shouldShowAds() {
        return mShowAds;
    }

    public boolean doNotUseStoredAssets() {
        return mDoNotUseStoredAssets;
    }

    @Nonnull
    public EPrivacyConsentData getEPrivacyConsent() {
        return mEPrivacyConsent;
    }

    @Nullable
    public String getContentId() {
        // The content id is whatever was given to setVCID; it is null when that setter was never
        // called.
        return mVCID;
    }

    @Nullable
    public PlaybackSettings getPlaybackSettings() {
        return mPlaybackSettings;
    }

    @Nullable
    public String getRendererSchemeTypeString() {
        return mRendererSchemeTypeString;
    }

    @Override
    public String toString() {
        // Only the title id, kind and start time go into the string, so the token, envelope,
        // consent and settings never show up in logged output.
        return MoreObjects.toStringHelper(this)
                .add("titleId", mTitleId)
                .add("contentType", mContentType)
                .add("startTime", mStartTime)
                .toString();
    }

    public static class Builder {
        private String mTitleId;
        /**
         * A builder that never calls setContentType produces a Feature, so isLiveStream and
         * isTrailer answer from this default.
         */
        private ContentType mContentType = ContentType.Feature;
        private MediaQuality mMediaQuality;
        private String mMimeType;
        /**
         * A start time of zero unless set.
         */
        private TimeSpan mStartTime = TimeSpan.ZERO;
        private TimeSpan mDuration;
        private AudioFormat mAudioFormat;
        /**
         * Both lists start empty rather than null, which keeps getAudioTrackIds non-null.
         */
        private ImmutableList<String> mPreferredAudioTrackIds = ImmutableList.of();
        private ImmutableList<String> mAudioTrackIds = ImmutableList.of();
        private String mPrimaryAudioTrackId;
        private String mPlaybackToken;
        private PlaybackEnvelope mPlaybackEnvelope;
        private boolean mDoNotUseStoredAssets;
        private boolean mShowAds;
        /**
         * The same EMPTY default that lets the built specification's consent be non-null.
         */
        private EPrivacyConsentData mEPrivacyConsent = EPrivacyConsentData.EMPTY;
        private SyeUrlResponse mSyeUrls;
        private String mVCID;
        private PlaybackSettings mPlaybackSettings;
        private String mRendererSchemeTypeString;

        @Nonnull
        public Builder setTitleId(@Nonnull String titleId) {
            // A null title id is rejected here at once; build's own check therefore only fires
            // when this setter was never called.
            mTitleId = Preconditions.checkNotNull(titleId, "titleId");
            return this;
        }

        @Nonnull
        public Builder setContentType(@Nonnull ContentType contentType) {
            mContentType = Preconditions.checkNotNull(contentType, "contentType");
            return this;
        }

        @Nonnull
        public Builder setMediaQuality(@Nullable MediaQuality mediaQuality) {
            mMediaQuality = mediaQuality;
            return this;
        }

        @Nonnull
        public Builder setMimeType(@Nullable String mimeType) {
            mMimeType = mimeType;
            return this;
        }

        @Nonnull
        public Builder setStartTime(@Nonnull TimeSpan startTime) {
            mStartTime = Preconditions.checkNotNull(startTime, "startTime");
            return this;
        }

        @Nonnull
        public Builder setDuration(@Nullable TimeSpan duration) {
            mDuration = duration;
            return this;
        }

        @Nonnull
        public Builder setAudioFormat(@Nullable AudioFormat audioFormat) {
            mAudioFormat = audioFormat;
            return this;
        }

        @Nonnull
        public Builder setPreferredAudioTrackIds(@Nonnull List<String> preferredAudioTrackIds) {
            // copyOf takes a snapshot, so changing the caller's list afterwards does not change
            // the builder, and it throws on a null element in the list.
            mPreferredAudioTrackIds = ImmutableList.copyOf(preferredAudioTrackIds);
            return this;
        }

        @Nonnull
        public Builder setAudioTrackIds(@Nonnull List<String> audioTrackIds) {
            // Same snapshot rule as the preferred ids: for example, a list of two ids later grown
            // to three by the caller stays two here.
            mAudioTrackIds = ImmutableList.copyOf(audioTrackIds);
            return this;
        }

        @Nonnull
        public Builder setPrimaryAudioTrackId(@Nullable String primaryAudioTrackId) {
            mPrimaryAudioTrackId = primaryAudioTrackId;
            return this;
        }

        @Nonnull
        public Builder setPlaybackToken(@Nullable String playbackToken) {
            mPlaybackToken = playbackToken;
            return this;
        }

        @Nonnull
        public Builder setPlaybackEnvelope(@Nullable PlaybackEnvelope playbackEnvelope) {
            mPlaybackEnvelope = playbackEnvelope;
            return this;
        }

        @Nonnull
        public Builder setDoNotUseStoredAssets(boolean doNotUseStoredAssets) {
            mDoNotUseStoredAssets = doNotUseStoredAssets;
            return this;
        }

        @Nonnull
        public Builder setShowAds(boolean showAds) {
            mShowAds = showAds;
            return this;
        }

        @Nonnull
        public Builder setEPrivacyConsent(@Nonnull EPrivacyConsentData ePrivacyConsent) {
            mEPrivacyConsent = Preconditions.checkNotNull(ePrivacyConsent, "ePrivacyConsent");
            return this;
        }

        @Nonnull
        public Builder setSyeUrls(@Nullable SyeUrlResponse syeUrls) {
            mSyeUrls = syeUrls;
            return this;
        }

        @Nonnull
        public Builder setVCID(@Nullable String vcid) {
            mVCID = vcid;
            return this;
        }

        @Nonnull
        public Builder setPlaybackSettings(@Nullable PlaybackSettings playbackSettings) {
            mPlaybackSettings = playbackSettings;
            return this;
        }

        @Nonnull
        public Builder setRendererSchemeTypeString(@Nullable String rendererSchemeTypeString) {
            mRendererSchemeTypeString = rendererSchemeTypeString;
            return this;
        }

        /**
         * @throws NullPointerException when no title id was set.
         */
        @Nonnull
        public VideoSpecification build() {
            // Catches a builder whose setTitleId was never called, the only required value without
            // a default.
            Preconditions.checkNotNull(mTitleId, "titleId");
            return new VideoSpecification(this);
        }
    }
}
