package tv.twitch.android.broadcast.gamebroadcast

/**
 * Told when the user leaves the game broadcast, so the overlays can go away.
 */
interface OnGameBroadcastExitedListener {
    fun onGameBroadcastExited()
}
