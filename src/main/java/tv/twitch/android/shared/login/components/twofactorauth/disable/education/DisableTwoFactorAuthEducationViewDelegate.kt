/*
 * Renders the disable-two-factor education screen and turns its two button taps into events pushed
 * to whoever observes the delegate. It also acts as the failure handler's error display, showing
 * messages in a long, error-styled Snackbar anchored to the screen's container.
 */
package tv.twitch.android.shared.login.components.twofactorauth.disable.education

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import tv.twitch.android.app.core.setupForError
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.login.components.R
import tv.twitch.android.shared.login.components.twofactorauth.TwoFactorAuthFailureHandler

internal class DisableTwoFactorAuthEducationViewDelegate(context: Context, root: View)
    : RxViewDelegate<DisableTwoFactorAuthEducationState, DisableTwoFactorAuthEducationEvent>(context, root),
    TwoFactorAuthFailureHandler.ErrorDisplay {

    /**
     * These lookups sit above the init block on purpose, because property initializers and init
     * blocks run in written order and the listeners below need these views already found.
     */
    private val disableButton: View = root.findViewById(R.id.disable_two_factor_auth_edu_primary_button)
    private val dismissButton: View = root.findViewById(R.id.disable_two_factor_auth_edu_secondary_button)
    private val viewContainer: View = root.findViewById(R.id.disable_two_factor_auth_edu_container)

    init {
        disableButton.setOnClickListener { pushEvent(DisableTwoFactorAuthEducationEvent.OnDisableNextButtonClicked) }
        dismissButton.setOnClickListener { pushEvent(DisableTwoFactorAuthEducationEvent.OnDismissButtonClicked) }
    }

    /**
     * Inflates the layout itself; group only supplies layout parameters, since attachToRoot is
     * false and the view is never added to it.
     */
    constructor(context: Context, group: ViewGroup? = null) :
            this(context,
                LayoutInflater.from(context).inflate(R.layout.disable_two_factor_auth_edu_view, group, false))

    override fun render(state: DisableTwoFactorAuthEducationState) {
        val isInitialized = state is DisableTwoFactorAuthEducationState.Initialized
    }

    override fun showError(message: String) {
        Snackbar.make(viewContainer, message, Snackbar.LENGTH_LONG)
            .setupForError()
            .show()
    }
}
