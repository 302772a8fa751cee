/*
 * Offers one operation, clearAll, whose Completable signals only completion or failure.
 */
package tv.twitch.android.shared.subscriptions.pub

import io.reactivex.Completable

interface ISubscriptionDatabase {
    fun clearAll(): Completable
}
