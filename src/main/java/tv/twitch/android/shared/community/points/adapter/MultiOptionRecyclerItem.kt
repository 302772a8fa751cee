/*
 * Binds one outcome row of a multi-option prediction list. Each item holds the whole prediction
 * model plus the position of its own outcome, and bindToViewHolder reads that outcome's entry to
 * fill the badge, title, bar, percentage and point total. Tapping the row pushes SelectPrediction
 * with that position through the shared event dispatcher. renderCallOutStatus then sets the row's
 * highlight and call-out. The adapter builds holders through newViewHolderGenerator, over the
 * layout named by getViewHolderResId.
 */
package tv.twitch.android.shared.community.points.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.resources.R.drawable
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.shared.community.points.R.id
import tv.twitch.android.shared.community.points.R.layout
import tv.twitch.android.shared.community.points.models.PredictionDetailsUIModel
import tv.twitch.android.shared.community.points.viewdelegate.MultiOptionPredictionViewDelegate
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

class MultiOptionRecyclerItem(
    activity: FragmentActivity,
    model: PredictionDetailsUIModel,
    private val eventDispatcher: EventDispatcher<MultiOptionPredictionViewDelegate.Event>,
    private val badgeImage: String?,
    private val index: Int,
    private val chosen: Boolean
) : ModelRecyclerAdapterItem<PredictionDetailsUIModel>(activity, model) {

    /**
     * Holders of any other type are skipped without binding, because the as? cast yields null for
     * them.
     */
    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? PredictionOutcomeViewHolder)?.let { holder ->
            val outcomeIndex = index
            // index must lie within outcomeDetailsList; a position past its end throws when the
            // list is read.
            val outcomeDetails = model.outcomeDetailsList[outcomeIndex]
            holder.run {
                outcomeContainer.setOnClickListener {
                    eventDispatcher.pushEvent(MultiOptionPredictionViewDelegate.Event.SelectPrediction(outcomeIndex))
                }
                badge.setImageURL(badgeImage)
                title.setText(outcomeDetails.title)
                // The bar never drops below 4: a percentage of 0 or 2 is drawn as 4, while 37
                // stays 37. The text beside it still shows the real percentageString.
                progressBar.progress = outcomeDetails.percentage.coerceAtLeast(4)
                outcomePercent.text = outcomeDetails.percentageString
                outcomeTotalPoints.text = outcomeDetails.channelPointsAmount
            }
            // Runs on every bind so a recycled holder loses the background and call-out left over
            // from the row it showed before.
            renderCallOutStatus(holder)
        }
    }

    private fun renderCallOutStatus(holder: PredictionOutcomeViewHolder) {
        val outcomeIndex = index
        val isWinningOutcome = model.winningOutcomeIndex == outcomeIndex
        // A row gets a call-out if it is the winning outcome or the one the viewer picked. When
        // both hold, the winner text and icon are shown, because isWinningOutcome is tested first.
        val shouldRenderCallOut = isWinningOutcome || chosen
        holder.run {
            if (shouldRenderCallOut) {
                outcomeContainer.setBackgroundResource(drawable.rounded_background_alt2)
                val (text, icon) = if (isWinningOutcome) {
                    string.prediction_winner_plain to drawable.ic_success
                } else {
                    string.prediction_you_predicted to drawable.ic_prediction_event
                }
                callOutText.setText(text)
                callOutIcon.setImageResource(icon)
            } else {
                // Clearing the background matters for recycled rows that were highlighted earlier;
                // the call-out views are hidden just below.
                outcomeContainer.background = null
            }
            callOutText.visibilityForBoolean(shouldRenderCallOut)
            callOutIcon.visibilityForBoolean(shouldRenderCallOut)
        }
    }

    /**
     * Looks up every child view once, when the holder is created, so each bind only sets their
     * contents.
     */
    private class PredictionOutcomeViewHolder(vh: View) : AbstractTwitchRecyclerViewHolder(vh) {
        val outcomeContainer: ViewGroup = vh.findViewById(id.prediction_outcome_container)
        val badge: NetworkImageWidget = vh.findViewById(id.prediction_badge)
        val title: TextView = vh.findViewById(id.outcome_title)
        val progressBar: ProgressBar = vh.findViewById(id.outcome_progress)
        val outcomePercent: TextView = vh.findViewById(id.outcome_percent)
        val outcomeTotalPoints: TextView = vh.findViewById(id.outcome_total_points)
        val callOutText: TextView = vh.findViewById(id.callout_text)
        val callOutIcon: ImageView = vh.findViewById(id.callout_icon)
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator = ViewHolderGenerator(::PredictionOutcomeViewHolder)
    override fun getViewHolderResId(): Int = layout.multi_option_recycler_item
}
