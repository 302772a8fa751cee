/*
 * Builds each settings screen from a menu view delegate that is handed to the presenter made in
 * onCreate. That presenter is registered for the fragment's lifecycle events. A null presenter
 * leaves the view unbound and the toolbar unchanged.
 */
package tv.twitch.android.shared.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tv.twitch.android.core.fragments.ToolbarProvider
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.shared.ui.elements.list.NoContentConfig
import tv.twitch.android.shared.ui.menus.MenuViewDelegate

/**
 * Base of the settings screens: shows the presenter's setting models in a menu list, and its
 * toolbar title while the screen is resumed.
 */
abstract class BaseSettingsFragment : TwitchDaggerFragment() {
    private var settingsPresenter: BaseSettingsPresenter? = null

    /**
     * Called in onCreate, after injection.
     */
    abstract fun createPresenter(): BaseSettingsPresenter?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null presenter is neither registered nor stored, so each later settingsPresenter call
        // does nothing.
        settingsPresenter = createPresenter()?.also { registerForLifecycleEvents(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewDelegate = MenuViewDelegate.create(
            inflater,
            container,
            null,
            NoContentConfig.createDefaultConfig(inflater.context),
            false
        )
        // onCreateView comes after onCreate, so the presenter is already set here if
        // createPresenter gave one.
        settingsPresenter?.attachViewDelegate(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onResume() {
        super.onResume()
        // The title is set again on each resume. Nothing happens if the title is null or the
        // activity is not a ToolbarProvider.
        settingsPresenter?.getToolbarTitle()?.let { (activity as? ToolbarProvider)?.setToolbarTitle(it) }
    }
}
