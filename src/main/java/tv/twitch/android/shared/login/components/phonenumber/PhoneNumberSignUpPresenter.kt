/*
 * Runs a phone-number sign-up step: it checks the typed number with the server on each edit, asks
 * the user to confirm it in a dialog, adds it to the account, then checks an SMS code and routes
 * to onboarding. View events write the phone number and code into one shared mutable request
 * model, and each network call reads that model and answers by pushing a State. A view-and-state
 * subscription renders every pushed state and, when verification is required, starts listening to
 * the verification sub-view. The order matters: TextChanged must store a number before submit can
 * open the dialog, and the code is stored just before the verify call reads it.
 */
package tv.twitch.android.shared.login.components.phonenumber

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.user.PhoneNumberChangedUpdater
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.network.retrofit.TwitchResponse
import tv.twitch.android.routing.routers.OnboardingRouter
import tv.twitch.android.shared.login.components.api.AccountApi
import tv.twitch.android.shared.login.components.pub.models.PassportError
import tv.twitch.android.shared.login.components.pub.models.ResendPhoneNumberVerificationCodeResponse
import tv.twitch.android.shared.login.components.pub.models.UpdateOrAddPhoneNumberError
import tv.twitch.android.shared.login.components.pub.models.UpdateOrAddPhoneNumberResponse
import tv.twitch.android.shared.login.components.pub.models.UpdatePhoneNumberRequestInfoModel
import tv.twitch.android.shared.login.components.pub.models.VerifyPhoneNumberError
import tv.twitch.android.shared.login.components.pub.models.VerifyPhoneNumberResponse
import tv.twitch.android.shared.login.components.verify.VerifyPhoneNumberEvent
import tv.twitch.android.shared.login.components.verify.VerifyPhoneNumberTracker

/**
 * Presenter for the sign-up phone screen; every user-visible outcome, including failures, goes
 * through pushState so the view only ever reacts to State values.
 */
class PhoneNumberSignUpPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val twitchAccountManager: TwitchAccountManager,
    private val dialogDismissDelegate: DialogDismissDelegate,
    private val phoneNumberAlertDialogFactory: PhoneNumberVerificationDialogFactory,
    private val accountApi: AccountApi,
    private val verifyPhoneTracker: VerifyPhoneNumberTracker,
    private val onboardingRouter: OnboardingRouter,
    private val phoneNumberChangedUpdater: PhoneNumberChangedUpdater
) : RxPresenter<PhoneNumberSignUpPresenter.State, PhoneNumberSignUpViewDelegate>() {

    /**
     * Shared by every request: TextChanged writes the number and the verification events write the
     * code, and the same instance is sent whole to the update, verify and resend calls. It is
     * never reset, so each later call reuses the last typed number.
     */
    private var requestInfoModel = UpdatePhoneNumberRequestInfoModel()

    init {
        // Fires for each pushed state while a view is attached; entering
        // RequiresPhoneNumberVerification also wires up the verification events, and that wiring
        // happens before render is called.
        directSubscribe(viewAndStateObserver(), onNext = { (viewDelegate, state) ->
            when (state) {
                is State.RequiresPhoneNumberVerification -> observePhoneVerificationEvents(viewDelegate)
                // These states need no extra wiring; the when is exhaustive over the sealed State,
                // so a new subclass must be listed here before this compiles.
                State.ValidInput,
                State.Loading,
                is State.InvalidInput,
                is State.PhoneVerificationError,
                is State.RequestError -> { }
            }
            viewDelegate.render(state)
        })

        // On each activation, a number typed earlier is checked again, so the view regains a valid
        // or invalid state; the check does nothing while the field is empty.
        directSubscribe(onActiveObserver(), onNext = {
            resolveNextVisibility()
            verifyPhoneTracker.trackInputFormLoad(VerifyPhoneNumberTracker.VerifyScreen.SIGNUP)
        })
    }

    override fun attach(viewDelegate: PhoneNumberSignUpViewDelegate) {
        super.attach(viewDelegate)

        // Tied to VIEW_DETACHED, so a detach drops these handlers and the next attach subscribes
        // afresh.
        directSubscribe(
            viewDelegate.eventObserver(),
            DisposeOn.VIEW_DETACHED,
            onNext = { event ->
                when (event) {
                    is PhoneNumberSignUpViewDelegate.Event.TextChanged -> {
                        // Stores the raw input and starts a new server check on every change. One
                        // keystroke means one isPhoneNumberValid request.
                        requestInfoModel.phoneNumber = event.phoneInput
                        resolveNextVisibility()
                    }
                    is PhoneNumberSignUpViewDelegate.Event.SubmitPressed -> {
                        // A null or empty number skips the dialog but the tap is still tracked; a
                        // number of only spaces is non-empty, so it still opens the dialog.
                        requestInfoModel.phoneNumber?.let {
                            if (it.isNotEmpty()) showUpdatePhoneNumberDialog()
                        }
                        verifyPhoneTracker.trackInputFormInteraction("submit_button")
                    }
                    is PhoneNumberSignUpViewDelegate.Event.SkipPressed -> {
                        // Skip leaves without saving any number: it routes to onboarding and
                        // closes this dialog.
                        navigateToOnboarding()
                        verifyPhoneTracker.trackInputFormInteraction("skip_button")
                    }
                    is PhoneNumberSignUpViewDelegate.Event.InputClicked -> {
                        verifyPhoneTracker.trackInputFormInteraction("input")
                    }
                }
            }
        )
    }

    private fun resolveNextVisibility() {
        // Null or blank input returns before any request and pushes no state, so whatever state
        // was last rendered stays on screen after the field is cleared.
        if (requestInfoModel.phoneNumber.isNullOrBlank()) return

        requestInfoModel.phoneNumber?.let { phoneNumber ->
            accountApi.isPhoneNumberValid(phoneNumber = phoneNumber)
                .asyncSubscribe(
                    onSuccess = {
                        when (it) {
                            is TwitchResponse.Success -> pushState(State.ValidInput)
                            is TwitchResponse.Failure -> {
                                // On a service failure only UnableToVerifyPhoneNumber shows the
                                // server's own message; any other code falls back to the generic
                                // invalid-number string, and a transport error in onError shows
                                // the generic something-went-wrong text.
                                val error = it.errorResponse.serviceErrorResponse
                                when (PassportError.fromCode(error.errorCode)) {
                                    PassportError.UnableToVerifyPhoneNumber ->
                                        pushState(State.InvalidInput(StringResource.fromString(error.error)))
                                    else ->
                                        pushState(State.InvalidInput(StringResource.fromStringId(R.string.invalid_phone_number_error)))
                                }
                            }
                        }
                    },
                    onError = {
                        pushState(State.InvalidInput(StringResource.fromStringId(R.string.generic_something_went_wrong)))
                    }
                )
        }
    }

    private fun showUpdatePhoneNumberDialog() {
        // The confirm callback is the only path to updateOrAddPhoneNumber; dismissing the dialog
        // any other way makes no request.
        requestInfoModel.phoneNumber?.let { phoneNumber ->
            val dialog = phoneNumberAlertDialogFactory.createConfirmNumberDialog(
                phoneNumber = phoneNumber,
                onUpdateOrAddPhoneNumber = {
                    updateOrAddPhoneNumber()
                }
            )

            dialog.show()
        }
    }

    private fun updateOrAddPhoneNumber() {
        // Loading is pushed before the request so the view shows progress until one of the result
        // states below replaces it.
        pushState(State.Loading)

        accountApi.updateOrAddPhoneNumber(updatePhoneNumberRequestInfoModel = requestInfoModel)
            .asyncSubscribe(
                onSuccess = {
                    when (it) {
                        is UpdateOrAddPhoneNumberResponse.Success -> {
                            // The move to verification needs a non-empty number, but the
                            // changed-number update is pushed on every success either way.
                            requestInfoModel.phoneNumber?.let { phoneNumber ->
                                if (phoneNumber.isNotEmpty()) {
                                    pushState(State.RequiresPhoneNumberVerification(phoneNumber = phoneNumber))
                                }
                            }
                            phoneNumberChangedUpdater.pushUpdate(Unit)
                        }
                        is UpdateOrAddPhoneNumberResponse.Error -> {
                            when (val error = it.error) {
                                // Re-auth has no dedicated message here; passing null makes
                                // displayErrorOrDefault show the generic title and subtitle.
                                UpdateOrAddPhoneNumberError.ReAuthNeeded -> {
                                    displayErrorOrDefault(null)
                                }
                                // Throttling and number-in-use map to fixed string pairs rather
                                // than server text.
                                UpdateOrAddPhoneNumberError.RequestThrottled -> {
                                    pushState(
                                        State.RequestError(
                                            titleResId = R.string.sms_throttled_error,
                                            subtitleResId = R.string.try_again_later
                                        )
                                    )
                                }
                                UpdateOrAddPhoneNumberError.PhoneNumberInUse -> {
                                    pushState(
                                        State.RequestError(
                                            titleResId = R.string.phone_number_in_use_error,
                                            subtitleResId = R.string.generic_error_subtitle
                                        )
                                    )
                                }
                                is UpdateOrAddPhoneNumberError.Unknown -> {
                                    // Server text is shown as is; blank or null text falls back to
                                    // the generic error.
                                    displayErrorOrDefault(error.errorText)
                                }
                            }
                            // Runs after each error branch, so every failed add logs another form
                            // load carrying that error's tracking message.
                            verifyPhoneTracker.trackInputFormLoad(
                                VerifyPhoneNumberTracker.VerifyScreen.SIGNUP,
                                error = it.error.trackingErrorMessage
                            )
                        }
                    }
                },
                onError = {
                    displayErrorOrDefault(null)
                }
            )
    }

    private fun observePhoneVerificationEvents(viewDelegate: PhoneNumberSignUpViewDelegate) {
        // Logged each time the verification state is entered, since this method is called from the
        // state subscription.
        verifyPhoneTracker.trackPageView(VerifyPhoneNumberTracker.VerifyScreen.SIGNUP)
        directSubscribe(
            viewDelegate.verifyPhoneNumberViewDelegate.eventObserver(),
            onNext = { event ->
                when (event) {
                    VerifyPhoneNumberEvent.ResendCodeClicked -> {
                        verifyPhoneTracker.trackResendCodeClicked(VerifyPhoneNumberTracker.VerifyScreen.SIGNUP)
                        // The code is cleared so the resend request carries no stale code from an
                        // earlier submit.
                        requestInfoModel.verificationCode = null
                        resendVerificationCode()
                    }
                    is VerifyPhoneNumberEvent.SubmitClicked -> {
                        verifyPhoneTracker.trackSubmitClicked(VerifyPhoneNumberTracker.VerifyScreen.SIGNUP)
                        // Must be stored before verifyPhoneNumberWithCode, which sends the whole
                        // model.
                        requestInfoModel.verificationCode = event.verificationCode
                        verifyPhoneNumberWithCode()
                    }
                    VerifyPhoneNumberEvent.FieldFocused -> {
                        verifyPhoneTracker.trackFieldFocused(VerifyPhoneNumberTracker.VerifyScreen.SIGNUP)
                    }
                    VerifyPhoneNumberEvent.InputClicked -> {
                        verifyPhoneTracker.trackInputClicked(VerifyPhoneNumberTracker.VerifyScreen.SIGNUP)
                    }
                }
            }
        )
    }

    private fun verifyPhoneNumberWithCode() {
        // As in the add step, Loading covers the time until a result state is pushed.
        pushState(State.Loading)

        accountApi.verifyPhoneNumberWithVerificationCode(requestInfoModel)
            .asyncSubscribe(
                onSuccess = {
                    when (it) {
                        is VerifyPhoneNumberResponse.Success -> {
                            // The account manager gets the number only after the server accepts
                            // the code; then the screen routes on and listeners are told the
                            // number changed.
                            twitchAccountManager.setPhoneNumber(requestInfoModel.phoneNumber)
                            navigateToOnboarding()
                            phoneNumberChangedUpdater.pushUpdate(Unit)
                        }
                        is VerifyPhoneNumberResponse.Error -> {
                            when (val error = it.error) {
                                VerifyPhoneNumberError.ReAuthNeeded -> {
                                    displayErrorOrDefault(null)
                                }
                                // Verification failures use PhoneVerificationError rather than
                                // RequestError, keeping them apart from the add-number errors,
                                // while re-auth and unknown errors still go through
                                // displayErrorOrDefault.
                                VerifyPhoneNumberError.RequestThrottled -> {
                                    pushState(
                                        State.PhoneVerificationError(
                                            titleResId = R.string.sms_throttled_error,
                                            subtitleResId = R.string.try_again_later
                                        )
                                    )
                                }
                                VerifyPhoneNumberError.InvalidVerificationCode -> {
                                    pushState(
                                        State.PhoneVerificationError(
                                            titleResId = R.string.invalid_verification_code_error,
                                            subtitleResId = R.string.generic_error_subtitle
                                        )
                                    )
                                }
                                is VerifyPhoneNumberError.Unknown -> {
                                    displayErrorOrDefault(error.errorText)
                                }
                            }
                        }
                    }
                },
                onError = {
                    displayErrorOrDefault(null)
                }
            )
    }

    private fun navigateToOnboarding() {
        // Onboarding is shown first and this sign-up dialog is dismissed after it.
        onboardingRouter.showOnboarding(activity)
        dialogDismissDelegate.dismiss()
    }

    /**
     * Unlike add and verify, resend pushes no Loading, so the current state stays rendered while
     * the request runs.
     */
    private fun resendVerificationCode() {
        accountApi.resendPhoneNumberVerificationCode(requestInfoModel)
            .asyncSubscribe(
                onSuccess = {
                    when (it) {
                        // A successful resend changes no state; the user stays on the code entry.
                        ResendPhoneNumberVerificationCodeResponse.Success -> { }
                        is ResendPhoneNumberVerificationCodeResponse.Error -> {
                            displayErrorOrDefault(null)
                        }
                    }
                },
                onError = {
                    displayErrorOrDefault(null)
                }
            )
    }

    /**
     * Maps optional server text to a RequestError: null, "" or "   " give the generic title and
     * subtitle ids with no text, while "Code expired" gives errorText = "Code expired" with both
     * ids left null.
     */
    private fun displayErrorOrDefault(errorText: String?) {
        if (errorText.isNullOrBlank()) {
            pushState(
                State.RequestError(
                    titleResId = R.string.generic_something_went_wrong,
                    subtitleResId = R.string.generic_error_subtitle
                )
            )
        } else {
            pushState(State.RequestError(errorText = errorText))
        }
    }

    /**
     * Implements both presenter and view-delegate state, so the same object pushed here is the one
     * the view renders.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object ValidInput : State()
        object Loading : State()
        data class InvalidInput(val errorText: StringResource) : State()
        /**
         * Filled in one of two ways: either by the two string ids or by errorText alone; the
         * defaults let each caller set only its half.
         */
        data class RequestError(
            @StringRes val titleResId: Int? = null,
            @StringRes val subtitleResId: Int? = null,
            val errorText: String? = null
        ) : State()
        /**
         * The title is required here, while the subtitle may be null.
         */
        data class PhoneVerificationError(
            @StringRes val titleResId: Int,
            @StringRes val subtitleResId: Int?
        ) : State()
        /**
         * Carries the number just added, and is pushed only when that number is non-empty.
         */
        data class RequiresPhoneNumberVerification(val phoneNumber: String) : State()
    }
}
