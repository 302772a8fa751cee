package com.amazon.avod.media;

import static org.junit.Assert.assertTrue;

import amazon.android.config.ConfigRegistry;

import com.amazon.avod.core.Framework;
import com.amazon.avod.identity.IdentityShim;
import com.amazon.avod.identity.User;
import com.amazon.avod.media.ads.NoopAdvertisingIdCollector;
import com.amazon.avod.media.ads.internal.AdEnabledVideoPlayer;
import com.amazon.avod.media.framework.MediaSystemSharedDependencies;
import com.amazon.avod.media.playback.VideoOptions;
import com.amazon.avod.media.playback.VideoPresentation;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.playback.capability.DeviceIdentity;
import com.amazon.video.sdk.player.NoOpPlaybackEnvelopeValidator;
import com.amazon.video.sdk.player.UnsupportedPlatformHdcpLevelProvider;
import com.google.common.collect.ImmutableSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaSystemTest {
    @Test
    public void aStartedMediaSystemPresentsAStreamedTitleThroughTheAdEnabledPlayer() throws Exception {
        ConfigRegistry.getInstance().initialize(RuntimeEnvironment.getApplication());
        Framework.setApplicationContext(RuntimeEnvironment.getApplication());
        try {
            MediaSystemSharedDependencies.getInstance().initialize(new TestDeviceIdentity(), new IdentityShim() {
                @Override
                public ImmutableSet<User> getAllRegisteredUsers() {
                    return ImmutableSet.of();
                }

                @Override
                public boolean isChild() {
                    return false;
                }
            }, new UnsupportedPlatformHdcpLevelProvider(), new NoOpPlaybackEnvelopeValidator(), true);
            MediaSystem.getInstance().initialize(new NoopAdvertisingIdCollector(), "PlayerSdk", "1.0");
        } catch (IllegalStateException alreadyStarted) {
            // The media system is one per process: a theatre test in this JVM may have started it through the app's player.
        }

        final VideoPresentation presentation = MediaSystem.getInstance().getVideoPresentationFactory()
                .newVideoPresentation(VideoSpecification.newBuilder().setTitleId("title").build(),
                        VideoOptions.newDefaultOptions(), null);

        assertTrue(presentation.getPlayer() instanceof AdEnabledVideoPlayer);
    }

    private static final class TestDeviceIdentity implements DeviceIdentity {
        @Override
        public void waitOnInitialized() {
        }

        @Override
        public String getDeviceId() {
            return "device";
        }

        @Override
        public String getDeviceTypeId() {
            return "deviceType";
        }

        @Override
        public String getAppPackageName() {
            return "app";
        }

        @Override
        public String getAppVersionName() {
            return "1.0";
        }

        @Override
        public int getAppMajorVersion() {
            return 1;
        }

        @Override
        public boolean isThirdParty() {
            return true;
        }
    }
}
