package tv.twitch.android.shared.subscriptions.pager.parent

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater

/**
 * Where the subscription pager is shown (a dialog, the theatre): what the host asks of the pager,
 * and what the pager asks of the host.
 */
interface SubscriptionPagerParent {
    val eventProvider: DataProvider<SubscriptionPagerParentEvent>
    val requestUpdater: DataUpdater<SubscriptionPagerParentRequest>
}
