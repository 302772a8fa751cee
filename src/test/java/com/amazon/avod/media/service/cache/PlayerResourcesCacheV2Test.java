/*
 * Checks which service errors make PlayerResourcesCacheV2 reject a cached response. The loader
 * always answers absent, so every entry read comes from put. A response whose URLs carry an error
 * for another resource validates and yields its URLs. The same URLs with an error on PlaybackUrls
 * fail with CDN_ERROR, and the entry is evicted.
 */
package com.amazon.avod.media.service.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.amazon.atvplaybackdevice.types.Resource;
import com.amazon.atvplaybackdevice.types.VideoMaterialType;
import com.amazon.atvplaybackresource.PRSException;
import com.amazon.avod.content.ContentException;
import com.amazon.avod.content.urlvending.AudioTrackMetadata;
import com.amazon.avod.content.urlvending.AudioVideoUrls;
import com.amazon.avod.content.urlvending.ContentUrl;
import com.amazon.avod.media.framework.config.TimeShiftPolicyConfig;
import com.amazon.avod.media.playback.support.ConsumptionType;
import com.amazon.avod.media.service.PlaybackResourcesValidator;
import com.amazon.avod.media.service.prsv2.PlaybackDataParamsCreator;
import com.amazon.avod.playbackresourcev2.PlaybackResourcesV2;
import com.amazon.avod.playbackresourcev2.PlaybackResourcesV2Wrapper;
import com.amazon.avod.prs.PRSV2ResourceRequest;
import com.google.common.base.Optional;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerResourcesCacheV2Test {
    @Test
    public void onlyAPlaybackUrlsErrorFailsValidationAndDropsTheResponse() throws ContentException {
        final PlayerResourcesCacheV2 cache = new PlayerResourcesCacheV2(CacheBuilder.newBuilder().build(
                new CacheLoader<PRSV2ResourceRequest, Optional<PlaybackResourcesV2Wrapper>>() {
                    @Override
                    public Optional<PlaybackResourcesV2Wrapper> load(final PRSV2ResourceRequest request) {
                        return Optional.absent();
                    }
                }), new PlaybackResourcesValidator());
        // A live-streaming request, used as the cache key for both puts.
        final PRSV2ResourceRequest request = new PRSV2ResourceRequest.Builder()
                .titleId("title")
                .videoMaterialType(VideoMaterialType.LiveStreaming)
                .consumptionType(ConsumptionType.Streaming)
                .params(new PlaybackDataParamsCreator().create())
                .sessionContext(ImmutableMap.<String, String>of())
                .build();
        // One live manifest URL set, carried by both responses.
        final AudioVideoUrls urls = new AudioVideoUrls(
                ImmutableList.of(new ContentUrl("https://cdn.example/live.mpd", "set", null, null, null, null, 0)),
                ImmutableList.<AudioTrackMetadata>of(), null, ImmutableMap.<String, String>of(), null, null,
                TimeShiftPolicyConfig.getInstance(), null, null, null);

        // An error of another resource leaves the URLs playable.
        cache.put(request, withError(urls, Resource.SyeUrlsV2));
        // The error on SyeUrlsV2 is ignored, and the very same URLs come back.
        assertSame(urls, cache.getValidatedResources(request).getAudioVideoUrls().get());

        // Put replaces the earlier response under the same key.
        cache.put(request, withError(urls, Resource.PlaybackUrls));
        try {
            cache.getValidatedResources(request);
            fail("URLs with a PlaybackUrls error passed validation");
        } catch (final ContentException e) {
            // The PlaybackUrls error's CDN_ERROR code becomes the ContentError.
            assertEquals(ContentException.ContentError.CDN_ERROR, e.getErrorCode());
        }
        // Failing validation evicted the entry.
        assertFalse(cache.getResourcesIfPresent(request).isPresent());
    }

    /**
     * Builds a response for the title holding the given URLs and one CDN_ERROR service error keyed
     * by the given resource, so only the resource key differs between the two cases.
     */
    private static PlaybackResourcesV2Wrapper withError(final AudioVideoUrls urls, final Resource resource) {
        final PRSException.Builder error = new PRSException.Builder();
        error.errorCode = "CDN_ERROR";
        error.message = "refused";
        return new PlaybackResourcesV2Wrapper(new PlaybackResourcesV2.Builder()
                .withTitleId("title")
                .withAudioVideoUrls(urls)
                .withErrorsByResource(ImmutableMap.of(resource, error.build()))
                .build());
    }
}
