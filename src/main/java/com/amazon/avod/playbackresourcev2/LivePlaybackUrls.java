package com.amazon.avod.playbackresourcev2;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The live playback URLs resource of a PRSv2 response: the URL sets to stream from (each a manifest URL
 * on one CDN), the one to start with, the playback settings that come with them, and the resource's error.
 */
public class LivePlaybackUrls {
    private final ImmutableList<UrlSet> mUrlSets;
    private final Optional<String> mDefaultUrlSetId;
    private final Optional<PlaybackSettings> mPlaybackSettings;
    private final Optional<Prsv2Error> mError;

    LivePlaybackUrls(@Nonnull final ImmutableList<UrlSet> urlSets, @Nullable final String defaultUrlSetId,
            @Nullable final PlaybackSettings playbackSettings, @Nullable final Prsv2Error error) {
        mUrlSets = Preconditions.checkNotNull(urlSets, "urlSets");
        mDefaultUrlSetId = Optional.fromNullable(defaultUrlSetId);
        mPlaybackSettings = Optional.fromNullable(playbackSettings);
        mError = Optional.fromNullable(error);
    }

    /**
     * @return the URL sets in the order the service gave them.
     */
    @Nonnull
    public ImmutableList<UrlSet> getUrlSets() {
        return mUrlSets;
    }

    @Nonnull
    public Optional<String> getDefaultUrlSetId() {
        return mDefaultUrlSetId;
    }

    @Nonnull
    public Optional<PlaybackSettings> getPlaybackSettings() {
        return mPlaybackSettings;
    }

    @Nonnull
    public Optional<Prsv2Error> getError() {
        return mError;
    }

    /**
     * One manifest URL of the title and the CDN that serves it.
     */
    public static class UrlSet {
        private final String mUrlSetId;
        private final String mUrl;
        private final String mCdn;

        UrlSet(@Nonnull final String urlSetId, @Nonnull final String url, @Nullable final String cdn) {
            mUrlSetId = Preconditions.checkNotNull(urlSetId, "urlSetId");
            mUrl = Preconditions.checkNotNull(url, "url");
            mCdn = cdn;
        }

        @Nonnull
        public String getUrlSetId() {
            return mUrlSetId;
        }

        @Nonnull
        public String getUrl() {
            return mUrl;
        }

        @Nullable
        public String getCdn() {
            return mCdn;
        }
    }
}
