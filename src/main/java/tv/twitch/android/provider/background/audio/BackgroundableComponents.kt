/*
 * Wraps a list of Backgroundable items and returns it unchanged; empty() builds one with no items.
 */
package tv.twitch.android.provider.background.audio

class BackgroundableComponents(
    private val backgroundables: List<Backgroundable>
) {
    companion object {
        fun empty(): BackgroundableComponents {
            return BackgroundableComponents(emptyList())
        }
    }

    fun getBackgroundables(): List<Backgroundable> {
        return backgroundables
    }
}
