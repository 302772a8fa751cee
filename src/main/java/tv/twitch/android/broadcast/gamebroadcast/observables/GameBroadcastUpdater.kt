package tv.twitch.android.broadcast.gamebroadcast.observables

/**
 * Hands an update to the game broadcast, which folds it into its state.
 */
interface GameBroadcastUpdater {
    fun pushUpdate(event: GameBroadcastUpdate)
}
