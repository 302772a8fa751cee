/*
 * One app-wide PublishSubject turns notifyTopFragmentOfPlayer calls into a stream that
 * observePlayerVisibility exposes as a Flowable. Being a publish subject, it replays nothing: a
 * subscriber sees only transitions sent after it subscribes.
 */
package tv.twitch.android.shared.player.visibility

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.core.fragments.TwitchFragment

/**
 * Hands each player visibility transition on to those that observe it.
 */
@Singleton
class PlayerVisibilitySubject @Inject constructor() : PlayerVisibilityNotifier {
    private val transitions = PublishSubject.create<TwitchFragment.VisibilityTransition>()

    override fun notifyTopFragmentOfPlayer(transition: TwitchFragment.VisibilityTransition) {
        transitions.onNext(transition)
    }

    /**
     * BUFFER keeps, without bound, every transition a slow subscriber has not taken yet, so none
     * is dropped.
     */
    fun observePlayerVisibility(): Flowable<TwitchFragment.VisibilityTransition> =
        transitions.toFlowable(BackpressureStrategy.BUFFER)
}
