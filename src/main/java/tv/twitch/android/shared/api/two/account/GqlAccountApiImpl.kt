/*
 * Wraps account-related GraphQL calls behind the GqlAccountApi interface. Each method builds a
 * generated input, wraps it in a query or mutation, and hands it to GraphQlService, which returns
 * an Rx Single. Phone-number methods read the user id from TwitchAccountManager and leave response
 * mapping to PhoneNumberVerificationParser. The email update maps the mutation result itself and
 * uses LoggedInUserInfoModelParser for the returned user. The class keeps no state beyond its
 * injected collaborators, so the methods carry no call-order requirement among themselves.
 */
package tv.twitch.android.shared.api.two.account

import com.apollographql.apollo3.api.Optional

import io.reactivex.Single

import javax.inject.Inject

import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.login.components.pub.GqlAccountApi
import tv.twitch.android.shared.login.components.pub.models.RemovePhoneNumberResponse
import tv.twitch.android.shared.login.components.pub.models.ResendPhoneNumberVerificationCodeResponse
import tv.twitch.android.shared.login.components.pub.models.UpdateEmailResult
import tv.twitch.android.shared.login.components.pub.models.UpdateOrAddPhoneNumberResponse
import tv.twitch.android.shared.login.components.pub.models.UpdatePhoneNumberRequestInfoModel
import tv.twitch.android.shared.login.components.pub.models.VerifyPhoneNumberResponse
import tv.twitch.gql.AddDeviceTokenMutation
import tv.twitch.gql.CanUpdateEmailQuery
import tv.twitch.gql.DeleteDeviceTokenMutation
import tv.twitch.gql.DeletePhoneNumberMutation
import tv.twitch.gql.OmnibusEligibilityQuery
import tv.twitch.gql.UpdateEmailReusableMutation
import tv.twitch.gql.UpdatePhoneNumberConfirmationMutation
import tv.twitch.gql.UpdatePhoneNumberMutation
import tv.twitch.gql.UpdateUserMutation
import tv.twitch.gql.UserExistsQuery
import tv.twitch.gql.type.AddDeviceTokenInput
import tv.twitch.gql.type.DeleteDeviceTokenInput
import tv.twitch.gql.type.UpdatePhoneNumberConfirmationInput
import tv.twitch.gql.type.UpdatePhoneNumberInput
import tv.twitch.gql.type.UpdateUserEmailReusableInput
import tv.twitch.gql.type.UpdateUserErrorCode
import tv.twitch.gql.type.UpdateUserInput

/**
 * All collaborators are injected and there are no mutable fields, so per-call data comes only from
 * arguments or from the account manager at call time.
 */
class GqlAccountApiImpl @Inject constructor(
    private val graphQlService: GraphQlService,
    private val twitchAccountManager: TwitchAccountManager,
    private val phoneNumberVerificationParser: PhoneNumberVerificationParser,
    private val loggedInUserInfoModelParser: LoggedInUserInfoModelParser,
) : GqlAccountApi {
    /**
     * Sends a DeletePhoneNumberMutation for the signed-in user, and the parser's delete handler
     * shapes the result.
     */
    override fun removePhoneNumber(): Single<RemovePhoneNumberResponse> {
        // The first positional field of UpdateUserInput is set to Present(true). The userID is
        // read from the account manager when the method runs and converted with toString.
        val input: UpdateUserInput = UpdateUserInput(
            Optional.Present(true),
            userID = twitchAccountManager.userId.toString(),
        )

        val mutation = DeletePhoneNumberMutation(input)
        return graphQlService.singleForMutation(
            mutation,
            phoneNumberVerificationParser::parseDeletePhoneNumberResponse,
        )
    }

    /**
     * A null phone number in the model is sent as an empty string rather than failing. The model's
     * verification code is not used by this method.
     */
    override fun updateOrAddPhoneNumber(updatePhoneNumberRequestInfoModel: UpdatePhoneNumberRequestInfoModel): Single<UpdateOrAddPhoneNumberResponse> {
        val input = UpdatePhoneNumberInput(
            updatePhoneNumberRequestInfoModel.phoneNumber ?: "",
            userID = twitchAccountManager.userId.toString(),
        )

        val mutation = UpdatePhoneNumberMutation(input)
        return graphQlService.singleForMutation(
            mutation,
            phoneNumberVerificationParser::parseUpdatePhoneNumberResponse,
        )
    }

    /**
     * Null code or phone number become empty strings. shouldSyncPhoneNumber is always wrapped as
     * Present with the model's value, so it is sent on every verification call.
     */
    override fun verifyPhoneNumberWithVerificationCode(updatePhoneNumberRequestInfoModel: UpdatePhoneNumberRequestInfoModel): Single<VerifyPhoneNumberResponse> {
        val input = UpdatePhoneNumberConfirmationInput(
            updatePhoneNumberRequestInfoModel.verificationCode ?: "",
            updatePhoneNumberRequestInfoModel.phoneNumber ?: "",
            twitchAccountManager.userId.toString(),
            shouldSyncPhoneNumber = Optional.present(updatePhoneNumberRequestInfoModel.shouldSyncPhoneNumber)
        )

        val mutation = UpdatePhoneNumberConfirmationMutation(input)
        return graphQlService.singleForMutation(
            mutation,
            phoneNumberVerificationParser::parseUpdatePhoneNumberConfirmationResponse,
        )
    }

    /**
     * Uses the same confirmation mutation as verification, but with a different parser.
     * shouldSyncPhoneNumber is not passed here, unlike in verifyPhoneNumberWithVerificationCode.
     */
    override fun resendPhoneNumberVerificationCode(updatePhoneNumberRequestInfoModel: UpdatePhoneNumberRequestInfoModel): Single<ResendPhoneNumberVerificationCodeResponse> {
        val input = UpdatePhoneNumberConfirmationInput(
            "", // empty verificationCode == resend
            updatePhoneNumberRequestInfoModel.phoneNumber ?: "",
            twitchAccountManager.userId.toString(),
        )

        val mutation = UpdatePhoneNumberConfirmationMutation(input)
        return graphQlService.singleForMutation(
            mutation,
            phoneNumberVerificationParser::parseResendVerificationCodeResponse,
        )
    }

    /**
     * Registers a device token. optionalValue goes through presentIfNotNull, so null yields
     * Absent, matching the two fixed Absent slots in the input.
     */
    override fun addDeviceToken(
        uniqueDeviceId: String,
        deviceToken: String,
        notificationCapabilitiesTypes: List<String>,
        platform: String,
        deviceName: String,
        optionalValue: String?,
    ): Single<Unit> {
        // Arguments are positional and follow the generated AddDeviceTokenInput order. Because
        // uniqueDeviceId and deviceName are both Optional<String> slots, swapping them would still
        // compile but send the values in the wrong fields.
        val input = AddDeviceTokenInput(
            Optional.Absent,
            Optional.Present(uniqueDeviceId),
            Optional.Present(deviceName),
            deviceToken,
            Optional.Present(notificationCapabilitiesTypes),
            Optional.Absent,
            platform,
            Optional.presentIfNotNull(optionalValue)
        )

        val mutation = AddDeviceTokenMutation(input)
        // The transform ignores the response data, so the Single emits Unit once the mutation
        // completes without error.
        return graphQlService.singleForMutation(
            mutation,
            { /* transform success to Unit */ }
        )
    }

    /**
     * Here the user id comes from the caller rather than from the account manager, unlike the
     * phone-number methods.
     */
    override fun deleteDeviceToken(deviceToken: String, userId: String): Single<Unit> {
        val input = DeleteDeviceTokenInput(
            deviceToken = deviceToken,
            userID = userId
        )

        val mutation = DeleteDeviceTokenMutation(input)
        return graphQlService.singleForMutation(
            mutation,
            { /* transform success to Unit */ }
        )
    }

    /**
     * Emits the query data's isUsernameAvailable field as returned.
     */
    override fun checkUsernameTaken(username: String): Single<Boolean> {
        return graphQlService.singleForQuery(
            UserExistsQuery(username),
            { it.isUsernameAvailable },
        )
    }

    /**
     * Produces one of three outcomes. ReAuthNeeded when the error code is REAUTH_NEEDED,
     * DefaultError for any other error code or a null updateUser, and Successful otherwise.
     */
    override fun updateUserEmail(userId: String, email: String): Single<UpdateEmailResult> {
        val input = UpdateUserInput(
            userID = userId,
            email = Optional.Present(email),
        )

        // The error check runs before the user is read, so a response carrying both an error and a
        // user gives an error result. With updateUser present but both error and user null, the
        // result is Successful(null), since the user mapping is skipped.
        val transform: (UpdateUserMutation.Data) -> UpdateEmailResult = { data ->
            data.updateUser?.let { updateUser ->
                updateUser.error?.let { updateUserError ->
                    when (updateUserError.code) {
                        UpdateUserErrorCode.REAUTH_NEEDED -> UpdateEmailResult.ReAuthNeeded
                        else -> UpdateEmailResult.DefaultError
                    }
                } ?: UpdateEmailResult.Successful(
                    updateUser.user?.let { updatedUser ->
                        loggedInUserInfoModelParser.fromCurrentUserModelFragment(
                            updatedUser.currentUserModelFragment,
                            updatedUser.userAccountModelFragment
                        )
                    }
                )
            } ?: UpdateEmailResult.DefaultError
        }

        return graphQlService.singleForMutation(
            UpdateUserMutation(input),
            transform
        )
    }

    /**
     * The lambda yields null if currentUser or accountHealth is missing. A literal true is passed
     * as the third argument to singleForQuery.
     */
    override fun getCanUpdateEmail(): Single<Boolean> {
        return graphQlService.singleForQuery(
            CanUpdateEmailQuery(),
            { it.currentUser?.accountHealth?.isEmailUpdateable },
            true
        )
    }

    /**
     * Emits the isEmailReusable flag read back from the mutation response, not the value that was
     * sent. The lambda yields null if updateUserEmailReusable, user or accountHealth is missing.
     */
    override fun setIsEmailReusable(isEmailReusable: Boolean, userId: String): Single<Boolean> {
        return graphQlService.singleForMutation(
            UpdateEmailReusableMutation(
                UpdateUserEmailReusableInput(
                    isEmailReusable,
                    userId
                )
            ),
            { it.updateUserEmailReusable?.user?.accountHealth?.isEmailReusable }
        )
    }

    /**
     * True when isFromEEA is set or countryCode is exactly "GB". The string match is
     * case-sensitive, so "gb" with isFromEEA false gives false, while "FR" with isFromEEA true
     * gives true.
     */
    override fun getIsOmnibusEligible(): Single<Boolean> {
        return graphQlService.singleForQuery(
            OmnibusEligibilityQuery(),
            { it.requestInfo.isFromEEA || it.requestInfo.countryCode == "GB" }
        )
    }
}
