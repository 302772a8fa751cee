package tv.twitch.android.core.adapters

/**
 * An adapter that knows whether its list is scrolled back from the bottom.
 */
interface IScrolledBackAdapter {
    fun isScrolledBack(): Boolean

    fun setScrolledBack(scrolledBack: Boolean)

    fun setScrolledBackListener(listener: ScrolledBackListener?)
}
