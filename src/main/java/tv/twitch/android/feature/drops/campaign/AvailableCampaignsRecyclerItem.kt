/*
 * Shows one available drops campaign as a list row and reports taps on it.
 * AvailableCampaignsRecyclerItem holds the campaign model, a click dispatcher and a date
 * formatter, and its generator builds a CampaignViewHolder for the drop_campaign_recycler_item
 * layout. On bind, the holder copies the game name, publisher, box art and localized start and end
 * times into its views. Its click listener is set once, when the holder is built. At tap time it
 * reads whichever item is bound and pushes an OnCampaignClicked event with that item's model.
 */
package tv.twitch.android.feature.drops.campaign

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.feature.drops.R
import tv.twitch.android.shared.drops.pub.models.GameMappedCampaignModel
import tv.twitch.android.shared.ui.elements.image.AspectRatioMaintainingNetworkImageWidget
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.core.resources.R as CoreR

class AvailableCampaignsRecyclerItem(
    val campaignModel: GameMappedCampaignModel,
    private val availableCampaignClickEventDispatcher: EventDispatcher<ClickEvent>,
    private val coreDateUtil: CoreDateUtil
) : RecyclerAdapterItem {

    /**
     * This is the one event type the row sends, and it carries the bound item's whole campaign
     * model.
     */
    sealed class ClickEvent {
        data class OnCampaignClicked(val campaignModel: GameMappedCampaignModel) : ClickEvent()
    }

    /**
     * Views are looked up once per holder. Each id must exist in the layout, because assigning a
     * null lookup result to these non-null properties throws at creation.
     */
    class CampaignViewHolder(itemView: View) : AbstractTwitchRecyclerViewHolder(itemView) {

        private val gameName: TextView = itemView.findViewById(R.id.game_name)
        private val gamePublisher: TextView = itemView.findViewById(R.id.game_publisher)
        private val startTime: TextView = itemView.findViewById(R.id.campaign_start_time)
        private val endTime: TextView = itemView.findViewById(R.id.campaign_end_time)
        private val startText: TextView = itemView.findViewById(R.id.start_text)
        private val endText: TextView = itemView.findViewById(R.id.end_text)
        private val gameImage: AspectRatioMaintainingNetworkImageWidget =
            itemView.findViewById(R.id.game_thumbnail)

        init {
            // The listener is attached once per holder, not on every bind, so it finds the current
            // item when the tap happens. If no AvailableCampaignsRecyclerItem is bound, the let
            // block is skipped and no event is pushed.
            itemView.setOnClickListener {
                getBindingDataItem(AvailableCampaignsRecyclerItem::class.java)?.let { item ->
                    item.availableCampaignClickEventDispatcher.pushEvent(
                        ClickEvent.OnCampaignClicked(
                            item.campaignModel
                        )
                    )
                }
            }
        }

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            to(item, AvailableCampaignsRecyclerItem::class.java)?.let {
                val campaignModel = it.campaignModel
                gameName.text = campaignModel.gameName
                gamePublisher.text = campaignModel.ownerName
                // The publisher text is always set, but the view's visibility depends on whether
                // ownerName is non-null.
                gamePublisher.visibilityForBoolean(campaignModel.ownerName != null)
                gameImage.setImageURL(campaignModel.boxArtUrl)
                addCalendarDrawable(startText, R.drawable.ic_date_start)
                // Both times go through the same CoreDateUtil call, so the start and end labels
                // use one localized format.
                startTime.text = it.coreDateUtil.getLocalizedDateAndTimeString(campaignModel.firstStartAt)
                addCalendarDrawable(endText, R.drawable.ic_date_end)
                endTime.text = it.coreDateUtil.getLocalizedDateAndTimeString(campaignModel.lastEndAt)
            }
        }

        /**
         * Loads the icon, tints it with the core accent colour and sets it as the view's left
         * compound drawable at its natural size. If the drawable cannot be resolved, null is
         * passed, which clears any left drawable already there. This runs on every bind, so
         * recycled holders get the icons again.
         */
        private fun addCalendarDrawable(view: TextView, iconId: Int) {
            with (itemView.context) {
                val iconDrawable = ContextCompat.getDrawable(this, iconId)?.apply {
                    setTint(
                        ContextCompat.getColor(
                            this@with,
                            CoreR.color.generic_user_notice_accent
                        )
                    )
                }

                view.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null)
            }
        }
    }

    /**
     * The layout and the generator go together: this layout must hold every id that
     * CampaignViewHolder looks up.
     */
    override fun getViewHolderResId(): Int = R.layout.drop_campaign_recycler_item
    override fun newViewHolderGenerator(): ViewHolderGenerator = ViewHolderGenerator { CampaignViewHolder(it) }
}
