/*
 * Pairs the theatre state before a change with the state after it.
 */
package tv.twitch.android.shared.creator.briefs.theatre.data.model

data class BriefTheatreStateChangeEvent(
    val previousState: BriefTheatreState,
    val newState: BriefTheatreState
)
