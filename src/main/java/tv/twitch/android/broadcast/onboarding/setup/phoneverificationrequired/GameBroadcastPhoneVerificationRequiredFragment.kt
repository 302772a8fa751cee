/*
 * Hosts the screen that asks the user to verify a phone number before game broadcasting. The
 * injected presenter is registered for lifecycle events at creation, each new view delegate is
 * attached to it and returned as the content view, and the page title is set on every resume.
 */
package tv.twitch.android.broadcast.onboarding.setup.phoneverificationrequired

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.strings.R.string as CoreStrings

class GameBroadcastPhoneVerificationRequiredFragment: TwitchDaggerFragment() {
    @Inject lateinit var presenter: GameBroadcastPhoneVerificationRequiredPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewDelegate = GameBroadcastPhoneVerificationRequiredViewDelegate(inflater, container)
        // Attaching here subscribes the presenter to this view's button events until the view
        // detaches.
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onResume() {
        super.onResume()
        setPageTitle(CoreStrings.broadcast_stream_games)
    }

    companion object
}
