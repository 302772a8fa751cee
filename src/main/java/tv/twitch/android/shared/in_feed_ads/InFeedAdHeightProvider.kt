/*
 * Keeps the tallest view height reported so far, and it can only grow.
 */
package tv.twitch.android.shared.in_feed_ads

import javax.inject.Inject

class InFeedAdHeightProvider @Inject constructor() {
    var maxViewHeight: Int? = null
        private set

    fun maybeUpdateHeight(height: Int) {
        // Heights of zero or less are never recorded, because null compares as 0.
        if (height > (maxViewHeight ?: 0)) {
            maxViewHeight = height
        }
    }
}
