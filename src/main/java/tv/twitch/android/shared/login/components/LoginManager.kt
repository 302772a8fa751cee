/*
 * Manages the signed-in session: login stores the auth token, fetches the user model
 * asynchronously, then updates per-user flags, registers the device and tells login listeners.
 * logout reads the token and user id, resets per-user state in several managers and caches,
 * optionally clears cookies, tells logout listeners, and then optionally revokes the token before
 * finishLogout runs. Where account data is cleared depends on the CREDENTIAL_MANAGER experiment.
 * Once registerGlobalApiErrorObserver has been called, a 401 response while logged in triggers a
 * logout without revocation. Subscriptions go into one CompositeDisposable that onDestroy clears.
 */
package tv.twitch.android.shared.login.components

import android.content.Context
import android.webkit.CookieManager

import com.google.android.gms.auth.api.credentials.Credentials

import dagger.Lazy

import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

import javax.inject.Inject
import javax.inject.Singleton

import tv.twitch.android.core.crashreporter.FabricUtil
import tv.twitch.android.core.user.LoggedInUserInfoProvider
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.network.GlobalNetworkErrorEvent
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.creator.briefs.eligibility.CreatorBriefsEligibilityProvider
import tv.twitch.android.shared.emotes.db.EmotesDao
import tv.twitch.android.shared.follow.button.FollowsManager
import tv.twitch.android.shared.login.components.api.AccountApi
import tv.twitch.android.shared.login.components.api.RevokeTokensManager
import tv.twitch.android.shared.login.components.pub.ILoginManager
import tv.twitch.android.shared.login.components.pub.LoginLocation
import tv.twitch.android.shared.onboarding.OnboardingManager
import tv.twitch.android.shared.preferences.AccountReactivationSharedPreferences
import tv.twitch.android.shared.preferences.CommerceSharedPreferences
import tv.twitch.android.shared.subscriptions.pub.ISubscriptionDatabase
import tv.twitch.android.shared.subscriptions.pub.IUserSubscriptionsManager
import tv.twitch.android.shared.viewer.pub.IResumeWatchingFetcher
import tv.twitch.android.util.LogArg
import tv.twitch.android.util.addTo
import tv.twitch.android.util.async
import tv.twitch.android.util.safeSubscribe

@Singleton
class LoginManager @Inject constructor(
    private val context: Context,
    private val accountManager: TwitchAccountManager,
    private val accountApi: AccountApi,
    private val revokeTokensManager: RevokeTokensManager,
    private val followsManager: FollowsManager,
    private val subscriptionsManager: Lazy<IUserSubscriptionsManager>,
    private val experimentHelper: ExperimentHelper,
    private val twitchAccountManagerUpdater: LoggedInUserInfoProvider,
    private val resumeWatchingFetcher: IResumeWatchingFetcher,
    private val fabricUtil: FabricUtil,
    private val globalErrorObserver: Flowable<GlobalNetworkErrorEvent>,
    private val accountReactivationSharedPreferences: AccountReactivationSharedPreferences,
    private val subscriptionDatabase: ISubscriptionDatabase,
    private val emotesDao: EmotesDao,
    private val accountManagerTracker: AccountManagerTracker,
    private val onboardingManager: OnboardingManager,
    private val commerceSharedPreferences: CommerceSharedPreferences,
    private val creatorBriefsEligibilityProvider: CreatorBriefsEligibilityProvider,
    private val cookieManager: Lazy<CookieManager?>
) : ILoginManager {

    /**
     * Both listener sets are backed by ConcurrentHashMap, so a listener can be added or removed
     * while forEach is iterating without a ConcurrentModificationException. Registering the same
     * listener twice keeps one entry.
     */
    private val loginListeners =
        Collections.newSetFromMap(ConcurrentHashMap<ILoginManager.LoginListener, Boolean>())
    private val logoutListeners =
        Collections.newSetFromMap(ConcurrentHashMap<ILoginManager.LogoutListener, Boolean>())

    /**
     * Holds the global error subscription and the user-model subscription from each login call
     * until onDestroy clears them.
     */
    private val disposables = CompositeDisposable()

    /**
     * Nothing reacts to 401 responses until this is called. Each call adds a separate
     * subscription.
     */
    fun registerGlobalApiErrorObserver() {
        globalErrorObserver.safeSubscribe { globalNetworkErrorEvent ->
            if (accountManager.isLoggedIn() && globalNetworkErrorEvent.responseCode == 401) {
                fabricUtil.logAuthError(globalNetworkErrorEvent.url)
                // Passing false means logout sends no revoke request and calls finishLogout at
                // once.
                logout(false)
            }
        }.addTo(disposables)
    }

    override fun login(authToken: String, loginLocation: LoginLocation) {
        // The token and the skipped-login flag are stored before the user model is requested.
        accountManager.setAuthToken(authToken)
        accountManager.setHasSkippedLogin(false)
        twitchAccountManagerUpdater.getUserModel().async().subscribe(
            { userModel ->
                onboardingManager.requiresOnboarding = (loginLocation == LoginLocation.SignUp) || onboardingManager.requiresOnboarding
                // This overwrites any earlier value: it is true only for ReactivateAccount and
                // false for every other location.
                accountReactivationSharedPreferences.setShouldShowAccountReactivationDialog(loginLocation == LoginLocation.ReactivateAccount)
                accountManagerTracker.login()
                accountApi.addDeviceToken(context, userModel.id, true)
                experimentHelper.updateEnabledGroupsForActiveExperiments()
                creatorBriefsEligibilityProvider.refreshIfNeeded(true)
                // Listeners run only after all the steps above succeed. If the user-model fetch
                // fails, they get onAccountLoginError and the stored token is left in place.
                loginListeners.forEach { it.onAccountLogin() }
            },
            { loginListeners.forEach { it.onAccountLoginError() } })
            .addTo(disposables)
    }

    override fun logout(revokeToken: Boolean) {
        // The token and user id are read before invalidUserForLogout, because token revocation
        // needs them later.
        val authToken = accountManager.authToken
        val userId = accountManager.getUserId().toString()
        accountManager.invalidUserForLogout()
        accountManagerTracker.logout()
        followsManager.logout()
        subscriptionsManager.get().logout()
        resumeWatchingFetcher.reset()
        // These clears run asynchronously and logout does not wait for them to finish.
        subscriptionDatabase.clearAll().async().safeSubscribe()
        emotesDao.clear().async().safeSubscribe()

        // In the on group, account data and commerce preferences are cleared here, before
        // listeners run. Otherwise finishLogout clears them, after any revocation, and this branch
        // only turns off auto sign-in.
        if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.CREDENTIAL_MANAGER)) {
            accountApi.clearCredentialsFromCredentialManager(context)
            accountManager.clear()
            commerceSharedPreferences.clearUserSpecificPreferences()
        } else {
            Credentials.getClient(context).disableAutoSignIn()
        }
        if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.CLEAR_COOKIES_ON_LOGOUT)) {
            // The lazy provider may yield null, and then no cookies are touched. flush persists
            // the removal.
            cookieManager.get()?.removeAllCookies(null)
            cookieManager.get()?.flush()
        }
        // Logout listeners run before token revocation finishes.
        logoutListeners.forEach { it.onAccountLogout() }
        onboardingManager.reset()

        if (revokeToken) {
            // Revocation calls finishLogout on both success and failure. A null error response
            // skips the log and still finishes.
            revokeTokensManager.revokeTokens(authToken!!, userId, { finishLogout() }) { errorMessageResponse ->
                if (errorMessageResponse != null) {
                    FabricUtil.logNonFatalRuntimeExceptionArgs(
                        R.string.failed_to_revoke_auth_token_error_message_x_response_code_y,
                        LogArg.Safe(errorMessageResponse.errorMessage),
                        LogArg.Safe(errorMessageResponse.responseCode.toString())
                    )
                }
                finishLogout()
            }
        } else {
            finishLogout()
        }
    }

    @Synchronized private fun finishLogout() {
        if (!experimentHelper.isInOnGroupForBinaryExperiment(Experiment.CREDENTIAL_MANAGER)) {
            accountManager.clear()
            commerceSharedPreferences.clearUserSpecificPreferences()
        }
    }

    fun isLoggedIn() = accountManager.isLoggedIn()

    override fun registerLoginListener(listener: ILoginManager.LoginListener) {
        loginListeners.add(listener)
    }

    override fun deregisterLoginListener(listener: ILoginManager.LoginListener) {
        loginListeners.remove(listener)
    }

    override fun registerLogoutListener(listener: ILoginManager.LogoutListener) {
        logoutListeners.add(listener)
    }

    override fun deregisterLogoutListener(listener: ILoginManager.LogoutListener) {
        logoutListeners.remove(listener)
    }

    /**
     * Disposes the global error subscription and any pending login fetch.
     */
    fun onDestroy() {
        disposables.clear()
    }
}
