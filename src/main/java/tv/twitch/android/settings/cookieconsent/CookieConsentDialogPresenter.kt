/*
 * Watches the server-side consent state while the presenter is active and, when the user still
 * needs to decide, shows a consent alert dialog chosen by privacy law. onActive combines the
 * submitted-preferences flag with the current consent options and passes each pair to
 * updateDialog, which picks a CCPA dialog, an underage GDPR dialog, or the standard GDPR cookie
 * dialog. The hasExistingDialog flag is shared by updateDialog and every builder: it is set before
 * a dialog is shown and cleared inside each button handler, so repeated emissions do not stack
 * dialogs. Button handlers record tracker events, write consent through the provider
 * asynchronously, or open the personalized-ads settings screen. attachViewForSnackbar must be
 * called before a dismiss click for the confirmation snackbar to appear.
 */
package tv.twitch.android.settings.cookieconsent

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.app.core.SnackbarHelperWrapper
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.models.privacy.ConsentOptions
import tv.twitch.android.models.privacy.PrivacyLaw
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.routing.routers.BrowserRouter
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.shared.privacy.PrivacyConsentHolder
import tv.twitch.android.shared.privacy.ServerSideConsentProvider
import tv.twitch.android.shared.privacy.ServerSideConsentTracker
import tv.twitch.android.shared.ui.elements.dialog.TwitchAlertDialog
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

/**
 * Shows the cookie consent or CCPA dialog when the user has not yet
 * submitted consent preferences.
 */
class CookieConsentDialogPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val serverSideConsentProvider: ServerSideConsentProvider,
    private val settingsRouter: SettingsRouter,
    private val serverSideConsentTracker: ServerSideConsentTracker,
    private val experimentHelper: ExperimentHelper,
    private val privacyConsentHolder: PrivacyConsentHolder,
    private val annotationSpanHelper: AnnotationSpanHelper,
    private val browserRouter: BrowserRouter,
    private val snackbarHelperWrapper: SnackbarHelperWrapper
) : BasePresenter() {

    /**
     * Set before any dialog is shown and reset only inside button or dismiss-click handlers. While
     * it is true, updateDialog ignores further emissions, so a consent stream that emits several
     * times in a row produces one dialog rather than a stack.
     */
    private var hasExistingDialog: Boolean = false
    /**
     * Parent view for the snackbar shown after the dismiss button. It stays null until
     * attachViewForSnackbar runs, and in that case the dismiss path skips the snackbar without
     * error.
     */
    private var viewForSnackbar: View? = null

    fun attachViewForSnackbar(view: ViewGroup) {
        this.viewForSnackbar = view
    }

    /**
     * When the experiment is on, super.onActive() is also skipped, so no subscription is made and
     * this presenter cannot show any dialog.
     */
    override fun onActive() {
        // The dialog is only used while the DMA consent experiment is off
        if (!experimentHelper.isInOnGroupForBinaryExperiment(Experiment.ADS_DMA_CONSENT)) {
            super.onActive()

            val hasUserSubmittedConsentPreferencesObservable =
                serverSideConsentProvider.hasUserSubmittedConsentPreferencesObservable()
            val userDataConsentObservable = serverSideConsentProvider.observeUserDataConsent()
            // combineLatest waits until both sources have emitted once, then re-emits the latest
            // pair whenever either changes. The subscription is disposed when the presenter goes
            // inactive, and each new activation subscribes again.
            directSubscribe(
                Flowable.combineLatest(
                    hasUserSubmittedConsentPreferencesObservable,
                    userDataConsentObservable,
                    { hasUserSubmittedConsent, userDataConsent ->
                        hasUserSubmittedConsent to userDataConsent
                    }
                ),
                DisposeOn.INACTIVE,
            ) { (hasUserSubmittedConsent, userDataConsent) ->
                updateDialog(hasUserSubmittedConsent, userDataConsent.consentOptions)
            }
        }
    }

    /**
     * Laws other than CCPA and GDPR fall to the empty branch and show nothing. Both branches
     * require that no consent was submitted, that shouldShowNotification is true and that no
     * dialog is already showing.
     */
    private fun updateDialog(hasUserSubmittedConsent: Boolean, consentOptions: ConsentOptions) {
        val shouldShowNotification = consentOptions.shouldShowNotification
        when (consentOptions.privacyLawName) {
            // Unlike GDPR, CCPA shows nothing at all for users denied as underage. Example:
            // hasUserSubmittedConsent=false, shouldShowNotification=true and isDeniedUnderage=true
            // yields no dialog here.
            PrivacyLaw.CCPA -> if (!hasUserSubmittedConsent && shouldShowNotification && !hasExistingDialog && !consentOptions.isDeniedUnderage) {
                // The flag and the shown event are recorded before the dialog is built, so the
                // next emission from the combined stream is already blocked.
                hasExistingDialog = true
                serverSideConsentTracker.trackNotificationShown()
                buildAndShowCcpaDialog()
            }
            // GDPR additionally depends on the holder's cookie-consent check, which the CCPA
            // branch does not consult.
            PrivacyLaw.GDPR -> if (!hasUserSubmittedConsent && shouldShowNotification && privacyConsentHolder.shouldUseCookieConsent() && !hasExistingDialog) {
                hasExistingDialog = true
                serverSideConsentTracker.trackNotificationShown()
                // Underage GDPR users get a close-only dialog instead of the accept/manage choice,
                // and the server's dismiss-button option is not used on that path.
                if (consentOptions.isDeniedUnderage) {
                    buildAndShowUnderageCookieConsentDialog()
                } else {
                    buildAndShowCookieConsentDialog(consentOptions.shouldShowDismissButton)
                }
            }
            else -> { }
        }
    }

    /**
     * Accept writes full tracking consent, manage opens personalized-ads settings without writing
     * any consent, and the optional dismiss button writes denied consent and shows a snackbar.
     */
    private fun buildAndShowCookieConsentDialog(offersDismissButton: Boolean) {
        // The dismiss button appears only when both the server option and the holder's
        // experiment-based check agree. For example, if the server option is true but the holder
        // returns false, there is no dismiss button and the message without dismiss wording is
        // used.
        val offersDismissButtonBool = privacyConsentHolder.shouldShowDismissButton(experimentHelper) && offersDismissButton
        // The same flag selects the message text, so the copy mentions dismissing only when the
        // button is actually present.
        val messageRes = if (offersDismissButtonBool) {
            R.string.cookie_consent_dialog_message_with_dismiss_button
        } else {
            R.string.cookie_consent_dialog_message
        }
        // The cookie_notice_url annotation in the message resource becomes a bold clickable span
        // that opens the cookie notice in a browser. Each handler first dismisses the dialog and
        // clears hasExistingDialog, so a later emission can show a fresh dialog. Consent writes
        // run asynchronously, and the consent-given or consent-disabled event is tracked only on
        // success.
        TwitchAlertDialog.create(
            activity = activity,
            title = activity.getString(R.string.cookie_consent_dialog_title),
            message = annotationSpanHelper.createAnnotatedSpannable(
                messageRes,
                annotationSpanArgTypeMap = mapOf("cookie_notice_url" to AnnotationSpanArgType.BoldClickable { browserRouter.launchBrowserWithUrl(activity, url = "https://www.twitch.tv/p/legal/cookie-notice/") }),
            ),
            primaryButtonModel = TwitchAlertDialogButtonModel.Default(
                text = activity.getString(R.string.cookie_consent_dialog_accept_text),
                clickListener = {
                    it.dismiss()
                    hasExistingDialog = false
                    serverSideConsentTracker.trackNotificationClick(ServerSideConsentTracker.NotificationClickAction.ACCEPT_CONSENT)
                    asyncSubscribe(
                        serverSideConsentProvider.setAllTrackingConsent(consentGiven = true),
                        onSuccess = { userDataConsent ->
                            serverSideConsentTracker.trackConsentGiven(
                                isMixed = false,
                                userVendorConsent = userDataConsent.userVendorConsent,
                                gdprUserPreferences = userDataConsent.gdprUserPreferences,
                                dmaUserPreferences = userDataConsent.dmaUserPreferences,
                            )
                        }
                    )
                }
            ),
            secondaryButtonModel = TwitchAlertDialogButtonModel.Default(
                text = activity.getString(R.string.cookie_consent_dialog_manage_text),
                variant = Button.Variant.TEXT,
                clickListener = {
                    it.dismiss()
                    hasExistingDialog = false
                    serverSideConsentTracker.trackNotificationClick(ServerSideConsentTracker.NotificationClickAction.MANAGE_CONSENT)
                    settingsRouter.showSettings(
                        activity = activity,
                        settingsDestination = SettingsDestination.PersonalizedAds,
                        entryPoint = "privacy_notification"
                    )
                }
            ),
            showDismissButton = offersDismissButtonBool,
            onDismissClick = {
                it.dismiss()
                hasExistingDialog = false
                serverSideConsentTracker.trackNotificationClick(ServerSideConsentTracker.NotificationClickAction.CLOSE_NOTIFICATION)
                asyncSubscribe(
                    serverSideConsentProvider.setAllTrackingConsent(consentGiven = false),
                    onSuccess = {
                        serverSideConsentTracker.trackConsentDisabled(disableReason = ServerSideConsentTracker.DisableReason.DISMISS_BUTTON)
                    }
                )
                viewForSnackbar?.let { viewForSnackbar ->
                    snackbarHelperWrapper.createDefaultSnackbar(
                        parentView = viewForSnackbar,
                        resourceId = R.string.cookie_consent_dismiss_snackbar_text
                    )
                }
            },
        ).show()
    }

    /**
     * The single close button writes denied tracking consent and, on success, tracks the disable
     * reason as underage. The dialog offers no accept or manage option.
     */
    private fun buildAndShowUnderageCookieConsentDialog() {
        TwitchAlertDialog.create(
            activity = activity,
            title = activity.getString(R.string.cookie_consent_dialog_title),
            message = annotationSpanHelper.createAnnotatedSpannable(
                textRes = R.string.cookie_consent_underage_bottom_sheet_dialog_message,
                annotationSpanArgTypeMap = mapOf("cookie_notice_url" to AnnotationSpanArgType.BoldClickable { browserRouter.launchBrowserWithUrl(activity, url = "https://www.twitch.tv/p/legal/cookie-notice/") }),
            ),
            primaryButtonModel = TwitchAlertDialogButtonModel.Default(
                text = activity.getString(R.string.close),
                clickListener = {
                    it.dismiss()
                    hasExistingDialog = false
                    serverSideConsentTracker.trackNotificationClick(ServerSideConsentTracker.NotificationClickAction.CLOSE_NOTIFICATION)
                    asyncSubscribe(
                        serverSideConsentProvider.setAllTrackingConsent(consentGiven = false),
                        onSuccess = {
                            serverSideConsentTracker.trackConsentDisabled(disableReason = ServerSideConsentTracker.DisableReason.UNDERAGE)
                        }
                    )
                }
            ),
        ).show()
    }

    /**
     * The message is a plain string with no clickable span. Proceed writes full consent and tracks
     * it the same way accept does in the GDPR dialog. Opt-out opens the same personalized-ads
     * settings screen with the privacy_notification entry point, and no dismiss button is offered.
     */
    private fun buildAndShowCcpaDialog() {
        TwitchAlertDialog.create(
            activity = activity,
            title = activity.getString(R.string.ccpa_dialog_title),
            message = activity.getString(R.string.ccpa_dialog_message),
            primaryButtonModel = TwitchAlertDialogButtonModel.Default(
                text = activity.getString(R.string.ccpa_dialog_proceed),
                clickListener = {
                    it.dismiss()
                    hasExistingDialog = false
                    serverSideConsentTracker.trackNotificationClick(ServerSideConsentTracker.NotificationClickAction.ACCEPT_CONSENT)
                    asyncSubscribe(
                        serverSideConsentProvider.setAllTrackingConsent(consentGiven = true),
                        onSuccess = { userDataConsent ->
                            serverSideConsentTracker.trackConsentGiven(
                                isMixed = false,
                                userVendorConsent = userDataConsent.userVendorConsent,
                                gdprUserPreferences = userDataConsent.gdprUserPreferences,
                                dmaUserPreferences = userDataConsent.dmaUserPreferences,
                            )
                        }
                    )
                }
            ),
            secondaryButtonModel = TwitchAlertDialogButtonModel.Default(
                text = activity.getString(R.string.ccpa_dialog_opt_out_preferences),
                variant = Button.Variant.TEXT,
                clickListener = {
                    it.dismiss()
                    hasExistingDialog = false
                    serverSideConsentTracker.trackNotificationClick(ServerSideConsentTracker.NotificationClickAction.MANAGE_CONSENT)
                    settingsRouter.showSettings(
                        activity = activity,
                        settingsDestination = SettingsDestination.PersonalizedAds,
                        entryPoint = "privacy_notification"
                    )
                }
            )
        ).show()
    }

    companion object
}
