package tv.twitch.android.shared.theatre.data.pub

/**
 * Minimizes and expands the player; each answers whether the mode changed.
 */
interface MiniPlayerStateUpdater {
    fun shrinkPlayer(): Boolean

    fun expandPlayer(): Boolean
}
