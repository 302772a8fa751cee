/*
 * Renders one choice of a finished poll as a recycler row showing its title, place, vote percent
 * and count, with a progress bar filled to that percent. The model carries the choice's votes, the
 * poll's total and the place. bindToViewHolder derives the percent through PollsUtil, then picks
 * one of two colour schemes by isWinner. A winning row animates and shows a trophy in place of the
 * place number, and any other row shows the number. The nested holder looks up the five views once
 * for each inflated row.
 */
package tv.twitch.android.shared.polls.voting

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.resources.R.color
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.shared.polls.PollsUtil
import tv.twitch.android.shared.polls.R
import tv.twitch.android.shared.polls.pub.PollsCompleteModel

/**
 * Dictates elements within PollsComplete result
 */
class PollsCompleteItem(
    context: Context,
    model: PollsCompleteModel,
) : ModelRecyclerAdapterItem<PollsCompleteModel>(context, model) {

    /**
     * A holder of any other type is ignored by the safe cast, so nothing is bound.
     */
    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? PollsCompleteItemViewHolder)?.let { holder ->
            val percentVotes = PollsUtil.calculatePercentOfVotes(model.voteCount, model.totalVotes)
            // Arguments go percent first, then raw count, and must match the order of the
            // placeholders in poll_total_count.
            holder.totalCount.text =
                context.getString(
                    string.poll_total_count,
                    percentVotes,
                    model.voteCount,
                )
            // The bar's fill uses the same percent value shown in the text.
            holder.countProgressBar.progress = percentVotes
            holder.choiceText.text = model.title
            holder.placeText.text = model.place.toString()
            // Both branches set every tint and text colour, so a recycled holder that last showed
            // a winner is fully restyled when bound to a non-winning row, and the reverse.
            if (model.isWinner) {
                holder.countProgressBar.progressBackgroundTintList =
                    ContextCompat.getColorStateList(
                        context,
                        color.fill_success_new
                    )
                holder.countProgressBar.progressTintList =
                    ContextCompat.getColorStateList(
                        context,
                        tv.twitch.android.core.ui.kit.resources.R.color.opac_b_2
                    )
                holder.choiceText.setTextColor(ContextCompat.getColor(context, tv.twitch.android.core.ui.kit.resources.R.color.black))
                holder.totalCount.setTextColor(ContextCompat.getColor(context, tv.twitch.android.core.ui.kit.resources.R.color.black))
                // The trophy animation is started on every bind of a winning row.
                PollsUtil.animateWinnerIcon(context, holder.trophyIcon)
            } else {
                holder.countProgressBar.progressBackgroundTintList =
                    ContextCompat.getColorStateList(
                        context,
                        color.polls_item_background
                    )
                holder.countProgressBar.progressTintList =
                    ContextCompat.getColorStateList(
                        context,
                        color.polls_item_progress
                    )
                holder.choiceText.setTextColor(ContextCompat.getColor(context, color.text_alt))
                holder.totalCount.setTextColor(ContextCompat.getColor(context, color.text_alt))
            }
            // Trophy and place number are mutually exclusive: exactly one of the two is visible
            // for any row.
            holder.trophyIcon.visibilityForBoolean(model.isWinner)
            holder.placeText.visibilityForBoolean(!model.isWinner)
        }
    }

    override fun getViewHolderResId(): Int = R.layout.polls_complete_item

    /**
     * Each inflated row of this layout gets a holder that caches its child views.
     */
    override fun newViewHolderGenerator(): ViewHolderGenerator = ViewHolderGenerator { PollsCompleteItemViewHolder(it) }

    class PollsCompleteItemViewHolder(itemView: View) : AbstractTwitchRecyclerViewHolder(itemView) {
        val countProgressBar: ProgressBar = itemView.findViewById(R.id.count_progress)
        val totalCount: TextView = itemView.findViewById(R.id.vote_total_percent)
        val choiceText: TextView = itemView.findViewById(R.id.choice_text)
        val placeText: TextView = itemView.findViewById(R.id.place_text)
        val trophyIcon: ImageView = itemView.findViewById(R.id.trophy_icon)
    }
}
