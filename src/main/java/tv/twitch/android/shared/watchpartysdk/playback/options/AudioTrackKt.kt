/*
 * Converts a video SDK audio stream into the app's AudioTrack, mapping the stream's audio type
 * onto AudioTrackType.
 */
package tv.twitch.android.shared.watchpartysdk.playback.options

import com.amazon.video.sdk.stream.AudioStream
import com.amazon.video.sdk.stream.AudioType

fun AudioStream.toAudioTrack(): AudioTrack {
    val audioTrackType = when (type) {
        AudioType.Commentary -> AudioTrackType.Commentary
        AudioType.Descriptive -> AudioTrackType.Descriptive
        // A stream with no type is treated as ordinary dialog audio.
        AudioType.Dialog, null -> AudioTrackType.Dialog
    }

    return AudioTrack(id, language, audioTrackType)
}
