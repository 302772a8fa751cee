/*
 * Wraps the account network calls used by login, sign-up, password and username recovery, and
 * phone and email management, plus push-token registration and storing or clearing saved passwords
 * on the device. REST calls go through the Retrofit AccountService interface and are mostly
 * wrapped with toTwitchResponse, while phone, email, username and device-token operations are
 * handed to GqlAccountApi. Login and register choose between a plain endpoint and a protected one:
 * when the binary experiment is on, an integrity token is fetched first and fed into the protected
 * request. Saved passwords go through either the Play Services Credentials client or androidx
 * CredentialManager, and most device-side work first checks arePlayServicesAvailable. The class
 * holds no mutable state of its own; the last push-token refresh time lives in
 * DeviceTokenPreferencesFile.
 */
package tv.twitch.android.shared.login.components.api

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CreatePasswordRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnknownException
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.common.api.ResolvableApiException
import com.google.firebase.iid.FirebaseInstanceId
import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Tag
import retrofit2.http.Url
import tv.twitch.android.app.core.GooglePlayServicesHelper
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.models.login.AuthyRequestModel
import tv.twitch.android.models.login.ChangePasswordResponse
import tv.twitch.android.models.login.LoginResponse
import tv.twitch.android.models.login.PassportIntegrityToken
import tv.twitch.android.models.login.PasswordResetPhoneResponse
import tv.twitch.android.models.login.PhoneNumberValidationRequestInfoModel
import tv.twitch.android.models.security.PasswordStrengthRequestInfoModel
import tv.twitch.android.models.security.PasswordStrengthResponse
import tv.twitch.android.network.NorvoMexTracker
import tv.twitch.android.network.retrofit.EmptyContentResponse
import tv.twitch.android.network.retrofit.NorvoMexInterceptionSource
import tv.twitch.android.network.retrofit.NoOpCallback
import tv.twitch.android.network.retrofit.TwitchResponse
import tv.twitch.android.network.retrofit.flatMapTwitchResponse
import tv.twitch.android.network.retrofit.toTwitchResponse
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.login.components.R
import tv.twitch.android.shared.login.components.models.ChangePasswordRequestInfoModel
import tv.twitch.android.shared.login.components.models.ForgotPasswordRequestInfoModel
import tv.twitch.android.shared.login.components.models.ForgotUsernameRequestInfoModel
import tv.twitch.android.shared.login.components.models.LoginRequestInfoModel
import tv.twitch.android.shared.login.components.models.PasswordResetCompletionRequestInfoModel
import tv.twitch.android.shared.login.components.models.PasswordResetPhoneRequestInfoModel
import tv.twitch.android.shared.login.components.models.ProtectedLoginRequestInfoModel
import tv.twitch.android.shared.login.components.models.ProtectedSignupReqeustInfoModel
import tv.twitch.android.shared.login.components.models.SignUpRequestInfoModel
import tv.twitch.android.shared.login.components.models.SpareKeyCookieRequestModel
import tv.twitch.android.shared.login.components.pub.GqlAccountApi
import tv.twitch.android.shared.login.components.pub.models.RemovePhoneNumberResponse
import tv.twitch.android.shared.login.components.pub.models.ResendPhoneNumberVerificationCodeResponse
import tv.twitch.android.shared.login.components.pub.models.UpdateEmailResult
import tv.twitch.android.shared.login.components.pub.models.UpdateOrAddPhoneNumberResponse
import tv.twitch.android.shared.login.components.pub.models.UpdatePhoneNumberRequestInfoModel
import tv.twitch.android.shared.login.components.pub.models.VerifyPhoneNumberResponse
import tv.twitch.android.shared.notification.center.data.NotificationDestination
import tv.twitch.android.shared.notification.center.data.PushNotificationType
import tv.twitch.android.shared.preferences.DeviceTokenPreferencesFile
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.UiTestUtil
import tv.twitch.android.util.UiTestUtilHelper
import tv.twitch.android.util.UniqueDeviceIdentifier
import tv.twitch.android.util.async

/**
 * The Singles built from AccountService are cold and send nothing until subscribed, whereas
 * addDeviceToken, requestSpareKey and the credential save and clear methods start their work at
 * once and return nothing to the caller.
 */
class AccountApi @Inject constructor(
    private val accountService: AccountService,
    private val uniqueDeviceIdentifier: UniqueDeviceIdentifier,
    private val firebaseInstanceId: FirebaseInstanceId,
    private val googlePlayServicesHelper: GooglePlayServicesHelper,
    private val gqlAccountApi: GqlAccountApi,
    private val coreDateUtil: CoreDateUtil,
    private val deviceTokenPreferencesFile: DeviceTokenPreferencesFile,
    private val experimentHelper: ExperimentHelper,
    private val norvoMexTracker: NorvoMexTracker,
    private val uiTestUtilHelper: UiTestUtilHelper
) {
    companion object {
        // trusted_request is only sent in debug builds; otherwise the query parameter is omitted
        private val IS_TRUSTED_REQUEST = if (BuildConfigUtil.isDebugConfigEnabled()) true else null
        /**
         * Prepended to each NotificationDestination capability string; a destination whose
         * capabilityStringVal is "x" is sent as "destination:x", keeping destinations apart from
         * the bare PushNotificationType capabilities.
         */
        private const val DESTINATION_CAPABILITY_PREFIX = "destination:"
        /**
         * Request code passed to startResolutionForResult when saving to Smart Lock; the
         * activity's result handler sees this value for the save-dialog outcome.
         */
        private const val RC_SAVE = 100
    }

    /**
     * Retrofit endpoints. Paths with a leading slash resolve against the host root, and those
     * without resolve relative to the base URL's path. The trustedRequest defaults are Kotlin
     * default arguments; every caller in this class omits them, so IS_TRUSTED_REQUEST applies, and
     * a null value drops the query parameter from the URL.
     */
    interface AccountService {
        @POST("api/v1/passwords/change")
        fun changePassword(
            @Body model: ChangePasswordRequestInfoModel,
            @Query("trusted_request") trustedRequest: Boolean? = IS_TRUSTED_REQUEST
        ): Single<Response<ChangePasswordResponse>>

        @POST("/api/v1/passwords/reset/completion")
        fun completePasswordResetPhone(@Body model: PasswordResetCompletionRequestInfoModel): Single<Response<EmptyContentResponse>>

        @POST("/api/v2/passwords/reset/phone/request")
        fun requestPasswordResetPhoneV2(
            @Body model: PasswordResetPhoneRequestInfoModel,
            @Query("trusted_request") trustedRequest: Boolean? = IS_TRUSTED_REQUEST
        ): Single<Response<PasswordResetPhoneResponse>>

        @POST("api/v1/password_strength")
        fun getPasswordStrength(
            @Body model: PasswordStrengthRequestInfoModel,
            @Query("trusted_request") trustedRequest: Boolean? = IS_TRUSTED_REQUEST
        ): Single<Response<PasswordStrengthResponse>>

        @POST("api/v1/phonenumber/validation")
        fun getPhoneNumberValidity(
            @Body model: PhoneNumberValidationRequestInfoModel,
            @Query("trusted_request") trustedRequest: Boolean? = IS_TRUSTED_REQUEST
        ): Single<Response<EmptyContentResponse>>

        /**
         * Returns Completable, so any response body is discarded and only success or failure
         * reaches the caller.
         */
        @POST("api/v1/multifactors/authy/request")
        fun requestSms(@Body model: AuthyRequestModel): Completable

        @POST("login")
        fun loginWithCredentials(
            @Body model: LoginRequestInfoModel,
            @Query("trusted_request") trustedRequest: Boolean? = IS_TRUSTED_REQUEST
        ): Single<Response<LoginResponse>>

        @POST("/resend_login_verification_email")
        fun resendLoginVerificationEmail(
            @Query("login") login: String,
            @Query("trusted_request") trustedRequest: Boolean? = IS_TRUSTED_REQUEST
        ): Single<Response<EmptyContentResponse>>

        /**
         * Returns a raw Call rather than a Single, so it runs only when requestSpareKey enqueues
         * it.
         */
        @POST("/api/v1/spare_key/exchange")
        fun getSpareKeyCookie(@Body model: SpareKeyCookieRequestModel): Call<Void>

        @POST("api/v1/usernames/forgot")
        fun forgotUsername(
            @Body model: ForgotUsernameRequestInfoModel,
            @Query("trusted_request") trustedRequest: Boolean? = IS_TRUSTED_REQUEST
        ): Single<Response<EmptyContentResponse>>

        @POST("api/v1/passwords/reset/request")
        fun forgotPassword(
            @Body model: ForgotPasswordRequestInfoModel,
            @Query("trusted_request") trustedRequest: Boolean? = IS_TRUSTED_REQUEST
        ): Single<Response<EmptyContentResponse>>

        @POST("protected_register")
        fun protectedRegister(
            @Body model: ProtectedSignupReqeustInfoModel,
            @Query("trusted_request") trustedRequest: Boolean? = IS_TRUSTED_REQUEST
        ): Single<Response<LoginResponse>>

        @POST("protected_login")
        fun protectedLogin(
            @Body model: ProtectedLoginRequestInfoModel,
            @Query("trusted_request") trustedRequest: Boolean? = IS_TRUSTED_REQUEST
        ): Single<Response<LoginResponse>>

        @POST("register")
        fun register(
            @Body model: SignUpRequestInfoModel,
            @Query("trusted_request") trustedRequest: Boolean? = IS_TRUSTED_REQUEST
        ): Single<Response<LoginResponse>>
        
        @POST("integrity")
        fun getIntegrityToken(
                @Header("X-Auth-Action") authAction: String,
                @Tag interceptionSource: NorvoMexInterceptionSource
        ): Single<Response<PassportIntegrityToken>>

        @POST
        fun revokeAuthToken(
                @Url url: String,
                @Query("client_id") clientId: String,
                @Query("token") token: String,
        ): Single<Response<EmptyContentResponse>>
    }

    /**
     * Wraps the raw number in the validation model; success or failure is carried by the
     * TwitchResponse rather than by the empty body.
     */
    fun isPhoneNumberValid(phoneNumber: String): Single<TwitchResponse<EmptyContentResponse>> =
            accountService.getPhoneNumberValidity(PhoneNumberValidationRequestInfoModel(phoneNumber)).toTwitchResponse()

    fun completePasswordResetPhone(model: PasswordResetCompletionRequestInfoModel): Single<TwitchResponse<EmptyContentResponse>> =
            accountService.completePasswordResetPhone(model).toTwitchResponse()

    fun requestPasswordResetPhoneV2(model: PasswordResetPhoneRequestInfoModel): Single<TwitchResponse<PasswordResetPhoneResponse>> =
            accountService.requestPasswordResetPhoneV2(model).toTwitchResponse()

    /**
     * The phone-number methods here return the GqlAccountApi Single unchanged, without
     * TwitchResponse wrapping, so their result and error shapes come from the GraphQL layer.
     */
    fun removePhoneNumber(): Single<RemovePhoneNumberResponse> {
        return gqlAccountApi.removePhoneNumber()
    }

    fun updateOrAddPhoneNumber(updatePhoneNumberRequestInfoModel: UpdatePhoneNumberRequestInfoModel): Single<UpdateOrAddPhoneNumberResponse> {
        return gqlAccountApi.updateOrAddPhoneNumber(updatePhoneNumberRequestInfoModel)
    }

    fun verifyPhoneNumberWithVerificationCode(updatePhoneNumberRequestInfoModel: UpdatePhoneNumberRequestInfoModel): Single<VerifyPhoneNumberResponse> {
        return gqlAccountApi.verifyPhoneNumberWithVerificationCode(updatePhoneNumberRequestInfoModel)
    }

    fun resendPhoneNumberVerificationCode(updatePhoneNumberRequestInfoModel: UpdatePhoneNumberRequestInfoModel): Single<ResendPhoneNumberVerificationCodeResponse> {
        return gqlAccountApi.resendPhoneNumberVerificationCode(updatePhoneNumberRequestInfoModel)
    }

    fun getPasswordStrength(passwordStrengthRequestInfoModel: PasswordStrengthRequestInfoModel): Single<TwitchResponse<PasswordStrengthResponse>> =
            accountService.getPasswordStrength(passwordStrengthRequestInfoModel).toTwitchResponse()

    /**
     * Takes the protected path when the experiment's on group is active or UI tests are running;
     * otherwise it posts the credentials directly. On the protected path the integrity call runs
     * first, doOnSubscribe records an attempt each time the chain is subscribed, and
     * flatMapTwitchResponse chains protectedLogin onto it, passing the received token into
     * toProtectedModel.
     */
    fun login(requestInfoModel: LoginRequestInfoModel): Single<TwitchResponse<LoginResponse>> =
            if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.KASADA_MOBILE_SHIELD_ON_LOGIN_SIGNUP)
                || uiTestUtilHelper.isRunningUiTests()) {
                accountService.getIntegrityToken(
                        authAction = "login",
                        interceptionSource = NorvoMexInterceptionSource.LOGIN
                ).toTwitchResponse()
                        .doOnSubscribe { norvoMexTracker.trackLoginAttemptGetHeader() }
                        .flatMapTwitchResponse { protectedSignupRequestTokenId ->
                            accountService.protectedLogin(
                                    requestInfoModel.toProtectedModel(
                                            integrityToken = protectedSignupRequestTokenId
                                    )
                            ).toTwitchResponse()
                        }
            } else {
                accountService.loginWithCredentials(requestInfoModel).toTwitchResponse()
            }

    fun register(
        requestInfoModel: SignUpRequestInfoModel
    ): Single<TwitchResponse<LoginResponse>> {
        // Same two-step integrity flow as login, but selected by the experiment alone; running UI
        // tests does not switch sign-up to the protected path.
        return if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.KASADA_MOBILE_SHIELD_ON_LOGIN_SIGNUP)) {
            accountService.getIntegrityToken(
                authAction = "register",
                interceptionSource = NorvoMexInterceptionSource.SIGNUP
            ).toTwitchResponse()
                .doOnSubscribe { norvoMexTracker.trackLoginAttemptGetHeader() }
                .flatMapTwitchResponse { protectedSignupRequestTokenId ->
                    accountService.protectedRegister(
                        requestInfoModel.toProtectedModel(
                            integrityToken = protectedSignupRequestTokenId
                        )
                    ).toTwitchResponse()
                }
        } else {
            accountService.register(requestInfoModel).toTwitchResponse()
        }
    }

    fun changePassword(requestModel: ChangePasswordRequestInfoModel): Single<TwitchResponse<ChangePasswordResponse>> =
            accountService.changePassword(requestModel).toTwitchResponse()

    /**
     * Passed through without toTwitchResponse, so an HTTP failure surfaces as the Completable's
     * error.
     */
    fun requestSms(requestModel: AuthyRequestModel): Completable =
        accountService.requestSms(requestModel)

    fun requestForgotPassword(requestinfoModel: ForgotPasswordRequestInfoModel): Single<TwitchResponse<EmptyContentResponse>> =
            accountService.forgotPassword(requestinfoModel).toTwitchResponse()

    fun requestForgotUsername(requestInfoModel: ForgotUsernameRequestInfoModel): Single<TwitchResponse<EmptyContentResponse>> =
            accountService.forgotUsername(requestInfoModel).toTwitchResponse()

    /**
     * Registers this device's push token with the backend. Nothing happens without Play Services
     * or while UI tests run, and the work is asynchronous with no result returned to the caller.
     */
    fun addDeviceToken(context: Context, userId: Int, isLogin: Boolean) {
        if (arePlayServicesAvailable() && !UiTestUtil.isRunningUiTests(context)) {
            // The listener fires only when the instance-id task succeeds; a failed lookup sends
            // nothing.
            firebaseInstanceId.instanceId.addOnSuccessListener { instanceIdResult ->
                val deviceToken = instanceIdResult.token
                // Capabilities are every PushNotificationType value followed by every prefixed
                // NotificationDestination; with three types and two destinations the list holds
                // five entries.
                val capabilities =
                        PushNotificationType.values()
                                .map { it.capabilityStringVal }
                                .toMutableList()

                // Add all Push Notification Destinations
                NotificationDestination.values().forEach {
                    capabilities.add("$DESTINATION_CAPABILITY_PREFIX${it.capabilityStringVal}")
                }

                //update only if token is older than a week
                val lastRefreshedTime = deviceTokenPreferencesFile.deviceTokenLastRefreshedTimeMillis
                // Example: a last refresh eight days ago exceeds the seven-day window and is sent;
                // one three days ago is skipped unless isLogin is true, which always forces a
                // send.
                if (coreDateUtil.currentTimeInMillis - lastRefreshedTime > TimeUnit.DAYS.toMillis(7) || isLogin) {
                    val uniqueId = uniqueDeviceIdentifier.getUniqueID(context)
                    // The unique device identifier goes in token and the push token in pushToken.
                    // A userId of zero or less is sent as null, so 42 becomes "42" while 0 sends
                    // no user.
                    gqlAccountApi.addDeviceToken(
                        token = uniqueId,
                        pushToken = deviceToken,
                        capabilities = capabilities,
                        deviceOS = "android",
                        deviceName = Build.MODEL,
                        userId = if (userId > 0) userId.toString() else null
                    ).async().doOnSuccess {
                        // The refresh time is stored only on success, so a failed registration is
                        // tried again on the next call instead of waiting a week.
                        deviceTokenPreferencesFile.deviceTokenLastRefreshedTimeMillis = coreDateUtil.currentTimeInMillis
                    }.subscribe()
                }
            }
        }
    }


    /**
     * Fire-and-forget: NoOpCallback means neither the response nor a network error reaches the
     * caller.
     */
    fun requestSpareKey(authToken: String) {
        accountService.getSpareKeyCookie(SpareKeyCookieRequestModel(authToken)).enqueue(NoOpCallback())
    }

    /**
     * Skips the backend call when the token is null, equals the literal strings "null" or
     * "BLACKLISTED", or Play Services are missing. Returning Single.just(Unit) then lets a
     * caller's logout chain carry on as if the delete had succeeded.
     */
    fun deleteDeviceToken(userId: String): Single<Unit> {
        val token = firebaseInstanceId.token
        return if (token != null && arePlayServicesAvailable() && token != "null" && token != "BLACKLISTED") {
            gqlAccountApi.deleteDeviceToken(token, userId)
        } else {
            Single.just(Unit)
        }
    }

    /**
     * fromCallable defers the delete until subscription and runs it on the subscribing thread; any
     * exception it throws becomes the Single's error.
     */
    fun deleteFirebaseInstanceId(): Single<Unit> {
        return Single.fromCallable {
            firebaseInstanceId.deleteInstanceId()
            Unit
        }
    }

    fun checkUsernameTaken(username: String): Single<Boolean> = gqlAccountApi.checkUsernameTaken(username)

    /**
     * Returns silently without Play Services. forceEnableSaveDialog asks the client to offer its
     * save dialog for this save.
     */
    fun saveCredentialsToSmartlock(
        username: String,
        password: String,
        activity: Activity
    ) {
        if (!arePlayServicesAvailable()) return

        val credential = Credential.Builder(username)
            .setPassword(password)
            .build()

        val credentialsOptions = CredentialsOptions.Builder()
            .forceEnableSaveDialog()
            .build()

        val credentialsClient = Credentials.getClient(activity, credentialsOptions)

        // On success nothing further happens. A failure that can be resolved launches the
        // resolution UI with RC_SAVE; any other failure is dropped.
        credentialsClient.save(credential).addOnCompleteListener { task ->
            if(task.isSuccessful) {
                // nothing to do on success
            } else {
                val exception = task.exception
                if (exception is ResolvableApiException) {
                    try {
                        exception.startResolutionForResult(activity, RC_SAVE)
                    } catch (e: IntentSender.SendIntentException) {
                        // Reports the original save exception, not the SendIntentException caught
                        // here.
                        CrashReporterUtil.throwDebugAndLogProd(
                            exception,
                            R.string.failed_to_send_credentials_save_intent
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns silently without Play Services. The main executor delivers callbacks on the main
     * thread, and the null cancellation signal leaves the request with no way to cancel it.
     */
    fun saveCredentialsToCredentialManager(
            username: String,
            password: String,
            context: Context
    ) {
        if (!arePlayServicesAvailable()) return

        val executor = ContextCompat.getMainExecutor(context)
        val credentialManager = CredentialManager.create(context)
        credentialManager.createCredentialAsync(
                context,
                CreatePasswordRequest(
                        id = username,
                        password = password,
                ),
                null,
                executor,
                object : CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> {
                    override fun onResult(result: CreateCredentialResponse) {
                    }

                    override fun onError(e: CreateCredentialException) {
                        // CreateCredentialUnknownException is logged as non-fatal; every other
                        // create failure goes to throwDebugAndLogProd.
                        if (e is CreateCredentialUnknownException) {
                            CrashReporterUtil.logNonFatalException(
                                    e,
                                    R.string.failed_to_save_credentials_credential_manager
                            )
                        } else {
                            CrashReporterUtil.throwDebugAndLogProd(
                                    e,
                                    R.string.failed_to_save_credentials_credential_manager
                            )
                        }
                    }
                })
    }

    /**
     * Builds a credential from the same username and password so the client can match the stored
     * entry. The Completable completes on success, errors with "Operation cancelled" on cancel or
     * with the task's exception on failure, and without Play Services errors at once without
     * touching the client.
     */
    fun deleteCredentialsFromSmartLock(username: String, password: String, activity: Activity): Completable =
        if(arePlayServicesAvailable()) Completable.create { completableEmitter ->
            val credential = Credential.Builder(username)
                .setPassword(password)
                .build()

            // Unlike the save path, this client is created with default options.
            Credentials.getClient(activity).delete(credential)
                .addOnSuccessListener {
                    completableEmitter.onComplete()
                }.addOnCanceledListener {
                    completableEmitter.onError(Throwable("Operation cancelled"))
                }.addOnFailureListener {
                    completableEmitter.onError(it)
                }
        } else {
            Completable.error(Throwable("Play services unavailable"))
        }


    /**
     * Clears the stored credential state; unlike the save paths it does not check Play Services
     * first. Success does nothing, errors go to throwDebugAndLogProd, and callbacks arrive on the
     * main thread.
     */
    fun clearCredentialsFromCredentialManager(context: Context) {
        val executor = ContextCompat.getMainExecutor(context)
        val credentialManager = CredentialManager.create(context)
        credentialManager.clearCredentialStateAsync(
                request = ClearCredentialStateRequest(),
                cancellationSignal = null,
                executor = executor,
                object : CredentialManagerCallback<Void?, ClearCredentialException> {
                    override fun onResult(result: Void?) {
                    }

                    override fun onError(e: ClearCredentialException) {
                        CrashReporterUtil.throwDebugAndLogProd(
                                e,
                                R.string.failed_to_clear_credentials_credential_manager
                        )
                    }
                }
        )
    }


    /**
     * Single gate used by the device-token, Smart Lock and Credential Manager save methods, so
     * changing it changes all of them.
     */
    fun arePlayServicesAvailable() = googlePlayServicesHelper.arePlayServicesAvailable()

    fun updateUserEmail(userId: String, email: String): Single<UpdateEmailResult> =
            gqlAccountApi.updateUserEmail(userId, email)

    fun getCanUpdateEmail(): Single<Boolean> = gqlAccountApi.getCanUpdateEmail()

    fun setIsEmailReusable(isEmailReusable: Boolean, userId: String): Single<Boolean> = gqlAccountApi.setIsEmailReusable(isEmailReusable, userId)

    /**
     * Its argument is sent as the "login" query parameter of resendLoginVerificationEmail.
     */
    fun resendTwitchGuardCode(authToken: String): Single<TwitchResponse<EmptyContentResponse>> =
            accountService.resendLoginVerificationEmail(authToken).toTwitchResponse()

    fun revokeAuthToken(authToken: String): Single<TwitchResponse<EmptyContentResponse>> = accountService.revokeAuthToken("https://id.twitch.tv/oauth2/revoke", "YOUR_CLIENT_ID", authToken).toTwitchResponse()

    fun getIsOmnibusEligible(): Single<Boolean> =
            gqlAccountApi.getIsOmnibusEligible()
}
