/*
 * Sorts the player's display modes by what each one needs: a stream player, a video player, a
 * preview or background audio. The helpers on a nullable mode return false for null. hasPlayer and
 * hasVideoPlayer use a when with no else, so any new mode must be placed in a branch before the
 * code compiles.
 */
package tv.twitch.android.models.player

// The mode the player is shown in.
enum class PlayerMode {
    VIDEO_AND_CHAT,
    CHAT_ONLY, // No stream player is needed.
    MINIMIZED,
    MINIMIZED_AUDIO_ONLY, // Shows stream preview.
    MINIMIZED_CHAT_ONLY, // Shows stream preview.
    PICTURE_IN_PICTURE,
    CHROMECAST, /*  No stream player is needed. */
    AUDIO_AND_CHAT, /* Support background audio */ }

fun PlayerMode?.isMiniPlayerMode(): Boolean =
    this == PlayerMode.MINIMIZED || this == PlayerMode.MINIMIZED_AUDIO_ONLY || this == PlayerMode.MINIMIZED_CHAT_ONLY

/**
 * True for PICTURE_IN_PICTURE and for the three minimized modes.
 */
fun PlayerMode?.isMiniOrPipPlayerMode(): Boolean = this == PlayerMode.PICTURE_IN_PICTURE || this.isMiniPlayerMode()

/**
 * Minimized and picture-in-picture modes return false here, even though some of them have a
 * player.
 */
fun PlayerMode?.supportsBackgroundAudio(): Boolean =
    this == PlayerMode.AUDIO_AND_CHAT || this == PlayerMode.VIDEO_AND_CHAT

fun PlayerMode?.shouldShowPreview(): Boolean =
    this == PlayerMode.MINIMIZED_AUDIO_ONLY || this == PlayerMode.MINIMIZED_CHAT_ONLY

fun PlayerMode.hasPlayer(): Boolean =
    when (this) {
        PlayerMode.CHAT_ONLY,
        PlayerMode.MINIMIZED_CHAT_ONLY,
        PlayerMode.CHROMECAST,
        -> false

        PlayerMode.AUDIO_AND_CHAT,
        PlayerMode.VIDEO_AND_CHAT,
        PlayerMode.MINIMIZED,
        PlayerMode.MINIMIZED_AUDIO_ONLY,
        PlayerMode.PICTURE_IN_PICTURE,
        -> true
    }

/**
 * MINIMIZED_AUDIO_ONLY has a player by hasPlayer but no video player here.
 */
fun PlayerMode.hasVideoPlayer(): Boolean =
    when (this) {
        PlayerMode.AUDIO_AND_CHAT,
        PlayerMode.CHAT_ONLY,
        PlayerMode.MINIMIZED_CHAT_ONLY,
        PlayerMode.MINIMIZED_AUDIO_ONLY,
        PlayerMode.CHROMECAST,
        -> false

        PlayerMode.VIDEO_AND_CHAT,
        PlayerMode.MINIMIZED,
        PlayerMode.PICTURE_IN_PICTURE,
        -> true
    }
