/*
 * Holds the result of URL vending for one playback: content URLs, audio track metadata and
 * optional extras such as encode ID, failover manager, title rendition, cuepoint info, cache key
 * and session token. The three player-control checks each require two override keys in
 * TimeShiftPolicyConfig. When both are on, they prefer the time-shift policy carried by the
 * returned title rendition and otherwise use the config's own value. hasTimeShiftPolicyChanged is
 * built from those three checks, and getAuditPingUrl searches the rendition's audit pings by
 * agency name. Every field is final and set once in the constructor.
 */
package com.amazon.avod.content.urlvending;

import com.amazon.avod.media.framework.config.TimeShiftPolicyConfig;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Contains the content URLs and related metadata needed to play back content.
 */
public class AudioVideoUrls {
    /**
     * Never empty; the constructor rejects an empty list.
     */
    private final ImmutableList<ContentUrl> mContentUrls;
    private final ImmutableList<AudioTrackMetadata> mAudioTrackMetadataList;
    private final String mEncodeId;
    /**
     * Stored as the reference passed in, and the getter returns that same map.
     */
    private final Map<String, String> mPlaybackSettingsOverride;
    private final FailoverManager mFailoverManager;
    /**
     * When null, every control check falls back to TimeShiftPolicyConfig,
     * hasTimeShiftPolicyChanged is false and getAuditPingUrl returns null.
     */
    private final ReturnedTitleRendition mReturnedTitleRendition;
    /**
     * Required because all three control checks read its override keys even when no rendition is
     * present.
     */
    private final TimeShiftPolicyConfig mTimeShiftPolicyConfig;
    private final CuepointPlaylistInfo mCuepointPlaylistInfo;
    private final String mAuxCacheKey;
    private final String mSessionToken;

    /**
     * The URL list, metadata list, override map and time-shift config are required; every other
     * argument may be null and is stored as given.
     */
    public AudioVideoUrls(@Nonnull final ImmutableList<ContentUrl> contentUrls,
                   @Nonnull final ImmutableList<AudioTrackMetadata> audioTrackMetadataList,
                   @Nullable final String encodeId,
                   @Nonnull final Map<String, String> playbackSettingsOverride,
                   @Nullable final FailoverManager failoverManager,
                   @Nullable final ReturnedTitleRendition returnedTitleRendition,
                   @Nonnull final TimeShiftPolicyConfig timeShiftPolicyConfig,
                   @Nullable final CuepointPlaylistInfo cuepointPlaylistInfo,
                   @Nullable final String auxCacheKey,
                   @Nullable final String sessionToken) {
        // The null check must run first, because isEmpty on a null list would throw before the
        // clearer message; an empty list fails with IllegalStateException.
        mContentUrls = Preconditions.checkNotNull(contentUrls, "ContentUrls cannot be null.");
        Preconditions.checkState(!contentUrls.isEmpty(), "ContentUrls cannot be empty.");
        mAudioTrackMetadataList = Preconditions.checkNotNull(audioTrackMetadataList, "audioTrackMetadataList");
        mEncodeId = encodeId;
        mPlaybackSettingsOverride = Preconditions.checkNotNull(playbackSettingsOverride, "playbackSettingsOverride");
        mFailoverManager = failoverManager;
        mReturnedTitleRendition = returnedTitleRendition;
        mTimeShiftPolicyConfig = Preconditions.checkNotNull(timeShiftPolicyConfig, "timeShiftPolicyConfig");
        mCuepointPlaylistInfo = cuepointPlaylistInfo;
        mAuxCacheKey = auxCacheKey;
        mSessionToken = sessionToken;
    }

    @Nonnull
    public ImmutableList<ContentUrl> getContentUrls() {
        return mContentUrls;
    }

    @Nonnull
    public ImmutableList<AudioTrackMetadata> getAudioTrackMetadataList() {
        return mAudioTrackMetadataList;
    }

    @Nonnull
    public Map<String, String> getPlaybackSettingsOverride() {
        return mPlaybackSettingsOverride;
    }

    @Nonnull
    public TimeShiftPolicyConfig getTimeShiftPolicyConfig() {
        return mTimeShiftPolicyConfig;
    }

    @Nullable
    public String getEncodeId() {
        return mEncodeId;
    }

    @Nullable
    public String getAuxCacheKey() {
        return mAuxCacheKey;
    }

    @Nullable
    public String getSessionToken() {
        return mSessionToken;
    }

    /** @return the failover manager, or null if none was supplied */
    @Nullable
    public FailoverManager getFailoverManager() {
        return mFailoverManager;
    }

    @Nullable
    public ReturnedTitleRendition getReturnedTitleRendition() {
        return mReturnedTitleRendition;
    }

    /** @return whether a TimeShiftPolicy is present and restricts any of the player controls. */
    public boolean hasTimeShiftPolicyChanged() {
        // Also returns true when the override keys are off. For example, with
        // isPlayerControlOverrideKeyEnabled false all three checks return false, so any rendition
        // carrying a time-shift policy counts as changed.
        return mReturnedTitleRendition != null
                    && mReturnedTitleRendition.getTimeShiftPolicy() != null
                    && (!isPlayPauseControlEnabled()
                        || !isSeekBackwardEnabled()
                        || !isSeekForwardEnabled());
    }

    @Nullable
    public CuepointPlaylistInfo getCuepointPlaylistInfo() {
        return mCuepointPlaylistInfo;
    }

    public boolean isPlayPauseControlEnabled() {
        // Both the global override key and this control's own key must be on; if either is off,
        // play/pause is reported disabled whatever the policy or config says.
        if (mTimeShiftPolicyConfig.isPlayerControlOverrideKeyEnabled() && mTimeShiftPolicyConfig.isPlayPauseOverrideKeyEnabled()) {
            // A time-shift policy from the rendition takes precedence, and the config's value is
            // used only when the rendition or its policy is null.
            return (mReturnedTitleRendition != null && mReturnedTitleRendition.getTimeShiftPolicy() != null)
                       ? mReturnedTitleRendition.getTimeShiftPolicy().isPlayPauseControlEnabled()
                       : mTimeShiftPolicyConfig.isPlayPauseEnabled();
        }
        // A disabled override key means disabled, not "use the default".
        return false;
    }

    public boolean isSeekBackwardEnabled() {
        // Same two-key gate as play/pause, applied to seeking backward.
        if (mTimeShiftPolicyConfig.isPlayerControlOverrideKeyEnabled() && mTimeShiftPolicyConfig.isSeekBackwardOverrideKeyEnabled()) {
            return (mReturnedTitleRendition != null && mReturnedTitleRendition.getTimeShiftPolicy() != null)
                       ? mReturnedTitleRendition.getTimeShiftPolicy().isSeekBackwardEnabled()
                       : mTimeShiftPolicyConfig.isSeekBackwardEnabled();
        }
        // Either override key off reports seek backward as disabled.
        return false;
    }

    public boolean isSeekForwardEnabled() {
        // Same two-key gate, applied to seeking forward.
        if (mTimeShiftPolicyConfig.isPlayerControlOverrideKeyEnabled() && mTimeShiftPolicyConfig.isSeekForwardOverrideKeyEnabled()) {
            return (mReturnedTitleRendition != null && mReturnedTitleRendition.getTimeShiftPolicy() != null)
                       ? mReturnedTitleRendition.getTimeShiftPolicy().isSeekForwardEnabled()
                       : mTimeShiftPolicyConfig.isSeekForwardEnabled();
        }
        // Either override key off reports seek forward as disabled.
        return false;
    }

    @Override
    public String toString() {
        // Leaves out the time-shift config, the aux cache key and the session token.
        return MoreObjects.toStringHelper(this)
                .add("urls", mContentUrls)
                .add("encodeId", mEncodeId)
                .add("audioTrackMetadataList", mAudioTrackMetadataList)
                .add("playbackSettingsOverride", mPlaybackSettingsOverride)
                .add("failoverManager", mFailoverManager)
                .add("returnedTitleRendition", mReturnedTitleRendition)
                .add("cuepointPlaylistInfo", mCuepointPlaylistInfo)
                .toString();
    }

    /**
     * @param adAgencyName Advertiser identification string to use for Audit Ping query.
     * @return Audit ping URL for the given agency, or null if none present.
     */
    @Nullable
    public String getAuditPingUrl(@Nonnull final String adAgencyName) {
        // A null agency name fails immediately, even when there is no rendition to search.
        Preconditions.checkNotNull(adAgencyName, "adAgencyName");

        // Picks the first audit ping matching the agency name.
        if (mReturnedTitleRendition != null) {
            // A null ping list is handled the same as having no pings.
            final ImmutableList<AuditPing> auditPings = mReturnedTitleRendition.getAuditPings();
            if (auditPings != null) {
                for (final AuditPing ping : auditPings) {
                    // Matching ignores case, and because equalsIgnoreCase is called on the
                    // argument, a ping with a null agency simply does not match.
                    if (adAgencyName.equalsIgnoreCase(ping.getAdReportingAgency())) {
                        return ping.getUrl();
                    }
                }
            }
        }

        // Reached when there is no rendition, no pings, or no agency match.
        return null;
    }
}
