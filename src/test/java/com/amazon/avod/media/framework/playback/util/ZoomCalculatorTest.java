package com.amazon.avod.media.framework.playback.util;

import static org.junit.Assert.assertEquals;

import amazon.android.config.ConfigRegistry;

import com.amazon.avod.media.VideoResolution;
import com.amazon.avod.media.framework.platform.DeviceConfiguration;
import com.amazon.avod.media.playback.util.VideoRegion;
import com.amazon.avod.playback.PlaybackZoomLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZoomCalculatorTest {

    /** A calculator for a screen of the given size, showing a 1920x1080 video. */
    private static ZoomCalculator newCalculator(final int screenWidth, final int screenHeight) {
        ConfigRegistry.getInstance().initialize(RuntimeEnvironment.getApplication());
        final ZoomCalculator calculator = new ZoomCalculator(new DeviceConfiguration() {
            @Override public int getScreenWidth() { return screenWidth; }
            @Override public int getScreenHeight() { return screenHeight; }
        });
        calculator.setVideoResolution(VideoResolution.RESOLUTION_1080P);
        return calculator;
    }

    @Test
    public void aWideZoomOnAScreenWiderThanTheVideoFillsItsHeightWithTheZoomedPicture() {
        // A 20:9 screen: filling it with the 16:9 frame already takes 1.25; the 2.39:1 picture
        // fills its height at 1.344, no more.
        assertEquals(new VideoRegion(-185, -90, 2581, 1451),
                newCalculator(2400, 1080).getVideoRegion(PlaybackZoomLevel.RATIO_239_1));
    }
}
