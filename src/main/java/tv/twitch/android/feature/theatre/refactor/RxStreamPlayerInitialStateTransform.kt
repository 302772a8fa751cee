/*
 * Attaches one fixed PlayerPresenterState, supplied at construction, to each incoming StreamModel.
 */
package tv.twitch.android.feature.theatre.refactor

import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.player.models.PlayerPresenterState

/**
 * Pairs the initial [PlayerPresenterState] with a [StreamModel].
 */
class RxStreamPlayerInitialStateTransform(private val playerPresenterState: PlayerPresenterState) :
    (StreamModel) -> Pair<PlayerPresenterState, StreamModel> {
    /**
     * The same state instance is used for every stream model, so all the pairs this produces share
     * it.
     */
    override fun invoke(streamModel: StreamModel): Pair<PlayerPresenterState, StreamModel> =
        playerPresenterState to streamModel
}
