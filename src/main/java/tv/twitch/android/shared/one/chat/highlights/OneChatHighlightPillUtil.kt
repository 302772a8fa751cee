/*
 * Supplies the fallback icon resource and localized text for a compact chat highlight pill, chosen
 * only by the pill's type. Both functions branch first on the pill kind and then, for community
 * highlights, on the highlight type. Because each when is an expression, a new pill type or
 * CommunityHighlightType stops compilation until both functions cover it. Some cases share values:
 * a sub pill and a goal use the same star icon, and a sub pill and a resub anniversary use the
 * same tooltip text. The text comes from the injected activity's resources, so it follows that
 * activity's locale.
 */
package tv.twitch.android.shared.one.chat.highlights

import androidx.fragment.app.FragmentActivity
import androidx.annotation.DrawableRes
import javax.inject.Inject
import tv.twitch.android.shared.chat.pub.model.CommunityHighlightType
import tv.twitch.android.shared.one.chat.R

/**
 * The icon and text of a compact chat pill whose highlight brings none of its own.
 */
class OneChatHighlightPillUtil @Inject constructor(
    private val context: FragmentActivity,
) {
    @DrawableRes
    fun getDefaultIconByType(type: OneChatHighlightPillType): Int = when (type) {
        is OneChatHighlightPillType.CommerceHighlight.Sub -> R.drawable.ic_sub_star
        is OneChatHighlightPillType.CommunityHighlight -> when (type.highlightType) {
            CommunityHighlightType.RequestToJoin -> R.drawable.ic_camera
            CommunityHighlightType.GiftSub -> R.drawable.ic_gift
            CommunityHighlightType.ResubAnniversary -> R.drawable.ic_subscribe_button_star_filled
            CommunityHighlightType.Shoutout -> R.drawable.ic_megaphone
            CommunityHighlightType.Prediction -> R.drawable.ic_prediction_event
            CommunityHighlightType.Polls -> R.drawable.ic_polls
            CommunityHighlightType.QuestionAndAnswer -> R.drawable.ic_users
            // Both drop types share one icon here and one title below.
            CommunityHighlightType.Drops,
            CommunityHighlightType.TimeBasedDrops -> R.drawable.ic_drops
            CommunityHighlightType.Raid -> R.drawable.ic_raid
            CommunityHighlightType.CreatorPinnedMessage -> R.drawable.ic_pin
            CommunityHighlightType.CreatorGoal -> R.drawable.ic_sub_star
            CommunityHighlightType.HostMode -> R.drawable.ic_host
            // Every hype train variant maps to one icon. The object cases match by equality and
            // the class cases match by is, so any level or other data they carry is ignored.
            CommunityHighlightType.HypeTrainAllTimeHigh,
            CommunityHighlightType.HypeTrainApproachingAllTimeHigh,
            is CommunityHighlightType.HypeTrain,
            is CommunityHighlightType.HypeTrainLevelUp,
            is CommunityHighlightType.HypeTrainApproaching -> R.drawable.ic_hypetrain
        }
    }

    /**
     * Each branch reads a string from the activity. Only HypeTrainLevelUp feeds data from the type
     * into the text: its level fills the hype_train_level format, so level 3 yields that string
     * with 3 inserted.
     */
    fun getDefaultTextByType(type: OneChatHighlightPillType): CharSequence = when (type) {
        is OneChatHighlightPillType.CommerceHighlight.Sub -> context.getString(R.string.one_chat_subs_tooltip)
        is OneChatHighlightPillType.CommunityHighlight -> when (val highlightType = type.highlightType) {
            CommunityHighlightType.RequestToJoin -> context.getString(R.string.request_to_join_intro)
            CommunityHighlightType.GiftSub -> context.getString(R.string.gifted_subs)
            CommunityHighlightType.ResubAnniversary -> context.getString(R.string.one_chat_subs_tooltip)
            CommunityHighlightType.Shoutout -> context.getString(R.string.community_shoutout_follow_generic_cta)
            // The prediction and Q&A titles take a format argument, and an empty string fills it
            // because only the type is known here.
            CommunityHighlightType.Prediction -> context.getString(R.string.prediction_callout_title, "")
            CommunityHighlightType.Polls -> context.getString(R.string.new_poll)
            CommunityHighlightType.QuestionAndAnswer -> context.getString(R.string.qna_highlight_title, "")
            CommunityHighlightType.Drops,
            CommunityHighlightType.TimeBasedDrops -> context.getString(R.string.drop_available_title)
            CommunityHighlightType.Raid -> context.getString(R.string.new_raid)
            CommunityHighlightType.CreatorPinnedMessage -> context.getString(R.string.pinned_chat_message_notice)
            CommunityHighlightType.CreatorGoal -> context.getString(R.string.goal_thank_you_container_title)
            // HostMode gets the generic new-feature text, not a host-specific one.
            CommunityHighlightType.HostMode -> context.getString(R.string.new_feature)
            CommunityHighlightType.HypeTrainAllTimeHigh -> context.getString(R.string.all_time_high_train_reached)
            CommunityHighlightType.HypeTrainApproachingAllTimeHigh -> context.getString(R.string.all_time_high_train_approaching_subtitle_compact)
            is CommunityHighlightType.HypeTrainLevelUp -> context.getString(R.string.hype_train_level, highlightType.level)
            is CommunityHighlightType.HypeTrain,
            is CommunityHighlightType.HypeTrainApproaching -> context.getString(R.string.hype_train)
        }
    }
}
