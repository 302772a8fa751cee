package tv.twitch.android.feature.clip.editor.network

/**
 * Where a clip is cut from: a live broadcast (by broadcast id and stream delay) or a past video
 * (by video id and offset).
 */
enum class CreateClipMode {
    LIVE,
    VOD,
}
