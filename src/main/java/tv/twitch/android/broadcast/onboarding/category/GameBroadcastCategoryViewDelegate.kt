/*
 * Binds the game broadcast category screen: it wraps or inflates the layout, builds a category
 * search view and a grid of categories, and turns next-button clicks into NextButtonClicked
 * events. Rendering the presenter State only touches the next button. The list and search
 * delegates are public fields for other code to drive.
 */
package tv.twitch.android.broadcast.onboarding.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import tv.twitch.android.broadcast.R
import tv.twitch.android.core.adapters.SpanCountStrategy
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.resources.R.dimen
import tv.twitch.android.shared.gamesearch.CategorySelectionViewDelegate
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListOrGridSpacingItemDecoration
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig
import tv.twitch.android.shared.ui.elements.list.NoContentConfig

class GameBroadcastCategoryViewDelegate(view: View) :
    RxViewDelegate<GameBroadcastCategoryPresenter.State, GameBroadcastCategoryViewDelegate.NextButtonClicked>(
        view
    ) {
    /**
     * Inflates with attachToRoot false, so the container supplies layout params but the caller
     * adds the view to the hierarchy.
     */
    constructor(inflater: LayoutInflater, container: ViewGroup?) : this(
        inflater.inflate(
            R.layout.fragment_game_broadcast_category,
            container,
            false
        )
    )

    val categorySearchViewDelegate: CategorySelectionViewDelegate = CategorySelectionViewDelegate(
        context,
        findView(R.id.game_search_click_layout)
    )
    /**
     * The grid spaces items by half the default margin and uses a max-item-width span strategy
     * keyed to the onboarding thumbnail width; an empty list shows the default no-content view.
     */
    val categoryListViewDelegate: ContentListViewDelegate = ContentListViewDelegate.createCustom(
        LayoutInflater.from(context),
        findView(R.id.game_broadcast_category_list_container),
        ListViewDelegateConfig.custom(
            decoration = ListOrGridSpacingItemDecoration(
                context,
                dimen.default_margin_half
            ),
            spanCountStrategy = SpanCountStrategy.MaxItemWidth(
                maxWidthDimenResId = dimen.onboarding_game_thumbnail_width
            )
        ),
        NoContentConfig.createDefaultConfig(
            context
        )
    )
    private val nextButton: View = findView(R.id.next_button)

    init {
        categoryListViewDelegate.removeFromParentAndAddTo(findView(R.id.game_broadcast_category_list_container))
        categoryListViewDelegate.gridView.apply {
            // Applies the default margin as equal padding on all four sides of the grid.
            val padding = this@GameBroadcastCategoryViewDelegate.context.resources.getDimensionPixelSize(dimen.default_margin)
            setPadding(padding, padding, padding, padding)
        }
        categoryListViewDelegate.setGridViewId(tv.twitch.android.core.resources.R.id.game_broadcast_category_gridview)
    }

    override fun render(state: GameBroadcastCategoryPresenter.State) {
        // Each render with a selection replaces the click listener, so a click reports the
        // category and tracking info from the most recent render.
        state.selectedCategory?.let { selectedCategory ->
            nextButton.isEnabled = true
            nextButton.setOnClickListener {
                pushEvent(
                    NextButtonClicked(
                        category = selectedCategory,
                        trackingInfo = state.trackingInfo
                    )
                )
            }
        }
    }

    /**
     * Event carrying what is needed to advance: the chosen category and the tracking info captured
     * with it.
     */
    data class NextButtonClicked(
        val category: GameBroadcastCategoryModel,
        val trackingInfo: GameBroadcastCategoryPresenter.CategoryTrackingInfo
    ) : ViewDelegateEvent
}
