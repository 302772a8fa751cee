/*
 * Hosts the two-factor-requirement screen. The injected presenter is registered for lifecycle
 * events in onCreate. Each onCreateView builds a fresh view delegate, attaches it to that same
 * presenter and returns the delegate's root view. onResume sets the page title every time the
 * screen comes back to the foreground.
 */
package tv.twitch.android.broadcast.onboarding.setup.twofactorauthrequired

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.strings.R

/**
 * Game broadcast requirement to set up 2FA.
 */
class GameBroadcastTwoFactorAuthRequiredFragment : TwitchDaggerFragment() {

    @Inject
    lateinit var presenter: GameBroadcastTwoFactorAuthRequiredPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewDelegate = GameBroadcastTwoFactorAuthRequiredViewDelegate(inflater, container)
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onResume() {
        super.onResume()
        setPageTitle(R.string.broadcast_stream_games)
    }

    companion object
}
