package tv.twitch.android.shared.in_feed_ads.network

import javax.inject.Inject
import tv.twitch.android.shared.ads.pub.BlockedCreativeIdProvider

/**
 * Stores the last returned creative id so that it can be sent to the ads systems as an exclusion in future requests.
 * Only the most recent creative is excluded, not all previous creatives.
 */
class InFeedAdBlockedCreativeManager @Inject constructor() : BlockedCreativeIdProvider {

    private var lastCreativeId: String? = null

    /**
     * Overwrites the previous id. Passing null clears the exclusion, just as
     * resetBlockedCreativeId does.
     */
    fun onAdRequestReturned(lastCreativeId: String?) {
        this.lastCreativeId = lastCreativeId
    }

    fun resetBlockedCreativeId() {
        lastCreativeId = null
    }

    /**
     * Returns at most one id, and an empty list when none is stored.
     */
    override fun getBlockedCreativeIds(): List<String> {
        return lastCreativeId?.let {
            listOf(it)
        } ?: listOf()
    }
}
