/*
 * Shows the screen confirming that two-factor authentication was turned off, with a done button
 * whose taps are pushed as a single event.
 */
package tv.twitch.android.shared.login.components.twofactorauth.disable.success

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.login.components.R

internal class DisableTwoFactorAuthSuccessViewDelegate(context: Context, root: View)
    : RxViewDelegate<DisableTwoFactorAuthSuccessState, DisableTwoFactorAuthSuccessEvent>(context, root) {

    /**
     * Inflates the success layout without attaching it to group; group has no default here, so
     * callers must pass it, even as null.
     */
    constructor(context: Context, group: ViewGroup?) :
            this(context,
                LayoutInflater.from(context).inflate(R.layout.disable_two_factor_auth_success_view, group, false))

    private val doneButton: View = root.findViewById(R.id.disable_two_factor_auth_success_primary_button)

    /**
     * Runs after doneButton's initializer, which is written above it, so the listener has a view
     * to attach to.
     */
    init {
        doneButton.setOnClickListener { pushEvent(DisableTwoFactorAuthSuccessEvent.OnDoneClicked) }
    }

    override fun render(state: DisableTwoFactorAuthSuccessState) {
        val isInitialized = state is DisableTwoFactorAuthSuccessState.Initialized
    }
}
