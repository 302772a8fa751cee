package tv.twitch.android.feature.theatre.pub

/**
 * Whether the theatre's player fills the screen or is collapsed to the mini player.
 */
enum class DraggableState {
    EXPANDED,
    COLLAPSED
}
