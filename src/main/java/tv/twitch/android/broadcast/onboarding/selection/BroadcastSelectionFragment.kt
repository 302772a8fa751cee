/*
 * Shows the screen where a user chooses between streaming games and streaming in real life. It
 * inflates the layout, wraps it in a view delegate and attaches that delegate to the injected
 * presenter. Each time the screen resumes, it shows the toolbar with the go-live title.
 */
package tv.twitch.android.broadcast.onboarding.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.broadcast.R
import tv.twitch.android.core.fragments.ToolbarProvider
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.strings.R as StringsR

class BroadcastSelectionFragment : TwitchDaggerFragment() {

    @Inject
    lateinit var presenter: BroadcastSelectionPresenter

    @Inject
    lateinit var toolbarProvider: ToolbarProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.run {
            // The presenter gets lifecycle events only when the fragment is attached to an
            // activity at onCreate; if activity is null, no registration happens.
            registerForLifecycleEvents(presenter)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val view = inflater.inflate(R.layout.broadcast_selection_view, container, false)
        val delegate = BroadcastSelectionViewDelegate(context, view)
        presenter.attach(delegate)
        return delegate.contentView
    }

    override fun onResume() {
        super.onResume()

        toolbarProvider.setToolbarVisibility(true)
        toolbarProvider.setToolbarTitle(getString(StringsR.string.go_live))
    }

    companion object
}
