/*
 * Hosts the message-bubbles settings screen: the presenter is registered for lifecycle events on
 * create, attached to a view delegate built over the inflated layout, and the page title is set on
 * resume.
 */
package tv.twitch.android.broadcast.gamebroadcast.settings.messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.broadcast.R

class MessageBubblesSettingsFragment : Hilt_MessageBubblesSettingsFragment() {

    companion object

    @Inject
    lateinit var presenter: MessageBubblesSettingsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_message_bubbles_settings, container, false)
        val viewDelegate = MessageBubbleSettingsViewDelegate(view)
        // Attaching here hands the presenter a fresh view delegate whenever the fragment's view is
        // recreated.
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onResume() {
        super.onResume()
        // Setting the title on resume reapplies it each time the fragment returns to the
        // foreground.
        setPageTitle(tv.twitch.android.core.strings.R.string.message_bubbles_option_title)
    }

}
