/*
 * Bridges a pager and its dialog host by wrapping two injected dispatchers in the
 * SubscriptionPagerParent interface. Events come from the eventDispatcher stream, and requests go
 * out through the requestDispatcher.
 */
package tv.twitch.android.shared.subscriptions.pager.parent

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher

class DialogSubscriptionPagerParent @Inject constructor(
    val eventDispatcher: StateObserver<SubscriptionPagerParentEvent>,
    val requestDispatcher: EventDispatcher<SubscriptionPagerParentRequest>,
) : SubscriptionPagerParent {
    /**
     * Each read builds a new wrapper, but every wrapper reads the same eventDispatcher stream, so
     * subscribers all see the same events.
     */
    override val eventProvider: DataProvider<SubscriptionPagerParentEvent>
        get() = object : DataProvider<SubscriptionPagerParentEvent> {
            override fun dataObserver(): Flowable<SubscriptionPagerParentEvent> = eventDispatcher.stateObserver()
        }

    /**
     * Each pushed request goes straight to requestDispatcher, with no buffering or filtering.
     */
    override val requestUpdater: DataUpdater<SubscriptionPagerParentRequest>
        get() = object : DataUpdater<SubscriptionPagerParentRequest> {
            override fun pushUpdate(newData: SubscriptionPagerParentRequest) {
                requestDispatcher.pushEvent(newData)
            }
        }
}
