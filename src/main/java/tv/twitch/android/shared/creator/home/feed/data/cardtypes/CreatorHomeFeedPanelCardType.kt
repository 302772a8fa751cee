/*
 * Sealed root extended by the action, insight, shortcut and stat card groups.
 */
package tv.twitch.android.shared.creator.home.feed.data.cardtypes

sealed class CreatorHomeFeedPanelCardType
