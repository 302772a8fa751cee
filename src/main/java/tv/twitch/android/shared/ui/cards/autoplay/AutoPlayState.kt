package tv.twitch.android.shared.ui.cards.autoplay

/**
 * A card's preview player: not playing, loading, or playing.
 */
enum class AutoPlayState {
    IDLE,
    LOADING,
    PLAYING
}
