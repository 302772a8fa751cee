/*
 * Relays progress-bar events in memory: callers post each event through updateProgressBar, which
 * pushes it as this presenter's state, and readers such as DiscoveryFeedProgressBarPresenter
 * receive those events as a Flowable from clipProgressUpdateEventObserver.
 */
package tv.twitch.android.feature.discovery.feed.progressbar

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate

class DiscoveryFeedProgressBarCoordinator @Inject constructor() :
    RxPresenter<DiscoveryFeedProgressBarUpdateEvent, BaseViewDelegate>(),
    DiscoveryFeedProgressBarUpdater,
    DiscoveryFeedProgressBarConsumer {

    override fun updateProgressBar(progressBarState: DiscoveryFeedProgressBarUpdateEvent) {
        pushState(progressBarState)
    }

    override fun clipProgressUpdateEventObserver(): Flowable<DiscoveryFeedProgressBarUpdateEvent> {
        return stateObserver()
    }
}
