/*
 * Sets up and forwards parental-control PIN calls. configure passes the access token to the auth
 * manager and gives the API client a base URL. getPinInfo and validatePin return the client's
 * Singles unchanged.
 */
package tv.twitch.android.shared.watchpartysdk.sync

import io.reactivex.Single

import javax.inject.Inject

import tv.twitch.android.shared.watchpartysdk.SdkConfig
import tv.twitch.android.shared.watchpartysdk.api.WatchPartyParentalControlsApiClient
import tv.twitch.android.shared.watchpartysdk.api.model.UserPinInfoResponse
import tv.twitch.android.shared.watchpartysdk.api.model.ValidatePinResponse
import tv.twitch.android.shared.watchpartysdk.auth.AuthManager

class PrimeVideoParentalControlHelper @Inject constructor(
    private val authManager: AuthManager,
    private val watchPartySdkConfig: SdkConfig,
    private val watchPartyParentalControlsApiClient: WatchPartyParentalControlsApiClient
) {

    fun configure(deviceProxyEndpointUrl: String, accessToken: String) {
        authManager.setAmazonAccessToken(accessToken)
        // The base URL is https, with the configured route as the first host label, then the
        // endpoint host, then a trailing slash.
        watchPartyParentalControlsApiClient.configure("https://${watchPartySdkConfig.route}.$deviceProxyEndpointUrl/")
    }

    fun getPinInfo(): Single<UserPinInfoResponse> = watchPartyParentalControlsApiClient.getPinInfo()

    fun validatePin(pin: String): Single<ValidatePinResponse> = watchPartyParentalControlsApiClient.validatePin(pin)
}
