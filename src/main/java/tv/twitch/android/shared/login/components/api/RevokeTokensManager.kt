/*
 * Logs a user out on the server using two independent async chains. The first deletes the device
 * token and then revokes the auth token; its result goes to the caller's callbacks. The second
 * deletes the instance id; its failure is only logged. During UI tests nothing is sent and success
 * is reported at once.
 */
package tv.twitch.android.shared.login.components.api

import android.annotation.SuppressLint

import io.reactivex.Single

import javax.inject.Inject

import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.network.retrofit.ErrorResponse
import tv.twitch.android.network.retrofit.TwitchResponse
import tv.twitch.android.shared.login.components.R
import tv.twitch.android.util.UiTestUtilHelper
import tv.twitch.android.util.async

class RevokeTokensManager @Inject constructor(
    private val accountApi: AccountApi,
    private val crashReporter: CrashReporterUtil,
    private val uiTestUtilHelper: UiTestUtilHelper,
) {
    /**
     * Neither subscription is stored, so the requests cannot be cancelled once started.
     */
    @SuppressLint("CheckResult")
    fun revokeTokens(
        currentAuthToken: String,
        userId: String,
        onRevokeTokenSuccess: () -> Unit,
        onRevokeTokenFailure: (failureResponse: ErrorResponse?) -> Unit,
    ) {
        // Skips all network calls so tests get an immediate success.
        if (uiTestUtilHelper.isRunningUiTests()) {
            onRevokeTokenSuccess()
            return
        }

        // Remove the device token, but ignore errors, before revoking the auth token.
        accountApi.deleteDeviceToken(userId)
            .async()
            .doOnError { error: Throwable ->
                crashReporter.logNonFatalException(
                    error,
                    R.string.failed_to_remove_token_from_twitch_server
                )
            }
            .onErrorReturn { Single.just(Unit) }
            .flatMap { accountApi.revokeAuthToken(currentAuthToken) }
            .subscribe({ response ->
                if (response is TwitchResponse.Success) {
                    // A revoke response can be Success or Failure; any other response type
                    // triggers neither callback.
                    onRevokeTokenSuccess()
                } else if (response is TwitchResponse.Failure) {
                    // Failure passes the server's parsed error to the caller.
                    onRevokeTokenFailure(response.errorResponse)
                }
            }, {
                // A stream error that reaches this point has no server body, so the caller
                // receives null.
                onRevokeTokenFailure(null)
            })

        // This chain starts alongside the one above without waiting for it. Its outcome never
        // reaches either callback.
        accountApi.deleteFirebaseInstanceId()
            .async()
            .subscribe({ }, { exception: Throwable ->
                crashReporter.logNonFatalException(
                    exception,
                    R.string.fcm_token_failure_on_logout
                )
            })
    }
}
