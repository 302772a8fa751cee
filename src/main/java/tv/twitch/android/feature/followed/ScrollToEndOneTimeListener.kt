/*
 * Runs the callback the first time a horizontal list reports reaching its end, and ignores every
 * later report.
 */
package tv.twitch.android.feature.followed

import tv.twitch.android.core.adapters.HorizontalListRecyclerView

class ScrollToEndOneTimeListener(private val callback: () -> Unit) : HorizontalListRecyclerView.HorizontalListScrollListener {

    private var hasScrolledToEnd = false

    override fun onScrolledToEnd() {
        if (hasScrolledToEnd) {
            return
        }

        hasScrolledToEnd = true
        callback()
    }
}
