package tv.twitch.android.core.adapters

/**
 * Finds the item shown at an adapter position; the content variant skips headers.
 */
interface RecyclerAdapterItemLocator {
    fun getItemAtPosition(position: Int): RecyclerAdapterItem?

    fun getContentItemAtPosition(position: Int): RecyclerAdapterItem?
}
