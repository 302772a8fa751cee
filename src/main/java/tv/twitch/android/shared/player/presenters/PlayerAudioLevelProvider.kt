package tv.twitch.android.shared.player.presenters

/**
 * The player's audio level (0 to 1) and the stream's loudness, for ad audio to match.
 */
interface PlayerAudioLevelProvider {
    val audioLevel: Float
    val loudness: Float?
}
