/*
 * Builds the view for the background-option grid. The root comes from a wrapper binding, and a
 * custom ContentListViewDelegate is created inside it with zero item spacing and a constant item
 * count of GRID_ITEM_COUNT. That list is given a fixed recycler id and moved into the binding's
 * list container. setAdapter simply forwards the adapter to that list.
 */
package tv.twitch.android.shared.stories.background.canvas.picker.backgroundoptions

import android.view.LayoutInflater
import javax.inject.Inject
import tv.twitch.android.core.adapters.SpanCountStrategy
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.resources.R
import tv.twitch.android.shared.stories.background.canvas.picker.databinding.StoriesCanvasBackgroundsGridWrapperBinding
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListOrGridSpacingItemDecoration
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig

internal class StoriesCanvasBackgroundOptionsViewDelegate @Inject constructor(
    private val inflater: LayoutInflater,
    private val binding: StoriesCanvasBackgroundsGridWrapperBinding = StoriesCanvasBackgroundsGridWrapperBinding.inflate(inflater),
) : BaseViewDelegate(binding.root) {
    /**
     * A property initializer runs after the BaseViewDelegate constructor, which is why
     * createListViewDelegate can already use context and binding.root.
     */
    private val listViewDelegate = createListViewDelegate()

    fun setAdapter(adapter: TwitchSectionAdapter) {
        listViewDelegate.setAdapter(adapter)
    }

    /**
     * The list is created with a null parent and then reparented into listContainer by
     * removeFromParentAndAddTo.
     */
    private fun createListViewDelegate() =
        ContentListViewDelegate.createCustom(
            inflater,
            null,
            listViewDelegateConfig =
                ListOrGridSpacingItemDecoration(context, R.dimen.margin_none)
                    .let { spacingItemDecoration ->
                        ListViewDelegateConfig.custom(
                            spacingItemDecoration,
                            SpanCountStrategy.ConstantItemCount(GRID_ITEM_COUNT),
                        )
                    },
        ).apply {
            setGridViewId(R.id.stories_canvas_background_options_recycler)
            removeFromParentAndAddTo(binding.listContainer)
        }

    companion object {
        /**
         * Passed to SpanCountStrategy.ConstantItemCount, so the grid layout always uses this fixed
         * count of 3.
         */
        private const val GRID_ITEM_COUNT = 3
    }
}
