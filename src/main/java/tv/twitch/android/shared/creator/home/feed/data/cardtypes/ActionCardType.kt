/*
 * Declares the action card group, currently holding one singleton.
 */
package tv.twitch.android.shared.creator.home.feed.data.cardtypes

sealed class ActionCardType : CreatorHomeFeedPanelCardType() {
    object AboutMe : ActionCardType()
}
