/*
 * Contract for loading strike status details, acknowledging a warning and streaming strike state,
 * each keyed by ModStrikeStatusParams.
 */
package tv.twitch.android.shared.moderation.strikestatus

import io.reactivex.Flowable
import io.reactivex.Single
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.shared.moderation.strikestatus.models.ModStrikeStatusParams
import tv.twitch.android.shared.moderation.strikestatus.models.StrikeStatusDetails

interface ModStrikeManager {
    fun getStrikeStatusDetails(
        params: ModStrikeStatusParams
    ): Single<StrikeStatusDetails>

    fun acknowledgeWarning(
        params: ModStrikeStatusParams
    ): Single<Boolean>

    fun modStrikeStatus(
        params: ModStrikeStatusParams
    ): Flowable<State>

    /**
     * Presenter state for strike status. isBanned is private, so code outside the class reads only
     * isWarned and isTimedOut.
     */
    data class State(
        val isWarned: Boolean,
        val isTimedOut: Boolean,
        private val isBanned: Boolean
    ) : PresenterState
}
