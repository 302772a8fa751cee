/*
 * Wraps the views of a profile home hero card and binds a ProfileHomeHeroViewModel to them.
 * bindModel first makes the metadata, thumbnail and duration visible again, so a recycled card
 * hidden by hideForStream reappears. Because of this, hideForStream only takes effect when it is
 * called after bindModel. Text sizes depend on whether the card is the top element. The duration
 * label's text and background are set separately through setDurationText.
 */
package tv.twitch.android.feature.profile.home

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.feature.profile.R
import tv.twitch.android.shared.ui.elements.image.AspectRatioMaintainingNetworkImageWidget
import tv.twitch.android.core.resources.R as CoreR

class ProfileHomeHeroItemViewWrapper(root: View) {
    private val context = root.context
    /**
     * Public so holders can pass the thumbnail view to click listeners.
     */
    val thumbnail: AspectRatioMaintainingNetworkImageWidget = root.findViewById(R.id.thumbnail)
    private val duration: TextView = root.findViewById(R.id.duration_text)
    private val descriptorText: TextView = root.findViewById(R.id.descriptor_text)
    private val title: TextView = root.findViewById(R.id.title)
    private val gameName: TextView = root.findViewById(R.id.game_name)
    private val metadata: TextView = root.findViewById(R.id.metadata)

    fun bindModel(model: ProfileHomeHeroViewModel) {
        // These resets undo an earlier hideForStream on a reused view.
        metadata.visibility = View.VISIBLE
        thumbnail.visibility = View.VISIBLE
        duration.visibility = View.VISIBLE

        thumbnail.setImageURL(model.thumbnailUrl)

        descriptorText.text = model.descriptorText
        title.text = model.titleText
        metadata.text = model.metadataText
        gameName.text = model.gameName
        // The game name row's visibility follows whether the name is non-null and non-empty.
        visibilityForBoolean(gameName, !model.gameName.isNullOrEmpty())

        // Both branches set both sizes, so a recycled view never keeps the other layout's sizes.
        // The top element gets font_title for the descriptor and font_large for the title; other
        // cards get font_small_new and font_title.
        if (model.isTopElement) {
            // Make text larger for the top element
            descriptorText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimensionPixelSize(CoreR.dimen.font_title).toFloat()
            )
            title.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimensionPixelSize(CoreR.dimen.font_large).toFloat()
            )
        } else {
            descriptorText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimensionPixelSize(CoreR.dimen.font_small_new).toFloat()
            )
            title.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimensionPixelSize(CoreR.dimen.font_title).toFloat()
            )
        }
    }

    fun setDurationText(durationText: String, backgroundResId: Int) {
        duration.text = durationText
        // The background is resolved from the resource id against the wrapper's context.
        duration.background = ContextCompat.getDrawable(context, backgroundResId)
    }

    /**
     * Only these three views are hidden; the descriptor, title and game name stay as bound.
     */
    fun hideForStream() {
        metadata.visibility = View.GONE
        thumbnail.visibility = View.GONE
        duration.visibility = View.GONE
    }
}
