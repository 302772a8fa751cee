/*
 * Holds the views of an autoplay stream card and exposes setters that a presenter uses to fill
 * them. The player area belongs to a BaseAutoPlayViewDelegate that is built inside the player
 * container, and its thumbnail is exposed again here. Other setters handle the stream type badge
 * and the gradient border. They also fill one shared slot that shows either a source type or live
 * stats text, and set the card's margins and width from the view model.
 */
package tv.twitch.android.shared.ui.cards.live

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.models.streams.StreamType
import tv.twitch.android.shared.ui.cards.R
import tv.twitch.android.shared.ui.cards.autoplay.BaseAutoPlayViewDelegate
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.core.strings.R as StringsR

class StreamAutoPlayViewDelegate(
    context: Context,
    root: View,
    transitionHelper: TransitionHelper
) : BaseViewDelegate(context, root) {

    private val playerContainer: FrameLayout = root.findViewById(R.id.player_container)
    /**
     * Property initializers run in declaration order. playerContainer must therefore be found
     * before this delegate is created inside it, and thumbnail below depends on this field already
     * being set.
     */
    val baseAutoplayViewDelegate: BaseAutoPlayViewDelegate =
        BaseAutoPlayViewDelegate.createAndAddToContainer(context, playerContainer, transitionHelper)
    private val streamTypeIndicator: TextView = root.findViewById(R.id.stream_type_indicator)
    private val liveIndicatorText: TextView = root.findViewById(R.id.stream_stats_text)
    private val sourceTypeText: TextView = root.findViewById(R.id.source_type)
    private val borderGradient: GradientBorder = root.findViewById(R.id.guest_star_highlight)

    val thumbnail = baseAutoplayViewDelegate.thumbnail

    /**
     * HOSTED and RERUN use fixed strings on the rounded duration background, while LIVE_VIDEO uses
     * the caller's string resource on the live indicator background.
     */
    fun setStreamTypeIndicator(streamTypeToPresent: StreamType, @StringRes liveVideoTextResource: Int) {
        when (streamTypeToPresent) {
            StreamType.HOSTED -> {
                streamTypeIndicator.text = context.getString(StringsR.string.hosting)
                streamTypeIndicator.setBackgroundResource(ResourcesR.drawable.rounded_duration_background)
            }
            StreamType.LIVE_VIDEO -> {
                streamTypeIndicator.text = context.getString(liveVideoTextResource)
                streamTypeIndicator.setBackgroundResource(ResourcesR.drawable.live_indicator_type)
            }
            StreamType.RERUN -> {
                streamTypeIndicator.text = context.getString(StringsR.string.rerun)
                streamTypeIndicator.setBackgroundResource(ResourcesR.drawable.rounded_duration_background)
            }
            else -> { /* No type */ }
        }

        // This runs after the when, so the badge becomes visible for every type, including those
        // the else branch leaves with their previous text and background.
        streamTypeIndicator.visibility = View.VISIBLE
    }

    /**
     * The source type and the live indicator text share one slot: each setter shows its own view
     * and hides the other. A trailing space is appended to the source type.
     */
    fun setSourceType(sourceType: String) {
        sourceTypeText.text = "$sourceType "
        liveIndicatorText.visibility = View.GONE
        sourceTypeText.visibility = View.VISIBLE
    }

    fun setLiveIndicatorText(text: String) {
        liveIndicatorText.text = text
        sourceTypeText.visibility = View.GONE
        liveIndicatorText.visibility = View.VISIBLE
    }

    fun setBorderGradientVisibility(isVisible: Boolean) {
        borderGradient.visibilityForBoolean(isVisible)
    }

    fun setLayoutParams(viewModel: StreamRecyclerItemViewModel) {
        // The cast needs the parent to supply MarginLayoutParams; any other type throws
        // ClassCastException.
        val layoutParams = contentView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = viewModel.videoThumbnailMargin.top
        layoutParams.bottomMargin = viewModel.videoThumbnailMargin.bottom
        layoutParams.leftMargin = viewModel.videoThumbnailMargin.left
        layoutParams.rightMargin = viewModel.videoThumbnailMargin.right

        // The width changes only when the view model supplies one; otherwise the existing width
        // stays.
        viewModel.widthPixels?.let { layoutParams.width = it }

        // Reassigning the params and requesting layout makes the new margins and width take
        // effect.
        contentView.layoutParams = layoutParams
        contentView.requestLayout()
    }
}
