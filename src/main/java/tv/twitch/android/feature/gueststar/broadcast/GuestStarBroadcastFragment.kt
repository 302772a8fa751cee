/*
 * Hosts the guest broadcast screen and hands its lifecycle, back presses, view and menu actions to
 * an injected coordinator. onCreate registers the coordinator and its back-press callback,
 * onCreateView builds the view delegate and attaches it, and onViewCreated adds the toolbar menu.
 * onStart and onStop are forwarded to the coordinator, while onResume and onPause update the
 * shared toolbar.
 */
package tv.twitch.android.feature.gueststar.broadcast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import javax.inject.Inject
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.core.fragments.ToolbarProvider
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.resources.R.color
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.feature.gueststar.R

class GuestStarBroadcastFragment : TwitchDaggerFragment(), MenuProvider {

    @Inject
    internal lateinit var coordinator: GuestStarBroadcastCoordinator
    @Inject
    internal lateinit var toolbarProvider: ToolbarProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(coordinator)
        // Binding the callback to this fragment's lifecycle means the dispatcher only calls it
        // while the fragment is started and drops it once the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, coordinator.backPressedCallback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val delegate = GuestStarBroadcastViewDelegate(inflater, container)
        // The delegate is attached before its content view is returned, so the coordinator holds
        // it by the time the view is shown.
        coordinator.attach(delegate)
        return delegate.contentView
    }

    /**
     * The provider follows the view's lifecycle and only shows its items while resumed. If the
     * activity is not a MenuHost, no menu is added.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (requireActivity() as? MenuHost)?.addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.guest_star_broadcast_actions, menu)
        // The context is null once the fragment is detached, and tinting is then skipped.
        context?.let {
            ThemeManager.tintMenuItems(it, toolbarProvider.toolbar, menu, color.text_base)
        }
    }

    /**
     * Returning true consumes only the social action. Any other item returns false so that other
     * menu providers can handle it.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_social -> {
            coordinator.onWhisperActionClicked()
            true
        }
        else -> false
    }

    override fun onStart() {
        super.onStart()
        coordinator.onStart()
    }

    override fun onResume() {
        super.onResume()
        // The toolbar is shared, so the title is set again on every resume.
        toolbarProvider.setToolbarTitle(getString(string.guest_star_title))
    }

    override fun onPause() {
        super.onPause()
        // Restore the toolbar on pause
        toolbarProvider.setToolbarVisibility(true)
    }

    override fun onStop() {
        // The coordinator is stopped before super.onStop, mirroring onStart, where it starts after
        // super.
        coordinator.onStop()
        super.onStop()
    }

    companion object
}
