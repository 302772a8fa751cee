/*
 * Fetches the resub notification with a given id, emitting an empty Optional when there is none.
 */
package tv.twitch.android.shared.resub.data

import io.reactivex.Single
import tv.twitch.android.models.ResubNotification
import tv.twitch.android.util.Optional

interface IPrivateCalloutsGqlFetcher {
    fun fetchResubNotification(id: Int): Single<Optional<ResubNotification>>
}
