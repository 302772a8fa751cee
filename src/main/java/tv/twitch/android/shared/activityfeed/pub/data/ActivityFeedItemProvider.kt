package tv.twitch.android.shared.activityfeed.pub.data

import io.reactivex.Flowable

/**
 * Live activity feed events, as they arrive.
 */
interface ActivityFeedItemProvider {
    fun eventObserver(): Flowable<ActivityFeedItemModel>
}
