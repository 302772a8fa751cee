package tv.twitch.android.shared.filterable.content

/**
 * The height of the screen's header that lies over the top of the filterable content, which the
 * content's padding view keeps clear.
 */
interface FilterableHeaderDimenProvider {
    fun getHeaderHeightPx(): Int
}
