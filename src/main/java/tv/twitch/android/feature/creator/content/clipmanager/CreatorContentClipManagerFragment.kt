/*
 * Hosts the clip manager screen. In onCreate it registers the injected presenter for lifecycle
 * events and enables an options menu. In onCreateView it hides bottom navigation, builds a view
 * delegate and attaches the presenter to it. When the options menu is created, it hides every item
 * through the menu provider.
 */
package tv.twitch.android.feature.creator.content.clipmanager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import javax.inject.Inject

import tv.twitch.android.core.activities.HasBottomNavigation
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

class CreatorContentClipManagerFragment : TwitchDaggerFragment() {

    @Inject lateinit var presenter: CreatorContentClipManagerPresenter
    @Inject lateinit var menuItemProvider: PrimaryFragmentActivityMenuItemProvider
    @Inject lateinit var transitionHelper: TransitionHelper
    /**
     * Nullable, so hiding bottom navigation is skipped when no value is set.
     */
    @JvmField @Inject var hasBottomNavigation: HasBottomNavigation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so the presenter already receives lifecycle events before
        // onCreateView attaches its view.
        registerForLifecycleEvents(presenter)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        hasBottomNavigation?.hideBottomNavigation()
        // A new delegate is built each time the view is created, and the presenter is attached to
        // each new one.
        val viewDelegate = CreatorContentClipManagerViewDelegate(inflater, transitionHelper)
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menuItemProvider.hideAll(menu)
    }

    companion object
}
