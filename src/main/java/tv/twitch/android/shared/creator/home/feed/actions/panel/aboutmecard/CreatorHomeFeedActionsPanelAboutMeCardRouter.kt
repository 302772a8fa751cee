/*
 * Maps each about-me card action to a settings screen and opens it through the settings router
 * with the injected activity. The three methods differ only in the destination they pass, and the
 * presenter chooses which one runs.
 */
package tv.twitch.android.shared.creator.home.feed.actions.panel.aboutmecard

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.routing.routers.SettingsRouter

class CreatorHomeFeedActionsPanelAboutMeCardRouter @Inject constructor(
    private val activity: FragmentActivity,
    private val settingsRouter: SettingsRouter
) {

    fun goToEditProfile() {
        settingsRouter.showSettings(activity, SettingsDestination.EditProfile)
    }

    fun goToEditSocialLinks() {
        settingsRouter.showSettings(activity, SettingsDestination.EditSocialLinks)
    }

    fun goToAddBio() {
        settingsRouter.showSettings(activity, SettingsDestination.EditBio)
    }
}
