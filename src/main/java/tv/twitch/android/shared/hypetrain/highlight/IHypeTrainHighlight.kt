package tv.twitch.android.shared.hypetrain.highlight

import io.reactivex.Flowable
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.shared.hypetrain.HypeTrainHighlightViewEvent
import tv.twitch.android.shared.hypetrain.model.HypeTrainEvent

/**
 * One kind of hype train highlight (approaching or ongoing): its banner and expanded presenters,
 * the events it renders and the view events it reports.
 */
interface IHypeTrainHighlight<T : HypeTrainEvent> {
    fun presenters(): List<RxPresenter<*, *>>
    fun eventObserver(): Flowable<HypeTrainHighlightViewEvent>
    fun renderHypeTrainEvent(event: T)
    fun inflateBanner(viewContainer: ViewDelegateContainer)
    fun detachBanner()
    fun inflateExpanded(viewContainer: ViewDelegateContainer)
    fun detachExpanded()
}
