package tv.twitch.android.shared.map.sdk.auth

import io.reactivex.Flowable

/**
 * Reports the progress and result of the account sign-in flow.
 */
interface MAPAuthConsumer {
    /**
     * The latest state first, then each later one.
     */
    fun mapAuthStateObserver(): Flowable<MAPAuthState>
}
