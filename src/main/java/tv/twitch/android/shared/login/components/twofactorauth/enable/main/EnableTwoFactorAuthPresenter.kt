/*
 * Drives the enable-two-factor screen, where the user enters a phone number and either registers
 * it for two-factor auth or is first sent to update the account's contact phone number. View
 * events go into a StateMachine: its processor sets the form state (FormIncomplete or
 * FormCompleted) and may emit an Action, and its actionHandler runs the API calls, navigation and
 * tracking for that Action. The processor, the initial state and both requests all share the
 * mutable currPhoneNumberInput. Call attachViewDelegate before relying on events or error display,
 * because failures go to failureHandler with viewDelegate, which stays null until then.
 */
package tv.twitch.android.shared.login.components.twofactorauth.enable.main

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.network.retrofit.TwitchResponse
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.shared.login.components.api.AccountApi
import tv.twitch.android.shared.login.components.api.TwoFactorAuthApi
import tv.twitch.android.shared.login.components.pub.models.PassportError
import tv.twitch.android.shared.login.components.pub.models.TwoFactorAuthRegisterResponse
import tv.twitch.android.shared.login.components.twofactorauth.TwoFactorAuthFailureHandler
import tv.twitch.android.shared.login.components.twofactorauth.enable.main.EnableTwoFactorAuthViewDelegateEvent.OnChangeYourPasswordClicked
import tv.twitch.android.shared.login.components.twofactorauth.enable.main.EnableTwoFactorAuthViewDelegateEvent.OnInputChanged
import tv.twitch.android.shared.login.components.twofactorauth.enable.main.EnableTwoFactorAuthViewDelegateEvent.OnInputFocusChanged
import tv.twitch.android.shared.login.components.twofactorauth.enable.main.EnableTwoFactorAuthViewDelegateEvent.OnNextButtonClicked
import tv.twitch.android.shared.login.components.twofactorauth.enable.main.EnableTwoFactorAuthViewDelegateState.FormCompleted
import tv.twitch.android.shared.login.components.twofactorauth.enable.main.EnableTwoFactorAuthViewDelegateState.FormIncomplete
import tv.twitch.android.shared.login.components.twofactorauth.router.TwoFactorAuthRouterImpl
import tv.twitch.android.shared.login.components.twofactorauth.tracking.TwoFactorAuthTracker

/**
 * The two named strings carry an error passed in from elsewhere; attachViewDelegate shows it at
 * once, but only when the SYNC_PHONE_NUMBER experiment is on.
 */
class EnableTwoFactorAuthPresenter @Inject constructor(
    private val fragmentActivity: FragmentActivity,
    private val accountApi: AccountApi,
    private val twoFactorAuthApi: TwoFactorAuthApi,
    private val twoFactorAuthRouter: TwoFactorAuthRouterImpl,
    private val settingsRouter: SettingsRouter,
    private val twoFactorAuthTracker: TwoFactorAuthTracker,
    private val failureHandler: TwoFactorAuthFailureHandler,
    private val twitchAccountManager: TwitchAccountManager,
    private val experimentHelper: ExperimentHelper,
    backPressManager: BackPressManager,
    fragmentRouter: IFragmentRouter,
    @Named("twoFactorErrorMessage") private val errorMessage: String?,
    @Named("shouldReAuth") private val shouldReAuth: String?
) : RxPresenter<EnableTwoFactorAuthViewDelegateState, EnableTwoFactorAuthViewDelegate>() {

    /**
     * Side effects the processor asks for, so that event handling stays free of I/O and
     * navigation.
     */
    sealed class Action : PresenterAction {
        /**
         * shouldSyncPhoneNumber is passed through unchanged to the verify screen after a
         * successful registration.
         */
        data class RegisterForTwoFactorAuth(
            val shouldSyncPhoneNumber: Boolean
        ) : Action()

        object ShowUpdatePhoneNumberScreen : Action()
        data class InputFocusChanged(val hasFocus: Boolean) : Action()
        object ChangePassword : Action()
    }

    private var viewDelegate: EnableTwoFactorAuthViewDelegate? = null
    /**
     * Declared above stateMachine on purpose: property initializers run in order, so if it came
     * later its "" initializer would overwrite the number the initial-state block stores here.
     */
    private var currPhoneNumberInput = ""
    /**
     * With the experiment on, the form starts prefilled from the account's phone number, e.g.
     * "555-0100" gives FormCompleted("555-0100") and sets currPhoneNumberInput; a null or blank
     * number gives FormIncomplete. With the experiment off, it always starts empty.
     */
    private val stateMachine = StateMachine<EnableTwoFactorAuthViewDelegateState, EnableTwoFactorAuthViewDelegateEvent, Action>(
        initialState = if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.SYNC_PHONE_NUMBER)) {
            twitchAccountManager.getPhoneNumber().orEmpty().let { phoneNumber ->
                currPhoneNumberInput = phoneNumber
                if (phoneNumber.isBlank()) {
                    FormIncomplete
                } else {
                    FormCompleted(currPhoneNumberInput)
                }
            }
        } else {
            FormIncomplete
        },
        actionHandler = { action ->
            when (action) {
                is Action.RegisterForTwoFactorAuth -> registerForTwoFactorAuth(action.shouldSyncPhoneNumber)
                is Action.ShowUpdatePhoneNumberScreen -> checkValidPhoneNumberAndShowUpdatePhoneNumber()
                is Action.ChangePassword -> {
                    twoFactorAuthTracker.trackChangeYourPassword()
                    settingsRouter.showChangePassword(fragmentActivity)
                }
                is Action.InputFocusChanged -> twoFactorAuthTracker.trackPhoneNumberInputFocusChanged(action.hasFocus)
            }
        },
        processor = { state, event ->
            when (event) {
                is OnNextButtonClicked -> {
                    // With the experiment on, the user registers directly only when the account
                    // has no number, or when the typed number matches it under isSamePhoneNumber;
                    // a different number is first validated and then routed to the update screen.
                    // With the experiment off, it always registers without syncing.
                    if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.SYNC_PHONE_NUMBER)) {
                        val phoneNumber = twitchAccountManager.getPhoneNumber()
                        if (phoneNumber.isNullOrBlank() || isSamePhoneNumber(
                                currPhoneNumberInput,
                                twitchAccountManager.getPhoneNumber()
                            )
                        ) {
                            state + Action.RegisterForTwoFactorAuth(true)
                        } else {
                            state + Action.ShowUpdatePhoneNumberScreen
                        }
                    } else {
                        state + Action.RegisterForTwoFactorAuth(false)
                    }
                }
                is OnInputChanged -> {
                    // Whitespace-only input counts as incomplete. State is replaced without an
                    // Action, so typing never reaches the network.
                    currPhoneNumberInput = event.input.toString()
                    if (currPhoneNumberInput.isNotBlank()) {
                        FormCompleted().noAction()
                    } else {
                        FormIncomplete.noAction()
                    }
                }
                is OnChangeYourPasswordClicked -> state + Action.ChangePassword
                is OnInputFocusChanged -> state + Action.InputFocusChanged(event.hasFocus)
            }
        })

    /**
     * Logs the page view each time the presenter becomes active, not only the first time.
     */
    override fun onActive() {
        super.onActive()
        twoFactorAuthTracker.trackPageView(TwoFactorAuthTracker.Step.EnableMain)
    }

    /**
     * Events are piped into the state machine before the delegate is stored, and the stored
     * delegate is what failureHandler uses for later request failures.
     */
    fun attachViewDelegate(viewDelegate: EnableTwoFactorAuthViewDelegate) {
        super.attach(viewDelegate)
        directSubscribe(viewDelegate.eventObserver()) { event ->
            stateMachine.pushEvent(event)
        }
        this.viewDelegate = viewDelegate
        if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.SYNC_PHONE_NUMBER) && errorMessage != null) {
            // shouldReAuth uses Kotlin's String?.toBoolean(), so only "true" in any letter case
            // counts as true, and null gives false.
            failureHandler.onRequestFailed(viewDelegate, shouldReAuth.toBoolean(), errorMessage)
        }
    }

    /**
     * Back press logs the event and pops the back stack up to and including the fragment tagged
     * "EnableTwoFactorAuthFragmentTag", which takes the whole enable flow off the stack.
     */
    init {
        registerStateMachine(stateMachine)
        renderViewOnStateChange()
        backPressManager.enableBackPressFor(this) {
            twoFactorAuthTracker.trackOnBackPressed(TwoFactorAuthTracker.Step.EnableMain)
            fragmentRouter.popBackStackToTagInclusive(
                fragmentActivity,
                "EnableTwoFactorAuthFragmentTag"
            )
        }
    }

    /**
     * Sends the current input. On Success it opens verification with that same number. On a
     * Failure response it passes on the server's reauth flag and message. On a stream error it
     * calls failureHandler with only the delegate.
     */
    private fun registerForTwoFactorAuth(shouldSyncPhoneNumber: Boolean) {
        asyncSubscribe(
            twoFactorAuthApi.registerTwoFactorAuth(currPhoneNumberInput),
            onSuccess = { response ->
                when (response) {
                    is TwoFactorAuthRegisterResponse.Success ->
                        twoFactorAuthRouter.showVerifyTwoFactorAuthentication(
                            fragmentActivity,
                            currPhoneNumberInput,
                            shouldSyncPhoneNumber
                        )
                    is TwoFactorAuthRegisterResponse.Failure ->
                        failureHandler.onRequestFailed(
                            viewDelegate,
                            response.shouldReAuth,
                            response.message
                        )
                }
            },
            onError = {
                failureHandler.onRequestFailed(viewDelegate)
            }
        )
    }

    // Compares digits only, also treating a leading "1" country code as equal.
    private fun isSamePhoneNumber(firstPhoneNumber: String?, secondPhoneNumber: String?): Boolean {
        // Either side null means not the same number, so a null account number can never count as
        // a match here.
        if (firstPhoneNumber == null || secondPhoneNumber == null) return false
        val digitFirstPhoneNumber = firstPhoneNumber.filter { it.isDigit() }
        val digitSecondPhoneNumber = secondPhoneNumber.filter { it.isDigit() }
        // Example: account "+1 (555) 010-0100" has the digits "15550100100" and the input
        // "555-010-0100" has "5550100100". The second check matches, so a missing leading 1 in
        // either direction is treated as equal.
        return digitFirstPhoneNumber == digitSecondPhoneNumber ||
            "1$digitFirstPhoneNumber" == digitSecondPhoneNumber ||
            digitFirstPhoneNumber == "1$digitSecondPhoneNumber"
    }

    /**
     * Runs before leaving for the update-number screen, so the user only gets there with a number
     * the account API accepts.
     */
    private fun checkValidPhoneNumberAndShowUpdatePhoneNumber() {
        asyncSubscribe(
            accountApi.isPhoneNumberValid(currPhoneNumberInput),
            onSuccess = { response ->
                when (response) {
                    is TwitchResponse.Success -> {
                        twoFactorAuthRouter.showUpdateContactPhoneNumber(
                            fragmentActivity,
                            currPhoneNumberInput
                        )
                    }
                    is TwitchResponse.Failure -> {
                        // The server's own error text is shown only for UnableToVerifyPhoneNumber.
                        // Every other error code gets the generic localized invalid-number string,
                        // and neither case asks for re-authentication.
                        when (PassportError.fromCode(response.errorResponse.serviceErrorResponse.errorCode)) {
                            PassportError.UnableToVerifyPhoneNumber -> {
                                failureHandler.onRequestFailed(
                                    viewDelegate,
                                    false,
                                    response.errorResponse.serviceErrorResponse.error
                                )
                            }
                            else -> {
                                failureHandler.onRequestFailed(
                                    viewDelegate,
                                    false,
                                    fragmentActivity.getString(R.string.invalid_phone_number_error)
                                )
                            }
                        }
                    }
                }
            },
            onError = {
                failureHandler.onRequestFailed(viewDelegate)
            }
        )
    }
}
