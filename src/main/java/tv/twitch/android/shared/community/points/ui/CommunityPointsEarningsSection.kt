/*
 * Builds the rewards-list section that prompts the viewer to learn how to earn points. On bind it
 * sets the points icon through CommunityPointsUtil and fills the prompt with the channel's points
 * name. It also makes the earn button push EarnDescriptionClicked through the event dispatcher.
 * The button does nothing while the model has no earnings.
 */
package tv.twitch.android.shared.community.points.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterSection
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.models.communitypoints.CommunityPointsModel
import tv.twitch.android.shared.community.points.R
import tv.twitch.android.shared.community.points.util.CommunityPointsUtil
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsRewardsViewDelegate
import tv.twitch.android.shared.messageinput.pub.tray.Icon
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

class CommunityPointsEarningsSection constructor(
    private val context: Context,
    private val model: CommunityPointsModel,
    private val icon: Icon,
    private val eventDispatcher: EventDispatcher<CommunityPointsRewardsViewDelegate.ViewEvent>,
    private val communityPointsUtil: CommunityPointsUtil
) : RecyclerAdapterSection() {

    override fun getViewHolderResId() = R.layout.community_points_earning_action

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        // A holder of any other type is left untouched.
        if (viewHolder is CommunityPointsEarningsSectionViewHolder) {
            // Sets the points icon image on the holder's icon view.
            communityPointsUtil.setPointsIcon(viewHolder.iconView, icon, context)
            viewHolder.earnText.text = context.getString(StringsR.string.how_to_earn_points,
                    model.pointsName ?: context.getString(StringsR.string.channel_points))
            viewHolder.earnButton.setOnClickListener {
                // Earnings are checked when the button is clicked, not at bind time. The event
                // carries the whole model rather than the earnings value.
                model.earnings?.let {
                    eventDispatcher.pushEvent(CommunityPointsRewardsViewDelegate.ViewEvent.EarnDescriptionClicked(model))
                }
            }
        }
    }

    /**
     * Each view is looked up once per holder into a non-null property, so every id must exist in
     * the earning action layout.
     */
    class CommunityPointsEarningsSectionViewHolder(itemView: View) : AbstractTwitchRecyclerViewHolder(itemView) {
        val earnButton: ViewGroup = itemView.findViewById(R.id.earn_button)
        val iconView: NetworkImageWidget = itemView.findViewById(R.id.community_points_icon)
        val earnText: TextView = itemView.findViewById(R.id.earn_text)
    }

    override fun newViewHolderGenerator() = ViewHolderGenerator { view ->
        CommunityPointsEarningsSectionViewHolder(view)
    }
}
