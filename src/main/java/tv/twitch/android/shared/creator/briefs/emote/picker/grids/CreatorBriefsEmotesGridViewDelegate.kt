/*
 * Inflates the grid wrapper layout and builds a content list inside it, set up as a grid with no
 * item spacing and a column count limited by a maximum emote width. The presenter hands over the
 * adapter through setAdapter, which only forwards it to the inner list.
 */
package tv.twitch.android.shared.creator.briefs.emote.picker.grids

import android.view.LayoutInflater

import javax.inject.Inject

import tv.twitch.android.core.adapters.SpanCountStrategy
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.resources.R
import tv.twitch.android.shared.creator.briefs.emote.picker.databinding.CreatorBriefsEmotesGridWrapperBinding
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.EmoteWidth
import tv.twitch.android.shared.ui.elements.list.ListOrGridSpacingItemDecoration
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig

class CreatorBriefsEmotesGridViewDelegate @Inject constructor(
    private val inflater: LayoutInflater,
    private val binding: CreatorBriefsEmotesGridWrapperBinding = CreatorBriefsEmotesGridWrapperBinding.inflate(inflater),
) : RxViewDelegate<ViewDelegateState, ViewDelegateEvent>(binding.root) {
    /**
     * Initialized after the binding exists, which it needs because the list is moved into
     * binding.listContainer.
     */
    private val emoteListViewDelegate = createListViewDelegate()

    fun setAdapter(adapter: TwitchSectionAdapter) {
        emoteListViewDelegate.setAdapter(adapter)
    }

    /**
     * The list is created without a container and then moved into listContainer. Its column count
     * comes from MaxItemWidth, which uses a dimension resource for the emote width.
     */
    private fun createListViewDelegate() = ContentListViewDelegate
        .createCustom(
            inflater = inflater,
            container = null,
            listViewDelegateConfig = ListViewDelegateConfig.custom(
                decoration = ListOrGridSpacingItemDecoration(context, R.dimen.margin_none),
                spanCountStrategy = SpanCountStrategy.MaxItemWidth(EmoteWidth.CREATOR_BRIEFS_EMOTE_PICKER.marginResId),
            ),
        )
        .apply {
            // Gives the grid's view a fixed id from the shared resources before it is re-parented.
            setGridViewId(R.id.creator_briefs_emotes_grid_recycler)
            removeFromParentAndAddTo(binding.listContainer)
        }
}
