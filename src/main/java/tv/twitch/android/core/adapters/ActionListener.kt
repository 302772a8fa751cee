package tv.twitch.android.core.adapters

/**
 * Told when the action of a section header is tapped.
 */
fun interface ActionListener {
    fun onActionRequested()
}
