package tv.twitch.android.shared.player.factory

/**
 * A player factory that holds players between uses: it prepares them ahead and releases them all.
 */
interface ReleasablePlayerFactory {
    fun prepareResources()

    fun releaseResources()
}
