package tv.twitch.android.shared.email.verifyemail

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.LoggedInUserInfoProvider
import tv.twitch.android.core.user.LoggedInUserInfoUpdater
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.network.graphql.GraphQlCallback
import tv.twitch.android.provider.experiments.helpers.SignUpVerificationExperiment
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityBannerProvider
import tv.twitch.android.routing.routers.EmailRouter.PostVerifyAccountDestination
import tv.twitch.android.routing.routers.OnboardingRouter
import tv.twitch.android.routing.routers.PhoneRouter
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.shared.email.api.AccountVerificationApi
import tv.twitch.android.shared.email.api.AccountVerificationResult
import tv.twitch.android.shared.email.api.ValidateVerificationCodeErrorCode
import tv.twitch.android.shared.email.router.EmailRouterImpl
import tv.twitch.android.util.ToastUtil

/**
 * Drives the verify-email dialog: code submit, resend, skip, change email and banner opt-out.
 * Every exit goes through the injected dismiss delegate, so it also runs the routing in onDismiss.
 */
class VerifyAccountPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val dialogDismissDelegate: DialogDismissDelegate,
    private val accountVerificationApi: AccountVerificationApi,
    private val accountManager: TwitchAccountManager,
    private val toastUtil: ToastUtil,
    private val tracker: VerifyAccountTracker,
    private val settingsRouter: SettingsRouter,
    private val onboardingRouter: OnboardingRouter,
    private val emailRouterImpl: EmailRouterImpl,
    private val primaryFragmentActivityBannerProvider: PrimaryFragmentActivityBannerProvider,
    private val phoneRouter: PhoneRouter,
    private val signUpVerificationExperiment: SignUpVerificationExperiment,
    @param:Named("emailAddress") private val email: String,
    @param:Named("verifyAccountDestination") private val destination: PostVerifyAccountDestination,
    @param:Named("channelName") private val channelName: String?,
    @param:Named("fromBranchLink") private val fromBranchLink: Boolean,
    @param:Named("shouldShowVerifyEmailSuccessfulScreen") private val shouldShowVerifyEmailSuccessfulScreen: Boolean,
    private val loggedInUserInfoUpdater: LoggedInUserInfoUpdater,
    loggedInUserInfoProvider: LoggedInUserInfoProvider
) : BasePresenter() {

    /**
     * Closes the dialog whenever the user subject reports a verified email. This is independent of
     * the submit callback, so verification finished elsewhere also closes it.
     */
    init {
        asyncSubscribe(
            loggedInUserInfoProvider.userUpdateIsEmailVerifiedSubject,
            onNext = { isEmailVerified ->
                if (isEmailVerified) {
                    toastUtil.showToast(R.string.verify_thanks)
                    dialogDismissDelegate.dismiss()
                }
            }
        )
    }

    /**
     * Stays null until attachViewDelegate runs, so error messages are dropped before the view
     * exists.
     */
    private var viewDelegate: VerifyAccountViewDelegate? = null

    private val listener = object : VerifyAccountViewDelegate.ClickListener {
        override fun onResendClicked() {
            // No callback is passed, so the toast and tracking below happen whatever the request's
            // outcome.
            accountVerificationApi.requestAccountVerification(accountManager.userId.toString(), email)
            toastUtil.showToast(R.string.email_resent)
            tracker.trackResendCode(destination)
        }

        override fun onSkipClicked() {
            // Phone verification is opened only for onboarding and only when the experiment allows
            // it. The dismiss that follows still runs onDismiss, which also opens onboarding.
            if (destination == PostVerifyAccountDestination.Onboarding &&
                signUpVerificationExperiment.navigateToPhoneVerificationAfterSkip()
            ) {
                phoneRouter.navigateToPhoneVerification(activity)
            }
            dialogDismissDelegate.dismiss()
            tracker.trackSkip()
        }

        override fun onSubmitClicked(code: String) {
            tracker.trackSubmit(destination)
            // Started just before the request. Success stops it and every failure path cancels it.
            tracker.startAccountVerificationLatencyTimer()
            accountVerificationApi.sendAccountVerification(accountManager.userId.toString(), email, code, validationCallback)
        }

        override fun onStopShowingClicked() {
            // The preference is stored before the banner refresh so the refresh sees the banner
            // switched off.
            loggedInUserInfoUpdater.setShouldShowEmailVerificationBanner(false)
            primaryFragmentActivityBannerProvider.updateBanner()
            dialogDismissDelegate.dismiss()
        }

        override fun onChangeEmailClicked() {
            // Opened before dismissing. The dismiss still routes through onDismiss for the current
            // destination.
            emailRouterImpl.showChangeEmailDialog(activity, destination, isFromVerifyEmailFlow = true)
            dialogDismissDelegate.dismiss()
        }
    }

    /**
     * Declared after listener, which is safe because listener only reads this field when submit is
     * clicked, after construction.
     */
    private val validationCallback = object : GraphQlCallback<AccountVerificationResult> {
        override fun onRequestSucceeded(response: AccountVerificationResult) {
            if (response == AccountVerificationResult.Success) {
                loggedInUserInfoUpdater.refreshUserModel()
                // With the success screen enabled, that screen replaces the toast, shown from
                // onDismiss for Settings.
                if (!shouldShowVerifyEmailSuccessfulScreen) {
                    toastUtil.showToast(R.string.verify_thanks)
                }
                tracker.endAccountVerificationLatencyTimer()
                dialogDismissDelegate.dismiss()
                tracker.verificationSuccess(VerifyAccountTracker.VerificationType.Code, destination)
            } else if (response is AccountVerificationResult.Failure) {
                when (response.error) {
                    ValidateVerificationCodeErrorCode.INCORRECT_CODE -> onRequestFailed(R.string.verify_account_error, response.error)
                    ValidateVerificationCodeErrorCode.TOO_MANY_FAILED_ATTEMPTS -> onRequestFailed(R.string.verify_account_error_too_many_attempts, response.error)
                    else -> onRequestFailed(R.string.generic_something_went_wrong, response.error)
                }
            }
        }

        // A transport failure carries no error code, so no verification_failure event is sent.
        override fun onRequestFailed() {
            onRequestFailed(R.string.generic_something_went_wrong)
        }

        fun onRequestFailed(@StringRes messageRes: Int, errorCode: ValidateVerificationCodeErrorCode? = null) {
            tracker.cancelAccountVerificationLatencyTimer()
            viewDelegate?.showError(activity.getString(messageRes))
            errorCode?.let { code ->
                tracker.verificationFailure(code, destination)
            }
        }
    }

    override fun onActive() {
        super.onActive()

        loggedInUserInfoUpdater.refreshUserModel()
        tracker.endPageLoadLatency()
        tracker.trackEmailVerificationScreenLoad(destination)
    }

    fun attachViewDelegate(viewDelegate: VerifyAccountViewDelegate) {
        viewDelegate.bind(destination, listener, email)
        this.viewDelegate = viewDelegate
    }

    /**
     * Navigates to the appropriate destination based on if the user is currently on the signup screen or the settings screen
     */
    fun onDismiss() {
        // Destinations other than Settings and Onboarding only close without navigating.
        when (destination) {
            PostVerifyAccountDestination.Settings -> {
                if (shouldShowVerifyEmailSuccessfulScreen) {
                    emailRouterImpl.showVerifyEmailSuccessfulScreen(activity = activity)
                } else {
                    settingsRouter.showSecurityPrivacy(activity = activity)
                }
            }
            PostVerifyAccountDestination.Onboarding -> onboardingRouter.showOnboarding(activity, fromBranchLink, channelName)
            else -> {}
        }
    }
}
