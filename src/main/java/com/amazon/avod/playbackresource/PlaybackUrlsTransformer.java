/*
 * transform makes one ContentUrl per URL set, keyed by set id in the service's order. It lists
 * them default first and passes the same map and default id to a FailoverManager. The settings go
 * through PlaybackSettingsTransformer into property overrides. The time-shift policy comes from
 * TimeShiftPolicyTransformer, which is given no policy from the response. A missing or empty URL
 * resource gives null rather than URLs.
 */
package com.amazon.avod.playbackresource;

import com.amazon.avod.content.urlvending.AudioTrackMetadata;
import com.amazon.avod.content.urlvending.AudioVideoUrls;
import com.amazon.avod.content.urlvending.ContentUrl;
import com.amazon.avod.content.urlvending.FailoverInfo;
import com.amazon.avod.content.urlvending.FailoverManager;
import com.amazon.avod.content.urlvending.FailoverType;
import com.amazon.avod.content.urlvending.ReturnedTitleRendition;
import com.amazon.avod.media.framework.config.TimeShiftPolicyConfig;
import com.amazon.avod.playbackresourcev2.LivePlaybackUrls;
import com.amazon.avod.playbackresourcev2.PlaybackSettings;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Turns the live playback URLs resource of a PRSv2 response into the player's audio/video URLs: one
 * content URL per URL set, in the service's order, the default set (or the first) to start with, the
 * playback settings as property overrides, the session's token, and the time-shift controls of config.
 */
public class PlaybackUrlsTransformer {
    private final PlaybackSettingsTransformer mPlaybackSettingsTransformer = new PlaybackSettingsTransformer();
    private final TimeShiftPolicyTransformer mTimeShiftPolicyTransformer = new TimeShiftPolicyTransformer();

    /**
     * @return the URLs, or null when the resource is absent or holds no URL set.
     */
    @Nullable
    public AudioVideoUrls transform(@Nonnull final Optional<LivePlaybackUrls> livePlaybackUrls,
            @Nonnull final Optional<PlaybackSettings> playbackSettings, @Nonnull final Optional<String> session) {
        // Returning here also guarantees the map below is non-empty, which the fallback's
        // iterator().next() needs.
        if (!livePlaybackUrls.isPresent() || livePlaybackUrls.get().getUrlSets().isEmpty()) {
            return null;
        }
        // LinkedHashMap keeps the service's order. A repeated urlSetId replaces the earlier URL
        // but keeps its first position.
        final Map<String, ContentUrl> urlSetIdToContentUrl = new LinkedHashMap<>();
        final ImmutableSet.Builder<String> cdns = ImmutableSet.builder();
        for (final LivePlaybackUrls.UrlSet urlSet : livePlaybackUrls.get().getUrlSets()) {
            urlSetIdToContentUrl.put(urlSet.getUrlSetId(), new ContentUrl(urlSet.getUrl(), urlSet.getUrlSetId(),
                    urlSet.getCdn(), null, session.orNull(), null, 0));
            // A set without a CDN adds none, and the set builder drops repeated CDNs.
            if (urlSet.getCdn() != null) {
                cdns.add(urlSet.getCdn());
            }
        }
        // The service's default counts only if it names a set read above; otherwise the first set
        // is used, e.g. sets A,B with default C start at A.
        final String defaultUrlSetId = livePlaybackUrls.get().getDefaultUrlSetId().isPresent()
                && urlSetIdToContentUrl.containsKey(livePlaybackUrls.get().getDefaultUrlSetId().get())
                ? livePlaybackUrls.get().getDefaultUrlSetId().get()
                : urlSetIdToContentUrl.keySet().iterator().next();
        final ImmutableList.Builder<ContentUrl> contentUrls = ImmutableList.builder();
        // Default first, then the others in service order: sets A,B,C with default B give B,A,C.
        contentUrls.add(urlSetIdToContentUrl.get(defaultUrlSetId));
        for (final ContentUrl contentUrl : urlSetIdToContentUrl.values()) {
            // Comparing by id keeps the default from appearing twice.
            if (!contentUrl.getUrlSetId().equals(defaultUrlSetId)) {
                contentUrls.add(contentUrl);
            }
        }
        return new AudioVideoUrls(contentUrls.build(),
                ImmutableList.<AudioTrackMetadata>of(),
                null,
                mPlaybackSettingsTransformer.transform(playbackSettings.orNull()),
                new FailoverManager(defaultUrlSetId, urlSetIdToContentUrl,
                        ImmutableMap.<String, Map<FailoverType, FailoverInfo>>of(), cdns.build()),
                new ReturnedTitleRendition(mTimeShiftPolicyTransformer.transform(Optional.absent()), null),
                TimeShiftPolicyConfig.getInstance(),
                null,
                null,
                session.orNull());
    }
}
