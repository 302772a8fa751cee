/*
 * Wraps a RecyclerView inside an inflated layout. Every other view in that layout may be missing,
 * so each one is reached null-safely. render maps a ListViewState to the progress and no-content
 * views, and the no-content view takes the empty or error config that is current at the moment it
 * shows. refreshLayoutManager rebuilds the grid's span count and span lookup whenever the config,
 * adapter, header delegate or configuration changes. Pull to refresh and swipes reach subscribers
 * through pushEvent, and the scroll helper is given the eventDispatcher.
 */
package tv.twitch.android.shared.ui.elements.list

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.Utility
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.ImpressionTracker
import tv.twitch.android.core.adapters.SpanCountStrategy
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.ui.elements.R

/**
 * A list or grid of content with its loading, empty and error states: the grid's columns follow
 * the config's span count strategy, the no-content view shows the empty or the error config, and
 * scrolls, pulls to refresh and swipes come out as [ListViewEvent]s.
 */
class ContentListViewDelegate private constructor(
    context: Context,
    root: View,
    @IdRes recyclerId: Int,
    private var listViewDelegateConfig: ListViewDelegateConfig,
    private var emptyNoContentConfig: NoContentConfig,
    private var errorNoContentConfig: NoContentConfig
) : RxViewDelegate<ListViewState, ContentListViewDelegate.ListViewEvent>(context, root) {

    /**
     * The events that subscribers of this delegate receive.
     */
    sealed class ListViewEvent : ViewDelegateEvent {
        object PullToRefresh : ListViewEvent()
        object ScrolledToBottom : ListViewEvent()
        object ScrolledToTop : ListViewEvent()
        object SwipedLeft : ListViewEvent()
        object SwipedRight : ListViewEvent()
    }

    /**
     * The layout that holds the list and the id of its RecyclerView; the other views of the
     * default layout (refresh, progress, no-content, more-below) are optional in a custom one.
     */
    data class CustomRecyclerIdConfig(
        @LayoutRes val layoutId: Int = R.layout.content_list_fragment,
        @IdRes val recyclerId: Int = R.id.content_list_fragment_recycler
    )

    /**
     * The list is looked up by the configured id. The views below use fixed ids and may be null.
     */
    val gridView: RecyclerView = root.findViewById(recyclerId)
    private val refreshLayout: SwipeRefreshLayout? = root.findViewById(R.id.refresh_layout)
    private val progressIndicator: View? = root.findViewById(R.id.progress_indicator)
    private val moreBelow: TextView? = root.findViewById(R.id.more_below)
    private val noResultsContainer: ViewGroup? = root.findViewById(R.id.no_results)
    /**
     * Created only when the layout has a no_results container. It starts with the empty config and
     * is added into that container once.
     */
    private val noContentViewDelegate: NoContentViewDelegate? = noResultsContainer?.let { container ->
        NoContentViewDelegate.create(LayoutInflater.from(context), container, emptyNoContentConfig).also {
            container.addView(it.contentView)
        }
    }

    /**
     * Held so that applyListViewConfig can remove the previous config decoration before adding the
     * new one. Without it, decorations would stack up.
     */
    private var currentDecoration: RecyclerView.ItemDecoration? = null
    private var isHeaderDelegate: IsHeaderDelegate? = null
    private var userScrollListener: UserScrollListener? = null
    private var refreshListener: (() -> Unit)? = null
    private var noResultsListener: (() -> Unit)? = null
    /**
     * When true, the list stays visible beneath the no-content view.
     */
    private var overlayNoContentOntoContent = false

    val gridViewId: Int
        get() = gridView.id

    init {
        // Pull to refresh stays disabled until enablePullToRefresh or setOnRefreshListener turns
        // it on.
        refreshLayout?.isEnabled = false
        refreshLayout?.setOnRefreshListener {
            // The plain callback runs first, then the event is pushed.
            refreshListener?.invoke()
            pushEvent(ListViewEvent.PullToRefresh)
        }
        // The wrapper reads userScrollListener at each call, so a listener set or replaced later
        // through setOnScrollListener still receives the calls.
        ScrollHelper.attachUserScrollListener(
            gridView,
            UserScrollListener { userScrollListener?.onScrolledToBottom() },
            eventDispatcher
        )
        // Hidden until render shows the empty or error state.
        noResultsContainer?.visibility = View.GONE
        // At construction the adapter is still unset, so a per-section strategy starts with 1
        // span. setAdapter rebuilds the spans.
        applyListViewConfig()
    }

    fun setGridViewId(@IdRes id: Int) {
        // gridViewId reads this id back from the view.
        gridView.id = id
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        gridView.adapter = adapter
        // The section spans of a per-section grid depend on the adapter's sections.
        refreshLayoutManager()
    }

    /**
     * Every state other than Loading ends the progress spinner and the refresh spinner.
     */
    override fun render(state: ListViewState) {
        when (state) {
            ListViewState.Loading -> showProgress()
            ListViewState.Loaded -> {
                hideProgress()
                setNoResultsVisible(false)
            }
            ListViewState.Empty -> {
                hideProgress()
                // The config is read at render time, so updateEmptyStateNoContentConfig and
                // updateErrorStateNoContentConfig take effect on the next render.
                showNoContent(emptyNoContentConfig)
            }
            ListViewState.Error -> {
                hideProgress()
                showNoContent(errorNoContentConfig)
            }
        }
    }

    fun showError() {
        render(ListViewState.Error)
    }

    fun showProgress() {
        // No-content is hidden first, so it never shows together with the progress indicator.
        setNoResultsVisible(false)
        progressIndicator?.visibility = View.VISIBLE
    }

    fun hideProgress() {
        progressIndicator?.visibility = View.GONE
        // Also ends the pull-to-refresh spinner.
        refreshLayout?.isRefreshing = false
    }

    fun setRefreshing(refreshing: Boolean) {
        refreshLayout?.isRefreshing = refreshing
    }

    fun setNoResultsVisible(visible: Boolean) {
        // Example: with visible true and overlaying off, the list is hidden. With overlaying on,
        // the list stays shown under the no-content view.
        noResultsContainer?.visibilityForBoolean(visible)
        // Unless overlaying is allowed, the list gives way to the no-content view.
        gridView.visibilityForBoolean(!visible || overlayNoContentOntoContent)
    }

    fun allowOverlayingNoContentOntoContent(allow: Boolean) {
        overlayNoContentOntoContent = allow
    }

    fun updateEmptyStateNoContentConfig(config: NoContentConfig) {
        // This does not update a no-content view that is already showing; the next Empty render
        // uses it.
        emptyNoContentConfig = config
    }

    fun updateErrorStateNoContentConfig(config: NoContentConfig) {
        errorNoContentConfig = config
    }

    fun setNoResultsListener(listener: () -> Unit) {
        // The listener is also kept so that showNoContent sets it again after each config update.
        noResultsListener = listener
        noContentViewDelegate?.setListener(listener)
    }

    private fun showNoContent(config: NoContentConfig) {
        // The order is config, then listener, then visibility, so the view is filled before it
        // appears.
        noContentViewDelegate?.updateNoContentConfig(config)
        noResultsListener?.let { noContentViewDelegate?.setListener(it) }
        setNoResultsVisible(true)
    }

    fun enablePullToRefresh() {
        refreshLayout?.isEnabled = true
    }

    fun setOnRefreshListener(listener: () -> Unit) {
        // Setting a listener also turns pull to refresh on.
        refreshListener = listener
        enablePullToRefresh()
    }

    fun setOnScrollListener(listener: UserScrollListener?) {
        userScrollListener = listener
    }

    /**
     * The header of the section at the top stays pinned while its items scroll under it.
     */
    fun enableStickyHeaders() {
        // Each call adds another decoration, and applyListViewConfig does not remove it, because
        // that removes only the config's decoration.
        gridView.addItemDecoration(StickyHeaderDecoration())
    }

    fun addImpressionTracker(impressionTracker: ImpressionTracker) {
        // The tracker is added as a scroll listener, so it runs on every scroll of the list.
        gridView.addOnScrollListener(impressionTracker)
    }

    fun setIsHeaderDelegate(isHeaderDelegate: IsHeaderDelegate) {
        this.isHeaderDelegate = isHeaderDelegate
        // The new delegate is only consulted through a span lookup, so the layout manager is
        // refreshed.
        refreshLayoutManager()
    }

    fun updateListViewConfig(config: ListViewDelegateConfig) {
        listViewDelegateConfig = config
        applyListViewConfig()
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        // Screen width can change with the configuration, and MaxItemWidth counts depend on it.
        refreshLayoutManager()
    }

    /**
     * A manager that isn't a grid counts as one item per row.
     */
    fun getItemsPerRow(): Int = (gridView.layoutManager as? GridLayoutManager)?.spanCount ?: 1

    fun scrollToTop() {
        gridView.scrollToPosition(0)
    }

    /**
     * Brings the item at [scrollToIndex] to the start of the list, [thresholdExtraDp] in from the
     * list's start edge.
     */
    fun scrollToStart(scrollToIndex: Int, thresholdExtraDp: Float) {
        (gridView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
            scrollToIndex,
            Utility.dpToPixels(thresholdExtraDp).toInt()
        )
    }

    /**
     * Once the list has laid out, brings the item at [position] to the top of the list.
     */
    fun postScrollToPositionAtTop(position: Int) {
        // Posting runs the scroll after the pending layout pass. A manager that isn't a
        // LinearLayoutManager falls back to a plain scrollToPosition.
        gridView.post {
            (gridView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
                ?: gridView.scrollToPosition(position)
        }
    }

    fun snapToPosition(position: Int) {
        gridView.scrollToPosition(position)
    }

    fun setMoreBelowText(text: CharSequence?) {
        moreBelow?.text = text
    }

    fun showMoreBelow() {
        moreBelow?.visibility = View.VISIBLE
    }

    fun setMoreBelowClickListener(listener: () -> Unit) {
        moreBelow?.setOnClickListener { listener() }
    }

    fun hideMoreBelow() {
        moreBelow?.visibility = View.GONE
    }

    /**
     * On tablets and in landscape the list keeps the width of one card, centred by side padding.
     */
    fun limitWidthInLandscapeOrLargeScreen() {
        if (Experience.getInstance().shouldShowTabletUI(context) || Experience.isLandscape(context)) {
            val maxWidth = context.resources.getDimensionPixelSize(tv.twitch.android.core.resources.R.dimen.max_card_width)
            // Example: a screen 2000 px wide with a max width of 800 gives 600 px of padding on
            // each side. A narrower screen gives 0, never a negative value.
            val sidePadding = ((Utility.getScreenWidthInPixels(context) - maxWidth) / 2).coerceAtLeast(0)
            gridView.setPadding(sidePadding, gridView.paddingTop, sidePadding, gridView.paddingBottom)
            // Turning clipToPadding off lets items scroll through the side padding instead of
            // being cut at it.
            gridView.clipToPadding = false
        }
    }

    /**
     * A horizontal fling whose speed is more than [ratio] times its vertical speed is a swipe.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun enableSwipeDetector(ratio: Float) {
        val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                // Example with ratio 2 and a vertical speed of 1000: a horizontal speed of -3000
                // exceeds 2000 and gives SwipedLeft, while 1500 does not and is ignored.
                if (abs(velocityX) <= ratio * abs(velocityY)) return false
                pushEvent(if (velocityX < 0) ListViewEvent.SwipedLeft else ListViewEvent.SwipedRight)
                return true
            }
        })
        // The touch listener only feeds the detector and returns false, so the list keeps
        // scrolling and its items still get their touches.
        gridView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                detector.onTouchEvent(e)
                return false
            }
        })
    }

    private fun applyListViewConfig() {
        currentDecoration?.let { gridView.removeItemDecoration(it) }
        currentDecoration = listViewDelegateConfig.decoration?.also { gridView.addItemDecoration(it) }
        refreshLayoutManager()
    }

    /**
     * Sets a grid whose span count follows the config's strategy. For a per-section grid the span
     * count is the least common multiple of the sections' column counts, so that every section's
     * items divide a row evenly; headers take a whole row.
     */
    fun refreshLayoutManager() {
        val strategy = listViewDelegateConfig.spanCountStrategy
        val sectionAdapter = gridView.adapter as? TwitchSectionAdapter
        // Example: sections of 2 and 3 columns give 6 spans. An item in the 2-column section takes
        // 3 spans, an item in the 3-column section takes 2, and a header takes all 6.
        val spanCount = if (strategy is SpanCountStrategy.PerSection) {
            sectionAdapter?.getSections()
                ?.map { resolveSpanCount(it.spanCountStrategy) }
                ?.fold(1) { total, columns -> lcm(total, columns) } ?: 1
        } else {
            resolveSpanCount(strategy)
        }
        // The existing manager is reused only if it is an NpaGridLayoutManager with the configured
        // orientation. Otherwise a new one is created and set on the list.
        val layoutManager = (gridView.layoutManager as? NpaGridLayoutManager)
            ?.takeIf { it.orientation == listViewDelegateConfig.direction }
            ?: NpaGridLayoutManager(context, spanCount, listViewDelegateConfig.direction, false).also {
                gridView.layoutManager = it
            }
        layoutManager.spanCount = spanCount
        // A new lookup is built on each refresh and captures this refresh's spanCount, strategy
        // and adapter. That is why changing any of them needs another refreshLayoutManager.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The header delegate takes precedence over everything else, and its headers take
                // the whole row.
                if (isHeaderDelegate?.isHeaderAtIndex(position) == true) return spanCount
                // Outside per-section grids, each item takes one span.
                if (strategy !is SpanCountStrategy.PerSection || sectionAdapter == null) return 1
                if (sectionAdapter.isHeaderPosition(position)) return spanCount
                // A position that has no section takes the whole row.
                val section = sectionAdapter.sectionForPosition(position) ?: return spanCount
                return spanCount / resolveSpanCount(section.spanCountStrategy)
            }
        }
    }

    /**
     * ConstantItemCount is at least 1. MaxItemWidth fits items of the given dimension across the
     * whole screen width with zero padding and spacing, capped by maxItemCount when it is set.
     * PerSection alone counts as 1.
     */
    private fun resolveSpanCount(strategy: SpanCountStrategy): Int = when (strategy) {
        is SpanCountStrategy.ConstantItemCount -> strategy.itemCount.coerceAtLeast(1)
        is SpanCountStrategy.MaxItemWidth -> {
            val perRow = Utility.getElementsPerRow(
                Utility.getScreenWidthInPixels(context).toFloat(),
                0f,
                0f,
                context.resources.getDimensionPixelSize(strategy.maxWidthDimenResId).toFloat()
            )
            strategy.maxItemCount?.let { perRow.coerceAtMost(it) } ?: perRow
        }
        SpanCountStrategy.PerSection -> 1
    }

    /**
     * Euclid's algorithm leaves the greatest common divisor in x. Example: lcm(4, 6) finds a gcd
     * of 2, then computes 4 / 2 * 6 = 12. Dividing before multiplying keeps the intermediate value
     * small.
     */
    private fun lcm(a: Int, b: Int): Int {
        var x = a
        var y = b
        while (y != 0) {
            val t = x % y
            x = y
            y = t
        }
        return a / x * b
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun createCustom(
            inflater: LayoutInflater,
            container: ViewGroup?,
            listViewDelegateConfig: ListViewDelegateConfig = ListViewDelegateConfig.cardsInListOrGrid(inflater.context),
            noContentConfig: NoContentConfig = NoContentConfig.createDefaultConfig(inflater.context),
            errorNoContentConfig: NoContentConfig? = null,
            customRecyclerIdConfig: CustomRecyclerIdConfig = CustomRecyclerIdConfig()
        ): ContentListViewDelegate {
            // The view is inflated against the container without being added to it.
            val root = inflater.inflate(customRecyclerIdConfig.layoutId, container, false)
            // A null error config falls back to the default error config.
            return ContentListViewDelegate(
                inflater.context,
                root,
                customRecyclerIdConfig.recyclerId,
                listViewDelegateConfig,
                noContentConfig,
                errorNoContentConfig ?: NoContentConfig.createDefaultErrorConfig(inflater.context, false)
            )
        }

        /**
         * A list of cards, in one column or, where the screen is wide enough, several.
         */
        @JvmStatic
        @JvmOverloads
        fun createDefaultList(
            layoutInflater: LayoutInflater,
            container: ViewGroup?,
            noContentConfig: NoContentConfig = NoContentConfig.createDefaultConfig(layoutInflater.context)
        ): ContentListViewDelegate = createCustom(
            layoutInflater,
            container,
            ListViewDelegateConfig.cardsInListOrGrid(layoutInflater.context),
            noContentConfig
        )
    }
}
