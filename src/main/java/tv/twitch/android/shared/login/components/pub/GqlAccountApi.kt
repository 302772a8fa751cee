/*
 * Declares the account operations backed by GraphQL: phone numbers, device tokens, usernames,
 * email updates, email reuse and an eligibility flag. Each call returns an Rx Single, which
 * delivers one result or an error.
 */
package tv.twitch.android.shared.login.components.pub

import io.reactivex.Single
import tv.twitch.android.shared.login.components.pub.models.RemovePhoneNumberResponse
import tv.twitch.android.shared.login.components.pub.models.ResendPhoneNumberVerificationCodeResponse
import tv.twitch.android.shared.login.components.pub.models.UpdateEmailResult
import tv.twitch.android.shared.login.components.pub.models.UpdateOrAddPhoneNumberResponse
import tv.twitch.android.shared.login.components.pub.models.UpdatePhoneNumberRequestInfoModel
import tv.twitch.android.shared.login.components.pub.models.VerifyPhoneNumberResponse

/**
 * The account calls that go through GraphQL.
 */
interface GqlAccountApi {

    fun removePhoneNumber(): Single<RemovePhoneNumberResponse>

    /**
     * Adding, verifying and resending a code all take the same request model, so one model carries
     * the phone number through every step.
     */
    fun updateOrAddPhoneNumber(updatePhoneNumberRequestInfoModel: UpdatePhoneNumberRequestInfoModel): Single<UpdateOrAddPhoneNumberResponse>

    fun verifyPhoneNumberWithVerificationCode(updatePhoneNumberRequestInfoModel: UpdatePhoneNumberRequestInfoModel): Single<VerifyPhoneNumberResponse>

    fun resendPhoneNumberVerificationCode(updatePhoneNumberRequestInfoModel: UpdatePhoneNumberRequestInfoModel): Single<ResendPhoneNumberVerificationCodeResponse>

    /**
     * userId is nullable here, unlike the delete call, which requires one.
     */
    fun addDeviceToken(
        token: String,
        pushToken: String,
        capabilities: List<String>,
        deviceOS: String,
        deviceName: String,
        userId: String?
    ): Single<Unit>

    fun deleteDeviceToken(deviceToken: String, userId: String): Single<Unit>

    /**
     * Answers with a single Boolean for the given username.
     */
    fun checkUsernameTaken(username: String): Single<Boolean>

    fun updateUserEmail(userId: String, email: String): Single<UpdateEmailResult>

    fun getCanUpdateEmail(): Single<Boolean>

    /**
     * The Single carries a Boolean result for the userId given.
     */
    fun setIsEmailReusable(isEmailReusable: Boolean, userId: String): Single<Boolean>

    fun getIsOmnibusEligible(): Single<Boolean>
}
