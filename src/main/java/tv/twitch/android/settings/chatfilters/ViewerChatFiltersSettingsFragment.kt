/*
 * Hosts the viewer chat filters settings screen and hands the base settings fragment the injected
 * presenter that builds and handles its menu.
 */
package tv.twitch.android.settings.chatfilters

import javax.inject.Inject
import tv.twitch.android.shared.settings.BaseSettingsFragment
import tv.twitch.android.shared.settings.BaseSettingsPresenter

class ViewerChatFiltersSettingsFragment : BaseSettingsFragment() {

    @Inject
    lateinit var presenter: ViewerChatFiltersSettingsPresenter

    override fun createPresenter(): BaseSettingsPresenter {
        return presenter
    }
}
