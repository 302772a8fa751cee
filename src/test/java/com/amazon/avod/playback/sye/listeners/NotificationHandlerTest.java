/*
 * Feeds JSON notification messages to a NotificationHandler created for vcid "mine". It counts
 * onCompletion calls through a PlaybackListenerProxy whose single playback listener increments a
 * counter. A CLOSE_PLAYBACK signal is expected to complete playback when its filter names this
 * vcid or when there is no filter, and to be ignored when the filter names another vcid. Unknown
 * signals and text that is not JSON are expected to leave the count alone without failing the
 * call.
 */
package com.amazon.avod.playback.sye.listeners;

import static org.junit.Assert.assertEquals;

import com.amazon.avod.media.error.MediaErrorCode;
import com.amazon.avod.media.playback.PlaybackDataSource;
import com.amazon.avod.media.playback.internal.PlaybackListenerProxy;
import com.amazon.avod.media.playback.internal.listener.PlaybackEventListenerSet;
import com.amazon.avod.media.playback.internal.listener.PlaybackQualityChangedEventListenerSet;
import com.amazon.avod.media.playback.internal.listener.PlaybackSessionBufferEventListenerSet;
import com.amazon.avod.media.playback.internal.listener.PlaybackStateEventListenerSet;
import com.amazon.avod.playback.PlaybackEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class NotificationHandlerTest {
    @Test
    public void closePlaybackCompletesThePlayersItIsMeantFor() {
        final AtomicInteger completions = new AtomicInteger();
        final PlaybackEventListenerSet playbackEventListeners = new PlaybackEventListenerSet();
        playbackEventListeners.addListener(new PlaybackEventListener() {
            @Override public void onCompletion() { completions.incrementAndGet(); }
            @Override public void onError(final MediaErrorCode errorCode) { }
            @Override public void onPrepared(final PlaybackDataSource presentation) { }
            @Override public void onStarted(final PlaybackDataSource presentation) { }
            @Override public void onTerminated() { }
        });
        // "mine" is the vcid that incoming filters are matched against. Every listener set other
        // than the playback one is empty.
        final NotificationHandler handler = new NotificationHandler(new PlaybackListenerProxy(playbackEventListeners,
                new PlaybackStateEventListenerSet(), new PlaybackSessionBufferEventListenerSet(),
                new PlaybackQualityChangedEventListenerSet(), new CopyOnWriteArraySet<>()), "mine");

        // Each message is a lambda returning the raw text, and here the filter names a different
        // vcid.
        handler.onNotificationMessage(() -> "{\"signal\":\"CLOSE_PLAYBACK\",\"filter\":{\"vcid\":\"other\"}}");
        assertEquals(0, completions.get());
        handler.onNotificationMessage(() -> "{\"signal\":\"CLOSE_PLAYBACK\",\"filter\":{\"vcid\":\"mine\"}}");
        handler.onNotificationMessage(() -> "{\"signal\":\"CLOSE_PLAYBACK\"}");
        // The matching vcid and the unfiltered message each add one completion, giving 2.
        assertEquals(2, completions.get());

        handler.onNotificationMessage(() -> "{\"signal\":\"SOMETHING_NEW\"}");
        // Neither an unrecognised signal nor unparseable text adds a completion.
        handler.onNotificationMessage(() -> "not json");
        assertEquals(2, completions.get());
    }
}
