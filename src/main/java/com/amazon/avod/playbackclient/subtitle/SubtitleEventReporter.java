package com.amazon.avod.playbackclient.subtitle;

/**
 * Reports what happens to subtitles during playback; a subtitle text controller is handed one when
 * it is initialized.
 */
public interface SubtitleEventReporter {
}
