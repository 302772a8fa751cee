/*
 * Builds the stream summary screen from its layout binding: a stats list that can show loading,
 * empty and error states, a bottom sheet on the root view, and a container for the date switcher.
 * Rendering only maps the state's query status onto the list's view state. The list adapter and
 * impression tracker come in from outside through setAdapter. The error state's retry button sends
 * a ReFetchStreamSummary view event.
 */
package tv.twitch.android.shared.creator.analytics.stream.summary

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup
import io.reactivex.Flowable
import tv.twitch.android.core.adapters.ImpressionTracker
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.shared.creator.analytics.stream.summary.databinding.CreatorAnalyticsStreamSummaryFragmentBinding
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig
import tv.twitch.android.shared.ui.elements.list.ListViewState
import tv.twitch.android.shared.ui.elements.list.NoContentConfig
import tv.twitch.android.shared.creator.analytics.stream.summary.CreatorAnalyticsStreamSummaryPresenter.Event
import tv.twitch.android.shared.creator.analytics.stream.summary.CreatorAnalyticsStreamSummaryPresenter.QueryStatus
import tv.twitch.android.shared.creator.analytics.stream.summary.CreatorAnalyticsStreamSummaryPresenter.State

class CreatorAnalyticsStreamSummaryViewDelegate(
    inflater: LayoutInflater,
    container: ViewGroup?,
    private val binding: CreatorAnalyticsStreamSummaryFragmentBinding =
        CreatorAnalyticsStreamSummaryFragmentBinding.inflate(inflater, container, false)
) : RxViewDelegate<State, Event.View>(binding.root) {

    /**
     * Shown when the list is Empty. The bottom padding comes from a dimension resource, and toInt
     * truncates it to whole pixels.
     */
    private val emptyNoContentConfig = NoContentConfig(
        drawableRes = R.drawable.hero_dashboard,
        title = context.getString(string.analytics_empty),
        padding = Rect(
            /* left = */ 0,
            /* top = */ 0,
            /* right = */ 0,
            /* bottom = */
            context.resources.getDimension(R.dimen.empty_state_margin_large).toInt()
        )
    )
    /**
     * Shown on Error. Unlike the empty config it has a button, and a click pushes
     * ReFetchStreamSummary so the state machine reloads the current target stream.
     */
    private val errorNoContentConfig = NoContentConfig(
        drawableRes = R.drawable.hero_phone_upset,
        title = context.getString(string.analytics_error),
        buttonText = context.getString(string.analytics_try_again),
        padding = Rect(
            /* left = */ 0,
            /* top = */ 0,
            /* right = */ 0,
            /* bottom = */
            context.resources.getDimension(R.dimen.empty_state_margin_large).toInt()
        ),
        listener = {
            eventDispatcher.pushEvent(
                Event.View.ReFetchStreamSummary
            )
        }
    )
    /**
     * Uses both configs above, so they must be declared before it, because Kotlin runs property
     * initializers in order.
     */
    private val statsListViewDelegate = ContentListViewDelegate.createCustom(
        inflater = LayoutInflater.from(context),
        container = binding.streamSummaryViewContainer,
        listViewDelegateConfig = ListViewDelegateConfig.rowsWithCustomDivider(null),
        noContentConfig = emptyNoContentConfig,
        errorNoContentConfig = errorNoContentConfig
    )
    internal val bottomSheetBehaviorViewDelegate = BottomSheetBehaviorViewDelegate.create(binding.root)

    /**
     * The list delegate gets its recycler id and a swipe detector, and is then moved into the
     * summary container it was created against.
     */
    init {
        statsListViewDelegate.setGridViewId(R.id.creator_analytics_stream_summary_recycler)
        statsListViewDelegate.enableSwipeDetector(3.0f)
        statsListViewDelegate.removeFromParentAndAddTo(binding.streamSummaryViewContainer)
    }

    /**
     * Only the query status is rendered here. Stats content reaches the list through the adapter
     * given in setAdapter.
     */
    override fun render(state: State) {
        renderQueryStatus(state.queryStatus)
    }

    fun setAdapter(adapterBinder: StreamSummaryAdapterBinder, impressionTracker: ImpressionTracker) {
        statsListViewDelegate.setAdapter(adapterBinder.adapter)
        statsListViewDelegate.addImpressionTracker(impressionTracker)
    }

    /**
     * Exposes the list's events as a Flowable for the caller to observe.
     */
    fun contentListEventObserver(): Flowable<ContentListViewDelegate.ListViewEvent> =
        statsListViewDelegate.eventObserver()

    fun getSwitcherViewContainer(): ViewDelegateContainer = binding.dateSwitcherContainer.toContainer()

    /**
     * The when is an argument, so it must cover all four statuses. Adding a QueryStatus value
     * forces a new mapping here.
     */
    private fun renderQueryStatus(queryStatus: QueryStatus) {
        statsListViewDelegate.render(
            when (queryStatus) {
                QueryStatus.Loading -> ListViewState.Loading
                QueryStatus.Loaded -> ListViewState.Loaded
                QueryStatus.Empty -> ListViewState.Empty
                QueryStatus.Error -> ListViewState.Error
            }
        )
    }

    companion object
}
