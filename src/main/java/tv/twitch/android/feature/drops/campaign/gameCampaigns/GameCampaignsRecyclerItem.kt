/*
 * Renders one drop campaign as a list row showing its name and its localized start and end times,
 * with tinted calendar icons beside the start and end labels. The view holder looks up its text
 * views once, and each bind fills them from campaignModel. Tapping the row pushes
 * OnCampaignClicked carrying the model onto the dispatcher passed in, which the presenter also
 * listens to.
 */
package tv.twitch.android.feature.drops.campaign.gameCampaigns

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.resources.R.color
import tv.twitch.android.feature.drops.R
import tv.twitch.android.shared.drops.pub.models.UserDropCampaignModel
import tv.twitch.android.util.CoreDateUtil

class GameCampaignsRecyclerItem(
    context: Context,
    val campaignModel: UserDropCampaignModel,
    private val availableCategoryCampaignClickEventDispatcher: EventDispatcher<ClickEvent>,
    private val coreDateUtil: CoreDateUtil
) : ModelRecyclerAdapterItem<UserDropCampaignModel>(context, campaignModel) {

    sealed class ClickEvent {
        data class OnCampaignClicked(val campaignModel: UserDropCampaignModel) : ClickEvent()
    }

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? CampaignViewHolder)?.apply {
            title.text = campaignModel.name
            addCalendarDrawable(startText, R.drawable.ic_date_start)
            startTime.text = coreDateUtil.getLocalizedDateAndTimeString(campaignModel.startAt)

            addCalendarDrawable(endText, R.drawable.ic_date_end)
            endTime.text = coreDateUtil.getLocalizedDateAndTimeString(campaignModel.endAt)
        }

        // The listener is replaced on every bind, so a recycled row reports the campaign it now
        // shows, not the one it showed before.
        viewHolder.itemView.setOnClickListener {
            availableCategoryCampaignClickEventDispatcher.pushEvent(ClickEvent.OnCampaignClicked(campaignModel))
        }
    }

    private fun addCalendarDrawable(view: TextView, @DrawableRes drawableId: Int) {
        // getDrawable can return null; the tint is then skipped and null clears the label's start
        // icon.
        val drawable = ContextCompat.getDrawable(context, drawableId)
        drawable?.setTint(ContextCompat.getColor(context, color.generic_user_notice_accent))
        // The icon goes on the left side at its own intrinsic size.
        view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }

    override fun getViewHolderResId(): Int = R.layout.game_campaign_recycler_item

    /**
     * Produces the CampaignViewHolder type that bindToViewHolder casts to.
     */
    override fun newViewHolderGenerator() = ViewHolderGenerator { v -> CampaignViewHolder(v) }

    class CampaignViewHolder(itemView: View) :
        AbstractTwitchRecyclerViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.campaign_title)
        val startTime: TextView = itemView.findViewById(R.id.campaign_start_time)
        val endTime: TextView = itemView.findViewById(R.id.campaign_end_time)
        val startText: TextView = itemView.findViewById(R.id.start_text)
        val endText: TextView = itemView.findViewById(R.id.end_text)
    }
}
