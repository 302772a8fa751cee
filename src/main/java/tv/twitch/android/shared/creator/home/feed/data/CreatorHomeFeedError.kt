/*
 * Sealed base type for the errors that feed cards can carry.
 */
package tv.twitch.android.shared.creator.home.feed.data

sealed class CreatorHomeFeedError
