/*
 * Fetches the Turbo subscription product as one RxJava Single.
 */
package tv.twitch.android.shared.subscriptions.pub.turbo

import io.reactivex.Single

interface TurboApi {
    fun fetchTurboSubscriptionProduct(): Single<TurboSubscriptionProduct>
}
