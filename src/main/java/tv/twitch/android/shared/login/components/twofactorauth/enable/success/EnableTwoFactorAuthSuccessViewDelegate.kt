/*
 * Shows the confirmation screen after two-factor authentication is turned on. The done button
 * pushes OnDoneClicked from the moment the delegate is built. The body text with its Authy link is
 * set only when an Initialized state is rendered. That link is a bold clickable span, and tapping
 * it pushes OnAuthyClicked.
 */
package tv.twitch.android.shared.login.components.twofactorauth.enable.success

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.login.components.R
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.core.strings.R as StringsR

class EnableTwoFactorAuthSuccessViewDelegate(
    context: Context,
    root: View,
    private val annotationSpanHelper: AnnotationSpanHelper = AnnotationSpanHelper(context)
) : RxViewDelegate<EnableTwoFactorAuthSuccessState, EnableTwoFactorAuthSuccessEvent>(context, root) {

    /**
     * Inflates the success layout unattached and falls back on the default span helper.
     */
    constructor(context: Context, container: ViewGroup?) : this(
        context = context,
        root = LayoutInflater.from(context).inflate(R.layout.enable_two_factor_auth_success_view, container, false)
    )

    private val secondaryBodyText: TextView = root.findViewById(R.id.download_authy_app_description)
    private val doneButton: View = root.findViewById(R.id.enable_two_factor_auth_success_primary_button)

    init {
        doneButton.setOnClickListener { pushEvent(EnableTwoFactorAuthSuccessEvent.OnDoneClicked) }
        // Without this movement method, taps on the clickable span in the text would not reach its
        // click listener.
        secondaryBodyText.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun render(state: EnableTwoFactorAuthSuccessState) {
        // Other states leave the body text untouched. Each Initialized render rebuilds the
        // spannable and its listener.
        if (state is EnableTwoFactorAuthSuccessState.Initialized) {
            setupBodyText()
        }
    }

    private fun setupBodyText() {
        secondaryBodyText.text = annotationSpanHelper.createAnnotatedSpannable(
            textRes = StringsR.string.enable_two_factor_authentication_success_secondary_info_text_v2,
            annotationSpanArgTypeMap = mapOf(
                AUTHY_APP_STORE_NAME to AnnotationSpanArgType.BoldClickable(clickListener = {
                    pushEvent(EnableTwoFactorAuthSuccessEvent.OnAuthyClicked)
                })
            )
        )
    }

    private companion object {
        /**
         * Map key that ties the bold clickable style to the Authy part of the string resource.
         */
        const val AUTHY_APP_STORE_NAME = "authyAppStore"
    }
}
