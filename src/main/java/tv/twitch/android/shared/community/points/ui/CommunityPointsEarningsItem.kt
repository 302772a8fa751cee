/*
 * Renders one row of the earnings list from an EarnTypeItemModel. bindToViewHolder fills the
 * holder's points text, description, icon and optional detail line, each picked by a when over
 * earnType. The whens in getGainDescription and getIconDrawable have no else branch, so every
 * EarnType value needs a branch there. The other two fall back through else.
 * newViewHolderGenerator builds the matching holder for the community_points_earning_item layout.
 */
package tv.twitch.android.shared.community.points.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import javax.inject.Inject

import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.models.communitypoints.EarnType
import tv.twitch.android.models.communitypoints.EarnTypeItemModel
import tv.twitch.android.shared.community.points.R
import tv.twitch.android.util.NumberFormatUtil
import tv.twitch.android.util.toHtmlSpanned

class CommunityPointsEarningsItem @Inject constructor(
    context: Context,
    model: EarnTypeItemModel
) : ModelRecyclerAdapterItem<EarnTypeItemModel>(context, model) {

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? CommunityPointsEarningsViewHolder)?.apply {
            pointsEarned.text = getPointsEarnedText(model)
            description.text = getGainDescription(model.earnType, model.periodUntilAvailable)
            icon.setImageDrawable(context.getDrawable(getIconDrawable(model.earnType)))
            handleDescriptionDetail(model.earnType, model.periodUntilAvailable, this)
        }
    }

    override fun getViewHolderResId() = R.layout.community_points_earning_item

    /**
     * Each child is looked up once per holder into a non-null property, so a missing id in the
     * item layout throws when the holder is constructed.
     */
    class CommunityPointsEarningsViewHolder(itemView: View) : AbstractTwitchRecyclerViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.earn_icon)
        val description: TextView = itemView.findViewById(R.id.earn_description)
        val detail: TextView = itemView.findViewById(R.id.earn_description_detail)
        val pointsEarned: TextView = itemView.findViewById(R.id.points_earned)
    }

    private fun getPointsEarnedText(earnings: EarnTypeItemModel): String {
        return when (earnings.earnType) {
            // Watch streaks show gainAmount as an upper bound rather than an exact gain.
            EarnType.WATCH_STREAK -> context.getString(StringsR.string.up_to_points_earned, earnings.gainAmount)
            EarnType.TIER_1_SUB, EarnType.TIER_2_SUB, EarnType.TIER_3_SUB -> {
                context.getString(
                    StringsR.string.tier_multiplier,
                    NumberFormatUtil.localizedFormatForDouble((earnings.multiplierAmount ?: 0.0) + 1, 2, 0)
                )
            }
            else -> context.getString(StringsR.string.points_changed_plus, earnings.gainAmount.toString())
        }
    }

    private fun getGainDescription(gainType: EarnType, amount: Int?): String {
        return when (gainType) {
            EarnType.WATCH_STREAK -> context.getString(StringsR.string.grow_watch_streak)
            EarnType.TIER_1_SUB -> context.getString(StringsR.string.tier_one_sub)
            EarnType.TIER_2_SUB -> context.getString(StringsR.string.tier_two_sub)
            EarnType.TIER_3_SUB -> context.getString(StringsR.string.tier_three_sub)
            EarnType.WATCH -> {
                // A null period falls back to 5, which is used both to pick the plural form and to
                // fill the text. For example, null shows the five-minute wording.
                val minutes = amount ?: 5
                context.resources.getQuantityString(StringsR.plurals.watch_for_minutes, minutes, minutes)
            }
            EarnType.CLAIM -> context.getString(StringsR.string.claim_your_bonuses)
            EarnType.RAID -> context.getString(StringsR.string.participate_in_raid)
            EarnType.FOLLOW -> context.getString(StringsR.string.follow_this_channel)
            EarnType.FIRST_CHEER -> context.getString(StringsR.string.monthly_first_cheer)
            EarnType.FIRST_GIFT_SUB -> context.getString(StringsR.string.monthly_first_gift_sub)
        }
    }

    private fun getIconDrawable(earnType: EarnType): Int {
        return when (earnType) {
            EarnType.WATCH_STREAK -> ResourcesR.drawable.ic_views
            EarnType.TIER_1_SUB -> ResourcesR.drawable.ic_subscribe_button_star_empty
            EarnType.TIER_2_SUB -> ResourcesR.drawable.ic_subscribe_button_star_empty
            EarnType.TIER_3_SUB -> ResourcesR.drawable.ic_subscribe_button_star_empty
            EarnType.WATCH -> R.drawable.ic_camera
            EarnType.CLAIM -> R.drawable.ic_claim
            EarnType.RAID -> ResourcesR.drawable.ic_raid
            EarnType.FOLLOW -> ResourcesR.drawable.ic_action_follow_up
            EarnType.FIRST_CHEER -> ResourcesR.drawable.ic_bits
            EarnType.FIRST_GIFT_SUB -> ResourcesR.drawable.ic_gift
        }
    }

    /**
     * The minutes value is the model's periodUntilAvailable, the same value getGainDescription
     * receives.
     */
    private fun handleDescriptionDetail(gainType: EarnType, minutes: Int?, viewHolder: CommunityPointsEarningsViewHolder) {
        // Hidden first on every bind because holders are recycled and may still show the detail of
        // an earlier row. Only first-cheer and first-gift-sub rows with a non-null period show it
        // again.
        viewHolder.detail.visibility = View.GONE
        when (gainType) {
            EarnType.FIRST_CHEER, EarnType.FIRST_GIFT_SUB -> {
                minutes?.let {
                    // The period serves as both the plural quantity and the format argument, and
                    // the result is parsed as HTML before display.
                    viewHolder.detail.text = context.resources.getQuantityString(StringsR.plurals.earn_points_again, it, it).toHtmlSpanned()
                    viewHolder.detail.visibility = View.VISIBLE
                }
            }
            else -> Unit
        }
    }

    /**
     * Pairs this item with CommunityPointsEarningsViewHolder, the type bindToViewHolder casts to.
     */
    override fun newViewHolderGenerator() = ViewHolderGenerator { view ->
        CommunityPointsEarningsViewHolder(view)
    }
}
