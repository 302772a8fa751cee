package tv.twitch.android.shared.map.sdk.auth

import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Hands the sign-in flow's states from the fetcher that runs it to those who wait on its result.
 */
@Singleton
class MAPAuthStateProvider @Inject constructor() : MAPAuthUpdater, MAPAuthConsumer {
    private val authState = BehaviorProcessor.create<MAPAuthState>()

    override fun updateAuthState(state: MAPAuthState) {
        authState.onNext(state)
    }

    override fun mapAuthStateObserver(): Flowable<MAPAuthState> = authState
}
