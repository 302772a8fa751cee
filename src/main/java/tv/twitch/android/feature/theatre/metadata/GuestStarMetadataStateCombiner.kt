/*
 * Packs an active flag, a banned flag and the theatre view state into one Triple, in that order,
 * as a three-argument function object.
 */
package tv.twitch.android.feature.theatre.metadata

import tv.twitch.android.shared.theatre.data.pub.model.TheatreViewState

internal object GuestStarMetadataStateCombiner :
    Function3<Boolean, Boolean, TheatreViewState, Triple<Boolean, Boolean, TheatreViewState>> {
    override fun invoke(
        isActive: Boolean,
        isBanned: Boolean,
        theatreViewState: TheatreViewState
    ): Triple<Boolean, Boolean, TheatreViewState> = Triple(isActive, isBanned, theatreViewState)
}
