/*
 * Renders the enable-two-factor education screen: the body text is made link-clickable and the
 * enable button pushes a single click event. render ignores state, so the screen's content comes
 * only from its layout.
 */
package tv.twitch.android.shared.login.components.twofactorauth.enable.education

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.login.components.R

internal class EnableTwoFactorAuthEducationViewDelegate(context: Context, root: View)
    : RxViewDelegate<EnableTwoFactorAuthEducationState, EnableTwoFactorAuthEducationEvent>(context, root) {

    private val primaryBodyText: TextView = root.findViewById(R.id.enable_two_factor_auth_edu_primary_body)
    private val enableButton: TextView = root.findViewById(R.id.enable_two_factor_auth_edu_primary_button)

    init {
        // LinkMovementMethod makes link spans in the body text respond to taps; without it they
        // show but do nothing.
        primaryBodyText.movementMethod = LinkMovementMethod.getInstance()
        enableButton.setOnClickListener { pushEvent(EnableTwoFactorAuthEducationEvent.OnEnableTwoFactorAuthClicked) }
    }

    /**
     * group defaults to null, which is how the fragment calls it, and the view is never attached
     * to group.
     */
    constructor(context: Context, group: ViewGroup? = null) :
            this(context,
                LayoutInflater.from(context).inflate(R.layout.enable_two_factor_auth_education_view, group, false))

    override fun render(state: EnableTwoFactorAuthEducationState) {
    }
}
