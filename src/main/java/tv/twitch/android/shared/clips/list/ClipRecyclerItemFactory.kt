/*
 * Builds the card for one clip in a list. The per-clip values come from the caller, and the shared
 * date and transition helpers come from injection.
 */
package tv.twitch.android.shared.clips.list

import javax.inject.Inject
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.shared.preview.blur.IPreviewBlurHelper
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import tv.twitch.android.util.CoreDateUtil

/**
 * Builds the card of one clip in a list, with the date formatting and transitions it needs.
 */
class ClipRecyclerItemFactory @Inject constructor(
    private val coreDateUtil: CoreDateUtil,
    private val transitionHelper: TransitionHelper
) {
    /**
     * The arguments are passed in the item's constructor order, where addedTopMarginPx comes
     * fourth, after coreDateUtil. It defaults to 0, which adds no top margin.
     */
    fun createItem(
        model: ClipModel,
        listener: ClipRecyclerItem.ClipInteractionListener?,
        showModerationMenu: Boolean,
        trackingInfo: ItemImpressionTrackingInfo,
        previewBlurHelper: IPreviewBlurHelper,
        addedTopMarginPx: Int = 0
    ): ClipRecyclerItem = ClipRecyclerItem(
        model,
        listener,
        coreDateUtil,
        addedTopMarginPx,
        showModerationMenu,
        trackingInfo,
        transitionHelper,
        previewBlurHelper
    )
}
