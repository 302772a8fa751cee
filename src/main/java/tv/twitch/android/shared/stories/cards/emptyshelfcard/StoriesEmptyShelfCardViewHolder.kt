/*
 * View holder for the standard empty-shelf card, with a learn-more button and a width computed
 * from screen size. Construction wires the button to push a LearnMoreClicked event for the bound
 * item, then replaces the root layout params with a computed width and full height.
 */
package tv.twitch.android.shared.stories.cards.emptyshelfcard

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.CustomRecyclerViewLayoutParams
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.shared.stories.cards.R
import tv.twitch.android.shared.stories.cards.StoriesCardEvent
import tv.twitch.android.shared.stories.cards.databinding.StoriesEmptyShelfCardBinding

class StoriesEmptyShelfCardViewHolder(
    private val view: View,
    private val cardEventDispatcher: EventDispatcher<StoriesCardEvent>,
    private val experience: Experience,
) : AbstractTwitchRecyclerViewHolder(view) {

    private val viewBinding: StoriesEmptyShelfCardBinding = StoriesEmptyShelfCardBinding.bind(view)

    init {
        viewBinding.learnMore.setOnClickListener {
            getBindingDataItem(StoriesEmptyShelfCardRecyclerItem::class.java)?.let {
                // The UUID comes from the item bound when the tap happens; with no such item
                // bound, nothing is dispatched.
                cardEventDispatcher.pushEvent(StoriesCardEvent.EmptyShelfCardEvent.LearnMoreClicked(it.impressionTrackingUUID))
            }
        }
        setViewWidth()
    }

    private fun setViewWidth() {
        val windowWidth = view.context.resources.displayMetrics.widthPixels

        val widthMultiplier = TypedValue().also {
            // Tablet UI counts as landscape here, so tablets use the landscape fraction in either
            // orientation.
            val isLandscape = experience.shouldShowTabletUI(view.context) || experience.isLandscapeMode(view.context)
            val dimenResId =
                if (isLandscape) R.dimen.stories_card_screen_percent_width_landscape else R.dimen.stories_card_screen_percent_width
            // The dimen resource holds a float fraction read through TypedValue, with references
            // resolved, rather than a pixel size.
            view.context.resources.getValue(dimenResId, it, true)
        }.float

        val layoutParamsWidthPx = windowWidth * widthMultiplier
        val widthPadding = view.context.resources.getDimensionPixelSize(CoreR.dimen.default_margin)
        // Example: a 1080 px wide screen with fraction 0.3 gives 324 px, times 3 is 972, plus a 16
        // px margin gives 988 px; the sum is truncated before the margin is added.
        val width = (layoutParamsWidthPx * 3).toInt() + widthPadding

        view.layoutParams = CustomRecyclerViewLayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
