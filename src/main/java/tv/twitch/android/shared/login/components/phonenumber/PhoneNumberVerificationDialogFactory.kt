/*
 * Builds the alert dialogs for managing a phone number: confirming a number before it is added or
 * updated, confirming its removal, and two dialogs shown when removal is blocked by a missing or
 * an unverified email. Every dialog takes its text from the injected activity's string resources.
 * The caller supplies the callback for the primary action, and each primary button runs that
 * callback before dismissing. Only the confirmation dialog reports button clicks to the tracker.
 * The first two methods return TwitchAlertDialog instances, while the email-related ones return
 * Alert patterns built from DismissibleDialogButton.
 */
package tv.twitch.android.shared.login.components.phonenumber

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.ui.kit.models.DismissibleDialogButton
import tv.twitch.android.core.ui.kit.patterns.Alert
import tv.twitch.android.models.SettingsExtras
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.shared.login.components.verify.VerifyPhoneNumberTracker
import tv.twitch.android.shared.ui.elements.dialog.TwitchAlertDialog
import tv.twitch.android.util.toHtmlSpanned

/**
 * The activity supplies both the string lookups and the dialog context. The factory keeps no state
 * between calls, so each method builds its dialog afresh from its arguments.
 */
class PhoneNumberVerificationDialogFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val phoneNumberUtil: PhoneNumberUtil,
    private val verifyPhoneNumberTracker: VerifyPhoneNumberTracker
) {

    /**
     * The three optional tracking values are passed unchanged to the tracker on both confirm and
     * cancel. Only the action string differs between the two, "confirm" or "cancel".
     */
    fun createConfirmNumberDialog(
        phoneNumber: String,
        onUpdateOrAddPhoneNumber: () -> Unit,
        trackingMedium: String? = null,
        trackingContext: String? = null,
        otherProperties: SettingsExtras? = null
    ): TwitchAlertDialog {
        val title = activity.getString(R.string.confirm_your_number)
        // Every plain space in whatever formatPhoneNumber returns becomes U+00A0, so the dialog
        // cannot wrap the number across lines.
        val formattedPhone = phoneNumberUtil.formatPhoneNumber(phoneNumber).toNonBreakingString()
        val body = activity.getString(R.string.confirm_number_description_body, formattedPhone)
        // The number is inserted before HTML parsing. Markup in the resource string therefore
        // renders as spans with the formatted number inside it.
        val formattedBody = body.toHtmlSpanned()
        val subtext = activity.getString(R.string.confirm_number_description_subtext)
        // The interaction is tracked before the caller's callback runs. The dialog is dismissed
        // last, after the callback has been invoked.
        val confirmButton = TwitchAlertDialogButtonModel.Default(
            text = activity.getString(R.string.confirm),
            clickListener = { dialog ->
                verifyPhoneNumberTracker.phoneConfirmationInteraction(
                    "confirm",
                    trackingMedium,
                    trackingContext,
                    otherProperties
                )
                onUpdateOrAddPhoneNumber()
                dialog.dismiss()
            }
        )
        // Cancel records the interaction and dismisses without invoking onUpdateOrAddPhoneNumber.
        val cancelButton = TwitchAlertDialogButtonModel.Default(
            text = activity.getString(R.string.cancel),
            clickListener = { dialog ->
                verifyPhoneNumberTracker.phoneConfirmationInteraction(
                    "cancel",
                    trackingMedium,
                    trackingContext,
                    otherProperties
                )
                dialog.dismiss()
            }
        )
        // With cancelOnTouchOutside set, tapping outside closes the dialog without running either
        // button listener, so no interaction is tracked in that case.
        return TwitchAlertDialog.create(
            activity = activity,
            title = title,
            message = formattedBody,
            subtitle = subtext,
            primaryButtonModel = confirmButton,
            secondaryButtonModel = cancelButton,
            cancelOnTouchOutside = true
        )
    }

    /**
     * Unlike the confirmation dialog, this one records no tracking event for either button.
     */
    fun createDeleteNumberDialog(onRemovePhoneNumber: () -> Unit): TwitchAlertDialog {
        val title = activity.getString(R.string.remove_this_number)
        val description = activity.getString(R.string.remove_number_dialog_description).toHtmlSpanned()
        val confirmButton = TwitchAlertDialogButtonModel.Default(
            text = activity.getString(R.string.remove),
            clickListener = {
                onRemovePhoneNumber.invoke()
                it.dismiss()
            }
        )
        // No click listener is given here, so cancel relies on the button model's default
        // handling. The removal callback is never reached from this button.
        val cancelButton = TwitchAlertDialogButtonModel.Default(
            text = activity.getString(R.string.cancel)
        )
        return TwitchAlertDialog.create(
            activity = activity,
            title = title,
            message = description,
            primaryButtonModel = confirmButton,
            secondaryButtonModel = cancelButton,
            cancelOnTouchOutside = true
        )
    }

    /**
     * This dialog shares its title with the unverified-email variant. The two differ only in the
     * description and the primary button's text and callback.
     */
    fun createAddEmailBeforeDeletePhoneNumberDialog(onAddEmailButtonClicked: () -> Unit): Alert {
        val title = this.activity.getString(R.string.unable_to_remove_number)
        val description = this.activity.getString(R.string.unable_to_remove_number_description_no_email)
        val addEmailButton = DismissibleDialogButton(
            buttonText = this.activity.getString(R.string.add_an_email),
            onClickListener = {
                onAddEmailButtonClicked.invoke()
                it.dismiss()
            }
        )
        val cancelButton = DismissibleDialogButton(
            buttonText = this.activity.getString(R.string.cancel),
            onClickListener = { it.dismiss() }
        )
        // Both buttons dismiss explicitly in their own listeners, unlike the TwitchAlertDialog
        // cancel button above.
        return Alert(
            context = this.activity,
            titleText = title,
            descriptionText = description,
            primaryAlertButton = addEmailButton,
            secondaryAlertButton = cancelButton
        )
    }

    /**
     * The primary action hands off to the caller, who can send the user to email settings so that
     * removal can be retried.
     */
    fun createVerifyEmailBeforeDeletePhoneNumberDialog(onVerifyEmailClicked: () -> Unit): Alert {
        val title = this.activity.getString(R.string.unable_to_remove_number)
        val description = this.activity.getString(R.string.unable_to_remove_number_description_unverified_email)
        val viewEmailSettingsButton = DismissibleDialogButton(
            buttonText = this.activity.getString(R.string.view_email_settings),
            onClickListener = {
                onVerifyEmailClicked.invoke()
                it.dismiss()
            }
        )
        val cancelButton = DismissibleDialogButton(
            buttonText = this.activity.getString(R.string.cancel),
            onClickListener = { it.dismiss() }
        )
        return Alert(
            context = this.activity,
            titleText = title,
            descriptionText = description,
            primaryAlertButton = viewEmailSettingsButton,
            secondaryAlertButton = cancelButton
        )
    }

    companion object {
        // Keeps the phone number on one line by using non-breaking spaces
        fun String.toNonBreakingString(): String = replace(' ', '\u00a0')
    }
}
