/*
 * Holds one vended content URL as an immutable value that Jackson reads from JSON and writes back
 * under the property names on its constructor and getters. Only url and urlSetId are required: the
 * CDN name, live stream id, session id and ads tracking endpoint may be null, and unknown JSON
 * properties are ignored. A static helper tells DASH manifest URLs from others by the extension of
 * the path, with any query or fragment dropped first.
 */
package com.amazon.avod.content.urlvending;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * One vended manifest URL: the URL set it belongs to, the CDN that serves it, the live origin stream it comes
 * from, and the session and ad tracking endpoints that go with it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContentUrl {
    /**
     * The lower-cased path is checked against this value, so an upper-case .MPD also matches.
     */
    private static final String DASH_MANIFEST_EXTENSION = ".mpd";

    private final String mUrl;
    private final String mUrlSetId;
    private final String mCdnName;
    private final String mLivePlaybackStreamId;
    private final String mSessionId;
    private final String mAdsTrackingEndpoint;
    /**
     * This value is kept and serialized, but equals, hashCode and toString leave it out.
     */
    private final long mDurationMillis;

    /**
     * Jackson calls this with each named property. A missing or null url or urlSetId throws
     * NullPointerException, which fails the read.
     */
    @JsonCreator
    public ContentUrl(@JsonProperty("url") @Nonnull final String url,
            @JsonProperty("urlSetId") @Nonnull final String urlSetId,
            @JsonProperty("cdnName") @Nullable final String cdnName,
            @JsonProperty("livePlaybackStreamId") @Nullable final String livePlaybackStreamId,
            @JsonProperty("sessionId") @Nullable final String sessionId,
            @JsonProperty("adsTrackingEndpoint") @Nullable final String adsTrackingEndpoint,
            @JsonProperty("durationMillis") final long durationMillis) {
        mUrl = Preconditions.checkNotNull(url, "url");
        mUrlSetId = Preconditions.checkNotNull(urlSetId, "urlSetId");
        mCdnName = cdnName;
        mLivePlaybackStreamId = livePlaybackStreamId;
        mSessionId = sessionId;
        mAdsTrackingEndpoint = adsTrackingEndpoint;
        mDurationMillis = durationMillis;
    }

    /**
     * @return whether the URL names a DASH manifest (its path ends in .mpd) rather than a SmoothStreaming one.
     */
    public static boolean isDashUrl(@Nullable final String url) {
        // Null counts as not DASH rather than throwing.
        if (url == null) {
            return false;
        }
        // The path ends at the first '?' or, if one comes earlier, at the first '#'. For example,
        // in a/b.mpd?x=1#y the end is the index of '?', which leaves a/b.mpd.
        int end = url.indexOf('?');
        end = end < 0 ? url.length() : end;
        final int fragment = url.indexOf('#');
        // A '#' that comes after the '?' lies inside the query and is already cut off, so only an
        // earlier '#' moves the end.
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        // Locale.US keeps the lower-casing independent of the device locale. For example,
        // .../Manifest.MPD?t=1 gives true, while .../x.ism/manifest?f=.mpd gives false because the
        // query is dropped before the check.
        return url.substring(0, end).toLowerCase(Locale.US).endsWith(DASH_MANIFEST_EXTENSION);
    }

    @JsonProperty("url")
    @Nonnull
    public String getUrl() {
        return mUrl;
    }

    @JsonProperty("urlSetId")
    @Nonnull
    public String getUrlSetId() {
        return mUrlSetId;
    }

    @JsonProperty("cdnName")
    @Nullable
    public String getCdnName() {
        return mCdnName;
    }

    @JsonProperty("livePlaybackStreamId")
    @Nullable
    public String getLivePlaybackStreamId() {
        return mLivePlaybackStreamId;
    }

    @JsonProperty("sessionId")
    @Nullable
    public String getSessionId() {
        return mSessionId;
    }

    @JsonProperty("adsTrackingEndpoint")
    @Nullable
    public String getAdsTrackingEndpoint() {
        return mAdsTrackingEndpoint;
    }

    /**
     * @return the length of the content the URL serves, in milliseconds.
     */
    @JsonProperty("durationMillis")
    public long getDurationMillis() {
        return mDurationMillis;
    }

    @Override
    public boolean equals(final Object other) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(other instanceof ContentUrl)) {
            return false;
        }
        final ContentUrl that = (ContentUrl) other;
        // The two required fields are compared with equals directly, and the nullable ones through
        // Objects.equal, which counts two nulls as equal. Duration isn't compared, so two URLs
        // that differ only in duration are equal.
        return mUrl.equals(that.mUrl) && mUrlSetId.equals(that.mUrlSetId)
                && Objects.equal(mCdnName, that.mCdnName)
                && Objects.equal(mLivePlaybackStreamId, that.mLivePlaybackStreamId)
                && Objects.equal(mSessionId, that.mSessionId)
                && Objects.equal(mAdsTrackingEndpoint, that.mAdsTrackingEndpoint);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal objects get equal hashes.
        return Objects.hashCode(mUrl, mUrlSetId, mCdnName, mLivePlaybackStreamId, mSessionId, mAdsTrackingEndpoint);
    }

    @Override
    public String toString() {
        // Shows the URL, URL set, CDN and origin stream only; the session id, ads endpoint and
        // duration are left out of the text.
        return MoreObjects.toStringHelper(this).add("url", mUrl).add("urlSetId", mUrlSetId).add("cdn", mCdnName)
                .add("origin", mLivePlaybackStreamId).toString();
    }
}
