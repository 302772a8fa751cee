package tv.twitch.android.provider.background.audio

/**
 * A component that keeps working, in its own way, while the player plays in the background.
 */
interface Backgroundable {
    fun setIsBeingUsedInBackgroundAudio(isBeingUsed: Boolean)

    /**
     * Releases the component once background playback no longer needs it.
     */
    fun onDestroy()
}
