/*
 * Reports the advertising identifier, opt-out choice and device details in one call whose Single
 * emits Unit.
 */
package tv.twitch.android.shared.ads.pub.network

import io.reactivex.Single

interface IAmazonIdentityApi {
    fun sendIdentityUpdate(
        adIdentifier: String,
        optOut: Boolean,
        userAgent: String,
        isTabletForm: Boolean,
        manufacturer: String,
        model: String,
        platform: String,
        version: String,
    ): Single<Unit>
}
