/*
 * Adapter item that shows one highlight by moving the highlight's existing banner view and, for
 * expanded highlights, its expanded view into two containers of the row layout. Binding reads the
 * item's current model, which the binder may swap, so a rebind shows the replacement. The views
 * belong to the view models' delegates rather than to the holder: binding attaches them here, and
 * recycling asks the delegates to detach only while this holder still has children.
 */
package tv.twitch.android.shared.community.highlights

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import tv.twitch.android.app.core.setHeightBasedOnFontScale
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.resources.R as CoreR

class CommunityHighlightAdapterItem(
    context: Context,
    override var model: CommunityHighlightViewModel,
) :
    ModelRecyclerAdapterItem<CommunityHighlightViewModel>(context, model) {

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        // Each row gets an inner holder, which reads the outer item's model when it is recycled.
        return ViewHolderGenerator { view -> CommunityHighlightViewHolder(view) }
    }

    override fun getViewHolderResId(): Int = R.layout.community_highlight_item

    inner class CommunityHighlightViewHolder(itemView: View) :
        AbstractTwitchRecyclerViewHolder(itemView) {

        private val bannerContainer: FrameLayout =
            itemView.findViewById(R.id.highlight_item_banner_container)
        private val expandedContainer: FrameLayout =
            itemView.findViewById(R.id.highlight_item_expanded_container)

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            super.onBindDataItem(item)

            // Skips binding when the item is not a highlight item.
            to(item, CommunityHighlightAdapterItem::class.java)?.let {
                // Emptied first because the banner view is added again below on every bind.
                bannerContainer.removeAllViews()
                when (val newModel = it.model) {
                    is CommunityHighlightExpandedViewModel -> {
                        // Expanded rows let the banner size itself instead of using the fixed
                        // banner height.
                        bannerContainer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        // Only Below placement moves the expanded view into this row, and other
                        // placements leave the expanded container's children as they are.
                        if (newModel.placement == CommunityHighlightExpandedPlacement.Below) {
                            newModel.expandedViewDelegate.removeFromParentAndAddToContainer(
                                expandedContainer
                            )
                        }
                        // WRAP_CONTENT sizes the container to the expanded view, and any other
                        // height value takes the MATCH_PARENT branch.
                        if (newModel.height == CommunityHighlightExpandedContainerHeight.WRAP_CONTENT) {
                            expandedContainer.layoutParams.height =
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        } else {
                            // Fills the chat below the banner.
                            expandedContainer.layoutParams.height =
                                ViewGroup.LayoutParams.MATCH_PARENT
                        }
                    }
                    else -> {
                        // Plain highlights get the banner dimension scaled by font size, and any
                        // expanded view left from an earlier bind is cleared.
                        bannerContainer.setHeightBasedOnFontScale(
                            CoreR.dimen.highlight_banner_height,
                            true
                        )
                        expandedContainer.removeAllViews()
                    }
                }
                // Runs for both kinds of model, so every bound row ends with the banner view in
                // its banner container.
                it.model.bannerViewDelegate.removeFromParentAndAddToContainer(bannerContainer)
            }
        }

        override fun onRecycled() {
            // A changed item is redrawn in a new holder, which takes its views over; this holder
            // detaches only the views it still holds.
            if (bannerContainer.childCount > 0) model.bannerViewDelegate.maybeDetachHighlight()
            // Only expanded models carry a second view to detach.
            if (expandedContainer.childCount > 0) {
                (model as? CommunityHighlightExpandedViewModel)?.expandedViewDelegate?.maybeDetachHighlight()
            }
            super.onRecycled()
        }
    }
}
