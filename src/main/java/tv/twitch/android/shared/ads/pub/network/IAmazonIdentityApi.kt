package tv.twitch.android.shared.ads.pub.network

import io.reactivex.Single

interface IAmazonIdentityApi {
    /**
     * All eight values are passed through as given; the Single emits Unit and carries no response
     * data.
     */
    fun sendIdentityUpdate(
        amazonToken: String,
        optedOut: Boolean,
        advertisingIdType: String,
        isGdpr: Boolean,
        gdprConsent: String,
        appId: String,
        appVersion: String,
        kpvExtras: String,
    ): Single<Unit>
}
