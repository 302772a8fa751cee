/*
 * Hosts the pre-broadcast screen. It registers the injected presenter and manager for lifecycle
 * events and builds the view through PreBroadcastViewDelegate.create with the presenter attached.
 * On resume it sets the toolbar title. Permission results from the system are forwarded to the
 * manager.
 */
package tv.twitch.android.broadcast.onboarding.irl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.ToolbarProvider
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.strings.R

class PreBroadcastFragment : TwitchDaggerFragment() {
    @Inject lateinit var manager: PreBroadcastManager
    @Inject lateinit var presenter: PreBroadcastViewPresenter
    @Inject lateinit var toolbarProvider: ToolbarProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration happens only when the fragment has an activity. If it has none, neither the
        // presenter nor the manager receives lifecycle events.
        activity?.let {
            registerForLifecycleEvents(presenter)
            registerForLifecycleEvents(manager)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return PreBroadcastViewDelegate.create(inflater.context, container).also {
            presenter.attachViewDelegate(it)
        }.contentView
    }

    override fun onResume() {
        super.onResume()

        toolbarProvider.setToolbarVisibility(true)
        toolbarProvider.setToolbarTitle(getString(R.string.mobile_streaming))
    }

    /**
     * Only the request code and grant results are passed on. The permission names are dropped, so
     * the manager has just the code and the order of results to go by.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        manager.onRequestPermissionResult(requestCode, grantResults)
    }

    companion object
}
