/*
 * Checks how AVODContentUrlPolicyManager treats a load-shed URL request before and after playback
 * launch. A fake fetcher records the session type of each call and sheds the first two. A proxy
 * video cache manager answers null to everything, and an event bus subscriber counts
 * rights-validated events. Before launch, a streaming request is sent as a content cache request
 * and its shed is passed to the caller. After notifyPlaybackLaunched, the same request is sent as
 * streaming and retried once on a shed, and its success posts one validation event.
 */
package com.amazon.avod.media.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import amazon.android.config.ConfigRegistry;

import com.amazon.avod.content.ContentException;
import com.amazon.avod.content.ContentSessionType;
import com.amazon.avod.content.config.PlaybackResourcesV2Config;
import com.amazon.avod.content.urlvending.AudioVideoUrls;
import com.amazon.avod.content.urlvending.ContentUrl;
import com.amazon.avod.content.urlvending.ContentUrlFetcher;
import com.amazon.avod.event.PlaybackEventTransport;
import com.amazon.avod.media.contentcache.VideoCacheManager;
import com.amazon.avod.media.framework.config.TimeShiftPolicyConfig;
import com.amazon.avod.media.playback.ContentType;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.playback.event.PlaybackRightsValidatedEvent;
import com.amazon.video.sdk.player.NoOpPlaybackEnvelopeValidator;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AVODContentUrlPolicyManagerTest {
    @Before
    public void setUp() {
        // Each test binds the config registry to the Robolectric application before the config
        // singletons are used.
        ConfigRegistry.getInstance().initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aLoadShedIsRetriedAsStreamingOnlyOncePlaybackHasLaunched() throws Exception {
        // The single URL set the fetcher hands back on its third call, which the manager must
        // return as-is.
        final AudioVideoUrls urls = new AudioVideoUrls(
                ImmutableList.of(new ContentUrl("https://cdn.invalid/video.mpd", "set", null, null, "session", null, 0)),
                ImmutableList.of(), null, ImmutableMap.of(), null, null, TimeShiftPolicyConfig.getInstance(), null,
                null, "token");
        // The service sheds the first two calls and answers the third.
        final List<ContentSessionType> calls = new ArrayList<>();
        final ContentUrlFetcher service = (specification, params, sessionType, version, reporter, schemeType,
                scheme, validationResourcesOnly) -> {
            calls.add(sessionType);
            // calls.size() already counts this call, so calls one and two are shed and the third
            // succeeds.
            if (calls.size() <= 2) {
                throw new ContentException(ContentException.ContentError.SERVICE_CALL_LOAD_SHED);
            }
            return urls;
        };
        final List<PlaybackRightsValidatedEvent> validated = new ArrayList<>();
        final PlaybackEventTransport eventBus = new PlaybackEventTransport(new EventBus());
        eventBus.registerEventBusHandler(new Object() {
            @Subscribe
            public void onValidated(final PlaybackRightsValidatedEvent event) {
                validated.add(event);
            }
        });
        // Dynamic proxy for the cache manager interface that answers null to every method.
        final VideoCacheManager cacheManager = (VideoCacheManager) Proxy.newProxyInstance(
                VideoCacheManager.class.getClassLoader(), new Class<?>[] {VideoCacheManager.class},
                (self, method, args) -> null);
        final AVODContentUrlPolicyManager manager = new AVODContentUrlPolicyManager(service, eventBus, cacheManager,
                new NoOpPlaybackEnvelopeValidator(), PlaybackResourcesV2Config.getInstance());
        final VideoSpecification feature = VideoSpecification.newBuilder()
                .setTitleId("title")
                .setContentType(ContentType.Feature)
                .build();

        // Before launch a streaming request goes out as a cache request, and its load shed is not retried.
        try {
            manager.getAudioVideoUrls(feature, ImmutableMap.of(), ContentSessionType.STREAMING, null, null, null,
                    null, false);
            // Reached only if the manager swallowed the shed.
            fail("a load shed before launch was retried");
        } catch (final ContentException e) {
            assertEquals(ContentException.ContentError.SERVICE_CALL_LOAD_SHED, e.getErrorCode());
        }
        // One call, typed CONTENT_CACHE: the streaming request was rewritten and not retried.
        assertEquals(ImmutableList.of(ContentSessionType.CONTENT_CACHE), calls);
        // A failed call validates nothing.
        assertEquals(0, validated.size());

        // After launch the shed call is made once more, as streaming, and its success validates the rights.
        manager.notifyPlaybackLaunched();
        // Call two is shed and retried; call three returns the fetcher's own object.
        assertSame(urls, manager.getAudioVideoUrls(feature, ImmutableMap.of(), ContentSessionType.STREAMING, null,
                null, null, null, false));
        assertEquals(ImmutableList.of(ContentSessionType.CONTENT_CACHE, ContentSessionType.STREAMING,
                ContentSessionType.STREAMING), calls);
        // Only the successful call posts a rights-validated event.
        assertEquals(1, validated.size());
    }
}
