/*
 * Renders one benefit of a minutes-watched campaign drop as a list row. bindToViewHolder derives
 * the row's state from the drop: a faded icon until claimed, lock and connection hints, a progress
 * bar and caption while watching, and a claim button once claimable. Taps on the row and on the
 * claim button become ClickEvents pushed through the shared dispatcher.
 */
package tv.twitch.android.feature.drops.inventory.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import java.util.concurrent.TimeUnit

import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.drops.pub.models.DropBenefitModel
import tv.twitch.android.shared.drops.pub.models.TimeBasedDropModel
import tv.twitch.android.shared.drops.pub.models.UserDropCampaignModel

class MinutesWatchedDropBenefitRecyclerItem(
    val campaignModel: UserDropCampaignModel,
    val dropModel: TimeBasedDropModel,
    private val benefitModel: DropBenefitModel,
    private val eventDispatcher: EventDispatcher<InventoryAdapterBinder.ClickEvent>
) : RecyclerAdapterItem {
    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is MinutesWatchedDropViewHolder) {
            // Award date and count are fields of claimed rewards, so they are hidden here.
            viewHolder.awardDate.visibility = View.GONE
            viewHolder.count.visibility = View.GONE
            // The icon is at full opacity only after the drop is claimed; otherwise it is drawn at
            // 20%.
            viewHolder.icon.alpha = if(dropModel.isClaimed) 1f else .2f
            viewHolder.lock.visibilityForBoolean(dropModel.isLocked())
            viewHolder.connectionRequired.visibilityForBoolean(!campaignModel.isAccountConnected)
            viewHolder.dropName.text = benefitModel.name
            viewHolder.gameName.text = benefitModel.gameName
            viewHolder.icon.setImageURL(benefitModel.imageAssetUrl)

            // Progress appears only between the first watched minute and the drop becoming
            // claimable or claimed.
            val showProgress = dropModel.minutesWatched > 0 && !dropModel.isClaimed && !dropModel.isClaimable()

            viewHolder.progressBar.visibilityForBoolean(showProgress)
            viewHolder.progressCaption.visibilityForBoolean(showProgress)

            // This is an integer percentage truncated toward zero: 45 of 60 minutes gives 4500 /
            // 60 = 75, and 59 of 120 gives 49. The caption and bar are set even when they are
            // hidden.
            val percentComplete = dropModel.minutesWatched * 100 /  dropModel.minutesRequired
            val minutesRequired = DateUtil.formatTimespanFromTimeUnit(dropModel.minutesRequired.toLong(), TimeUnit.MINUTES, viewHolder.itemView.context)
            viewHolder.progressCaption.text = viewHolder.itemView.context.getString(R.string.drop_progress_caption, percentComplete, minutesRequired)
            viewHolder.progressBar.progress = percentComplete

            viewHolder.claimDropContainer.visibilityForBoolean(dropModel.isClaimable())
            viewHolder.claimDropButton.setOnClickListener {
                // Without a dropInstanceId the tap does nothing, since no event is built.
                dropModel.dropInstanceId?.let {
                    InventoryAdapterBinder.ClickEvent.ClaimButtonClicked(
                        dropInstanceId = it,
                        campaignModel = campaignModel,
                        dropModel = dropModel)
                }?.let { eventDispatcher.pushEvent(it) }
            }
        }

        // This is set outside the type check, so row taps push CampaignDropClicked even for other
        // holder types.
        viewHolder.itemView.setOnClickListener {
            InventoryAdapterBinder.ClickEvent.CampaignDropClicked(
                campaignModel = campaignModel,
                dropModel = dropModel,
                benefitModel = benefitModel
            ).let { eventDispatcher.pushEvent(it) }
        }
    }

    override fun getViewHolderResId(): Int {
        return MinutesWatchedDropViewHolder.resId
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { item: View -> MinutesWatchedDropViewHolder(item) }
    }

    companion object
}
