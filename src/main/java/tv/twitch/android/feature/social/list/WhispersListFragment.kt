/*
 * Shows the whisper thread list. Dagger injects the presenter, onCreate ties it to the fragment's
 * lifecycle, and onCreateView builds a view delegate and attaches the presenter to it.
 */
package tv.twitch.android.feature.social.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment

/**
 * The list of the user's whisper threads, with the button that starts a new whisper.
 */
class WhispersListFragment : TwitchDaggerFragment() {
    @Inject
    lateinit var presenter: WhisperListPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before any view exists, so the presenter gets lifecycle events
        // from the fragment's start.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A new delegate is built each time the view is created, and the same presenter is
        // attached to it again.
        val viewDelegate = WhisperListViewDelegate(inflater.context)
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }
}
