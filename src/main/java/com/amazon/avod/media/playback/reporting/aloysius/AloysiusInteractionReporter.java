package com.amazon.avod.media.playback.reporting.aloysius;

/**
 * The interaction reporter of one playback, with the kinds of interaction and where they come from.
 */
public interface AloysiusInteractionReporter extends AloysiusInteractionReporterInterface {
    enum Type {
        Play,
        Pause,
        Stop,
        SeekForward,
        SeekBackward,
        TimedTextOn,
        TimedTextOff
    }

    enum Source {
        PlayerSDK
    }
}
