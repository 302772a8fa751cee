/*
 * Joins the ongoing hype train banner and expanded presenters behind IHypeTrainHighlight, so a
 * caller can drive both as one highlight. Each Ongoing event goes through renderHypeTrainEvent,
 * which resets the banner on a Reset type. Any other type animates the banner and passes only the
 * event's execution to the expanded presenter. Opening or closing the expanded view also flips the
 * banner's expand icon through a boolean. Only the banner's event observer is exposed to the
 * caller.
 */
package tv.twitch.android.shared.hypetrain.highlight

import io.reactivex.Flowable

import javax.inject.Inject

import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.shared.hypetrain.HypeTrainHighlightViewEvent
import tv.twitch.android.shared.hypetrain.model.HypeTrainEvent
import tv.twitch.android.shared.hypetrain.model.HypeTrainEventType
import tv.twitch.android.shared.hypetrain.ongoing.banner.HypeTrainBannerPresenter
import tv.twitch.android.shared.hypetrain.ongoing.expanded.HypeTrainExpandedPresenter

class OngoingHighlight @Inject constructor(
        private val bannerPresenter: HypeTrainBannerPresenter,
        private val expandedPresenter: HypeTrainExpandedPresenter,
) : IHypeTrainHighlight<HypeTrainEvent.Ongoing> {
    /**
     * Lists both presenters, banner first, so the caller can treat them as a group.
     */
    override fun presenters(): List<RxPresenter<*, *>> = listOf(bannerPresenter, expandedPresenter)
    override fun eventObserver(): Flowable<HypeTrainHighlightViewEvent> {
        // The expanded presenter's events are not merged in; only banner events reach the caller.
        return bannerPresenter.getEventObserver()
    }

    override fun renderHypeTrainEvent(event: HypeTrainEvent.Ongoing) {
        // A reset only clears the banner; other events animate it and refresh the expanded view
        if (event.eventType == HypeTrainEventType.Reset) {
            bannerPresenter.reset()
        } else {
            bannerPresenter.animateHypeTrainEvent(event)
            // On Reset this line is skipped, so the expanded presenter keeps the last execution it
            // was given.
            expandedPresenter.updateExecution(event.execution)
        }
    }

    override fun inflateBanner(viewContainer: ViewDelegateContainer) {
        // The container is given before show(), matching the order used in inflateExpanded.
        bannerPresenter.setViewDelegateContainer(viewContainer)
        bannerPresenter.show()
    }

    override fun detachBanner() {
        bannerPresenter.hide()
    }

    override fun inflateExpanded(viewContainer: ViewDelegateContainer) {
        // true marks the banner icon as expanded; detachExpanded sets it back to false before
        // hiding the expanded view.
        bannerPresenter.updateExpandIconState(true)
        expandedPresenter.setViewDelegateContainer(viewContainer)
        expandedPresenter.show()
    }

    override fun detachExpanded() {
        bannerPresenter.updateExpandIconState(false)
        expandedPresenter.hide()
    }
}
