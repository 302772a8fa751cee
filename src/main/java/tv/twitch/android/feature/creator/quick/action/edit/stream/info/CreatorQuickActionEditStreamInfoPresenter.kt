/*
 * Backs a quick action that sends the user to stream-info editing. On construction it registers
 * the view factory with the presenter's container and starts listening for view events. Each
 * GoToEditStreamInfo event is tracked first and then routed. show() inflates the view through the
 * factory.
 */
package tv.twitch.android.feature.creator.quick.action.edit.stream.info

import javax.inject.Inject

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

class CreatorQuickActionEditStreamInfoPresenter @Inject constructor(
    private val viewFactory: CreatorQuickActionEditStreamInfoViewDelegateFactory,
    private val router: CreatorQuickActionEditStreamInfoRouter,
    private val tracker: CreatorQuickActionsEditStreamInfoTracker,
) : RxPresenter<PresenterState, CreatorQuickActionEditStreamInfoViewDelegate>() {
    sealed class ViewEvent : ViewDelegateEvent {
        object GoToEditStreamInfo : ViewEvent()
    }

    init {
        registerWithContainer(viewFactory)

        // doOnNext runs before directSubscribe for each event, so every tap is recorded before
        // navigation starts.
        viewEventObserver()
            .ofType(ViewEvent.GoToEditStreamInfo::class.java)
            .doOnNext { tracker.trackQuickActionTapped() }
            .directSubscribe {
                router.goToEditStreamInfo()
            }
    }

    fun show() {
        viewFactory.inflate()
    }
}
