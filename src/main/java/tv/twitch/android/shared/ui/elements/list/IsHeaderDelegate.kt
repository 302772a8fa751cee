package tv.twitch.android.shared.ui.elements.list

/**
 * Tells a grid which positions hold section headers; a header takes a whole row.
 */
fun interface IsHeaderDelegate {
    fun isHeaderAtIndex(index: Int): Boolean
}
