package tv.twitch.android.shared.player

import io.reactivex.Flowable
import tv.twitch.android.core.mvp.lifecycle.LifecycleAware
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.player.models.PlayerPresenterState

/**
 * Tracks the bounty impressions of a stream while its player plays.
 */
interface IBountyImpressionPresenter : LifecycleAware {
    fun bind(
        playerStateFlowable: Flowable<PlayerPresenterState>,
        audioOnlyBehaviorSubject: Flowable<Boolean>,
        streamModel: StreamModel
    )
}
