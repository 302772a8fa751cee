/*
 * Joins the approaching-state banner and expanded presenters behind IHypeTrainHighlight, so a
 * caller can drive both as one highlight. Each Approaching event goes to both: the banner gets the
 * whole event, and the expanded presenter gets only its approaching payload. Opening the expanded
 * view first marks the banner Expanded, and closing it marks the banner Collapsed, which keeps the
 * banner's HighlightState in step with the expanded view's visibility. Only the banner's
 * highlightEventObserver is exposed as the event stream.
 */
package tv.twitch.android.shared.hypetrain.highlight

import io.reactivex.Flowable

import javax.inject.Inject

import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.shared.hypetrain.HypeTrainHighlightViewEvent
import tv.twitch.android.shared.hypetrain.approaching.banner.HypeTrainApproachingBannerPresenter
import tv.twitch.android.shared.hypetrain.approaching.expanded.HypeTrainApproachingExpandedPresenter
import tv.twitch.android.shared.hypetrain.model.HypeTrainEvent

class ApproachingHighlight @Inject constructor(
        private val bannerPresenter: HypeTrainApproachingBannerPresenter,
        private val expandedPresenter: HypeTrainApproachingExpandedPresenter,
) : IHypeTrainHighlight<HypeTrainEvent.Approaching> {
    /**
     * Both presenters are returned, in banner-then-expanded order, so the caller can handle them
     * as a group.
     */
    override fun presenters(): List<RxPresenter<*, *>> = listOf(bannerPresenter, expandedPresenter)
    override fun eventObserver(): Flowable<HypeTrainHighlightViewEvent> {
        return bannerPresenter.highlightEventObserver
    }

    override fun renderHypeTrainEvent(event: HypeTrainEvent.Approaching) {
        bannerPresenter.renderApproachingEvent(event)
        expandedPresenter.updateApproaching(event.approaching)
    }

    override fun inflateBanner(viewContainer: ViewDelegateContainer) {
        // The container is handed over before show() is called.
        bannerPresenter.setViewDelegateContainer(viewContainer)
        bannerPresenter.show()
    }

    override fun detachBanner() {
        // Hiding the banner leaves the expanded presenter untouched; detachExpanded handles that
        // side.
        bannerPresenter.hide()
    }

    override fun inflateExpanded(viewContainer: ViewDelegateContainer) {
        // The banner is told about the new state before the expanded view is given its container
        // and shown.
        bannerPresenter.updateHighlightState(HighlightState.Expanded)
        expandedPresenter.setViewDelegateContainer(viewContainer)
        expandedPresenter.show()
    }

    override fun detachExpanded() {
        bannerPresenter.updateHighlightState(HighlightState.Collapsed)
        expandedPresenter.hide()
    }

    /**
     * Has two values; inflateExpanded sets Expanded and detachExpanded sets Collapsed.
     */
    enum class HighlightState { Collapsed, Expanded }
}
