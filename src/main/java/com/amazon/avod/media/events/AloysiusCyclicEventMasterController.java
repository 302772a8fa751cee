package com.amazon.avod.media.events;

import com.amazon.avod.util.DLog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The master switch of the media events that are reported on a cycle while a title plays: they
 * are on from the start of playback (or of an ad break) until playback stops. Repeated starts
 * without a stop between them leave the switch on.
 */
public class AloysiusCyclicEventMasterController {
    private final AtomicBoolean mIsPlaybackActive = new AtomicBoolean(false);

    AloysiusCyclicEventMasterController() {
    }

    public static AloysiusCyclicEventMasterController getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void onPlaybackStarted() {
        if (mIsPlaybackActive.compareAndSet(false, true)) {
            DLog.logf("Aloysius cyclic events: started with playback");
        }
    }

    public void onPlaybackStopped() {
        if (mIsPlaybackActive.compareAndSet(true, false)) {
            DLog.logf("Aloysius cyclic events: stopped with playback");
        }
    }

    private static final class SingletonHolder {
        private static final AloysiusCyclicEventMasterController INSTANCE = new AloysiusCyclicEventMasterController();
    }
}
