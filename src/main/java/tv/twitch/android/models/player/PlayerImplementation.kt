package tv.twitch.android.models.player

/**
 * The video player behind playback.
 */
enum class PlayerImplementation(val tag: String) {
    Core("core"),
    Exo2("exo2")
}
