/*
 * Renders the esports landing list. It inflates esports_landing_view and places a
 * ContentListViewDelegate inside its list container. That list uses spacing that skips header
 * layouts, per-section span counts, pull-to-refresh and an error view with extra top padding. The
 * presenter pushes State through render and listens to eventObserver, which merges the base events
 * with list events mapped to a refresh or Unsupported. Adapter, impression tracking, header
 * detection, scrolling and the row width are all forwarded to the inner list delegate.
 */
package tv.twitch.android.feature.esports.landing

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Flowable
import tv.twitch.android.core.adapters.ImpressionTracker
import tv.twitch.android.core.adapters.SpanCountStrategy
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.feature.esports.R
import tv.twitch.android.feature.esports.landing.EsportsLandingPresenter.Event
import tv.twitch.android.feature.esports.landing.EsportsLandingPresenter.State
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate.ListViewEvent
import tv.twitch.android.shared.ui.elements.list.IsHeaderDelegate
import tv.twitch.android.shared.ui.elements.list.ListOrGridSpacingItemDecoration
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig
import tv.twitch.android.shared.ui.elements.list.ListViewState
import tv.twitch.android.shared.ui.elements.list.NoContentConfig

/**
 * The private constructor takes an already inflated view; callers use the public one, which
 * inflates the layout.
 */
class EsportsLandingViewDelegate private constructor(context: Context, view: View, gridViewId: Int) :
        RxViewDelegate<State, Event>(context, view) {

    /**
     * Inflated with attachToRoot false, because the fragment returns contentView and lets the
     * framework attach it.
     */
    constructor(context: Context, container: ViewGroup?, gridViewId: Int) : this(context, LayoutInflater.from(context).inflate(R.layout.esports_landing_view, container, false), gridViewId)

    /**
     * Must stay above contentListViewDelegate: properties initialise in order, and the initializer
     * below adds its view to this container.
     */
    private val listContainer: ViewGroup = view.findViewById(R.id.esports_landing_list_container)
    private val contentListViewDelegate: ContentListViewDelegate = run {
        // These header item layouts are passed to the spacing decoration as layouts it leaves
        // without spacing.
        val flexibleSpecialHeaderLayout = setOf(
            R.layout.esports_text_subheader_recycler_item,
            R.layout.esports_header_recycler_item
        )
        val controlSubHeadersDecorationConfig = ListOrGridSpacingItemDecoration(
            context,
            layoutsToIgnore = flexibleSpecialHeaderLayout
        )
        // Per-section span counts let rows in different sections hold a different number of items.
        val layoutDelegateConfig = ListViewDelegateConfig.custom(controlSubHeadersDecorationConfig, SpanCountStrategy.PerSection)
        // This is the default error config with only the top padding changed, to 48dp.
        val noContentConfig = NoContentConfig.createDefaultErrorConfig(context, false).copy(
            padding = Rect(0, (48 * context.resources.displayMetrics.density).toInt(), 0, 0)
        )
        // The list is created with the container as parent and then added to it. The error padding
        // above becomes pixels by density, e.g. 48 × 2.0 gives 96 px, with toInt truncating any
        // fraction.
        ContentListViewDelegate.createCustom(
            LayoutInflater.from(context),
            listContainer,
            layoutDelegateConfig,
            noContentConfig = noContentConfig
        ).also { delegate ->
            listContainer.addView(delegate.contentView)
            // Pull-to-refresh is the only list gesture that eventObserver turns into a real
            // presenter event.
            delegate.enablePullToRefresh()
            // The id comes from the fragment, which passes R.id.esports_directory_gridview.
            delegate.setGridViewId(gridViewId)
        }
    }

    /**
     * Events from the base delegate and from the list are interleaved in arrival order in one
     * stream.
     */
    override fun eventObserver(): Flowable<Event> {
        return Flowable.merge(
            super.eventObserver(),
            // Only pull-to-refresh is handled; other list events are passed on as unsupported
            contentListViewDelegate.eventObserver().map { event ->
                when (event) {
                    is ListViewEvent.PullToRefresh -> Event.OnPulledToRefresh
                    is ListViewEvent.ScrolledToBottom,
                    is ListViewEvent.ScrolledToTop,
                    is ListViewEvent.SwipedRight,
                    is ListViewEvent.SwipedLeft -> Event.Unsupported
                }
            }
        )
    }

    fun setImpressionTracker(impressionTracker: ImpressionTracker) {
        contentListViewDelegate.addImpressionTracker(impressionTracker)
    }

    fun setIsHeaderDelegate(isHeaderDelegate: IsHeaderDelegate) {
        contentListViewDelegate.setIsHeaderDelegate(isHeaderDelegate)
    }

    /**
     * Read through on each access, so it always returns the inner delegate's current grid view.
     */
    val recyclerView: RecyclerView
        get() = contentListViewDelegate.gridView

    override fun render(state: State) {
        when (state) {
            // Init draws nothing, so the list stays as the inner delegate created it.
            State.Init -> Unit
            is State.Loaded -> {
                // The layout manager is refreshed on every Loaded render, before the loaded state
                // is shown.
                contentListViewDelegate.refreshLayoutManager()
                contentListViewDelegate.render(ListViewState.Loaded)
            }
            State.Loading -> contentListViewDelegate.render(ListViewState.Loading)
            State.Error -> contentListViewDelegate.render(ListViewState.Error)
            State.Empty -> contentListViewDelegate.render(ListViewState.Empty)
        }
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        // Forwarded so the inner list can react to the new configuration as well.
        contentListViewDelegate.onConfigurationChanged()
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        contentListViewDelegate.setAdapter(adapter)
    }

    /**
     * Comes from the inner list delegate, so it follows that delegate's current layout.
     */
    fun getItemsPerRow(): Int {
        return contentListViewDelegate.getItemsPerRow()
    }

    fun scrollToTop() {
        contentListViewDelegate.scrollToTop()
    }
}
