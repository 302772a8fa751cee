/*
 * Fragment for the username step of forgot-password. onCreate registers the injected presenter for
 * lifecycle events. Each onCreateView builds a new view delegate with the injected span helper and
 * attaches it to that presenter. Both lateinit fields must be set before these calls run, or
 * Kotlin throws when they are read.
 */
package tv.twitch.android.shared.login.components.forgotpassword.username

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.shared.ui.elements.span.ISpanHelper

class ForgotPasswordUsernameFragment : TwitchDaggerFragment() {

    @Inject
    lateinit var presenter: ForgotPasswordUsernamePresenter

    @Inject
    lateinit var twitchUrlSpanHelper: ISpanHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewDelegate = ForgotPasswordUsernameViewDelegate.create(
            inflater,
            container,
            twitchUrlSpanHelper
        )
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    companion object
}
