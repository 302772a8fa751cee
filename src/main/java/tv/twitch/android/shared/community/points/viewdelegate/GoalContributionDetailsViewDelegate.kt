/*
 * Shows the details of a community points goal: description, amount needed, points contributed, a
 * progress bar, a percent label and a pointer that slides across the layout. A Loaded state binds
 * the text and image, then updateProgress turns contributed over needed into one fraction for the
 * bar, the label and the pointer position. Loading returns without touching any view. The pointer
 * and its arrow are moved by rewriting their horizontal bias in the root ConstraintLayout.
 */
package tv.twitch.android.shared.community.points.viewdelegate

import android.content.Context
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import kotlin.math.min
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.R as CoreR
import tv.twitch.android.shared.community.points.R
import tv.twitch.android.shared.community.points.presenters.GoalContributionPresenter.State
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.util.NumberFormatUtil

class GoalContributionDetailsViewDelegate(
    context: Context,
    private val root: ConstraintLayout
) : RxViewDelegate<State, ViewDelegateEvent>(context, root) {

    private val descriptionText = findView<TextView>(R.id.goal_description_text)
    private val pointsContributed = findView<TextView>(R.id.goal_points_raised)
    private val amountNeeded = findView<TextView>(R.id.goal_amount_needed)
    private val pointerImage = findView<NetworkImageWidget>(R.id.goal_pointer_image)
    private val pointerText = findView<TextView>(R.id.goal_pointer_text)
    private val progressBar = findView<ProgressBar>(R.id.goal_details_progress_bar)

    override fun render(state: State) {
        when(state) {
            is State.Loading -> return
            is State.Loaded -> {
                descriptionText.text = state.goal.description
                amountNeeded.text = NumberFormatUtil.format(state.goal.amountNeeded)
                // A max of 10000 matches percent * 100 in updateProgress, so the bar is filled in
                // whole-percent steps of 100.
                progressBar.max = 10000
                // Falls back to the goal's default image when it has no image of its own.
                pointerImage.setImageURL(state.goal.image?.url4x ?: state.goal.defaultImage.url4x)
                updateProgress(state.goal.pointsContributed, state.goal.amountNeeded)
            }
        }
    }

    private fun updateProgress(pointsContributed: Int, amountNeeded: Int) {
        this.pointsContributed.text = NumberFormatUtil.format(pointsContributed)
        // Example: 2500 of 10000 gives fraction 0.25, percent 25 and progress 2500. The division
        // is done in floats, so a zero amountNeeded yields infinity or NaN instead of throwing.
        val fraction = pointsContributed.toFloat() / amountNeeded
        // Truncated toward zero, so 99.9 percent shows as 99, and contributions above the goal
        // give values over 100.
        val percent = (100 * fraction).toInt()
        progressBar.progress = percent * 100
        pointerText.text = context.getString(CoreR.string.goal_percent_raised_text, percent)
        // Capped at 1 so the pointer stops at the end once the goal is passed, while the percent
        // text can still go past 100.
        setHorizontalBias(root, R.id.goal_pointer, min(fraction, 1f))
        setHorizontalBias(
            root,
            R.id.goal_pointer_arrow,
            min(fraction, 1f)
        )
    }

    /**
     * Copies the layout's current constraints, changes only the target's horizontal bias and
     * applies them back, so each call does a full clone and apply.
     */
    private fun setHorizontalBias(view: ConstraintLayout, target: Int, bias: Float) {
        with(ConstraintSet()) {
            clone(view)
            setHorizontalBias(target, bias)
            applyTo(view)
        }
    }

    companion object
}
