/*
 * Sends the three two-factor GraphQL mutations through GraphQlService and has
 * TwoFactorAuthResponseParser turn each reply into a response model. Each method reads the user id
 * from TwitchAccountManager when it runs, so the mutation targets whoever is signed in at that
 * moment. Errors the server puts in the payload reach the caller as a Failure value on the Single.
 */
package tv.twitch.android.shared.login.components.api

import com.apollographql.apollo3.api.Optional

import io.reactivex.Single

import javax.inject.Inject

import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.login.components.pub.models.TwoFactorAuthDisableResponse
import tv.twitch.android.shared.login.components.pub.models.TwoFactorAuthRegisterConfirmationResponse
import tv.twitch.android.shared.login.components.pub.models.TwoFactorAuthRegisterResponse
import tv.twitch.gql.DisableTwoFactorAuthMutation
import tv.twitch.gql.RegisterTwoFactorConfirmationMutation
import tv.twitch.gql.RegisterTwoFactorMutation

class TwoFactorAuthApi @Inject constructor(
    private val graphQlService: GraphQlService,
    private val accountManager: TwitchAccountManager,
    private val parser: TwoFactorAuthResponseParser
) {

    /**
     * Starts registration for the given phone number; the user id goes out as its string form.
     */
    fun registerTwoFactorAuth(phoneNumber: String): Single<TwoFactorAuthRegisterResponse> {
        return graphQlService.singleForMutation(
            RegisterTwoFactorMutation(
                phoneNumber,
                accountManager.userId.toString()
            ),
            parser::translateRegisterTwoFactorAuthResponse
        )
    }

    /**
     * upgradeSession is wrapped in Optional.present, so the field is always sent, even when false,
     * rather than being left absent. The parser yields Success with an access token, or Failure.
     */
    fun registerTwoFactorAuthConfirmation(oneTimePassword: String, upgradeSession: Boolean): Single<TwoFactorAuthRegisterConfirmationResponse> {
        return graphQlService.singleForMutation(
            RegisterTwoFactorConfirmationMutation(
                oneTimePassword,
                accountManager.userId.toString(),
                Optional.present(upgradeSession)
            ),
            parser::translateRegisterTwoFactorAuthConfirmationResponse
        )
    }

    /**
     * Needs no input beyond the signed-in user's id. The reply becomes Success or Failure in
     * translateDisableTwoFactorAuthResponse.
     */
    fun disableTwoFactorAuth(): Single<TwoFactorAuthDisableResponse> {
        return graphQlService.singleForMutation(
            DisableTwoFactorAuthMutation(
                accountManager.userId.toString()
            ),
            parser::translateDisableTwoFactorAuthResponse
        )
    }
}
