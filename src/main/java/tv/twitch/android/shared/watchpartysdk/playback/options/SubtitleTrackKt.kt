/*
 * Converts a video SDK timed-text stream into a SubtitleTrack, copying id and language.
 */
package tv.twitch.android.shared.watchpartysdk.playback.options

import com.amazon.video.sdk.stream.TimedTextStream

fun TimedTextStream.toSubtitleTrack(): SubtitleTrack {
    return SubtitleTrack(id, language)
}
