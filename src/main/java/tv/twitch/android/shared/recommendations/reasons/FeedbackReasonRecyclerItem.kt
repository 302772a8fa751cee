/*
 * Renders one feedback reason as a list row that shows the reason's text and a check icon, and
 * passes that reason to the supplied callback when the row is tapped. The item supplies the layout
 * id and a generator for FeedbackReasonViewHolder, which looks up its views once. Binding then
 * fills those views from the item's reason.
 */
package tv.twitch.android.shared.recommendations.reasons

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.shared.recommendations.R

class FeedbackReasonRecyclerItem(
    private val context: Context,
    private val feedbackReason: RecommendationsFeedbackReasonsPresenter.FeedbackReason,
    private val listener: (RecommendationsFeedbackReasonsPresenter.FeedbackReason) -> Unit
) : RecyclerAdapterItem {
    override fun getViewHolderResId(): Int = R.layout.feedback_reason_item

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        val holder = viewHolder as? FeedbackReasonViewHolder ?: return
        holder.reason.text = context.getString(feedbackReason.reasonResId)

        // INVISIBLE rather than GONE keeps the icon's space, so selected and unselected rows keep
        // the same layout.
        val visibility = if (feedbackReason.isSelected) View.VISIBLE else View.INVISIBLE
        holder.checkIcon.visibility = visibility

        // The click listener is set on every bind, so a recycled holder reports the reason it now
        // shows rather than one from an earlier bind.
        holder.root.setOnClickListener {
            listener.invoke(feedbackReason)
        }
    }

    override fun newViewHolderGenerator() = ViewHolderGenerator {
        FeedbackReasonViewHolder(it)
    }

    class FeedbackReasonViewHolder(internal val root: View) : AbstractTwitchRecyclerViewHolder(root) {
        internal val reason: TextView = root.findViewById(R.id.reason)
        internal val checkIcon: ImageView = root.findViewById(R.id.check_icon)
    }
}
