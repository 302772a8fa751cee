/*
 * Handles an account verification deep link by checking that the link's user ID is the signed-in
 * account and, only then, sending the link's opaque ID to the verification API. The response
 * arrives later on a subscription managed through the ISubscriptionHelper delegate, backed by
 * AppStopDisposablesHelper. A positive response refreshes the user model, shows a thanks toast and
 * reports a link-type success toward the home page; a negative one only shows a failure toast.
 */
package tv.twitch.android.shared.email.verifyemail

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import tv.twitch.android.core.mvp.rxutil.AppStopDisposablesHelper
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.rxutil.ISubscriptionHelper
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.LoggedInUserInfoUpdater
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.routing.routers.EmailRouter
import tv.twitch.android.shared.email.api.AccountVerificationApi
import tv.twitch.android.util.ToastUtil

class VerifyAccountDeepLinkHelper @Inject constructor(
    private val accountVerificationApi: AccountVerificationApi,
    private val loggedInUserInfoUpdater: LoggedInUserInfoUpdater,
    private val twitchAccountManager: TwitchAccountManager,
    private val verifyAccountTracker: VerifyAccountTracker,
    private val toastUtil: ToastUtil,
    private val appStopDisposablesHelper: AppStopDisposablesHelper
) : ISubscriptionHelper by appStopDisposablesHelper {

    // Returns true when the link belongs to the signed-in user and verification was started.
    fun maybeVerifyAccount(userId: String, opaqueId: String): Boolean {
        var result = false
        // For any other user ID no request is sent and false is returned.
        if (twitchAccountManager.isCurrentLoginUser(userId)) {
            // The boolean is returned before this callback runs, so true means the request was
            // started, not that the account was verified.
            accountVerificationApi.sendAccountVerification(opaqueId).asyncSubscribe { verified ->
                if (verified) {
                    loggedInUserInfoUpdater.refreshUserModel()
                    toastUtil.showToast(R.string.verify_thanks)
                    verifyAccountTracker.verificationSuccess(
                        VerifyAccountTracker.VerificationType.Link,
                        EmailRouter.PostVerifyAccountDestination.HomePage,
                    )
                } else {
                    toastUtil.showToast(R.string.verify_failed)
                }
            }
            // Set right after subscribing, regardless of what the API later returns.
            result = true
        }
        return result
    }
}
