/*
 * Presenter that decides whether to show a privacy consent notice and turns the user's choice on
 * it into consent updates, tracking calls, navigation and dismissal. While active, and only in the
 * ADS_DMA_CONSENT experiment's on group, it combines two consent streams and feeds them into a
 * state machine as ConsentDataUpdated events. View clicks, clicks on the CCPA alert's buttons and
 * configuration changes go into the same state machine. The processor turns each event into a new
 * State plus Actions, and the action handler carries out the side effects. Each new state is also
 * rendered on the attached view delegate.
 */
package tv.twitch.android.settings.cookieconsent

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.SnackbarHelperWrapper
import tv.twitch.android.core.activities.SnackbarViewContainer
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.models.privacy.ConsentOptions
import tv.twitch.android.models.privacy.PrivacyLaw
import tv.twitch.android.models.privacy.UserDataConsent
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.routing.routers.BrowserRouter
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.shared.privacy.PrivacyConsentHolder
import tv.twitch.android.shared.privacy.ServerSideConsentProvider
import tv.twitch.android.shared.privacy.ServerSideConsentTracker
import tv.twitch.android.shared.privacy.ServerSideConsentTracker.DisableReason
import tv.twitch.android.shared.privacy.ServerSideConsentTracker.NotificationClickAction
import tv.twitch.android.shared.privacy.ServerSideConsentTracker.NotificationClickAction.ACCEPT_CONSENT
import tv.twitch.android.shared.privacy.ServerSideConsentTracker.NotificationClickAction.CLOSE_NOTIFICATION
import tv.twitch.android.shared.privacy.ServerSideConsentTracker.NotificationClickAction.MANAGE_CONSENT
import tv.twitch.android.shared.ui.elements.dialog.TwitchAlertDialog

class CookieConsentBottomSheetDialogPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val serverSideConsentProvider: ServerSideConsentProvider,
    private val settingsRouter: SettingsRouter,
    private val serverSideConsentTracker: ServerSideConsentTracker,
    private val experimentHelper: ExperimentHelper,
    private val privacyConsentHolder: PrivacyConsentHolder,
    private val browserRouter: BrowserRouter,
    private val snackbarHelperWrapper: SnackbarHelperWrapper,
    private val cookieConsentRouter: CookieConsentRouter,
    private val experienceHelper: Experience.Helper,
    private val snackbarViewContainer: SnackbarViewContainer
) : RxPresenter<CookieConsentBottomSheetDialogPresenter.State, CookieConsentBottomSheetDialogViewDelegate>() {

    /**
     * Starts Hidden; a click on accept, customize or reject always returns to Hidden, and only
     * ConsentDataUpdated can move Hidden to Shown.
     */
    val stateMachine = StateMachine<State, Event, Action>(State.Hidden, processor = {
        state, event ->
        when (event) {
            is Event.ConsentDataUpdated -> updateDialog(state, event.userHasSubmittedConsent, event.consentOptions)
            is Event.OnConfigurationChanged -> {
                // Hidden carries no orientation, so a rotation while nothing is shown leaves the
                // state unchanged.
                if (state is State.Shown) {
                    val newState = state.copy(isLandscape = event.isLandscape)
                    noAction(newState)
                } else {
                    noAction(state)
                }
            }
            // A click produces several actions at once: it records the consent choice, hides the
            // sheet, and tracks which option was picked. Reject is tracked as CLOSE_NOTIFICATION.
            Event.View.AcceptClicked -> State.Hidden + Action.AcceptConsent + Action.HideDialog + Action.TrackNotificationClicked(ACCEPT_CONSENT)
            Event.View.CustomizeClicked -> State.Hidden + Action.ShowConsentSettings + Action.HideDialog + Action.TrackNotificationClicked(
                MANAGE_CONSENT)
            Event.View.RejectClicked -> State.Hidden + Action.DeclineConsent + Action.HideDialog + Action.TrackNotificationClicked(CLOSE_NOTIFICATION)
            is Event.View.NoticeLinkClicked -> state + Action.OpenNoticeLink(event.link)
        }
    }, actionHandler = {
        action ->
        when(action) {
            Action.AcceptConsent -> setConsentGiven()
            Action.DeclineConsent -> setConsentDisabled()
            // Does nothing if no listener has been registered through addDismissListener.
            Action.HideDialog -> dismissListener?.invoke()
            Action.ShowConsentSettings -> settingsRouter.showSettings(activity, SettingsDestination.PersonalizedAds, "privacy_notification")
            // The CCPA notice is built here as an alert dialog. GDPR instead goes through
            // cookieConsentRouter on the next line.
            Action.ShowCcpaDialog -> buildAndShowCcpaDialog()
            Action.ShowCookieConsentDialog -> cookieConsentRouter.showCookieConsentDialog(activity)
            Action.TrackNotificationShown -> serverSideConsentTracker.trackNotificationShown()
            is Action.TrackNotificationClicked -> serverSideConsentTracker.trackNotificationClick(action.clickAction)
            is Action.OpenNoticeLink -> browserRouter.launchBrowserWithUrl(activity, action.link)
        }
    })

    /**
     * Registers the machine, forwards view events into it, forwards configuration changes, and
     * renders each state on the view delegate.
     */
    init {
        registerStateMachine(stateMachine)
        directSubscribe(viewEventObserver()) { stateMachine.pushEvent(it) }
        observeConfigurationChanges()
        directSubscribe(viewAndStateObserver()) { (viewDelegate, state) ->
            viewDelegate.render(state)
        }
    }

    override fun onActive() {
        // Outside the experiment's on group, super.onActive() is not called and no consent stream
        // is subscribed, so ConsentDataUpdated is never pushed and the state stays Hidden.
        if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.ADS_DMA_CONSENT)) {
            super.onActive()
            val hasUserSubmittedConsentPreferencesObservable =
                    serverSideConsentProvider.hasUserSubmittedConsentPreferencesObservable()
            val userDataConsentObservable =
                    serverSideConsentProvider.observeUserDataConsent()
            // combineLatest waits until both streams have emitted, then emits the latest pair
            // whenever either one changes. This means updateDialog can run many times while the
            // presenter is active.
            val zipped = Flowable.combineLatest(
                    hasUserSubmittedConsentPreferencesObservable,
                    userDataConsentObservable
            ) { userHasSubmittedConsent: Boolean, userDataConsent: UserDataConsent ->
                userHasSubmittedConsent to userDataConsent
            }
            // Disposed when the presenter goes inactive; the next onActive subscribes again.
            directSubscribe(zipped, DisposeOn.INACTIVE) { (userHasSubmittedConsent, consent) ->
                stateMachine.pushEvent(Event.ConsentDataUpdated(userHasSubmittedConsent, consent.consentOptions))
            }
        }
    }

    private fun observeConfigurationChanges() {
        // Reads the orientation from experienceHelper at the moment of the change, rather than
        // taking it from the event source.
        directSubscribe(configurationChangedObserver) { stateMachine.pushEvent(Event.OnConfigurationChanged(experienceHelper.isLandscape())) }
    }

    /**
     * Returns either the unchanged state with no action, or Shown with a dialog action and
     * TrackNotificationShown. Example: not submitted, shouldShowNotification true, state Hidden,
     * law CCPA gives Shown(isLandscape, isDeniedUnderage) + ShowCcpaDialog +
     * TrackNotificationShown. The same input while already Shown gives noAction.
     */
    private fun updateDialog(state: State, userHasSubmittedConsent: Boolean, consentOptions: ConsentOptions): StateAndAction<State, Action> {
        // The notification is only shown once, while nothing is on screen yet
        val hasBeenPresented = state is State.Shown
        // All three conditions must hold. Consent already submitted, or a server flag that says
        // not to notify, suppresses the notice whatever the law is.
        if (!userHasSubmittedConsent && consentOptions.shouldShowNotification && !hasBeenPresented) {
            val privacyLaw = consentOptions.privacyLawName
            return when(privacyLaw) {
                // Row never shows a notice.
                PrivacyLaw.Row -> noAction(state)
                PrivacyLaw.GDPR -> {
                    // Under GDPR the sheet is shown only when privacyConsentHolder opts into
                    // cookie consent; otherwise the state is left as it is.
                    if (privacyConsentHolder.shouldUseCookieConsent()) {
                        State.Shown(experienceHelper.isLandscape(), consentOptions.isDeniedUnderage) + Action.ShowCookieConsentDialog + Action.TrackNotificationShown
                    } else {
                        noAction(state)
                    }
                }
                PrivacyLaw.CCPA -> State.Shown(experienceHelper.isLandscape(), consentOptions.isDeniedUnderage) + Action.ShowCcpaDialog + Action.TrackNotificationShown
            }
        }

        return noAction(state)
    }

    /**
     * Sets every tracking consent to true. The tracking call waits for the returned
     * UserDataConsent, so the vendor, GDPR and DMA preferences it records are the ones the
     * provider returns after the update.
     */
    private fun setConsentGiven() {
        asyncSubscribe(
                serverSideConsentProvider.setAllTrackingConsent(
                        true
                )
        ) { userDataConsent ->
            serverSideConsentTracker.trackConsentGiven(
                    false,
                    userVendorConsent = userDataConsent.userVendorConsent,
                    gdprUserPreferences = userDataConsent.gdprUserPreferences,
                    dmaUserPreferences = userDataConsent.dmaUserPreferences
            )
        }
    }

    /**
     * Sets every tracking consent to false, then picks the disable reason from the returned
     * consent options, not from the current state.
     */
    private fun setConsentDisabled() {
        asyncSubscribe(
                serverSideConsentProvider.setAllTrackingConsent(
                        false
                )
        ) { userDataConsent ->
            if (userDataConsent.consentOptions.isDeniedUnderage) {
                // A user denied as underage is tracked with UNDERAGE, and the dismiss snackbar is
                // not created.
                serverSideConsentTracker.trackConsentDisabled(
                        disableReason = DisableReason.UNDERAGE
                )
            } else {
                serverSideConsentTracker.trackConsentDisabled(
                        disableReason = DisableReason.DISMISS_BUTTON
                )
                // Only the ordinary dismiss path builds the snackbar, in the container supplied by
                // snackbarViewContainer.
                snackbarHelperWrapper.createDefaultSnackbar(
                        snackbarViewContainer.viewContainer,
                        R.string.cookie_consent_dismiss_snackbar_text
                )
            }
        }
    }

    /**
     * The dialog can be neither cancelled nor closed by touching outside it, so it closes only
     * through its two buttons, and each button pushes an event.
     */
    private fun buildAndShowCcpaDialog() {
        val title = activity.getString(R.string.ccpa_dialog_title)
        val messageText =
                activity.getString(R.string.ccpa_dialog_message)
        val proceedMessage = activity.getString(R.string.ccpa_dialog_proceed)
        val optOutPreferencesMessage =
                activity.getString(R.string.ccpa_dialog_opt_out_preferences)
        TwitchAlertDialog.create(
                activity,
                title = title,
                message = messageText,
                primaryButtonModel = TwitchAlertDialogButtonModel.Default(proceedMessage) {
                    // The dialog is dismissed before the event is pushed. The event then takes the
                    // same path as a sheet click: accept consent or open settings, HideDialog, and
                    // the click tracking.
                    it.dismiss()
                    stateMachine.pushEvent(Event.View.AcceptClicked)
                },
                secondaryButtonModel = TwitchAlertDialogButtonModel.Default(
                        optOutPreferencesMessage, Button.Variant.TEXT
                ) {
                    // The text-style secondary button leads to the personalized ads settings
                    // through CustomizeClicked. The dialog offers no reject option.
                    it.dismiss()
                    stateMachine.pushEvent(Event.View.CustomizeClicked)
                },
                cancelable = false,
                cancelOnTouchOutside = false
        )
                .show()
    }

    /**
     * isLandscape is refreshed on rotation while Shown. isDeniedUnderage is copied from the
     * consent options when the state is created.
     */
    sealed class State : PresenterState, ViewDelegateState {
        data class Shown(val isLandscape: Boolean, val isDeniedUnderage: Boolean) : State()
        object Hidden : State()
    }

    /**
     * View events come from the view delegate or the CCPA dialog. The other two are pushed by the
     * presenter from its subscriptions.
     */
    sealed class Event : StateUpdateEvent {
        sealed class View : Event(), ViewDelegateEvent {
            object AcceptClicked : View()
            object CustomizeClicked : View()
            object RejectClicked : View()
            data class NoticeLinkClicked(val link: String) : View()
        }

        data class ConsentDataUpdated(val userHasSubmittedConsent: Boolean, val consentOptions: ConsentOptions) : Event()
        data class OnConfigurationChanged(val isLandscape: Boolean) : Event()
    }

    /**
     * Each action is carried out by the state machine's actionHandler. TrackNotificationShown is
     * only ever paired with one of the two show actions.
     */
    sealed class Action : PresenterAction {
        object ShowCcpaDialog : Action()
        object ShowCookieConsentDialog : Action()
        object AcceptConsent : Action()
        object DeclineConsent : Action()
        object TrackNotificationShown : Action()
        data class TrackNotificationClicked(val clickAction: NotificationClickAction) : Action()
        object ShowConsentSettings : Action()
        object HideDialog : Action()
        data class OpenNoticeLink(val link: String) : Action()
    }

    /**
     * Holds a single listener and is null until one is set. HideDialog is the only caller.
     */
    private var dismissListener: (() -> Unit)? = null

    /**
     * A later call replaces the earlier listener, so only the last one registered is invoked.
     */
    fun addDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }
}
