package tv.twitch.android.feature.discovery.feed.analytics

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedNavigationInfo

/**
 * Carries the feed's navigation events (a swipe to another tab, a navigation that keeps the focus
 * id) from the home tab and the feed items to the feed pagers. One instance per app, so the
 * fragments' graphs share it.
 */
@Singleton
class DiscoveryFeedNavigationInfoProvider @Inject constructor() :
    DataProvider<DiscoveryFeedNavigationInfo>, DataUpdater<DiscoveryFeedNavigationInfo> {

    private val eventDispatcher = EventDispatcher<DiscoveryFeedNavigationInfo>(BackpressureStrategy.BUFFER)

    override fun dataObserver(): Flowable<DiscoveryFeedNavigationInfo> = eventDispatcher.eventObserver()

    override fun pushUpdate(newData: DiscoveryFeedNavigationInfo) {
        eventDispatcher.pushEvent(newData)
    }
}
