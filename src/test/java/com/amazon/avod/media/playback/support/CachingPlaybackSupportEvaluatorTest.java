/*
 * Checks that capability answers gathered when one CachingPlaybackSupportEvaluator is initialized
 * with a device evaluator are kept. A later instance in the same Robolectric application then
 * answers from them without needing the media system initialized. Both tests bind the
 * ConfigRegistry to the test application before any evaluator is built. On a first launch with
 * nothing stored, the evaluator asks for initialization yet still answers a playback support info.
 * A private fake device supplies the fixed answers that are stored and read back.
 */
package com.amazon.avod.media.playback.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import amazon.android.config.ConfigRegistry;

import com.amazon.avod.media.playback.ContentType;
import com.amazon.avod.media.service.PlaybackResourceServiceConstants.HdrFormat;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.google.common.collect.ImmutableList;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CachingPlaybackSupportEvaluatorTest {
    @Test
    public void answersFromTheCacheOfAnEarlierRunUntilItIsInitialized() {
        ConfigRegistry.getInstance().initialize(RuntimeEnvironment.getApplication());
        final CachingPlaybackSupportEvaluator firstRun = new CachingPlaybackSupportEvaluator();
        // With nothing stored yet, the evaluator reports that the media system must be
        // initialized.
        assertTrue(firstRun.requiresMediaSystemInitialization());
        // Initializing from the fake device stores its answers for later instances.
        firstRun.initialize(new UhdDevice());

        final CachingPlaybackSupportEvaluator nextRun = new CachingPlaybackSupportEvaluator();
        // A fresh instance finds the stored answers, so it no longer needs initialization.
        assertFalse(nextRun.requiresMediaSystemInitialization());
        // Each answer matches the fake device: UHD true, HDR false, hardware support and an H265
        // codec override. The null renderer scheme is accepted.
        assertTrue(nextRun.isUhdSupported(null));
        assertFalse(nextRun.isHdrSupported(null));
        assertEquals(PlaybackSupportInfo.SUPPORTED_HARDWARE, nextRun.getPlaybackSupportInfo(null));
        assertEquals(ImmutableList.of("H265"), nextRun.getDeviceVideoCodecOverride(null));
    }

    @Test
    public void answersAPlaybackSupportInfoOnAFirstLaunchBeforeItIsInitialized() {
        ConfigRegistry.getInstance().initialize(RuntimeEnvironment.getApplication());
        final CachingPlaybackSupportEvaluator firstRun = new CachingPlaybackSupportEvaluator();
        assertTrue(firstRun.requiresMediaSystemInitialization());
        // Even before initialization, the first run answers SUPPORTED_HARDWARE.
        assertEquals(PlaybackSupportInfo.SUPPORTED_HARDWARE, firstRun.getPlaybackSupportInfo(null));
    }

    /**
     * Fake device whose answers ignore the renderer scheme. UHD, HD and HEVC are supported; HDR,
     * Dolby Digital Plus, AV1 and multi-key decryption are not. It overrides the codecs with H265
     * and gives empty bitrate adaptations and HDR formats.
     */
    private static final class UhdDevice implements PlaybackSupportEvaluator {
        @Override
        public PlaybackSupportInfo getPlaybackSupportInfo(final RendererSchemeType rendererSchemeType) {
            return PlaybackSupportInfo.SUPPORTED_HARDWARE;
        }

        @Override
        public boolean isUhdSupported(final RendererSchemeType rendererSchemeType) {
            return true;
        }

        @Override
        public boolean isHdSupported(final RendererSchemeType rendererSchemeType) {
            return true;
        }

        @Override
        public boolean isHdrSupported(final RendererSchemeType rendererSchemeType) {
            return false;
        }

        @Override
        public boolean isDolbyDigitalPlusSupported(final RendererSchemeType rendererSchemeType) {
            return false;
        }

        @Override
        public boolean isHevcSupported(final RendererSchemeType rendererSchemeType) {
            return true;
        }

        @Override
        public boolean isAv1Supported(final RendererSchemeType rendererSchemeType) {
            return false;
        }

        @Override
        public List<String> getDeviceVideoCodecOverride(final RendererSchemeType rendererSchemeType) {
            return ImmutableList.of("H265");
        }

        @Override
        public List<String> getDeviceBitrateAdaptationsOverride(final RendererSchemeType rendererSchemeType) {
            return ImmutableList.of();
        }

        @Override
        public boolean isMultiKeyDecryptionSupported(final RendererSchemeType rendererSchemeType,
                final ContentType contentType) {
            return false;
        }

        @Override
        public ImmutableList<HdrFormat> getSupportedHdrFormats(final RendererSchemeType rendererSchemeType) {
            return ImmutableList.of();
        }
    }
}
