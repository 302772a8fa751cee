/*
 * Lists stat card kinds as singleton objects without a cardId, unlike the insight and shortcut
 * groups.
 */
package tv.twitch.android.shared.creator.home.feed.data.cardtypes

sealed class StatCardType : CreatorHomeFeedPanelCardType() {
    object StreamTimesPerMonth : StatCardType()
    object StreamHoursPerMonth : StatCardType()
    object AverageCcvStream : StatCardType()
    object GetFollowers : StatCardType()
    object GetPeopleChatting : StatCardType()
}
