/*
 * Checks that once the player SDK is initialized, the MediaSystem's presentation factory builds a
 * presentation for a streamed title whose player is an AdEnabledVideoPlayer.
 */
package com.amazon.avod.media;

import static org.junit.Assert.assertTrue;

import com.amazon.avod.media.ads.internal.AdEnabledVideoPlayer;
import com.amazon.avod.media.playback.VideoOptions;
import com.amazon.avod.media.playback.VideoPresentation;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.video.sdk.PlayerApplicationInitializer;
import com.amazon.video.sdk.PlayerSdkConfigData;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaSystemTest {
    @Test
    public void aStartedMediaSystemPresentsAStreamedTitleThroughTheAdEnabledPlayer() throws Exception {
        // Tests share one JVM: the app's player loader (the watch party's theatre) may have started it already.
        if (MediaSystem.getInstance().getPlayerName() == null) {
            // Initializes with the Robolectric application and a provider that answers every
            // session context with an empty map.
            PlayerApplicationInitializer.INSTANCE.init(new PlayerSdkConfigData(RuntimeEnvironment.getApplication(),
                    sessionContext -> Collections.emptyMap(), "route", "device"), "1.0");
        }

        // The title id is the only field set on the specification, and default options are used.
        final VideoPresentation presentation = MediaSystem.getInstance().getVideoPresentationFactory()
                .newVideoPresentation(VideoSpecification.newBuilder().setTitleId("title").build(),
                        VideoOptions.newDefaultOptions(), null);

        assertTrue(presentation.getPlayer() instanceof AdEnabledVideoPlayer);
    }
}
