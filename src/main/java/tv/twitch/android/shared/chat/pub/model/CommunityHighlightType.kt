/*
 * Defines the closed set of highlight kinds: mostly singletons, plus three data classes that carry
 * hype-train details. Each kind has a tracking string and a multiple-instances flag, which only
 * GiftSub and ResubAnniversary set to true. isSameType groups kinds by runtime class and ignores
 * any data-class fields.
 */
package tv.twitch.android.shared.chat.pub.model

/**
 * allowMultipleInstances defaults to false, so a subtype enables it only by passing true
 * explicitly, as GiftSub and ResubAnniversary do.
 */
sealed class CommunityHighlightType(val trackingString: String, val allowMultipleInstances: Boolean = false) {
    object RequestToJoin : CommunityHighlightType("request_to_join")
    object GiftSub : CommunityHighlightType("gift_sub", true)
    object Shoutout : CommunityHighlightType("shoutout")
    object Prediction : CommunityHighlightType("prediction")
    object Polls : CommunityHighlightType("polls")
    object QuestionAndAnswer : CommunityHighlightType("question_and_answer")
    object Drops : CommunityHighlightType("drops")
    object TimeBasedDrops : CommunityHighlightType("time_based_drops")
    object Raid : CommunityHighlightType("raid")
    object ResubAnniversary : CommunityHighlightType("resub_anniversary", true)
    object CreatorPinnedMessage : CommunityHighlightType("creator_pinned_message")
    object CreatorGoal : CommunityHighlightType("creator_goal")
    object HostMode : CommunityHighlightType("host_mode")
    object HypeTrainAllTimeHigh : CommunityHighlightType("hype_train_all_time_high")
    object HypeTrainApproachingAllTimeHigh : CommunityHighlightType("hype_train_approaching_all_time_high")
    /**
     * As a data class, HypeTrain(true) and HypeTrain(false) are unequal under equals, yet
     * isSameType treats them as the same kind.
     */
    data class HypeTrain(val isGoldenKappaTrain: Boolean? = null) : CommunityHighlightType("hype_train")
    data class HypeTrainLevelUp(val level: Int) : CommunityHighlightType("hype_train_level_up")
    data class HypeTrainApproaching(val isGoldenKappaTrain: Boolean? = null) : CommunityHighlightType("hype_train_approaching")

    /**
     * Comparing javaClass makes HypeTrainLevelUp(1) and HypeTrainLevelUp(5) match, while HypeTrain
     * and HypeTrainApproaching never match because they are distinct classes.
     */
    fun isSameType(other: CommunityHighlightType): Boolean {
        return this.javaClass == other.javaClass
    }
}
