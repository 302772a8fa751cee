/*
 * Events from a reactions list; a click carries the clicked reaction's model.
 */
package tv.twitch.android.shared.creator.reactions.network

sealed class ReactionsListEvent {
    data class ReactionClicked(val reaction: ReactionModel) : ReactionsListEvent()
}
