/*
 * Renders a milestone footer from an immutable State snapshot and reports button taps back to the
 * presenter as view events. The layout is inflated once in the constructor, and each child view is
 * looked up once into a field. render then copies every State value onto those views and rebinds
 * both click listeners. State has hand-written equality and hashing over all of its properties, so
 * two snapshots with the same values compare equal.
 */
package tv.twitch.android.shared.community.points.viewdelegate

import android.content.Context
import android.text.Spannable
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.core.ui.kit.primitives.Pill
import tv.twitch.android.core.ui.kit.primitives.ProgressBar
import tv.twitch.android.shared.community.points.R
import tv.twitch.android.shared.community.points.presenters.ViewerMilestoneFooterPresenter
import tv.twitch.android.shared.ui.elements.GlideHelper

/**
 * Inflates with a null parent and attachToRoot false, so the root view comes back unattached and
 * no parent layout params are applied at inflation time.
 */
class ViewerMilestoneFooterViewDelegate(context: Context) :
    RxViewDelegate<ViewerMilestoneFooterViewDelegate.State, ViewerMilestoneFooterPresenter.Event.View>(
        LayoutInflater.from(context).inflate(R.layout.viewer_milestone_footer, null, false)
    ) {

    /**
     * Each lookup runs once at construction, so render relies on every one of these ids being
     * present in viewer_milestone_footer.
     */
    private val milestoneTitle = findView<TextView>(R.id.milestone_title)
    private val milestoneSubText = findView<TextView>(R.id.milestone_sub_text)
    private val milestoneStreakInfoButton = findView<Button>(R.id.milestone_streak_info_button)
    private val milestoneShareButton = findView<Button>(R.id.milestone_share_button)
    private val milestoneProgressBar = findView<ProgressBar>(R.id.milestone_progress_bar)
    private val newItemIndicator = findView<Pill>(R.id.milestone_new_item_indicator)

    /**
     * The two button visibility fields hold raw View visibility constants that are assigned
     * directly. The new item indicator instead takes a Boolean, which render maps to a constant.
     */
    class State(
        val milestoneTitleText: StringResource,
        val milestoneSubText: CharSequence,
        val milestoneProgressBarValue: Int,
        val milestoneProgressBarMax: Int,
        val milestoneShareButtonVisibility: Int,
        val milestoneStreakInfoButtonVisibility: Int,
        val showNewItemIndicator: Boolean
    ) : ViewDelegateState {
        // Compares all seven properties, the same set that hashCode mixes, so equal states always
        // share a hash code.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is State) return false
            if (milestoneTitleText != other.milestoneTitleText) return false
            if (milestoneSubText != other.milestoneSubText) return false
            if (milestoneProgressBarValue != other.milestoneProgressBarValue) return false
            if (milestoneProgressBarMax != other.milestoneProgressBarMax) return false
            if (milestoneShareButtonVisibility != other.milestoneShareButtonVisibility) return false
            if (milestoneStreakInfoButtonVisibility != other.milestoneStreakInfoButtonVisibility) return false
            if (showNewItemIndicator != other.showNewItemIndicator) return false
            return true
        }

        // Uses the usual 31-multiplier hash: Int fields are added directly, and the other fields
        // contribute their own hashCode.
        override fun hashCode(): Int {
            var result = milestoneTitleText.hashCode()
            result = 31 * result + milestoneSubText.hashCode()
            result = 31 * result + milestoneProgressBarValue
            result = 31 * result + milestoneProgressBarMax
            result = 31 * result + milestoneShareButtonVisibility
            result = 31 * result + milestoneStreakInfoButtonVisibility
            result = 31 * result + showNewItemIndicator.hashCode()
            return result
        }

        override fun toString(): String {
            return "State(milestoneTitleText=$milestoneTitleText, milestoneSubText=$milestoneSubText, milestoneProgressBarValue=$milestoneProgressBarValue, milestoneProgressBarMax=$milestoneProgressBarMax, milestoneShareButtonVisibility=$milestoneShareButtonVisibility, milestoneStreakInfoButtonVisibility=$milestoneStreakInfoButtonVisibility, showNewItemIndicator=$showNewItemIndicator)"
        }
    }

    /**
     * Every view property is reassigned on each call, so the display depends only on the latest
     * State and not on earlier renders.
     */
    override fun render(state: State) {
        milestoneTitle.text = state.milestoneTitleText.getString(context)
        milestoneSubText.text = state.milestoneSubText

        // Only Spannable subtext triggers image loading for the images referenced by its spans,
        // with the subtext TextView as the target. The cast is valid because Spannable extends
        // Spanned. Plain strings skip this step.
        if (state.milestoneSubText is Spannable) {
            GlideHelper.loadImagesFromSpannedAndGetTargets(
                context,
                state.milestoneSubText as Spanned,
                milestoneSubText
            )
        }

        milestoneProgressBar.progress = state.milestoneProgressBarValue
        milestoneProgressBar.max = state.milestoneProgressBarMax

        milestoneShareButton.visibility = state.milestoneShareButtonVisibility
        milestoneStreakInfoButton.visibility = state.milestoneStreakInfoButtonVisibility

        // false maps to GONE rather than INVISIBLE, so a hidden indicator takes no layout space.
        newItemIndicator.visibility = if (state.showNewItemIndicator) View.VISIBLE else View.GONE

        // Listeners are set again on each render and replace the previous ones. Each tap pushes a
        // fixed event that carries no payload.
        milestoneStreakInfoButton.setOnClickListener {
            eventDispatcher.pushEvent(ViewerMilestoneFooterPresenter.Event.View.StreakResetCtaClicked)
        }

        milestoneShareButton.setOnClickListener {
            eventDispatcher.pushEvent(ViewerMilestoneFooterPresenter.Event.View.StreakShareButtonClicked)
        }
    }
}
