/*
 * Builds the photo picker's grid screen. It inflates the wrapper layout, creates a content list
 * set up as a grid, and moves that list into the wrapper's list container, all during
 * construction. After that, callers only supply an adapter through setAdapter.
 */
package tv.twitch.android.shared.creator.briefs.photo.picker

import android.view.LayoutInflater
import javax.inject.Inject
import tv.twitch.android.core.adapters.SpanCountStrategy
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.creator.briefs.photo.picker.databinding.CreatorBriefsPhotoPickerGridWrapperBinding
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListOrGridSpacingItemDecoration
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig

/**
 * Wrapper for the photo picker grid: hosts a grid list inside the wrapper's list container.
 */
class CreatorBriefsPhotoPickerGridViewDelegate @Inject constructor(
    private val inflater: LayoutInflater,
    private val binding: CreatorBriefsPhotoPickerGridWrapperBinding = CreatorBriefsPhotoPickerGridWrapperBinding.inflate(inflater),
) : BaseViewDelegate(binding.root) {

    /**
     * This is built during construction. The initializer uses inflater and binding, which are
     * constructor properties and are already set before it runs.
     */
    private val listViewDelegate: ContentListViewDelegate = createListViewDelegate()

    /**
     * The grid gets its items only from this adapter. The delegate itself does no data handling.
     */
    internal fun setAdapter(adapter: TwitchAdapter) {
        listViewDelegate.setAdapter(adapter)
    }

    /**
     * The spacing decoration uses the no-margin dimension, so grid cells sit edge to edge. The
     * column count comes from the maximum item width resource rather than a fixed number.
     */
    private fun createListViewDelegate(): ContentListViewDelegate {
        val listConfig = ListViewDelegateConfig.custom(
            decoration = ListOrGridSpacingItemDecoration(
                context,
                tv.twitch.android.core.resources.R.dimen.margin_none
            ),
            SpanCountStrategy.MaxItemWidth(R.dimen.photo_grid_item_max_width)
        )
        // With no container, the list is inflated on its own and placed in listContainer below.
        return ContentListViewDelegate.createCustom(
            inflater = inflater,
            container = null,
            listViewDelegateConfig = listConfig
        ).apply {
            // The grid's view gets this fixed resource ID so it can be found by that ID.
            setGridViewId(tv.twitch.android.core.resources.R.id.creator_briefs_photo_picker_grid_recycler)
        }.also { listViewDelegate ->
            listViewDelegate.removeFromParentAndAddTo(binding.listContainer)
        }
    }
}
