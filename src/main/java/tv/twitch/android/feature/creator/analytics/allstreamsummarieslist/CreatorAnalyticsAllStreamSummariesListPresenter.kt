/*
 * Drives the list screen. On attach it gives the view delegate the binder's adapter, fills it from
 * a fixed list of four models, and pushes Loaded, which renderViewOnStateChange forwards to the
 * view. Row clicks are then observed through the binder, and each clicked model's date and
 * interval are printed to standard output.
 */
package tv.twitch.android.feature.creator.analytics.allstreamsummarieslist

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

class CreatorAnalyticsAllStreamSummariesListPresenter @Inject constructor(
    private val adapterBinder: CreatorAnalyticsAllStreamSummariesListAdapterBinder,
) : RxPresenter<CreatorAnalyticsAllStreamSummariesListPresenter.State, CreatorAnalyticsAllStreamSummariesListViewDelegate>() {

    private val mockData = listOf(
        CreatorAnalyticsAllStreamSummariesListItemModel(
            broadcastDate = "Tuesday, May 2",
            timeInterval = "1:15 PM - 2:30 PM"
        ),
        CreatorAnalyticsAllStreamSummariesListItemModel(
            broadcastDate = "Wednesday, May 3",
            timeInterval = "2:15 PM - 3:30 PM"
        ),
        CreatorAnalyticsAllStreamSummariesListItemModel(
            broadcastDate = "Thursday, May 4",
            timeInterval = "4:15 PM - 5:30 PM"
        ),
        CreatorAnalyticsAllStreamSummariesListItemModel(
            broadcastDate = "Friday, May 5",
            timeInterval = "6:15 PM - 7:30 PM"
        )
    )

    init {
        // Set up in init so that any state pushed later, including Loaded in bind, reaches the
        // view's render.
        renderViewOnStateChange()
    }

    override fun attach(viewDelegate: CreatorAnalyticsAllStreamSummariesListViewDelegate) {
        super.attach(viewDelegate)
        viewDelegate.setAdapter(adapterBinder.twitchAdapter)
        bindData()
    }

    private fun bindData() {
        // Flowable.just emits the list once. switchMap then moves to the click stream, so the
        // subscription stays open for clicks after binding. Each attach runs this chain again.
        Flowable.just(mockData)
            .doOnNext { bind(it) }
            .switchMap { adapterBinder.observeItemClicks() }
            .directSubscribe { println(it.broadcastDate + "\n" + it.timeInterval) }
    }

    private fun bind(data: List<CreatorAnalyticsAllStreamSummariesListItemModel>) {
        adapterBinder.bind(data)
        pushState(State.Loaded)
    }

    sealed class State : PresenterState, ViewDelegateState {
        object Empty : State()
        object Error : State()
        object Loaded : State()
        object Loading : State()
    }
}
