/*
 * Registers this device's ad identity with the backend through a GraphQL mutation. It builds
 * mobile device info, the limit-ad-tracking flag and a phone or tablet platform from the caller's
 * arguments, then reports only success or failure.
 */
package tv.twitch.android.shared.ads.network

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.ads.pub.network.IAmazonIdentityApi
import tv.twitch.gql.RegisterAmazonIdentityMutation
import tv.twitch.gql.type.AdPlatform
import tv.twitch.gql.type.ConnectAdIdentityInput
import tv.twitch.gql.type.MobileAdIdentityInput
import tv.twitch.gql.type.MobileDeviceInfo

/**
 * This class offers an api to interface with Twitch backends for registering device identities.
 *
 * @property gqlService An instance of GraphQL service.
 */
class AmazonIdentityApi @Inject constructor(private val gqlService: GraphQlService) :
    IAmazonIdentityApi {

    /**
     * The same adIdentifier is sent twice, as the mobile ad ID (mAID) and as the target device ID.
     */
    override fun sendIdentityUpdate(adIdentifier: String, limitAdTracking: Boolean, userAgent: String, isTablet: Boolean, make: String, model: String, os: String, osVersion: String): Single<Unit> {
        // Only two platforms are used, so any non-tablet device is reported as a phone.
        val platform = if (isTablet) AdPlatform.ANDROID_TABLET else AdPlatform.ANDROID_PHONE

        // The mobile input is wrapped in Optional.Present so Apollo sends the field explicitly
        // instead of leaving it out.
        val identityInput = ConnectAdIdentityInput(
            mobile = Optional.Present(
                MobileAdIdentityInput(
                    deviceInfo = MobileDeviceInfo(
                        make = make, model = model, os = os, osVersion = osVersion
                    ),
                    lmt = limitAdTracking,
                    platform = platform,
                    userAgent = userAgent,
                    mAID = adIdentifier
                )
            ),
            targetDeviceID = adIdentifier
        )

        // The empty mapper drops the mutation's response data, so the Single emits Unit once the
        // request succeeds.
        return gqlService.singleForMutation(
            RegisterAmazonIdentityMutation(
                input = identityInput
            ),
            {}
        )
    }

}
