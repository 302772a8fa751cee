/*
 * Shows up to maxIcons extension icons in a layout that is inflated and attached to the given
 * container at construction, plus a default button that can replace the icons in landscape.
 * bindAndShow rebuilds the icons from the list and wires the clicks: an icon reports its own
 * model, and the default button reports null. Which of icons or button is visible is worked out
 * again on each bind and on each configuration change. That choice depends on orientation, the
 * container's child count and two experiment flags.
 */
package tv.twitch.android.shared.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.setTextAndVisible
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.resources.R as CoreResourcesR
import tv.twitch.android.models.extensions.ExtensionViewModel
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

class ExtensionEntryPointViewIcons(
    container: ViewGroup,
    private val maxIcons: Int = 3,
    private val shouldShowOverflow: Boolean = false,
    private val isSubCTAExperimentEnabled: Boolean = false,
    private val isSubsCtaLeaderboardExperimentEnabled: Boolean = false,
    private val experience: Experience = Experience.getInstance()
    ) : BaseViewDelegate(
    container.context,
    LayoutInflater
        .from(container.context)
        .inflate(R.layout.extension_entry_point_icons, container, true)
),
    ExtensionEntryPointView {

    private val extensionIconsContainer: ViewGroup = contentView.findViewById(R.id.extension_icons_container)
    private val defaultButton: ImageView = contentView.findViewById(R.id.default_button)

    /**
     * An empty list does nothing, so icons, listeners and visibility from an earlier bind stay as
     * they were.
     */
    override fun bindAndShow(data: List<ExtensionViewModel>, clickListener: (ExtensionViewModel?) -> Unit) {
        if (data.isNotEmpty()) {
            show()
            bindDefaultButton(clickListener)
            bindExtensionIcons(data, clickListener)
            showIconsOrDefaultButton()
        }
    }

    override fun onConfigurationChanged() {
        showIconsOrDefaultButton()
    }

    /**
     * Example: in landscape with 3 icons and the leaderboard flag off, the hide condition is true
     * (3 != 1) and shouldShowDefaultButton is true, so the icons are hidden and the button shows
     * because 3 > 1. With exactly one icon, or with the leaderboard flag on, landscape keeps the
     * icons. Portrait always shows the icons and hides the button. With zero children in
     * landscape, both end up hidden.
     */
    private fun showIconsOrDefaultButton() {
        val isPortraitMode = experience.isPortraitMode(context)
        val shouldHideExtensionIconsAndShowDefaultButton =
            !isPortraitMode
            && extensionIconsContainer.childCount != 1

        // if isSubsCtaLeaderboardExperimentEnabled experiment is enabled,
        // the extension icons stay visible in landscape mode as well
        val shouldShowDefaultButton = isPortraitMode || !isSubsCtaLeaderboardExperimentEnabled

        val toShowOrNotToShow = shouldHideExtensionIconsAndShowDefaultButton && shouldShowDefaultButton
        // The negative left padding is set only in portrait with the sub CTA flag on, and nothing
        // here resets it, so it stays after a rotation to landscape.
        if (isSubCTAExperimentEnabled && isPortraitMode) {
            val margin = context.resources.getDimensionPixelSize(CoreResourcesR.dimen.default_margin)
            extensionIconsContainer.setPadding(-margin, 0, 0, 0)
        }
        extensionIconsContainer.visibilityForBoolean(!toShowOrNotToShow)
        defaultButton.visibilityForBoolean(toShowOrNotToShow && extensionIconsContainer.childCount > 1)
    }

    private fun bindDefaultButton(clickListener: (ExtensionViewModel?) -> Unit) {
        defaultButton.setOnClickListener { clickListener(null) }
    }

    private fun bindExtensionIcons(data: List<ExtensionViewModel>, clickListener: (ExtensionViewModel?) -> Unit) {
        // Clearing first makes each bind replace the icons rather than append to them, and it also
        // drops the old click listeners.
        extensionIconsContainer.removeAllViews()
        data.take(maxIcons).forEachIndexed { index, extensionModel ->
            val view = LayoutInflater
                .from(context)
                .inflate(R.layout.extension_entry_point_single_icon, extensionIconsContainer, false)
                    as FrameLayout
            extensionIconsContainer.addView(view)

            val imageView = view.findViewById<NetworkImageWidget>(R.id.extension_single_icon)
            imageView.setImageURL(extensionModel.extension.iconUrl)

            val moreTextView = view.findViewById<TextView>(R.id.more_extension_text)
            // show the overflow count on the last icon
            if (shouldShowOverflow && data.size > maxIcons && index == maxIcons - 1) {
                moreTextView.setTextAndVisible("+${data.size - maxIcons}")
            } else {
                moreTextView.visibility = View.GONE
            }

            view.setOnClickListener { clickListener(extensionModel) }
        }
    }

    companion object
}
