/*
 * Checks that PlayerResourcesCache drops a cached response that fails validation. The loader
 * counts its loads and always answers a response carrying a CDN_ERROR service error. Plain reads
 * keep the cached entry and load once. Each validated read throws and evicts the entry, so the
 * next validated read loads again.
 */
package com.amazon.avod.media.service.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.amazon.atvplaybackdevice.types.ConsumptionType;
import com.amazon.atvplaybackdevice.types.VideoMaterialType;
import com.amazon.atvplaybackresource.PRSException;
import com.amazon.avod.content.ContentException;
import com.amazon.avod.content.ContentSessionType;
import com.amazon.avod.content.urlvending.EPrivacyConsentData;
import com.amazon.avod.media.service.PlaybackResourcesValidator;
import com.amazon.avod.playbackresource.PlaybackResourcesWrapper;
import com.google.common.base.Optional;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.collect.ImmutableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PlayerResourcesCacheTest {
    @Test
    public void aResponseThatFailsValidationIsDroppedSoTheNextReadAsksAgain() {
        final PRSException.Builder refusal = new PRSException.Builder();
        refusal.errorCode = "CDN_ERROR";
        refusal.message = "refused";
        final PRSException error = refusal.build();
        final AtomicInteger loads = new AtomicInteger();
        // A Guava loading cache built inside the test, so the load count starts at zero.
        final PlayerResourcesCache cache = new PlayerResourcesCache(CacheBuilder.newBuilder().build(
                new CacheLoader<PlayerResourcesCacheRequest, Optional<PlaybackResourcesWrapper>>() {
                    @Override
                    public Optional<PlaybackResourcesWrapper> load(final PlayerResourcesCacheRequest request) {
                        loads.incrementAndGet();
                        return Optional.of(new PlaybackResourcesWrapper(error));
                    }
                }), new PlaybackResourcesValidator());
        // One request, used as the cache key throughout.
        final PlayerResourcesCacheRequest request = new PlayerResourcesCacheRequest("title", VideoMaterialType.Feature,
                null, null, ConsumptionType.Streaming, null, ImmutableMap.<String, String>of(),
                ContentSessionType.STREAMING, true, false, EPrivacyConsentData.EMPTY);

        // Unvalidated reads keep what was loaded: an error, so no resources.
        assertFalse(cache.getResources(request).isPresent());
        // The second read is served from the cache without loading.
        assertFalse(cache.getResources(request).isPresent());
        assertEquals(1, loads.get());

        // Two rounds: the first validates the entry loaded above, and the second must load again
        // after the eviction.
        for (int attempt = 1; attempt <= 2; attempt++) {
            try {
                cache.getValidatedResources(request);
                fail("an error response passed validation");
            } catch (final ContentException e) {
                // The service's CDN_ERROR code becomes the ContentError of the same name.
                assertEquals(ContentException.ContentError.CDN_ERROR, e.getErrorCode());
            }
            // The failed validation removed the entry.
            assertFalse(cache.getResourcesIfPresent(request).isPresent());
        }
        // The first validation read the cached error; the second had to ask again.
        assertEquals(2, loads.get());
    }
}
