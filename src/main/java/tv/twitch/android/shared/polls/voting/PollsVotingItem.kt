/*
 * Renders one choice of an open poll as a recycler row. The row shows the choice title on a radio
 * button, its vote percent and count, and a progress bar animated to that percent. A tap on either
 * the row container or the radio button pushes PollOptionClicked with this choice's id into the
 * dispatcher shared by the binder. The vote itself is handled wherever that event stream is
 * observed. The checked state is taken only from model.isSelected when the row is bound.
 */
package tv.twitch.android.shared.polls.voting

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.shared.polls.PollsUtil
import tv.twitch.android.shared.polls.R
import tv.twitch.android.shared.polls.pub.PollsVoteModel

class PollsVotingItem(
    context: Context,
    model: PollsVoteModel,
    private val eventDispatcher: EventDispatcher<PollsVotingViewDelegate.ViewEvent>,
) : ModelRecyclerAdapterItem<PollsVoteModel>(context, model) {

    /**
     * Only the choice id is sent; the event carries nothing about the previous selection.
     */
    private fun sendSelectedVote() {
        eventDispatcher.pushEvent(
            PollsVotingViewDelegate.ViewEvent.PollOptionClicked(
                model.pollChoice.id
            )
        )
    }

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? PollsVotingItemViewHolder)?.let { holder ->
            val totalVotes = model.pollInfo.pollModel.votes.total
            val votesForItem = model.pollChoice.votes.total
            val percentVotes = PollsUtil.calculatePercentOfVotes(votesForItem, totalVotes)
            holder.totalCount.text = context.getString(string.poll_total_count, percentVotes, votesForItem)
            // Listeners are reassigned on every bind so a recycled holder reports the id of the
            // choice it now shows.
            holder.voteContainer.setOnClickListener {
                sendSelectedVote()
            }
            holder.voteButton.setOnClickListener {
                sendSelectedVote()
            }
            holder.voteButton.text = model.pollChoice.title
            // A click may check the radio button on its own; the next bind overwrites that from
            // the model.
            holder.voteButton.isChecked = model.isSelected
            // The bar is moved through PollsUtil's animation instead of having its progress set
            // directly, as the completed rows do.
            PollsUtil.animateUpdate(holder.voteCountProgressBar, percentVotes)
        }
    }

    override fun getViewHolderResId(): Int = R.layout.polls_voting_item

    override fun newViewHolderGenerator(): ViewHolderGenerator = ViewHolderGenerator { PollsVotingItemViewHolder(it) }

    class PollsVotingItemViewHolder(itemView: View) : AbstractTwitchRecyclerViewHolder(itemView) {
        val voteCountProgressBar: ProgressBar = itemView.findViewById(R.id.vote_count_progress)
        val voteButton: RadioButton = itemView.findViewById(R.id.vote_radio_button)
        val voteContainer: ViewGroup = itemView.findViewById(R.id.vote_container)
        val totalCount: TextView = itemView.findViewById(R.id.vote_total_percent)
    }
}
