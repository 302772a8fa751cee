package tv.twitch.android.shared.chat.paidpinnedchat

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.SharedEventDispatcher

/**
 * Whether the paid pinned message is expanded, as its presenter publishes it; chat expands with it.
 */
class PaidPinnedChatIsExpandedDataProvider @Inject constructor() : DataProvider<Boolean> {
    private val dispatcher = SharedEventDispatcher<Boolean>()

    override fun dataObserver(): Flowable<Boolean> = dispatcher.dataObserver()

    fun publishIsExpanded(isExpanded: Boolean) {
        dispatcher.pushUpdate(isExpanded)
    }
}
