/*
 * Binds one prediction outcome's details page inside a recycler list. bindToViewHolder copies text
 * from MultiOptionDetailsItemModel into a cached PredictionOutcomeViewHolder. It wires the spend
 * and spectate buttons to push PredictOnOutcome events on the shared EventDispatcher. It then lets
 * PredictionViewHelper set the button, banned, spent, spectator and winner states from the same
 * model. The holder remembers which outcome index it last showed, so scroll position is reset only
 * when the holder is reused for a different outcome.
 */
package tv.twitch.android.shared.community.points.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.community.points.R
import tv.twitch.android.shared.community.points.models.MultiOptionDetailsItemModel
import tv.twitch.android.shared.community.points.models.PredictionType
import tv.twitch.android.shared.community.points.viewdelegate.PredictionViewDelegateEvent
import tv.twitch.android.shared.community.points.viewdelegate.PredictionViewHelper
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.core.strings.R as StringsR

class MultiOptionDetailsAdapterItem(
    activity: FragmentActivity,
    model: MultiOptionDetailsItemModel,
    private val eventDispatcher: EventDispatcher<PredictionViewDelegateEvent>,
    private val viewHelper: PredictionViewHelper
) : ModelRecyclerAdapterItem<MultiOptionDetailsItemModel>(activity, model) {
    override fun bindToViewHolder(holder: RecyclerView.ViewHolder) {
        // Any other holder type is left untouched, so nothing is bound for it.
        if (holder is PredictionOutcomeViewHolder) {
            // The scroll is reset only when the holder switches outcomes. For example, a holder
            // that showed index 1 and is now bound to index 2 scrolls back to the top. Rebinding
            // index 1 with fresh numbers keeps the user's place. The safe cast skips the scroll
            // when the root is not a NestedScrollView.
            if (holder.boundIndex != model.predictionIndex) {
                (holder.itemView as? NestedScrollView)?.scrollTo(0, 0)
            }
            // This has to follow the comparison above, or the check would always see the new index
            // and never reset the scroll.
            holder.boundIndex = model.predictionIndex
            holder.badge.setImageURL(model.badgeIconUrl)
            holder.title.text = model.outcomeDetails.title
            holder.pointsNamePercent.text = context.getString(
                StringsR.string.prediction_channel_points_percent, model.channelPointName
            )
            holder.pointsName.text = model.channelPointName
            holder.outcomePercent.text = model.outcomeDetails.percentageString
            holder.outcomeTotalPoints.text = model.outcomeDetails.channelPointsAmount
            holder.returnRatio.text = model.outcomeDetails.returnRatio
            holder.voterCount.text = model.outcomeDetails.totalVoters
            holder.highestVoter.text = model.outcomeDetails.highestVoter
            holder.highestVote.text = model.outcomeDetails.highestVote
            holder.detailsText.text = model.detailText
            holder.detailsSubtext.text = model.detailSubtext
            // The listeners are replaced on every bind and capture this item's predictionIndex. A
            // recycled holder therefore never pushes an event for the outcome it showed before.
            holder.spendButton.setOnClickListener {
                eventDispatcher.pushEvent(
                    PredictionViewDelegateEvent.PredictOnOutcome(
                        PredictionType.DEFAULT_PREDICTION, model.predictionIndex
                    )
                )
            }
            // Unlike the spend button, the spectator event passes a fixed third argument of 0
            // along with the index.
            holder.spectateButton.setOnClickListener {
                eventDispatcher.pushEvent(
                    PredictionViewDelegateEvent.PredictOnOutcome(
                        PredictionType.SPECTATOR, model.predictionIndex, 0
                    )
                )
            }
            // All five helper calls get the same predictionUserState and index, so the button,
            // banned, spent and spectator texts stay consistent with each other for this outcome.
            viewHelper.apply {
                setPredictionButtonState(
                    model.predictionIndex,
                    holder.spendButton,
                    holder.editButton,
                    holder.spectateButton,
                    model.channelPointIcon,
                    model.predictionUserState,
                    model.outcomeDetails,
                    eventDispatcher
                )
                setSpectatorVotedState(
                    holder.spectatorVotedText,
                    model.channelPointIcon,
                    model.predictionUserState
                )
                setBannedText(
                    holder.blockedText,
                    model.predictionUserState,
                    model.channelPointName,
                    eventDispatcher
                )
                setUserSpentText(
                    holder.spentText,
                    model.channelPointIcon,
                    model.predictionIndex,
                    model.predictionUserState
                )
                setWinnerText(
                    holder.winnerText,
                    model.isWinner
                )
            }
            // Visibility follows whether the model's text is null, not whether it is empty. A
            // non-null empty string still leaves the view visible.
            holder.detailsText.visibilityForBoolean(model.detailText != null)
            holder.detailsSubtext.visibilityForBoolean(model.detailSubtext != null)
        }
    }

    override fun getViewHolderResId(): Int {
        return R.layout.prediction_option_detail_item
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        // Each holder is built from the layout returned by getViewHolderResId.
        return ViewHolderGenerator { view: View -> PredictionOutcomeViewHolder(view) }
    }

    /**
     * Every findViewById lookup runs once, when the holder is created, and the results are kept in
     * fields for later binds.
     */
    private class PredictionOutcomeViewHolder(root: View) : AbstractTwitchRecyclerViewHolder(root) {
        // Outcome index this holder last showed; -1 until first bound.
        var boundIndex: Int = -1
        val badge: NetworkImageWidget = root.findViewById(R.id.outcome_badge)
        val title: TextView = root.findViewById(R.id.outcome_title)
        val pointsNamePercent: TextView = root.findViewById(R.id.channel_points_percentage_description)
        val pointsName: TextView = root.findViewById(R.id.channel_points_pool_description)
        val outcomePercent: TextView = root.findViewById(R.id.outcome_percent)
        val outcomeTotalPoints: TextView = root.findViewById(R.id.outcome_total_points)
        val returnRatio: TextView = root.findViewById(R.id.outcome_return_ratio)
        val voterCount: TextView = root.findViewById(R.id.outcome_voters)
        val highestVote: TextView = root.findViewById(R.id.highest_vote_amount)
        val highestVoter: TextView = root.findViewById(R.id.highest_voter_name)
        val winnerText: TextView = root.findViewById(R.id.winner_callout_text)
        val blockedText: TextView = root.findViewById(R.id.blocked_user_message)
        val spectatorVotedText: TextView = root.findViewById(R.id.spectator_voted_text)
        val spentText: TextView = root.findViewById(R.id.points_spent_text)

        val spendButton: TextView = root.findViewById(R.id.outcome_spend)
        val spectateButton: TextView = root.findViewById(R.id.outcome_spectator_spend)
        val editButton: ImageView = root.findViewById(R.id.outcome_edit)

        val detailsText: TextView = root.findViewById(R.id.prediction_detail_text)
        val detailsSubtext: TextView = root.findViewById(R.id.prediction_detail_subtext)
    }
}
