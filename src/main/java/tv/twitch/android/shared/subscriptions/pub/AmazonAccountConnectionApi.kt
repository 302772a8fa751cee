/*
 * Reports the Amazon account connection status as one asynchronous Single result.
 */
package tv.twitch.android.shared.subscriptions.pub

import io.reactivex.Single
import tv.twitch.android.shared.subscriptions.pub.models.AmazonConnectionStatus

interface AmazonAccountConnectionApi {
    fun fetchAmazonAccountConnection(): Single<AmazonConnectionStatus>
}
