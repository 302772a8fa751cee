package tv.twitch.android.core.adapters

import javax.inject.Inject

/**
 * Keeps the scrolled-back flag of an adapter and tells its listener each time the flag changes.
 */
class ScrolledBackHelper @Inject constructor() : IScrolledBackAdapter {
    private var scrolledBack = false
    private var listener: ScrolledBackListener? = null

    override fun isScrolledBack(): Boolean = scrolledBack

    override fun setScrolledBack(scrolledBack: Boolean) {
        if (this.scrolledBack == scrolledBack) return
        this.scrolledBack = scrolledBack
        if (scrolledBack) listener?.onScrolledBack() else listener?.onScrolledToBottom()
    }

    override fun setScrolledBackListener(listener: ScrolledBackListener?) {
        this.listener = listener
    }
}
