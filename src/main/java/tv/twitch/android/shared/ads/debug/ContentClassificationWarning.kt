package tv.twitch.android.shared.ads.debug

/**
 * The content classification warning that the ads debug settings force on the player.
 */
enum class ContentClassificationWarning {
    None,
    StopSign,
    AgeGate
}
