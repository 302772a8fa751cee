/*
 * Checks that ImageVideoPlayer treats a still image as a timed clip. It prepares a JPEG
 * specification with a 5 second duration, counts playing time only while started, and calls
 * onCompletion once playing time reaches the duration. Time is driven by idling the Robolectric
 * main looper, so position and completion depend on how long the looper idles between start and
 * pause. The latches let the test check preparation and completion without sleeping.
 */
package com.amazon.avod.media.playback.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.error.MediaErrorCode;
import com.amazon.avod.media.framework.MediaSystemSharedContext;
import com.amazon.avod.media.playback.PlaybackDataSource;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.playback.PlaybackEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

@RunWith(RobolectricTestRunner.class)
public class ImageVideoPlayerTest {
    @Test
    public void theImageCompletesAfterItsDurationOfPlayingTime() throws Exception {
        final ImageVideoPlayer player = new ImageVideoPlayer(new MediaSystemSharedContext());
        final CountDownLatch prepared = new CountDownLatch(1);
        final CountDownLatch completed = new CountDownLatch(1);
        player.addListener(new PlaybackEventListener() {
            @Override
            public void onCompletion() {
                completed.countDown();
            }

            @Override
            public void onError(final MediaErrorCode errorCode) {
            }

            @Override
            public void onPrepared(final PlaybackDataSource presentation) {
                prepared.countDown();
            }

            @Override
            public void onStarted(@Nonnull final PlaybackDataSource presentation) {
            }

            @Override
            public void onTerminated() {
            }
        });
        player.prepareAsync(VideoSpecification.newBuilder()
                .setTitleId("still")
                .setMimeType("image/jpeg")
                .setDuration(TimeSpan.fromSeconds(5))
                .build(), null);
        // The test waits up to 5 seconds for onPrepared, and start is called only after
        // preparation is confirmed.
        assertTrue(prepared.await(5, TimeUnit.SECONDS));

        player.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        player.pause();
        // Ten seconds of idling while paused neither moves the position past 2000 ms nor completes
        // the clip, so paused time does not count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(2000, player.getCurrentPosition());
        assertEquals(1, completed.getCount());

        // Resuming at 2000 ms and idling 3 more seconds reaches 5000 ms, the full duration, so
        // completion fires.
        player.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, completed.getCount());
        // The position ends at the 5000 ms duration.
        assertEquals(5000, player.getCurrentPosition());
    }
}
