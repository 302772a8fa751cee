/*
 * Shows one channel-points reward as a recycler item: its title, abbreviated cost, reward image,
 * background and points icon. A tap reports the reward through the shared event dispatcher. The
 * item carries the model together with the dispatcher, the icon, the free-redeem flag and the
 * util. The view holder reads all of these back from whatever item is currently bound, so one
 * holder can be reused for different rewards.
 */
package tv.twitch.android.shared.community.points.ui

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import javax.inject.Inject

import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.communitypoints.CommunityPointsReward
import tv.twitch.android.models.communitypoints.CommunityPointsRewardType
import tv.twitch.android.shared.community.points.R
import tv.twitch.android.shared.community.points.util.CommunityPointsUtil
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsRewardsViewDelegate.ViewEvent
import tv.twitch.android.shared.messageinput.pub.tray.Icon
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.util.NumberFormatUtil
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.ui.kit.resources.R as UiKitR

/**
 * The fields stay private to the item but are read by the nested holder, which can access them
 * because it is nested in this class.
 */
class CommunityPointsRewardItem @Inject constructor(
    context: Context,
    model: CommunityPointsReward,
    private val icon: Icon,
    private val canRedeemForFree: Boolean,
    private val eventDispatcher: EventDispatcher<ViewEvent>,
    private val communityPointsUtil: CommunityPointsUtil
) : ModelRecyclerAdapterItem<CommunityPointsReward>(context, model) {

    /**
     * The view lookups run once per holder; the click listener is set once here rather than on
     * every bind.
     */
    class CommunityPointRewardViewHolder(itemView: View) : AbstractTwitchRecyclerViewHolder(itemView) {
        private val container: LinearLayout = itemView.findViewById(R.id.reward_container)
        private val innerContainer: RelativeLayout = itemView.findViewById(R.id.reward_inner_container)
        private val costText: TextView = itemView.findViewById(R.id.reward_cost_text)
        private val titleText: TextView = itemView.findViewById(R.id.reward_title)
        private val rewardIcon: NetworkImageWidget = itemView.findViewById(R.id.reward_icon)
        private val pointsIcon: NetworkImageWidget = itemView.findViewById(R.id.community_points_icon)

        init {
            container.setOnClickListener {
                // The item is looked up at click time, so a recycled holder reports the reward it
                // currently shows. If nothing is bound, the tap is ignored.
                val model = getBindingDataItem(CommunityPointsRewardItem::class.java)
                model?.let {
                    model.eventDispatcher.pushEvent(ViewEvent.Clicked(model.model))
                }
            }
        }

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            // If the item is not a CommunityPointsRewardItem, the lookup yields null and the views
            // keep whatever they showed before.
            val dataItem = to(item, CommunityPointsRewardItem::class.java)
            dataItem?.let { item ->
                val reward = item.model
                // Custom rewards carry their own title; automatic rewards get a localized title
                // chosen by their type.
                val titleString = when (reward) {
                    is CommunityPointsReward.Custom -> reward.title
                    is CommunityPointsReward.Automatic -> getTitleString(reward.type)
                }
                titleText.text = titleString
                // The visible cost is abbreviated, while the talkback text below uses the full
                // cost, so screen readers get the exact number.
                costText.text = NumberFormatUtil.api24PlusLocalizedAbbreviation(reward.cost.toLong())
                itemView.contentDescription = itemView.context.getString(
                    StringsR.string.reward_price_talkback,
                    titleString,
                    reward.cost.toString()
                )
                // For the April Fools type, the gradient background is used whatever the free flag
                // says. The cost text is replaced only when the reward can be redeemed for free,
                // overwriting the abbreviated cost set above.
                if (reward.type == CommunityPointsRewardType.APRIL_FOOLS) {
                    if (item.canRedeemForFree) {
                        costText.text = itemView.context.getString(StringsR.string.infinity_sign_plus_one)
                    }
                    innerContainer.background = itemView.context.getDrawable(R.drawable.april_fools_gradient)
                } else {
                    // Every other reward gets a background built from its own colour.
                    innerContainer.background =
                        item.communityPointsUtil.createBackgroundDrawable(itemView.context, reward.backgroundColor)
                }
                rewardIcon.setImageURL(reward.imageUrl)
                // The points icon is tinted white on every bind.
                item.communityPointsUtil.setPointsIcon(
                    pointsIcon,
                    item.icon,
                    itemView.context,
                    UiKitR.color.white
                )
            }
        }

        /**
         * Any type not listed falls back to the highlight-message title, so an unexpected type
         * still gets a label.
         */
        private fun getTitleString(type: CommunityPointsRewardType): String {
            val stringRes = when (type) {
                CommunityPointsRewardType.SEND_HIGHLIGHTED_MESSAGE -> StringsR.string.reward_highlight_message
                CommunityPointsRewardType.SINGLE_MESSAGE_BYPASS_SUB_MODE -> StringsR.string.reward_sub_only_message
                CommunityPointsRewardType.CHOSEN_SUB_EMOTE_UNLOCK -> StringsR.string.reward_chosen_sub_emote
                CommunityPointsRewardType.RANDOM_SUB_EMOTE_UNLOCK -> StringsR.string.reward_random_sub_emote
                CommunityPointsRewardType.CHOSEN_MODIFIED_SUB_EMOTE_UNLOCK -> StringsR.string.reward_modify_emote
                CommunityPointsRewardType.APRIL_FOOLS -> StringsR.string.april_fools_title
                else -> StringsR.string.reward_highlight_message
            }
            return itemView.context.getString(stringRes)
        }

    }

    /**
     * Each new view becomes a CommunityPointRewardViewHolder, which binds through onBindDataItem
     * above.
     */
    override fun newViewHolderGenerator() = ViewHolderGenerator { view ->
        CommunityPointRewardViewHolder(view)
    }

    override fun getViewHolderResId() = R.layout.reward_item
}
