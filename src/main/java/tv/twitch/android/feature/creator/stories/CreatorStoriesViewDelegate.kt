/*
 * Builds the stories screen view: a two-column grid list with spacing, pull-to-refresh and an
 * empty state, placed inside the fragment layout's container. Rendering forwards only the list
 * part of the presenter's state to the inner list delegate. The presenter supplies the adapter and
 * listens for pull-to-refresh and scrolled-to-bottom events through the filtered streams exposed
 * here.
 */
package tv.twitch.android.feature.creator.stories

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup
import io.reactivex.Flowable
import tv.twitch.android.core.adapters.SpanCountStrategy
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.resources.R
import tv.twitch.android.feature.creator.stories.CreatorStoriesPresenter.State
import tv.twitch.android.feature.creator.stories.databinding.CreatorStoriesFragmentBinding
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate.ListViewEvent
import tv.twitch.android.shared.ui.elements.list.ListOrGridSpacingItemDecoration
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig
import tv.twitch.android.shared.ui.elements.list.NoContentConfig

/**
 * The binding defaults to inflating the stories layout into the given container without attaching
 * it, so callers normally pass only the inflater and container.
 */
class CreatorStoriesViewDelegate(
    inflater: LayoutInflater,
    container: ViewGroup?,
    private val viewBinding: CreatorStoriesFragmentBinding =
        CreatorStoriesFragmentBinding.inflate(inflater, container, false)
) : RxViewDelegate<State, ViewDelegateEvent>(viewBinding.root) {

    /**
     * Assigned once in the init block; all list rendering, adapter setting and event streams go
     * through it.
     */
    private val creatorStoriesListViewDelegate: ContentListViewDelegate
    /**
     * Shown when the list has no items: the ghost image, the no-briefs text and a bottom padding
     * equal to the large empty-state margin, converted from a float pixel size to an int by
     * truncation.
     */
    private val emptyNoContentConfig = NoContentConfig(
        drawableRes = R.drawable.hero_ghost,
        body = context.getString(tv.twitch.android.core.strings.R.string.creator_briefs_no_briefs),
        padding = Rect(0, 0, 0, context.resources.getDimension(R.dimen.empty_state_margin_large).toInt())
    )

    init {
        val inflater = LayoutInflater.from(context)
        // Configured with an 8dp spacing decoration and a constant item count of NUM_COLUMNS per
        // row.
        creatorStoriesListViewDelegate = ContentListViewDelegate.createCustom(
            inflater = inflater,
            container = viewBinding.creatorStoriesViewContainer,
            listViewDelegateConfig = ListViewDelegateConfig.custom(
                decoration = ListOrGridSpacingItemDecoration(
                    context,
                    tv.twitch.android.core.ui.kit.R.dimen.margin_8
                ),
                spanCountStrategy = SpanCountStrategy.ConstantItemCount(NUM_COLUMNS),
            ),
            noContentConfig = emptyNoContentConfig,
        ).apply {
            setGridViewId(R.id.creator_stories_recycler)
            enablePullToRefresh()
        }
        // Moves the list delegate's view from any current parent into the container, so it sits
        // inside this layout.
        creatorStoriesListViewDelegate.removeFromParentAndAddTo(viewBinding.creatorStoriesViewContainer)
        // Lets grid items draw into the padding area instead of being clipped at the padding edge
        // while scrolling.
        creatorStoriesListViewDelegate.gridView.clipToPadding = false
    }

    /**
     * Only state.listState is used; the list delegate decides between loading, content and the
     * empty config.
     */
    override fun render(state: State) {
        creatorStoriesListViewDelegate.render(state.listState)
    }

    fun setAdapter(adapter: TwitchAdapter) {
        creatorStoriesListViewDelegate.setAdapter(adapter)
    }

    /**
     * Each call filters the list delegate's event stream to one event type, so separate
     * subscribers get only the events they asked for.
     */
    fun observePullToRefresh(): Flowable<ListViewEvent.PullToRefresh> =
        creatorStoriesListViewDelegate.eventObserver()
            .ofType(ListViewEvent.PullToRefresh::class.java)

    fun observeScrolledToBottom(): Flowable<ListViewEvent.ScrolledToBottom> =
        creatorStoriesListViewDelegate.eventObserver()
            .ofType(ListViewEvent.ScrolledToBottom::class.java)

    private companion object {
        // Two cards per row in the grid.
        const val NUM_COLUMNS = 2
    }
}
